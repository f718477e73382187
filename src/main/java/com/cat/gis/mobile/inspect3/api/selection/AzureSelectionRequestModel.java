/*
 * Request body for the value-list call: the names of the selection lists to return, which Gson
 * writes under the key requestedValueList.
 */
package com.cat.gis.mobile.inspect3.api.selection;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class AzureSelectionRequestModel {

	@Expose
	private List<String> requestedValueList = new ArrayList<String>();

	public List<String> getRequestedValueList() {
		return requestedValueList;
	}

	public void setRequestedValueList(List<String> requestedValueList) {
		this.requestedValueList = requestedValueList;
	}
	
	
}
