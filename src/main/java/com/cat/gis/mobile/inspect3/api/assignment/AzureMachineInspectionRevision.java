/*
 * Extends InspectionRevision with machine fields: SMU value and type, serial and equipment
 * numbers, location text, geolocation and a UTC offset, each one @Expose. Gson includes fields
 * inherited from superclasses, so the JSON combines these with the fields InspectionRevision
 * declares.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureMachineInspectionRevision extends InspectionRevision {
	@Expose private int SMU;
	@Expose private String SerialNumber;
	@Expose private String EquipmentNumber;
	@Expose private String LocationDescription;
	@Expose private AzureGeoCoordinate GeoLocation;
	@Expose private String SMUType;
	/**
	 * The JSON key is LocationPerformedUTCOffset, taken from the field. The accessors use the
	 * shorter name UTCOffset.
	 */
	@Expose private double LocationPerformedUTCOffset;

	public int getSMU() {
		return SMU;
	}
	public void setSMU(int sMU) {
		SMU = sMU;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public String getEquipmentNumber() {
		return EquipmentNumber;
	}
	public void setEquipmentNumber(String equipmentNumber) {
		EquipmentNumber = equipmentNumber;
	}
	public String getLocationDescription() {
		return LocationDescription;
	}
	public void setLocationDescription(String locationDescription) {
		LocationDescription = locationDescription;
	}
	public AzureGeoCoordinate getGeoLocation() {
		return GeoLocation;
	}
	public void setGeoLocation(AzureGeoCoordinate geoLocation) {
		GeoLocation = geoLocation;
	}
	public String getSMUType() {
		return SMUType;
	}
	public void setSMUType(String sMUType) {
		SMUType = sMUType;
	}
	public double getUTCOffset() {
		return LocationPerformedUTCOffset;
	}
	/**
	 * The parameter shadows the field, so without this. the value would be assigned back to the
	 * parameter and the offset would stay 0.
	 */
	public void setUTCOffset(double LocationPerformedUTCOffset) {
		this.LocationPerformedUTCOffset = LocationPerformedUTCOffset;
	}
}
