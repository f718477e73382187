/*
 * Pairs an inspection id with its InspectionStatus for JSON; Gson writes an enum by its constant
 * name, so renaming a constant changes the value sent.
 */
package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.cat.gis.mobile.inspect3.vo.inspection.InspectionStatus;
import com.google.gson.annotations.Expose;

public class InspectionStatusVO {
	
	@Expose
	private String inspectionId;
	
	@Expose
	private InspectionStatus status;
	
	public String getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(String inspectionId) {
		this.inspectionId = inspectionId;
	}
	
	public InspectionStatus getStatus() {
		return status;
	}
	public void setStatus(InspectionStatus status) {
		this.status = status;
	}
	

}
