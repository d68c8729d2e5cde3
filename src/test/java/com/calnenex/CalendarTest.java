/*
 * Checks the main screen's month grid: which days are marked as holding an outfit, what the list
 * below shows for a tapped day, how the edit button's art changes, and how months move and wrap.
 * Outfits are written straight into the database in the entry form "name:pic :category:key",
 * joined by "@". The helpers tap a grid cell by its position in CalendarAdapter.dayString and
 * collect the marked cells from each cell's tag and date_icon.
 */
package com.calnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;

public class CalendarTest extends AppTest {

	static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

	static String day(Calendar calendar) {
		return DAY.format(calendar.getTime());
	}

	/**
	 * Stores a day's outfit as add does: the day's full key and its list.
	 */
	void outfit(String day, String list) throws Exception {
		// The key is the full milliseconds of local midnight that DAY.parse gives for the day,
		// stored with an empty picture and an empty diary.
		db.insertall("", Long.toString(DAY.parse(day).getTime()), "", list);
	}

	static String title(MainActivity main) {
		return ((TextView) main.findViewById(R.id.title)).getText().toString();
	}

	static String month(Calendar calendar) {
		// Gives the title text with the year and month markers, for example "2026년 12월".
		return new SimpleDateFormat("yyyy년 MM월", Locale.US).format(calendar.getTime());
	}

	static void tap(MainActivity main, String day) {
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		// tap relies on the grid's child order matching the positions in dayString.
		int position = CalendarAdapter.dayString.indexOf(day);
		grid.performItemClick(grid.getChildAt(position), position, position);
		settle();
	}

	static int art(MainActivity main) {
		return shadowOf(main.findViewById(R.id.edit).getBackground()).getCreatedFromResId();
	}

	static Set<String> marked(MainActivity main) {
		GridView grid = (GridView) main.findViewById(R.id.gridview);
		Set<String> marked = new HashSet<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			if (grid.getChildAt(i).findViewById(R.id.date_icon).getVisibility() == View.VISIBLE) {
				marked.add((String) grid.getChildAt(i).getTag());
			}
		}
		return marked;
	}

	@Test
	public void browsesTheMonthAndItsOutfits() throws Exception {
		Calendar now = Calendar.getInstance();
		String today = day(now);
		Calendar other = (Calendar) now.clone();
		// other is the 1st, or the 2nd when today is the 1st, so it never equals today and stays
		// within this month.
		other.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		String shirt = item("셔츠", R.string.a1, picture());
		String jeans = item("청바지", R.string.a2, "");
		// Each list ends with "@ ", as stored lists do.
		outfit(today, "셔츠:" + picture() + " :상의:" + shirt + "@ ");
		outfit(day(other), "청바지: :하의:" + jeans + "@ ");

		MainActivity main = launch();
		assertEquals(month(now), title(main));
		assertTrue(MainActivity.datea.getText().toString()
				.contains(new SimpleDateFormat("yyyy년 MM월 dd일", Locale.US).format(now.getTime())));
		assertEquals(Set.of(today, day(other)), marked(main));
		List<View> rows = rows((ListView) main.findViewById(R.id.list1));
		// At launch only today's list is shown, and it holds its one item.
		assertEquals(1, rows.size());
		assertEquals("셔츠", ((TextView) rows.get(0).findViewById(R.id.a)).getText().toString());
		assertEquals(Color.RED, pixel(rows.get(0).findViewById(R.id.imageView1)));
		assertEquals(R.drawable.main_editbt, art(main));

		Calendar shown = (Calendar) now.clone();
		shown.set(Calendar.DAY_OF_MONTH, 1);
		click(main, R.id.next);
		click(main, R.id.next);
		// shown counts months from the 1st, so adding months is never cut short by a month with
		// fewer days.
		shown.add(Calendar.MONTH, 2);
		assertEquals(month(shown), title(main));
		click(main, R.id.previous);
		shown.add(Calendar.MONTH, -1);
		assertEquals(month(shown), title(main));
		click(main, R.id.today);
		assertEquals(month(now), title(main));

		// the photo-less item shows its category's default image
		tap(main, day(other));
		rows = rows((ListView) main.findViewById(R.id.list1));
		assertEquals("청바지", ((TextView) rows.get(0).findViewById(R.id.a)).getText().toString());
		// A photo-less item is expected to show the top-left pixel of its category's default
		// image.
		assertEquals(Color.rgb(0x64, 0x95, 0xed), pixel(rows.get(0).findViewById(R.id.imageView1)));
		assertEquals(R.drawable.main_editbt, art(main));

		Calendar empty = (Calendar) now.clone();
		// The 10th, or the 11th when today is the 10th, is neither today nor other, so this day
		// holds no outfit.
		empty.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH) == 10 ? 11 : 10);
		tap(main, day(empty));
		assertEquals(0, rows((ListView) main.findViewById(R.id.list1)).size());
		assertEquals(R.drawable.plus, art(main));

		// a greyed day of the previous or next month moves there
		main.month.set(2026, Calendar.DECEMBER, 16);
		main.refreshCalendar();
		settle();
		// The December 2026 grid starts on Sunday 2026-11-29. Tapping the greyed 11-30 cell moves
		// the title to November, and 2027-01-02, the grid's last cell, moves it to January.
		tap(main, "2026-11-30");
		assertEquals("2026년 11월", title(main));
		main.month.set(2026, Calendar.DECEMBER, 16);
		main.refreshCalendar();
		settle();
		tap(main, "2027-01-02");
		assertEquals("2027년 01월", title(main));
	}

	@Test
	public void monthsWrapAroundTheYearAndTheGridHoldsWholeWeeks() throws Exception {
		MainActivity main = launch();
		main.month.set(2026, Calendar.DECEMBER, 1);
		main.setNextMonth();
		assertEquals("2027-01-01", day(main.month));
		main.setPreviousMonth();
		assertEquals("2026-12-01", day(main.month));
		// from the last days of a month, the next and previous months are whole months away
		main.month.set(2027, Calendar.JANUARY, 31);
		main.setNextMonth();
		// February has no 31st, so only the year and month are checked.
		assertEquals("2027-02", day(main.month).substring(0, 7));
		main.month.set(2027, Calendar.MARCH, 31);
		main.setPreviousMonth();
		assertEquals("2027-02", day(main.month).substring(0, 7));

		main.month.set(2026, Calendar.DECEMBER, 1);
		main.adapter.refreshDays();
		// Trace: 2026-12-01 is a Tuesday (DAY_OF_WEEK 3). With Sunday (1) as the first day of the
		// week, (3 - 1 + 7) % 7 = 2 days back gives 2026-11-29. Five weeks make 35 cells, ending
		// at 2027-01-02.
		assertEquals(35, CalendarAdapter.dayString.size());
		assertEquals("2026-11-29", CalendarAdapter.dayString.get(0));
		assertEquals("2027-01-02", CalendarAdapter.dayString.get(34));
		// a month that starts on a Sunday holds no day of the month before
		main.month.set(2026, Calendar.FEBRUARY, 1);
		main.adapter.refreshDays();
		// February 2026 starts on a Sunday, so the offset is (1 - 1 + 7) % 7 = 0. Its 28 days fill
		// exactly four weeks.
		assertEquals(28, CalendarAdapter.dayString.size());
		assertEquals("2026-02-01", CalendarAdapter.dayString.get(0));
	}
}
