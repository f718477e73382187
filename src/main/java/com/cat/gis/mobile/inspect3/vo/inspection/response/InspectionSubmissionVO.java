package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Submission (or deletion) details of an inspection: comments and signatures. The signature
 * list starts empty, so a request without signatures saves none.
 */
public class InspectionSubmissionVO {

	@Expose
	private String inspectionId;
	@Expose
	private String comments;
	@Expose
	private List<ImageListVO> signatures;

	public InspectionSubmissionVO() {
		signatures = new ArrayList<ImageListVO>();
	}

	public String getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(String inspectionId) {
		this.inspectionId = inspectionId;
	}
	public String getComments() {
		return comments;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	public List<ImageListVO> getSignatures() {
		return signatures;
	}
	public void setSignatures(List<ImageListVO> signatures) {
		this.signatures = signatures;
	}
}
