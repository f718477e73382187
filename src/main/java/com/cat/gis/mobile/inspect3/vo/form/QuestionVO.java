/*
 * Plain holder of one form question before it is stored. A question joins its category through
 * categoryId, and a sub question joins its parent through parentQuestionId; both are id
 * references, not object links. Help comes either as inline text or as a URL with a MIME type.
 */
package com.cat.gis.mobile.inspect3.vo.form;

/**
 * A question of a form definition, stored as a QTN row. A sub question names its parent in
 * parentQuestionId.
 */
public class QuestionVO {

	private String questionId;
	private String categoryId;
	/**
	 * Stays null unless set, so a question without a parent keeps null here.
	 */
	private String parentQuestionId;
	private String description;
	private String questionType;
	/**
	 * Primitive int, so it is 0 until set.
	 */
	private int sequenceNumber;
	private String uomType;
	/**
	 * helpText holds inline help. helpUrl and helpMimeType describe a help file and correspond to
	 * HelpDataVO's helpUrl and helpType.
	 */
	private String helpText;
	private String helpUrl;
	private String helpMimeType;

	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getParentQuestionId() {
		return parentQuestionId;
	}
	public void setParentQuestionId(String parentQuestionId) {
		this.parentQuestionId = parentQuestionId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getQuestionType() {
		return questionType;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	public int getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	public String getUomType() {
		return uomType;
	}
	public void setUomType(String uomType) {
		this.uomType = uomType;
	}
	public String getHelpText() {
		return helpText;
	}
	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}
	public String getHelpUrl() {
		return helpUrl;
	}
	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}
	public String getHelpMimeType() {
		return helpMimeType;
	}
	public void setHelpMimeType(String helpMimeType) {
		this.helpMimeType = helpMimeType;
	}
}
