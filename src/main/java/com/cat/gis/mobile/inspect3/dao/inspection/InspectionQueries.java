package com.cat.gis.mobile.inspect3.dao.inspection;

import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.vo.common.response.SynchStatus;
import com.cat.gis.mobile.inspect3.vo.inspection.InspectionStatus;

/**
 * Inspection related queries are put inside this class.
 */
public class InspectionQueries {

	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(InspectionQueries.class);

	/**
	 * Holds only static query builders, so no instances are created.
	 */
	private InspectionQueries() {
	}

	/**
	 * @return the allInspectionList query
	 */
	public static String getAllInspectionQuery() {
		return new StringBuilder().append("SELECT ")
				.append("INSIDR, FRMIDR, FRMVER, INSSTA, DWNSTA, SYNSTA, HDTLS, DLD ").append(" FROM INS WHERE USRIDR= ?").toString();
	}
	
	public static String getAllInspectionListQuery() {
		// Each header subquery yields NULL when the inspection has no header with that key.
		return new StringBuilder().append(" SELECT ")
				.append(" INSIDR, FRMIDR, INSSTA, SYNSTA, DWNSTA, DISNAM, DFTFLG, ")
				.append(" (SELECT HDRVAL FROM INSHDR WHERE HDRKEY='family' AND INSHDR.INSIDR =INS.INSIDR ) AS FAMILY,")
				.append(" (SELECT HDRVAL FROM INSHDR WHERE HDRKEY='serialNumber' AND INSHDR.INSIDR =INS.INSIDR ) AS SERNUM,")
				.append(" (SELECT HDRVAL FROM INSHDR WHERE HDRKEY='model' AND INSHDR.INSIDR =INS.INSIDR ) AS MODEL ")
				.append(" FROM INS WHERE USRIDR= ?")
				.toString();
	}
	/**
	 * @return the query to fetch Display name and formId
	 */
	public static String getDispNameAndFormIdQuery() {
		return new StringBuilder().append("SELECT").append(" FRMIDR, DISNAM").append(" FROM INS")
				.append(" WHERE").append(" INSIDR = ?").toString();
	}

	/**
	 * @return the inspectionHeaders query
	 */
	public static String getInspectionHeadersQuery() {
		// The same inspection id is bound to both placeholders. Form headers are tagged 'FRM' and
		// inspection headers 'INS', so ORDER BY TYP puts form headers first. Because of the outer
		// join, an inspection whose form has no headers still yields one 'FRM' row with NULL key
		// and value.
		return new StringBuilder().append(" SELECT HDRKEY, HDRVAL, TYP FROM ( ")
				.append(" \tSELECT INSHDR.HDRKEY, INSHDR.HDRVAL, 'INS' AS TYP ").append(" \t\tFROM INSHDR ")
				.append(" \t\tWHERE INSHDR.INSIDR = ? ").append(" \tUNION ")
				.append(" \t\tSELECT FRMHDR.HDRKEY, FRMHDR.HDRVAL, 'FRM' AS TYP ").append(" \t\tFROM INS  ")
				.append(" \t\tLEFT OUTER JOIN FRMHDR ON FRMHDR.FRMIDR = INS.FRMIDR AND FRMHDR.FRMVER = INS.FRMVER  ")
				.append(" \tWHERE INS.INSIDR = ? ) ").append(" ORDER BY TYP  ").toString();
	}

