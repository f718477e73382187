/*
 * Mutable record of one inspection id with two flags: whether details exist and whether it was
 * downloaded. Both flags start false.
 */
package com.cat.gis.mobile.inspect3.api.reassign;

public class InspectionDetailsVO {
    private String inspectionId;
    private boolean hasDetails;
    private boolean isDownloaded;
    public InspectionDetailsVO(){

    }
    public String getInspectionId() {
        return inspectionId;
    }
    public void setInspectionId(final String inspectionId) {
        this.inspectionId = inspectionId;
    }
    /**
     * The getter is named hasDetails rather than isHasDetails, so bean tools looking for isX or
     * getX will not find this property.
     */
    public boolean hasDetails() {
        return hasDetails;
    }
    public void setHasDetails(final boolean hasDetails) {
        this.hasDetails = hasDetails;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
