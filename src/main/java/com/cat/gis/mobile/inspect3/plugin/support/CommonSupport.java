/*
 * Handles the Cordova plugin actions for network status, fetching and downloading master data,
 * opening help and report PDFs, showing and hiding a progress bar, storing, reading and clearing
 * auth tokens, and locating the log file. Actions that take parameters read them from index 1 of
 * the arguments array and pass the real work to controllers or helper classes. Unless it throws,
 * each action answers once on the callback context, mostly with a small JSON object. Work that
 * touches the screen is handed to the UI thread or the Cordova thread pool, so the callback
 * returns before that work finishes. Value objects are serialized with the shared Gson instance
 * and re-parsed into org.json types.
 */
package com.cat.gis.mobile.inspect3.plugin.support;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import com.cat.gis.mobile.inspect3.CATInspectApplication;
import com.cat.gis.mobile.inspect3.control.common.CommonController;
import com.cat.gis.mobile.inspect3.control.common.ImageManager;
import com.cat.gis.mobile.inspect3.control.inspection.InspectionController;
import com.cat.gis.mobile.inspect3.core.context.AuthContext;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.core.network.Connectivity;
import com.cat.gis.mobile.inspect3.core.pdf.PDFHelper;
import com.cat.gis.mobile.inspect3.core.progress.ProgressHelper;
import com.cat.gis.mobile.inspect3.plugin.AbstractPluginSupport;
import com.cat.gis.mobile.inspect3.vo.common.response.MasterDataVO;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common plugin actions shared by the application.
 */
public class CommonSupport extends AbstractPluginSupport {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance()
			.createLogFacade(CommonSupport.class);

	/**
	 * Shared by the actions that turn value objects into JSON text, which is then re-parsed into
	 * org.json types for the callback.
	 */
	private Gson gson = new Gson();

	/**
	 * Method to check if the device is connected to WIFI/Mobile Network or not.
	 * @param arguments
	 * @param callbackContext
	 * @return
	 * @throws JSONException
	 */
	public boolean getConnectivity(final JSONArray arguments,
			final CallbackContext callbackContext) throws JSONException {
		// A null result reports connected as false and leaves out the type key entirely.
		NetworkInfo networkInfo = Connectivity.getNetworkInfo();
		
		JSONObject response = new JSONObject();
		
		response.put("connected", networkInfo!=null && networkInfo.isConnected());
		
		if(null != networkInfo){
			// Maps the Android network type constant to a label, and any type not listed here
			// becomes UNKNOWN.
			switch(networkInfo.getType()){
				case ConnectivityManager.TYPE_BLUETOOTH : response.put("type", "BLUETOOTH"); break;
				case ConnectivityManager.TYPE_ETHERNET : response.put("type", "ETHERNET"); break;
				case ConnectivityManager.TYPE_WIFI : response.put("type", "WIFI"); break;
				case ConnectivityManager.TYPE_MOBILE : response.put("type", "MOBILE"); break;
				default : response.put("type", "UNKNOWN"); break;
			}
		}

		// The response always carries connected, but type is present only when network info
		// exists.
		callbackContext.success(response);
		return true;
	}

