/*
 * Lists every surah by name and opens TafseerActivity at the first ayah of the tapped one. The
 * adapter keeps the list's cursor so the click listener can read the tapped row's ayah count and
 * name.
 */
package com.jallenex.tafseer_e_usmani;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CursorAdapter;
import android.widget.ListView;
import android.widget.TextView;

public class SurahActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listview);
		ListView lv = (ListView) findViewById(R.id.listview);
		DBHelper dbh = new DBHelper(this);
		SurahAdapter adapter = new SurahAdapter(this, dbh.getSurahList());
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new CL());

	}

	private class CL implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos,
				long id) {

			// The tapped position indexes the adapter's own cursor. It is left open because the
			// list still reads from it.
			SurahAdapter sa = (SurahAdapter) parent.getAdapter();
			Cursor c = sa.c;
			c.moveToPosition(pos);
			int a = c.getInt(c.getColumnIndex("AYAAT"));
			Intent intent = new Intent(SurahActivity.this,
					TafseerActivity.class);
			// id is the row's _id as reported by CursorAdapter and serves as the surah number.
			// Reading always starts at ayah 1.
			intent.putExtra("surah", (int) id);
			intent.putExtra("ayah", 1);
			intent.putExtra("ayaat", a);
			intent.putExtra("surah_name",
					"سورة "
							+ c.getString(c
									.getColumnIndex("SURAH_NAME")));

			startActivity(intent);

		}

	}

	private class SurahAdapter extends CursorAdapter {
		LayoutInflater inflater;
		/**
		 * The same cursor the list displays, exposed so the click listener can read the tapped
		 * row.
		 */
		Cursor c;

		public SurahAdapter(Context context, Cursor c) {
			super(context, c, false);
			this.c = c;
			inflater = LayoutInflater.from(context);

		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			TextView tv = (TextView) view.findViewById(R.id.lvChildText);
			tv.setText("سورة "
					+ cursor.getString(cursor
							.getColumnIndex("SURAH_NAME")));

		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return inflater.inflate(R.layout.lv_child, parent, false);
		}

	}
}
