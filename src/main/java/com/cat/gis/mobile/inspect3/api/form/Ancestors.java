package com.cat.gis.mobile.inspect3.api.form;

/**
 * Ancestors of a form data item.
 */
public class Ancestors {
}
