/*
 * Queues synchronisation of single inspections and, once the last queued sync has finished, starts
 * a download of assigned inspections. Tasks are tracked by inspection id in the single instance. A
 * "DELETED" status chooses the deleted-inspection sync path instead of the normal one. Asking
 * again for an id that is still pending queues nothing and tells the listeners it is complete.
 */
package com.cat.gis.mobile.inspect3.control.inspection;

import com.cat.gis.mobile.inspect3.control.form.InspectionSynchListener;
import com.cat.gis.mobile.inspect3.core.async.QueueName;
import com.cat.gis.mobile.inspect3.core.async.QueueableTask;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InspectionSynch {
    
    private static InspectionSynch instance;
    private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(InspectionSynch.class);
    
    /**
     * Maps each inspection id to its pending sync task; emptying it is what starts the follow-up
     * download.
     */
    private Map<String,InspectionSynchTask> scheduledTasks = new HashMap<String, InspectionSynchTask>();
    private List<InspectionSynchListener> inspectionListeners = new ArrayList<InspectionSynchListener>();
    
    private InspectionSynch() {
    }
    
    public void schedule(String inspectionId, String status) {
        LOGGER.debug("Inside schedule inspection for synch .... : {0}", inspectionId);
        // A repeat request for a pending id does not queue a second sync.
        if(!scheduledTasks.containsKey(inspectionId)){
            InspectionSynchTask task = new InspectionSynchTask(inspectionId, status);
            // The task is queued before it is put in the map.
            task.schedule();
            scheduledTasks.put(inspectionId, task);
        } else {
            // The repeat caller gets COMPLETED right away, even though the first sync may still be
            // running.
            notifyDownloadComplete(inspectionId);
        }
    }
    
    private void notifyDownloadComplete(String inspectionId) {
        for (InspectionSynchListener inspectionSynchListener : inspectionListeners) {
            inspectionSynchListener.onDownloadComplete(inspectionId, DownloadStatus.COMPLETED);
        }
    }

    /**
     * Synchronized, unlike the other schedulers' getInstance, so two threads cannot create two
     * instances.
     */
    public static synchronized InspectionSynch getInstance(){
        if (instance == null) {
            instance = new InspectionSynch();
        }
        return instance;
    }

    @QueueName("InspectionSynchQueue")
    private final static class InspectionSynchTask extends QueueableTask<Void>{

        private String inspectionId;
        private String status;

        public InspectionSynchTask(String inspectionId, String status) {
            this.inspectionId = inspectionId;
            this.status = status;
        }

        @Override
        protected Void process() {
            LOGGER.debug("Inside InspectionSynchTask processs method ....: {0}", inspectionId);
            // The status is checked against null first, so a null status takes the normal sync
            // path.
            if(status != null && status.equals("DELETED")){
                new InspectionController().synchDeletedInspection(inspectionId);                
            } else {
                new InspectionController().synchInspection(inspectionId);
            }
            return null;
        }
        
        @Override
        protected void onComplete(Void result){
            LOGGER.debug("On completion of the inspectionId....: {0}", inspectionId);
            // The id is removed first so that a later schedule call for it queues a fresh task.
            getInstance().scheduledTasks.remove(inspectionId);
            LOGGER.debug("size of scheduledTasks: {0}", getInstance().scheduledTasks.keySet().size());            
            // Only the last pending task starts the download: with two ids queued, the first to
            // finish leaves size 1 and does nothing, and the second leaves 0 and calls
            // downloadAssignedInpsections(false).
            if(getInstance().scheduledTasks.keySet().size() ==  0){
                new InspectionController().downloadAssignedInpsections(false);
            }
        }
    }
}