	/**
	 * @return the inspectionDetail query
	 */
	public static String getInspectionDetailQuery() {
		// Returns one row per category of the inspection's form, ordered by category sequence.
		// QTNCNT counts only top-level questions (PARQTNIDR IS NULL). RSPCNT counts those that
		// have a response row whose INSRSP is neither NULL nor the text 'null'. For example, 5
		// top-level questions with 3 answered give QTNCNT 5 and RSPCNT 3.
		return new StringBuilder().append(" SELECT ")
				.append(" INS.INSIDR, INS.DFTFLG, FRM.FRMIDR, FRM.FRMVER, CAT.CATIDR, CAT.CATVAL,")
				.append(" (SELECT COUNT(1) FROM QTN WHERE QTN.FRMIDR = FRM.FRMIDR AND QTN.FRMVER = FRM.FRMVER AND QTN.CATIDR = CAT.CATIDR AND QTN.PARQTNIDR IS NULL) QTNCNT,")
				.append(" (SELECT COUNT(1) FROM QTN JOIN INSQTNRSP ON INSQTNRSP.INSIDR = INS.INSIDR AND INSQTNRSP.CATIDR = QTN.CATIDR AND INSQTNRSP.QTNIDR = QTN.QTNIDR ")
				.append("WHERE QTN.FRMIDR = FRM.FRMIDR AND QTN.FRMVER = FRM.FRMVER AND QTN.CATIDR = CAT.CATIDR " +
						" AND QTN.PARQTNIDR IS NULL AND INSQTNRSP.INSRSP <> 'null') RSPCNT, ")
				.append(" CAT.SEQNUM ").append(" FROM INS")
				.append(" JOIN FRM ON FRM.FRMIDR = INS.FRMIDR AND FRM.FRMVER = INS.FRMVER")
				.append(" JOIN CAT ON CAT.FRMIDR = FRM.FRMIDR AND FRM.FRMVER = CAT.FRMVER")
				.append(" WHERE INSIDR = ? ").append(" ORDER BY SEQNUM ").toString();
	}

	/**
	 * @return the inspectionStatusUpdation query
	 */
	public static String getInspectionStatusUpdationQuery() {
		// Any status change also resets SYNSTA to the text of SynchStatus.NOT_STARTED, so the
		// inspection is picked up again for synchronisation.
		return "UPDATE INS SET INSSTA = ?, SYNSTA = '"+SynchStatus.NOT_STARTED.toString()+"' WHERE INSIDR = ?";
	}

	/**
	 * @return the reassign inspectionStatusUpdation query
	 */
	public static String getReassignInspectionStatusUpdationQuery() {
		// The literal 'NOT_STARTED' has to match the SynchStatus.NOT_STARTED text written by the
		// plain status update. Parameters are reassign id, status, then inspection id.
		return new StringBuilder().append("UPDATE INS").append(" SET REASSGNID = ?,").append(" INSSTA = ?, ")
				.append(" SYNSTA = 'NOT_STARTED' ").append(" WHERE INSIDR = ?").toString();
	}

	/**
	 * @return the inspectionSummary query
	 */
	public static String getInspectionSummaryQuery() {
		return new StringBuilder().append(" SELECT  ").append(" \tINSIDR,  ").append(" \tFRMIDR,  ")
				.append(" \tFRMVER  ").append(" FROM INS ").append(" WHERE INSIDR = ? ").toString();
	}

	/**
	 * @return the InspectionIdsWithForm query
	 */
	public static String getInspectionIdsWithFormQuery() {
		// Parameters are form id, form version, then user id.
		return new StringBuilder().append(" SELECT  ").append(" \tINSIDR  ").append(" FROM INS ")
				.append(" WHERE FRMIDR = ? AND FRMVER = ?").append(" AND USRIDR= ?").toString();
	}

	/**
	 * @return the scheduledInspectionsWithForm query
	 */
	public static String scheduledInspectionsWithFormQuery() {
		// Matches any version of the form, and only inspections whose download status is exactly
		// 'SCHEDULED'. Parameters are form id, then user id.
		return new StringBuilder().append(" SELECT  ").append(" \tINSIDR,  ").append(" \tFRMIDR,  ").append(" \tFRMVER  ")
				.append(" FROM INS ").append(" WHERE FRMIDR = ? AND DWNSTA = 'SCHEDULED'").append(" AND USRIDR= ?").toString();
	}

	/**
	 * @return the HeadersForInspection query
	 */
	public static String getHeadersForInspectionQuery() {
		return new StringBuilder().append(" SELECT ").append(" HDRKEY, HDRVAL").append(" FROM INSHDR WHERE INSIDR = ?")
				.toString();
	}

	/**
	 * @return the getUpdateHeader query
	 */
	public static String getUpdateHeaderQuery() {
		// Parameters are header value, inspection id, then header key.
		return new StringBuilder().append(" UPDATE INSHDR SET HDRVAL = ?").append(" WHERE INSIDR = ?")
				.append(" AND HDRKEY = ? ").toString();
	}

