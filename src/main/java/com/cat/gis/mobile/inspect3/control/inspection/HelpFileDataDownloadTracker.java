/*
 * Forwards help file download progress to the form controller, so each status reported by the help
 * file scheduler is passed on unchanged to a new FormController.
 */
package com.cat.gis.mobile.inspect3.control.inspection;

import com.cat.gis.mobile.inspect3.api.form.HelpFileDownloadStatus;
import com.cat.gis.mobile.inspect3.control.form.FormController;

public class HelpFileDataDownloadTracker implements HelpFileDownloadListener {
	
	
	@Override
	public void onDownloadComplete(HelpFileDownloadStatus status) {
		// A new FormController is built on each callback, so nothing is kept between calls.
		new FormController().updateHelpFileDownloadStatus(status);
	}

	@Override
	public void onDownloadInProgress(HelpFileDownloadStatus status) {
		new FormController().updateHelpFileDownloadStatus(status);
	}
}
