package com.cat.gis.mobile.inspect3.api.assignment;

/**
 * Count entry of an assignment.
 */
public class Count {
}