	/**
	 * @return the getInspectionStatus query
	 */
	public static String getInspectionStatusQuery() {
		return "SELECT INSSTA FROM INS WHERE INSIDR = ?";
	}

	/**
	 * @return the update download status query
	 */
	public static String updateFormDownloadStatusQuery() {
		return new StringBuilder().append("UPDATE").append(" INS").append(" SET DWNSTA = ?").append(" WHERE")
				.append(" INSIDR = ?").toString();
	}

	/**
	 * @return the update Sync status query
	 */
	public static String updateSynchStatusQuery() {
		return new StringBuilder().append("UPDATE").append(" INS").append(" SET SYNSTA = ?").append(" WHERE")
				.append(" INSIDR = ?").toString();
	}

	/**
	 * @return the get sub Questions For Category query
	 */
	public static String getSubQuestionsForCategoryQuery(boolean includeComment) {
		// Only questions with a parent are returned. Unanswered ones still appear, with NULL
		// response columns. Parameters are inspection id, then category id.
		StringBuilder query = new StringBuilder().append(" SELECT ").append(" QTN.QTNIDR, ")
				.append(" QTN.QTNDSC, ").append(" QTN.SEQNUM, ").append(" INSQTNRSP.INSRSP, ")
				.append(" INSQTNRSP.CLIENTIDR,  ").append(" QTN.PARQTNIDR  ");
		if (includeComment) {
			query.append(", INSQTNRSP.INSCMT  ");
		}
		return query.append(" FROM QTN  ")
				.append(" JOIN INS ON INS.INSIDR = ? AND INS.FRMIDR = QTN.FRMIDR AND INS.FRMVER = QTN.FRMVER ")
				.append(" LEFT OUTER JOIN INSQTNRSP ON INSQTNRSP.INSIDR = INS.INSIDR AND INSQTNRSP.CATIDR = QTN.CATIDR AND INSQTNRSP.QTNIDR = QTN.QTNIDR ")
				.append(" WHERE QTN.CATIDR = ? AND QTN.PARQTNIDR IS NOT NULL ").append(" ORDER BY QTN.SEQNUM, QTN.QTNIDR  ").toString();
	}

	/**
	 * @return the get Questions For Category query
	 */
	public static String getQuestionsForCategoryQuery(boolean includeComment) {
		// Returns one row per question option, because of the join to QTNTYP. The ordering keeps
		// each question's option rows together. Sub-questions are not filtered out here. SUBQTNCNT
		// counts every QTN row whose PARQTNIDR equals this question id.
		StringBuilder query = new StringBuilder().append(" SELECT ").append(" QTN.QTNIDR, ").append(" QTN.QTNDSC, ")
				.append(" QTN.SEQNUM, ").append(" INSQTNRSP.INSRSP, ").append(" QTNTYP.TYPIDR, ")
				.append(" QTNTYP.OPTIDR, ").append(" QTNTYP.OPTDESC, ").append(" QTNTYP.OPTCLR, ")
				.append(" INSQTNRSP.CLIENTIDR, ")
				.append("(SELECT COUNT(SUBQTN.QTNIDR) FROM QTN AS SUBQTN WHERE SUBQTN.PARQTNIDR = QTN.QTNIDR) AS SUBQTNCNT ");
		// The comment column is appended last, so the earlier column positions are the same with
		// or without it. Read INSCMT only when the flag was true.
		if (includeComment) {
			query.append(", INSQTNRSP.INSCMT  ");
		}
		return query.append(" FROM QTN  ")
				.append(" JOIN INS ON INS.INSIDR = ? AND INS.FRMIDR = QTN.FRMIDR AND INS.FRMVER = QTN.FRMVER ")
				.append(" JOIN QTNTYP ON QTNTYP.TYPIDR = QTN.QTNTYP ")
				.append(" LEFT OUTER JOIN INSQTNRSP ON INSQTNRSP.INSIDR = INS.INSIDR AND INSQTNRSP.CATIDR = QTN.CATIDR AND INSQTNRSP.QTNIDR = QTN.QTNIDR ")
				.append(" WHERE QTN.CATIDR = ? ").append(" ORDER BY QTN.SEQNUM, QTN.QTNIDR, QTNTYP.SEQNUM  ").toString();
	}

