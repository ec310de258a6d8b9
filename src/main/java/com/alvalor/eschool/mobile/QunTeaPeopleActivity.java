/*
 * Lists the teachers in the user's class group and opens a teacher's page when one is tapped.
 * onCreate wires the back label and the list, then getData asks the server for group members by
 * school, class, username and area. getQunPeopleItemList keeps only entries whose utype is "tea"
 * and appends them to the list the adapter shows. The bottom bar marks the teacher tab as
 * selected, and its other button switches to QunPeopleActivity and closes this screen.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.QunPeopleActivity;
import com.alvalor.eschool.mobile.activity.SLTeaActivity;
import com.alvalor.eschool.mobile.adapter_add.QunTeaPeopleAdapter;
import com.alvalor.eschool.mobile.vo.QunPeople;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QunTeaPeopleActivity extends BaseActivity {

	private TextView back_str;
	private Button tbfm_bottom_xusheng_button;
	private Button tbfm_bottom_laoshi_button;

	private ListView gridview;
	/**
	 * Shared with the adapter; rows are appended in place, so notifyDataSetChanged is needed after
	 * each fill.
	 */
	private ArrayList<QunPeople> qunPeopleInfos;
	private QunTeaPeopleAdapter qunPeopleListAdapter;


	@Override
	public void onCreate( Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qun_tea_people);
		
		try {
			back_str = (TextView) findViewById(R.id.back_str);
			back_str.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			qunPeopleInfos = new ArrayList<QunPeople>();
			qunPeopleListAdapter = new QunTeaPeopleAdapter(this, qunPeopleInfos);
			
	        gridview = (ListView) findViewById(R.id.gridview);
	        gridview.setAdapter(qunPeopleListAdapter);
	        // arg2 is the tapped position, used directly as an index into qunPeopleInfos since
	        // this list has no header. The teacher's id and name come from the q_studentid and
	        // q_stuname fields.
	        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	
	        	@Override
	        	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
	        			long arg3) {
	        		Intent intent = new Intent(QunTeaPeopleActivity.this, SLTeaActivity.class);
	        		Bundle bundle=new Bundle();
	        		bundle.putString("teacherid",qunPeopleInfos.get(arg2).getQ_studentid());
	        		bundle.putString("teachername", qunPeopleInfos.get(arg2).getQ_stuname());
	        		intent.putExtras(bundle);
	                startActivity(intent);
	        	}
	        });
	        getData();
	        setBottomBar();
	     } catch (Exception e) {
	    	 e.printStackTrace();
	     }
		
	}
	private void setBottomBar() {
		tbfm_bottom_xusheng_button = (Button) findViewById(R.id.tbfm_bottom_xusheng_button);
		tbfm_bottom_xusheng_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(QunTeaPeopleActivity.this,QunPeopleActivity.class));
				// Finished after starting the other tab, so the two screens replace each other
				// instead of stacking.
				QunTeaPeopleActivity.this.finish();
			}
		});
		tbfm_bottom_laoshi_button = (Button) findViewById(R.id.tbfm_bottom_laoshi_button);
		// Only marks this tab as current; it gets no click listener.
		tbfm_bottom_laoshi_button.setSelected(true);
	}
	private void getData() {
		showProgressDialog();
		new Api(this, new CallBack() {

			@Override
			public void onSuccess(String response) {
				// A non-zero retCode or bad JSON leaves the list unchanged; rows are only ever
				// added here, never cleared.
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode")
							&& jsonObject.getInt("retCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("retObj");
						getQunPeopleItemList(jsonArray);
						qunPeopleListAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {

				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
			}
		}).getQunPeopleList(myApp.getSchId(), myApp.getClassId(),
				myApp.getUsername(), myApp.getAreaId());
	}
	/**
	 * Builds a QunPeople for each object in retObj whose utype equals "tea"; other entries, and
	 * those without utype, are skipped. Each field is copied only when its key is present, so
	 * absent keys leave that field unset. A non-object element makes getJSONObject throw, which
	 * stops the loop but keeps the rows already added.
	 */
	protected void getQunPeopleItemList(JSONArray jsonArray)
			throws JSONException {
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			QunPeople item = new QunPeople();
			if (json.has("utype")&& "tea".equals(json.getString("utype"))) {
				item.setUtype(json.getString("utype"));
				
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
				qunPeopleInfos.add(item);
			}
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports the page to the statistics service; paired with the call in onPause.
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}



}
