package com.cat.gis.mobile.inspect3.core.dao;

import android.database.Cursor;

import com.cat.gis.mobile.inspect3.core.db.DBManager;
import com.cat.gis.mobile.inspect3.core.db.DBProxy;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

/**
 * The Class AbstractDAO.
 */
public abstract class AbstractDAO {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(AbstractDAO.class);

	/**
	 * Instantiates a new abstract dao.
	 */
	protected AbstractDAO() {

	}

	/**
	 * Close.
	 * 
	 * @param cursor
	 *            the cursor
	 */
	protected void close(Cursor cursor) {
		if (cursor != null) {
			try {
				cursor.close();
			} catch (Exception ex) {
				LOGGER.debug("Error while closing cursor : {0}", ex);
			}
		}
	}

	/**
	 * Method to read DB Object.
	 * 
	 * @return the readable database
	 */
	public DBProxy getReadableDB() {
		return DBManager.getInstance().accurieForRead();
	}

	/**
	 * Method to write DB Object.
	 * 
	 * @return the writable database
	 */
	public DBProxy getWritableDB() {
		return DBManager.getInstance().accurieForWrite();
	}

	/**
	 * Method to release DB Object.
	 * 
	 * @param db
	 *            the database to release
	 */
	public void release(DBProxy db) {
		DBManager.getInstance().release(db);
	}

}
