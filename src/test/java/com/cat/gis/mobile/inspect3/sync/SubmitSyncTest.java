/*
 * Covers the upload of submitted inspections. A sync of an existing inspection posts
 * ReviseInspection, one Content/Add per new picture or signature, SupplyAnswers and
 * SubmitInspection, in that order, and the local copy is then purged. A draft is first opened with
 * OpenInspection and moves to the number the backend issues. The tests read back what the backend
 * stored: listed status, header fields, answers, and attachment contents fetched by content id.
 * Other cases cover a refused step, a throwing task on the sync queue, sub-question values, and a
 * second sync that resends only the pictures not yet uploaded.
 */
package com.cat.gis.mobile.inspect3.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cat.gis.mobile.inspect3.core.async.QueueName;
import com.cat.gis.mobile.inspect3.core.async.QueueableTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** submitInspection, then synchInspection or initiateSync uploading it to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubmitSyncTest extends SyncTestBase {

	/**
	 * Uses Q101 with PHOTO as the content.
	 */
	private void answerWithPicture(String inspectionId, String picture) throws Exception {
		answerWithPicture(inspectionId, "Q101", picture, PHOTO);
	}

	/**
	 * The image is saved before the question response that links it with an INSERT entry. The
	 * reply must list no images or signatures.
	 */
	private void answerWithPicture(String inspectionId, String questionId, String picture, String content) throws Exception {
		call("saveImage", new JSONObject().put("inspectionId", inspectionId).put("imageId", picture).put("imageContent", content));
		assertEquals("{\"status\":\"success\",\"images\":[],\"signatures\":[]}", call("saveQuestionResponse", new JSONObject()
				.put("inspectionId", inspectionId).put("categoryId", "C1").put("questionId", questionId).put("selectedOption", "R")
				.put("comments", "leaking").put("images", new JSONArray().put(new JSONObject().put("imageId", picture).put("opFlag", "INSERT")))));
	}

	/** The content the stand-in holds under an id the app sent as an attachment. */
	private static String content(JSONObject attachment) throws Exception {
		// Content ids issued by the backend start with content-, so this check shows that the app
		// sent the id returned by Content/Add and not its own picture id such as pic-1.
		String id = attachment.getString("Identifier");
		assertTrue(id, id.startsWith("content-"));
		// With a null body the request stays a GET, and the backend replies with a one-element
		// array.
		return new JSONArray(server("U1001", "/Content/GetContent/" + id, null)).getJSONObject(0).getString("Content");
	}

	@Test
	public void initiateSyncUploadsPicturesSignatureAndAnswersSubmitsAndPurges() throws Exception {
		answerWithPicture("710002", "pic-1");
		call("saveSignature", new JSONObject().put("inspectionId", "710002").put("imageId", "sig-1").put("imageContent", PHOTO)
				.put("imageTitle", "Technician"));
		assertEquals("{\"inspectionId\":\"710002\",\"status\":\"SUBMITTED\"}",
				submit("710002", new JSONArray().put(new JSONObject().put("imageId", "sig-1").put("title", "Technician").put("opFlag", "INSERT"))));

		assertEquals("{\"status\":\"started\"}", call("initiateSync", new JSONObject()));
		page.settle(5000);

		// The two Content/Add requests carry the picture pic-1 and the signature sig-1. The
		// ListAssignments after the submit appears only in initiateSync runs, not in
		// synchInspection runs.
		assertEquals(Arrays.asList("POST /api/Inspections/ReviseInspection 200", "POST /api/Content/Add 200", "POST /api/Content/Add 200",
				"POST /api/Inspections/SupplyAnswers 200", "POST /api/Inspections/SubmitInspection 200",
				"POST /api/Assignments/ListAssignments 200"), received());
		assertNotNull(listedOnServer("U1001", 710002, "Submitted"));
		JSONObject answers = answersOnServer(710002);
		// Q101 is expected as the first question of the first category.
		JSONObject q101 = answers.getJSONArray("Categories").getJSONObject(0).getJSONArray("Questions").getJSONObject(0);
		assertEquals("Q101 R leaking", q101.getString("QuestionID") + " " + q101.getString("Answer") + " " + q101.getString("Comments"));
		assertEquals(PHOTO, content(q101.getJSONArray("Attachments").getJSONObject(0)));
		JSONObject signOff = answers.getJSONArray("SignOffs").getJSONObject(0);
		assertEquals("Technician", signOff.getString("Title"));
		// The signature also arrives as an uploaded content id, and its content matches what was
		// saved.
		assertEquals(PHOTO, content(signOff.getJSONObject("SignatureImage")));

		String sent = page.broadcasts().toString();
		// Only the presence of both status events is checked, not their order.
		assertTrue(sent, sent.contains("'inspection.SynchStatusChanged',{\"inspectionId\":\"710002\",\"status\":\"IN_PROGRESS\"}"));
		assertTrue(sent, sent.contains("'inspection.SynchStatusChanged',{\"inspectionId\":\"710002\",\"synchMessage\":"
				+ "\"Inspection Daily Walkaround synched successfully.\",\"status\":\"COMPLETED\"}"));
		// Only the synched inspection is purged; 710001 stays stored.
		assertFalse(listed(stored(), "710002"));
		assertTrue(listed(stored(), "710001"));
	}

	@Test
	public void synchInspectionOpensADraftOnTheServerAndMovesItToTheNewNumber() throws Exception {
		String draft = new JSONObject(call("createDraftInspection", new JSONObject().put("formLogicalId", "5001")
				.put("formName", "Daily Walkaround").put("timestamp", "1468923505000").put("inspectionType", "Daily")
				.put("formFamily", "Wheel Loader"))).getString("inspectionId");
		// These headers end up on the backend listing through OpenInspection's machine and owner
		// info: serialNumber as SerialNumber, model as ModelNumber, SMU, and customerName as
		// OwnerName.
		call("saveInspectionHeader", new JSONObject().put("inspectionId", draft).put("headers", new JSONObject()
				.put("serialNumber", "SN-0009").put("model", "WL-900").put("manufacturer", "Other").put("SMU", "42")
				.put("SMUMeasurement", "Hours").put("customerName", "New Quarry")));
		answerWithPicture(draft, "pic-2");
		submit(draft, new JSONArray());
		page.broadcasts();

		assertEquals("{\"status\":\"started\"}", call("synchInspection", new JSONObject().put("inspectionId", draft)));
		page.settle(5000);

		assertEquals(Arrays.asList("POST /api/Inspections/OpenInspection 200", "POST /api/Inspections/ReviseInspection 200",
				"POST /api/Content/Add 200", "POST /api/Inspections/SupplyAnswers 200", "POST /api/Inspections/SubmitInspection 200"),
				received());
		String sent = page.broadcasts().toString();
		int at = sent.indexOf("'inspection.DraftStatusChanged',{\"draftId\":\"" + draft + "\",\"salesforceId\":\"");
		assertTrue(sent, at >= 0);
		// The number starts 15 characters after the key salesforceId: its 12 letters, then a
		// quote, a colon and a quote. It ends at the first quote followed by a brace after the
		// event.
		long number = Long.parseLong(sent.substring(sent.indexOf("salesforceId", at) + 15, sent.indexOf("\"}", at)));
		JSONObject onServer = listedOnServer("U1001", number, "Submitted");
		assertEquals("SN-0009 WL-900 42 New Quarry", onServer.getString("SerialNumber") + " " + onServer.getString("ModelNumber")
				+ " " + onServer.getInt("SMU") + " " + onServer.getString("OwnerName"));
		JSONObject q101 = answersOnServer(number).getJSONArray("Categories").getJSONObject(0).getJSONArray("Questions").getJSONObject(0);
		assertEquals(PHOTO, content(q101.getJSONArray("Attachments").getJSONObject(0)));
		// The success broadcast uses the new number, not the draft id.
		assertTrue(sent, sent.contains("{\"inspectionId\":\"" + number + "\",\"synchMessage\":\"Inspection Daily Walkaround synched successfully.\""));
		assertFalse(listed(stored(), draft));
		// Neither the draft id nor the new number remains stored locally.
		assertFalse(listed(stored(), String.valueOf(number)));
	}

	@Test
	public void aRefusedStepMarksTheSyncFailedAndKeepsTheInspection() throws Exception {
		// Submitted on the server already, so it refuses any change.
		server("U1001", "/Inspections/SubmitInspection", "{\"InspectionNumber\":710002}");
		call("saveQuickQuestionResponse", new JSONObject().put("inspectionId", "710002").put("categoryId", "C2")
				.put("questionId", "Q201").put("selectedOption", "Y"));
		submit("710002", new JSONArray());

		call("synchInspection", new JSONObject().put("inspectionId", "710002"));
		page.settle(4000);

		// The sync stops at the first refusal. ReviseInspection gets 409, and no Content/Add,
		// SupplyAnswers or SubmitInspection follows.
		assertEquals(Arrays.asList("POST /api/Inspections/SubmitInspection 200", "POST /api/Inspections/ReviseInspection 409"),
				received());
		String sent = page.broadcasts().toString();
		assertTrue(sent, sent.contains("{\"inspectionId\":\"710002\",\"synchMessage\":\"Inspection Daily Walkaround synch failed. "));
		assertTrue(sent, sent.contains("\"status\":\"FAILED\"}"));
		// The failure shows in the stored sync status as well as in the broadcast.
		assertEquals("\"FAILED\"", syncStatus("710002"));
		assertTrue(listed(stored(), "710002"));
	}

	/** A task on the queue the syncs run on, whose work throws. */
	@QueueName("InspectionSynchQueue")
	private static final class FailingTask extends QueueableTask<Void> {
		@Override
		protected Void process() {
			// The exception is the task's whole work, so the task fails on the queue every time it
			// runs.
			throw new IllegalStateException("failed");
		}

		@Override
		protected void onComplete(Void result) {
		}
	}

	@Test
	public void aFailedTaskOnTheSyncQueueDoesNotHoldUpTheSyncAfterIt() throws Exception {
		// Scheduled first, so the failed task sits ahead of the sync on the same queue.
		new FailingTask().schedule();
		page.settle(500);
		call("saveQuickQuestionResponse", new JSONObject().put("inspectionId", "710002").put("categoryId", "C2")
				.put("questionId", "Q201").put("selectedOption", "Y"));
		submit("710002", new JSONArray());

		call("initiateSync", new JSONObject());
		page.settle(4000);

		assertTrue(received().toString(), received().contains("POST /api/Inspections/SubmitInspection 200"));
		// The later sync still ran to the end: the submit reached the backend and the inspection
		// was purged.
		assertFalse(listed(stored(), "710002"));
	}

	@Test
	public void aSubQuestionValueWithoutItsUnitIsSentWithTheOtherAnswers() throws Exception {
		// Q102M carries only a value in comments and no unit, and is nested under Q102.
		call("saveQuestionResponse", new JSONObject().put("inspectionId", "710002").put("categoryId", "C1").put("questionId", "Q102")
				.put("selectedOption", "Y").put("comments", "").put("subQuestions", new JSONArray().put(new JSONObject()
						.put("inspectionId", "710002").put("categoryId", "C1").put("questionId", "Q102M").put("comments", "4.2"))));
		submit("710002", new JSONArray());

		call("synchInspection", new JSONObject().put("inspectionId", "710002"));
		page.settle(4000);

		JSONObject q102 = answersOnServer(710002).getJSONArray("Categories").getJSONObject(0).getJSONArray("Questions").getJSONObject(0);
		assertEquals("Q102 Y", q102.getString("QuestionID") + " " + q102.getString("Answer"));
		// The value 4.2 saved as comments travels as the sub-question's Answer.
		assertEquals("4.2", q102.getJSONArray("SubQuestions").getJSONObject(0).getString("Answer"));
	}

	@Test
	public void theNextSyncUploadsOnlyThePicturesNotUploadedYet() throws Exception {
		answerWithPicture("710002", "Q101", "pic-4", PHOTO);
		// The stand-in refuses a picture without content, which stops the first sync there.
		answerWithPicture("710002", "Q102", "pic-5", "");
		submit("710002", new JSONArray());
		call("initiateSync", new JSONObject());
		page.settle(4000);
		// The first sync ended FAILED at the refused picture.
		assertEquals("\"FAILED\"", syncStatus("710002"));

		// Only pic-5 gets new content; pic-4 was already accepted in the first sync.
		call("saveImage", new JSONObject().put("inspectionId", "710002").put("imageId", "pic-5").put("imageContent", PHOTO));
		call("initiateSync", new JSONObject());
		page.settle(4000);

		// First sync: Revise, pic-4 accepted, pic-5 refused with 400, then ListAssignments, with
		// no SupplyAnswers or submit. Second sync: Revise and a single Content/Add for pic-5, so
		// pic-4 keeps the content id it got earlier.
		assertEquals(Arrays.asList("POST /api/Inspections/ReviseInspection 200", "POST /api/Content/Add 200", "POST /api/Content/Add 400",
				"POST /api/Assignments/ListAssignments 200", "POST /api/Inspections/ReviseInspection 200", "POST /api/Content/Add 200",
				"POST /api/Inspections/SupplyAnswers 200", "POST /api/Inspections/SubmitInspection 200",
				"POST /api/Assignments/ListAssignments 200"), received());
		JSONArray questions = answersOnServer(710002).getJSONArray("Categories").getJSONObject(0).getJSONArray("Questions");
		assertEquals(PHOTO, content(questions.getJSONObject(0).getJSONArray("Attachments").getJSONObject(0)));
		// Both answers point at stored content equal to PHOTO, including the one uploaded in the
		// first sync.
		assertEquals(PHOTO, content(questions.getJSONObject(1).getJSONArray("Attachments").getJSONObject(0)));
	}
}
