/*
 * Describes how a question is answered: an answer-type string, the name-and-revision identity of
 * an option set, and a list of measurement-type strings. This class does not check which of these
 * apply to a given answer type, and fields missing from the JSON stay null.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureFormQuestionAnswerDefinition {

    @Expose
    private String AnswerType;
    @Expose
    private AzureConfigurableItemIdentity OptionSetIdentity;

    @Expose
    private String[] MeasurementTypes;

    public String getAnswerType() {
        return AnswerType;
    }

    public void setAnswerType(String answerType) {
        AnswerType = answerType;
    }

    public AzureConfigurableItemIdentity getOptionSetIdentity() {
        return OptionSetIdentity;
    }

    public void setOptionSetIdentity(
            AzureConfigurableItemIdentity optionSetIdentity) {
        OptionSetIdentity = optionSetIdentity;
    }

    public String[] getMeasurementTypes() {
        return MeasurementTypes;
    }

    public void setMeasurementTypes(String[] measurementTypes) {
        MeasurementTypes = measurementTypes;
    }

}
