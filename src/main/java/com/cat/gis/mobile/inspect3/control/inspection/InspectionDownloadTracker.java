/*
 * Passes form download progress, including total and pending form counts, to the inspection
 * controller.
 */
package com.cat.gis.mobile.inspect3.control.inspection;

import com.cat.gis.mobile.inspect3.control.form.FormDownloadListener;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

/**
 * 
 * InspectionDownloadTracker. Tracks the form download status and passes it to the inspection controller
 *
 */
public class InspectionDownloadTracker implements FormDownloadListener {
	
	@Override
	public void onDownloadComplete(String formId, DownloadStatus status, Integer totalForms, Integer pendingForms) {
		// Counts are passed on as given, so null counts reach the controller unchanged.
		new InspectionController().updateInspectionDownloadStatus(formId, status, totalForms, pendingForms);
	}

	@Override
	public void onDownloadInProgress(String formId, DownloadStatus status, Integer numberOfForms, Integer pendingNumberOfForms) {
		new InspectionController().updateInspectionDownloadStatus(formId, status, numberOfForms, pendingNumberOfForms);
	}
}
