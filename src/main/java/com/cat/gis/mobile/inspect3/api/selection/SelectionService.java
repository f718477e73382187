/*
 * Declares the selection endpoints as annotated methods. Each returns a Deferred that carries
 * either the decoded result array or the error array named in its Response annotation.
 */
package com.cat.gis.mobile.inspect3.api.selection;

import com.cat.gis.mobile.inspect3.core.api.Deferred;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.annotation.GET;
import com.cat.gis.mobile.inspect3.core.api.annotation.POST;
import com.cat.gis.mobile.inspect3.core.api.annotation.RequestBody;
import com.cat.gis.mobile.inspect3.core.api.annotation.Response;

public interface SelectionService {

	/**
	 * Posts the request model as the body and gets back one AzureSelectionModel for each requested
	 * list name.
	 */
	@POST("/SelectionList/ValueList")
	@Response(errorType = ErrorMessage[].class, resultType = AzureSelectionModel[].class)
	Deferred<AzureSelectionModel[], ErrorMessage[]> fetchAllSelections(@RequestBody AzureSelectionRequestModel azureSelRequestModel);
	
	@GET("/SelectionList/OptionSetDefintions")
	@Response(errorType = ErrorMessage[].class, resultType = AzureSelectionModel[].class)
	Deferred<AzureSelectionModel[], ErrorMessage[]> fetchSelection();
	
	/**
	 * Associates come back as UserAssociates, from which the reassignee list is built.
	 */
	@GET("/User/Associates")
	@Response(errorType = ErrorMessage[].class, resultType = UserAssociates[].class)
	Deferred<UserAssociates[], ErrorMessage[]> fetchAssociates();

}
