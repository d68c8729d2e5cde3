/*
 * Shows a list of clothing records filtered by one of five categories. It lets the user switch
 * category, add or edit items, and swipe items away. onCreate reads the "key" extra to pick the
 * starting category, loads matching records from DBAdapter into mPeople and binds them through
 * MenuAdapter, which looks up each row's name, picture and category and starts an asynchronous
 * image load. The static page string holds the current category as "1" to "5"; the add button, the
 * swipe-dismiss callback and onActivityResult read it to decide what to reload. The menu key or
 * menu button inflates a slide-in side menu once and afterwards only re-shows it; its category
 * items restart this activity with a new key and finish the current one.
 */
package com.calnenex;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every category switch follows the same steps. Each of the five tab buttons gets its plain
 * drawable except the chosen one, which gets the matching "_c" drawable. Then page is set, mPeople
 * is cleared and refilled from getsearchclo with that category's string, and notifyDataSetChanged
 * makes the list redraw.
 */
public class closet extends BaseActivity
{
	/**
	 * The five category tabs, the menu opener and the add button; they are assigned by id in
	 * onCreate after setContentView and are null before that.
	 */
	Button upperButton,underButton,outerButton,shoesButton,accessoryButton,menuButton,addButton;
	ArrayList<String> selectedStrings = new ArrayList<String>();
	/**
	 * Backing list of the adapter. MenuAdapter keeps this same list object, so each clear and
	 * addAll here changes what the ListView shows once notifyDataSetChanged is called.
	 */
	private ArrayList<Person> mPeople;
	/**
	 * Created once in onCreate and also used by the adapter for per-row lookups keyed by each
	 * Person's date.
	 */
	private DBAdapter mDb;
	private ArrayAdapter<Person> mAdapter;
	/**
	 * Side menu root, null until the first menu press inflates the ViewStub.
	 */
	View menuView;
	Button exitMenuButton,topMenuButton,closeMenuButton,upperMenuButton,underMenuButton,outerMenuButton,helpMenuButton,
	shoesMenuButton,accessoryMenuButton,registerMenuButton;
	/**
	 * Static, so one flag is shared by all instances: true from onStart until finish has run.
	 */
	static boolean active = false;
	/**
	 * Current category as "1" to "5". Being static, it keeps its last value across instances, and
	 * a start key outside that set leaves it unchanged.
	 */
	static String page;
	/**
	 * Set by getView whenever a row starts an image task; finish relies on it to know imageTask
	 * has been assigned.
	 */
	boolean loadStarted = false;
	/**
	 * Stays 0 until the side menu is inflated, then becomes 1. A ViewStub can be inflated only
	 * once, so later presses reuse menuView.
	 */
	int menuInflated = 0;
	/**
	 * Holds only the latest row's task; each getView that starts a load overwrites it, so earlier
	 * tasks can no longer be reached from here.
	 */
	AsyncTask<Object, Void, Bitmap> imageTask;
	@Override
	public void onStart() {
		super.onStart();
		active = true;
	}
	@Override
	public void finish(){
		
		// loadStarted becomes true once any row has started an image load, so imageTask is non-null here.
		// imageTask holds only the most recently started load, and cancel(true) may interrupt it
		// mid-run.
		if(loadStarted)
			imageTask.cancel(true);
		super.finish();
		active = false;
	}
    /**
     * The starting intent must carry a "key" extra, because getExtras().get("key").toString()
     * needs both the bundle and the value.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.closet);
        // First-visit intro. The "clo" preference defaults to "no", so the Dialog with which="clo"
        // is shown once. savePreferences writes "yes" before the dialog starts, so later creations
        // skip it.
        if(getPreferences().equals("no"))
		{
	  		Intent introa = new Intent(this,Dialog.class);
	  		introa.putExtra("which","clo");
	  		introa.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);  
	  		savePreferences();
	  		startActivity(introa);
	  		
		}   
        Intent intent1 = getIntent();
        String val = intent1.getExtras().get("key").toString();
        ListView list = (ListView) findViewById(R.id.list);   
        mDb = new DBAdapter(this);
        // Starts from an empty search. Each recognized key below replaces the contents, and an
        // unrecognized key leaves this empty-search list on screen.
        mPeople = mDb.getsearchclo("");
        mAdapter = new MenuAdapter(this, android.R.layout.simple_list_item_1, mPeople);    
        list.setAdapter(mAdapter);
		upperButton=(Button)findViewById(R.id.button1);
		underButton=(Button)findViewById(R.id.button2);
		outerButton=(Button)findViewById(R.id.button3);
		shoesButton=(Button)findViewById(R.id.button4);
		accessoryButton=(Button)findViewById(R.id.button5);
		menuButton=(Button)findViewById(R.id.button7);
		addButton=(Button)findViewById(R.id.button8);
		final TextView tv1 = (TextView)findViewById(R.id.textView1);
		// Keys "1" to "5" select the upper, under, outer, shoes and accessory tabs in that order.
		// For the fifth, a key equal to getString(R.string.a5) takes the same branch as "5". Only
		// the chosen tab's drawable is set here; the other four keep what the layout gives them.
		if(val.equals("1"))
		{
				tv1.setText(getResources().getString(R.string.a1));
				page="1";
				upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp_c));
				// The empty-search rows are discarded so that only this category remains.
				mPeople.clear();
				mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a1)));
		        mAdapter.notifyDataSetChanged();     
		}
		else if(val.equals("2"))
		{
				page="2";
				tv1.setText(getResources().getString(R.string.a2));
				underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und_c));
				mPeople.clear();
				mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a2)));
		        mAdapter.notifyDataSetChanged();     
		}
		else if(val.equals("3"))
		{
				tv1.setText(getResources().getString(R.string.a3));
				page="3";
				outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out_c));
				mPeople.clear();
				mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a3)));
		        mAdapter.notifyDataSetChanged(); 
		}
		else if(val.equals("4"))
		{
				page="4";
				tv1.setText(getResources().getString(R.string.a4));
					shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho_c));
					mPeople.clear();
					mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a4)));
			        mAdapter.notifyDataSetChanged(); 
		}
		else if(val.equals("5") || val.equals(getResources().getString(R.string.a5)))
		{
				page="5";
				tv1.setText(getResources().getString(R.string.a5));
				accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc_c));
				mPeople.clear();
				mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a5)));
		        mAdapter.notifyDataSetChanged(); 
		}
		 list.setVisibility(View.VISIBLE);
	     list.setAdapter(mAdapter);	
	     // Typed text filters the list through the ArrayAdapter's filter.
	     list.setTextFilterEnabled(true);
	     
		// Each tab click resets all five backgrounds, so exactly one tab shows its "_c" drawable,
		// then reloads the list for that tab.
		upperButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{	
					upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp_c));
					underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
					shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
					page="1";
					tv1.setText(getResources().getString(R.string.a1));
					mPeople.clear();
					mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a1)));
			        mAdapter.notifyDataSetChanged();     
			}
		});
		underButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
					upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und_c));
					outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
					shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
					page="2";
					tv1.setText(getResources().getString(R.string.a2));
					mPeople.clear();
					mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a2)));
			        mAdapter.notifyDataSetChanged();     
			}
		});
		outerButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
					upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out_c));
					shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
					page="3";
					tv1.setText(getResources().getString(R.string.a3));
					mPeople.clear();
					mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a3)));
			        mAdapter.notifyDataSetChanged();     
			}
		});
		// The title is set first here and in the accessory handler; the order does not matter,
		// because each step only writes views and fields.
		shoesButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
			        tv1.setText(getResources().getString(R.string.a4));
					upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));

						shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho_c));
						accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
					
						page="4";
						mPeople.clear();
						mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a4)));
				        mAdapter.notifyDataSetChanged();     
			}	
		});
		accessoryButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{	tv1.setText(getResources().getString(R.string.a5));
				upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
				underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
				outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
				shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
				accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc_c));	
				page="5";
				mPeople.clear();
				mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a5)));
		        mAdapter.notifyDataSetChanged();   
			}
		});
		// Passes a null event. onKeyDown reads only keyCode on the menu path, so null is accepted
		// there.
		menuButton.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View arg0) {
				onKeyDown(KeyEvent.KEYCODE_MENU,null);
			}
		});
		// Opens register with the current page as "type" under request code 0, which
		// onActivityResult uses to reload the list on return. If page was never set, the extra is
		// null.
		addButton.setOnClickListener(new View.OnClickListener()
		{
			
			public void onClick(View arg0) {
				Intent intent = new Intent(closet.this,register.class);
				intent.putExtra("type",page);
				startActivityForResult(intent,0);
			}
		});
	}
	/**
	 * Request code 0 is shared by the add button, the side menu's register item and a row's edit
	 * click. On return the list is first reloaded for page. If resultCode is 1 to 5, it is then
	 * reloaded for that category with its tab highlighted, so a result of 3 while page is "1" ends
	 * on the a3 list with the outer tab selected. page and the title text are not changed here, so
	 * later add and swipe-dismiss actions still follow the earlier page.
	 */
	@Override
	 protected void onActivityResult(int requestCode, int resultCode,Intent data)
	 {
		super.onActivityResult(requestCode,resultCode,data);
		 switch(requestCode)
		 {
			 case 0:
				 if(page.equals("1"))
				 {
					 mPeople.clear();
					 mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a1)));
				      mAdapter.notifyDataSetChanged();  
					 
					  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp_c));
					  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
					  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));				 
				 }
				 else if(page.equals("2"))
				 {
					 mPeople.clear();
					 mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a2)));
				      mAdapter.notifyDataSetChanged();   
					 
					  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und_c));
					  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
					  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
				 }
				 else if(page.equals("3"))
				{
					 mPeople.clear();
					 mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a3)));
			      mAdapter.notifyDataSetChanged();  
					 
					  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out_c));
					  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
				 }
				 else if(page.equals("4"))
					 {
					 mPeople.clear();
					 mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a4)));
				      mAdapter.notifyDataSetChanged();  
					 
					  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
					  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho_c));
					  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
					 }
				 else if(page.equals("5"))
				 {
					 mPeople.clear();
					 mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a5)));
				      mAdapter.notifyDataSetChanged();  
					 
					  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
					  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc_c));
				 }
				 
				// Other result codes, including RESULT_CANCELED (0) and RESULT_OK (-1), skip this
				// block and keep the page-based reload.
				if(resultCode==1)
				{
					  mPeople.clear();
					  mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a1)));
				      mAdapter.notifyDataSetChanged();  
					 
					  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp_c));
					  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
					  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
				}
				else if(resultCode==2)
				{
					  mPeople.clear();
					  mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a2)));

				      mAdapter.notifyDataSetChanged();   
					 
					  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und_c));
					  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
					  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
				}
				else if(resultCode==3)
				{
					  mPeople.clear();
					  mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a3)));
				      mAdapter.notifyDataSetChanged();  
					 
					  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out_c));
					  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));
				}
				else if(resultCode==4)
				{

						  mPeople.clear();
						  mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a4)));
					      mAdapter.notifyDataSetChanged();  
						 
						  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
						  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
						  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
						  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho_c));
						  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc));

				}
				else if(resultCode==5)
				{
					  mPeople.clear();
					  mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a5)));
				      mAdapter.notifyDataSetChanged();  
					 
					  upperButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.upp));
					  underButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.und));
					  outerButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.out));
					  shoesButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.sho));
					  accessoryButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.acc_c));
				}
				break;
				default:
				 break;
		 }
	 }
	  /**
	   * Only the menu key is consumed, returning true; every other key goes to the superclass. The
	   * first press wires all menu buttons, and later presses only re-show and re-animate the
	   * menu.
	   */
	  @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
	        if (keyCode == KeyEvent.KEYCODE_MENU) {
				// Inflate the side menu on first use
				ViewStub stub = (ViewStub) findViewById(R.id.menutab);
				if(menuInflated == 0 ){
	 				
					Log.v("a","b");
					menuView = stub.inflate();
					menuView.startAnimation(inFromLeftAnimation());
					// bringToFront draws the menu above the list and tabs within their shared
					// parent.
					menuView.bringToFront();
					/* Initiate Views */
					exitMenuButton = (Button)menuView.findViewById(R.id.button1);
					closeMenuButton = (Button)menuView.findViewById(R.id.button9);
					topMenuButton = (Button)menuView.findViewById(R.id.button2);
					upperMenuButton= (Button)menuView.findViewById(R.id.upp);
					underMenuButton = (Button)menuView.findViewById(R.id.und);
					outerMenuButton = (Button)menuView.findViewById(R.id.out);
					shoesMenuButton = (Button)menuView.findViewById(R.id.sho);
					accessoryMenuButton = (Button)menuView.findViewById(R.id.acc);
					registerMenuButton = (Button)menuView.findViewById(R.id.reg);
					helpMenuButton = (Button)menuView.findViewById(R.id.hel);
					helpMenuButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							Intent inte = new Intent(closet.this,help2.class);
				 			inte.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				  			startActivity(inte);
						}
					});
					// Close only hides the menu. It stays inflated, so the next menu press makes
					// it visible again.
					closeMenuButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);
							
							
						}
					});
					
					// Exit hides the menu and finishes the activity, and finish also cancels the
					// latest image task.
					exitMenuButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);
								finish();
						}
					});
					
					// Top and the upper item both relaunch this activity with key "1". Each
					// category item starts a fresh closet and finishes the current one, so the
					// back stack keeps the same depth.
					topMenuButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);		
							Intent intent = new Intent(closet.this, closet.class);
							intent.putExtra("key", "1");			
							startActivity(intent);
							finish();
						}
					});
					upperMenuButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);		
							Intent intent = new Intent(closet.this, closet.class);
							intent.putExtra("key", "1");			
							startActivity(intent);
							finish();
						}
					});
					underMenuButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);		
							Intent intent = new Intent(closet.this, closet.class);
							intent.putExtra("key", "2");			
							startActivity(intent);
							finish();
						}
					});
					outerMenuButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);		
							Intent intent = new Intent(closet.this, closet.class);
							intent.putExtra("key", "3");			
							startActivity(intent);
							finish();
						}
					});
					shoesMenuButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);		
							Intent intent = new Intent(closet.this, closet.class);
							intent.putExtra("key", "4");			
							startActivity(intent);
							finish();
						}
					});
					accessoryMenuButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);		
							Intent intent = new Intent(closet.this, closet.class);
							intent.putExtra("key", "5");			
							startActivity(intent);
							finish();
						}
					});
					// Register from the menu passes an empty type instead of page and keeps this
					// activity open, so onActivityResult reloads the list on return.
					registerMenuButton.setOnClickListener(new View.OnClickListener() {
						public void onClick(View view) {
							menuView.setAnimation(outToLeftAnimation());
							menuView.setVisibility(View.GONE);		
							Intent intent = new Intent(closet.this, register.class);
							intent.putExtra("type", "");			
							startActivityForResult(intent,0);
						}
					});
					
					menuInflated = 1;
				}else{
					// Already there, just make visible
					menuView.setVisibility(View.VISIBLE);
					menuView.startAnimation(inFromLeftAnimation());
				}
	 			
	 			// Indicates we have handled this
	        	return true;
	        }
	        return super.onKeyDown(keyCode, event);
	    }
	  	/**
	  	 * Slides the menu out. The X offset goes from 0 to -1.0 times the parent width over 500
	  	 * ms, for example to -1080 px on a parent 1080 px wide. AccelerateInterpolator makes it
	  	 * start slow and end fast.
	  	 */
	  	private Animation outToLeftAnimation(){
	  		Animation outtoLeft = new TranslateAnimation(
			    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f,
			    Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
			);
			outtoLeft.setDuration(500);
			outtoLeft.setInterpolator(new AccelerateInterpolator());
			return outtoLeft;
	  	}
	 /**
	  * Mirror of outToLeftAnimation: it starts one parent width to the left and ends at the
	  * laid-out position in 500 ms.
	  */
	 private Animation inFromLeftAnimation() {
		 		Animation inFromLeft = new TranslateAnimation(
		    	Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
		    	Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f
		);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}
	  /**
	   * Marks the intro as seen by writing "yes" under "clo" in the private "pref" file. commit
	   * writes synchronously, so getPreferences sees the value on the next onCreate.
	   */
	  private void savePreferences()
	  {
	        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
	        SharedPreferences.Editor editor = pref.edit();
	        String s = "yes";
	        editor.putString("clo", s);
	        editor.commit();
	  }
	  /**
	   * Returns the "clo" flag, or "no" when nothing has been saved, which onCreate treats as a
	   * first visit.
	   */
	  private String getPreferences()
	  {
	        SharedPreferences pref = getSharedPreferences("pref", MODE_PRIVATE);
	        String i = pref.getString("clo", "no");
	        return i;
	  }
	 /**
	  * Row adapter. items is the list passed in (mPeople), and each row reads its fields from mDb
	  * using the Person's date as the lookup key.
	  */
	 private class MenuAdapter extends ArrayAdapter
		{
		    private List<Person> items;
		    public MenuAdapter(Context context, int textViewResourceId, List<Person> objects)
		    {
		        super(context, textViewResourceId, objects);
		        items = objects;
		    }
		    /**
		     * Reuses convertView when one is given and inflates R.layout.item only for new rows,
		     * so each call must reset every field and the image. It also rebinds the swipe
		     * listener and restarts the image load each time a row is shown.
		     */
		    public View getView(int position, View convertView, ViewGroup parent)
		    {
		        View view = convertView;
		        if (view == null)
		        {
		            LayoutInflater vi =(LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		            view = vi.inflate(R.layout.item, null);
		        }
				final Person map = items.get(position);
		        TextView textView01 = (TextView) view.findViewById(R.id.a);
		        ImageView im = (ImageView)view.findViewById(R.id.imageView1);
		        Button bt1= (Button)view.findViewById(R.id.bt1);
		        // Three separate queries by date for every row shown; the rest of the record is
		        // fetched only when the row is clicked.
		        String name = mDb.getnamebydate(map.getdate());
		        String pic = mDb.getpicbydate(map.getdate());
		        String clo = mDb.getclobydate(map.getdate());
	            FrameLayout fl = (FrameLayout)view.findViewById(R.id.fl);
				// The swipe listener is attached to bt1, and canDismiss returns true for every
				// row. onDismiss passes the row's id and "0" to updateshow, then rebuilds mPeople
				// for the current page. If page is outside "1" to "5", mPeople is left empty.
				SwipeDismissTouchListener touchListener =
	        			new SwipeDismissTouchListener(bt1,fl,null,new SwipeDismissTouchListener.DismissCallbacks() {

							public boolean canDismiss(Object token) {
								return true;
							}

							public void onDismiss(View view, Object token) {

								mDb.updateshow(mDb.getidbydate2(map.getdate()), "0");
								mPeople.clear();
								if(page.equals("1"))
									mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a1)));
								else if(page.equals("2"))
									mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a2)));
								else if(page.equals("3"))
									mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a3)));
								else if(page.equals("4"))
									mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a4)));
								else if(page.equals("5"))
									mPeople.addAll(mDb.getsearchclo(getResources().getString(R.string.a5)));
							    mAdapter.notifyDataSetChanged();

							}

							// A click opens edit with the record's fields, each read fresh from
							// mDb by date, plus page. It uses request code 0, so the list reloads
							// on return.
							public void onClick(View v) {
								Intent intent = new Intent(closet.this,edit.class);
								intent.putExtra("id", mDb.getidbydate2(map.getdate()));
				 				intent.putExtra("year",mDb.getyearbydate(map.getdate())); 					
				 				intent.putExtra("month",mDb.getmonthbydate(map.getdate()));
								intent.putExtra("day",mDb.getdaybydate(map.getdate()));
								intent.putExtra("path", mDb.getpicbydate(map.getdate()));
								intent.putExtra("name", mDb.getnamebydate(map.getdate()));
								intent.putExtra("type",mDb.getclobydate(map.getdate()));
								intent.putExtra("term", mDb.gettermbydate(map.getdate()));
								intent.putExtra("color",mDb.getcolorbydate(map.getdate()));
								intent.putExtra("pattern",mDb.getpatternbydate(map.getdate()));
								intent.putExtra("date",mDb.getpaiddaybydate(map.getdate()));
								intent.putExtra("price",mDb.getpricebydate(map.getdate()));
								intent.putExtra("memo",mDb.getmemobydate(map.getdate()));
								intent.putExtra("page",page);
								startActivityForResult(intent,0);
							}
	        				
	        			});
	            

				bt1.setOnTouchListener(touchListener);	
				// A non-empty pic is Base64 text that is decoded to bytes here. Base64.decode
				// throws IllegalArgumentException on malformed input. A recycled row first drops
				// the picture of the item it showed before.
				im.setImageDrawable(null);
				// A stored picture takes precedence over the category default. Its task is kept in
				// imageTask, and loadStarted is set after execute() returns.
				if(!pic.equals("")){
		        	im.setTag(pic);
		        	imageTask = new Loadlocalimage_e(im,Base64.decode(pic, Base64.DEFAULT)).execute();
		        	loadStarted = true;
				} else{
					Log.v("","checkif");
					// With no picture, a default drawable is chosen by category. A clo matching
					// none of the five starts no task and leaves the row without an image.
					if(pic.equals(""))
					{
					// The first category is compared with a fixed literal; the others are compared
					// with string resources a2 to a5. Each branch builds an android.resource URI
					// from the package name and a drawable id, then loads it through
					// Loadlocalimage_c with the application context.
					if(clo.equals("상의")){
			    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_upp);
			    		loadStarted = true;
			    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
			    	}
					else if(clo.equals(getResources().getString(R.string.a2))){
			    		loadStarted = true;
			    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_und);
			    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
			    	}
			    	else if(clo.equals(getResources().getString(R.string.a3))){
			    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_out);
			    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
			    		loadStarted = true;
			    	}
					else if(clo.equals(getResources().getString(R.string.a4))){
			    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_sho);
			    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
			    		loadStarted = true;
				    }
					else if(clo.equals(getResources().getString(R.string.a5))){
			    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_acc);
			    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
			    		loadStarted = true;
					}
					}
					else{
						if(clo.equals("상의")){
				    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_upp);
				    		loadStarted = true;
				    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
				    	}
						else if(clo.equals(getResources().getString(R.string.a2))){
				    		loadStarted = true;
				    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_und);
				    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
				    	}
				    	else if(clo.equals(getResources().getString(R.string.a3))){
				    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_out);
				    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
				    		loadStarted = true;
				    	}
						else if(clo.equals(getResources().getString(R.string.a4))){
				    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_sho);
				    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
				    		loadStarted = true;
					    }
						else if(clo.equals(getResources().getString(R.string.a5))){
				    		Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_acc);
				    		imageTask = new Loadlocalimage_c(getApplicationContext(),im,path).execute();
				    		loadStarted = true;
						}
					}
				}
				
	            textView01.setText(name);
	            // A Typeface is created from the asset on every getView call. The 19 sp size
	            // follows the user's font-scale setting.
	            Typeface myTypeface = Typeface.createFromAsset(getAssets(),"162.ttf.mp3");
	            textView01.setTypeface(myTypeface);
	            textView01.setTextSize(TypedValue.COMPLEX_UNIT_SP,19);
		        return view;
		    }
		}
	 

}
