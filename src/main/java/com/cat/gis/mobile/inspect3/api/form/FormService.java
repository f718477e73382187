/*
 * Declares the form-related remote calls as annotated interface methods. Each verb annotation
 * gives the HTTP method and path, PathVariable fills the matching placeholder in that path, and
 * RequestBody marks the object that is posted. Response names the array types used to parse
 * success and error bodies. Every method returns a Deferred typed with those same result and error
 * arrays.
 */
package com.cat.gis.mobile.inspect3.api.form;

import com.cat.gis.mobile.inspect3.core.api.Deferred;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.annotation.GET;
import com.cat.gis.mobile.inspect3.core.api.annotation.POST;
import com.cat.gis.mobile.inspect3.core.api.annotation.PathVariable;
import com.cat.gis.mobile.inspect3.core.api.annotation.RequestBody;
import com.cat.gis.mobile.inspect3.core.api.annotation.Response;

public interface FormService {
    /**
     * The only POST here; the request object is sent as the body, and the reply is parsed as an
     * array of form responses.
     */
    @POST("/Definitions/RetrieveDefinition")
    @Response(resultType = AzureFormResponse[].class, errorType = ErrorMessage[].class)
    Deferred<AzureFormResponse[], ErrorMessage[]> fetchFormDetail(@RequestBody AzureFormRequest request);

    @GET("/categoriesForForm/{formId}")
    @Response(resultType = Category[].class, errorType = ErrorMessage[].class)
    Deferred<Category[], ErrorMessage[]> fetchCategoriesForForm(@PathVariable("formId") String formId);

    @GET("/questionsForForm/{formId}")
    @Response(resultType = Question[].class, errorType = ErrorMessage[].class)
    Deferred<Question[], ErrorMessage[]> fetchQuestionsForForm(@PathVariable("formId") String formId);

    /**
     * fetchDataForForm and fetchData map to the same path with the same result and error types, so
     * both issue the same request.
     */
    @GET("/Content/GetContent/{contentId}")
    @Response(resultType = Help[].class, errorType = ErrorMessage[].class)
    Deferred<Help[], ErrorMessage[]> fetchDataForForm (@PathVariable("contentId") String contentId);

    @GET("/Content/GetContent/{contentId}")
    @Response(resultType = Help[].class, errorType = ErrorMessage[].class)
    Deferred<Help[], ErrorMessage[]> fetchData (@PathVariable("contentId") String contentId);
}
