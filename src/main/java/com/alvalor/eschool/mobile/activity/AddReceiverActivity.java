/*
 * Lists the teachers the user can pick as message recipients, filling a ListView from two server
 * requests. onCreate binds an adapter to listItem and then starts the requests. Both responses
 * append their rows to listItem.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.AddMessageReceiverAdapter;
import com.alvalor.eschool.mobile.mod.TeacherMod;
import com.alvalor.eschool.mobile.vo.Teacher;

import java.util.ArrayList;
import java.util.HashMap;

public class AddReceiverActivity extends BaseActivity {
	/*List*/
	private ListView listView;
	private AddMessageReceiverAdapter listItemAdapter;
	/**
	 * Rows are maps keyed teachername, lessonname and teacherid, shared with the adapter, which
	 * shows changes after notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, Object>> listItem;
	/*实体类list，用来接收老师信息*/
	private ArrayList<Teacher> teacherList = new ArrayList<Teacher>();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_add_receiver);
		listView = (ListView) findViewById(R.id.receiver_listview);
		listItem = new ArrayList<HashMap<String, Object>>();
		listItemAdapter = new AddMessageReceiverAdapter(this, listItem);
		listView.setAdapter(listItemAdapter);
		getRecipients();

	}
	/**
	 *分两次获取可选的老师
	 */
	private void getRecipients() {
		// Sends one getSendUserList request per index, passing "0" and then "1" as strings. Each
		// response's teachers are appended, so the list holds both sets rather than only the last.
		for(int i = 0; i < 2; i++){
			new Api(this, new CallBack() {
				@Override
				public void onSuccess(String response) {
					Log.i("test", "response=" + response);
					// teacherList is replaced on each response and serves only to build rows.
					teacherList = new TeacherMod().getTeacherList(response);
					for (int i = 0; i < teacherList.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("teachername", teacherList.get(i).getTeachername());
						map.put("lessonname", teacherList.get(i).getLessonname());
						map.put("teacherid", teacherList.get(i).getTeacherid());
						listItem.add(map);
					}
					listItemAdapter.notifyDataSetChanged();
				}
				@Override
				public void onFailure(String message) {
				}
			}).getSendUserList(myApp.getUsername(), myApp.getUserpwd(), i + "", ISCMCC(this,myApp.getMobtype()));
		}
	}

}
