package com.cat.gis.mobile.inspect3.core.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

/***
 * Common utility methods.
 */
public class CommonUtils {

	public static File getExternalFilePath(Context appContext, String path) {
		File fileOutput = null;
		// When mounted, the app-specific external directory is used. In any other state (unmounted,
		// read-only, shared, removed, ...) a private internal directory is used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			fileOutput = appContext.getExternalFilesDir(path);
		} else {
			fileOutput = appContext.getDir(path, Context.MODE_PRIVATE);
		}

		if (!fileOutput.exists()) {
			fileOutput.mkdirs();
		}
		return fileOutput;
	}

	public static String getTimeStamp() {
		GregorianCalendar date = new GregorianCalendar();
		// get the date , hours, minutes and seconds
		int day = date.get(Calendar.DAY_OF_MONTH);
		// MONTH is zero-based, hence the +1 below.
		int month = date.get(Calendar.MONTH);
		int year = date.get(Calendar.YEAR);
		int second = date.get(Calendar.SECOND);
		int minute = date.get(Calendar.MINUTE);
		// HOUR_OF_DAY is the 24-hour field, 0 to 23. For 14:07:09 on day 5 of month index 2 this
		// gives "5/3/<year>  14 : 7 : 9 :", without zero padding.
		int hours = date.get(Calendar.HOUR_OF_DAY);
		return day + "/" + (month + 1) + "/" + year + "  " + hours + " : " + minute + " : " + second + " :";
	}
}
