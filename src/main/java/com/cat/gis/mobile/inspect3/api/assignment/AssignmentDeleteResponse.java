/*
 * Gson model of the cancel reply: the inspection number, a status text and messages. Msgs stays an
 * empty list when the reply omits it.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the cancel inspection call.
 */
public class AssignmentDeleteResponse {
	/**
	 * Primitive long, so it reads 0 when the reply has no InspectionNumber.
	 */
	@Expose private long InspectionNumber;
	@Expose private String Status;
	@Expose private List<Msg> Msgs = new ArrayList<Msg>();

	public long getInspectionNumber() {
		return InspectionNumber;
	}

	public String getStatus() {
		return Status;
	}

	public List<Msg> getMsgs() {
		return Msgs;
	}
}
