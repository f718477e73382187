/*
 * Creates draft inspections, an ad hoc inspection and SOS samples through Page, with TestBackend
 * serving the forms. Before each test start brings up the backend and then the app. args builds
 * the auth object from the user id, and listOf and getInspectionDetail read back what a call
 * stored.
 */
package com.cat.gis.mobile.inspect3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * createDraftInspection (a form's draft and an SOS draft), createAdhocInspection and the SOS
 * samples.
 */
@RunWith(RobolectricTestRunner.class)
public class DraftInspectionTest {

	private Page page;

	@Before
	public void start() throws Exception {
		TestBackend.get();
		page = Page.start();
	}

	/**
	 * The tokens follow from the user: U1002 gives token-u1002 and refresh-u1002, with userId and
	 * userName both U1002.
	 */
	private static JSONArray args(String user, JSONObject request) throws Exception {
		String id = user.toLowerCase();
		return new JSONArray().put(new JSONObject().put("accessToken", "token-" + id).put("userId", user)
				.put("refreshToken", "refresh-" + id).put("userName", user)).put(request);
	}

	/**
	 * The draft request: which form, its name, a timestamp, the inspection type and the form
	 * family.
	 */
	private static JSONObject draft(String formId) throws Exception {
		return new JSONObject().put("formLogicalId", formId).put("formName", "Daily Walkaround").put("timestamp", "2016.07.19:10:18:25")
				.put("inspectionType", "Daily").put("formFamily", "WL");
	}

	private JSONArray listOf(String user) throws Exception {
		return new JSONArray(page.last("getAssignedInspections", args(user, new JSONObject())).message);
	}

	@Test
	public void aDraftIsStoredWithItsHeadersAndItsFormDownloaded() throws Exception {
		// The reply comes at once with the new id; the form download then has 3 s to finish before
		// the list and broadcasts are read.
		JSONObject reply = new JSONObject(page.last("createDraftInspection", args("U1002", draft("5001"))).message);
		page.settle(3000);

		assertEquals("success", reply.getString("status"));
		String id = reply.getString("inspectionId");
		// The AssignmentsSaved broadcast carries the stored list as an escaped JSON string that
		// begins with the new inspectionId.
		assertTrue(page.broadcasts().toString().contains("'inspection.AssignmentsSaved',\"[{\\\"inspectionId\\\":\\\"" + id));
		JSONObject stored = listOf("U1002").getJSONObject(0);
		assertEquals(id, stored.getString("inspectionId"));
		assertTrue(stored.getBoolean("isDraft"));
		// The draft's formFamily is stored as familyName, and downloadStatus COMPLETED shows its
		// form came down.
		assertEquals("WL", stored.getString("familyName"));
		assertEquals("COMPLETED", stored.getString("downloadStatus"));
		JSONObject detail = new JSONObject(page.last("getInspectionDetail", args("U1002", new JSONObject().put("inspectionId", id))).message);
		assertTrue(detail.getBoolean("isDraft"));
		assertEquals(2, detail.getJSONArray("categories").length());
		// Fields of the draft request, here inspectionType, become the inspection's headers.
		assertTrue(detail.getJSONArray("headers").toString().contains("{\"key\":\"inspectionType\",\"value\":\"Daily\"}"));

		assertEquals("{\"status\":\"success\"}", page.last("createAdhocInspection", args("U1002", new JSONObject())).message);
	}

	@Test
	public void aDownloadAfterAnSOSDraftStillDownloads() throws Exception {
		// An SOS draft is created first, then a normal download runs; the list must hold three
		// entries, the draft first, every one COMPLETED.
		JSONObject reply = new JSONObject(page.last("createDraftInspection", args("U1001", draft("SOSS-OSS0-SSOS-SOSS"))).message);

		page.call("downloadAssignedInspections", args("U1001", new JSONObject()));
		page.settle(4000);

		JSONArray list = listOf("U1001");
		assertEquals(3, list.length());
		assertEquals(reply.getString("inspectionId"), list.getJSONObject(0).getString("inspectionId"));
		for (int i = 0; i < list.length(); i++) {
			assertEquals(list.getJSONObject(i).toString(), "COMPLETED", list.getJSONObject(i).getString("downloadStatus"));
		}
	}

	@Test
	public void samplesAreSavedListedAndRemoved() throws Exception {
		for (String number : new String[] { "S1", "S2" }) {
			JSONObject sample = new JSONObject().put("sampleNo", number).put("inspectionId", "sos-1").put("compartmentCode", "ENG-" + number)
					.put("fluidChanged", "Y").put("filterChanged", "N").put("compartmentDesc", "Engine");
			// saveSample answers with the string true.
			assertEquals("\"true\"", page.last("saveSample", args("U1001", sample)).message);
		}
		JSONArray samples = new JSONArray(page.last("getSamplesForView", args("U1001", new JSONObject().put("inspectionId", "sos-1"))).message);
		assertEquals(2, samples.length());
		// getSpecificSample returns the sample's fields in the order they were saved.
		assertEquals("{\"sampleNo\":\"S2\",\"inspectionId\":\"sos-1\",\"compartmentCode\":\"ENG-S2\",\"fluidChanged\":\"Y\",\"filterChanged\":\"N\",\"compartmentDesc\":\"Engine\"}",
				page.last("getSpecificSample", args("U1001", new JSONObject().put("sampleNo", "S2"))).message);

		// removeSample answers success and drops S1 only, leaving S2.
		assertEquals("\"success\"", page.last("removeSample", args("U1001", new JSONObject().put("sampleNo", "S1"))).message);

		samples = new JSONArray(page.last("getSamplesForView", args("U1001", new JSONObject().put("inspectionId", "sos-1"))).message);
		assertEquals(1, samples.length());
		assertEquals("S2", samples.getJSONObject(0).getString("sampleNo"));
	}
}
