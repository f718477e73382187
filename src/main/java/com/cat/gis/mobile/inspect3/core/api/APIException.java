/*
 * Checked exception that wraps an ErrorMessage and uses its error code as the exception message;
 * getApiMessage returns the wrapped object.
 */
package com.cat.gis.mobile.inspect3.core.api;

public class APIException extends Exception {

	private static final long serialVersionUID = 1L;
	
	private ErrorMessage apiMessage;

	public APIException(ErrorMessage apiMessage) {
		super(apiMessage.getErrorCode());
		this.apiMessage = apiMessage;
	}
	
	public ErrorMessage getApiMessage() {
		return apiMessage;
	}
}
