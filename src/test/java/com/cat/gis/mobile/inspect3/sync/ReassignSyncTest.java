/*
 * Follows one inspection from U1001 to the associate U1002. The test saves a picture and an
 * answer, reassigns the inspection, and syncs. It then signs in as U1002 on a fresh device to
 * download the inspection again. The checks run on both sides: the backend's listings by owner,
 * and the answers, the picture content and an untouched earlier answer as the new assignee's page
 * sees them.
 */
package com.cat.gis.mobile.inspect3.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cat.gis.mobile.inspect3.Page;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * reassignInspection to an associate, the sync handing the answers and the inspection over, and
 * the new assignee's download bringing them back.
 */
@RunWith(RobolectricTestRunner.class)
public class ReassignSyncTest extends SyncTestBase {

	@Test
	public void theReassignedInspectionReachesTheAssociateWithItsAnswersAndPictures() throws Exception {
		// getMasterData receives the U1001 session object taken from args and a list asking only
		// for reassignees. The reply must name U1002 before U1002 can be made the assignee.
		String associates = page.last("getMasterData", new JSONArray().put(args("U1001", new JSONObject()).get(0))
				.put(new JSONArray().put("reassignees"))).message;
		assertTrue(associates, associates.contains("U1002"));
		call("saveImage", new JSONObject().put("inspectionId", "710001").put("imageId", "pic-3").put("imageContent", PHOTO));
		// The INSERT entry links the saved image pic-3 to Q202. The later getImage lookup reaches
		// the picture through this link.
		call("saveQuestionResponse", new JSONObject().put("inspectionId", "710001").put("categoryId", "C2").put("questionId", "Q202")
				.put("selectedOption", "N").put("comments", "silent")
				.put("images", new JSONArray().put(new JSONObject().put("imageId", "pic-3").put("opFlag", "INSERT"))));
		assertEquals("{\"inspectionId\":\"710001\",\"status\":\"REASSIGNED\"}", call("reassignInspection", new JSONObject()
				.put("inspectionId", "710001").put("assignee", "U1002").put("reassigneeComments", "please finish")));

		call("initiateSync", new JSONObject());
		page.settle(5000);

		// Only membership is checked here, not the order of the two requests.
		assertTrue(received().toString(), received().contains("POST /api/Inspections/SupplyAnswers 200"));
		assertTrue(received().toString(), received().contains("POST /api/Assignments/Reassign 200"));
		// Ownership moved on the backend: U1001 no longer lists 710001 as Accepted, while U1002
		// does.
		assertNull(listedOnServer("U1001", 710001, "Accepted"));
		assertNotNull(listedOnServer("U1002", 710001, "Accepted"));
		assertTrue(page.broadcasts().toString().contains("{\"inspectionId\":\"710001\",\"synchMessage\":"
				+ "\"Inspection Daily Walkaround synched successfully.\",\"status\":\"COMPLETED\"}"));

		// The associate signs in, as on a device of their own (no synched numbers remembered)
		freshDevice();
		page = Page.start();
		page.call("downloadMasterData", args("U1002", new JSONObject()));
		page.call("downloadAssignedInspections", args("U1002", new JSONObject()));
		page.settle(4000);
		// The fresh device holds nothing from U1001, so the inspection can only be here through
		// U1002's own download.
		assertTrue(listed(new JSONArray(page.last("getAssignedInspections", args("U1002", new JSONObject())).message), "710001"));
		JSONObject q202 = new JSONObject(page.last("getQuestionDetail", args("U1002", new JSONObject().put("inspectionId", "710001")
				.put("categoryId", "C2").put("questionId", "Q202"))).message);
		assertEquals("N silent", q202.getString("selectedOption") + " " + q202.getString("comments"));
		// The id is taken from the downloaded answer, so the check does not depend on the picture
		// keeping the id pic-3.
		String picture = q202.getJSONArray("images").getJSONObject(0).getString("imageId");
		assertEquals(PHOTO, new JSONObject(page.last("getImage", args("U1002", new JSONObject().put("inspectionId", "710001")
				.put("imageId", picture))).message).getString("image"));
		JSONObject q101 = new JSONObject(page.last("getQuestionDetail", args("U1002", new JSONObject().put("inspectionId", "710001")
				.put("categoryId", "C1").put("questionId", "Q101"))).message);
		// Q101 was not touched in this test. Its answer, comment and single picture are what the
		// backend already held, and they must survive the reassignment.
		assertEquals("G Level fine 1", q101.getString("selectedOption") + " " + q101.getString("comments") + " "
				+ q101.getJSONArray("images").length());
	}
}
