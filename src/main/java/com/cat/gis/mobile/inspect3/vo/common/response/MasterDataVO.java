package com.cat.gis.mobile.inspect3.vo.common.response;

import com.google.gson.annotations.Expose;

/**
 * One master data entry of a field type: its key, value and description.
 */
public class MasterDataVO {

	@Expose
	private String key;
	@Expose
	private String value;
	@Expose
	private String description;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
