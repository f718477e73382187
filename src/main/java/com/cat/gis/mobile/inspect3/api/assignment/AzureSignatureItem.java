/*
 * Holds a person's printed name and a signature image as an AzureMediaAttachment, and Gson writes
 * both exposed fields. AzureSignOffItem inherits them and adds a title.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureSignatureItem {
    @Expose
    private String PrintedName;

    @Expose
    private AzureMediaAttachment SignatureImage;

    public String getPrintedName() {
        return PrintedName;
    }

    public void setPrintedName(String printedName) {
        PrintedName = printedName;
    }

    public AzureMediaAttachment getSignatureImage() {
        return SignatureImage;
    }

    public void setSignatureImage(AzureMediaAttachment signatureImage) {
        SignatureImage = signatureImage;
    }

}
