/*
 * Declares the reassignment REST calls as an annotated interface. Each method maps to an HTTP verb
 * and a path, binds its arguments to the path, the query or the body, and names in @Response the
 * classes the reply and the error are read into. Every call returns a Deferred whose Result holds
 * either the declared response type or an ErrorMessage[]. An implementation is obtained through
 * AbstractServiceFactory.createService, which passes the interface to ServiceProxy.
 */
package com.cat.gis.mobile.inspect3.control.reassign;

import com.cat.gis.mobile.inspect3.api.reassign.Data;
import com.cat.gis.mobile.inspect3.api.reassign.ImageDeleteResponse;
import com.cat.gis.mobile.inspect3.api.reassign.InspectionRequest;
import com.cat.gis.mobile.inspect3.api.reassign.ReassignAnswersResponse;
import com.cat.gis.mobile.inspect3.api.reassign.ReassignDataResponse;
import com.cat.gis.mobile.inspect3.api.reassign.ReassignMetaDataResponse;
import com.cat.gis.mobile.inspect3.api.reassign.RequestInspectionResponse;
import com.cat.gis.mobile.inspect3.core.api.Deferred;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.annotation.DELETE;
import com.cat.gis.mobile.inspect3.core.api.annotation.GET;
import com.cat.gis.mobile.inspect3.core.api.annotation.POST;
import com.cat.gis.mobile.inspect3.core.api.annotation.PathVariable;
import com.cat.gis.mobile.inspect3.core.api.annotation.QueryParam;
import com.cat.gis.mobile.inspect3.core.api.annotation.RequestBody;
import com.cat.gis.mobile.inspect3.core.api.annotation.Response;

public interface ReassignedInspectionService {
	/**
	 * The braced placeholder in the path and the PathVariable name must be identical, so renaming
	 * one means renaming the other; the index argument is sent as query parameter ix.
	 */
	@GET("/dataForAssignment/{assignmentLogicalId}")
	@Response(resultType = ReassignMetaDataResponse.class, errorType = ErrorMessage[].class)
	public Deferred<ReassignMetaDataResponse, ErrorMessage[]> fetchMetaData(@PathVariable("assignmentLogicalId") String assignmentLogicalId,
			@QueryParam("ix") String index);

	/**
	 * Takes the same path variable and ix query parameter as fetchMetaData, against the answers
	 * path.
	 */
	@GET("/answersForAssignment/{assignmentLogicalId}")
	@Response(resultType = ReassignAnswersResponse.class, errorType = ErrorMessage[].class)
	public Deferred<ReassignAnswersResponse, ErrorMessage[]> fetchAnswers(@PathVariable("assignmentLogicalId") String assignmentLogicalId,
			@QueryParam("ix") String index);

	@GET("/data/{parentLogicalId}")
	@Response(resultType = ReassignDataResponse.class, errorType = ErrorMessage[].class)
	public Deferred<ReassignDataResponse, ErrorMessage[]> fetchData(@PathVariable("parentLogicalId") String parentLogicalId);


	/**
	 * Shares the /data/{...} template with fetchData but uses DELETE, so the verb alone tells the
	 * two calls apart.
	 */
	@DELETE("/data/{imageLogicalId}")
	@Response(resultType = ImageDeleteResponse.class, errorType = ErrorMessage[].class)
	public Deferred<ImageDeleteResponse, ErrorMessage[]> deleteImageData(@PathVariable("imageLogicalId") String imageLogicalId);

	/**
	 * The success type is an array, so one content id can return several Data entries.
	 */
	@GET("/Content/GetContent/{contentId}")
	@Response(resultType = Data[].class, errorType = ErrorMessage[].class)
	public Deferred<Data[], ErrorMessage[]> fetchContent(@PathVariable("contentId") String contentId);

	/**
	 * The InspectionRequest is sent as the request body, and the success type is an array of
	 * RequestInspectionResponse.
	 */
	@POST("/Inspections/RequestInspection")
	@Response(resultType = RequestInspectionResponse[].class, errorType = ErrorMessage[].class)
	public Deferred<RequestInspectionResponse[], ErrorMessage[]> requestInspection(@RequestBody InspectionRequest inspectionRequest);
}