	/**
	 * @return the get Questions Detail query
	 */
	public static String getQuestionsDetailQuery() {
		// Parameters are inspection id, question id, then category id. There is one row per option
		// of the question.
		return new StringBuilder().append(" SELECT ").append(" QTN.FRMIDR, ").append(" QTN.QTNDSC, ")
				.append(" QTN.HLPTYP, ").append(" QTN.HLPURL, ").append(" QTN.HLPTXT, ")
				.append(" INSQTNRSP.INSRSP, ").append(" INSQTNRSP.INSCMT, ").append(" QTNTYP.OPTIDR, ")
				.append(" QTNTYP.OPTDESC, ").append(" QTNTYP.OPTCLR ").append(" FROM QTN  ")
				.append(" JOIN INS ON INS.INSIDR = ? AND INS.FRMIDR = QTN.FRMIDR AND INS.FRMVER = QTN.FRMVER ")
				.append(" JOIN QTNTYP ON QTNTYP.TYPIDR = QTN.QTNTYP ")
				.append(" LEFT OUTER JOIN INSQTNRSP ON INSQTNRSP.INSIDR = INS.INSIDR AND INSQTNRSP.CATIDR = QTN.CATIDR AND INSQTNRSP.QTNIDR = QTN.QTNIDR ")
				.append(" WHERE QTN.QTNIDR = ? AND QTN.CATIDR = ? ").append(" ORDER BY QTN.SEQNUM, QTNTYP.SEQNUM  ")
				.toString();
	}
	
	/**
	 * @return the get Sub Questions Detail query
	 */
	public static String getSubQuestionsDetailQuery() {
		// Options are joined through QTNUOM rather than QTNTYP. Casting SEQNUM to REAL makes "10"
		// sort after "9" when the column holds text.
		return new StringBuilder().append(" SELECT ").append(" QTN.QTNIDR, ")
				.append(" QTN.QTNDSC, ").append(" INSQTNRSP.INSRSP, ")
				.append(" INSQTNRSP.INSCMT, ").append(" QTNTYP.OPTIDR, ")
				.append(" QTNTYP.OPTDESC, ").append(" QTN.QTNUOM, QTN.SEQNUM ")
				.append(" FROM QTN ")
				.append(" JOIN INS ON INS.INSIDR = ? AND INS.FRMIDR = QTN.FRMIDR AND INS.FRMVER = QTN.FRMVER ")
				.append(" JOIN QTNTYP ON QTNTYP.TYPIDR = QTN.QTNUOM ")
				.append(" LEFT OUTER JOIN INSQTNRSP ON INSQTNRSP.INSIDR = INS.INSIDR AND INSQTNRSP.CATIDR = QTN.CATIDR AND INSQTNRSP.QTNIDR = QTN.QTNIDR")
				.append(" WHERE QTN.QTNIDR = ? AND QTN.CATIDR = ? ")
				.append(" ORDER BY CAST(QTN.SEQNUM AS REAL)")
				.toString();
	}

	public static String getSubQuestionsQuery() {
		// Parameters are inspection id, category id, then parent question id.
		return new StringBuilder().append(" SELECT ").append(" QTNIDR ").append(" FROM QTN  ")
				.append(" JOIN INS ON INS.INSIDR = ? AND INS.FRMIDR = QTN.FRMIDR AND INS.FRMVER = QTN.FRMVER  ")
				.append(" WHERE CATIDR = ? AND PARQTNIDR = ? ").toString();
	}

	/**
	 * @return the getImageListForQuestionQuery
	 */
	public static String getImageListForQuestionQuery() {
		return new StringBuilder().append(" SELECT ").append(" ATHIDR ").append(" FROM ").append(" INSATH ")
				.append(" WHERE ").append(" INSIDR = ? ").append(" AND CATIDR = ? ").append(" AND QTNIDR = ? ")
				.append(" AND ATHTYP = ? ").append(" ORDER BY SEQNUM ").toString();
	}

