/*
 * Tests favourites, help content and the purge of stored forms, both through Page and directly
 * through FormDAO, FormController and FormService. Adding a favourite starts the form's download
 * from TestBackend, so tests settle before reading what it stored. The tests of one JVM start on
 * the same database, so each test removes the favourites and forms it added; any it left behind
 * would change the counts the next test sees.
 */
package com.cat.gis.mobile.inspect3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;

import com.cat.gis.mobile.inspect3.api.ServiceFactory;
import com.cat.gis.mobile.inspect3.api.form.FormService;
import com.cat.gis.mobile.inspect3.api.form.Help;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.Result;
import com.cat.gis.mobile.inspect3.core.context.AuthContext;
import com.cat.gis.mobile.inspect3.control.form.FormController;
import com.cat.gis.mobile.inspect3.dao.form.FormDAO;
import com.cat.gis.mobile.inspect3.dao.inspection.InspectionDAO;
import com.cat.gis.mobile.inspect3.vo.form.FormVO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.Map;

/** Favourites and help: addToFavorites, removeFromFavorites, listFavorites, getHelpImage, getHelpPdfPath, openHelpPdf, getHelpLink; and the purge of stored forms. */
@RunWith(RobolectricTestRunner.class)
public class FormSupportTest {

	/**
	 * The exact Base64 text that getHelpImage must return for help-pic-1.
	 */
	private static final String PIC = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";
	/**
	 * The Base64 of help-pdf-1, decoded and compared with the file that getHelpPdfPath writes.
	 */
	private static final String PDF = "JVBERi0xLjEKMSAwIG9iajw8L1R5cGUvQ2F0YWxvZy9QYWdlcyAyIDAgUj4+ZW5kb2JqCjIgMCBvYmo8PC9UeXBlL1BhZ2VzL0tpZHNbXS9Db3VudCAwPj5lbmRvYmoKdHJhaWxlcjw8L1Jvb3QgMSAwIFI+PgolJUVPRgo=";

	/**
	 * This auth object holds only the token and the user: U1001 gives token-u1001.
	 */
	private static JSONArray args(String user, Object input) throws Exception {
		return new JSONArray().put(new JSONObject().put("accessToken", "token-" + user.toLowerCase()).put("userId", user)).put(input);
	}

	private static JSONObject fav(String user, String formId) throws Exception {
		return new JSONObject().put("userId", user).put("formId", formId).put("formName", "Daily Walkaround");
	}

	@Test
	public void favouriteFormIsDownloadedListedAndRemoved() throws Exception {
		TestBackend.get();
		Page page = Page.start();

		assertEquals("{\"status\":\"success\"}", page.last("addToFavorites", args("U1001", fav("U1001", "5001"))).message);
		// A second add of the same form for the same user is refused with FRM_ALREADY_IN_FAV.
		assertEquals("{\"status\":\"FRM_ALREADY_IN_FAV\"}", page.last("addToFavorites", args("U1001", fav("U1001", "5001"))).message);
		page.settle(3000);
		// The favourite's form definition was fetched during the settle.
		assertTrue(TestBackend.get().getRequestLog().contains("POST /api/Definitions/RetrieveDefinition 200"));

		// The listed entry carries the form's id and name and the download status of its form.
		JSONArray listed = new JSONArray(page.last("listFavorites", args("U1001", "U1001")).message);
		assertEquals(1, listed.length());
		assertEquals("5001", listed.getJSONObject(0).getString("formId"));
		assertEquals("Daily Walkaround", listed.getJSONObject(0).getString("formName"));
		assertEquals("COMPLETED", listed.getJSONObject(0).getString("downloadStatus"));
		// the favourites are the session user's
		assertEquals("[]", page.last("listFavorites", args("U1002", "U1001")).message);

		// After the removal the user's list is empty again.
		assertEquals("{\"status\":\"success\"}", page.last("removeFromFavorites", args("U1001", fav("U1001", "5001"))).message);
		assertEquals("[]", page.last("listFavorites", args("U1001", "U1001")).message);
	}

	/**
	 * A stored form with only the fields these tests need: id, version, name and locale.
	 */
	private static FormVO form(String formId, long version) {
		FormVO form = new FormVO();
		form.setFormId(formId);
		form.setVersion(version);
		form.setName("Daily Walkaround");
		form.setLocale("en");
		return form;
	}

	@Test
	public void aFavouriteFormStoredInTwoVersionsIsListedOnceAtItsNewest() throws Exception {
		TestBackend.get();
		Page page = Page.start();
		page.call("addToFavorites", args("U1001", fav("U1001", "5001")));
		page.settle(3000);
		FormDAO dao = new FormDAO();
		// A version one above the downloaded one, e.g. a downloaded 3 gives 4, is saved as a
		// second copy of form 5001.
		long newer = dao.fetchDownloadedFormList().get("5001") + 1;
		dao.saveFormDetails(form("5001", newer));

		JSONArray listed = new JSONArray(page.last("listFavorites", args("U1001", "U1001")).message);
		assertEquals(1, listed.length());
		// Only the newest version of the form is listed.
		assertEquals(newer, listed.getJSONObject(0).getLong("version"));
		// so the older version is stale, to be purged
		assertTrue(dao.isStaleForm("5001", newer - 1));
		// The form and the favourite are removed so later tests don't find them.
		dao.purgeForm("5001", newer);
		page.call("removeFromFavorites", args("U1001", fav("U1001", "5001")));
	}

