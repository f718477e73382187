/*
 * One entry of the definition-retrieval response, pairing a form number with its parsed
 * definition; FormService.fetchFormDetail returns an array of these.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureFormResponse {

    @Expose
    private AzureFormDefinition FormDefinition;

    /**
     * A primitive long, so it is 0 if the key is absent.
     */
    @Expose
    private long FormNumber;

    public AzureFormDefinition getFormDefinition() {
        return FormDefinition;
    }

    public void setFormDefinition(AzureFormDefinition formDefinition) {
        FormDefinition = formDefinition;
    }

    public long getFormNumber() {
        return FormNumber;
    }

    public void setFormNumber(long formNumber) {
        FormNumber = formNumber;
    }

}
