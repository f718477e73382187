/*
 * Drives CommonSupport's actions through Page, which calls the app as its web page would, and
 * checks each reply, the activities a call starts and what it stores. Each test starts the app
 * anew. Tests that reach the server first make sure TestBackend is up, and a few read CommonDAO,
 * CommonController or TxnManager directly to check what a call left behind. The Robolectric
 * shadows of ActivityManager, ConnectivityManager and Environment set the device state that a call
 * reads.
 */
package com.cat.gis.mobile.inspect3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Base64;
import android.view.ViewGroup;

import com.cat.gis.mobile.inspect3.control.common.CommonController;
import com.cat.gis.mobile.inspect3.core.progress.ProgressBarActivity;
import com.cat.gis.mobile.inspect3.core.util.TxnManager;
import com.cat.gis.mobile.inspect3.dao.common.CommonDAO;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** CommonSupport: openReportPdf, master data, tokens, progress screen, connectivity, log file. */
@RunWith(RobolectricTestRunner.class)
public class CommonSupportTest {

	/**
	 * The auth object that args puts first in every call here.
	 */
	private static final JSONObject AUTH = auth();

	/**
	 * JSONObject.put declares a checked exception, which a static field's initializer can't throw,
	 * so it is rethrown as an IllegalStateException.
	 */
	private static JSONObject auth() {
		try {
			return new JSONObject().put("accessToken", "token-u1001").put("userId", "U1001").put("refreshToken", "refresh-u1001");
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Every CommonSupport call here takes two arguments: the auth object, then the action's own
	 * input.
	 */
	private static JSONArray args(Object input) {
		return new JSONArray().put(AUTH).put(input);
	}

	/** The device's task list with the given activity on top, as ActivityManager.getRunningTasks gives it. */
	private static void topActivity(Class<?> activity) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), activity);
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// From here on the shadow answers getRunningTasks with this one-task list, so the code
		// under test sees the given activity on top.
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	@Test
	public void progressScreenOpensWithItsLogoAndClosesOnHide() throws Exception {
		Page page = Page.start();
		// With CATInspect on top, showProgress has to start the progress screen.
		topActivity(CATInspect.class);

		// The reply comes at once; the test settles 200 ms before reading the started activities.
		assertEquals("{\"progress\":true}", page.last("showProgress", new JSONArray()).message);
		page.settle(200);
		List<Intent> started = page.startedActivities();
		assertEquals(1, started.size());
		assertEquals(ProgressBarActivity.class.getName(), started.get(0).getComponent().getClassName());
		// The started intent is built into a real ProgressBarActivity so its views can be checked:
		// the first child of the content view must have the catlogo drawable as its background.
		ActivityController<ProgressBarActivity> screen = Robolectric.buildActivity(ProgressBarActivity.class, started.get(0)).setup();
		ViewGroup content = screen.get().findViewById(android.R.id.content);
		assertEquals(R.drawable.catlogo, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
		// Now the progress screen itself is on top, which the next showProgress looks at.
		topActivity(ProgressBarActivity.class);

		// already on top: not started again
		page.call("showProgress", new JSONArray());
		page.settle(200);
		// startedActivities drains what it returns, as the earlier read of one intent shows, so
		// this empty list means the second showProgress started nothing.
		assertTrue(page.startedActivities().isEmpty());

		// hideProgress doesn't finish the screen directly: it starts ProgressBarActivity again
		// with HIDE_PROGRESS_ACTIVITY set, and handing that intent to the open screen through
		// newIntent makes it finish.
		assertEquals("{\"progress\":false}", page.last("hideProgress", new JSONArray()).message);
		page.settle(200);
		started = page.startedActivities();
		assertEquals(1, started.size());
		assertTrue(started.get(0).getBooleanExtra(ProgressBarActivity.HIDE_PROGRESS_ACTIVITY, false));
		screen.newIntent(started.get(0));
		assertTrue(screen.get().isFinishing());
	}

	@Test
	public void reportPdfIsDecodedSavedUnderTheInspectionAndOpened() throws Exception {
		Page page = Page.start();
		// A minimal PDF body, sent as Base64 without line breaks, so the saved file can be
		// compared byte for byte.
		byte[] pdf = "%PDF-1.1\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

		Page.Result result = page.last("openReportPdf", args(new JSONObject().put("reportType", "summary").put("inspectionId", "710001")
				.put("content", Base64.encodeToString(pdf, Base64.NO_WRAP))));

		assertEquals("{\"status\":\"opened\"}", result.message);
		List<Intent> started = page.startedActivities();
		assertEquals(1, started.size());
		assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
		assertEquals("application/pdf", started.get(0).getType());
		// The saved file's path comes from the VIEW intent's URI: inspectionId 710001 and
		// reportType summary give a path ending in 710001/reports/summary.pdf.
		File saved = new File(started.get(0).getData().getPath());
		assertTrue(saved.getPath().endsWith("/710001/reports/summary.pdf"));
		assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
	}

	@Test
	public void aReportPdfThatCannotBeWrittenIsNotOpened() throws Exception {
		Page page = Page.start();
		// a folder stands where the report's file goes
		assertTrue(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("reports/710002/reports"), "summary.pdf").mkdirs());

		Page.Result result = page.last("openReportPdf", args(new JSONObject().put("reportType", "summary").put("inspectionId", "710002")
				.put("content", Base64.encodeToString("%PDF-1.1\n%%EOF\n".getBytes(StandardCharsets.US_ASCII), Base64.NO_WRAP))));

		// Only a status other than OK is required here, not a particular error.
		assertNotEquals(PluginResult.Status.OK, result.status);
		assertTrue(page.startedActivities().isEmpty());
	}

