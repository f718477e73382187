/*
 * Groups top-level questions under one CategoryID. AzureFilledInspectionForm holds an array of
 * these and uses one more for its header attachments.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

import com.google.gson.annotations.Expose;

public class FilledFormQuestionCategory {
	@Expose private String CategoryID;
	@Expose private FilledTopFormQuestion[] Questions;

	public String getCategoryID() {
		return CategoryID;
	}
	public void setCategoryID(String categoryID) {
		CategoryID = categoryID;
	}
	public FilledTopFormQuestion[] getQuestions() {
		return Questions;
	}
	public void setQuestions(FilledTopFormQuestion[] questions) {
		Questions = questions;
	}
	

}
