/*
 * Four image states; ordinal() follows declaration order, starting with DOWNLOADED at 0.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

public enum ImageStatus {
    DOWNLOADED,
    DELETED,
    COMPLETED,
    NOTSTARDED
}
