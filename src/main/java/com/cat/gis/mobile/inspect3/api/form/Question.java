package com.cat.gis.mobile.inspect3.api.form;

/**
 * Question of a form.
 */
public class Question {
}
