/*
 * Pushes notifications from native code into the Cordova web view by running a JavaScript
 * broadcast call on the UI thread. One shared instance is used. setActivity must be called before
 * sendNotification, and the message is serialized to JSON with Gson.
 */
package com.cat.gis.mobile.inspect3.core.notification;

import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.google.gson.Gson;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;

public class NotificationSupport {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance()
			.createLogFacade(NotificationSupport.class);
	private static NotificationSupport instance = null;

	private CordovaActivity activity;
	private CordovaWebView webView;
	private Gson gson = new Gson();

	private NotificationSupport() {
	}

	public static NotificationSupport getInstance() {
		if (instance == null) {
			instance = new NotificationSupport();
		}
		return instance;
	}

	/***
	 * 
	 * @param message
	 *            - Notification Message
	 */
	public void sendNotification(String action, Object message) {
		String json;
		if (message == null)
			json = "[{}]";// For sending STUB message
		else
			json = gson.toJson(message);
		final StringBuilder builder = new StringBuilder();
		builder.append("javascript:");
		// For action "save" and a null message, the loaded URL is
		// javascript:broadcaster.broadcast('save',[{}]).
		builder.append("broadcaster.broadcast('" + action + "'," + json
				+ ")");
		LOGGER.debug("Inside sendNotification of NotificationSupport : {0}",
				builder.toString());
		// loadUrl is posted to the UI thread, and the runnable captures the final builder.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.loadUrl(builder.toString());
			}
		});
	}

	public void setActivity(CordovaActivity activity) {
		this.activity = activity;
	}

	public void setWebView(CordovaWebView webView) {
		this.webView = webView;
	}

}
