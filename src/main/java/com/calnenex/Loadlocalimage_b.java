/*
 * Decodes an image file on a background thread and sets it as a button's background. mode picks
 * the decode scale: 0 keeps full size, while 1 and 2 shrink each side by four. Any other mode,
 * like a missing file, leaves the result null and gives an empty background.
 */
package com.calnenex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Button;

import java.io.File;

class Loadlocalimage_b extends AsyncTask<Object, Void, Bitmap> {
    private Button button;
    private String path;
    private int mode=0;
    public Loadlocalimage_b(Button bt,String path, int mode) {
        this.button=bt;
        this.path = path;
        this.mode=mode;

    }

    @Override
    protected Bitmap doInBackground(Object... params) {
        Bitmap resized = null;
        File file = new File(path);
        if (file.exists()) {

        	if(mode==1){
	            BitmapFactory.Options option = new BitmapFactory.Options();
	            // A sample size of 4 shrinks each side by four. For example, a 2000x1600 picture
	            // decodes to 500x400, a sixteenth of the pixels.
	            option.inSampleSize = 4;
	            option.inPurgeable = true;
	            option.inDither=true;
	            Bitmap image = BitmapFactory.decodeFile(path,option);
	            Matrix matrix = new Matrix();
	            // With an identity matrix the result is a same-size copy of the decoded image,
	            // with no rotation or scaling.
	            resized = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        	}
        	
        	else if(mode==0){
	            BitmapFactory.Options option = new BitmapFactory.Options();
	            option.inSampleSize = 1;
	            option.inPurgeable = true;
	            option.inDither=true;
	            Bitmap image = BitmapFactory.decodeFile(file.getAbsolutePath(),
	                    option);
	            Matrix matrix = new Matrix();
	            resized = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
        	}
        	else if(mode==2){
        		BitmapFactory.Options option = new BitmapFactory.Options();
        		option.inSampleSize = 4;
	            option.inPurgeable = true;
	            option.inDither=true;
        		Bitmap image = BitmapFactory
        				.decodeFile(file.getAbsolutePath(), option);
        		Matrix matrix = new Matrix();
        		resized = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
        				image.getHeight(), matrix, true);
        	}
        	
        	
        }
        
        Log.v("","jaa");
        return resized;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        Log.v("","ja");
        // Runs on the UI thread after the background work finishes. A null result is still wrapped
        // and set.
        BitmapDrawable bdrawable = new BitmapDrawable(result);
        button.setBackgroundDrawable(bdrawable);
       
    }
}
