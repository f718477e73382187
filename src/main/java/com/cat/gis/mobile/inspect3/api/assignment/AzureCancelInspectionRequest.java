/*
 * Body of AssignmentService.deleteInspection, carrying only InspectionNumber. Because it is a
 * primitive long, it is sent as 0 if never set.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureCancelInspectionRequest {
	@Expose private long InspectionNumber;

	public long getInspectionNumber() {
		return InspectionNumber;
	}

	public void setInspectionNumber(long inspectionNumber) {
		InspectionNumber = inspectionNumber;
	}
}
