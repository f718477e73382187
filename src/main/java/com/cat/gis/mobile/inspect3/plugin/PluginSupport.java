package com.cat.gis.mobile.inspect3.plugin;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The plugin support provides the implementation for the any specific cordova plugin (Inspection plugin, CameraPlugin)
 * anything that has got a plugin JS via cordova exposes. 
 * 
 */
public interface PluginSupport {

	/**
	 * Returns true when the action was handled. Cordova reports a false return to JavaScript as an
	 * invalid action.
	 */
	boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException;
}
