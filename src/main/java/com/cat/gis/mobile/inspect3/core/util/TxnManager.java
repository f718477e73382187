package com.cat.gis.mobile.inspect3.core.util;

import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.db.DBManager;
import com.cat.gis.mobile.inspect3.core.db.DBProxy;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;

public class TxnManager {
	private DBProxy db;
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(TxnManager.class);
	private boolean isRollbacked = false;
	private boolean isCommited = false;

	public TxnManager() {
		// The write handle is taken at construction and held for the life of this object.
		this.db = DBManager.getInstance().accurieForWrite();
	}

	public void beginTxn() {
		db.beginTransaction();
	}

	public void commit() throws DAOException {

		try {
			// Marks success and then ends the transaction. A failure is rethrown, so the caller
			// rolls back; once endTransaction has been called the transaction is ended either way.
			if (!isRollbacked) {
				db.setTransactionSuccessful();
				isCommited = true;
				db.endTransaction();
			}
		} catch (Exception ex) {
			LOGGER.debug("Exception in commit : {0}", ex);
			throw new DAOException(ex);
		}
	}

	public void rollback() {
		if (!isCommited) {
			// Ends the transaction without marking it successful.
			isRollbacked = true;
			db.endTransaction();
		}
	}

}
