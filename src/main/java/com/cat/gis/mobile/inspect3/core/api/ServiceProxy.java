/*
 * Turns calls on annotated Java interfaces into HTTP requests that run on a queue instead of the
 * calling thread. createService returns a dynamic proxy whose handler reads the HTTP method, path,
 * response types and per-parameter annotations, merges them with the proxy-wide headers, path
 * variables and query parameters, builds the final URL and packs everything into an HttpTaskInfo.
 * That record is posted to a main-looper Handler, which wraps it in an HttpTask and schedules it,
 * while the caller gets a Deferred back at once. The task sends the request, retries once after a
 * token refresh on 401, converts the body and settles the Deferred and any annotated callback
 * objects.
 */
package com.cat.gis.mobile.inspect3.core.api;

import android.net.Uri;
import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.cat.gis.mobile.inspect3.CATInspect;
import com.cat.gis.mobile.inspect3.CATInspectApplication;
import com.cat.gis.mobile.inspect3.api.RefreshToken;
import com.cat.gis.mobile.inspect3.control.common.CommonController;
import com.cat.gis.mobile.inspect3.core.api.annotation.DELETE;
import com.cat.gis.mobile.inspect3.core.api.annotation.GET;
import com.cat.gis.mobile.inspect3.core.api.annotation.Headers;
import com.cat.gis.mobile.inspect3.core.api.annotation.OnError;
import com.cat.gis.mobile.inspect3.core.api.annotation.OnSuccess;
import com.cat.gis.mobile.inspect3.core.api.annotation.POST;
import com.cat.gis.mobile.inspect3.core.api.annotation.PathVariable;
import com.cat.gis.mobile.inspect3.core.api.annotation.PathVariables;
import com.cat.gis.mobile.inspect3.core.api.annotation.PostParameter;
import com.cat.gis.mobile.inspect3.core.api.annotation.PostParameters;
import com.cat.gis.mobile.inspect3.core.api.annotation.QueryParam;
import com.cat.gis.mobile.inspect3.core.api.annotation.QueryParams;
import com.cat.gis.mobile.inspect3.core.api.annotation.RequestBody;
import com.cat.gis.mobile.inspect3.core.api.annotation.Response;
import com.cat.gis.mobile.inspect3.core.api.interceptors.GsonResponseConverter;
import com.cat.gis.mobile.inspect3.core.api.interceptors.RequestEnhancer;
import com.cat.gis.mobile.inspect3.core.api.interceptors.ResponseConverter;
import com.cat.gis.mobile.inspect3.core.async.QueueName;
import com.cat.gis.mobile.inspect3.core.async.QueueableTask;
import com.cat.gis.mobile.inspect3.core.config.Config;
import com.cat.gis.mobile.inspect3.core.context.AuthContext;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.core.notification.NotificationSupport;
import com.cat.gis.mobile.inspect3.core.timer.TimeLog;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicNameValuePair;

/**
 * Set up with builder-style methods that each return this, so setup can be chained. Configuration
 * is read at each call, so changes made after createService also affect later calls made through
 * proxies already handed out.
 */
public class ServiceProxy {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(ServiceProxy.class);

	/**
	 * Prefixed as is to each expanded path in buildUrl, so it must be set before the first call.
	 */
	private String baseUrl;
	private String userAgent;
	/**
	 * Run in insertion order on every request after headers and body are set, so an enhancer sees
	 * what the annotations produced and can override it.
	 */
	private List<RequestEnhancer> requestEnhancers = new ArrayList<RequestEnhancer>();
	/**
	 * Proxy-wide defaults, copied into fresh maps at each call; a per-call annotated value with
	 * the same key replaces a default for that call only and is never written back here.
	 */
	private Map<String, String> headers = new HashMap<String, String>();
	private Map<String, String> pathVariables = new HashMap<String, String>();
	private Map<String, String> queryParams = new HashMap<String, String>();

