/*
 * Ships a prebuilt SQLite file from the app's assets and answers read queries on it. Construction
 * computes the on-disk path, then copies the asset there unless a file already exists at that
 * path. Each query method reopens the readable database into the shared db field and returns a raw
 * Cursor that the caller must close. close() shuts both that field and the helper.
 */
package com.jallenex.tafseer_e_usmani;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DBHelper extends SQLiteOpenHelper {

	// DB Version
	private static final int DB_VER = 1;

	// DB name
	private static String DB_NAME = "QURAN.db";
	/**
	 * Set by each constructor call. Because it is static, all instances share the last value
	 * written.
	 */
	private static String DB_PATH = "";
	private SQLiteDatabase db;
	private final Context ctx;

	@SuppressWarnings("deprecation")
	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VER);
		if (Build.VERSION.SDK_INT >= 4.2)
			DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
		else
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";

		this.ctx = context;
		// An Error from a failed copy is not an IOException, so it passes through this catch to
		// the caller.
		try {
			createDataBase();
		} catch (IOException e) {
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	/**
	 * s and a are matched against SURAH_ID and AYAH_ID, and the ints are written straight into the
	 * SQL text.
	 */
	public Cursor getAyah(int s, int a) {
		db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM QURAN WHERE SURAH_ID = "
				+ String.valueOf(s) + " AND AYAH_ID = " + String.valueOf(a);
		return db.rawQuery(selectQuery, null);
	}

	public Cursor getTafseer(int s, int a) {
		db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM TU WHERE SURAH = " + String.valueOf(s)
				+ " AND AYAH = " + String.valueOf(a);
		return db.rawQuery(selectQuery, null);
	}

	public Cursor getSurahList() {
		db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM SURAH";
		return db.rawQuery(selectQuery, null);
	}

	public Cursor getSurahAyaatNumbers(int s) {
		db = this.getReadableDatabase();
		// Returns _id with each AYAH_ID so the result can back a CursorAdapter, which needs an _id
		// column.
		String selectQuery = "SELECT _id, AYAH_ID FROM QURAN WHERE SURAH_ID = "
				+ String.valueOf(s);
		return db.rawQuery(selectQuery, null);
	}

	private void createDataBase() throws IOException {
		boolean dbExist = checkDataBase();
		if (!dbExist) {
			// Opening and then closing first makes SQLiteOpenHelper create the databases directory
			// and an empty file, which the copy then overwrites.
			this.getReadableDatabase();
			this.close();
			try {
				copyDataBase();
			} catch (IOException e) {
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	// check for database, not opened but confirm existence on disk
	private boolean checkDataBase() {
		// Only existence is checked, so a file of any content or size counts as present and is
		// never replaced here.
		File dbFile = new File(DB_PATH + DB_NAME);
		return dbFile.exists();
	}

	private void copyDataBase() throws IOException {
		InputStream is = ctx.getAssets().open(DB_NAME);
		// path to newly created empty database
		String outFileName = DB_PATH + DB_NAME;
		OutputStream os = new FileOutputStream(outFileName);

		// transfer bytes from assets folder to newly created DB
		byte[] buffer = new byte[1024];
		int length;
		// read returns -1 at end of stream, which ends the loop. Each pass writes only the bytes
		// just read, up to 1024.
		while ((length = is.read(buffer)) > 0) {
			os.write(buffer, 0, length);
		}
		os.flush();
		os.close();
		is.close();
	}

	public boolean openDataBase() throws SQLException {
		// CREATE_IF_NECESSARY makes an empty file when none is at the path.
		db = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.CREATE_IF_NECESSARY);
		return db != null;
	}

	@Override
	public synchronized void close() {
		// The field holds the last database a query opened, and it is closed before the helper's
		// own handle.
		if (db != null)
			db.close();
		super.close();
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldver, int newver) {
		// Replace the DB with a fresh copy from the assets
		File dbFile = new File(DB_PATH + DB_NAME);
		// Deleting first makes checkDataBase report no file, so createDataBase copies the asset
		// afresh.
		dbFile.delete();
		try {
			createDataBase();
		} catch (IOException e) {
		}

	}

}