	@Test
	public void aRefusedMasterDataDownloadIsNotMarkedCompleted() throws Exception {
		// Makes sure TestBackend is up before the app starts.
		TestBackend.get();
		Page page = Page.start();
		// The status is set to SCHEDULED first, so the check can tell an untouched status from one
		// marked completed.
		new CommonDAO().saveDownloadStatus("MasterData", "MasterData", DownloadStatus.SCHEDULED);

		// TestBackend refuses token-bad with 401, as the request log shows; the download status
		// must then stay as it was.
		page.call("downloadMasterData", new JSONArray().put(new JSONObject().put("accessToken", "token-bad").put("userId", "U1001")
				.put("refreshToken", "refresh-bad")).put(new JSONObject()));

		assertTrue(TestBackend.get().getRequestLog().contains("POST /api/SelectionList/ValueList 401"));
		assertEquals(DownloadStatus.SCHEDULED, new CommonController().getMasterDataDownloadStatus());
	}

	@Test
	public void masterDataIsDownloadedStoredAndReadByFieldType() throws Exception {
		TestBackend.get();
		Page page = Page.start();

		// A completed download makes three requests, all of which must appear with status 200 in
		// the log.
		assertEquals("{\"status\":\"completed\"}", page.last("downloadMasterData", args(new JSONObject())).message);
		assertTrue(TestBackend.get().getRequestLog().containsAll(Arrays.asList("POST /api/SelectionList/ValueList 200",
				"GET /api/SelectionList/OptionSetDefintions 200", "GET /api/User/Associates 200")));
		// the option sets are stored as question types
		assertTrue(new CommonDAO().retrieveQuestionTypes().containsAll(Arrays.asList("Rating", "YesNo")));

		// getMasterData takes a list of field types: Title gives its two entries and reassignees
		// its one, three in all, each with key, value and description.
		JSONArray data = new JSONArray(page.last("getMasterData", args(new JSONArray().put("Title").put("reassignees"))).message);
		assertEquals(3, data.length());
		StringBuilder read = new StringBuilder();
		for (int i = 0; i < data.length(); i++) {
			JSONObject d = data.getJSONObject(i);
			read.append(d.getString("key")).append('/').append(d.getString("value")).append('/').append(d.getString("description")).append(';');
		}
		assertTrue(read.toString(), read.toString().contains("Title/TECH/Technician;") && read.toString().contains("Title/MGR/Manager;")
				&& read.toString().contains("reassignees/U1002/Sam Second;"));
		// An empty list of field types gives an empty array.
		assertEquals("[]", page.last("getMasterData", args(new JSONArray())).message);
	}

