/*
 * Ties each of seven buttons to a pattern by index, so a tap returns RESULT_OK with that pattern
 * and closes the screen.
 */
package com.calnenex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Pattern picker. It returns RESULT_OK with the extra "pattern": "" for none, or the pattern's
 * name.
 */
public class Patternsel extends Activity {

	/**
	 * PATTERNS and BUTTONS pair up by index and must keep the same length. The first button
	 * returns the empty string, which means no pattern.
	 */
	private static final String[] PATTERNS = { "", "check", "flower", "dot", "tiger", "stripe", "nordic" };
	private static final int[] BUTTONS = { R.id.button1, R.id.button2, R.id.button3, R.id.button4,
			R.id.button5, R.id.button6, R.id.button7 };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ptsel);
		for (int i = 0; i < BUTTONS.length; i++) {
			final String pattern = PATTERNS[i];
			findViewById(BUTTONS[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					setResult(RESULT_OK, new Intent().putExtra("pattern", pattern));
					finish();
				}
			});
		}
	}
}
