package com.calnenex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.File;

/**
 * Loads a 75x75 thumbnail from a file path into an ImageView. A missing or undecodable file
 * yields null, which clears the image.
 */
class Loadlocalimage_a extends AsyncTask<Object, Void, Bitmap> {
	private ImageView imageView;
	private String path;

	public Loadlocalimage_a(ImageView imv, String path) {
		this.imageView = imv;
		this.path = path;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		Bitmap resized = null;
		File file = new File(path);

		if (file.exists()) {

			BitmapFactory.Options option = new BitmapFactory.Options();
			// Decodes at 1/8 per side, e.g. 1600x1200 becomes 200x150, before the fixed square
			// scale.
			option.inSampleSize = 8;
			option.inPurgeable = true;
			option.inDither=true;
			Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath(),
					option);
			// Aspect ratio is not kept; every image becomes 75x75. A file that is no picture
			// decodes to null and clears the image.
			if (image != null)
				resized = Bitmap.createScaledBitmap(image, 75, 75, true);
		}
		Log.v("","jaa");
		return resized;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		Log.v("","ja");
		imageView.setImageBitmap(result);
	}
}
