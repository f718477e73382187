package com.cat.gis.mobile.inspect3.dao.form;

/**
 * SQL text used by FormDAO. Each '?' is bound positionally, in the order it appears.
 */
public class FormQueries {
	
	
	public static String fetchDownloadedFormListQuery() { 
		return "SELECT FRMIDR, MAX(FRMVER) FROM FRM GROUP BY FRMIDR";
	}
	
	public static String getUserFavCountQuery(){
		
		return 
			"SELECT COUNT(1) FROM FAV " +
			"WHERE USRIDR = ?";
	}
    
	
	public static String getTotalFavCountQuery() {
		return "SELECT COUNT(1) FROM FAV";
	}
	
	public static String getTotalFavCountForFormQuery() {
		return "SELECT COUNT(1) FROM FAV WHERE FRMIDR = ? ";
	}
	
	public static String getHasNewVersionQuery() {    
		return "SELECT COUNT(1) FROM FRM WHERE FRMIDR = ? AND FRMVER > CAST(? AS INTEGER)";
	}
	
	/**
	 * FormDAO reads these five columns by index, so reordering them shifts the fields. A form stored
	 * in several versions gives one row, of its newest version.
	 */
	public static String getUserFavQuery(){
		return new StringBuilder().append(" SELECT  ")
									.append(" FRM.FRMIDR, ")
									.append(" FRM.FRMVER, ")
									.append(" FRM.FRMNAM, ")
									.append(" FRM.FRMLCL, ")
									.append(" FRM.DWNSTA ")
									.append(" FROM FAV  ")
									.append(" JOIN FRM ON FAV.FRMIDR = FRM.FRMIDR ")
									.append(" AND FRM.FRMVER = (SELECT MAX(FRMVER) FROM FRM AS NEWEST WHERE NEWEST.FRMIDR = FAV.FRMIDR) ")
									.append(" WHERE FAV.USRIDR = ?").toString();   
	}
	
	public static String hasFormAsFavQuery() {
		return "SELECT COUNT(1) FROM FAV WHERE USRIDR = ? AND FRMIDR = ?";
	}
	
	/**
	 * Ascending SEQNUM puts the earliest queued purge entry first. FormDAO reads these five
	 * columns by index; an entry whose form is no longer stored is skipped.
	 */
	public static String getFormForPurgeQuery() {
		return new StringBuilder().append(" SELECT ")
									.append(" FRMPRGLOG.FRMIDR,   ")
									.append(" FRM.FRMNAM, ")
									.append(" FRMPRGLOG.FRMVER,   ")
									.append(" FRM.FRMLCL, ")
									.append(" FRM.DWNSTA ")
									.append(" FROM FRMPRGLOG  ")
									.append(" JOIN FRM ON FRM.FRMIDR = FRMPRGLOG.FRMIDR AND FRM.FRMVER = FRMPRGLOG.FRMVER ")
									.append(" ORDER BY SEQNUM ").toString();
	}

}
