/*
 * Reads one top-level key from a JSON object string as text; three shortcuts fetch retCode, retMsg
 * and retObj.
 */
package com.alvalor.jsonparser;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
	public static String getRetCode(String json){
		return getUsageDataInJson("retCode", json);
	}
	
	public static String getRetMsg(String json){
		return getUsageDataInJson("retMsg", json);
	}
	
	public static String getRetObj(String json){
		return getUsageDataInJson("retObj", json);
	}
	
	public static String getUsageDataInJson(String userageData,String jsonString) {
		String todayUseage = "";
		try {
			JSONObject json = new JSONObject(jsonString);
			// Nested objects or arrays come back as their JSON text; a bad string or missing key
			// leaves the empty default.
			todayUseage = json.get(userageData).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return todayUseage;
	}
}
