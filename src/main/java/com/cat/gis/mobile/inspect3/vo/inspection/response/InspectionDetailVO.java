/*
 * Describes one inspection in full for JSON output: identity, draft and completion flags, status,
 * and the header and category lists. Every field carries Gson's @Expose, so all of them take part
 * when Gson is built to exclude fields without that annotation. By default Gson names JSON keys
 * after the fields, so isDraft, isGeneralInfoCompleted and isHeaderInfoCompleted keep their is
 * prefix even though their accessors drop it.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class InspectionDetailVO {

	@Expose
	private String inspectionId;
	@Expose
	private boolean isDraft;
	@Expose
	private String formId;
	@Expose
	private String displayName;
	@Expose
	private boolean isGeneralInfoCompleted;
	/**
	 * Unlike the other fields, this one has package access, so classes in the same package can
	 * read and write it without the accessors.
	 */
	@Expose
	String inspectionStatus;
	@Expose
	private boolean isHeaderInfoCompleted;
	@Expose
	private List<HeaderVO> headers;
	
	/**
	 * Starts both lists empty, so a fresh instance, or one Gson fills from JSON that lacks these
	 * keys, returns an empty list rather than null; a setter can still store null.
	 */
	public InspectionDetailVO() {
		this.headers = new ArrayList<HeaderVO>();
		this.categories = new ArrayList<CategoryListVO>();
	}
	@Expose
	private List<CategoryListVO> categories;
	
	
	public String getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(String inspectionId) {
		this.inspectionId = inspectionId;
	}
	public String getDisplayName() {
		return displayName;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public List<HeaderVO> getHeaders() {
		return headers;
	}
	public void setHeaders(List<HeaderVO> headers) {
		this.headers = headers;
	}

	public List<CategoryListVO> getCategories() {
		return categories;
	}
	public void setCategories(List<CategoryListVO> categories) {
		this.categories = categories;
	}
	public boolean isDraft() {
		return isDraft;
	}
	public void setDraft(boolean isDraft) {
		this.isDraft = isDraft;
	}
	/**
	 * @return the inspectionStatus
	 */
	public String getInspectionStatus() {
		return inspectionStatus;
	}
	/**
	 * @param inspectionStatus the inspectionStatus to set
	 */
	public void setInspectionStatus(String inspectionStatus) {
		this.inspectionStatus = inspectionStatus;
	}
	public boolean isGeneralInfoCompleted() {
		return isGeneralInfoCompleted;
	}

	public void setGeneralInfoCompleted(boolean isGeneralInfoCompleted) {
		this.isGeneralInfoCompleted = isGeneralInfoCompleted;
	}

	public boolean isHeaderInfoCompleted() {
		return isHeaderInfoCompleted;
	}

	public void setHeaderInfoCompleted(boolean isHeaderInfoCompleted) {
		this.isHeaderInfoCompleted = isHeaderInfoCompleted;
	}

	/**
	 * Leaves out displayName, inspectionStatus and both completion flags.
	 */
	@Override
	public String toString() {
		return "InspectionDetailVO [inspectionId=" + inspectionId
				+ ", isDraft=" + isDraft + ", formId=" + formId + ", headers="
				+ headers + ", categories=" + categories + "]";
	}
}
