package com.cat.gis.mobile.inspect3.core.api.interceptors;

import org.apache.http.HttpEntity;

/**
 * This interface converts HTTP entity to JAVA Object
 */
public interface ResponseConverter {

    /**
     * Maps the body of entity to an instance of clazz.
     */
    public <T> T convert(final HttpEntity entity, final Class<T> clazz);

    public <T> T[] convert(final HttpEntity entity, final Class<T>[] clazzes);
}
