/*
 * Wraps a private SQLite database of count rows. open creates the file and the table when they are
 * absent, insert adds one row, and close releases the handle.
 */
package com.garlevel.androidmangguosdk.controller.count;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Backs up the counts that the stat server did not take: one row per record, in SQLite.
 */
public class CountDbHelper {
	public static final String DATABASE = "androidmangguosdk_count.db";
	public static final String TABLE = "count_backup";
	private SQLiteDatabase database;

	/**
	 * Must run before insert or close, which use the handle it sets.
	 */
	public void open(Context context) {
		database = context.openOrCreateDatabase(DATABASE, Context.MODE_PRIVATE, null);
		database.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
				+ " (aid TEXT, nid TEXT, type INTEGER, adtype INTEGER, cn TEXT, rib INTEGER, imp INTEGER, clk INTEGER, bk INTEGER)");
	}

	/** values: aid, nid, type, adtype, cn, rib, imp, clk, bk */
	public void insert(Object[] values) {
		// The values are bound to the nine placeholders in column order, so the array must hold
		// exactly nine.
		database.execSQL("INSERT INTO " + TABLE + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", values);
	}

	public void close() {
		database.close();
	}
}
