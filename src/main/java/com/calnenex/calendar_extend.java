/*
 * Shows one day's outfit, a photo of oneself and a diary, and writes them back to the day's
 * database row. onCreate takes the day's key and label from static fields the caller sets, lists
 * the outfit entries, loads the stored photo and diary, and wires the buttons. A picture picked
 * from the gallery or taken with the camera comes back through onActivityResult, is re-encoded as
 * Base64 PNG into selfpic and is shown. save then updates the row found by the key, or inserts a
 * new one. The two delete buttons clear the photo or the diary in the database at once, without
 * waiting for save.
 */
package com.calnenex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One day in detail: its outfit, a photo of oneself and a diary, kept in the day's fashion2 row.
 */
public class calendar_extend extends Activity {

	/**
	 * The day's key, the first 8 digits of its local midnight in ms, and the day as the calendar's
	 * date button shows it. The caller sets both.
	 */
	static String date;
	/**
	 * datead is also used by save, which parses it back into a time when the day has no row yet.
	 * Its text must therefore match the calbot pattern with three leading spaces.
	 */
	static String datead;

	private DBAdapter mDb;
	ImageView self;
	EditText diary;
	// the photo of oneself as Base64, "" for none
	String selfpic;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_extend);
		mDb = new DBAdapter(this);
		((TextView) findViewById(R.id.textView1)).setText(datead.trim());
		self = (ImageView) findViewById(R.id.self);
		diary = (EditText) findViewById(R.id.diary);

		// the day's list holds entries "name:pic :category:date", separated by "@"
		ArrayList<String> outfit = new ArrayList<String>();
		String list = mDb.searchdate4(date);
		if (list != null) {
			for (String a : list.split("@")) {
				// Pieces with fewer than four colon-separated parts are skipped, such as the blank
				// after the last "@". Only whole item entries reach the list.
				if (a.split(":").length > 3) {
					outfit.add(a);
				}
			}
		}
		((ListView) findViewById(R.id.listView1)).setAdapter(new OutfitAdapter(this, outfit));

		// showself reads selfpic, so selfpic is loaded first.
		selfpic = mDb.getself(date);
		showself();
		diary.setText(mDb.getdia(date));

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.pic).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startDialog();
			}
		});
		findViewById(R.id.button8).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				save();
			}
		});
		findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Clears only the stored photo, right away. The screen's copy is emptied as well,
				// so a later save does not write the photo back.
				mDb.deleteself(mDb.getidbydate(date), "");
				selfpic = "";
				showself();
			}
		});
		findViewById(R.id.button3).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				mDb.deletediary(mDb.getidbydate(date), "");
				diary.setText("");
			}
		});
	}

	/**
	 * Updates the day's row, or creates it under the day's full key when the day has none.
	 */
	void save() {
		// An id of 0 is taken to mean the day has no row yet.
		int id = mDb.getidbydate(date);
		if (id != 0) {
			mDb.updateall(id, selfpic, diary.getText().toString(), mDb.getlist(date));
		} else {
			try {
				// the same instant MainActivity takes the key from
				long day = new SimpleDateFormat("   " + getResources().getString(R.string.calbot),
						Locale.ENGLISH).parse(datead).getTime();
				// The row is keyed by the full milliseconds of the parsed day, while lookups use
				// only the first 8 digits, as date holds them.
				mDb.insertall(selfpic, Long.toString(day), diary.getText().toString(), "");
			} catch (java.text.ParseException e) {
				// If parsing fails, no row is created; the toast and finish below still run.
				e.printStackTrace();
			}
		}
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.savedone),
				Toast.LENGTH_SHORT).show();
		finish();
	}

	private void showself() {
		if (selfpic.equals("")) {
			self.setImageDrawable(null);
		} else {
			// The stored Base64 text is decoded here, and the bytes are handed to Loadlocalimage_e
			// together with the view that shows them.
			new Loadlocalimage_e(self, Base64.decode(selfpic, Base64.DEFAULT)).execute();
		}
	}

	private void startDialog() {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle(getResources().getString(R.string.bringpic));
		myAlertDialog.setMessage(getResources().getString(R.string.choo));
		myAlertDialog.setPositiveButton(getResources().getString(R.string.gal),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
						intent.setType("image/*");
						// Request code 11 marks a gallery pick and 22 a camera shot;
						// onActivityResult tells the two apart by these codes.
						startActivityForResult(intent, 11);
					}
				});
		myAlertDialog.setNegativeButton(getResources().getString(R.string.cam),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), 22);
					}
				});
		myAlertDialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves selfpic as it was.
		if (resultCode != RESULT_OK) {
			return;
		}
		Cursor cursor = null;
		if (requestCode == 11 && data != null && data.getData() != null) {
			cursor = getContentResolver().query(data.getData(), null, null, null, null);
		} else if (requestCode == 22) {
			// the camera's picture is the newest image in the store
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
					null, null, MediaStore.Images.ImageColumns.DATE_ADDED + " DESC");
		}
		// The file path comes from the DATA column of the first row. In the camera case that row
		// is the newest image by DATE_ADDED.
		if (cursor != null && cursor.moveToFirst()) {
			String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
			try {
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// The loaded bitmap is re-compressed as PNG, which is lossless, so the quality
				// argument has no effect. It is then stored as Base64 without line breaks, so it
				// fits in one text value.
				register.loadbit(this, path).compress(Bitmap.CompressFormat.PNG, 0, stream);
				selfpic = Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
				showself();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The cursor is closed whether or not a row was found.
		if (cursor != null) {
			cursor.close();
		}
	}

	/**
	 * Rows of the day's outfit: each item's name with its photo, or its category's default image.
	 */
	private class OutfitAdapter extends ArrayAdapter<String> {

		/**
		 * categories and pictures pair up by index. An item with no photo whose category text
		 * equals categories[i] shows pictures[i]; a category that matches none sets no image.
		 */
		private final String[] categories = { getString(R.string.a1), getString(R.string.a2),
				getString(R.string.a3), getString(R.string.a4), getString(R.string.a5) };
		private final int[] pictures = { R.drawable.defaul_upp, R.drawable.defaul_und,
				R.drawable.defaul_out, R.drawable.defaul_sho, R.drawable.defaul_acc };

		OutfitAdapter(Context context, List<String> rows) {
			super(context, R.layout.item, rows);
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			if (v == null) {
				v = getLayoutInflater().inflate(R.layout.item, parent, false);
			}
			// The parts are name, photo, category and key. Stored entries end the photo part with
			// a space, so an item without a photo reads " ", and the trim is what lets it test as
			// empty.
			String[] row = getItem(position).split(":");
			((TextView) v.findViewById(R.id.a)).setText(row[0].trim());
			ImageView im = (ImageView) v.findViewById(R.id.imageView1);
			if (!row[1].trim().equals("")) {
				new Loadlocalimage_e(im, Base64.decode(row[1], Base64.DEFAULT)).execute();
			} else {
				for (int i = 0; i < categories.length; i++) {
					if (categories[i].equals(row[2].trim())) {
						im.setImageResource(pictures[i]);
					}
				}
			}
			return v;
		}
	}
}
