/*
 * Shows a paged list of LinWDInfo entries fetched with getWXLin_YuyueOrZixunList and the "linmail"
 * category. Pulling down reloads page 1, and reaching the last row loads the next page; both go
 * through getData and the shared page counter. isShow asks the server whether the send_str link
 * should be visible, and that link opens MyQuestionActivity. The bottom bar starts a sibling
 * screen and finishes this one.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.MyQuestionActivity;
import com.alvalor.eschool.mobile.adapter_add.LinWDListAdapter;
import com.alvalor.eschool.mobile.vo.LinWDInfo;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZXZX1Activity extends BaseActivity {

	private TextView back_button;
	
	private Button zxzx_wd_button;
	private Button zxzx_mx_button;
	private Button zxzx_rx_button;
	private Button zxzx_zj_button;
	private TextView send_str;
	private PullToRefreshListView body_list;
	private ListView listView;
	/**
	 * The adapter is built on this list, so rows are added and cleared in place.
	 */
	private ArrayList<LinWDInfo> linWDInfos;
	private LinWDListAdapter linWDListAdapter;
	/**
	 * Holds the page most recently requested, starting at 1.
	 */
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxzx1);
		
		try {
			linWDInfos = new ArrayList<LinWDInfo>();
			linWDListAdapter = new LinWDListAdapter(ZXZX1Activity.this, linWDInfos, myApp.getUsername());
			
			back_button = (TextView)findViewById(R.id.back_button);
			back_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			body_list = (PullToRefreshListView)findViewById(R.id.body_list);
			// The adapter goes on the inner ListView that PullToRefreshListView wraps.
			listView = body_list.getRefreshableView();
			listView.setAdapter(linWDListAdapter);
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
					// Fires whenever the last row becomes visible, so scrolling to the end asks
					// for page + 1.
					getData(false);
				}
			});
			
			send_str = (TextView)findViewById(R.id.send_str);
			send_str.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					startActivity(new Intent(ZXZX1Activity.this,MyQuestionActivity.class));
				}
			});
			
			getData(true);
			isShow();
			setBottomBar();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setBottomBar() {
		zxzx_wd_button = (Button)findViewById(R.id.zxzx_wd_button);
		// This screen's own tab is only marked selected and gets no listener.
		zxzx_wd_button.setSelected(true);
		
		zxzx_mx_button = (Button)findViewById(R.id.zxzx_mx_button);
		zxzx_mx_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ZXZX1Activity.this, ZXZXMXActivity.class));
				// finish() after each switch makes the tabs replace one another instead of
				// stacking on the back stack.
				finish();
			}
		});
		
		zxzx_rx_button = (Button)findViewById(R.id.zxzx_rx_button);
		zxzx_rx_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ZXZX1Activity.this,JZKT1Activity.class));
				finish();
			}
		});
		
		zxzx_zj_button = (Button)findViewById(R.id.zxzx_zj_button);
		zxzx_zj_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(ZXZX1Activity.this,ZXZJ1Activity.class));
				finish();
			}
		});
	}
	
	private void getData(final boolean isRefresh)
	{
		showProgressDialog(); 
		// page moves before the request is sent. Requesting page 3 with "10" rows means rows 21 to
		// 30. A failed load-more moves page back, so that page is requested again next time.
		if(isRefresh)page = 1;
		else page++;
		
		new Api(ZXZX1Activity.this, new CallBack() {
			public void onSuccess(String response) {
				
				dismissProgressDialog();
				if(isRefresh)
				{
					body_list.onRefreshComplete();
					// On refresh the rows are cleared for any successful response, before retCode
					// is checked; a reply with a retCode other than 1001 therefore empties the
					// list and leads to the toast below.
					linWDInfos.clear();
				}
				Log.i("test", "response = "+response);
				
				try
				{
					JSONObject jsonObject = new JSONObject(response);
					// Only retCode 1001 adds rows; each element is read back as a JSON string and
					// mapped to a LinWDInfo by JSONUtils.fromJson.
					if(jsonObject.has("retCode") && jsonObject.getInt("retCode")==1001)
					{
						JSONArray jsonArray = jsonObject.getJSONArray("retObj");
						for(int i = 0;i < jsonArray.length();i++)
						{
							LinWDInfo linWDInfo = JSONUtils.fromJson(jsonArray.getString(i), LinWDInfo.class);
							linWDInfos.add(linWDInfo);
						}
						linWDListAdapter.notifyDataSetChanged();
					}
					// Shows a short toast whenever the list ends up empty, whether after a refresh
					// or after a load-more on an empty list.
					if(linWDInfos.size()==0)Toast.makeText(ZXZX1Activity.this, ("暂无数据"), Toast.LENGTH_SHORT).show();
					
				}catch(JSONException e){}
				// Runs even when retCode is not 1001 or parsing threw, so a list cleared above is
				// redrawn as empty.
				linWDListAdapter.notifyDataSetChanged();
				
				
			}
			
			public void onFailure(String message) {
				dismissProgressDialog();
				// The pull indicator is completed on refresh in both callbacks; otherwise it would
				// keep spinning.
				if(isRefresh)body_list.onRefreshComplete();
				else page--;
				Log.i("test", "message = "+message);
			}
		}).getWXLin_YuyueOrZixunList
		(
				myApp.getUsername(),
				myApp.getUserpwd(),
				page+"",
				"10",
				"linmail",
				ISCMCC(this, myApp.getMobtype())
		);
	}
	
	/**
	 * getString also accepts a numeric retCode, so 0 and "0" both show send_str and any other
	 * value hides it; a missing key or a failed request leaves the current visibility unchanged.
	 */
	public void isShow() {
		showProgressDialog(); 
		new Api(ZXZX1Activity.this, new CallBack() {
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("xsg", response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					if(jsonObject.getString("retCode").equalsIgnoreCase("0")){
						send_str.setVisibility(View.VISIBLE);
					}else{
						send_str.setVisibility(View.GONE);
					}
				} catch (Exception e) {

				}
				
			}
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).isShow
		(
			myApp.getAreaId(), myApp.getUsername(), "1", ISCMCC(this,
		    myApp.getMobtype())
		);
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