	/**
	 * Method to check if the device can reach the internet by pinging www.google.com once.
	 * @return
	 */
	public Boolean isOnline()
	{
		try {
			// Runs the ping command with a count of one and blocks the calling thread until it
			// exits, and exit code 0 counts as reachable. Any exception, including a failed
			// process start or an interrupted wait, is swallowed and yields false.
			Process p1 = java.lang.Runtime.getRuntime().exec("ping -c 1 www.google.com");
			int returnVal = p1.waitFor();
			boolean reachable = (returnVal==0);
			if(reachable) {
				return reachable;
			};
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Method to get the master data based on the requested field types.
	 * 
	 * @param arguments
	 * @param callbackContext
	 * @throws JSONException
	 */
	public boolean getMasterData(final JSONArray arguments,
			final CallbackContext callbackContext) throws JSONException {
		//Retreive the JSONARRay and make it into an String Array
		JSONArray fieldTypeArgs = arguments.getJSONArray(1);
		// Copies the field types at index 1 into a String array for the controller, so an empty
		// JSON array becomes an empty String array.
		int length = fieldTypeArgs.length();
		String[] fieldTypes = new String[length];
		for (int i = 0; i < length; i++) {
			fieldTypes[i] = fieldTypeArgs.getString(i);
		}
		
		LOGGER.debug("getMasterData action.......");
		CommonController controller = new CommonController();

		List<MasterDataVO> masterDataVOs = controller
				.fetchMasterDataList(fieldTypes);

		// Gson writes the list with the value object's field names as keys. A null list would
		// serialize to the text null, which the JSONArray constructor rejects with a
		// JSONException.
		String jsonString = gson.toJson(masterDataVOs);
		
		JSONArray masterDataVoJSONArray = new JSONArray(jsonString);
		
		callbackContext.success(masterDataVoJSONArray);
		LOGGER.debug("Exited getMasterData action.......");
		return true;
	}

	public boolean downloadMasterData(final JSONArray arguments,
			final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Inside downloadMasterData action.......");
		try {
			// A download that fails or throws is answered with an error instead of "completed".
			if (!new CommonController().downloadMasterData(true)) {
				callbackContext.error("Download failed");
				// The method returns true on every path, so success or failure reaches JavaScript
				// only through the callback.
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			callbackContext.error(ex.getMessage());
			return true;
		}
		// This is reached only when the controller returned true without throwing.
		JSONObject statusJSON = new JSONObject();
		statusJSON.put("status", "completed");
		callbackContext.success(statusJSON);
		LOGGER.debug("Exited downloadMasterData action.......");
		return true;
	}

	public boolean openHelpPdf(JSONArray arguments,
			CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Started openHelpPdf action.......");
		String path = arguments.getJSONObject(1).getString("pdfPath");
		final Uri uri = Uri.parse("file://" + path);

		// showPDF is posted to the UI thread, so the opened status below is sent before the viewer
		// appears and says nothing about whether opening worked.
		getPlugin().cordova.getActivity().runOnUiThread(new Runnable() {

			public void run() {
				PDFHelper.showPDF(uri);
			}
		});

		JSONObject statusJSON = new JSONObject();
		statusJSON.put("status", "opened");

		callbackContext.success(statusJSON);
		LOGGER.debug("Exited openHelpPdf action.......");
		return true;
	}

	public boolean openReportPdf(JSONArray arguments, CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Started openHelpPdf action.......");

		JSONObject jsonObj  = arguments.getJSONObject(1);
		
		String reportType = jsonObj.getString("reportType");
		String inspectionId = jsonObj.getString("inspectionId");
		String content = jsonObj.getString("content");
		
		// The Base64 content is decoded with NO_PADDING and handed to saveReportPdf keyed by
		// inspection id and report type. The path it returns is then opened the same way as the
		// help PDF.
		byte [] decodedData = Base64.decode(content, Base64.NO_PADDING);
		
		String path = ImageManager.saveReportPdf(inspectionId, reportType, decodedData);
		
		final Uri uri = Uri.parse("file://" + path);

		getPlugin().cordova.getActivity().runOnUiThread(new Runnable() {

			public void run() {
				PDFHelper.showPDF(uri);
			}
		});

		JSONObject statusJSON = new JSONObject();
		statusJSON.put("status", "opened");

		callbackContext.success(statusJSON);
		LOGGER.debug("Exited openHelpPdf action.......");
		return true;
	}

	public boolean showProgress(final JSONArray arguments,
			final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Started showProgress action.......");

		// showProgressBar runs on a Cordova thread-pool thread, not the UI thread, and the
		// callback with progress true is sent without waiting for it.
		getPlugin().cordova.getThreadPool().execute(new Runnable() {
			public void run() {
				ProgressHelper.showProgressBar();
			}
		});

		JSONObject response = new JSONObject();
		
		response.put("progress", true);
		
		callbackContext.success(response);
		LOGGER.debug("Exited showProgress action.......");
		return true;
	}

	public boolean hideProgress(final JSONArray arguments,
			final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Started hideProgress action.......");

		// Nothing here orders this task against an earlier showProgress task, because each one is
		// submitted to the pool separately.
		getPlugin().cordova.getThreadPool().execute(new Runnable() {
			public void run() {
				ProgressHelper.hideProgressBar();
			}
		});

		JSONObject response = new JSONObject();
		
		response.put("progress", false);

		callbackContext.success(response);
		LOGGER.debug("Exited hideProgress action.......");
		return true;
	}
	
	public boolean removeAuthSessionValues(final JSONArray arguments,
			final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Started removeAuthSessionValues method.......");

		// The in-memory session is cleared first, then both stored tokens are overwritten with
		// empty strings, then updateInspecionStatusToFailed is called. The reply reuses the
		// progress false shape.
		AuthContext.getInstance().setSessionToken(null);
		AuthContext.getInstance().setSessionUserId(null);
		new CommonController().saveSecretToken("accessToken", "");
		new CommonController().saveSecretToken("refreshToken", "");
		new InspectionController().updateInspecionStatusToFailed();

		JSONObject response = new JSONObject();
		
		response.put("progress", false);

		callbackContext.success(response);
		LOGGER.debug("Exited removeAuthSessionValues method.......");
		return true;
	}
	
	public boolean getLogFile(final JSONArray arguments,
			final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Started getLogFile method.......");
		JSONObject response = new JSONObject();

		try {
			// On any failure the error callback gets the exception's message.
			String path = LogFacade.createAndGetLogFilePath(CATInspectApplication.getAppContext());
			String finalPath = "file://"+path;
			response.put("image", finalPath );
		} catch (Exception e) {
			callbackContext.error(e.getMessage());
			return true;
		}

		callbackContext.success(response);
		LOGGER.debug("Exited getLogFile method.......");
		return true;
	}

    public boolean setAccessToken(JSONArray arguments,
			CallbackContext callbackContext) throws JSONException {
    	LOGGER.debug("setAccessToken action....");
    	// The accessToken key is optional. When it is absent nothing is stored, and an empty JSON
    	// object still goes to the success callback.
    	JSONObject jsonObj  = arguments.getJSONObject(1);
    	
		if(jsonObj.has("accessToken")){
			String accessToken = jsonObj.getString("accessToken");
			LOGGER.debug("setAccessToken..accessToken received");
			new CommonController().saveSecretToken("accessToken", accessToken);
		}
		JSONObject statusJSON = new JSONObject();
		callbackContext.success(statusJSON);
		LOGGER.debug("Exited action setRefreshToken...");
		return true;
	}
    
	public boolean setRefreshToken(JSONArray arguments,
			CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("setRefreshToken action....");
		// An empty string value is saved as given, and that is the same value
		// removeAuthSessionValues uses to clear this token.
		JSONObject jsonObj  = arguments.getJSONObject(1);
		
		if(jsonObj.has("refreshToken")){
			String refreshToken = jsonObj.getString("refreshToken");
			LOGGER.debug("setRefreshToken..refreshToken received");
			new CommonController().saveSecretToken("refreshToken", refreshToken);
		}
		
		JSONObject statusJSON = new JSONObject();
		callbackContext.success(statusJSON);
		LOGGER.debug("Exited action setRefreshToken...");
		return true;
	}

	public boolean getTokenData(JSONArray arguments,
			CallbackContext callbackContext) throws JSONException {
		Map<String,String> tokens = null;
		// Any exception from the controller is swallowed, leaving tokens null, so the response
		// falls back to empty strings for both keys.
		try{

			 tokens = new CommonController().getTokenData();
			Log.d("Tokens....", "retrieved");
		}catch (Exception e){
		}
		JSONObject tokenJSON = new JSONObject();
		if(tokens!=null) {
			// If the map lacks a key, get returns null, and JSONObject.put with a null value
			// removes the key instead of storing it, so the response may hold only one of the two
			// tokens.
			tokenJSON.put("refreshToken",tokens.get("refreshToken"));
			tokenJSON.put("accessToken",tokens.get("accessToken"));
		}
		else{
			tokens = new HashMap<String,String>();
			tokenJSON.put("refreshToken","");
			tokenJSON.put("accessToken","");
		}
		callbackContext.success(tokenJSON);
		LOGGER.debug("Exited action getTokenData...");
		return true;
	}
}