	/**
	 * Returned by getConverter when no content-type entry matches. HttpTask.process does not
	 * consult these converters and always converts with its own Gson converter; only the token
	 * refresh goes through getConverter.
	 */
	private ResponseConverter defaultConverter = new GsonResponseConverter();
	private Map<String, ResponseConverter> converters = new HashMap<String, ResponseConverter>();

	private static Gson gson = new Gson();

	public ServiceProxy addRequestEnhancer(RequestEnhancer r) {
		requestEnhancers.add(r);
		return this;
	}

	public ServiceProxy addHeader(String key, String value) {
		headers.put(key, value);
		return this;
	}

	public ServiceProxy addPathVariable(String key, String value) {
		pathVariables.put(key, value);
		return this;
	}

	public ServiceProxy addQueryParam(final String key, final String value) {
		queryParams.put(key, value);
		return this;
	}

	public ServiceProxy baseUrl(final String baseUrl) {
		this.baseUrl = baseUrl;
		return this;
	}

	public ServiceProxy defaultConverter(final ResponseConverter defaultConverter) {
		this.defaultConverter = defaultConverter;
		return this;
	}
	
	public ServiceProxy addConverter(final String contentType, final ResponseConverter converter) {
		converters.put(contentType, converter);
		return this;
	}

	/**
	 * Lookup is by exact string, so a response whose Content-Type is "application/json;
	 * charset=utf-8" does not match an entry registered as "application/json" and falls back to
	 * defaultConverter.
	 */
	public ResponseConverter getConverter(final String contentType) {
		
		ResponseConverter converter = converters.get(contentType);
		if (converter == null) {
			converter = defaultConverter;
		}
		
		return converter;
	}

	public List<RequestEnhancer> getRequestEnhancers() {
		return requestEnhancers;
	}

	/**
	 * The user agent is passed to AndroidHttpClient.newInstance for every request, the token
	 * refresh included.
	 */
	public ServiceProxy(final String userAgent) {
		this.userAgent = userAgent;
	}

