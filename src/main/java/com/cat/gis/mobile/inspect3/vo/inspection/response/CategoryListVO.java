/*
 * Gson model of one row in an inspection's category list. It pairs the category's id and name with
 * two counts: how many questions it has and how many are answered.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

/**
 * A category of an inspection with its question counts.
 */
public class CategoryListVO {

	@Expose
	private String categoryId;
	@Expose
	private String categoryName;
	/**
	 * Both counts are ints that default to 0, so a category that is never filled in shows 0 of 0.
	 */
	@Expose
	private int totalQuestions;
	@Expose
	private int answeredQuestions;

	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public int getTotalQuestions() {
		return totalQuestions;
	}
	public void setTotalQuestions(int totalQuestions) {
		this.totalQuestions = totalQuestions;
	}
	public int getAnsweredQuestions() {
		return answeredQuestions;
	}
	public void setAnsweredQuestions(int answeredQuestions) {
		this.answeredQuestions = answeredQuestions;
	}
}
