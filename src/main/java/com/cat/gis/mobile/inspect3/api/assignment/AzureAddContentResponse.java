/*
 * Parsed result of AssignmentService.saveInspectionData, holding the ContentID string that the
 * server returns.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureAddContentResponse {
	@Expose private String ContentID;

	public String getContentID() {
		return ContentID;
	}

	public void setContentID(String contentID) {
		ContentID = contentID;
	}
}
