/*
 * Downloads one reassigned inspection from the reassign service and stores it locally. Header
 * answers become general info, and category answers become question responses with their
 * sub-answers. Each attachment not yet marked downloaded is then fetched, passed to ImageManager
 * and recorded through the DAO, and the inspection is marked completed inside a transaction.
 * downloadInspectionData runs these steps in order: images are fetched only if every answer was
 * saved, and completion is marked only if the images also succeeded. scheduleAnswerDownload hands
 * ids to the scheduler, whose task calls downloadInspectionData on a new controller.
 */
package com.cat.gis.mobile.inspect3.control.reassign;

import com.app47.embeddedagent.EmbeddedAgentLogger;
import com.cat.gis.mobile.inspect3.api.ServiceFactory;
import com.cat.gis.mobile.inspect3.api.assignment.AzureMediaAttachment;
import com.cat.gis.mobile.inspect3.api.reassign.AzureFilledInspectionForm;
import com.cat.gis.mobile.inspect3.api.reassign.Data;
import com.cat.gis.mobile.inspect3.api.reassign.FilledFormQuestion;
import com.cat.gis.mobile.inspect3.api.reassign.FilledFormQuestionCategory;
import com.cat.gis.mobile.inspect3.api.reassign.FilledTopFormQuestion;
import com.cat.gis.mobile.inspect3.api.reassign.ImageStatus;
import com.cat.gis.mobile.inspect3.api.reassign.InspectionRequest;
import com.cat.gis.mobile.inspect3.api.reassign.RequestInspectionResponse;
import com.cat.gis.mobile.inspect3.control.common.ImageManager;
import com.cat.gis.mobile.inspect3.control.inspection.InspectionController;
import com.cat.gis.mobile.inspect3.core.api.Deferred;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.Result;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.log.LogEntry;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.core.util.TxnManager;
import com.cat.gis.mobile.inspect3.dao.inspection.InspectionDAO;
import com.cat.gis.mobile.inspect3.vo.common.OperationFlag;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;
import com.cat.gis.mobile.inspect3.vo.common.response.ImageType;
import com.cat.gis.mobile.inspect3.vo.inspection.response.GeneralInfoVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.ImageListVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.QuestionResponseVO;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReassignedInspectionDownloadController {
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(ReassignedInspectionDownloadController.class);
	/**
	 * Set by downloadInspectionData and read by downloadImageData, together with reassignService,
	 * so the image step depends on the download call having run first.
	 */
	private  InspectionDAO inspectionDAO = null;
	private ReassignedInspectionService reassignService = null;
	/**
	 * Rebuilt empty on each download and keyed by top-level question id; a later question with the
	 * same id replaces the earlier entry.
	 */
	private Map<String,QuestionResponseVO> questionResponseVOMap = null;
	private QuestionResponseVO questionResponseVO = null;

	public ReassignedInspectionDownloadController() {
		
	}

	/* Schedules the answer download of each inspection */
	public void scheduleAnswerDownload(List<String> inspectionIds) {
		LOGGER.debug("before adding start answer scheduling loop");
		// The scheduler skips ids that already have a pending task, so a duplicate id in the list
		// yields one download.
		for (String inspectionId : inspectionIds) {
			LOGGER.debug("scheduled answer download of : {0} ", inspectionId);
			ReassignedInspectionDownloadScheduler.getInstance().schedule(inspectionId);
		}
	}

	public boolean downloadInspectionData(String inspectionId) {

		LOGGER.debug("downloadAnswer start for ............. : {0}", inspectionId);
		// The result is the AND of every answer save, the image step and the completion update.
		boolean isSuccessful = true;

		InspectionRequest request = new InspectionRequest();
		// Long.valueOf throws NumberFormatException for a non-numeric id; this happens before the
		// try, so that exception leaves the method instead of producing false.
		request.setInspectionNumber(Long.valueOf(inspectionId));

		reassignService = ServiceFactory.getInstance().createReassignService();
		inspectionDAO = new InspectionDAO();
		RequestInspectionResponse inspection = null;
		questionResponseVOMap = new HashMap<String, QuestionResponseVO>();

		Deferred<RequestInspectionResponse[], ErrorMessage[]> dfdAnswersResponse = reassignService.requestInspection(request);
		try {
			if (null != dfdAnswersResponse && !dfdAnswersResponse.hasError()) {
				Result<RequestInspectionResponse[], ErrorMessage[]> result = dfdAnswersResponse.getResult();
				if (result != null && !result.isError() && result.getResponse() != null) {
					// Only the first element of the response array is used.
					inspection = result.getResponse()[0];

					AzureFilledInspectionForm filledForm = inspection.getInspectionForm();
					FilledFormQuestionCategory headerCategory = filledForm.getHeaderAttachments();
					// Header answers are saved as general info

					if (headerCategory != null) {

						FilledTopFormQuestion[] headerQuestions = headerCategory.getQuestions();
						for (FilledTopFormQuestion question : headerQuestions) {
							GeneralInfoVO generalInfoVO = new GeneralInfoVO();
							generalInfoVO.setInspectionId(inspectionId);
							generalInfoVO.setSelectedOption(question.getAnswer());
							generalInfoVO.setComments(question.getComments());
							InspectionController inspectionController = new InspectionController();
							// Using & rather than && means every header answer is still saved
							// after an earlier save has failed.
							isSuccessful = isSuccessful & inspectionController.saveGeneralInfo(generalInfoVO);
						}
					}

					List<QuestionResponseVO> questionResponseVOList = new ArrayList<QuestionResponseVO>();

					FilledFormQuestionCategory[] categories = filledForm.getCategories();
					for (FilledFormQuestionCategory category : categories) {
						FilledTopFormQuestion[] questions = category.getQuestions();

						for (FilledTopFormQuestion question : questions) {

							QuestionResponseVO questionVO = new QuestionResponseVO();
							questionVO.setInspectionId(inspectionId);
							questionVO.setCategoryId(category.getCategoryID());
							questionVO.setQuestionId(question.getQuestionID());
							questionVO.setSelectedOption(question.getAnswer());
							questionVO.setComments(question.getComments());

							// Sub-questions take their selected option from the answer qualifier
							// and their comment from the answer text, and point to their parent by
							// question id. They are collected across all categories and saved
							// together after the loops.
							FilledFormQuestion[] subQuestions = question.getSubQuestions();
							for (FilledFormQuestion subQuestion : subQuestions) {

								QuestionResponseVO subQuestionVO = new QuestionResponseVO();
								subQuestionVO.setInspectionId(inspectionId);
								subQuestionVO.setCategoryId(category.getCategoryID());
								subQuestionVO.setQuestionId(subQuestion.getQuestionID());
								subQuestionVO.setSelectedOption(subQuestion.getAnswerQualifier());
								subQuestionVO.setComments(subQuestion.getAnswer());
								subQuestionVO.setParentQuestionLogicalId(question.getQuestionID());

								questionResponseVOList.add(subQuestionVO);

							}

							questionResponseVOMap.put(question.getQuestionID(), questionVO);

							InspectionController inspectionController = new InspectionController();
							boolean isSaved = inspectionController.saveQuestionResponse(questionVO);

							isSuccessful = isSuccessful & isSaved;

						}
					}

					InspectionController inspectionController = new InspectionController();
					// The batch is saved after the loops, so sub-answers are written after all
					// their parent responses.
					isSuccessful = isSuccessful & inspectionController.saveSubQuestionResponse(questionResponseVOList);
					
				}
			} else {
				// When the deferred is null or reports an error, the request is serialized as JSON
				// into the embedded agent log; inspection stays null, so the method returns false
				// below.
				LogEntry logEntry = new LogEntry();
				logEntry.add("DownloadInspection", "Failure");
				Gson gson = new Gson();
				logEntry.add("Request", gson.toJson(request));
				
				EmbeddedAgentLogger.e(logEntry.toString());
			}
		} catch (Exception e) {
			// Any exception while reading or saving answers makes the result false, but the checks
			// below still run.
			LOGGER.debug("Exception :{0}", e);
			isSuccessful = false;
		}
		// A null result, an error result or a missing response array also leaves inspection null,
		// which counts as failure and skips the image and completion steps.
		if (null == inspection) {
			isSuccessful = false;
		}
		if (isSuccessful) {
			isSuccessful = isSuccessful & downloadImageData(inspection);
		}

		// Completion is marked only after all answers and images succeeded, so a partial download
		// is never marked completed.
		if (isSuccessful) {
			isSuccessful = isSuccessful & updateReassignedInspectionDownloadCompleted(inspectionId);
		}
		return isSuccessful;

	}

	/**
	 * Handles header attachments first, then category attachments, and returns false at the first
	 * failed fetch or exception. Images already saved stay in place, and the download check skips
	 * them on a later run.
	 */
	private boolean downloadImageData(RequestInspectionResponse inspection) {
		boolean isSuccessful = true;
		AzureFilledInspectionForm filledForm = inspection.getInspectionForm();
		FilledFormQuestionCategory headerCategory = filledForm.getHeaderAttachments();
		if (headerCategory != null) {
			FilledTopFormQuestion[] headerQuestions = headerCategory.getQuestions();
			for (FilledTopFormQuestion question : headerQuestions) {
				AzureMediaAttachment[] attachments = question.getAttachments();
				for (AzureMediaAttachment attachment : attachments) {
					try {
						// Attachments already recorded as DOWNLOADED are not fetched again.
						if (!inspectionDAO.getImageDownloadStatus(attachment.getIdentifier(),ImageStatus.DOWNLOADED)) {
							Deferred<Data[], ErrorMessage[]> dfdObj = reassignService.fetchContent(attachment.getIdentifier());
							if (null == dfdObj || dfdObj.hasError()) {
								return false;
							}
							Result<Data[], ErrorMessage[]> result = dfdObj.getResult();
							Data[] response = result.getResponse();
							for (Data data : response) {
								String imageLogicalId = data.getContentID();
								ImageListVO imageListVO = new ImageListVO();
								List<ImageListVO> imageVOList = new ArrayList<ImageListVO>();
								// Header images use toSalesForceId(false) and are saved with null
								// category and question ids, while category images use
								// toSalesForceId(true) and carry both ids.
								imageListVO.setTitle(ImageType.IMG.toSalesForceId(false));
								imageListVO.setOpFlag(OperationFlag.INSERT.name());
								String imageData = data.getContent();
								// The id ImageManager returns is the one stored in the image row.
								String imageId = ImageManager.saveInspectionImage(String.valueOf(inspection.getInspectionNumber()), imageLogicalId, imageData);
								imageListVO.setImageId(imageId);
								imageVOList.add(imageListVO);
								inspectionDAO.saveImages(String.valueOf(inspection.getInspectionNumber()), null, null, ImageType.IMG, imageVOList);
							}
						} 
					} catch(Exception e) {
						return false;
					}
				}
			}
		}

		FilledFormQuestionCategory[] categories = filledForm.getCategories();
		for (FilledFormQuestionCategory category : categories) {
			FilledTopFormQuestion[] questions = category.getQuestions();
			for (FilledTopFormQuestion question : questions) {
				AzureMediaAttachment[] attachments = question.getAttachments();
				for (AzureMediaAttachment attachment : attachments) {
					try {
						if (!inspectionDAO.getImageDownloadStatus(attachment.getIdentifier(),ImageStatus.DOWNLOADED)) {
							Deferred<Data[], ErrorMessage[]> dfdObj = reassignService.fetchContent(attachment.getIdentifier());
							if (null == dfdObj || dfdObj.hasError()) {
								return false;
							}
							Result<Data[], ErrorMessage[]> result = dfdObj.getResult();
							Data[] response = result.getResponse();
							for (Data data : response) {
								String imageLogicalId = data.getContentID();
								questionResponseVO = null;
								ImageListVO imageListVO = new ImageListVO();
								List<ImageListVO> imageVOList = new ArrayList<ImageListVO>();
								
								imageListVO.setOpFlag(OperationFlag.INSERT.name());
								String imageData = data.getContent();
								String imageId = ImageManager.saveInspectionImage(String.valueOf(inspection.getInspectionNumber()), imageLogicalId, imageData);
								imageListVO.setImageId(imageId);
								imageListVO.setTitle(ImageType.IMG.toSalesForceId(true));
								imageVOList.add(imageListVO);
								// Each content item is saved as its own one-element list.
								inspectionDAO.saveImages(String.valueOf(inspection.getInspectionNumber()), category.getCategoryID(), question.getQuestionID(), ImageType.IMG, imageVOList);
							}
						}
					} catch(Exception e) {
						isSuccessful = false;
						return isSuccessful;
					}
				}
			}
		}
		return isSuccessful;
	}

	/**
	 * Uses its own DAO and transaction. A DAOException rolls back and returns false; other
	 * exceptions propagate to the caller.
	 */
	public boolean updateReassignedInspectionDownloadCompleted(String inspectionId) {
		boolean isSuccessful = true;
		InspectionDAO inspectionDAO = new InspectionDAO();
		TxnManager txnManager = new TxnManager();
		try {
			txnManager.beginTxn();
			inspectionDAO.updateReassignedInspectionDownloadCompleted(inspectionId, DownloadStatus.COMPLETED.toString());
			txnManager.commit();
		} catch (DAOException e) {
			LOGGER.debug("DAO Exception :{0}", e);
			txnManager.rollback();
			isSuccessful = false;
		}
		return isSuccessful;
	}
}
