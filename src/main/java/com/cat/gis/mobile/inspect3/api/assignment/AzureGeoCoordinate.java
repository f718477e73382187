/*
 * Write-only Gson model of a location whose capitalized field names are the JSON keys. The fields
 * are primitive doubles, so any coordinate left unset is sent as 0.0.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

/**
 * Location where the inspection was performed.
 */
public class AzureGeoCoordinate {
	@Expose private double Latitude;
	@Expose private double Longitude;
	@Expose private double Altitude;

	public void setLatitude(double latitude) {
		Latitude = latitude;
	}

	public void setLongitude(double longitude) {
		Longitude = longitude;
	}

	public void setAltitude(double altitude) {
		Altitude = altitude;
	}
}
