/*
 * Holds one answered question: the answer, its qualifier and comments, the question id, an array
 * of media attachments and a signature. Every field is @Expose, so Gson writes each one under its
 * own capitalized name.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureAnsweredFormQuestion {
	@Expose private String AnswerQualifier;
	@Expose private String Answer;
	@Expose private String Comments;
	/**
	 * Each attachment refers to media by Identifier and TypeOfMedia. Gson leaves this array null
	 * when the key is absent, so callers must check for null before looping.
	 */
	@Expose private AzureMediaAttachment[] Attachments;
	@Expose private String QuestionID;
	@Expose private AzureSignatureItem Signature;

	public String getAnswerQualifier() {
		return AnswerQualifier;
	}
	public void setAnswerQualifier(String answerQualifer) {
		AnswerQualifier = answerQualifer;
	}
	public String getAnswer() {
		return Answer;
	}
	public void setAnswer(String answer) {
		Answer = answer;
	}
	public String getComments() {
		return Comments;
	}
	public void setComments(String comments) {
		Comments = comments;
	}
	public AzureMediaAttachment[] getAttachments() {
		return Attachments;
	}
	public void setAttachments(AzureMediaAttachment[] attachments) {
		Attachments = attachments;
	}
	public String getQuestionID() {
		return QuestionID;
	}
	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}
	public AzureSignatureItem getSignature() {
		return Signature;
	}
	public void setSignature(AzureSignatureItem signature) {
		Signature = signature;
	}
}
