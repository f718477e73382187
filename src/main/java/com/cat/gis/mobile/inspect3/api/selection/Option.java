/*
 * Gson model of one entry in a Selection, with the lower-case field names as JSON keys. ident,
 * text, pos and color have both getters and setters. tip, disabled and selected have setters only,
 * so they can be written but not read back through this class.
 */
package com.cat.gis.mobile.inspect3.api.selection;

import com.google.gson.annotations.Expose;

/**
 * One option of a selection.
 */
public class Option {
	@Expose
	private String ident;
	@Expose
	private String text;
	/**
	 * Primitive int, so it is 0 until set.
	 */
	@Expose
	private int pos;
	@Expose
	private String color;
	@Expose
	private String tip;
	/**
	 * disabled and selected both default to false.
	 */
	@Expose
	private boolean disabled;
	@Expose
	private boolean selected;

	public String getIdent() {
		return ident;
	}

	public void setIdent(String ident) {
		this.ident = ident;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public int getPos() {
		return pos;
	}

	public void setPos(int pos) {
		this.pos = pos;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setDisabled(boolean disabled) {
		this.disabled = disabled;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
