/*
 * Gson model of one answer option as sent to the page. Unlike the form OptionVO, it has a
 * description instead of text and carries no sequence number.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

/**
 * An answer option of an inspection question, as shown to the page.
 */
public class OptionVO {

	@Expose
	private String optionId;
	@Expose
	private String description;
	/**
	 * Null until set.
	 */
	@Expose
	private String color;

	public String getOptionId() {
		return optionId;
	}
	public void setOptionId(String optionId) {
		this.optionId = optionId;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
}
