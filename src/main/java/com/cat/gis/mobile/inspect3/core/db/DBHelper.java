package com.cat.gis.mobile.inspect3.core.db;

import android.content.Context;
import android.database.SQLException;

import com.cat.gis.mobile.inspect3.core.config.Config;
import com.cat.gis.mobile.inspect3.core.util.FileUtility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The Class DBHelper to handles the onCreate and onUpgrade method of the db.
 * 
 */
public class DBHelper extends SQLiteOpenHelper {

	/**
	 * Instantiates a new database helper.
	 * 
	 * @param context
	 *            the context
	 */
	public DBHelper(Context context, String secret) {
		super(context, createAndGetDBPath(context, Config.DATABASE_NAME), null, Config.DATABASE_VERSION);
		SQLiteDatabase.loadLibs(context);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		List<String> scripts = DBConfig.getCreateScripts();
		for (String script : scripts) {
			db.execSQL(script);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		List<String> scripts = new ArrayList<String>();
		switch (oldVersion) {
		case 1:
			scripts = DBConfig.getUpgradeScripts();
			break;
		default:
			scripts = DBConfig.getDropScripts();
			break;
		}

		for (String script : scripts) {
			try {
				db.execSQL(script);
			} catch (SQLException e) {
			}
		}

		onCreate(db);
	}

	/**
	 * The method used to get the db file path.
	 * 
	 * @param appContext
	 *            the app context
	 * @param fileName
	 *            the file name
	 * @return the string
	 */
	private static String createAndGetDBPath(Context appContext,
			String fileName) {
		File fileOutput = FileUtility.getDatabaseFilePath();
		File output = new File(fileOutput, fileName);
		return (fileName == null || fileName.isEmpty()) ? output.getPath()
				: output.getPath();
	}
}
