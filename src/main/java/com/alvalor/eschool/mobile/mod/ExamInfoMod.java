/*
 * Turns a JSON response into a list of ExamInfo objects. The list is filled only when retCode is
 * the string 0 and retObj is present. Each element is mapped field by field, accepting either
 * lowercase or CamelCase keys. Any JSONException stops parsing and returns the items gathered so
 * far, possibly none.
 */
package com.alvalor.eschool.mobile.mod;

import com.alvalor.eschool.mobile.vo.ExamInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExamInfoMod {
	public ArrayList<ExamInfo> getExamInfoList(String response){
		ArrayList<ExamInfo> examInfoList = new ArrayList<ExamInfo>();
		try {
			JSONObject objJson = new JSONObject(response);
			if(objJson != null){
				if(objJson.has("retCode")){
					// The code is compared as a string, so a numeric 0 in the JSON passes as well.
					if(objJson.getString("retCode").equals("0")){
						if(objJson.has("retObj")){
							JSONArray objArray = objJson.getJSONArray("retObj");
							for (int i = 0; i < objArray.length(); i++) {
								ExamInfo eif = getExamInfo(objArray.getJSONObject(i));
								examInfoList.add(eif);
							}
						}
					}
				}
			}
		} catch (JSONException e) {

		}
		return examInfoList;
	}
	/**
	 * For each field the lowercase key wins when both spellings are present. An absent field stays
	 * null, or an empty list for scores.
	 */
	private ExamInfo getExamInfo(JSONObject  objJson) throws JSONException{
		String id = null;
		String name = null;
		String time = null;
		ArrayList<String> content = new ArrayList<String>();
		if(objJson.has("examid")){
			id = objJson.getString("examid");
		}else if(objJson.has("ExamId")){
			id = objJson.getString("ExamId");
		}
		if(objJson.has("examname")){
			name = objJson.getString("examname");
		}else if(objJson.has("ExamName")){
			name = objJson.getString("ExamName");
		}
		if(objJson.has("examtime")){
			time = objJson.getString("examtime");
		}else if(objJson.has("ExamTime")){
			time = objJson.getString("ExamTime");
		}
		if(objJson.has("scoretext")){
			// Each #$# separator becomes @ before splitting, so a literal @ also splits. For
			// example, "a#$#b" gives a and b, and trailing empty pieces are dropped by split.
			String[] textList = objJson.getString("scoretext").replace("#$#", "@").split("@");
			for (int i = 0; i < textList.length; i++) {
				content.add(textList[i]);
			}
		}else if(objJson.has("ScoreText")){
			String[] textList = objJson.getString("ScoreText").replace("#$#", "@").split("@");
			for (int i = 0; i < textList.length; i++) {
				content.add(textList[i]);
			}
		}
		return new ExamInfo(id, name, time, content);
	}
}
