/*
 * Queues one download task per help file, keyed by the image logical id, and keeps each task in a
 * shared map until it finishes. Each task first reports STARTED to the listener, then downloads
 * through FormController. Only the task that ends while it is the last entry in the map reports
 * COMPLETED. All state lives in the lazily created single instance.
 */
package com.cat.gis.mobile.inspect3.control.inspection;

import com.cat.gis.mobile.inspect3.api.form.HelpFileDownloadStatus;
import com.cat.gis.mobile.inspect3.api.form.HelpFileMetaData;
import com.cat.gis.mobile.inspect3.control.form.FormController;
import com.cat.gis.mobile.inspect3.core.async.QueueName;
import com.cat.gis.mobile.inspect3.core.async.QueueableTask;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * HelpFilesDownloadScheduler. The task scheduler of the help file download task
 *
 */
public class HelpFilesDownloadScheduler {
	
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(HelpFilesDownloadScheduler.class);
	
	/**
	 * Created on first call to getInstance; the nested tasks also reach the shared map and
	 * listener through it.
	 */
	private static HelpFilesDownloadScheduler scheduler; 
	
	/**
	 * Pending tasks keyed by image logical id; an entry is removed when its task completes, which
	 * keeps duplicate ids from being queued twice.
	 */
	private Map<String, HelpFilesDownloadTask> downloadTasks = new HashMap<String, HelpFilesDownloadTask>();
	
	//listener notified about the help file download status
	private HelpFileDownloadListener downloadListener = new HelpFileDataDownloadTracker();
	
	private HelpFilesDownloadScheduler(){
	}
	
	public static HelpFilesDownloadScheduler getInstance(){
		if (scheduler == null){
			scheduler = new HelpFilesDownloadScheduler();
		}
		return scheduler;
	}
	
	
	public void schedule(HelpFileMetaData metadata){
		// A help file whose id is already pending is skipped, so repeated calls for the same
		// metadata queue only one download.
		if (!downloadTasks.containsKey(metadata.getImageLogicalId())){
			LOGGER.debug("Scheduling the download task for Help file : {0}", metadata.getImageLogicalId());
			HelpFilesDownloadTask task = new HelpFilesDownloadTask(metadata);
			downloadTasks.put(metadata.getImageLogicalId(), task);
			task.schedule();
		}
	}
	
	@QueueName("HelpFileDownloadQueue")
	private final static class HelpFilesDownloadTask extends QueueableTask<Boolean>{
		
		private HelpFileMetaData metadata;
		
		public HelpFilesDownloadTask(HelpFileMetaData metadata){
			this.metadata = metadata;
		}

		@Override
		protected Boolean process() {
			boolean result = false;
			LOGGER.debug("Downloading the image file: {0}", metadata.getImageLogicalId());
			// STARTED is sent before each file, so the listener may get it several times during
			// one batch.
			getInstance().notifyDownloadInProgress();
			try {
				result = new FormController().downlodHelpFile(this.metadata);
			} catch (Exception ex)
			{
			    // Any download error is logged and the task still completes, with a false result.
			    LOGGER.debug("Exception..............=  {0}", ex);
			}
			
			LOGGER.debug("Downloading the image file Completed: {0}", metadata.getImageLogicalId());
			return result ? Boolean.TRUE : Boolean.FALSE;
		}
		
		@Override
		protected void onComplete(Boolean result){
			// The size is checked before this task removes itself: with three pending files, only
			// the third to finish sees a size of 1 and sends COMPLETED. The result argument is not
			// read here.
			if (getInstance().downloadTasks.size() == 1 ){
				getInstance().notifyDownloadComplete();
			}
			// Removing the entry lets the same help file be scheduled again later.
			getInstance().downloadTasks.remove(metadata.getImageLogicalId());
		}
		
	}
	
	/*
	 * Notifies the listener about completion of download
	 */
	private void notifyDownloadComplete(){
			downloadListener.onDownloadComplete(HelpFileDownloadStatus.COMPLETED);
	}
	
	/*
	 * Notifies the listener about in progress of download
	 */
	private void notifyDownloadInProgress(){
			downloadListener.onDownloadInProgress(HelpFileDownloadStatus.STARTED);		
	}
}
