/*
 * Dispatches an action name by reflection to a same-named public method of the concrete subclass
 * taking (JSONArray, CallbackContext), and keeps the CordovaPlugin for callbacks.
 */
package com.cat.gis.mobile.inspect3.plugin;

import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public abstract class AbstractPluginSupport implements PluginSupport{
	// Instance of the plugin for callback. 
	private CordovaPlugin plugin;

	public CordovaPlugin getPlugin() {
		return plugin;
	}

	public void setPlugin(CordovaPlugin plugin) {
		this.plugin = plugin;
	}
	
	/**
	 * 
	 * Executes the method for the action
	 */
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		try {
			// Handlers must be public and have exactly this signature, because getMethod finds
			// nothing else.
			Method method = this.getClass().getMethod(action, JSONArray.class, CallbackContext.class);
			result = (Boolean) method.invoke(this, args, callbackContext);
		} catch (Exception e) {
			// Any failure, including one thrown inside the handler, is printed and yields false.
			e.printStackTrace();
		}
		return result;
	}
}
