package com.calnenex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen of the item form (register, edit). It reads the font BaseActivity shares.
 */
public class BaseActivity2 extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseActivity.loadTypeface(this);
	}
}
