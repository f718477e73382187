/*
 * Entry point Cordova calls for every action. Unless the action is one of four auth-free ones, it
 * first copies session values from the first argument into the shared AuthContext. It then gets
 * the action's support object from PluginSupportFactory, attaches this plugin to it and returns
 * that object's execute result.
 */
package com.cat.gis.mobile.inspect3.plugin;

import com.cat.gis.mobile.inspect3.core.context.AuthContext;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is  the Main class that will be invoked from the JS code through Cordova. The class include the methods that is
 * used for the Plugin.
 *    
 */
public class CATPlugin extends CordovaPlugin {
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(CATPlugin.class);

	@Override
	public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Inside execute method.....: {0}", action);		
		// These four actions skip the auth copy, so their args need not start with a JSON object;
		// all four map to CommonSupport.
		if (!"openHelpPdf".equals(action) && !"getConnectivity".equals(action) && !"showProgress".equals(action) && !"hideProgress".equals(action)) {
			//Get Values for Auth and populate in AuthContext
			String session = "";
			String uuid = "";
			String refreshToken = "";
			String consumerKey = "";
			String sessionUsername = "";
			String organization = "";
			String usertype = "";
			String dealerImpersonation = "";
			// Throws JSONException when args is empty or its first element is not a JSON object.
			JSONObject obj = args.getJSONObject(0);
			if(obj.has("accessToken")){
				session = obj.getString("accessToken");
			}
			if(obj.has("userId")){
				uuid = obj.getString("userId");
			}
			if(obj.has("refreshToken")){
				refreshToken = obj.getString("refreshToken");
			}
			if(obj.has("consumerKey")){
				consumerKey = obj.getString("consumerKey");
			}
			if(obj.has("userName")){
				sessionUsername = obj.getString("userName");
			}
			if(obj.has("organization")){
				organization = obj.getString("organization");
			}
			if(obj.has("userType")){
				usertype = obj.getString("userType");
			}
			if(obj.has("dealerImpersonation")){
				dealerImpersonation = obj.getString("dealerImpersonation");
			}
			AuthContext.getInstance().setSessionToken(session);
			AuthContext.getInstance().setSessionUserId(uuid);
			AuthContext.getInstance().setRefreshToken(refreshToken);
			AuthContext.getInstance().setConsumerKey(consumerKey);
			AuthContext.getInstance().setSessionUserName(sessionUsername);
			AuthContext.getInstance().setSessionOrganization(organization);
			AuthContext.getInstance().setSessionUserType(usertype);
			AuthContext.getInstance().setDealerImpersonation(dealerImpersonation);	
		}
		// An unmapped action throws IllegalArgumentException from here instead of returning false.
		AbstractPluginSupport pluginSupport = PluginSupportFactory.getInstance().getPluginSupport(action);
		// Support objects are cached and shared across calls, so the plugin is attached again on
		// every call.
		pluginSupport.setPlugin(this);
		return pluginSupport.execute(action, args, callbackContext);
	}
}
