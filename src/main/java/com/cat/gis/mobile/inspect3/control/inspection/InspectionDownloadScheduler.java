/*
 * Queues one download task per inspection id and reports each one's progress to the registered
 * listeners. A task sends IN_PROGRESS, runs InspectionDownloadController.downloadInspection, then
 * removes its id from the pending map and reports COMPLETED on success or SCHEDULED on failure.
 * The pending map and listener list live in the lazily created single instance that the nested
 * tasks reach through getInstance. Listeners must be added before a task runs to receive its
 * events.
 */
package com.cat.gis.mobile.inspect3.control.inspection;

import com.cat.gis.mobile.inspect3.control.reassign.ReassignedInspectionDownloadListener;
import com.cat.gis.mobile.inspect3.core.async.QueueName;
import com.cat.gis.mobile.inspect3.core.async.QueueableTask;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * InspectionDownloadScheduler. The task scheduler of the inspection download task
 *
 */
public class InspectionDownloadScheduler {

    private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(InspectionDownloadScheduler.class);

    private static InspectionDownloadScheduler scheduler;

    /**
     * Pending tasks keyed by inspection id; an entry exists from scheduling until completion.
     */
    private Map<String, InspectionDownloadTask> downloadTasks = new HashMap<String, InspectionDownloadTask>();

    // listeners notified about the inspection download status
    private List<ReassignedInspectionDownloadListener> downloadListeners = new ArrayList<ReassignedInspectionDownloadListener>();

    private InspectionDownloadScheduler() {
    }

    public static InspectionDownloadScheduler getInstance() {
        if (scheduler == null) {
            scheduler = new InspectionDownloadScheduler();
        }
        return scheduler;
    }

    public void schedule(String inspectionId) {
        // An id that is already pending is not queued again.
        if (!downloadTasks.containsKey(inspectionId)) {
            LOGGER.debug("Scheduling the download task for form : {0}", inspectionId);
            InspectionDownloadTask task = new InspectionDownloadTask(inspectionId);
            downloadTasks.put(inspectionId, task);
            task.schedule();
        }
    }

    @QueueName("FormDownloadQueue")
    private final static class InspectionDownloadTask extends QueueableTask<Boolean> {

        private String inspectionId;


        public InspectionDownloadTask(String inspectionId) {
            this.inspectionId = inspectionId;
        }

        @Override
        protected Boolean process() {
            LOGGER.debug("Downloading the inspection: {0}", inspectionId);
            // Listeners get IN_PROGRESS before any network work starts for this inspection.
            getInstance().notifyDownloadInProgress(inspectionId);

            // downloading inspection
            boolean result = new InspectionDownloadController().downloadInspection(inspectionId);

            LOGGER.debug("Downloading the form Completed: {0}", inspectionId);
            // process always returns a non-null Boolean, which notifyDownloadComplete unboxes.
            return result ? Boolean.TRUE : Boolean.FALSE;
        }

        @Override
        protected void onComplete(Boolean result) {
            // The entry is removed before listeners are told, so a listener that reacts by
            // scheduling the same id gets a new task.
            getInstance().downloadTasks.remove(inspectionId);
            getInstance().notifyDownloadComplete(inspectionId, result);
        }
    }

    /*
     * Notifies the listeners about completion of download
     */
    private void notifyDownloadComplete(String inspectionId, Boolean result) {
        for (ReassignedInspectionDownloadListener downloadListener : downloadListeners) {
            // A failed download is reported as SCHEDULED rather than as a failure state; for
            // example, a form download returning false gives SCHEDULED.
            if (result) {
                downloadListener.onDownloadComplete(inspectionId, DownloadStatus.COMPLETED);
            } else {
                downloadListener.onDownloadComplete(inspectionId, DownloadStatus.SCHEDULED);
            }
        }
    }

    /*
     * Notifies the listeners about in progress of download
     */
    private void notifyDownloadInProgress(String inspectionId) {
        for (ReassignedInspectionDownloadListener downloadListener : downloadListeners) {
            downloadListener.onDownloadInProgress(inspectionId, DownloadStatus.IN_PROGRESS);
        }
    }

    /**
     * Attaches a observer of the download subject
     * 
     * @param downloadListener
     *            The listener which implements the download subject handlers
     */
    public void addDownloadListener(ReassignedInspectionDownloadListener downloadListener) {
        // The same listener added twice is called twice for each event.
        downloadListeners.add(downloadListener);
    }

    /**
     * Removes the attached observers
     */
    public void clearDownloadListeners() {
        downloadListeners.clear();
    }
}
