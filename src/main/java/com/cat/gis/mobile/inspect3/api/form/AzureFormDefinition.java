/*
 * Root of a parsed form definition, holding the languages the form supports, its default language,
 * and the categories that hold its questions. Each category nests top-level questions and their
 * sub-questions, whose texts are multilingual fields.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureFormDefinition {

    /**
     * Arrays are stored and returned as given, and they are null when absent from the JSON.
     */
    @Expose
    private String[] SupportedLanguages;

    @Expose
    private String DefaultLanguage;

    @Expose
    private AzureDefinitionFormQuestionCategory[] Categories;

    public String[] getSupportedLanguages() {
        return SupportedLanguages;
    }

    public void setSupportedLanguages(String[] supportedLanguages) {
        SupportedLanguages = supportedLanguages;
    }

    public String getDefaultLanguage() {
        return DefaultLanguage;
    }

    public void setDefaultLanguage(String defaultLanguage) {
        DefaultLanguage = defaultLanguage;
    }

    public AzureDefinitionFormQuestionCategory[] getCategories() {
        return Categories;
    }

    public void setCategories(
            AzureDefinitionFormQuestionCategory[] categories) {
        Categories = categories;
    }

}
