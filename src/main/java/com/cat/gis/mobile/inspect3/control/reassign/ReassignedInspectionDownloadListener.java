/*
 * Callbacks the scheduler calls with an inspection id and its download status.
 */
package com.cat.gis.mobile.inspect3.control.reassign;

import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;

public interface ReassignedInspectionDownloadListener {

	public abstract void onDownloadInProgress(String inspectionId, DownloadStatus status);

	public abstract void onDownloadComplete(String inspectionId, DownloadStatus status) ;

}
