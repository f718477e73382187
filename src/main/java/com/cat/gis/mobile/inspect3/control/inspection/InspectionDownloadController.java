/*
 * Decides for each inspection whether its form or its data still has to be downloaded, and either
 * queues it with InspectionDownloadScheduler or marks it done at once. Help files are queued after
 * the inspections. The queued task later calls downloadInspection, which repeats the form check
 * and runs the form download and then the data download in order.
 */
package com.cat.gis.mobile.inspect3.control.inspection;

import com.cat.gis.mobile.inspect3.api.form.HelpFileMetaData;
import com.cat.gis.mobile.inspect3.control.form.FormController;
import com.cat.gis.mobile.inspect3.control.reassign.ReassignedInspectionDownloadController;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.dao.form.FormDAO;
import com.cat.gis.mobile.inspect3.dao.inspection.InspectionDAO;
import com.cat.gis.mobile.inspect3.vo.inspection.InspectionVO;

import java.util.List;
import java.util.Map;

public class InspectionDownloadController {

    private static final LogFacade LOGGER = LogFacadeFactory.getInstance()
                                                             .createLogFacade(InspectionDownloadController.class);

    public void scheduleInspectionDownload(List<InspectionVO> inspections) {
        // Both flags are reset at the top of each pass, so one inspection's result never carries
        // over to the next.
        boolean formIsNotDownloaded = false;
        boolean dataNotDownloaded = false;
        if (inspections != null) {


            for (InspectionVO inspection : inspections) {
                formIsNotDownloaded = false;
                dataNotDownloaded = false;

                Map<String, Long> downloadedForms = null;
                try {
                    // The downloaded form map is read again for every inspection. On a DAO error
                    // it stays null, and that counts as no form being downloaded.
                    downloadedForms = new FormDAO().fetchDownloadedFormList();
                } catch (DAOException e) {
                    LOGGER.error(e);
                }

                if (downloadedForms != null && downloadedForms.size() > 0) {
                    // A stored form is kept when its version is at least the required one: stored
                    // 3 with required 2 is skipped, while required 4 forces a download.
                    if (downloadedForms.containsKey(inspection.getFormId()) &&
                        downloadedForms.get(inspection.getFormId()).longValue() >= inspection.getFormVersion()) {
                        LOGGER.debug("ignoring form download of : {0} ", inspection.getFormId());
                    } else {
                        formIsNotDownloaded = true;
                    }
                } else { 
                    // A null or empty map means no form is stored locally, so the form is always
                    // treated as missing.
                    formIsNotDownloaded = true;
                }

                // Data is needed only for inspections that have details and whose data status is
                // "N".
                if (inspection.hasDetails() && inspection.getDataDownloadStatus().equals("N")) {
                    dataNotDownloaded = true;
                }

                // An SOS draft has no form on the server to download (its form id is not a number).
                if ((formIsNotDownloaded || dataNotDownloaded) && !"SOSS-OSS0-SSOS-SOSS".equals(inspection.getFormId())) {
                    InspectionDownloadScheduler.getInstance().schedule(inspection.getInspectionId());
                } else {
                    // When nothing has to be downloaded, the inspection is marked complete right
                    // away instead of being queued.
                    new ReassignedInspectionDownloadController().updateReassignedInspectionDownloadCompleted(inspection.getInspectionId());
                }
            }
            
            try {
                // Help files are queued only when the inspection list is not null; the help file
                // scheduler drops ids it already has pending.
                List<HelpFileMetaData>  list = new InspectionDAO().getHelpFilesMetaData();
                for (HelpFileMetaData metadata : list) {
                    HelpFilesDownloadScheduler.getInstance().schedule(metadata);
                }
            } catch (DAOException e) {
                LOGGER.debug("DAOException ............: {0} ", e.toString());
            }
        }
    }

    /**
     * Downloads the form first, then the data only if the form step succeeded. Returns false when
     * a download reports failure or the inspection cannot be read.
     */
    public boolean downloadInspection(String inspectionId) {
        boolean isSuccessful = true;
        try {
            InspectionVO inspection = new InspectionDAO().retrieveInspectionBasedOnId(inspectionId);
            boolean formIsNotDownloaded = false;
            
            Map<String, Long> downloadedForms = null;
            try {
                // A failure here is only logged, and the null map leads to a form download, as in
                // scheduleInspectionDownload.
                downloadedForms = new FormDAO().fetchDownloadedFormList();
            } catch (DAOException e) {
                LOGGER.error(e);
            }
            
            if (downloadedForms != null && downloadedForms.size() > 0) {
                // Same version rule as in scheduleInspectionDownload: a stored version greater
                // than or equal to the required one skips the form.
                if (downloadedForms.containsKey(inspection.getFormId()) &&
                    downloadedForms.get(inspection.getFormId()).longValue() >= inspection.getFormVersion()) {
                    LOGGER.debug("ignoring form download of : {0} ", inspection.getFormId());
                } else {
                    formIsNotDownloaded = true;
                }
            } else {
                formIsNotDownloaded = true;
            }
            
            if (formIsNotDownloaded) {
                // The &= keeps a failure: once false, isSuccessful stays false.
                isSuccessful &= new FormController().downloadForm(inspection.getFormId(), inspection.getFormName());
            }
            
            // When the form download fails, the data download is not attempted.
            if (isSuccessful) {
                if (inspection.hasDetails()) {
                    isSuccessful &= new ReassignedInspectionDownloadController().downloadInspectionData(inspectionId);
                }
            }
        } catch (DAOException e) {
            LOGGER.error(e);
            isSuccessful = false;
        }
        return isSuccessful;
    }

}
