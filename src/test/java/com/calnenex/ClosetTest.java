/*
 * Robolectric tests for the side menu that links the calendar, wardrobe and register screens, for
 * the wardrobe's category tabs and item rows, and for SwipeDismissTouchListener. The helpers
 * names, art and swipe read a screen's list and tab art and send a whole touch gesture, and the
 * tests chain them with AppTest's launch, click, started, open and item helpers against the shared
 * database. Each swipe ends by settling the main looper, so a test can read the list straight
 * after it.
 */
package com.calnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ClosetTest extends AppTest {

	/**
	 * Reads the row labels of the wardrobe's list in the order the list shows them, by way of
	 * AddTest.names.
	 */
	static List<String> names(closet screen) {
		return AddTest.names((ListView) screen.findViewById(R.id.list));
	}

	/**
	 * Returns the resource id that the tab's background drawable was created from, read through
	 * its Robolectric shadow; the tests use it to tell a selected tab's art (upp_c) from an
	 * unselected tab's art (upp).
	 */
	static int art(closet screen, int tab) {
		return shadowOf(screen.findViewById(tab).getBackground()).getCreatedFromResId();
	}

	/**
	 * Drags a finger sideways over the view by dx pixels.
	 */
	static void swipe(View view, float dx) {
		// All events share one down time, so the view takes them as a single gesture; the event
		// times step by 50 ms.
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// With dx 0 only a down and an up at the same point are sent, which the tests use as a tap
		// on a row.
		if (dx != 0) {
			// Two moves, first halfway and then the full distance, so the listener sees the finger
			// travel; for dx 300 the x positions are 10, 160, 310, 310.
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, 10 + dx / 2, 10, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_MOVE, 10 + dx, 10, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 150, MotionEvent.ACTION_UP, 10 + dx, 10, 0));
		settle();
	}

	@Test
	public void theSideMenuOpensEachScreen() throws Exception {
		MainActivity main = launch();
		assertEquals(View.GONE, main.menuView.getVisibility());
		click(main, R.id.menu);
		assertEquals(View.VISIBLE, main.menuView.getVisibility());
		click(main, R.id.button9);
		assertEquals(View.GONE, main.menuView.getVisibility());
		main.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.VISIBLE, main.menuView.getVisibility());

		// The entries and keys are paired by index: button2 and upp both open the wardrobe on key
		// "1", und on "2", out on "3", sho on "4" and acc on "5".
		int[] entries = { R.id.button2, R.id.upp, R.id.und, R.id.out, R.id.sho, R.id.acc };
		String[] keys = { "1", "1", "2", "3", "4", "5" };
		for (int i = 0; i < entries.length; i++) {
			click(main, entries[i]);
			assertEquals(View.GONE, main.menuView.getVisibility());
			assertEquals(keys[i], started(closet.class.getName()).getStringExtra("key"));
			click(main, R.id.menu);
		}
		click(main, R.id.reg);
		assertEquals("", started(register.class.getName()).getStringExtra("type"));
		click(main, R.id.menu);
		click(main, R.id.hel);
		help2 help = open(help2.class);
		assertEquals(6, ((ViewPager) help.findViewById(R.id.pager)).getAdapter().getCount());
		click(main, R.id.button1);
		assertEquals(View.GONE, main.menuView.getVisibility());
		// a calendar opened anew, as the edit screen's menu does, has a menu of its own
		MainActivity again = launch();
		click(again, R.id.menu);
		assertEquals(View.VISIBLE, again.findViewById(R.id.hel).getVisibility());
		// back on the first calendar, its menu button opens its own menu
		click(main, R.id.menu);
		// isShown also checks that every ancestor is visible, so this proves the menu container of
		// the first calendar is open, not only its entry.
		assertTrue(main.findViewById(R.id.hel).isShown());

		// the wardrobe's menu: a category entry opens the wardrobe anew on it
		closet wardrobe = Robolectric.buildActivity(closet.class, new Intent(app, closet.class).putExtra("key", "1"))
				.setup().get();
		click(wardrobe, R.id.button7);
		assertEquals(View.VISIBLE, wardrobe.menuView.getVisibility());
		click(wardrobe, R.id.und);
		assertEquals("2", started(closet.class.getName()).getStringExtra("key"));
		// Picking a category from the wardrobe's own menu starts a new wardrobe and finishes this
		// one, so only one wardrobe stays on the stack.
		assertTrue(wardrobe.isFinishing());

		// the register screen's menu, opened by the MENU key
		register form = Robolectric.buildActivity(register.class, new Intent(app, register.class).putExtra("type", ""))
				.setup().get();
		form.onKeyDown(KeyEvent.KEYCODE_MENU, null);
		assertEquals(View.VISIBLE, form.menuView.getVisibility());
		click(form, R.id.acc);
		assertEquals("5", started(closet.class.getName()).getStringExtra("key"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void theWardrobeListsHidesEditsAndAddsItems() throws Exception {
		// Items are seeded in three categories: two in a1, two in a2, one in a4; key "1" opens the
		// wardrobe on the a1 tab.
		item("셔츠", R.string.a1, picture());
		item("니트", R.string.a1, "");
		item("청바지", R.string.a2, "");
		item("낡은 바지", R.string.a2, "AAAA"); // its picture is no picture
		item("운동화", R.string.a4, "");
		closet screen = Robolectric.buildActivity(closet.class,
				new Intent(app, closet.class).putExtra("key", "1")).setup().get();
		settle();
		// The first visit to the wardrobe also starts the help overlay Dialog, marked by "clo".
		assertEquals("clo", started(Dialog.class.getName()).getStringExtra("which"));
		assertEquals(List.of("니트", "셔츠"), names(screen));
		assertEquals(R.drawable.upp_c, art(screen, R.id.button1));
		click(screen, R.id.button2);
		// Each tab shows only its own category, so the item whose picture is not a picture still
		// gets a row.
		assertEquals(List.of("낡은 바지", "청바지"), names(screen));
		assertEquals(R.drawable.und_c, art(screen, R.id.button2));
		// Selecting a tab gives it the _c art and puts the tab that was selected before back to
		// its plain art.
		assertEquals(R.drawable.upp, art(screen, R.id.button1));
		click(screen, R.id.button4);
		assertEquals(List.of("운동화"), names(screen));

		click(screen, R.id.button1);
		// A 300 px swipe to the right on the row's bt1 view hides the item rather than leaving it
		// in place.
		swipe(row((ListView) screen.findViewById(R.id.list), "니트").findViewById(R.id.bt1), 300);
		assertEquals(List.of("셔츠"), names(screen));
		closet again = Robolectric.buildActivity(closet.class,
				new Intent(app, closet.class).putExtra("key", "1")).setup().get();
		settle();
		// A new wardrobe on the same key still leaves out the hidden item, so the hiding is stored
		// and not only held by the first screen.
		assertEquals(List.of("셔츠"), names(again));
		// No screen was started this time, so the help overlay came with the first visit only.
		assertEquals(List.of(), startedScreens());

		swipe(row((ListView) again.findViewById(R.id.list), "셔츠").findViewById(R.id.bt1), 0);
		edit edit = open(edit.class);
		assertEquals("셔츠", ((EditText) edit.findViewById(R.id.name)).getText().toString());
		// The add button starts register with the selected tab's key as its type.
		click(again, R.id.button8);
		assertEquals("1", started(register.class.getName()).getStringExtra("type"));
	}

	@Test
	public void aSwipeDismissesSpringsBackOrTaps() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout frame = new FrameLayout(screen);
		View view = new View(screen);
		frame.addView(view);
		screen.setContentView(frame);
		// Settling lets the frame lay out so the view has a size before the gesture arrives.
		settle();
		List<String> heard = new ArrayList<String>();
		view.setOnTouchListener(new SwipeDismissTouchListener(view, frame, "token",
				new SwipeDismissTouchListener.DismissCallbacks() {
					public boolean canDismiss(Object token) {
						return true;
					}

					public void onDismiss(View v, Object token) {
						heard.add("dismiss " + token);
					}

					public void onClick(View v) {
						heard.add("click");
					}
				}));
		// A 100 px drag is not enough to dismiss, so no callback fires and the frame springs back
		// to translation 0.
		swipe(view, 100);
		assertEquals(List.of(), heard);
		assertEquals(0f, frame.getTranslationX(), 0f);
		// A 250 px drag to the left dismisses, and onDismiss receives the token given to the
		// constructor.
		swipe(view, -250);
		assertEquals(List.of("dismiss token"), heard);
		// A gesture without movement counts as a click, not as a dismiss.
		swipe(view, 0);
		assertEquals(List.of("dismiss token", "click"), heard);
	}
}
