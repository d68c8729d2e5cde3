package com.calnenex;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

/**
 * Spinner whose listener hears every pick, a pick of the row already selected included.
 */
public class cusspinner extends Spinner {

	private OnItemSelectedListener mListener;

	public cusspinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemSelectedEvenIfUnchangedListener(OnItemSelectedListener listener) {
		mListener = listener;
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position);
		if (mListener != null) {
			mListener.onItemSelected(this, getSelectedView(), position, getItemIdAtPosition(position));
		}
	}
}
