package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

/**
 * Number of responses recorded for an assignment.
 */
public class ResponseCount {
	@Expose private int Count;

	public int getCount() {
		return Count;
	}
}
