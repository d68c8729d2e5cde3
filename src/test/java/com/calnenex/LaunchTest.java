/*
 * Robolectric tests for the app's start-up order. On a first launch, the calendar's help overlay
 * comes first, then Intro, which closes on its own thread and then opens a four-page help pager.
 * Later launches start only Intro, which closes without opening help. waitFor bridges Intro's
 * background thread and the test's main looper.
 */
package com.calnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.List;

import org.junit.Test;

public class LaunchTest extends AppTest {

	/**
	 * Waits for Intro, which looks on its own thread after 3 s, to close.
	 */
	static void waitFor(Intro intro) throws InterruptedException {
		// Polls at most 100 times, 100 ms apart, settling each time, so a stalled Intro fails the
		// test after about 10 s.
		for (int i = 0; i < 100 && !intro.isFinishing(); i++) {
			Thread.sleep(100);
			settle();
		}
		assertTrue(intro.isFinishing());
	}

	@Test
	public void firstLaunchShowsTheCalendarHelpThenIntroAndHelpOnce() throws Exception {
		launch();
		Dialog overlay = open(Dialog.class);
		assertEquals(R.drawable.help_cal, shadowOf(Dialog.layout.getBackground()).getCreatedFromResId());
		click(overlay, R.id.button1);
		assertTrue(overlay.isFinishing());
		Intro intro = open(Intro.class);
		waitFor(intro);
		help help = open(help.class);
		ViewPager pager = help.mPager;
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		settle();
		// The pager keeps neighbouring pages as children as well, so every child is checked and
		// any page whose second child is a Button gets that button clicked.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = ((ViewGroup) pager.getChildAt(i)).getChildAt(1);
			if (page instanceof Button) {
				page.performClick();
			}
		}
		assertTrue(help.isFinishing());

		// later launches: Intro alone, which closes without help
		MainActivity.todayLoaded = 0;
		launch();
		List<String> screens = startedScreens();
		assertEquals(List.of(Intro.class.getName()), screens);
		waitFor(open(Intro.class));
		assertEquals(List.of(), startedScreens());
	}
}
