/*
 * Handles form actions for adding, removing and listing a user's favorite forms, and returns a
 * help link, a help image or a help PDF path. Actions with parameters read them from index 1 of
 * the arguments array and pass them to FormController or ImageManager. Each one serializes the
 * resulting value object with the shared Gson instance, re-parses the text as org.json and sends
 * it to the success callback. The favorite and help-link actions return false, while the help
 * image and PDF actions return true.
 */
package com.cat.gis.mobile.inspect3.plugin.support;

import com.app47.embeddedagent.EmbeddedAgent;
import com.cat.gis.mobile.inspect3.control.common.ImageManager;
import com.cat.gis.mobile.inspect3.control.form.FormController;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.plugin.AbstractPluginSupport;
import com.cat.gis.mobile.inspect3.vo.common.response.ImageContentVO;
import com.cat.gis.mobile.inspect3.vo.common.response.PdfPathVO;
import com.cat.gis.mobile.inspect3.vo.common.response.StatusVO;
import com.cat.gis.mobile.inspect3.vo.form.response.FormListVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.HelpLinkVO;
import com.google.gson.Gson;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common code for handling form actions.
 */
public class FormSupport extends AbstractPluginSupport{

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance()
			.createLogFacade(FormSupport.class);

	/**
	 * Converts each value object to JSON text whose keys are the object's field names.
	 */
	private Gson gson = new Gson();

	/** 
	 * Method to remove the form from the favorite list for that particular user
	 * 
	 * @param arguments
	 * @param callbackContext
	 * @return
	 */
	public boolean removeFromFavorites(final JSONArray arguments, final CallbackContext callbackContext) throws JSONException {
		// The event is sent before the arguments are read, so it still goes out when a missing
		// userId or formId later makes getString throw.
		EmbeddedAgent.sendGenericEvent("Favorite Removed");
		JSONObject jsonObject = arguments.getJSONObject(1);
		String userId = jsonObject.getString("userId");
		String formId = jsonObject.getString("formId");
		// The StatusVO from the controller reaches JavaScript as a JSON object built from its
		// fields.
		StatusVO statusVO = new FormController().removeFormFromFavorites(userId, formId);
		String status = gson.toJson(statusVO);
		JSONObject statusJSON = new JSONObject(status);
		callbackContext.success(statusJSON);
		LOGGER.debug("Exited action addToFavorites...");
		return false;
	}
	
	/**
	 * Method to add the form to the Favorites list for that particular user
	 * 
	 * @param arguments
	 * @param callbackContext
	 * @return
	 */
	public boolean addToFavorites(final JSONArray arguments, final CallbackContext callbackContext) throws JSONException {
		EmbeddedAgent.sendGenericEvent("Favorite Added");
		JSONObject jsonObject = arguments.getJSONObject(1);
		String userId = jsonObject.getString("userId");
		String formId = jsonObject.getString("formId");
		String formName = jsonObject.getString("formName");
		// userId, formId and formName are all required, and getString throws JSONException if any
		// of them is missing.
		StatusVO statusVO = new FormController().addFormToFavorites(userId, formId, formName);
		
		String status = gson.toJson(statusVO);
		JSONObject statusJSON = new JSONObject(status);

		callbackContext.success(statusJSON);
		LOGGER.debug("Exited action addToFavorites...");
		return false;
	}
	
	
	/**
	 * Method to get the list of forms in the favorites list for that particular user
	 * 
	 * @param arguments
	 * @param callbackContext
	 * @return
	 */
	public boolean listFavorites(final JSONArray arguments, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Entered listFavorites...");
		// Here index 1 holds the user id as a plain string, not as an object as in the other
		// actions.
		String userId = arguments.getString(1);

		List<FormListVO> formListVOs = new FormController().retrieveFavoriteForms(userId);

		String resultString = gson.toJson(formListVOs);
		
		// The list is returned as a JSON array, so an empty list gives [].
		JSONArray result = new JSONArray(resultString);
		System.out.println("Result String:"+resultString);

		callbackContext.success(result);
		LOGGER.debug("Exited listFavorites...");
		return false;

	}
	
	public boolean getHelpLink(final JSONArray arguments,
			final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Inside action getHelpLink...");
		HelpLinkVO helpLinkVO = new HelpLinkVO();
		// The link is always the empty string, and no lookup is made.
		helpLinkVO.setHelpLink("");
		String helpLinkVOString = gson.toJson(helpLinkVO);
		JSONObject helpLinkVOJSONObject = new JSONObject(helpLinkVOString);
		callbackContext.success(helpLinkVOJSONObject);
		LOGGER.debug("Exited action getHelpLink...");
		return false;
	}
	
	public boolean getHelpImage(JSONArray arguments,
			CallbackContext callbackContext) throws JSONException {
		LOGGER.debug( "Inside action getImage...");
		LOGGER.debug("Inside action getImage...");
		String formId = "";
		String imageId = "";
		// formId and imageId default to empty strings when absent, and those empty values are
		// still passed to getHelpImage.
		JSONObject jsonObj  = arguments.getJSONObject(1);
		if(jsonObj.has("formId")){ 
			formId = jsonObj.getString("formId");
		}
		if(jsonObj.has("imageId")){
			imageId = jsonObj.getString("imageId");
		}
		
			String imageData = ImageManager.getHelpImage(formId, imageId);

			ImageContentVO imageContentVO = new ImageContentVO();
			// Whatever string getHelpImage returns is sent back in the image field of the
			// response.
			imageContentVO.setImage(imageData);

			String imageContentVOString = gson.toJson(imageContentVO);

			JSONObject imageJSONObject = new JSONObject(imageContentVOString);

			callbackContext.success(imageJSONObject);
			LOGGER.debug("Exited action getImage...");
			return true;
	}

	public boolean getHelpPdfPath(JSONArray arguments,
			CallbackContext callbackContext) throws JSONException {
		LOGGER.debug( "Inside action getHelpPdfPath...");
		LOGGER.debug("Inside action getHelpPdfPath...");
		
		String formId = "";
		String pdfId = "";
		// As in getHelpImage, missing keys fall back to empty strings before the lookup.
		JSONObject jsonObj  = arguments.getJSONObject(1);
		if(jsonObj.has("formId")){ 
			formId = jsonObj.getString("formId");
		}
		if(jsonObj.has("pdfId")){
			pdfId = jsonObj.getString("pdfId");
		}

		
	        String pdfPath = ImageManager.getHelpPdfPath(formId, pdfId);
			
			PdfPathVO pdfPathVO = new PdfPathVO();
			pdfPathVO.setPdfPath(pdfPath);
			
			String pdfPathVOString = gson.toJson(pdfPathVO);
			
			JSONObject pdfJSONObject = new JSONObject(pdfPathVOString);
			
			callbackContext.success(pdfJSONObject);
		    LOGGER.debug("Exited action getHelpPdfPath...");
		    return true;
		}

}
