/*
 * Checks that assignmentPostConvert turns the page's list of k/v pairs into a post request with
 * machine info and an assignment. The user id and name set on the shared AuthContext supply the
 * owner, the sending rep and the assignee, and each conversion is done by a new instance so that
 * fields from one request cannot leak into the next.
 */
package com.cat.gis.mobile.inspect3.azure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cat.gis.mobile.inspect3.core.context.AuthContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** assignmentPostConvert: the k/v pairs of the page turned into the assignment post request. */
@RunWith(RobolectricTestRunner.class)
public class InspectionAssignmentPostTest {

	/**
	 * One pair in the form the page sends: key under "k", value under "v".
	 */
	private static JSONObject kv(String k, String v) throws Exception {
		return new JSONObject().put("k", k).put("v", v);
	}

	@Test
	public void eachConversionCarriesItsOwnMachineOwnerAndAssignee() throws Exception {
		// The session user on the AuthContext singleton is read by the conversion for the owner
		// and assignee ids and the rep's name.
		AuthContext.getInstance().setSessionUserId("U1001");
		AuthContext.getInstance().setSessionUserName("Ann");

		JSONObject first = new JSONObject(new InspectionAssignmentPost().assignmentPostConvert(
				new JSONArray().put(kv("formLogicalId", "5001")).put(kv("serialNumber", "SN-1"))));
		JSONObject machine = first.getJSONObject("machineInfo");
		assertEquals("5001", machine.getString("inspectionFormNumber"));
		assertEquals("SN-1", machine.getString("serialNumber"));
		assertEquals("U1001", machine.getJSONObject("ownInfo").getString("uniqueIdentifier"));
		assertEquals("Ann", machine.getJSONObject("sendRep").getString("name"));
		assertEquals("U1001", first.getJSONObject("assignment").getString("catRecIDAssignTo"));

		// a later request without a serial number gets none from the earlier one
		JSONObject second = new JSONObject(new InspectionAssignmentPost().assignmentPostConvert(
				new JSONArray().put(kv("formLogicalId", "5002"))));
		// The second conversion takes its form number from its own pairs only.
		assertEquals("5002", second.getJSONObject("machineInfo").getString("inspectionFormNumber"));
		assertFalse(second.getJSONObject("machineInfo").has("serialNumber"));

		// an empty request still converts
		JSONObject empty = new JSONObject(new InspectionAssignmentPost().assignmentPostConvert(new JSONArray()));
		// No pairs still yields a machineInfo object, just without a form number.
		assertFalse(empty.getJSONObject("machineInfo").has("inspectionFormNumber"));
	}
}
