/*
 * Stand-in for the analytics agent's EmbeddedAgent: the analytics service cannot be had here, so
 * each event is written to android.util.Log instead of being sent.
 */
package com.app47.embeddedagent;

import android.util.Log;

import java.util.UUID;

public final class EmbeddedAgent {

	private static final String TAG = "EmbeddedAgent";

	private EmbeddedAgent() {
	}

	public static void sendEvent(String name) {
		Log.i(TAG, "event: " + name);
	}

	public static void sendGenericEvent(String name) {
		Log.i(TAG, "generic event: " + name);
	}

	/** @return the id that endTimedEvent takes */
	public static String startTimedEvent(String name) {
		String id = UUID.randomUUID().toString();
		Log.i(TAG, "timed event started: " + name + " [" + id + "]");
		return id;
	}

	public static void endTimedEvent(String id) {
		Log.i(TAG, "timed event ended: [" + id + "]");
	}
}
