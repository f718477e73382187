package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * General information of an inspection: the selected option, comments and images. The image list
 * starts empty, so a request without images saves none.
 */
public class GeneralInfoVO {

	@Expose
	private String inspectionId;
	@Expose
	private String selectedOption;
	@Expose
	private String comments;
	@Expose
	private List<ImageListVO> images;

	public GeneralInfoVO() {
		images = new ArrayList<ImageListVO>();
	}

	public String getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(String inspectionId) {
		this.inspectionId = inspectionId;
	}
	public String getSelectedOption() {
		return selectedOption;
	}
	public void setSelectedOption(String selectedOption) {
		this.selectedOption = selectedOption;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public List<ImageListVO> getImages() {
		return images;
	}
	public void setImages(List<ImageListVO> images) {
		this.images = images;
	}
}
