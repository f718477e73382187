/*
 * Request body pairing an inspection number with the AzureMachineInspectionRevision to apply to
 * it, both written by Gson under their capitalized field names.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureReviseInspectionRequest {

    /**
     * A primitive long, so an unset number is written as 0 rather than left out.
     */
    @Expose
    private long InspectionNumber;

    @Expose
    private AzureMachineInspectionRevision RevisedInspection;

    public AzureMachineInspectionRevision getRevisedInspection() {
        return RevisedInspection;
    }

    public void setRevisedInspection(
            AzureMachineInspectionRevision revisedInspection) {
        RevisedInspection = revisedInspection;
    }

    public long getInspectionNumber() {
        return InspectionNumber;
    }

    public void setInspectionNumber(long inspectionNumber) {
        InspectionNumber = inspectionNumber;
    }

}