	/**
	 * @return the getUpdateImageIDQuery
	 */
	public static String getUpdateImageIDQuery() {
		return new StringBuilder().append("UPDATE INSATH SET ATHIDR=?").append(" WHERE").append(" ATHIDR = ?")
				.toString();
	}

	/**
	 * @return the getImageListForGeneralInfoQuery
	 */
	public static String getImageListForGeneralInfoQuery() {
		// General-info attachments are those with neither a category nor a question. The
		// attachment type parameter selects which kind is returned.
		return new StringBuilder().append(" SELECT ").append(" ATHIDR, ").append(" ATHTLE ").append(" FROM ")
				.append(" INSATH ").append(" WHERE ").append(" INSIDR = ? ").append(" AND CATIDR IS NULL ")
				.append(" AND QTNIDR IS NULL ").append(" AND ATHTYP = ? ").append(" ORDER BY SEQNUM ").toString();
	}

	/**
	 * @return the getSignatureListForSubmitInfoQuery
	 */
	public static String getSignatureListForSubmitInfoQuery() {
		// Same text as the general-info query. Only the ATHTYP value bound by the caller tells
		// signatures apart.
		return new StringBuilder().append(" SELECT ").append(" ATHIDR, ").append(" ATHTLE ").append(" FROM ")
				.append(" INSATH ").append(" WHERE ").append(" INSIDR = ? ").append(" AND CATIDR IS NULL ")
				.append(" AND QTNIDR IS NULL ").append(" AND ATHTYP = ? ").append(" ORDER BY SEQNUM ").toString();
	}

	/**
	 * @return the getCheckResponseQuery
	 */
	public static String getCheckResponseQuery() {
		// Returns one row per match, so only whether the result is empty carries meaning.
		return new StringBuilder().append(" SELECT 1 FROM  ").append(" INSRSP ").append(" WHERE INSRSP.INSIDR = ?  ")
				.toString();
	}

	/**
	 * @return the getCheckQuestionResponseQuery
	 */
	public static String getCheckQuestionResponseQuery() {
		return new StringBuilder().append(" SELECT COUNT(1) FROM  ").append(" INSQTNRSP ")
				.append(" WHERE INSQTNRSP.INSIDR = ?  ").append(" AND INSQTNRSP.CATIDR = ? ")
				.append(" AND INSQTNRSP.QTNIDR = ? ").toString();
	}

	/**
	 * @return the Question Quick Response update query
	 */
	public static String getUpdateQuestionQuickResponseQuery() {
		// Parameter order is response, inspection, question, category. This differs from the full
		// response update, which takes category before question.
		return new StringBuilder().append(" UPDATE INSQTNRSP ").append(" SET INSRSP = ?")
				.append(" WHERE  INSIDR = ?").append(" AND QTNIDR = ?").append(" AND CATIDR = ?").toString();
	}

	/**
	 * @return the Inspection Id update query
	 */
	public static String[] getInspectionIdUpdateQueries() {
		// Each statement binds the new inspection id first and the old id second. The INS row also
		// gets DFTFLG reset to 'N', so a renamed inspection no longer counts as a draft. Running
		// only some of them leaves rows of one inspection under two ids.
		String[] queries =
		{
			    "UPDATE INS SET INSIDR = ?, DFTFLG='N' WHERE INSIDR = ?",
				 "UPDATE INSHDR SET INSIDR = ? WHERE INSIDR = ?",
				"UPDATE INSRSP SET INSIDR = ? WHERE INSIDR = ?", "UPDATE INSQTNRSP SET INSIDR = ? WHERE INSIDR = ?",
				"UPDATE INSATH SET INSIDR = ? WHERE INSIDR = ?", "UPDATE INSSYNSTALOG SET INSIDR = ? WHERE INSIDR = ?" };
		return queries;
	}

	/**
	 * @return the Question Response update query
	 */
	public static String getUpdateQuestionResponseQuery() {
		// Parameter order is response, comment, inspection, category, question.
		return new StringBuilder().append(" UPDATE INSQTNRSP ").append(" SET INSRSP = ?")
				.append(" ,INSCMT = ?").append(" WHERE  INSIDR = ?").append(" AND CATIDR = ?").append(" AND QTNIDR = ?")
				.toString();
	}

