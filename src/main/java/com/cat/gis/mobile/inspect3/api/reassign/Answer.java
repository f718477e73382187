/*
 * Mutable Gson payload for one recorded answer. It ties a question, an optional parent question, a
 * category, a selection and a rating, all by id, to the entered comment, measurement and units.
 * Every field is a String marked @Expose, so a Gson instance that skips unexposed fields still
 * reads and writes all of them. Fields that are never set stay null.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

import com.google.gson.annotations.Expose;

public class Answer {

	@Expose
	private String answerLogicalId;

	@Expose
	private String categoryLogicalId;

	@Expose
	private String comment;

	/**
	 * The measurement is kept as text next to units, so nothing here checks that it parses as a
	 * number or that units is filled in with it.
	 */
	@Expose
	private String measurement;

	/**
	 * The order is text, so sorting answers by it compares characters: "10" comes before "9".
	 * Parse it to a number first if numeric order is needed.
	 */
	@Expose
	private String order;

	@Expose
	private String parentQuestionLogicalId;

	@Expose
	private String questionLogicalId;

	@Expose
	private String ratingId;

	@Expose
	private String selectionLogicalId;

	@Expose
	private String units;

	public String getUnits() {
		return this.units;
	}

	public void setUnits(final String units) {
		this.units = units;
	}

	public String getSelectionLogicalId() {
		return this.selectionLogicalId;
	}

	public void setSelectionLogicalId(final String selectionLogicalId) {
		this.selectionLogicalId = selectionLogicalId;
	}

	public String getRatingId() {
		return this.ratingId;
	}

	public void setRatingId(final String ratingId) {
		this.ratingId = ratingId;
	}

	public String getQuestionLogicalId() {
		return this.questionLogicalId;
	}

	public void setQuestionLogicalId(final String questionLogicalId) {
		this.questionLogicalId = questionLogicalId;
	}

	public String getParentQuestionLogicalId() {
		return this.parentQuestionLogicalId;
	}

	public void setParentQuestionLogicalId(final String parentQuestionLogicalId) {
		this.parentQuestionLogicalId = parentQuestionLogicalId;
	}

	public String getOrder() {
		return this.order;
	}

	public void setOrder(final String order) {
		this.order = order;
	}

	public String getMeasurement() {
		return this.measurement;
	}

	public void setMeasurement(final String measurement) {
		this.measurement = measurement;
	}

	public String getComment() {
		return this.comment;
	}

	public void setComment(final String comment) {
		this.comment = comment;
	}

	public String getCategoryLogicalId() {
		return this.categoryLogicalId;
	}

	public void setCategoryLogicalId(final String categoryLogicalId) {
		this.categoryLogicalId = categoryLogicalId;
	}

	public String getAnswerLogicalId() {
		return this.answerLogicalId;
	}

	public void setAnswerLogicalId(final String answerLogicalId) {
		this.answerLogicalId = answerLogicalId;
	}

	/**
	 * Prints all ten fields in reverse of their declaration order and shows unset ones as "null".
	 * Comment text is printed exactly as stored.
	 */
	@Override
	public String toString() {
		return "Answer [units=" + this.units + ", selectionLogicalId=" + this.selectionLogicalId + ", ratingId="
				+ this.ratingId + ", questionLogicalId=" + this.questionLogicalId + ", parentQuestionLogicalId="
				+ this.parentQuestionLogicalId + ", order=" + this.order + ", measurement=" + this.measurement
				+ ", comment=" + this.comment + ", categoryLogicalId=" + this.categoryLogicalId + ", answerLogicalId="
				+ this.answerLogicalId + "]";
	}

}
