package com.cat.gis.mobile.inspect3.control.form;

import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

/**
 * Reports a download status for a single inspection, identified by inspectionId.
 */
public interface InspectionSynchListener
{
	void onDownloadComplete(String inspectionId, DownloadStatus downloadStatus);
}
