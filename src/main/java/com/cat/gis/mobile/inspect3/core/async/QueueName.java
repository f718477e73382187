/*
 * Runtime-retained class annotation that TaskManager reads to choose a task's queue.
 */
package com.cat.gis.mobile.inspect3.core.async;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This Annotation is to identify particular queues
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(value = ElementType.TYPE)
public @interface QueueName {
    /**
     * Must match a name registered through addQueue.
     */
    String value();
}
