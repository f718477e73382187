/*
 * Response holding only the InspectionNumber parsed from the returned JSON; a missing key leaves
 * the primitive at 0.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class SupplyAnswersResponse {

    @Expose
    private long InspectionNumber;

    public long getInspectionNumber() {
        return InspectionNumber;
    }

    public void setInspectionNumber(long inspectionNumber) {
        InspectionNumber = inspectionNumber;
    }

}
