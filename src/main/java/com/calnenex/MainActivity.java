/*
 * Shows a month grid calendar with a list of stored entries for the selected day, and a sliding
 * side menu that opens other screens. onCreate builds the grid adapter, wires the buttons and
 * starts the loadToday thread. That thread reads today's entries from DBAdapter, creates the list
 * adapter on the main looper and posts calendarUpdater to mark the stored days. Day taps, the
 * today button and results for request code 1 query the database again with the first eight
 * characters of seldate, split the answer on "@" and refill the shared lists ad and add. Many
 * fields are static, so their values outlive one instance and are shared by the class.
 */
package com.calnenex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

public class MainActivity extends BaseActivity {

	/**
	 * Created anew in each onCreate. Each day lookup in this class calls searchdate4 on it with an
	 * eight-character key taken from seldate.
	 */
	static DBAdapter mDb;

	/**
	 * Grid adapter built over month. refreshCalendar asks it to rebuild its days, and
	 * calendarUpdater hands it the marked dates.
	 */
	public CalendarAdapter adapter;

	/**
	 * month is the month on screen, changed in place by setNextMonth and setPreviousMonth and
	 * replaced by the today button. itemmonth starts as a copy of month and moves forward one day
	 * for each stored start date in the updater runnables.
	 */
	public GregorianCalendar month, itemmonth;

	/**
	 * Start dates copied as strings from DBAdapter.startDates, in that list's order with
	 * duplicates kept, and given to the grid adapter through setItems.
	 */
	public ArrayList<String> items;

	List<String> stringList;
	ArrayList<String> selectedStrings = new ArrayList<String>();

	static ListView list;

	/**
	 * Holds the result of readCalendarEvent, which this class only logs.
	 */
	ArrayList<String> event;

	ArrayList<String> path2l;

	GridView gridview;

	/**
	 * Emptied of its child views at the start of each day tap.
	 */
	static LinearLayout rLayout;

	static String selmonth;
	static RelativeLayout previous;
	static View selposi;
	static Button edit;
	/**
	 * yyyy-MM-dd string of the last tapped grid cell, read from CalendarAdapter.dayString at the
	 * tapped position.
	 */
	static String datesel;
	static boolean todaybt = false;
	static long ida;
	static int positiona;
	/**
	 * True from onStart until finish.
	 */
	static boolean active = false;
	// each calendar screen inflates its own side menu
	int menuInflated = 0;
	static int todayLoaded = 0;
	static Date datead;
	/**
	 * Millisecond time of the selected day as a decimal string. Its first eight characters form
	 * the database key, so the last five digits are dropped: 1400000000000 gives 14000000, and
	 * times within the same 100000 ms block share one key.
	 */
	static String seldate;
	static String thisdate;
	/**
	 * Grid cell from the last tap. onActivityResult shows its date_icon child, and falls back to
	 * the adapter's previousView while this is still null.
	 */
	static View va;
	// each calendar screen's own side menu
	View menuView;
	static ViewStub menuStub;
	/**
	 * The selected day formatted with three leading spaces and the calbot pattern, the same text
	 * as datea. It is copied into calendar_extend.datead when that screen is opened.
	 */
	CharSequence datethisa;
	ArrayList<String> desc;
	ArrayList<String> desca;
	ArrayList<String> aa;
	/**
	 * The fourth ":" field, trimmed, of each record placed in ad, filled in the same loops. The
	 * edit button passes it as the "list" extra.
	 */
	ArrayList<String> add;
	// on the main looper from the start, so a tap before loadToday has run can refresh the calendar
	public Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Reassigned for each message sent to the main thread. Each instance overrides handleMessage
	 * and is triggered with post(null).
	 */
	public Handler ahandler;
	ArrayList<Personcal> dd;
	/**
	 * Full "@"-separated records for the selected day. MenuAdapter wraps this list itself, so
	 * clearing and refilling it, then calling notifyDataSetChanged, changes the rows shown.
	 */
	ArrayList<String> ad;
	static Button left;
	ArrayList<String> date;
	static TextView title;
	AdapterView<?> parenta;
	/**
	 * Null until the main-looper message posted by loadToday creates it. Calls to
	 * notifyDataSetChanged before that point would fail.
	 */
	ArrayAdapter<Person> listAdapter;
	static Button datea;
	static Button cal;
	static Button hel;
	static Button bta;
	static Button upp;
	static Button und;
	static Button out;
	static Button sho;
	static Button reg;
	static Button unmenu;
	static Button acc;
	/**
	 * Most recent image decode task started by MenuAdapter.getView. finish cancels it.
	 */
	AsyncTask<Object, Void, Bitmap> imageLoadTask;
	boolean loadStarted = false;