	/**
	 * The proxy uses the interface's class loader. Since invoke always returns a Deferred, each
	 * interface method must declare a return type a Deferred can be assigned to; otherwise the
	 * proxy throws ClassCastException at the call.
	 */
	@SuppressWarnings("unchecked")
	public <T> T createService(final Class<T> service) {

		final InvocationHandler invocationHandler = new ProxyInvocationHandler(this);
		return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
				invocationHandler);
	}

	/**
	 * Holds only the ServiceProxy; all per-call state lives in local maps built fresh in invoke.
	 */
	public static final class ProxyInvocationHandler implements InvocationHandler {
		private ServiceProxy serviceProxy;

		public ProxyInvocationHandler(final ServiceProxy serviceProxy) {
			this.serviceProxy = serviceProxy;
		}

		@Override
		public Object invoke(final Object proxy, final Method method, final Object[] args) {

			final Deferred deferred;

			// where the Url is constructed
			String httpMethod = null;
			// Annotation paths are appended here, so a method carrying more than one of GET, POST
			// or DELETE gets their paths concatenated and the HTTP method of the last one seen.
			StringBuilder urlPath = new StringBuilder();
			Map<String, String> pathVariables = new HashMap<String, String>();
			Map<String, String> queryParams = new HashMap<String, String>();
			Map<String, String> headers = new HashMap<String, String>();
			Map<String, String> postParameters = new HashMap<String, String>();
			Map<String, Object> callbacks = new HashMap<String, Object>();
			Object requestBody = null;
			Class<?> resultType = null;
			Class<?> errorType = null;

			// Defaults go in first so that the parameter annotations processed below overwrite
			// them key by key.
			headers.putAll(this.serviceProxy.headers);
			Log.d("++++@@@ Headers ++++",headers.keySet().toString());
			queryParams.putAll(this.serviceProxy.queryParams);
			pathVariables.putAll(this.serviceProxy.pathVariables);

			// First find the HTTP method, path and response types from the
			// method annotations
			final Annotation annotations[] = method.getAnnotations();

			// Annotations other than these four are ignored. Without any of GET, POST or DELETE,
			// httpMethod stays null and HttpTask sends the request as a POST.
			for (final Annotation annotation : annotations) {

				if (annotation instanceof GET) {
					httpMethod = "GET";
					urlPath.append(((GET) annotation).value());
				} else if (annotation instanceof POST) {
					httpMethod = "POST";
					urlPath.append(((POST) annotation).value());
				} else if (annotation instanceof DELETE) {
					httpMethod = "DELETE";
					urlPath.append(((DELETE) annotation).value());
				} else if (annotation instanceof Response) {

					// Both types come from this one annotation, so a method without Response
					// leaves both null.
					final Response response = (Response) annotation;
					resultType = response.resultType();
					errorType = response.errorType();
				}
			}

			Annotation[][] parameterAnnotations = method.getParameterAnnotations();
			// Parameters and their annotations are walked from last to first, so when two
			// parameters supply the same key the earlier one in the signature is written last and
			// wins; for example (@QueryParam("k") a, @QueryParam("k") b) sends k with the value of
			// a.
			for (int i = parameterAnnotations.length - 1; i > -1; i--) {

				Annotation[] argAnnotations = parameterAnnotations[i];

				for (int j = argAnnotations.length - 1; j > -1; j--) {
					Annotation annotation = argAnnotations[j];

					// Map-valued annotations merge every entry. A null or non-Map argument matches
					// none of the branches, so it adds nothing.
					if (annotation instanceof PathVariables && args[i] != null && args[i] instanceof Map) {
						pathVariables.putAll((Map<String, String>) args[i]);
					} else if (annotation instanceof PostParameters && args[i] != null && args[i] instanceof Map) {
						postParameters.putAll((Map<String, String>) args[i]);
					} else if (annotation instanceof QueryParams && args[i] != null && args[i] instanceof Map) {
						queryParams.putAll((Map<String, String>) args[i]);
					} else if (annotation instanceof Headers && args[i] != null && args[i] instanceof Map) {
						headers.putAll((Map<String, String>) args[i]);
					} else if (annotation instanceof PathVariable && args[i] != null) {
						String key = ((PathVariable) annotation).value();
						String value = args[i].toString();
						pathVariables.put(key, value);
					} else if (annotation instanceof PostParameter && args[i] != null) {
						String key = ((PostParameter) annotation).value();
						String value = args[i].toString();
						postParameters.put(key, value);
					} else if (annotation instanceof QueryParam && args[i] != null) {
						String key = ((QueryParam) annotation).value();
						String value = args[i].toString();
						queryParams.put(key, value);
					} else if (annotation instanceof com.cat.gis.mobile.inspect3.core.api.annotation.Header
							&& args[i] != null) {
						String key = ((com.cat.gis.mobile.inspect3.core.api.annotation.Header) annotation).value();

						String value = args[i].toString();
						headers.put(key, value);
					} else if (annotation instanceof com.cat.gis.mobile.inspect3.core.api.annotation.Callback
							&& args[i] != null) {
						// Callback objects are stored under the annotation's value; later, that
						// key selects the OnSuccess or OnError methods with the same value on the
						// object.
						String key = ((com.cat.gis.mobile.inspect3.core.api.annotation.Callback) annotation).value();

						callbacks.put(key, args[i]);
					} else if (annotation instanceof RequestBody) {

						// Unlike the other branches, a null argument is taken too, which leaves a
						// POST without a JSON body and lets its post parameters be sent as a form
						// instead.
						requestBody = args[i];
					}
				}
			}
			
			LOGGER.debug("Url path == {0} ", urlPath);
			LOGGER.debug("pathVariables == {0} ", pathVariables);
			LOGGER.debug("queryParams == {0} ", queryParams);
			LOGGER.debug("headers == {0}", headers.keySet());
			LOGGER.debug("pathVariables == {0}", pathVariables);
			LOGGER.debug("postParameters == {0}", postParameters.keySet());
			LOGGER.debug("requestBody == {0}", requestBody == null ? null : requestBody.getClass().getName());

			// Path variables are expanded before the query string is added, so braces in query
			// values are never treated as placeholders.
			String url = buildUrl(urlPath, pathVariables);
			LOGGER.debug("buildUrl : {0} ", url);
			url = addQueryParametersToUrl(url, queryParams);

			deferred = Deferred.newInstance();

			// Without a Response annotation the deferred is settled with nulls at once. The
			// request is still queued and its callbacks still run, but the task's converting
			// branches skip it because both types are null.
			if (resultType == null || errorType == null) {
				deferred.setResult(null, null);
			}

			final HttpTaskInfo taskInfo = new HttpTaskInfo();
			taskInfo.setServiceProxy(serviceProxy);
			taskInfo.setDeferred(deferred);
			taskInfo.setCallbacks(callbacks);
			taskInfo.setHeaders(headers);
			taskInfo.setUrl(url);
			taskInfo.setMethod(httpMethod);
			taskInfo.setPostParameters(postParameters);
			taskInfo.setResultType(resultType);
			taskInfo.setErrorType(errorType);
			taskInfo.setRequestBody(requestBody);

			// The message goes to the main-looper handler, so the task is created and scheduled on
			// the main thread whichever thread made the call. The returned deferred is still
			// unsettled unless the check above settled it.
			handler.obtainMessage(1, taskInfo).sendToTarget();

			return deferred;
		}

		private String addQueryParametersToUrl(final String url, final Map<String, String> queryParams) {
			String newUrl = url;

			if (!newUrl.contains("?")) {
				newUrl += "?";
			} else if (!newUrl.endsWith("?") && !newUrl.endsWith("&")) {
				newUrl += "&";
			}

			final List<NameValuePair> nvps = new ArrayList<NameValuePair>();

			for (final String key : queryParams.keySet()) {
				nvps.add(new BasicNameValuePair(key, queryParams.get(key)));
			}

			newUrl += URLEncodedUtils.format(nvps, "utf-8");
			return newUrl;
		}

		/**
		 * The builder is edited in place. Values are encoded with Uri.encode, so a value such as
		 * "a/b" becomes "a%2Fb" and cannot add path segments.
		 */
		private String buildUrl(StringBuilder urlPath, final Map<String, String> pathVariables) {
			// build Url
			for (final String key : pathVariables.keySet()) {
				final String val = pathVariables.get(key);
				final String toFind = "{" + key + "}";
				final int tokenLength = toFind.length();
				int startIx;

				// Every occurrence of the token is replaced, and values are inserted URL encoded.
				// For example, "/u/{id}/i/{id}" with id=5 becomes "/u/5/i/5". A token with no
				// matching key stays in the path literally.
				while ((startIx = urlPath.indexOf(toFind)) != -1) {
					urlPath.replace(startIx, startIx + tokenLength, Uri.encode(val));
				}
			}
			return this.serviceProxy.baseUrl + urlPath.toString();
		}
	}

	/**
	 * Carrier built in invoke and read by HttpTask. It holds the map instances built for that one
	 * call, so they are shared neither with other calls nor with the proxy defaults. toString
	 * leaves out the request body.
	 */
	private static final class HttpTaskInfo {

		private Deferred deferred;
		private String url = null;
		private String method = null;
		private Map<String, String> headers = null;
		private Map<String, Object> callbacks = null;
		private ServiceProxy serviceProxy;
		private Map<String, String> postParameters;
		private Class<?> resultType;
		private Class<?> errorType;
		private Object requestBody;

		public Object getRequestBody() {
			return requestBody;
		}

		public void setRequestBody(Object requestBody) {
			this.requestBody = requestBody;
		}

		public Deferred getDeferred() {
			return deferred;
		}

		public void setDeferred(final Deferred deferred) {
			this.deferred = deferred;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(final String url) {
			this.url = url;
		}

		public String getMethod() {
			return method;
		}

		public void setMethod(final String method) {
			this.method = method;
		}

		public Map<String, String> getHeaders() {
			return headers;
		}

		public void setHeaders(final Map<String, String> headers) {
			this.headers = headers;
		}

		public Map<String, Object> getCallbacks() {
			return callbacks;
		}

		public void setCallbacks(final Map<String, Object> callbacks) {
			this.callbacks = callbacks;
		}

		public ServiceProxy getServiceProxy() {
			return serviceProxy;
		}

		public void setServiceProxy(final ServiceProxy serviceProxy) {
			this.serviceProxy = serviceProxy;
		}

		public Map<String, String> getPostParameters() {
			return postParameters;
		}

		public void setPostParameters(final Map<String, String> postParameters) {
			this.postParameters = postParameters;
		}

		public Class<?> getResultType() {
			return resultType;
		}

		public void setResultType(final Class<?> resultType) {
			this.resultType = resultType;
		}

		public Class<?> getErrorType() {
			return errorType;
		}

		public void setErrorType(final Class<?> errorType) {
			this.errorType = errorType;
		}

		@Override
		public String toString() {
			return "HttpTaskInfo [deferred=" + deferred + ", url=" + url + ", method=" + method + ", headers="
					+ headers + ", callbacks=" + callbacks + ", serviceProxy=" + serviceProxy + ", postParameters="
					+ postParameters + ", resultType=" + resultType + ", errorType=" + errorType + "]";
		}

	}

	/**
	 * One task per proxy call, run on the queue named HttpQueue.
	 */
	@QueueName(value = "HttpQueue")
	private static final class HttpTask extends QueueableTask<Void> {

		private HttpTaskInfo taskInfo;
		private ServiceProxy serviceProxy;
		/**
		 * Set after the first successful refresh. The recursive process() call runs on this same
		 * object, so the flag is still set there, which stops a second refresh.
		 */
		private boolean refreshed;

		public HttpTask(final HttpTaskInfo taskInfo) {
			this.taskInfo = taskInfo;
			this.serviceProxy = taskInfo.getServiceProxy();
		}

		@Override
		protected Void process() {
			HttpRequestBase request;
			// to identify whether it is post request
			if ("GET".equals(taskInfo.getMethod())) {
				request = new HttpGet(taskInfo.getUrl());

			} else if ("DELETE".equals(taskInfo.getMethod())) {
				request = new HttpDelete(taskInfo.getUrl());
			} else {
				request = new HttpPost(taskInfo.getUrl());
				CATInspectApplication.setPostRequest(true);
				
			}
			LOGGER.customLog("Inside process of Http Task .... : {0}",CATInspectApplication.isPostRequest(),taskInfo.getUrl());
			// Headers, body and enhancers are applied before the client is created, and they are
			// applied again from scratch when process recurses after a refresh.
			enhanceRequest(request);

			// A new client is made for each attempt and closed in finally. On the retry path the
			// outer client closes only after the inner run has finished.
			final AndroidHttpClient httpClient = AndroidHttpClient.newInstance(serviceProxy.userAgent);

			try {
				final TimeLog timer = new TimeLog(taskInfo.getUrl(), "HTTP");
				final HttpResponse response = httpClient.execute(request);
				timer.complete();

				int statusCode = response.getStatusLine().getStatusCode();
				LOGGER.customLog("StatusCode...................... : {0}",CATInspectApplication.isPostRequest(),statusCode);
				Log.d("Status Code @@@@@", String.valueOf(statusCode));

				// The body is buffered, so the result, the error and each callback can convert it.
				final HttpEntity entity = response.getEntity() == null ? null : new BufferedHttpEntity(response.getEntity());
				final ResponseConverter converter = new GsonResponseConverter();

				Object result;
				Object error;

				// Only 200 and 202 count as success (see isErrorCode), so a 201 or 204 response
				// goes down the error path.
				if (isErrorCode(statusCode)) {
					if (statusCode == 401) {
						// After a successful refresh, the whole request is rebuilt and re-run from
						// the start, enhancers included. The outcome of that run settles the same
						// deferred. The token is refreshed once per task; a 401 on the re-run
						// counts as an expired session.
						if (!refreshed && callRefreshTokenService()) {
							refreshed = true;
							process();
							return null;
						} else {
							// Session expired. To handle this, using a
							// pre-defined error message.
							ErrorMessage err = new ErrorMessage();
							// The 401 fallback ignores errorType and gives the deferred a
							// one-element ErrorMessage array with code 401. OnError callbacks are
							// not invoked on this path.
							err.setErrorCode("401");
							err.setMessage("Session expired or invalid");
							ErrorMessage[] errorObj = { err };
							taskInfo.getDeferred().setResult(null, errorObj);
							return null;
						}
					} else {
						// When errorType is absent the deferred is not settled here, but callbacks
						// still receive the error body through their OnError methods.
						if (taskInfo.getErrorType() != null) {

							// constructing the
							// error object
							error = converter.convert(entity, taskInfo.getErrorType());
							LOGGER.customLog("Result......error..........: {0}",CATInspectApplication.isPostRequest(),error.toString());
							taskInfo.getDeferred().setResult(null, error);
						}

						// Each callback object is searched for OnError methods whose value matches
						// its key. An exception thrown by one of them ends the loop and reaches
						// the outer catch, which marks the deferred as failed.
						if (!taskInfo.getCallbacks().isEmpty()) {
							String action;
							Object callback;
							for (String key : taskInfo.getCallbacks().keySet()) {
								action = key.toString();
								callback = taskInfo.getCallbacks().get(action);
								LOGGER.customLog("Result......callback..........: {0}",CATInspectApplication.isPostRequest(),callback.toString());

								invokeCallback(action, callback, converter, entity, OnError.class);
							}
						}

					}
				} else {

					// The result is converted once for the deferred and again for each callback
					// method, each time to that method's own parameter type. The buffered entity
					// allows these repeated reads.
					if (taskInfo.getResultType() != null) {

						// constructing the
						// result object.
						result = converter.convert(entity, taskInfo.getResultType());
						gson.toJson(result);

						taskInfo.getDeferred().setResult(result, null);
					}

					if (!taskInfo.getCallbacks().isEmpty()) {

						String action;
						Object callback;
						for (String key : taskInfo.getCallbacks().keySet()) {
							action = key.toString();
							LOGGER.customLog("Result......error..........: {0}",CATInspectApplication.isPostRequest(),action.toString());

							callback = taskInfo.getCallbacks().get(action);

							invokeCallback(action, callback, converter, entity, OnSuccess.class);
						}
					}

				}
			} catch (final Exception e) {
				// Any failure, from the network, from conversion or from a callback, marks the
				// deferred as failed. The deferred may already hold a result set earlier in the
				// same run.
				taskInfo.getDeferred().setError(true, e);
				LOGGER.error(e);
			} finally {
				httpClient.close();
				CATInspectApplication.setPostRequest(false);
			}
			return null;
		}

		/**
		 * Exchanges the stored refresh token for new tokens with a form-encoded POST to the token
		 * endpoint under Config.BASE_AUTH_PATH. On 200 or 202 it stores the new access token as
		 * the session token, broadcasts both tokens and saves them through CommonController, then
		 * returns true. Any other status, or any exception (for example a response with no body or
		 * no Content-Type), returns false.
		 */
		private boolean callRefreshTokenService() {

			String refreshTokenUrl = Config.BASE_AUTH_PATH + "/as/token.oauth2";
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("grant_type", "refresh_token"));
			nameValuePairs.add(new BasicNameValuePair("refresh_token", AuthContext.getInstance().getRefreshToken()));

			HttpPost request = new HttpPost(refreshTokenUrl);
			final AndroidHttpClient httpClient = AndroidHttpClient.newInstance(serviceProxy.userAgent);

			try {

				request.setHeader("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs, "UTF-8");
				request.setEntity(entity);

				final TimeLog timer = new TimeLog(refreshTokenUrl, "HTTP");
				final HttpResponse response = httpClient.execute(request);
				timer.complete();

				int statusCode = response.getStatusLine().getStatusCode();
				LOGGER.debug("StatusCode....callRefreshTokenService..... : {0}",statusCode);

				final HttpEntity responseEntity = response.getEntity();

				// Unlike process, this picks the converter by the response's Content-Type.
				final ResponseConverter converter = this.serviceProxy.getConverter(responseEntity.getContentType().getValue());

				RefreshToken refreshTokenResponse;

				if (isErrorCode(statusCode)) {
					return false;
				} else {

					// fetch refresh token.
					refreshTokenResponse = converter.convert(responseEntity, RefreshToken.class);

					// update existing session and refresh access Tokens.
					AuthContext.getInstance().setSessionToken(refreshTokenResponse.getAccess_token());

					// Listeners of inspection.AccessTokenChanged receive both new tokens under
					// these two keys.
					Map<String, String> map = new HashMap<String, String>();
					map.put("newAccessToken", refreshTokenResponse.getAccess_token());
					map.put("newRefreshToken", refreshTokenResponse.getRefresh_token());
					NotificationSupport.getInstance().sendNotification("inspection.AccessTokenChanged", map);
					// Save the new access token and refresh token.
					(new CommonController()).saveSecretToken("accessToken",
							refreshTokenResponse.getAccess_token());
					(new CommonController()).saveSecretToken("refreshToken",
							refreshTokenResponse.getRefresh_token());

				}
			} catch (Exception e) {
				return false;
			} finally {
				httpClient.close();
			}

			return true;
		}

		/**
		 * Parses the response's Date header with the pattern shown. dateInMillis stays 0 when
		 * parsing fails, so the application clock only moves after a successful parse.
		 */
		private void saveCurrentTimeFromHeader(final HttpResponse response) {
			final Header dateHeader = response.getFirstHeader("Date");
			final SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z");
			long dateInMillis = 0;
			try {
				if (dateHeader.getValue() != null) {
					dateInMillis = format.parse(dateHeader.getValue()).getTime();
				}
			} catch (ParseException e1) {
				LOGGER.error("Exception caught at parsing date from header.");
			}

			if (dateInMillis > 0) {
				// update the local clock time.
				CATInspect.getInstance().setCurrentTime(dateInMillis);
			}
		}

		/**
		 * Empty because process settles the deferred and runs the callbacks itself.
		 */
		@Override
		protected void onComplete(final Void result) {

		}

		@SuppressWarnings("deprecation")
		private void enhanceRequest(final HttpRequestBase request) {

			LOGGER.debug("Enhancing request  .... : {0}", request.getURI());
			for (String key : taskInfo.getHeaders().keySet()) {
				LOGGER.debug("Adding headers .... key : {0}", key);
				Log.d("Adding headers .... key : {0}", key);
				request.addHeader(key, taskInfo.getHeaders().get(key));
			}

			/*
			 * Code for posting "post parameter" to the server
			 */
			if (request instanceof HttpPost) {
				
				LOGGER.debug("Constructing the json body for the post request ....");

				if (taskInfo.getRequestBody() != null) {
					// Serialized with a new Gson instance and sent as a UTF-8 string entity.
					String body = new Gson().toJson(taskInfo.getRequestBody());
					LOGGER.debug("post request body .... : {0} characters \n", body.length());
					Log.d("-->>>>>>>> Body >>>>>>", body.length() + " characters");
					try {
						((HttpPost) request).setEntity(new StringEntity(body, "UTF-8"));
					} catch (UnsupportedCharsetException e) {
						LOGGER.error(e);
						LOGGER.debug("Error while sending json body to request: {0}", e);
					}

				} else {
					LOGGER.debug("post request body is null");
				}

				final List<NameValuePair> nvps = new ArrayList<NameValuePair>();
				for (String key : taskInfo.getPostParameters().keySet()) {
					nvps.add(new BasicNameValuePair(key, taskInfo.getPostParameters().get(key)));
				}
				// Post parameters are sent as a form-encoded entity when there is no JSON request body.
				if (!nvps.isEmpty() && taskInfo.getRequestBody() == null) {
					try {
						final UrlEncodedFormEntity form = new UrlEncodedFormEntity(nvps, "UTF-8");
						// setHeader replaces any Content-Type header copied from taskInfo above
						// with the form's own type.
						request.setHeader(form.getContentType());
						((HttpPost) request).setEntity(form);
					} catch (UnsupportedEncodingException e) {
						LOGGER.error(e);
					}
				}
			}

			final List<RequestEnhancer> reqEnhancers = serviceProxy.getRequestEnhancers();
			for (final RequestEnhancer reqEnhancer : reqEnhancers) {
				reqEnhancer.enhance(request);
			}
			Log.d("Final Req -->>>>>>>>", request.toString());
		}

		/**
		 * 200 and 202 are the only success codes; every other status counts as an error.
		 */
		private boolean isErrorCode(final int statusCode) {
			return statusCode != 200 && statusCode != 202;
		}

		/**
		 * Reads the marker's value reflectively because OnSuccess and OnError are handled through
		 * the common Annotation type. Any reflection failure is logged and yields null, which
		 * invokeCallback treats as no match.
		 */
		private String getAnnotationAction(final Annotation callback) {
			String action = null;

			try {
				final Method method = callback.getClass().getDeclaredMethod("value");
				action = (String) method.invoke(callback);
			} catch (final Exception e) {
				LOGGER.error(e);
			}
			return action;
		}

		/**
		 * Scans the handler's public methods, inherited ones included, for the given marker whose
		 * value equals action. It converts the entity to each matching method's first parameter
		 * type and calls it, so several matching methods are each called. Access and argument
		 * errors are only logged, while an exception thrown by the callback itself is rethrown
		 * with its cause so that process fails the deferred.
		 */
		private void invokeCallback(final String action, final Object handler,
				final ResponseConverter converter, final HttpEntity entity,
				final Class<? extends Annotation> callbackType) {

			try {

				final Method[] methods = handler.getClass().getMethods();
				Object convertedResult;

				for (final Method m : methods) {

					if (m.isAnnotationPresent(callbackType)) {
						final Annotation marker = m.getAnnotation(callbackType);

						final String markerAction = getAnnotationAction(marker);

						if (markerAction != null && markerAction.equals(action)) {
							// A matching method must declare at least one parameter; only the
							// first receives the converted body.
							final Class<?> paramType = m.getParameterTypes()[0];
							convertedResult = converter.convert(entity, paramType);
							m.invoke(handler, convertedResult);
						}
					}
				}
			} catch (final IllegalAccessException e) {
				LOGGER.debug("IllegalAccessException in invokeCallback : {0}", e);
			} catch (final IllegalArgumentException e) {
				LOGGER.debug("IllegalArgumentException in invokeCallback : {0}", e);
			} catch (final InvocationTargetException e) {
				LOGGER.debug("InvocationTargetException in invokeCallback : {0}", e);
				throw new RuntimeException(e.getCause());
			}
		}

		public String toString() {
			return "HttpTask[" + this.taskInfo.getUrl() + "]";
		}

	}

	/**
	 * Bound to the main looper, so every HttpTask is constructed and scheduled on the main thread.
	 */
	private static Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			HttpTaskInfo taskInfo;
			taskInfo = (HttpTaskInfo) msg.obj;
			HttpTask task = new HttpTask(taskInfo);
			task.schedule();
		}
	};
}
