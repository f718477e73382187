package com.cat.gis.mobile.inspect3.core.context;

/**
 * The Class AuthContext. We are following singleton pattern to load the
 * session context. The class will hold the user session infomration like access
 * token.
 */
public class AuthContext {

	private static AuthContext authContext;

	private String sessionToken;
	private String sessionUserId;
	private String refreshToken;
	private String consumerKey;
	private String sessionUserName;
	private String sessionUserType;
	private String sessionOrganization;
	private String dealerImpersonation;

	/**
	 * Instantiates a new auth context.
	 */
	private AuthContext() {

	}

	/**
	 * Gets the session token.
	 *
	 * @return the session token
	 */
	public String getSessionToken() {
		return sessionToken;
	}

	/**
	 * Sets the session token.
	 *
	 * @param sessionToken
	 *            the new session token
	 */
	public void setSessionToken(String sessionToken) {
		this.sessionToken = sessionToken;
	}

	/**
	 * Gets the single instance of AuthContext.
	 *
	 * @return single instance of AuthContext
	 */
	public static AuthContext getInstance() {
		if (authContext == null) {
			authContext = new AuthContext();
		}
		return authContext;
	}

	/**
	 * Gets the session user id.
	 *
	 * @return the session user id
	 */
	public String getSessionUserId() {
		return sessionUserId;
	}

	/**
	 * Sets the session user id.
	 *
	 * @param sessionUserId
	 *            the new session user id
	 */
	public void setSessionUserId(String sessionUserId) {
		this.sessionUserId = sessionUserId;
	}

	/**
	 * Gets the auth context.
	 *
	 * @return the auth context
	 */
	public static AuthContext getAuthContext() {
		return authContext;
	}

	/**
	 * Sets the auth context.
	 *
	 * @param authContext
	 *            the new auth context
	 */
	public static void setAuthContext(AuthContext authContext) {
		AuthContext.authContext = authContext;
	}

	/**
	 * Gets the refresh token.
	 *
	 * @return the refresh token
	 */
	public String getRefreshToken() {
		return refreshToken;
	}

	/**
	 * Sets the refresh token.
	 *
	 * @param refreshToken
	 *            the new refresh token
	 */
	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}

	/**
	 * Gets the consumer key.
	 *
	 * @return the consumer key
	 */
	public String getConsumerKey() {
		return consumerKey;
	}

	/**
	 * Sets the consumer key.
	 *
	 * @param consumerKey
	 *            the new consumer key
	 */
	public void setConsumerKey(String consumerKey) {
		this.consumerKey = consumerKey;
	}

	/**
	 * @return the sessionUserName
	 */
	public String getSessionUserName() {
		return sessionUserName;
	}

	/**
	 * @param sessionUserName
	 *            the sessionUserName to set
	 */
	public void setSessionUserName(String sessionUserName) {
		this.sessionUserName = sessionUserName;
	}

	/**
	 * @return the sessionUserType
	 */
	public String getSessionUserType() {
		return sessionUserType;
	}

	/**
	 * @param sessionUserType
	 *            the sessionUserType to set
	 */
	public void setSessionUserType(String sessionUserType) {
		this.sessionUserType = sessionUserType;
	}

	/**
	 * @return the sessionOrganization
	 */
	public String getSessionOrganization() {
		return sessionOrganization;
	}

	/**
	 * @param sessionOrganization
	 *            the sessionOrganization to set
	 */
	public void setSessionOrganization(String sessionOrganization) {
		this.sessionOrganization = sessionOrganization;
	}

	/**
	 * @return the dealerImpersonation
	 */
	public String getDealerImpersonation() {
		return dealerImpersonation;
	}

	/**
	 * @param dealerImpersonation
	 *            the dealerImpersonation to set
	 */
	public void setDealerImpersonation(String dealerImpersonation) {
		this.dealerImpersonation = dealerImpersonation;
	}

}