	@Override
	public void onStart() {
		// Going through the menu key path guarantees the stub is inflated and menuView is non-null
		// before it is hidden here; on the first start this inflates the menu, wires every button,
		// then immediately hides it.
		onKeyDown(KeyEvent.KEYCODE_MENU, null);
		menuView.setAnimation(outToLeftAnimation());
		menuView.setVisibility(View.GONE);

		super.onStart();
		active = true;
	}

	@Override
	public void finish() {
		super.finish();

		// loadStarted is set only after an image task has been started, so imageLoadTask is non-null
		// whenever it is cancelled. Only the most recently started task is held.
		if (loadStarted) {
			imageLoadTask.cancel(true);
		}
		active = false;
	}

	/**
	 * The views and adapters are set up before loadToday.start() at the end. loadToday reads edit
	 * and list, and it posts calendarUpdater, which uses adapter and items.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.calendar);
		todaybt = true;
		mDb = new DBAdapter(this);

		Locale.setDefault(Locale.US);
		// The preference "cal" reads as "no" until it has been saved. On the first launch the
		// Dialog screen opens with which=cal and the preference becomes "yes". Later launches open
		// Intro instead.
		if (getPreferences().equals("no")) {

			Intent introa = new Intent(this, Dialog.class);
			introa.putExtra("which", "cal");
			introa.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			savePreferences();
			startActivity(introa);

		} else {

			Intent intro = new Intent(this, Intro.class);

			startActivity(intro);
		}
		add = new ArrayList<String>();
		rLayout = (LinearLayout) findViewById(R.id.text);

		// Both calendars start at the current time. itemmonth is a separate copy, so moving it
		// does not move the shown month.
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		itemmonth = (GregorianCalendar) month.clone();

		items = new ArrayList<String>();

		adapter = new CalendarAdapter(this, month);

		gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(adapter);

		edit = (Button) findViewById(R.id.edit);
		list = (ListView) findViewById(R.id.list1);
		ad = new ArrayList<String>();

		// The plus drawable shows while the selected day has no records. The code switches to
		// main_editbt once a lookup finds entries.
		edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.plus));

		Button today = (Button) findViewById(R.id.today);

		datea = (Button) findViewById(R.id.date);
		left = (Button) findViewById(R.id.menu);
		title = (TextView) findViewById(R.id.title);
		title.setText(android.text.format.DateFormat.format(
				getResources().getString(R.string.caltop), month));

		previous = (RelativeLayout) findViewById(R.id.previous);

		datea.setText(android.text.format.DateFormat.format("   "
				+ getResources().getString(R.string.calbot), month));
		// Keeps the same formatted text as the date button for calendar_extend.
		datethisa = android.text.format.DateFormat
				.format("   " + getResources().getString(R.string.calbot), month);
		previous.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				setPreviousMonth();

				refreshCalendar();
			}
		});
		// Opens the add screen with key "1", the current add list and seldate. Request code 1
		// makes onActivityResult reload the day when that screen returns.
		edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(MainActivity.this, add.class);
				intent.putExtra("key", "1");
				intent.putStringArrayListExtra("list", add);
				intent.putExtra("date", seldate);
				startActivityForResult(intent, 1);

			}
		});
		datea.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The worker thread only builds a main-looper handler and posts to it, so the
				// activity start and the calendar_extend statics happen on the main thread. The
				// statics are set right after the start call within the same message, before the
				// new screen's callbacks can run on that thread.
				Thread t = new Thread(new Runnable() {

					@Override
					public void run() {
						final Intent intent = new Intent(MainActivity.this,
								calendar_extend.class);

						ahandler = new Handler(MainActivity.this.getMainLooper()) {
							@Override
							public void handleMessage(Message msb) {
								MainActivity.this.startActivityForResult(intent, 1);
								// This needs seldate to hold at least 8 characters, which loadToday or a
								// grid tap sets.
								calendar_extend.date = seldate.substring(0, 8);
								calendar_extend.datead = datethisa.toString();
							}
						};
						// a null callback makes the handler run handleMessage on the main thread
						ahandler.post(null);

					}
				});
				t.start();

			}
		});
		// Moves the grid back to the current month and reloads today's records in place. seldate
		// is derived from now, formatted with the calbot pattern and parsed back, so it keeps only
		// what that pattern prints.
		today.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				todaybt = true;
				month = (GregorianCalendar) GregorianCalendar.getInstance();

				adapter.settoday(month);

				long now = System.currentTimeMillis();
				DateFormat f = new SimpleDateFormat(
						"   " + MainActivity.this.getResources().getString(R.string.calbot));
				datea.setText(f.format(now));
				DateFormat df = new SimpleDateFormat(
						"   " + MainActivity.this.getResources().getString(R.string.calbot));
				datethisa = df.format(now);
				add.clear();
				ad.clear();

				String formatted = df.format(now);
				try {
					// Parsing with Locale.ENGLISH matches the US default set in onCreate. Any
					// field the pattern does not print takes the parser's default, such as
					// midnight when no time of day is printed.
					SimpleDateFormat dfx = new SimpleDateFormat(
							"   " + getResources().getString(R.string.calbot), Locale.ENGLISH);
					Date datee = dfx.parse(formatted);
					long milliseconds = datee.getTime();
					Log.v("time", formatted);

					seldate = Long.toString(milliseconds);

					add.clear();
					ad.clear();
					Log.v("sel", seldate.substring(0, 8));

					// searchdate4 answers with null, with "", or with records joined by "@". Only
					// the last case adds rows.
					String dd = mDb.searchdate4(seldate.substring(0, 8));
					if (dd == null) {

					} else if (dd.equals("")) {
						Log.v("", "log once?");
					} else {
						// Each record is split on ":", and index 3 is used, so a kept record needs
						// at least four fields. " : ::" is skipped because split drops trailing
						// empty strings and leaves only two fields.
						List<String> listbb = new ArrayList<String>(Arrays.asList(dd.split("@")));
						for (String a : listbb) {
							if (a.equals(" ")) {
							} else if (a.equals(" : ::")) {
							} else {

								ad.add(a);
								add.add(a.split(":")[3].trim());

							}

						}

					}
					// This needs loadToday's main-looper message to have run already, since
					// listAdapter is created there.
					listAdapter.notifyDataSetChanged();
					refreshCalendar();

				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
		});
		// The menu button goes through onKeyDown just like the hardware menu key, inflating the
		// menu the first time and showing it again later.
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				todaybt = true;
				onKeyDown(KeyEvent.KEYCODE_MENU, null);
			}
		});
		RelativeLayout next = (RelativeLayout) findViewById(R.id.next);
		next.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				todaybt = true;
				setNextMonth();
				refreshCalendar();

			}
		});
		// loadToday is a per-instance Thread, and a Thread can be started only once, so this is
		// its only start.
		loadToday.start();
		gridview.setOnItemClickListener(dayClickListener);

	}

	protected void setNextMonth() {
		// December wraps to January 1 of the next year. For example, December 2014 becomes January
		// 1, 2015. Other months change the MONTH field from the 1st, as the 31st of a month would
		// run over into the month after the next.
		month.set(GregorianCalendar.DAY_OF_MONTH, 1);
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMaximum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) + 1),
					month.getActualMinimum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) + 1);
		}

	}

	protected void setPreviousMonth() {
		// January wraps to December 1 of the previous year. Other months change the MONTH field
		// from the 1st, as March 31 would otherwise become March 3.
		month.set(GregorianCalendar.DAY_OF_MONTH, 1);
		if (month.get(GregorianCalendar.MONTH) == month
				.getActualMinimum(GregorianCalendar.MONTH)) {
			month.set((month.get(GregorianCalendar.YEAR) - 1),
					month.getActualMaximum(GregorianCalendar.MONTH), 1);
		} else {
			month.set(GregorianCalendar.MONTH,
					month.get(GregorianCalendar.MONTH) - 1);
		}

	}

	protected void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();

	}

	/**
	 * Rebuilds the grid days at once, then queues calendarUpdater on the main looper to reload the
	 * marks after the current work, and resets the title from month.
	 */
	public void refreshCalendar() {
		TextView title = (TextView) findViewById(R.id.title);

		adapter.refreshDays();
		adapter.notifyDataSetChanged();
		handler.post(calendarUpdater);

		title.setText(android.text.format.DateFormat.format(
				getResources().getString(R.string.caltop), month));
	}

