/*
 * Immutable pair of a response and an error; isError is fixed at construction and is true exactly
 * when error is non-null.
 */
package com.cat.gis.mobile.inspect3.core.api;

import java.util.Arrays;

public class Result<T, E> {
	private T response;
	private E error;
	private boolean hasError;
	
	public Result(T response, E error) {
		this.response = response;
		this.error = error;
		if(this.error != null) {
			hasError = true;
		}
	}
	public T getResponse() {
		return response;
	}

	public E getError() {
		return error;
	}
	
	public boolean isError() {
		return hasError;
	}

	@Override
	public String toString() {
		// Array values are printed element by element through Arrays.toString, so an
		// ErrorMessage[] of two shows both entries rather than the array identity.
		return "Result [response=" + (response == null ? null : (response instanceof Object[] ? Arrays.toString((Object[])response) : String.valueOf(response))) + ", error=" + (error == null ? null : (error instanceof Object[] ? Arrays.toString((Object[])error) : String.valueOf(error))) + ", hasError=" + hasError + "]";
	}
}
