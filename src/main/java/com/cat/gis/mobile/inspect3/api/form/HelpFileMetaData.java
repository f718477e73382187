/*
 * Plain mutable holder of four strings: a form id, an image logical id, a parent logical id and a
 * MIME type. Every field starts null, and no setter checks its input.
 */
package com.cat.gis.mobile.inspect3.api.form;

public class HelpFileMetaData {
    private String formId;
    private String imageLogicalId;
    private String mimeType;
    private String parentLogicalId;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getParentLogicalId() {
        return parentLogicalId;
    }

    public void setParentLogicalId(String parentLogicalId) {
        this.parentLogicalId = parentLogicalId;
    }

    public String getImageLogicalId() {
        return imageLogicalId;
    }

    public void setImageLogicalId(String imageLogicalId) {
        this.imageLogicalId = imageLogicalId;
    }

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

}
