/*
 * Robolectric tests for calendar_extend, the day detail screen opened from the calendar's date
 * button. Together they show that its diary text, its own photo and the day's outfit list are
 * written to the database, and that a new launch reads them back. They also show that a day saved
 * without an outfit gets a row, and that the add screen later fills that same row. detail and save
 * wrap the open-and-return steps, so each test moves between MainActivity and the detail screen.
 */
package com.calnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class ExtendTest extends AppTest {

	calendar_extend detail(MainActivity main) {
		// the grid's cells hold R.id.date too, so the button is looked up as MainActivity keeps it
		MainActivity.datea.performClick();
		settle();
		return open(calendar_extend.class);
	}

	static EditText diary(calendar_extend detail) {
		return (EditText) detail.findViewById(R.id.diary);
	}

	static ImageView self(calendar_extend detail) {
		return (ImageView) detail.findViewById(R.id.self);
	}

	/**
	 * The save button comes first, then close hands control back to the calendar so that it
	 * refreshes from the stored row.
	 */
	void save(MainActivity main, calendar_extend detail) {
		click(detail, R.id.button8);
		close(main, detail);
	}

	@Test
	public void keepsTheDaysPhotoAndDiary() throws Exception {
		String shirt = item("셔츠", R.string.a1, picture());
		// A CalendarTest is borrowed with this test's database so that its outfit helper writes
		// today's outfit into the same store the app reads.
		CalendarTest test = new CalendarTest();
		test.db = db;
		// The outfit text is built in the format that CalendarTest.outfit expects, using the
		// shirt's picture and the value returned by item.
		test.outfit(CalendarTest.day(Calendar.getInstance()), "셔츠:" + picture() + " :상의:" + shirt + "@ ");
		MainActivity main = launch();

		calendar_extend detail = detail(main);
		assertEquals(MainActivity.datea.getText().toString().trim(),
				((TextView) detail.findViewById(R.id.textView1)).getText().toString());
		assertEquals(List.of("셔츠"), AddTest.names((ListView) detail.findViewById(R.id.listView1)));
		diary(detail).setText("맑음");
		pick(detail, Color.BLUE);
		assertEquals(Color.BLUE, pixel(self(detail)));
		save(main, detail);

		// started anew, the app shows them again
		main = launch();
		detail = detail(main);
		assertEquals("맑음", diary(detail).getText().toString());
		assertEquals(Color.BLUE, pixel(self(detail)));
		assertEquals(List.of("셔츠"), AddTest.names((ListView) main.findViewById(R.id.list1)));

		click(detail, R.id.button2);
		click(detail, R.id.button3);
		// button2 and button3 clear the photo and the diary; after leaving by back rather than by
		// save, the reopened screen still shows them cleared.
		assertNull(self(detail).getDrawable());
		assertEquals("", diary(detail).getText().toString());
		click(detail, R.id.back);
		close(main, detail);
		detail = detail(main);
		assertNull(self(detail).getDrawable());
		assertEquals("", diary(detail).getText().toString());
	}

	@Test
	public void aDayWithoutARowGetsOneThatTheCalendarAndAddFind() throws Exception {
		item("니트", R.string.a1, "");
		MainActivity main = launch();
		Calendar other = Calendar.getInstance();
		// Chooses a day of this month other than today: the 1st, or the 2nd when today is the 1st.
		other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		CalendarTest.tap(main, CalendarTest.day(other));
		calendar_extend detail = detail(main);
		diary(detail).setText("비");
		save(main, detail);
		// Only the day that was saved carries a mark on the calendar.
		assertEquals(Set.of(CalendarTest.day(other)), CalendarTest.marked(main));

		// the outfit recorded later joins the same row
		click(main, R.id.edit);
		add screen = open(add.class);
		AddTest.box(screen, "니트").performClick();
		click(screen, R.id.button8);
		close(main, screen);
		// A single row in the table shows that the outfit joined the day's existing row instead of
		// adding a second one.
		assertEquals(1, db.getAllofthem().size());
		// The diary survives the outfit save; the first eight characters of seldate are used as
		// the day's key.
		assertEquals("비", db.getdia(MainActivity.seldate.substring(0, 8)));
		assertEquals(0, db.searchdate5("none"));
		assertEquals(List.of("니트"), AddTest.names((ListView) main.findViewById(R.id.list1)));
	}
}
