/*
 * Stores string settings in the private SharedPreferences file named CATInspect through one shared
 * instance. setContext must run before any get or set, because it is what opens the preferences.
 */
package com.cat.gis.mobile.inspect3.core.util;

import android.content.Context;
import android.content.SharedPreferences;

public class CATPreferences {

	private static final String PREFERENCES_KEY = "CATInspect";

	private static CATPreferences instance;

	private Context context;
	private SharedPreferences preferences;

	private CATPreferences() {
	}

	public static synchronized CATPreferences getInstance() {
		if (instance == null) {
			instance = new CATPreferences();
		}
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
		preferences = context.getSharedPreferences(PREFERENCES_KEY, Context.MODE_PRIVATE);
	}

	public void unsetContext() {
		this.context = null;
	}

	public String getPreference(String key) {
		// Returns null when the key was never stored.
		return preferences.getString(key, null);
	}

	public void setPreference(String key, String value) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes synchronously before returning.
		editor.commit();
	}
}
