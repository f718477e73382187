/*
 * Text in several languages, kept as an array of language-tagged values plus a default string. No
 * lookup happens here, so choosing a language is left to callers.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureMultiLingualField {

    @Expose
    private AzureLinguallyIdentifiedValue[] Values;

    @Expose
    private String DefaultValue;

    public String getDefaultValue() {
        return DefaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        DefaultValue = defaultValue;
    }

    public AzureLinguallyIdentifiedValue[] getValues() {
        return Values;
    }

    public void setValues(AzureLinguallyIdentifiedValue[] values) {
        Values = values;
    }

}
