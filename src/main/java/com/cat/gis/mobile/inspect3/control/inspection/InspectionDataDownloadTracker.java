/*
 * Passes inspection data download states from the inspection download scheduler to the inspection
 * controller, keyed by inspection id.
 */
package com.cat.gis.mobile.inspect3.control.inspection;

import com.cat.gis.mobile.inspect3.control.reassign.ReassignedInspectionDownloadListener;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

/**
 * 
 * InspectionDataDownloadTracker. Tracks the download status of the inspection data
 *
 */
public class InspectionDataDownloadTracker implements ReassignedInspectionDownloadListener {

	@Override
	public void onDownloadComplete(String inspectionId, DownloadStatus status) {
		// In-progress and completion events both end in the same status update, so the
		// DownloadStatus value alone tells them apart.
		new InspectionController().updateInspectionDataDownloadStatus(inspectionId, status);
	}

	@Override
	public void onDownloadInProgress(String inspectionId, DownloadStatus status) {
		new InspectionController().updateInspectionDataDownloadStatus(inspectionId, status);
	}

}
