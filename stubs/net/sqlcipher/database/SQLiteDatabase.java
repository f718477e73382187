/*
 * Stand-in for SQLCipher for Android's SQLiteDatabase. The real library is served, but its native
 * library is built for Android devices only and cannot load in the desktop JVM, so this class hands
 * each call on to android.database.sqlite.SQLiteDatabase. It cannot encrypt: the database file is
 * plain SQLite and the key passed to the helper is ignored.
 */
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.content.ContentValues;

public class SQLiteDatabase {

	private final android.database.sqlite.SQLiteDatabase db;

	SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
		this.db = db;
	}

	/** SQLCipher loads its native library here; android.database.sqlite needs nothing loaded. */
	public static void loadLibs(Context context) {
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return db.rawQuery(sql, selectionArgs);
	}

	public long insert(String table, String nullColumnHack, ContentValues values) {
		return db.insert(table, nullColumnHack, values);
	}

	public int delete(String table, String whereClause, String[] whereArgs) {
		return db.delete(table, whereClause, whereArgs);
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	public void execSQL(String sql, Object[] bindArgs) {
		db.execSQL(sql, bindArgs);
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}

	public void close() {
		db.close();
	}
}
