/*
 * Moves inspection data between the on-device database and the value objects the mobile screens
 * and sync code use. It stores downloaded assignments with their headers, and reads inspection
 * lists, details, questions and options. It records answers, comments, images and signatures, and
 * tracks sync, download, image and help-file status. Most methods get a DBProxy from AbstractDAO,
 * run a query from InspectionQueries or insert a ContentValues row, and wrap any failure in
 * DAOException. Several writes first call a lookup here (hasResponse, hasQuestionResponse,
 * retrieveSynchStatus, isImageIdExist or a comment check) to choose between insert and update, so
 * that lookup must run before the write. Many list queries are bound to the session user id from
 * AuthContext, so what they return depends on who is signed in.
 */
package com.cat.gis.mobile.inspect3.dao.inspection;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.cat.gis.mobile.inspect3.api.assignment.ReassignRequest;
import com.cat.gis.mobile.inspect3.api.form.HelpFileMetaData;
import com.cat.gis.mobile.inspect3.api.reassign.ImageStatus;
import com.cat.gis.mobile.inspect3.api.reassign.InspectionDetailsVO;
import com.cat.gis.mobile.inspect3.core.context.AuthContext;
import com.cat.gis.mobile.inspect3.core.dao.AbstractDAO;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.db.DBProxy;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.vo.common.OperationFlag;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;
import com.cat.gis.mobile.inspect3.vo.common.response.ImageType;
import com.cat.gis.mobile.inspect3.vo.common.response.SynchStatus;
import com.cat.gis.mobile.inspect3.vo.inspection.InspectionStatus;
import com.cat.gis.mobile.inspect3.vo.inspection.InspectionVO;
import com.cat.gis.mobile.inspect3.vo.inspection.InspectionsCountVO;
import com.cat.gis.mobile.inspect3.vo.inspection.SynchStatusVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.CategoryListVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.GeneralInfoVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.HeaderStatusVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.HeaderVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.HelpDataVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.ImageListVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionDetailVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionListVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionReassignVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionStatusVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.InspectionSubmissionVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.OptionVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.QuestionDetailVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.QuestionListVO;
import com.cat.gis.mobile.inspect3.vo.inspection.response.QuestionResponseVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * InspectionDAO used for performing database CRUD operations on the inspections.
 */
public class InspectionDAO extends AbstractDAO {
    /** Constant for LOGGER. */
    private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(InspectionDAO.class);

    /**
     * To get the pending inspections for a form.
     * @param formId  Form id to retrieve inspections.
     * @return List of pending inspections.
     * @throws DAOException 
     */
    public List<InspectionListVO> retrievePendingInspectionsWithForm(String formId) throws DAOException {
        // Builds one InspectionListVO per row of the scheduled-inspections query. The result is an
        // empty list, never null, when nothing matches, so callers can iterate without a null
        // check. Columns 0 to 6 map in order to inspection id, form id, status, sync status,
        // family name, serial number and model number.
        List<InspectionListVO> inspectionListVOs = new ArrayList<InspectionListVO>();
        String queryString = InspectionQueries.scheduledInspectionsWithFormQuery();
        DBProxy readableDb = null;
        Cursor cursor = null;
        try {
            readableDb = getReadableDB();
            // The bind order is form id first, then the session user id, so the query's two
            // placeholders must appear in that order. If no user is signed in, whatever
            // getSessionUserId returns is bound as is.
            cursor = readableDb.rawQuery(queryString,
                    new String[] { formId, AuthContext.getInstance().getSessionUserId() });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    InspectionListVO inspectionListVO = new InspectionListVO();
                    inspectionListVO.setInspectionId(cursor.getString(0));
                    inspectionListVO.setFormId(cursor.getString(1));
                    inspectionListVO.setStatus(cursor.getString(2));
                    inspectionListVO.setSyncStatus(cursor.getString(3));
                    inspectionListVO.setFamilyName(cursor.getString(4));
                    inspectionListVO.setSerialNo(cursor.getString(5));
                    inspectionListVO.setModelNo(cursor.getString(6));
                    inspectionListVOs.add(inspectionListVO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            // Every exception from the query or from reading a column, including cursor index
            // errors, reaches the caller as DAOException with the original as its cause.
            throw new DAOException(ex);
        } finally {
            // The finally block runs on success and on failure. readableDb stays null if
            // getReadableDB itself threw, which is why release is guarded while close is called
            // unconditionally.
            close(cursor);
            if (readableDb != null) {
                release(readableDb);
            }
        }
        return inspectionListVOs;
    }

    /**
     * To save selected assigned inspections to local db.
     * @param inspectionsToSave To be saved inspections.
     * @throws DAOException 
     */
    public void saveAssignedInspections(List<InspectionVO> inspectionsToSave) throws DAOException {
        // An empty list skips the database entirely and only logs. A null list throws
        // NullPointerException on this size() call, before the try block, so that case is not
        // turned into DAOException.
        if (inspectionsToSave.size() > 0) {
            DBProxy db = null;
            try {
                db = getWritableDB();
                // One ContentValues is reused for every row. Each clear() below keeps columns of
                // the previous row out of the next insert. Without the clear before the header
                // loop, INSHDR rows would also carry FRMIDR, DFTFLG, DLD and the other INS
                // columns.
                ContentValues contentValues = new ContentValues();
                for (InspectionVO inspectionVO : inspectionsToSave) {
                    contentValues.clear();
                    contentValues.put("INSIDR", inspectionVO.getInspectionId());
                    contentValues.put("FRMIDR", inspectionVO.getFormId());
                    contentValues.put("FRMVER", inspectionVO.getFormVersion());
                    // Booleans are stored as the strings Y and N. The readers in this class
                    // compare against "Y" only, so any value other than Y reads back as false.
                    contentValues.put("DFTFLG", (inspectionVO.isDraft() ? "Y" : "N"));
                    // A freshly assigned inspection starts with inspection status and sync status
                    // NOT_STARTED and download status SCHEDULED. saveSOSInspections differs by
                    // writing COMPLETED for the download status.
                    contentValues.put("INSSTA", InspectionStatus.NOT_STARTED.toString());
                    contentValues.put("DWNSTA", DownloadStatus.SCHEDULED.toString());
                    contentValues.put("DISNAM", inspectionVO.getFormName());
                    contentValues.put("SYNSTA", SynchStatus.NOT_STARTED.toString());
                    contentValues.put("USRIDR", AuthContext.getInstance().getSessionUserId());
                    // HDTLS and DLD are always written as opposites. An inspection that has
                    // details gets HDTLS Y and DLD N. One without details gets HDTLS N and DLD Y,
                    // so its data counts as already downloaded.
                    contentValues.put("HDTLS", (inspectionVO.hasDetails() ? "Y" : "N"));
                    // Data Download Status
                    contentValues.put("DLD", (inspectionVO.hasDetails() ? "N" : "Y"));
                    // The INS row is inserted before its header and response rows, and all of them
                    // share the same INSIDR value. purgeInspection later deletes them together by
                    // that id.
                    db.insert("INS", null, contentValues);
                    
                    contentValues.clear();
                    Map<String, String> headers = inspectionVO.getHeaders();
                    // A null header map writes no INSHDR rows. Otherwise each map entry becomes
                    // one row with the inspection id, the key and the value; a null value is
                    // stored as given. Iteration follows the map's own key order.
                    if (headers != null) {
                        for (String key : headers.keySet()) {
                            String value = headers.get(key);
                            contentValues.put("INSIDR", inspectionVO.getInspectionId());
                            contentValues.put("HDRKEY", key);
                            contentValues.put("HDRVAL", value);
                            db.insert("INSHDR", null, contentValues);
                        }
                    }
                    contentValues.clear();
                    // An INSRSP row is written only when a rating or a comment is present. If both
                    // are null, the inspection gets no response row from this method, and a later
                    // save has to insert one.
                    if (inspectionVO.getInspectionRating() != null || inspectionVO.getComment() != null) {
                        contentValues.put("INSIDR", inspectionVO.getInspectionId());
                        contentValues.put("INSRSP", inspectionVO.getInspectionRating());
                        contentValues.put("INSCMT", inspectionVO.getComment());
                        contentValues.put("SYNSTA", SynchStatus.NOT_STARTED.toString());
                        db.insert("INSRSP", null, contentValues);
                    }
                }
            } catch (Exception ex) {
                // The failure is logged with the exception and rethrown as DAOException. The
                // finally block still releases the writable connection, whether the loop finished
                // or stopped partway.
                LOGGER.debug("Error in saving assigned inspections ...: {0}", ex);
                throw new DAOException(ex);
            } finally {
                if (db != null) {
                    release(db);
                }
            }
        } else {
            LOGGER.debug("No new ispections saved...");
        }
    }
    
    /**
     * To save selected SOS inspections to local db.
     * @param inspectionsToSave To be saved SOS inspections.
     * @throws DAOException 
     */
    public void saveSOSInspections(List<InspectionVO> inspectionsToSave) throws DAOException {
        // Follows the same steps as saveAssignedInspections, with two differences. The download
        // status is written as COMPLETED instead of SCHEDULED, and no INSRSP row is created even
        // if the value object carries a rating or a comment.
        if (inspectionsToSave.size() > 0) {
            DBProxy db = null;
            try {
                db = getWritableDB();
                ContentValues contentValues = new ContentValues();
                for (InspectionVO inspectionVO : inspectionsToSave) {
                    contentValues.clear();
                    contentValues.put("INSIDR", inspectionVO.getInspectionId());
                    contentValues.put("FRMIDR", inspectionVO.getFormId());
                    contentValues.put("FRMVER", inspectionVO.getFormVersion());
                    contentValues.put("DFTFLG", (inspectionVO.isDraft() ? "Y" : "N"));
                    contentValues.put("INSSTA", InspectionStatus.NOT_STARTED.toString());
                    contentValues.put("DWNSTA", DownloadStatus.COMPLETED.toString());
                    contentValues.put("DISNAM", inspectionVO.getFormName());
                    contentValues.put("SYNSTA", SynchStatus.NOT_STARTED.toString());
                    contentValues.put("USRIDR", AuthContext.getInstance().getSessionUserId());
                    contentValues.put("HDTLS", (inspectionVO.hasDetails() ? "Y" : "N"));
                    // Data Download Status
                    contentValues.put("DLD", (inspectionVO.hasDetails() ? "N" : "Y"));
                    db.insert("INS", null, contentValues);
                    
                    contentValues.clear();
                    Map<String, String> headers = inspectionVO.getHeaders();
                    if (headers != null) {
                        for (String key : headers.keySet()) {
                            String value = headers.get(key);
                            contentValues.put("INSIDR", inspectionVO.getInspectionId());
                            contentValues.put("HDRKEY", key);
                            contentValues.put("HDRVAL", value);
                            db.insert("INSHDR", null, contentValues);
                        }
                    }
                    contentValues.clear();
                }
            } catch (Exception ex) {
                // Unlike the assigned path, the failure is rethrown without a log line. The
                // finally block still releases the connection.
                throw new DAOException(ex);
            } finally {
                if (db != null) {
                    release(db);
                }
            }
        } else {
            LOGGER.debug("No new ispections saved...");
        }
    }

    /**
     * To get the saved inspections.
     * @return List of saved inspections.
     * @throws DAOException 
     */
    public List<InspectionVO> retrieveSavedInspections() throws DAOException {
        // Loads every inspection that the all-inspections query returns for the session user. The
        // row count is logged before iteration, and the list is empty rather than null when
        // nothing matches.
        LOGGER.debug("Entered inside getAllAssignments method...");
        List<InspectionVO> inspectionVOs = new ArrayList<InspectionVO>();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            String queryString = InspectionQueries.getAllInspectionQuery();
            // Only the session user id is bound, so the query has exactly one placeholder.
            cursor = readableDb.rawQuery(queryString, new String[] { AuthContext.getInstance().getSessionUserId() });
            if (cursor != null) {
                LOGGER.debug("ispection count : {0}", cursor.getCount());
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    InspectionVO inspectionVO = new InspectionVO();
                    inspectionVO.setInspectionId(cursor.getString(0));
                    inspectionVO.setFormId(cursor.getString(1));
                    // The form version is read as a long from column 2. Columns 3, 4 and 5 are
                    // inspection, download and sync status, and column 7 is the data download flag
                    // that the save methods write as DLD.
                    inspectionVO.setFormVersion(cursor.getLong(2));
                    inspectionVO.setStatus(cursor.getString(3));
                    inspectionVO.setDownloadStatus(cursor.getString(4));
                    inspectionVO.setSynchStatus(cursor.getString(5));
                    // The has-details flag is compared by calling equals on the column value. A
                    // NULL in column 6 would throw inside the try and reach the caller as
                    // DAOException, so the column is expected to hold Y or N as the save methods
                    // write it.
                    inspectionVO.setHasDetails(cursor.getString(6).equals("Y"));
                    // Data Download Status
                    inspectionVO.setDataDownloadStatus(cursor.getString(7));
                    inspectionVOs.add(inspectionVO);
                } while (cursor.moveToNext());
            }
            release(readableDb);
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("Exited from getAllAssignments method...");
        return inspectionVOs;
    }

