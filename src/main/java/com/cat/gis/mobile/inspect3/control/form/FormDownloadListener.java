/*
 * Callback contract through which FormDownloadScheduler reports each form's progress and
 * completion, along with the batch counts.
 */
package com.cat.gis.mobile.inspect3.control.form;

import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

public interface FormDownloadListener
{
	void onDownloadComplete(String formId, DownloadStatus downloadStatus, Integer totalForms, Integer pendingForms);

    void onDownloadInProgress(String formId, DownloadStatus downloadStatus, Integer totalForms, Integer pendingForms);
}
