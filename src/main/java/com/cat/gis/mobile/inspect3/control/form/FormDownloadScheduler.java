/*
 * Queues form downloads on FormDownloadQueue, keeping at most one pending task per form id and
 * reporting progress to registered listeners. FormController calls schedule. Each task's process
 * runs FormController.downloadForm, and onComplete removes the task from the shared map before
 * notifying listeners. The singleton holds the task map, the listener list and the total from the
 * latest schedule call, which tasks read to compute their counts.
 */
package com.cat.gis.mobile.inspect3.control.form;

import com.cat.gis.mobile.inspect3.core.async.QueueName;
import com.cat.gis.mobile.inspect3.core.async.QueueableTask;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FormDownloadScheduler
{
	private static FormDownloadScheduler scheduler;
	private Map<String, FormDownloadTask> downloadTasks;
	private List<FormDownloadListener> downloadListeners;
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance()
			.createLogFacade(FormDownloadScheduler.class);

	/**
	 * Overwritten by every schedule call, even one for a form that is already queued, so the
	 * counts reflect the most recent batch size.
	 */
	private Integer numberOfForms=0;
	private FormDownloadScheduler()
	{
		downloadTasks = new HashMap<String, FormDownloadTask>();
		downloadListeners = new ArrayList<FormDownloadListener>();
	}

	public static FormDownloadScheduler getInstance()
	{
		if (scheduler == null)
		{
			scheduler = new FormDownloadScheduler();
		}
		return scheduler;
	}

	public void addDownloadListener(FormDownloadListener downloadListener)
	{
		downloadListeners.add(downloadListener);
	}

	public void clearDownloadListeners()
	{
		downloadListeners.clear();
	}

	public void schedule(String formId, Integer numberOfForms, String formName)
	{
		this.numberOfForms=numberOfForms;
		// A form that is already queued is not queued again until its task completes and leaves
		// the map.
		if (!downloadTasks.containsKey(formId))
		{
			LOGGER.debug("Scheduling the download task for form : {0}", formId);
			FormDownloadTask task = new FormDownloadTask(formId, formName);
			downloadTasks.put(formId, task);
			task.schedule();
		}
	}

	private void notifyDownloadComplete(String formId, Boolean result, Integer totalForms, Integer pendingForms)
	{
		for (FormDownloadListener downloadListener : downloadListeners)
		{
			if (result)
			{
				downloadListener.onDownloadComplete(formId, DownloadStatus.COMPLETED, totalForms, pendingForms);
			}
			else
			{
				// A failed download is reported as SCHEDULED rather than COMPLETED.
				downloadListener.onDownloadComplete(formId, DownloadStatus.SCHEDULED, totalForms, pendingForms);
			}
		}
	}
	
	private void notifyDownloadInProgress(String formId, Integer totalForms, Integer pendingForms){
		for (FormDownloadListener downloadListener : downloadListeners)
		{
			downloadListener.onDownloadInProgress(formId, DownloadStatus.IN_PROGRESS, totalForms, pendingForms);
		}
	}

	@QueueName("FormDownloadQueue")
	private static final class FormDownloadTask extends QueueableTask<Boolean>
	{
		private String formId;
		private String formName;
		public FormDownloadTask(String formId, String formName)
		{
			this.formId = formId;
			this.formName=formName;
		}

		@Override
		protected Boolean process()
		{
			LOGGER.debug("Downloading the form: {0}", formId);
			Integer noOfForms = getInstance().numberOfForms;
			Integer pendingForms = getInstance().downloadTasks.size();
			// The value is the total minus the tasks still in the map. With 5 forms queued, the
			// first task reports 0, and after one finishes the next task reports 1.
			pendingForms=noOfForms-pendingForms;
			getInstance().notifyDownloadInProgress(formId, noOfForms, pendingForms);
			boolean result = new FormController().downloadForm(formId, formName);
			LOGGER.debug("Downloading the form Completed: {0}", formId);
			return result ? Boolean.TRUE : Boolean.FALSE;
		}

		@Override
		protected void onComplete(Boolean result)
		{
			LOGGER.debug("On completion of the form....: {0}", formId);
			// Removing the task first makes the count include this form: with 5 queued, the first
			// completion reports 5 - 4 = 1.
			getInstance().downloadTasks.remove(formId);
			Integer noOfForms = getInstance().numberOfForms;
			Integer pendingForms = getInstance().downloadTasks.size();
			pendingForms=noOfForms-pendingForms;
			getInstance().notifyDownloadComplete(formId, result, noOfForms, pendingForms);
		}

	}

}
