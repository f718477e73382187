package com.cat.gis.mobile.inspect3.vo.inspection.response;

import com.google.gson.annotations.Expose;

public class HelpLinkVO {
	
	@Expose
	private String helpLink;

	/**
	 * @return the helpLink
	 */
	public String getHelpLink() {
		return helpLink;
	}

	/**
	 * @param helpLink the helpLink to set
	 */
	public void setHelpLink(String helpLink) {
		this.helpLink = helpLink;
	}

	

}
