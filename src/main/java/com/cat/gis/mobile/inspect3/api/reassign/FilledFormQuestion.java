/*
 * One answered question in a filled inspection form as read or written by Gson. It holds the
 * answer text and its qualifier, comments, media attachments, an optional signature, the question
 * id and wording, instruction text with picture and document reference ids, and product and
 * component codes. Every field is exposed under its capitalised name and starts null.
 * FilledTopFormQuestion extends this class with nested sub-questions.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

import com.cat.gis.mobile.inspect3.api.assignment.AzureMediaAttachment;
import com.cat.gis.mobile.inspect3.api.assignment.AzureSignatureItem;
import com.google.gson.annotations.Expose;

public class FilledFormQuestion {
	/**
	 * Answers of every kind travel here as plain text. This String field only shares its name with
	 * the Answer class in this package.
	 */
	@Expose private String Answer;
	@Expose private String Comments;
	@Expose private AzureMediaAttachment[] Attachments;
	@Expose private AzureSignatureItem Signature;
	@Expose private String QuestionID;
	@Expose private String QuestionText;
	@Expose private String InstructionText;
	@Expose private String InstructionPictureReferenceID;
	@Expose private String InstructionDocumentReferenceID;
	
	@Expose private String ProductCode;
	@Expose private String ComponentCode;
	/**
	 * The qualifier is stored apart from Answer, and nothing here requires one to be set when the
	 * other is.
	 */
	@Expose private String AnswerQualifier;
	
	public String getAnswerQualifier() {
		return AnswerQualifier;
	}

	public void setAnswerQualifier(String answerQualifier) {
		AnswerQualifier = answerQualifier;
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

	/**
	 * Returns the stored array itself, not a copy, so callers that change its elements change this
	 * question.
	 */
	public AzureMediaAttachment[] getAttachments() {
		return Attachments;
	}

	public void setAttachments(AzureMediaAttachment[] attachments) {
		Attachments = attachments;
	}

	public AzureSignatureItem getSignature() {
		return Signature;
	}

	public void setSignature(AzureSignatureItem signature) {
		Signature = signature;
	}

	public String getQuestionID() {
		return QuestionID;
	}

	public void setQuestionID(String questionID) {
		QuestionID = questionID;
	}

	public String getQuestionText() {
		return QuestionText;
	}

	public void setQuestionText(String questionText) {
		QuestionText = questionText;
	}

	public String getInstructionText() {
		return InstructionText;
	}

	public void setInstructionText(String instructionText) {
		InstructionText = instructionText;
	}

	public String getInstructionPictureReferenceID() {
		return InstructionPictureReferenceID;
	}

	public void setInstructionPictureReferenceID(String instructionPictureReferenceID) {
		InstructionPictureReferenceID = instructionPictureReferenceID;
	}

	public String getInstructionDocumentReferenceID() {
		return InstructionDocumentReferenceID;
	}

	public void setInstructionDocumentReferenceID(String instructionDocumentReferenceID) {
		InstructionDocumentReferenceID = instructionDocumentReferenceID;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getComponentCode() {
		return ComponentCode;
	}

	public void setComponentCode(String componentCode) {
		ComponentCode = componentCode;
	}

	
}
