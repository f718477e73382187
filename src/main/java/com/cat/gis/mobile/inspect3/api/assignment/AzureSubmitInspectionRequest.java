/*
 * Request body that names an inspection by number and supplies a UTC offset. Both are primitives,
 * so Gson writes 0 for either one left unset.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureSubmitInspectionRequest {

    @Expose
    private long InspectionNumber;

    @Expose
    private double UTCOffset;

    public long getInspectionNumber() {
        return InspectionNumber;
    }

    public void setInspectionNumber(long inspectionNumber) {
        InspectionNumber = inspectionNumber;
    }

    public double getUTCOffset() {
        return UTCOffset;
    }

    public void setUTCOffset(double UTCOffset) {
        this.UTCOffset = UTCOffset;
    }

}