	/**
	 * @return the Response update query
	 */
	public static String getUpdateResponseQuery() {
		return new StringBuilder().append(" UPDATE INSRSP ").append(" SET INSRSP = ?").append(" ,INSCMT = ?")
				.append(" WHERE  INSIDR = ?").toString();
	}

	/**
	 * @return the query to fetch the highest image sequence number
	 */
	public static String getMaxImageSeqNumQuery() {
		// COALESCE keeps the result from being NULL, so an inspection without attachments yields
		// 0.
		return "SELECT COALESCE(MAX(SEQNUM), 0) FROM INSATH WHERE INSIDR = ? ";
	}

	/**
	 * @return the query to fetch General Info
	 */
	public static String getGeneralInfoQuery() {
		return "SELECT INSIDR, INSRSP, INSCMT FROM INSRSP WHERE INSIDR = ? ";
	}

	/**
	 * @return the query to check is general info part is completed
	 */
	public static String getGeneralInfoCompletedQuery() {
		// The literal text 'null' and the empty string are treated as unanswered, as well as SQL
		// NULL. A count of 0 means nothing has been filled in.
		return "SELECT COUNT(0) FROM INSRSP WHERE INSIDR= ? AND INSRSP IS NOT NULL AND INSRSP <> 'null' AND INSRSP <> ''";
	}

	/**
	 * @return the query to fetch Submit Inspection Comment
	 */
	public static String getSubmitInspectionCommentQuery() {
		return "SELECT INSCMT FROM INSRSP WHERE INSIDR = ? ";
	}

	/**
	 * @return the query to for Reassign request
	 */
	public static String getReassignRequestQuery() {
		// The outer join still returns REASSGNID when no INSRSP row exists; INSRSP and INSCMT are
		// then NULL.
		return "SELECT REASSGNID,INSRSP,INSRSP.INSCMT FROM INS LEFT OUTER  JOIN INSRSP ON INS.INSIDR  =  INSRSP.INSIDR WHERE INS.INSIDR = ?";
	}

	/**
	 * @return the query to fetch check Draft Inspection
	 */
	public static String getCheckDraftInspectionQuery() {
		return "SELECT DFTFLG FROM INS WHERE INSIDR = ? ";
	}

	/**
	 * @return the query to fetch Un Answered Inspection header query
	 */
	public static String getUnAnsweredInspectionHeadersQuery() {
		return "SELECT HDRKEY FROM INSHDR WHERE HDRVAL IS NULL AND INSIDR = ?";
	}

	/**
	 * @return the query to fetch Inspection Details for Synchronization
	 */
	public static String getInspectionsForSynchQuery() {
		// Only inspections in these three statuses are candidates for synchronisation.
		return "SELECT INSIDR, INSSTA FROM INS WHERE ( INSSTA = 'SUBMITTED' OR INSSTA = 'DELETED' OR INSSTA = 'REASSIGNED' ) AND USRIDR= ?";
	}

	/**
	 * @return the query to update Synchronization Status Query
	 */
	public static String getSynchStatusUpdateQuery() {
		// Parameters are status, inspection id, attribute type, then attribute key.
		return new StringBuilder().append("UPDATE").append(" INSSYNSTALOG").append(" SET SYNSTA = ?")
				.append(" WHERE").append(" INSIDR = ?").append(" AND ATRTYP = ?").append(" AND ATRKEY = ?")
				.toString();
	}

	/**
	 * @return the query to get Synchronization Status
	 */
	public static String getSynchStatusQuery() {
		return " SELECT SYNSTA FROM INSSYNSTALOG WHERE INSIDR = ? AND ATRTYP = ? AND ATRKEY = ? ";
	}

	/**
	 * @return the query to get Inspection Detail
	 */
	public static String getInspectionDetail() {
		return new StringBuilder().append("SELECT ").append("INSIDR, FRMIDR, DISNAM, DFTFLG").append(" FROM INS ")
				.append(" WHERE").append(" INSIDR = ?").toString();
	}

