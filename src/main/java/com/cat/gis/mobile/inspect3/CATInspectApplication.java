/*
 * Sets up shared state once per process, before any activity is created. It stores the application
 * context and hands it to FileUtility and CATPreferences, then reads or creates the database key
 * and initializes DBManager with it. Finally it registers one download listener on each of the
 * three schedulers.
 */
package com.cat.gis.mobile.inspect3;

import android.app.Application;
import android.content.Context;

import com.cat.gis.mobile.inspect3.control.form.FormDownloadScheduler;
import com.cat.gis.mobile.inspect3.control.inspection.InspectionDataDownloadTracker;
import com.cat.gis.mobile.inspect3.control.inspection.InspectionDownloadScheduler;
import com.cat.gis.mobile.inspect3.control.inspection.InspectionDownloadTracker;
import com.cat.gis.mobile.inspect3.control.reassign.ReassignedInspectionDownloadScheduler;
import com.cat.gis.mobile.inspect3.core.cipher.Encryptor;
import com.cat.gis.mobile.inspect3.core.db.DBHelper;
import com.cat.gis.mobile.inspect3.core.db.DBManager;
import com.cat.gis.mobile.inspect3.core.util.CATPreferences;
import com.cat.gis.mobile.inspect3.core.util.FileUtility;

/**
 * The application: sets up what every plugin action needs before the activity starts.
 */
public class CATInspectApplication extends Application {

	/** The preference that keeps the database key across launches. */
	private static final String DATABASE_KEY = "DATABASE_KEY";

	/**
	 * Null until onCreate runs; the static callers of getAppContext depend on onCreate having run
	 * first.
	 */
	private static Context appContext;
	/**
	 * Process-wide flag with no synchronization; it is false until setPostRequest is called.
	 */
	private static boolean postRequest;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		FileUtility.setContext(appContext);
		CATPreferences.getInstance().setContext(appContext);
		// CATPreferences needs its context, set just above, before this read. On first launch the
		// key is absent (null), so a new one is generated and saved. Later launches then pass the
		// same key to DBManager.
		String key = CATPreferences.getInstance().getPreference(DATABASE_KEY);
		if (key == null) {
			key = Encryptor.generateSecretKey();
			CATPreferences.getInstance().setPreference(DATABASE_KEY, key);
		}
		// The same key is given to both the helper and the manager.
		DBManager.getInstance().initialize(new DBHelper(appContext, key), key);
		// Each inspection scheduler gets its own InspectionDataDownloadTracker instance, while the
		// form scheduler gets an InspectionDownloadTracker.
		InspectionDownloadScheduler.getInstance().addDownloadListener(new InspectionDataDownloadTracker());
		ReassignedInspectionDownloadScheduler.getInstance().addDownloadListener(new InspectionDataDownloadTracker());
		FormDownloadScheduler.getInstance().addDownloadListener(new InspectionDownloadTracker());
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static boolean isPostRequest() {
		return postRequest;
	}

	public static void setPostRequest(boolean isPostRequest) {
		postRequest = isPostRequest;
	}
}
