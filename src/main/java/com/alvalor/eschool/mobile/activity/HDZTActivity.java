/*
 * Fetches a list of theme entries from the server and shows them in a grid. The list the adapter
 * was given is refilled in place and the adapter is then notified. Only a reply whose reCode is 0
 * changes the grid, and the progress dialog shows for the length of the request. Tapping a cell
 * opens BJKJActivity with that entry's id, title and type.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.HDZTGridviewAdapter;
import com.alvalor.eschool.mobile.vo.HDZT;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDZTActivity extends BaseActivity {

	private ImageButton backButton;
	private GridView gridView;
	/**
	 * Handed to the adapter at creation and never swapped for a new instance, so refilling it and
	 * notifying the adapter updates the grid.
	 */
	private ArrayList<HDZT> hdztList;
	private HDZTGridviewAdapter hdztAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hdzt);
		try {

			hdztList = new ArrayList<HDZT>();
			gridView = (GridView) findViewById(R.id.gridview);
			hdztAdapter = new HDZTGridviewAdapter(HDZTActivity.this, hdztList);
			gridView.setAdapter(hdztAdapter);
			backButton = (ImageButton) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			getHDZTList();

			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					Intent i = new Intent();
					i.setClass(HDZTActivity.this, BJKJActivity.class);
					Bundle b = new Bundle();
					// arg2 is the tapped position and indexes hdztList directly, since the grid is
					// built from that same list.
					b.putString("id", hdztList.get(arg2).getId());
					b.putString("title", hdztList.get(arg2).getThemetitle());
					b.putString("type", hdztList.get(arg2).getType());
					i.putExtras(b);
					startActivity(i);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getHDZTList() {
		// Closed in both callbacks, whatever the outcome.
		showProgressDialog();
		new Api(HDZTActivity.this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response=" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A missing or nonzero reCode leaves the current entries in place and shows no
					// message.
					if (jsonObject.has("reCode")) {
						int reCode = jsonObject.getInt("reCode");
						if (reCode == 0) {// 成功
							JSONArray jsonArray = jsonObject.getJSONArray("reObj");
							// If an element fails to parse partway through, the list is left
							// cleared and partly refilled, and the adapter is not notified.
							initHDZTList(jsonArray);
							hdztAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).getHDZT(myApp.getUsername(), myApp.getClassId(), myApp.getSchId(), "1", "100", "3", ISCMCC(this,myApp.getMobtype()));
	}

	protected void initHDZTList(JSONArray jsonArray) throws JSONException {
		// Clearing first makes each successful fetch replace the entries rather than append to
		// them.
		hdztList.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			HDZT hdzt = getHDZT(jsonArray.getJSONObject(i));
			hdztList.add(hdzt);
		}
	}

	/**
	 * Each key is read only if present; absent ones become null.
	 */
	private HDZT getHDZT(JSONObject jsonObject) throws JSONException {
		String id = null, begintime = null, endtime = null, addtime = null, showimg = null, themetitle = null, themecontent = null, themecontent2 = null, type = null, dyncount = null;
		if (jsonObject.has("id"))
			id = jsonObject.getString("id");
		if (jsonObject.has("begintime"))
			begintime = jsonObject.getString("begintime");
		if (jsonObject.has("endtime"))
			endtime = jsonObject.getString("endtime");
		if (jsonObject.has("addtime"))
			addtime = jsonObject.getString("addtime");
		if (jsonObject.has("showimg"))
			showimg = jsonObject.getString("showimg");
		if (jsonObject.has("themetitle"))
			themetitle = jsonObject.getString("themetitle");
		if (jsonObject.has("themecontent"))
			themecontent = jsonObject.getString("themecontent");
		if (jsonObject.has("themecontent2"))
			themecontent2 = jsonObject.getString("themecontent2");
		if (jsonObject.has("type"))
			type = jsonObject.getString("type");
		if (jsonObject.has("dyncount"))
			dyncount = jsonObject.getString("dyncount");

		// Argument order must match the HDZT constructor's parameter order.
		return new HDZT(id, begintime, endtime, addtime, showimg, themetitle, themecontent, themecontent2, type, dyncount);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
