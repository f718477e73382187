/*
 * Checks downloadAssignedInspections, getAssignedInspections and getSyncStatus through Page
 * against TestBackend, and that CATPlugin refuses a call without the auth object. Before each test
 * the backend is reseeded with its seed data and the size of its request log noted, so received
 * returns only this test's requests. One test puts ThrowingDownload in as a Robolectric shadow of
 * InspectionController so that the download throws.
 */
package com.cat.gis.mobile.inspect3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cat.gis.mobile.inspect3.api.assignment.AssignmentEntry;
import com.cat.gis.mobile.inspect3.control.inspection.InspectionController;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.Result;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;

/**
 * downloadAssignedInspections, getAssignedInspections and getSyncStatus against the stand-in
 * backend, and CATPlugin's auth object rule.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionDownloadTest {

	private Page page;
	/**
	 * The request log's size when this test began; entries from earlier tests lie before it.
	 */
	private int logStart;

	@Before
	public void start() throws Exception {
		TestBackend.get().reseed(TestBackend.seed());
		logStart = TestBackend.get().getRequestLog().size();
		page = Page.start();
	}

	/** What the stand-in received in this test. */
	private List<String> received() throws Exception {
		List<String> log = TestBackend.get().getRequestLog();
		return log.subList(logStart, log.size());
	}

	/**
	 * The refresh token is refresh- plus the token past its six-character prefix: token-u1001
	 * gives refresh-u1001, token-bad gives refresh-bad.
	 */
	static JSONArray args(String token, JSONObject request) throws Exception {
		return new JSONArray().put(new JSONObject().put("accessToken", token).put("userId", "U1001")
				.put("refreshToken", "refresh-" + token.substring(6)).put("userName", "U1001")).put(request);
	}

	static JSONArray args(JSONObject request) throws Exception {
		return args("token-u1001", request);
	}

	static JSONArray listOf(Page page) throws Exception {
		return new JSONArray(page.last("getAssignedInspections", args(new JSONObject())).message);
	}

	/** The answered count of a category in getInspectionDetail. */
	static int answered(Page page, String inspectionId, int category) throws Exception {
		JSONObject detail = new JSONObject(page.last("getInspectionDetail", args(new JSONObject().put("inspectionId", inspectionId))).message);
		// The category is picked by its index in the detail's categories array.
		return detail.getJSONArray("categories").getJSONObject(category).getInt("answeredQuestions");
	}

	@Test
	public void downloadStoresTheAssignmentsWithTheirFormHelpAndAnswersAndALaterOneKeepsTheUsersWork() throws Exception {
		// The call answers twice: first NO_RESULT with keepCallback set, which keeps the page's
		// callback open, then the completion.
		List<Page.Result> results = page.call("downloadAssignedInspections", args(new JSONObject()));
		page.settle(4000);

		assertEquals(2, results.size());
		assertEquals(PluginResult.Status.NO_RESULT, results.get(0).status);
		assertTrue(results.get(0).keepCallback);
		assertEquals("{\"status\":\"completed\"}", results.get(1).message);
		List<String> received = received();
		// Each request of a full download: the assignments, the form definition, both help files,
		// the inspection and its photo.
		for (String call : new String[] { "POST /api/Assignments/ListAssignments 200", "POST /api/Definitions/RetrieveDefinition 200",
				"GET /api/Content/GetContent/help-pic-1 200", "GET /api/Content/GetContent/help-pdf-1 200",
				"POST /api/Inspections/RequestInspection 200", "GET /api/Content/GetContent/photo-1 200" }) {
			assertTrue(call, received.contains(call));
		}
		String sent = page.broadcasts().toString();
		assertTrue(sent, sent.contains("'inspection.AssignmentsSaved',\"[{\\\"inspectionId\\\":\\\"710001\\\""));
		assertTrue(sent, sent.contains("'inspection.DownloadStatusChanged',{\"inspectionId\":\"710001\""));
		assertTrue(sent, sent.contains("inspection.HelpDownloadStatusChanged"));

		JSONArray list = listOf(page);
		assertEquals(2, list.length());
		JSONObject first = list.getJSONObject(0);
		assertEquals("710001", first.getString("inspectionId"));
		assertEquals("Wheel Loader", first.getString("familyName"));
		assertEquals("SN-0001", first.getString("serialNo"));
		assertEquals("WL-100", first.getString("modelNo"));
		assertEquals("COMPLETED", first.getString("downloadStatus"));
		assertEquals("Excavator", list.getJSONObject(1).getString("familyName"));
		assertEquals("COMPLETED", list.getJSONObject(1).getString("downloadStatus"));
		// A downloaded inspection's sync status is NOT_STARTED; with no inspectionId the answer is
		// an empty JSON string.
		assertEquals("\"NOT_STARTED\"", page.last("getSyncStatus", args(new JSONObject().put("inspectionId", "710001"))).message);
		assertEquals("\"\"", page.last("getSyncStatus", args(new JSONObject())).message);
		// The download brought two answers for the first category of 710001.
		assertEquals(2, answered(page, "710001", 0));
		JSONObject photo = new JSONObject(page.last("getImage", args(new JSONObject().put("inspectionId", "710001").put("imageId", "photo-1"))).message);
		assertTrue(photo.getString("image").startsWith("iVBORw0KGgo"));

		// the user's answer survives the next download
		page.call("saveQuickQuestionResponse", args(new JSONObject().put("inspectionId", "710002").put("categoryId", "C2")
				.put("questionId", "Q201").put("selectedOption", "N")));
		page.call("downloadAssignedInspections", args(new JSONObject()));
		page.settle(2000);

		// Category 1 of 710002, answered before the second download, still counts one answer, and
		// the list still holds two.
		assertEquals(1, answered(page, "710002", 1));
		assertEquals(2, listOf(page).length());
	}

	@Test
	public void aRefusedDownloadAnswersTheServersErrorAndStoresNothing() throws Exception {
		// The count before the call, so the check holds whatever earlier tests stored.
		int stored = listOf(page).length();

		Page.Result result = page.last("downloadAssignedInspections", args("token-bad", new JSONObject()));

		// A refused download answers with the server's status code and message.
		assertEquals("{\"status\":\"Error\",\"errorcode\":\"401\",\"errormessage\":\"Session expired or invalid\"}", result.message);
		assertTrue(received().contains("POST /api/Assignments/ListAssignments 401"));
		assertEquals(stored, listOf(page).length());
	}

	/** A download that throws on its way, as when the device has no network. */
	@Implements(InspectionController.class)
	public static class ThrowingDownload {
		@Implementation
		protected Result<AssignmentEntry[], ErrorMessage[]> downloadAssignedInpsections(boolean inSync) {
			throw new IllegalStateException("No network");
		}
	}

	@Test
	@Config(shadows = ThrowingDownload.class)
	public void aDownloadThatThrowsAnswersWithAnError() throws Exception {
		List<Page.Result> results = page.call("downloadAssignedInspections", args(new JSONObject()));

		// NO_RESULT still comes first; the second answer is an ERROR whose message is the
		// exception's text as a JSON string.
		assertEquals(2, results.size());
		assertEquals(PluginResult.Status.ERROR, results.get(1).status);
		assertEquals("\"No network\"", results.get(1).message);
	}

	@Test
	public void aCallWithoutTheAuthObjectIsRefused() throws Exception {
		// With no arguments at all, or a plain string where the auth object goes, the plugin
		// answers JSON_EXCEPTION.
		assertEquals(PluginResult.Status.JSON_EXCEPTION, page.last("getAssignedInspections", new JSONArray()).status);
		assertEquals(PluginResult.Status.JSON_EXCEPTION,
				page.last("getSyncStatus", new JSONArray().put("U1001").put(new JSONObject())).status);
	}
}
