/*
 * Request body that attaches an AzureInspectionFormAnswers object to the inspection named by
 * InspectionNumber.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureSupplyAnswersRequest {

    /**
     * A primitive long, so if it is never set it is written as 0 next to the answers.
     */
    @Expose
    private long InspectionNumber;

    @Expose
    private AzureInspectionFormAnswers InspectionFormAnswers;

    public long getInspectionNumber() {
        return InspectionNumber;
    }

    public void setInspectionNumber(long inspectionNumber) {
        InspectionNumber = inspectionNumber;
    }

    public AzureInspectionFormAnswers getInspectionFormAnswers() {
        return InspectionFormAnswers;
    }

    public void setInspectionFormAnswers(AzureInspectionFormAnswers inspectionFormAnswers) {
        InspectionFormAnswers = inspectionFormAnswers;
    }

}
