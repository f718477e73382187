/*
 * Groups the answers of a completed form: an array of categories, an array of sign-offs, and the
 * general comments. The general comments are held as one more CompletedFormQuestionCategory
 * outside the Categories array.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureInspectionFormAnswers {
	@Expose private CompletedFormQuestionCategory[] Categories;
	@Expose private AzureSignOffItem[] SignOffs;
	/**
	 * This has the same type as a category but is a single object, so code that walks Categories
	 * never reaches it and must handle it separately.
	 */
	@Expose private CompletedFormQuestionCategory GeneralComments;

	public CompletedFormQuestionCategory[] getCategories() {
		return Categories;
	}

	public void setCategories(CompletedFormQuestionCategory[] categories) {
		Categories = categories;
	}

	public AzureSignOffItem[] getSignOffs() {
		return SignOffs;
	}

	public void setSignOffs(AzureSignOffItem[] signOffs) {
		SignOffs = signOffs;
	}

	public CompletedFormQuestionCategory getGeneralComments() {
		return GeneralComments;
	}

	public void setGeneralComments(CompletedFormQuestionCategory generalComments) {
		GeneralComments = generalComments;
	}
}
