package com.cat.gis.mobile.inspect3.core.log;

/**
 * DEBUG, INFO, WARN, ERROR, CUSTOM
 * 
 */
public enum LogLevel {
	/**
	 * Declaration order fixes the ordinals; CUSTOM is the level LogFacadeFactory reports.
	 */
	DEBUG, INFO, WARN, ERROR, CUSTOM;
}
