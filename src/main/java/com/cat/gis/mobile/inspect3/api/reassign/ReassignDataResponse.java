package com.cat.gis.mobile.inspect3.api.reassign;

/**
 * Data of a reassigned assignment.
 */
public class ReassignDataResponse {
}
