/*
 * Holds per-thread state for one synchronization run: a DAO, an assignment service, the inspection
 * detail, a counter tracker, answer responses, a submission request, a status text buffer and a
 * submitted flag. Each value lives in its own static ThreadLocal. Code on one thread sees only
 * what was set on that same thread, so callers on that thread share the values without passing
 * them along. cleanup sets all eight slots back to null, so a reused thread does not carry one
 * run's values into the next.
 */
package com.cat.gis.mobile.inspect3.control.inspection.synch;

import com.cat.gis.mobile.inspect3.api.assignment.AnswerResponse;
import com.cat.gis.mobile.inspect3.api.assignment.AssignmentService;
import com.cat.gis.mobile.inspect3.api.assignment.SubmissionRequest;
import com.cat.gis.mobile.inspect3.api.assignment.SubmissionStatus;
import com.cat.gis.mobile.inspect3.dao.inspection.InspectionDAO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionDetailVO;

public class SynchContext {

	/**
	 * Each getter returns null on a thread that has not called the matching setter, or that has
	 * run cleanup since.
	 */
	private static ThreadLocal<InspectionDAO> daoStore = new ThreadLocal<InspectionDAO>();
	private static ThreadLocal<AssignmentService> serviceStore = new ThreadLocal<AssignmentService>();
	private static ThreadLocal<InspectionDetailVO> inspectionVOStore = new ThreadLocal<InspectionDetailVO>();
	private static ThreadLocal<SynchTracker> synchTrackerStore = new ThreadLocal<SynchTracker>();
	private static ThreadLocal<AnswerResponse[]> answerResponsesStore = new ThreadLocal<AnswerResponse[]>();
	private static ThreadLocal<SubmissionRequest> submissionRequestStore = new ThreadLocal<SubmissionRequest>();
	private static ThreadLocal<StringBuffer> synchStatusStore = new ThreadLocal<StringBuffer>();
	private static ThreadLocal<SubmissionStatus> submissionStatus = new ThreadLocal<SubmissionStatus>();

	public static void setInspectionDAO(InspectionDAO inspectionDAO) {
		SynchContext.daoStore.set(inspectionDAO);
	}

	public static InspectionDAO getInspectionDAO() {
		return SynchContext.daoStore.get();
	}

	public static void setService(AssignmentService service) {
		SynchContext.serviceStore.set(service);
	}

	public static AssignmentService getService() {
		return SynchContext.serviceStore.get();
	}

	public static InspectionDetailVO getInspectionDetailVO() {
		return SynchContext.inspectionVOStore.get();
	}

	public static void setInspectionDetailVO(InspectionDetailVO inspectionDetailVO) {
		SynchContext.inspectionVOStore.set(inspectionDetailVO);
	}

	public static SynchTracker getSynchTracker() {
		return SynchContext.synchTrackerStore.get();
	}

	public static void setSynchTracker(SynchTracker synchTracker) {
		SynchContext.synchTrackerStore.set(synchTracker);
	}

	public static void setAnswerResponses(AnswerResponse[] answerResponses) {
		SynchContext.answerResponsesStore.set(answerResponses);
	}

	public static AnswerResponse[] getAnswerResponses() {
		return SynchContext.answerResponsesStore.get();
	}

	public static boolean getSubmissionStatus() {

		// A fresh or cleaned-up thread has no wrapper yet, so a false flag is stored first; the
		// read then returns false instead of failing on a null wrapper.
		if(null==submissionStatus.get()){
			setSubmissionStatus(false);
		}
		return  SynchContext.submissionStatus.get().isStatus();
	}
	
	public static void setSubmissionStatus(boolean isAlreadySubmitted) {
		// Each call stores a new wrapper rather than changing the one already held for this
		// thread.
		SubmissionStatus submissionStatusWrapper = new SubmissionStatus();
		submissionStatusWrapper.setStatus(isAlreadySubmitted);
		SynchContext.submissionStatus.set(submissionStatusWrapper);
	}

	public static void cleanup() {
		// Only the calling thread's values are cleared; other threads keep theirs.
		SynchContext.daoStore.set(null);
		SynchContext.serviceStore.set(null);
		SynchContext.inspectionVOStore.set(null);
		SynchContext.synchTrackerStore.set(null);
		SynchContext.answerResponsesStore.set(null);
		SynchContext.submissionRequestStore.set(null);
		SynchContext.synchStatusStore.set(null);
		SynchContext.submissionStatus.set(null);
	}

	public static void setSubmissionRequest(SubmissionRequest submissionRequest) {
		submissionRequestStore.set(submissionRequest);
	}

	public static SubmissionRequest getSubmissionRequest() {
		return submissionRequestStore.get();
	}

	public static void setSynchStatus(StringBuffer synchStatus) {

		synchStatusStore.set(synchStatus);
	}

	public static StringBuffer getSynchStatus() {

		return synchStatusStore.get();

	}
}
