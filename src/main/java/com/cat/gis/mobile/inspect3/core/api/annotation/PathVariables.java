/*
 * Marker parameter annotation kept at runtime; it has no elements, so only its presence counts.
 */
package com.cat.gis.mobile.inspect3.core.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface PathVariables {
}
