/*
 * Decodes in-memory image bytes at full size on a background thread and sets the result as a
 * button's background drawable.
 */
package com.calnenex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

class Loadlocalimage_d extends AsyncTask<Object, Void, Bitmap> {
	private Button button;
	private byte[] bytes;
	private int mode = 0;

	public Loadlocalimage_d(Button bt, byte[] bytes, int mode) {
		this.button = bt;
		this.bytes = bytes;
		this.mode = mode;

	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		// bytes must be non-null. Bytes that are not an image give a null bitmap and an empty
		// background.
		Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

		Log.v("", "jaa");
		return image;
	}

	@Override
	protected void onPreExecute() {
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		Log.v("", "ja");
		// Runs on the UI thread once decoding finishes, so the button is touched only from there.
		BitmapDrawable bdrawable = new BitmapDrawable(result);
		button.setBackgroundDrawable(bdrawable);
	}
}
