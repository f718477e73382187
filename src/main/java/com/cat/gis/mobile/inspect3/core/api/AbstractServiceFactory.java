/*
 * Base for service factories: the constructor builds one ServiceProxy with a fixed client name and
 * lets the subclass configure it before createService uses it.
 */
package com.cat.gis.mobile.inspect3.core.api;

public abstract class AbstractServiceFactory {
	
	private ServiceProxy serviceProxy;
	
	protected AbstractServiceFactory() {
		serviceProxy = new ServiceProxy("AndroidClient");
		// This runs inside the superclass constructor, so subclass field initializers have not yet
		// run when configure is called.
		configure(serviceProxy);
	}
	
	protected final <T> T createService(Class<T> clazz) {
		return serviceProxy.createService(clazz);
	}
	
	protected abstract void configure(ServiceProxy proxy);

}
