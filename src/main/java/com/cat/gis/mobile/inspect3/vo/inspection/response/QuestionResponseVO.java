/*
 * Holds one answer to an inspection question as JSON: the chosen option, comments, attached images
 * and signatures, the category, and nested answers for sub-questions. The nested answers are
 * QuestionResponseVO instances themselves, so an answer forms a tree of any depth. A child refers
 * to its parent through parentQuestionLogicalId.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class QuestionResponseVO {
	
	@Expose
	private String inspectionId;
	@Expose
	private String questionId;
	@Expose
	private String selectedOption;
	@Expose
	private String comments;
	@Expose
	private List<ImageListVO> images;
	@Expose
	private List<ImageListVO> signatures;
	@Expose
	private String categoryId;
	/**
	 * Recursive: code that walks this list must also descend through each child's own subQuestions
	 * to reach deeper levels.
	 */
	@Expose
	private List<QuestionResponseVO> subQuestions;
	@Expose
	private String parentQuestionLogicalId;
	
	
	/**
	 * All three lists start empty, so a new answer, or one Gson builds from JSON that omits them,
	 * can be walked without null checks.
	 */
	public QuestionResponseVO() {
		images = new ArrayList<ImageListVO>();
		signatures = new ArrayList<ImageListVO>();
		subQuestions = new ArrayList<QuestionResponseVO>();
	}
	
	
	public String getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(String inspectionId) {
		this.inspectionId = inspectionId;
	}
	public String getQuestionId() {
		return questionId;
	}
	public void setQuestionId(String questionId) {
		this.questionId = questionId;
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


	public String getCategoryId() {
		return categoryId;
	}


	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}


	public List<QuestionResponseVO> getSubQuestions() {
		return subQuestions;
	}


	public void setSubQuestions(List<QuestionResponseVO> subQuestions) {
		this.subQuestions = subQuestions;
	}


	public String getParentQuestionLogicalId() {
		return parentQuestionLogicalId;
	}


	public void setParentQuestionLogicalId(String parentQuestionLogicalId) {
		this.parentQuestionLogicalId = parentQuestionLogicalId;
	}


	/**
	 * subQuestions is left out, so printing an answer never walks the nested tree.
	 */
	@Override
	public String toString() {
		return "QuestionResponseVO [inspectionId=" + inspectionId
				+ ", categoryId=" + categoryId + ", questionId=" + questionId + ", selectedOption="
				+ selectedOption + ", comments=" + comments + ", images="
				+ images + ", signatures=" + signatures + "parentQuestionLogicalId" + parentQuestionLogicalId + "]";
	}
}
