/*
 * Connects Cordova plugin actions for inspections and oil samples to the native
 * InspectionController, ImageManager and SOSDAO. Each action reads its request as the JSON object
 * at index 1 of args, builds a value object by hand or with Gson, calls the backend, then turns
 * the answer into JSON text with Gson and parses it again into an org.json object or array that
 * CallbackContext can send. The sync, initiate-sync, assigned-list and download actions do their
 * work on the Cordova thread pool and answer from that thread; every other action answers before
 * it returns. Many actions report a backend refusal as a success payload whose status field says
 * so, and keep the error callback for exceptions. The only state shared between calls is the Gson
 * instance.
 */
package com.cat.gis.mobile.inspect3.plugin.support;

import com.cat.gis.mobile.inspect3.api.assignment.AssignmentEntry;
import com.cat.gis.mobile.inspect3.control.common.ImageManager;
import com.cat.gis.mobile.inspect3.control.inspection.InspectionController;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.Result;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.core.util.DateUtility;
import com.cat.gis.mobile.inspect3.dao.sos.SOSDAO;
import com.cat.gis.mobile.inspect3.plugin.AbstractPluginSupport;
import com.cat.gis.mobile.inspect3.vo.common.OperationFlag;
import com.cat.gis.mobile.inspect3.vo.common.response.ImageContentVO;
import com.cat.gis.mobile.inspect3.vo.inspection.InspectionVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.GeneralInfoVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.HeaderStatusVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.HeaderVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.ImageListVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionDetailVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionListVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionReassignVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionStatusVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionSubmissionVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.QuestionDetailVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.QuestionListVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.QuestionResponseVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.SaveStatusVO;
import com.cat.gis.mobile.inspect3.vo.sos.SampleVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public action method takes the raw Cordova args and the caller's callback. It reads only
 * element 1 of args, and args.getJSONObject(1) throws JSONException when that element is missing
 * or is not an object. Each method sends its own reply, so the boolean it returns does not carry
 * the result.
 */
public class InspectionSupport extends AbstractPluginSupport {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(InspectionSupport.class);

	/**
	 * One Gson instance, built in the constructor and reused by every action, including the
	 * Runnables run on pool threads; Gson instances can be shared across threads.
	 */
	private Gson gson;

	public InspectionSupport() {
		gson = new Gson();
	}

	/**
	 * Creates a new draft inspection from a form description and replies with the generated id.
	 * formLogicalId, formName, timestamp, inspectionType and formFamily are read with getString,
	 * so a request without any one of these keys throws JSONException before anything is stored.
	 */
	public boolean createDraftInspection(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		InspectionVO inspectionVO = null;
		LOGGER.debug("Saving inspection headers ....: {0}", args.getJSONObject(1));

		JSONObject request = args.getJSONObject(1);
		inspectionVO = new InspectionVO();

		inspectionVO.setFormId(request.getString("formLogicalId"));
		inspectionVO.setFormName(request.getString("formName"));
		final String formVersion = request.getString("timestamp");
		final String inspectionType = request.getString("inspectionType");
		// The timestamp is either a formatted date or a plain millisecond value
		Boolean isFormattedDate = formVersion.contains(":");
		long version;
		if (isFormattedDate) {
			version = DateUtility.getInstance().timeInMillis(formVersion);
		} else {
			version = Long.valueOf(formVersion);
		}
		inspectionVO.setFormVersion(version);

		// Only non-empty values go into the header map, so an empty formFamily or inspectionType
		// leaves its key out, and the controller sees an empty map when both are empty.
		Map<String, String> header = new HashMap<String, String>();
		String family = request.getString("formFamily");
		if (family != null && !family.isEmpty()) {
			header.put("family", family);
		}

		if (inspectionType != null && !inspectionType.isEmpty()) {
			header.put("inspectionType", inspectionType);
		}
		inspectionVO.setHeaders(header);
		// The reply is {status: "success", inspectionId: id} and is sent only after the controller
		// has returned the id.
		String inspectionId = new InspectionController().createDraftInspection(inspectionVO);

		JSONObject statusJSON = new JSONObject();
		statusJSON.put("status", "success");
		statusJSON.put("inspectionId", inspectionId);

		callbackContext.success(statusJSON);

		LOGGER.debug("Exited SaveInspectionHeader action....");

		return false; // Action is done already
	}

