/*
 * Lists the teachers of the user's class and opens a teacher's page on tap. onCreate shows a
 * progress dialog and requests the list through Api with the stored username, class id and
 * ISCMCC's result for the mobile type. When reCode is 0, getTeacherList and getJsfc turn the reObj
 * array into JSFC objects, which are bound through TeacherListAdapter. The click handler reads the
 * same teacherList field.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.TeacherListAdapter;
import com.alvalor.eschool.mobile.vo.JSFC;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群内教师列表
 * 
 */
public class TeacherListActivity extends BaseActivity {

	private GridView gv;
	private TextView back_str;
	private PullToRefreshListView jsfcPRdList;
	private TeacherListAdapter ta;
	/**
	 * Starts empty and is replaced as a whole on a successful response; the adapter and the item
	 * click handler both index into it.
	 */
	private ArrayList<JSFC> teacherList;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacherlist);
		try {
			back_str = (TextView) findViewById(R.id.back_str);
			back_str.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});
			jsfcPRdList = (PullToRefreshListView) findViewById(R.id.jsfcPRdList);
			teacherList = new ArrayList<JSFC>();
			jsfcPRdList
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent i = new Intent(TeacherListActivity.this,
									JSFCActivity.class);
							Bundle b = new Bundle();
							// List positions run one ahead of teacherList indices, so tapping
							// position 1 reads element 0.
							b.putString("teacherid", teacherList
									.get(position - 1).getTeacherid());
							b.putString("teacherImger", teacherList
									.get(position - 1).getUserimg());
							i.putExtras(b);
							startActivity(i);
						}
					});
			// 获取群里教师列表
			showProgressDialog();
			new Api(this, new CallBack() {

				public void onSuccess(String response) {
					Log.i("test", "teacherlist=" + response);
					// The dialog is dismissed before parsing, so it closes even when the JSON
					// turns out malformed.
					dismissProgressDialog();
					try {
						JSONObject json;
						int reCode;
						json = new JSONObject(response);
						reCode = json.getInt("reCode");
						// A non-zero reCode leaves the list empty and no adapter set, so the list
						// stays blank.
						if (reCode == 0) {
							teacherList = getTeacherList(json
									.getJSONArray("reObj"));
							ta = new TeacherListAdapter(TeacherListActivity.this,
									teacherList);
							jsfcPRdList.setAdapter(ta);
						}
					} catch (JSONException e) {
					}
				}

				public void onFailure(String message) {
				}
			}).getTeacherList(myApp.getUsername(), "", "0",
					myApp.getClassId(),
					ISCMCC(TeacherListActivity.this, myApp.getMobtype()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts each array element in order through getJsfc; an empty array yields an empty list,
	 * and a non-object element throws JSONException to the caller.
	 */
	protected ArrayList<JSFC> getTeacherList(JSONArray jsonArray)
			throws JSONException {
		ArrayList<JSFC> list = new ArrayList<JSFC>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			JSFC jsfc = getJsfc(json);
			list.add(jsfc);
		}
		return list;
	}

	/**
	 * Each key is read only if present, so a missing userid, utype, userimg, username or mobile
	 * becomes null in the JSFC instead of failing; the server's userid and username become the
	 * teacher id and name.
	 */
	private JSFC getJsfc(JSONObject jsonObject) throws JSONException {
		String teacherid = null;
		String teachername = null;
		String utype = null;
		String userimg = null;
		String mobile = null;
		if (jsonObject.has("userid")) {
			teacherid = jsonObject.getString("userid");
		}
		if (jsonObject.has("utype")) {
			utype = jsonObject.getString("utype");
		}
		if (jsonObject.has("userimg")) {
			userimg = jsonObject.getString("userimg");
		}
		if (jsonObject.has("username")) {
			teachername = jsonObject.getString("username");
		}
		if (jsonObject.has("mobile")) {
			mobile = jsonObject.getString("mobile");
		}
		return new JSFC(teacherid, teachername, utype, userimg,mobile);
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
