/*
 * Starts MainActivity from the launch intent, then works its surah and ayah spinners and its
 * buttons and reads the intents they start. Each selection is followed by idling the main looper,
 * so the selection callback that refills the ayah spinner has run before anything is checked. The
 * sample data has three surahs with 3, 5 and 4 ayahs.
 */
package com.jallenex.tafseer_e_usmani;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts MainActivity as the launcher does, from the manifest's launch intent. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private Activity activity;
	private Spinner surahs, ayahs;

	@Before
	public void launch() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.jallenex.tafseer_e_usmani");
		// Resolving the launch intent to MainActivity checks that the manifest makes it the
		// launcher entry.
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
		activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		// Lets work posted during setup finish, so both spinners are filled before they are looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		surahs = (Spinner) activity.findViewById(R.id.spinnerS);
		ayahs = (Spinner) activity.findViewById(R.id.spinnerA);
	}

	/**
	 * Binds a new row view for the position and reads its label, whatever item is currently
	 * selected.
	 */
	static String text(Spinner s, int pos) {
		return ((TextView) s.getAdapter().getView(pos, null, s)).getText().toString();
	}

	private void choose(Spinner s, int pos) {
		s.setSelection(pos);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void surahSpinnerListsSurahsAndChoosingOneFillsItsAyahs() {
		assertEquals(3, surahs.getCount());
		assertEquals("1. الفاتحة", text(surahs, 0));
		assertEquals("2. البقرة", text(surahs, 1));
		assertEquals("3. آل عمران", text(surahs, 2));
		// Before any choice the ayah spinner holds the first surah's 3 ayahs.
		assertEquals(3, ayahs.getCount());

		choose(surahs, 1);
		// Choosing the second surah refills the list with its 5 ayahs, numbered from 1.
		assertEquals(5, ayahs.getCount());
		assertEquals("1", text(ayahs, 0));
		assertEquals("5", text(ayahs, 4));
	}

	@Test
	public void goOpensTafseerAtTheChosenSurahAndAyah() {
		choose(surahs, 2);
		choose(ayahs, 3);
		activity.findViewById(R.id.buttonGo).performClick();

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TafseerActivity.class.getName(), sent.getComponent().getClassName());
		// Positions are zero-based, so position 2 and position 3 become surah 3 and ayah 4, and
		// ayaat is that surah's count of 4.
		assertEquals(3, sent.getIntExtra("surah", 0));
		assertEquals(4, sent.getIntExtra("ayah", 0));
		assertEquals(4, sent.getIntExtra("ayaat", 0));
		assertEquals("سورة آل عمران", sent.getStringExtra("surah_name"));
	}

	@Test
	public void surahButtonOpensTheSurahList() {
		activity.findViewById(R.id.button_surah).performClick();

		Intent sent = shadowOf(activity).getNextStartedActivity();
		assertEquals(SurahActivity.class.getName(), sent.getComponent().getClassName());
	}
}
