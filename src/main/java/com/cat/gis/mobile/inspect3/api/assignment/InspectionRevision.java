/*
 * Bundles the revisable settings of an inspection: a desired language, an integer priority, the
 * contacts to send the report to and the owner's customer info. Gson writes each of them under its
 * capitalized field name.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

public class InspectionRevision {

    @Expose
    private String DesiredLanguage;

    /**
     * A primitive int, so it defaults to 0 when it is absent or never set.
     */
    @Expose
    private int Priority;

    @Expose
    private ContactPreference[] SendReportTo;

    @Expose
    private AzureIdentifiedCustomerInfo OwnerInfo;

    public String getDesiredLanguage() {
        return DesiredLanguage;
    }

    public void setDesiredLanguage(String desiredLanguage) {
        DesiredLanguage = desiredLanguage;
    }

    public int getPriority() {
        return Priority;
    }

    public void setPriority(int priority) {
        Priority = priority;
    }

    public ContactPreference[] getSendReportTo() {
        return SendReportTo;
    }

    public void setSendReportTo(ContactPreference[] sendReportTo) {
        SendReportTo = sendReportTo;
    }

    public AzureIdentifiedCustomerInfo getOwnerInfo() {
        return OwnerInfo;
    }

    public void setOwnerInfo(AzureIdentifiedCustomerInfo ownerInfo) {
        OwnerInfo = ownerInfo;
    }

}
