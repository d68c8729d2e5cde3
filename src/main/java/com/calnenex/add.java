/*
 * Shows a database-backed list of items for one date, lets the user tick items, and saves the
 * ticked set back for that date. onCreate reads the saved list for the "date" extra, splits it
 * into selectedStrings, and fills mPeople through getsearchclo using one of five resource strings
 * chosen by the "key" extra. Each row's checkbox adds or removes an entry string in
 * selectedStrings. The five filter buttons refill the same list, and the save button concatenates
 * the entries and updates, deletes or inserts the date's record through mDb. finish cancels the
 * latest image loader.
 */
package com.calnenex;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class add extends BaseActivity{
    
    /**
     * Created in onCreate and used for every read and write, including the per-row lookups in
     * getView, so each row bind runs several queries.
     */
    private DBAdapter mDb;
    /**
     * Backing list shared with mAdapter; the filters clear and refill it in place and then call
     * notifyDataSetChanged, so the adapter never needs replacing.
     */
    private ArrayList<Person> mPeople;
    private ArrayAdapter<Person> mAdapter;
    /**
     * Value of the "date" extra; it is the key for getlist, check2, getidbydate and insertall, and
     * the delete path also uses its first 8 characters.
     */
    String datell;
    /**
     * Set to "1" to "5" to match the filter button last applied; it stays null if the "key" extra
     * is none of these.
     */
    String page;
    ArrayList<String> test;
    Button upperButton;
    Button underButton;
    Button outerButton;
    Button shoesButton;
    Button accessoryButton;
    Button button6;
    Button closeButton;
    Button saveButton;

    /**
     * Static, so it reflects whichever instance last ran onStart or finish: true from onStart
     * until finish.
     */
    static boolean active = false;
    ArrayList<String> ad;
    List<String> kkk;
    List<String> lk;
    @Override
    public void onStart() {
      super.onStart();
      active = true;
    }

    @Override
    public void finish() {
    	// imageTask is set only after a row has started decoding a picture, and loadStarted records that,
    	// so cancel is never called while imageTask is still null. Only the most recently started
    	// loader is cancelled.
    	if(loadStarted){
    	imageTask.cancel(true);}
    	super.finish();
      active = false;
    }
    String[] mStringArray;
    // Entries have the form "name:pic :category:date@ "
    ArrayList<String> selectedStrings = new ArrayList<String>();	    
	private int nub = 0;
	/**
	 * Set in getView once a loader has started and never reset, so it only guards against
	 * imageTask being null.
	 */
	boolean loadStarted = false;
	int trial =0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The "key" and "date" extras must be present, since get(...).toString() throws
        // NullPointerException on a missing one.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.add);
        Intent intent = getIntent();
        String KEY = intent.getExtras().get("key").toString();
        test = intent.getStringArrayListExtra("list");
        datell = intent.getExtras().get("date").toString();
	   ad = new ArrayList<String>();
	   lk = new ArrayList<String>();

	   mDb = new DBAdapter(this);
		ListView list = (ListView) findViewById(R.id.list);
		// Splitting on "@ " removes the separators and each piece gets "@ " appended again, so the
		// stored entries equal the strings the rows build; for example "a:p :c:d@ b:q :c:e@ "
		// gives "a:p :c:d@ " and "b:q :c:e@ ". Empty pieces are skipped.
		List<String> itemsa = Arrays.asList(mDb.getlist(datell).split("@ "));

		for (String itemsss : itemsa) {
			if(!itemsss.equals("")){
			selectedStrings.add(itemsss +"@ ");
			
		}}
		// Starts with the results for an empty filter string, which is also what stays shown if
		// "key" is not "1" to "5".
		mPeople = mDb.getsearchclo("");

		mAdapter = new MenuAdapter(this, android.R.layout.simple_list_item_1, mPeople);
		list.setAdapter(mAdapter);

		upperButton = (Button)findViewById(R.id.button1);
		underButton = (Button)findViewById(R.id.button2);
		outerButton = (Button)findViewById(R.id.button3);
		shoesButton = (Button)findViewById(R.id.button4);
		accessoryButton = (Button)findViewById(R.id.button5);

		closeButton = (Button)findViewById(R.id.button7);
		saveButton = (Button)findViewById(R.id.button8);


				// The "key" extra picks the starting filter and highlights its button; in each
				// branch the list ends holding only the results for that filter string, because it
				// is cleared before the filtered results are added.
				if (KEY.equals("1")){
					page = "1";

					upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp_c));
					mPeople.addAll(mDb.getsearchclo(""));
					mAdapter.notifyDataSetChanged();
					list.setAdapter(mAdapter);
					mPeople.clear();
					mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a1))));
					mAdapter.notifyDataSetChanged();
					
				}else if(KEY.equals("2")){
					page = "2";

					underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und_c));
					
					mPeople.addAll(mDb.getsearchclo(""));
					mAdapter.notifyDataSetChanged();
					list.setAdapter(mAdapter);
					mPeople.clear();
					mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a2))));
					mAdapter.notifyDataSetChanged();
					
				}else if(KEY.equals("3")){
					page = "3";

					outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out_c));
					mPeople.addAll(mDb.getsearchclo(""));
					mAdapter.notifyDataSetChanged();
					list.setAdapter(mAdapter);
					mPeople.clear();
					mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a3))));
					mAdapter.notifyDataSetChanged();
					
				}else if(KEY.equals("4")){
					page = "4";

					shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho_c));
					mPeople.addAll(mDb.getsearchclo(""));
					mAdapter.notifyDataSetChanged();
					list.setAdapter(mAdapter);
					mPeople.clear();
					mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a4))));
					mAdapter.notifyDataSetChanged();
					
				}else if(KEY.equals("5")){
					page = "5";

					accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc_c));
					mPeople.addAll(mDb.getsearchclo(""));
					mAdapter.notifyDataSetChanged();
					list.setAdapter(mAdapter);
					mPeople.clear();
					mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a5))));
					mAdapter.notifyDataSetChanged();
					
				}
			list.setTextFilterEnabled(true);


		
		for (String lkj : ad) {
    		Log.v("c", lkj);
    		lkj.split(":")[0].trim();
    		}
    	


            // Each of the five filter buttons follows the same steps: record page, give its own
            // button the highlighted drawable, reset the other four, then replace the list with
            // the results for its resource string. Ticks are stored as entry strings and not as
            // positions, so they survive a change of filter.
            upperButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				page = "1";

    				upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp_c));
    				underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
    				outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
    				shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
    				accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
					mPeople.clear();
                mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a1))));
                mAdapter.notifyDataSetChanged();
					}
			});
			
            underButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				page = "2";

    				upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
    				underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und_c));
    				outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
    				shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
    				accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
					mPeople.clear();
                mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a2))));
                mAdapter.notifyDataSetChanged();
    				}
    			
    			
            });

            outerButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				page = "3";

    				upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
    				underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
    				outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out_c));
    				shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
    				accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
					mPeople.clear();
                mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a3))));
                mAdapter.notifyDataSetChanged();
    				}
    			
    			
            });

      shoesButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				page = "4";

    				upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
    				underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
    				outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
    				shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho_c));
    				accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
					mPeople.clear();
                mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a4))));
                mAdapter.notifyDataSetChanged();
    				}
    			
    			
            });

			accessoryButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				page = "5";

    				upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
    				underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
    				outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
    				shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
    				accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc_c));
					mPeople.clear();
                mPeople.addAll((mDb.getsearchclo(getResources().getString(R.string.a5))));
                mAdapter.notifyDataSetChanged();
    				}
			
			});

            // Closes without writing; ticks changed since the screen opened are dropped.
            closeButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {

    				finish();

    				}
    			
    			
            });

      saveButton.setOnClickListener(new View.OnClickListener() {
    			public void onClick(View v) {
    				// "nonea" is a marker: after the loop listst still equals it only when
    				// selectedStrings is empty, and replace strips it before storing. For example,
    				// one entry "a:p :c:d@ " gives "noneaa:p :c:d@ ", which is stored as "a:p
    				// :c:d@ ".
    				String listst = "nonea";
    				 for (String lia : selectedStrings) {
       	          	listst= listst + lia;
       	          	
       	          	
       	          	}
    				 
    				 // When check2 reports "exist" for the date, an empty selection deletes the
    				 // record whose id comes from the first 8 characters of datell and then stores
    				 // an empty list; otherwise the stored list is replaced.
    				 if (mDb.check2(datell).equals("exist") ){
    					 if(listst.equals("nonea")){
                         	
                         	// datell must be at least 8 characters long, or substring throws
                         	// StringIndexOutOfBoundsException.
                         	int gotid = mDb.getidbydate(datell.substring(0, 8));
                     		
                     		mDb.deletecal(gotid);
                             mDb.updatelist(mDb.getidbydate(datell),  "");

                         
                         }else{
                         	mDb.updatelist(mDb.getidbydate(datell),  listst.replace("nonea", ""));

                         	}
    				 }else{
    					 // With no record for the date, a record is inserted only if something is
    					 // ticked; an empty selection writes nothing.
    					 if(!listst.equals("nonea")){
    					 mDb.insertall("", datell, "", listst.replace("nonea", ""));
    				 }
    					 Log.v("?", "");
    				 }
    				finish();
    			      // The toast uses the application context, so it still shows after finish has
    			      // closed this screen.
    			      Toast.makeText(getApplicationContext(), (getResources().getString(R.string.codisaved)), Toast.LENGTH_LONG).show();

    				}
    			
    			
            });


    }

    /**
     * Holds only the loader started most recently; each row that decodes a picture replaces it, so
     * finish cannot reach earlier loaders.
     */
    AsyncTask<Object, Void, Bitmap> imageTask;

    /**
     * items is the same list object as mPeople, so the refills done by the filter buttons are what
     * getView reads by position.
     */
    private class MenuAdapter extends ArrayAdapter {

            private List<Person> items;

            int count = 0;



            public MenuAdapter(Context context, int textViewResourceId,

                            List<Person> mPeople) {

                    super(context, textViewResourceId, mPeople);

                    items = mPeople;

            }




            /**
             * Reuses the recycled row when there is one and inflates addlist only when v is null.
             * Name, picture and category are looked up by the row's date, and the checkbox state
             * is set on every bind because a recycled row keeps the check state of the row it last
             * showed.
             */
            public View getView(final int position, View v, ViewGroup parent) {

            	
                    if (v == null) {

                            LayoutInflater vi = (LayoutInflater) getSystemService(

                                            Context.LAYOUT_INFLATER_SERVICE);

                            v = vi.inflate(R.layout.addlist, null);

                    }

                    final Person map = items.get(position);

                    TextView textView01 = (TextView) v.findViewById(R.id.a);

                    ImageView im = (ImageView) v.findViewById(R.id.imageView1);

                    Button button = (Button) v.findViewById(R.id.button1);

                    String b = mDb.getnamebydate(map.getdate());
			        String c = mDb.getpicbydate(map.getdate());

			        String d = mDb.getclobydate(map.getdate());

			        CheckBox cb = (CheckBox) v.findViewById(R.id.cb);
			        // The string built here must be built the same way in the checkbox listener
			        // and in the stored list, or contains and remove will not match an entry.
			        if(selectedStrings.contains(mDb.getnamebydate(map.getdate())+":"+ mDb.getpicbydate(map.getdate())+" :"+
				         mDb.getclobydate(map.getdate())+":"+map.getdate() +"@ "	)){
	          			
	          			cb.setChecked(true);
			        }else{
			        	cb.setChecked(false);
			        }

                    textView01.setTypeface(mTypeface);

                    // Without a stored picture, the row gets a placeholder chosen by comparing the
                    // category with the five resource strings; if it matches none, the background
                    // is left as it was.
                    if(c.equals("")){

                        if (d.equals(getResources().getString(R.string.a1))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_upp));

                        }else if (d.equals(getResources().getString(R.string.a2))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_und));

                        }else if (d.equals(getResources().getString(R.string.a3))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_out));

                        }else if (d.equals(getResources().getString(R.string.a4))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_sho));

                        }else if (d.equals(getResources().getString(R.string.a5))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_acc));

                        }

                    }else if (!c.equals("")){

                        Log.v("w?", "w?");


                    // c must be valid Base64, or Base64.decode throws IllegalArgumentException.
                    // loadStarted is set so that finish cancels the loader.
                    imageTask = new Loadlocalimage_e(im, Base64.decode(c, Base64.DEFAULT)).execute();

                    loadStarted = true;


            }else if (c.equals("")){

                        if (d.equals(getResources().getString(R.string.a1))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_upp));

                        }else if (d.equals(getResources().getString(R.string.a2))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_und));

                        }else if (d.equals(getResources().getString(R.string.a3))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_out));

                        }else if (d.equals(getResources().getString(R.string.a4))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_sho));

                        }else if (d.equals(getResources().getString(R.string.a5))){

                            im.setBackgroundDrawable(getResources().getDrawable(R.drawable.defaul_acc));

                        }
                        

                    }


		        textView01.setText(b);
                    // A new listener replaces the old one on every bind. At click time it rebuilds
                    // the entry string from the database and adds it if absent or removes it if
                    // present, so the tick toggles membership in selectedStrings.
                    cb.setOnClickListener(new View.OnClickListener() {
	        			 public void onClick(View v) {
	        				 if(!selectedStrings.contains(mDb.getnamebydate(map.getdate())+":"+ mDb.getpicbydate(map.getdate())+" :"+
	        				         mDb.getclobydate(map.getdate())+":"+map.getdate() +"@ "	)){
	        					 System.out.println("Life is good");
	        							 selectedStrings.add(mDb.getnamebydate(map.getdate())+":"+ mDb.getpicbydate(map.getdate())+" :"+
	        				         mDb.getclobydate(map.getdate())+":"+map.getdate() +"@ ");
	        							 Log.v("","check"+ selectedStrings);
	        							 StringBuilder csvList = new StringBuilder();
	        							 for(String s : selectedStrings)
	        							 {
	        							     csvList.append(s);
	        							     csvList.append(",");
	        							 }
	        					 
	        				 }else{

	        								 // remove(Object) deletes only the first equal entry;
	        								 // adding checks contains first, so one copy is
	        								 // expected.
	        								 selectedStrings.remove(mDb.getnamebydate(map.getdate())+":"+ mDb.getpicbydate(map.getdate())+" :"+
		          				              mDb.getclobydate(map.getdate())+":"+map.getdate() +"@ ");
	        							 StringBuilder csvList = new StringBuilder();
	        							 for(String s : selectedStrings)
	        							 {
	        							     csvList.append(s);
	        							     csvList.append(",");
	        							 }
		        						 }
		        			                }
			
			                    });

                 
                    // Creates the typeface from the asset on every bind and replaces the typeface
                    // set earlier in this method.
                    textView01.setTypeface(Typeface.createFromAsset(getAssets(),

                                    "162.ttf.mp3"));
                    textView01.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

					
                    return v;
                    

            }

    }




}
