package com.cat.gis.mobile.inspect3.api.selection;

import com.google.gson.annotations.Expose;

/**
 * One user an inspection can be reassigned to.
 */
public class UserAssociates {
	@Expose
	private String CatRecId;
	@Expose
	private String Name;

	public String getCatRecId() {
		return CatRecId;
	}

	public String getName() {
		return Name;
	}
}
