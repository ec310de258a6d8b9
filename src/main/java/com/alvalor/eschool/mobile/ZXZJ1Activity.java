/*
 * Shows a list of ZXZJ records fetched from the server, opens a detail screen for a tapped record,
 * and offers a bottom bar that switches to sibling screens. onCreate wires an empty list into the
 * adapter and the click handler, then getData appends the parsed records to that same list and
 * refreshes the adapter. The item click indexes into that list by position.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter.ZXZJListAdapter1;
import com.alvalor.eschool.mobile.vo.ZXZJ;
import com.alvalor.utils.JSONUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZXZJ1Activity extends BaseActivity {

	private Button zxzx_wd_button, zxzx_mx_button, zxzx_rx_button,
			zxzx_zj_button;

	private ListView mGV;
	private TextView back_button;
	private ArrayList<ZXZJ> zxzjs ;
	private ZXZJListAdapter1 zxzjListAdapter;
	private LinearLayout back_button_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxzj1);
		try {
			// The list is created empty here and getData appends to it in place.
			zxzjs  = new ArrayList<ZXZJ>();
			zxzjListAdapter = new ZXZJListAdapter1(this, zxzjs);
			mGV = (ListView) findViewById(R.id.gridView);
			mGV.setAdapter(zxzjListAdapter);
			mGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i2 = new Intent(ZXZJ1Activity.this,
							ZXZJDetail1Activity.class);
					Bundle b = new Bundle();
					// The tapped record is passed to the detail screen under the key "ZXZJ".
					b.putSerializable("ZXZJ", (Serializable) zxzjs.get(position));
					i2.putExtras(b);
					startActivity(i2);
				}
			});
	
			back_button = (TextView) findViewById(R.id.back_button);
			back_button.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					finish();
				}
			});
	
			getData();
			setBottomBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载列表数据
	 */
	private void getData() {
		// Both callbacks dismiss this dialog.
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Records load only when reCode is 0. Each element of the reObj array is read
					// as a string, converted to a ZXZJ and appended.
					if (jsonObject.has("reCode")) {
						if (jsonObject.getInt("reCode") == 0) {
							JSONArray jsonArray = jsonObject
									.getJSONArray("reObj");
							for (int i = 0; i < jsonArray.length(); i++) {
								ZXZJ zxzj = JSONUtils.fromJson(
										jsonArray.getString(i), ZXZJ.class);
								zxzjs.add(zxzj);
							}
							zxzjListAdapter.notifyDataSetChanged();
						} 
					}
					// The toast also appears when reCode is missing or non-zero. A JSONException
					// lands in the empty catch, so no toast is shown then.
					if(zxzjs.size() ==0){
						Toast.makeText(ZXZJ1Activity.this, "暂无数据", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
	
				} 
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
			}
		}).getZXZJList(myApp.getUsername(), "", "", "", "50", "1", "0",
				ISCMCC(ZXZJ1Activity.this, myApp.getMobtype()));
	}

	/**
	 * Three of the buttons open a sibling screen and finish this one, so this screen is not left
	 * on the back stack. The fourth is marked selected as the current tab and gets no handler.
	 */
	private void setBottomBar() {
		zxzx_wd_button = (Button) findViewById(R.id.zxzx_wd_button);
		zxzx_wd_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZXZJ1Activity.this,
						ZXZX1Activity.class));
				finish();
			}
		});

		zxzx_mx_button = (Button) findViewById(R.id.zxzx_mx_button);
		zxzx_mx_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZXZJ1Activity.this,
						ZXZXMXActivity.class));
				finish();
			}
		});

		zxzx_rx_button = (Button) findViewById(R.id.zxzx_rx_button);
		zxzx_rx_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZXZJ1Activity.this, JZKT1Activity.class));
				finish();
			}
		});

		zxzx_zj_button = (Button) findViewById(R.id.zxzx_zj_button);
		zxzx_zj_button.setSelected(true);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page statistics calls, paired with the one in onPause.
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
