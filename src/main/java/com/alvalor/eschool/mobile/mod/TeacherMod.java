/*
 * Parses a server JSON reply into a list of Teacher objects. getTeacherList checks the status
 * fields and walks the "retObj" array, and it passes each element to getTeacher, which copies
 * three optional string fields into a new Teacher.
 */
package com.alvalor.eschool.mobile.mod;

import com.alvalor.eschool.mobile.vo.Teacher;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器端获取教师名单处理类
 */
public class TeacherMod {

	public ArrayList<Teacher> getTeacherList(String response) {
		ArrayList<Teacher> teacherList = new ArrayList<Teacher>();
		try {
			JSONObject objJson = new JSONObject(response);
			// Entries are read only when "retCode" is "0" and "retMsg" equals the success text.
			// Otherwise the list comes back empty. A JSONException at any step is caught below, so
			// the caller gets whatever teachers were added before the failure.
			if (objJson != null && objJson.has("retCode")
					&& objJson.getString("retCode").equals("0")
					&& objJson.has("retMsg")
					&& objJson.getString("retMsg").equals("成功")
					&& objJson.has("retObj")) {
				JSONArray objArray = objJson.getJSONArray("retObj");
				for (int i = 0; i < objArray.length(); i++) {
					Teacher t = getTeacher(objArray.getJSONObject(i));
					teacherList.add(t);
				}

			}
		} catch (JSONException e) {
		}
		return teacherList;
	}

	/**
	 * A missing key leaves that field null instead of throwing. A key that is present is read with
	 * getString.
	 */
	private Teacher getTeacher(JSONObject objJson) throws JSONException {
		String teachername = null;
		String lessonname = null;
		String teacherid = null;

		if (objJson.has("teachername")) {
			teachername = objJson.getString("teachername");
		}
		if (objJson.has("lessonname")) {
			lessonname = objJson.getString("lessonname");
		}
		if (objJson.has("teacherid")) {
			teacherid = objJson.getString("teacherid");
		}

		return new Teacher(teachername, lessonname, teacherid);

	}
}
