package com.cat.gis.mobile.inspect3.core.dao;

/**
 * The Class DAOException to handle different DAO exception.
 */
public class DAOException extends Exception {

	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new DAO exception.
	 */
	public DAOException() {
		super();
	}

	/**
	 * Instantiates a new DAO exception.
	 *
	 * @param ex            the ex
	 */
	public DAOException(Exception ex) {
		super(ex);
	}
}
