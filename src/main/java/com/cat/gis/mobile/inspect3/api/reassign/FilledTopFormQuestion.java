/*
 * Question that can carry nested sub-questions. Their declared type is the base class, so Gson
 * builds them without any deeper SubQuestions.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

import com.google.gson.annotations.Expose;

public class FilledTopFormQuestion extends FilledFormQuestion {

	
	@Expose private FilledFormQuestion[] SubQuestions;

	public FilledFormQuestion[] getSubQuestions() {
		return SubQuestions;
	}

	public void setSubQuestions(FilledFormQuestion[] subQuestions) {
		SubQuestions = subQuestions;
	}

}
