/*
 * Body of AssignmentService.fetchAssignedInspections: a single array of status strings, serialized
 * under the key StatusesOfInterest.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AssignmentRequest {
	@Expose private String[] StatusesOfInterest;

	public String[] getStatusesOfInterest() {
		return StatusesOfInterest;
	}

	public void setStatusesOfInterest(String[] statusesOfInterest) {
		StatusesOfInterest = statusesOfInterest;
	}
}
