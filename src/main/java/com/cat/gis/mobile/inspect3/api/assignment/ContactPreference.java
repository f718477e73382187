/*
 * Gson model of one report recipient. Unlike the capitalized keys of the other assignment models,
 * its JSON keys are the lower-case name and email.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

/**
 * One recipient of the inspection report.
 */
public class ContactPreference {
	@Expose private String name;
	@Expose private String email;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
