package com.cat.gis.mobile.inspect3.api.assignment;

public class AzureAssignmentItem {
	private String CatRecIDAssignTo;

	public String getCatRecIDAssignTo() {
		return CatRecIDAssignTo;
	}

	public void setCatRecIDAssignTo(String catRecIDAssignTo) {
		CatRecIDAssignTo = catRecIDAssignTo;
	}

}
