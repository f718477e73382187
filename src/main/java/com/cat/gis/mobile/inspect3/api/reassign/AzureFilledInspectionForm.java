/*
 * Root of a filled inspection form as exchanged through Gson: sign-offs, an array of question
 * categories, and header attachments carried in one more category object. Under Gson's default
 * naming the capitalised field names become the JSON keys.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

import com.cat.gis.mobile.inspect3.api.assignment.AzureSignOffItem;
import com.google.gson.annotations.Expose;

public class AzureFilledInspectionForm {
	@Expose private AzureSignOffItem[] SignOffs;
	@Expose private FilledFormQuestionCategory[] Categories;
	@Expose private FilledFormQuestionCategory HeaderAttachments;
	
	public AzureFilledInspectionForm() {}

	/**
	 * Returns the stored array itself, so changing its elements changes this form.
	 */
	public AzureSignOffItem[] getSignOffs() {
		return SignOffs;
	}

	public void setSignOffs(AzureSignOffItem[] signOffs) {
		SignOffs = signOffs;
	}

	public FilledFormQuestionCategory[] getCategories() {
		return Categories;
	}

	public void setCategories(FilledFormQuestionCategory[] categories) {
		Categories = categories;
	}

	public FilledFormQuestionCategory getHeaderAttachments() {
		return HeaderAttachments;
	}

	public void setHeaderAttachments(FilledFormQuestionCategory headerAttachments) {
		HeaderAttachments = headerAttachments;
	}
	

}
