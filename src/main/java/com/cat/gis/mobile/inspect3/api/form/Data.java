package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

/**
 * Content carried inline as a base64 string with its MIME type, so the whole payload sits in
 * memory as one String. Unlike the Azure classes, keys here are lower camel case.
 */
public class Data {

    @Expose
    private String serviceDataType;
    @Expose
    private String parentLogicalId;
    @Expose
    private String mimeType;
    @Expose
    private String comment;
    @Expose
    private String base64;
    /**
     * Arrives as text, not a number, and nothing here compares it with base64. Parse and check it
     * before any arithmetic.
     */
    @Expose
    private String base64Length;
    @Expose
    private Ancestors ancestors;

    /**
     * 
     * @return The serviceDataType
     */
    public String getServiceDataType() {
        return serviceDataType;
    }

    /**
     * 
     * @param serviceDataType The serviceDataType
     */
    public void setServiceDataType(String serviceDataType) {
        this.serviceDataType = serviceDataType;
    }

    /**
     * 
     * @return The parentLogicalId
     */
    public String getParentLogicalId() {
        return parentLogicalId;
    }

    /**
     * 
     * @param parentLogicalId The parentLogicalId
     */
    public void setParentLogicalId(String parentLogicalId) {
        this.parentLogicalId = parentLogicalId;
    }

    /**
     * 
     * @return The mimeType
     */
    public String getMimeType() {
        return mimeType;
    }

    /**
     * 
     * @param mimeType The mimeType
     */
    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * 
     * @return The comment
     */
    public String getComment() {
        return comment;
    }

    /**
     * 
     * @param comment The comment
     */
    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * 
     * @return The base64
     */
    public String getBase64() {
        return base64;
    }

    /**
     * 
     * @param base64 The base64
     */
    public void setBase64(String base64) {
        this.base64 = base64;
    }

    /**
     * 
     * @return The base64Length
     */
    public String getBase64Length() {
        return base64Length;
    }

    /**
     * 
     * @param base64Length The base64Length
     */
    public void setBase64Length(String base64Length) {
        this.base64Length = base64Length;
    }

    /**
     * 
     * @return The ancestors
     */
    public Ancestors getAncestors() {
        return ancestors;
    }

    /**
     * 
     * @param ancestors The ancestors
     */
    public void setAncestors(Ancestors ancestors) {
        this.ancestors = ancestors;
    }

}
