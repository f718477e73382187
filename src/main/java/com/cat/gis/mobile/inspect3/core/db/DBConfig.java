/*
 * Holds the SQL the database helper runs, in three static lists that the static initializer fills
 * once at class load: table creation, table drops and column upgrades. DBHelper.onCreate runs the
 * create list in order. DBHelper.onUpgrade runs the upgrade list when the old version is 1 and the
 * drop list otherwise, then runs the create list. Because every create uses IF NOT EXISTS, tables
 * that survive an upgrade are kept while tables missing from an older database get created.
 */
package com.cat.gis.mobile.inspect3.core.db;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * The Class DBConfig to hold the DB configuration.
 * 
 */
public class DBConfig {
	
	/**
	 * Table-name constants; where a constant names a table created below, the two spellings must
	 * stay identical.
	 */
	public static final String MSTDAT = "MSTDAT";
	public static final String FRM = "FRM";
	public static final String FRMHDR = "FRMHDR";
	public static final String CAT = "CAT";
	public static final String QTN = "QTN";
	public static final String FAV = "FAV";
	public static final String INS = "INS";
	public static final String INSHDR = "INSHDR";
	public static final String INSRSP = "INSRSP";
	public static final String HELPDWNSTALOG = "HELPDWNSTALOG";
	public static final String SAMPLE = "SAMPLE";

	/**
	 * The getters return these same list objects, so any change a caller makes to one alters what
	 * DBHelper later executes.
	 */
	private static List<String> createScripts;
	private static List<String> dropScripts;
	private static List<String> updateScripts;

	static {
		// Runs when the class loads, so all three lists are filled before any getter can be
		// reached.
		loadCreateScripts();
		loadDropScripts();
		loadUpgradeScripts();
	}

	/**
	 * Load the create table scripts.
	 */
	private static void loadCreateScripts() {
		// Columns are declared without types, which SQLite accepts, so values keep whatever type
		// they were inserted with.
		createScripts = new ArrayList<String>();

		/*** Setup tables ***/
		createScripts.add("CREATE TABLE IF NOT EXISTS SECKEY (KEYTYP, KEYVAL, PRIMARY KEY (KEYTYP))");

		/*** Report tables ***/
		createScripts
				.add("CREATE TABLE IF NOT EXISTS INSSYNSTALOG (INSIDR, ATRTYP, ATRKEY, SYNSTA, PRIMARY KEY (INSIDR, ATRTYP, ATRKEY))");
		// Keyed by entity type plus identifier, so each entity has at most one download status
		// row.
		createScripts.add("CREATE TABLE IF NOT EXISTS DWNSTALOG (ENTTYP, ENTIDR, DWNSTA, PRIMARY KEY (ENTTYP, ENTIDR))");
		createScripts.add("CREATE TABLE IF NOT EXISTS TIMLOG (TXNIDR, TXNTYP, MINTIM, MAXTIM, PRIMARY KEY (TXNIDR))");

		/*** Master tables ***/
		createScripts
				.add("CREATE TABLE IF NOT EXISTS QTNTYP (TYPIDR, OPTIDR, OPTDESC, OPTCLR, SEQNUM, PRIMARY KEY (TYPIDR, OPTIDR))");
		// One row per field type and key; inserting a duplicate pair fails on the primary key.
		createScripts
				.add("CREATE TABLE IF NOT EXISTS MSTDAT (FLDTYP, FLDKEY, FLDVAL, FLDLCL, SEQNUM, PRIMARY KEY (FLDTYP, FLDKEY))");

		/*** Form tables ***/
		createScripts
				.add("CREATE TABLE IF NOT EXISTS FRM (FRMIDR, FRMVER, FRMNAM, FRMLCL, DWNSTA, PRIMARY KEY (FRMIDR, FRMVER))");
		// Form headers are keyed per form version, so two versions of one form keep separate
		// header values.
		createScripts.add("CREATE TABLE IF NOT EXISTS FRMHDR (FRMIDR, FRMVER, HDRKEY, HDRVAL, PRIMARY KEY (FRMIDR, FRMVER, HDRKEY))");
		createScripts.add("CREATE TABLE IF NOT EXISTS CAT (FRMIDR, FRMVER, CATIDR, CATVAL, SEQNUM, PRIMARY KEY (FRMIDR, FRMVER, CATIDR))");
		// The key includes the category, so the same question identifier can appear under several
		// categories of one form version.
		createScripts
				.add("CREATE TABLE IF NOT EXISTS QTN (FRMIDR, FRMVER, QTNIDR, QTNDSC, CATIDR, SEQNUM, PARQTNIDR,  QTNTYP, HLPURL, HLPTXT, HLPTYP, QTNUOM, PRIMARY KEY (FRMIDR, FRMVER, CATIDR, QTNIDR))");

		/*** User tables ***/
		createScripts.add("CREATE TABLE IF NOT EXISTS FAV (FRMIDR, USRIDR, PRIMARY KEY (FRMIDR, USRIDR))");

		/*** Inspection tables ***/
		createScripts
				.add("CREATE TABLE IF NOT EXISTS INS (INSIDR, FRMIDR, FRMVER, DISNAM, INSSTA, SYNSTA, DWNSTA, DFTFLG, USRIDR, REASSGNID,HDTLS,DLD, PRIMARY KEY (INSIDR))");
		// Key/value header rows per inspection, one value per header key.
		createScripts.add("CREATE TABLE IF NOT EXISTS INSHDR (INSIDR, HDRKEY, HDRVAL, PRIMARY KEY (INSIDR, HDRKEY))");
		createScripts
				.add("CREATE TABLE IF NOT EXISTS INSRSP (INSIDR, INSRSP, INSCMT, SYNSTA, PRIMARY KEY (INSIDR))");

		// One response row per question within a category of an inspection, matching the QTN key
		// order of category then question.
		createScripts
				.add("CREATE TABLE IF NOT EXISTS INSQTNRSP (INSIDR, QTNIDR, CATIDR, INSRSP, INSCMT, SYNSTA, CLIENTIDR, PRIMARY KEY (INSIDR, CATIDR, QTNIDR))");
		
		
		// Attachments are unique per inspection and attachment identifier; QTNIDR and CATIDR tie
		// one to a question.
		createScripts
				.add("CREATE TABLE IF NOT EXISTS INSATH (INSIDR, ATHIDR, SEQNUM, ATHTYP, ATHTLE, QTNIDR, CATIDR, PRIMARY KEY (INSIDR, ATHIDR))");

		createScripts
				.add("CREATE TABLE IF NOT EXISTS INSSYNERRLOG (UNIIDR, INSIDR, DISNAM, ERR, ERRDETAIL, PRIMARY KEY (UNIIDR))");

		createScripts.add("CREATE TABLE IF NOT EXISTS FRMPRGLOG (FRMIDR, FRMVER, SEQNUM, PRIMARY KEY (FRMIDR, FRMVER))");
		
		// The key is the log identifier together with the attachment identifier, not the
		// inspection.
		createScripts.add("CREATE TABLE IF NOT EXISTS IMGDWNSTALOG (INSIDR, ATHIDR, IMGLOGID, STATUS, PRIMARY KEY (IMGLOGID,ATHIDR))");
		
		createScripts.add("CREATE TABLE IF NOT EXISTS HELPMETADATA (FRMIDR, IMGLOGID, MIMETYPE, PARQTNIDR, STATUS, PRIMARY KEY (IMGLOGID))");
		
		// Samples are unique per sample number within an inspection.
		createScripts.add("CREATE TABLE IF NOT EXISTS SAMPLE (INSIDR, SMPLNO, COMPTMNTCD, FLUIDCHANGED, FILTERCHANGED, COMPTMNTDESC, PRIMARY KEY(SMPLNO, INSIDR))");

	}