	/**
	 * Builds the same detail reply as getInspectionDetail. A missing inspectionId is passed on as
	 * "". Any exception is caught, logged and answered with an error.
	 */
	public boolean getMachineInfoForSOS(final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		LOGGER.debug("getInspectionDetail action....args...: {0}", args);
		String inspectionId = "";
		try {
			// Because this call sits inside the try, a missing request object is reported through
			// the error callback rather than thrown to the caller, even though the method declares
			// JSONException.
			JSONObject jsonObject = args.getJSONObject(1);
			if (jsonObject.has("inspectionId")) {
				inspectionId = jsonObject.getString("inspectionId");
				LOGGER.debug("inspectionId.....................: {0}", inspectionId);
			}
			InspectionDetailVO inspectionDetailVO = new InspectionController().retrieveInspectionDetail(inspectionId);
			String inspectionDetailsString = gson.toJson(inspectionDetailVO);
			JSONObject inspectionDetailsJSON = new JSONObject(inspectionDetailsString);
			LOGGER.debug("InspectionDetailsJSON...............: {0}", inspectionDetailsJSON);
			callbackContext.success(inspectionDetailsJSON);
		} catch (Exception e) {
			LOGGER.error(e);
			callbackContext.error(e.getMessage());
		}
		LOGGER.debug("Exited action getInspectionDetail...");

		return false;

	}

	/**
	 * Looks up one sample by its sampleNo and replies with it as a JSON object. Only DAOException
	 * is caught here, so a JSONException from reading the request or from parsing the serialized
	 * sample is thrown to the caller and no reply is sent.
	 */
	public boolean getSpecificSample(final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		JSONObject request = args.getJSONObject(1);
		String sampleNumber = request.getString("sampleNo");
		SOSDAO sosDao = new SOSDAO();
		SampleVO sample;
		Gson gson = new Gson();
		try {
			sample = sosDao.getSample(sampleNumber);
			// If the DAO returned null, Gson writes "null", and the JSONObject constructor then
			// throws JSONException for that text.
			String sampleString = gson.toJson(sample);
			JSONObject sampleJSONObject = new JSONObject(sampleString);
			callbackContext.success(sampleJSONObject);
		} catch (DAOException e) {
			e.printStackTrace();
			callbackContext.error(e.getMessage());
		}

		return false;
	}

	/**
	 * Deletes the sample named by sampleNo. A successful delete is answered with the plain string
	 * "success" rather than a JSON object.
	 */
	public boolean removeSample(final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		JSONObject request = args.getJSONObject(1);
		String sampleNumber = request.getString("sampleNo");
		SOSDAO sosDao = new SOSDAO();

		Gson gson = new Gson();
		try {
			sosDao.deleteSample(sampleNumber);
			callbackContext.success("success");
		} catch (DAOException e) {
			e.printStackTrace();
			callbackContext.error(e.getMessage());
		}

		return false;

	}

	/**
	 * Lists every sample stored for the given inspectionId and replies with a JSON array. When
	 * there are none, Gson writes "[]" and the caller gets an empty array.
	 */
	public boolean getSamplesForView(final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		JSONObject request = args.getJSONObject(1);
		String inspectionNumber = request.getString("inspectionId");
		List<SampleVO> sampleList;
		SOSDAO sosDao = new SOSDAO();
		Gson gson = new Gson();
		try {
			sampleList = sosDao.getSampleList(inspectionNumber);
			String sampleListString = gson.toJson(sampleList);
			JSONArray sampleListJSONArray = new JSONArray(sampleListString);
			callbackContext.success(sampleListJSONArray);
		} catch (DAOException e) {
			e.printStackTrace();
			callbackContext.error(e.getMessage());
		}

		return false;

	}

	/**
	 * Every field is read with getString, so all six keys must be present, or JSONException is
	 * thrown before the DAO is called. The sample is stored with whatever text the caller sent,
	 * such as the fluidChanged and filterChanged values.
	 */
	public boolean saveSample(final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		JSONObject request = args.getJSONObject(1);
		SampleVO sample = new SampleVO();

		sample.setSampleNumber((request.getString("sampleNo")));
		sample.setInspectionNumber(request.getString("inspectionId"));

		sample.setCompartmentCode(request.getString("compartmentCode"));
		sample.setFluidChanged(request.getString("fluidChanged"));
		sample.setFilterChanged(request.getString("filterChanged"));
		sample.setCompartmentDesc(request.getString("compartmentDesc"));
		SOSDAO sosDao = new SOSDAO();
		try {
			sosDao.saveSample(sample);
			// A successful save is answered with the plain string "true".
			callbackContext.success("true");
		} catch (DAOException e) {
			e.printStackTrace();
			callbackContext.error(e.getMessage());
		}

		return false;

	}

