/*
 * Declares a GET of a named template; the name fills the path, and the reply reaches the context
 * through the templates callback rather than a return value.
 */
package com.cat.gis.mobile.inspect3.api.template;

import com.cat.gis.mobile.inspect3.core.api.annotation.Callback;
import com.cat.gis.mobile.inspect3.core.api.annotation.GET;
import com.cat.gis.mobile.inspect3.core.api.annotation.PathVariable;

public interface TemplateService {

	@GET("/templates/{templateName}")
	void fetchTemplate(@PathVariable("templateName") String templateName, @Callback("templates") Object context);

}