	/**
	 * Load the drop table scripts.
	 */
	private static void loadDropScripts() {
		// Lists every table in the create list; IF EXISTS keeps a drop from failing when an older
		// database never had that table.
		dropScripts = new ArrayList<String>();

		dropScripts.add("DROP TABLE IF EXISTS SECKEY");

		dropScripts.add("DROP TABLE IF EXISTS INSSYNSTALOG");
		dropScripts.add("DROP TABLE IF EXISTS DWNSTALOG");
		dropScripts.add("DROP TABLE IF EXISTS TIMLOG");

		dropScripts.add("DROP TABLE IF EXISTS QTNTYP");
		dropScripts.add("DROP TABLE IF EXISTS MSTDAT");

		dropScripts.add("DROP TABLE IF EXISTS FRM");
		dropScripts.add("DROP TABLE IF EXISTS FRMHDR");
		dropScripts.add("DROP TABLE IF EXISTS CAT");
		dropScripts.add("DROP TABLE IF EXISTS QTN");

		dropScripts.add("DROP TABLE IF EXISTS FAV");

		dropScripts.add("DROP TABLE IF EXISTS INS");
		dropScripts.add("DROP TABLE IF EXISTS INSHDR");
		dropScripts.add("DROP TABLE IF EXISTS INSRSP");
		dropScripts.add("DROP TABLE IF EXISTS INSQTNRSP");
		dropScripts.add("DROP TABLE IF EXISTS INSATH");
		dropScripts.add("DROP TABLE IF EXISTS INSSYNERRLOG");
		dropScripts.add("DROP TABLE IF EXISTS FRMPRGLOG");
		dropScripts.add("DROP TABLE IF EXISTS IMGDWNSTALOG");
		dropScripts.add("DROP TABLE IF EXISTS HELPMETADATA");
		dropScripts.add("DROP TABLE IF EXISTS SAMPLE");
	}

	/**
	 * Load the upgrade table scripts.
	 */
	private static void loadUpgradeScripts() {
		// Used only when upgrading from version 1; the INS create script already contains these
		// three columns, so fresh databases never run them, and an ALTER that fails is swallowed
		// by onUpgrade.
		updateScripts = new ArrayList<String>();

		updateScripts.add("ALTER TABLE INS ADD COLUMN REASSGNID");
		updateScripts.add("ALTER TABLE INS ADD COLUMN HDTLS DEFAULT 'N'");
		updateScripts.add("ALTER TABLE INS ADD COLUMN DLD DEFAULT 'Y'");
	}

	/**
	 * Gets the list of create table scripts.
	 * 
	 * @return the createscripts
	 */
	public static List<String> getCreateScripts() {
		// Returns the shared list itself, not a copy.
		return createScripts;
	}

	/**
	 * Gets the list of drop table scripts.
	 * 
	 * @return the dropScripts
	 */
	public static List<String> getDropScripts() {
		return dropScripts;
	}

	/**
	 * Gets the list of upgrade scripts.
	 * 
	 * @return the upgrade scripts
	 */
	public static List<String> getUpgradeScripts() {
		return updateScripts;
	}

}