	/**
	 * Collects the same start dates as calendarUpdater but ends with refreshDays instead of
	 * setItems and notifyDataSetChanged.
	 */
	public Runnable calendarUpdater2 = new Runnable() {

		@Override
		public void run() {
			items.clear();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			event = DBAdapter.readCalendarEvent(MainActivity.this);
			Log.d("====Event====", event.toString());
			Log.d("====Date ARRAY====", DBAdapter.startDates.toString());

			for (int i = 0; i < DBAdapter.startDates.size(); i++) {
				df.format(itemmonth.getTime());
				itemmonth.add(GregorianCalendar.DATE, 1);
				items.add(DBAdapter.startDates.get(i).toString());

			}

			adapter.refreshDays();

		}
	};
	/**
	 * Runs on the main looper through handler. It calls readCalendarEvent, then copies
	 * DBAdapter.startDates into items and hands them to the grid.
	 */
	public Runnable calendarUpdater = new Runnable() {

		@Override
		public void run() {
			items.clear();
			DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			event = DBAdapter.readCalendarEvent(MainActivity.this);
			Log.d("====Event====", event.toString());
			Log.d("====Date ARRAY====", DBAdapter.startDates.toString());

			// The loop runs once per stored start date, so itemmonth moves forward one day per
			// entry each time this runs.
			for (int i = 0; i < DBAdapter.startDates.size(); i++) {
				df.format(itemmonth.getTime());
				itemmonth.add(GregorianCalendar.DATE, 1);
				items.add(DBAdapter.startDates.get(i).toString());

			}

			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Only the menu key is handled here, and other keys go to the superclass. onStart and the left
	 * button call this with a null event.
	 */
	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		if (keycode == KeyEvent.KEYCODE_MENU) {
			menuStub = (ViewStub) findViewById(R.id.menutab);
			// ta.run() runs the Runnable on the calling thread and starts no new thread, so the
			// menu views are created and changed on the UI thread.
			Thread ta = new Thread(new Runnable() {

				@Override
				public void run() {
					// the side menu is inflated once, later it is only shown again
					if (menuInflated == 0) {
						Log.v("a", "b");
						// A ViewStub can be inflated only once, so the menuInflated flag guards
						// this call. Later calls only change visibility.
						menuView = menuStub.inflate();
						menuView.bringToFront();
						menuView.startAnimation(inFromLeftAnimation());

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

						unmenu.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);
							}
						});

						cal.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);

								refreshCalendar();

							}
						});
						bta.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);

								// When closet reports itself active, this screen finishes instead
								// of starting another closet. Otherwise closet opens with key "1",
								// the same key that upp sends.
								if (!closet.active) {
									final Intent intent = new Intent(MainActivity.this,
											closet.class);
									intent.putExtra("key", "1");
									startActivity(intent);
								} else {
									finish();
								}

							}
						});

						upp.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);
								if (!closet.active) {
									final Intent intent = new Intent(MainActivity.this,
											closet.class);
									intent.putExtra("key", "1");

									startActivity(intent);
								} else {
									finish();
								}

							}
						});
						und.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);
								if (!closet.active) {
									final Intent intent = new Intent(MainActivity.this,
											closet.class);
									// und, out, sho and acc open closet with keys "2" to "5" in
									// that order, with the same check on closet.active.
									intent.putExtra("key", "2");

									startActivity(intent);
								} else {
									finish();
								}

							}
						});
						out.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);
								if (!closet.active) {
									final Intent intent = new Intent(MainActivity.this,
											closet.class);
									intent.putExtra("key", "3");

									startActivity(intent);
								} else {
									finish();
								}

							}
						});
						sho.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);
								if (!closet.active) {
									final Intent intent = new Intent(MainActivity.this,
											closet.class);
									intent.putExtra("key", "4");

									startActivity(intent);
								} else {
									finish();
								}

							}
						});
						acc.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);
								if (!closet.active) {
									final Intent intent = new Intent(MainActivity.this,
											closet.class);
									intent.putExtra("key", "5");

									startActivity(intent);
								} else {
									finish();
								}

							}
						});
						hel.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Unlike the other menu buttons, help does not hide the menu
								// before opening help2.
								Intent inte = new Intent(MainActivity.this, help2.class);
								inte.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
								startActivity(inte);

							}
						});
						reg.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								menuView.setAnimation(outToLeftAnimation());
								menuView.setVisibility(View.GONE);
								final Intent intent7 = new Intent(MainActivity.this,
										register.class);
								intent7.putExtra("type", "");
								// Request code 0 has no case in onActivityResult, so returning
								// from register reloads nothing.
								startActivityForResult(intent7, 0);
							}
						});
						// Set only after all buttons are wired, so the next menu key press just
						// shows the view again.
						menuInflated = 1;
					}

					else {
						menuView.setVisibility(View.VISIBLE);
						menuView.setAnimation(inFromLeftAnimation());
					}

				}
			});
			ta.run();
			return true;
		}
		return super. onKeyDown(keycode, event);

	}

	/**
	 * Only request code 1 is handled, and resultCode and data are not read, so a cancelled screen
	 * also triggers a reload of the selected day.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		case 1:
			ad.clear();
			add.clear();

			if (va == null) // no day tapped yet: the selected day is today's, marked by the grid
				va = adapter.previousView;
			ImageView iw = (ImageView) va.findViewById(R.id.date_icon);
			iw.setVisibility(View.VISIBLE);
			Button b = (Button) findViewById(R.id.edit);
			// The icon and the edit button are first set as if entries exist, then set back to
			// plus and hidden when the lookup returns null or "".
			b.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_editbt));
			// seldate must already hold a millisecond string of at least 8 digits, and va is the
			// tapped cell, or today's before any tap. Request code 1 is shared by the edit button,
			// the date button and the list row button.
			Log.v("sel", seldate.substring(0, 8));

			String dd = mDb.searchdate4(seldate.substring(0, 8));
			if (dd == null) {

				b.setBackgroundDrawable(getResources().getDrawable(R.drawable.plus));
				iw.setVisibility(View.INVISIBLE);
			} else if (dd.equals("")) {
				iw.setVisibility(View.INVISIBLE);
				b.setBackgroundDrawable(getResources().getDrawable(R.drawable.plus));
				Log.v("", "log once?");
			} else {
				// The same parsing as in loadToday, except that only " " and " : ::" are skipped.
				List<String> listbb = new ArrayList<String>(Arrays.asList(dd.split("@")));
				for (String a : listbb) {
					if (a.equals(" ")) {
					} else if (a.equals(" : ::")) {
					} else {

						ad.add(a);
						add.add(a.split(":")[3].trim());

					}

				}

			}
			listAdapter.notifyDataSetChanged();
			// the marks follow the stored days, a day kept only for its photo or diary included
			handler.post(calendarUpdater);
			break;

		}

	}

	// loads today's entries off the UI thread and hands the results to the main looper
	Thread loadToday = new Thread(new Runnable() {

		@Override
		public void run() {
			try {
				long now = System.currentTimeMillis();
				String temp = Long.toString(now);
				DateFormat df = new SimpleDateFormat(
						"   " + MainActivity.this.getResources().getString(R.string.calbot));
				String formatted = df.format(now);

				Log.v("time", formatted);
				SimpleDateFormat dfx = new SimpleDateFormat(
						"   " + MainActivity.this.getResources().getString(R.string.calbot),
						Locale.ENGLISH);

				Date datee = dfx.parse(formatted);
				long milliseconds = datee.getTime();

				// Gives the date and list buttons a valid key before the user taps any day.
				seldate = Long.toString(milliseconds);

				// The key is the first eight digits of the millisecond value, the same key a day
				// tap later builds from seldate.
				String dd = mDb.searchdate4(Long.toString(milliseconds).substring(0, 8));

				if (dd == null) {

					ahandler = new Handler(MainActivity.this.getMainLooper()) {

						@Override
						public void handleMessage(Message msb) {
							edit.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.plus));
						}
					};
					ahandler.post(null);
					Log.v("ad", "null?");
				} else if (dd.equals("")) {
					Log.v("", "log once?");
				} else {
					ahandler = new Handler(MainActivity.this.getMainLooper()) {

						@Override
						public void handleMessage(Message msb) {
							edit.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_editbt));
						}
					};
					ahandler.post(null);
					// This loop skips " ", " : : " and "", a different set from the other parsing
					// loops in this class.
					List<String> listbb = new ArrayList<String>(Arrays.asList(dd.split("@")));
					for (String a : listbb) {
						if (a.equals(" ")) {
						} else if (a.equals(" : : ")) {
						} else if (a.equals("")) {

						} else {

							ad.add(a);
							add.add(a.split(":")[3].trim());
							Log.v("ad", "adding");
						}
					}

				}

				// The list adapter is created only in this main-looper message. Every later
				// listAdapter.notifyDataSetChanged() relies on it having run.
				ahandler = new Handler(MainActivity.this.getMainLooper()) {

					@Override
					public void handleMessage(Message msb) {
						// The adapter wraps ad directly, so the records added by the worker above
						// appear once this message runs.
						listAdapter = new MenuAdapter(MainActivity.this,
								android.R.layout.simple_list_item_1, ad);
						list.setAdapter(listAdapter);
						listAdapter.notifyDataSetChanged();
					}
				};
				ahandler.post(null);

				// the marks are loaded once today's entries are in
				handler = new Handler(MainActivity.this.getMainLooper());
				handler.post(calendarUpdater);
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// todayLoaded becomes 1 even when parsing fails and nothing was loaded.
			todayLoaded = 1;

		}
	});

	/**
	 * Selects the tapped day, moves the grid when the cell belongs to the next or previous month,
	 * and reloads that day's records into ad and add. It then updates the edit button and the date
	 * button text.
	 */
	OnItemClickListener dayClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

			if (rLayout.getChildCount() > 0) {

				rLayout.removeAllViews();
			}
			parenta = parent;
			va = v;
			System.out.print(va);
			positiona = position;
			ida = id;

			desc = new ArrayList<String>();
			date = new ArrayList<String>();
			desca = new ArrayList<String>();
			((CalendarAdapter) parent.getAdapter()).setSelected(v);
			// dayString is indexed by grid position and holds yyyy-MM-dd strings. Splitting on "-"
			// gives year, month and day.
			String selectedGridDate = CalendarAdapter.dayString.get(position);
			datesel = selectedGridDate;
			// Leading zeros are stripped before parsing, so a cell ending in "-05" gives "5" and
			// then 5.
			String gridvalueString = datesel.split("-")[2].replaceFirst("^0*", "");
			selmonth = datesel.split("-")[1];
			selposi = v;

			int gridvalue = Integer.parseInt(gridvalueString);
			// a day of the previous or next month was tapped in the grid
			if ((gridvalue > 10) && (position < 8)) {
				setPreviousMonth();
				refreshCalendar();
			} else if ((gridvalue < 7) && (position > 28)) {
				setNextMonth();
				refreshCalendar();

			}
			((CalendarAdapter) parent.getAdapter()).setSelected(v);

			// desc gets the event name for each stored start date equal to the tapped day. Its
			// size only chooses which branch below runs.
			for (int i = 0; i < DBAdapter.startDates.size(); i++) {

				if (DBAdapter.startDates.get(i).equals(datesel)) {
					desc.add(DBAdapter.nameOfEvent.get(i));
					desca.add(DBAdapter.startDates.get(i));

				}

			}

			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			try {
				// Parsed in the default time zone, so seldate becomes the millisecond value of
				// that day's local midnight. On a parse failure, seldate keeps its earlier value.
				datead = df.parse(datesel);
				long milliseconds = datead.getTime();

				seldate = Long.toString(milliseconds);
			} catch (ParseException f) {
				f.printStackTrace();
			}

			if (desc.size() > 0) {

				// Each pass clears and refills the same lists from the same key, so after the loop
				// they hold one copy of the day's records.
				for (int i = 0; i < desc.size(); i++) {

					add.clear();
					ad.clear();
					Log.v("sel", seldate.substring(0, 8));

					String dd = mDb.searchdate4(seldate.substring(0, 8));

					if (dd == null) {

					} else if (dd.equals("")) {
						Log.v("", "log once?");
					} else {
						List<String> listbb = new ArrayList<String>(Arrays.asList(dd.split("@")));
						for (String a : listbb) {
							if (a.equals(" ")) {
							} else if (a.equals(" : ::")) {
							} else {

								ad.add(a);
								add.add(a.split(":")[3].trim());

							}

						}

					}
					listAdapter.notifyDataSetChanged();
					Button b = (Button) findViewById(R.id.edit);
					b.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_editbt));
				}

			} else {

				// The date_icon check only decides whether an extra lookup runs first. The lookup
				// after it runs in both cases and sets the final lists and button.
				ImageView iw = (ImageView) v.findViewById(R.id.date_icon);
				String dd;
				if (iw.getVisibility() == View.VISIBLE) {
					add.clear();
					ad.clear();
					Log.v("sel", seldate.substring(0, 8));

					dd = mDb.searchdate4(seldate.substring(0, 8));
					if (dd == null) {

					} else if (dd.equals("")) {
						Log.v("", "log once?");
					} else {
						List<String> listbb = new ArrayList<String>(Arrays.asList(dd.split("@")));
						for (String a : listbb) {
							if (a.equals(" ")) {
							} else if (a.equals(" : ::")) {
							} else {

								ad.add(a);
								add.add(a.split(":")[3].trim());

							}

						}

					}
					listAdapter.notifyDataSetChanged();
					Button b = (Button) findViewById(R.id.edit);
					b.setBackgroundDrawable(getResources().getDrawable(R.drawable.main_editbt));
				}
				add.clear();
				Button b = (Button) findViewById(R.id.edit);
				ad.clear();

				dd = mDb.searchdate4(seldate.substring(0, 8));
				if (dd == null) {

				} else if (dd.equals("")) {
					Log.v("", "log once?");
				} else {
					List<String> listbb = new ArrayList<String>(Arrays.asList(dd.split("@")));
					for (String a : listbb) {
						if (a.equals(" ")) {
						} else if (a.equals(" : ::")) {
						} else {

							ad.add(a);
							add.add(a.split(":")[3].trim());

						}

					}

				}
				listAdapter.notifyDataSetChanged();
				// The edit button shows plus when no record was kept for the day, and main_editbt
				// otherwise.
				if (ad.size() == 0) {
					b.setBackgroundDrawable(getResources().getDrawable(R.drawable.plus));
				} else {
					b.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.main_editbt));
				}
			}

			String year = selectedGridDate.split("-")[0];
			String mon = selectedGridDate.split("-")[1];
			String date = selectedGridDate.split("-")[2];

			SimpleDateFormat dfx = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
			try {
				// Parses the same grid string again, so the date button and datethisa show the
				// tapped day even when the grid moved to another month.
				Date datee = dfx.parse(selectedGridDate);
				long milliseconds = datee.getTime();

				datea.setText(android.text.format.DateFormat.format(
						"   " + getResources().getString(R.string.calbot), milliseconds));
				datethisa = android.text.format.DateFormat
						.format("   " + getResources().getString(R.string.calbot), milliseconds);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			desc = null;

		}

	};

	/**
	 * Slides the view left by its own width over 500 ms while speeding up. inFromLeftAnimation
	 * runs the same motion in reverse.
	 */
	private Animation outToLeftAnimation() {
		Animation outtoLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		outtoLeft.setDuration(500);
		outtoLeft.setInterpolator(new AccelerateInterpolator());
		return outtoLeft;
	}

	private Animation inFromLeftAnimation() {
		Animation inFromLeft = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		inFromLeft.setDuration(500);
		inFromLeft.setInterpolator(new AccelerateInterpolator());
		return inFromLeft;
	}

	/**
	 * Returns "no" until savePreferences has committed "yes" under the key "cal".
	 */
	private String getPreferences() {
		SharedPreferences prefs = getSharedPreferences("pref",
				Activity.MODE_PRIVATE);
		String pref = prefs.getString("cal", "no");
		return pref;
	}

	private void savePreferences() {

		SharedPreferences pref = getSharedPreferences("pref",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("cal", "yes");
		// commit writes synchronously, so the flag is stored before the Dialog screen starts.
		editor.commit();

	}

	/**
	 * Builds rows from the records in ad. Field 0 is the text, field 1 is a Base64 image or a
	 * blank, and field 2 is compared with the strings a1 to a5 to pick a default icon.
	 */
	public class MenuAdapter extends ArrayAdapter {
		String mapa;
		private List<String> items;
		private float mLastX;

		/**
		 * Constructor
		 *
		 * @param context
		 *            The current context.
		 * @param textViewResourceId
		 *            The resource ID for a layout file containing a layout to use when
		 *            instantiating views.
		 * @param mPeople
		 *            The entries to show.
		 */
		public MenuAdapter(Context context, int textViewResourceId, List<String> mPeople) {
			super(context, textViewResourceId, mPeople);
			this.items = mPeople;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View v;
			// Recycled rows are reused, and every view on them is reset below for the new record.
			if (convertView == null) {
				LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(R.layout.item, null);
			} else {
				v = convertView;
			}

			final FrameLayout layout = (FrameLayout) v.findViewById(R.id.fl);
			String map = items.get(position);
			// Holds the record bound most recently, so it changes with each getView call.
			this.mapa = map;
			TextView textView01 = (TextView) v.findViewById(R.id.a);
			ImageView im = (ImageView) v.findViewById(R.id.imageView1);
			Button bt1 = (Button) v.findViewById(R.id.bt1);

			textView01.setText(map.split(":")[0]);
			Log.v("map", map);
			Log.v("adding", map.split(":")[3].trim());

			// The trimmed third field selects one of the five default drawables.
			String d = map.split(":")[2].trim();
			// With the drawable cleared here, the check below holds for every row, so a recycled
			// row never keeps its old picture.
			im.setImageDrawable(null);

			if (im.getDrawable() == null) {
				if (map.equals("")) {
					if ((d.equals(getResources().getString(R.string.a1)))) {

						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_upp);

						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if ((d.equals(getResources().getString(R.string.a2)))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_und);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if ((d.equals(getResources().getString(R.string.a3)))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_out);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if ((d.equals(getResources().getString(R.string.a4)))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_sho);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if ((d.equals(getResources().getString(R.string.a5)))) {

						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_acc);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					}
				} else if (map.equals(" ")) {
					if ((d.equals(getResources().getString(R.string.a1)))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_upp);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if ((d.equals(getResources().getString(R.string.a2)))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_und);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if ((d.equals(getResources().getString(R.string.a3)))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_out);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if ((d.equals(getResources().getString(R.string.a4)))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_sho);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if ((d.equals(getResources().getString(R.string.a5)))) {

						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_acc);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					}
				} else {

					// With a blank photo field, the category picks a default drawable, loaded
					// through Picasso from an android.resource URI and resized to 30 by 30.
					if (map.split(":")[1].trim().equals("")) {
						if ((d.equals(getResources().getString(R.string.a1)))) {
							Log.v("clicked", "clicked");
							Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_upp);
							Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
						} else if ((d.equals(getResources().getString(R.string.a2)))) {
							Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_und);
							Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
						} else if ((d.equals(getResources().getString(R.string.a3)))) {
							Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_out);
							Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
						} else if ((d.equals(getResources().getString(R.string.a4)))) {
							Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_sho);
							Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
						} else if ((d.equals(getResources().getString(R.string.a5)))) {

							Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_acc);
							Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
						}

					}
					// This path joins the external storage root with field 1, minus the
					// "/mnt/sdcard" prefix, and is only printed.
					File extStore = Environment.getExternalStorageDirectory();
					File myFile = new File(extStore.getAbsolutePath()
							+ map.split(":")[1].replace("/mnt/sdcard", ""));
					System.out.println(myFile.getPath() + "a");

					// The untrimmed field is decoded, while the trimmed one becomes the view tag. An
					// item without a photo is stored as " ", which falls to the default image.
					if (!map.split(":")[1].trim().equals("")) {

						im.setTag(map.split(":")[1].trim());

						// the second field holds the image as Base64
						byte[] byteArray = Base64.decode(map.split(":")[1], Base64.DEFAULT);
						imageLoadTask = new Loadlocalimage_e(im, byteArray).execute();
						// loadStarted lets finish() cancel the last started decode task.
						loadStarted = true;

					} else if (d.equals(getResources().getString(R.string.a1))) {
						Log.v("clicked", "clicked");
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_upp);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if (d.equals(getResources().getString(R.string.a2))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_und);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if (d.equals(getResources().getString(R.string.a3))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_out);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if (d.equals(getResources().getString(R.string.a4))) {
						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_sho);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					} else if (d.equals(getResources().getString(R.string.a5))) {

						Uri path = Uri.parse("android.resource://com.calnenex/" + R.drawable.defaul_acc);
						Picasso.with(MainActivity.this).load(path).resize(30, 30).into(im);
					}

				}
			}
			// Each row's button opens calendar_extend with request code 1 and sets the same
			// statics as the date button, so returning reloads the selected day.
			bt1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(MainActivity.this,
							calendar_extend.class);
					overridePendingTransition(R.anim.slid_in_up, R.anim.slide_out_up);
					startActivityForResult(intent, 1);
					calendar_extend.date = seldate.substring(0, 8);
					calendar_extend.datead = datethisa.toString();
				}
			});

			// The typeface is created from the asset each time a row is bound, then applied at 19
			// sp.
			Typeface tf = Typeface.createFromAsset(getAssets(), "162.ttf.mp3");
			textView01.setTypeface(tf);
			textView01.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);

			return v;
		}

	}
}
