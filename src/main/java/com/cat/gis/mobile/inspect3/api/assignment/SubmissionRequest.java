/*
 * Body of the finalize call, carrying one flag. isComplete is a primitive, so it is sent as false
 * unless setIsComplete(true) is called.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

/**
 * Request body for finalizing an inspection.
 */
public class SubmissionRequest {
	@Expose private boolean isComplete;

	public boolean getIsComplete() {
		return isComplete;
	}

	public void setIsComplete(boolean isComplete) {
		this.isComplete = isComplete;
	}
}