	/**
	 * @return the query to get Questions Response Status
	 */
	public static String getQuestionsResponseStatusQuery() {
		// Counts the questions of the inspection's form that have no INSQTNRSP row of this
		// inspection with the same category and question id.
		return new StringBuilder()
				.append("SELECT COUNT(QTN.QTNIDR )  FROM QTN")
				.append(" JOIN FRM ON FRM.FRMIDR = QTN.FRMIDR AND FRM.FRMVER = QTN.FRMVER")
				.append(" JOIN INS ON FRM.FRMIDR = INS.FRMIDR AND FRM.FRMVER = INS.FRMVER")
				.append(" LEFT JOIN INSQTNRSP AS INSRSP1 ON INSRSP1.INSIDR = INS.INSIDR AND INSRSP1.CATIDR = QTN.CATIDR AND INSRSP1.QTNIDR = QTN.QTNIDR")
				.append(" LEFT JOIN INSQTNRSP AS INSRSP2 ON INSRSP2.INSIDR = INS.INSIDR AND INSRSP2.CATIDR = QTN.CATIDR AND  INSRSP2.QTNIDR = QTN.PARQTNIDR AND INSRSP2.INSRSP <> 'N/A'")
				.append(" WHERE").append(" INS.INSIDR = ?").append(" AND INSRSP1.QTNIDR IS NULL").toString();
	}

	/**
	 * @return the query to get Inspections Ids
	 */
	public static String getInspectionsIdsQuery() {
		return "SELECT INSIDR, DLD, HDTLS FROM INS WHERE FRMIDR = ? ";
	}

	/**
	 * @return the query to update Download Status on reassignment
	 */
	public static String getReassignDownloadStatusUpdateQuery() {
		// Reassignment always marks the inspection as downloaded; only DWNSTA is bound.
		return "UPDATE INS SET DLD ='Y', DWNSTA= ? WHERE INSIDR= ?";
	}

	/**
	 * @return the query to get Images Status
	 */
	public static String getImageStatussQuery() {
		return "SELECT INSIDR FROM IMGDWNSTALOG WHERE STATUS=? AND IMGLOGID = ?";
	}

	/**
	 * @return the query to update Image Status
	 */
	public static String getUpdateImageStatusQuery() {
		return new StringBuilder().append("UPDATE IMGDWNSTALOG SET STATUS=?").append(" WHERE").append(" ATHIDR = ?")
				.toString();
	}

	/**
	 * @return the query to update Image Id Status
	 */
	public static String getUpdateImageIdStatusQuery() {
		return new StringBuilder().append("UPDATE IMGDWNSTALOG SET ATHIDR=?").append(" WHERE").append(" ATHIDR = ?")
				.toString();
	}

	/**
	 * @return the query to get Image Logical Id
	 */
	public static String getImageLogicalIdQuery() {
		return new StringBuilder().append("SELECT IMGLOGID FROM IMGDWNSTALOG WHERE STATUS = ?").toString();
	}

	/**
	 * @return the query check if Inspection is reassigned
	 */
	public static String getIsReassignedQuery() {
		// An empty result means the inspection is absent or HDTLS is not 'Y'.
		return new StringBuilder().append("SELECT INSIDR FROM INS WHERE INSIDR = ?").append(" AND HDTLS='Y'")
				.toString();
	}

	/**
	 * @return the query to check if already synced
	 */
	public static String getIsAlreadySyncedQuery() {
		return new StringBuilder().append(" SELECT ").append(" ATHIDR ").append(" FROM ").append(" IMGDWNSTALOG ")
				.append(" WHERE STATUS='DOWNLOADED'").append(" AND INSIDR = ? ").append(" AND ATHIDR  = ? ").toString();
	}

	/**
	 * @return the query to retrieve Completed Inspections Count
	 */
	public static String retrieveCompletedInspectionsCount() {
		// The user id is bound twice: first for the inner count, then for the outer one. An
		// inspection counts as data-complete if HDTLS='Y' and DLD='Y', or if HDTLS='N', DLD='Y'
		// and DWNSTA='COMPLETED'. For example, 4 inspections with 3 matching give INSTOTCOUNT 4
		// and INSDATCOMPCOUNT 3.
		return new StringBuilder()
				.append(" select count(1) INSTOTCOUNT, ")
				.append(" (select count(1) from ins where  ((HDTLS='Y' and DLD='Y') or (HDTLS='N' and DLD='Y' AND  DWNSTA='COMPLETED')) ")
				.append(" AND USRIDR= ? ) as INSDATCOMPCOUNT from INS WHERE USRIDR= ?").toString();
	}

