/*
 * Gson model of a named option list. logicalId identifies the list, type is a text tag, and
 * options holds its Option entries in list order.
 */
package com.cat.gis.mobile.inspect3.api.selection;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A list of options stored as master data or unit-of-measure values.
 */
public class Selection {
	@Expose
	private String logicalId;
	@Expose
	private String type;
	/**
	 * Null until setOptions is called, because the field has no empty default.
	 */
	@Expose
	private List<Option> options;
	@Expose
	private String link;
	@Expose
	private boolean cacheable;

	public String getLogicalId() {
		return logicalId;
	}

	public void setLogicalId(String logicalId) {
		this.logicalId = logicalId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Option> getOptions() {
		return options;
	}

	public void setOptions(List<Option> options) {
		this.options = options;
	}

	/**
	 * link and cacheable have setters only; cacheable defaults to false.
	 */
	public void setLink(String link) {
		this.link = link;
	}

	public void setCacheable(boolean cacheable) {
		this.cacheable = cacheable;
	}
}
