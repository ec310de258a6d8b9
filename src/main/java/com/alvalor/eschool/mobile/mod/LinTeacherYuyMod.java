/*
 * Turns a JSON response into a list of LinTeacherYuy objects, using the same gate as
 * LinTeacherMod. The list is filled only when retCode is the integer 1001, retMsg reads as an
 * integer above zero and retObj is present. A JSONException ends parsing and returns what was
 * collected, possibly nothing.
 */
package com.alvalor.eschool.mobile.mod;

import com.alvalor.eschool.mobile.vo.LinTeacherYuy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinTeacherYuyMod {
	public ArrayList<LinTeacherYuy> getLinTeacherYuyList(String response){
		ArrayList<LinTeacherYuy> linTeacherYuyList = new ArrayList<LinTeacherYuy>();
		try {
			JSONObject objJson = new JSONObject(response);
			if(objJson != null){
				if(objJson.has("retCode")){
					// A retCode of 0 does not pass; only 1001 lets the items be read.
					if(objJson.getInt("retCode") == 1001){
						if(objJson.has("retMsg")){
							int retMsg = objJson.getInt("retMsg");
							if(retMsg>0){
								if(objJson.has("retObj")){
									JSONArray objArray = objJson.getJSONArray("retObj");
									for (int i = 0; i < objArray.length(); i++) {
										LinTeacherYuy lt = getLinTeacher(objArray.getJSONObject(i));
										linTeacherYuyList.add(lt);
									}
								}	
							}							
						}						
					}
				}				
			}
		} catch (JSONException e) {
		}
		return linTeacherYuyList;
	}

	/**
	 * Reads thirteen optional keys into LinTeacherYuy, leaving absent ones null. It shares its
	 * name with the method in LinTeacherMod but builds a different type.
	 */
	private LinTeacherYuy getLinTeacher(JSONObject  objJson) throws JSONException{
		String id = null;
		String uname = null;
		String rant = null;
		String tel = null;
		String ydate = null;
		String intro = null;
		String reuserid = null;
		String reintro = null;
		String retime  = null;
		String isopen = null;
		String submittime = null;
		String setpass = null;
		String stauts = null;

		if(objJson.has("id")){
			id = objJson.getString("id");
		}
		if(objJson.has("uname")){
			uname = objJson.getString("uname");
		}
		if(objJson.has("rant")){
			rant = objJson.getString("rant");
		}
		if(objJson.has("tel")){
			tel = objJson.getString("tel");
		}
		if(objJson.has("ydate")){
			ydate = objJson.getString("ydate");
		}
		if(objJson.has("intro")){
			intro = objJson.getString("intro");
		}
		if(objJson.has("reuserid")){
			reuserid = objJson.getString("reuserid");
		}
		if(objJson.has("reintro")){
			reintro = objJson.getString("reintro");
		}
		if(objJson.has("retime")){
			retime = objJson.getString("retime");
		}
		if(objJson.has("isopen")){
			isopen = objJson.getString("isopen");
		}
		if(objJson.has("submittime")){
			submittime = objJson.getString("submittime");
		}
		if(objJson.has("setpass")){
			setpass = objJson.getString("setpass");
		}
		// The key is matched exactly as spelled here, so a response that spells it another way
		// leaves the value null.
		if(objJson.has("stauts")){
			stauts = objJson.getString("stauts");
		}
		return new LinTeacherYuy(id,uname,rant,tel,ydate,intro,reuserid,reintro,retime,isopen,submittime,setpass,stauts);
	}
}
