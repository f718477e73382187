package com.cat.gis.mobile.inspect3.dao.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.cat.gis.mobile.inspect3.core.dao.AbstractDAO;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.db.DBProxy;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;
import com.cat.gis.mobile.inspect3.vo.common.response.MasterDataVO;
import com.cat.gis.mobile.inspect3.vo.form.OptionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data access for locally stored secret keys, download status, master data and question options.
 * Every database failure inside the try blocks is rethrown as DAOException.
 */
public class CommonDAO extends AbstractDAO {

    private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(CommonDAO.class);

	/**
	 * Retrieves the secret key of the given key type.
	 * @param keyType -- string representing the key type
	 * @return string representing the secret key, or null if none is stored
	 * @throws DAOException -- any exception occurred while retrieving the secret key from database
	 */
	public String getSecretKey(final String keyType) throws DAOException {

		final DBProxy dbProxy = getReadableDB();
		Cursor cursor = null;
		try {
			final String query = CommonQueries.getSecretKeyQuery();
			cursor = dbProxy.rawQuery(query, new String[] {keyType});

	        // Only the first matching row is read. If there is no row, null is returned below.
	        if(cursor != null && cursor.moveToFirst()) {
				return cursor.getString(0);
	        }

		} catch (final Exception ex) {
			throw new DAOException(ex);
		} finally {
			close(cursor);
	        LOGGER.debug("Exited from getDownloadStatus method...");
		}
		return null;
	}


	/**
	 * Save secret keys into sqlLite.
	 * @param keyType -- key type(e.g., accessToken, refreshToken)
	 * @param keyVal -- key value
	 * @throws DAOException -- any exception occurred while saving the secret key in to database
	 */
	public void saveSecretKey(String keyType, String keyVal ) throws DAOException {

		Log.d("saveSecretKey action...", "");
		try {
            final DBProxy dbProxy = getWritableDB();
			// first delete old key if any
			dbProxy.delete("SECKEY"," KEYTYP = ?", new String[] {keyType});
			final ContentValues values = new ContentValues();
			values.put("KEYTYP", keyType);
			values.put("KEYVAL", keyVal);
			// finally insert new key
			dbProxy.insert( "SECKEY", null, values);

		} catch (final Exception ex) {
			Log.d("Save Access Token Failed === ", ex.toString());
			throw new DAOException(ex);
		}

	}


	/**
	 * retrieve the assignments download status
	 * @param entityType -- string representing the entity type
	 * @param entityId -- string representing the entity id
	 * @return the download status of assignments, or null if none is stored
	 * @throws DAOException -- any exception occurred while retrieving the download status of assignments from database
	 */
	public DownloadStatus retrieveDownloadStatus(final String entityType, final String entityId) throws DAOException {
	    LOGGER.debug("Entered inside getDownloadStatus method...");
		final DBProxy dbProxy = getReadableDB();
		Cursor cursor = null;
		try {
			final String query = CommonQueries.getDownloadStatusQuery();
			cursor = dbProxy.rawQuery(query, new String[] {entityType, entityId});

	        if(cursor != null && cursor.moveToFirst()) {
				// The stored text must match a DownloadStatus constant name. Any other value makes
				// valueOf throw, and that surfaces as DAOException.
				return DownloadStatus.valueOf(cursor.getString(0));
	        }

		} catch (final Exception ex) {
			throw new DAOException(ex);
		} finally {
			close(cursor);
	        LOGGER.debug("Exited from getDownloadStatus method...");
		}
		return null;
	}

