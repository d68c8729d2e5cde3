package com.calnenex;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Adapter of the seasons spinner. The closed spinner shows sels, the picked seasons.
 */
public class SpinnerAdapter extends ArrayAdapter<String> {

	/**
	 * The picked seasons as one space-separated string.
	 */
	static String sels = "";

	public SpinnerAdapter(Context context, int resource, String[] objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView) super.getView(position, convertView, parent);
		view.setText(sels);
		return view;
	}
}
