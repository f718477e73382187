/*
 * Holds one exposed string, CatRecIDAssignTo, which Gson writes and reads under that exact field
 * name.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureAssignmentItem {
	@Expose private String CatRecIDAssignTo;

	public String getCatRecIDAssignTo() {
		return CatRecIDAssignTo;
	}

	public void setCatRecIDAssignTo(String catRecIDAssignTo) {
		CatRecIDAssignTo = catRecIDAssignTo;
	}

}
