package com.calnenex;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Adapter of the category spinner: the category prompt, then the five categories.
 */
public class SpinnerAdapter2 extends ArrayAdapter<String> {

	public SpinnerAdapter2(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}
}
