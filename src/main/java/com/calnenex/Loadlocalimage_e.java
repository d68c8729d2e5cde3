package com.calnenex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

/**
 * Thumbnail loader for in-memory image bytes. bytes must be non-null.
 */
class Loadlocalimage_e extends AsyncTask<Object, Void, Bitmap> {
	private ImageView imageView;
	private byte[] bytes;

	public Loadlocalimage_e(ImageView imv, byte[] bytes) {
		this.imageView = imv;
		this.bytes = bytes;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		Bitmap resized = null;

		BitmapFactory.Options option = new BitmapFactory.Options();
		// Decodes at 1/8 per side, e.g. 800x600 becomes 100x75, then scales to a 75x75 square.
		option.inSampleSize = 8;
		option.inPurgeable = true;
		option.inDither = true;
		Bitmap image = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
				option);
		// bytes that are no picture decode to null, which clears the image
		if (image != null)
			resized = Bitmap.createScaledBitmap(image, 75, 75, true);

		return resized;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		Log.v("", "ja");
		imageView.setImageBitmap(result);
	}
}
