package com.cat.gis.mobile.inspect3.api.form;

/**
 * Category of a form.
 */
public class Category {
}