	/**
	 * @return the query to fetch Inspections Details Based On Form
	 */
	public static String fetchInspectionsDetailsBasedOnForm() {
		// Parameters are user id, then inspection id. The result includes the given inspection and
		// every other inspection of that user on the same form id, in any version.
		return new StringBuilder()
				.append("SELECT ")
				.append("INSIDR, FRMIDR, FRMVER, INSSTA, DWNSTA, SYNSTA, HDTLS, DLD")
				.append(" FROM INS WHERE USRIDR= ?")
				.append(" AND FRMIDR IN (SELECT FRMIDR FROM INS WHERE INSIDR =?)")
				.toString();
	}
	
	/**
	 * @return the query to get HelpFiles metadata
	 */
	public static String getHelpFilesMetaDataQuery() {
		// Matches only rows whose STATUS is exactly this literal, so status values written back
		// must use the same text.
		return "SELECT FRMIDR, IMGLOGID, MIMETYPE, PARQTNIDR FROM HELPMETADATA WHERE STATUS = 'NOTSTARDED'";
	}
	
	/**
	 * @return the isInsert query
	 */
	public static String getIsInsertQuery() {
		return "SELECT INSIDR FROM INSRSP WHERE INSIDR = ? ";
	}
	
	/**
	 * @return the comment update query
	 */
	public static String getCommentUpdateQuery() {
		return new StringBuilder().append("UPDATE INSRSP SET INSCMT = ?").append(" WHERE").append(" INSIDR = ?").toString();
	}
	
	/**
	 * @return the query to update Help File Status
	 */
	public static String getUpdateHelpFileStatusQuery() {
		return new StringBuilder().append(" UPDATE HELPMETADATA SET STATUS = ?").append(" WHERE")
				.append(" IMGLOGID = ?").toString();
	}
	
	/**
	 * @return the query to fetch the sync status of an Inspection
	 */
	public static String retrieveDownloadStatusOfInspection() {
		return new StringBuilder().append("SELECT ").append(" SYNSTA ").append(" FROM INS WHERE ")
		                          .append(" INS.INSIDR = ?").toString();
		
	}
	
	/**
	 * @return the query to fetch Inspection Based On Id
	 */
	public static String retrieveInspectionBasedOnId() {
		return new StringBuilder().append("SELECT ")
				.append("INSIDR, FRMIDR, FRMVER, INSSTA, DWNSTA, SYNSTA, HDTLS, DLD ").append(" FROM INS WHERE INSIDR = ?").toString();
	}
	
	public static String getUpdateSignatureTitleQuery(){
		return new StringBuilder().append("UPDATE INSATH SET ATHTLE= ?").append(" WHERE").append(" ATHIDR = ?").toString();
	}

	
	//check whether inspection is already present
	public static String isInspectionAlreadySyncedQuery() {
		return new StringBuilder().append("SELECT ").append("INSIDR").append(" FROM INS WHERE INSIDR = ?").toString();
	}
	
	//check whether attachment id is already present
	public static String isImageIdExistInDbQuery() {
		return new StringBuilder().append("SELECT ").append("ATHIDR").append(" FROM INSATH WHERE ATHIDR = ?").toString();
	}
	
	/**
	 * @return the query to set the Synchronization Status to Failed for Inspections whose Synchronization Status is In Progress
	 */
	public static final String getInprogressInspectionUpdateQuery() {
		// The enum constants are concatenated through their toString text, and the query takes no
		// parameters. It changes every INS row whose SYNSTA holds the text of
		// InspectionStatus.IN_PROGRESS, across all users.
		return " UPDATE INS SET SYNSTA = '" + SynchStatus.FAILED + "' WHERE SYNSTA = '"
				+ InspectionStatus.IN_PROGRESS + "'";
	}
}
