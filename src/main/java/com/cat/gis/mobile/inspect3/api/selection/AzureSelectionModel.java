/*
 * Holds one selection list as Gson decodes it from the selection endpoints: a name, a revision and
 * two value lists. The value-list download reads SelectableValues, and the option-set download
 * reads Options.
 */
package com.cat.gis.mobile.inspect3.api.selection;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class AzureSelectionModel {
	/**
	 * By default Gson uses field names as JSON keys, so these capitalised names are the keys on
	 * the wire; renaming a field changes what gets read.
	 */
	@Expose
	private String RevisionNumber;
	
	@Expose
	private String Name;
	
	@Expose
	private List<AzureSelectableValues> SelectableValues = new ArrayList<AzureSelectableValues>();


	@Expose
	private List<AzureSelectableValues> Options = new ArrayList<AzureSelectableValues>();

	public String getRevisionNumber() {
		return RevisionNumber;
	}

	public void setRevisionNumber(String revisionNumber) {
		RevisionNumber = revisionNumber;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public List<AzureSelectableValues> getSelectableValues() {
		return SelectableValues;
	}

	public void setSelectableValues(List<AzureSelectableValues> selectableValues) {
		SelectableValues = selectableValues;
	}

	public List<AzureSelectableValues> getOptions() {
		return Options;
	}

	public void setOptions(List<AzureSelectableValues> options) {
		Options = options;
	}

	@Override
	public String toString() {
		return "AzureSelectionModel [revisionNumber=" + RevisionNumber + ", Name=" + Name + ", selectableValues=" + SelectableValues + "]";
	}
	
	
	
}
