package com.cat.gis.mobile.inspect3.api.reassign;

/**
 * Metadata of a reassigned assignment.
 */
public class ReassignMetaDataResponse {
}
