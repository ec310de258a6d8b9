/*
 * Turns a JSON response into a list of Fmkt objects. The list is filled only when retCode is the
 * integer 0, retMsg equals one exact text and retObj is present. Each element is mapped by
 * getFmkt. A JSONException anywhere ends parsing and returns whatever was added before it.
 */
package com.alvalor.eschool.mobile.mod;

import com.alvalor.eschool.mobile.vo.Fmkt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FmtkMod {
	public ArrayList<Fmkt> getFmktList(String response){
		ArrayList<Fmkt> jzktList = new ArrayList<Fmkt>();
		try {
			JSONObject objJson = new JSONObject(response);
			if(objJson != null){
				if(objJson.has("retCode")){
					int retCode = objJson.getInt("retCode");
					if(retCode == 0){
						if(objJson.has("retMsg")){
							String retMsg = objJson.getString("retMsg");
							// The check needs an exact string match. If the server returns any
							// other message text, the result is an empty list even when retCode is
							// 0.
							if(retMsg.equals("成功")){
								if(objJson.has("retObj")){
									JSONArray objArray = objJson.getJSONArray("retObj");
									for (int i = 0; i < objArray.length(); i++) {
										Fmkt jzkt = getFmkt(objArray.getJSONObject(i));
										jzktList.add(jzkt);
									}
								}								
							}							
						}						
					}
				}				
			}
		} catch (JSONException e) {

		}
		return jzktList;
	}

	/**
	 * Each of the ten keys is optional; an absent one passes null to the constructor. The values
	 * are passed in the order the constructor takes them.
	 */
	private Fmkt getFmkt(JSONObject  objJson) throws JSONException{
		String id = null;
		String title = null;
		String writer = null;
		String source = null;
		String furnish = null;
		String keyword = null;
		String bigid = null;
		String midid = null;
		String litid = null;
		String vouch = null;

		if(objJson.has("id")){
			id = objJson.getString("id");
		}
		if(objJson.has("title")){
			title = objJson.getString("title");
		}
		if(objJson.has("writer")){
			writer = objJson.getString("writer");
		}
		if(objJson.has("source")){
			source = objJson.getString("source");
		}
		if(objJson.has("furnish")){
			furnish = objJson.getString("furnish");
		}
		if(objJson.has("keyword")){
			keyword = objJson.getString("keyword");
		}
		if(objJson.has("bigid")){
			bigid = objJson.getString("bigid");
		}
		if(objJson.has("midid")){
			midid = objJson.getString("midid");
		}
		if(objJson.has("litid")){
			litid = objJson.getString("litid");
		}
		if(objJson.has("vouch")){
			vouch = objJson.getString("vouch");
		}

		return new Fmkt(id, title, writer, source, furnish, keyword ,bigid,midid,litid,vouch);
	}
}
