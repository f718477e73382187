/*
 * Lazily builds one shared factory that produces typed service objects for the assignment, form,
 * selection and reassignment APIs through the inherited createService. configure sets JSON and
 * gzip headers, the Gson converter and the base URL on the proxy. It also registers a request
 * enhancer that stamps a Bearer Authorization header from the session token and adds or clears
 * organization headers based on dealer impersonation.
 */
package com.cat.gis.mobile.inspect3.api;

import com.cat.gis.mobile.inspect3.api.assignment.AssignmentService;
import com.cat.gis.mobile.inspect3.api.form.FormService;
import com.cat.gis.mobile.inspect3.api.selection.SelectionService;
import com.cat.gis.mobile.inspect3.control.reassign.ReassignedInspectionService;
import com.cat.gis.mobile.inspect3.core.api.AbstractServiceFactory;
import com.cat.gis.mobile.inspect3.core.api.ServiceProxy;
import com.cat.gis.mobile.inspect3.core.api.interceptors.GsonResponseConverter;
import com.cat.gis.mobile.inspect3.core.api.interceptors.RequestEnhancer;
import com.cat.gis.mobile.inspect3.core.config.Config;
import com.cat.gis.mobile.inspect3.core.context.AuthContext;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

import org.apache.http.HttpRequest;

/* ServiceFactory class to generate the service objects.
 */
public class ServiceFactory extends AbstractServiceFactory {

	/**
	 * Holds the shared instance, created on the first getInstance call.
	 */
	private static ServiceFactory serviceFactory = null;
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(ServiceFactory.class);

	private ServiceFactory() {
		super();
	}

	public static ServiceFactory getInstance() {
		if (serviceFactory == null) {
			serviceFactory = new ServiceFactory();
		}
		return serviceFactory;
	}

	@Override
	protected void configure(ServiceProxy serviceProxy) {
		// The same converter serves as the JSON converter and as the fallback for other content
		// types.
		GsonResponseConverter gsonResponseConverter = new GsonResponseConverter();
		serviceProxy.addHeader("Content-Type", "application/json")
				.addHeader("Accept-Encoding", "gzip")
		        .addConverter("application/json", gsonResponseConverter)
				.defaultConverter(gsonResponseConverter)
				.baseUrl(Config.BASE_SERVICE_PATH);

		serviceProxy.addRequestEnhancer(new RequestEnhancer() {
			@Override
			public void enhance(HttpRequest req) {
				final String KEY = "Authorization";
				// The token is read each time enhance runs, so the header follows the current
				// session token rather than one taken when configure ran.
				final String VALUE = "Bearer " + AuthContext.getInstance().getSessionToken();
				// Removing before adding leaves exactly one Authorization header even if the
				// request already carried one.
				req.removeHeaders(KEY);
				LOGGER.debug("Adding header {0}", KEY);
				req.addHeader(KEY, VALUE);
				// Dealer impersonation adds organization headers; otherwise they are cleared
				if (AuthContext.getInstance().getDealerImpersonation() != null
						&& AuthContext.getInstance().getDealerImpersonation().trim().length() != 0
						&& !AuthContext.getInstance().getDealerImpersonation().equals("null")) {

					// Reached only when the impersonation value is non-null, not blank and not the
					// literal text "null"; for example "null" or "  " go to the else branch.
					final String KEY1 = "Organization_Code";
					final String VALUE1 = AuthContext.getInstance().getDealerImpersonation();
					req.removeHeaders(KEY1);
					req.addHeader(KEY1, VALUE1);

					req.removeHeaders("Organization_Type");
					req.addHeader("Organization_Type", "Dealer");
				} else {
					// With impersonation off, both organization headers are removed so none remain
					// on the request.
					req.removeHeaders("Organization_Code");
					req.removeHeaders("Organization_Type");
				}

			}
		});
	}

	/**
	 * Each create method passes its service interface to createService, which uses the proxy set
	 * up in configure.
	 */
	public AssignmentService createAssignmentService() {
		return createService(AssignmentService.class);
	}

	public FormService createFormService() {
		return createService(FormService.class);
	}

	public SelectionService createSelectionService() {
		return createService(SelectionService.class);
	}

	public ReassignedInspectionService createReassignService() {
		return createService(ReassignedInspectionService.class);
	}
}