	@Test
	public void pastFiftyQueuedFormsTheEarliestArePurgedOneACall() throws Exception {
		TestBackend.get();
		Page.start();
		FormDAO dao = new FormDAO();
		// Each of the 52 forms is saved and then queued for purge through FormController; the
		// queue holds 50, so the two earliest, P0 and P1, are purged, one per call past the 50th,
		// and 50 remain.
		for (int i = 0; i < 52; i++) {
			dao.saveFormDetails(form("P" + i, 1));
			new FormController().purgeForm("P" + i, 1);
		}
		Map<String, Long> stored = dao.fetchDownloadedFormList();
		assertFalse(stored.containsKey("P0"));
		assertFalse(stored.containsKey("P1"));
		assertTrue(stored.containsKey("P2"));
		assertEquals(50, dao.retrievePurgeFormCount());
		// Removes every form this test stored.
		for (int i = 0; i < 52; i++) {
			dao.purgeForm("P" + i, 1);
		}
	}

	@Test
	public void helpFilesOfTheDownloadedFormAreReadAndTheirPdfOpened() throws Exception {
		TestBackend.get();
		Page page = Page.start();
		page.call("addToFavorites", args("U1001", fav("U1001", "5001")));
		page.settle(3000);
		// stored and marked downloaded: none is left to fetch again
		assertTrue(new InspectionDAO().getHelpFilesMetaData().isEmpty());

		// getHelpImage reads the stored help content by form id and image id.
		JSONObject image = new JSONObject(page.last("getHelpImage", args("U1001", new JSONObject().put("formId", "5001").put("imageId", "help-pic-1"))).message);
		assertEquals(PIC, image.getString("image"));

		// getHelpPdfPath writes the decoded PDF to a file and answers with its path.
		String pdfPath = new JSONObject(page.last("getHelpPdfPath", args("U1001", new JSONObject().put("formId", "5001").put("pdfId", "help-pdf-1"))).message).getString("pdfPath");
		assertArrayEquals(Base64.decode(PDF, Base64.DEFAULT), Files.readAllBytes(new File(pdfPath).toPath()));

		// Read and dropped to empty the list, so exactly one activity is seen after openHelpPdf.
		page.startedActivities();
		// openHelpPdf takes an empty object in the auth place and the pdfPath second.
		assertEquals("{\"status\":\"opened\"}", page.last("openHelpPdf", new JSONArray().put(new JSONObject()).put(new JSONObject().put("pdfPath", pdfPath))).message);
		List<Intent> started = page.startedActivities();
		assertEquals(1, started.size());
		assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
		assertEquals("application/pdf", started.get(0).getType());
		assertEquals("file://" + pdfPath, started.get(0).getData().toString());

		assertEquals("{\"helpLink\":\"\"}", page.last("getHelpLink", args("U1001", new JSONObject())).message);
		// the tests of this JVM share the database
		page.call("removeFromFavorites", args("U1001", fav("U1001", "5001")));
	}

	@Test
	public void favouritesAreRefusedOnlyAboveTheUserAndTotalLimits() throws Exception {
		TestBackend.get();
		Page page = Page.start();
		FormDAO dao = new FormDAO();
		for (int i = 0; i < 51; i++) {
			// With 51 favourites stored for U1001, the add through the page is refused with
			// MAX_USR_FAV_REACHED.
			dao.addToFavorites("U1001", "F" + i);
		}
		assertEquals("{\"status\":\"MAX_USR_FAV_REACHED\"}", page.last("addToFavorites", args("U1001", fav("U1001", "5001"))).message);
		// Removing F0 leaves U1001 with 50.
		dao.removeFromFavorites("U1001", "F0");
		for (int i = 0; i < 100; i++) {
			dao.addToFavorites("U1002", "F" + i);
		}
		// 150 in all, 50 of U1001: one more still goes in, then the total is above the limit
		assertEquals("{\"status\":\"success\"}", page.last("addToFavorites", args("U1001", fav("U1001", "5001"))).message);
		assertEquals("{\"status\":\"MAX_FAV_REACHED\"}", page.last("addToFavorites", args("U1002", fav("U1002", "5001"))).message);
		// the next test of this JVM starts on the same database, after the download ends
		page.settle(3000);
		// Removes every favourite this test added, then 5001.
		for (int i = 0; i < 100; i++) {
			dao.removeFromFavorites("U1001", "F" + i);
			dao.removeFromFavorites("U1002", "F" + i);
		}
		dao.removeFromFavorites("U1001", "5001");
	}

	@Test
	public void helpContentTheServerLacksIsAnsweredWithItsErrorList() throws Exception {
		TestBackend.get();
		Page page = Page.start();
		// The service is called directly, not through the page, so the session token is set by
		// hand.
		AuthContext.getInstance().setSessionToken("token-u1001");
		final FormService formService = ServiceFactory.getInstance().createFormService();
		// The fetch runs on its own thread while this one settles the page in 50 ms steps, with no
		// time limit, until the future completes.
		Future<Result<Help[], ErrorMessage[]>> reply = Executors.newSingleThreadExecutor()
				.submit(() -> formService.fetchData("help-gone").getResult());
		while (!reply.isDone()) {
			page.settle(50);
		}
		// The server has no help-gone, so the result carries an error list instead of help, and
		// the first error's code is 404.
		ErrorMessage[] errors = reply.get().getError();
		assertNotNull(errors);
		assertEquals("404", errors[0].getErrorCode());
	}
}
