/*
 * Runtime method annotation naming the success and error classes, which match the Deferred type
 * arguments of each annotated method.
 */
package com.cat.gis.mobile.inspect3.core.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Response {
	Class<?> resultType();
	Class<?> errorType();
}
