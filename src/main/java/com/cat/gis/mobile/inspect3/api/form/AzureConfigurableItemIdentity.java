/*
 * Names a configurable item by Name plus an integer Revision, so two revisions of the same name
 * stay distinct. AzureFormQuestionAnswerDefinition uses it to name an option set.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureConfigurableItemIdentity {

    @Expose
    private String Name;

    @Expose
    private int Revision;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public int getRevision() {
        return Revision;
    }

    public void setRevision(int revision) {
        Revision = revision;
    }

}
