/*
 * Groups answered top-level questions under a category ID, with the same shape as the
 * definition-side category but holding AzureAnsweredTopFormQuestion entries instead of
 * definitions.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class CompletedFormQuestionCategory {

    @Expose
    private String CategoryID;

    @Expose
    private AzureAnsweredTopFormQuestion[] Questions;

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public AzureAnsweredTopFormQuestion[] getQuestions() {
        return Questions;
    }

    public void setQuestions(AzureAnsweredTopFormQuestion[] questions) {
        Questions = questions;
    }

}
