package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

/**
 * Help attached to a question: its text, or the URL and type of a help file of the form.
 */
public class HelpDataVO {

	@Expose
	private String formId;
	@Expose
	private String helpText;
	@Expose
	private String helpType;
	@Expose
	private String helpUrl;

	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public String getHelpText() {
		return helpText;
	}
	public void setHelpText(String helpText) {
		this.helpText = helpText;
	}
	public String getHelpType() {
		return helpType;
	}
	public void setHelpType(String helpType) {
		this.helpType = helpType;
	}
	public String getHelpUrl() {
		return helpUrl;
	}
	public void setHelpUrl(String helpUrl) {
		this.helpUrl = helpUrl;
	}
}
