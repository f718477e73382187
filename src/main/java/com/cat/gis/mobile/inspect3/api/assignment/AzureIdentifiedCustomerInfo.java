/*
 * Write-only Gson model of the owner details sent with an inspection, with the capitalized field
 * names as JSON keys. The model has setters only, and any field that is not set stays null.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

/**
 * Owner details sent with an inspection.
 */
public class AzureIdentifiedCustomerInfo {
	@Expose private String Name;
	@Expose private String Email;
	@Expose private String Phone;
	@Expose private String WorkOrderIdentifier;

	public void setName(String name) {
		Name = name;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public void setWorkOrderIdentifier(String workOrderIdentifier) {
		WorkOrderIdentifier = workOrderIdentifier;
	}
}
