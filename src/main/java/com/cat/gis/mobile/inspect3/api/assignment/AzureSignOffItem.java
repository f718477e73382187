/*
 * Adds a Title to the inherited printed name and signature image, and Gson writes it alongside
 * those inherited exposed fields.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureSignOffItem extends AzureSignatureItem {

    @Expose
    private String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

}
