/*
 * Holds one sample's number, inspection id, compartment code and description, and its
 * fluid-changed and filter-changed values, all as strings. Every field is marked for Gson
 * serialization and is read or written through plain accessors.
 */
package com.cat.gis.mobile.inspect3.vo.sos;

import com.google.gson.annotations.Expose;

public class SampleVO {

	/**
	 * Gson works on fields, not accessors, so the JSON keys are sampleNo and inspectionId even
	 * though their accessors say SampleNumber and InspectionNumber.
	 */
	@Expose
	private String sampleNo;
	@Expose
	private String inspectionId;
	@Expose
	private String compartmentCode;
	@Expose
	private String fluidChanged;
	@Expose
	private String filterChanged;
	@Expose
	private String compartmentDesc;

	/**
	 * Reads the sampleNo field, so code that builds JSON by hand from this accessor name would not
	 * match the serialized key.
	 */
	public String getSampleNumber(){
		return sampleNo;
	}

	public void setSampleNumber(String sampleNumber){
		this.sampleNo = sampleNumber;
	}

	public String getInspectionNumber(){
		return inspectionId;
	}

	public void setInspectionNumber(String inspectionNumber){
		this.inspectionId = inspectionNumber;
	}

	public String getCompartmentCode(){
		return compartmentCode;
	}

	public void setCompartmentCode(String compartmentCode){
		this.compartmentCode = compartmentCode;
	}

	/**
	 * The fluid and filter values are stored as given, with no parsing or checking.
	 */
	public String getFluidChanged() {
		return fluidChanged;
	}

	public void setFluidChanged(String fluidChanged) {
		this.fluidChanged = fluidChanged;
	}

	public String getFilterChanged() {
		return filterChanged;
	}

	public void setFilterChanged(String filterChanged) {
		this.filterChanged = filterChanged;
	}

	public String getCompartmentDesc() {
		return compartmentDesc;
	}

	public void setCompartmentDesc(String compartmentDesc) {
		this.compartmentDesc = compartmentDesc;
	}



}
