package com.cat.gis.mobile.inspect3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Plays the web page's part against the started app: each call goes to the plugin that Cordova's
 * PluginManager loaded from config.xml, on a bridge thread as Cordova's bridge does
 * (PluginManager.exec), while the main looper keeps running.
 */
public class Page {

	/** One result that reached the page. */
	public static class Result {
		public final String action;
		public final PluginResult.Status status;
		public final boolean keepCallback;
		public final String message;

		Result(String action, PluginResult result) {
			this.action = action;
			this.status = PluginResult.Status.values()[result.getStatus()];
			this.keepCallback = result.getKeepCallback();
			this.message = result.getMessage();
		}

		@Override
		public String toString() {
			return action + " " + status + " keepCallback=" + keepCallback + " " + message;
		}
	}

	private static final long CALL_TIMEOUT_MS = 60000;

	private final ExecutorService bridge = Executors.newSingleThreadExecutor();
	private final CATInspect activity;
	private final CordovaWebView webView;
	private final CordovaPlugin plugin;
	private int broadcastsRead;

	private Page(CATInspect activity) throws Exception {
		this.activity = activity;
		Field appView = CordovaActivity.class.getDeclaredField("appView");
		appView.setAccessible(true);
		webView = (CordovaWebView) appView.get(activity);
		plugin = webView.getPluginManager().getPlugin("CATPlugin");
	}

	/** Starts CATInspect as Android does (the Application first), on a device whose storage is mounted. */
	public static Page start() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		RecordingWebView.LOADED.clear();
		return new Page(Robolectric.buildActivity(CATInspect.class).setup().get());
	}

	public CATInspect activity() {
		return activity;
	}

	public CordovaPlugin plugin() {
		return plugin;
	}

	/**
	 * Calls an action with the args the page passes to cordova.exec and returns the results that
	 * reached the page by the time the first final one (keepCallback false) came, or the time-out.
	 */
	public List<Result> call(final String action, final JSONArray args) throws Exception {
		final List<Result> results = new ArrayList<>();
		final CallbackContext context = new CallbackContext("CATPlugin" + action, webView) {
			@Override
			public void sendPluginResult(PluginResult pluginResult) {
				synchronized (results) {
					if (!isFinished()) {
						results.add(new Result(action, pluginResult));
					}
				}
				super.sendPluginResult(pluginResult);
			}
		};
		Future<?> done = bridge.submit(new Runnable() {
			@Override
			public void run() {
				try {
					if (!plugin.execute(action, args.toString(), context)) {
						context.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
					}
				} catch (JSONException e) {
					context.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION));
				} catch (Exception e) {
					context.error(e.getMessage());
				}
			}
		});
		long end = System.currentTimeMillis() + CALL_TIMEOUT_MS;
		while (!(done.isDone() && context.isFinished()) && System.currentTimeMillis() < end) {
			idle();
		}
		idle();
		synchronized (results) {
			return new ArrayList<>(results);
		}
	}

	/** The last result of a call, which must have sent one. */
	public Result last(String action, JSONArray args) throws Exception {
		List<Result> results = call(action, args);
		if (results.isEmpty()) {
			throw new AssertionError(action + " sent no result");
		}
		return results.get(results.size() - 1);
	}

	/** Keeps the main looper running for the given time, for background work to settle. */
	public void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			idle();
		}
	}

	/** The broadcasts sent to the page since the last read. */
	public List<String> broadcasts() {
		List<String> sent = new ArrayList<>();
		List<String> loaded = RecordingWebView.LOADED;
		for (; broadcastsRead < loaded.size(); broadcastsRead++) {
			String url = loaded.get(broadcastsRead);
			if (url.startsWith("javascript:broadcaster.broadcast(")) {
				sent.add(url.substring("javascript:broadcaster.broadcast(".length(), url.length() - 1));
			}
		}
		return sent;
	}

	/** The activities the app started since the last read. */
	public List<Intent> startedActivities() {
		List<Intent> started = new ArrayList<>();
		Intent intent;
		while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			started.add(intent);
		}
		return started;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
