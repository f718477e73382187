/*
 * Body of AssignmentService.saveInspectionData. Content and MimeType are @Expose and form the
 * JSON, while localID and ImageType carry no @Expose.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureAddContentRequest {
	@Expose	private String Content;
	@Expose private String MimeType;
	private String localID;
	private String ImageType;


	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		this.Content = content;
	}

	public String getMimeType() {
		return MimeType;
	}

	public void setMimeType(String mimeType) {
		this.MimeType = mimeType;
	}

	public String getLocalID(){
		return localID;
	}
	public void setLocalID(String id){
		this.localID = id;
	}

	public String getImageType(){
		return ImageType;
	}
	public void setImageType(String imageType){
		ImageType = imageType;
	}
}