	/**
	 * Turns each key and value pair of the request's "headers" object into one HeaderVO and stores
	 * the whole list for the inspection. An empty headers object gives an empty list, which is
	 * still handed to the controller.
	 */
	public boolean saveInspectionHeader(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		List<HeaderVO> headers = null;
		LOGGER.debug("Saving inspection headers ....: {0}", args.getJSONObject(1));
		headers = new ArrayList<HeaderVO>();
		JSONObject request = args.getJSONObject(1);
		String inspectionId = request.getString("inspectionId");
		LOGGER.debug("headerObject................: {0}", request.getJSONObject("headers"));
		JSONObject headerObject = request.getJSONObject("headers");
		Iterator<String> keys = headerObject.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			String value = headerObject.getString(key);
			HeaderVO headerVO = new HeaderVO();
			headerVO.setKey(key);
			headerVO.setValue(value);
			headers.add(headerVO);
		}
		LOGGER.debug("headers ...............: {0}", headers);
		LOGGER.debug("InspectionId............: {0}", inspectionId);
		boolean result = new InspectionController().saveInspectionHeader(inspectionId, headers);
		JSONObject statusJSON = new JSONObject();
		// A false result from the controller is still sent through the success callback, with
		// status "failed", so callers must check the status field.
		statusJSON.put("status", result ? "success" : "failed");
		callbackContext.success(statusJSON);

		LOGGER.debug("Exited SaveInspectionHeader action....: {0}", result);

