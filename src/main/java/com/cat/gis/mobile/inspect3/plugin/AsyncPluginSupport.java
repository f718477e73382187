package com.cat.gis.mobile.inspect3.plugin;

import android.os.AsyncTask;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An asynchronous plugin support overrides the excecute method to process operations asynchronous.  
 * The concrete class implement processAsync method, which is run on a background thread. In case of
 * operation requires to update the response in the background thread - the asynchronous plugin support
 * provides sendUpdate(...) 
 * 
 */
public abstract class AsyncPluginSupport implements PluginSupport {
	
	private static final class AsyncTaskImpl extends AsyncTask<Void, Void, Void> {
		private AsyncPluginSupport support;
		private AsyncResponse response;

		public AsyncTaskImpl(AsyncPluginSupport support) {
			this.support = support;
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Runs on a background thread, so nothing here may touch the UI.
			response = this.support.processAsync();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
		}
	}
	
	protected CallbackContext callbackContext;
	

	/**
	 * Only one request may be pending per instance.
	 */
	public synchronized boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		// A request that is still pending is ended with ERROR before the new one starts.
		if (this.callbackContext != null) {
			fail();
		} 
		this.callbackContext = callbackContext;
		// NO_RESULT with keepCallback holds the JavaScript callback open, so sendUpdate or fail
		// can answer it later from the task.
		PluginResult result = new PluginResult(PluginResult.Status.NO_RESULT);
		result.setKeepCallback(true);
		this.callbackContext.sendPluginResult(result);
		performAsyncOperation();
		return true;

	}

	protected void performAsyncOperation() {
		AsyncTaskImpl task = new AsyncTaskImpl(this);
		task.execute();
	}

	protected void fail() {
		fail(false);
	}

	/**
	 * Sends ERROR. Unless the callback is kept, it is cleared so the next execute does not see a
	 * pending request.
	 */
	protected synchronized void fail(boolean isKeepCallback) {
		PluginResult errRes = new PluginResult(PluginResult.Status.ERROR);
		errRes.setKeepCallback(isKeepCallback);
		this.callbackContext.sendPluginResult(errRes);
		if (!isKeepCallback) {
			this.callbackContext = null;
		}
	}

	/**
	 * Does nothing when no request is pending. Passing false delivers the final result and clears
	 * the callback; true allows further updates.
	 */
	protected synchronized void sendUpdate(JSONObject object, boolean keepCallback) {
		if (this.callbackContext != null) {
			PluginResult result = new PluginResult(PluginResult.Status.OK, object);
			result.setKeepCallback(keepCallback);
			this.callbackContext.sendPluginResult(result);
			if (!keepCallback) {
				this.callbackContext = null;
			}
		}
	}

	protected abstract AsyncResponse processAsync();
}
