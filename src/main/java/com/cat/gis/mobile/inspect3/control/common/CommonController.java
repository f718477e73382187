/*
 * Connects local storage with the selection endpoints for master data and keys. The download path
 * fetches three sets of selections into one list and sorts them by type into question options and
 * field-type data. It then saves both to the database and marks the master data COMPLETED only
 * when every step succeeded. Other methods read or write secret keys, tokens and download status
 * through CommonDAO. Most wrap writes in a TxnManager transaction and turn a DAOException into a
 * logged default such as null, an empty list or false. loadQuestionTypes and storeUOM reuse the
 * same conversion and save helpers.
 */
package com.cat.gis.mobile.inspect3.control.common;

import com.app47.embeddedagent.EmbeddedAgent;
import com.app47.embeddedagent.EmbeddedAgentLogger;
import com.cat.gis.mobile.inspect3.api.ServiceFactory;
import com.cat.gis.mobile.inspect3.api.selection.AzureSelectableValues;
import com.cat.gis.mobile.inspect3.api.selection.AzureSelectionModel;
import com.cat.gis.mobile.inspect3.api.selection.AzureSelectionRequestModel;
import com.cat.gis.mobile.inspect3.api.selection.Option;
import com.cat.gis.mobile.inspect3.api.selection.Selection;
import com.cat.gis.mobile.inspect3.api.selection.SelectionService;
import com.cat.gis.mobile.inspect3.api.selection.UserAssociates;
import com.cat.gis.mobile.inspect3.core.api.Deferred;
import com.cat.gis.mobile.inspect3.core.api.ErrorMessage;
import com.cat.gis.mobile.inspect3.core.api.Result;
import com.cat.gis.mobile.inspect3.core.cipher.Encryptor;
import com.cat.gis.mobile.inspect3.core.dao.DAOException;
import com.cat.gis.mobile.inspect3.core.log.LogEntry;
import com.cat.gis.mobile.inspect3.core.log.LogFacade;
import com.cat.gis.mobile.inspect3.core.log.LogFacadeFactory;
import com.cat.gis.mobile.inspect3.core.timer.TimeLog;
import com.cat.gis.mobile.inspect3.core.util.TxnManager;
import com.cat.gis.mobile.inspect3.dao.common.CommonDAO;
import com.cat.gis.mobile.inspect3.vo.common.response.DownloadStatus;
import com.cat.gis.mobile.inspect3.vo.common.response.MasterDataVO;
import com.cat.gis.mobile.inspect3.vo.form.OptionVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommonController {

    private static final LogFacade LOGGER = LogFacadeFactory.getInstance().createLogFacade(
            CommonController.class);

    /**
     * Returns the stored key for this type, or on first use generates one and saves it, so later
     * calls get the same key. On a DAOException the transaction is rolled back and null is
     * returned, even when only the read failed.
     */
    public String getSecretKey(String keyType) {
        String secretKey;
        TxnManager txnManager = new TxnManager();
        CommonDAO commonDAO = new CommonDAO();
        try {
            secretKey = commonDAO.getSecretKey(keyType);
            if (secretKey == null) {
                secretKey = Encryptor.generateSecretKey();
                // The transaction covers only the save, since the read above needs none; the
                // commit makes the generated key the one returned on later calls.
                txnManager.beginTxn();
                commonDAO.saveSecretKey(keyType, secretKey);
                txnManager.commit();
            }
        } catch (DAOException e) {
            txnManager.rollback();
            LOGGER.debug("DB Error while retrieving the secret key : {0}", e);
            secretKey = null;
        }
        return secretKey;
    }

    /**
     * A DAOException yields an empty list instead of an error, so callers cannot tell a failed
     * read from no data.
     */
    public List<MasterDataVO> fetchMasterDataList(String[] fieldTypes) {
        List<MasterDataVO> masterDataVOs;
        try {
            CommonDAO masterDataDAO = new CommonDAO();
            masterDataVOs = masterDataDAO.retrieveMasterDataList(fieldTypes);
        } catch (DAOException e) {

            LOGGER.debug("Error while fetching the master data : {0}", e);
            masterDataVOs = new ArrayList<>();
        }
        return masterDataVOs;
    }

    /**
     * Returns true only when the DAO call finished without a DAOException; the exception itself is
     * not logged.
     */
    public boolean updateDownloadStatus(String entityType, String entityId, DownloadStatus downloadStatus) {
        boolean saved = false;
        try {
            new CommonDAO().saveDownloadStatus(entityType, entityId, downloadStatus);
            saved = true;
        } catch (DAOException e) {
            LOGGER.debug("Save download status.... ");
        }
        return saved;
    }

    /**
     * A DAOException is swallowed and gives null, so callers must treat null as an unknown status.
     */
    public DownloadStatus retrieveDownloadStatus(String entityType, String entityId) {
        DownloadStatus status = null;
        try {
            status = new CommonDAO().retrieveDownloadStatus(entityType, entityId);
        } catch (DAOException ignored) {

        }
        return status;
    }

    /**
     * Uses the same MasterData type and id that downloadMasterData writes COMPLETED under.
     */
    public DownloadStatus getMasterDataDownloadStatus() {
        return retrieveDownloadStatus("MasterData", "MasterData");
    }

    /**
     * Returns false when a callout or a save failed, so the master data is not COMPLETED.
     */
    public boolean downloadMasterData(boolean isFromCws) {
        String masterDataEventId = EmbeddedAgent.startTimedEvent("Master Data Download");
        String entityType = "MasterData";
        String entityId = "MasterData";
        TimeLog timeLog = new TimeLog(entityType, entityId);
        // One DAO instance serves the saves below, inside the outer transaction.
        CommonDAO dao = new CommonDAO();
        boolean downloaded = true;
        // When isFromCws is false, nothing is fetched or saved and the method returns true, but
        // the timed event and the time log are still closed below.
        if (!isFromCws) {
            LOGGER.debug("Master data already downloaded....");
        } else {
            List<Selection> selections = new ArrayList<Selection>();
            // All three downloads append into the same list, in this order. A failed callout does
            // not stop the later steps, which still run with whatever was collected, but the
            // download is then not marked COMPLETED.
            downloaded = downloadSelections(selections);
            downloaded &= downloadOptionSets(selections);
            downloaded &= downloadReassignList(selections);
            if (selections != null) {
                // Both maps are keyed by the selection's logical id, so when two selections share
                // an id only the later one's options are kept.
                Map<String, List<OptionVO>> questionOptionMap = new HashMap<>();
                Map<String, List<OptionVO>> fieldTypeDataMap = new HashMap<>();
                // The type decides where a selection is stored: option sets become question
                // options, while value lists and the reassignee list are metadata and go to
                // field-type data.
                for (Selection selection : selections) {
                    if (selection.getType().equals("questionOption")) {
                        loadQuestionOptions(selection, questionOptionMap);
                    } else if (selection.getType().equals("metadata")) {
                        loadFieldTypeData(selection, fieldTypeDataMap);
                    }
                }
                TxnManager txn = new TxnManager();
                // COMPLETED is written only if every callout and both saves succeed. On a
                // DAOException, this transaction is rolled back.
                try {
                    txn.beginTxn();
                    // saveQuestionOptions begins, commits and catches within its own transaction,
                    // so its failures never reach this catch; it answers whether it saved.
                    downloaded &= saveQuestionOptions(questionOptionMap);
                    // Field-type data is saved directly under the outer transaction, so a
                    // DAOException here skips the COMPLETED status and rolls back.
                    dao.saveFieldTypeData(fieldTypeDataMap);
                    if (downloaded) {
                        dao.saveDownloadStatus(entityType, entityId, DownloadStatus.COMPLETED);
                    }
                    txn.commit();
                } catch (DAOException daoException) {
                    LOGGER.debug("Error while saving the saveQuestionOptions : {0}", daoException);
                    txn.rollback();
                    downloaded = false;
                }
                LOGGER.debug("Downloaded master data successfully....");
            }
        }
        EmbeddedAgent.endTimedEvent(masterDataEventId);
        timeLog.complete();
        return downloaded;
    }

    /**
     * Builds one metadata selection named "reassignees". The text is each associate's name and the
     * ident is its CatRecId. Returns true only when the associates were received.
     */
    private boolean downloadReassignList(List<Selection> selections) {
        SelectionService selectionService = ServiceFactory.getInstance().createSelectionService();

        Deferred<UserAssociates[], ErrorMessage[]> selectionResponse = selectionService.fetchAssociates();
        // Only a transport error is logged, as in the other two download methods; a result flagged
        // as an error returns false without a log entry.
        if (!selectionResponse.hasError()) {
            Result<UserAssociates[], ErrorMessage[]> result = selectionResponse.getResult();
            if (!result.isError()) {
                UserAssociates[] azureSelections = result.getResponse();

                Selection s = new Selection();
                List<Option> optList = new ArrayList<Option>();
                // Cacheable, an empty link, and enabled, unselected options match the settings
                // used for every downloaded selection.
                s.setCacheable(true);
                s.setLink("");
                s.setType("metadata");
                s.setLogicalId("reassignees");
                // The counter is increased before it is used, so positions start at 2: three
                // associates get positions 2, 3 and 4.
                int i = 1;
                for (UserAssociates selVal : azureSelections) {
                    Option opt = new Option();
                    opt.setDisabled(false);
                    i++;
                    opt.setPos(i);
                    opt.setSelected(false);
                    opt.setTip("");
                    opt.setText(selVal.getName());
                    opt.setIdent(selVal.getCatRecId());
                    optList.add(opt);
                }
                s.setOptions(optList);
                selections.add(s);
                return true;
            }
        } else {
            LogEntry log = new LogEntry();
            log.add("ReassignList", "Callout Failed");
            EmbeddedAgentLogger.e(log.toString());
        }
        return false;
    }

    /**
     * Converts every given selection to question options, whatever its type, and saves them. A
     * failed save is logged inside saveQuestionOptions and not reported back.
     */
    public void storeUOM(List<Selection> selections) {
        Map<String, List<OptionVO>> questionOptionMap = new HashMap<>();

        for (Selection selection : selections) {
            loadQuestionOptions(selection, questionOptionMap);
        }

        saveQuestionOptions(questionOptionMap);

    }

    /**
     * Takes each definition's Options rather than SelectableValues and carries their color into
     * the option. Returns true only when the definitions were received.
     */
    private boolean downloadOptionSets(List<Selection> selections) {

        SelectionService selectionService = ServiceFactory.getInstance().createSelectionService();

        Deferred<AzureSelectionModel[], ErrorMessage[]> selectionResponse = selectionService.fetchSelection();
        Map<String,String> selectionOptionValueToTextKeyValue = new HashMap<>();
        if (!selectionResponse.hasError()) {
            Result<AzureSelectionModel[], ErrorMessage[]> result = selectionResponse.getResult();
            if (!result.isError()) {
                AzureSelectionModel[] azureSelections = result.getResponse();
                // Creates one questionOption selection per definition, keyed by the definition's
                // Name, which becomes the question type id in loadQuestionOptions.
                for (AzureSelectionModel sel : azureSelections) {
                    Selection s = new Selection();
                    List<Option> optList = new ArrayList<Option>();
                    s.setCacheable(true);
                    s.setLink("");
                    s.setType("questionOption");
                    s.setLogicalId(sel.getName());
                    // Option sets read Options, not SelectableValues, so a definition that has
                    // values only under SelectableValues yields an empty option list here.
                    for (AzureSelectableValues selVal : sel.getOptions()) {
                        Option opt = new Option();
                        opt.setColor(selVal.getColor());
                        opt.setDisabled(false);
                        // The server's order becomes the option position, which is stored as the
                        // sequence number.
                        opt.setPos(Integer.valueOf(selVal.getOrder()));
                        opt.setSelected(false);
                        opt.setTip("");
                        opt.setText(selVal.getText());
                        opt.setIdent(selVal.getValue());
                        optList.add(opt);
                    }

                    s.setOptions(optList);
                    selections.add(s);
                }
                return true;
            }
        } else {
            LogEntry log = new LogEntry();
            log.add("OptionSets", "Callout Failed");
            EmbeddedAgentLogger.e(log.toString());
        }
        return false;
    }

    /**
     * These names must match the server's list names. Each returned list becomes a metadata
     * selection keyed by its Name. Returns true only when the lists were received.
     */
    private boolean downloadSelections(List<Selection> selections) {
        SelectionService selectionService = ServiceFactory.getInstance().createSelectionService();

        // Eight list names go into one POST body. A name added here is requested on the next
        // download, and any list returned for it is stored as field-type data.
        AzureSelectionRequestModel selReqModel = new AzureSelectionRequestModel();
        List<String> requestedValueList = new ArrayList<>();
        requestedValueList.add("Family");
        requestedValueList.add("Title");
        requestedValueList.add("Industry");
        requestedValueList.add("Manufacturer");
        requestedValueList.add("Dealer Name & Code");
        requestedValueList.add("SMUMeasurement");
        requestedValueList.add("MeasurementTypesMaster");

        requestedValueList.add("Inspection and Form Type");
        selReqModel.setRequestedValueList(requestedValueList);

        Deferred<AzureSelectionModel[], ErrorMessage[]> selectionResponse = selectionService.fetchAllSelections(selReqModel);
        if (!selectionResponse.hasError()) {
            Result<AzureSelectionModel[], ErrorMessage[]> result = selectionResponse.getResult();
            if (!result.isError()) {
                AzureSelectionModel[] azureSelections = result.getResponse();
                // Each returned list keeps the server's order as the option position; tips are
                // empty and no colour is set.
                for (AzureSelectionModel sel : azureSelections) {
                    Selection s = new Selection();
                    List<Option> optList = new ArrayList<Option>();
                    s.setCacheable(true);
                    s.setLink("");
                    s.setType("metadata");
                    s.setLogicalId(sel.getName());
                    for (AzureSelectableValues selVal : sel.getSelectableValues()) {
                        Option opt = new Option();
                        opt.setDisabled(false);
                        opt.setPos(Integer.valueOf(selVal.getOrder()));
                        opt.setSelected(false);
                        opt.setTip("");
                        opt.setText(selVal.getText());
                        opt.setIdent(selVal.getValue());
                        optList.add(opt);
                    }

                    s.setOptions(optList);
                    selections.add(s);
                }
                return true;
            }
        } else {
            LogEntry log = new LogEntry();
            log.add("SelectionList", "Callout Failed");
            EmbeddedAgentLogger.e(log.toString());
        }
        return false;
    }

    /**
     * The key is added before the options are read, so a selection with null options still stores
     * an empty list. A second selection with the same logical id replaces the first. Colour is not
     * copied here.
     */
    private void loadFieldTypeData(Selection selection, Map<String, List<OptionVO>> fieldTypeDataMap) {
        String fieldKey = selection.getLogicalId();
        List<OptionVO> optionVOs = new ArrayList<>();
        fieldTypeDataMap.put(fieldKey, optionVOs);
        List<Option> options = selection.getOptions();
        if (options != null) {
            for (Option option : options) {
                OptionVO optionVO = new OptionVO();
                optionVO.setOptionId(option.getIdent());
                optionVO.setSequenceNumber(option.getPos());
                optionVO.setText(option.getText());
                optionVOs.add(optionVO);
            }
        }
    }

    /**
     * Removes types already in the database from the caller's set, changing that set in place. If
     * reading them throws a DAOException, the method returns false before any callout.
     */
    public boolean loadQuestionTypes(Set<String> questionTypes) {
        boolean success = false;
        try {
            CommonDAO commonDAO = new CommonDAO();
            List<String> downloadedQuestionTypes = commonDAO.retrieveQuestionTypes();
            /* Remove Question Types downloaded for any other inspection */
            questionTypes.removeAll(downloadedQuestionTypes);
        } catch (DAOException e) {
            LOGGER.error(e);
            return false;
        }
        LOGGER.debug("Question types to be downloaded .... : {0}", questionTypes);
        //Selection Questions & Options
        SelectionService selectionService = ServiceFactory.getInstance().createSelectionService();
        // From here, success turns false only on a transport error; a result flagged as an error,
        // or a failed save, still returns true.
        success = true;
        Deferred<AzureSelectionModel[], ErrorMessage[]> selectionResponse = selectionService.fetchSelection();
        Map<String, List<OptionVO>> optionsMap = new HashMap<>();
        if (!selectionResponse.hasError()) {
            Result<AzureSelectionModel[], ErrorMessage[]> result = selectionResponse.getResult();
            if (!result.isError()) {
                AzureSelectionModel[] azureSelections = result.getResponse();
                List<Selection> selections = new ArrayList<Selection>();
                for (AzureSelectionModel sel : azureSelections) {
                    Selection s = new Selection();
                    List<Option> optList = new ArrayList<Option>();
                    s.setCacheable(true);
                    s.setLink("");
                    s.setType("questionOption");
                    s.setLogicalId(sel.getName());
                    // Unlike downloadOptionSets, this reads SelectableValues and sets no colour.
                    // It fetches every definition whichever question types remain in the set.
                    for (AzureSelectableValues selVal : sel.getSelectableValues()) {
                        Option opt = new Option();
                        opt.setDisabled(false);
                        opt.setPos(Integer.valueOf(selVal.getOrder()));
                        opt.setSelected(false);
                        opt.setTip("");
                        opt.setText(selVal.getText());
                        opt.setIdent(selVal.getValue());
                        optList.add(opt);
                    }

                    s.setOptions(optList);
                    selections.add(s);
                }
                if (selections != null) {
                    for (Selection selection : selections) {
                        loadQuestionOptions(selection, optionsMap);
                    }
                }
                saveQuestionOptions(optionsMap);
            }
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Store options Mapped to Question ID.
     *
     * @param selection  Option, With List of Question ID's
     * @param optionsMap Mapped Questions with Options and Store into DB
     */
    private void loadQuestionOptions(Selection selection, Map<String, List<OptionVO>> optionsMap) {
        // Copies each option's colour, id, position and text. A null option list gives an empty
        // list, and the list is stored under the logical id last, replacing any earlier list for
        // that id.
        String questionTypeId = selection.getLogicalId();
        List<OptionVO> optionVOs = new ArrayList<>();
        List<Option> options = selection.getOptions();
        if (options != null) {
            for (Option option : options) {
                OptionVO optionVO = new OptionVO();
                optionVO.setColor(option.getColor());
                LOGGER.debug("option.getColor() : {0}", option.getColor());
                optionVO.setOptionId(option.getIdent());
                LOGGER.debug("option.getId() : {0}", option.getIdent());
                optionVO.setSequenceNumber(option.getPos());
                optionVO.setText(option.getText());
                optionVOs.add(optionVO);
            }
        }
        optionsMap.put(questionTypeId, optionVOs);
    }

    /**
     * Commits on its own. A DAOException is rolled back and logged, never rethrown; the result
     * tells whether the options were saved.
     */
    private boolean saveQuestionOptions(Map<String, List<OptionVO>> optionsMap) {
        CommonDAO masterDataDAO = new CommonDAO();
        TxnManager txn = new TxnManager();
        try {
            txn.beginTxn();
            masterDataDAO.saveQuestionOptions(optionsMap);
            txn.commit();
        } catch (DAOException daoException) {
            LOGGER.debug("Error while saving the saveQuestionOptions : {0}", daoException);
            txn.rollback();
            return false;
        }
        return true;
    }

    /**
     * Returns null on a DAOException, so callers must check for null before reading tokens.
     */
    public Map<String, String> getTokenData() {
        Map<String, String> tokenData;
        CommonDAO commonDAO = new CommonDAO();
        try {
            tokenData = commonDAO.getTokenData();
        } catch (DAOException e) {
            LOGGER.debug("DB Error while retrieving the Tokens : {0}", e);
            tokenData = null;
        }
        return tokenData;
    }

    /**
     * Saves under the given key type in its own transaction. A DAOException is rolled back and
     * neither logged nor reported, so the caller cannot tell whether the save happened.
     */
    public void saveSecretToken(String keyType, String keyValue) {
        TxnManager txnManager = new TxnManager();
        CommonDAO commonDAO = new CommonDAO();
        try {
            txnManager.beginTxn();
            commonDAO.saveSecretKey(keyType, keyValue);
            txnManager.commit();
        } catch (DAOException e) {
            txnManager.rollback();
        }

    }
}
