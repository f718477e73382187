/*
 * Gson body naming one inspection by InspectionNumber; as a primitive long, an unset number is
 * sent as 0.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

import com.google.gson.annotations.Expose;

public class InspectionRequest {

	@Expose private long InspectionNumber;
	
	public InspectionRequest() {}

	public long getInspectionNumber() {
		return InspectionNumber;
	}

	public void setInspectionNumber(long inspectionNumber) {
		InspectionNumber = inspectionNumber;
	}
}
