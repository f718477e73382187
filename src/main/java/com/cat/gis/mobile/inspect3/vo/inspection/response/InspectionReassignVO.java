/*
 * Carries the reassignment of an inspection: its id, the reassignee comments and the new assignee.
 * All three fields are exposed to Gson under their field names, so renaming one changes its JSON
 * key.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

public class InspectionReassignVO {
	
	
	@Expose
	private String inspectionId;
	@Expose
	private String reassigneeComments;
	@Expose
	private String assignee;
	
	
	
	
	public String getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(String inspectionId) {
		this.inspectionId = inspectionId;
	}
	public String getReassigneeComments() {
		return reassigneeComments;
	}
	public void setReassigneeComments(String reassigneeComments) {
		this.reassigneeComments = reassigneeComments;
	}
	/**
	 * @return the assignee
	 */
	public String getAssignee() {
		return assignee;
	}
	/**
	 * @param assignee the assignee to set
	 */
	public void setAssignee(String assignee) {
		this.assignee = assignee;
	}
	
	
}
