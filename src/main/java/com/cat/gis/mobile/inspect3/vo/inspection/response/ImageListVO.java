package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

/**
 * An image or signature of an inspection. opFlag holds an OperationFlag name as text; the DAO
 * compares it ignoring case.
 */
public class ImageListVO {

	@Expose
	private String imageId;
	@Expose
	private String title;
	@Expose
	private String opFlag;

	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOpFlag() {
		return opFlag;
	}
	public void setOpFlag(String opFlag) {
		this.opFlag = opFlag;
	}
}
