package com.calnenex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;

/**
 * Screen that loads the app's font. mTypeface is shared by every screen once loaded.
 */
public class BaseActivity extends Activity {

	static Typeface mTypeface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadTypeface(this);
	}

	static void loadTypeface(Context context) {
		if (mTypeface == null) {
			mTypeface = Typeface.createFromAsset(context.getAssets(), "162.ttf.mp3");
		}
	}
}
