package com.cat.gis.mobile.inspect3.core.api.interceptors;

import org.apache.http.HttpRequest;

/**
 * This class enhances HTTP request (Ex: Setting Encoding,request parameters etc...)
 */
public interface RequestEnhancer {

    /**
     * Changes go onto the given request itself, since nothing is returned.
     */
    void enhance(HttpRequest request);
}
