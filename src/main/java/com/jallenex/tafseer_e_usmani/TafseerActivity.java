/*
 * Shows one ayah of a surah with its translation and tafseer, and steps through the surah. The
 * surah number, start ayah, ayah count and surah name come from the launching intent, and only the
 * current ayah changes afterwards. Each button computes a candidate ayah, and setAyah accepts it
 * only within 1..ayaat. setText then redraws from the database whether or not the move was
 * accepted, so a rejected move leaves the screen on the current ayah with a toast of the ayah
 * count.
 */
package com.jallenex.tafseer_e_usmani;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class TafseerActivity extends Activity {
	private int surah, ayah, ayaat;
	private String surah_name;
	private DBHelper dbh;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tafseer);

		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		surah = getIntent().getIntExtra("surah", 1);
		ayah = getIntent().getIntExtra("ayah", 1);
		// Defaults apply when an extra is missing. ayaat is the upper bound that setAyah accepts.
		ayaat = getIntent().getIntExtra("ayaat", 7);
		surah_name = getIntent().getStringExtra("surah_name");
		dbh = new DBHelper(this);

		// buttons
		Button b1 = (Button) findViewById(R.id.button_next);
		Button b2 = (Button) findViewById(R.id.button_prev);
		Button b3 = (Button) findViewById(R.id.button_goto);

		// set listener to buttons
		CL cl = new CL();
		b1.setOnClickListener(cl);
		b2.setOnClickListener(cl);
		b3.setOnClickListener(cl);

		// setting Surah name
		TextView tvS = (TextView) findViewById(R.id.tv_surah);
		tvS.setText(surah_name);

		// Show Ayah, Tarjumah and Tafseer of the current Ayah
		setText();

		Toast.makeText(
				getApplicationContext(),
				surah_name + " : " + ayaat + " آيات ",
				Toast.LENGTH_SHORT).show();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the ayah is saved. Surah, count and name are read again from the intent when
		// onCreate runs on recreation.
		outState.putInt("a", ayah);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.app.Activity#onRestoreInstanceState(android.os.Bundle)
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// This runs after onCreate, so the saved ayah replaces the intent's value and the text is
		// redrawn.
		ayah = savedInstanceState.getInt("a", 1);
		setText();
	}

	private class CL implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			int a = ayah;
			switch (v.getId()) {
			case R.id.button_next:
				a = ayah + 1;

				break;

			case R.id.button_prev:
				a = ayah - 1;
				break;
			case R.id.button_goto:
				EditText et = (EditText) findViewById(R.id.editText_ayahN);
				try {
					a = Integer.parseInt(et.getText().toString());
				} catch (NumberFormatException e) {
					// not a number: treat as out of range
					a = 0;
				}
				InputMethodManager inputManager = (InputMethodManager) TafseerActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

				break;
			}
			// Example: on ayah 7 of 7, next gives 8, which is rejected. setText still runs,
			// putting 7 back into the edit box, and the toast shows the count.
			if (setAyah(a)) {
				setText();
			} else {
				setText();
				Toast.makeText(
						getApplicationContext(),
						surah_name + " : " + ayaat + " آيات ",
						Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	private boolean setAyah(int a) {
		// Accepts 1 through ayaat inclusive. A 0 from bad input and any value past the last ayah
		// both fail, leaving ayah unchanged.
		if (a > 0 && a <= ayaat) {
			ayah = a;
			return true;
		} else
			return false;

	}

	private void setText() {

		TextView tQuran = (TextView) findViewById(R.id.tv1);
		TextView tTarjumah = (TextView) findViewById(R.id.tv2);
		TextView tTafseer = (TextView) findViewById(R.id.tv3);
		EditText et = (EditText) findViewById(R.id.editText_ayahN);
		et.setText(String.valueOf(ayah));

		Cursor cQ = dbh.getAyah(surah, ayah);
		cQ.moveToFirst();
		Cursor cT = dbh.getTafseer(surah, ayah);
		cT.moveToFirst();

		tQuran.setText(cQ.getString(cQ.getColumnIndex("AYAH")));
		// The translation comes only from the first TU row.
		tTarjumah.setText(cT.getString(cT
				.getColumnIndex("TARJUMAH")));
		String s = "";
		// Every TU row for the ayah adds its non-null TAFSEER, each wrapped in line breaks; for
		// example, rows x and null give x between two line breaks.
		while (!cT.isAfterLast()) {
			if (cT.getString(cT.getColumnIndex("TAFSEER")) != null) {
				s += "\n"
						+ cT.getString(cT
								.getColumnIndex("TAFSEER"))
						+ "\n";
			}
			cT.moveToNext();
		}
		tTafseer.setText(s);
		cQ.close();
		cT.close();
	}
}
