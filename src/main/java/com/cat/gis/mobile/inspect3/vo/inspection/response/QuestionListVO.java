/*
 * Describes one question of an inspection form for JSON: id, name, description, order, type,
 * answer options, the chosen option and comments, plus a parent id and a sub-question count that
 * link questions into a hierarchy. The OptionVO list and selectedOption work together through
 * getSelectedOptionColor, which looks up the colour of the chosen answer.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class QuestionListVO {
	
	@Expose
	private String questionId;
	@Expose
	private String questionName;
	@Expose
	private String description;
	@Expose
	private int sequenceNumber;
	@Expose
	private List<OptionVO> options;
	@Expose
	private String questionType; 
	@Expose
	private String selectedOption;
	@Expose
	private String comments;
	@Expose
	private String responseClientId;
	@Expose
	private String parentQuestionId;
	@Expose  
	private int subQuestionCount;
	
	
	/**
	 * Starts options as an empty list so getSelectedOptionColor and callers can iterate it without
	 * a null check, unless setOptions later stores null.
	 */
	public QuestionListVO() {
		this.options = new ArrayList<OptionVO>();
	}
	
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getQuestionName() {
		return questionName;
	}
	public void setQuestionName(String questionName) {
		this.questionName = questionName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public List<OptionVO> getOptions() {
		return options;
	}
	public void setOptions(List<OptionVO> options) {
		this.options = options;
	}
	public String getSelectedOption() {
		return selectedOption;
	}
	public void setSelectedOption(String selectedOption) {
		this.selectedOption = selectedOption;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public int getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(int sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
	}
	public String getQuestionType() {
		return questionType;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	
	
	public String getParentQuestionId() {
		return parentQuestionId;
	}

	public void setParentQuestionId(String parentQuestionId) {
		this.parentQuestionId = parentQuestionId;
	}
	
	/**
	 * Walks options in order and returns the colour of the first option whose id equals
	 * selectedOption. With options A (colour c1) and B (colour c2) and selectedOption "B", the
	 * loop skips A and returns c2. A null or empty list, a null selectedOption or no matching id
	 * all return null, and duplicate ids resolve to the first match.
	 */
	public String getSelectedOptionColor() {
		if ( options != null ) {
			for(OptionVO vo : options ) {
				if ( vo.getOptionId().equals(this.selectedOption) ) {
					return vo.getColor();
				}
			}
		}
		return null;
	}

	/**
	 * subQuestionCount is not printed.
	 */
	@Override
	public String toString() {
		return "QuestionListVO [questionId=" + questionId + ", questionName="
				+ questionName + ", description=" + description
				+ ", sequenceNumber=" + sequenceNumber + ", options="
				+ options + ", questionType=" + questionType
				+ ", selectedOption=" + selectedOption + ", comments="
				+ comments + ", responseClientId=" + responseClientId+ ", parentQuestionId=" + parentQuestionId + "]";
	}

	/**
	 * @return the responseClientId
	 */
	public String getResponseClientId() {
		return responseClientId;
	}

	/**
	 * @param responseClientId the responseClientId to set
	 */
	public void setResponseClientId(String responseClientId) {
		this.responseClientId = responseClientId;
	}

	/**
	 * @return the subQuestionCount
	 */
	public int getSubQuestionCount() {
		return subQuestionCount;
	}

	/**
	 * @param subQuestionCount the subQuestionCount to set
	 */
	public void setSubQuestionCount(int subQuestionCount) {
		this.subQuestionCount = subQuestionCount;
	}
	
}