    /**
     * To get the saved inspections list view.
     * @return List of inspection list view.
     * @throws DAOException 
     */
    public List<InspectionListVO> retrieveSavedInspectionsList() throws DAOException {
        LOGGER.debug("Entered inside getAllAssignments method...");
        // Builds the list-screen view for the session user. Compared with
        // retrieveSavedInspections, it adds device family, serial and model, the draft flag and
        // the download status, and it leaves out form version and has-details.
        List<InspectionListVO> inspectionListVOs = new ArrayList<InspectionListVO>();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            String inspectionListQueryString = InspectionQueries.getAllInspectionListQuery();
            cursor = readableDb.rawQuery(inspectionListQueryString,
                    new String[] { AuthContext.getInstance().getSessionUserId() });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    InspectionListVO inspectionListVO = new InspectionListVO();
                    inspectionListVO.setInspectionId(cursor.getString(0));
                    inspectionListVO.setFormId(cursor.getString(1));
                    inspectionListVO.setStatus(cursor.getString(2));
                    inspectionListVO.setSyncStatus(cursor.getString(3));
                    // Column indexes follow the list query's select order: 4 is download status, 5
                    // display name (not read), 6 draft flag, 7 family, and 8 and 9 serial and model.
                    inspectionListVO.setFamilyName(cursor.getString(7));
                    // "Y".equals on the column value turns a NULL draft flag into false instead of
                    // throwing.
                    inspectionListVO.setDraft("Y".equals(cursor.getString(6)));
                    inspectionListVO.setSerialNo(cursor.getString(8));
                    inspectionListVO.setModelNo(cursor.getString(9));
                    inspectionListVO.setDownloadStatus(cursor.getString(4));
                    inspectionListVOs.add(inspectionListVO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("Exited from getAllAssignments method...");
        return inspectionListVOs;
    }

    /**
     * To get the inspection detail.
     * @param inspectionId Inspection id to get details.
     * @return Inspection detail.
     * @throws DAOException 
     */
    public InspectionDetailVO retrieveInspectionDetail(String inspectionId) throws DAOException {
        // Assembles the detail screen from independent lookups, each with its own query. Header
        // completeness, general-info completion and inspection status come first, through the
        // helper methods. Then come form id and display name, the merged header list, and
        // per-category question counts.
        InspectionDetailVO inspectionDetailVO = new InspectionDetailVO();
        inspectionDetailVO.setInspectionId(inspectionId);

        // These five keys are the headers that must be filled in. A new mutable list is built on
        // each call because retrieveInspectionHeaderStatusVO removes keys from the list it is
        // given.
        ArrayList<String> headersToValidate = new ArrayList<String>(Arrays.asList("model", "manufacturer",
                "serialNumber", "SMU", "SMUMeasurement"));
        // The header check reports success only when every key in the list has a usable stored
        // value. Its status drives headerInfoCompleted below.
        HeaderStatusVO headerStatusVO = retrieveInspectionHeaderStatusVO(headersToValidate, inspectionId);
        // Comparing from the literal side means a null status simply counts as not completed.
        if ("success".equals(headerStatusVO.getStatus())) {
            inspectionDetailVO.setHeaderInfoCompleted(true);
        } else {
            inspectionDetailVO.setHeaderInfoCompleted(false);
        }
        inspectionDetailVO.setGeneralInfoCompleted((isGeneralInfoCompleted(inspectionId)));
        // An INS row must exist for this id. retrieveInspectionStatus returns null when none
        // matches, and calling toString on that null throws NullPointerException here, outside the
        // try, so it is not wrapped in DAOException.
        InspectionStatus inspectionStatus = retrieveInspectionStatus(inspectionId);
        inspectionDetailVO.setInspectionStatus(inspectionStatus.toString());
        Cursor formIdCursor = null;
        Cursor headerCursor = null;
        Cursor categoryDataCursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            String formIdQuery = InspectionQueries.getDispNameAndFormIdQuery();
            formIdCursor = readableDb.rawQuery(formIdQuery, new String[] { inspectionId });
            // Only the first row is read. Column 0 is the form id and column 1 the display name;
            // with no row both stay unset on the VO.
            if (formIdCursor != null && formIdCursor.moveToFirst()) {
                inspectionDetailVO.setFormId(formIdCursor.getString(0));
                inspectionDetailVO.setDisplayName(formIdCursor.getString(1));
            }
            String headerDataQuery = InspectionQueries.getInspectionHeadersQuery();
            // The inspection id is bound twice because the header query has two placeholders.
            headerCursor = readableDb.rawQuery(headerDataQuery, new String[] { inspectionId, inspectionId });
            List<HeaderVO> headers = new ArrayList<HeaderVO>();
            if (headerCursor != null && headerCursor.moveToFirst()) {
                Map<String, String> map = new HashMap<String, String>();
                if (headerCursor != null && headerCursor.moveToFirst()) {
                    do {
                        String key = headerCursor.getString(0);
                        String value = headerCursor.getString(1);
                        // Rows that share a key collapse into one map entry. The first value is
                        // kept unless a later row has a non-blank value, which replaces it. For
                        // example, (model, null) then (model, D6) gives D6; (model, D6) then
                        // (model, blank) keeps D6; two non-blank rows keep the later one.
                        if (!map.containsKey(key) || (value != null && value.trim().length() > 0)) {
                            map.put(key, value);
                        }
                    } while (headerCursor.moveToNext());
                }
                // HashMap iteration order is unspecified, so the header list comes out in no
                // guaranteed order, whatever order the query used.
                for (String key : map.keySet()) {
                    HeaderVO headerVO = new HeaderVO();
                    headerVO.setKey(key);
                    headerVO.setValue(map.get(key));
                    headers.add(headerVO);
                }
            }
            // Set even when the query returned nothing, so the VO carries an empty header list
            // rather than null.
            inspectionDetailVO.setHeaders(headers);
            String categoryDataQuery = InspectionQueries.getInspectionDetailQuery();
            categoryDataCursor = readableDb.rawQuery(categoryDataQuery, new String[] { inspectionId });
            List<CategoryListVO> categories = new ArrayList<CategoryListVO>();
            // Each category row also carries the inspection's draft flag in column 1. The flag is
            // set again for every row, so the last row's value wins. Columns 4 to 7 are category
            // id, category name, total question count and answered question count.
            if (categoryDataCursor != null && categoryDataCursor.moveToFirst()) {
                do {
                    inspectionDetailVO.setDraft("Y".equals(categoryDataCursor.getString(1)));
                    CategoryListVO categoryListVO = new CategoryListVO();
                    categoryListVO.setCategoryId(categoryDataCursor.getString(4));
                    categoryListVO.setCategoryName(categoryDataCursor.getString(5));
                    categoryListVO.setTotalQuestions(categoryDataCursor.getInt(6));
                    categoryListVO.setAnsweredQuestions(categoryDataCursor.getInt(7));
                    categories.add(categoryListVO);
                } while (categoryDataCursor.moveToNext());
            } else {
                // With no category rows, the category list stays empty and only a debug line is
                // written. The method does not fail in that case.
                Log.d("DKB", "Cant find Categories for form");
            }
            inspectionDetailVO.setCategories(categories);
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(headerCursor);
            close(formIdCursor);
            close(categoryDataCursor);
        }
        LOGGER.debug("Exited fetchInspectionDetail method...");
        return inspectionDetailVO;
    }

    /**
     * Check if general info is completed.
     * @param inspectionId Inspection id to get details.
     * @return Check status.
     * @throws DAOException 
     */
    public boolean isGeneralInfoCompleted(String inspectionId) throws DAOException {
        // Reads column 0 of the first row as a count and reports completion when it is above zero.
        // An empty result counts as zero. For example, a count of 1 gives true, while a count of 0
        // or no row gives false.
        String generalInfoCompletedQuery = InspectionQueries.getGeneralInfoCompletedQuery();
        Cursor generalInfoCursor = null;
        boolean isCompleted = false;
        try {
            DBProxy readableDb = getReadableDB();
            generalInfoCursor = readableDb.rawQuery(generalInfoCompletedQuery, new String[] { inspectionId });
            int insCount = 0;
            if (generalInfoCursor != null && generalInfoCursor.moveToFirst()) {
                insCount = generalInfoCursor.getInt(0);
            }
            isCompleted = insCount > 0;
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(generalInfoCursor);
        }
        return isCompleted;
    }

