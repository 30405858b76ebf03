/*
 * Main screen that picks a surah and an ayah, then opens either the surah list or the tafseer
 * view. The surah spinner is backed by every SURAH row. Selecting one makes ICL load that surah's
 * ayah numbers into a new AyahAdapter for the second spinner, closing the cursor of the adapter it
 * replaces. The Go button turns both spinner positions into surah and ayah numbers and reads the
 * ayah count and name from a fresh SURAH cursor before starting TafseerActivity.
 */
package com.jallenex.tafseer_e_usmani;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CursorAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class MainActivity extends Activity {

	/**
	 * Current adapter of the ayah spinner, kept so its cursor can be closed when another surah is
	 * picked.
	 */
	AyahAdapter ayahAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		CL cl = new CL();
		Button b = (Button) findViewById(R.id.button_surah);
		Button bg = (Button) findViewById(R.id.buttonGo);
		b.setOnClickListener(cl);
		bg.setOnClickListener(cl);

		DBHelper dbh = new DBHelper(this);
		Spinner sS = (Spinner) findViewById(R.id.spinnerS);

		SurahAdapter adapter = new SurahAdapter(this, dbh.getSurahList());
		sS.setAdapter(adapter);
		sS.setOnItemSelectedListener(new ICL());
		sS.setSelection(0);

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	private class CL implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.button_surah:
				Intent intentS = new Intent(MainActivity.this,
						SurahActivity.class);

				startActivity(intentS);
				break;

			case R.id.buttonGo:
				Intent intentT = new Intent(MainActivity.this,
						TafseerActivity.class);
				Spinner sS = (Spinner) findViewById(R.id.spinnerS);
				Spinner sA = (Spinner) findViewById(R.id.spinnerA);
				DBHelper dbh = new DBHelper(MainActivity.this);
				Cursor c = dbh.getSurahList();
				// Positions are zero-based, so surah position 0 becomes surah 1 and ayah position
				// 2 becomes ayah 3. This relies on SURAH rows being in surah order.
				intentT.putExtra("surah", sS.getSelectedItemPosition() + 1);
				intentT.putExtra("ayah", sA.getSelectedItemPosition() + 1);
				// This is the same query as the spinner's cursor, so the spinner position selects
				// the matching row for its AYAAT count and name.
				c.moveToPosition(sS.getSelectedItemPosition());
				intentT.putExtra("ayaat",
						c.getInt(c.getColumnIndex("AYAAT")));
				intentT.putExtra("surah_name",
						"سورة "
								+ c.getString(c
										.getColumnIndex("SURAH_NAME")));
				// Closed here because every value needed has already been copied into the intent.
				c.close();
				startActivity(intentT);

				break;
			}
		}
	}

	private class SurahAdapter extends CursorAdapter {
		LayoutInflater inflater;
		Cursor c;

		public SurahAdapter(Context context, Cursor c) {
			super(context, c, false);
			this.c = c;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView tv = (TextView) view.findViewById(R.id.spDropText);
			// Shows the row's _id before the name; for example, _id 2 gives "2. " followed by the
			// surah name.
			String s = String.valueOf(cursor.getInt(cursor
					.getColumnIndex("_id")));
			tv.setText(s + ". " + cursor.getString(cursor
					.getColumnIndex("SURAH_NAME")));

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return inflater.inflate(R.layout.sp_dropdown, parent, false);
		}

	}

	private class AyahAdapter extends CursorAdapter {
		LayoutInflater inflater;
		/**
		 * Kept so ICL can close this cursor once the spinner has moved to a newer adapter.
		 */
		Cursor c;

		public AyahAdapter(Context context, Cursor c) {
			super(context, c, false);
			this.c = c;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView tv = (TextView) view.findViewById(R.id.spDropText);
			String s = String.valueOf(cursor.getInt(cursor
					.getColumnIndex("AYAH_ID")));
			tv.setText(s);

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return inflater.inflate(R.layout.sp_dropdown, parent, false);
		}

	}

	private class ICL implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {
			DBHelper dbh = new DBHelper(MainActivity.this);
			AyahAdapter old = ayahAdapter;

			ayahAdapter = new AyahAdapter(MainActivity.this,
					dbh.getSurahAyaatNumbers((int) id));
			Spinner sA = (Spinner) findViewById(R.id.spinnerA);
			sA.setAdapter(ayahAdapter);
			// The ayah spinner no longer uses the previous surah's cursor.
			if (old != null)
				old.c.close();

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

}