	/**
	 * Save the download status of assignments into sqlLite.
	 * @param entityType -- string representing the entity type
	 * @param entityId -- string representing the entity id
	 * @param downloadStatus -- the download status to store
	 * @throws DAOException -- any exception occurred while saving the download status of assignments into sqlLite.
	 */
	public void saveDownloadStatus(final String entityType, final String entityId, final DownloadStatus downloadStatus) throws DAOException {
		try {
            final DBProxy dbProxy = getWritableDB();

        	// A stored row decides between insert and update. If that row holds text that is not a
        	// valid constant, this lookup throws, so the new status is not saved.
        	final DownloadStatus currentDownloadStatus = this.retrieveDownloadStatus(entityType, entityId);
            if (currentDownloadStatus == null) {
            	final ContentValues values = new ContentValues();
    			values.put("ENTTYP", entityType);
    			values.put("ENTIDR", entityId);
    			// A null downloadStatus throws NullPointerException here, which is rethrown as
    			// DAOException.
    			values.put("DWNSTA", downloadStatus.toString());
    			dbProxy.insert( "DWNSTALOG", null, values);
            }
            else {
            	final String sql = CommonQueries.getDownloadStatusUpdateQuery();
    			// The arguments follow the placeholder order of the update query: status, entity
    			// type, entity id.
    			dbProxy.execSQL(sql, new String[] {downloadStatus.toString(), entityType, entityId});
            }
		} catch (final Exception ex) {
			throw new DAOException(ex);
		}
	}


	/**
	 * Retrieve the master data list based on the incoming field type
	 * @param fieldTypes -- string array representing the filed types
	 * @return -- list of {@link MasterDataVO} instances
	 * @throws DAOException -- any exception occurred while retrieving the master data from database.
	 */
	public List<MasterDataVO> retrieveMasterDataList(final String[] fieldTypes) throws DAOException {

	    LOGGER.debug("Entered inside getAllAssignments method...");
	    // An empty array returns an empty list without touching the database, because the query
	    // builder needs at least one type. A null array throws NullPointerException outside the
	    // try, so it is not wrapped.
	    final List<MasterDataVO> masterDataList = new ArrayList<MasterDataVO>();

	    // only query when field types are passed
	    if(fieldTypes.length > 0) {
    		final DBProxy dbProxy = getReadableDB();

    		Cursor cursor = null;
    		final String masterDataQueryString = CommonQueries.getMasterDataQuery(fieldTypes);

    		try {
	    		// The field types double as bind arguments. getMasterDataQuery emits one
	    		// placeholder per element, so the two counts always match.
	    		cursor = dbProxy.rawQuery(masterDataQueryString, fieldTypes);

	    		if(cursor != null && cursor.moveToFirst()) {

	    			MasterDataVO masterDataVO;

	    			do {
	    				masterDataVO = new MasterDataVO();
	    			    masterDataVO.setKey(cursor.getString(0));
	    			    masterDataVO.setValue(cursor.getString(1));
	    			    masterDataVO.setDescription(cursor.getString(2));

	    			    masterDataList.add(masterDataVO);
	    			} while (cursor.moveToNext());
	    		}

    		} catch (final Exception ex) {
	    		throw new DAOException(ex);
	    	} finally {
	    		release(dbProxy);
	    	    close(cursor);
	    	}
	    }

	    LOGGER.debug("Exited from getAllAssignments method...");
	    return masterDataList;

	}

	/**
     * Retrieves all question types.
     *
     * @return -- list of question types
     * @throws DAOException -- any exception occurred while retrieving the question types from database.
     */
	public List<String> retrieveQuestionTypes() throws DAOException {

		final List<String> questionTypes = new ArrayList<String>();
        DBProxy dbProxy = null;
		Cursor cursor = null;
		final String queryString = CommonQueries.getQuestionTypesQuery();
		try {
	        // The database is opened inside the try so that a failure to open also becomes
	        // DAOException. That is why dbProxy can still be null in finally.
	        dbProxy = getReadableDB();
            cursor = dbProxy.rawQuery(queryString, null);

		    if (cursor != null && cursor.moveToFirst()) {
		    	do {
		            questionTypes.add(cursor.getString(0));
		        } while (cursor.moveToNext());
		    }

		} catch (final Exception ex) {
			throw new DAOException(ex);

		} finally {
			close(cursor);
		    if (dbProxy != null) {
		    	release(dbProxy);
		    }
		}

		LOGGER.debug("Exited getQuestionTypes method...");
		return questionTypes;
	}

