package com.renratro.sensornearcover.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the notification database (MyAccessibilityService passes "person.db", version 1). The
 * table "dbskynoti" keeps one row per recorded notification.
 */
public class MySQLiteOpenHelper extends SQLiteOpenHelper {

	public MySQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Runs only when the database file does not exist yet. A schema change here reaches
		// existing installs only with a higher version, and onUpgrade then drops every recorded
		// row.
		db.execSQL("CREATE TABLE dbskynoti ("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ "eventtime TEXT, "
				+ "packagenm TEXT, "
				+ "sttime TEXT, "
				+ "message TEXT)");
	}

	/**
	 * The recorded notifications are not kept across versions: the table is dropped and made
	 * again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS dbskynoti");
		onCreate(db);
	}
}
