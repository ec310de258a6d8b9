/*
 * Shows the family members of a group in a list that is loaded from the server, and lets the user
 * invite a member. getData sends a request using the school, class, user and area ids from myApp.
 * On success, getQunPeopleItemList refills qunPeopleInfos in place, and the adapter that shares
 * that list is told to redraw. Tapping a row opens SLActivity for that member. The bottom bar
 * swaps this screen for the teacher list. invite_others sends an invite for a row; on success it
 * also sends a text message through sendMessage and reloads the list.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.QunTeaPeopleActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.QunListAdapter;
import com.alvalor.eschool.mobile.vo.QunPeople;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群人员信息列表
 */
public class QunPeopleActivity extends BaseActivity {

	private ListView gridview;
	private QunListAdapter qunPeopleListAdapter;
	/**
	 * The adapter is given this same list instance, so it is always cleared and refilled in place.
	 * Assigning a new list here would leave the adapter showing stale rows.
	 */
	private ArrayList<QunPeople> qunPeopleInfos;
	private Button tbfm_bottom_xusheng_button,tbfm_bottom_laoshi_button;
	private TextView back_str;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qun_people);
		try{
			//返回按钮
			back_str=(TextView) findViewById(R.id.back_str);
			back_str.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			// 加载列表
			qunPeopleInfos = new ArrayList<QunPeople>();
			// The adapter reads qunPeopleInfos directly, so a row position is also an index into
			// that list.
			qunPeopleListAdapter = new QunListAdapter(this, qunPeopleInfos);
			gridview = (ListView) findViewById(R.id.gridview);
			gridview.setAdapter(qunPeopleListAdapter);
			gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            @Override
	            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
						long arg3) {
					Intent intent = new Intent(QunPeopleActivity.this,SLActivity.class);
					Bundle bundle = new Bundle();
					// The extras are stored under the keys teacherid and teachername, but they
					// carry the tapped row's student id and student name.
					bundle.putString("teacherid", qunPeopleInfos.get(arg2).getQ_studentid());//学生iD
					bundle.putString("teachername", qunPeopleInfos.get(arg2).getQ_stuname());// 学生名称
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
			// The request is asynchronous, so the list stays empty until onSuccess fills it.
			getData();
			setBottomBar();
		}catch(Exception e){
			e.printStackTrace();
		}

	}
	
	private void setBottomBar() {
		tbfm_bottom_xusheng_button = (Button) findViewById(R.id.tbfm_bottom_xusheng_button);
		// The student tab is shown as selected because this screen is the student list.
		tbfm_bottom_xusheng_button.setSelected(true);
		tbfm_bottom_laoshi_button = (Button) findViewById(R.id.tbfm_bottom_laoshi_button);
		tbfm_bottom_laoshi_button.setOnClickListener(new Button.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(QunPeopleActivity.this,
						QunTeaPeopleActivity.class));
				// This screen finishes after starting the teacher list, so the two tabs replace
				// each other instead of stacking.
				finish();
			}

		});
	
	}
	
	/**
	 * 获取群人员信息
	 */
	private void getData() {
		// Both callbacks dismiss this dialog, so it closes whether the request succeeds or fails.
		showProgressDialog();
		new Api(this, new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The list is only rebuilt when retCode is present and equal to 0. Any other
					// reply, or JSON that cannot be parsed, leaves the current rows unchanged and
					// shows nothing to the user.
					if (jsonObject.has("retCode")&& jsonObject.getInt("retCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("retObj");
						getQunPeopleItemList(jsonArray);
						qunPeopleListAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {

				}
			}
			@Override
			public void onFailure(String message) {
				// On failure the message is only logged, and the list keeps its previous contents.
				dismissProgressDialog();
				Log.i("test", "message = " + message);
			}
		}).getQunPeopleList(myApp.getSchId(), myApp.getClassId(), myApp.getUsername(),myApp.getAreaId() );
	}
	
	/**
	 * 封装群人员信息
	 */
	protected void getQunPeopleItemList(JSONArray jsonArray) throws JSONException {
		// Clearing first stops a reload, such as the one after an invite, from adding duplicate
		// rows.
		qunPeopleInfos.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			QunPeople item = new QunPeople();
			if (json.has("utype")) {
				item.setUtype(json.getString("utype"));
				// Only entries whose utype is "fam" are kept. Entries with any other type, or with
				// no utype, are dropped. Each field below is copied only when it is present, so
				// absent fields keep QunPeople's defaults.
				if ("fam".equals(json.getString("utype"))) {
					
					if (json.has("q_classid")) {
						item.setQ_classid(json.getString("q_classid"));
					}
					if (json.has("q_classname")) {
						item.setQ_classname(json.getString("q_classname"));
					}
					if (json.has("q_schid")) {
						item.setQ_schid(json.getString("q_schid"));
					}
					if (json.has("q_studentid")) {
						item.setQ_studentid(json.getString("q_studentid"));
					}
					if (json.has("q_stuname")) {
						item.setQ_stuname(json.getString("q_stuname"));
					}
					if (json.has("submittime")) {
						item.setSubmittime(json.getString("submittime"));
					}
					if (json.has("status")) {
						item.setStatus(json.getString("status"));
					}
					if (json.has("areaid")) {
						item.setAreaid(json.getString("areaid"));
					}
					if (json.has("q_gradeid")) {
						item.setQ_gradeid(json.getString("q_gradeid"));
					}
						if (json.has("userimg")) {
						item.setUserimg(json.getString("userimg"));
					}
						if (json.has("isyq")) {
							item.setIsyq(json.getString("isyq"));
						}
					qunPeopleInfos.add(item);
				}
			}
		}

	}
	
	/**
	 * 邀请其他家长加入群
	 */