	/**
	 * Save the question types and their corresponding options into sqlLite.
	 * @param optionsMap -- map of (key = question type, value = list of question type options {@link OptionVO})
	 * @throws DAOException -- any exception occured while saving the question options into sqlLite.
	 */
	public void saveQuestionOptions(final Map<String,List<OptionVO>> optionsMap) throws DAOException {
		try {
            final DBProxy dbProxy = getWritableDB();
            // One ContentValues is reused for every row. Each insert sets all five columns again,
            // so no value carries over from the previous option. A key with an empty list still
            // has its old options deleted, and nothing is inserted for it.
            final ContentValues values = new ContentValues();
			for(final String key : optionsMap.keySet()) {
				values.put("TYPIDR", key);
				final List<OptionVO> optionList = optionsMap.get(key);
				// first delete old options
				dbProxy.delete("QTNTYP"," TYPIDR = ?  ", new String[] {key});

				for(final OptionVO option : optionList) {
					values.put("OPTIDR", option.getOptionId());
					values.put("OPTDESC", option.getText());
					values.put("OPTCLR", option.getColor());
					values.put("SEQNUM", option.getSequenceNumber());
					dbProxy.insert( "QTNTYP", null, values);
				}

			}

		} catch (final Exception ex) {
			throw new DAOException(ex);
		}

	}



	/**
	 * Save the metatdata field types into sqlLite.
	 * @param metaDataMap -- map of (key = field type, value = list of field type data {@link OptionVO})
	 * @throws DAOException -- any exception occured while saving the field type msta data into sqlLite.
	 */
	public void saveFieldTypeData(final Map<String,List<OptionVO>> metaDataMap) throws DAOException {
		try {
            final DBProxy dbProxy = getWritableDB();
            // The same reuse applies here: each insert rewrites all five columns. The locale
            // column is always stored as en_US.
            final ContentValues values = new ContentValues();
			for(final String fieldTypeKey : metaDataMap.keySet()) {
				values.put("FLDTYP", fieldTypeKey);
				final List<OptionVO> metadataList = metaDataMap.get(fieldTypeKey);
				// first delete old options
				dbProxy.delete("MSTDAT"," FLDTYP = ?  ", new String[] {fieldTypeKey});

				for(final OptionVO metadataVO : metadataList) {
					values.put("FLDKEY", metadataVO.getOptionId());
					values.put("FLDVAL", metadataVO.getText());
					values.put("FLDLCL", "en_US");
					values.put("SEQNUM", metadataVO.getSequenceNumber());
					dbProxy.insert( "MSTDAT", null, values);
				}

			}

		} catch (final Exception ex) {
			throw new DAOException(ex);
		}

	}


	/**
	 * retrieve the access and refresh token
	 * @return tokens -- map of tokens i.e., access and refresh token
	 * @throws DAOException -- any exception occurred while retrieving the secret key from database
	 */
	public Map<String, String> getTokenData() throws DAOException {
		final DBProxy dbProxy = getReadableDB();
		Cursor cursor = null;
		final Map<String,String> tokens = new HashMap<String,String>();
		try {
			final String query = CommonQueries.getTokenDataQuery();
			// The query embeds its key types as literals, so no arguments are bound. The map is
			// keyed by KEYTYP and is empty when neither token is stored.
			cursor = dbProxy.rawQuery(query, new String[] {});

	        if(cursor != null && cursor.moveToFirst()) {

	        	do {
	        		tokens.put(cursor.getString(0), cursor.getString(1));
	            } while (cursor.moveToNext());

	        }

		} catch (final Exception ex) {
			throw new DAOException(ex);
		} finally {
			close(cursor);
	        LOGGER.debug("Exited from getTokenData method...");
		}
		return tokens;
	}


}
