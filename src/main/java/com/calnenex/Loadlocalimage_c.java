/*
 * Reads a picture from a Uri through the content resolver and decodes it at a quarter of each
 * side. It then scales the picture to a 75x75 thumbnail and shows it in an ImageView. A Uri that
 * cannot be opened or read is logged and leaves the view cleared.
 */
package com.calnenex;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

class Loadlocalimage_c extends AsyncTask<Object, Void, Bitmap> {
	private ImageView imageView;
	private Uri path;
	Context context;

	public Loadlocalimage_c(Context context, ImageView imv, Uri path) {
		this.imageView = imv;
		this.path = path;
		this.context = context;
	}

	@Override
	protected Bitmap doInBackground(Object... params) {
		Bitmap image = null;
		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inSampleSize = 4;
		option.inPurgeable = true;
		option.inDither = true;
		try {
			// The context is held only to reach the content resolver. The stream is closed after a
			// successful decode.
			InputStream in = context.getContentResolver().openInputStream(path);
			image = BitmapFactory.decodeStream(in, null, option);
			in.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Forced to 75x75 regardless of aspect ratio; no image gives null, which clears the view.
		Bitmap resized = image == null ? null : Bitmap.createScaledBitmap(image, 75, 75, true);

		Log.v("","jaa");
		return resized;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		Log.v("","ja");
		imageView.setImageBitmap(result);
	}
}
