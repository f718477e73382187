/*
 * Result of a save: a status string plus the images and signatures involved, held as ImageListVO
 * lists. The constructor starts both lists empty, so they read as empty rather than null until a
 * setter replaces them.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class SaveStatusVO {

	

	@Expose
	private String status;
	@Expose
	private List<ImageListVO> images;
	@Expose
	private List<ImageListVO> signatures;
	
	
	public SaveStatusVO() {
		images = new ArrayList<ImageListVO>();
		signatures = new ArrayList<ImageListVO>();
	}
	
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public List<ImageListVO> getImages() {
		return images;
	}
	public void setImages(List<ImageListVO> images) {
		this.images = images;
	}
	public List<ImageListVO> getSignatures() {
		return signatures;
	}
	public void setSignatures(List<ImageListVO> signatures) {
		this.signatures = signatures;
	}
	
	
}
