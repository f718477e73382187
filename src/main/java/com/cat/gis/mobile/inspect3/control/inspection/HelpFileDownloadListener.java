/*
 * Callback contract through which the help file scheduler reports the started and completed states
 * of help file downloads.
 */
package com.cat.gis.mobile.inspect3.control.inspection;

import com.cat.gis.mobile.inspect3.api.form.HelpFileDownloadStatus;

public interface HelpFileDownloadListener {

	public void onDownloadInProgress(HelpFileDownloadStatus status);
	
	public void onDownloadComplete(HelpFileDownloadStatus status);
}
