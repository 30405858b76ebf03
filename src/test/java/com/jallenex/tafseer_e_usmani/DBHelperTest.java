/*
 * Checks that the first DBHelper created in a fresh app creates the database file holding the
 * three sample surahs, and that a later helper reuses that file rather than replacing it.
 */
package com.jallenex.tafseer_e_usmani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	@Test
	public void firstStartCopiesTheAssetDatabaseAndALaterStartKeepsTheCopy() {
		Context app = RuntimeEnvironment.getApplication();
		// The file must be absent at first, or a reused copy could not be told apart from a new
		// one.
		assertFalse(app.getDatabasePath("QURAN.db").exists());

		DBHelper first = new DBHelper(app);
		assertEquals(3, first.getSurahList().getCount());
		first.getWritableDatabase().execSQL("DELETE FROM SURAH WHERE _id = 3");
		first.close();

		// A count of 2 proves the second helper opened the edited file; a fresh copy would show 3
		// again.
		assertEquals(2, new DBHelper(app).getSurahList().getCount());
	}
}
