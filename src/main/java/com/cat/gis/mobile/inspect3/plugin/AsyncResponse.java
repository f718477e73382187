/*
 * Carries the outcome of an asynchronous plugin operation: a SUCCESS or FAIL status, a
 * keep-callback flag and a JSON array result, each null or false until its setter is called.
 */
package com.cat.gis.mobile.inspect3.plugin;

import org.json.JSONArray;

/**
 * POJO - Result for async plugin support.
 *  
 */
public class AsyncResponse {
	
	public enum Status {
		SUCCESS, FAIL
	}

	private Status status;
	private boolean keepCallbak;
	private JSONArray result;

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public boolean isKeepCallbak() {
		return keepCallbak;
	}

	public void setKeepCallbak(boolean keepCallbak) {
		this.keepCallbak = keepCallbak;
	}

	public JSONArray getResult() {
		return result;
	}

	public void setResult(JSONArray result) {
		this.result = result;
	}
    
}
