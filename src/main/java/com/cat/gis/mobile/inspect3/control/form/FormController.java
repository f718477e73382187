/*
 * Downloads inspection form definitions and turns them into form, category, question and
 * unit-of-measure value objects before storing them. It also manages a user's favorite forms and a
 * purge list. scheduleFormDownload compares the requested versions with the stored ones and hands
 * each needed form to FormDownloadScheduler, whose queued task calls back into downloadForm.
 * downloadForm fetches the definition, then runs loadCategories, loadQuestions,
 * downloadHelpMetaData and saveFormDetails in that order, each only if the earlier steps
 * succeeded. Database writes go through a TxnManager that is committed on success and rolled back
 * on DAOException.
 */
package com.cat.gis.mobile.inspect3.control.form;

import android.util.Base64;

import com.app47.embeddedagent.EmbeddedAgent;
import com.app47.embeddedagent.EmbeddedAgentLogger;
import com.cat.gis.mobile.inspect3.api.ServiceFactory;
import com.cat.gis.mobile.inspect3.api.form.AzureDefinitionFormQuestion;
import com.cat.gis.mobile.inspect3.api.form.AzureDefinitionFormQuestionCategory;
import com.cat.gis.mobile.inspect3.api.form.AzureDefinitionTopFormQuestion;
import com.cat.gis.mobile.inspect3.api.form.AzureFormRequest;
import com.cat.gis.mobile.inspect3.api.form.AzureFormResponse;
import com.cat.gis.mobile.inspect3.api.form.AzureLinguallyIdentifiedValue;
import com.cat.gis.mobile.inspect3.api.form.FormService;
import com.cat.gis.mobile.inspect3.api.form.Help;
import com.cat.gis.mobile.inspect3.api.form.HelpFileDownloadStatus;
import com.cat.gis.mobile.inspect3.api.form.HelpFileMetaData;
import com.cat.gis.mobile.inspect3.api.reassign.ImageStatus;
import com.cat.gis.mobile.inspect3.api.selection.Option;
import com.cat.gis.mobile.inspect3.api.selection.Selection;
import com.cat.gis.mobile.inspect3.control.common.CommonController;
import com.cat.gis.mobile.inspect3.control.common.ImageManager;
import com.cat.gis.mobile.inspect3.control.inspection.HelpFilesDownloadScheduler;
import com.cat.gis.mobile.inspect3.core.api.Deferred;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.Result;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.log.LogEntry;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.core.notification.NotificationSupport;
import com.cat.gis.mobile.inspect3.core.timer.TimeLog;
import com.cat.gis.mobile.inspect3.core.util.DateUtility;
import com.cat.gis.mobile.inspect3.core.util.TxnManager;
import com.cat.gis.mobile.inspect3.dao.form.FormDAO;
import com.cat.gis.mobile.inspect3.dao.inspection.InspectionDAO;
import com.cat.gis.mobile.inspect3.vo.common.response.StatusVO;
import com.cat.gis.mobile.inspect3.vo.form.CategoryVO;
import com.cat.gis.mobile.inspect3.vo.form.FormVO;
import com.cat.gis.mobile.inspect3.vo.form.QuestionVO;
import com.cat.gis.mobile.inspect3.vo.form.response.FormListVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormController
{
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance()
			.createLogFacade(FormController.class);

	/**
	 * Favorite limits are checked with a strict greater-than, so a count equal to the limit still
	 * allows another add. For example, with 150 forms already favorited overall,
	 * addFormToFavorites goes ahead.
	 */
	private static final int MAX_FAV_COUNT = 150;
	private static final int MAX_USR_FAV_COUNT = 50;

	/**
	 * Takes form ids mapped to the version wanted and returns the ids skipped because a stored
	 * copy is already at least that version. All other ids are queued for download.
	 */
	public List<String> scheduleFormDownload(Map<String, Long> formIds)
	{
		List<String> ignoredFormIds = new ArrayList<String>();
		Map<String, Long> downloadedFormIds = null;

		try
		{
			// If this read fails, the map stays null and every requested form is queued, as if
			// nothing had been downloaded.
			downloadedFormIds = new FormDAO().fetchDownloadedFormList();
		}
		catch (DAOException e)
		{
			LOGGER.error(e);
		}

		List<String> formsToBeDownlaoded = new ArrayList<String>();
		LOGGER.debug("before adding start form scheduling loop");
		for (String formId : formIds.keySet())
		{
			if (downloadedFormIds != null && downloadedFormIds.size() > 0)
			{
				// Example: a stored version of 5 with a requested version of 5 skips the form,
				// while a request for 6 queues it. Ids that were never stored are always queued.
				if (downloadedFormIds.containsKey(formId)
						&& downloadedFormIds.get(formId) >= formIds.get(formId))
				{
					LOGGER.debug("ignoring form download of : {0} ", formId);
					ignoredFormIds.add(formId);
				}
				else
				{
					formsToBeDownlaoded.add(formId);
				}
			}
			else
			{
				formsToBeDownlaoded.add(formId);
			}
		}

		// Every task scheduled here gets the same total, the count of forms queued in this call,
		// which the scheduler uses for its progress counts.
		Integer size = formsToBeDownlaoded.size();
		for (String formId : formsToBeDownlaoded)
		{
			LOGGER.debug("scheduled form download of : {0} ", formId);
			FormDownloadScheduler.getInstance().schedule(formId, size, null);
		}
		return ignoredFormIds;
	}

	

	/**
	 * Returns true only when the fetch succeeds, a definition comes back and every later step
	 * reports success. Timing is recorded on every path that returns.
	 */
	public boolean downloadForm(String formId, String formName)
	{
		TimeLog timeLog = new TimeLog(formId, "form");
		String formDownloadTimedEventId = EmbeddedAgent.startTimedEvent("Android - Form Download Begins");
		FormService formService = ServiceFactory.getInstance().createFormService();
		AzureFormRequest formRequestBody = new AzureFormRequest();
		formRequestBody.setFormNumber(Long.parseLong(formId));
		Deferred<AzureFormResponse[], ErrorMessage[]> formResponse = formService.fetchFormDetail(formRequestBody);
		AzureFormResponse azureForm = null;
		boolean isSuccessful = false;
		if (!formResponse.hasError())
		{
			Result<AzureFormResponse[], ErrorMessage[]> result = formResponse.getResult();
			if (!result.isError())
			{
				AzureFormResponse[] azureForms = result.getResponse();
				if (azureForms != null && azureForms.length > 0)
				{
					// Only the first definition in the response is used. An empty or null array
					// leaves azureForm null, and the method then returns false.
					azureForm = azureForms[0];
				}
				if (azureForm != null)
				{
					isSuccessful = true;
					FormVO formVO = new FormVO();
					formVO.setFormId(formId);
					formVO.setName(formName);
					// The version comes from a constant string, not from the response.
					formVO.setVersion(DateUtility.getInstance().timeInMillis("2016.07.19:10:18:25"));
					List<AzureDefinitionFormQuestionCategory> categoryResponse = 
							new ArrayList<AzureDefinitionFormQuestionCategory>(Arrays.asList(azureForm.getFormDefinition().getCategories()));
					// loadCategories, loadQuestions and downloadHelpMetaData return true in their
					// shown code, so the outcome turns on saveFormDetails. The guards still skip
					// the later steps if any earlier one is changed to fail.
					isSuccessful &= loadCategories(formVO,categoryResponse);
					if(isSuccessful){
						isSuccessful &= loadQuestions(formVO, categoryResponse);
					}
					if(isSuccessful){
						isSuccessful &= downloadHelpMetaData(formVO, formService);
					}
					if(isSuccessful){
						isSuccessful &= saveFormDetails(formVO);
					}
				}
			}
			else
			{
				LogEntry log= new LogEntry(); 
				log.add("fetchFormDetail", "Result is null");
				log.add("FormID",formId);
				EmbeddedAgentLogger.e(log.toString());
			}
		}
		else
		{
			LogEntry log= new LogEntry(); 
			log.add("fetchFormDetail", "Callout Failed with"+formResponse.getErrorDetail());
			log.add("FormID",formId);
			EmbeddedAgentLogger.e(log.toString());
		}
		// Both timers close whether or not the download succeeded.
		timeLog.complete();
		EmbeddedAgent.endTimedEvent(formDownloadTimedEventId);
		return isSuccessful;
	}

	


	/**
	 * The limit checks run before the duplicate check. Only a genuinely new favorite writes to the
	 * database and queues a download of that form with a total of one.
	 */
	public StatusVO addFormToFavorites(String userId, String formId, String formName)
	{
		FormDAO formDAO = new FormDAO();
		
		TxnManager txnManager = new TxnManager();
		StatusVO statusVO = new StatusVO();
		try
		{
			int totalFavCount = formDAO.retrieveTotalFavCount();
			int userFavCount = formDAO.retriveUserFavCount(userId);
			if(totalFavCount > MAX_FAV_COUNT){
				statusVO.setStatus("MAX_FAV_REACHED");
			}
			else if(userFavCount > MAX_USR_FAV_COUNT){
				statusVO.setStatus("MAX_USR_FAV_REACHED");
			}
			else{
				boolean hasFormFav = formDAO.hasFormAsFavorite(userId, formId);
				if(hasFormFav){
					statusVO.setStatus("FRM_ALREADY_IN_FAV");
				}
				else{
					txnManager.beginTxn();
					formDAO.addToFavorites(userId,formId);
					txnManager.commit();
					// The download is queued only after the commit, so a failing insert throws
					// before anything is scheduled.
					FormDownloadScheduler.getInstance().schedule(formId, 1, formName);
					statusVO.setStatus("success");
				}
			}
		}
		catch(DAOException daoException){
			statusVO.setStatus("failed");
			txnManager.rollback();
		}
		
		return statusVO;
	}

	public StatusVO removeFormFromFavorites(String userId, String formId)
	{
		FormDAO formDAO = new FormDAO();
		TxnManager txnManager = new TxnManager();
		StatusVO statusVO = new StatusVO();
		try
		{
			txnManager.beginTxn();
			formDAO.removeFromFavorites(userId,formId);
			txnManager.commit();
			statusVO.setStatus("success");
		}
		catch(DAOException daoException){
			statusVO.setStatus("failed");
			txnManager.rollback();
		}
		return statusVO;
	}
	
	/**
	 * Returns null rather than an empty list when the read fails.
	 */
	public List<FormListVO> retrieveFavoriteForms(String userId){
		FormDAO formDAO = new FormDAO();
		List<FormListVO> list = null;
		try
		{
			list =  formDAO.retrieveUserFavorites(userId);
		}
		catch(DAOException daoException){
		}
		return list;
	}
	
	/**
	 * Sequence numbers follow response order, starting at 0. The category name is the value tagged
	 * __DEFAULT; if several entries carry that tag the last one wins, and if none does the name
	 * stays unset. A null list leaves the form's categories unset.
	 */
	private boolean loadCategories(FormVO formVO, List<AzureDefinitionFormQuestionCategory> categoryResponse){
		if (categoryResponse != null)
		{	
			int i = 0;
			List<CategoryVO> categoryList = new ArrayList<CategoryVO>();
			for(AzureDefinitionFormQuestionCategory category : categoryResponse){
				CategoryVO categoryVO = new CategoryVO();
				categoryVO.setCategoryId(category.getCategoryID());
				List<AzureLinguallyIdentifiedValue> textList = new ArrayList<AzureLinguallyIdentifiedValue>(Arrays.asList(category.getCategoryText().getValues()));
				for(AzureLinguallyIdentifiedValue field : textList){
					if(field.getLanguageIdentifier().equals("__DEFAULT")){
						categoryVO.setCategoryName(field.getValue());
					}
				}
				categoryVO.setSequenceNumber(i);
				categoryList.add(categoryVO);
				i++;
			}
			formVO.setCategories(categoryList);
		}
		
		return true;
	}
	
	/**
	 * Flattens every category's top questions and their sub-questions into one list. It also
	 * collects one unit-of-measure Selection per stored sub-question for storeUOM.
	 */
	private boolean loadQuestions(FormVO formVO, List<AzureDefinitionFormQuestionCategory> categoryResponse){
		List<Selection> measurementList = new ArrayList<Selection>();
		List<QuestionVO> questionList=new ArrayList<QuestionVO>();
		for(AzureDefinitionFormQuestionCategory category : categoryResponse){
			if(category.getQuestions()!=null){
				List<AzureDefinitionTopFormQuestion> categoryList = new ArrayList<AzureDefinitionTopFormQuestion>(Arrays.asList(category.getQuestions()));
				// The question sequence restarts at 0 in each category, and the sub-question
				// sequence restarts for each parent.
				int i = 0;
				for(AzureDefinitionTopFormQuestion question : categoryList){
					QuestionVO questionVO = new QuestionVO();
					List<AzureLinguallyIdentifiedValue> textList = new ArrayList<AzureLinguallyIdentifiedValue>(Arrays.asList(question.getQuestionText().getValues()));
					for(AzureLinguallyIdentifiedValue field : textList){
						if(field.getLanguageIdentifier().equals("__DEFAULT")){
							questionVO.setDescription(field.getValue());
						}
					}
					questionVO.setQuestionId(question.getQuestionID());
					questionVO.setSequenceNumber(i);
					questionVO.setQuestionType(question.getAnswerDefinition().getOptionSetIdentity().getName());
					questionVO.setCategoryId(category.getCategoryID());
					List<AzureDefinitionFormQuestion> subQuestions = 
							new ArrayList<AzureDefinitionFormQuestion>(Arrays.asList(question.getSubQuestions()));
					int k = 0;
					for(AzureDefinitionFormQuestion subQuestion : subQuestions){
						QuestionVO subQuestionVO = new QuestionVO();
						subQuestionVO.setParentQuestionId(question.getQuestionID());
						subQuestionVO.setCategoryId(category.getCategoryID());
						subQuestionVO.setSequenceNumber(k);
						textList = new ArrayList<AzureLinguallyIdentifiedValue>(Arrays.asList(subQuestion.getQuestionText().getValues()));
						for(AzureLinguallyIdentifiedValue field : textList){
							if(field.getLanguageIdentifier().equals("__DEFAULT")){
								subQuestionVO.setDescription(field.getValue());//description
							}
						}
						Selection uom =new Selection();
						// measurement types may be missing, so a null check is required
						if(subQuestion.getAnswerDefinition().getMeasurementTypes() != null){
							List<String> measurements = new ArrayList<String>(Arrays.asList(subQuestion.getAnswerDefinition().getMeasurementTypes()));
							List<Option> options = new ArrayList<Option>();
							String key="";
							int j=0;
							for(String measurement : measurements){
								Option uomOption =new Option();
								uomOption.setText(measurement);
								uomOption.setPos(j);
								uomOption.setIdent(measurement);
								// The UOM key is the measurement names joined with no separator,
								// followed by the sub-question id. For example, types mm and in on
								// sub-question 42 give mmin42, and the sub-question refers to its
								// Selection by this key.
								key =key + measurement;
								j++;
								options.add(uomOption);
							}
							key=key + subQuestion.getQuestionID();
							uom.setLogicalId(key);
							uom.setOptions(options);
							measurementList.add(uom);
							subQuestionVO.setUomType(key);
							subQuestionVO.setQuestionId(subQuestion.getQuestionID());//questionid
							// Sub-questions enter the list before their parent question, which is
							// added only after its help fields are set.
							questionList.add(subQuestionVO);
							k++;
						}else{
							LogEntry entry= new LogEntry(); 
							entry.add("SubQ Data Issue", "Empty SubQArray");
							entry.add("FormNumber",formVO.getFormId());
							EmbeddedAgentLogger.e(entry.toString());
							// A sub-question without measurement types is not stored, and break
							// skips the remaining sub-questions of this parent. The parent itself
							// is still added.
							break;								
						}
					}		
					textList = new ArrayList<AzureLinguallyIdentifiedValue>(Arrays.asList(question.getInstructionText().getValues()));
					for(AzureLinguallyIdentifiedValue field : textList){
						if(field.getLanguageIdentifier().equals("__DEFAULT") && 
								field.getValue() != null && !field.getValue().trim().isEmpty()){
							questionVO.setHelpText(field.getValue());//HelpText
						}
					}
					// A picture reference marks the help as JPEG. The document reference is read
					// only when no picture was found and marks the help as PDF. Blank values are
					// ignored in both cases.
					textList = new ArrayList<AzureLinguallyIdentifiedValue>(Arrays.asList(question.getInstructionPictureReferenceID().getValues()));
					for(AzureLinguallyIdentifiedValue field : textList){
						if(field.getLanguageIdentifier().equals("__DEFAULT") && 
								field.getValue() != null && !field.getValue().trim().isEmpty()){
							questionVO.setHelpUrl(field.getValue());//HelpURL
							questionVO.setHelpMimeType("image/jpeg");//HelpMimeType
						}
					}
				    if(questionVO.getHelpUrl() == null){
				    	textList = new ArrayList<AzureLinguallyIdentifiedValue>(Arrays.asList(question.getInstructionDocumentReferenceID().getValues()));
						for(AzureLinguallyIdentifiedValue field : textList){
							if(field.getLanguageIdentifier().equals("__DEFAULT") && 
									field.getValue() != null && !field.getValue().trim().isEmpty()){
								questionVO.setHelpUrl(field.getValue());//HelpURL
								questionVO.setHelpMimeType("application/pdf");//HelpMimeType
							}
						}	
				    }
					questionList.add(questionVO);
					i++;
				}
			}
		}
		formVO.setQuestions(questionList);
		//Storing UOM questions
		CommonController commonController=new CommonController();
		// All collected selections are stored in one call, after every category has been
		// processed.
		commonController.storeUOM(measurementList);
		return true;
	}
	


	/**
	 * For each question with a help URL, queues the file download and records its metadata as not
	 * started. Only top-level questions can qualify, since sub-questions never get a help URL.
	 * Save failures are ignored, so the method always returns true.
	 */
	private boolean downloadHelpMetaData(FormVO formVO, FormService formService){
		LOGGER.debug("downloadHelpMetaData  started ..... ");
		boolean isSuccessful = true;
		InspectionDAO inspectionDAO = new InspectionDAO();
		List<QuestionVO> questions = formVO.getQuestions();
		for(QuestionVO question : questions){
			if(question.getHelpUrl() != null){
				HelpFileMetaData metadata = new HelpFileMetaData();
				metadata.setFormId(formVO.getFormId());
				metadata.setParentLogicalId(question.getQuestionId());
				metadata.setMimeType(question.getHelpMimeType());
				metadata.setImageLogicalId(question.getHelpUrl());
				// The download is queued before the metadata row is saved.
				HelpFilesDownloadScheduler.getInstance().schedule(metadata);
				try
				{
					inspectionDAO.saveHelpFileMetaData(formVO.getFormId(),metadata.getParentLogicalId(),metadata.getImageLogicalId(),metadata.getMimeType(),ImageStatus.NOTSTARDED);
				}
				catch (DAOException e)
				{
				}
			}
		}
		return isSuccessful;
		
	}
	
	/**
	 * Fetches one help file by its logical id and saves it. Returns false on a failed call, an
	 * error result, a null entry or any exception, including an empty response array at the index
	 * read below.
	 */
	public boolean downlodHelpFile(HelpFileMetaData metadata){
		LOGGER.debug("downlodHelpFile  started ..... ");
		boolean isSuccessful = true;
		InspectionDAO inspectionDAO = new InspectionDAO();
		FormService formService = ServiceFactory.getInstance().createFormService();
		try{
			Deferred<Help[], ErrorMessage[]> dataResponse = formService.fetchData(metadata.getImageLogicalId());
			if (!dataResponse.hasError())
			{
				Result<Help[], ErrorMessage[]> dataResult = dataResponse.getResult();
				if(dataResult != null && !dataResult.isError()){
					Help helpData = dataResult.getResponse()[0];
					if(helpData!=null){
						// JPEG or TIFF metadata, or a response with no MIME type, stores the
						// content as given through saveHelpImage. Any other type is Base64-decoded
						// with NO_PADDING and saved as a PDF.
						if("image/jpeg".equals(metadata.getMimeType()) || "image/tiff".equals(metadata.getMimeType()) || helpData.getMimeType() == null){
							ImageManager.saveHelpImage(metadata.getFormId(), metadata.getImageLogicalId(), helpData.getContent());
						}else{
							byte[] decodedData=Base64.decode(helpData.getContent(), Base64.NO_PADDING);
							ImageManager.saveHelpPdf(metadata.getFormId(), metadata.getImageLogicalId(), decodedData);
						}
						// The status becomes DOWNLOADED only after the file has been saved.
						inspectionDAO.updateHelpFileStatus(metadata.getImageLogicalId(),ImageStatus.DOWNLOADED);
					}else{
						isSuccessful = false;
					}
				}else{
					isSuccessful = false;
				}
			}else{
				LogEntry log= new LogEntry(); 
				log.add("fetchData", "Callout Failed");
				log.add("FormID",metadata.getFormId());
				log.add("QuestionId",metadata.getParentLogicalId());
				log.add("ContentId",metadata.getImageLogicalId());
				EmbeddedAgentLogger.e(log.toString());
				isSuccessful = false;
			}
		}catch(Exception ex){
			LOGGER.debug("Exception..............=  {0}", ex);
			isSuccessful = false;
		}
		LOGGER.debug("downlodHelpFile completed  ..... : {0}", isSuccessful);
		return isSuccessful;
		
	}

	/**
	 * Saves the whole form in one transaction. On DAOException it rolls back and returns false.
	 */
	private boolean saveFormDetails(final FormVO formVO)
	{
		boolean isSaved = true;
		LOGGER.debug("Form VO for save .... : {0}", formVO);
		TxnManager txn = new TxnManager();
		try
		{
			txn.beginTxn();
			FormDAO formDAO = new FormDAO();
			formDAO.saveFormDetails(formVO);
			LOGGER.debug("Saved the form.... ");
			txn.commit();
			LOGGER.debug("Commited the transaction");
		}
		catch (DAOException daoException)
		{
			LOGGER.debug("Error while saving the form : {0}", daoException);
			txn.rollback();
			isSaved = false;
		}
		return isSaved;
	}

	/**
	 * Adds a form to the purge list when it is stale or not a favorite. Once the list holds more
	 * than 50 entries, one form chosen by the DAO is purged per call. Everything commits or rolls
	 * back together, and errors are only logged.
	 */
	public void purgeForm(String formId, long formVersion)
	{
		LOGGER.debug("Going to purge the form.... formId : {0}, formVersion : {1} ", formId,
				formVersion);
		TxnManager txn = new TxnManager();
		try
		{
			txn.beginTxn();
			FormDAO formDAO = new FormDAO();
			if (formDAO.isStaleForm(formId, formVersion) || !formDAO.isFavoriteForm(formId))
			{
				formDAO.addToPurgeList(formId, formVersion);
				if (formDAO.retrievePurgeFormCount() > 50)
				{
					FormListVO formVO = formDAO.retrieveFormForPurge();
					if (formVO != null)
					{
						formDAO.purgeForm(formVO.getFormId(), formVO.getVersion());
					}
				}
			}
			LOGGER.debug("Purged the form.... formId : {0}, formVersion : {1} ", formId,
					formVersion);
			txn.commit();
			LOGGER.debug("Commited the transaction");
		}
		catch (DAOException daoException)
		{
			LOGGER.debug("Error while purging the form : {0}", daoException);
			txn.rollback();
		}
	}

	/**
	 * Broadcasts the status in its string form under the key status.
	 */
	public void updateHelpFileDownloadStatus(HelpFileDownloadStatus status)
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("status", String.valueOf(status));
		NotificationSupport.getInstance().sendNotification(
				"inspection.HelpDownloadStatusChanged ", map);
	}


}
