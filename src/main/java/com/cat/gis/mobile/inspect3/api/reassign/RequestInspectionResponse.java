/*
 * Gson response pairing an inspection number with its filled form. InspectionForm stays null when
 * it is missing from the JSON, while a missing number reads as 0.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

import com.google.gson.annotations.Expose;

public class RequestInspectionResponse {
	@Expose private long InspectionNumber;
	@Expose private AzureFilledInspectionForm InspectionForm;
	
	public RequestInspectionResponse() {}

	public long getInspectionNumber() {
		return InspectionNumber;
	}

	public void setInspectionNumber(long inspectionNumber) {
		InspectionNumber = inspectionNumber;
	}

	public AzureFilledInspectionForm getInspectionForm() {
		return InspectionForm;
	}

	public void setInspectionForm(AzureFilledInspectionForm inspectionForm) {
		InspectionForm = inspectionForm;
	}

}
