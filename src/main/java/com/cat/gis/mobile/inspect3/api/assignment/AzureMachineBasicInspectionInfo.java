/*
 * Carries the basic data of a machine inspection: the form number, owner info, priority, report
 * recipients, language, revision and geolocation. It also holds the machine's serial number,
 * family, model, manufacturer and equipment number, the SMU value and type, location text and a
 * UTC offset. Every field is @Expose, so Gson writes all of them, and primitive fields that were
 * never set go out as 0. Each accessor only reads or writes one field.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureMachineBasicInspectionInfo {
	@Expose private long InspectionFormNumber;
	@Expose private AzureIdentifiedCustomerInfo OwnerInfo;
	/**
	 * Priority and Revision are ints, so an unset value is 0 rather than absent. The receiving
	 * side cannot tell "not given" apart from 0.
	 */
	@Expose private int Priority;
	/**
	 * The report recipients are an array of ContactPreference items. The array is null until set
	 * and is stored without copying.
	 */
	@Expose private ContactPreference[] SendReportTo;
	@Expose private String DesiredLanguage;
	@Expose private int Revision;
	@Expose private AzureGeoCoordinate GeoLocation;
	/**
	 * The SMU number and its kind are separate fields, so setting one does not set the other.
	 */
	@Expose private int SMU;
	@Expose private String SerialNumber;
	@Expose private String Family;
	@Expose private String Model;
	@Expose private String Manufacturer;
	@Expose private String EquipmentNumber;
	@Expose private String LocationDescription;
	@Expose private String SMUType;
	/**
	 * A double can carry fractional offsets such as 5.5. The JSON key is this field name, even
	 * though the accessors are called getUTCOffset and setUTCOffset.
	 */
	@Expose private double LocationPerformedUTCOffset;

	public long getInspectionFormNumber() {
		return InspectionFormNumber;
	}

	public void setInspectionFormNumber(long inspectionFormNumber) {
		InspectionFormNumber = inspectionFormNumber;
	}

	public AzureIdentifiedCustomerInfo getOwnerInfo() {
		return OwnerInfo;
	}

	public void setOwnerInfo(AzureIdentifiedCustomerInfo ownerInfo) {
		OwnerInfo = ownerInfo;
	}

	public int getPriority() {
		return Priority;
	}

	public void setPriority(int priority) {
		Priority = priority;
	}

	public ContactPreference[] getSendReportTo() {
		return SendReportTo;
	}

	public void setSendReportTo(ContactPreference[] sendReportTo) {
		SendReportTo = sendReportTo;
	}

	public String getDesiredLanguage() {
		return DesiredLanguage;
	}

	public void setDesiredLanguage(String desiredLanguage) {
		DesiredLanguage = desiredLanguage;
	}

	public int getRevision() {
		return Revision;
	}

	public void setRevision(int revision) {
		Revision = revision;
	}

	public AzureGeoCoordinate getGeoLocation() {
		return GeoLocation;
	}

	public void setGeoLocation(AzureGeoCoordinate geoLocation) {
		GeoLocation = geoLocation;
	}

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

	public String getFamily() {
		return Family;
	}

	public void setFamily(String family) {
		Family = family;
	}

	public String getModel() {
		return Model;
	}

	public void setModel(String model) {
		Model = model;
	}

	public String getManufacturer() {
		return Manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		Manufacturer = manufacturer;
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
	 * The parameter has the same name as the field, so this. is what makes the value reach the
	 * field. Without it, the parameter would be assigned to itself and the field would stay 0.
	 */
	public void setUTCOffset(double LocationPerformedUTCOffset) {
		this.LocationPerformedUTCOffset = LocationPerformedUTCOffset;
	}
}
