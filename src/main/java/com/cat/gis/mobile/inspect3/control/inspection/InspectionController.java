package com.cat.gis.mobile.inspect3.control.inspection;

import android.annotation.SuppressLint;
import android.util.Log;

import com.app47.embeddedagent.EmbeddedAgent;
import com.app47.embeddedagent.EmbeddedAgentLogger;
import com.cat.gis.mobile.inspect3.api.ServiceFactory;
import com.cat.gis.mobile.inspect3.api.assignment.AnswerRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AnswerResponse;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentDeleteResponse;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentEntry;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentService;
import com.cat.gis.mobile.inspect3.api.assignment.AzureAddContentRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureAddContentResponse;
import com.cat.gis.mobile.inspect3.api.assignment.AzureAnsweredFormQuestion;
import com.cat.gis.mobile.inspect3.api.assignment.AzureAnsweredTopFormQuestion;
import com.cat.gis.mobile.inspect3.api.assignment.AzureAssignmentItem;
import com.cat.gis.mobile.inspect3.api.assignment.AzureCancelInspectionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureGeoCoordinate;
import com.cat.gis.mobile.inspect3.api.assignment.AzureIdentifiedCustomerInfo;
import com.cat.gis.mobile.inspect3.api.assignment.AzureInspectionFormAnswers;
import com.cat.gis.mobile.inspect3.api.assignment.AzureMachineBasicInspectionInfo;
import com.cat.gis.mobile.inspect3.api.assignment.AzureMachineInspectionRevision;
import com.cat.gis.mobile.inspect3.api.assignment.AzureMediaAttachment;
import com.cat.gis.mobile.inspect3.api.assignment.AzureOpenInspectionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureReviseInspectionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureSignOffItem;
import com.cat.gis.mobile.inspect3.api.assignment.AzureSignatureItem;
import com.cat.gis.mobile.inspect3.api.assignment.AzureSubmitInspectionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.AzureSupplyAnswersRequest;
import com.cat.gis.mobile.inspect3.api.assignment.CompletedFormQuestionCategory;
import com.cat.gis.mobile.inspect3.api.assignment.ContactPreference;
import com.cat.gis.mobile.inspect3.api.assignment.Count;
import com.cat.gis.mobile.inspect3.api.assignment.DraftAssignmentResponse;
import com.cat.gis.mobile.inspect3.api.assignment.Msg;
import com.cat.gis.mobile.inspect3.api.assignment.ReassignRequest;
import com.cat.gis.mobile.inspect3.api.assignment.ReassignResponse;
import com.cat.gis.mobile.inspect3.api.assignment.ResponseCount;
import com.cat.gis.mobile.inspect3.api.assignment.SubmissionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.SupplyAnswersResponse;
import com.cat.gis.mobile.inspect3.api.reassign.AzureReassignRequest;
import com.cat.gis.mobile.inspect3.api.reassign.ImageDeleteResponse;
import com.cat.gis.mobile.inspect3.api.reassign.ImageStatus;
import com.cat.gis.mobile.inspect3.api.reassign.InspectionDetailsVO;
import com.cat.gis.mobile.inspect3.control.common.ImageManager;
import com.cat.gis.mobile.inspect3.control.inspection.synch.SynchContext;
import com.cat.gis.mobile.inspect3.control.inspection.synch.SynchTracker;
import com.cat.gis.mobile.inspect3.control.reassign.ReassignedInspectionDownloadController;
import com.cat.gis.mobile.inspect3.control.reassign.ReassignedInspectionService;
import com.cat.gis.mobile.inspect3.core.api.Deferred;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.Result;
import com.cat.gis.mobile.inspect3.core.context.AuthContext;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.log.LogEntry;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.core.notification.NotificationSupport;
import com.cat.gis.mobile.inspect3.core.util.DateUtility;
import com.cat.gis.mobile.inspect3.core.util.FileUtility;
import com.cat.gis.mobile.inspect3.core.util.TxnManager;
import com.cat.gis.mobile.inspect3.dao.inspection.InspectionDAO;
import com.cat.gis.mobile.inspect3.vo.common.OperationFlag;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;
import com.cat.gis.mobile.inspect3.vo.common.response.ImageType;
import com.cat.gis.mobile.inspect3.vo.common.response.SynchStatus;
import com.cat.gis.mobile.inspect3.vo.inspection.InspectionStatus;
import com.cat.gis.mobile.inspect3.vo.inspection.InspectionVO;
import com.cat.gis.mobile.inspect3.vo.inspection.InspectionsCountVO;
import com.cat.gis.mobile.inspect3.vo.inspection.SynchStatusVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.CategoryListVO;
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
import com.google.gson.Gson;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Instances hold only imageMap, which synchInspection resets on each run. Assignment filtering
 * uses the static ignoredAssignments list, so that list is shared by every instance in the
 * process. Per-sync state lives in SynchContext, not in this object.
 */
@SuppressLint("DefaultLocale")
public class InspectionController {

	/**
	 * Five header keys, held in a public, mutable static list. retrieveInspectionHeaderStatus
	 * builds its own list with the same five keys, so editing this one does not change that
	 * method.
	 */
	public static ArrayList<String> HEADERS_TO_VALIDATE = new ArrayList<String>(
			Arrays.asList(new String[] { "model", "manufacturer",
					"serialNumber", "SMU", "SMUMeasurement" }));

	private final static LogFacade LOGGER = LogFacadeFactory.getInstance()
			.createLogFacade(InspectionController.class);

	/**
	 * Holds the numbers of inspections that synchInspection finished. saveAssignedInspections
	 * skips any assignment whose number is in this list. Nothing in this class removes entries, so
	 * a synced inspection stays excluded for as long as the class stays loaded, even if the server
	 * still lists it as Accepted.
	 */
	private static ArrayList<Long> ignoredAssignments = new ArrayList<Long>();

	/**
	 * Maps a local image id to the content id returned by the server; synchInspectionData fills it
	 * as each upload succeeds.
	 */
	private Map<String, String> imageMap;

	public InspectionController() {
	}

	/**
	 * Asks only for assignments with status "Accepted" and saves them when the call succeeds. The
	 * result is returned either way, so callers see the server's error messages.
	 */
	public Result<AssignmentEntry[], ErrorMessage[]> downloadAssignedInpsections(
			boolean inSync) {
		LOGGER.debug("Inside downloadAssignedInpsections... ");
		AssignmentService assignmentService = ServiceFactory.getInstance()
				.createAssignmentService();
		AssignmentRequest request = new AssignmentRequest();
		// The server filters on this array, so assignments in any other state never reach the
		// local store through this call.
		String[] statusesOfInterest = { "Accepted" };
		request.setStatusesOfInterest(statusesOfInterest);
		Deferred<AssignmentEntry[], ErrorMessage[]> dfd = assignmentService
				.fetchAssignedInspections(request);
		Result<AssignmentEntry[], ErrorMessage[]> result = dfd.getResult();
		LOGGER.debug("result.............. :{0} ", result);
		// The inSync flag is passed along so that saveInspections knows whether to send the
		// sync-specific NODATA and syncInspectionCompleted notifications.
		if ( !dfd.hasError() ){
			saveAssignedInspections(result.getResponse(), inSync);
		} else {
			EmbeddedAgentLogger.e("Call to List Assignments failed");
		}
		return result;
	}

	/**
	 * Turns each server entry into an InspectionVO whose headers are plain strings keyed by names
	 * the UI and the sync steps read back, such as "SMU", "model" and "customerName". Every header
	 * key is always written, with "" when the value is missing, so later lookups never find a key
	 * absent.
	 */
	private void saveAssignedInspections(AssignmentEntry[] result,
			boolean inSync) {
		LOGGER.debug("Inside onSuccess method....");
		Map<String, Long> formIds = new HashMap<String, Long>();
		List<InspectionVO> inspectionVOs = new ArrayList<InspectionVO>();
		for (AssignmentEntry assignmentEntry : result) {
			// Inspections already synced in this process are dropped here, before they can be
			// stored again.
			if (!ignoredAssignments.contains(assignmentEntry
					.getInspectionNumber())) {
				InspectionVO inspectionVO = new InspectionVO();
				Map<String, String> headers = new HashMap<String, String>();
				inspectionVO.setFormId( String.valueOf(assignmentEntry.getInspectionFormNumber()));
				inspectionVO.setInspectionId( String.valueOf(assignmentEntry.getInspectionNumber()) );
				inspectionVO.setFormName(assignmentEntry.getInspectionFormName());
				// The form version does not come from the entry; each assignment saved here gets
				// the same value, parsed by DateUtility from this fixed timestamp text.
				inspectionVO.setFormVersion( DateUtility.getInstance().timeInMillis("2016.07.19:10:18:25") );
				
				// hasDetails is true when at least one response count is above zero; for example
				// counts of 0 and 3 give true, and a null or empty list gives false.
				boolean hasDetails = false;
				if (assignmentEntry.getResponseCounts() != null) {
					for (ResponseCount responseCount : assignmentEntry
							.getResponseCounts()) {
						if (responseCount.getCount() > 0) {
							hasDetails = true;
						}
					}
				}
				inspectionVO.setHasDetails(hasDetails);
				String locDesc = assignmentEntry.getLocationDescription();
				// A location that is null, empty or the literal text "null" is stored as "".
				if (locDesc != null
						&& !locDesc.equals("")
						&& !locDesc.equals("null"))
					headers.put("location", locDesc);
				else
					headers.put("location",
							"");

				// String.valueOf turns a missing SMU into "null", and a zero SMU into "0"; both
				// count as no reading. For example SMU 0 gives "0", which is stored as "".
				String smu = String.valueOf(assignmentEntry.getSMU());
				if (smu != null && !smu.equals("")
						&& !smu.equals("null")
						&& !smu.equals("0"))
					headers.put("SMU", smu);
				else
					headers.put("SMU", "");

				String smuMeasurement = assignmentEntry.getSMUType();
				if (smuMeasurement != null
						&& !smuMeasurement.equals("")
						&& !smuMeasurement.equals("null"))
					headers.put("SMUMeasurement",
							smuMeasurement);
				else
					headers.put("SMUMeasurement",
							"");
				// The same three tests apply to each field from here on. String.valueOf on a null
				// object reference returns the four-letter text "null", which is why that text is
				// checked as well as null and "".
				String serialNumber = String
						.valueOf(assignmentEntry.getSerialNumber());
				if (serialNumber != null
						&& !serialNumber.equals("")
						&& !serialNumber.equals("null"))
					headers.put("serialNumber", serialNumber);
				else
					headers.put("serialNumber",
							"");
				String customerName = String
						.valueOf(assignmentEntry.getOwnerName());
				if (customerName != null
						&& !customerName.equals("")
						&& !customerName.equals("null"))
					headers.put("customerName", customerName);
				else
					headers.put("customerName",
							"");
				String workOrder = String.valueOf(assignmentEntry
						.getOwnerWorkOrderIdentifierNumber());
				if (workOrder != null
						&& !workOrder.equals("")
						&& !workOrder.equals("null"))
					headers.put("workOrder", workOrder);
				else
					headers.put("workOrder",
							"");

				// The phoneEmail header is filled only from the owner's email; the owner's phone
				// goes to customerPhone below.
				String phoneEmail = String.valueOf(assignmentEntry
						.getOwnerEmail());
				if (phoneEmail != null
						&& !phoneEmail.equals("")
						&& !phoneEmail.equals("null"))
					headers.put("phoneEmail", phoneEmail);
				else
					headers.put("phoneEmail",
							"");

				String model = String.valueOf(assignmentEntry.getModelNumber());
				if (model != null && !model.equals("")
						&& !model.equals("null"))
					headers.put("model", model);
				else
					headers.put("model", "");

				String customerPhone = String.valueOf(assignmentEntry
						.getOwnerPhone());
				if (customerPhone != null
						&& !customerPhone.equals("")
						&& !customerPhone.equals("null"))
					headers.put("customerPhone", customerPhone);
				else
					headers.put("customerPhone",
							"");

				String customerEquipmentNumber = String
						.valueOf(assignmentEntry
								.getOwnerEquipmentNumber());

				if (customerEquipmentNumber != null
						&& !customerEquipmentNumber
								.equals("")
						&& !customerEquipmentNumber
								.equals("null"))
					headers.put("customerEquipmentNumber",
							customerEquipmentNumber);
				else
					headers.put("customerEquipmentNumber",
							"");

				String family = String.valueOf(assignmentEntry
						.getProductFamily());
				if (family != null && !family.equals("")
						&& !family.equals("null"))
					headers.put("family", family);
				else
					headers.put("family", "");

				String manufacturer = String.valueOf(assignmentEntry
						.getManufacturer());

				if (manufacturer != null
						&& !manufacturer.equals("")
						&& !manufacturer.equals("null"))
					headers.put("manufacturer", manufacturer);
				else
					headers.put("manufacturer",
							"");
				String customerNumber = String.valueOf(assignmentEntry
						.getOwnerUCID());
				if (customerNumber != null
						&& !customerNumber.equals("")
						&& !customerNumber.equals("null"))
					headers.put("customerNumber",
							customerNumber);
				else
					headers.put("customerNumber",
							"");
				
				String inspectionType = String.valueOf(assignmentEntry
						.getInspectionTypeName());
				
				if (inspectionType != null
						&& !inspectionType.equals("")
						&& !inspectionType.equals("null"))
					headers.put("inspectionType",
							inspectionType);
				else
					headers.put("inspectionType",
							"");
				
				// The header map goes onto the VO as one whole map; saveInspections and the DAO
				// store these pairs as the inspection's headers.
				inspectionVO.setHeaders(headers);
				inspectionVOs.add(inspectionVO);
				
				//log that download was successful
				EmbeddedAgent.sendEvent("Assigned Inspection Download");

			}
		}

		// The map is keyed by form id, so several assignments on one form collapse to one entry,
		// with the last version read winning.
		for (InspectionVO inspectionVO : inspectionVOs) {
			formIds.put(inspectionVO.getFormId(), inspectionVO.getFormVersion());
		}
		saveInspections(inspectionVOs, formIds, inSync);
	}

