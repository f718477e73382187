/*
 * Parameter annotation kept at runtime, carrying one required string value that reflection can
 * read.
 */
package com.cat.gis.mobile.inspect3.core.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Callback {
	String value();
}
