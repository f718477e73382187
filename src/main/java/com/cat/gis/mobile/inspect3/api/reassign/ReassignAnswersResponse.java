package com.cat.gis.mobile.inspect3.api.reassign;

/**
 * Answers of a reassigned assignment.
 */
public class ReassignAnswersResponse {
}
