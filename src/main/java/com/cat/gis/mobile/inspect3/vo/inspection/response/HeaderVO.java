package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.cat.gis.mobile.inspect3.vo.common.OperationFlag;
import com.google.gson.annotations.Expose;

/**
 * One inspection header value. opFlag tells the DAO whether to insert or update it.
 */
public class HeaderVO {

	@Expose
	private String key;
	@Expose
	private String value;
	@Expose
	private OperationFlag opFlag;

	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public OperationFlag getOpFlag() {
		return opFlag;
	}
	public void setOpFlag(OperationFlag opFlag) {
		this.opFlag = opFlag;
	}
}
