/*
 * Reports the synch state of one piece of an inspection, addressed by the inspection id plus an
 * attribute type and key. Unlike the other inspection beans, it neither extends BaseVO nor
 * implements Serializable, and it keeps the status as the SynchStatus enum rather than as a
 * String.
 */
package com.cat.gis.mobile.inspect3.vo.inspection;

import com.cat.gis.mobile.inspect3.vo.common.response.SynchStatus;

public class SynchStatusVO {

	private String inspectionId;
	private String attributeType;
	private String attributeKey;
	private SynchStatus synchStatus;
	
	public String getInspectionId() {
		return inspectionId;
	}
	public void setInspectionId(String inspectionId) {
		this.inspectionId = inspectionId;
	}
	public String getAttributeType() {
		return attributeType;
	}
	public void setAttributeType(String attributeType) {
		this.attributeType = attributeType;
	}
	public String getAttributeKey() {
		return attributeKey;
	}
	public void setAttributeKey(String attributeKey) {
		this.attributeKey = attributeKey;
	}

	public SynchStatus getSynchStatus() {
		return synchStatus;
	}

	public void setSynchStatus(SynchStatus synchStatus) {
		this.synchStatus = synchStatus;
	}

	/**
	 * Prints every field.
	 */
	@Override
	public String toString() {
		return "SynchStatusVO [inspectionId=" + inspectionId
				+ ", attributeType=" + attributeType + ", attributeKey="
				+ attributeKey + ", synchStatus=" + synchStatus + "]";
	}
	

	
}
