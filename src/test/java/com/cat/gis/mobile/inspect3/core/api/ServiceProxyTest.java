/*
 * Makes calls through a ServiceProxy built from the annotated Calls interface, against the backend
 * from TestBackend, and checks their Deferred results. await() reads a deferred on another thread
 * while this thread keeps idling the main looper, which runs the call's task. Other tests check
 * the log for leaked secrets, callback handlers named by @Callback and @OnSuccess, form-encoded
 * post parameters, and the GsonResponseConverter on plain, gzip and array bodies. The last test
 * holds a Deferred's private lock to check that a result set while a reader waits is seen.
 */
package com.cat.gis.mobile.inspect3.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.cat.gis.mobile.inspect3.TestBackend;
import com.cat.gis.mobile.inspect3.api.RefreshToken;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentEntry;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentRequest;
import com.cat.gis.mobile.inspect3.api.selection.UserAssociates;
import com.cat.gis.mobile.inspect3.core.api.annotation.Callback;
import com.cat.gis.mobile.inspect3.core.api.annotation.GET;
import com.cat.gis.mobile.inspect3.core.api.annotation.Header;
import com.cat.gis.mobile.inspect3.core.api.annotation.OnSuccess;
import com.cat.gis.mobile.inspect3.core.api.annotation.POST;
import com.cat.gis.mobile.inspect3.core.api.annotation.PostParameter;
import com.cat.gis.mobile.inspect3.core.api.annotation.RequestBody;
import com.cat.gis.mobile.inspect3.core.api.annotation.Response;
import com.cat.gis.mobile.inspect3.core.api.interceptors.GsonResponseConverter;

import org.apache.http.HttpEntity;
import org.apache.http.entity.BasicHttpEntity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.management.ManagementFactory;
import java.lang.management.LockInfo;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;

/** Calls through a ServiceProxy to the stand-in backend, its Gson converter and its Deferred. */
@RunWith(RobolectricTestRunner.class)
public class ServiceProxyTest {

	/**
	 * Each method's annotations describe one request: path and method, headers, body or form
	 * parameters, and the types the reply and error bodies are parsed into.
	 */
	public interface Calls {
		@POST("/Assignments/ListAssignments")
		@Response(errorType = ErrorMessage[].class, resultType = AssignmentEntry[].class)
		Deferred<AssignmentEntry[], ErrorMessage[]> list(@Header("Authorization") String authorization,
				@RequestBody AssignmentRequest request);

		@GET("/User/Associates")
		@Response(errorType = ErrorMessage[].class, resultType = UserAssociates[].class)
		Deferred<UserAssociates[], ErrorMessage[]> associates(@Header("Authorization") String authorization,
				@Callback("associates") Object handler);

		@POST("/as/token.oauth2")
		@Response(errorType = ErrorMessage[].class, resultType = RefreshToken.class)
		Deferred<RefreshToken, ErrorMessage[]> token(@PostParameter("grant_type") String grantType,
				@PostParameter("refresh_token") String refreshToken);
	}

	public static class AssociatesHandler {
		/**
		 * Counted down once when the callback arrives, so the test can wait for it with a
		 * time-out.
		 */
		final CountDownLatch called = new CountDownLatch(1);
		UserAssociates[] associates;

		@OnSuccess("associates")
		public void received(UserAssociates[] associates) {
			this.associates = associates;
			called.countDown();
		}
	}

	/** POST requests and their replies go to the app's log file too, on external storage. */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	private static Calls calls(String baseUrl) {
		// The base URL differs per call group: the service path for data, the auth path for
		// tokens.
		return new ServiceProxy("test").baseUrl(baseUrl).createService(Calls.class);
	}

	/** Keeps the main looper running, which schedules the task, until the deferred is settled. */
	private static <T, E> Result<T, E> await(Deferred<T, E> deferred) throws Exception {
		// getResult blocks until the deferred is settled, so it runs on another thread while this
		// one keeps the main looper idling.
		Future<Result<T, E>> result = Executors.newSingleThreadExecutor().submit(deferred::getResult);
		while (!result.isDone()) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return result.get();
	}

	private static HttpEntity entity(byte[] body, String contentEncoding) {
		BasicHttpEntity entity = new BasicHttpEntity();
		entity.setContent(new ByteArrayInputStream(body));
		entity.setContentEncoding(contentEncoding);
		return entity;
	}

