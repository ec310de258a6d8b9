/*
 * Shows a paged list of LinMXInfo entries fetched with getWXLin_YuyueOrZixunList and the "Yuy"
 * category, loaded through getData. Pulling down reloads page 1 and reaching the last row appends
 * the next page. The page counter moves before each request and steps back after a failed
 * load-more. The bottom bar marks this tab selected and, for each other tab, starts that activity
 * and finishes this one.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter_add.LinMXListAdapter;
import com.alvalor.eschool.mobile.vo.LinMXInfo;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZXZXMXActivity extends BaseActivity {

	private LinearLayout back_button_layout;
	private ImageButton back_button;
	
	private Button zxzx_wd_button;
	private Button zxzx_mx_button;
	private Button zxzx_rx_button;
	private Button zxzx_zj_button;
	private PullToRefreshListView body_list;
	private int page = 1;
	/**
	 * The adapter is built on this list, so rows are added and cleared in place.
	 */
	private ArrayList<LinMXInfo> linMXInfos;
	private LinMXListAdapter linMXListAdapter;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxzxmx);
		
		try {			
			linMXInfos = new ArrayList<LinMXInfo>();
			linMXListAdapter = new LinMXListAdapter(ZXZXMXActivity.this, linMXInfos, myApp.getUsername());
			
			back_button = (ImageButton)findViewById(R.id.back_button);
			back_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			body_list = (PullToRefreshListView)findViewById(R.id.body_list);
			// The adapter is set on the PullToRefreshListView itself.
			body_list.setAdapter(linMXListAdapter);			
			body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
			{
				public void onRefresh(PullToRefreshBase<ListView> refreshview) 
				{
					getData(true);
				}
			});
			body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
			{
				public void onLastItemVisible() 
				{
					// With 10 rows per page, a load-more while page is 1 requests page 2, and its
					// rows are appended after the first ten.
					getData(false);
				}
			});
			
			getData(true);
			setBottomBar();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setBottomBar() {
		zxzx_wd_button = (Button)findViewById(R.id.zxzx_wd_button);
		zxzx_wd_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ZXZXMXActivity.this,ZXZX1Activity.class));
				finish();
			}
		});
		
		zxzx_mx_button = (Button)findViewById(R.id.zxzx_mx_button);
		// This screen's own tab is only marked selected and gets no listener.
		zxzx_mx_button.setSelected(true);
		
		zxzx_rx_button = (Button)findViewById(R.id.zxzx_rx_button);
		zxzx_rx_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ZXZXMXActivity.this,Hotline1Activity.class));
				finish();
			}
		});
		
		zxzx_zj_button = (Button)findViewById(R.id.zxzx_zj_button);
		zxzx_zj_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ZXZXMXActivity.this,ZXZJ1Activity.class));
				finish();
			}
		});
	}

	private void getData(final boolean isRefresh)
	{
		showProgressDialog(); 
		if(isRefresh)
		{
			// The list is cleared only when the refreshed rows arrive, so a failed refresh keeps
			// the current rows.
			page = 1;
		}	
		else page++;
		
		new Api(ZXZXMXActivity.this, new CallBack() {
			public void onSuccess(String response) {
				
				dismissProgressDialog();
				if(isRefresh)
				{
					// The pull indicator is completed here and in onFailure.
					body_list.onRefreshComplete();
				}
				Log.i("test", "response = "+response);
				
				try
				{
					JSONObject jsonObject = new JSONObject(response);
					// A success without retCode 1001, or a JSONException, leaves the rows and the
					// adapter untouched.
					if(jsonObject.has("retCode") && jsonObject.getInt("retCode")==1001)
					{
						JSONArray jsonArray = jsonObject.getJSONArray("retObj");
						if(isRefresh) linMXInfos.clear();
						
						for(int i = 0;i < jsonArray.length();i++)
						{
							LinMXInfo linMXInfo = JSONUtils.fromJson(jsonArray.getString(i), LinMXInfo.class);
							linMXInfos.add(linMXInfo);
						}
						linMXListAdapter.notifyDataSetChanged();
					}
					
				}catch(JSONException e){}
				
				
			}
			
			public void onFailure(String message) {
				dismissProgressDialog();
				if(isRefresh) body_list.onRefreshComplete();
				else page--;
				Log.i("test", "message = "+message);
			}
		}).getWXLin_YuyueOrZixunList
		(
				myApp.getUsername(),
				myApp.getUserpwd(),
				page+"",
				"10",
				"Yuy",
				ISCMCC(this, myApp.getMobtype())
		);
	}
		
		/**
		 * StatService.onResume and onPause are paired with the activity lifecycle so the
		 * statistics library sees each visit.
		 */
		public void onResume() {
			super.onResume();
		    StatService.onResume(this);
		}
		
		public void onPause() {
		    super.onPause();
		    StatService.onPause(this);
		}
}
