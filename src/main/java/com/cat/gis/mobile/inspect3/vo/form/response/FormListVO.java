/*
 * Gson model of one stored form in the list sent to the page: its id, display name, version,
 * locale and DownloadStatus.
 */
package com.cat.gis.mobile.inspect3.vo.form.response;

import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;
import com.google.gson.annotations.Expose;

/**
 * A stored form as listed to the page, with its download status.
 */
public class FormListVO {

	@Expose
	private String formId;
	/**
	 * Holds the same value that FormVO keeps in name.
	 */
	@Expose
	private String formName;
	/**
	 * A long, matching FormVO.version, that is 0 until set.
	 */
	@Expose
	private long version;
	@Expose
	private String locale;
	/**
	 * Null until setDownloadStatus is called.
	 */
	@Expose
	private DownloadStatus downloadStatus;

	public String getFormId() {
		return formId;
	}
	public void setFormId(String formId) {
		this.formId = formId;
	}
	public String getFormName() {
		return formName;
	}
	public void setFormName(String formName) {
		this.formName = formName;
	}
	public long getVersion() {
		return version;
	}
	public void setVersion(long version) {
		this.version = version;
	}
	public String getLocale() {
		return locale;
	}
	public void setLocale(String locale) {
		this.locale = locale;
	}
	public DownloadStatus getDownloadStatus() {
		return downloadStatus;
	}
	public void setDownloadStatus(DownloadStatus downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
}
