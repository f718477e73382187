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

		StackTraceElement[] trace = Thread.currentThread().getStackTrace();
		// Scans from the first trace element, the innermost frame, outward; the first class after
		// this factory's own frames names the facade.
		boolean inFactory = false;
		for (int i = 0; i < trace.length; i++) {
			String className = trace[i].getClassName();
			if (className.equals(LogFacadeFactory.class.getName())) {
				inFactory = true;
			} else if (inFactory) {
				// Creators class name
				return createLogFacade(className);
			}
		}

		// Reached only when no frame follows this factory's own frames.
		return createLogFacade(LogFacadeFactory.class.getName());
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
