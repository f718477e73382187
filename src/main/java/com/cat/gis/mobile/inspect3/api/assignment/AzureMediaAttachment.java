/*
 * Refers to one media item by its Identifier and TypeOfMedia strings. AzureAnsweredFormQuestion
 * holds an array of these as its Attachments.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureMediaAttachment {
	@Expose private String Identifier;
	@Expose private String TypeOfMedia;

	public String getIdentifier() {
		return Identifier;
	}

	public void setIdentifier(String identifier) {
		Identifier = identifier;
	}

	public String getTypeOfMedia() {
		return TypeOfMedia;
	}

	public void setTypeOfMedia(String typeOfMedia) {
		TypeOfMedia = typeOfMedia;
	}
}
