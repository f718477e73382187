package com.cat.gis.mobile.inspect3;

import android.os.Bundle;

import com.cat.gis.mobile.inspect3.core.config.Config;
import com.cat.gis.mobile.inspect3.core.notification.NotificationSupport;
import com.cat.gis.mobile.inspect3.core.progress.ProgressHelper;
import com.cat.gis.mobile.inspect3.core.util.CATPreferences;

import org.apache.cordova.CordovaActivity;

/**
 * The launcher activity: the Cordova host of the inspection pages.
 */
public class CATInspect extends CordovaActivity {

	private static CATInspect instance;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		loadUrl(launchUrl);
		NotificationSupport.getInstance().setActivity(this);
		NotificationSupport.getInstance().setWebView(appView);
		ProgressHelper.setContext(this);
	}

	public static CATInspect getInstance() {
		return instance;
	}

	/** Keeps the server's time, read from a reply's Date header. */
	public void setCurrentTime(long currentTime) {
		CATPreferences.getInstance().setPreference(Config.CURRENT_TIME, String.valueOf(currentTime));
	}
}
