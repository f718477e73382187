/*
 * Opens and closes the progress screen from static code, using a context stored by setContext;
 * that context must be set before either call. Both calls first check whether the progress screen
 * is the top activity, so a repeated show or hide does nothing.
 */
package com.cat.gis.mobile.inspect3.core.progress;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

public class ProgressHelper {

	private static Context context;

	public static void setContext(Context theContext) {
		context = theContext;
	}

	public static void unsetContext() {
		context = null;
	}
	
	public static void showProgressBar() {
		if (!isProgressBarActive()) {
			Intent intent = new Intent(context, ProgressBarActivity.class);
			context.startActivity(intent);
		}
	}

	public static void hideProgressBar() {
		if (isProgressBarActive()) {
			Intent intent = new Intent(context, ProgressBarActivity.class);
			// This extra makes the running ProgressBarActivity finish in its onNewIntent.
			intent.putExtra(ProgressBarActivity.HIDE_PROGRESS_ACTIVITY, true);
			context.startActivity(intent);
		}
	}

	private static boolean isProgressBarActive() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		// The first in the list of RunningTasks is always the foreground task.
		List<ActivityManager.RunningTaskInfo> alltasks = am.getRunningTasks(1);

		// Only the top activity of the single returned task is compared.
		boolean isActive = false;
		for (ActivityManager.RunningTaskInfo aTask : alltasks) {
			if (aTask.topActivity.getClassName().equals(
					ProgressBarActivity.class.getName())) {
				isActive = true;
			}
		}

		return isActive;
	}

}
