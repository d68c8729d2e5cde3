/*
 * Drives the add screen from the main screen's edit button to check that a day's outfit can be
 * chosen, saved, changed, cleared and kept per day. The helpers read item names from list rows and
 * find each row's checkbox. save presses the save button and hands the closed screen's result back
 * to the main screen.
 */
package com.calnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class AddTest extends AppTest {

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (View row : rows(list)) {
			names.add(((TextView) row.findViewById(R.id.a)).getText().toString().trim());
		}
		return names;
	}

	static List<String> dayList(MainActivity main) {
		return names((ListView) main.findViewById(R.id.list1));
	}

	static CheckBox box(add screen, String name) {
		return (CheckBox) row((ListView) screen.findViewById(R.id.list), name).findViewById(R.id.cb);
	}

	/**
	 * edit opens the add screen from the intent that the edit button started, so it must follow a
	 * launch.
	 */
	add edit(MainActivity main) {
		click(main, R.id.edit);
		return open(add.class);
	}

	void save(MainActivity main, add screen) {
		click(screen, R.id.button8);
		close(main, screen);
	}

	@Test
	public void recordsTheDaysOutfit() throws Exception {
		item("셔츠", R.string.a1, picture());
		item("니트", R.string.a1, "");
		item("청바지", R.string.a2, "");
		MainActivity main = launch();
		String today = CalendarTest.day(Calendar.getInstance());

		add screen = edit(main);
		// At first only the two items stored under category a1 are listed. The one with a picture
		// shows its red pixel, and the other gets the default upper image as its background.
		assertEquals(List.of("니트", "셔츠"), names((ListView) screen.findViewById(R.id.list)));
		assertEquals(Color.RED, pixel(row((ListView) screen.findViewById(R.id.list), "셔츠").findViewById(R.id.imageView1)));
		assertEquals(R.drawable.defaul_upp, shadowOf(row((ListView) screen.findViewById(R.id.list), "니트")
				.findViewById(R.id.imageView1).getBackground()).getCreatedFromResId());
		box(screen, "셔츠").performClick();
		// After button2 the list holds only the a2 item. The 셔츠 tick made before the switch
		// survives it, so the saved outfit holds both items.
		click(screen, R.id.button2);
		assertEquals(List.of("청바지"), names((ListView) screen.findViewById(R.id.list)));
		box(screen, "청바지").performClick();
		save(main, screen);
		assertEquals(app.getString(R.string.codisaved), ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("셔츠", "청바지"), dayList(main));
		assertEquals(Set.of(today), CalendarTest.marked(main));
		assertEquals(R.drawable.main_editbt, CalendarTest.art(main));

		screen = edit(main);
		assertEquals(true, box(screen, "셔츠").isChecked());
		assertEquals(false, box(screen, "니트").isChecked());
		box(screen, "셔츠").performClick();
		save(main, screen);
		assertEquals(List.of("청바지"), dayList(main));

		// close leaves without saving
		screen = edit(main);
		box(screen, "니트").performClick();
		click(screen, R.id.button7);
		close(main, screen);
		assertEquals(List.of("청바지"), dayList(main));

		screen = edit(main);
		click(screen, R.id.button2);
		box(screen, "청바지").performClick();
		save(main, screen);
		assertEquals(List.of(), dayList(main));
		assertEquals(Set.of(), CalendarTest.marked(main));
		assertEquals(R.drawable.plus, CalendarTest.art(main));
		// Once every item is unticked, no list remains stored under the first 8 digits of the
		// selected day's key.
		assertNull(db.searchdate4(MainActivity.seldate.substring(0, 8)));

		// a tapped day keeps its own outfit
		Calendar other = Calendar.getInstance();
		// Picks the 1st of the month, or the 2nd when today is the 1st, so the tapped day is never
		// today.
		other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		CalendarTest.tap(main, CalendarTest.day(other));
		screen = edit(main);
		box(screen, "니트").performClick();
		save(main, screen);
		assertEquals(List.of("니트"), dayList(main));
		assertEquals(Set.of(CalendarTest.day(other)), CalendarTest.marked(main));
		// Going back to today shows an empty list, so the other day's outfit did not spill into
		// today's.
		click(main, R.id.today);
		assertEquals(List.of(), dayList(main));
	}
}
