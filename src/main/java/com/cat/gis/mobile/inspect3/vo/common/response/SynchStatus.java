/*
 * Synch stages; unlike DownloadStatus, it has NOT_STARTED before SCHEDULED.
 */
package com.cat.gis.mobile.inspect3.vo.common.response;

public enum SynchStatus {
	NOT_STARTED, SCHEDULED, IN_PROGRESS, COMPLETED, FAILED;
}
