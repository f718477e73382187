/*
 * Gson model of one inspection question as sent to the page. It joins the question's identity and
 * order with its answer state (selected option and comments), its options, images, signatures and
 * help. subQuestions holds more QuestionDetailVO objects of the same shape, so a question tree is
 * one recursive structure. None of the lists is initialized, so each stays null until set, unlike
 * GeneralInfoVO and InspectionSubmissionVO, which start with empty lists.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * A question of an inspection with its answer, options, images, signatures, help and sub
 * questions.
 */
public class QuestionDetailVO {

	@Expose
	private String inspectionId;
	@Expose
	private String categoryId;
	@Expose
	private String questionId;
	@Expose
	private String description;
	/**
	 * Boxed Integer, unlike the int sequence numbers of the form VOs, so it is null until set.
	 * Unboxing it while it is null throws NullPointerException.
	 */
	@Expose
	private Integer sequenceNumber;
	/**
	 * Null until set.
	 */
	@Expose
	private String selectedOption;
	@Expose
	private String comments;
	/**
	 * Declared as ArrayList rather than List, so setOptions accepts only ArrayList instances.
	 */
	@Expose
	private ArrayList<OptionVO> options;
	@Expose
	private List<ImageListVO> images;
	@Expose
	private List<ImageListVO> signatures;
	/**
	 * Recursive: each sub question can hold its own subQuestions, and that list is also declared
	 * as ArrayList.
	 */
	@Expose
	private ArrayList<QuestionDetailVO> subQuestions;
	/**
	 * Null until set.
	 */
	@Expose
	private HelpDataVO helpData;

	public String getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(String inspectionId) {
		this.inspectionId = inspectionId;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public Integer getSequenceNumber() {
		return sequenceNumber;
	}
	public void setSequenceNumber(Integer sequenceNumber) {
		this.sequenceNumber = sequenceNumber;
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
	public ArrayList<OptionVO> getOptions() {
		return options;
	}
	public void setOptions(ArrayList<OptionVO> options) {
		this.options = options;
	}
	public List<ImageListVO> getImages() {
		return images;
	}
	public void setImages(List<ImageListVO> images) {
		this.images = images;
	}
	public List<ImageListVO> getSignatures() {
		return signatures;
	}
	public void setSignatures(List<ImageListVO> signatures) {
		this.signatures = signatures;
	}
	public ArrayList<QuestionDetailVO> getSubQuestions() {
		return subQuestions;
	}
	public void setSubQuestions(ArrayList<QuestionDetailVO> subQuestions) {
		this.subQuestions = subQuestions;
	}
	public HelpDataVO getHelpData() {
		return helpData;
	}
	public void setHelpData(HelpDataVO helpData) {
		this.helpData = helpData;
	}
}
