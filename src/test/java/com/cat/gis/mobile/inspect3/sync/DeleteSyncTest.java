/*
 * Checks what initiateSync does with inspections that the page deleted through deleteInspection,
 * as seen by the test backend. One test deletes a server-assigned inspection and a new draft. Only
 * the assigned one draws a CancelInspection request, yet both leave local storage and both get a
 * success broadcast. The other test submits the inspection on the backend first, so the cancel is
 * refused and the sync ends FAILED with the inspection kept.
 */
package com.cat.gis.mobile.inspect3.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** deleteInspection, then the sync cancelling the inspection on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DeleteSyncTest extends SyncTestBase {

	private String delete(String inspectionId) throws Exception {
		return call("deleteInspection", new JSONObject().put("inspectionId", inspectionId));
	}

	@Test
	public void initiateSyncCancelsADeletedInspectionOnTheServerAndOnlyPurgesADeletedDraft() throws Exception {
		String draft = new JSONObject(call("createDraftInspection", new JSONObject().put("formLogicalId", "5001")
				.put("formName", "Daily Walkaround").put("timestamp", "1468923505000").put("inspectionType", "Daily")
				.put("formFamily", "Wheel Loader"))).getString("inspectionId");
		// The delete is only recorded locally at this point: the reply already says DELETED, and
		// the log below shows no request made before the sync.
		assertEquals("{\"inspectionId\":\"710002\",\"status\":\"DELETED\"}", delete("710002"));
		delete(draft);

		call("initiateSync", new JSONObject());
		page.settle(5000);

		// No OpenInspection or cancel request is made for the draft; the sync only purges it
		// locally.
		assertEquals(Arrays.asList("POST /api/Inspections/CancelInspection 200", "POST /api/Assignments/ListAssignments 200"),
				received());
		// The backend now lists 710002 to U1001 with status Cancelled.
		assertNotNull(listedOnServer("U1001", 710002, "Cancelled"));
		assertFalse(listed(stored(), "710002"));
		assertFalse(listed(stored(), draft));
		String sent = page.broadcasts().toString();
		assertTrue(sent, sent.contains("{\"inspectionId\":\"710002\",\"synchMessage\":\"Inspection Daily Walkaround synched successfully.\""));
		assertTrue(sent, sent.contains("{\"inspectionId\":\"" + draft + "\",\"synchMessage\":\"Inspection Daily Walkaround synched successfully.\""));
	}

	@Test
	public void aRefusedCancelMarksTheSyncFailedAndKeepsTheInspection() throws Exception {
		// Submitted on the server already, so it refuses the cancel.
		server("U1001", "/Inspections/SubmitInspection", "{\"InspectionNumber\":710002}");
		delete("710002");

		call("initiateSync", new JSONObject());
		page.settle(4000);

		// The test's own SubmitInspection call is logged too, so it leads the list. The backend
		// answers the app's cancel with 409 because a Submitted inspection is no longer
		// changeable.
		assertEquals(Arrays.asList("POST /api/Inspections/SubmitInspection 200", "POST /api/Inspections/CancelInspection 409",
				"POST /api/Assignments/ListAssignments 200"), received());
		assertEquals("\"FAILED\"", syncStatus("710002"));
		// The refused inspection stays stored, so a later sync can try again.
		assertTrue(listed(stored(), "710002"));
	}
}
