package com.cat.gis.mobile.inspect3.core.log;

public class LogFacadeFactory {

	private LogLevel logLevel;
	private static LogFacadeFactory instance = null;

	private LogFacadeFactory() {
		// Fixed at CUSTOM; nothing in this class changes it.
		logLevel = LogLevel.CUSTOM;
	}

	public LogLevel getLogLevel() {
		return logLevel;
	}

	public LogFacade createLogFacade() {

		LogFacade facade = null;
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		// Scans from the last trace element, the outermost frame, toward the first; the first
		// class that is not this factory names the facade.
		for (int i = trace.length - 1; i > -1; i--) {
			String className = trace[i].getClassName();
			// Creators class name
			if (!className.equals(LogFacadeFactory.class.getName())) {
				facade = createLogFacade(className);
				return facade;
			}
		}

		// Reached only when the trace is empty or every frame belongs to this factory.
		facade = createLogFacade(LogFacadeFactory.class.getName());
		return facade;
	}

	private LogFacade createLogFacade(String name) {
		return new LogFacade(name);
	}

	public LogFacade createLogFacade(Class<?> clazz) {
		return createLogFacade(clazz.getName());
	}
	
	public static LogFacadeFactory getInstance() {
		if (instance == null) {
			instance = new LogFacadeFactory();
		}
		return instance;
	}

}
