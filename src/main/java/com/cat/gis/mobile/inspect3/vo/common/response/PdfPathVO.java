package com.cat.gis.mobile.inspect3.vo.common.response;

import com.google.gson.annotations.Expose;

/**
 * Local file path of a downloaded help PDF.
 */
public class PdfPathVO {

	@Expose
	private String pdfPath;

	public String getPdfPath() {
		return pdfPath;
	}
	public void setPdfPath(String pdfPath) {
		this.pdfPath = pdfPath;
	}
}
