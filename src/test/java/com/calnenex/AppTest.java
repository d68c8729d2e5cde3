package com.calnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenex.stubs.MediaStub;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: a fresh app, items stored as register stores them, and screens opened,
 * run and closed as Android would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {

	final Application app = RuntimeEnvironment.getApplication();
	DBAdapter db;
	private static long saved = 1500000000000L;
	private final Map<String, Intent> last = new HashMap<String, Intent>();
	// what crashed a thread: on a device, each would close the app
	private final List<Throwable> crashes = Collections.synchronizedList(new ArrayList<Throwable>());

	@After
	public void nothingCrashed() {
		settle();
		assertEquals(Collections.emptyList(), crashes);
	}

	@Before
	public void newApp() {
		Robolectric.setupContentProvider(MediaStub.class, "media");
		Robolectric.setupContentProvider(Documents.class, "documents");
		Thread.setDefaultUncaughtExceptionHandler((thread, crash) -> crashes.add(crash));
		// the screens keep some state in static fields, which outlive one test's app
		MainActivity.todayLoaded = 0;
		MainActivity.va = null;
		closet.active = false;
		db = new DBAdapter(app);
	}

	/**
	 * Stores an item as register does and returns its key, the time it was saved.
	 */
	String item(String name, int category, String pic) {
		String date = Long.toString(saved++);
		db.insertPerson("2026", "12", "01", "봄", pic, name, "", "1000", app.getString(category), 0, "", "",
				date, "1");
		return date;
	}

	static Bitmap bitmap(int color) {
		Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		return bitmap;
	}

	static String picture() {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap(Color.RED).compress(Bitmap.CompressFormat.PNG, 0, stream);
		return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Lets the main looper, its clock and the picture loaders' threads run.
	 */
	static void settle() {
		for (int i = 0; i < 5; i++) {
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/**
	 * What value gives once it can: pictures arrive from the loaders' threads.
	 */
	static <T> T await(Callable<T> value) throws Exception {
		for (int i = 0;; i++) {
			try {
				return value.call();
			} catch (Exception | AssertionError e) {
				if (i == 50) {
					throw e;
				}
				settle();
			}
		}
	}

	/**
	 * The top-left pixel of the picture a view shows, its image or else its background.
	 */
	static int pixel(View view) throws Exception {
		return await(() -> ((BitmapDrawable) (view instanceof ImageView ? ((ImageView) view).getDrawable()
				: view.getBackground())).getBitmap().getPixel(0, 0));
	}

	MainActivity launch() throws InterruptedException {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.loadToday.join();
		settle();
		return main;
	}

	/**
	 * The screens (classes or actions) started since the last look, oldest first.
	 */
	List<String> startedScreens() {
		List<String> screens = new ArrayList<String>();
		for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null;) {
			screens.add(intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
			last.put(screens.get(screens.size() - 1), intent);
		}
		return screens;
	}

	/**
	 * The last intent started for the screen (a class or an action) since the last look.
	 */
	Intent started(String screen) {
		// a screen may be started from another thread
		for (int i = 0; i < 50 && !last.containsKey(screen); i++) {
			startedScreens();
			settle();
		}
		assertNotNull(screen + " was not started", last.get(screen));
		return last.remove(screen);
	}

	/**
	 * Opens the screen that was started last, as Android would.
	 */
	<T extends Activity> T open(Class<T> screen) {
		T opened = Robolectric.buildActivity(screen, started(screen.getName())).setup().get();
		settle();
		return opened;
	}

	/**
	 * Hands a closed screen's result back to the screen that started it.
	 */
	static void close(Activity from, Activity closed) {
		assertTrue(closed.isFinishing());
		shadowOf(from).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(),
				shadowOf(closed).getResultIntent());
		settle();
	}

	/**
	 * Presses a button of the dialog shown last.
	 */
	static void answer(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
		settle();
	}

	/**
	 * Picks a picture of the colour in the gallery stand-in, from the screen's photo button.
	 */
	void pick(Activity screen, int color) throws Exception {
		pick(screen, MediaStub.add(app, bitmap(color)));
	}

	void pick(Activity screen, Uri picture) {
		click(screen, R.id.pic);
		answer(AlertDialog.BUTTON_POSITIVE);
		shadowOf(screen).receiveResult(started(Intent.ACTION_GET_CONTENT), Activity.RESULT_OK,
				new Intent().setData(picture));
		settle();
	}

	/**
	 * A cloud drive's document provider: its pictures have a name but no file path.
	 */
	public static class Documents extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { OpenableColumns.DISPLAY_NAME });
			cursor.addRow(new Object[] { "photo.png" });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		settle();
	}

	/**
	 * The row of a list that shows the named item.
	 */
	static View row(ListView list, String name) {
		for (View row : rows(list)) {
			if (((TextView) row.findViewById(R.id.a)).getText().toString().equals(name)) {
				return row;
			}
		}
		throw new AssertionError(name + " is not listed");
	}

	/**
	 * The rows a list shows, laid out as on screen.
	 */
	static List<View> rows(ViewGroup list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 360, 2000);
		settle();
		List<View> rows = new ArrayList<View>();
		for (int i = 0; i < list.getChildCount(); i++) {
			rows.add(list.getChildAt(i));
		}
		return rows;
	}
}
