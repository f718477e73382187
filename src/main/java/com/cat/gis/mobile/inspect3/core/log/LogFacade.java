package com.cat.gis.mobile.inspect3.core.log;

import android.content.Context;
import android.util.Log;

import com.cat.gis.mobile.inspect3.CATInspectApplication;
import com.cat.gis.mobile.inspect3.core.util.CommonUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.MessageFormat;

/**
 * The logger the classes build through LogFacadeFactory. debug and error go to android.util.Log
 * under the facade's name; customLog also appends a line to the app's log file when asked to.
 */
public class LogFacade {

	private static final String LOG_FOLDER = "logs";
	private static final String LOG_FILE = "CATInspect.log";

	private final String name;

	public LogFacade(String name) {
		this.name = name;
	}

	public void debug(String pattern, Object... args) {
		Log.d(name, format(pattern, args));
	}

	public void error(Throwable throwable) {
		Log.e(name, String.valueOf(throwable.getMessage()), throwable);
	}

	public void error(String pattern, Object... args) {
		Log.e(name, format(pattern, args));
	}

	public void customLog(String pattern, boolean write, Object... args) {
		String message = format(pattern, args);
		Log.d(name, message);
		if (write) {
			try (FileWriter writer = new FileWriter(createAndGetLogFilePath(CATInspectApplication.getAppContext()), true)) {
				writer.write(CommonUtils.getTimeStamp() + " " + name + " " + message + "\n");
			} catch (IOException e) {
				Log.e(name, "Could not write the log file", e);
			}
		}
	}

	/**
	 * @return the absolute path of the app's log file
	 */
	public static String createAndGetLogFilePath(Context context) {
		return new File(CommonUtils.getExternalFilePath(context, LOG_FOLDER), LOG_FILE).getAbsolutePath();
	}

	private static String format(String pattern, Object... args) {
		return args == null || args.length == 0 ? pattern : MessageFormat.format(pattern, args);
	}
}
