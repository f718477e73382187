package com.cat.gis.mobile.inspect3.api.assignment;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Entity obtained when submitting an inspection.
 */
public class SubmissionResponse {

    @Expose
    private String type;
    @Expose
    private String status;
    /**
     * Starts as an empty list, so a response without "msgs" still gives a non-null list.
     * setMsgs(null), or a JSON null that Gson writes over it, can still leave it null.
     */
    @Expose
    private List<Msg> msgs = new ArrayList<Msg>();
    @Expose
    private String locale;
    @Expose
    private String env;
    /**
     * Kept as the raw string, and nothing in this class parses it.
     */
    @Expose
    private String timestamp;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: a map, a list, a
     * String, a Boolean, or a Double for any number. An id of 12 therefore comes back as 12.0. The
     * same holds for the other Object fields.
     */
    @Expose
    private Object signatureIds;
    @Expose
    private Object msg;
    @Expose
    private Object initialIds;
    @Expose
    private String assignmentId;
    @Expose
    private Object assignImageIds;
    @Expose
    private Object answerImageIds;
    @Expose
    private Object answerIds;
    /**
     * Boolean wrapper: it is null when the response omits it, so unboxing it straight into a
     * boolean throws NullPointerException.
     */
    @Expose
    private Boolean accepted;

    /**
     *
     * @return The type
     */
    public String getType() {
        return type;
    }

    /**
     *
     * @param type The type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     *
     * @return The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     *
     * @return The msgs
     */
    public List<Msg> getMsgs() {
        return msgs;
    }

    /**
     *
     * @param msgs The msgs
     */
    public void setMsgs(List<Msg> msgs) {
        this.msgs = msgs;
    }

    /**
     *
     * @return The locale
     */
    public String getLocale() {
        return locale;
    }

    /**
     *
     * @param locale The locale
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     *
     * @return The env
     */
    public String getEnv() {
        return env;
    }

    /**
     *
     * @param env The env
     */
    public void setEnv(String env) {
        this.env = env;
    }

    /**
     *
     * @return The timestamp
     */
    public String getTimestamp() {
        return timestamp;
    }

    /**
     *
     * @param timestamp The timestamp
     */
    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     *
     * @return The signatureIds
     */
    public Object getSignatureIds() {
        return signatureIds;
    }

    /**
     *
     * @param signatureIds The signatureIds
     */
    public void setSignatureIds(Object signatureIds) {
        this.signatureIds = signatureIds;
    }

    /**
     *
     * @return The msg
     */
    public Object getMsg() {
        return msg;
    }

    /**
     *
     * @param msg The msg
     */
    public void setMsg(Object msg) {
        this.msg = msg;
    }

    /**
     *
     * @return The initialIds
     */
    public Object getInitialIds() {
        return initialIds;
    }

    /**
     *
     * @param initialIds The initialIds
     */
    public void setInitialIds(Object initialIds) {
        this.initialIds = initialIds;
    }

    /**
     *
     * @return The assignmentId
     */
    public String getAssignmentId() {
        return assignmentId;
    }

    /**
     *
     * @param assignmentId The assignmentId
     */
    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    /**
     *
     * @return The assignImageIds
     */
    public Object getAssignImageIds() {
        return assignImageIds;
    }

    /**
     *
     * @param assignImageIds The assignImageIds
     */
    public void setAssignImageIds(Object assignImageIds) {
        this.assignImageIds = assignImageIds;
    }

    /**
     *
     * @return The answerImageIds
     */
    public Object getAnswerImageIds() {
        return answerImageIds;
    }

    /**
     *
     * @param answerImageIds The answerImageIds
     */
    public void setAnswerImageIds(Object answerImageIds) {
        this.answerImageIds = answerImageIds;
    }

    /**
     *
     * @return The answerIds
     */
    public Object getAnswerIds() {
        return answerIds;
    }

    /**
     *
     * @param answerIds The answerIds
     */
    public void setAnswerIds(Object answerIds) {
        this.answerIds = answerIds;
    }

    /**
     *
     * @return The accepted
     */
    public Boolean getAccepted() {
        return accepted;
    }

    /**
     *
     * @param accepted The accepted
     */
    public void setAccepted(Boolean accepted) {
        this.accepted = accepted;
    }

    /**
     * Null fields print as "null", and msgs prints through the list's own toString.
     */
    @Override
    public String toString() {
        return "SubmissionResponse [type=" + type + ", status=" + status
                + ", msgs=" + msgs + ", locale=" + locale + ", env=" + env
                + ", timestamp=" + timestamp + ", signatureIds=" + signatureIds
                + ", msg=" + msg + ", initialIds=" + initialIds
                + ", assignmentId=" + assignmentId + ", assignImageIds="
                + assignImageIds + ", answerImageIds=" + answerImageIds
                + ", answerIds=" + answerIds + ", accepted=" + accepted + "]";
    }
}
