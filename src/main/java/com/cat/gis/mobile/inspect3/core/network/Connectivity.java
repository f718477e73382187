package com.cat.gis.mobile.inspect3.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cat.gis.mobile.inspect3.CATInspectApplication;

/**
 * Reads the device's network state through the ConnectivityManager of the application context.
 */
public class Connectivity {

	/**
	 * Returns the active network, or null when there is none.
	 */
	public static NetworkInfo getNetworkInfo() {
		ConnectivityManager cm = (ConnectivityManager) CATInspectApplication.getAppContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}
}