public void invite_others(final int position,final  String content){
	// position indexes qunPeopleInfos when the request is built, so it must be a valid row at call
	// time.
	new Api(this, new CallBack() {
		
		@Override
		public void onSuccess(String response) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.has("retCode")&& jsonObject.getInt("retCode") == 0) {
					Log.i("hhhhyyy","xingqi");
				
					// The text message goes out only after the server accepts the invite, and the
					// caller's content is passed through unchanged.
					sendMessage(position,content);

					Log.i("hhhhyyy","xingqirrrr");
					Toast.makeText(QunPeopleActivity.this, "邀请成功", Toast.LENGTH_SHORT).show();
					// This starts a fresh load. The notifyDataSetChanged call right after it runs
					// before the new data arrives; the reload redraws the list itself when it
					// succeeds.
					getData();
					qunPeopleListAdapter.notifyDataSetChanged();
				} else {
					// A non-zero or missing retCode shows a failure toast. A network failure,
					// handled in onFailure below, shows nothing.
					Toast.makeText(QunPeopleActivity.this, "未能邀请成功", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e1) {				
				e1.printStackTrace();
			}
		}
		
		@Override
		public void onFailure(String message) {
			
		}
	})
	.invite(myApp.getUsername(),myApp.getUserpwd()
			,qunPeopleInfos.get(position).getQ_studentid(),"mobile","",
			"appdownload_fyf", true);
	
}
/**
 * 邀请其他家长加入群时发短信
 */
public void sendMessage(int position,String content){
	// Both the success and failure results are only logged. The caller is not told the outcome,
	// and the list is not changed.
	new Api(this, new CallBack() {
		
		@Override
		public void onSuccess(String response) {
		Log.i("nieqiyuan",response);
			
		}
		@Override
		public void onFailure(String message) {
			Log.i("nieqiyuan",message);
			
		}
	}).sendMessage_nieqiyuan(myApp.getUsername(), myApp.getUserpwd(),
			myApp.getAreaId(),
			qunPeopleInfos.get(position).getQ_studentid(), content,ISCMCC(this,myApp.getMobtype()),"48");

}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page statistics are paired: onResume here and onPause below must both be called for each
		// visit to be recorded.
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