	@Test
	public void tokensAreStoredAndReturned() throws Exception {
		Page page = Page.start();

		// Both setters answer with an empty object.
		assertEquals("{}", page.last("setAccessToken", args(new JSONObject().put("accessToken", "acc-1"))).message);
		assertEquals("{}", page.last("setRefreshToken", args(new JSONObject().put("refreshToken", "ref-1"))).message);
		// A second setAccessToken overwrites the first.
		page.call("setAccessToken", args(new JSONObject().put("accessToken", "acc-2")));
		// without its key the stored token stays
		page.call("setRefreshToken", args(new JSONObject()));

		// getTokenData returns both stored tokens: acc-2 from the later set, and ref-1, since the
		// keyless setRefreshToken changed nothing.
		JSONObject tokens = new JSONObject(page.last("getTokenData", args(new JSONObject())).message);
		assertEquals("acc-2", tokens.getString("accessToken"));
		assertEquals("ref-1", tokens.getString("refreshToken"));
	}

	@Test
	public void aRollbackAfterACommitLeavesTheCommittedDataAndThrowsNothing() throws Exception {
		// The app is started so its database is in place before TxnManager and CommonDAO are used
		// directly.
		Page.start();
		TxnManager txn = new TxnManager();
		txn.beginTxn();
		new CommonDAO().saveSecretKey("accessToken", "acc-3");
		txn.commit();
		// as a caller's finally block does
		txn.rollback();

		assertEquals("acc-3", new CommonDAO().getSecretKey("accessToken"));
	}

	@Test
	public void connectivityTellsWhetherAndHowTheDeviceIsConnected() throws Exception {
		Page page = Page.start();
		// Each step sets the shadow's active network and reads getConnectivity: WIFI and MOBILE
		// are named, another type such as VPN is answered as UNKNOWN, and with no network only
		// connected false is sent.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
		assertEquals("{\"connected\":true,\"type\":\"WIFI\"}", page.last("getConnectivity", new JSONArray()).message);

		// A DISCONNECTED network gives connected false, while its type is still reported.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, false));
		assertEquals("{\"connected\":false,\"type\":\"MOBILE\"}", page.last("getConnectivity", new JSONArray()).message);

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, true));
		assertEquals("{\"connected\":true,\"type\":\"UNKNOWN\"}", page.last("getConnectivity", new JSONArray()).message);

		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("{\"connected\":false}", page.last("getConnectivity", new JSONArray()).message);
	}

	@Test
	public void logFileIsTheOneTheRequestsAreLoggedTo() throws Exception {
		TestBackend.get();
		Page page = Page.start();
		// a POST request is logged to the file
		page.call("downloadMasterData", args(new JSONObject()));

		String path = new JSONObject(page.last("getLogFile", args(new JSONObject())).message).getString("image");

		assertTrue(path.startsWith("file:///"));
		String log = new String(Files.readAllBytes(new File(path.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
		assertTrue(log, log.contains("/api/SelectionList/ValueList"));
	}

	@Test
	public void logFileIsKeptInTheAppsOwnFolderWhenTheStorageIsRemovedOrShared() throws Exception {
		Page page = Page.start();
		// Whether the external storage is removed or shared, the log is CATInspect.log in the
		// app's private logs folder from getDir.
		for (String state : new String[] { Environment.MEDIA_REMOVED, Environment.MEDIA_SHARED }) {
			// The file's location depends on this state, so it is set before each call.
			ShadowEnvironment.setExternalStorageState(state);

			String path = new JSONObject(page.last("getLogFile", args(new JSONObject())).message).getString("image");

			assertEquals("file://" + new File(RuntimeEnvironment.getApplication().getDir("logs", Context.MODE_PRIVATE), "CATInspect.log"), path);
		}
	}
}
