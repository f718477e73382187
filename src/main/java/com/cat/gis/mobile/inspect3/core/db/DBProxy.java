/*
 * Thin wrapper that forwards each call unchanged to a SQLCipher SQLiteDatabase; DBManager hands
 * one shared instance to all readers or all writers and matches it by identity on release.
 */
package com.cat.gis.mobile.inspect3.core.db;

import android.content.ContentValues;
import android.database.Cursor;

import net.sqlcipher.database.SQLiteDatabase;

public class DBProxy {
	public static final String TAG = DBProxy.class.getName();

	private SQLiteDatabase db;

	public DBProxy(SQLiteDatabase db) {
		this.db=db;
	}
	
	/**
	 * Closing affects every caller sharing this proxy, since DBManager returns the same instance
	 * to each of them.
	 */
	public void close() {

		db.close();
	}

	public Cursor rawQuery(String query, String[] args) {

		return db.rawQuery(query, args);
	}

	public void beginTransaction() {
		db.beginTransaction();
	}

	/**
	 * The row id returned by the database is discarded, so callers cannot detect a failed insert
	 * here.
	 */
	public void insert(String tableName, String nullColumnHack,
			ContentValues values) {
		
		db.insert(tableName, nullColumnHack, values);
	}

	public void delete(String tableName, String whereClause, String[] whereArgs) {
		
		db.delete(tableName, whereClause, whereArgs);
	}
	
	public void setTransactionSuccessful() {
		db.setTransactionSuccessful();
	}

	public void endTransaction() {
		db.endTransaction();
	}
	
	public void execSQL(String sql){
		db.execSQL(sql);
	}
	
	public void execSQL(String sql, String[] bindArgs){
		db.execSQL(sql,bindArgs);
	}

}
