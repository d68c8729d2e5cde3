/*
 * Shows a form for entering one item: name, a category from the first spinner, any number of terms
 * toggled in the second spinner, an optional colour, pattern, date, price, memo and picture, and
 * writes them as one row through DBAdapter.insertPerson once a confirm dialog is accepted.
 * Pictures come from the gallery or camera through onActivityResult, which finds a file path,
 * decodes it at reduced size with loadbit, shows it through a Loadlocalimage_d task and keeps its
 * PNG bytes in imgbyte for saving. The chosen terms live in the static SpinnerAdapter.sels, shared
 * with the adapter, so onCreate resets it before the form is used. A MENU key press, or the first
 * button, slides in a menu inflated once from a ViewStub, whose buttons open closet pages, help or
 * close this screen.
 */
package com.calnenex;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

public class register extends BaseActivity2{

	/**
	 * PNG bytes of the last picture that decoded; stays null until then, and a null here is saved
	 * as an empty picture string.
	 */
	byte[] imgbyte;
	/**
	 * Localized date text built in DialogDatePicker; stays "" when no date is picked, and is saved
	 * as it stands.
	 */
	String date_selected = "";
	Bitmap bitmap;
	Intent pictureActionIntent;
	private ColorDialog colorDialog;
	/**
	 * Pattern name returned by Patternsel under request code 1; "" means no pattern.
	 */
	String patternpa ="";
	/**
	 * Set to 1 only by the colour dialog callback; DialogSimplea reads the button's background
	 * colour only when it is 1.
	 */
	int colorChosen =0;
	int mycolor;
	private DBAdapter mDb;
	SpinnerAdapter adapter2;
	String[] arraylist;
	ArrayList<String> arraylist2;
	ArrayList<String> arraylist3;
	ArrayList<String> arraylist4;
	/**
	 * Position of the most recent second-spinner selection.
	 */
	int lastsel;
	/**
	 * Views are held in static fields, so they point at the views of the most recently created
	 * register or inflated menu.
	 */
	static Button unmenu,cal,bta,upp,und,out,sho,acc,reg,hel;
	static Button picture;
	static EditText et1,memo,price;
	static Button bt,bt2,paid,btc,btp;
	static Spinner sp1;
	static cusspinner sp2;
	/**
	 * True from onStart until finish; another screen can read it to know whether this form is
	 * open.
	 */
	static boolean active = false;
	boolean loadStarted = false;
	 /**
	  * 0 until the menu ViewStub has been inflated, then 1; a ViewStub can inflate only once, so
	  * later MENU presses just show the existing view.
	  */
	 int menuInflated = 0;
	 /**
	  * Held so finish can cancel a picture load still running when the screen closes.
	  */
	 AsyncTask<Object, Void, Bitmap> loadTask;
	 View menuView;
	@Override
	public void onStart() {
		super.onStart();
		active = true;
	}
	@Override
	public void finish(){
		// loadStarted is set where an image load was tried; a picture that did not decode started none.
		if(loadStarted ==true && loadTask != null){
			loadTask.cancel(true);
		}
		super.finish();
		active = false;
	}
	
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The form opens with the keyboard hidden until a text field is touched.
		getWindow().setSoftInputMode(
			      WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.re);
		overridePendingTransition(0, 0);

		
		// The "add" preference defaults to "no", so the intro dialog opens only on the first
		// visit; it is set to "yes" before the dialog starts so it never repeats.
		if(getPreferences().equals("no")){
			Intent introa = new Intent(this,Dialog.class);
			introa.putExtra("which", "add");
			introa.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			savePreferences();
			startActivity(introa);
		}
		mDb = new DBAdapter(this);
		bt = (Button)findViewById(R.id.button1);
		bt2 = (Button)findViewById(R.id.button2);
		paid = (Button)findViewById(R.id.time);
		picture = (Button)findViewById(R.id.pic);
		sp1 = (Spinner)findViewById(R.id.type);
		sp2 = (cusspinner)findViewById(R.id.term);
		btc= (Button)findViewById(R.id.btcolor);
		btp= (Button)findViewById(R.id.btpattern);
		et1= (EditText)findViewById(R.id.name);
		memo= (EditText)findViewById(R.id.memo);
		price= (EditText)findViewById(R.id.price);
		TextView tv1 = (TextView)findViewById(R.id.textView1);
		tv1.setTypeface(BaseActivity.mTypeface);
		btc.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v) {
				colorDialog = new ColorDialog(register.this, new ColorDialog.OnColorChangedListener(){
					public void colorChanged(int color) {
						btc.setBackgroundColor(color);
						colorChosen =1;
						}
					}, 0 );
				colorDialog.show();

			}
		});
		
		// The first entry of each local array is the prompt text, standing for "nothing chosen";
		// this local array shadows the field of the same name.
		final String[] arraylist = new String[]{getResources().getString(R.string.cate),getResources().getString(R.string.a1), getResources().getString(R.string.a2), getResources().getString(R.string.a3), getResources().getString(R.string.a4), getResources().getString(R.string.a5)};		
		SpinnerAdapter2 adapter = new SpinnerAdapter2(this, android.R.layout.simple_spinner_item ,  arraylist);
        adapter.setDropDownViewResource(R.layout.spitem);

		sp1.setPrompt(getResources().getString(R.string.cate));
		sp1.setAdapter(adapter);
		
		
		final String[] arraylist2 = new String[]{getResources().getString(R.string.term),getResources().getString(R.string.b1), getResources().getString(R.string.b2), getResources().getString(R.string.b3), getResources().getString(R.string.b4)};
		 adapter2 = new SpinnerAdapter(this, android.R.layout.simple_spinner_item ,  arraylist2);
        adapter2.setDropDownViewResource(R.layout.spitem);
		
		sp2.setPrompt(getResources().getString(R.string.term));
		sp2.setAdapter(adapter2);
		// Each selection toggles one term in SpinnerAdapter.sels. While sels still holds the
		// prompt text, the first real term replaces it; a term already present is removed; any
		// other non-prompt term is appended after a space. Example: sels "b1" and b2 chosen gives
		// "b1 b2"; choosing b2 again removes " b2" and leaves "b1".
		sp2.setOnItemSelectedEvenIfUnchangedListener(new AdapterView.OnItemSelectedListener(){

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 // The prompt row is ignored here, so selecting position 0 while nothing is chosen
				 // keeps the prompt text.
				 if (SpinnerAdapter.sels.equals(getResources().getString(R.string.term))) {
		                if (!(arraylist2[position].equals(getResources().getString(R.string.term)))) {
		                	SpinnerAdapter.sels = arraylist2[position];
		                }        
		            } else if (SpinnerAdapter.sels.contains((arraylist2[position]))) {
		                // The space-prefixed form is removed first so a term after the first one
		                // leaves no double space; the plain replace then catches a term at the
		                // start.
		                SpinnerAdapter.sels = SpinnerAdapter.sels.replace(" " + arraylist2[position], "");
		                SpinnerAdapter.sels = SpinnerAdapter.sels.replace(arraylist2[position], "");
		            } else if (position != 0) { // the prompt row is no term
		            	SpinnerAdapter.sels += (" " + arraylist2[position]);
		          }
				 // The adapter is refreshed so its rows can reflect the new sels string.
				 adapter2.notifyDataSetChanged();
				 lastsel = position;
				
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				adapter2.notifyDataSetChanged();
				
			}
			
			
		});
		// sels is static and would otherwise keep the terms of an earlier form; resetting it to
		// the prompt text marks that no term is chosen.
		SpinnerAdapter.sels=(getResources().getString(R.string.term));
		
		
		btp.setOnClickListener(new View.OnClickListener(){
 
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						 register.this,
						Patternsel.class);
				 // Request code 1 routes the chosen pattern name back to onActivityResult.
				 startActivityForResult(intent, 1);

				
			}
			
		});
		
		bt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Passes a null event; the MENU branch of onKeyDown never reads it.
				onKeyDown(KeyEvent.KEYCODE_MENU,null);
				
			}
			
		});
		
		picture.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				startDialog();
			}
			
		});
		
		paid.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				DialogDatePicker();
				
			}
			
		});
		bt2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {

				DialogSimplea(); 
			}
			
		});
		
		
		//get a intent
		Intent intent1 = getIntent();
		// The launching intent must carry a "type" extra, because equals is called on it directly;
		// "1" to "5" preselect categories a1 to a5, and "" leaves the prompt row selected.
		if(intent1.getStringExtra("type").equals("1")){
			int spinnerPosition = adapter.getPosition(getResources().getString(R.string.a1));
			sp1.setSelection(spinnerPosition);
		}else if(intent1.getStringExtra("type").equals("2")){
			int spinnerPosition = adapter.getPosition(getResources().getString(R.string.a2));
			sp1.setSelection(spinnerPosition);
		}else if(intent1.getStringExtra("type").equals("3")){
			int spinnerPosition = adapter.getPosition(getResources().getString(R.string.a3));
			sp1.setSelection(spinnerPosition);
		}else if(intent1.getStringExtra("type").equals("4")){
			int spinnerPosition = adapter.getPosition(getResources().getString(R.string.a4));
			sp1.setSelection(spinnerPosition);
		}else if(intent1.getStringExtra("type").equals("5")){
			int spinnerPosition = adapter.getPosition(getResources().getString(R.string.a5));
			sp1.setSelection(spinnerPosition);
		}else if(intent1.getStringExtra("type").equals("")){
			
		}
		
		
	}
	
	
	
	private void DialogDatePicker() {

		// The picker opens on today's year, month and day taken from the default calendar.
		Calendar c = Calendar.getInstance();

		int cyear = c.get(Calendar.YEAR);
		int cmonth = c.get(Calendar.MONTH);
		int cday = c.get(Calendar.DAY_OF_MONTH);

		DatePickerDialog.OnDateSetListener mDateSetListener = 	new DatePickerDialog.OnDateSetListener() {

			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {

				// DatePicker months run from 0, so 1 is added: monthOfYear 0 is written as "1".
				// Each number is followed by its localized unit string, and the text is also shown
				// on the date button.
				date_selected = String.valueOf(year) + getResources().getString(R.string.year)
						+ String.valueOf(monthOfYear + 1) + getResources().getString(R.string.month)
						+ String.valueOf(dayOfMonth) + getResources().getString(R.string.day);

				Button paid = (Button) findViewById(R.id.time);
				paid.setText(date_selected);

			}
		};

		DatePickerDialog alert = new DatePickerDialog(this,
				mDateSetListener,
				// set the current day, so the datepicker starts today's date
				cyear, cmonth, cday);
		alert.show();
	}
	
	
	private void startDialog(){
		AlertDialog.Builder myAlertDialog = new AlertDialog.Builder(this);
		myAlertDialog.setTitle(getResources().getString(R.string.bringpic));
		myAlertDialog.setMessage(getResources().getString(R.string.choo));
	
		// The gallery button uses request code 11 and the camera button request code 22;
		// onActivityResult tells the two sources apart by these codes.
		myAlertDialog.setPositiveButton(getResources().getString(R.string.gal),
		           new DialogInterface.OnClickListener(){
		               public void onClick(DialogInterface arg0, int arg1){
		            	   pictureActionIntent = new Intent(
								Intent.ACTION_GET_CONTENT, null);
						pictureActionIntent.setType("image/*");
						// Only an image picker is requested through the image MIME type; the path
						// is later read from the returned content URI.
						pictureActionIntent.putExtra("return-data", true);
						startActivityForResult(pictureActionIntent,
								11);
		               }
		           });
	
		myAlertDialog.setNegativeButton(getResources().getString(R.string.cam), 
				new DialogInterface.OnClickListener() {
					
					
					public void onClick(DialogInterface arg0, int arg1) {
						
						pictureActionIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				        startActivityForResult(pictureActionIntent, 22); 
						
					}
				});
		myAlertDialog.show();
	}
	

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 1 comes from Patternsel. The name is stored in patternpa even when it matches
		// none of the known patterns, in which case the button keeps its current background; ""
		// restores the plain background.
		if (requestCode == 1 && resultCode==RESULT_OK) {
			 patternpa = data.getStringExtra("pattern");
			 if(data.getStringExtra("pattern").equals("")){
				 btp.setBackgroundDrawable(getResources().getDrawable(R.drawable.re_back));
			 }else if(data.getStringExtra("pattern").equals("check")){
				 btp.setBackgroundDrawable(getResources().getDrawable(R.drawable.pt_check2));
			 }
			 else if(data.getStringExtra("pattern").equals("flower")){
				 btp.setBackgroundDrawable(getResources().getDrawable(R.drawable.pt_flower2));
			 }
			 else if(data.getStringExtra("pattern").equals("dot")){
				 btp.setBackgroundDrawable(getResources().getDrawable(R.drawable.pt_dot2));
			 }
			 else if(data.getStringExtra("pattern").equals("tiger")){
				 btp.setBackgroundDrawable(getResources().getDrawable(R.drawable.pt_tiger2));
			 }
			 else if(data.getStringExtra("pattern").equals("stripe")){
				 btp.setBackgroundDrawable(getResources().getDrawable(R.drawable.pt_stripe2));
			 }
			 else if(data.getStringExtra("pattern").equals("nordic")){
				 btp.setBackgroundDrawable(getResources().getDrawable(R.drawable.pt_nordic2));
			 }
			 
		}
		
		// Request 0 reads the file path from the DATA column of the returned URI and loads that
		// file the same way the gallery branch does.
		if (requestCode == 0) {
            if (data == null)
                return;
            Uri _uri = data.getData();
            
            if (_uri != null) {                                                                 
                Cursor cursor = getContentResolver().query( 
                _uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null); 
                
                // Only the first row is read; a provider query is expected to give one row for one
                // image URI.
                cursor.moveToFirst(); 
                
                String impath = cursor.getString(0);
                
                File imgFile = new File(impath);
                
                 if(imgFile.exists()){
					try {
						// The picture is decoded screen-sized, re-encoded as PNG bytes and handed
						// to Loadlocalimage_d with the picture button; the task is kept in
						// loadTask so finish can cancel it. A decode that throws is logged and
						// leaves the button unchanged.
						loadTask =  new Loadlocalimage_d(picture, bitmapToByteArray(loadbit(this,impath)),0).execute();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}
					catch (Exception e){
						e.printStackTrace();
					}
					picture.setText("");
                	loadStarted = true;
                }
                 // Runs whether or not the file exists; a failing decode throws, is caught, and
                 // leaves the previous imgbyte in place.
                 try{
             		imgbyte = bitmapToByteArray(loadbit(this,impath));
             		 	 
             	 }catch (OutOfMemoryError e) {
						e.printStackTrace();
				 }catch (Exception e){
						e.printStackTrace();
				 }
                cursor.close();
            }
     }
		
		// Gallery result: the path comes from the DATA column of the returned content URI. A null
		// result intent or a cancelled pick shows a short "Cancelled" toast.
		if (requestCode == 11) {

		    if (resultCode == RESULT_OK) {

		        if (data != null) {

		            // A null projection returns all columns, so the DATA column is looked up by
		            // name and may be absent.
		            Cursor cursor = getContentResolver().query(
		                    data.getData(), null, null, null, null);
		            if (cursor != null) {
		            	 cursor.moveToFirst();

		                 int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		                 // no row, or a provider without the file path column as a document provider, gives no file
		                 String fileSrc = idx < 0 || cursor.getCount() == 0 || cursor.isNull(idx) ? "" : cursor.getString(idx);
		                 cursor.close();
		                 final String impath = fileSrc;
		                
		                 // new File("") never exists, so a missing path skips both the display
		                 // load and the imgbyte update.
		                 File imgFile = new File(impath);
		                 if(imgFile.exists()){
		                	 try {
								loadTask =  new Loadlocalimage_d(picture, bitmapToByteArray(loadbit(this,impath)),0).execute();
							} catch (OutOfMemoryError e) {
								
								e.printStackTrace();
							}
							catch (Exception e){
								
								e.printStackTrace();
							}
		                
		                	 
		                	 // The button label is cleared so the loaded picture is not covered by
		                	 // text.
		                	 picture.setText("");
		                	
		                	 try{
		                		imgbyte = bitmapToByteArray(loadbit(this,impath));
		                		 	 
		                	 }catch (OutOfMemoryError e) {
									e.printStackTrace();
							 }catch (Exception e){
									e.printStackTrace();
							 }
		                	 
		                	 
		                	
     	 loadStarted = true;
		                }else {


		                  
		                }

		            } else {

		              
		            }

		        } else {
		        	Toast.makeText(getApplicationContext(), "Cancelled",
		        	          Toast.LENGTH_SHORT).show();
		        }

		    } else if (resultCode == RESULT_CANCELED) {

		          Toast.makeText(getApplicationContext(), "Cancelled",
		                  Toast.LENGTH_SHORT).show();
		    }
		    
		}else if(requestCode == 22){
			
	    	// Camera result: a successful capture must come with a non-null intent, since hasExtra
	    	// is called on it directly.
	    	if (resultCode == RESULT_OK) {
	    	    if (data.hasExtra("data")) {
	    	         
	    	        // The thumbnail in the "data" extra is kept in bitmap; the picture saved with
	    	        // the item is read from a file path, not from this extra.
	    	        bitmap = (Bitmap)data.getExtras().get("data");
	    	        String impath = "";
	    	        String[] projection = { MediaStore.Images.Media.DATA,MediaStore.Images.Media.DATE_ADDED,MediaStore.Images.ImageColumns.ORIENTATION };
	    	        // Rows are sorted by date_added ascending, so after the loop impath holds the
	    	        // path of the newest image in external storage.
	    	        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, MediaStore.Images.Media.DATE_ADDED, null, "date_added ASC");
	    	        // walk to the last row, i.e. the most recently added image
	    	        if(cursor != null && cursor.moveToFirst()) {
	    	            do { 
	    	                Uri uri = Uri.parse(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
	    	                impath =uri.toString();
	    	            } while(cursor.moveToNext());
	    	        }
	    	        // with no picture in the store, impath stays "" and nothing is loaded
	    	        if(cursor != null) cursor.close();
	    	        
	    	        Log.e("path of the image from camera ====> ", impath);
                    File imgFile = new File(impath);
		                 // Same load as the gallery branch, except loadStarted is set before
		                 // imgbyte is decoded.
		                 if(imgFile.exists()){
		                	 try {
								loadTask =  new Loadlocalimage_d(picture, bitmapToByteArray(loadbit(this,impath)),0).execute();
							} catch (OutOfMemoryError e) {
								e.printStackTrace();
							}
							catch (Exception e){
								e.printStackTrace();
							}		                	 
		                	 picture.setText("");
		                	 loadStarted = true;
		                	 try{
			                   	imgbyte = bitmapToByteArray(loadbit(this,impath));
			                    }catch (OutOfMemoryError e) {
										e.printStackTrace();
								 }catch (Exception e){
										e.printStackTrace();
								 }
		                	 
		                }

	    	         
	    	    } else {
	    	    }
	    	} else if (resultCode == RESULT_CANCELED) {
	            Toast.makeText(getApplicationContext(), "Cancelled",Toast.LENGTH_SHORT).show();
			    
	      }
	    	
		}
		
	
	}

	/**
	 * The dialog has three choices: "Yes" validates and saves, "cancel" only closes the dialog,
	 * and "No" closes the whole form without saving.
	 */
	private void DialogSimplea() {
		
		    AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		    alt_bld.setMessage(getResources().getString(R.string.save_alt))
		    .setCancelable(false)
		        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		            	String text1 = et1.getText().toString();
		            	// The first spinner must have a non-null selection here, since toString is
		            	// called on it; the prompt row counts as a selection and is caught by the
		            	// check below.
		            	String text = sp1.getSelectedItem().toString();
		            	String text2 = sp2.getSelectedItem().toString();
		        		// An empty name and a category still at its prompt each stop the save with
		        		// a toast; the dialog is already dismissed, so the user edits and presses
		        		// save again.
		        		if(text1.equals("")){
		        			Toast.makeText(register.this, getResources().getString(R.string.noname), Toast.LENGTH_SHORT).show();  
		        			
		        		}else if(text.equals(getResources().getString(R.string.cate))){
		        			Toast.makeText(register.this, getResources().getString(R.string.noclo), Toast.LENGTH_SHORT).show();  
		        			
		        		}else{
		        			try{
		                    
		                    // Locale.US keeps the digits ASCII so the three ':'-separated parts
		                    // split cleanly; for example a time formatted as year:month:day gives
		                    // three strings, month and day keeping their leading zero.
		                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy:MM:dd", Locale.US);
		                     
		                    // 전송 시점
		                    Date currentTime = new Date();

		                    // Current time in milliseconds, passed as a string to insertPerson.
		                    String strCurDate = Long.toString(System.currentTimeMillis()); // to millsec.
		                    
		                     
		    
		                    // 포멧변경 string 으로 만든다.
		                    String mTime = mSimpleDateFormat.format(currentTime);
		                    String year = mTime.split(":")[0]; 
		                    String month = mTime.split(":")[1];
		                    String day = mTime.split(":")[2];
		                    String pic;
		                    // The picture is stored as Base64 text with NO_WRAP, so the encoded
		                    // string holds no line breaks; no picture gives "".
		                    if(imgbyte ==null){
		                   	 pic=""; 
		                    }
		                    else
		                   	pic = Base64.encodeToString(imgbyte, Base64.NO_WRAP);
		                    
		                    // Both branches pass the same values except the colour, which is 0
		                    // when the user never chose one.
		                    if(colorChosen ==0){
		                    	mDb.insertPerson(year, month,day, SpinnerAdapter.sels ,pic, et1.getText().toString(), date_selected,price.getText().toString(), sp1.getSelectedItem().toString(), 0,memo.getText().toString(),patternpa, strCurDate,"1");
		                    }else{
		                    	// Reading a ColorDrawable is valid only after setBackgroundColor
		                    	// in the colour dialog, which is also the only place that sets colorChosen. With
		                    	// no colour chosen, 0 is stored instead.
		                    	int colorId =  ((ColorDrawable) btc.getBackground()).getColor();
		                    	mDb.insertPerson(year, month, day, SpinnerAdapter.sels ,pic, et1.getText().toString(), date_selected,price.getText().toString(), sp1.getSelectedItem().toString(), colorId,memo.getText().toString(),patternpa,strCurDate,"1");		                    	
		                    }
		                 		                    
		                }catch (SQLiteConstraintException e) { }
		        		// After the save attempt, including one that threw a constraint error, a
		        		// fresh register with an empty "type" replaces this one, so the next item
		        		// starts from a blank form.
		        		setResult(0); 
		        		Intent intent = new Intent(register.this, register.class);
		        		intent.putExtra("type","");
						startActivityForResult(intent, 0);
	        			finish();
	        			Toast.makeText(getApplicationContext(), getResources().getString(R.string.savedone), Toast.LENGTH_LONG).show();

		        		}
	        			
		            	
		                
		            }
		        })
		        .setNeutralButton("cancel", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		                 // Closes only the dialog; the form keeps everything entered.
		                 dialog.cancel();
		            }
		        })
		        .setNegativeButton("No", new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int id) {
		                finish();
		            }
		        });
		    AlertDialog alert = alt_bld.create();   
		    
		    alert.show();
		}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		boolean result;
	    
	    if (keyCode == KeyEvent.KEYCODE_MENU) 
	    { 
	    	 // Looked up on every MENU press, but used only on the first; after inflation the stub
	    	 // is gone from the layout.
	    	 ViewStub vvv = (ViewStub)findViewById(R.id.menutab);
				 
		     if(menuInflated==0){
			     
		    	 Log.v("a","b");
				 // The inflated menu is brought to the front so it draws over the form, and slides
				 // in from the left.
				 menuView = vvv.inflate();
				 menuView.bringToFront();
				 menuView.setAnimation(inFromLeftAnimation());
				 cal = (Button)menuView.findViewById(R.id.button1);			
				 unmenu = (Button)menuView.findViewById(R.id.button9);
				 bta = (Button)menuView.findViewById(R.id.button2);
				 upp = (Button)menuView.findViewById(R.id.upp);
				 und = (Button)menuView.findViewById(R.id.und);
				 out = (Button)menuView.findViewById(R.id.out);
				 sho = (Button)menuView.findViewById(R.id.sho);
				 acc = (Button)menuView.findViewById(R.id.acc);
				 reg = (Button)menuView.findViewById(R.id.reg);
				 hel = (Button)menuView.findViewById(R.id.hel);
				 hel.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							   Intent inte = new Intent(register.this,help2.class);
							   inte.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					         startActivity(inte);
							
						}
					   		}); 
				 unmenu.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							
							// Hiding the menu keeps it inflated, so the next MENU press just makes
							// it visible again.
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);
						}
				 
					 });
				 
				 cal.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);
							 // The menu is hidden before finish so it does not stay drawn while
							 // the screen closes.
							 finish();
						}
				 
					 });
				 
				 bta.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);
							// When no closet screen is open, one is started with the page key and
							// this form closes. Otherwise the page is set on closet's static field
							// and returned as the result code; bta and upp both use page 1, and
							// und, out, sho and acc use 2, 3, 4 and 5.
							if(!closet.active){
								Intent intent = new Intent(register.this,closet.class);
								intent.putExtra("key","1");
								startActivity(intent);
								finish();
							}
							else{
								closet.page="1";
								setResult(1); 
								finish();
							}
						}
				 
					 });
				 upp.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);
							
							if(!closet.active){
								Intent intent = new Intent(register.this,closet.class);
								intent.putExtra("key","1");
								startActivity(intent);
								finish();
							}
							else{
								closet.page="1";
								setResult(1); 
								finish();
							}
								
							
						}
				 
					 });
				 und.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);
							if(!closet.active){
								Intent intent = new Intent(register.this,closet.class);
								intent.putExtra("key","2");
								startActivity(intent);
								finish();
							}
							else{
								closet.page="2";
								setResult(2); 
								finish();
							}
							
						}
				 
					 });
				 out.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);
							if(!closet.active){
								Intent intent = new Intent(register.this,closet.class);
								intent.putExtra("key","3");
								startActivity(intent);
								finish();
							}
							else{
								closet.page="3";
								setResult(3); 
								finish();
							}
								
						}
				 
					 });
				 
				 sho.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);
							if(!closet.active){
								Intent intent = new Intent(register.this,closet.class);
								intent.putExtra("key","4");
								startActivity(intent);
								finish();
							}
							else{
								closet.page="4";
								setResult(4); 
								finish();
							}
							
							
						}
				 
					 });
				 acc.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);
							if(!closet.active){
								Intent intent = new Intent(register.this,closet.class);
								intent.putExtra("key","5");
								startActivity(intent);
								finish();
							}
							else{
								closet.page="5";
								setResult(5); 
								finish();
							}
							
							
							
						}
				 
					 });
				 
				 reg.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {

							
							menuView.setAnimation(outToLeftAnimation());
							// The register entry only hides the menu, since this form is already
							// open.
							menuView.setVisibility(View.GONE);

		
							
							
							
						}
				 
					 });
				 
				 menuInflated = 1;
		     }else{          
		        	// Every later MENU press re-shows the existing menu with the slide-in
		        	// animation.
		        	menuView.setVisibility(View.VISIBLE);
		        	menuView.setAnimation(inFromLeftAnimation());

		        	
		    }
		     
		     result = true;
	    	    } 
	    	    else 
	    	    { 
	    	        // Keys other than MENU keep the default handling, so BACK still closes the
	    	        // screen.
	    	        result = super.onKeyDown(keyCode, event); 
	    }  
	    
	    return result;   
	} 
	
	public byte[] bitmapToByteArray( Bitmap $bitmap )
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream() ;
		// PNG is lossless, so the quality argument 0 does not reduce quality; a null bitmap throws
		// here, which the callers catch.
		$bitmap.compress( Bitmap.CompressFormat.PNG, 0, stream) ;
		byte[] byteArray = stream.toByteArray() ;
		return byteArray ;
	}
	
	private Animation outToLeftAnimation() {
        // Slides the view left by one full parent width over 500 ms, speeding up as it goes.
        Animation outtoLeft = new TranslateAnimation(
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, -1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f);
        outtoLeft.setDuration(500);
        outtoLeft.setInterpolator(new AccelerateInterpolator());
        return outtoLeft;
}

	private Animation inFromLeftAnimation() {
        // Mirror of outToLeftAnimation: starts one parent width to the left and slides to its own
        // place.
        Animation inFromLeft = new TranslateAnimation(
        		Animation.RELATIVE_TO_PARENT, -1.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f,
                        Animation.RELATIVE_TO_PARENT, 0.0f
                        );
        inFromLeft.setDuration(500);
        inFromLeft.setInterpolator(new AccelerateInterpolator());
        return inFromLeft;
}
	 private String getPreferences() {
	        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
	        // Returns "no" when the key was never written, which is what makes the intro dialog
	        // appear on the first visit.
	        return pref.getString("add", "no");
	    }

	    private void savePreferences() {
	        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
	        SharedPreferences.Editor editor = pref.edit();
	        // commit writes synchronously, so the flag is stored before the intro dialog starts.
	        editor.putString("add", "yes");
	        editor.commit();
	    }

	    
	    
	   /**
	    * Decodes the image file at st with a sample size chosen from how many times larger than
	    * the display it is, so large photos are not decoded at full size. Throws when the context
	    * gives no window manager; a file that cannot be decoded gives null.
	    */
	   public static Bitmap loadbit(Context con, String st) throws Exception, OutOfMemoryError{
		    Display dp = ((WindowManager)con.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			int width = dp.getWidth();
			int height = dp.getHeight();
		  
		    BitmapFactory.Options options = new BitmapFactory.Options();
		    // RGB_565 uses 2 bytes per pixel instead of 4, halving the memory of the decoded
		    // bitmap at the cost of alpha and colour depth.
		    options.inPreferredConfig = Bitmap.Config.RGB_565;
		    // The first decode only fills outWidth and outHeight and allocates no pixels. The real
		    // decode, further down, uses the sample size chosen below.
		    options.inJustDecodeBounds = true;
		    BitmapFactory.decodeFile(st, options);
		    
			// Integer division happens before the float conversion, so ratios are whole numbers.
			// Example: a 3264x2448 image on a 720x1280 display gives 3264/720 = 4 and 2448/1280 =
			// 1, so maxRatio is 4.
			float ratioWidth = options.outWidth / width;
			float ratioHeight = options.outHeight / height;
			
			float maxRatio;
			if( ratioWidth > ratioHeight )
			{
				maxRatio = ratioWidth;
			}
			else
			{
				maxRatio = ratioHeight;
			}
			
			// The largest listed step not above the ratio is chosen: 4 gives sample size 4, 5 also
			// gives 4, and 7 gives 6. A ratio of 0, for an image smaller than the screen or bounds
			// that failed to decode, matches no branch and leaves the default, so the image
			// decodes at full size.
			if ( maxRatio >= 8.0f )
			{
				options.inSampleSize = 8;
			}
			else if( maxRatio >= 6.0f )
			{
				options.inSampleSize = 6;
			}
			else if( maxRatio >= 4.0f )
			{
				options.inSampleSize = 4;
			}
			else if( maxRatio >= 2.0f )
			{
				options.inSampleSize = 2;
			}
			else if( maxRatio >= 1.0f )
			{
				options.inSampleSize = 1;
			}
			
			// inJustDecodeBounds must be cleared here, or the second decode would again return no
			// bitmap.
			options.inJustDecodeBounds = false;
		    return BitmapFactory.decodeFile(st, options);
		    
	   }
}
