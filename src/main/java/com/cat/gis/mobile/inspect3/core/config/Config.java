/*
 * Central constants for the app: service base paths, token and preference keys, storage folder
 * names, the database file name and schema version, and service error codes.
 */
package com.cat.gis.mobile.inspect3.core.config;

public abstract class Config {

/**
 * Both paths are read from system properties once, when the class is first loaded; a property set
 * later has no effect, and the built-in default is used when it is absent.
 */
public static final String BASE_SERVICE_PATH = System.getProperty("inspect.servicePath", "https://api.vendor.example/api/v1beta1");
public static final String BASE_AUTH_PATH= System.getProperty("inspect.authPath", "https://auth.vendor.example");


	public static final String  ACCESS_TOKEN = "accessToken";
	public static final String  REFRESH_TOKEN = "refreshToken";
	public static final String PREF_NAME = "CAT_SHARED_PREF";
	public static final String DATABASE_FILE_PATH = "databases";
	public static final String PDF_FILE_PATH = "pdfs";
	public static final String IMAGE_FILE_PATH = "images";
	public static final String HELP_FILE_PATH = "helps";
	public static final String REPORTS_FILE_PATH = "reports";
	public static final String SIGNATURE_FILE_PATH = "signatures";
	public static final String DATABASE_NAME = "CaterpillarDB.db";
	/**
	 * DBHelper passes this to SQLiteOpenHelper, so raising it triggers onUpgrade, which alters INS
	 * when upgrading from version 1 and drops every table otherwise.
	 */
	public static final int DATABASE_VERSION = 3;
	public static final String SUBMISSION_SERVICE_ERROR_CODE = "E10023";
	public static final String ANSWER_SERVICE_ERROR_CODE = "E10002";
	public static final String DATA_SERVICE_ERROR_CODE = "E10009";
	public static final String DELETE_SERVICE_ERROR_CODE = "W10086";
	public static final String CURRENT_TIME = "CURRENT_TIME";
	public static final String PURCHASE_TIME = "PURCHASE_TIME";
}
