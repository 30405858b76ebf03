/*
 * Builds SurahActivity, checks that its list shows each sample surah with the "سورة " prefix, and
 * then taps rows to check the TafseerActivity intent each one sends. A tap always opens the surah
 * at its first ayah and passes that surah's ayah count and name.
 */
package com.jallenex.tafseer_e_usmani;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SurahActivityTest {

	@Test
	public void listShowsEverySurahAndATapOpensThatSurahAtAyahOne() {
		Activity activity = Robolectric.buildActivity(SurahActivity.class).setup().get();
		// Idles the main looper so the list's adapter is filled before it is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView lv = (ListView) activity.findViewById(R.id.listview);
		ListAdapter adapter = lv.getAdapter();
		String[] names = { "الفاتحة", "البقرة", "آل عمران" };
		assertEquals(3, adapter.getCount());
		// Binding every row leaves the cursor on the last one, as drawing the list does.
		for (int i = 0; i < 3; i++)
			assertEquals("سورة " + names[i],
					((TextView) adapter.getView(i, null, lv)).getText().toString());

		// The ayah counts of the three sample surahs, indexed by list position.
		int[] ayaat = { 3, 5, 4 };
		for (int pos : new int[] { 0, 1 }) {
			// The row id as a key press hands it on: the list's stored id, with no getItemId that
			// would move the cursor first. The sample's _id is the position + 1.
			lv.performItemClick(null, pos, pos + 1);
			Intent sent = shadowOf(activity).getNextStartedActivity();
			assertEquals(TafseerActivity.class.getName(), sent.getComponent().getClassName());
			assertEquals(pos + 1, sent.getIntExtra("surah", 0));
			// A tap ignores any earlier ayah choice and always starts at ayah 1.
			assertEquals(1, sent.getIntExtra("ayah", 0));
			assertEquals(ayaat[pos], sent.getIntExtra("ayaat", 0));
			assertEquals("سورة " + names[pos], sent.getStringExtra("surah_name"));
		}
	}
}
