package com.cat.gis.mobile.inspect3.vo.common.response;

import com.google.gson.annotations.Expose;

/**
 * Result of a favorites action, as a status text such as "success" or "failed".
 */
public class StatusVO {

	@Expose
	private String status;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
