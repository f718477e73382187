/*
 * Request body that callers fill through setters before the reassign call, with the capitalized
 * field names as JSON keys. UserId is the only field with a getter, so it is the only value that
 * can be read back from a built request.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

/**
 * Request body for reassigning an inspection to another user.
 */
public class ReassignRequest {
	@Expose private String Type;
	/**
	 * Holds the id of the user the inspection goes to.
	 */
	@Expose private String UserId;
	@Expose private String AssignmentLogId;
	@Expose private String Comment;
	@Expose private String RatingId;

	public void setType(String type) {
		Type = type;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public void setAssignmentLogId(String assignmentLogId) {
		AssignmentLogId = assignmentLogId;
	}

	public void setComment(String comment) {
		Comment = comment;
	}

	public void setRatingId(String ratingId) {
		RatingId = ratingId;
	}
}
