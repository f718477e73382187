/*
 * Carries one inspection's summary as a Serializable bean: form identity and version, status
 * strings, draft and detail flags, a header map, rating, comment and form family. Status,
 * download, synch and data-download states are plain Strings rather than the InspectionStatus,
 * DownloadStatus or SynchStatus enums, so any conversion to or from those enums happens outside
 * this class. The hasDetails flag has two setters, one taking a boolean and one parsing a String,
 * and both write the same field.
 */
package com.cat.gis.mobile.inspect3.vo.inspection;

import com.cat.gis.mobile.inspect3.vo.BaseVO;

import java.util.Map;

public class InspectionVO extends BaseVO {

	/**
	 * Changing this value makes InspectionVO instances serialized earlier fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = -1791566561071629388L;
	private String inspectionId;
	private String formId;
	private String formName;
	private long formVersion;
	private String status;
	private String downloadStatus;
	private String synchStatus;
	private boolean isDraft;
	private boolean hasDetails;
	/**
	 * Stored by reference, and the getter returns that same map, so changes a caller makes to it
	 * show up here.
	 */
	private Map<String,String> headers;
	private String inspectionRating;
	private String comment;
	private String dataDownloadStatus;
	private String formFamily;
	
	
	
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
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
	public String getStatus() {
		return status;
	}
	public void setStatus(String inspectionStatus) {
		this.status = inspectionStatus;
	}
	public String getDownloadStatus() {
		return downloadStatus;
	}
	public void setDownloadStatus(String downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	public Map<String, String> getHeaders() {
		return headers;
	}
	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
	public String getSynchStatus() {
		return synchStatus;
	}
	public void setSynchStatus(String synchStatus) {
		this.synchStatus = synchStatus;
	}
	public boolean isDraft() {
		return isDraft;
	}
	public void setDraft(boolean isDraft) {
		this.isDraft = isDraft;
	}
	public boolean hasDetails() {
		return hasDetails;
	}
	/**
	 * Parses with Boolean.parseBoolean: "true" in any letter case gives true, while "yes", "1" or
	 * null all give false.
	 */
	public void setHasDetails(String hasDetails) {
		this.hasDetails = Boolean.parseBoolean(hasDetails);
	}
	/**
	 * @return the inspectionRating
	 */
	public String getInspectionRating() {
		return inspectionRating;
	}
	/**
	 * @param inspectionRating the inspectionRating to set
	 */
	public void setInspectionRating(String inspectionRating) {
		this.inspectionRating = inspectionRating;
	}
	/**
	 * Bean-style accessor pair for the same hasDetails field that hasDetails() and the String
	 * setter use.
	 */
	public boolean isHasDetails() {
		return hasDetails;
	}
	public void setHasDetails(boolean hasDetails) {
		this.hasDetails = hasDetails;
	}
	
	/**
	 * @return the comment
	 */
	public String getComment() {
		return comment;
	}
	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}
	/**
	 * Lists only some fields; downloadStatus, hasDetails, dataDownloadStatus and formFamily are
	 * left out of the text.
	 */
	@Override
	public String toString() {
		return "InspectionVO [inspectionId=" + inspectionId + ", formId="
				+ formId + ", formName=" + formName + ", formVersion="
				+ formVersion + ", status=" + status + ", synchStatus="
				+ synchStatus + ", isDraft=" + isDraft + ", headers="
				+ headers + "inspectionRating="+inspectionRating+"comment="+comment+"]";
	}
	/**
	 * @return the dataDownloadStatus
	 */
	public String getDataDownloadStatus() {
		return dataDownloadStatus;
	}
	/**
	 * @param dataDownloadStatus the dataDownloadStatus to set
	 */
	public void setDataDownloadStatus(String dataDownloadStatus) {
		this.dataDownloadStatus = dataDownloadStatus;
	}
	/**
	 * @return the formFamily
	 */
	public String getFormFamily() {
		return formFamily;
	}
	/**
	 * @param formFamily the formFamily to set
	 */
	public void setFormFamily(String formFamily) {
		this.formFamily = formFamily;
	}
	
	
	

}
