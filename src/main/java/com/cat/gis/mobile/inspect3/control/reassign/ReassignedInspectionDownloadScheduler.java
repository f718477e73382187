/*
 * Keeps a single scheduler that queues at most one download task per inspection id and reports
 * outcomes to registered listeners. schedule records the task in a map before starting it. When
 * the task finishes, onComplete removes the id, so the inspection can be scheduled again. It then
 * tells every listener COMPLETED on success or SCHEDULED on failure.
 */
package com.cat.gis.mobile.inspect3.control.reassign;

import com.cat.gis.mobile.inspect3.core.async.QueueName;
import com.cat.gis.mobile.inspect3.core.async.QueueableTask;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReassignedInspectionDownloadScheduler {

	/**
	 * Created lazily by getInstance on first use.
	 */
	private static ReassignedInspectionDownloadScheduler scheduler;

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(ReassignedInspectionDownloadScheduler.class);

	/**
	 * Holds ids whose task has been scheduled and has not yet completed; schedule checks it to
	 * skip duplicates.
	 */
	private Map<String, InspectionDownloadTask> downloadTasks = new HashMap<String, InspectionDownloadTask>();

	/**
	 * Listeners are notified in the order they were added; adding the same one twice notifies it
	 * twice.
	 */
	private List<ReassignedInspectionDownloadListener> downloadListeners = new ArrayList<ReassignedInspectionDownloadListener>();

	private ReassignedInspectionDownloadScheduler() {

	}

	public static ReassignedInspectionDownloadScheduler getInstance() {
		if (ReassignedInspectionDownloadScheduler.scheduler == null) {
			ReassignedInspectionDownloadScheduler.scheduler = new ReassignedInspectionDownloadScheduler();
		}
		return ReassignedInspectionDownloadScheduler.scheduler;
	}

	public void addDownloadListener(ReassignedInspectionDownloadListener downloadListener) {
		downloadListeners.add(downloadListener);
	}

	public void clearDownloadListeners() {
		downloadListeners.clear();
	}

	public void schedule(String inspectionId) {
		if (!downloadTasks.containsKey(inspectionId)) {
			LOGGER.debug("Scheduling the answer download task for inspectionId : {0}", inspectionId);
			InspectionDownloadTask task = new InspectionDownloadTask(inspectionId);
			downloadTasks.put(inspectionId, task);
			// The task is recorded before it starts, so a repeat call for the same id, even while
			// the task runs, is ignored.
			task.schedule();
		}
	}

	/**
	 * The status argument is not used; the status sent comes from result. result must be non-null
	 * because it is unboxed; process always returns TRUE or FALSE.
	 */
	private void notifyDownloadComplete(String inspectionId, DownloadStatus status, Boolean result) {
		for (ReassignedInspectionDownloadListener downloadListener : downloadListeners) {
			if (result) {
				downloadListener.onDownloadComplete(inspectionId, DownloadStatus.COMPLETED);
			} else {
				downloadListener.onDownloadComplete(inspectionId, DownloadStatus.SCHEDULED);
			}

		}

	}

	public void notifyDownloadInProgress(String inspectionId) {
		// Sends IN_PROGRESS to each registered listener.
		for (ReassignedInspectionDownloadListener downloadListener : downloadListeners) {
			downloadListener.onDownloadInProgress(inspectionId,
					DownloadStatus.IN_PROGRESS);
		}
	}
	/**
	 * The annotation names the queue the task runs on. process downloads through a new controller
	 * and returns TRUE or FALSE for onComplete.
	 */
	@QueueName("FormDownloadQueue")
	private static final class InspectionDownloadTask extends QueueableTask<Boolean> {

		private String inspectionId;

		public InspectionDownloadTask(String inspectionId) {
			this.inspectionId = inspectionId;
		}

		@Override
		protected Boolean process () {
			LOGGER.debug("Reassigned Inspection download started : {0}",
					inspectionId);
			ReassignedInspectionDownloadController inspectionDownload = new ReassignedInspectionDownloadController();
			boolean result = inspectionDownload.downloadInspectionData(inspectionId);

			LOGGER.debug("Downloading the answer Completed: {0}",
					inspectionId);

			LOGGER.debug("Downloading  status: {0}", result);
			return ((result) ? Boolean.TRUE : Boolean.FALSE);
		}

		@Override
		protected void onComplete (Boolean result) {
			LOGGER.debug("On completion of the Reassigned Inspection ....: {0}",
					inspectionId);
			// The id is removed before listeners run, so a listener can schedule the same
			// inspection again from its callback.
			ReassignedInspectionDownloadScheduler.getInstance().downloadTasks
			.remove(inspectionId);
			ReassignedInspectionDownloadScheduler
			.getInstance()
			.notifyDownloadComplete(inspectionId, DownloadStatus.COMPLETED,
					result);
		}
	}

}