	@Test
	public void theTokenAndTheRequestBodyStayOutOfTheLog() throws Exception {
		AssignmentRequest request = new AssignmentRequest();
		request.setStatusesOfInterest(new String[] { "Accepted" });

		Result<AssignmentEntry[], ErrorMessage[]> result = await(
				calls(TestBackend.get().getServicePath()).list("Bearer token-u1001", request));

		// The backend answers two assignments for this user.
		assertEquals(2, result.getResponse().length);
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			String logged = item.tag + " " + item.msg;
			// Neither the bearer token nor the JSON body of the request may appear in any log tag
			// or message.
			assertFalse(logged, logged.contains("token-u1001") || logged.contains("{\"StatusesOfInterest\":[\"Accepted\"]}"));
		}
	}

	@Test
	public void aCallWithAResultTypeAndACallbackHandsTheBodyToBoth() throws Exception {
		AssociatesHandler handler = new AssociatesHandler();
		Deferred<UserAssociates[], ErrorMessage[]> deferred = calls(TestBackend.get().getServicePath())
				.associates("Bearer token-u1001", handler);

		assertEquals("U1002", await(deferred).getResponse()[0].getCatRecId());
		// The callback may come after the deferred is settled, so the latch is awaited for up to
		// ten seconds.
		assertTrue(handler.called.await(10, TimeUnit.SECONDS));
		assertEquals("U1002", handler.associates[0].getCatRecId());
		assertFalse(deferred.hasError());
	}

	@Test
	public void postParametersReachTheServerAsAForm() throws Exception {
		Result<RefreshToken, ErrorMessage[]> result = await(
				calls(TestBackend.get().getAuthPath()).token("refresh_token", "refresh-u1001"));

		assertEquals(null, result.getError());
		assertNotNull(result.getResponse().getAccess_token());
	}

	@Test
	public void theConverterReadsABodyWithAnyOtherContentEncoding() throws Exception {
		GsonResponseConverter converter = new GsonResponseConverter();
		byte[] json = "{\"CatRecId\":\"U1002\"}".getBytes(StandardCharsets.UTF_8);
		ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gzipped)) {
			out.write(json);
		}

		// An "identity" body is read as it is, and one labelled "GZIP" is decompressed before
		// parsing.
		assertEquals("U1002", converter.convert(entity(json, "identity"), UserAssociates.class).getCatRecId());
		assertEquals("U1002", converter.convert(entity(gzipped.toByteArray(), "GZIP"), UserAssociates.class).getCatRecId());
	}

	@Test
	public void theArrayVariantOfTheConverterYieldsAnArrayOfTheGivenClass() throws Exception {
		// An array of classes selects the converter variant that parses a JSON array into an array
		// of the first class.
		@SuppressWarnings("unchecked")
		Class<UserAssociates>[] classes = new Class[] { UserAssociates.class };

		UserAssociates[] associates = new GsonResponseConverter().convert(
				entity("[{\"CatRecId\":\"U1002\"}]".getBytes(StandardCharsets.UTF_8), null), classes);

		assertEquals("U1002", associates[0].getCatRecId());
	}

	@Test
	public void aResultSetWhileTheReaderWaitsForTheLockIsReadAtOnce() throws Exception {
		final Deferred<String, String> deferred = Deferred.newInstance();
		// The deferred's private lock is read by reflection so the test can hold it.
		Field field = Deferred.class.getDeclaredField("lock");
		field.setAccessible(true);
		Object lock = field.get(deferred);
		final Result<?, ?>[] read = new Result<?, ?>[1];
		Thread reader = new Thread(() -> read[0] = deferred.getResult());

		// While this thread holds the lock, the reader started below cannot enter and is held at
		// its monitor.
		synchronized (lock) {
			reader.start();
			// The reader has made its way to the lock and is held there.
			LockInfo blockedOn;
			do {
				Thread.sleep(1);
				// The loop goes on until the reader is BLOCKED on this very lock, matched by
				// identity hash code, not merely BLOCKED anywhere.
				blockedOn = ManagementFactory.getThreadMXBean().getThreadInfo(reader.getId()).getLockInfo();
			} while (reader.getState() != Thread.State.BLOCKED || blockedOn == null
					|| blockedOn.getIdentityHashCode() != System.identityHashCode(lock));
			// The result is set before the reader gets the lock, so the reader must see it as soon
			// as it enters, without waiting for another signal.
			deferred.setResult("done", null);
		}
		reader.join(5000);

		// A reader that did not finish within five seconds leaves read[0] null, which fails the
		// assertion instead of throwing.
		assertEquals("done", read[0] == null ? null : read[0].getResponse());
	}
}
