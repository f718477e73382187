/*
 * Describes one question of a form definition: its ID, multilingual question and instruction
 * texts, how it is answered, flags for the edits allowed, and product and component codes.
 * AzureDefinitionTopFormQuestion extends it with sub-questions, so the same fields describe a
 * top-level question and each of its sub-questions. AzureDefinitionFormQuestionCategory groups the
 * top-level ones. All state is plain fields that Gson fills from the form response.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.google.gson.annotations.Expose;

public class AzureDefinitionFormQuestion {
    @Expose
    private String QuestionID;

    /**
     * AzureMultiLingualField holds values for each language plus a default, so the text is stored
     * per language rather than once.
     */
    @Expose
    private AzureMultiLingualField QuestionText;

    /**
     * The answer type, the optional option-set identity and the measurement types sit in this
     * nested object, which is null when the JSON lacks the key.
     */
    @Expose
    private AzureFormQuestionAnswerDefinition AnswerDefinition;

    /**
     * These three flags are primitive booleans, so a question whose JSON leaves them out reads as
     * false for each.
     */
    @Expose
    private boolean CanRemove;

    @Expose
    private boolean CanReword;

    @Expose
    private boolean CanChangeOptionSet;

    /**
     * The product and component codes are plain strings, with no format check in this class.
     */
    @Expose
    private String ProductCode;

    @Expose
    private String ComponentCode;

    @Expose
    private AzureMultiLingualField InstructionText;

    /**
     * The picture and document reference IDs are multilingual too, so each language can point at a
     * different reference.
     */
    @Expose
    private AzureMultiLingualField InstructionPictureReferenceID;

    @Expose
    private AzureMultiLingualField InstructionDocumentReferenceID;

    public String getQuestionID() {
        return QuestionID;
    }

    public void setQuestionID(String questionID) {
        QuestionID = questionID;
    }

    public AzureMultiLingualField getQuestionText() {
        return QuestionText;
    }

    public void setQuestionText(AzureMultiLingualField questionText) {
        QuestionText = questionText;
    }

    public AzureFormQuestionAnswerDefinition getAnswerDefinition() {
        return AnswerDefinition;
    }

    public void setAnswerDefinition(
            AzureFormQuestionAnswerDefinition answerDefinition) {
        AnswerDefinition = answerDefinition;
    }

    public boolean isCanRemove() {
        return CanRemove;
    }

    public void setCanRemove(boolean canRemove) {
        CanRemove = canRemove;
    }

    public boolean isCanReword() {
        return CanReword;
    }

    public void setCanReword(boolean canReword) {
        CanReword = canReword;
    }

    public boolean isCanChangeOptionSet() {
        return CanChangeOptionSet;
    }

    public void setCanChangeOptionSet(boolean canChangeOptionSet) {
        CanChangeOptionSet = canChangeOptionSet;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getComponentCode() {
        return ComponentCode;
    }

    public void setComponentCode(String componentCode) {
        ComponentCode = componentCode;
    }

    public AzureMultiLingualField getInstructionText() {
        return InstructionText;
    }

    public void setInstructionText(AzureMultiLingualField instructionText) {
        InstructionText = instructionText;
    }

    public AzureMultiLingualField getInstructionPictureReferenceID() {
        return InstructionPictureReferenceID;
    }

    public void setInstructionPictureReferenceID(
            AzureMultiLingualField instructionPictureReferenceID) {
        InstructionPictureReferenceID = instructionPictureReferenceID;
    }

    public AzureMultiLingualField getInstructionDocumentReferenceID() {
        return InstructionDocumentReferenceID;
    }

    public void setInstructionDocumentReferenceID(
            AzureMultiLingualField instructionDocumentReferenceID) {
        InstructionDocumentReferenceID = instructionDocumentReferenceID;
    }

}
