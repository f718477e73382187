package com.cat.gis.mobile.inspect3.api.reassign;

/**
 * Ancestors of a reassigned data item.
 */
public class Ancestors {
}
