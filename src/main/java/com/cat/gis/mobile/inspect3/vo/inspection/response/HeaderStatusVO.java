package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

/**
 * Whether the required headers are filled: "success", or "fail" with the missing keys in
 * headerKeys.
 */
public class HeaderStatusVO {

	@Expose
	private String status;
	@Expose
	private ArrayList<String> headerKeys;

	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public ArrayList<String> getHeaderKeys() {
		return headerKeys;
	}
	public void setHeaderKeys(ArrayList<String> headerKeys) {
		this.headerKeys = headerKeys;
	}
}
