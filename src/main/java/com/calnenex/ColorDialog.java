/*
 * Builds a palette of fixed colour swatches in rows of four. Tapping a swatch hands its colour to
 * the listener given at construction and then dismisses the dialog.
 */
package com.calnenex;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Shows a plain set of colours. Picking one reports it to the listener and closes the dialog.
 */
public class ColorDialog extends android.app.Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private static final int[] COLORS = { Color.BLACK, Color.GRAY, Color.WHITE, Color.RED,
			0xFFFF9800, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, 0xFF9C27B0, 0xFF795548,
			0xFFF8BBD0 };

	private OnColorChangedListener mListener;

	public ColorDialog(Context context, OnColorChangedListener listener, int color) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.color);
		LinearLayout palette = new LinearLayout(getContext());
		palette.setOrientation(LinearLayout.VERTICAL);
		// Swatches are 40 density-independent pixels square, so at a density of 2.0 each one is 80
		// pixels wide and high.
		int size = (int) (40 * getContext().getResources().getDisplayMetrics().density);
		LinearLayout row = null;
		for (int i = 0; i < COLORS.length; i++) {
			// A new row starts at indices 0, 4 and 8, so the twelve colours fill three rows of
			// four. row is already set when index 0 is reached, so it is never null below.
			if (i % 4 == 0) {
				row = new LinearLayout(getContext());
				palette.addView(row);
			}
			// Each click listener captures its own final copy of the colour rather than the loop
			// index.
			final int color = COLORS[i];
			View swatch = new View(getContext());
			swatch.setBackgroundColor(color);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(4, 4, 4, 4);
			row.addView(swatch, params);
			swatch.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mListener.colorChanged(color);
					dismiss();
				}
			});
		}
		setContentView(palette);
	}
}
