package com.cat.gis.mobile.inspect3.vo.common.response;

import com.google.gson.annotations.Expose;

/**
 * Base64 image content handed to the page, with the id it was read under.
 */
public class ImageContentVO {

	@Expose
	private String image;
	@Expose
	private String imageId;

	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getImageId() {
		return imageId;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
}
