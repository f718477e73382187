/*
 * One language's text: a language identifier paired with its string value. AzureMultiLingualField
 * holds an array of these next to a default value.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureLinguallyIdentifiedValue {

    @Expose
    private String LanguageIdentifier;

    @Expose
    private String Value;

    public String getLanguageIdentifier() {
        return LanguageIdentifier;
    }

    public void setLanguageIdentifier(String languageIdentifier) {
        LanguageIdentifier = languageIdentifier;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

}
