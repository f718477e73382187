/*
 * Drives the plugin's inspection actions through a Page against the data served by TestBackend,
 * and checks the JSON each action answers. start() makes sure the backend runs and a Page is
 * started, and downloads master data and assigned inspections only while the inspection list is
 * empty, so the first test in the JVM fills the database and later tests find it already filled.
 * Requests are built with of() and question() and sent through last(), which parses the final
 * result of a call. Inspection 710001 is only read, while 710002 is written by several tests that
 * share the same stored state.
 */
package com.cat.gis.mobile.inspect3;

import static com.cat.gis.mobile.inspect3.InspectionDownloadTest.answered;
import static com.cat.gis.mobile.inspect3.InspectionDownloadTest.args;
import static com.cat.gis.mobile.inspect3.InspectionDownloadTest.listOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The work on a downloaded inspection: detail, headers, start, questions and answers, pictures
 * and signatures, general and submission info. U1001's two assignments are downloaded once (the
 * database outlives a test within the JVM); 710001 is only read, 710002 is changed.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectionEditTest {

	private Page page;

	@Before
	public void start() throws Exception {
		// The backend must be running before Page.start(), since the started app reads its
		// address; later calls return the same instance.
		TestBackend.get();
		page = Page.start();
		// An empty list means nothing has been downloaded in this JVM yet; otherwise the data from
		// an earlier test is reused.
		if (listOf(page).length() == 0) {
			page.call("downloadMasterData", args(new JSONObject()));
			page.call("downloadAssignedInspections", args(new JSONObject()));
			// Keeps the main looper turning for four seconds so the download work finishes before
			// any test reads the data.
			page.settle(4000);
		}
	}

	/**
	 * Sends the request wrapped by args() as cordova.exec would, and parses the message of the
	 * last result as an object; Page.last throws AssertionError if no result came, and a message
	 * that is not an object fails to parse, which is why the question-list test calls page.last
	 * itself.
	 */
	private JSONObject last(String action, JSONObject request) throws Exception {
		return new JSONObject(page.last(action, args(request)).message);
	}

	private static JSONObject of(String inspectionId) throws Exception {
		return new JSONObject().put("inspectionId", inspectionId);
	}

	/**
	 * A question request needs the inspection, its category and the question id.
	 */
	private static JSONObject question(String inspectionId, String categoryId, String questionId) throws Exception {
		return of(inspectionId).put("categoryId", categoryId).put("questionId", questionId);
	}

	@Test
	public void detailHasTheHeadersAndTheCategoriesWithTheirAnsweredCounts() throws Exception {
		JSONObject detail = last("getInspectionDetail", of("710001"));

		assertEquals("5001", detail.getString("formId"));
		assertEquals("Daily Walkaround", detail.getString("displayName"));
		assertEquals("NOT_STARTED", detail.getString("inspectionStatus"));
		assertTrue(detail.getBoolean("isHeaderInfoCompleted"));
		assertTrue(detail.getJSONArray("headers").toString().contains("{\"key\":\"serialNumber\",\"value\":\"SN-0001\"}"));
		// C1 has both of its two questions answered and C2 one of two, as seeded for 710001.
		assertEquals("[{\"categoryId\":\"C1\",\"categoryName\":\"Engine\",\"totalQuestions\":2,\"answeredQuestions\":2},"
				+ "{\"categoryId\":\"C2\",\"categoryName\":\"Cab\",\"totalQuestions\":2,\"answeredQuestions\":1}]",
				detail.getJSONArray("categories").toString());
		// The machine info for SOS is expected to be exactly the inspection detail, compared as a
		// whole string.
		assertEquals(detail.toString(), last("getMachineInfoForSOS", of("710001")).toString());
	}

	@Test
	public void headersAreSavedAndValidatedAndTheInspectionStarts() throws Exception {
		// An empty SMU is still saved with success; only the separate status check reports it,
		// with SMU as the failing key.
		JSONObject headers = new JSONObject().put("SMU", "").put("notes", "dusty");
		assertEquals("success", last("saveInspectionHeader", of("710002").put("headers", headers)).getString("status"));
		assertEquals("{\"status\":\"fail\",\"headerKeys\":[\"SMU\"]}", last("getInspectionHeaderStatus", of("710002")).toString());
		JSONObject detail = last("getInspectionDetail", of("710002"));
		assertFalse(detail.getBoolean("isHeaderInfoCompleted"));
		assertTrue(detail.getJSONArray("headers").toString().contains("{\"key\":\"notes\",\"value\":\"dusty\"}"));

		// This serial number is 18 characters long (8 for "SN-0002-" plus 10 digits) and is
		// reported as failing, while the 17-character one saved next passes. SMU is now 310, so
		// only serialNumber is listed.
		headers = new JSONObject().put("SMU", "310").put("serialNumber", "SN-0002-0123456789");
		last("saveInspectionHeader", of("710002").put("headers", headers));
		assertEquals("{\"status\":\"fail\",\"headerKeys\":[\"serialNumber\"]}", last("getInspectionHeaderStatus", of("710002")).toString());
		// Only serialNumber is sent, yet the status is success, so a save merges keys and keeps
		// the SMU stored before.
		last("saveInspectionHeader", of("710002").put("headers", new JSONObject().put("serialNumber", "SN-0002-012345678")));
		assertEquals("{\"status\":\"success\"}", last("getInspectionHeaderStatus", of("710002")).toString());

		assertEquals("{\"status\":\"success\"}", last("startInspection", of("710002")).toString());
		assertEquals("IN_PROGRESS", last("getInspectionDetail", of("710002")).getString("inspectionStatus"));
		// A request without an inspectionId fails with a message rather than an error status.
		assertEquals("{\"status\":\"failed\",\"message\":\"no inspection found\"}", last("startInspection", new JSONObject()).toString());
	}

	@Test
	public void questionsComeWithTheirOptionsAnswersHelpAndSubQuestions() throws Exception {
		// The question list is an array, so it cannot go through last(), which parses an object.
		JSONArray questions = new JSONArray(page.last("getQuestionListForCategory", args(of("710001").put("categoryId", "C1"))).message);

		assertEquals(2, questions.length());
		JSONObject q101 = questions.getJSONObject(0);
		assertEquals("Q101", q101.getString("questionId"));
		assertEquals("Rating", q101.getString("questionType"));
		assertEquals("G", q101.getString("selectedOption"));
		assertEquals("[{\"optionId\":\"G\",\"description\":\"Good\",\"color\":\"green\"},{\"optionId\":\"Y\",\"description\":\"Monitor\",\"color\":\"yellow\"},"
				+ "{\"optionId\":\"R\",\"description\":\"Action required\",\"color\":\"red\"},{\"optionId\":\"NA\",\"description\":\"Not applicable\",\"color\":\"gray\"}]",
				q101.getJSONArray("options").toString());
		// Q101 has no sub-questions, while Q102 has the one (Q102M) read below.
		assertEquals(0, q101.getInt("subQuestionCount"));
		assertEquals(1, questions.getJSONObject(1).getInt("subQuestionCount"));

		JSONObject detail = last("getQuestionDetail", question("710001", "C1", "Q101"));
		assertEquals("Engine oil level", detail.getString("description"));
		assertEquals("Level fine", detail.getString("comments"));
		assertEquals(4, detail.getJSONArray("options").length());
		// Stored images come back with their id only.
		assertEquals("[{\"imageId\":\"photo-1\"}]", detail.getJSONArray("images").toString());
		assertEquals("Read the dipstick.", detail.getJSONObject("helpData").getString("helpText"));
		assertEquals("help-pic-1", detail.getJSONObject("helpData").getString("helpUrl"));
		JSONObject sub = last("getQuestionDetail", question("710001", "C1", "Q102")).getJSONArray("subQuestions").getJSONObject(0);
		assertEquals("Q102M", sub.getString("questionId"));
		assertEquals("kPa", sub.getString("selectedOption"));
		assertEquals("3.5", sub.getString("comments"));
		assertEquals(2, sub.getJSONArray("options").length());
		assertEquals("help-pdf-1", last("getQuestionDetail", question("710001", "C2", "Q201")).getJSONObject("helpData").getString("helpUrl"));
	}

	@Test
	public void answersAreSavedWithTheirPicturesAndSubQuestionsAndCounted() throws Exception {
		// One save carries the answer, an image flagged INSERT, no signatures, and the
		// sub-question's own answer.
		JSONObject answer = question("710002", "C1", "Q102").put("selectedOption", "R").put("comments", "dirty")
				.put("images", new JSONArray().put(new JSONObject().put("imageId", "pic-a").put("opFlag", "INSERT")))
				.put("signatures", new JSONArray())
				.put("subQuestions", new JSONArray().put(question("710002", "C1", "Q102M").put("selectedOption", "inH2O").put("comments", "7")));
		assertEquals("success", last("saveQuestionResponse", answer).getString("status"));

		JSONObject detail = last("getQuestionDetail", question("710002", "C1", "Q102"));
		assertEquals("R", detail.getString("selectedOption"));
		assertEquals("dirty", detail.getString("comments"));
		// The opFlag is not stored; only the image id is read back.
		assertEquals("[{\"imageId\":\"pic-a\"}]", detail.getJSONArray("images").toString());
		JSONObject sub = detail.getJSONArray("subQuestions").getJSONObject(0);
		assertEquals("inH2O", sub.getString("selectedOption"));
		assertEquals("7", sub.getString("comments"));

		// The same request object is sent again, so comments and the sub-question are saved again,
		// while the DELETE flag removes pic-a.
		answer.put("selectedOption", "G").put("images", new JSONArray().put(new JSONObject().put("imageId", "pic-a").put("opFlag", "DELETE")));
		last("saveQuestionResponse", answer);
		detail = last("getQuestionDetail", question("710002", "C1", "Q102"));
		assertEquals("G", detail.getString("selectedOption"));
		assertEquals(0, detail.getJSONArray("images").length());

		// Q101, Q201 and Q202 are still unanswered at this point in this test, so the status check
		// fails.
		assertEquals("fail", last("getQuestionsResponseStatus", of("710002")).getString("status"));
		for (String id : new String[] { "Q101", "Q201", "Q202" }) {
			// The category comes from the id's prefix: Q101 goes to C1, and Q201 and Q202 go to
			// C2.
			String category = id.startsWith("Q1") ? "C1" : "C2";
			assertEquals("success", last("saveQuickQuestionResponse", question("710002", category, id).put("selectedOption", "Y")).getString("status"));
		}
		assertEquals("Y", last("getQuestionDetail", question("710002", "C2", "Q202")).getString("selectedOption"));
		// Both categories now count 2 answered, matching the two questions each category has in
		// this form.
		assertEquals(2, answered(page, "710002", 0));
		assertEquals(2, answered(page, "710002", 1));
		assertEquals("success", last("getQuestionsResponseStatus", of("710002")).getString("status"));
	}

	@Test
	public void anAnswerInAnotherInspectionOfTheFormIsNotCounted() throws Exception {
		// 710001 has answered all but Q202
		last("saveQuickQuestionResponse", question("710002", "C2", "Q202").put("selectedOption", "N"));
		// The save for 710002 must not count for 710001, whose only open question is Q202.
		assertEquals("fail", last("getQuestionsResponseStatus", of("710001")).getString("status"));
	}

	@Test
	public void picturesAndSignaturesAreStoredEncryptedAndReadBack() throws Exception {
		// The string "null" as imageId makes the save create a new id and report INSERT.
		JSONObject saved = last("saveImage", of("710002").put("imageId", "null").put("imageContent", "QUJD"));
		assertEquals("INSERT", saved.getString("opFlag"));
		String id = saved.getString("imageId");
		assertEquals("{\"image\":\"QUJD\",\"imageId\":\"" + id + "\"}", last("getImage", of("710002").put("imageId", id)).toString());
		// Each picture is a file named by its id in a folder per inspection under the app's files
		// directory.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/inspections/710002/" + id);
		// The file must not hold the content as sent, only a transformed form of it.
		assertFalse(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains("QUJD"));

		// Saving under an existing id answers UPDATE and replaces the content.
		assertEquals("{\"imageId\":\"" + id + "\",\"opFlag\":\"UPDATE\"}",
				last("saveImage", of("710002").put("imageId", id).put("imageContent", "REVG")).toString());
		assertEquals("REVG", last("getImage", of("710002").put("imageId", id)).getString("image"));

		// The imageTitle is answered back as title.
		JSONObject signature = last("saveSignature", of("710002").put("imageId", "null").put("imageContent", "U0lH").put("imageTitle", "Tech"));
		assertEquals("INSERT", signature.getString("opFlag"));
		assertEquals("Tech", signature.getString("title"));
		// A signature is read back with its image alone, without its id.
		assertEquals("{\"image\":\"U0lH\"}", last("getSignature", of("710002").put("imageId", signature.getString("imageId"))).toString());

		// An id that would lead out of the inspection's folder is refused with INVALID_ACTION.
		assertEquals(PluginResult.Status.INVALID_ACTION,
				page.last("saveImage", args(of("710002").put("imageId", "../x").put("imageContent", "QUJD"))).status);
	}

	@Test
	public void aPictureOverFourMegabytesOnceEncryptedIsReadBackWhole() throws Exception {
		// 3584 × 1024 = 3,670,016 characters, which the test's name says exceed four megabytes
		// once encrypted.
		char[] picture = new char[3584 * 1024];
		Arrays.fill(picture, 'A');
		String content = new String(picture);
		String id = last("saveImage", of("710002").put("imageId", "null").put("imageContent", content)).getString("imageId");

		assertEquals(content, last("getImage", of("710002").put("imageId", id)).getString("image"));
	}

	@Test
	public void aPictureWhoseFileCannotBeWrittenIsNotReportedSaved() throws Exception {
		// a folder stands where the picture's file goes
		assertTrue(new File(RuntimeEnvironment.getApplication().getFilesDir(), "images/inspections/710002/pic-x").mkdirs());

		assertNotEquals(PluginResult.Status.OK,
				page.last("saveImage", args(of("710002").put("imageId", "pic-x").put("imageContent", "QUJD"))).status);
	}

	@Test
	public void generalInfoIsSavedAndReadAndItsCommentIsTheSubmissionComment() throws Exception {
		// General info takes an option, a comment and images, like a question's answer.
		JSONObject info = of("710002").put("selectedOption", "Y").put("comments", "fine")
				.put("images", new JSONArray().put(new JSONObject().put("imageId", "gen-1").put("opFlag", "INSERT")));
		assertEquals("success", last("saveGeneralInfo", info).getString("status"));
		assertEquals("{\"selectedOption\":\"Y\",\"comments\":\"fine\",\"images\":[{\"imageId\":\"gen-1\"}]}",
				last("getGeneralInfoForInspection", of("710002")).toString());
		// Saving general info marks it completed in the inspection's detail.
		assertTrue(last("getInspectionDetail", of("710002")).getBoolean("isGeneralInfoCompleted"));

		// put() changes the request object in place, so the images are emptied along with the new
		// option and comment.
		last("saveGeneralInfo", info.put("selectedOption", "N").put("comments", "worn").put("images", new JSONArray()));
		assertEquals("N", last("getGeneralInfoForInspection", of("710002")).getString("selectedOption"));
		// The submission info takes its comment from the general info just saved.
		assertEquals("{\"comments\":\"worn\",\"signatures\":[]}", last("getSubmissionInfoForInspection", of("710002")).toString());
		// General info saved for 710002 leaves 710001 uncompleted.
		assertFalse(last("getInspectionDetail", of("710001")).getBoolean("isGeneralInfoCompleted"));
	}
}
