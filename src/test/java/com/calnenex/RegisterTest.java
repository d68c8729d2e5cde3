/*
 * Robolectric tests for register, the form that adds a wardrobe item, and for edit, which changes
 * one. They cover a full save checked field by field in the database, an edit of the name alone,
 * how a camera or gallery picture is chosen or dropped, toggling seasons in the season spinner,
 * and the checks done on save. form, type, save, redAnd and purchased drive the form's widgets and
 * dialogs. stored reads every column of the one saved item by its date key, so that two saves can
 * be compared as lists. The season text lives in the static SpinnerAdapter.sels, which the tests
 * read straight after each selection.
 */
package com.calnenex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calnenex.stubs.MediaStub;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends AppTest {

	/**
	 * Starts register with the given type extra, which chooses the category the form opens on, and
	 * settles it before returning.
	 */
	register form(String type) {
		register form = Robolectric.buildActivity(register.class, new Intent(app, register.class).putExtra("type", type))
				.setup().get();
		settle();
		return form;
	}

	static void type(Activity form, int field, String text) {
		((EditText) form.findViewById(field)).setText(text);
	}

	/**
	 * Saving asks for confirmation, so the positive button of the alert dialog is answered right
	 * after the click.
	 */
	static void save(Activity form) {
		click(form, R.id.button2);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Picks red in the colour dialog and the pattern button's pattern in Patternsel.
	 */
	void redAnd(Activity form, int pattern) {
		click(form, R.id.btcolor);
		ViewGroup palette = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
				.findViewById(android.R.id.content)).getChildAt(0);
		((ViewGroup) palette.getChildAt(0)).getChildAt(3).performClick();
		click(form, R.id.btpattern);
		Patternsel patterns = open(Patternsel.class);
		click(patterns, pattern);
		close(form, patterns);
	}

	/**
	 * The month is zero-based, as in DatePickerDialog: 10 is stored as "11월" and 0 as "1월".
	 */
	static void purchased(Activity form, int year, int month, int day) {
		click(form, R.id.time);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	/**
	 * Every stored value of the wardrobe's only item, in the order the form shows them.
	 */
	List<String> stored() {
		List<Person> items = db.getsearchclo("");
		assertEquals(1, items.size());
		String date = items.get(0).getdate();
		return List.of(db.getnamebydate(date), db.getclobydate(date), db.gettermbydate(date),
				Integer.toHexString(db.getcolorbydate(date)), db.getpatternbydate(date), db.getpaiddaybydate(date),
				db.getpricebydate(date), db.getmemobydate(date), Boolean.toString(db.getpicbydate(date).length() > 0));
	}

	@Test
	public void registersAFullItem() throws Exception {
		register form = form("");
		// The first form also starts the help overlay, marked by "add".
		assertEquals("add", started(Dialog.class.getName()).getStringExtra("which"));
		type(form, R.id.name, "블라우스");
		register.sp1.setSelection(1);
		// Season indices 1, 2, 1 add the first season, add 여름, then drop the first season again,
		// which leaves " 여름".
		register.sp2.setSelection(1);
		register.sp2.setSelection(2);
		register.sp2.setSelection(1);
		redAnd(form, R.id.button6);
		assertEquals(Color.RED, ((ColorDrawable) form.findViewById(R.id.btcolor).getBackground()).getColor());
		assertEquals(R.drawable.pt_stripe2, shadowOf(form.findViewById(R.id.btpattern).getBackground()).getCreatedFromResId());
		pick(form, Color.BLUE);
		purchased(form, 2026, 10, 5);
		type(form, R.id.price, "39000");
		type(form, R.id.memo, "세일");
		save(form);
		assertEquals(app.getString(R.string.savedone), ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
		// After saving, a fresh register screen opens with empty fields.
		register blank = open(register.class);
		assertEquals("", ((EditText) blank.findViewById(R.id.name)).getText().toString());
		// sels is static, so the new form must set it back to the prompt or it would show the last
		// form's seasons.
		assertEquals(app.getString(R.string.term), SpinnerAdapter.sels);
		// the help overlay came with the first visit only
		assertEquals(List.of(), startedScreens());
		// the dropped season leaves its separator in front of the one kept
		assertEquals(List.of("블라우스", "상의", " 여름", "ffff0000", "stripe", "2026년 11월 5일", "39000", "세일", "true"),
				stored());

		closet wardrobe = Robolectric.buildActivity(closet.class, new Intent(app, closet.class).putExtra("key", "1"))
				.setup().get();
		settle();
		ListView list = (ListView) wardrobe.findViewById(R.id.list);
		// The picture is looked up on the row named 블라우스 so that it matches the saved item, not
		// merely the first row.
		ImageView picture = (ImageView) row(list, "블라우스").findViewById(R.id.imageView1);
		assertEquals(Color.BLUE, pixel(picture));
	}

	@Test
	public void editingOnlyTheNameKeepsEveryOtherValue() throws Exception {
		register form = form("");
		type(form, R.id.name, "블라우스");
		register.sp1.setSelection(1);
		register.sp2.setSelection(1);
		register.sp2.setSelection(3);
		// Selecting season indices 1 and then 3 stores "봄 가을", and button3 picks the pattern the
		// edit screen later shows as pt_flower2.
		redAnd(form, R.id.button3);
		pick(form, Color.BLUE);
		purchased(form, 2026, 0, 20);
		type(form, R.id.price, "10");
		type(form, R.id.memo, "선물");
		save(form);
		List<String> before = stored();

		closet wardrobe = Robolectric.buildActivity(closet.class, new Intent(app, closet.class).putExtra("key", "1"))
				.setup().get();
		settle();
		ClosetTest.swipe(row((ListView) wardrobe.findViewById(R.id.list), "블라우스").findViewById(R.id.bt1), 0);
		edit edit = open(edit.class);
		assertEquals("블라우스", ((EditText) edit.findViewById(R.id.name)).getText().toString());
		assertEquals("상의", edit.sp1.getSelectedItem());
		assertEquals("봄 가을", SpinnerAdapter.sels);
		edit.sp2.setSelection(0);
		// Index 0 is the prompt, and selecting it leaves the seasons as they are.
		assertEquals("봄 가을", SpinnerAdapter.sels);
		assertEquals(Color.RED, ((ColorDrawable) edit.findViewById(R.id.btcolor).getBackground()).getColor());
		assertEquals(R.drawable.pt_flower2, shadowOf(edit.findViewById(R.id.btpattern).getBackground()).getCreatedFromResId());
		assertEquals("2026년 1월 20일", ((TextView) edit.findViewById(R.id.time)).getText().toString());
		assertEquals("10", ((EditText) edit.findViewById(R.id.price)).getText().toString());
		assertEquals("선물", ((EditText) edit.findViewById(R.id.memo)).getText().toString());
		assertEquals(Color.BLUE, pixel(edit.findViewById(R.id.pic)));

		// A cloud document with no file path yields no picture, so the stored picture stays in
		// place and the lists still match.
		pick(edit, Uri.parse("content://documents/1"));
		type(edit, R.id.name, "셔츠");
		save(edit);
		close(wardrobe, edit);
		assertEquals(List.of("셔츠"), AddTest.names((ListView) wardrobe.findViewById(R.id.list)));
		List<String> after = new ArrayList<String>(before);
		// Only the name may differ; every other stored value must be as before.
		after.set(0, "셔츠");
		assertEquals(after, stored());

		// the edit screen's menu tells the wardrobe which category to show, for its add button and swipe too
		item("청바지", R.string.a2, "");
		ClosetTest.swipe(row((ListView) wardrobe.findViewById(R.id.list), "셔츠").findViewById(R.id.bt1), 0);
		edit = open(edit.class);
		click(edit, R.id.button1);
		click(edit, R.id.und);
		close(wardrobe, edit);
		// Choosing und in the edit screen's menu switches the wardrobe to the second tab.
		assertEquals(R.drawable.und_c, ClosetTest.art(wardrobe, R.id.button2));
		assertEquals(List.of("청바지"), AddTest.names((ListView) wardrobe.findViewById(R.id.list)));
		click(wardrobe, R.id.button8);
		startedScreens();
		assertEquals("2", started(register.class.getName()).getStringExtra("type"));
		// Hiding the only item of that tab leaves the list empty without moving the wardrobe off
		// the tab.
		ClosetTest.swipe(row((ListView) wardrobe.findViewById(R.id.list), "청바지").findViewById(R.id.bt1), 300);
		assertEquals(List.of(), AddTest.names((ListView) wardrobe.findViewById(R.id.list)));
		assertEquals(R.drawable.und_c, ClosetTest.art(wardrobe, R.id.button2));
	}

	@Test
	public void theCamerasPhotoIsTheNewestInTheStore() throws Exception {
		// A green picture is already in the store before the camera opens.
		MediaStub.add(app, bitmap(Color.GREEN));
		register form = form("");
		type(form, R.id.name, "모자");
		register.sp1.setSelection(5);
		click(form, R.id.pic);
		// The dialog's negative button chooses the camera rather than the gallery.
		answer(AlertDialog.BUTTON_NEGATIVE);
		Intent camera = started(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera's blue photo is added after the green one, so it is the newest in the store;
		// the saved picture must come from it, not from the older green one.
		MediaStub.add(app, bitmap(Color.BLUE));
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", bitmap(Color.BLUE)));
		settle();
		save(form);
		byte[] stored = Base64.decode(db.getpicbydate(db.getsearchclo("").get(0).getdate()), Base64.DEFAULT);
		// The stored picture is Base64 data, so it is decoded and its first pixel is compared with
		// the camera's colour.
		assertEquals(Color.BLUE, BitmapFactory.decodeByteArray(stored, 0, stored.length).getPixel(0, 0));
	}

	@Test
	public void aPhotoThatCannotBeReadIsNotKept() throws Exception {
		register form = form("");
		type(form, R.id.name, "모자");
		register.sp1.setSelection(5);
		// the camera, when the store holds no picture
		click(form, R.id.pic);
		answer(AlertDialog.BUTTON_NEGATIVE);
		shadowOf(form).receiveResult(started(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
				new Intent().putExtra("data", bitmap(Color.BLUE)));
		// a cloud document without a file path, then a file that is no picture
		pick(form, Uri.parse("content://documents/1"));
		// A three-byte file named like a camera picture, which the store reports as picture 1,
		// cannot be decoded.
		MediaStub.folder(app).mkdirs();
		Files.write(new File(MediaStub.folder(app), "IMG_0001.png").toPath(), new byte[] { 1, 2, 3 });
		pick(form, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1));
		save(form);
		// None of the three attempts leaves a picture, so an empty string is stored.
		assertEquals("", db.getpicbydate(db.getsearchclo("").get(0).getdate()));
	}

	@Test
	public void eachSeasonPickedAgainIsDropped() {
		form("");
		String prompt = app.getString(R.string.term);
		// Index 0 is the prompt, and selecting it adds no season.
		register.sp2.setSelection(0);
		assertEquals(prompt, SpinnerAdapter.sels);
		register.sp2.setSelection(4);
		register.sp2.setSelection(2);
		// Indices 4 and 2 add 겨울 and 여름 in the order they were picked, joined by a space.
		assertEquals("겨울 여름", SpinnerAdapter.sels);
		settle();
		// The spinner's closed view shows the joined seasons, not the label of the last item
		// picked.
		assertEquals("겨울 여름", ((TextView) register.sp2.getSelectedView()).getText().toString());
		register.sp2.setSelection(4);
		// Picking 겨울 again removes it but keeps its separator, which leaves " 여름".
		assertEquals(" 여름", SpinnerAdapter.sels);
		register.sp2.setSelection(2);
		// Picking 여름 again empties the text rather than bringing back the prompt.
		assertEquals("", SpinnerAdapter.sels);
	}

	@Test
	public void saveNeedsANameAndACategory() {
		register form = form("");
		// With no name, save stops at the name check, before the category check.
		save(form);
		assertEquals(app.getString(R.string.noname), ShadowToast.getTextOfLatestToast());
		type(form, R.id.name, "블라우스");
		save(form);
		assertEquals(app.getString(R.string.noclo), ShadowToast.getTextOfLatestToast());
		// Neither refused save writes a row, and the form stays open.
		assertEquals(0, db.getsearchclo("").size());
		assertEquals(false, form.isFinishing());
		// a form opened from a wardrobe tab starts on that category
		assertEquals("신발", form("4").sp1.getSelectedItem());
	}
}
