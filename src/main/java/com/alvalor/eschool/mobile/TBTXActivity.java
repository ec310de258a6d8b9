/*
 * Shows a list of TBTX entries fetched from the server through Api.getTBTXList, and opens
 * TBTXDetailActivity with the tapped entry's fields. onCreate wires the back button and installs
 * an empty adapter, then calls getData. When the reply has reCode 0, getStudentList and getStudent
 * parse the reObj array into a fresh list, and a new adapter replaces the old one. The item click
 * listener reads the tbtxArrayList field at click time, so it indexes whichever list the current
 * adapter was built on. onResume and onPause report to StatService.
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
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.TBTXDetailActivity;
import com.alvalor.eschool.mobile.adapter.TBTXListAdapter;
import com.alvalor.eschool.mobile.adapter.ZXZJListAdapter;
import com.alvalor.eschool.mobile.vo.TBTX;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TBTXActivity extends BaseActivity {
	private Button bjkj_bottom_bjdt_button;
	private Button bjkj_bottom_tbtx_button;
	private Button bjkj_bottom_zthd_button;
	private TextView back_button;
	private ListView gridView;
	/**
	 * Backing list of the current adapter; getData replaces it rather than adding to it, so it
	 * must be reassigned together with tbtxListAdapter.
	 */
	private ArrayList<TBTX> tbtxArrayList;
	private TBTXListAdapter tbtxListAdapter;
	private ZXZJListAdapter zxzjListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbtx);
		try {
			back_button = (TextView) findViewById(R.id.back_button);
			back_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			gridView = (ListView) findViewById(R.id.gridView);
			tbtxArrayList = new ArrayList<TBTX>();
			// Starts with an empty list so the view has an adapter before the network reply
			// arrives; getData later swaps in a new one.
			tbtxListAdapter = new TBTXListAdapter(this, tbtxArrayList);
			gridView.setAdapter(tbtxListAdapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent i = new Intent(TBTXActivity.this,
							TBTXDetailActivity.class);
					Bundle b = new Bundle();
					// arg2 is the clicked row position and is valid for tbtxArrayList because that
					// same list backs the adapter; the detail screen receives the keys studentid,
					// studentName, studentImage and jxtcode.
					b.putString("studentid", tbtxArrayList.get(arg2).getUserid());
					b.putString("studentName", tbtxArrayList.get(arg2).getUsername());
					b.putString("studentImage", tbtxArrayList.get(arg2).getUserimg());
					b.putString("jxtcode", tbtxArrayList.get(arg2).getJxtcode());
					i.putExtras(b);
					startActivity(i);				
				}
			});
			// getData returns before the reply arrives, so setBottomBar runs while the list is
			// still empty.
			getData();
			setBottomBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setBottomBar() {
		bjkj_bottom_bjdt_button = (Button) findViewById(R.id.bjkj_bottom_bjdt_button);
		bjkj_bottom_bjdt_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					// Starts BJKJ1Activity and finishes this one, so this screen is removed from
					// the back stack when switching tabs.
					startActivity(new Intent(TBTXActivity.this,BJKJ1Activity.class));
					finish();
				}catch(Exception e){
					e.printStackTrace();
				}
				
			}
		});
		bjkj_bottom_tbtx_button = (Button) findViewById(R.id.bjkj_bottom_tbtx_button);
		// Highlights the tab that belongs to this screen.
		bjkj_bottom_tbtx_button.setSelected(true);
	}

	public void getData() {
		// The request sends the user name, the area id, "0", an empty string and the ISCMCC result
		// for the phone type; the callback runs later with the raw response text.
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("h", response);
				JSONObject json;
				try {
					json = new JSONObject(response);
					// Only reCode 0 updates the list; any other code leaves the current list in
					// place. getInt throws JSONException when reCode is absent, and that ends the
					// handler with no change.
					int reCode = json.getInt("reCode");
					if (reCode == 0) {
						tbtxArrayList = getStudentList(json
								.getJSONArray("reObj"));
						tbtxListAdapter = new TBTXListAdapter(TBTXActivity.this,
								tbtxArrayList);
						gridView.setAdapter(tbtxListAdapter);
					}
				} catch (JSONException e1) {
				}
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(TBTXActivity.this, "获取数据失败，请检查网络",
						Toast.LENGTH_LONG).show();
				dismissProgressDialog();
			}
		}).getTBTXList(myApp.getUsername(), myApp.getAreaId(), "0", "",ISCMCC(this,myApp.getMobtype()));
	}

	/**
	 * 获取更多同班同学
	 * 
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	protected ArrayList<TBTX> getStudentList(JSONArray jsonArray)
			throws JSONException {
		ArrayList<TBTX> tbtx = new ArrayList<TBTX>();
		// Keeps the array order, so row i of the list is element i of reObj; an empty array yields
		// an empty list.
		for (int i = 0; i < jsonArray.length(); i++) {
			TBTX t = getStudent(jsonArray.getJSONObject(i));
			tbtx.add(t);
		}
		return tbtx;
	}

	private TBTX getStudent(JSONObject jsonObject) throws JSONException {
		String userid = null;
		String username = null;
		String userimg = null;
		String jxtcode = null;
		// Each key is optional, and a missing key leaves that field null instead of failing; for
		// example {"userid":"7"} gives userid "7" and null for the other three.
		if (jsonObject.has("userid")) {
			userid = jsonObject.getString("userid");
		}
		if (jsonObject.has("username")) {
			username = jsonObject.getString("username");
		}
		if (jsonObject.has("userimg")) {
			userimg = jsonObject.getString("userimg");
		}
		if (jsonObject.has("jxtcode")) {
			jxtcode = jsonObject.getString("jxtcode");
		}
		TBTX tbtx = new TBTX(userid, username, userimg, jxtcode);
		return tbtx;
	}
	/**
	 * 百度统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with StatService.onPause below, so each visible period of the screen is reported.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
