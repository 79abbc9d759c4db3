/*
 * A key-value store kept in one SQLite table per instance, inside a shared private database. init
 * must run first, because it sets the context and the table name and creates the table. Each
 * operation opens the database and closes it in a finally block, so no connection is held between
 * calls.
 */
package com.DorvaZo.sdk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地键值存储，每个实例对应数据库中的一张表；每次操作打开并关闭数据库
 */
public class LocalStorage {

	private static final String DATABASE_NAME = "DorvaZoLocalStorage.db";

	private Context mContext;
	private String mTable;

	/** 使用名为table的表，没有时创建 **/
	public void init(Context context, String table) {
		mContext = context;
		mTable = table;
		SQLiteDatabase db = open();
		try {
			// The table name is quoted as an identifier; key is the primary key, so each key has
			// at most one row.
			db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (key TEXT PRIMARY KEY, value TEXT)");
		} finally {
			db.close();
		}
	}

	public void put(String key, String value) {
		ContentValues values = new ContentValues();
		values.put("key", key);
		values.put("value", value);
		SQLiteDatabase db = open();
		try {
			// Putting an existing key replaces its row instead of failing.
			db.insertWithOnConflict(mTable, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		} finally {
			db.close();
		}
	}

	public void remove(String key) {
		SQLiteDatabase db = open();
		try {
			db.delete(mTable, "key = ?", new String[] { key });
		} finally {
			db.close();
		}
	}

	/**
	 * Returns a new list, which is empty when the table has no rows; the cursor is closed before
	 * the database.
	 */
	public List<String> keys() {
		List<String> keys = new ArrayList<String>();
		SQLiteDatabase db = open();
		try (Cursor cursor = db.query(mTable, new String[] { "key" }, null, null, null, null, null)) {
			while (cursor.moveToNext()) {
				keys.add(cursor.getString(0));
			}
		} finally {
			db.close();
		}
		return keys;
	}

	private SQLiteDatabase open() {
		return mContext.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
	}
}