    /**
     * To get general info for an inspection.
     * @param inspectionId Inspection id to get general info.
     * @return General info response vo.
     * @throws DAOException 
     */
    public GeneralInfoVO retrieveGeneralInfoForInspection(String inspectionId) throws DAOException {
        // Fills the general-info VO from two sources: the first general-info row and the
        // general-info images of type IMG. Each source runs its own query.
        GeneralInfoVO generalInfoVO = new GeneralInfoVO();
        String generalInfoQuery = InspectionQueries.getGeneralInfoQuery();
        Cursor generalInfoCursor = null;
        Cursor imageCursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            generalInfoCursor = readableDb.rawQuery(generalInfoQuery, new String[] { inspectionId });
            if (generalInfoCursor != null && generalInfoCursor.moveToFirst()) {
                // Column 1 is the selected option and column 2 the comments; column 0 is not read.
                // With no row both stay unset.
                generalInfoVO.setSelectedOption(generalInfoCursor.getString(1));
                generalInfoVO.setComments(generalInfoCursor.getString(2));
            }
            // The images are loaded even when no general-info row exists, so the VO can come back
            // with images but no option or comments. retrieveGeneralInfoImages opens and closes
            // its own cursor.
            List<ImageListVO> images = retrieveGeneralInfoImages(inspectionId,
                    ImageType.IMG.toString());
            generalInfoVO.setImages(images);
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(generalInfoCursor);
            close(imageCursor);
        }
        return generalInfoVO;
    }

    /**
     * Getting the status of the header fields.
     * @param headers Headers list to check.
     * @param inspectionId Inspection id.
     * @return Returns status of the header values.
     * @throws DAOException 
     */
    public HeaderStatusVO retrieveInspectionHeaderStatusVO(ArrayList<String> headers, String inspectionId)
            throws DAOException {
        // Reports which of the requested header keys lack a usable value for the inspection. The
        // status string is success or fail, and on fail the remaining keys are attached.
        HeaderStatusVO headerStatusVO = new HeaderStatusVO();
        String headerDataQuery = InspectionQueries.getInspectionHeadersQuery();
        Cursor headerCursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            // Uses the same header query and the same merge rule as retrieveInspectionDetail. Both
            // methods therefore resolve a duplicated key to the same value.
            headerCursor = readableDb.rawQuery(headerDataQuery, new String[] { inspectionId, inspectionId });
            if (headerCursor != null && headerCursor.moveToFirst()) {
                Map<String, String> map = new HashMap<String, String>();
                do {
                    String key = headerCursor.getString(0);
                    String value = headerCursor.getString(1);
                    if (!map.containsKey(key) || (value != null && value.trim().length() > 0)) {
                        map.put(key, value);
                    }
                } while (headerCursor.moveToNext());
                // The headers argument works as a to-do list and is changed in place: each
                // requested key whose merged value passes the checks below is removed. Callers
                // must pass a mutable list, because removing from a fixed-size list such as a bare
                // Arrays.asList would throw.
                for (String key : map.keySet()) {
                    if (headers.contains(key)) {
                        String val = map.get(key);
                        // A value counts as filled when it is non-null with length above zero,
                        // without trimming. A value of only spaces therefore passes here, even
                        // though the merge above prefers non-blank values.
                        if (!(val == null || (val != null && val.length() <= 0))) {
                            // A serialNumber longer than 17 characters stays in the list and so
                            // fails validation. For example, a 17-character serial is removed and
                            // passes, while an 18-character one is kept and reported in the fail
                            // keys.
                            if (("serialNumber".equals(key)) && val.length() > 17) {
                                continue;
                            }
                            headers.remove(key);
                        }
                    }
                }
            }
            LOGGER.debug("headers.size() : {0}", headers.size());
            // Any key still in the list fails the check: one never stored, stored empty, or an
            // over-long serial. With no header rows at all, every requested key remains, so a
            // non-empty request fails; an empty request always succeeds.
            if (headers.size() > 0) {
                headerStatusVO.setStatus("fail");
                headerStatusVO.setHeaderKeys(headers);
            } else {
                headerStatusVO.setStatus("success");
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(headerCursor);
        }
        return headerStatusVO;
    }

    /**
     * To save general information response.
     * @param generalInfoVO General info response.
     * @throws DAOException 
     */
    public void saveGeneralInfoResponse(GeneralInfoVO generalInfoVO) throws DAOException {
        LOGGER.debug("saveQuestionResponse : {0}", generalInfoVO);
        // The insert-or-update decision is made before the writable connection is taken. With no
        // existing response, a new INSRSP row is inserted with sync status NOT_STARTED; otherwise
        // the update query runs.
        boolean hasResponse = hasResponse(generalInfoVO.getInspectionId());
        LOGGER.debug("hasResponse : {0}", hasResponse);
        DBProxy writableDb = getWritableDB();
        try {
            if (!hasResponse) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("INSIDR", generalInfoVO.getInspectionId());
                contentValues.put("INSRSP", generalInfoVO.getSelectedOption());
                contentValues.put("INSCMT", generalInfoVO.getComments());
                contentValues.put("SYNSTA", SynchStatus.NOT_STARTED.toString());
                writableDb.insert("INSRSP", null, contentValues);
            } else {
                String updateQuery = InspectionQueries.getUpdateResponseQuery();
                LOGGER.debug("running update query  : {0}", updateQuery);
                // The update binds selected option, comments and inspection id in that order. Sync
                // status is not passed here, so the update does not reset it.
                writableDb.execSQL(updateQuery, new String[] { generalInfoVO.getSelectedOption(),
                        generalInfoVO.getComments(), generalInfoVO.getInspectionId() });
            }
            List<ImageListVO> images = generalInfoVO.getImages();
            // General-info images are saved with null category and question ids, so the INSATH
            // rows created from here carry no question link. saveImages reads the images list
            // without a null check, and a null list ends up as DAOException through the catch
            // below.
            saveImages(generalInfoVO.getInspectionId(), null, null, ImageType.IMG, images);
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To get the inspection submission details.
     * @param inspectionId Inspection id.
     * @return Inspection submission details.
     * @throws DAOException 
     */
    public InspectionSubmissionVO retrieveSubmissionDetail(String inspectionId) throws DAOException {
        // Combines column 0 of the first comment row with the inspection's SIGN images. Without a
        // comment row, comments stay unset while signatures are still loaded.
        InspectionSubmissionVO inspectionSubmissionVO = new InspectionSubmissionVO();
        String commentQuery = InspectionQueries.getSubmitInspectionCommentQuery();
        Cursor commentCursor = null;
        Cursor imageCursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            commentCursor = readableDb.rawQuery(commentQuery, new String[] { inspectionId });
            if (commentCursor != null && commentCursor.moveToFirst()) {
                inspectionSubmissionVO.setComments(commentCursor.getString(0));
            }
            List<ImageListVO> images = getSignatureListForSubmitInfo(inspectionId,
                    ImageType.SIGN.toString());
            inspectionSubmissionVO.setSignatures(images);
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(commentCursor);
            close(imageCursor);
        }
        return inspectionSubmissionVO;
    }

    /**
     * To get submission comment.
     * @param inspectionId Inspection id.
     * @return Submission comment.
     * @throws DAOException 
     */
    public String retrieveSubmissionComment(String inspectionId) throws DAOException {
        // Returns column 0 of the first matching row, which may itself be null, or an empty string
        // when no row matches. The return inside try still runs the finally, so the cursor is
        // closed on every path.
        String commentQuery = InspectionQueries.getSubmitInspectionCommentQuery();
        Cursor commentCursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            commentCursor = readableDb.rawQuery(commentQuery, new String[] { inspectionId });
            if (commentCursor != null && commentCursor.moveToFirst()) {
                return commentCursor.getString(0);
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(commentCursor);
        }
        return "";
    }

    /**
     * To get reassign request.
     * @param inspectionId Get inspection id.
     * @return Reassign request.
     * @throws DAOException 
     */
    public ReassignRequest retrieveReassignInspection(String inspectionId) throws DAOException {
        // Builds a reassign request only when a row exists and returns null otherwise. The type is
        // the fixed string reassign, and the inspection id is also used as the assignment log id.
        // Columns 0 to 2 supply the user id, rating id and comment.
        String reassignQuery = InspectionQueries.getReassignRequestQuery();
        Cursor reassignCursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            reassignCursor = readableDb.rawQuery(reassignQuery, new String[] { inspectionId });
            if (reassignCursor != null && reassignCursor.moveToFirst()) {
                ReassignRequest request = new ReassignRequest();
                request.setType("reassign");
                request.setAssignmentLogId(inspectionId);
                request.setUserId(reassignCursor.getString(0));
                request.setRatingId(reassignCursor.getString(1));
                request.setComment(reassignCursor.getString(2));
                return request;
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(reassignCursor);
        }
        return null;
    }

    /**
     * To save inspection submission details.
     * @param inspectionSubmissionVO Inspections sumbmission details.
     * @param inspectionStatus Inspection status.
     * @return Inspection status vo.
     * @throws DAOException 
     */
    public InspectionStatusVO saveInspectionSubmission(InspectionSubmissionVO inspectionSubmissionVO,
            InspectionStatus inspectionStatus) throws DAOException {
        // Writes in a fixed order: the new status on the inspection, then the submission comment
        // through saveInspectionComment, then the signature images. The returned VO gets its
        // status only after all three succeed, because any failure throws before that line.
        InspectionStatusVO inspectionStatusVO = new InspectionStatusVO();

        String inspectionId = inspectionSubmissionVO.getInspectionId();
        inspectionStatusVO.setInspectionId(inspectionId);
        try {
            DBProxy writableDb = getReadableDB();
            String inspectionStatusUpdateQuery = InspectionQueries.getInspectionStatusUpdationQuery();
            // The status update binds the status name first and the inspection id second.
            writableDb.execSQL(inspectionStatusUpdateQuery, new String[] { inspectionStatus.toString(), inspectionId });
            saveInspectionComment(inspectionId, inspectionSubmissionVO.getComments());
            List<ImageListVO> imageLists = inspectionSubmissionVO.getSignatures();
            // Signatures are saved with null category and question ids, the same way as
            // general-info images, but with type SIGN.
            saveImages(inspectionSubmissionVO.getInspectionId(), null, null, ImageType.SIGN,
                    imageLists);
            inspectionStatusVO.setStatus(inspectionStatus);
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
        return inspectionStatusVO;

    }

    /**
     * To save inspection details for re-assign.
     * @param inspectionReassignVO  Inspection details for reassignment.
     * @param inspectionStatus  Inspection status.
     * @return Inspection status vo.
     * @throws DAOException 
     */
    public InspectionStatusVO saveInspectionReassign(InspectionReassignVO inspectionReassignVO,
            InspectionStatus inspectionStatus) throws DAOException {
        // Updates the assignee and status together, binding assignee, status name and inspection
        // id in that order. It then stores the reassignee's comment through saveInspectionComment.
        // A failure there throws DAOException, so the partly filled VO is never returned.
        InspectionStatusVO inspectionStatusVO = new InspectionStatusVO();
        String inspectionId = inspectionReassignVO.getInspectionId();
        inspectionStatusVO.setInspectionId(inspectionId);
        try {
            DBProxy writableDb = getReadableDB();
            String sqlQuery = InspectionQueries.getReassignInspectionStatusUpdationQuery();
            writableDb.execSQL(
                    sqlQuery,
                    new String[] { inspectionReassignVO.getAssignee(), inspectionStatus.toString(), inspectionId });
            inspectionStatusVO.setStatus(inspectionStatus);
            saveInspectionComment(inspectionId, inspectionReassignVO.getReassigneeComments());
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
        return inspectionStatusVO;
    }

    /**
     * To save the inspection syncing status.
     * @param inspectionId Inspection id to update.
     * @param synchStatus Synching status to the inspection.
     * @throws DAOException 
     */
    public void updateSynchStatus(String inspectionId, SynchStatus synchStatus) throws DAOException {
        String sql = InspectionQueries.updateSynchStatusQuery();
        try {
            DBProxy writableDb = getWritableDB();
            // Binds the status name and then the inspection id. execSQL reports nothing about how
            // many rows matched, so an unknown id passes silently.
            writableDb.execSQL(sql, new String[] { synchStatus.toString(), inspectionId });
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To save the forms download status.
     * @param inspectionId Inspection id to update.
     * @param downloadStatus Download status.
     * @throws DAOException 
     */
    public void updateDownloadStatus(String inspectionId, DownloadStatus downloadStatus) throws DAOException {
        String sql = InspectionQueries.updateFormDownloadStatusQuery();
        try {
            DBProxy writableDb = getWritableDB();
            // Same shape as updateSynchStatus: the download status name first, then the inspection
            // id, with no check that a row was updated.
            writableDb.execSQL(sql, new String[] { downloadStatus.toString(), inspectionId });
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To get the header details for the inspection.
     * @param inspectionId Inspection id to get header details.
     * @return List of header vo.
     * @throws DAOException 
     */
    public List<HeaderVO> retrieveHeadersForInspection(String inspectionId) throws DAOException {
        // Returns the stored header rows as they are, one HeaderVO per row in cursor order.
        // Duplicate keys are not merged the way retrieveInspectionDetail merges them.
        String headersForInspectionQuery = InspectionQueries.getHeadersForInspectionQuery();
        Cursor cursor = null;
        List<HeaderVO> headers = new ArrayList<HeaderVO>();
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(headersForInspectionQuery, new String[] { inspectionId });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HeaderVO headerVO = new HeaderVO();
                    headerVO.setKey(cursor.getString(0));
                    headerVO.setValue(cursor.getString(1));
                    headers.add(headerVO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return headers;
    }

    /**
     * To save the header details.
     * @param inspectionId Inspection id to save header details.
     * @param headers  List of header vo.
     * @throws DAOException 
     */
    public void saveInspectionHeaders(String inspectionId, List<HeaderVO> headers) throws DAOException {
        LOGGER.debug("inspectionId............... : {0}", inspectionId);
        try {
            DBProxy writableDb = getWritableDB();
            LOGGER.debug("headers.size........: {0}", headers.size());
            for (HeaderVO headerVO : headers) {
                // Each header's opFlag selects the action. INSERT adds a new INSHDR row; UPDATE
                // rewrites the value of the existing row for this inspection and key; any other
                // flag, including null, is skipped. Calling equals on the constant means a null
                // flag does not throw.
                if (OperationFlag.INSERT.equals(headerVO.getOpFlag())) {
                    ContentValues contentValues = new ContentValues();
                    LOGGER.debug("Key............... : {0}", headerVO.getKey());
                    LOGGER.debug("Value............. : {0}", headerVO.getValue());
                    contentValues.put("INSIDR", inspectionId);
                    contentValues.put("HDRKEY", headerVO.getKey());
                    contentValues.put("HDRVAL", headerVO.getValue());
                    writableDb.insert("INSHDR", null, contentValues);
                } else if (OperationFlag.UPDATE.equals(headerVO.getOpFlag())) {
                    String updateHeaderQuery = InspectionQueries.getUpdateHeaderQuery();
                    LOGGER.debug("updateHeaderQuery............... : {0}", updateHeaderQuery);
                    // The update binds the new value, then the inspection id, then the header key.
                    writableDb.execSQL(updateHeaderQuery,
                            new String[] { headerVO.getValue(), inspectionId, headerVO.getKey() });
                }
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To get the inspection status.
     * @param inspectionId Inspection id to get status.
     * @return Inspection status, or null if none is found.
     * @throws DAOException 
     */
    public InspectionStatus retrieveInspectionStatus(String inspectionId) throws DAOException {
        // Turns column 0 of the first row into an InspectionStatus with valueOf. A stored name
        // that matches no constant throws IllegalArgumentException, which reaches the caller as
        // DAOException. When no row matches, the method returns null.
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(InspectionQueries.getInspectionStatusQuery(),
                    new String[] { inspectionId });
            LOGGER.debug("getInspectionStatus.............. : {0}", inspectionId);
            if (cursor != null && cursor.moveToFirst()) {
                LOGGER.debug("Inside if");
                LOGGER.debug("Inside do");
                return InspectionStatus.valueOf(cursor.getString(0));
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("Returning null...");
        return null;
    }

    /**
     * To update the inspection status.
     * @param inspectionId Inspection id to update status.
     * @param status Status value to update.
     * @throws DAOException 
     */
    public void updateInspectionStatus(String inspectionId, InspectionStatus status) throws DAOException {
        // The SQL is written inline instead of coming from InspectionQueries. String.valueOf turns
        // a null status into the text null rather than throwing, and that text is stored as the
        // status.
        String sql = "UPDATE INS SET INSSTA = ? WHERE INSIDR = ?";
        try {
            DBProxy writableDb = getWritableDB();
            writableDb.execSQL(sql, new String[] { String.valueOf(status), inspectionId });
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To retrieve sub questions list.
     * @param inspectionId Inspection id to get details.
     * @param categoryId Category id.
     * @param isRevisit Is revisit value.
     * @return List of question list vo.
     * @throws DAOException 
     */
    public List<QuestionListVO> retrieveSubQuestionList(String inspectionId, String categoryId,
            boolean isRevisit) throws DAOException {
        // Each row is one sub-question, and its options stay an empty list because this query
        // returns none. The query text depends on isRevisit, and only then is column 6 read as
        // comments, so the revisit form must select that extra column.
        String questionsQuery = InspectionQueries.getSubQuestionsForCategoryQuery(isRevisit);
        Cursor cursor = null;
        List<QuestionListVO> questionList = new ArrayList<QuestionListVO>();
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(questionsQuery, new String[] { inspectionId, categoryId });
            LOGGER.debug("retrieveSubQuestionList.............. : {0}", inspectionId);
            if (cursor != null && cursor.moveToFirst()) {
                LOGGER.debug("retrieveQuestionList.............cursor . : {0}", cursor.getCount());
                do {
                    String questionId = cursor.getString(0);
                    QuestionListVO questionListVO = new QuestionListVO();
                    questionListVO.setQuestionId(questionId);
                    questionListVO.setDescription(cursor.getString(1));
                    questionListVO.setSequenceNumber(cursor.getInt(2));
                    questionListVO.setSelectedOption(cursor.getString(3));
                    questionListVO.setOptions(new ArrayList<OptionVO>());
                    questionListVO.setResponseClientId(cursor.getString(4));
                    questionListVO.setParentQuestionId(cursor.getString(5));
                    if (isRevisit) {
                        questionListVO.setComments(cursor.getString(6));
                    }
                    questionList.add(questionListVO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return questionList;
    }

    /**
     * To retrieve the questions list.
     * @param inspectionId Inspection id to get details.
     * @param categoryId Category id.
     * @param isRevisit Is revisit value.
     * @return List of question list vo.
     * @throws DAOException 
     */
    public List<QuestionListVO> retrieveQuestionList(String inspectionId, String categoryId,
            boolean isRevisit) throws DAOException {
        String questionsQuery = InspectionQueries.getQuestionsForCategoryQuery(isRevisit);
        Cursor cursor = null;
        List<QuestionListVO> questionList = new ArrayList<QuestionListVO>();
        try {
            DBProxy readableDb = getReadableDB();
            // Binds the inspection id and then the category id, the same order as
            // retrieveSubQuestionList.
            cursor = readableDb.rawQuery(questionsQuery, new String[] { inspectionId, categoryId });
            LOGGER.debug("retrieveQuestionList.............. : {0}", inspectionId);
            if (cursor != null && cursor.moveToFirst()) {
                LOGGER.debug("retrieveQuestionList.............cursor . : {0}", cursor.getCount());
                // The query returns one row per question and option pair. Rows are grouped by
                // watching for a change in question id, so all rows of one question must arrive
                // consecutively. If a question id appeared again after another one, a second
                // QuestionListVO would be created for it.
                QuestionListVO questionListVO = null;
                String prevQtnId = null;
                String prevOptId = null;
                do {
                    String questionId = cursor.getString(0);
                    // Both ids are compared by calling equals on them, so a NULL in column 0 or
                    // column 5 throws and reaches the caller as DAOException.
                    String optId = cursor.getString(5);
                    // A new question id starts a new VO from columns 1 to 4 and 8 to 9, and resets
                    // prevOptId so the question's first option is always added. For example, rows
                    // (Q1,O1), (Q1,O2), (Q2,O1) give Q1 with options O1 and O2, and Q2 with O1.
                    if (!questionId.equals(prevQtnId)) {
                        prevQtnId = questionId;
                        questionListVO = new QuestionListVO();
                        questionListVO.setQuestionId(questionId);
                        questionListVO.setDescription(cursor.getString(1));
                        questionListVO.setSequenceNumber(cursor.getInt(2));
                        questionListVO.setSelectedOption(cursor.getString(3));
                        questionListVO.setQuestionType(cursor.getString(4));
                        questionListVO.setOptions(new ArrayList<OptionVO>());
                        prevOptId = null;
                        questionListVO.setResponseClientId(cursor.getString(8));
                        questionListVO.setSubQuestionCount(cursor.getInt(9));
                        // In revisit mode, column 10 holds the stored comments, so the revisit
                        // query has one more column than the plain one.
                        if (isRevisit) {
                            questionListVO.setComments(cursor.getString(10));
                        }
                        questionList.add(questionListVO);
                    }
                    LOGGER.debug("optId : {0}", optId);
                    // An option is added only when its id differs from the previous row's of the
                    // same question, so consecutive duplicate option rows collapse into one.
                    if (!optId.equals(prevOptId)) {
                        prevOptId = optId;
                        OptionVO optionVO = new OptionVO();
                        optionVO.setOptionId(optId);
                        optionVO.setDescription(cursor.getString(6));
                        optionVO.setColor(cursor.getString(7));
                        questionListVO.getOptions().add(optionVO);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return questionList;
    }

    /**
     * To retrieve question details.
     * @param inspectionId Inspection id.
     * @param categoryId Category id.
     * @param questionId Question id.
     * @return Question detail response vo.
     * @throws DAOException 
     */
    public QuestionDetailVO retrieveQuestionDetail(String inspectionId, String categoryId,
            String questionId) throws DAOException {
        // Binds the inspection id, then the question id, then the category id, which is not the
        // order of the method's parameters. With no matching rows, an empty QuestionDetailVO is
        // returned, not null, and its options stay null.
        String questionsQuery = InspectionQueries.getQuestionsDetailQuery();
        Cursor cursor = null;
        QuestionDetailVO detailVO = new QuestionDetailVO();
        LOGGER.debug("Entered inside retrieveQuestionDetail action...");
        LOGGER.debug("retrieveQuestionDetail.inspectionId.. : {0}", inspectionId);
        LOGGER.debug("retrieveQuestionDetail.categoryId.... : {0}", categoryId);
        LOGGER.debug("retrieveQuestionDetail.questionId.... : {0}", questionId);
        LOGGER.debug("retrieveQuestionDetail Query .... : {0}", questionsQuery);
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(questionsQuery,
                    new String[] { inspectionId, questionId, categoryId });
            if (cursor != null && cursor.moveToFirst()) {
                String prevOptId = null;
                int i = 0;
                do {
                    String optId = cursor.getString(7);
                    // The counter i only marks the first row. That row supplies the question text,
                    // the help data (form id, help type, URL and text from columns 0 and 2 to 4),
                    // the selected option and the comments. After i is incremented, this block
                    // never runs again.
                    if (i == 0) {
                        detailVO.setQuestionId(questionId);
                        detailVO.setCategoryId(categoryId);
                        detailVO.setDescription(cursor.getString(1));
                        HelpDataVO helpData = new HelpDataVO();
                        helpData.setFormId(cursor.getString(0));
                        helpData.setHelpType(cursor.getString(2));
                        helpData.setHelpUrl(cursor.getString(3));
                        helpData.setHelpText(cursor.getString(4));
                        detailVO.setHelpData(helpData);
                        detailVO.setSelectedOption(cursor.getString(5));
                        detailVO.setComments(cursor.getString(6));
                        detailVO.setOptions(new ArrayList<OptionVO>());
                        detailVO.setInspectionId(inspectionId);
                        i++;
                    }
                    // Every row adds its option unless its id equals the previous row's. Columns 7
                    // to 9 hold option id, description and color, so repeated rows for the same
                    // option add it only once.
                    if (!optId.equals(prevOptId)) {
                        prevOptId = optId;
                        OptionVO optionVO = new OptionVO();
                        optionVO.setOptionId(optId);
                        optionVO.setDescription(cursor.getString(8));
                        optionVO.setColor(cursor.getString(9));
                        detailVO.getOptions().add(optionVO);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("Exited from retrieveQuestionDetail action...");
        return detailVO;
    }

    /**
     * To retrieve sub question details.
     * @param inspectionId Inspection id.
     * @param categoryId Category id.
     * @param questionId Question id.
     * @return Sub question detail response vo.
     * @throws DAOException 
     */
    public QuestionDetailVO retrieveSubQuestionDetail(String inspectionId, String categoryId,
            String questionId) throws DAOException {
        // Same shape as retrieveQuestionDetail, but with different columns. The option id is in
        // column 4 and its description in column 5, there is no color or help data, and the
        // sequence number comes from column 7.
        String subQuestionsQuery = InspectionQueries.getSubQuestionsDetailQuery();
        Cursor cursor = null;
        QuestionDetailVO detailVO = new QuestionDetailVO();
        LOGGER.debug("Entered inside retrieveQuestionDetail action...");
        LOGGER.debug("retrieveQuestionDetail.inspectionId.. : {0}", inspectionId);
        LOGGER.debug("retrieveQuestionDetail.categoryId.... : {0}", categoryId);
        LOGGER.debug("retrieveQuestionDetail.questionId.... : {0}", questionId);
        LOGGER.debug("retrieveQuestionDetail subQuestionsQuery .... : {0}", subQuestionsQuery);
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(subQuestionsQuery,
                    new String[] { inspectionId, questionId, categoryId });
            if (cursor != null && cursor.moveToFirst()) {
                String prevOptId = null;
                int i = 0;
                do {
                    String optId = cursor.getString(4);
                    LOGGER.debug("optId in retrieveSubQuestionDetail : {0}", optId);
                    if (i == 0) {
                        detailVO.setQuestionId(questionId);
                        detailVO.setCategoryId(categoryId);
                        // Column 7 is read as text and parsed with Integer.valueOf. A null or
                        // non-numeric value throws NumberFormatException, which reaches the caller
                        // as DAOException.
                        detailVO.setSequenceNumber(Integer.valueOf(cursor.getString(7)));
                        detailVO.setDescription(cursor.getString(1));
                        detailVO.setSelectedOption(cursor.getString(2));
                        detailVO.setComments(cursor.getString(3));
                        detailVO.setOptions(new ArrayList<OptionVO>());
                        detailVO.setInspectionId(inspectionId);
                        i++;
                    }
                    if (!optId.equals(prevOptId)) {
                        prevOptId = optId;
                        OptionVO optionVO = new OptionVO();
                        optionVO.setOptionId(optId);
                        optionVO.setDescription(cursor.getString(5));
                        detailVO.getOptions().add(optionVO);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("Exited from retrieveQuestionDetail action...");
        return detailVO;
    }

    /**
     * To count sub question for question.
     * @param inspectionId Inspection id.
     * @param categoryId Category id.
     * @param questionId Question Id.
     * @throws DAOException 
     */
    public void countSubQForQuestion(String inspectionId, String categoryId, String questionId) throws DAOException {
        String subQuestionsQuery = InspectionQueries.getSubQuestionsDetailQuery();
        Cursor cursor = null;
        LOGGER.debug("Entered inside retrieveQuestionDetail action...");
        LOGGER.debug("retrieveQuestionDetail.inspectionId.. : {0}", inspectionId);
        LOGGER.debug("retrieveQuestionDetail.categoryId.... : {0}", categoryId);
        LOGGER.debug("retrieveQuestionDetail.questionId.... : {0}", questionId);
        LOGGER.debug("retrieveQuestionDetail subQuestionsQuery .... : {0}", subQuestionsQuery);
        try {
            DBProxy readableDb = getReadableDB();
            // The inline query joins QTN to the inspection's form id and version and to QTNTYP. It
            // binds the inspection id, question id and category id in that order.
            String query = "SELECT QTN.QTNIDR, "
                    + "QTN.QTNDSC, "
                    + "QTN.SEQNUM, "
                    + "QTN.QTNUOM "
                    + "FROM QTN "
                    + "JOIN "
                    + "INS ON INS.INSIDR = ? AND INS.FRMIDR = QTN.FRMIDR AND INS.FRMVER = QTN.FRMVER "
                    + "JOIN QTNTYP ON QTNTYP.TYPIDR = QTN.QTNUOM WHERE QTN.QTNIDR = ? AND QTN.CATIDR = ?";

            cursor = readableDb.rawQuery(query,
                    new String[] { inspectionId, questionId, categoryId });
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getCount();
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("Exited from retrieveQuestionDetail action...");
    }

    /**
     * To retrieve sub question id.
     * @param inspectionId Inspection id.
     * @param categoryId Category id.
     * @param questionId Question id.
     * @return List of sub question id.
     * @throws DAOException 
     */
    public List<String> retrieveSubQuestions(String inspectionId, String categoryId, String questionId)
            throws DAOException {
        LOGGER.debug("Entered inside retrieveSubQuestions");
        LOGGER.debug("inspectionId : {0}", inspectionId);
        LOGGER.debug("categoryId : {0}", categoryId);
        LOGGER.debug("questionId : {0}", questionId);
        // The sub-questions query binds inspection id, category id and question id in that order,
        // unlike the detail queries above, which put question before category. Only column 0, the
        // sub-question id, is collected.
        String subQuestionsQuery = InspectionQueries.getSubQuestionsQuery();
        LOGGER.debug("subQuestionsQuery : {0}", subQuestionsQuery);
        List<String> subQuestions = new ArrayList<String>();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(subQuestionsQuery,
                    new String[] { inspectionId, categoryId, questionId });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    subQuestions.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return subQuestions;
    }

    /**
     * To retrieve image list for question.
     * @param inspectionId Inspection id.
     * @param categoryId Category id.
     * @param questionId Question id.
     * @param imageType Image type.
     * @return List of image list vo.
     * @throws DAOException 
     */
    public List<ImageListVO> retrieveImageListForQuestion(String inspectionId, String categoryId,
            String questionId, String imageType) throws DAOException {
        LOGGER.debug("Entered inside getImageListForQuestion");
        String imageListQuery = InspectionQueries.getImageListForQuestionQuery();
        LOGGER.debug("imageListQuery : {0}", imageListQuery);
        List<ImageListVO> imageList = new ArrayList<ImageListVO>();
        Cursor cursor = null;
        LOGGER.debug("inspectionId.............. : {0}", inspectionId);
        LOGGER.debug("questionId................ : {0}", questionId);
        try {
            DBProxy readableDb = getReadableDB();
            // Filters by inspection, category, question and image type, in that order. Only the
            // image id is kept; titles are not read here, unlike the general-info and signature
            // lists.
            cursor = readableDb.rawQuery(imageListQuery, new String[] { inspectionId,
                    categoryId, questionId, imageType });
            LOGGER.debug("getImageListForQuestion............. : {0}", inspectionId);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ImageListVO imageListVO = new ImageListVO();
                    imageListVO.setImageId(cursor.getString(0));
                    imageList.add(imageListVO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("imageList.size.............. : {0}", imageList.size());
        LOGGER.debug("Exited from getImageListForQuestion");
        return imageList;
    }

    /**
     * To retrieve image list for general information.
     * @param inspectionId Inspection id.
     * @param imageType Image type.
     * @return List of image list vo.
     * @throws DAOException 
     */
    public List<ImageListVO> retrieveGeneralInfoImages(String inspectionId, String imageType) throws DAOException {
        LOGGER.debug("Entered inside getImageListForGeneralInfo");
        String imageListQuery = InspectionQueries.getImageListForGeneralInfoQuery();
        LOGGER.debug("imageListQuery : {0}", imageListQuery);
        List<ImageListVO> imageList = new ArrayList<ImageListVO>();
        Cursor cursor = null;
        LOGGER.debug("inspectionId.............. : {0}", inspectionId);
        try {
            DBProxy readableDb = getReadableDB();

            // Binds the inspection id and the type text; retrieveGeneralInfoForInspection passes
            // ImageType.IMG.toString(). Column 0 is the image id and column 1 its title.
            cursor = readableDb.rawQuery(imageListQuery, new String[] { inspectionId, imageType });
            LOGGER.debug("getImageListForGeneralInfo.............. : {0}", inspectionId);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ImageListVO imageListVO = new ImageListVO();
                    imageListVO.setImageId(cursor.getString(0));
                    imageListVO.setTitle(cursor.getString(1));
                    imageList.add(imageListVO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("imageList.size.............. : {0}", imageList.size());
        LOGGER.debug("Exited from getImageListForGeneralInfo");
        return imageList;
    }

    /**
     * To get signature list for submit information.
     * @param inspectionId Inspection id.
     * @param imageType Image type.
     * @return List of image list vo.
     * @throws DAOException 
     */
    public List<ImageListVO> getSignatureListForSubmitInfo(String inspectionId, String imageType)
            throws DAOException {
        LOGGER.debug("Entered inside getImageListForGeneralInfo");
        String signListQuery = InspectionQueries.getSignatureListForSubmitInfoQuery();
        LOGGER.debug("imageListQuery : {0}", signListQuery);
        List<ImageListVO> imageList = new ArrayList<ImageListVO>();
        Cursor cursor = null;
        LOGGER.debug("inspectionId.............. : {0}", inspectionId);
        try {
            DBProxy readableDb = getReadableDB();

            // Same mapping as retrieveGeneralInfoImages, but the rows come from the signature-list
            // query. retrieveSubmissionDetail calls it with ImageType.SIGN.toString().
            cursor = readableDb.rawQuery(signListQuery, new String[] { inspectionId, imageType });
            LOGGER.debug("getImageListForGeneralInfo.............. : {0}", inspectionId);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    ImageListVO imageListVO = new ImageListVO();
                    imageListVO.setImageId(cursor.getString(0));
                    imageListVO.setTitle(cursor.getString(1));
                    imageList.add(imageListVO);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("imageList.size.............. : {0}", imageList.size());
        LOGGER.debug("Exited from getImageListForGeneralInfo");
        return imageList;
    }

    /**
     * To check response. 
     * @param inspectionId Inspection id.
     * @return response status.
     * @throws DAOException 
     */
    public boolean hasResponse(String inspectionId) throws DAOException {
        boolean result = true;
        String questionResponseQuery = InspectionQueries.getCheckResponseQuery();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(questionResponseQuery, new String[] { inspectionId });
            LOGGER.debug("CheckResponse............. : {0}", inspectionId);
            // An existence check: any row from the check query gives true, whatever it contains,
            // and no row gives false. saveResponse and saveGeneralInfoResponse rely on this to
            // choose between insert and update.
            if (cursor != null && cursor.moveToFirst()) {
                return result;
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return false;
    }

    /**
     * To check question response.
     * @param inspectionId Inspection id.
     * @param categoryId Category id.
     * @param questionId Question id.
     * @return Response status.
     * @throws DAOException 
     */
    public boolean hasQuestionResponse(String inspectionId, String categoryId, String questionId) throws DAOException {
        boolean result = true;
        String questionResponseQuery = InspectionQueries.getCheckQuestionResponseQuery();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(questionResponseQuery,
                    new String[] { inspectionId, categoryId, questionId });
            LOGGER.debug("CheckQuestionResponse........ inspectionId : {0} , "
                    + "categoryId : {1}, questionId : {2}", inspectionId, categoryId, questionId);
            // Unlike hasResponse, this reads column 0 of the first row as a count and returns true
            // only when it is above zero. For example, a count of 0 gives false and a count of 2
            // gives true; no row at all also gives false.
            if (cursor != null && cursor.moveToFirst()) {
                LOGGER.debug("hasQuestionResponse ..............: {0}", cursor.getInt(0));
                return cursor.getInt(0) > 0 ? result : false;
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return false;
    }

    /**
     * To get max qtn image sequence number.
     * @param inspectionId Inspection id.
     * @return Max sequence number.
     * @throws DAOException 
     */
    public int getMaxQtnImageSeqNum(String inspectionId) throws DAOException {
        String maxSeqNumQuery = InspectionQueries.getMaxImageSeqNumQuery();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(maxSeqNumQuery, new String[] { inspectionId });
            // Returns column 0 of the first row, or 0 when the query returns no row. saveImages
            // numbers new images from this value upward.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return 0;
    }

    /**
     * To save the question response.
     * @param responseVO  Response to save.
     * @throws DAOException 
     */
    public void saveResponse(QuestionResponseVO responseVO) throws DAOException {
        // Writes the inspection-level response through hasResponse: a new INSRSP row, or an update
        // binding option, comments and inspection id. The INSRSP row stores no category or
        // question id; only the images saved below carry them into INSATH.
        boolean hasResponse = hasResponse(responseVO.getInspectionId());
        DBProxy writableDb = getWritableDB();
        try {
            if (!hasResponse) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("INSIDR", responseVO.getInspectionId());
                contentValues.put("INSRSP", responseVO.getSelectedOption());
                contentValues.put("INSCMT", responseVO.getComments());
                contentValues.put("SYNSTA", SynchStatus.NOT_STARTED.toString());
                writableDb.insert("INSRSP", null, contentValues);
            } else {
                String updateQuery = InspectionQueries.getUpdateResponseQuery();
                writableDb.execSQL(updateQuery, new String[] { responseVO.getSelectedOption(),
                        responseVO.getComments(), responseVO.getInspectionId() });
            }
            // IMG images are saved before SIGN images. Each saveImages call reads the maximum
            // sequence number again at its start, and both lists are required to be non-null.
            saveImages(responseVO.getInspectionId(), responseVO.getCategoryId(),
                    responseVO.getQuestionId(), ImageType.IMG, responseVO.getImages());
            saveImages(responseVO.getInspectionId(), responseVO.getCategoryId(),
                    responseVO.getQuestionId(), ImageType.SIGN, responseVO.getSignatures());
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To save quick question response.
     * @param inspectionId Inspection id.
     * @param categoryId Category id.
     * @param questionId Question id.
     * @param response Response to update.
     * @throws DAOException 
     */
    public void saveQuickQuestionResponse(String inspectionId, String categoryId, String questionId, String response)
            throws DAOException {
        // Saves only the answer for one question. A new INSQTNRSP row gets a fresh random
        // CLIENTIDR and no comment or SYNSTA value. An existing row is updated through the
        // quick-response query, binding response, inspection id, question id and category id in
        // that order.
        boolean hasResponse = hasQuestionResponse(inspectionId, categoryId, questionId);
        DBProxy writableDb = getWritableDB();
        try {
            if (!hasResponse) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("INSIDR", inspectionId);
                contentValues.put("QTNIDR", questionId);
                contentValues.put("CATIDR", categoryId);
                contentValues.put("INSRSP", response);
                contentValues.put("CLIENTIDR", UUID.randomUUID().toString());
                writableDb.insert("INSQTNRSP", null, contentValues);
            } else {
                String updateQuery = InspectionQueries.getUpdateQuestionQuickResponseQuery();
                LOGGER.debug("updateQuery ... : {0}", updateQuery);
                writableDb.execSQL(updateQuery, new String[] { response, inspectionId, questionId, categoryId });
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To save question response.
     * @param responseVO Question response vo.
     * @throws DAOException 
     */
    public void saveQuestionResponse(QuestionResponseVO responseVO) throws DAOException {
        LOGGER.debug("saveQuestionResponse : {0}", responseVO);
        // hasQuestionResponse checks this one question by inspection, category and question id.
        // Its result decides whether the INSQTNRSP row is inserted with a new CLIENTIDR or updated
        // in place.
        boolean hasResponse = hasQuestionResponse(responseVO.getInspectionId(), responseVO.getCategoryId(),
                responseVO.getQuestionId());
        LOGGER.debug("hasResponse : {0}", hasResponse);
        DBProxy writableDb = getWritableDB();
        try {
            if (!hasResponse) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("INSIDR", responseVO.getInspectionId());
                contentValues.put("CATIDR", responseVO.getCategoryId());
                contentValues.put("QTNIDR", responseVO.getQuestionId());
                contentValues.put("INSRSP", responseVO.getSelectedOption());
                contentValues.put("INSCMT", responseVO.getComments());
                contentValues.put("SYNSTA", SynchStatus.NOT_STARTED.toString());
                contentValues.put("CLIENTIDR", UUID.randomUUID().toString());
                writableDb.insert("INSQTNRSP", null, contentValues);
            } else {
                String updateQuery = InspectionQueries.getUpdateQuestionResponseQuery();
                LOGGER.debug("running update query  : {0}", updateQuery);
                // The update binds selected option, comments, inspection id, category id and
                // question id in that order. The existing CLIENTIDR is left as it is.
                writableDb.execSQL(updateQuery, new String[] { responseVO.getSelectedOption(),
                        responseVO.getComments(), responseVO.getInspectionId(), responseVO.getCategoryId(),
                        responseVO.getQuestionId() });
            }
            // The parent question's images and signatures are saved before its sub-question
            // answers, each tagged with the parent's category and question ids.
            saveImages(responseVO.getInspectionId(), responseVO.getCategoryId(),
                    responseVO.getQuestionId(), ImageType.IMG, responseVO.getImages());
            saveImages(responseVO.getInspectionId(), responseVO.getCategoryId(),
                    responseVO.getQuestionId(), ImageType.SIGN, responseVO.getSignatures());
            List<QuestionResponseVO> subQuestionResponseVOs = responseVO.getSubQuestions();
            // Sub-question answers are saved only when the list is non-null and non-empty.
            // savesubQuestionResponse writes their answers and comments but not their images.
            if (subQuestionResponseVOs != null && subQuestionResponseVOs.size() > 0) {
                savesubQuestionResponse(subQuestionResponseVOs);
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To save sub question response.
     * @param questionResponseVOs Question Response vos.
     * @throws DAOException 
     */
    public void savesubQuestionResponse(List<QuestionResponseVO> questionResponseVOs)
            throws DAOException {
        LOGGER.debug("saveSubQuestionResponse : {0}", questionResponseVOs);
        // One writable connection is used for all sub-questions. It is taken outside the loop and
        // outside any try, so a failure to obtain it propagates as whatever getWritableDB throws.
        DBProxy writableDb = getWritableDB();
        for (QuestionResponseVO questionResponseVO : questionResponseVOs) {
            LOGGER.debug("saveSubQuestionResponse : {0}", questionResponseVO);
            // The insert-or-update rule is applied per item, using that item's own inspection,
            // category and question ids. A failure on one item throws DAOException and skips the
            // items after it.
            boolean hasResponse = hasQuestionResponse(questionResponseVO.getInspectionId(),
                    questionResponseVO.getCategoryId(), questionResponseVO.getQuestionId());
            LOGGER.debug("hasResponse : {0}", hasResponse);
            try {
                if (!hasResponse) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("INSIDR",
                            questionResponseVO.getInspectionId());
                    contentValues.put("CATIDR",
                            questionResponseVO.getCategoryId());
                    contentValues.put("QTNIDR",
                            questionResponseVO.getQuestionId());
                    contentValues.put("INSRSP",
                            questionResponseVO.getSelectedOption());
                    contentValues.put("INSCMT",
                            questionResponseVO.getComments());
                    contentValues.put("SYNSTA",
                            SynchStatus.NOT_STARTED.toString());
                    contentValues.put("CLIENTIDR", UUID.randomUUID().toString());
                    // Each newly inserted sub-question row gets its own random CLIENTIDR and sync
                    // status NOT_STARTED, like a top-level question answer.
                    writableDb.insert("INSQTNRSP", null, contentValues);
                } else {
                    String updateQuery = InspectionQueries.getUpdateQuestionResponseQuery();
                    LOGGER.debug("running update query  : {0}", updateQuery);

                    writableDb.execSQL(updateQuery, new String[] { questionResponseVO.getSelectedOption(),
                            questionResponseVO.getComments(), questionResponseVO.getInspectionId(),
                            questionResponseVO.getCategoryId(), questionResponseVO.getQuestionId() });
                }
            } catch (Exception ex) {
                throw new DAOException(ex);
            }
        }
    }

    /**
     * To save the images to local db.
     * @param inspectionId Inspection id.
     * @param categoryId Category id.
     * @param questionId Question id.
     * @param imageType Image type.
     * @param images Images list.
     * @throws DAOException 
     */
    public void saveImages(String inspectionId, String categoryId, String questionId, ImageType imageType,
            List<ImageListVO> images) throws DAOException {
        // The maximum sequence number is read once per call and increased for each inserted image,
        // so the new images from one call get consecutive numbers. For example, a stored maximum
        // of 4 and three new images gives 5, 6 and 7. A null images list throws from the loop,
        // outside the per-image try.
        int maxSeqNum = getMaxQtnImageSeqNum(inspectionId);
        LOGGER.debug("saveImages to DB ");
        DBProxy writableDb = getWritableDB();
        for (ImageListVO imageVO : images) {
            try {
                // An image id not yet in the database, and not flagged DELETE, is forced to INSERT
                // whatever flag it carried, including UPDATE or none. Ids already stored keep
                // their flag.
                if (!(isImageIdExist(imageVO.getImageId())) && (!OperationFlag.DELETE.toString()
                        .equalsIgnoreCase(imageVO.getOpFlag()))) {
                    imageVO.setOpFlag(OperationFlag.INSERT.toString());
                }
                LOGGER.debug("images itertion in DB imageVO.getOpFlag() : {0}", imageVO.getOpFlag());
                // DELETE removes this inspection's INSATH row for the image id and then sets the
                // image's status to DELETED through updateImageStatus. Deleted images do not use
                // up a sequence number.
                if (OperationFlag.DELETE.toString().equalsIgnoreCase(imageVO.getOpFlag())) {
                    writableDb.delete("INSATH",
                            " INSIDR = ? AND ATHIDR = ?  ",
                            new String[] { inspectionId, imageVO.getImageId() });
                    updateImageStatus(imageVO.getImageId(), ImageStatus.DELETED);
                } else if (OperationFlag.INSERT.toString().equalsIgnoreCase(imageVO.getOpFlag())) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("INSIDR", inspectionId);
                    contentValues.put("ATHIDR", imageVO.getImageId());
                    // String.valueOf(imageType) gives the same text as imageType.toString(), which
                    // the list queries receive as their type filter. QTNIDR and CATIDR are null
                    // for general-info and submission images.
                    contentValues.put("ATHTYP", String.valueOf(imageType));
                    contentValues.put("ATHTLE", imageVO.getTitle());
                    contentValues.put("QTNIDR", questionId);
                    contentValues.put("CATIDR", categoryId);
                    maxSeqNum++;
                    contentValues.put("SEQNUM", maxSeqNum);
                    writableDb.insert("INSATH", null, contentValues);
                } else if (imageType.equals(ImageType.SIGN) && imageVO.getTitle() != null) {
                    if (imageVO.getOpFlag() == null && !imageVO.getTitle().equals("")
                            || OperationFlag.UPDATE.toString().equalsIgnoreCase(imageVO.getOpFlag())) {
                        updateSignatureTitle(imageVO.getImageId(), imageVO.getTitle());
                    }
                }
            } catch (Exception e) {
                // A failure on one image stops the loop and reaches the caller as DAOException.
                LOGGER.error("saveImages()  Exception : {0}", e);
                throw new DAOException(e);
            }
        }
    }

    /**
     * To update the inspection id.
     * @param oldInspectionId Old inspection id.
     * @param inspectionId New inspection id.
     * @throws DAOException 
     */
    public void updateInspectionId(String oldInspectionId, String inspectionId) throws DAOException {
        // Runs every query from getInspectionIdUpdateQueries with the new id bound first and the
        // old id second, so each query needs exactly those two placeholders. On a failure the loop
        // stops at that query, and the queries before it have already run.
        String[] queries = InspectionQueries.getInspectionIdUpdateQueries();
        DBProxy writableDb = getWritableDB();
        try {
            for (String query : queries) {
                writableDb.execSQL(query, new String[] { inspectionId, oldInspectionId });
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To check draft inspection.
     * @param inspectionId Inspection id.
     * @return response status.
     * @throws DAOException 
     */
    public boolean isDraftInspection(String inspectionId) throws DAOException {
        boolean result = false;
        String draftInspectionQuery = InspectionQueries.getCheckDraftInspectionQuery();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(draftInspectionQuery, new String[] { inspectionId });
            // True only when column 0 of the first row is exactly Y. No row, a NULL value or any
            // other text gives false.
            if (cursor != null && cursor.moveToFirst()) {
                String draftFlag = cursor.getString(0);
                return "Y".equals(draftFlag);
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return result;
    }

    /**
     * To retrieve inspections for synch.
     * @return List of inspection vo.
     * @throws DAOException 
     */
    public List<InspectionVO> retrieveInspectionsForSynch() throws DAOException {
        LOGGER.debug("Entered inside retrieveInspectionsForSynch");
        // Each result carries only the inspection id and status. The other InspectionVO fields
        // stay unset, so anything needing form data has to load it separately, for example through
        // retrieveInspectionBasedOnId.
        String inspectionsForSynchQuery = InspectionQueries.getInspectionsForSynchQuery();
        LOGGER.debug("retrieveInspectionsForSynch : {0}", inspectionsForSynchQuery);
        List<InspectionVO> inspections = new ArrayList<InspectionVO>();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(inspectionsForSynchQuery, new String[] { AuthContext.getInstance()
                    .getSessionUserId() });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    InspectionVO inspection = new InspectionVO();
                    inspection.setInspectionId(cursor.getString(0));
                    inspection.setStatus(cursor.getString(1));
                    inspections.add(inspection);
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return inspections;
    }

    /**
     * To retieve inspection synching status.
     * @param synchStatusVO Inspection synching details.
     * @return Inspections synching status.
     * @throws DAOException 
     */
    public SynchStatus retrieveSynchStatus(SynchStatusVO synchStatusVO) throws DAOException {
        DBProxy readableDb = getReadableDB();
        Cursor cursor = null;
        try {
            String synchStatusQuery = InspectionQueries.getSynchStatusQuery();
            // Looks up one status row by inspection id, attribute type and attribute key, in that
            // order. No row gives null. A stored name with no matching SynchStatus constant makes
            // valueOf throw, which is reported as DAOException.
            cursor = readableDb.rawQuery(synchStatusQuery, new String[] { synchStatusVO.getInspectionId(),
                    synchStatusVO.getAttributeType(), synchStatusVO.getAttributeKey() });
            if (cursor != null && cursor.moveToFirst()) {
                return SynchStatus.valueOf(cursor.getString(0));
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
            LOGGER.debug("Exited from getDownloadStatus method...");
        }
        return null;
    }

    /**
     * To save synch status for inspections.
     * @param synchStatusVO Synch status vo to save.
     * @throws DAOException 
     */
    public void saveSynchStatus(SynchStatusVO synchStatusVO) throws DAOException {
        try {
            DBProxy writableDb = getWritableDB();
            // The lookup decides insert versus update. While writes go through this method, each
            // inspection, attribute type and key combination keeps a single INSSYNSTALOG row. The
            // update binds the new status first, followed by the three keys.
            SynchStatus currentSynchStatus = retrieveSynchStatus(synchStatusVO);
            if (currentSynchStatus == null) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("INSIDR", synchStatusVO.getInspectionId());
                contentValues.put("ATRTYP", synchStatusVO.getAttributeType());
                contentValues.put("ATRKEY", synchStatusVO.getAttributeKey());
                // A null synch status on the VO throws NullPointerException at toString, inside
                // the try, so it reaches the caller as DAOException.
                contentValues.put("SYNSTA", synchStatusVO.getSynchStatus().toString());
                writableDb.insert("INSSYNSTALOG", null, contentValues);
            } else {
                String sql = InspectionQueries.getSynchStatusUpdateQuery();
                writableDb.execSQL(sql, new String[] { synchStatusVO.getSynchStatus().toString(),
                        synchStatusVO.getInspectionId(), synchStatusVO.getAttributeType(),
                        synchStatusVO.getAttributeKey() });
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To delete the inspection and inspection details from local db.
     * @param inspectionId Inspection id to delete.
     * @throws DAOException 
     */
    public void purgeInspection(String inspectionId) throws DAOException {
        try {
            DBProxy writableDb = getWritableDB();
            // Deletes the inspection's rows from seven tables, each filtered only by INSIDR, so
            // the order of the deletes does not change what is removed. If one delete throws, the
            // tables after it are not reached and the error becomes DAOException.
            writableDb.delete("INS",
                    "INSIDR = ?", new String[] { inspectionId });

            writableDb.delete("INSHDR",
                    "INSIDR = ?", new String[] { inspectionId });

            writableDb.delete("INSRSP",
                    "INSIDR = ?", new String[] { inspectionId });

            writableDb.delete("INSQTNRSP",
                    "INSIDR = ?", new String[] { inspectionId });

            writableDb.delete("INSATH",
                    "INSIDR = ?", new String[] { inspectionId });

            writableDb.delete("INSSYNERRLOG",
                    "INSIDR = ?", new String[] { inspectionId });

            writableDb.delete("IMGDWNSTALOG",
                    "INSIDR = ?", new String[] { inspectionId });
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To retieve inspection summary detail.
     * @param inspectionId Inspection id to get detail.
     * @return Inspection summary, or null if none is found.
     * @throws DAOException 
     */
    public InspectionListVO retrieveInspectionSummary(String inspectionId) throws DAOException {
        // Returns null when no row matches; otherwise only the inspection id, form id and form
        // version are set. Returning null inside the try still runs the finally, which closes the
        // cursor directly and releases the connection.
        InspectionListVO inspectionListVO = new InspectionListVO();
        String queryString = InspectionQueries.getInspectionSummaryQuery();
        DBProxy readableDb = null;
        Cursor cursor = null;
        try {
            readableDb = getReadableDB();
            cursor = readableDb.rawQuery(queryString, new String[] { inspectionId });
            if (cursor != null && cursor.moveToFirst()) {
                inspectionListVO.setInspectionId(cursor.getString(0));
                inspectionListVO.setFormId(cursor.getString(1));
                inspectionListVO.setFormVersion(cursor.getLong(2));
            } else {
                return null;
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (readableDb != null) {
                release(readableDb);
            }
        }
        return inspectionListVO;
    }

    /**
     * To retrieve inspections with given forms.
     * @param formId Form id.
     * @param formVersion Form version.
     * @return List of inspections id.
     * @throws DAOException 
     */
    public List<String> retrieveInspectionIdsWithForm(String formId, long formVersion) throws DAOException {
        LOGGER.debug("Entered inside retrieveInspectionsWithForm");
        String inspectionsQuery = InspectionQueries.getInspectionIdsWithFormQuery();
        LOGGER.debug("retrieveInspectionsForSynch : {0}", inspectionsQuery);
        List<String> inspectionIds = new ArrayList<String>();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            // The form version is bound as its decimal text, so 3 becomes "3". It sits between the
            // form id and the session user id in the bind order.
            cursor = readableDb.rawQuery(inspectionsQuery, new String[] { formId, String.valueOf(formVersion),
                    AuthContext.getInstance().getSessionUserId() });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    inspectionIds.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return inspectionIds;
    }

    /**
     * To get the Inspection details.
     * @param inspectionId Inspection id.
     * @return Inspection detail vo.
     * @throws DAOException 
     */
    public InspectionDetailVO getInspectionDetail(String inspectionId) throws DAOException {
        String query = InspectionQueries.getInspectionDetail();
        Cursor cursor = null;
        InspectionDetailVO inspectionDetailVO = new InspectionDetailVO();
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(query, new String[] { inspectionId });
            // Each row overwrites the same four fields, so with several rows the last row's values
            // are returned. With no rows, an empty VO is returned rather than null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    inspectionDetailVO.setInspectionId(cursor.getString(0));
                    inspectionDetailVO.setFormId(cursor.getString(1));
                    inspectionDetailVO.setDisplayName(cursor.getString(2));
                    inspectionDetailVO.setDraft("Y".equals(cursor.getString(3)));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return inspectionDetailVO;
    }

    /**
     * To retrieve question response status.
     * @param inspectionId Inspection id.
     * @return Qustion response status.
     * @throws DAOException 
     */
    public boolean retrieveQuestionsResponseStatus(String inspectionId) throws DAOException {
        boolean result = false;
        String query = InspectionQueries.getQuestionsResponseStatusQuery();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(query, new String[] { inspectionId });
            // Inverts the count in column 0: a count above zero returns false and a count of zero
            // returns true. For example, 3 gives false and 0 gives true. With no row at all the
            // method returns false.
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    return result;
                }
                return true;
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return result;
    }

    /**
     * To check status for inspection.
     * @param inspectionId Inspection id.
     * @return Status of inspection.
     * @throws DAOException 
     */
    public boolean checkStatus(String inspectionId) throws DAOException {
        boolean result = false;
        String draftInspectionQuery = InspectionQueries.getCheckDraftInspectionQuery();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(draftInspectionQuery, new String[] { inspectionId });
            // Uses the same query and result rule as isDraftInspection: true only when the first
            // row's value is exactly Y.
            if (cursor != null && cursor.moveToFirst()) {
                String draftFlag = cursor.getString(0);
                return "Y".equals(draftFlag);
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return result;
    }

    /**
     * To retrieve based on the same formId.
     * @param formId Form id.
     * @return List of inspection details, or null if none is found.
     * @throws DAOException 
     */
    public List<InspectionDetailsVO> getReassignedInspectionDetails(String formId) throws DAOException {
        String inspectionIdsQuery = InspectionQueries.getInspectionsIdsQuery();
        List<InspectionDetailsVO> inspectionDetailsLst = new ArrayList<InspectionDetailsVO>();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(inspectionIdsQuery, new String[] { formId });
            // Returns null rather than an empty list when nothing matches the form id, so callers
            // must check for null. Columns 1 and 2 are compared by calling equals on the value, so
            // a NULL there throws and is reported as DAOException.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    InspectionDetailsVO inspectionDetail = new InspectionDetailsVO();
                    inspectionDetail.setInspectionId(cursor.getString(0));
                    inspectionDetail.setDownloaded(cursor.getString(1).equals("Y"));
                    inspectionDetail.setHasDetails(cursor.getString(2).equals("Y"));
                    inspectionDetailsLst.add(inspectionDetail);
                } while (cursor.moveToNext());
            } else {
                return null;
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return inspectionDetailsLst;
    }

    /**
     * To update the inspection download status.
     * @param inspectionId Inspection id.
     * @param status Status value to set.
     * @throws DAOException 
     */
    public void updateReassignedInspectionDownloadCompleted(String inspectionId, String status) throws DAOException {
        String query = InspectionQueries.getReassignDownloadStatusUpdateQuery();
        DBProxy writableDb = getWritableDB();
        try {
            // The status text is bound first and the inspection id second. A null status throws
            // NullPointerException at toString, inside the try, so it surfaces as DAOException.
            writableDb.execSQL(query, new String[] { status.toString(), inspectionId });
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To get the status for image download.
     * @param imageLogicalId Image logical id to download.
     * @param imageStatus Downloaded image status.
     * @return Image download status.
     * @throws DAOException 
     */
    public boolean getImageDownloadStatus(String imageLogicalId, ImageStatus imageStatus)
            throws DAOException {
        boolean result = true;
        Cursor cursor = null;
        String imageDownloadedStatusQuery = InspectionQueries.getImageStatussQuery();
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(imageDownloadedStatusQuery, new String[] {
                    String.valueOf(imageStatus), imageLogicalId });
            // An existence check: true when any row matches the status text and the logical id,
            // bound in that order. String.valueOf turns a null status into the text null.
            if (cursor != null && cursor.moveToFirst()) {
                return result;
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return false;
    }

    /**
     * To save image download status.
     * @param inspectionId Inspection id.
     * @param imageId Image id.
     * @param imageLogicalId Image logical id.
     * @param imageStatus Image download status.
     * @throws DAOException 
     */
    public void saveImageDownloadStatus(String inspectionId, String imageId, String imageLogicalId,
            ImageStatus imageStatus) throws DAOException {
        try {
            DBProxy writableDb = getWritableDB();
            ContentValues contentValues = new ContentValues();
            contentValues.put("INSIDR", inspectionId);
            contentValues.put("ATHIDR", imageId);
            contentValues.put("IMGLOGID", imageLogicalId);
            contentValues.put("STATUS", String.valueOf(imageStatus));
            // Always inserts a new IMGDWNSTALOG row, with no existence check first, unlike
            // saveSynchStatus. purgeInspection later removes these rows by inspection id.
            writableDb.insert("IMGDWNSTALOG", null, contentValues);
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To get image logical ids for logical ids.
     * @param imageStatus Image download status.
     * @return List of image logical id.
     * @throws DAOException 
     */
    public List<String> getLogicalImageIds(ImageStatus imageStatus) throws DAOException {
        Cursor cursor = null;
        List<String> imageLogicalIdsList = new ArrayList<String>();
        String imageLogicalIdsQuery = InspectionQueries.getImageLogicalIdQuery();
        try {
            DBProxy readableDb = getReadableDB();
            // Collects column 0 of every row whose status equals the given value's text, in cursor
            // order. The list is empty when nothing matches.
            cursor = readableDb.rawQuery(imageLogicalIdsQuery, new String[] { String.valueOf(imageStatus) });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    imageLogicalIdsList.add(cursor.getString(0));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return imageLogicalIdsList;
    }

    /**
     * To check reassigned status for inspection ids.
     * @param inspectionId Inspection ids.
     * @return Reassigned status.
     * @throws DAOException 
     */
    public boolean isReassigned(String inspectionId) throws DAOException {
        boolean result = true;
        Cursor cursor = null;
        String isReassignedQuery = InspectionQueries.getIsReassignedQuery();
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(isReassignedQuery, new String[] { inspectionId });
            // An existence check by inspection id: any row means reassigned, and no row means not.
            if (cursor != null && cursor.moveToFirst()) {
                return result;
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return false;
    }

    /**
     * To check the inspection synch status.
     * @param inspectionId Inspection id.
     * @param imageId Image id.
     * @return Synch status of inspections.
     * @throws DAOException 
     */
    public boolean isAlreadySynced(String inspectionId, String imageId) throws DAOException {
        boolean result = true;
        LOGGER.debug("Entered inside isAlreadySynced Reassigned check");
        String isAlreadySyncedQuery = InspectionQueries.getIsAlreadySyncedQuery();
        LOGGER.debug("imageListQuery : {0}", isAlreadySyncedQuery);
        Cursor cursor = null;
        LOGGER.debug("inspectionId.............. : {0}", inspectionId);
        LOGGER.debug("imageId................ : {0}", imageId);
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(isAlreadySyncedQuery, new String[] { inspectionId, imageId });
            // An existence check by inspection id and image id, bound in that order. Any row gives
            // true.
            if (cursor != null && cursor.moveToFirst()) {
                LOGGER.debug("this image should be sync : {0}");
                return result;
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("Exited from retrieveImageListForReassignedQuestion");
        return false;
    }

    /**
     * To update the image status.
     * @param imageId Image id to update.
     * @param imageStatus Status to update.
     * @throws DAOException 
     */
    public void updateImageStatus(String imageId, ImageStatus imageStatus) throws DAOException {
        LOGGER.debug("updateImageStatus............. : {0}", imageId + "  " + imageStatus);
        DBProxy writableDb = getWritableDB();
        String updateQuery = InspectionQueries.getUpdateImageStatusQuery();
        LOGGER.debug("updateQuery.............. : {0}", updateQuery);
        try {
            // Binds the status name and then the image id. saveImages calls this with DELETED
            // right after removing an image's INSATH row.
            writableDb.execSQL(updateQuery, new String[] { imageStatus.toString(), imageId });
            // image status success
            LOGGER.debug("completed.............. updateImageStatus");
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To update the image id based on old id and new given image id.
     * @param oldImageId Old image id.
     * @param newImageId New image id.
     * @throws DAOException 
     */
    public void updateImageIDStatus(String oldImageId, String newImageId) throws DAOException {
        DBProxy writableDb = getWritableDB();
        String updateQuery = InspectionQueries.getUpdateImageIdStatusQuery();
        try {
            // Binds the new id first and the old id second. updateImageID below binds the same way
            // but runs a different query.
            writableDb.execSQL(updateQuery, new String[] { newImageId, oldImageId });
            LOGGER.debug("completed.............. updateImageStatus");
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To update old image id with new id.
     * @param oldImageId Image id to change.
     * @param newImageId New image id.
     * @throws DAOException 
     */
    public void updateImageID(String oldImageId, String newImageId) throws DAOException {
        DBProxy writableDb = getWritableDB();
        String updateQuery = InspectionQueries.getUpdateImageIDQuery();
        try {
            // Binds the new image id and then the old one, like updateImageIDStatus, but using the
            // query from getUpdateImageIDQuery.
            writableDb.execSQL(updateQuery, new String[] { newImageId, oldImageId });
            LOGGER.debug("completed.............. updateImageStatus");
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To retrieve inspections count.
     * @return Inspection count.
     * @throws DAOException 
     */
    public InspectionsCountVO retrieveInspectionsCount() throws DAOException {
        String queryString = InspectionQueries.retrieveCompletedInspectionsCount();
        DBProxy readableDb = null;
        Cursor cursor = null;
        InspectionsCountVO count = new InspectionsCountVO();
        try {
            readableDb = getReadableDB();
            // The session user id is bound twice because the count query has two placeholders.
            // Column 0 is the total count and column 1 the download count.
            cursor = readableDb.rawQuery(
                    queryString,
                    new String[] { AuthContext.getInstance().getSessionUserId(),
                            AuthContext.getInstance().getSessionUserId() });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Each row overwrites both counts, so with several rows the last row's values
                    // are returned. With no rows, both counts keep whatever defaults
                    // InspectionsCountVO has.
                    count.setTotalCount(cursor.getInt(0));
                    count.setDownloadCount(cursor.getInt(1));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
            if (readableDb != null) {
                release(readableDb);
            }
        }
        return count;
    }

    /**
     * To fetch inspection details for form.
     * @param formId Form id to get details.
     * @return List of inspection vo.
     * @throws DAOException 
     */
    public List<InspectionVO> fetchInspectionsDetailsBasedOnForm(String formId) throws DAOException {
        LOGGER.debug("Entered inside getAllAssignments method...");
        List<InspectionVO> inspectionVOs = new ArrayList<InspectionVO>();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            String queryString = InspectionQueries.fetchInspectionsDetailsBasedOnForm();
            // Binds the session user id first and the form id second. Rows are mapped the same way
            // as in retrieveSavedInspections, including the has-details column read with equals.
            cursor = readableDb.rawQuery(queryString, new String[] { AuthContext.getInstance().getSessionUserId(),
                    formId });
            if (cursor != null) {
                LOGGER.debug("ispection count : {0}", cursor.getCount());
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    InspectionVO inspectionVO = new InspectionVO();
                    inspectionVO.setInspectionId(cursor.getString(0));
                    inspectionVO.setFormId(cursor.getString(1));
                    inspectionVO.setFormVersion(cursor.getLong(2));
                    inspectionVO.setStatus(cursor.getString(3));
                    inspectionVO.setDownloadStatus(cursor.getString(4));
                    inspectionVO.setSynchStatus(cursor.getString(5));
                    inspectionVO.setHasDetails(cursor.getString(6).equals("Y"));
                    // Data Download Status
                    inspectionVO.setDataDownloadStatus(cursor.getString(7));
                    inspectionVOs.add(inspectionVO);
                } while (cursor.moveToNext());
            }
            release(readableDb);
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        LOGGER.debug("Exited from getAllAssignments method...");
        return inspectionVOs;
    }

    /**
     * To retrieve help file meta data.
     * @return List of help file data.
     * @throws DAOException 
     */
    public List<HelpFileMetaData> getHelpFilesMetaData() throws DAOException {
        Cursor cursor = null;
        List<HelpFileMetaData> helpFileMetaDatas = new ArrayList<HelpFileMetaData>();
        String helpFilesMetaDataQuery = InspectionQueries.getHelpFilesMetaDataQuery();
        try {
            DBProxy readableDb = getReadableDB();
            // Runs with an empty argument array because the query has no placeholders. Columns 0
            // to 3 are form id, logical id, MIME type and parent logical id.
            cursor = readableDb.rawQuery(helpFilesMetaDataQuery, new String[0]);
            if (cursor != null) {
                LOGGER.debug("ispection count : {0}", cursor.getCount());
            }
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    HelpFileMetaData helpFileMetaData = new HelpFileMetaData();
                    helpFileMetaData.setFormId(cursor.getString(0));
                    helpFileMetaData.setImageLogicalId(cursor.getString(1));
                    helpFileMetaData.setMimeType(cursor.getString(2));
                    helpFileMetaData.setParentLogicalId(cursor.getString(3));
                    helpFileMetaDatas.add(helpFileMetaData);
                } while (cursor.moveToNext());
            }
            release(readableDb);
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
        return helpFileMetaDatas;
    }

    /**
     * To help document meta data for help docs.
     * @param formId Form id.
     * @param parentLogicalId Parent logical id.
     * @param imageLogicalId Image logical id.
     * @param mimeType Mime type for image.
     * @param imageStatus Image download status.
     * @throws DAOException 
     */
    public void saveHelpFileMetaData(String formId, String parentLogicalId, String imageLogicalId, String mimeType,
            ImageStatus imageStatus) throws DAOException {
        try {
            DBProxy writableDb = getWritableDB();
            ContentValues contentValues = new ContentValues();
            // The parent logical id is stored in column PARQTNIDR. There is no existence check, so
            // every call inserts a new row, with the status stored as its text.
            contentValues.put("FRMIDR", formId);
            contentValues.put("PARQTNIDR", parentLogicalId);
            contentValues.put("IMGLOGID", imageLogicalId);
            contentValues.put("MIMETYPE", mimeType);
            contentValues.put("STATUS", String.valueOf(imageStatus));
            writableDb.insert("HELPMETADATA", null, contentValues);
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To save inspection comment to db.
     * @param inspectionId Inspection id.
     * @param comment  Comment to save.
     * @throws DAOException 
     */
    private void saveInspectionComment(String inspectionId, String comment) throws DAOException {
        // Private helper used by saveInspectionSubmission and saveInspectionReassign. If the check
        // query finds a row, only the comment is updated, binding comment and then inspection id.
        // Otherwise a new INSRSP row is inserted with the comment and sync status NOT_STARTED,
        // leaving INSRSP itself empty.
        Cursor cursor = null;
        try {
            DBProxy writableDb = getReadableDB();
            DBProxy readableDb = getReadableDB();
            String sqlQuery = InspectionQueries.getIsInsertQuery();
            cursor = readableDb.rawQuery(sqlQuery, new String[] { inspectionId });
            if (cursor != null && cursor.moveToFirst()) {
                sqlQuery = InspectionQueries.getCommentUpdateQuery();
                writableDb.execSQL(sqlQuery, new String[] { comment, inspectionId });
                LOGGER.debug("saveInspectionComment.............. update query");
            } else {
                ContentValues contentValues = new ContentValues();
                contentValues.put("INSIDR", inspectionId);
                contentValues.put("INSCMT", comment);
                contentValues.put("SYNSTA", SynchStatus.NOT_STARTED.toString());
                writableDb.insert("INSRSP", null, contentValues);
                LOGGER.debug("saveInspectionComment.............. insert query");
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
    }

    /**
     * To update the help file download status.
     * @param imageLogicalId Image logical id.
     * @param imageStatus Download status for image.
     * @throws DAOException 
     */
    public void updateHelpFileStatus(String imageLogicalId, ImageStatus imageStatus) throws DAOException {
        try {
            DBProxy writableDb = getWritableDB();
            String sqlQuery = InspectionQueries.getUpdateHelpFileStatusQuery();
            // Binds the status text and then the image logical id, so every help-file row with
            // that logical id is updated.
            writableDb.execSQL(sqlQuery, new String[] { String.valueOf(imageStatus), imageLogicalId });
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To retrieve the inspectios download status in local.
     * @param inspectionId Inspection id to check.
     * @return Download status for inspection id.
     * @throws DAOException 
     */
    public String retrieveDownloadStatusOfInspection(String inspectionId) throws DAOException {
        String query = InspectionQueries.retrieveDownloadStatusOfInspection();
        Cursor cursor = null;
        try {
            DBProxy readableDb = getReadableDB();
            cursor = readableDb.rawQuery(query, new String[] { inspectionId });
            // Returns column 0 of the first row, or an empty string when no row matches. The
            // returns sit inside the try, so the finally still closes the cursor.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
            return "";
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
        }
    }

    public void retrieveSOSInspection() {
        
    }
    
    /**
     * To retrieve inspection based on inspection id.
     * @param inspectionId Inspection id to get detail.
     * @return Inspection vo.
     * @throws DAOException 
     */
    public InspectionVO retrieveInspectionBasedOnId(String inspectionId) throws DAOException {
        String queryString = InspectionQueries.retrieveInspectionBasedOnId();
        DBProxy readableDb = null;
        Cursor cursor = null;
        InspectionVO inspectionVO = new InspectionVO();
        try {
            readableDb = getReadableDB();
            // Uses the same column mapping as retrieveSavedInspections, for a single id. With no
            // match, an empty VO is returned rather than null; with several rows, the last row's
            // values win.
            cursor = readableDb.rawQuery(queryString, new String[] { inspectionId });
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    inspectionVO.setInspectionId(cursor.getString(0));
                    inspectionVO.setFormId(cursor.getString(1));
                    inspectionVO.setFormVersion(cursor.getLong(2));
                    inspectionVO.setStatus(cursor.getString(3));
                    inspectionVO.setDownloadStatus(cursor.getString(4));
                    inspectionVO.setSynchStatus(cursor.getString(5));
                    inspectionVO.setHasDetails(cursor.getString(6).equals("Y"));
                    // Data Download Status
                    inspectionVO.setDataDownloadStatus(cursor.getString(7));
                } while (cursor.moveToNext());
            }
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            close(cursor);
            if (readableDb != null) {
                release(readableDb);
            }
        }
        return inspectionVO;
    }

    /**
     * To update the signature title.
     * @param imageId Image id.
     * @param signatureTitle Signature title to update.
     * @throws DAOException 
     */
    public void updateSignatureTitle(String imageId, String signatureTitle) throws DAOException {
        LOGGER.debug("updateSignatureTitle............. : {0}", imageId + "  " + signatureTitle);
        DBProxy writableDb = getWritableDB();
        String updateQuery = InspectionQueries.getUpdateSignatureTitleQuery();
        LOGGER.debug("updateQuery.............. : {0}", updateQuery);

        try {
            // Binds the new title and then the image id. saveImages calls this for stored
            // signatures whose flag is UPDATE, or that have no flag but a non-empty title.
            writableDb.execSQL(updateQuery, new String[] { signatureTitle, imageId });
            LOGGER.debug("completed.............. updateSignatureTitle");
        } catch (Exception ex) {
            throw new DAOException(ex);
        }
    }

    /**
     * To check the inspection status.
     * @param inspectionId Inspection id to check.
     * @return The status of the inspection.
     */
    public boolean isInspectionSynchCompleted(String inspectionId) {
        boolean result = false;
        String queryString = InspectionQueries.isInspectionAlreadySyncedQuery();
        DBProxy readableDb = null;
        Cursor cursor = null;
        try {
            readableDb = getReadableDB();
            cursor = readableDb.rawQuery(queryString, new String[] { inspectionId });
            // Returns false when the query finds a row and true when it finds none. Any exception
            // is caught and also gives true, so this method never throws DAOException. The
            // connection is released in finally on every path.
            if (cursor != null && cursor.moveToFirst()) {
                return result;
            }
        } catch (Exception e) {
            return true;
        } finally {
            close(cursor);
            if (readableDb != null) {
                release(readableDb);
            }
        }
        return true;
    }
    
    /**
     * To check the image exist with the given id.
     * @param imageId Image id to check.
     * @return Image exist status.
     * @throws DAOException 
     */
    public boolean isImageIdExist(String imageId) throws DAOException {
        boolean result = true;
        String queryString = InspectionQueries.isImageIdExistInDbQuery();
        DBProxy readableDb = null;
        Cursor cursor = null;
        try {
            readableDb = getReadableDB();
            cursor = readableDb.rawQuery(queryString, new String[] { imageId });
            // An existence check by image id alone, with its own connection released in finally.
            // saveImages calls it once per image to decide whether an id that is not flagged
            // DELETE has to be inserted.
            if (cursor != null && cursor.moveToFirst()) {
                return result;
            }
        } catch (Exception e) {
            throw new DAOException(e);
        } finally {
            close(cursor);
            if (readableDb != null) {
                release(readableDb);
            }
        }
        return false;
    }

    /**
     * To update the inspection as failed when inspection is not completed.
     * @throws DAOException
     */
    public void updateInspecionStatusToFailed() throws DAOException {
        LOGGER.debug("Entered inside updateInspecionStatusToFailed method...");
        DBProxy writableDb = getWritableDB();
        String updateQuery = InspectionQueries.getInprogressInspectionUpdateQuery();

        try {
            // Runs the update with no bind arguments. The writable connection is released in
            // finally whether the update succeeds or fails.
            writableDb.execSQL(updateQuery);
            LOGGER.debug("completed.............. updateInspecionStatusToFailed");
        } catch (Exception ex) {
            throw new DAOException(ex);
        } finally {
            release(writableDb);
        }
        LOGGER.debug("Exited from updateInspecionStatusToFailed method...");
    }
}
