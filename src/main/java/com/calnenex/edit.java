/*
 * Activity screen that edits one stored item. onCreate fills the form from intent extras: name,
 * category, term list, color, pattern, purchase date, price, memo and a Base64 picture. The save
 * dialog deletes the record under the incoming id and inserts a new one built from the current
 * form. The term spinner keeps its multi-selection in the static SpinnerAdapter.sels string, which
 * save reads directly. Picture, pattern and date choices come back through onActivityResult and
 * the date dialog and land in imgbyte, patternpa and date_selected, which save uses in place of
 * the original extras. A slide-in menu is built from a ViewStub on the first menu key press, and
 * several of its entries close the screen with a result code that tells the caller where to go
 * next.
 */
package com.calnenex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The static view and state fields below are shared by every instance of this screen, so each
 * onCreate rebinds them to the newest layout.
 */
public class edit extends BaseActivity2 {
	private ColorDialog colorDialog;
	/**
	 * Color from the intent extra. 0 means none was stored; the color button then keeps its layout
	 * background and colorChosen stays 0.
	 */
	int colora;
	/**
	 * Id of the record being edited. Save deletes the row with this id before inserting the edited
	 * copy.
	 */
	int idf;
	String name, type, term, patterna;
	String pricea;
	String memoa;
	static boolean active = false;// onStart sets this to true, finish sets it to false
	/**
	 * Becomes 1 once a color is known, either from the extras or from the color dialog. While it
	 * is 0, save stores color 0 instead of reading the button background.
	 */
	int colorChosen = 0;
	// general stuff
	AsyncTask<Object, Void, Bitmap> loadTask;
	/**
	 * Set once an image load task has been started, so finish knows loadTask may still be running
	 * and cancels it.
	 */
	boolean loadStarted = false;
	static Button acc;
	static Button bt;
	static Button bt2;
	static Button btc;
	String page;
	static Button out;

	static Button picture;
	static Button paid;
	static Button reg;
	int mycolor;
	static Spinner sp1;
	static cusspinner sp2;
	SpinnerAdapter adapter2;
	static EditText et1;
	static EditText memo;
	static EditText price;

	static Button bta;
	/**
	 * Position of the most recent term pick. Only the term listener writes it.
	 */
	int lastsel;
	static Button btp;
	static Button und;
	static Button upp;

	static Button hel;

	String year;
	String month;
	String date;
	String day;

	/**
	 * Raw bytes of the current picture. When null, save stores an empty string; otherwise it
	 * stores their Base64 form without line breaks.
	 */
	byte[] imgbyte;

	String[] arraylist;
	ArrayList<String> arraylist2;
	ArrayList<String> arraylist3;
	ArrayList<String> arraylist4;
	// database stuff
	private DBAdapter mDb;

	static Button sho;

	// path is the pic encoded as Base64
	String path;
	Intent pictureActionIntent;

