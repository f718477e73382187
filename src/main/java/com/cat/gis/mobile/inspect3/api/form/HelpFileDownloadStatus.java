/*
 * Two states that mark whether a help file download has started or completed.
 */
package com.cat.gis.mobile.inspect3.api.form;

public enum HelpFileDownloadStatus {
	STARTED,
	COMPLETED
}
