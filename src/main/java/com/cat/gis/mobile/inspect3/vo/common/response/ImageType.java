/*
 * Image kinds, each with its own labels: toSalesForceId gives SIGN "Initials" for a question-level
 * image and "Signature" otherwise, and IMG "Answer Picture" or "Inspection Picture".
 */
package com.cat.gis.mobile.inspect3.vo.common.response;

public enum ImageType {	
	
	SIGN {
		@Override
		public String toSalesForceId(boolean isQuestionLevelImage) {
			return isQuestionLevelImage?"Initials" : "Signature";
		}
	}, IMG {
		@Override
		public String toSalesForceId(boolean isQuestionLevelImage) {
			return isQuestionLevelImage?"Answer Picture" : "Inspection Picture";
		}
	}
	;
	
	public abstract String toSalesForceId(boolean isQuestionLevelImage);
}