	static Button unmenu;
	static Button cal;
	/**
	 * Purchase date text saved with the item. It starts as the incoming date, and the date dialog
	 * replaces it with year, month and day joined by localized unit strings.
	 */
	String date_selected = "";
	/**
	 * Pattern key saved with the item, such as "check" or "nordic". An empty key from the pattern
	 * screen means no pattern.
	 */
	String patternpa = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.re);
		Intent startIntent = getIntent();
		Bundle extras = startIntent.getExtras();
		// The extras bundle must be present, because color and id are read from it without a
		// check. An absent int reads as 0.
		colora = extras.getInt("color");
		Log.v("", "colora " + Integer.toString(colora));
		idf = extras.getInt("id");

		year = startIntent.getStringExtra("year");
		month = startIntent.getStringExtra("month");
		day = startIntent.getStringExtra("day");

		// path and pattern must arrive as non-null extras, because onCreate calls equals on both
		// and may Base64-decode path.
		path = startIntent.getStringExtra("path");
		name = startIntent.getStringExtra("name");
		type = startIntent.getStringExtra("type");
		term = startIntent.getStringExtra("term");
		patterna = startIntent.getStringExtra("pattern");
		// saving keeps the pattern unless another one is picked
		patternpa = patterna;

		date = startIntent.getStringExtra("date");
		// saving keeps the purchase date unless another one is picked
		date_selected = date;
		pricea = startIntent.getStringExtra("price");
		memoa = startIntent.getStringExtra("memo");

		page = startIntent.getStringExtra("page");
		mDb = new DBAdapter(this);
		bt = (Button) findViewById(R.id.button1);
		bt2 = (Button) findViewById(R.id.button2);
		paid = (Button) findViewById(R.id.time);
		picture = (Button) findViewById(R.id.pic);
		sp1 = (Spinner) findViewById(R.id.type);
		sp2 = (cusspinner) findViewById(R.id.term);
		btc = (Button) findViewById(R.id.btcolor);
		btp = (Button) findViewById(R.id.btpattern);

		et1 = (EditText) findViewById(R.id.name);
		memo = (EditText) findViewById(R.id.memo);
		price = (EditText) findViewById(R.id.price);

		et1.clearFocus();
		memo.clearFocus();
		price.clearFocus();

		TextView tv1 = (TextView) findViewById(R.id.textView1);
		tv1.setTypeface(BaseActivity.mTypeface);

		// /////////dropddownlist
		btc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// The color dialog only repaints the button. The chosen color is read back from
				// the button's ColorDrawable at save time, so the button background is the only
				// place the color is held.
				colorDialog = new ColorDialog(edit.this,
						new ColorDialog.OnColorChangedListener() {

							@Override
							public void colorChanged(int color) {
								btc.setBackgroundColor(color);
								colorChosen = 1;
							}

						}, 0);
				colorDialog.show();
			}
		});
		// Index 0 of each array is a placeholder prompt. Category 0 blocks saving, and a sels
		// equal to the term placeholder means no term is selected yet.
		String[] arraylist = new String[] {
				getResources().getString(R.string.cate),
				getResources().getString(R.string.a1),
				getResources().getString(R.string.a2),
				getResources().getString(R.string.a3),
				getResources().getString(R.string.a4),
				getResources().getString(R.string.a5) };

		// The category spinner uses SpinnerAdapter2, while the term spinner uses SpinnerAdapter,
		// whose static sels string the term listener edits.
		SpinnerAdapter2 adapter = new SpinnerAdapter2(this,
				android.R.layout.simple_spinner_item, arraylist);
		adapter.setDropDownViewResource(R.layout.spitem);
		sp1.setPrompt(getResources().getString(R.string.cate));
		sp1.setAdapter(adapter);
		final String[] arraylist2 = new String[] {
				getResources().getString(R.string.term),
				getResources().getString(R.string.b1),
				getResources().getString(R.string.b2),
				getResources().getString(R.string.b3),
				getResources().getString(R.string.b4) };

		adapter2 = new SpinnerAdapter(edit.this,
				android.R.layout.simple_spinner_item, arraylist2);
		adapter2.setDropDownViewResource(R.layout.spitem);
		sp2.setAdapter(adapter2);

		// each pick toggles the term in the space-separated selection
		sp2.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Trace with terms A and B: with sels at the placeholder, picking A gives "A";
				// then B gives "A B"; picking B again removes " B" and leaves "A". The
				// even-if-unchanged listener is what lets a second pick of the same row remove it.
				if (SpinnerAdapter.sels.equals(getResources().getString(
						R.string.term))) {
					if (!arraylist2[position]
							.equals(getResources().getString(R.string.term))) {

						SpinnerAdapter.sels = arraylist2[position];
					}
				} else if (SpinnerAdapter.sels.contains(arraylist2[position])) {

					SpinnerAdapter.sels = (SpinnerAdapter.sels
							.replace(" " + arraylist2[position], ""));
					SpinnerAdapter.sels = (SpinnerAdapter.sels.replace(
							arraylist2[position], ""));
				}

				else if (position != 0) {

					// A term not yet in sels is appended with a single space separator; the
					// placeholder row is no term.
					SpinnerAdapter.sels = SpinnerAdapter.sels + " "
							+ arraylist2[position];
				}
				// Refreshing the adapter redraws the rows so they reflect the updated sels.
				adapter2.notifyDataSetChanged();
				lastsel = position;

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				adapter2.notifyDataSetChanged();
			}

		});

		// The pattern screen answers under request code 1 with a "pattern" extra, which
		// onActivityResult handles.
		btp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(edit.this, Patternsel.class);
				startActivityForResult(intent, 1);
			}
		});

		// Menu button
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// A null event is passed; the menu branch of onKeyDown never reads the event.
				edit.this.onKeyDown(KeyEvent.KEYCODE_MENU, null);

			}
		});
		picture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				startDialog();

			}
		});
		paid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				DialogDatePicker();

			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				DialogSimplea();
			}
		});

		// getPosition returns -1 when the stored type text is not one of the six category strings.
		int spinnerPosition = adapter.getPosition(type);

		// sets the item's pic, text, color and pattern
		// if path is empty, there is no pic

		if (path.equals("")) {
			// if there is no pic, i.e. path is ""

			if (colora != 0) {
				colorChosen = 1;
				btc.setBackgroundColor(colora);
			}
			// Pattern keys with no drawable here, including the empty key, leave the pattern
			// button with its layout background.
			if (patterna.equals("check")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_check2));

			}
			if (patterna.equals("flower")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_flower2));

			}
			if (patterna.equals("dot")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_dot2));

			}
			if (patterna.equals("tiger")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_tiger2));

			}
			if (patterna.equals("stripe")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_stripe2));

			}
			if (patterna.equals("nordic")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_nordic2));

			}

			// title

			et1.setText(name);
			sp1.setSelection(spinnerPosition);
			adapter2.notifyDataSetChanged();
			// Seeding sels with the stored term string makes the term spinner show the saved
			// selection. It also lets save write the terms back unchanged if none is touched.
			SpinnerAdapter.sels = term;
			paid.setText(date);
			price.setText(pricea);
			memo.setText(memoa);

		} else {
			// if there is a pic, i.e. path is not empty

			loadTask = new Loadlocalimage_d(picture, Base64.decode(path,
					Base64.DEFAULT), 0).execute();
			loadStarted = true;
			// The Base64 text is decoded twice: once for the display task and once into imgbyte.
			// Saving without a new picture therefore re-encodes the same bytes.
			imgbyte = Base64.decode(path, Base64.DEFAULT);

			et1.setText(name);

			sp1.setSelection(spinnerPosition);
			SpinnerAdapter.sels = term;
			adapter2.notifyDataSetChanged();
			if (colora != 0) {
				colorChosen = 1;
				btc.setBackgroundColor(colora);
			}
			// title
			paid.setText(date);
			price.setText(pricea);
			memo.setText(memoa);
			if (patterna.equals("check")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_check2));

			}
			if (patterna.equals("flower")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_flower2));

			}
			if (patterna.equals("dot")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_dot2));

			}
			if (patterna.equals("tiger")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_tiger2));

			}
			if (patterna.equals("stripe")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_stripe2));

			}
			if (patterna.equals("nordic")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_nordic2));

			}

		}

	}

	/**
	 * Shows a date picker that opens at today, not at the stored date. On confirmation the picked
	 * date is formatted into date_selected and shown on the paid button. DatePicker months are
	 * zero-based, so picking the third month arrives as 2 and is written as 3.
	 */
	private void DialogDatePicker() {

		// Create a new DatePickerDialog instance and show it
		Calendar c = Calendar.getInstance();
		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		// create the listener

		DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
					int dayOfMonth) {

				date_selected = String.valueOf(year)
						+ getResources().getString(R.string.year)
						+ String.valueOf(monthOfYear + 1)
						+ getResources().getString(R.string.month)
						+ String.valueOf(dayOfMonth)
						+ getResources().getString(R.string.day);

				// Looked up again here; onCreate already bound the paid field to the same view.
				Button paid = (Button) findViewById(R.id.time);
				paid.setText(date_selected);
			}
		};
		DatePickerDialog alert = new DatePickerDialog(this, mDateSetListener,
				cyear, cmonth, cday);
		alert.show();
	}

	/**
	 * Asks whether to leave without saving. Yes finishes the screen; No only dismisses the dialog.
	 */
	private void DialogSimple() {

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage(getResources().getString(R.string.notsavedreal))
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Action for 'Yes' Button
						edit.this.finish();
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Action for 'NO' Button
						dialog.cancel();

					}
				});
		AlertDialog alert = alt_bld.create();
		alert.setTitle(getResources().getString(R.string.alt));
		alert.show();
	}

	/**
	 * Offers gallery or camera. The gallery picker returns under request code 11 and the camera
	 * under 22; onActivityResult handles both.
	 */
	private void startDialog() {
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle(getResources().getString(R.string.bringpic));
		myAlertDialog.setMessage(getResources().getString(R.string.choo));

		myAlertDialog.setPositiveButton(getResources().getString(R.string.gal),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						pictureActionIntent = new Intent(
								Intent.ACTION_GET_CONTENT, null);
						pictureActionIntent.setType("image/*");
						pictureActionIntent.putExtra("return-data", true);
						startActivityForResult(pictureActionIntent, 11);
					}
				});

		myAlertDialog.setNegativeButton(getResources()
				.getString(R.string.cam), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				pictureActionIntent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				startActivityForResult(pictureActionIntent, 22);
			}
		});
		myAlertDialog.show();
	}

	// contain the bitmap picture that has been selected from the gallery or
	// camera
	Bitmap bitmap;

	/**
	 * Dispatches on request code: 1 is the pattern screen, 11 the gallery and 22 the camera. Each
	 * picture path loads the file twice, once into the picture button through an async task and
	 * once into imgbyte. The two loads sit in separate try blocks, so a decode error in one does
	 * not stop the other.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// pattern activity result
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Stored before the drawable switch, so an unrecognized key is still saved even though
			// the button keeps its old background.
			patternpa = data.getStringExtra("pattern");

			if (data.getStringExtra("pattern").equals("")) {

				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.re_back));

			}

			else if (data.getStringExtra("pattern").equals("check")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_check2));

			}

			else if (data.getStringExtra("pattern").equals("flower")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_flower2));

			}

			else if (data.getStringExtra("pattern").equals("dot")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_dot2));

			}

			else if (data.getStringExtra("pattern").equals("tiger")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_tiger2));

			}

			else if (data.getStringExtra("pattern").equals("stripe")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_stripe2));

			}

			else if (data.getStringExtra("pattern").equals("nordic")) {
				btp.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.pt_nordic2));

			}

		}

		// Reads the file path from the first row of the returned content URI, then loads that file
		// if it exists.
		if (requestCode == 0 && data != null && data.getData() != null) {
			Uri _uri = data.getData();
			Cursor cursor = getContentResolver().query(_uri,
					new String[] { android.provider.MediaStore.Images.ImageColumns.DATA },
					null, null, null);
			cursor.moveToFirst();
			String impic = cursor.getString(0);
			File imgFile = new File(impic);
			if (imgFile.exists()) {
				try {

					loadTask = new Loadlocalimage_d(picture,
							bitmapToByteArray(loadbit(this, impic)), 0)
							.execute();
				} catch (OutOfMemoryError e) {

					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				loadStarted = true;
				try {
					imgbyte = bitmapToByteArray(loadbit(this, impic));
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();

				}

			}
			cursor.close();

		}

		if (requestCode == 11) {

			if (resultCode == RESULT_OK) {

				if (data != null) {
					Uri selectedImage = data.getData();
					Cursor cursor = getContentResolver().query(selectedImage,
							null, null, null, null);

					if (cursor != null) {
						cursor.moveToFirst();
						int idx = cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
						// no row, or a provider without the file path column as a document
						// provider, gives no file
						String fileSrc = idx < 0 || cursor.getCount() == 0 || cursor.isNull(idx) ? ""
								: cursor.getString(idx);
						cursor.close();
						bitmap = BitmapFactory.decodeFile(fileSrc); // load
						String impic = fileSrc;
						File imgFile = new File(impic);
						// An empty fileSrc names no existing file, so this check also skips
						// loading when no path was found.
						if (imgFile.exists()) {
							try {

								loadTask = new Loadlocalimage_d(picture,
										bitmapToByteArray(loadbit(this, impic)),
										0).execute();
							} catch (OutOfMemoryError e) {

								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
							}
							loadStarted = true;
							try {
								imgbyte = bitmapToByteArray(loadbit(this, impic));
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();

							}

						}
					}

				} else {
					Toast.makeText(getApplicationContext(), "Cancelled",
							Toast.LENGTH_SHORT).show();
				}
			} else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "Cancelled",
						Toast.LENGTH_SHORT).show();
			}
		} else if (requestCode == 22) {

			if (resultCode == RESULT_OK) {

				// When the camera result carries a "data" extra, the image file is located through
				// the media store query below rather than taken from that extra.
				if (data.hasExtra("data")) {
					bitmap = (Bitmap) data.getExtras().get("data");
					String impic = "";

					String[] projection = new String[] {
							MediaStore.Images.ImageColumns.DATA,
							MediaStore.Images.ImageColumns.DATE_ADDED,
							MediaStore.Images.ImageColumns.ORIENTATION

					};
					// the last row, sorted by date added, is the newest image
					final Cursor cursor = getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							projection, MediaStore.Images.ImageColumns.DATE_ADDED,
							null, MediaStore.Images.ImageColumns.DATE_ADDED
									+ " ASC");
					if (cursor != null && cursor.moveToFirst()) {

						do {

							// The path column is read by its literal name "_data", which is the
							// same column as ImageColumns.DATA.
							Uri uri = Uri.parse(cursor.getString(cursor
									.getColumnIndex("_data")));
							impic = uri.toString();
						} while (cursor.moveToNext());

					}
					if (cursor != null)
						cursor.close();

					Log.e("path of the image from camera ====> ", impic);
					File imgFile = new File(impic);
					if (imgFile.exists()) {
						try {

							loadTask = new Loadlocalimage_d(picture,
									bitmapToByteArray(loadbit(this, impic)), 0)
									.execute();
						} catch (OutOfMemoryError e) {

							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}

						try {
							imgbyte = bitmapToByteArray(loadbit(this, impic));
						} catch (OutOfMemoryError e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();

						}

						loadStarted = true;
					}

				} else {
					data.getExtras();
				}
			}

			else if (resultCode == RESULT_CANCELED) {
				Toast.makeText(getApplicationContext(), "Cancelled",
						Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * Save confirmation. Yes validates the form and saves, No leaves without saving, and cancel
	 * only dismisses the dialog. Validation needs a non-empty name and a category other than the
	 * placeholder; a failed check shows a toast, and the screen stays open.
	 */
	private void DialogSimplea() {

		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage(getResources().getString(R.string.save_alt))
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Action for 'Yes' Button
						String text1 = et1.getText().toString();
						String text = sp1.getSelectedItem().toString();
						String text2 = sp2.getSelectedItem().toString();

						if (text1.equals("")) {
							Toast.makeText(
									edit.this,
									getResources().getString(R.string.noname),
									Toast.LENGTH_SHORT).show();
						} else if (text.equals(getResources().getString(
								R.string.cate))) {
							Toast.makeText(
									edit.this,
									getResources().getString(R.string.noclo),
									Toast.LENGTH_SHORT).show();
						} else {
							try {

								// Today's date is formatted as yyyy:MM:dd with US digits and split
								// on the colons into year, month and day. These fields are stored
								// with the record and are separate from the purchase date in
								// date_selected.
								SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(
										"yyyy:MM:dd", Locale.US);
								Date currentTime = new Date();

								// strCurDate is the current epoch time in milliseconds as a
								// decimal string, passed with the record as a timestamp.
								Long mount = System.currentTimeMillis();
								String strCurDate = Long.toString(mount);
								String mTime = mSimpleDateFormat
										.format(currentTime);

								String year = mTime.split(":")[0];
								String month = mTime.split(":")[1];
								String day = mTime.split(":")[2];
								String pic;
								if (imgbyte == null) {
									pic = "";

								} else {
									pic = Base64.encodeToString(imgbyte,
											Base64.NO_WRAP);
								}

								// the edited item replaces the old record
								if (colorChosen == 0) {
									// The old row is deleted before the new one is inserted. A
									// constraint exception from either call is caught, and the
									// screen still closes with result 0.
									mDb.deletePerson(idf);
									mDb.insertPerson(year, month, day, SpinnerAdapter.sels, 
											pic, et1.getText()
											.toString(), date_selected, price
											.getText().toString(), sp1
											.getSelectedItem().toString(), 
											0 , memo
											.getText().toString(),patternpa,strCurDate, "1");
								} else {
									mDb.deletePerson(idf);
									// The cast holds because colorChosen becomes 1 only after
									// setBackgroundColor, which gives the button a ColorDrawable
									// background.
									ColorDrawable cd = (ColorDrawable) btc
											.getBackground();

									int colorId = cd.getColor();
									mDb.insertPerson(year, month, day, SpinnerAdapter.sels, 
											pic, et1.getText()
											.toString(), date_selected, price
											.getText().toString(), sp1
											.getSelectedItem().toString(), colorId , memo
											.getText().toString(),patternpa,strCurDate,"1"
											
											);
								}

							} catch (SQLiteConstraintException e) {
							}
							// Result 0 is the save path's code, distinct from the menu's codes 1
							// to 5.
							setResult(0);
							finish();
						}

					}
				})
				.setNeutralButton("cancel",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();

							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int id) {
						// Action for 'NO' Button
						edit.this.finish();

					}
				});

		AlertDialog alert = alt_bld.create();
		alert.show();

	}

	@Override
	public void onStart() {
		super.onStart(); // Always call the superclass method first
		active = true;

	}

	/**
	 * A running image task is cancelled with interruption before closing. The cancel is tried only
	 * once a load has begun.
	 */
	@Override
	public void finish() {
		// stop a running image load
		if (loadStarted == true && loadTask != null) {
			loadTask.cancel(true);
		}
		active = false;
		super.finish();
	}

	/**
	 * 0 until the menu stub is inflated. A ViewStub can be inflated only once, so later menu
	 * presses reuse menuView.
	 */
	int menuCreated = 0;
	View menuView;

	/**
	 * Handles the menu key by showing the slide-in menu and consumes it; every other key goes to
	 * the superclass. The first press inflates the stub, binds the menu buttons and wires their
	 * listeners. Later presses only make the view visible again and start the slide-in.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_MENU) {

			final ViewStub menustub = (ViewStub) findViewById(R.id.menutab);

			if (menuCreated == 0) {
				Log.v("a", "b");
				menuView = menustub.inflate();
				menuView.bringToFront();
				menuView.setAnimation(inFromLeftAnimation());

				cal = (Button) menuView.findViewById(R.id.button1);
				unmenu = (Button) menuView.findViewById(R.id.button9);

				bta = (Button) menuView.findViewById(R.id.button2);
				upp = (Button) menuView.findViewById(R.id.upp);
				und = (Button) menuView.findViewById(R.id.und);
				out = (Button) menuView.findViewById(R.id.out);
				sho = (Button) menuView.findViewById(R.id.sho);
				acc = (Button) menuView.findViewById(R.id.acc);

				reg = (Button) menuView.findViewById(R.id.reg);
				hel = (Button) menuView.findViewById(R.id.hel);

				hel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						// Help opens on top without closing this screen.
						Intent inte = new Intent(edit.this,
								help2.class);
						inte.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(inte);
					}

				});

				unmenu.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Hiding with GONE keeps the inflated view, so the next menu press can
						// show it again.
						menuView.setAnimation(outToLeftAnimation());
						menuView.setVisibility(View.GONE);

					}
				});

				cal.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						menuView.setAnimation(outToLeftAnimation());
						menuView.setVisibility(View.GONE);

						// The calendar entry opens the main activity and closes this one instead
						// of returning a result code.
						Intent n = new Intent(edit.this, MainActivity.class);
						startActivity(n);
						finish();
					}
				});

				bta.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						menuView.setAnimation(outToLeftAnimation());
						menuView.setVisibility(View.GONE);
						// The result codes 1 to 5 tell the caller which menu entry closed this
						// screen. Both bta and upp return 1. The page string and the result code
						// must match, as in register.
						closet.page="1";
						setResult(1);
						finish();

					}
				});

				upp.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						menuView.setAnimation(outToLeftAnimation());
						menuView.setVisibility(View.GONE);
						closet.page="1";
						setResult(1);
						finish();

					}
				});
				und.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						menuView.setAnimation(outToLeftAnimation());
						menuView.setVisibility(View.GONE);
						closet.page="2";
						setResult(2);
						finish();

					}
				});
				out.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						menuView.setAnimation(outToLeftAnimation());
						menuView.setVisibility(View.GONE);
						closet.page="3";
						setResult(3);
						finish();

					}
				});
				sho.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						menuView.setAnimation(outToLeftAnimation());
						menuView.setVisibility(View.GONE);
						closet.page="4";
						setResult(4);
						finish();

					}
				});
				acc.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						menuView.setAnimation(outToLeftAnimation());
						menuView.setVisibility(View.GONE);
						closet.page="5";
						setResult(5);
						finish();

					}
				});

				reg.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						menuView.setAnimation(outToLeftAnimation());
						menuView.setVisibility(View.GONE);
						// Opens the register screen with an empty type and closes this one without
						// setting a result code.
						Intent intent = new Intent(edit.this,
								register.class);
						intent.putExtra("type", "");
						startActivity(intent);
						finish();

					}
				});

				menuCreated = 1;
			} else {
				menuView.setVisibility(View.VISIBLE);
				menuView.startAnimation(inFromLeftAnimation());

			}

			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}

		return result;

	}

	// animations for the popped up menu

	private Animation outToLeftAnimation() {
		// Slides from the current position to one full parent width left over 500 ms, speeding up
		// as it goes.
		Animation outtoLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
				-1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	private Animation inFromLeftAnimation() {
		// Mirror of the slide-out: it starts one parent width to the left and ends in place.
		Animation inFromLeft = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT,
				0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/**
	 * Encodes the bitmap as PNG into memory. PNG is lossless, so the quality argument 0 has no
	 * effect, and these bytes are what save stores as Base64.
	 */
	public byte[] bitmapToByteArray(Bitmap image) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.PNG, 0, stream);

		byte[] byteArray = stream.toByteArray();
		return byteArray;
	}

	// decodes the file downsampled to about the screen size
	public static Bitmap loadbit(Context ctx, String fname) throws Exception,
			OutOfMemoryError {
		int DEFAULT_WIDTH = 0;
		int DEFAULT_HEIGHT = 0;

		Display display = ((WindowManager) ctx
				.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		DEFAULT_WIDTH = display.getWidth();
		DEFAULT_HEIGHT = display.getHeight();

		BitmapFactory.Options options = new BitmapFactory.Options();
		// RGB_565 uses two bytes per pixel and drops alpha.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// The first pass reads only the image size into outWidth and outHeight; no pixels are
		// allocated.
		options.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(fname, options);

		float ratio = 1.0f;
		// Both quotients are integer divisions, truncated before conversion to float. Example: a
		// 3000 by 2000 image on a 1080 by 1920 screen gives 2 and 1, so ratio is 2 and
		// inSampleSize is 2.
		float wr = options.outWidth / DEFAULT_WIDTH;
		float hr = options.outHeight / DEFAULT_HEIGHT;

		if (wr > hr) {
			ratio = wr;
		} else {
			ratio = hr;
		}

		// A ratio under 1, meaning an image smaller than the screen on both sides, matches no
		// branch. It keeps the default sample size and decodes at full size.
		if (ratio >= 8) {
			options.inSampleSize = 8;
		} else if (ratio >= 6) {
			options.inSampleSize = 6;
		} else if (ratio >= 4) {
			options.inSampleSize = 4;
		} else if (ratio >= 2) {
			options.inSampleSize = 2;
		} else if (ratio >= 1) {
			options.inSampleSize = 1;
		}
		options.inJustDecodeBounds = false;
		// The second pass decodes the pixels with the chosen sample size. A null from decodeFile
		// is returned as is.
		bitmap = BitmapFactory.decodeFile(fname, options);
		return bitmap;
	}

}