	/**
	 * The filtering, the save, the re-read and the download scheduling all run inside one
	 * transaction; a DAOException rolls it back and is swallowed, so callers get no signal.
	 * Notifications are sent before the commit, so a rollback does not take back notifications
	 * already sent.
	 */
	private void saveInspections(List<InspectionVO> inspectionVOs,
			Map<String, Long> formIds, boolean inSync) {
		LOGGER.debug("InspectionsSize................ : {0}",
				inspectionVOs.size());
		TxnManager txnManager = new TxnManager();
		try {
			txnManager.beginTxn();
			InspectionDAO inspectionDAO = new InspectionDAO();
			// Returns the inspections that still need inserting; already-stored ones are dropped,
			// and stale scheduled copies are purged so they can be saved again.
			List<InspectionVO> filteredInspectionVOs = filterInspectionsToSave(inspectionVOs);
			// In a sync pass with nothing new to store, the UI is told there is no data and zero
			// forms.
			if (inSync && filteredInspectionVOs.size() < 1) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("syncStatus", "NODATA");
				params.put("numberOfForms", String.valueOf(0));
				NotificationSupport.getInstance().sendNotification(
						"inspection.DownloadStatusChanged", params);
			}
			inspectionDAO.saveAssignedInspections(filteredInspectionVOs);
			LOGGER.debug("Sending notification to refresh view");
			// The payload is the JSON of every mapped inspection, including those the filter
			// dropped, so listeners see the full assignment list.
			NotificationSupport.getInstance().sendNotification(
					"inspection.AssignmentsSaved",
					new Gson().toJson(inspectionVOs));

			// Re-reads every stored inspection, not just the new ones, so the download scheduler
			// gets the whole set each time.
			List<InspectionVO> savedInspections = new InspectionDAO()
					.retrieveSavedInspections();
			new InspectionDownloadController()
					.scheduleInspectionDownload(savedInspections);

			if (inSync && filteredInspectionVOs.size() > 0) {
				NotificationSupport.getInstance().sendNotification(
						"inspection.syncInspectionCompleted", null);
			}

			txnManager.commit();
		} catch (DAOException e) {
			txnManager.rollback();
		}
	}

	/**
	 * Matches on inspection id. If the stored copy is still SCHEDULED, the copy is purged and the
	 * incoming one is kept so it replaces it; any other status keeps the stored copy and drops the
	 * incoming one. Example: the server sends A and B, and the store holds A as SCHEDULED and B as
	 * COMPLETED; A is purged and kept, B is dropped, and the result is [A].
	 */
	private List<InspectionVO> filterInspectionsToSave(
			List<InspectionVO> assignedInspectionVOs) throws DAOException {
		List<InspectionVO> filteredInspections = new ArrayList<InspectionVO>(
				assignedInspectionVOs);
		List<InspectionVO> savedInspections = new InspectionDAO()
				.retrieveSavedInspections();
		LOGGER.debug("Already saved inspections .... {0} ", savedInspections);
		// With no stored inspections, everything from the server is kept.
		if (savedInspections != null) {
			for (InspectionVO assignedInspectionVO : assignedInspectionVOs) {
				for (InspectionVO savedInspectionVO : savedInspections) {
					if (assignedInspectionVO.getInspectionId().equals(
							savedInspectionVO.getInspectionId())) {
						if (DownloadStatus.SCHEDULED.toString().equals(
								savedInspectionVO.getDownloadStatus())) {
							purgeInspection(savedInspectionVO.getInspectionId(), false);
							// Only the first stored match is considered for each incoming
							// inspection.
							break;
						} else {
							filteredInspections.remove(assignedInspectionVO);
							break;
						}
					}
				}
			}
		}
		return filteredInspections;
	}

	/**
	 * Applies a download status to each record returned for this inspection by
	 * getReassignedInspectionDetails, sending a DownloadStatusChanged notification per record with
	 * the total and pending form counts. A COMPLETED status on a record that has details not yet
	 * downloaded is turned into SCHEDULED, and that record's id is queued for answer download.
	 */
	public void updateInspectionDownloadStatus(String inspectionId, DownloadStatus status, Integer numberOfForms, Integer pendingNumberOfForms)
			 {
		InspectionDAO inspectionDAO = new InspectionDAO();
		TxnManager txn = new TxnManager();
		try {
			// Counts are read once up front; only the plain COMPLETED branch reads them again
			// after its update, so the other branches report counts from before the change.
			InspectionsCountVO countVO =  inspectionDAO.retrieveInspectionsCount();
			List<String> inspectionIds = new ArrayList<String>();
			// One params map is reused for every record; each notification gets the keys
			// overwritten with the current record's values.
			Map<String, String> params = new HashMap<String, String>();
			List<InspectionDetailsVO> inspectionDetailsList = inspectionDAO
					.getReassignedInspectionDetails(inspectionId);

			if (inspectionDetailsList != null && !inspectionDetailsList.isEmpty()) {

				for (InspectionDetailsVO inspectionDetailsVO : inspectionDetailsList) {
					// Statuses are compared as strings, so any DownloadStatus whose text is
					// "COMPLETED" takes this branch.
					if (DownloadStatus.COMPLETED.toString().equals(status.toString())) {
						if (inspectionDetailsVO.hasDetails() && !inspectionDetailsVO.isDownloaded()) {
							updateDownloadStatus(inspectionDetailsVO.getInspectionId(),
									DownloadStatus.SCHEDULED);
							inspectionIds.add(inspectionDetailsVO.getInspectionId());
							params.put("inspectionId",
									inspectionDetailsVO.getInspectionId());
							params.put("status",
									DownloadStatus.SCHEDULED.toString());
							params.put("numberOfForms",
									String.valueOf(countVO.getTotalCount()));
							params.put("pendingNumberOfForms",
									String.valueOf(countVO.getDownloadCount()));
							NotificationSupport.getInstance().sendNotification(
									"inspection.DownloadStatusChanged", params);
						} else {
							updateDownloadStatus(inspectionDetailsVO.getInspectionId(), status);
							countVO = inspectionDAO.retrieveInspectionsCount();
							params.put("inspectionId",
									inspectionDetailsVO.getInspectionId());
							params.put("status",
									String.valueOf(status));
							params.put("numberOfForms",
									String.valueOf(countVO.getTotalCount()));
							params.put("pendingNumberOfForms",
									String.valueOf(countVO.getDownloadCount()));
							NotificationSupport.getInstance().sendNotification(
									"inspection.DownloadStatusChanged", params);
						}
					} else {
						updateDownloadStatus(inspectionDetailsVO.getInspectionId(), status);
						params.put("inspectionId",
								inspectionDetailsVO.getInspectionId());
						params.put("status",
								String.valueOf(status));
						params.put("numberOfForms",
								String.valueOf(countVO.getTotalCount()));
						params.put("pendingNumberOfForms",
								String.valueOf(countVO.getDownloadCount()));
						NotificationSupport.getInstance().sendNotification(
								"inspection.DownloadStatusChanged", params);
					}
				}
				// Only records switched to SCHEDULED above are handed on for answer download.
				if (inspectionIds.size() > 0) {
					new ReassignedInspectionDownloadController()
							.scheduleAnswerDownload(inspectionIds);
				}

			}
		} catch (DAOException e) {
			txn.rollback();
		}		
		
	}

	/**
	 * Each call opens and commits its own transaction. A DAOException is rolled back and
	 * swallowed, so the caller still sends its notification as if the update had worked.
	 */
	private void updateDownloadStatus(String inspectionId,
			DownloadStatus downloadStatus) {
		TxnManager txnManager = new TxnManager();
		InspectionDAO inspectionDAO = new InspectionDAO();
		try {
			txnManager.beginTxn();
			inspectionDAO.updateDownloadStatus(inspectionId, downloadStatus);
			txnManager.commit();
		} catch (DAOException e) {
			txnManager.rollback();
		}
	}

	/**
	 * Returns null instead of throwing when the DAO fails; callers must check for null before
	 * using the list.
	 */
	public List<InspectionListVO> retrieveAssignedInspection() {
		List<InspectionListVO> inspectionsList;
		try {
			inspectionsList = new InspectionDAO()
					.retrieveSavedInspectionsList();
		} catch (DAOException e) {
			LOGGER.debug("DAO exception in fetch saved inspection list : {0}", e);
			inspectionsList = null;
		}
		return inspectionsList;
	}

	/**
	 * Returns null on DAOException. synchInspection and synchDeletedInspection call this and use
	 * the result without a null check.
	 */
	public InspectionDetailVO retrieveInspectionDetail(String inspectionId) {
		InspectionDetailVO inspectionDetailVO;
		try {
			inspectionDetailVO = new InspectionDAO()
					.retrieveInspectionDetail(inspectionId);
		} catch (DAOException e) {
			LOGGER.debug("DAO exception in get inspection detail : {0}", e);
			inspectionDetailVO = null;
		}
		return inspectionDetailVO;
	}

	/**
	 * Returns null on DAOException. syncImages and supplyAnswers call this inside their own try
	 * blocks, so a null here ends up as a failed step there.
	 */
	public GeneralInfoVO retrieveGeneralInfo(String inspectionId) {
		GeneralInfoVO generalInfoVO;
		try {
			generalInfoVO = new InspectionDAO()
					.retrieveGeneralInfoForInspection(inspectionId);
		} catch (DAOException e) {
			LOGGER.debug("Error while retrieving general info : {0}", e);
			generalInfoVO = null;
		}
		return generalInfoVO;
	}

	/**
	 * Returns true only when the save and the commit both run without a DAOException; on failure
	 * the transaction is rolled back.
	 */
	public boolean saveGeneralInfo(GeneralInfoVO generalInfoVO) {
		boolean success = true;
		InspectionDAO inspectionDAO = new InspectionDAO();
		TxnManager txn = new TxnManager();
		try {
			txn.beginTxn();
			inspectionDAO.saveGeneralInfoResponse(generalInfoVO);
			txn.commit();
		} catch (DAOException e) {
			LOGGER.debug("DAO Exception :{0}", e);
			txn.rollback();
			success = false;
		}

		return success;
	}

	public InspectionSubmissionVO retrieveSubmissionDetail(String inspectionId) {
		InspectionSubmissionVO inspectionSubmissionVO;
		try {
			inspectionSubmissionVO = new InspectionDAO()
					.retrieveSubmissionDetail(inspectionId);
		} catch (DAOException e) {
			LOGGER.debug("Error while retrieving submission detail : {0}", e);
			inspectionSubmissionVO = null;
		}

		return inspectionSubmissionVO;
	}

	/**
	 * Asks the DAO for the state of the five key machine headers; returns null if that fails.
	 */
	public HeaderStatusVO retrieveInspectionHeaderStatus(String inspectionId) {
		ArrayList<String> headerStatus = new ArrayList<String>(
				Arrays.asList(new String[] { "model", "manufacturer",
						"serialNumber", "SMU", "SMUMeasurement" }));
		HeaderStatusVO headerStatusVO;
		try {
			headerStatusVO = new InspectionDAO()
					.retrieveInspectionHeaderStatusVO(headerStatus,
							inspectionId);
		} catch (DAOException e) {
			LOGGER.debug("Error while retrieving header status :{0} ", e);
			headerStatusVO = null;
		}

		return headerStatusVO;
	}

	/**
	 * Marks the inspection SUBMITTED in the local store only; nothing goes to the server until
	 * synchInspection picks it up. Unlike the save methods above, no TxnManager transaction is
	 * opened, and a DAOException yields null.
	 */
	public InspectionStatusVO submitInspection(
			InspectionSubmissionVO inspectionSubmissionVO) {
		InspectionStatusVO inspectionStatusVO = null;
		try {
			inspectionStatusVO = new InspectionDAO()
					.saveInspectionSubmission(inspectionSubmissionVO,
							InspectionStatus.SUBMITTED);
		} catch (DAOException e) {

		}

		return inspectionStatusVO;
	}

	/**
	 * Reassign an Inspection
	 */
	public InspectionStatusVO reassignInspection(
			InspectionReassignVO inspectionReassignVO) {
		InspectionStatusVO inspectionStatusVO = null;
		try {
			// Only the local status becomes REASSIGNED here; synchInspection later routes such
			// inspections to saveReassignedInspection.
			inspectionStatusVO = new InspectionDAO()
					.saveInspectionReassign(inspectionReassignVO,
							InspectionStatus.REASSIGNED);
		} catch (DAOException e) {

		}

		return inspectionStatusVO;
	}

	public InspectionStatusVO deleteInspection(InspectionSubmissionVO deleteVO) {
		InspectionStatusVO inspectionStatusVO = null;
		try {
			// Marks the record DELETED locally through the same DAO call that submission uses;
			// synchDeletedInspection later cancels it on the server or purges it.
			inspectionStatusVO = new InspectionDAO().saveInspectionSubmission(
					deleteVO, InspectionStatus.DELETED);
		} catch (DAOException e) {

		}

		return inspectionStatusVO;
	}

	public List<HeaderVO> retrieveHeadersForInspection(String inspectionId) {
		List<HeaderVO> headers;
		try {
			LOGGER.debug("Inside getHeadersForInspection :{0}", inspectionId);
			headers = new InspectionDAO()
					.retrieveHeadersForInspection(inspectionId);
		} catch (DAOException e) {
			LOGGER.debug("DAO Exception while getHeadersForInspection ... :{0}",
					e);
			headers = null;
		}
		return headers;
	}

	/**
	 * Marks each incoming header UPDATE when the stored headers already have its key, otherwise
	 * INSERT, then saves them all in one transaction. Example: stored keys {model, SMU} and
	 * incoming {SMU, family} give SMU as UPDATE and family as INSERT. The caller's HeaderVO
	 * objects are changed in place.
	 */
	public boolean saveInspectionHeader(String inspectionId,
			List<HeaderVO> headers) {
		boolean success = true;
		LOGGER.debug("Inside save inspection headers ...:{0} ", inspectionId);
		TxnManager txn = new TxnManager();
		try {
			txn.beginTxn();
			// Reads the current headers through the public method, which turns a DAO failure into
			// null.
			List<HeaderVO> currentHeaders = retrieveHeadersForInspection(inspectionId);
			LOGGER.debug("current headers......:{0}", currentHeaders);
			LOGGER.debug("headers to save ..... :{0}", headers);
			for (HeaderVO headerVO : headers) {
				if (hasHeaderKey(headerVO, currentHeaders)) {
					LOGGER.debug("Header already present ....");
					headerVO.setOpFlag(OperationFlag.UPDATE);
				} else {
					LOGGER.debug("Header not present ....");
					headerVO.setOpFlag(OperationFlag.INSERT);
				}
			}
			LOGGER.debug(
					"Going to save headers ... InspectionId:{0}, Headers :{1}",
					inspectionId, headers);
			new InspectionDAO().saveInspectionHeaders(inspectionId, headers);
			txn.commit();
		} catch (DAOException e) {
			LOGGER.debug("DAO Exception while saving headers ... :{0}", e);
			LOGGER.error(e);
			txn.rollback();
			success = false;
		}
		return success;
	}

	/**
	 * Linear scan comparing keys with equals; the first match returns true.
	 */
	private boolean hasHeaderKey(HeaderVO headerVO,
			List<HeaderVO> currentHeaders) {
		LOGGER.debug("headerVO .................... :{0}", headerVO.getKey());
		for (HeaderVO hvo : currentHeaders) {
			LOGGER.debug("headerVO ... :{0}", hvo.getKey());
			if (hvo.getKey().equals(headerVO.getKey())) {
				LOGGER.debug("matched");
				return true;
			}
		}
		return false;
	}

	/**
	 * Moves the inspection to IN_PROGRESS only from NOT_STARTED, SUBMITTED or REASSIGNED; any
	 * other status is left alone. Reopening a submitted inspection before it syncs therefore takes
	 * it out of the sync queue's SUBMITTED state.
	 */
	public void startInspection(String inspectionId) {
		try {
			InspectionStatus inspectionStatus = new InspectionDAO()
					.retrieveInspectionStatus(inspectionId);
			if (InspectionStatus.NOT_STARTED.equals(inspectionStatus)
					|| InspectionStatus.SUBMITTED.equals(inspectionStatus)
					|| InspectionStatus.REASSIGNED.equals(inspectionStatus)) {
				updateInspectionStatus(inspectionId,
						InspectionStatus.IN_PROGRESS);
			}
		} catch (DAOException e) {
			LOGGER.error(e);
		}
	}

	/**
	 * Runs in its own transaction; a failure is logged and rolled back, and the void return gives
	 * the caller no way to detect it.
	 */
	public void updateInspectionStatus(String inspectionId,
			InspectionStatus inspectionStatus) {
		TxnManager txn = new TxnManager();
		try {
			txn.beginTxn();
			new InspectionDAO().updateInspectionStatus(inspectionId,
					inspectionStatus);
			txn.commit();
		} catch (DAOException e) {
			LOGGER.error(e);
			txn.rollback();
		}
	}

	public List<QuestionListVO> retrieveQuestionsForCategory(
			String inspectionId, String categoryId) {
		List<QuestionListVO> questionListVOs;
		try {
			questionListVOs = new InspectionDAO()
					.retrieveQuestionList(inspectionId, categoryId, false);
		} catch (DAOException e) {
			LOGGER.debug("DAO Exception :{0}", e);
			questionListVOs = null;
		}

		return questionListVOs;
	}//retrieveQuestionsForCategory

	/**
	 * Builds the full view of one question: its detail, its IMG images and SIGN signatures, and
	 * its sub-questions ordered by sequence number. Any DAOException along the way makes the whole
	 * result null.
	 */
	public QuestionDetailVO retrieveQuestionDetail(String inspectionId,
			String categoryId, String questionId) {
		QuestionDetailVO questionDetailVO;
		try {
			InspectionDAO inspectionDAO = new InspectionDAO();
			questionDetailVO = inspectionDAO.retrieveQuestionDetail(
					inspectionId, categoryId, questionId);
			List<ImageListVO> images = inspectionDAO
					.retrieveImageListForQuestion(inspectionId, categoryId,
							questionId, ImageType.IMG.toString());
			List<ImageListVO> signatures = inspectionDAO
					.retrieveImageListForQuestion(inspectionId, categoryId,
							questionId, ImageType.SIGN.toString());
			questionDetailVO.setImages(images);
			questionDetailVO.setSignatures(signatures);
			List<String> subQuestions = inspectionDAO.retrieveSubQuestions(
					inspectionId, categoryId, questionId);
			if (subQuestions != null && !subQuestions.isEmpty()) {
				questionDetailVO.setSubQuestions(new ArrayList<QuestionDetailVO>());
				// The TreeMap orders sub-questions by sequence number; a second sub-question with
				// the same number replaces the first. Example: sequences 3, 1, 2 come out as 1, 2,
				// 3, and two with sequence 2 leave only the later one.
				TreeMap<Integer, QuestionDetailVO> subQuestionMap = new TreeMap<Integer, QuestionDetailVO>();
				for (String subQuestionId : subQuestions) {
					QuestionDetailVO subQuestionVO = inspectionDAO
							.retrieveSubQuestionDetail(inspectionId,
									categoryId, subQuestionId);
					subQuestionMap.put(subQuestionVO.getSequenceNumber(),
							subQuestionVO);
				}
				questionDetailVO.setSubQuestions(new ArrayList<QuestionDetailVO>(
						subQuestionMap.values()));
			}
		} catch (DAOException e) {
			LOGGER.debug("DAO Exception :{0}", e);
			questionDetailVO = null;
		}

		return questionDetailVO;
	}

	/**
	 * Returns false after rolling back if the DAO fails; otherwise the response is committed.
	 */
	public boolean saveQuestionResponse(QuestionResponseVO questionResponseVO) {
		boolean success = true;
		InspectionDAO inspectionDAO = new InspectionDAO();
		TxnManager txn = new TxnManager();
		try {
			txn.beginTxn();
			inspectionDAO.saveQuestionResponse(questionResponseVO);
			txn.commit();
		} catch (DAOException e) {
			LOGGER.debug("DAO Exception :{0}", e);
			txn.rollback();
			success = false;
		}

		return success;
	}

	/**
	 * Saves just the chosen option for a question, without building a full response object; false
	 * on failure.
	 */
	public boolean saveQuickQuestionResponse(String inspectionId,
			String categoryId, String questionId, String selectedOption) {
		boolean success = true;
		InspectionDAO inspectionDAO = new InspectionDAO();
		TxnManager txn = new TxnManager();
		try {
			txn.beginTxn();
			inspectionDAO.saveQuickQuestionResponse(inspectionId, categoryId,
					questionId, selectedOption);
			txn.commit();
		} catch (DAOException e) {
			LOGGER.debug("DAO Exception :{0}", e);
			txn.rollback();
			success = false;
		}
		return success;
	}

	/**
	 * Gives the new draft a random UUID as its local id and stores it, returning that id. When the
	 * draft is first synced, synchDraftInspection replaces this id with the number the server
	 * assigns.
	 */
	public String createDraftInspection(InspectionVO inspectionVO) {
	
		EmbeddedAgent.sendEvent("Android - Inspection Created From Device");
		String inspectionId = UUID.randomUUID().toString();
		inspectionVO.setInspectionId(inspectionId);
		List<InspectionVO> inspectionVOs = new ArrayList<InspectionVO>();
		inspectionVOs.add(inspectionVO);
		// The VO is already in the list, so setting the flag on the same object still reaches the
		// save below.
		inspectionVO.setDraft(true);
		Map<String, Long> formIds = new HashMap<String, Long>();
		// Drafts on this one form id are stored through saveSOSInspection and skip the download
		// scheduling; all other forms go through saveInspections with inSync false, so no sync
		// notifications are sent.
		if(inspectionVO.getFormId().equals("SOSS-OSS0-SSOS-SOSS"))
		{
			saveSOSInspection(inspectionVOs);
		}
		else
		{
			formIds.put(inspectionVO.getFormId(), inspectionVO.getFormVersion());
			saveInspections(inspectionVOs, formIds, false);
		}
		return inspectionId;
	}

	/**
	 * Saves in its own transaction and catches any exception, not just DAOException. The failure
	 * is only logged, so createDraftInspection still returns the id.
	 */
	private void saveSOSInspection(List<InspectionVO> inspectionVOs)
	{
		TxnManager txnManager = new TxnManager();
		try {
			txnManager.beginTxn();
			InspectionDAO inspectionDAO = new InspectionDAO();
			inspectionDAO.saveSOSInspections(inspectionVOs);
			txnManager.commit();
		} catch (Exception e) {
			
			txnManager.rollback();
			LogEntry entry = new LogEntry();
			entry.add("SaveSOSInspection", "Failure");				
			EmbeddedAgentLogger.error(entry.toString());
		}
	}
	/**
	 * Queues every inspection the DAO reports as ready for sync, passing its status to
	 * InspectionSynch. Only when nothing is pending does it fetch new assignments, with inSync
	 * true, so downloading waits until a pass finds no outgoing work.
	 */
	public void synchCompletedInspections() {
		LOGGER.debug("Inspection Controller ... initiateSynch.... ");
		try {
			List<InspectionVO> inspections = new InspectionDAO()
					.retrieveInspectionsForSynch();
			LOGGER.debug("Inspections for synch .... :{0}", inspections);
			if (inspections != null && !inspections.isEmpty()) {
				for (InspectionVO inspectionVO : inspections) {
					InspectionSynch.getInstance().schedule(
							inspectionVO.getInspectionId(),
							inspectionVO.getStatus());
				}
			} else {
				downloadAssignedInpsections(true);
			}
		} catch (DAOException e) {
			LOGGER.error(e);
			LOGGER.debug("Error in fetching inspections for synch ");
		}
	}

	public void synchInspection(String inspectionId) {
		EmbeddedAgent.sendEvent("Android - Inspection Syncing Started");
		String timedString = EmbeddedAgent.startTimedEvent("Android - Inspection Syncing");
		LOGGER.customLog(
				"Synchronizing the inspection :{0}", true, inspectionId);
		boolean inspectionSynchStatus = true;
		SubmissionRequest submissionRequest = new SubmissionRequest();
		InspectionDAO inspectionDAO = new InspectionDAO();
		// A fresh map for each run, so image ids from an earlier inspection never mix with this
		// one.
		imageMap = new TreeMap<String, String>();
		// An inspection already marked sync-complete is skipped; only the timed analytics event is
		// closed.
		if (!inspectionDAO.isInspectionSynchCompleted(inspectionId)) {
			InspectionDetailVO inspectionDetailVO = retrieveInspectionDetail(inspectionId);
			// Only SUBMITTED or REASSIGNED inspections are sent; any other status returns without
			// touching SynchContext.
			if (inspectionDetailVO.getInspectionStatus().equals(
					InspectionStatus.SUBMITTED.toString())
					|| inspectionDetailVO.getInspectionStatus().equals(
							InspectionStatus.REASSIGNED.toString())) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("inspectionId", inspectionId);
				params.put("syncStatus",
						"IN_PROGRESS");
				AssignmentService assignmentService = ServiceFactory
						.getInstance().createAssignmentService();
				// Every step below reads the service, DAO, detail and tracker from SynchContext,
				// so all of them must be set before the first step runs.
				SynchContext.setService(assignmentService);
				SynchContext.setInspectionDAO(inspectionDAO);
				SynchContext.setInspectionDetailVO(inspectionDetailVO);
				SynchContext.setSynchTracker(new SynchTracker());
				SynchContext.setSubmissionRequest(submissionRequest);
				// updateInspectionSynchStatus reads the DAO and detail from SynchContext, so it
				// has to come after the setters above.
				updateInspectionSynchStatus(inspectionId, SynchStatus.IN_PROGRESS);
				NotificationSupport.getInstance().sendNotification(
						"inspection.InspectionSynchStarted", params);

				// Each step runs only if every earlier step succeeded. For example, a failed image
				// upload skips supplyAnswers and the submit, and the inspection ends FAILED. The
				// draft step replaces the detail's id with the server number, and every later step
				// reads that same object.
				if (inspectionDetailVO.isDraft())
					inspectionSynchStatus &= synchDraftInspection();
				if (inspectionSynchStatus)
					inspectionSynchStatus &= reviseInspectionSummary();
				if (inspectionSynchStatus)
					inspectionSynchStatus &= syncImages();
				if (inspectionSynchStatus)
					inspectionSynchStatus &= supplyAnswers();
				if (inspectionSynchStatus) {
					// A reassigned inspection is handed to its new owner instead of being
					// submitted.
					if (inspectionDetailVO.getInspectionStatus().equals(
							InspectionStatus.REASSIGNED.toString())) {
						inspectionSynchStatus &= saveReassignedInspection();
					} else {
						inspectionSynchStatus &= finalizeInspectionSynch();
					}
				}

				if (inspectionSynchStatus) {
					EmbeddedAgent.sendEvent("Android - Inspection Syncing Success");
					// At this point the id is numeric: either the assignment number or the number
					// the draft step wrote back, so the Long.valueOf below can parse it.
					updateInspectionStatus(inspectionDetailVO.getInspectionId(), InspectionStatus.SYNCHED);
					updateInspectionSynchStatus(inspectionDetailVO.getInspectionId(),SynchStatus.COMPLETED);
					// Kept in memory so the next assignment download does not store this
					// inspection again before the server drops it from the Accepted list.
					ignoredAssignments.add(Long.valueOf(inspectionDetailVO.getInspectionId()));
					purgeInspection(inspectionDetailVO.getInspectionId());
				} else {
					LogEntry log = new LogEntry();
					log.add("syncInspection", "Failure");
					EmbeddedAgentLogger.e(log.toString());
					EmbeddedAgent.sendEvent("Android - Inspection Syncing Failed");
					// The FAILED notification message carries the error text that the steps
					// collected in SynchContext.
					updateInspectionSynchStatus(inspectionDetailVO.getInspectionId(), SynchStatus.FAILED);
				}
				// Clears the shared state only after the final status update, which still needs
				// it.
				SynchContext.cleanup();
			}
		}
		EmbeddedAgent.endTimedEvent(timedString);
	}

	/**
	 * Sends the edited machine and owner headers to the server as a revision of this inspection.
	 * It succeeds only when the call reports no error and the first response carries a non-zero
	 * inspection number; any other outcome adds an error to SynchContext and returns false.
	 */
	private boolean reviseInspectionSummary() {
		InspectionDetailVO inspectionDetailVO = SynchContext
				.getInspectionDetailVO();
		AssignmentService assignmentService = SynchContext.getService();
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		AzureReviseInspectionRequest reviseInspectionRequest = new AzureReviseInspectionRequest();
		AzureIdentifiedCustomerInfo ownerInfo = new AzureIdentifiedCustomerInfo();
		AzureGeoCoordinate geoLocation = new AzureGeoCoordinate();
		AzureMachineInspectionRevision machineInfo = new AzureMachineInspectionRevision();
		ContactPreference contactPref = new ContactPreference();
		List<ContactPreference> allContactPref = new ArrayList<ContactPreference>();
		// The language comes from the device's default locale, for example "en".
		machineInfo.setDesiredLanguage(Locale.getDefault().getLanguage());
		machineInfo.setPriority(1);

		// Current UTC offset in fractional hours, including daylight saving; see locationOffset.
		machineInfo.setUTCOffset(locationOffset());
		List<HeaderVO> headers = inspectionDetailVO.getHeaders();
		for (HeaderVO headerVO : headers) {

			// Headers whose value is null, empty or the text "null" are left out of the revision,
			// and so is logicalId.
			if (headerVO.getKey() != null && headerVO.getValue() != null
					&& !headerVO.getValue().equals("null")
					&& !headerVO.getValue().equals("")) {
				if (!headerVO.getKey().equals("logicalId")) {
					// The outer test has already excluded "", but a value of spaces still gets
					// here: "  " trims to empty and sets latitude 0, while "12.5" sets 12.5.
					if (headerVO.getKey().equals("gpsLat")) {
						if (headerVO.getValue() != null
								&& !headerVO.getValue().trim()
										.equals("")) {
							geoLocation.setLatitude(Double.valueOf(headerVO
									.getValue()));
						} else {
							geoLocation.setLatitude(Double.valueOf(0));
						}
					} else if (headerVO.getKey().equals(
							"gpsLong")) {
						if (headerVO.getValue() != null
								&& !headerVO.getValue().trim()
										.equals("")) {
							geoLocation.setLongitude(Double.valueOf(headerVO
									.getValue()));
						} else {
							geoLocation.setLongitude(Double.valueOf(0));
						}
					} else if (headerVO.getKey().equals(
							"SMUMeasurement")) {
						machineInfo.setSMUType(headerVO.getValue());
					} else if (headerVO.getKey().equals("SMU")
							&& !headerVO.getValue().equals("")) {
						// A non-numeric SMU such as "12k" throws NumberFormatException, which this
						// method does not catch.
						machineInfo.setSMU(Integer.valueOf(headerVO.getValue()));
					} else if (headerVO.getKey().equals(
							"customerEquipmentNumber")) {
						machineInfo.setEquipmentNumber(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"location")) {
						machineInfo.setLocationDescription(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"serialNumber")) {
						machineInfo.setSerialNumber(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"workOrder")) {
						ownerInfo.setWorkOrderIdentifier(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"phoneEmail")) {
						// One value fills both the report contact and the owner's email.
						contactPref.setEmail(headerVO.getValue());
						ownerInfo.setEmail(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"industry")) {
						// industry is not sent with the revision
					} else if (headerVO.getKey().equals(
							"customerName")) {
						contactPref.setName(headerVO.getValue());
						ownerInfo.setName(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"customerPhone")) {
						ownerInfo.setPhone(headerVO.getValue());
					} else if(headerVO.getKey().equals(
							"defaultEmail")){
						// A non-blank defaultEmail adds its own contact named "DefaultContact" to
						// the report recipients.
						if(headerVO.getValue().trim().length() != 0)
						{
							ContactPreference contactPref_default = new ContactPreference();
							contactPref_default.setName("DefaultContact");
							contactPref_default.setEmail(headerVO.getValue());
							allContactPref.add(contactPref_default);
						}
					}
				}
			}
		}
		machineInfo.setGeoLocation(geoLocation);
		machineInfo.setOwnerInfo(ownerInfo);
		/* customerEmail */
		if (contactPref.getEmail() != null
				&& contactPref.getEmail().trim().length() != 0) {
			allContactPref.add(contactPref);
		}
		ContactPreference[] cpArr = allContactPref
				.toArray(new ContactPreference[allContactPref.size()]);
		machineInfo.setSendReportTo(cpArr);
		reviseInspectionRequest.setRevisedInspection(machineInfo);
		reviseInspectionRequest.setInspectionNumber(Long.valueOf(inspectionDetailVO.getInspectionId()));
		Deferred<SupplyAnswersResponse[], ErrorMessage[]> deferred = assignmentService.reviseInspection(reviseInspectionRequest);
		boolean success = false;
		// There are three outcomes: a clean call with a body; an error call that still returned a
		// body, which is logged and recorded as a 500 service error; and no body at all, which is
		// recorded as a network error.
		if (!deferred.hasError() && deferred.getResult() != null) {
			//Success
			SupplyAnswersResponse response = deferred.getResult().getResponse()[0];
			if (response.getInspectionNumber() != 0) {
				success = true;
				LOGGER.debug("Inspection successfully revised.");
			} else {
				List<Msg> errorMsgs = new ArrayList<Msg>();
				Msg errorMsg = new Msg();
				errorMsg.setCode("500");
				errorMsg.setMsg("Service Error");
				errorMsgs.add(errorMsg);
				addErrorToSyncContext(errorMsgs, inspectionDetailVO);
				success &= false;
			}
		} else if (deferred.getResult() != null && deferred.getResult().getResponse() != null) {
			Gson gson = new Gson();
			LogEntry log = new LogEntry();
			log.add("InspectionReviseSummary", "Callout Failed");
			log.add("request", gson.toJson(reviseInspectionRequest));
			EmbeddedAgentLogger.e(log.toString());
			LOGGER.debug("Error in processing synchDraftInspection");
			SupplyAnswersResponse supplyAnswersResponse = deferred.getResult().getResponse()[0];
			List<Msg> errorMsgs = new ArrayList<Msg>();
			Msg errorMsg = new Msg();
			errorMsg.setCode("500");
			errorMsg.setMsg("Service Error");
			errorMsgs.add(errorMsg);
			addErrorToSyncContext(errorMsgs, inspectionDetailVO);
			success = false;
		} else {
			addNetworkErrorToSyncContext("Error while synching Draft Inspection",
					SynchContext.getInspectionDetailVO());
			success = false;
		}
		return success;
	}

	/**
	 * Uploads every image the answers will refer to: first each category's question images through
	 * synchAnswerImages, then the general-info photos, then the general-info signatures. An image
	 * is skipped when its sync status is already COMPLETED or when isReassigned returns true. The
	 * first failed upload, or any exception, ends the step with false.
	 */
	private boolean syncImages() {
		boolean success = true;
		InspectionDetailVO inspectionDetailVO = SynchContext.getInspectionDetailVO();
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		try {
			List<CategoryListVO> categoryListVOs = inspectionDetailVO.getCategories();
			for (CategoryListVO categoryListVO : categoryListVOs) {
				// The question list is read with the flag set to true, the same way supplyAnswers
				// reads it later, so uploads cover the questions that will be answered.
				List<QuestionListVO> questionListVOs = inspectionDAO.retrieveQuestionList(inspectionDetailVO.getInspectionId(),
								categoryListVO.getCategoryId(), true);
				success &= synchAnswerImages(categoryListVO.getCategoryId(),questionListVOs);
				if (!success) {
					return false;
				}
			}
			GeneralInfoVO generalInfoVO = retrieveGeneralInfo(inspectionDetailVO.getInspectionId());
			List<AzureAddContentRequest> contentRequests = new ArrayList<AzureAddContentRequest>();
			for (ImageListVO generalInfoImage : generalInfoVO.getImages()) {
	
				// General-info images pass false to toSalesForceId, while synchAnswerImages passes
				// true for question images; the resulting type id is what the sync-status records
				// are keyed by.
				String imageType = ImageType.IMG.toSalesForceId(false);
				boolean isSynchDone = hasAlreadySynched(inspectionDetailVO.getInspectionId(),imageType, generalInfoImage.getImageId());
					if (!isSynchDone && !isReassigned(inspectionDetailVO.getInspectionId(), generalInfoImage.getImageId())) {
						String base64EncodedImage = ImageManager.getInspectionImageData(inspectionDetailVO.getInspectionId(),generalInfoImage.getImageId());
						AzureAddContentRequest azureAddContentRequest = new AzureAddContentRequest();
						azureAddContentRequest.setImageType(imageType);
						azureAddContentRequest.setLocalID(generalInfoImage.getImageId());
						azureAddContentRequest.setContent(base64EncodedImage);
						azureAddContentRequest.setMimeType("image/jpeg");
						contentRequests.add(azureAddContentRequest);
						// The list holds exactly one request at this point, so each image goes up
						// in its own call and the list is cleared before the next one.
						if (contentRequests.size() != 0) {
							success &= synchInspectionData(contentRequests);
							if (!success) {
								return false;
							} else {
								contentRequests.clear();
							}
						}
					}
			}
			List<ImageListVO> signatures = inspectionDAO
					.retrieveGeneralInfoImages(
							inspectionDetailVO.getInspectionId(),
							ImageType.SIGN.toString());
			// Signatures reuse the contentRequests list; it is empty here because each successful
			// upload above cleared it.
			for (ImageListVO generalInfoImage : signatures) {
				String imageType = ImageType.SIGN.toSalesForceId(false);
				boolean isSynchDone = hasAlreadySynched(
						inspectionDetailVO.getInspectionId(),
						imageType, generalInfoImage.getImageId());
				if (!isSynchDone &&
						!isReassigned(inspectionDetailVO.getInspectionId(),
								generalInfoImage.getImageId())) {
	
					String base64EncodedImage = ImageManager
							.getInspectionImageData(
									inspectionDetailVO.getInspectionId(),
									generalInfoImage.getImageId());
					AzureAddContentRequest azureAddContentRequest = new AzureAddContentRequest();
					azureAddContentRequest.setImageType(imageType);
					azureAddContentRequest.setLocalID(generalInfoImage
							.getImageId());
					azureAddContentRequest.setContent(base64EncodedImage);
					azureAddContentRequest.setMimeType("image/jpeg");
					contentRequests.add(azureAddContentRequest);
					if (contentRequests.size() != 0) {
						success &= synchInspectionData(contentRequests);
						if (!success) {
							return false;
						} else {
							contentRequests.clear();
						}
					}
				}
			}
		}
		catch(Exception e)
		{
			Log.d("JQX", "Image syncing Failed");
			success = false;
		}
		return success;
	}

	/**
	 * Builds the full answer payload: general comments only when a general option is selected,
	 * sign-offs from general signatures, and one category entry per category. Any image or
	 * signature with a null id, or an exception while building, makes this return false before
	 * any call is made.
	 */
	private boolean supplyAnswers() {
		InspectionDetailVO inspectionDetailVO = SynchContext
				.getInspectionDetailVO();
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		AzureSupplyAnswersRequest supplyAnswersRequest = new AzureSupplyAnswersRequest();
		AzureInspectionFormAnswers inspectionFormAnswers = new AzureInspectionFormAnswers();
		supplyAnswersRequest.setInspectionNumber(Long.valueOf(inspectionDetailVO.getInspectionId()));
		try
		{
			GeneralInfoVO generalInfoVO = retrieveGeneralInfo(inspectionDetailVO.getInspectionId());
			// The general comments block is sent only when a general option was chosen; comments
			// and photos without a chosen option are not sent.
			if (generalInfoVO.getSelectedOption() != null) {
				CompletedFormQuestionCategory generalQuestionCategory = new CompletedFormQuestionCategory();
				AzureAnsweredTopFormQuestion generalAnsweredQuestion = new AzureAnsweredTopFormQuestion();
				generalAnsweredQuestion.setAnswer(generalInfoVO.getSelectedOption());
				generalAnsweredQuestion.setComments(generalInfoVO.getComments());
				if (generalInfoVO.getImages() != null) {
					List<AzureMediaAttachment> mediaAttachments = new ArrayList<AzureMediaAttachment>();
					// Attachment identifiers are image ids. syncImages runs first and passes each
					// local/remote id pair from the server to updateImageIDs.
					for (ImageListVO imageListVO : generalInfoVO.getImages()) {
						AzureMediaAttachment mediaAttachment = new AzureMediaAttachment();
						mediaAttachment.setTypeOfMedia("Photo");
						String imageId = imageListVO.getImageId();
						if (imageId == null) {
							return false;
						}
						mediaAttachment.setIdentifier(imageId);
						mediaAttachments.add(mediaAttachment);
					}
					generalAnsweredQuestion.setAttachments(mediaAttachments.toArray(new AzureMediaAttachment[mediaAttachments.size()]));
				}
				AzureAnsweredTopFormQuestion[] answeredQuestionArr = new AzureAnsweredTopFormQuestion[1];
				answeredQuestionArr[0] = generalAnsweredQuestion;
				generalQuestionCategory.setQuestions(answeredQuestionArr);
				inspectionFormAnswers.setGeneralComments(generalQuestionCategory);
			}
			List<ImageListVO> signatures = inspectionDAO
					.retrieveGeneralInfoImages(
							inspectionDetailVO.getInspectionId(),
							ImageType.SIGN.toString());
			if (signatures != null) {
				List<AzureSignOffItem> azureSignOffItems = new ArrayList<AzureSignOffItem>();
				for (ImageListVO imageListVO : signatures) {
					AzureSignOffItem signOffItem = new AzureSignOffItem();
					// The printed name is read from the record's getOpFlag value and the title
					// from getTitle.
					signOffItem.setPrintedName(imageListVO.getOpFlag());
					signOffItem.setTitle(imageListVO.getTitle());
					AzureMediaAttachment mediaAttachment = new AzureMediaAttachment();
					mediaAttachment.setTypeOfMedia("Photo");
					String imageId = imageListVO.getImageId();
					if (imageId == null) {
						return false;
					}
					mediaAttachment.setIdentifier(imageId);
					signOffItem.setSignatureImage(mediaAttachment);
					azureSignOffItems.add(signOffItem);
				}
				inspectionFormAnswers.setSignOffs(azureSignOffItems
						.toArray(new AzureSignOffItem[azureSignOffItems.size()]));
			}
			List<CompletedFormQuestionCategory> completedFormQuestionCategories = new ArrayList<CompletedFormQuestionCategory>();
					List<CategoryListVO> categoryListVOs = inspectionDetailVO
							.getCategories();
					// One answer category is built for every category of the inspection, even if
					// none of its questions end up answered.
					for (CategoryListVO categoryListVO : categoryListVOs) {
						CompletedFormQuestionCategory completedFormQuestionCat = new CompletedFormQuestionCategory();
						completedFormQuestionCat.setCategoryID(categoryListVO.getCategoryId());
						List<AzureAnsweredTopFormQuestion> mainAnsweredQuestions = new ArrayList<AzureAnsweredTopFormQuestion>();
						List<QuestionListVO> questionListVOs = inspectionDAO
								.retrieveQuestionList(inspectionDetailVO.getInspectionId(),categoryListVO.getCategoryId(), true);
						// Sub-questions for the whole category are read once and then matched to
						// each main question by parent id below.
						List<QuestionListVO> subQuestionListVOs = inspectionDAO
								.retrieveSubQuestionList(inspectionDetailVO.getInspectionId(), categoryListVO.getCategoryId(), true);
						for (QuestionListVO questionListVO : questionListVOs) {
							AzureAnsweredTopFormQuestion mainAnsweredQuestion = new AzureAnsweredTopFormQuestion();
							mainAnsweredQuestion.setQuestionID(questionListVO.getQuestionId());
							mainAnsweredQuestion.setAnswer(questionListVO.getSelectedOption());
							mainAnsweredQuestion.setComments(questionListVO.getComments());
							List<ImageListVO> imageList = inspectionDAO.retrieveImageListForQuestion(inspectionDetailVO.getInspectionId(),
									categoryListVO.getCategoryId(), questionListVO.getQuestionId(), ImageType.IMG.toString());
							List<AzureMediaAttachment> mediaAttachments = new ArrayList<AzureMediaAttachment>();
							for (ImageListVO imageListVO : imageList) {
								AzureMediaAttachment mediaAttachment = new AzureMediaAttachment();
								mediaAttachment.setTypeOfMedia("Photo");
								String imageId = imageListVO.getImageId();
								if (imageId == null) {
									return false;
								}
								mediaAttachment.setIdentifier(imageId);
								mediaAttachments.add(mediaAttachment);
							}
							mainAnsweredQuestion.setAttachments(mediaAttachments.toArray(new AzureMediaAttachment[mediaAttachments.size()]));
							List<ImageListVO> signatureList = inspectionDAO.retrieveImageListForQuestion(inspectionDetailVO.getInspectionId(),
											categoryListVO.getCategoryId(),questionListVO.getQuestionId(), ImageType.SIGN.toString());
							List<AzureSignatureItem> azureSignatureItems = new ArrayList<AzureSignatureItem>();
							for (ImageListVO imageListVO : signatureList) {
								AzureSignatureItem azureSignatureItem = new AzureSignatureItem();
								azureSignatureItem.setPrintedName(imageListVO.getTitle());
								AzureMediaAttachment mediaAttachment = new AzureMediaAttachment();
								mediaAttachment.setTypeOfMedia("Photo");
								String imageId = imageListVO.getImageId();
								if (imageId == null) {
									return false;
								}
								mediaAttachment.setIdentifier(imageId);
								azureSignatureItem.setSignatureImage(mediaAttachment);
								azureSignatureItems.add(azureSignatureItem);
							}
							// A question can hold several signatures locally, but only the first
							// is sent.
							if (azureSignatureItems.size() != 0) {
								mainAnsweredQuestion.setSignature(azureSignatureItems.get(0));
							}

							List<AzureAnsweredFormQuestion> answeredSubQuestions = new ArrayList<AzureAnsweredFormQuestion>();
							for (QuestionListVO subQuestionListVO : subQuestionListVOs) {
								// The fields are crossed over for sub-questions: the selected
								// option becomes the answer qualifier and the comment text becomes
								// the answer. A sub-question is sent only when that comment is
								// non-blank. For example, a comment of "45" with no option is sent
								// as answer "45" with qualifier " ".
								if (subQuestionListVO.getParentQuestionId().equals(questionListVO.getQuestionId())) {
									AzureAnsweredFormQuestion answeredSubQuestion = new AzureAnsweredFormQuestion();
									answeredSubQuestion.setAnswerQualifier(subQuestionListVO.getSelectedOption());
									answeredSubQuestion.setAnswer(subQuestionListVO.getComments());
									answeredSubQuestion.setQuestionID(subQuestionListVO.getQuestionId());
									if (answeredSubQuestion.getAnswer() != null
											&& !answeredSubQuestion.getAnswer().trim().equals("")) {
										// a missing or empty qualifier is sent as a single space
										if (answeredSubQuestion.getAnswerQualifier() == null
												|| answeredSubQuestion.getAnswerQualifier().length() == 0) {
											answeredSubQuestion.setAnswerQualifier(" ");
										}
										answeredSubQuestions.add(answeredSubQuestion);
									}
								}
							}

							mainAnsweredQuestion.setSubQuestions(answeredSubQuestions
									.toArray(new AzureAnsweredFormQuestion[answeredSubQuestions.size()]));

							// Main questions without a non-blank answer are dropped, but only
							// after their attachments and sub-questions have been built.
							if (mainAnsweredQuestion.getAnswer() != null
									&& !mainAnsweredQuestion.getAnswer().trim().equals("")) {
								mainAnsweredQuestions.add(mainAnsweredQuestion);
							}
						}
						completedFormQuestionCat
								.setQuestions(mainAnsweredQuestions
										.toArray(new AzureAnsweredTopFormQuestion[mainAnsweredQuestions
												.size()]));

						completedFormQuestionCategories
								.add(completedFormQuestionCat);
					}
					inspectionFormAnswers
							.setCategories(completedFormQuestionCategories
									.toArray(new CompletedFormQuestionCategory[completedFormQuestionCategories
											.size()]));
					supplyAnswersRequest
							.setInspectionFormAnswers(inspectionFormAnswers);
		}
		catch(Exception e)
		{
			Log.d("JQX", "Category Fill Failed");
			return false;
		}
		AssignmentService assignmentService = SynchContext.getService();
		Deferred<SupplyAnswersResponse[], ErrorMessage[]> deferred = assignmentService
				.supplyAnswers(supplyAnswersRequest);
		boolean isSynchSuccessful;
		// Success needs a clean call and a non-zero inspection number in the first response. A
		// zero number fails without adding a message; a null first response is recorded as a
		// network error.
		if (!deferred.hasError()) {
			isSynchSuccessful = true;
			SupplyAnswersResponse supplyAnswersResponse = deferred.getResult()
					.getResponse()[0];
			if (supplyAnswersResponse != null) {
				if (supplyAnswersResponse.getInspectionNumber() != 0) {
					SynchStatusVO synchStatusVO = new SynchStatusVO();
				}
				else
					isSynchSuccessful = false;
			} else {
				addNetworkErrorToSyncContext("Error while synching Answers",
						SynchContext.getInspectionDetailVO());
				isSynchSuccessful = false;
			}
		} else {
			Gson gson = new Gson();
			LogEntry log = new LogEntry();
			log.add("SupplyAnswer", "Failure");
			log.add("Request", gson.toJson(supplyAnswersRequest));
			EmbeddedAgentLogger.e(log.toString());
			addNetworkErrorToSyncContext("Error while synching Answers",
					SynchContext.getInspectionDetailVO());
			isSynchSuccessful = false;
		}
		return isSynchSuccessful;
	}
	
	private boolean initializeCounts(List<Count> list) {
		return false;
	}

	/**
	 * Writes the sync status for the inspection held in SynchContext, not for the inspectionId
	 * argument, which is used only in the notification. Callers must therefore set the context's
	 * detail first. After a successful commit it sends SynchStatusChanged; a DAOException rolls
	 * back and sends nothing.
	 */
	private void updateInspectionSynchStatus(String inspectionId,
			SynchStatus synchStatus) {
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		InspectionDetailVO inspectionDetailVO = SynchContext.getInspectionDetailVO();
		TxnManager txn = new TxnManager();
		StringBuffer message = new StringBuffer();
		try {
			txn.beginTxn();
			inspectionDAO.updateSynchStatus(inspectionDetailVO.getInspectionId(), synchStatus);
			txn.commit();
			Map<String, String> params = new HashMap<String, String>();
			params.put("inspectionId", inspectionId);
			params.put("status",
					String.valueOf(synchStatus));
			if (String.valueOf(synchStatus).equals(
					SynchStatus.FAILED.toString())) {
				String errorMessage = "";
				// Example FAILED message: "Inspection <display name> synch failed. Error Code:
				// 500, Error Message: Service Error. ".
				if (null != SynchContext.getSynchStatus()) {
					errorMessage = SynchContext.getSynchStatus().toString();
				}
				message.append("Inspection ")
						.append(inspectionDetailVO.getDisplayName())
						.append(" synch failed. ").append(errorMessage);
				params.put("synchMessage", message.toString());
			} else if (String.valueOf(synchStatus).equals(
					SynchStatus.COMPLETED.toString())) {
				message.append("Inspection ")
						.append(inspectionDetailVO.getDisplayName())
						.append(" synched successfully.");
				params.put("synchMessage", message.toString());
			}
			NotificationSupport.getInstance().sendNotification(
					"inspection.SynchStatusChanged", params);
		} catch (DAOException e) {
			txn.rollback();
		}
	}

	/**
	 * Adds the zone's daylight saving amount to its raw offset only when the current moment is in
	 * daylight time, then converts milliseconds to whole minutes and divides by 60. Example: a
	 * +5:30 zone without daylight saving is 19,800,000 ms, which is 330 minutes and gives 5.5; a
	 * -5:00 zone in daylight time gives -4.0.
	 */
	private double locationOffset() {
		Calendar mCalendar = new GregorianCalendar();
		TimeZone mTimeZone = mCalendar.getTimeZone();

        int mGMTOffset = mTimeZone.getRawOffset() + (mTimeZone.inDaylightTime(new Date()) ? mTimeZone.getDSTSavings() : 0);
        return (double)TimeUnit.MINUTES.convert(mGMTOffset, TimeUnit.MILLISECONDS) / 60;
	}

	/**
	 * Creates the draft on the server, assigned to the signed-in user, and moves the local record,
	 * its image folder and the in-memory detail over to the inspection number the server returns.
	 * Returns true only when that number is non-zero.
	 */
	private boolean synchDraftInspection() {
		InspectionDetailVO inspectionDetailVO = SynchContext
				.getInspectionDetailVO();
		AssignmentService assignmentService = SynchContext.getService();
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		AzureOpenInspectionRequest openInspectionRequest = new AzureOpenInspectionRequest();
		AzureIdentifiedCustomerInfo ownerInfo = new AzureIdentifiedCustomerInfo();
		AzureGeoCoordinate geoLocation = new AzureGeoCoordinate();
		AzureMachineBasicInspectionInfo machineInfo = new AzureMachineBasicInspectionInfo();
		ContactPreference contactPref = new ContactPreference();
		ArrayList<ContactPreference> allContactPref = new ArrayList<ContactPreference>();
		AzureAssignmentItem assignedTo = new AzureAssignmentItem();

		Calendar mCalendar = new GregorianCalendar();
		TimeZone mTimeZone = mCalendar.getTimeZone();
		// The request-level offset uses the raw offset only, and TimeUnit.HOURS.convert drops the
		// fraction. So a +5:30 zone sends 5.0 here, while machineInfo gets 5.5 from
		// locationOffset.
		int millisecondsGMTOffset = mTimeZone.getRawOffset();

		double hoursUTCOffset = TimeUnit.HOURS.convert(millisecondsGMTOffset,
				TimeUnit.MILLISECONDS);

		openInspectionRequest.setUTCOffset(hoursUTCOffset);
		machineInfo.setDesiredLanguage(Locale.getDefault().getLanguage());
		machineInfo.setPriority(1);
		machineInfo.setRevision(0);
		machineInfo.setInspectionFormNumber(Long.valueOf(inspectionDetailVO.getFormId()));

		machineInfo.setUTCOffset(locationOffset());
		assignedTo.setCatRecIDAssignTo(AuthContext.getInstance()
						.getSessionUserId());
		List<HeaderVO> headers = inspectionDetailVO.getHeaders();
		for (HeaderVO headerVO : headers) {
			// Unlike the revision, empty values pass this test; the blank-SMU and blank-GPS checks
			// below handle them. Model, manufacturer and family are sent only on creation.
			if (headerVO.getKey() != null && headerVO.getValue() != null
					&& !headerVO.getValue().equals("null")) {

				if (!headerVO.getKey().equals("logicalId")) {
					if (headerVO.getKey().equals("gpsLat")) {

						if (headerVO.getValue() != null
								&& !headerVO.getValue().trim()
										.equals("")) {

							geoLocation.setLatitude(Double.parseDouble(headerVO
									.getValue().trim()));
						} else {
							geoLocation.setLatitude(0);
							geoLocation.setAltitude(0);
						}
					} else if (headerVO.getKey().equals(
							"gpsLong")) {
						if (headerVO.getValue() != null
								&& !headerVO.getValue().trim()
										.equals("")) {
							double gpsLong = Double.parseDouble(headerVO
									.getValue().trim());

							geoLocation.setLongitude(gpsLong);

							geoLocation.setAltitude(0);
						} else {
							geoLocation.setLongitude(Double.valueOf(0));
							geoLocation.setAltitude(0);
						}
					} else if (headerVO.getKey().equals(
							"SMUMeasurement")) {
						machineInfo.setSMUType(headerVO.getValue());
					} else if (headerVO.getKey().equals("SMU")
							&& !headerVO.getValue().equals("")) {
						machineInfo.setSMU(Integer.valueOf(headerVO.getValue()));
					} else if (headerVO.getKey().equals("model")) {
						machineInfo.setModel(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"manufacturer")) {
						machineInfo.setManufacturer(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"customerEquipmentNumber")) {
						machineInfo.setEquipmentNumber(headerVO.getValue());
					} else if (headerVO.getKey().equals("family")) {
						machineInfo.setFamily(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"location")) {
						machineInfo.setLocationDescription(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"serialNumber")) {
						machineInfo.setSerialNumber(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"workOrder")) {
						ownerInfo.setWorkOrderIdentifier(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"phoneEmail")) {
						contactPref.setEmail(headerVO.getValue());
						ownerInfo.setEmail(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"customerName")) {
						contactPref.setName(headerVO.getValue());
						ownerInfo.setName(headerVO.getValue());
					} else if (headerVO.getKey().equals(
							"customerPhone")) {
						ownerInfo.setPhone(headerVO.getValue());
					}
					else if(headerVO.getKey().equals(
							"defaultEmail")){
						if(headerVO.getValue().trim().length() != 0)
						{
							ContactPreference contactPref_default = new ContactPreference();
							contactPref_default.setName("DefaultContact");
							contactPref_default.setEmail(headerVO.getValue());
							allContactPref.add(contactPref_default);
						}
					}
				}
			}
		}

		machineInfo.setGeoLocation(geoLocation);
		machineInfo.setOwnerInfo(ownerInfo);
		/* customerEmail */
		if (contactPref.getEmail() != null) {
			if (contactPref.getEmail().trim().length() != 0) {
				allContactPref.add(contactPref);
			}
		}
		ContactPreference[] cpArr = allContactPref
				.toArray(new ContactPreference[allContactPref.size()]);
		machineInfo.setSendReportTo(cpArr);
		openInspectionRequest.setAssignment(assignedTo);
		openInspectionRequest.setMachineInfo(machineInfo);
		Deferred<DraftAssignmentResponse[], ErrorMessage[]> deferred = assignmentService.saveDraftInspection(openInspectionRequest);
		boolean success;
		if (!deferred.hasError()) {
			//Success
			DraftAssignmentResponse response = deferred.getResult().getResponse()[0];
			// The local id is updated in the database and on disk while both still use the old id.
			// Only after that is the in-memory detail switched to the new number, which later
			// steps and the final purge then use.
			if (response.getInspectionNumber() != 0) {
				updateInspectionId( inspectionDetailVO.getInspectionId(), String.valueOf(response.getInspectionNumber()) );
				/* move the image folder to the new inspection id */
				updateInspectionIdFolderNameForData(inspectionDetailVO.getInspectionId(), String.valueOf(response.getInspectionNumber()));
	
				Map<String, String> params = new HashMap<String, String>();
				params.put("draftId", inspectionDetailVO.getInspectionId());
				// Listeners get both ids, so the UI can move anything keyed by the temporary draft
				// id.
				params.put("salesforceId", String.valueOf(response.getInspectionNumber()));
				NotificationSupport.getInstance().sendNotification(
						"inspection.DraftStatusChanged", params);
				inspectionDetailVO.setInspectionId(String.valueOf(response
						.getInspectionNumber()));
				HeaderVO headerVO = new HeaderVO();
				headerVO.setKey("assignmentLogicalId");
				headerVO.setValue(String.valueOf(response.getInspectionNumber()));
				// The new header is added to the in-memory list and saved under the new number; a
				// failed save is only logged and does not fail the step.
				headers.add(headerVO);
				headerVO.setOpFlag(OperationFlag.INSERT);
				List<HeaderVO> assignHeader = new ArrayList<HeaderVO>();
				assignHeader.add(headerVO);
				try {
					inspectionDAO.saveInspectionHeaders(String
							.valueOf(response.getInspectionNumber()),
							assignHeader);
				} catch (DAOException e) {
					LOGGER.debug("Exception Caught while saving headers: {0}",
							e.getMessage());
				}
				success = true;
				LOGGER.debug("Draft Inspection successfully processed.");
			} else {
	
				List<Msg> errorMsgs = new ArrayList<Msg>();
				Msg errorMsg = new Msg();
				errorMsg.setCode("500");
				errorMsg.setMsg("Server Error");
				errorMsgs.add(errorMsg);
				addErrorToSyncContext(errorMsgs, inspectionDetailVO);
				success = false;
			}
		} else {
			Gson gson = new Gson();
			LogEntry log = new LogEntry();
			log.add("Open Inspection", "Callout Failed"
							+ deferred.getErrorDetail());
			log.add("Request", gson.toJson(openInspectionRequest));
			EmbeddedAgentLogger.e(log.toString());
			// An error call that still returned a body is treated as a server error; no body at
			// all is treated as a network error.
			if (deferred.getResult().getResponse() != null) {
				EmbeddedAgentLogger.e(log.toString());
				List<Msg> errorMsgs = new ArrayList<Msg>();
				Msg errorMsg = new Msg();
				errorMsg.setCode("500");
				errorMsg.setMsg("Server Error");
				errorMsgs.add(errorMsg);
				addErrorToSyncContext(errorMsgs, inspectionDetailVO);
				success = false;
			} else {
				addNetworkErrorToSyncContext("Error while synching Draft Inspection",
						SynchContext.getInspectionDetailVO());
				success = false;
			}
		}
		return success;
	}

	/**
	 * Appends "Error Code: <code>, Error Message: <msg>. " for each message to the shared buffer
	 * in SynchContext, creating it on first use. Errors therefore pile up over the whole sync run
	 * until cleanup.
	 */
	private void addErrorToSyncContext(List<Msg> msgs,
			InspectionDetailVO inspectionDetailVO) {

		StringBuffer errorMessage = SynchContext.getSynchStatus();
		if (null == errorMessage) {
			errorMessage = new StringBuffer();
		}
		for (Msg msg : msgs) {
			LOGGER.debug("Msg is: :{0} ,code is :{1}", msg.getMsg(),
					msg.getCode());
			errorMessage.append("Error Code: " + msg.getCode()
					+ ", Error Message: " + msg.getMsg() + ". ");
		}
		SynchContext.setSynchStatus(errorMessage);
	}

	/**
	 * Appends the text plus ". " to the same shared buffer that addErrorToSyncContext uses.
	 */
	private void addNetworkErrorToSyncContext(String message,
			InspectionDetailVO inspectionDetailVO) {
		StringBuffer errorMessage = SynchContext.getSynchStatus();
		if (null == errorMessage) {
			errorMessage = new StringBuffer();
		}
		errorMessage.append(message + ". ");
		SynchContext.setSynchStatus(errorMessage);
	}

	private String getImagePath(String inspectionId) {
		
		return ImageManager.getImagePath(inspectionId);
	}

	/**
	 * Renames images/<path for old id> to a sibling folder named by the raw new id. When the old
	 * path is not a directory, nothing happens.
	 */
	private void updateInspectionIdFolderNameForData(String oldInspectioId, String newInspectionId)
	{
		String oldFolder="images" + File.separator + getImagePath(oldInspectioId);
		File folder = FileUtility.getFilePath(oldFolder);
		LOGGER.debug("Old Folder is :{0}", folder.getAbsolutePath());
		if(folder.isDirectory()) {
			File newFolder = new File(folder.getParent()+ File.separator + newInspectionId);
			folder.renameTo(newFolder);
		} 
	}
	/**
	 * Only records the DAO reports as drafts have their id changed; for others the transaction
	 * commits with no change. Returns false only when a DAOException caused a rollback.
	 */
	private boolean updateInspectionId(String oldInspectionId,
			String inspectionId) {
		boolean success = true;
		LOGGER.debug("Updating inspection id from :{0} to :{1} ",
				oldInspectionId, inspectionId);
		TxnManager txn = new TxnManager();
		InspectionDAO inspectionDAO = new InspectionDAO();
		try {
			txn.beginTxn();
			if (inspectionDAO.isDraftInspection(oldInspectionId)) {
				LOGGER.debug("Inspection is a draft inspection....");
				inspectionDAO.updateInspectionId(oldInspectionId, inspectionId);
			}
			txn.commit();
		} catch (DAOException e) {
			txn.rollback();
			success = false;
		}
		return success;
	}
	
	private boolean synchGeneralInfo() {

		return true;
	}

	/**
	 * True only when the stored status for this inspection, type and id is COMPLETED. A missing
	 * record or a DAO error gives null, and the image is then uploaded again.
	 */
	private boolean hasAlreadySynched(String inspectionId, String imageType,
			String imageId) {
		boolean hasSynched = false;
		SynchStatusVO synchStatusVO = new SynchStatusVO();
		synchStatusVO.setInspectionId(inspectionId);
		synchStatusVO.setAttributeType(imageType);
		synchStatusVO.setAttributeKey(imageId);
		SynchStatus synchStatus = retrieveSynchStatus(synchStatusVO);
		LOGGER.debug("hasAlreadySynched... :{0}, synchStatus :{1}",
				synchStatusVO, synchStatus);
		if (SynchStatus.COMPLETED.equals(synchStatus)) {
			hasSynched = true;
		}
		LOGGER.debug("hasAlreadySynched... :{0}", hasSynched);
		return hasSynched;
	}

	private boolean synchCategoryInfo() {

		boolean success = true;
		InspectionDetailVO inspectionDetailVO = SynchContext.getInspectionDetailVO();
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		List<CategoryListVO> categoryListVOs = inspectionDetailVO.getCategories();
		LOGGER.debug("Categories to be synched ... :{0}", categoryListVOs);
		SubmissionRequest submissionRequest = SynchContext.getSubmissionRequest();
		submissionRequest.setIsComplete(true);
		for (CategoryListVO categoryListVO : categoryListVOs) {
			String categoryId = categoryListVO.getCategoryId();
			try {
				List<QuestionListVO> questionListVOs = inspectionDAO
						.retrieveQuestionList(inspectionDetailVO.getInspectionId(),
								categoryId, true);
				List<QuestionListVO> subQuestionListVOs = inspectionDAO
						.retrieveSubQuestionList(inspectionDetailVO.getInspectionId(),
								categoryId, true);
				questionListVOs.addAll(subQuestionListVOs);
				success &= synchAnswerRequests(categoryId, questionListVOs);
				if (!SynchContext.getSubmissionStatus())
					success &= synchAnswerImages(categoryId, questionListVOs);
				else
					return success;
			} catch (DAOException e) {
				LOGGER.error(e);
			}
		}
		return success;
	}

	/**
	 * Sends each content request on its own. For every response that carries a content id, it
	 * records a COMPLETED sync status keyed by that content id, hands the local/remote pair to
	 * updateImageIDs and adds it to imageMap. A response without a content id adds a 500 error and
	 * returns false at once; a failed call is logged and stops the loop.
	 */
	private boolean synchInspectionData(
			List<AzureAddContentRequest> contentRequests) {
		LOGGER.debug("synchInspectionData.... :{0}", contentRequests);
		AssignmentService assignmentService = SynchContext.getService();
		boolean success = true;
		InspectionDetailVO inspectionDetailVO = SynchContext
				.getInspectionDetailVO();
		for (AzureAddContentRequest azureAddContentRequest : contentRequests) {
			if (contentRequests.isEmpty()) {
				continue;
			}

			Deferred<AzureAddContentResponse[], ErrorMessage[]> deferred = assignmentService
					.saveInspectionData(azureAddContentRequest);
			// Both the transport result and the result's own error flag must be clear.
			if (!deferred.hasError() && !deferred.getResult().isError()) {

					LOGGER.debug(
							"Response after synching inspection data ... :{0}",
							Arrays.toString(deferred.getResult().getResponse()));
					AzureAddContentResponse[] responseArr = deferred
							.getResult().getResponse();
					// A null response array counts as success, with nothing recorded.
					if (responseArr != null) {
						for (AzureAddContentResponse response : responseArr) {
							if (response.getContentID() != null) {
								String imageType = findImageType(
										contentRequests,
										azureAddContentRequest.getLocalID());
								SynchStatusVO synchStatusVO = new SynchStatusVO();
								synchStatusVO.setInspectionId(inspectionDetailVO
										.getInspectionId());
								synchStatusVO.setAttributeType(imageType);
								synchStatusVO.setAttributeKey(response
										.getContentID());
								synchStatusVO
										.setSynchStatus(SynchStatus.COMPLETED);
								updateImageIDs(
										azureAddContentRequest.getLocalID(),
										response.getContentID());
								saveSynchStatus(synchStatusVO);
								imageMap.put(azureAddContentRequest.getLocalID(), response.getContentID());
							} else {
								Msg error = new Msg();
								error.setCode("500");
								error.setMsg("Service Error");
								List<Msg> errorList = new ArrayList<Msg>();
								errorList.add(error);
								addErrorToSyncContext(errorList,
										inspectionDetailVO);
								return false;
							}
						}
					}
			} else {
				Gson gson = new Gson();
				LogEntry log = new LogEntry();
				log.add("synchInspectionData",
						"Callout Failed");
				log.add("Request",
						gson.toJson(azureAddContentRequest));
				EmbeddedAgentLogger.e(log.toString());
				success = false;
				break;
			}
		}
		return success;
	}

	/**
	 * Returns the image type of the first request with this local id, or null when none matches.
	 */
	private String findImageType(
			List<AzureAddContentRequest> contentRequests, String imageId) {

		for (AzureAddContentRequest azureAddContentRequest : contentRequests) {
			if (azureAddContentRequest.getLocalID().equals(imageId)) {
				return azureAddContentRequest.getImageType();
			}
		}
		return null;
	}

	/**
	 * Builds one answer per question that has a selected option: sub-questions send the option as
	 * units and the comment as measurement, main questions send it as the rating and add a
	 * non-blank comment. Unanswered questions can clear the submission's complete flag. Each
	 * successful response is recorded as an "Answer" sync status, and the full response array is
	 * stored in SynchContext.
	 */
	private boolean synchAnswerRequests(String categoryId, List<QuestionListVO> questionListVOs) {
		LOGGER.debug("Synching answer requests.....:{0}", questionListVOs);
		SubmissionRequest submissionRequest = SynchContext.getSubmissionRequest();
		AssignmentService assignmentService = SynchContext.getService();
		String inspectionId = SynchContext.getInspectionDetailVO()
				.getInspectionId();
		List<AnswerRequest> answerRequests = new ArrayList<AnswerRequest>();
		for (QuestionListVO questionListVO : questionListVOs) {

			if (questionListVO.getSelectedOption() != null
					&& !questionListVO.getSelectedOption().equals("")) {
				AnswerRequest answerRequest = new AnswerRequest();
				answerRequest.setType("answer");
				answerRequest.setStatus("success");
				answerRequest.setClientId(questionListVO.getResponseClientId());
				answerRequest.setLocale("en_US");
				answerRequest.setEnv("DEV");
				answerRequest.setAssignmentLogicalId(inspectionId);
				answerRequest.setOrder(questionListVO.getSequenceNumber());
				answerRequest.setCategoryLogicalId(categoryId);
				answerRequest.setQuestionLogicalId(questionListVO
						.getQuestionId());
				if (questionListVO.getParentQuestionId() != null) {
					answerRequest.setUnits(questionListVO.getSelectedOption());
					answerRequest.setMeasurement(questionListVO.getComments());
				} else {
					answerRequest.setRatingId(questionListVO
							.getSelectedOption());
				}

				if (questionListVO.getComments() != null
						&& !"".equals(questionListVO.getComments().trim())
						&& questionListVO.getParentQuestionId() == null) {
					answerRequest.setComment(questionListVO.getComments());
				} else {
					answerRequest.setComment(null);
				}
				answerRequest.setSelectionLogicalId(questionListVO.getQuestionType());
				answerRequests.add(answerRequest);
			} else {
				// Checked only while the submission is still complete; once cleared, the flag
				// stays false for the rest of the run.
				if (submissionRequest.getIsComplete()) {
					if (questionListVO.getParentQuestionId() != null) {
						LOGGER.debug("Question is a sub question hence checking for the selection option.....:{0}", questionListVO.getParentQuestionId());
						QuestionListVO parentQuestion = findQuestionListVO(questionListVO.getParentQuestionId(), questionListVOs);
						if(parentQuestion != null)
						{
							LOGGER.debug("Found Question Rating Color is.....:{0}",parentQuestion.getSelectedOptionColor());
							// An unanswered sub-question leaves the submission complete only when
							// its parent's rating colour is gray or green, ignoring case; any
							// other colour, or no parent found in the list, marks it incomplete.
							if (!("gray").equalsIgnoreCase(parentQuestion.getSelectedOptionColor())
									&& !("green").equalsIgnoreCase(parentQuestion.getSelectedOptionColor())) {
								LOGGER.debug("Color is not gray hence marking the question as incomplete");
								submissionRequest.setIsComplete(false);
							}
						}
						else
						{
							LOGGER.debug("No parent question found hence marking the question as incomplete");
							submissionRequest.setIsComplete(false);
						}
					} else {
						LOGGER.debug("Main Question, but not answered, hence marking the question as incomplete");
						submissionRequest.setIsComplete(false);
					}
				}
			}
		}
		LOGGER.debug("Answers to be synched ....:{0}", answerRequests);
		Deferred<AnswerResponse[], ErrorMessage[]> answersResponse = assignmentService.saveInspectionAnswers(answerRequests.toArray(new AnswerRequest[0]));
		LOGGER.debug("answersResponse .... :{0}", answersResponse);
		boolean success;
		if (!answersResponse.hasError()) {
			success = true;
			AnswerResponse[] responses = answersResponse.getResult().getResponse();
			if (responses != null) {
				for (AnswerResponse response : responses) {
					if (!"success".equals(response.getStatus())) {
						for (Msg msg : response.getMsgs()) {
							// Code E10002 sets the submission status flag in SynchContext; the
							// loop further down then stops after this response.
							if (msg.getCode().equals("E10002")) {
								SynchContext.setSubmissionStatus(true);
								break;
							}
						}
						addErrorToSyncContext(response.getMsgs(),
								SynchContext.getInspectionDetailVO());
						success = false;
					} else {
						SynchStatusVO synchStatusVO = new SynchStatusVO();
						synchStatusVO.setInspectionId(inspectionId);
						synchStatusVO.setAttributeType("Answer");
						synchStatusVO.setAttributeKey(response.getAnswerLogicalId());
						synchStatusVO.setSynchStatus(SynchStatus.COMPLETED);
						saveSynchStatus(synchStatusVO);
					}
					if( SynchContext.getSubmissionStatus() ) break;
				}
				SynchContext.setAnswerResponses(responses);
			} else {
				addNetworkErrorToSyncContext("Error while synching Answers",
						SynchContext.getInspectionDetailVO());
				success = false;
			}
		} else {
			addNetworkErrorToSyncContext("Error while synching Answers",
					SynchContext.getInspectionDetailVO());
			success = false;
		}
		return success;
	}

	/**
	 * Linear search by question id; returns null when no question matches.
	 */
	private QuestionListVO findQuestionListVO(String parentQuestionId,
			List<QuestionListVO> questionListVOs) {
		for (QuestionListVO questionListVO : questionListVOs) {
			if (parentQuestionId.equals(questionListVO.getQuestionId())) {
				return questionListVO;
			}
		}
		return null;
	}

	/**
	 * Only questions with a selected option have their images sent, looking at every ImageType for
	 * each. A DAO failure for one type marks the result false but the other types are still tried.
	 * The first failed upload returns false at once. Example: a question with two IMG images, one
	 * already COMPLETED, and one signature makes two upload calls.
	 */
	private boolean synchAnswerImages(String categoryId, List<QuestionListVO> questionListVOs) {
		boolean success = true;
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		InspectionDetailVO inspectionDetailVO = SynchContext.getInspectionDetailVO();
		String inspectionId = inspectionDetailVO.getInspectionId();
		List<AzureAddContentRequest> contentRequests = new ArrayList<AzureAddContentRequest>();
		for (QuestionListVO questionListVO : questionListVOs) {
			if (questionListVO.getSelectedOption() != null) {
				String questionId = questionListVO.getQuestionId();
				for (ImageType imageType : ImageType.values()) {
					List<ImageListVO> imageListVOs;
					try {
						imageListVOs = inspectionDAO
									.retrieveImageListForQuestion(
											inspectionId, categoryId,
											questionId, imageType.toString());
					} catch (DAOException e) {
						LOGGER.error(e);
						success = false;
						continue;
					}
					
					LOGGER.debug("Images.....:{0} ", imageListVOs);
					for (ImageListVO imageListVO : imageListVOs) {
						// Question images pass true to toSalesForceId, unlike the general-info
						// images in syncImages.
						String imageTypeId = imageType.toSalesForceId(true);
						boolean synchDone = hasAlreadySynched(inspectionId,
								imageTypeId, imageListVO.getImageId());
						if (!synchDone
								&& !isReassigned(inspectionId,
										imageListVO.getImageId())) {

							String base64EncodedImage = ImageManager
									.getInspectionImageData(inspectionId,
											imageListVO.getImageId());
							AzureAddContentRequest azureAddContentRequest = new AzureAddContentRequest();
							azureAddContentRequest.setImageType(imageTypeId);
							azureAddContentRequest.setLocalID(imageListVO.getImageId());
							azureAddContentRequest.setContent(base64EncodedImage);
							azureAddContentRequest.setMimeType("image/jpeg");
							contentRequests.add(azureAddContentRequest);
							if (contentRequests.size() != 0) {
								success &= synchInspectionData(contentRequests);
								if (!success) {
									return false;
								} else {
									contentRequests.clear();
								}
							}
						}
					}
				}
			}
		}
		return success;
	}

	private String findAnswerLogicalId(String answerClientId) {
		AnswerResponse[] answerResponses = SynchContext.getAnswerResponses();
		if (answerResponses != null) {
			for (AnswerResponse answerResponse : answerResponses) {
				if (answerClientId.equals(answerResponse.getClientId())) {
					return answerResponse.getAnswerLogicalId();
				}
			}
		}
		return null;
	}

	private boolean synchSignatures() {
		return true;
	}

	/**
	 * Asks the server to submit the inspection by number. Success needs a clean call and a
	 * non-zero number in the first response; a zero or null response fails without adding any
	 * message to SynchContext.
	 */
	private boolean finalizeInspectionSynch() {
		AssignmentService assignmentService = SynchContext.getService();
		InspectionDetailVO inspectionDetailVO = SynchContext.getInspectionDetailVO();
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		SynchTracker synchTracker = SynchContext.getSynchTracker();
		AzureSubmitInspectionRequest submitInspectionRequest = new AzureSubmitInspectionRequest();
		submitInspectionRequest.setInspectionNumber(Long.valueOf(inspectionDetailVO.getInspectionId()));
		boolean success;
		Deferred<SupplyAnswersResponse[], ErrorMessage[]> response = assignmentService.submitInspection(submitInspectionRequest);
		
		if (!response.hasError()) {
			SupplyAnswersResponse submissionResponse = response.getResult().getResponse()[0];
			LOGGER.debug("Submission response from sales force .... :{0}", submissionResponse);
			if (submissionResponse != null) {
				if (submissionResponse.getInspectionNumber() != 0) {
					LOGGER.debug("Synch for the inspection :{0} was successful",
							inspectionDetailVO.getInspectionId());
					EmbeddedAgent.sendEvent("Android - Inspection Submitted");
					success = true;
				} else {
					success = false;
				}
			} else {
				success = false;
			}
		} else {
			Gson gson = new Gson();
			LogEntry log = new LogEntry();
			log.add("SupplyAnswers",
					"Callout Failed");
			log.add("Request",
					gson.toJson(submitInspectionRequest));
			EmbeddedAgentLogger.e(log.toString());
			addNetworkErrorToSyncContext("Error while synching Submission",
					SynchContext.getInspectionDetailVO());
			success = false;
		}
		
		return success;
	}

	private boolean finalizeReassignInspectionSynch() {
		boolean success = true;
		AssignmentService assignmentService = SynchContext.getService();
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		ReassignRequest reassignRequest = null;
		InspectionDetailVO inspectionDetailVO = SynchContext.getInspectionDetailVO();
		try {
			reassignRequest = inspectionDAO
					.retrieveReassignInspection(SynchContext
							.getInspectionDetailVO().getInspectionId());
		} catch (DAOException e) {
			LOGGER.debug("finalizeReassignInspectionSynch Error :{0}", e);
		}
		if (reassignRequest != null) {
			Deferred<ReassignResponse, ErrorMessage[]> response = assignmentService
					.reassignInspection(reassignRequest);
			if (response.hasError()) {
				Gson gson = new Gson();
				LogEntry log = new LogEntry();
				log.add("Reassign Request",
						"Callout Failed");
				log.add("Request", gson.toJson(reassignRequest));
				EmbeddedAgentLogger.e(log.toString());
				addNetworkErrorToSyncContext("Error while synching Reassign",
						SynchContext.getInspectionDetailVO());
				success = false;
			} else {
				ReassignResponse reassignResponse = response.getResult()
						.getResponse();
				LOGGER.debug("Reassign response from sales force .... :{0}",
						reassignResponse);
				if (null != reassignResponse) {
					if ("success".equals(reassignResponse.getStatus())) {
						LOGGER.debug(
								"Reassign for the inspection :{0} was successful",
								inspectionDetailVO.getInspectionId());
						success = true;
					} else {
						addErrorToSyncContext(reassignResponse.getMsgs(),
								inspectionDetailVO);
						success = false;
					}
				} else {
					success = false;
				}
			}
		} else {
			success = false;
		}
		return success;

	}
	
	/**
	 * Writes outside any TxnManager transaction; returns false on DAOException.
	 */
	public boolean saveSynchStatus(SynchStatusVO synchStatusVO) {
		boolean success = true;
		try {
			new InspectionDAO().saveSynchStatus(synchStatusVO);
		} catch (DAOException e) {
			LOGGER.debug("Error in saveSynchStatus status....:{0}", e);
			success = false;
		}
		return success;
	}
	
	/**
	 * The image id and its status are updated in two separate DAO calls; if the first throws, the
	 * second is skipped and false is returned.
	 */
	public boolean updateImageIDs(String localID, String remoteID) {
		boolean success = true;
		try {
			new InspectionDAO().updateImageID(localID, remoteID);
			new InspectionDAO().updateImageIDStatus(localID, remoteID);
		} catch (DAOException e) {
			LOGGER.debug("Error in saveSynchStatus status....:{0}", e);
			success = false;
		}
		return success;
	}

	/**
	 * Returns null both when no status is stored and when the DAO fails, since the exception is
	 * swallowed.
	 */
	public SynchStatus retrieveSynchStatus(SynchStatusVO synchStatusVO) {
		SynchStatus synchStatus = null;
		try {
			synchStatus = new InspectionDAO().retrieveSynchStatus(synchStatusVO);
		} catch (DAOException e) {

		}
		return synchStatus;
	}

	/**
	 * Handles inspections marked DELETED that are not yet sync-complete. A draft never reached the
	 * server, so it is only marked COMPLETED and purged locally. Otherwise a cancel request is
	 * sent: a non-zero number, or a "warning" status carrying a W10086 message, finalizes the
	 * delete; other outcomes mark the sync FAILED, and a warning without that code leaves the
	 * status unchanged.
	 */
	public void synchDeletedInspection(String inspectionId) {
		InspectionDAO inspectionDAO = new InspectionDAO();
		List<AzureAddContentRequest> contentRequests = new ArrayList<AzureAddContentRequest>();
		if (!inspectionDAO.isInspectionSynchCompleted(inspectionId)) {
			InspectionDetailVO inspectionDetailVO = retrieveInspectionDetail(inspectionId);
			AssignmentService assignmentService = ServiceFactory.getInstance()
					.createAssignmentService();
			if (inspectionDetailVO.getInspectionStatus().equals(
					InspectionStatus.DELETED.toString())) {
				SynchContext.setService(assignmentService);
				SynchContext.setInspectionDAO(inspectionDAO);
				Map<String, String> params = new HashMap<String, String>();
				params.put("inspectionId", inspectionId);
				params.put("syncStatus",
						"IN_PROGRESS");
				NotificationSupport.getInstance().sendNotification(
						"inspection.InspectionSynchStarted", params);
				try {
					// Set before any status update, because updateInspectionSynchStatus reads the
					// inspection from SynchContext.
					SynchContext.setInspectionDetailVO(inspectionDetailVO);
					if (inspectionDetailVO.isDraft()) {
						updateInspectionSynchStatus(inspectionId,SynchStatus.COMPLETED);
						purgeInspection(inspectionId);
					} else {
						AzureCancelInspectionRequest cancelInspectionRequest = new AzureCancelInspectionRequest();
						cancelInspectionRequest.setInspectionNumber(Long.valueOf(inspectionId));
						Deferred<AssignmentDeleteResponse[], ErrorMessage[]> deleteInspectionResponse = assignmentService
								.deleteInspection(cancelInspectionRequest);
						if (!deleteInspectionResponse.hasError()) {
							AssignmentDeleteResponse assignmentDeleteResponse = deleteInspectionResponse
									.getResult().getResponse()[0];
							LOGGER.debug(
									"Deletion response from sales force .... :{0}",
									assignmentDeleteResponse);
							if (assignmentDeleteResponse != null) {
								if (assignmentDeleteResponse
										.getInspectionNumber() != 0) {
									LOGGER.debug(
											"Deleting inspection :{0} was successful",
											inspectionId);
									finalizeInspectionDelete(inspectionId);
								} else if ("warning"
										.equals(assignmentDeleteResponse
												.getStatus())) {
									for (Msg msg : assignmentDeleteResponse
											.getMsgs()) {
										if (msg.getCode().equals("W10086")) {
											finalizeInspectionDelete(inspectionId);
										}
									}
								} else {
									updateInspectionSynchStatus(inspectionId,
											SynchStatus.FAILED);
								}
							} else {
								updateInspectionSynchStatus(inspectionId,
										SynchStatus.FAILED);
							}
						} else {
							Gson gson = new Gson();
							LogEntry log = new LogEntry();
							log.add("Cancel Inspection Request",
									"Callout Failed");
							log.add("Request",
									gson.toJson(cancelInspectionRequest));
							EmbeddedAgentLogger.e(log.toString());
							updateInspectionSynchStatus(inspectionId,
									SynchStatus.FAILED);
						}
					}

				} catch (Exception e) {
					LOGGER.debug("Error : {0}", e);
				} finally {
					SynchContext.cleanup();
				}

			}
		}
	}
	
	
	/**
	 * Public entry that purges with the submission flag set to true.
	 */
	public void purgeInspection(String inspectionId) {
		purgeInspection(inspectionId, true);
	}
	
	/**
	 * The DAO purge runs first, so a DAOException rolls back and leaves the image files in place;
	 * the folder is deleted before the commit.
	 */
	private void purgeInspection(String inspectionId, boolean fromSubmission) {
		InspectionDAO inspectionDAO = new InspectionDAO();
		TxnManager txnManager = new TxnManager();
		try {
			txnManager.beginTxn();
			inspectionDAO.retrieveInspectionSummary(inspectionId);
			inspectionDAO.purgeInspection(inspectionId);
			purgeInspectionFiles(inspectionId);
			txnManager.commit();
		} catch (DAOException e) {
			txnManager.rollback();
		}

	}
	
	private void purgeInspectionFiles(String inspectionId) {
		
		// Uses the same folder layout as updateInspectionIdFolderNameForData, so after a draft
		// sync the id given here must be the new number.
		String folder = "images" + File.separator + getImagePath(inspectionId);
		File imageFolder = FileUtility.getFilePath(folder);
		LOGGER.debug("Purging Inspection Image files from ------>:{0}", imageFolder.getAbsolutePath());
		FileUtility.purge(imageFolder);
	}

	/**
	 * Returns false both when questions are not answered and when the DAO fails.
	 */
	public boolean retrieveQuestionsResponseStatus(String inspectionId) {
		boolean isAnswered = false;
		try {
			isAnswered = new InspectionDAO()
			.retrieveQuestionsResponseStatus(inspectionId);
		} catch (DAOException e) {
			LOGGER.debug("DAO exception in get inspection detail : {0}", e);
		}
		return isAnswered;
	}
	
	/**
	 * Sends the reassignment from the signed-in user to the user stored in the local reassign
	 * request. If reading that request throws a DAOException, the stack trace is printed and the
	 * request is sent without a target id. Success depends only on the call reporting no error;
	 * the response body is not checked.
	 */
	private boolean saveReassignedInspection() {
		boolean success = true;
		InspectionDetailVO inspectionDetailVO = SynchContext.getInspectionDetailVO();
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		AssignmentService assignmentService = SynchContext.getService();
		AzureAssignmentItem assignedTo = new AzureAssignmentItem();
		try {
			ReassignRequest reassignRequest = inspectionDAO
					.retrieveReassignInspection(inspectionDetailVO
							.getInspectionId());
			assignedTo.setCatRecIDAssignTo(reassignRequest.getUserId());
		} catch (DAOException e) {
			e.printStackTrace();
		}
		AzureReassignRequest request = new AzureReassignRequest();
		AzureAssignmentItem assignedFrom = new AzureAssignmentItem();
		assignedFrom.setCatRecIDAssignTo(AuthContext.getInstance()
				.getSessionUserId());
		request.setAssignedFrom(assignedFrom);
		request.setAssignedTo(assignedTo);
		request.setInspectionNumber(Long.valueOf(inspectionDetailVO.getInspectionId()));
		Deferred<ReassignResponse, ErrorMessage[]> deferred = assignmentService
				.saveReassignedInspection(request);
		if (!deferred.hasError()) { // Success
			success &= true;
			EmbeddedAgent.sendEvent("Android - Inspection Reassigned");
			LOGGER.debug("Reassigned Inspection  processed. :{0}", success);
		} else {

			List<Msg> errorMsgs = new ArrayList<Msg>();
			Msg errorMsg = new Msg();
			errorMsg.setCode("500");
			errorMsg.setMsg("Service Error");
			errorMsgs.add(errorMsg);
			addErrorToSyncContext(errorMsgs, inspectionDetailVO);
			EmbeddedAgentLogger.e("Inspection: "
					+ inspectionDetailVO.getInspectionId() + "Failed to Reassign");
			success = false;
		}
		return success;
	}
	
	/**
	 * Saves all sub-question responses in one transaction, so a DAOException rolls back the whole
	 * batch and returns false.
	 */
	public boolean saveSubQuestionResponse(List<QuestionResponseVO> subQuestionResponseVOList){
		boolean success = true;
		InspectionDAO inspectionDAO = new InspectionDAO();
		TxnManager txn = new TxnManager();
		try {
			txn.beginTxn();
			inspectionDAO.savesubQuestionResponse(subQuestionResponseVOList);
			txn.commit();
		} catch (DAOException e) {
			LOGGER.debug("DAO Exception :{0}", e);
			txn.rollback();
			success = false;
		}

		return success;
	}
	
	private boolean deleteAnswerImageData() {
		ReassignedInspectionService reassignService = ServiceFactory
				.getInstance().createReassignService();
		InspectionDAO inspectionDAO = SynchContext.getInspectionDAO();
		InspectionDetailVO inspectionDetailVO = SynchContext
				.getInspectionDetailVO();
		boolean success;
		try {
			success = true;
			List<String> imageLogicalIdList = inspectionDAO
					.getLogicalImageIds(ImageStatus.DELETED);
			LOGGER.debug("logicalImageIdList .... :{0}", imageLogicalIdList);
		
			// prepare array for server
			if (imageLogicalIdList.size() > 0) {
				StringBuilder strBuilder = new StringBuilder();
				strBuilder.append("%5B");
				boolean flag = false;
				for (String logicalId : imageLogicalIdList) {
					if (flag) {
						strBuilder.append("%2C");
					}
					logicalId = URLDecoder.decode(logicalId, "UTF-8");
					String[] array = logicalId.split("\"");
					strBuilder.append("%22" + array[1] + "%22");
					flag = true;
				}
				strBuilder.append("%5D");
				Deferred<ImageDeleteResponse, ErrorMessage[]> deferred = reassignService
						.deleteImageData(strBuilder.toString());
				if (!deferred.hasError()) {
					ImageDeleteResponse response = deferred.getResult()
							.getResponse();
					LOGGER.debug("deleting image Data from sales force .... :{0}",
							response);
					if (response != null) {
						if ("success".equals(response.getStatus())) {
							// mark as completed in local db
							try {
								for (String logicalId : imageLogicalIdList) {
									inspectionDAO.updateImageStatus(logicalId,
											ImageStatus.COMPLETED);
								}
							} catch (DAOException e) {
								e.printStackTrace();
								success = false;
							}
							success &= true;
						} else {
							addErrorToSyncContext(response.getMsgs(),
									inspectionDetailVO);
							success = false;
						}
					}
				} else {
					addNetworkErrorToSyncContext(
							"Error while deleting image Data ",
							SynchContext.getInspectionDetailVO());
					success = false;
				}
			}

		} catch (DAOException e) {
			LOGGER.debug("Error :{0}", e);
			success = false;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			success = false;
		}
		return success;
	}
	
	/**
	 * Returns the DAO's isAlreadySynced answer for this image; a DAOException gives false. Callers
	 * skip the upload when this is true.
	 */
	private boolean isReassigned(String inspectionId, String imageId) {
		boolean success = true;
		LOGGER.debug("isReassigned... :{0}", inspectionId);
		try {
			success = success
					&& new InspectionDAO().isAlreadySynced(inspectionId,
							imageId);
		} catch (DAOException e) {
			success = false;
		}
		LOGGER.debug("isReassigned... :{0}", success);
		return success;
	}
	
	/**
	 * Updates the status in its own transaction, then notifies with the current counts. If reading
	 * the counts fails, the counts come from a freshly constructed InspectionsCountVO.
	 */
	public void updateInspectionDataDownloadStatus(String inspectionId,
			DownloadStatus downloadStatus) {
		Map<String, String> params = new HashMap<String, String>();
		InspectionsCountVO inspectionCount = new InspectionsCountVO();
		updateDownloadStatus(inspectionId,downloadStatus);
		try {
			inspectionCount = new InspectionDAO().retrieveInspectionsCount();
		} catch (DAOException e) {
			 LOGGER.error("Error while calling retrieveInspectionsCount");
		}
		
		params.put("inspectionId", inspectionId);
		params.put("status", String.valueOf(downloadStatus));
		params.put("numberOfForms",
				String.valueOf(inspectionCount.getTotalCount()));
		params.put("pendingNumberOfForms",
				String.valueOf(inspectionCount.getDownloadCount()));
		NotificationSupport.getInstance().sendNotification(
				"inspection.DownloadStatusChanged", params);
	}
	
	/**
	 * Returns "" instead of null when the DAO fails.
	 */
	public String retrieveDownloadStatusOfInspection(String inspectionId) {
		String downloadStatus;
		try {
			downloadStatus = new InspectionDAO().retrieveDownloadStatusOfInspection(inspectionId);
		} catch (DAOException e) {
			LOGGER.debug("DAO exception in retrieveDownloadStatusOfInspection : {0}", e);
			downloadStatus = "";
		}
		return downloadStatus;
	}
	
	/**
	 * Order matters: the status is set to SYNCHED, then the sync status is set to COMPLETED while
	 * SynchContext still holds the detail, and only then are the rows and files purged.
	 */
	private void finalizeInspectionDelete(String inspectionId) {
		updateInspectionStatus(inspectionId, InspectionStatus.SYNCHED);
		updateInspectionSynchStatus(inspectionId, SynchStatus.COMPLETED);
		purgeInspection(inspectionId);
	}
	
	/**
	 * Delegates to the DAO; a failure is only logged.
	 */
	public void updateInspecionStatusToFailed() {
		try {
			new InspectionDAO().updateInspecionStatusToFailed();
		} catch (DAOException e) {
			LOGGER.debug("Error while updating the inspection status : {0}", e);	
		}
	}
}
