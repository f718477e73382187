/*
 * Stand-in for the analytics agent's remote logger: the service cannot be had here, so each
 * message is written to android.util.Log instead of being sent.
 */
package com.app47.embeddedagent;

import android.util.Log;

public final class EmbeddedAgentLogger {

	private static final String TAG = "EmbeddedAgentLogger";

	private EmbeddedAgentLogger() {
	}

	public static void e(String message) {
		Log.e(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
