/*
 * One category of a form definition: an ID, multilingual display text and its top-level questions,
 * each of which may hold sub-questions. AzureFormDefinition keeps an array of these.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureDefinitionFormQuestionCategory {

    @Expose
    private String CategoryID;

    @Expose
    private AzureMultiLingualField CategoryText;

    /**
     * Null when the JSON leaves out the key, because Gson does not put an empty array in its
     * place.
     */
    @Expose
    private AzureDefinitionTopFormQuestion[] Questions;

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public AzureMultiLingualField getCategoryText() {
        return CategoryText;
    }

    public void setCategoryText(AzureMultiLingualField categoryText) {
        CategoryText = categoryText;
    }

    public AzureDefinitionTopFormQuestion[] getQuestions() {
        return Questions;
    }

    public void setQuestions(AzureDefinitionTopFormQuestion[] questions) {
        Questions = questions;
    }

}
