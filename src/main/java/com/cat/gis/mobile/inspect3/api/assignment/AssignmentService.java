/*
 * Declares the remote assignment calls as annotated interface methods. Each method names an HTTP
 * verb and path, a request body or path variable, and, in @Response, the classes that success and
 * error bodies are parsed into. Every method returns a Deferred whose two type arguments repeat
 * resultType and errorType, so the annotation and the signature must be changed together. The
 * error type is ErrorMessage[] for every call.
 */
package com.cat.gis.mobile.inspect3.api.assignment;

import com.cat.gis.mobile.inspect3.api.reassign.AzureReassignRequest;
import com.cat.gis.mobile.inspect3.core.api.Deferred;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.annotation.GET;
import com.cat.gis.mobile.inspect3.core.api.annotation.POST;
import com.cat.gis.mobile.inspect3.core.api.annotation.PathVariable;
import com.cat.gis.mobile.inspect3.core.api.annotation.RequestBody;
import com.cat.gis.mobile.inspect3.core.api.annotation.Response;

public interface AssignmentService {
	/**
	 * Returns one AssignmentEntry per listed assignment. The body carries the statuses to ask for.
	 */
	@POST("/Assignments/ListAssignments")
	@Response(errorType = ErrorMessage[].class, resultType = AssignmentEntry[].class)
	Deferred<AssignmentEntry[], ErrorMessage[]> fetchAssignedInspections(@RequestBody AssignmentRequest jsonEncodedRequest);

	/**
	 * Both the request and the result are arrays, so several submissions travel in one call.
	 */
	@POST("/submissions/")
	@Response(errorType = ErrorMessage[].class, resultType = SubmissionResponse[].class)
	Deferred<SubmissionResponse[], ErrorMessage[]> finalizeInspection(@RequestBody SubmissionRequest[] body);

	/**
	 * This call returns a single ReassignResponse object rather than an array, like
	 * entriesPerAssignment and saveReassignedInspection.
	 */
	@POST("/reassignee/")
	@Response(errorType = ErrorMessage[].class, resultType = ReassignResponse.class)
	Deferred<ReassignResponse, ErrorMessage[]> reassignInspection(@RequestBody ReassignRequest body);


	@POST("/answers/")
	@Response(errorType = ErrorMessage[].class, resultType = AnswerResponse[].class)
	Deferred<AnswerResponse[], ErrorMessage[]> saveInspectionAnswers(@RequestBody AnswerRequest[] body);

	@GET("/entriesPerAssignment/{inspectionId}")
	@Response(errorType = ErrorMessage[].class, resultType = AssignmentEntry.class)
	Deferred<AssignmentEntry, ErrorMessage[]> entriesPerAssignment(@PathVariable("inspectionId") String inspectionId);


	// *****************************************Azure *****************************************

	@POST("/Assignments/Reassign")
	@Response(errorType = ErrorMessage[].class, resultType = ReassignResponse.class)
	Deferred<ReassignResponse, ErrorMessage[]> saveReassignedInspection(@RequestBody AzureReassignRequest body);

	/**
	 * Posts one content object and expects back an array of AzureAddContentResponse, each holding
	 * a ContentID.
	 */
	@POST("/Content/Add")
	@Response(errorType = ErrorMessage[].class, resultType = AzureAddContentResponse[].class)
	Deferred<AzureAddContentResponse[],ErrorMessage[]> saveInspectionData(@RequestBody AzureAddContentRequest body);

	/**
	 * SupplyAnswers, ReviseInspection and SubmitInspection all parse into SupplyAnswersResponse
	 * arrays, so a change to that class affects all three calls.
	 */
	@POST("/Inspections/SupplyAnswers")
	@Response(errorType = ErrorMessage[].class, resultType = SupplyAnswersResponse[].class)
	Deferred<SupplyAnswersResponse[], ErrorMessage[]> supplyAnswers(@RequestBody AzureSupplyAnswersRequest body);

	@POST("/Inspections/ReviseInspection")
	@Response(errorType = ErrorMessage[].class, resultType = SupplyAnswersResponse[].class)
	Deferred<SupplyAnswersResponse[], ErrorMessage[]> reviseInspection(@RequestBody AzureReviseInspectionRequest body);

	@POST("/Inspections/SubmitInspection")
	@Response(errorType = ErrorMessage[].class, resultType = SupplyAnswersResponse[].class)
	Deferred<SupplyAnswersResponse[], ErrorMessage[]> submitInspection(@RequestBody AzureSubmitInspectionRequest body);

	/**
	 * The OpenInspection result parses into DraftAssignmentResponse items.
	 */
	@POST("/Inspections/OpenInspection")
	@Response(errorType = ErrorMessage[].class, resultType = DraftAssignmentResponse[].class)
	Deferred<DraftAssignmentResponse[], ErrorMessage[]> saveDraftInspection(@RequestBody AzureOpenInspectionRequest body);

	/**
	 * The cancel body carries only the inspection number, and the result parses into
	 * AssignmentDeleteResponse items.
	 */
	@POST("/Inspections/CancelInspection")
	@Response(errorType = ErrorMessage[].class, resultType = AssignmentDeleteResponse[].class)
	Deferred<AssignmentDeleteResponse[], ErrorMessage[]> deleteInspection(@RequestBody AzureCancelInspectionRequest body);

}
