/*
 * Turns a JSON response into a list of LinTeacher objects. The list is filled only when retCode is
 * the integer 1001, retMsg reads as an integer above zero and retObj is present. Each element is
 * mapped by getLinTeacher. A JSONException from any step ends parsing and returns the items
 * collected so far, so a bad element keeps the ones before it and drops the rest.
 */
package com.alvalor.eschool.mobile.mod;

import com.alvalor.eschool.mobile.vo.LinTeacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LinTeacherMod {
	public ArrayList<LinTeacher> getLinTeacherList(String response){
		ArrayList<LinTeacher> linTeacherList = new ArrayList<LinTeacher>();
		try {
			JSONObject objJson = new JSONObject(response);
			if(objJson != null){
				if(objJson.has("retCode")){
					// Here success is 1001, not the 0 used by the other parsers, so a response
					// with retCode 0 gives an empty list.
					if(objJson.getInt("retCode") == 1001){
						if(objJson.has("retMsg")){
							int retMsg = objJson.getInt("retMsg");
							// retMsg acts as a count guard: 0 or a negative value skips retObj
							// entirely, even if it holds items.
							if(retMsg>0){
								if(objJson.has("retObj")){
									JSONArray objArray = objJson.getJSONArray("retObj");
									for (int i = 0; i < objArray.length(); i++) {
										LinTeacher lt = getLinTeacher(objArray.getJSONObject(i));
										linTeacherList.add(lt);
									}
								}	
							}							
						}						
					}
				}				
			}
		} catch (JSONException e) {

		}
		return linTeacherList;
	}

	/**
	 * Reads nineteen optional keys, each left null when absent. The values are passed to the
	 * LinTeacher constructor in its parameter order, so any reordering of keys must match that
	 * order.
	 */
	private LinTeacher getLinTeacher(JSONObject  objJson) throws JSONException{
		String id = null;
		String web_name = null;
		String web_mantype = null;
		String web_mobile = null;
		String web_phone = null;
		String web_cont = null;
		String web_replay = null;
		String repexpid = null;
		String exstate  = null;
		String web_state = null;
		String sendid = null;
		String exppub = null;
		String submittime = null;
		String reptime = null;
		String ismob = null;
		String isjxt = null;
		String turn_time = null;
		String last_expid = null;
		String ipaddress = null;

		if(objJson.has("id")){
			id = objJson.getString("id");
		}
		if(objJson.has("web_name")){
			web_name = objJson.getString("web_name");
		}
		if(objJson.has("web_mantype")){
			web_mantype = objJson.getString("web_mantype");
		}
		if(objJson.has("web_mobile")){
			web_mobile = objJson.getString("web_mobile");
		}
		if(objJson.has("web_phone")){
			web_phone = objJson.getString("web_phone");
		}
		if(objJson.has("web_cont")){
			web_cont = objJson.getString("web_cont");
		}
		if(objJson.has("web_replay")){
			web_replay = objJson.getString("web_replay");
		}
		if(objJson.has("repexpid")){
			repexpid = objJson.getString("repexpid");
		}
		if(objJson.has("exstate")){
			exstate = objJson.getString("exstate");
		}
		if(objJson.has("web_state")){
			web_state = objJson.getString("web_state");
		}
		if(objJson.has("sendid")){
			sendid = objJson.getString("sendid");
		}
		if(objJson.has("exppub")){
			exppub = objJson.getString("exppub");
		}
		if(objJson.has("submittime")){
			submittime = objJson.getString("submittime");
		}
		if(objJson.has("reptime")){
			reptime = objJson.getString("reptime");
		}
		if(objJson.has("ismob")){
			ismob = objJson.getString("ismob");
		}
		if(objJson.has("isjxt")){
			isjxt = objJson.getString("isjxt");
		}
		if(objJson.has("turn_time")){
			turn_time = objJson.getString("turn_time");
		}
		if(objJson.has("last_expid")){
			last_expid = objJson.getString("last_expid");
		}
		if(objJson.has("ipaddress")){
			ipaddress = objJson.getString("ipaddress");
		}		
		return new LinTeacher(id,web_name,web_mantype,web_mobile,web_phone,web_cont,web_replay,repexpid,exstate,web_state,sendid,exppub,submittime,reptime,ismob,isjxt,turn_time,last_expid,ipaddress);
	}
}
