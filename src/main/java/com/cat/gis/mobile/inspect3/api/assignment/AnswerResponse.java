/*
 * Gson model of the reply for one saved answer. Msgs starts as an empty list, so getMsgs returns
 * an empty list rather than null when the reply has no Msgs key.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply for one saved answer, matched to its request by ClientId.
 */
public class AnswerResponse {
	@Expose private String AnswerLogicalId;
	@Expose private String ClientId;
	@Expose private String Status;
	@Expose private List<Msg> Msgs = new ArrayList<Msg>();

	public String getAnswerLogicalId() {
		return AnswerLogicalId;
	}

	public String getClientId() {
		return ClientId;
	}

	public String getStatus() {
		return Status;
	}

	public List<Msg> getMsgs() {
		return Msgs;
	}
}