		return false; // Action is done already
	}

	/**
	 * Method to synch the inspection in the background.
	 */
	public boolean synchInspection(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		// The id is read before the task is queued, so a bad request throws here on the calling
		// thread instead of failing inside the Runnable.
		final String inspectionId = args.getJSONObject(1).getString("inspectionId");

		// The sync runs on a pool thread. Its exceptions are only logged, and nothing is sent to
		// the caller after the "started" reply below.
		getPlugin().cordova.getThreadPool().execute(new Runnable() {
			public void run() {
				try {
					LOGGER.debug("Starting the inspection synch in plugin support ... : {0}", inspectionId);
					new InspectionController().synchInspection(inspectionId);

					LOGGER.debug("Inpsection synch completed...");
				} catch (Exception ex) {
					LOGGER.error(ex);
					LOGGER.debug("Error while synching inspection  : {0}", ex);
				}
			}
		});

		LOGGER.debug("synchInspections action....");
		// This reply goes out as soon as the task is queued, before the sync has run or finished,
		// so it says only that the sync was started.
		JSONObject statusJSON = new JSONObject();
		statusJSON.put("status", "started");
		callbackContext.success(statusJSON);

		LOGGER.debug("Exited action synchInspections...");

		return false;
	}

	/**
	 * Method to submit the inspection.
	 */
	public boolean submitInspection(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("submitInspection action....");

		// The whole request object is mapped onto InspectionSubmissionVO by Gson, so the request's
		// key names must match the value object's field names; Gson skips keys that match no
		// field.
		String submissionJson = args.getJSONObject(1).toString();

		InspectionSubmissionVO inspectionSubmissionVO = gson.fromJson(submissionJson, InspectionSubmissionVO.class);
		InspectionStatusVO inspectionStatusVO = new InspectionController().submitInspection(inspectionSubmissionVO);

		String inspectionStatusString = gson.toJson(inspectionStatusVO);
		JSONObject jsonObject = new JSONObject(inspectionStatusString);

		callbackContext.success(jsonObject);

		LOGGER.debug("Exited action submitInspection...");

		return false;
	}

	/**
	 * Method to delete the inspection.
	 */
	public boolean deleteInspection(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("submitInspection action....");

		String submissionJson = args.getJSONObject(1).toString();

		// Same mapping as submitInspection. The parsed object goes to the controller's delete
		// call, and the returned status object is sent back as JSON.
		InspectionSubmissionVO inspectionSubmissionVO = gson.fromJson(submissionJson, InspectionSubmissionVO.class);
		InspectionStatusVO inspectionStatusVO = new InspectionController().deleteInspection(inspectionSubmissionVO);

		String inspectionStatusString = gson.toJson(inspectionStatusVO);
		JSONObject jsonObject = new JSONObject(inspectionStatusString);

		callbackContext.success(jsonObject);

		LOGGER.debug("Exited action submitInspection...");

		return false;
	}

	/**
	 * Method to get the inspection header status
	 */
	public boolean getInspectionHeaderStatus(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("getInspectionHeaderStatus action....");

		// An absent inspectionId is passed on as an empty string rather than rejected, so the
		// controller decides what an empty id yields.
		String inspectionId = "";
		JSONObject jsonObj = args.getJSONObject(1);
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
		}
		HeaderStatusVO headerStatusVO = new InspectionController().retrieveInspectionHeaderStatus(inspectionId);
		String headerStatusString = gson.toJson(headerStatusVO);
		JSONObject jsonObject = new JSONObject(headerStatusString);

		callbackContext.success(jsonObject);

		LOGGER.debug("Exited action getInspectionHeaderStatus...");
		return false;
	}

	/**
	 * Method to start the inspection
	 */
	public boolean startInspection(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("startInspection action....args...: {0}", args);
		String inspectionId = null;
		JSONObject jsonObject = args.getJSONObject(1);
		// getString on a key that is present does not return null, so inspectionId stays null only
		// when the key is absent, and that selects the "failed" branch below.
		if (jsonObject.has("inspectionId")) {
			inspectionId = jsonObject.getString("inspectionId");
			LOGGER.debug("inspectionId.....................: {0}", inspectionId);
		}
		if (inspectionId != null) {
			new InspectionController().startInspection(inspectionId);

			JSONObject statusJSON = new JSONObject();
			statusJSON.put("status", "success");

			callbackContext.success(statusJSON);

		} else {
			// A missing id is still answered through the success callback, with status "failed"
			// and a message, and the controller is not called.
			JSONObject statusJSON = new JSONObject();
			statusJSON.put("status", "failed");
			statusJSON.put("message", "no inspection found");

			callbackContext.success(statusJSON);
		}
		return false;

	}

	/**
	 * Method to get the inspection details
	 */
	public boolean getInspectionDetail(final JSONArray args, final CallbackContext callbackContext) {
		LOGGER.debug("getInspectionDetail action....args...: {0}", args);
		String inspectionId = "";
		try {
			JSONObject jsonObject = args.getJSONObject(1);
			if (jsonObject.has("inspectionId")) {
				inspectionId = jsonObject.getString("inspectionId");
				LOGGER.debug("inspectionId.....................: {0}", inspectionId);
			}
			InspectionDetailVO inspectionDetailVO = new InspectionController().retrieveInspectionDetail(inspectionId);
			String inspectionDetailsString = gson.toJson(inspectionDetailVO);
			JSONObject inspectionDetailsJSON = new JSONObject(inspectionDetailsString);
			LOGGER.debug("InspectionDetailsJSON...............: {0}", inspectionDetailsJSON);
			callbackContext.success(inspectionDetailsJSON);
		} catch (Exception e) {
			LOGGER.error(e);
			callbackContext.error(e.getMessage());
		}
		LOGGER.debug("Exited action getInspectionDetail...");

		return false;
	}

	/**
	 * Method to save the signature for the inspection.
	 */

	public boolean saveSignature(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Inside action saveSignature...");
		JSONObject jsonObj = args.getJSONObject(1);
		String inspectionId = "";
		String imageId = null;
		String imageData = "";
		String imageTitle = "";
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
			LOGGER.debug("inspectionId...saveImage.: {0}", inspectionId);
		}
		if (jsonObj.has("imageContent")) {
			imageData = jsonObj.getString("imageContent");
			LOGGER.debug("imageData...saveImage.: {0}", imageData);
		}
		if (jsonObj.has("imageId")) {
			imageId = jsonObj.getString("imageId");
			// The text "null" is treated as no id, so a request that sends imageId as null or
			// "null" creates a new image instead of updating one.
			if (imageId != null && "null".equals(imageId)) {
				imageId = null;
			}
			LOGGER.debug("imageId...saveImage.: {0}", imageId);
		}

		if (jsonObj.has("imageTitle")) {
			imageTitle = jsonObj.getString("imageTitle");
			LOGGER.debug("inspectionId...saveImage.: {0}", imageTitle);
		}

		ImageListVO imageListVO = new ImageListVO();

		// The flag is chosen from the id the caller sent: a given id means UPDATE of that image,
		// no id means INSERT.
		if (imageId != null) {
			imageListVO.setOpFlag(OperationFlag.UPDATE.name());
			LOGGER.debug("isUpdate...saveSignature.");
		} else {
			imageListVO.setOpFlag(OperationFlag.INSERT.name());
			LOGGER.debug("insert...saveSignature.");
		}

		// saveInspectionImage returns the id to report, which replaces the caller's value; for an
		// insert this is the only place the new id is learned.
		imageId = ImageManager.saveInspectionImage(inspectionId, imageId, imageData);
		imageListVO.setImageId(imageId);
		imageListVO.setTitle(imageTitle);
		String imageListVOString = gson.toJson(imageListVO);

		JSONObject imageJSONObject = new JSONObject(imageListVOString);
		callbackContext.success(imageJSONObject);
		LOGGER.debug("Exited action saveImage...");

		return false;

	}

	/**
	 * Method to get the signature for the inspection.
	 */

	public boolean getSignature(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Inside action getSignature...");
		// Both ids default to an empty string when absent and are passed to ImageManager as they
		// are. The reply holds only the image data, unlike getImage, which also sends back the id.
		String inspectionId = "";
		String imageId = "";

		JSONObject jsonObj = args.getJSONObject(1);
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
		}
		if (jsonObj.has("imageId")) {
			imageId = jsonObj.getString("imageId");
		}
		String imageData = ImageManager.getInspectionImage(inspectionId, imageId);
		ImageContentVO imageContentVO = new ImageContentVO();
		imageContentVO.setImage(imageData);

		String imageContentVOString = gson.toJson(imageContentVO);

		JSONObject imageJSONObject = new JSONObject(imageContentVOString);

		callbackContext.success(imageJSONObject);

		LOGGER.debug("Exited action getSignature...");

		// Action is done already
		return false;
	}

	/**
	 * Method to save an image for the inspection
	 */
	public boolean saveImage(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		JSONObject jsonObj = args.getJSONObject(1);
		String inspectionId = "";
		String imageId = null;
		String imageData = "";
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
			LOGGER.debug("inspectionId...saveImage.: {0}", inspectionId);
		}
		if (jsonObj.has("imageContent")) {
			imageData = jsonObj.getString("imageContent");
			LOGGER.debug("imageData...saveImage.: {0}", imageData);
		}
		if (jsonObj.has("imageId")) {
			imageId = jsonObj.getString("imageId");
			if (imageId != null && "null".equals(imageId)) {
				imageId = null;
			}
			LOGGER.debug("imageId...saveImage.: {0}", imageId);
		}
		LOGGER.debug("imageId...after saveImage.: {0}", imageId);
		ImageListVO imageListVO = new ImageListVO();
		if (imageId != null) {
			imageListVO.setOpFlag(OperationFlag.UPDATE.name());
			LOGGER.debug("isUpdate...saveImage.");
		} else {
			imageListVO.setOpFlag(OperationFlag.INSERT.name());
			LOGGER.debug("insert...saveImage.");
		}

		imageId = ImageManager.saveInspectionImage(inspectionId, imageId, imageData);
		imageListVO.setImageId(imageId);
		String imageListVOString = gson.toJson(imageListVO);

		JSONObject imageJSONObject = new JSONObject(imageListVOString);
		callbackContext.success(imageJSONObject);
		LOGGER.debug("Exited action saveImage...");

		return true;
	}

	/**
	 * Method to get a saved image for the inspection
	 */
	public boolean getImage(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Inside action getImage...");
		LOGGER.debug("Inside action getImage...");

		String inspectionId = "";
		String imageId = "";

		JSONObject jsonObj = args.getJSONObject(1);
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
		}
		if (jsonObj.has("imageId")) {
			imageId = jsonObj.getString("imageId");
		}
		String imageData = ImageManager.getInspectionImage(inspectionId, imageId);
		ImageContentVO imageContentVO = new ImageContentVO();
		imageContentVO.setImage(imageData);
		imageContentVO.setImageId(imageId);
		String imageContentVOString = gson.toJson(imageContentVO);

		JSONObject imageJSONObject = new JSONObject(imageContentVOString);

		callbackContext.success(imageJSONObject);

		LOGGER.debug("Exited action getImage...");

		// Action is done already
		return true;
	}

	/**
	 * Method to save the question response for the inspection
	 */
	public boolean saveQuestionResponse(final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		// The full request is mapped by Gson onto QuestionResponseVO, so its keys must match that
		// class's field names.
		String questionJson = args.getJSONObject(1).toString();

		QuestionResponseVO questionResponseVO = gson.fromJson(questionJson, QuestionResponseVO.class);
		
		boolean result = new InspectionController().saveQuestionResponse(questionResponseVO);
		LOGGER.debug("Inside action saveQuestionDetail...");
		final SaveStatusVO saveStatusVO = new SaveStatusVO();
		// The controller's boolean becomes status "success" or "failed" in a SaveStatusVO, and
		// both outcomes go through the success callback.
		saveStatusVO.setStatus(result ? "success" : "failed");
		String saveStatusVOString = gson.toJson(saveStatusVO);
		callbackContext.success(new JSONObject(saveStatusVOString));
		LOGGER.debug("Exited action saveQuestionDetail...");

		return false;

	}

	/**
	 * Method to get the question detail for the inspection
	 */
	public boolean getQuestionDetail(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Entered inside getQuestionDetail method....");

		JSONObject jsonObj = args.getJSONObject(1);
		// Each of the three ids defaults to an empty string when its key is absent; the controller
		// receives them in the order inspection, category, question.
		String inspectionId = "";
		String categoryId = "";
		String questionId = "";
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
		}

		if (jsonObj.has("categoryId")) {
			categoryId = jsonObj.getString("categoryId");
		}

		if (jsonObj.has("questionId")) {
			questionId = jsonObj.getString("questionId");
		}

		QuestionDetailVO questionDetailVO = new InspectionController().retrieveQuestionDetail(inspectionId, categoryId, questionId);
		JSONObject questionDetail = new JSONObject(gson.toJson(questionDetailVO));
		LOGGER.debug("questionDetail.........:{0}", questionDetail);
		callbackContext.success(questionDetail);
		LOGGER.debug("Exited inside getQuestionDetail method....");

		return false;
	}

	/**
	 * Method to Get the list of questions for the specific category of inspection
	 */
	public boolean getQuestionListForCategory(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("Inside action getQuestionListForCategory...");
		String inspectionId = "";
		String categoryId = "";
		LOGGER.debug("getQuestionListForCategory...{0}", args);
		JSONObject jsonObj = args.getJSONObject(1);
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
			LOGGER.debug("inspectionId...getQuestionListForCategory.:{0}", inspectionId);
		}

		if (jsonObj.has("categoryId")) {
			categoryId = jsonObj.getString("categoryId");
			LOGGER.debug("categoryId...getQuestionListForCategory.:{0}", categoryId);
		}

		// The list must be non-null, because size() is called on it before it is serialized; an
		// empty list is sent as an empty JSON array.
		List<QuestionListVO> questionListVO = new InspectionController().retrieveQuestionsForCategory(inspectionId, categoryId);
		LOGGER.debug("questionListVO.size..:{0}", questionListVO.size());
		String questionListVOString = gson.toJson(questionListVO);
		LOGGER.debug("questionListVOString...:{0}", questionListVOString);
		JSONArray questionListVOJSONArray = new JSONArray(questionListVOString);
		callbackContext.success(questionListVOJSONArray);
		LOGGER.debug("Exited action getQuestionListForCategory...");

		// Action is done already
		return false;
	}

	/**
	 * Method to initiate the sync of completed inspections in the background.
	 */
	public boolean initiateSync(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("initiateSync action....");

		// Same background pattern as synchInspection, but it reads nothing from args and syncs the
		// completed inspections in one call. Failures are only logged after the immediate
		// "started" reply.
		getPlugin().cordova.getThreadPool().execute(new Runnable() {
			public void run() {
				try {
					LOGGER.debug("initiateSynch in plugin support ... ");
					new InspectionController().synchCompletedInspections();

					LOGGER.debug("initiateSynch completed...");
				} catch (Exception ex) {
					LOGGER.error(ex);
					LOGGER.debug("Error while synching inspection : {0}", ex);
				}
			}
		});


		JSONObject statusJSON = new JSONObject();
		statusJSON.put("status", "started");
		callbackContext.success(statusJSON);
		LOGGER.debug("Exited action initiateSync...");

		return false;
	}

	public boolean createAdhocInspection(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("createAdhocInspection action....");

		JSONObject statusJSON = new JSONObject();
		statusJSON.put("status", "success");

		callbackContext.success(statusJSON);

		LOGGER.debug("Exited action createAdhocInspection...");

		return false;
	}

	public boolean saveGeneralInfo(final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		String generalInfoJson = args.getJSONObject(1).toString();

		// Gson maps the request onto GeneralInfoVO; a false save result is reported as status
		// "failed" through the success callback.
		GeneralInfoVO generalInfoVO = gson.fromJson(generalInfoJson, GeneralInfoVO.class);
		boolean result = new InspectionController().saveGeneralInfo(generalInfoVO);
		final SaveStatusVO saveStatusVO = new SaveStatusVO();
		saveStatusVO.setStatus(result ? "success" : "failed");
		String saveStatusVOString = gson.toJson(saveStatusVO);
		callbackContext.success(new JSONObject(saveStatusVOString));
		LOGGER.debug("Exited action saveGeneralInfo...");
		return false;
	}

	public boolean getGeneralInfoForInspection(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("getGeneralInfoForInspection action....");

		// Missing inspectionId becomes an empty string, and the general info the controller
		// returns for it is sent back as a JSON object.
		String inspectionId = "";
		JSONObject jsonObj = args.getJSONObject(1);
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
			LOGGER.debug("inspectionId...getGeneralInfoForInspection.:{0}", inspectionId);
		}

		GeneralInfoVO generalInfoVO = new InspectionController().retrieveGeneralInfo(inspectionId);
		String generalInfoJSONString = gson.toJson(generalInfoVO);
		JSONObject generalInfoDetail = new JSONObject(generalInfoJSONString);
		callbackContext.success(generalInfoDetail);

		LOGGER.debug("Exited action getGeneralInfoForInspection...");

		return false;
	}

	public boolean reassignInspection(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("reassignInspection action....");

		JSONObject statusJSON = new JSONObject();

		// The request is mapped by Gson onto InspectionReassignVO, and the controller's
		// InspectionStatusVO is serialized and sent back.
		String reassignJson = args.getJSONObject(1).toString();
		InspectionReassignVO inspectionReassignVO = gson.fromJson(reassignJson, InspectionReassignVO.class);
		InspectionStatusVO inspectionStatusVO = new InspectionController().reassignInspection(inspectionReassignVO);
		String inspectionStatusString = gson.toJson(inspectionStatusVO);

		JSONObject jsonObject = new JSONObject(inspectionStatusString);
		callbackContext.success(jsonObject);
		statusJSON.put("status", "completed");
		callbackContext.success(statusJSON);
		LOGGER.debug("Exited action reassignInspection...");

		return true;
	}

	public boolean getAssignedInspections(final JSONArray args, final CallbackContext callbackContext) {
		LOGGER.debug("getAssignedInspections action....");

		// All work, including serializing the list, happens on a pool thread, and the reply is
		// sent from there after this method has returned. Any exception in that work is sent to
		// the error callback with its message.
		getPlugin().cordova.getThreadPool().execute(new Runnable() {
			public void run() {
				try {
					List<InspectionListVO> inspectionListVOs = new InspectionController().retrieveAssignedInspection();
					final String inspectionVOJSONString = gson.toJson(inspectionListVOs);
					LOGGER.debug("inspectionVOJSONString  .... :{0} ", inspectionVOJSONString);
					final JSONArray inspections = new JSONArray(inspectionVOJSONString);
					LOGGER.debug("inspectionListVOs.size....:{0}", inspections);
					callbackContext.success(inspections);
				} catch (Exception e) {
					LOGGER.error(e);
					callbackContext.error(e.getMessage());
				}
			}
		});
		return true;
	}

	/**
	 * Method to initiate the download of assigned inspections in the background
	 */
	public boolean downloadAssignedInspections(final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		LOGGER.debug("downloadAssignedInspections action....");

		// The returned object is not used; the call only makes a request without an object at
		// index 1 throw JSONException before the download is queued.
		args.getJSONObject(1);
		getPlugin().cordova.getThreadPool().execute(new Runnable() {
			public void run() {
				try {
					LOGGER.debug("Starting the download inspection process.....");

					// The download result sorts into three outcomes: an error result, no result or
					// no response, and a completed download. Each is answered on the pool thread.
					Result<AssignmentEntry[], ErrorMessage[]> result = new InspectionController().downloadAssignedInpsections(false);

					// A download the server refused is reported through the success callback with
					// status "Error". Only the first ErrorMessage's code and message are sent.
					if (result != null && result.isError()) {
						ErrorMessage[] errorMessages = result.getError();
						// If the result is an error but carries no error messages, this branch
						// sends nothing, and the callback kept open below gets no reply.
						if (errorMessages != null && errorMessages.length > 0) {
							ErrorMessage error = errorMessages[0];
							JSONObject statusJSON = new JSONObject();
							statusJSON.put("status", "Error");
							statusJSON.put("errorcode", error.getErrorCode());
							statusJSON.put("errormessage", error.getMessage());
							statusJSON.put("status", "Error");

							callbackContext.success(statusJSON);
						}
					} else if (result == null || result.getResponse() == null) {
						// No answer came from the server, as when the device has no network.
						callbackContext.error("Download failed");
					} else {
						// Reached only when the result is not an error and has a response; the
						// reply carries status "completed" and none of the downloaded entries.
						JSONObject statusJSON = new JSONObject();
						statusJSON.put("status", "completed");
						callbackContext.success(statusJSON);
					}
				} catch (Exception ex) {
					LOGGER.error(ex);
					LOGGER.debug("Download failed ....: {0}", ex);
					// Any exception during download or while building the reply goes to the error
					// callback with the exception's message.
					callbackContext.error(ex.getMessage());
				}
			}
		});

		// Keep the callback open until the background download reports back
		PluginResult pluginResult = new PluginResult(PluginResult.Status.NO_RESULT);
		pluginResult.setKeepCallback(true);
		// This NO_RESULT reply is sent after the task is queued, on the calling thread, and the
		// real answer comes later from the pool thread.
		callbackContext.sendPluginResult(pluginResult);

		LOGGER.debug("Exited action downloadAssignedInpsections...");
		return true;
	}

	public boolean saveQuickQuestionResponse(final JSONArray args, final CallbackContext callbackContext) throws JSONException {

		LOGGER.debug("Inside action saveQuickQuestionResponse...");
		// All four values default to an empty string when their key is absent and are passed to
		// the controller in the order inspection, category, question, selected option.
		String inspectionId = "";
		String categoryId = "";
		String questionId = "";
		String selectedOption = "";
		JSONObject jsonObj = args.getJSONObject(1);
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
		}

		if (jsonObj.has("categoryId")) {
			categoryId = jsonObj.getString("categoryId");
		}

		if (jsonObj.has("questionId")) {
			questionId = jsonObj.getString("questionId");
		}

		if (jsonObj.has("selectedOption")) {
			selectedOption = jsonObj.getString("selectedOption");
		}
		boolean result = new InspectionController().saveQuickQuestionResponse(inspectionId, categoryId, questionId, selectedOption);
		LOGGER.debug("result.......................:{0}", result);
		final SaveStatusVO saveStatusVO = new SaveStatusVO();
		// The boolean result becomes "success" or "failed"; both outcomes use the success
		// callback.
		saveStatusVO.setStatus(result ? "success" : "failed");
		String saveStatusVOString = gson.toJson(saveStatusVO);
		callbackContext.success(new JSONObject(saveStatusVOString));
		LOGGER.debug("Exited action saveQuickQuestionResponse...");

		return false;
	}

	public boolean getSubmissionInfoForInspection(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("getSubmissionInfoForInspection action....");

		String inspectionId = "";
		JSONObject jsonObj = args.getJSONObject(1);
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
			LOGGER.debug("inspectionId...getSubmissionInfoForInspection.:{0}", inspectionId);
		}

		// Missing inspectionId is sent to the controller as an empty string, and its
		// InspectionSubmissionVO is sent back as a JSON object.
		InspectionSubmissionVO inspectionSubmissionVO = new InspectionController().retrieveSubmissionDetail(inspectionId);
		String inspectionSubmissionJSONString = gson.toJson(inspectionSubmissionVO);
		JSONObject inspectionSubmissionDetail = new JSONObject(inspectionSubmissionJSONString);
		callbackContext.success(inspectionSubmissionDetail);

		LOGGER.debug("Exited action getSubmissionInfoForInspection...");

		return false;
	}

	public boolean getQuestionsResponseStatus(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("getQuestionsResponseStatus action....");

		String inspectionId = "";
		JSONObject jsonObj = args.getJSONObject(1);
		if (jsonObj.has("inspectionId")) {
			inspectionId = jsonObj.getString("inspectionId");
			LOGGER.debug("inspectionId...getQuestionsResponseStatus.:{0}", inspectionId);
		}

		// Unlike the save actions, a false result here is reported as "fail" rather than "failed",
		// so callers must match that exact word.
		boolean status = new InspectionController().retrieveQuestionsResponseStatus(inspectionId);
		JSONObject statusJSON = new JSONObject();
		if (status) {
			statusJSON.put("status", "success");	
		} else {
			statusJSON.put("status", "fail");
		}
		callbackContext.success(statusJSON);

		LOGGER.debug("Exited action getQuestionsResponseStatus...");

		return false;
	}

	public boolean getSyncStatus(final JSONArray args, final CallbackContext callbackContext) throws JSONException {
		LOGGER.debug("getQuestionsResponseStatus action....");

		// Without an inspectionId the controller is not called and an empty string is sent. With
		// one, the reply is the controller's status string itself, not a JSON object.
		String synchStatus = "";
		JSONObject jsonObj = args.getJSONObject(1);
		if (jsonObj.has("inspectionId")) {
			String inspectionId = jsonObj.getString("inspectionId");
			LOGGER.debug("inspectionId...getQuestionsResponseStatus.:{0}", inspectionId);
			
			synchStatus = new InspectionController().retrieveDownloadStatusOfInspection(inspectionId);
		}
		callbackContext.success(synchStatus);
		LOGGER.debug("Exited action getQuestionsResponseStatus...");

		return false;
	}

}
