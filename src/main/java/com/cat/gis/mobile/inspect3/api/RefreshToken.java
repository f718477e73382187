package com.cat.gis.mobile.inspect3.api;

/**
 * Reply of the token endpoint. The field names are the OAuth JSON keys.
 */
public class RefreshToken {
	private String access_token;
	private String refresh_token;

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}
}
