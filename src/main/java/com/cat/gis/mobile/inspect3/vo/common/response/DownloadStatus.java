/*
 * Stages of a download: scheduled, in progress, then completed or failed.
 */
package com.cat.gis.mobile.inspect3.vo.common.response;

public enum DownloadStatus {
	SCHEDULED,IN_PROGRESS, COMPLETED, FAILED;
}
