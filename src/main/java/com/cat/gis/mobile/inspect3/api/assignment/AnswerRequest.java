/*
 * Holds one answer record; AssignmentService.saveInspectionAnswers posts an array of these to the
 * answers endpoint. All sixteen fields carry @Expose, so Gson writes each one under its field
 * name. The accessors set and return single fields with no checks, so any field, including the
 * ids, may be null when the request is sent. toString renders every field on one line in a fixed
 * order that differs from the declaration order.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AnswerRequest {

	@Expose private String msg;
	@Expose private String type;
	@Expose private String status;
	@Expose private String locale;
	@Expose private String env;
	@Expose private String units;
	@Expose private String selectionLogicalId;
	@Expose private String ratingId;
	@Expose private String questionLogicalId;
	/**
	 * This is a boxed Integer rather than int, so an order that was never set stays null. Gson
	 * skips null fields unless serializeNulls is enabled, so the key is left out instead of being
	 * sent as 0.
	 */
	@Expose private Integer order;
	/**
	 * The measurement is kept as text, so nothing here parses it or applies units. The unit string
	 * travels separately in units.
	 */
	@Expose private String measurement;
	@Expose private String logicalId;
	@Expose private String comment;
	@Expose private String clientId;
	@Expose private String categoryLogicalId;
	@Expose private String assignmentLogicalId;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getLocale() {
		return locale;
	}

	public void setLocale(String locale) {
		this.locale = locale;
	}

	public String getEnv() {
		return env;
	}

	public void setEnv(String env) {
		this.env = env;
	}

	public String getUnits() {
		return units;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public String getSelectionLogicalId() {
		return selectionLogicalId;
	}
	public void setSelectionLogicalId(String selectionLogicalId) {
		this.selectionLogicalId = selectionLogicalId;
	}
	public String getRatingId() {
		return ratingId;
	}
	public void setRatingId(String ratingId) {
		this.ratingId = ratingId;
	}
	public String getQuestionLogicalId() {
		return questionLogicalId;
	}
	public void setQuestionLogicalId(String questionLogicalId) {
		this.questionLogicalId = questionLogicalId;
	}
	public Integer getOrder() {
		return order;
	}
	public void setOrder(Integer order) {
		this.order = order;
	}
	public String getMeasurement() {
		return measurement;
	}
	public void setMeasurement(String measurement) {
		this.measurement = measurement;
	}
	public String getLogicalId() {
		return logicalId;
	}
	public void setLogicalId(String logicalId) {
		this.logicalId = logicalId;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getClientId() {
		return clientId;
	}
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}
	public String getCategoryLogicalId() {
		return categoryLogicalId;
	}
	public void setCategoryLogicalId(String categoryLogicalId) {
		this.categoryLogicalId = categoryLogicalId;
	}
	public String getAssignmentLogicalId() {
		return assignmentLogicalId;
	}
	public void setAssignmentLogicalId(String assignmentLogicalId) {
		this.assignmentLogicalId = assignmentLogicalId;
	}

	@Override
	public String toString() {
		// Concatenation prints an unset field as the text null, so the output never throws on
		// missing values. It lists type, status and msg first, then the remaining fields in
		// declaration order.
		return "AnswerRequest [type=" + type + ", status=" + status + ", msg="
				+ msg + ", locale=" + locale + ", env=" + env + ", units="
				+ units + ", selectionLogicalId=" + selectionLogicalId
				+ ", ratingId=" + ratingId + ", questionLogicalId="
				+ questionLogicalId + ", order=" + order + ", measurement="
				+ measurement + ", logicalId=" + logicalId + ", comment="
				+ comment + ", clientId=" + clientId + ", categoryLogicalId="
				+ categoryLogicalId + ", assignmentLogicalId="
				+ assignmentLogicalId + "]";
	}

}
