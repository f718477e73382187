/*
 * Gson request body that moves the inspection given by InspectionNumber from the AssignedFrom item
 * to the AssignedTo item.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

import com.cat.gis.mobile.inspect3.api.assignment.AzureAssignmentItem;
import com.google.gson.annotations.Expose;

public class AzureReassignRequest {

	@Expose private AzureAssignmentItem AssignedTo;
	@Expose private AzureAssignmentItem AssignedFrom;
	/**
	 * This is a primitive long, so an unset number is sent as 0 rather than left out. The two
	 * assignment items stay null until set, and Gson by default drops null fields.
	 */
	@Expose private long InspectionNumber;
	
	public AzureReassignRequest() {}

	public AzureAssignmentItem getAssignedTo() {
		return AssignedTo;
	}

	public void setAssignedTo(AzureAssignmentItem assignedTo) {
		AssignedTo = assignedTo;
	}

	public AzureAssignmentItem getAssignedFrom() {
		return AssignedFrom;
	}

	public void setAssignedFrom(AzureAssignmentItem assignedFrom) {
		AssignedFrom = assignedFrom;
	}

	public long getInspectionNumber() {
		return InspectionNumber;
	}

	public void setInspectionNumber(long inspectionNumber) {
		InspectionNumber = inspectionNumber;
	}

}
