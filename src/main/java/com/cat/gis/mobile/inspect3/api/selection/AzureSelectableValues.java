/*
 * Read-only Gson model of one selectable value. All four fields are kept as strings, so Order
 * holds text rather than a number.
 */
package com.cat.gis.mobile.inspect3.api.selection;

import com.google.gson.annotations.Expose;

/**
 * One value of a selection list or option set.
 */
public class AzureSelectableValues {
	@Expose
	private String Value;
	@Expose
	private String Text;
	@Expose
	private String Order;
	@Expose
	private String Color;

	public String getValue() {
		return Value;
	}

	public String getText() {
		return Text;
	}

	public String getOrder() {
		return Order;
	}

	public String getColor() {
		return Color;
	}
}
