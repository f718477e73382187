/*
 * Turns a JSON array of key/value pair objects into the JSON body for posting an inspection
 * assignment. toMap flattens each element into a static map, using its k field as the key and its
 * v field as the value. assignmentPostConvert then reads fixed keys from that map into a new
 * InspectionAssignmentPostModel. It also adds the session user's id and name as owner, report
 * recipient and assignee, and serialises the model with Gson. The static map is cleared at the
 * start of each conversion and shared by every instance, so the result depends on all pairs
 * gathered since that clear.
 */
package com.cat.gis.mobile.inspect3.azure;

import android.util.Log;

import com.cat.gis.mobile.inspect3.core.context.AuthContext;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InspectionAssignmentPost extends InspectionAssignmentPostModel {
	
	private static Map<String, String> keyValMap = new HashMap<String, String>();
	
	/**
	 * Starts as the same map object as keyValMap, and toMap returns that map too, so reads through
	 * this field see every pair gathered.
	 */
	private Map<String, String> jsonObjMapp = keyValMap;

	/**
	 * Copies a JSON array into a list. Nested arrays become lists and nested objects become maps
	 * through toMap, which also records each nested object's k/v pair in keyValMap.
	 */
	public static List<Object> toList(JSONArray array) throws JSONException {
		List<Object> list = new ArrayList<Object>();
		for (int i = 0; i < array.length(); i++) {
			Object value = array.get(i);
			if (value instanceof JSONArray) {
				value = toList((JSONArray) value);
			}
			else if (value instanceof JSONObject) {
				value = toMap((JSONObject) value);
			}
			list.add(value);
		}
		return list;
	}
	
	/**
	 * Builds every entry into a local map first, recursing into nested values, but returns the
	 * shared keyValMap rather than that local map.
	 */
	public static Map<String, String> toMap(JSONObject json) throws JSONException {
		   Map<String, Object> retMap = new HashMap<String, Object>();
		   
		   @SuppressWarnings("unchecked")
		Iterator<String> keysItr = json.keys();
		   while(keysItr.hasNext()) {
		       String key = keysItr.next();
		       Object value = json.get(key);
		       if(value instanceof JSONArray) {
		           value = toList((JSONArray) value);
		       }
		       else if(value instanceof JSONObject) {
		           value = toMap((JSONObject) value);
		       }
		       retMap.put(key, value);
		   }
		   // Only the k/v pair is kept. It goes into the static keyValMap shared by all calls and
		   // instances, so pairs accumulate until assignmentPostConvert clears them, and a repeated
		   // k overwrites the earlier v.
		   keyValMap.put(retMap.get("k").toString(), retMap.get("v").toString());
		   return keyValMap;
		}
	
	/**
	 * Converts the Parameters available in the Inspection & Form List Page.
	 * into Inspection to be Assigned.
	 * @param sfassignmentreq
	 * @return the assignment post request as JSON
	 * @throws JSONException 
	 */
	public String assignmentPostConvert(JSONArray sfassignmentreq) throws JSONException {
		String userId = AuthContext.getInstance().getSessionUserId();
		String userName = AuthContext.getInstance().getSessionUserName();
		String email = "";
		String phone = "";
		Gson gson = new Gson();
		// Clearing first keeps pairs from an earlier conversion out of this one; with an empty
		// array, every field read below is null.
		keyValMap.clear();
		for(int i = 0; i < sfassignmentreq.length(); i++){
        JSONObject jObj = sfassignmentreq.getJSONObject(i);
        Log.d("extracted json object 0-=0-=0-=-0-=-0-=-0-=0-=0-=-0-=0-=0-=-0-= ", jObj.toString());
        jsonObjMapp = toMap(jObj);
        Log.d("JSON Final Value &&&&&&&&&&&&&&&&&&&&&&",jsonObjMapp.toString());
        
		}
		Log.d("JSON Final Value &&&&&&&&&&&&&&&&&&&&&&",jsonObjMapp.toString());
		InspectionAssignmentPostModel assignPostModel = new InspectionAssignmentPostModel();
		InspectionAssignmentPostModel.MachineInfo machInfo = assignPostModel.new MachineInfo();
		// Example: an element {"k":"model","v":"D6"} sets machInfo.model to D6. A key that no
		// element supplied stays null, and Gson by default leaves null fields out of the JSON.
		machInfo.inspectionFormNumber = jsonObjMapp.get("formLogicalId");
		machInfo.equipmentNumber = jsonObjMapp.get("customerEquipmentNumber");
		machInfo.family = jsonObjMapp.get("family");
		machInfo.model = jsonObjMapp.get("model");
		machInfo.manufacturer = jsonObjMapp.get("manufacturer");
		machInfo.serialNumber = jsonObjMapp.get("serialNumber");
		machInfo.locationDescription = "";
		machInfo.SMU = jsonObjMapp.get("SMU");
		machInfo.priority = "";
		
		InspectionAssignmentPostModel.GeoLocation geolocate = assignPostModel.new GeoLocation();
		geolocate.altitude = "";
		geolocate.latitude = jsonObjMapp.get("gpsLat");
		geolocate.longitude = jsonObjMapp.get("gpsLong");
		machInfo.geo = geolocate;
		
		InspectionAssignmentPostModel.OwnerInfo ownrInfo = assignPostModel.new OwnerInfo();
		ownrInfo.uniqueIdentifier = userId;
		ownrInfo.name = userName;
		ownrInfo.email = email;
		ownrInfo.phone = phone;
		machInfo.ownInfo = ownrInfo;
		
		InspectionAssignmentPostModel.SendReportTo sendReport = assignPostModel.new SendReportTo();
		sendReport.name = userName;
		sendReport.email = email;
		machInfo.sendRep = sendReport;
		
		InspectionAssignmentPostModel.Assignment  assignedTo = assignPostModel.new Assignment();
		assignedTo.catRecIDAssignTo = userId;	
		assignPostModel.machineInfo = machInfo;
		assignPostModel.assignment = assignedTo;
		
		String request = gson.toJson(assignPostModel);
		Log.d("Final Assignment Post Request ******************",request);
		return request;
	}
}
