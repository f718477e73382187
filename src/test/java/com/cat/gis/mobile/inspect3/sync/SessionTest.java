/*
 * Exercises expired sessions and sign-out against the test backend. An unknown access token draws
 * 401 from an /api call. The client then posts the refresh token to /as/token.oauth2, stores and
 * broadcasts the new pair, and repeats the request once. A refused refresh or a repeat that is
 * still refused ends as a 401 error. removeAuthSessionValues blanks both tokens and turns a sync
 * left in progress into FAILED, so the next initiateSync retries it.
 */
package com.cat.gis.mobile.inspect3.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cat.gis.mobile.inspect3.TestBackend;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentEntry;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentRequest;
import com.cat.gis.mobile.inspect3.core.api.Deferred;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.ServiceProxy;
import com.cat.gis.mobile.inspect3.core.api.annotation.POST;
import com.cat.gis.mobile.inspect3.core.api.annotation.RequestBody;
import com.cat.gis.mobile.inspect3.core.api.annotation.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** An expired session refreshed by ServiceProxy, and removeAuthSessionValues. */
@RunWith(RobolectricTestRunner.class)
public class SessionTest extends SyncTestBase {

	/**
	 * Builds page arguments like args, but with chosen tokens; the tokens decide how the refresh
	 * goes. refresh-u1001 is accepted in the first test and revoked is refused in the second.
	 */
	private static JSONArray session(String accessToken, String refreshToken) throws Exception {
		return new JSONArray().put(new JSONObject().put("accessToken", accessToken).put("userId", "U1001")
				.put("refreshToken", refreshToken).put("userName", "U1001")).put(new JSONObject());
	}

	@Test
	public void anExpiredTokenIsRefreshedStoredAndTheRequestRunAgain() throws Exception {
		page.call("downloadAssignedInspections", session("expired", "refresh-u1001"));

		// One refused call, one refresh and one repeat of the original request, in that order.
		assertEquals(Arrays.asList("POST /api/Assignments/ListAssignments 401", "POST /as/token.oauth2 200",
				"POST /api/Assignments/ListAssignments 200"), received());
		String sent = page.broadcasts().toString();
		int at = sent.indexOf("'inspection.AccessTokenChanged',");
		assertTrue(sent, at >= 0);
		// 32 is the length of the prefix 'inspection.AccessTokenChanged', counting both quotes and
		// the comma, so the substring starts at the event's JSON object. It ends at the first
		// closing brace, which assumes a flat object.
		JSONObject changed = new JSONObject(sent.substring(at + 32, sent.indexOf('}', at) + 1));
		JSONObject stored = new JSONObject(call("getTokenData", new JSONObject()));
		// The tokens the page was told about are the ones now stored.
		assertEquals(changed.getString("newAccessToken"), stored.getString("accessToken"));
		assertEquals(changed.getString("newRefreshToken"), stored.getString("refreshToken"));
		assertNotNull(listedOnServer("U1001", 710001, "Accepted"));
	}

	@Test
	public void aRefusedRefreshReachesThePageAsSessionExpired() throws Exception {
		// The token endpoint's 400 reaches the page as a 401 session error.
		assertEquals("{\"status\":\"Error\",\"errorcode\":\"401\",\"errormessage\":\"Session expired or invalid\"}",
				page.last("downloadAssignedInspections", session("expired", "revoked")).message);
		page.settle(500);
		assertEquals(Arrays.asList("POST /api/Assignments/ListAssignments 401", "POST /as/token.oauth2 400"), received());
	}

	/**
	 * A one-call service interface with the same path and reply types as the assignment listing,
	 * so the test can drive ServiceProxy directly with its own request enhancer.
	 */
	public interface Listing {
		@POST("/Assignments/ListAssignments")
		@Response(errorType = ErrorMessage[].class, resultType = AssignmentEntry[].class)
		Deferred<AssignmentEntry[], ErrorMessage[]> list(@RequestBody AssignmentRequest request);
	}

	@Test
	public void aRequestStillRefusedAfterARefreshEndsAsSessionExpired() throws Exception {
		// A client that keeps sending a stale token, whatever the refresh brought.
		Deferred<AssignmentEntry[], ErrorMessage[]> deferred = new ServiceProxy("test")
				.baseUrl(TestBackend.get().getServicePath())
				.addRequestEnhancer(request -> request.setHeader("Authorization", "Bearer expired"))
				.createService(Listing.class).list(new AssignmentRequest());
		page.settle(3000);

		// The enhancer puts the stale token back on the repeat, so the second ListAssignments is
		// refused again and no second refresh follows.
		assertEquals(Arrays.asList("POST /api/Assignments/ListAssignments 401", "POST /as/token.oauth2 200",
				"POST /api/Assignments/ListAssignments 401"), received());
		// The final refusal reaches the Deferred as an error with code 401.
		assertEquals("401", deferred.getResult().getError()[0].getErrorCode());
	}

	@Test
	public void signingOutClearsTheTokensAndFailsTheSyncInProgressWhichTheNextSyncRetries() throws Exception {
		// Tokens are set explicitly so the sign-out below has values to clear.
		call("setAccessToken", new JSONObject().put("accessToken", "token-u1001"));
		call("setRefreshToken", new JSONObject().put("refreshToken", "refresh-u1001"));
		// An SMU that is no whole number stops the sync half way, leaving it in progress.
		call("saveInspectionHeader", new JSONObject().put("inspectionId", "710002").put("headers", new JSONObject().put("SMU", "12.5")));
		submit("710002", new JSONArray());
		call("synchInspection", new JSONObject().put("inspectionId", "710002"));
		page.settle(2000);
		assertEquals("\"IN_PROGRESS\"", syncStatus("710002"));

		// removeAuthSessionValues is called while 710002 is still IN_PROGRESS.
		assertEquals("{\"progress\":false}", call("removeAuthSessionValues", new JSONObject()));

		assertEquals("{\"refreshToken\":\"\",\"accessToken\":\"\"}", call("getTokenData", new JSONObject()));
		// Signing out turned the stuck sync into FAILED instead of leaving it in progress.
		assertEquals("\"FAILED\"", syncStatus("710002"));
		// With a whole-number SMU the retried sync gets through to SubmitInspection.
		call("saveInspectionHeader", new JSONObject().put("inspectionId", "710002").put("headers", new JSONObject().put("SMU", "12")));
		call("initiateSync", new JSONObject());
		page.settle(4000);
		assertNotNull(listedOnServer("U1001", 710002, "Submitted"));
	}
}
