/*
 * Shows the accounts in sutdentsList and lets the user switch the active one. ensureUi starts one
 * Api image request per student, pauses 500 ms, then builds the adapter over the list. Tapping a
 * row marks it checked and copies that Student's fields into the app object through saveInfo. It
 * then broadcasts "SERVER_MAIN_ACTION" with update extras.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.AlterAccountAdapter;
import com.alvalor.eschool.mobile.vo.Student;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterUserActivity extends BaseActivity {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_user);
		// 初始化控件
		findViews();
		// 绑定相关方法
		bindListener();
		// 加载ui
		ensureUi();

	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		userAccountListView = (ListView) findViewById(R.id.user_account_listview);
		backTxt = (TextView) findViewById(R.id.jzkt_backButton);
		back_layout_alert_user = (RelativeLayout)findViewById(R.id.back_layout_alert_user);
		
	}
	

	/**
	 * 绑定相关方法
	 */
	private void bindListener() {
		backTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlterUserActivity.this.finish();

			}
		});

		// item的点击事件
		userAccountListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The check position goes into the adapter first, and the redraw then shows the
				// mark on the tapped row.
				adapter.setCheck(position);
				((AlterAccountAdapter) parent.getAdapter())
						.notifyDataSetChanged();
				Student s = (Student) userAccountListView
						.getItemAtPosition(position);
				// The arguments must follow saveInfo's parameter order exactly, because all of
				// them are plain Strings and a swap would not be caught.
				saveInfo(s.getStudentid(), s.getFpasswd(), s.getStuname(),
						s.getSchname(), s.getClassname(), s.getSex(),
						s.getAreaid(), s.getMobstatus(), s.getApplytime(),
						s.getSchid(), s.getClassid(), s.getStuPassword(),
						s.getImagePath(), s.getMobtype(), s.getMobile());
				Log.i("name>>>>>>>>>>>>>>>>>>>>>>>>>>>", s.getStuname());
				Log.i("头像地址", s.getImagePath());
				// 发送广播
				Intent myIntent0 = new Intent();
				myIntent0.setAction("SERVER_MAIN_ACTION");
				myIntent0.putExtra("Fmpd_Mssage", "fmpd");
				myIntent0.putExtra("Update_Mssage", "update");
				myIntent0.putExtra("sumMessage", "0");
				sendBroadcast(myIntent0);
				Log.i("广播", "---广播发送---");

			}
		});
	}

	/**
	 * The index i is captured so the reply updates the matching Student. A path is set only when
	 * reCode is 0 and the first "reObj" entry has a non-empty "userimg". A JSONException is
	 * ignored, leaving the path unchanged.
	 */
	private void getUserImage1(final int i) {
		new Api(this, new CallBack() {

			@Override
			public void onSuccess(String result) {
				try {
					Log.i("test========", "UserImage=" + result);
					JSONObject json = new JSONObject(result);
					int reCode = json.getInt("reCode");
					if (reCode == 0) {
						if (json.getJSONArray("reObj").getJSONObject(0)
								.getString("userimg") != null
								&& json.getJSONArray("reObj").getJSONObject(0)
										.getString("userimg").length() > 0) {
							String imagePath = json.getJSONArray("reObj")
									.getJSONObject(0).getString("userimg");
							Log.i("test", "imagePath=" + imagePath);
							sutdentsList.get(i).setImagePath(imagePath);
						}
					}
				} catch (JSONException e1) {
				}
			}

			@Override
			public void onFailure(String result) {
				dismissProgressDialog();
			}
		}).getUserShowing(sutdentsList.get(i).getStudentid(), false);
	}

	private void ensureUi() {

		// One request per student, for indices 0 to size-1. An empty list makes no requests but
		// still gets an adapter.
		for (int i = 0; i < sutdentsList.size(); i++) {
			getUserImage1(i);
		}
		try {
			// Blocks the calling thread for 500 ms before the adapter is built. Image paths set by
			// replies before then are already on the Student objects the adapter is given.
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();

		}
		adapter = new AlterAccountAdapter(this, sutdentsList);
		userAccountListView.setAdapter(adapter);
	}
	/**
	 * The student id is stored as both username and studentid. The fpasswd value becomes userpwd,
	 * and stuPassword is stored separately.
	 */
	protected void saveInfo(String studentid, String pwd, String sname,
			String schoolname, String cname, String sex, String areaid,
			String mobstatus, String applytime, String schid, String classid,
			String stuPassword, String imagePath, String mobtype, String mobile) {
		myApp.setUsername(studentid);
		myApp.setStudentid(studentid);
		myApp.setUserpwd(pwd);
		myApp.setStuName(sname);
		myApp.setSchName(schoolname);
		myApp.setClassName(cname);
		myApp.setSex(sex);
		myApp.setAreaId(areaid);
		myApp.setMobstatus(mobstatus);
		myApp.setApplytime(applytime);
		myApp.setSchId(schid);
		myApp.setClassId(classid);
		myApp.setStuPassword(stuPassword);
		myApp.setUserImagePath(imagePath);
		myApp.setMobtype(mobtype);
		myApp.setMobile(mobile);
	}


	private TextView backTxt;
	private RelativeLayout back_layout_alert_user;

	private ListView userAccountListView;
	private AlterAccountAdapter adapter;

	private ArrayList<Boolean> choosedList = new ArrayList<Boolean>();
	private AlterAccountAdapter.ViewHolder holder;
}
