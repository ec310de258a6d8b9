/*
 * Turns an inbox response into a list of IOMessage objects. The list is filled only when retCode
 * is the string 0, retMsg reads as an integer above zero and retObj is present. Each element goes
 * through getMessage, which is public and static so other code can map a single message object. A
 * JSONException stops parsing and returns the messages added so far.
 */
package com.alvalor.eschool.mobile.mod;

import com.alvalor.eschool.mobile.vo.IOMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InboxMessageMod {
	public ArrayList<IOMessage> getInboxMessageList(String response){
		ArrayList<IOMessage> inboxMessageList = new ArrayList<IOMessage>();
		try {
			JSONObject objJson = new JSONObject(response);
			if(objJson != null){
				if(objJson.has("retCode")){
					if(objJson.getString("retCode").equals("0")){
						if(objJson.has("retMsg")){
							// retMsg must hold a number here. Non-numeric text throws, which lands
							// in the catch and yields an empty list. A value of 0 also yields an
							// empty list.
							int retMsg = objJson.getInt("retMsg");
							if(retMsg>0){
								if(objJson.has("retObj")){
									JSONArray objArray = objJson.getJSONArray("retObj");
									for (int i = 0; i < objArray.length(); i++) {
										IOMessage ibm = getMessage(objArray.getJSONObject(i));
										inboxMessageList.add(ibm);
									}
								}	
							}							
						}						
					}
				}				
			}
		} catch (JSONException e) {

		}
		return inboxMessageList;
	}

	/**
	 * Reads fourteen optional keys. Any key that is absent stays null, and a key that is present
	 * is returned through getString.
	 */
	public static IOMessage getMessage(JSONObject  objJson) throws JSONException{
		String messageid = null;
		String sendid = null;
		String sendname = null;
		String content = null;
		String submittime = null;
		String receid = null;
		String recename = null;
		String isread = null;
		String isdel = null;
		String serialNumber = null;
		String id = null;
		String colsource = null;
		String studentid = null;
		String msgcontent = null;
		
		if(objJson.has("messageid")){
			messageid = objJson.getString("messageid");
		}
		if(objJson.has("sendid")){
			sendid = objJson.getString("sendid");
		}
		if(objJson.has("sendname")){
			sendname = objJson.getString("sendname");
		}
		if(objJson.has("content")){
			content = objJson.getString("content");
		}
		if(objJson.has("submittime")){
			submittime = objJson.getString("submittime");
		}
		if(objJson.has("receid")){
			receid = objJson.getString("receid");
		}
		if(objJson.has("recename")){
			recename = objJson.getString("recename");
		}
		if(objJson.has("isread")){
			isread = objJson.getString("isread");
		}
		if(objJson.has("isdel")){
			isdel = objJson.getString("isdel");
		}
		// This key alone is capitalised; a lowercase serialnumber is not read.
		if(objJson.has("SerialNumber")){
			serialNumber = objJson.getString("SerialNumber");
		}
		if(objJson.has("id")){
			id = objJson.getString("id");
		}
		if(objJson.has("colsource")){
			colsource = objJson.getString("colsource");
		}
		if(objJson.has("studentid")){
			studentid = objJson.getString("studentid");
		}
		if(objJson.has("msgcontent")){
			msgcontent = objJson.getString("msgcontent");
		}		 
		return new IOMessage(messageid,sendid,sendname,content,submittime,receid,recename,isread,isdel,serialNumber,id,colsource,studentid,msgcontent);
	}
}
