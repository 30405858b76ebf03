/*
 * Opens TafseerActivity with the same extras MainActivity and SurahActivity send, then checks the
 * ayah, translation and tafseer views, the ayah field and the toasts. The navigation test runs in
 * surah 3, which has 4 ayahs. In that surah, Previous, Next and Go To must stay within ayahs 1 to
 * 4. Any move outside that range leaves the shown ayah unchanged and toasts the surah's ayah
 * count. The rotation test checks that the shown ayah is kept when the activity is recreated.
 */
package com.jallenex.tafseer_e_usmani;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TafseerActivityTest {

	/** The intent that MainActivity and SurahActivity send. */
	private static ActivityController<TafseerActivity> open(int surah, int ayah, int ayaat, String name) {
		// The name gets the "سورة " prefix here, so tests pass only the bare surah name.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TafseerActivity.class)
				.putExtra("surah", surah).putExtra("ayah", ayah).putExtra("ayaat", ayaat)
				.putExtra("surah_name", "سورة " + name);
		return Robolectric.buildActivity(TafseerActivity.class, i).setup();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheAyahItsTranslationAndEveryTafseer() {
		Activity a = open(2, 3, 5, "البقرة").get();

		assertEquals("سورة البقرة", text(a, R.id.tv_surah));
		assertEquals("ayah 2:3", text(a, R.id.tv1));
		assertEquals("translation 2:3", text(a, R.id.tv2));
		// Each tafseer row for the ayah is shown as a newline, its text and another newline, in
		// row order.
		assertEquals("\ntafseer 2:3\n\nmore tafseer 2:3\n", text(a, R.id.tv3));
		assertEquals("3", text(a, R.id.editText_ayahN));
		// Opening the activity toasts the surah name with its ayah count.
		assertEquals("سورة البقرة : 5 آيات ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void nextPreviousAndGoToStayWithinTheSurah() {
		Activity a = open(3, 1, 4, "آل عمران").get();
		EditText field = (EditText) a.findViewById(R.id.editText_ayahN);
		// Gives the ayah field focus, as it would have while a user types a number into it.
		shadowOf(a).setCurrentFocus(field);

		// At ayah 1, Previous is rejected: the view stays on 1 and the count is toasted.
		click(a, R.id.button_prev, 1, true);
		click(a, R.id.button_next, 2, false);
		// The second ayah's only tafseer is NULL, so none is shown.
		assertEquals("translation 3:2", text(a, R.id.tv2));
		assertEquals("", text(a, R.id.tv3));

		field.setText("4");
		click(a, R.id.button_goto, 4, false);
		// At the last ayah, 4, Next is rejected in the same way.
		click(a, R.id.button_next, 4, true);
		field.setText("5");
		// An ayah past the count, and on the next step an empty field, are both rejected, and the
		// field is reset to the shown 4.
		click(a, R.id.button_goto, 4, true);
		field.setText("");
		click(a, R.id.button_goto, 4, true);
	}

	/** Clicks a button in surah 3, then checks the shown ayah, the field and whether the count was toasted. */
	private static void click(Activity a, int button, int ayah, boolean rejected) {
		// The toast count before the click shows whether this click added exactly one toast.
		int toasts = ShadowToast.shownToastCount();
		a.findViewById(button).performClick();
		assertEquals("ayah 3:" + ayah, text(a, R.id.tv1));
		assertEquals(String.valueOf(ayah), text(a, R.id.editText_ayahN));
		assertEquals(rejected ? toasts + 1 : toasts, ShadowToast.shownToastCount());
		if (rejected)
			assertEquals("سورة آل عمران : 4 آيات ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theShownAyahOutlastsARotation() {
		ActivityController<TafseerActivity> c = open(2, 1, 5, "البقرة");
		c.get().findViewById(R.id.button_next).performClick();

		// Recreating the activity goes through saved instance state; the view shows ayah 2, not
		// the intent's ayah 1.
		Activity a = c.recreate().get();
		assertEquals("ayah 2:2", text(a, R.id.tv1));
		assertEquals("2", text(a, R.id.editText_ayahN));
	}
}
