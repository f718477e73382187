package com.cat.gis.mobile.inspect3.core.log;

import com.cat.gis.mobile.inspect3.core.context.AuthContext;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the entry for the Logger.
 */
public class LogEntry {

	private Map<String, String> logItems;

	/**
	 * Instantiates a new log entry.
	 */
	public LogEntry() {
		logItems = new HashMap<String, String>();
	}

	/**
	 * Instantiates a new log entry.
	 * 
	 * @param logItems
	 *            the log items
	 */
	public LogEntry(Map<String, String> logItems) {
		// The map is kept as passed, not copied, so later changes by the caller show up in this
		// entry.
		this.logItems = logItems;
	}

	/**
	 * Adds an item to the entry.
	 * 
	 * @param name
	 *            the name
	 * @param value
	 *            the value
	 */
	public void add(String name, String value) {
		logItems.put(name, value);
	}

	@Override
	public String toString() {
		StringBuilder log = new StringBuilder();
		// The user id is read when the entry is rendered, not when it was built; items then follow
		// in HashMap order, which is unspecified.
		log.append("[User:" + AuthContext.getInstance().getSessionUserId() + "]");
		for (String key : logItems.keySet()) {
			String value = logItems.get(key);
			log.append("[" + key + ":" + value + "]");
		}
		return log.toString();
	}
}
