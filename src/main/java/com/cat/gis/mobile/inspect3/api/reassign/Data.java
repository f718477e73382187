/*
 * Gson payload for one content item: base64 data with its length, a MIME type, a comment, a
 * service data type, a parent logical id and an Ancestors object. A second, capitalised trio
 * (ContentID, Content, MimeType) sits beside these. Every field is exposed, so both sets are
 * serialized side by side under their own names.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

import com.google.gson.annotations.Expose;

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
	 * The length is held as a String, so a number must be turned into text before it is set and
	 * parsed back after it is read.
	 */
	@Expose
	private String base64Length;

	/**
	 * Starts as a fresh Ancestors instance, so getAncestors is non-null on a new object until
	 * setAncestors(null) is called.
	 */
	@Expose
	private Ancestors ancestors = new Ancestors();

	@Expose
	private String ContentID;

	@Expose
	private String Content;
	/**
	 * MimeType differs from mimeType only in case, so the two are separate fields with separate
	 * JSON keys. getMimeType and setMimeType reach only the lower-case field, and this one has no
	 * accessor.
	 */
	@Expose
	private String MimeType;

	public Ancestors getAncestors() {
		return this.ancestors;
	}

	public void setAncestors(final Ancestors ancestors) {
		this.ancestors = ancestors;
	}

	public String getServiceDataType() {
		return this.serviceDataType;
	}

	public void setServiceDataType(final String serviceDataType) {
		this.serviceDataType = serviceDataType;
	}

	public String getParentLogicalId() {
		return this.parentLogicalId;
	}

	public void setParentLogicalId(final String parentLogicalId) {
		this.parentLogicalId = parentLogicalId;
	}

	public String getMimeType() {
		return this.mimeType;
	}

	public void setMimeType(final String mimeType) {
		this.mimeType = mimeType;
	}

	public String getComment() {
		return this.comment;
	}

	public void setComment(final String comment) {
		this.comment = comment;
	}

	public String getBase64() {
		return this.base64;
	}

	public void setBase64(final String base64) {
		this.base64 = base64;
	}

	public String getBase64Length() {
		return this.base64Length;
	}

	public void setBase64Length(final String base64Length) {
		this.base64Length = base64Length;
	}

	/**
	 * The output leaves out parentLogicalId, ContentID, Content and MimeType. It prints the whole
	 * base64 string, so it grows with the payload.
	 */
	@Override
	public String toString() {
		return "Data [serviceDataType=" + this.serviceDataType + ", mimeType=" + this.mimeType + ", comment="
				+ this.comment + ", base64=" + this.base64 + ", base64Length=" + this.base64Length + ", ancestors="
				+ this.ancestors + "]";
	}

	public String getContentID() {
		return this.ContentID;
	}

	public void setContentID(final String contentID) {
		this.ContentID = contentID;
	}

	public String getContent() {
		return this.Content;
	}

	public void setContent(final String content) {
		this.Content = content;
	}

}
