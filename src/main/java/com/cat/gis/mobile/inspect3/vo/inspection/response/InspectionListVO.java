/*
 * One row of an inspection list for JSON output: inspection and form identity, form version,
 * family name, model and serial numbers, and status, sync, download and draft state, with every
 * field exposed to Gson.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

public class InspectionListVO {

	@Expose
	private String inspectionId;
	@Expose
	private String formId;
	/**
	 * Primitive long, so an unset version reads as 0 rather than null.
	 */
	@Expose
	private long formVersion;
	@Expose
	private String familyName;
	@Expose
	private String modelNo;
	@Expose
	private String serialNo;
	@Expose
	private String status;
	
	/**
	 * The field, and so the default JSON key, is syncStatus, spelled without the h used by
	 * InspectionVO and SynchStatusVO; renaming the field changes the key that clients read.
	 */
	@Expose
	private String syncStatus;
	
	@Expose
	private String downloadStatus;
	
	@Expose
	private boolean isDraft;
	
	
	public String getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(String inspectionId) {
		this.inspectionId = inspectionId;
	}
	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	
	public long getFormVersion() {
		return formVersion;
	}
	public void setFormVersion(long formVersion) {
		this.formVersion = formVersion;
	}
	public String getFamilyName() {
		return familyName;
	}
	public void setFamilyName(String familyName) {
		this.familyName = familyName;
	}
	public String getModelNo() {
		return modelNo;
	}
	public void setModelNo(String modelNo) {
		this.modelNo = modelNo;
	}
	public String getSerialNo() {
		return serialNo;
	}
	/**
	 * Stores the srNo parameter under serialNo, which is the name used as the JSON key.
	 */
	public void setSerialNo(String srNo) {
		this.serialNo = srNo;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getSyncStatus() {
		return syncStatus;
	}
	public void setSyncStatus(String syncStatus) {
		this.syncStatus = syncStatus;
	}
	public String getDownloadStatus() {
		return downloadStatus;
	}
	public void setDownloadStatus(String downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	public boolean isDraft() {
		return isDraft;
	}
	public void setDraft(boolean isDraft) {
		this.isDraft = isDraft;
	}
	
}
