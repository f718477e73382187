package com.cat.gis.mobile.inspect3.sync;

import com.cat.gis.mobile.inspect3.Page;
import com.cat.gis.mobile.inspect3.TestBackend;
import com.cat.gis.mobile.inspect3.control.inspection.InspectionController;
import com.cat.gis.mobile.inspect3.core.db.DBHelper;
import com.cat.gis.mobile.inspect3.core.db.DBManager;
import com.cat.gis.mobile.inspect3.core.util.CATPreferences;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Each test starts on a fresh device (its own database, nothing remembered from an earlier sync),
 * against a freshly seeded stand-in, with master data and U1001's assignments downloaded.
 */
public abstract class SyncTestBase {

	static final String PHOTO = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC";

	Page page;
	private int logStart;

	@Before
	public void startOnAFreshDevice() throws Exception {
		TestBackend.get().reseed(TestBackend.seed());
		freshDevice();
		page = Page.start();
		call("downloadMasterData", new JSONObject());
		call("downloadAssignedInspections", new JSONObject());
		page.settle(3000);
		page.broadcasts();
		logStart = TestBackend.get().getRequestLog().size();
	}

	/**
	 * As on another device: the database of this test's application (the app opens the first
	 * one of the JVM only) and no inspection numbers remembered as synched.
	 */
	static void freshDevice() throws Exception {
		Field initialized = DBManager.class.getDeclaredField("isInitialized");
		initialized.setAccessible(true);
		initialized.set(null, false);
		Field instance = DBManager.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		String key = CATPreferences.getInstance().getPreference("DATABASE_KEY");
		DBManager.getInstance().initialize(new DBHelper(RuntimeEnvironment.getApplication(), key), key);
		Field ignored = InspectionController.class.getDeclaredField("ignoredAssignments");
		ignored.setAccessible(true);
		((List<?>) ignored.get(null)).clear();
	}

	static JSONArray args(String user, JSONObject request) throws Exception {
		String id = user.toLowerCase();
		return new JSONArray().put(new JSONObject().put("accessToken", "token-" + id).put("userId", user)
				.put("refreshToken", "refresh-" + id).put("userName", user)).put(request);
	}

	/** The last result the page got for a call as U1001. */
	String call(String action, JSONObject request) throws Exception {
		return page.last(action, args("U1001", request)).message;
	}

	String syncStatus(String inspectionId) throws Exception {
		return call("getSyncStatus", new JSONObject().put("inspectionId", inspectionId));
	}

	String submit(String inspectionId, JSONArray signatures) throws Exception {
		return call("submitInspection", new JSONObject().put("inspectionId", inspectionId).put("comments", "all checked")
				.put("signatures", signatures));
	}

	/** What the stand-in received since the set-up. */
	List<String> received() throws Exception {
		List<String> log = TestBackend.get().getRequestLog();
		return log.subList(logStart, log.size());
	}

	/** Asks the stand-in directly, as the given user (POST when there is a body). */
	static String server(String user, String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(TestBackend.get().getServicePath() + path).openConnection();
		c.setRequestProperty("Authorization", "Bearer token-" + user.toLowerCase());
		if (body != null) {
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The answers the stand-in holds for an inspection. */
	static JSONObject answersOnServer(long number) throws Exception {
		return new JSONArray(server("U1001", "/Inspections/RequestInspection", "{\"InspectionNumber\":" + number + "}"))
				.getJSONObject(0).getJSONObject("InspectionForm");
	}

	/** The inspection as the stand-in lists it to its owner, or null. */
	static JSONObject listedOnServer(String user, long number, String status) throws Exception {
		JSONArray listed = new JSONArray(server(user, "/Assignments/ListAssignments", "{\"StatusesOfInterest\":[\"" + status + "\"]}"));
		for (int i = 0; i < listed.length(); i++) {
			if (listed.getJSONObject(i).getLong("InspectionNumber") == number) {
				return listed.getJSONObject(i);
			}
		}
		return null;
	}

	static boolean listed(JSONArray inspections, String inspectionId) throws Exception {
		for (int i = 0; i < inspections.length(); i++) {
			if (inspections.getJSONObject(i).getString("inspectionId").equals(inspectionId)) {
				return true;
			}
		}
		return false;
	}

	JSONArray stored() throws Exception {
		return new JSONArray(call("getAssignedInspections", new JSONObject()));
	}
}
