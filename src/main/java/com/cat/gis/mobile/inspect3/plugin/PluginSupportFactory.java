/*
 * Maps a Cordova action name to the support class that handles it and hands out one instance per
 * action. A static table built once at class load gives the class name for each action. The single
 * factory object keeps a per-action cache: getPluginSupport checks that cache first, and otherwise
 * loads and instantiates the class by reflection and caches the result. CATPlugin calls
 * getInstance and then getPluginSupport for every action, so each action's object and its state
 * stay in the cache once created.
 */
package com.cat.gis.mobile.inspect3.plugin;

import java.util.HashMap;
import java.util.Map;

/**
 * The class acts as the factory to get the instance of the PluginSupport.
 * 
 */
public class PluginSupportFactory {
	
	/**
	 * Maps an action name to a fully qualified class name; every listed class must extend
	 * AbstractPluginSupport and have a public no-argument constructor, or the lookup fails.
	 */
	private static final Map<String, String> pluginSupportClasses;
	
	static {
		// A HashMap keeps only the last put for a key, so a repeated action just overwrites its
		// earlier entry.
		pluginSupportClasses = new HashMap<String, String>();
		pluginSupportClasses.put("downloadAssignedInspections", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getAssignedInspections", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
        pluginSupportClasses.put("reassignInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
        pluginSupportClasses.put("getGeneralInfoForInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
        pluginSupportClasses.put("saveGeneralInfo", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
        pluginSupportClasses.put("createAdhocInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
        // reassignInspection is already mapped to the same class, so this put changes nothing;
        // counting it once, 31 distinct actions map to InspectionSupport, 12 to CommonSupport and
        // 6 to FormSupport.
        pluginSupportClasses.put("reassignInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
        pluginSupportClasses.put("initiateSync", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getInspectionDetail", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("submitInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("deleteInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("synchInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("saveInspectionHeader", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("saveQuestionResponse", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("saveSignature", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getSignature", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("saveImage", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getImage", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("startInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("createDraftInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getSubmissionInfoForInspection", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getInspectionHeaderStatus", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getQuestionsResponseStatus", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getMachineInfoForSOS", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getSamplesForView", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getSpecificSample", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("saveSample", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("removeSample", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getQuestionListForCategory", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getQuestionDetail", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("saveQuickQuestionResponse", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getHelpLink", "com.cat.gis.mobile.inspect3.plugin.support.FormSupport");
		pluginSupportClasses.put("listFavorites", "com.cat.gis.mobile.inspect3.plugin.support.FormSupport");
		pluginSupportClasses.put("addToFavorites", "com.cat.gis.mobile.inspect3.plugin.support.FormSupport");
		pluginSupportClasses.put("removeFromFavorites", "com.cat.gis.mobile.inspect3.plugin.support.FormSupport");
		pluginSupportClasses.put("getHelpImage", "com.cat.gis.mobile.inspect3.plugin.support.FormSupport");
		pluginSupportClasses.put("getHelpPdfPath", "com.cat.gis.mobile.inspect3.plugin.support.FormSupport");
        // getConnectivity, openHelpPdf, showProgress and hideProgress in this group are the
        // actions CATPlugin runs without copying auth values.
        pluginSupportClasses.put("downloadMasterData", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
        pluginSupportClasses.put("getMasterData", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
        pluginSupportClasses.put("getConnectivity", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
        pluginSupportClasses.put("openHelpPdf", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
        pluginSupportClasses.put("showProgress", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
        pluginSupportClasses.put("hideProgress", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
        pluginSupportClasses.put("removeAuthSessionValues", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
        pluginSupportClasses.put("getSyncStatus", "com.cat.gis.mobile.inspect3.plugin.support.InspectionSupport");
		pluginSupportClasses.put("getLogFile", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
		pluginSupportClasses.put("openReportPdf", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
		pluginSupportClasses.put("setRefreshToken", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
		pluginSupportClasses.put("setAccessToken", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
		pluginSupportClasses.put("getTokenData", "com.cat.gis.mobile.inspect3.plugin.support.CommonSupport");
	}
	
	
	/**
	 * Created on the first getInstance call and reused after that.
	 */
	private static PluginSupportFactory instance;
	/**
	 * The cache is keyed by action, not by class. For example, the 31 actions mapped to
	 * InspectionSupport can create up to 30 separate instances.
	 */
	private Map<String, AbstractPluginSupport> pluginSupports;

	private PluginSupportFactory() {
		pluginSupports = new HashMap<String, AbstractPluginSupport>();
	}

	public static PluginSupportFactory getInstance() {
		if (instance == null) {
			instance = new PluginSupportFactory();
		}
		return instance;
	}

	/**
	 * Returns the cached support for the action, or creates and caches it on first use. For
	 * example, a first saveSample call loads InspectionSupport and stores the new object under
	 * saveSample; a later getImage call, though mapped to the same class, creates and stores a
	 * second object.
	 */
	public AbstractPluginSupport getPluginSupport(String action) {
		AbstractPluginSupport pluginSupport = null;
		if (this.pluginSupports.containsKey(action)) {
			pluginSupport = this.pluginSupports.get(action);
		} else if (pluginSupportClasses.containsKey(action)) {
			String name = pluginSupportClasses.get(action);
			try {
				// A ClassNotFoundException here, an instantiation failure, or a ClassCastException
				// when the class is not an AbstractPluginSupport all land in the catch below.
				Class<?> clazz = Class.forName(name);
				pluginSupport = (AbstractPluginSupport) clazz.newInstance();
				// Only an object that was created successfully is cached, so after a failure the
				// next call for the action tries again.
				this.pluginSupports.put(action, pluginSupport);
			} catch (Exception e) {
				// Reports both the action and the class name that could not be used.
				throw new IllegalArgumentException("Unknown plugin definition for action " + action + " plugin class " + name);
			}
		} else {
			// An action absent from both maps is rejected, and CATPlugin lets this exception
			// propagate out of execute.
			throw new IllegalArgumentException("No plugin support mapped to action " + action);
		}
		return pluginSupport;
	}
}
