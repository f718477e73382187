/*
 * Builds parameterized SQL strings for the SAMPLE table: list rows by INSIDR, fetch rows by
 * SMPLNO, and insert one row; callers bind a value to each ? in order.
 */
package com.cat.gis.mobile.inspect3.dao.sos;

/**
 * 
 * Includes all the SQL queries used in the SOS activity
 * 
 */
public class SOSQueries {

	public static String listSamplesQuery() {
		StringBuffer qry = new StringBuffer("SELECT * FROM SAMPLE ");
		qry.append("WHERE INSIDR = ? ");
		
		return qry.toString();
	}
	
	public static String retrieveSampleQuery() {
		StringBuffer qry = new StringBuffer("SELECT * FROM SAMPLE ");
		qry.append("WHERE SMPLNO = ? ");
		
		return qry.toString();
	}
	
	public static String saveSampleQuery() {
		StringBuffer qry = new StringBuffer("INSERT INTO SAMPLE ");
		qry.append("(INSIDR, SMPLNO, COMPTMNTCD, FLUIDCHANGED, FILTERCHANGED, COMPTMNTDESC) ");
		// Six placeholders, bound in the column order listed above.
		qry.append("VALUES(?,?,?,?,?,?)");

		return qry.toString();
	}
	
}
