package com.cat.gis.mobile.inspect3.core.db;

/**
 * The Class DBManager is used to handle the DB object should be singleton.
 * 
 */
public class DBManager {

	/** The instance to hold the single object of DBManager. */
	private static DBManager instance;

	/**
	 * 
	 * Private lock that protects isInitialized and all instance variables.
	 */
	private static final Object READ_LOCK = new Object();
	private static final Object WRITE_LOCK = new Object();
	
	/** The is dbmanager initialized. */
	private static boolean isInitialized;

	/** The db helper to handles the onCreate and onUpgrade. */
	private DBHelper dbHelper;

	/** The user readable connection count. */
	private int readableConnectionCount;

	/** The user writable connection count. */
	private int writeableConnectionCount;

	/** The writeble db object to provide new records. */
	private DBProxy writeDB;

	/** The readable db object to provides already persisted records. */
	private DBProxy readDB;

	/** The master key. */
	private String masterKey;

	/**
	 * The init method should be called from the application context once to initialize the dbmanager.
	 * 
	 * @param dbHelper
	 *            the db helper
	 * @param masterKey
	 *            the master key
	 */
	public void initialize(DBHelper dbHelper, String masterKey) {
		synchronized (WRITE_LOCK) {
			if (isInitialized)
				return;
			this.dbHelper = dbHelper;
			this.masterKey = masterKey;
			isInitialized = true;
		}
	}

	/**
	 * Singleton pattern implementation to return single instance of DBManager
	 * class.
	 * 
	 * @return the instance
	 */
	public static synchronized DBManager getInstance() {
		if (instance == null) {
			instance = new DBManager();
		}
		return instance;
	}

	/**
	 * Check to see dbmanager is initialized.
	 */
	public void checkInit() {
		if (!isInitialized)
			throw new IllegalStateException(DBManager.class.getSimpleName()
					+ " is not initialized, call initialize(..) "
					+ "method first.");
	}

	/**
	 * Method to provide read db object.
	 * 
	 * @return the sQ lite database
	 */
	public DBProxy accurieForRead() {
		checkInit();

		/*** Lock access for checking and creating a new database connection */
		synchronized (READ_LOCK) {
			if (readableConnectionCount == 0) {
				readDB = new DBProxy(dbHelper.getReadableDatabase(masterKey));
			}
			readableConnectionCount++;
			return readDB;
		}
	}

	/**
	 * Method to provide write db object.
	 * 
	 * @return the sQ lite database
	 */
	public DBProxy accurieForWrite() {

		/*** Lock access for checking and creating a new database connection */
		synchronized (WRITE_LOCK) {
			checkInit();

			if (writeableConnectionCount == 0) {
				writeDB= new DBProxy(dbHelper.getWritableDatabase(masterKey));
			}
			writeableConnectionCount++;
			return writeDB;
		}
	}

	/**
	 * Returns a database connection to the app.
	 * 
	 * @param db
	 *            - the database
	 */
	public void release(DBProxy db) {

		/*** Lock access to make access to database connections thread safe */
		if (writeDB == db) {
			synchronized (WRITE_LOCK) {
				writeableConnectionCount--;
				if (writeableConnectionCount == 0) {
				}
			}
		} else if (readDB == db) {
			synchronized (READ_LOCK) {
				readableConnectionCount--;
				if (readableConnectionCount == 0) {
				}
			}
		}

	}

}
