/*
 * Gson model of the reassign reply: a status text and messages. Msgs stays an empty list when the
 * reply omits it.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of the reassign call.
 */
public class ReassignResponse {
	@Expose private String Status;
	@Expose private List<Msg> Msgs = new ArrayList<Msg>();

	public String getStatus() {
		return Status;
	}

	public List<Msg> getMsgs() {
		return Msgs;
	}
}
