/*
 * Stores and reads downloaded inspection forms and the data linked to them in a local database
 * reached through DBProxy. FRM holds one row per form id and version, and FRMHDR, CAT and QTN hold
 * its headers, categories and questions under the same id and version. FAV links users to forms,
 * and FRMPRGLOG is a queue of form versions waiting to be purged. Every method catches any
 * exception and rethrows it as DAOException, and every method that opens a cursor closes it in
 * finally. Purging runs in three steps: addToPurgeList queues a version under the next sequence
 * number, retrieveFormForPurge returns the oldest queued version still stored, and purgeForm
 * deletes that version's rows along with its queue entry.
 */
package com.cat.gis.mobile.inspect3.dao.form;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.cat.gis.mobile.inspect3.core.context.AuthContext;
import com.cat.gis.mobile.inspect3.core.dao.AbstractDAO;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.db.DBProxy;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;
import com.cat.gis.mobile.inspect3.vo.form.CategoryVO;
import com.cat.gis.mobile.inspect3.vo.form.FormVO;
import com.cat.gis.mobile.inspect3.vo.form.QuestionVO;
import com.cat.gis.mobile.inspect3.vo.form.response.FormListVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Database handles come from AbstractDAO's getReadableDB and getWritableDB; of the methods here,
 * only fetchDownloadedFormList passes its handle back through release.
 */
public class FormDAO extends AbstractDAO {

	
	private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(FormDAO.class); 
	
	/**
	 * Returns every FRM row, one per stored version, so a form held in versions 1 and 2 appears
	 * twice. SELECT * is read by position, so this depends on the table's first four columns being
	 * id, version, name and locale. An empty table gives an empty list.
	 */
	public List<FormVO> getAllForms()throws DAOException{
		
		LOGGER.debug("Inside getAllForms method...");
		List<FormVO> formVOs = new ArrayList<FormVO>();
		
		Cursor cur = null;
		try {
			DBProxy db = getReadableDB();
			final String query = "SELECT * FROM FRM";
			cur = db.rawQuery(query, null);
			
			if(cur != null && cur.moveToFirst()) {
				do {
					FormVO formVO = new FormVO();
					formVO.setFormId(cur.getString(0));
					formVO.setVersion(cur.getLong(1));
					formVO.setName(cur.getString(2));
					formVO.setLocale(cur.getString(3));
					formVOs.add(formVO);
				}while(cur.moveToNext());
			}
			LOGGER.debug("formVOs......................: {0}", formVOs.size());		
			LOGGER.debug("Exited getAllForms method...");		
			
		} catch (Exception e) {
			LOGGER.error(e);
			throw new DAOException(e);		
		} finally {
			 close(cur); 
		}		
		return formVOs;
	}
	
	/**
	 * Inserts one FAV row pairing the user with the form; whether a pair that is already stored is
	 * rejected depends on the table's constraints.
	 */
	public void addToFavorites(String userId, String formId) throws DAOException {
		
		LOGGER.debug("Inside saveForm method...");
		try {

			DBProxy db = getWritableDB();
			ContentValues values = new ContentValues();
			values.put("FRMIDR", formId);
			values.put("USRIDR", userId);
			db.insert("FAV", null, values);

		} catch (Exception ex) {
			throw new DAOException(ex);
		}
		
	}

	public void removeFromFavorites(String userId, String formId)
			throws DAOException {
		try {

			DBProxy db = getWritableDB();
			// Removes only the row that matches both ids; a pair that isn't stored matches
			// nothing.
			db.delete("FAV", " USRIDR = ?  AND FRMIDR = ? ", new String[] { userId, formId });
		
		} catch (Exception ex) {
			throw new DAOException(ex);
		}

	}
	
	/**
	 * The query's single placeholder is bound to the session user id from AuthContext. Each
	 * favorited form comes back once, at its highest stored version, with columns read by index in
	 * the order set by FormQueries.getUserFavQuery.
	 */
	public List<FormListVO> retrieveUserFavorites(String userId)throws DAOException{
		LOGGER.debug("Inside retrieveUserFavorites method...");

		List<FormListVO> formVOs = new ArrayList<FormListVO>();

		Cursor cur = null;
		try {
			final DBProxy db = getReadableDB();
			final String query = FormQueries.getUserFavQuery();
			cur = db.rawQuery(
					query,
					new String[] {AuthContext.getInstance().getSessionUserId()});

			if (cur != null && cur.moveToFirst()) {

				do {

					FormListVO formListVO = new FormListVO();
					formListVO.setFormId(cur.getString(0));
					formListVO.setVersion(cur.getLong(1));
					formListVO.setFormName(cur.getString(2));
					formListVO.setLocale(cur.getString(3));
					// Enum.valueOf throws on null or on text that matches no DownloadStatus
					// constant; the catch turns that into DAOException, so one bad row fails the
					// whole list.
					formListVO.setDownloadStatus(DownloadStatus.valueOf(cur
							.getString(4)));

					formVOs.add(formListVO);

				} while (cur.moveToNext());
			}
			LOGGER.debug("formVOs......................: {0}", formVOs.size());
			LOGGER.debug("Exited retrieveUserFavorites method...");
		} catch (Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);
		} finally {
			close(cur);
		}

