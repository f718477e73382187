/*
 * Request body that opens an inspection from a machine's basic inspection info, an assignment item
 * and a UTC offset. Gson writes the fields marked with Expose, and with its default naming the
 * capitalized field names become the JSON keys.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class AzureOpenInspectionRequest {

    @Expose
    private AzureMachineBasicInspectionInfo MachineInfo;

    @Expose
    private AzureAssignmentItem Assignment;

    /**
     * A primitive double, so it holds 0.0 when never set or when it is absent from parsed JSON.
     */
    @Expose
    private double UTCOffset;

    public AzureMachineBasicInspectionInfo getMachineInfo() {
        return MachineInfo;
    }

    public void setMachineInfo(AzureMachineBasicInspectionInfo machineInfo) {
        MachineInfo = machineInfo;
    }

    public AzureAssignmentItem getAssignment() {
        return Assignment;
    }

    public void setAssignment(AzureAssignmentItem assignment) {
        Assignment = assignment;
    }

    public double getUTCOffset() {
        return UTCOffset;
    }

    public void setUTCOffset(double UTCOffset) {
        this.UTCOffset = UTCOffset;
    }
}
