package com.cat.gis.mobile.inspect3.core.api;

/**
 * Error entry returned by the services; APIException uses the error code as its message.
 */
public class ErrorMessage {
	private String errorCode;
	private String message;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