		return formVOs;
	}
	
	/**
	 * COUNT returns one row even when nothing matches, so a user with no favorites gets 0; -1
	 * comes back only when the cursor is null or empty.
	 */
	public int retriveUserFavCount(String userId)throws DAOException{
		
		LOGGER.debug("Inside retriveUserFavCount method...");
		Cursor cur = null;
		try {
			final DBProxy db = getReadableDB();
			final String query = FormQueries.getUserFavCountQuery();
			cur = db.rawQuery(query, new String[]{userId});
			
			if(cur != null && cur.moveToFirst()) {
				return cur.getInt(0);
			}
			LOGGER.debug("Exited retriveUserFavCount method...");		
		}catch(Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);		
		}finally {
			close(cur);
		}
		return -1;
	}

	/**
	 * Counts FAV rows across all users together, with the same -1 fallback when no row is
	 * returned.
	 */
	public int retrieveTotalFavCount()throws DAOException{
		Cursor cur = null;
		try {
			final DBProxy db = getReadableDB();
			final String query = FormQueries.getTotalFavCountQuery();
			cur = db.rawQuery(query, null);
			
			if(cur != null && cur.moveToFirst()) {
				return cur.getInt(0);
			}
			LOGGER.debug("Exited retriveUserFavCount method...");		
		}catch(Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);		
		}finally {
			close(cur);
		}
		return -1;
	}
	
	/**
	 * Inserts the FRM row with DWNSTA set to COMPLETED, then one row per header entry, category
	 * and question. Each child row carries the form's id and version so purgeForm can find it by
	 * that pair. A null header map, category list or question list is skipped.
	 */
	public void saveFormDetails(FormVO formVO) throws DAOException {
		
		LOGGER.debug("Inside saveForm method...");
		try {

			DBProxy db = getWritableDB();
			
			ContentValues values = new ContentValues();
			values.put("FRMIDR", formVO.getFormId()); 
			values.put("FRMVER", formVO.getVersion());
			values.put("FRMNAM", formVO.getName());
			values.put("FRMLCL", formVO.getLocale());
			values.put("DWNSTA", DownloadStatus.COMPLETED.toString());
			db.insert("FRM", null, values);
			
			Map<String, String> headerList = formVO.getHeader();
			
			if(headerList != null) {
				// Clearing drops FRMNAM, FRMLCL and DWNSTA so they are not written into FRMHDR.
				// Inside the loop the same four keys are overwritten each time, so a header map
				// {a=1, b=2} gives two rows that differ only in key and value.
				values.clear();
				for(String key: headerList.keySet()) {
					values.put("FRMIDR", formVO.getFormId()); 
					values.put("FRMVER", formVO.getVersion());
					values.put("HDRKEY", key);
					values.put("HDRVAL", headerList.get(key));
					db.insert("FRMHDR", null, values);
				}
			}
			
			List<CategoryVO> categories =  formVO.getCategories();			
			if(categories != null) {
				// Clears the header keys so that only category columns reach CAT; every pass then
				// resets all five keys.
				values.clear();
				for(CategoryVO category : categories) {
					values.put("FRMIDR", formVO.getFormId());
					values.put("FRMVER", formVO.getVersion());
					values.put("CATIDR", category.getCategoryId());
					values.put("CATVAL", category.getCategoryName());
					values.put("SEQNUM", category.getSequenceNumber());
					db.insert("CAT", null, values);
					Log.d("DKB", "Category Inserted");
				}
			}
			
			
			List<QuestionVO> questionList = formVO.getQuestions();
			LOGGER.debug("questions : {0}",questionList);
			if(questionList != null) {
				// Clears the category-only CATVAL left from the loop above, which QTN rows must
				// not carry; every pass then rewrites all question columns.
				values.clear();
				LOGGER.debug("questions count : {0} ",questionList.size());

				for(QuestionVO questionVO : questionList) {
					Log.d("DKB", "FRMIDR"+ formVO.getFormId() );
					values.put("FRMIDR", formVO.getFormId());
					Log.d("DKB", "FRMVER"+ formVO.getVersion());
					values.put("FRMVER", formVO.getVersion());
					Log.d("DKB", "QTNIDR"+ questionVO.getQuestionId());
					values.put("QTNIDR", questionVO.getQuestionId());
					Log.d("DKB", "CATIDR"+ questionVO.getCategoryId());
					values.put("CATIDR", questionVO.getCategoryId());
					Log.d("DKB", "QTNDSC"+ questionVO.getDescription()); 
					values.put("QTNDSC", questionVO.getDescription());
					Log.d("DKB", "QTNTYP"+ questionVO.getQuestionType());
					values.put("QTNTYP", questionVO.getQuestionType());
					Log.d("DKB", "PARQTNIDR"+ questionVO.getParentQuestionId());
					values.put("PARQTNIDR", questionVO.getParentQuestionId());
					Log.d("DKB", "SEQNUM"+ questionVO.getSequenceNumber());
					values.put("SEQNUM", questionVO.getSequenceNumber());
					values.put("HLPTXT", questionVO.getHelpText());
					values.put("HLPTYP", questionVO.getHelpMimeType());
					LOGGER.debug("questionVO.getHelpMimeType() : {0}",questionVO.getHelpMimeType());
					values.put("HLPURL", questionVO.getHelpUrl());
					LOGGER.debug("questionVO.getHelpUrl() : {0}",questionVO.getHelpUrl());
					values.put("QTNUOM", questionVO.getUomType());
					db.insert("QTN", null, values);
				}
			}			
			LOGGER.debug("Completed saving the form .... ");
			Log.d("DKB", "form saved");
		} catch (Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);
		}
		
	}
	
	/**
	 * Maps each form id to its highest stored version. For example, rows (F1,1), (F1,3) and (F2,2)
	 * give {F1=3, F2=2}, and an empty FRM gives an empty map.
	 */
	public Map<String, Long> fetchDownloadedFormList()throws DAOException{
	
		Map<String, Long> list = new HashMap<String, Long>();
		DBProxy dbProxy = null;
		Cursor cur = null;
		String query =  FormQueries.fetchDownloadedFormListQuery();
		
		try {
			dbProxy = getReadableDB();
			cur = dbProxy.rawQuery(query, null);
			
			if(cur != null && cur.moveToFirst()) {
				do {
					list.put(cur.getString(0), cur.getLong(1));
				}while(cur.moveToNext());				
			}
			
		}catch(Exception ex) {
			throw new DAOException(ex);
		}finally {
			close(cur);
			// Releases the handle only if getReadableDB returned one; the cursor is closed first.
			if(dbProxy != null) {
				release(dbProxy);
			}		
		}		
		LOGGER.debug("Exited getQuestionTypes method...");
		return list;
	}

	/**
	 * True when at least one FAV row pairs this user with this form; false if no row comes back.
	 */
	public boolean hasFormAsFavorite(String userId, String formId) throws DAOException {
		
		Cursor cur = null;
		try {
			final DBProxy db = getReadableDB();
			final String query = FormQueries.hasFormAsFavQuery();
			cur = db.rawQuery(query, new String[] { userId, formId });

			if (cur != null && cur.moveToFirst()) {
				return cur.getInt(0) > 0 ? true : false;
			}
			LOGGER.debug("Exited retriveUserFavCount method...");
		} catch (Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);
		} finally {
			close(cur);
		}
		return false;		
	}
	
	/**
	 * True when FRM holds a higher version of the same form. The version is bound as text, so the
	 * query casts it to compare numerically: with versions 2 and 3 stored, asking about 2 counts
	 * one row and gives true, and asking about 3 gives false.
	 */
	public boolean isStaleForm(String formId, long formVersion) throws DAOException {
		
		Cursor cur = null;
		try {
			final DBProxy db = getReadableDB();
			final String query = FormQueries.getHasNewVersionQuery();
			cur = db.rawQuery(query, new String[] { formId, String.valueOf(formVersion) });

			if (cur != null && cur.moveToFirst()) {
				return cur.getInt(0) > 0 ? true : false;
			}
			LOGGER.debug("Exited retriveUserFavCount method...");
		} catch (Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);
		} finally {
			close(cur);
		}
		return false;		
	}
	
	/**
	 * True when any user, not a particular one, has this form among their favorites.
	 */
	public boolean isFavoriteForm(String formId) throws DAOException {
		
		Cursor cur = null;
		try {
			final DBProxy db = getReadableDB();
			final String query = FormQueries.getTotalFavCountForFormQuery();
			cur = db.rawQuery(query, new String[] { formId });

			if (cur != null && cur.moveToFirst()) {
				return cur.getInt(0) > 0 ? true : false;
			}
			LOGGER.debug("Exited retriveUserFavCount method...");
		} catch (Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);
		} finally {
			close(cur);
		}
		return false;
	}
	
	/**
	 * Deletes rows of exactly this form id and version, table by table, in the listed order, and
	 * takes the form off the purge log. Other versions of the same form, and its favorites, stay.
	 * An exception stops the loop at the failing table.
	 */
	public void purgeForm(String formId, long formVersion) throws DAOException {
		
		try {
			DBProxy dbProxy = getWritableDB();
			String[] formCleanUpTables = new String[]{"FRM", "FRMHDR", "CAT", "QTN", "FRMPRGLOG"};
			for(String cleanUpTable : formCleanUpTables) {
				// Bind arguments are strings, so the version goes in as text, for example "7", and
				// CAST makes it match the integer FRMVER. Each table is filtered by the same id
				// and version pair.
				dbProxy.delete(cleanUpTable, "FRMIDR = ? AND FRMVER = CAST(? AS INTEGER)", new String[] { formId, String.valueOf(formVersion) });
			}			
		} catch (Exception ex) {
			throw new DAOException(ex);
		}
		
	}
	
	/**
	 * Number of entries queued in FRMPRGLOG; 0 if no row comes back.
	 */
	public int retrievePurgeFormCount() throws DAOException {		
		int formCount =0;
		Cursor cur = null;
		try {
			final DBProxy db = getReadableDB();
			final String query = "SELECT COUNT(1) FROM FRMPRGLOG";
			cur = db.rawQuery(query, new String[] { });

			if (cur != null && cur.moveToFirst()) {
				return cur.getInt(0);
			}
			LOGGER.debug("Exited retrievePurgeFormCount method...");
		} catch (Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);
		} finally {
			close(cur);
		}
		return formCount;
	}
	
	
	/**
	 * Gives the highest queued sequence number, which addToPurgeList increments to keep new
	 * entries after existing ones; 0 if no row comes back.
	 */
	private int retrieveMaxPurgeSeqnum() throws DAOException {		
		int seqnum =0;
		Cursor cur = null;
		try {
			final DBProxy db = getReadableDB();
			final String query = "SELECT MAX(SEQNUM) FROM FRMPRGLOG";
			cur = db.rawQuery(query, new String[] { });

			if (cur != null && cur.moveToFirst()) {
				return cur.getInt(0);
			}
			LOGGER.debug("Exited retrievePurgeFormCount method...");
		} catch (Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);
		} finally {
			close(cur);
		}
		return seqnum;
	}

	public void addToPurgeList(String formId, long formVersion) throws DAOException {
		
		LOGGER.debug("Inside saveForm method...");
		try {

			// The next number is one past the current maximum: a queue holding 1, 2 and 5 gets 6.
			// The maximum is read before the writable handle is taken.
			int purgeSeqNum =retrieveMaxPurgeSeqnum();
			DBProxy db = getWritableDB();
			ContentValues values = new ContentValues();
			values.put("FRMIDR", formId);
			values.put("FRMVER", formVersion);
			values.put("SEQNUM", purgeSeqNum+1);
			db.insert("FRMPRGLOG", null, values);

		} catch (Exception ex) {
			throw new DAOException(ex);
		}
		
	}
	
	/**
	 * Returns the queued entry with the lowest SEQNUM whose form version is still in FRM, or null
	 * when there is none. Unlike the favorites query, name is column 1 and version is column 2.
	 */
	public FormListVO retrieveFormForPurge() throws DAOException {		
		FormListVO form =null;
		Cursor cur = null;
		try {
			final DBProxy db = getReadableDB();
			final String query = FormQueries.getFormForPurgeQuery();
			cur = db.rawQuery(query, null);

			if (cur != null && cur.moveToFirst()) {
				form = new FormListVO();
				form.setFormId(cur.getString(0));
				form.setFormName(cur.getString(1));
				form.setVersion(cur.getLong(2));
				form.setLocale(cur.getString(3));
				// As with favorites, a status text that matches no DownloadStatus constant ends in
				// DAOException instead of a result.
				form.setDownloadStatus(DownloadStatus.valueOf(cur.getString(4)));				
				return form;
			}
			LOGGER.debug("Exited retrieveUserFretrieveFormForPurgeavorites method...");
		} catch (Exception ex) {
			LOGGER.error(ex);
			throw new DAOException(ex);
		} finally {
			close(cur);
		}
		
		return form;
	}
}
