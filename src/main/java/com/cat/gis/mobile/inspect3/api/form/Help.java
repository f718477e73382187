package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

/**
 * Content item returned by the content endpoint: the data and its MIME type.
 */
public class Help {
    @Expose
    private String Content;
    @Expose
    private String MimeType;

    public String getContent() {
        return Content;
    }

    public String getMimeType() {
        return MimeType;
    }
}
