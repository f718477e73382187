/*
 * Adds sub-questions to an answered question. The array is typed as the base class
 * AzureAnsweredFormQuestion, so the declared structure is two levels deep.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureAnsweredTopFormQuestion extends AzureAnsweredFormQuestion {
	@Expose private AzureAnsweredFormQuestion[] SubQuestions;

	public AzureAnsweredFormQuestion[] getSubQuestions() {
		return SubQuestions;
	}

	public void setSubQuestions(AzureAnsweredFormQuestion[] subQuestions) {
		SubQuestions = subQuestions;
	}

}
