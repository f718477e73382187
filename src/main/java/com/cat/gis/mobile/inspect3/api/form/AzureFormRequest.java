/*
 * Request body naming the form to retrieve by number; FormService.fetchFormDetail posts it to the
 * definition endpoint.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureFormRequest {

    @Expose
    private long FormNumber;

    public long getFormNumber() {
        return FormNumber;
    }

    public void setFormNumber(long formNumber) {
        FormNumber = formNumber;
    }

}
