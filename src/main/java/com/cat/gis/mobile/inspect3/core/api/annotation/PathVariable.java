/*
 * Runtime parameter annotation whose value names the braced placeholder in the method's path that
 * the argument fills.
 */
package com.cat.gis.mobile.inspect3.core.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface PathVariable {
	String value();
}
