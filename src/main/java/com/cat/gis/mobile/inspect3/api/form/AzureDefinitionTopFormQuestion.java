/*
 * A top-level question that adds one level of sub-questions. The sub-questions are typed as plain
 * AzureDefinitionFormQuestion, so Gson parses them without further nesting.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureDefinitionTopFormQuestion extends AzureDefinitionFormQuestion {

    @Expose
    private AzureDefinitionFormQuestion[] SubQuestions;

    public AzureDefinitionFormQuestion[] getSubQuestions() {
        return SubQuestions;
    }

    public void setSubQuestions(AzureDefinitionFormQuestion[] subQuestions) {
        SubQuestions = subQuestions;
    }

}
