package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

/**
 * One code and text pair reported by a service call.
 */
public class Msg {
	@Expose private String code;
	@Expose private String msg;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
