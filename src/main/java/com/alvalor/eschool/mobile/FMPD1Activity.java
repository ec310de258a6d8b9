/*
 * Shows a list of parent-channel entries and opens a different screen depending on which entry is
 * tapped. onCreate sets the title from the area id, binds the adapter to the shared list, and
 * calls getData. getData starts a chain of list requests: its success adds two fixed local entries
 * and then calls setJTJY and setOther, and setJTJY's success calls setZJJZ. Each step appends to
 * list, which backs the visible rows, or to convertList, which is handed to the detail screen. The
 * area id decides which entries are added, how some are named, and which click branch runs.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter.FMPDListAdapter;
import com.alvalor.eschool.mobile.vo.FMPD;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//father mother platform
public class FMPD1Activity extends BaseActivity{
	private LinearLayout back_button_layout;
	private TextView back_button;
	private TextView title_str;
	private FMPDListAdapter fmpdListAdapter;
	private ListView fmpdListView;
	private PullToRefreshListView fmpdptrlt;
	/**
	 * Backs the adapter, so every add here must be followed by a notify call on fmpdListAdapter
	 * before the rows change on screen.
	 */
	private ArrayList<FMPD> list;
	/**
	 * Collects the own-list entry, except in area 110205, plus every "othergrade" entry. It is
	 * passed whole as a Serializable extra to FMPDDetail1Activity.
	 */
	private ArrayList<FMPD> convertList;
	private Bundle bundle;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fmpd1);
		Log.i("GGGG","CCCCCCC");
		bundle=new Bundle();
		bundle.putString("mFlag","1");
		// Any exception during setup is only printed, so the screen can stay open with the views
		// that were set before the failure.
		try {
			this.list = new ArrayList<FMPD>();
			convertList = new ArrayList<FMPD>();
			title_str=(TextView) this.findViewById(R.id.title_str);
			// Only four area ids get their own title; any other id, including null, falls through
			// to the default title.
			if("110205".equals(myApp.getAreaId())){
				title_str.setText("滨湖父母");
			}else if("110202".equals(myApp.getAreaId())){
				title_str.setText("崇安父母");
			}else if("110203".equals(myApp.getAreaId())){
				title_str.setText("惠山父母");
			}else if("110207".equals(myApp.getAreaId())){
				title_str.setText("锡山父母");
			}else
				title_str.setText("父母频道");
			back_button=(TextView) this.findViewById(R.id.back_button);
			back_button_layout=(LinearLayout) this.findViewById(R.id.back_button_layout);
			back_button_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					FMPD1Activity.this.finish();
				}
			});	
			fmpdptrlt = (PullToRefreshListView) this.findViewById(R.id.fmpdList);
			fmpdListView = fmpdptrlt.getRefreshableView();
			// The adapter holds the same list instance this activity fills later, so callbacks
			// that append to list change what it shows.
			fmpdListAdapter = new FMPDListAdapter(this,list,myApp.getMobtype());
			fmpdListAdapter.setAreaid(myApp.getAreaId());
			fmpdListView.setAdapter(fmpdListAdapter);
			fmpdListView.setDivider(null);
			fmpdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View view, int position,
						long arg3) {
					// Row positions are offset by one, so position-1 is the list index; row 1 maps
					// to list.get(0). The three listed area ids share one routing table, and every
					// other id, including 110207, uses the second table.
					if("110205".equals(myApp.getAreaId())||"110202".equals(myApp.getAreaId())||"110203".equals(myApp.getAreaId())){

						if ("园所资讯".equals(list.get(position-1).getQ_gradename())||"校园资讯".equals(list.get(position-1).getQ_gradename())) {
							// 园所资讯
							Intent intent = new Intent(FMPD1Activity.this,
									YSZX1Activity.class);
							startActivity(intent);
						}
						else if("政策法规".equals(list.get(position-1).getQ_gradename())){
				      // Both policy and education-digest entries open ZCFGActivity; only the
				      // "flag" extra differs, "1" here and "2" below.
				      Intent intent = new 	                   
				      Intent(FMPD1Activity.this,
								ZCFGActivity.class);
				      Bundle mbundle =new Bundle();
				      mbundle.putString("flag", "1");
				      intent.putExtras(mbundle);
				    	  startActivity(intent);   
				       }
						else if("滨湖教育速递".equals(list.get(position-1).getQ_gradename())|| "崇安教育速递".equals(list.get(position-1).getQ_gradename()) || "惠山教育速递".equals(list.get(position-1).getQ_gradename())){
							Intent intent = new Intent(
									FMPD1Activity.this, ZCFGActivity.class);
							Bundle mbundle =new Bundle();
							mbundle.putString("flag", "2");
							intent.putExtras(mbundle);
							startActivity(intent);
						}
						else if ("其他年级段同城家长论坛".equals(list.get(position-1)
								.getQ_gradename())) 
							{

							Intent intent= new Intent(
									FMPD1Activity.this, OtherNianJiActivity.class);
							startActivity(intent);
						}else {
							for(int i=0;i<list.size();i++){
							Log.i("listinfo", list.get(i).getQ_gradename());
							}
							// Fallback for any name not matched above. Only area 110205 also
							// passes the tapped entry's id and name; the others send just
							// convertList.
							Intent intent = new Intent(
									FMPD1Activity.this, FMPDDetail1Activity.class);
							Bundle bundle = new Bundle();
							if ("110205".equals(myApp.getAreaId())) { 
								bundle.putString("paramKey", list.get(position-1).getQ_gradeid());
								bundle.putString("titleString", list.get(position-1).getQ_gradename());
								bundle.putSerializable("convertList", convertList);
								intent.putExtras(bundle);
								startActivity(intent);
							} else {
								bundle.putSerializable("convertList", convertList);
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
						
					}else{
				
					if ("园所资讯".equals(list.get(position-1).getQ_gradename())||"校园资讯".equals(list.get(position-1).getQ_gradename())) {
						// 园所资讯
						Intent intent = new Intent(FMPD1Activity.this,
								YSZX1Activity.class);
						startActivity(intent);
					}else if ("专家视频".equals(list.get(position-1).getQ_gradename())) {
						// 专家视频
						Intent intent = new Intent(FMPD1Activity.this,
								JZKT1Activity.class);
						startActivity(intent);
					}
					else if ("其他年级段同城家长论坛".equals(list.get(position-1)
							.getQ_gradename())) 
						{
						Intent intent= new Intent(
								FMPD1Activity.this, OtherNianJiActivity.class);
						startActivity(intent);
					}else {
						// In the second table only the "家庭教育" entry sends its id, name and myValue
						// "2", and it sends no convertList; all other fallback entries send only
						// convertList.
						Intent intent = new Intent(FMPD1Activity.this,
								FMPDDetail1Activity.class);
						Bundle bundle = new Bundle();
						if ("家庭教育".equals(list.get(position-1).getQ_gradename())) {
							
							bundle.putString("paramKey", list.get(position-1).getQ_gradeid());
							bundle.putString("titleString", list.get(position-1).getQ_gradename());
							bundle.putString("myValue", "2");
							Log.i("myinfo", "家庭教育");
						} else {
							bundle.putSerializable("convertList", convertList);
							
						}

						intent.putExtras(bundle);
						startActivity(intent);
					}
					}}
				
			});
			
			// Starts the request chain once the adapter and click listener are in place, so
			// results have somewhere to go.
			getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * First link of the chain. It shows the progress dialog, and a later callback is expected to
	 * close it once the retCode is 0.
	 */
	private void getData() {
		this.showProgressDialog();
		Api api = new Api(this, new CallBack() {

			@Override
			public void onSuccess(String result) {
				Log.i("test20", String.format("response=%s", result));
				try {
					JSONObject obj = new JSONObject(result);
					// A missing or non-zero retCode only closes the dialog, so none of the later
					// requests are made.
					if (obj.has("retCode") && obj.getInt("retCode") == 0) {
						int count = obj.getJSONArray("retObj").length();
						if (count > 0) {
							// Only the first element of retObj is read; any further elements are
							// ignored.
							JSONObject temp = obj.getJSONArray("retObj").getJSONObject(0);
							Log.i("test", temp.toString());
							FMPD fmpd = new FMPD();
							if (temp.has("q_gradeid")) {
								fmpd.setQ_gradeid(temp.getString("q_gradeid"));
							}
							if (temp.has("q_gradename")) {
								fmpd.setQ_gradename(temp.getString("q_gradename"));
							}
							if (temp.has("q_keyid")) {
								fmpd.setQ_keyid(temp.getString("q_keyid"));
							}
							if (temp.has("q_areaid")) {
								fmpd.setQ_areaid(temp.getString("q_areaid"));
							}
							if (temp.has("q_areaname")) {
								fmpd.setQ_areaname(temp.getString("q_areaname"));
							}
							if (temp.has("q_submittime")) {
								fmpd.setQ_submittime(temp.getString("q_submittime"));
							}
							if (temp.has("postcou")) {
								fmpd.setPostcou(temp.getString("postcou"));
							}
							if (temp.has("postupcou")) {
								fmpd.setPostupcou(temp.getString("postupcou"));
							}
							if (temp.has("memcou")) {
								fmpd.setMemcou(temp.getString("memcou"));
							}
							if (temp.has("title")) {
								fmpd.setTitle(temp.getString("title"));
							}
							if (temp.has("q_image")) {
								fmpd.setQ_image(temp.getString("q_image"));
							}
							// In area 110205 the own entry is parsed but neither shown nor sent to
							// the detail screen.
							if("110205".equals(myApp.getAreaId())){
							}else{
								list.add(fmpd);
								convertList.add(fmpd);
							}
							
							fmpdListAdapter.notifyDataSetInvalidated();
							fmpdListAdapter.notifyDataSetChanged();
						}
						// These run even when retObj was empty. setJYSD and setZCFG add local
						// entries at once; setJTJY and setOther each send a request. The two
						// responses can arrive in either order, so the final row order depends on
						// the network.
						setJYSD();
						setZCFG();
						fmpdListAdapter.notifyDataSetChanged();
						setJTJY();
						setOther();
					} else {
						dismissProgressDialog();
					}
				} catch (JSONException e) {
					// A parse error also ends the chain here without adding the fixed entries.
					dismissProgressDialog();
				}
			}

			@Override
			public void onFailure(String error) {
				Log.i("test", error);
				dismissProgressDialog();
			}
		});
		api.getFMPDList(myApp.getUsername(),myApp.getSchId(), "own");

	}
	/**
	 * Fetches the "famedu" list. Its first element becomes one row, renamed "家长课堂" for areas
	 * 110205, 110202 and 110203. It then moves on to setZJJZ.
	 */
	protected void setJTJY() {
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String result) {
				Log.i("test101", String.format("response=%s", result));
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.has("retCode") && obj.getInt("retCode") == 0) {
						int count = obj.getJSONArray("retObj").length();
						if (count > 0) {
							JSONObject temp = obj.getJSONArray("retObj").getJSONObject(0);
							Log.i("test", temp.toString());
							FMPD fmpd = new FMPD();
							if (temp.has("q_gradeid")) {
								fmpd.setQ_gradeid(temp.getString("q_gradeid"));
							}
							if (temp.has("q_gradename")) {
								// The server name is kept only for other areas. The rename applies
								// only when the response has q_gradename at all.
								if("110205".equals(myApp.getAreaId())){
									fmpd.setQ_gradename("家长课堂");
								}else if ("110202".equals(myApp.getAreaId())||"110203".equals(myApp.getAreaId())){
									fmpd.setQ_gradename("家长课堂");
								}else{
								fmpd.setQ_gradename(temp.getString("q_gradename"));}
							}
							if (temp.has("q_keyid")) {
								fmpd.setQ_keyid(temp.getString("q_keyid"));
							}
							if (temp.has("q_areaid")) {
								fmpd.setQ_areaid(temp.getString("q_areaid"));
							}
							if (temp.has("q_areaname")) {
								fmpd.setQ_areaname(temp.getString("q_areaname"));
							}
							if (temp.has("q_submittime")) {
								fmpd.setQ_submittime(temp.getString("q_submittime"));
							}
							if (temp.has("postcou")) {
								fmpd.setPostcou(temp.getString("postcou"));
							}
							if (temp.has("postupcou")) {
								fmpd.setPostupcou(temp.getString("postupcou"));
							}
							if (temp.has("memcou")) {
								fmpd.setMemcou(temp.getString("memcou"));
							}
							if (temp.has("title")) {
								fmpd.setTitle(temp.getString("title"));
							}
							if (temp.has("q_image")) {
								fmpd.setQ_image(temp.getString("q_image"));
							}
							list.add(fmpd);
							fmpdListAdapter.notifyDataSetInvalidated();
							fmpdListAdapter.notifyDataSetChanged();
						}
						// Reached even when retObj was empty, but not when retCode is non-zero or
						// parsing fails.
						setZJJZ();
					} else {
						dismissProgressDialog();
					}
				} catch (JSONException e) {
					dismissProgressDialog();
				}
				// Closes the dialog on every success path, including after setZJJZ's request has
				// been sent. The dialog may therefore close before the video entry arrives.
				dismissProgressDialog();
			}

			@Override
			public void onFailure(String error) {
				Log.i("test", error);
				dismissProgressDialog();
			}
		});
		api.getFMPDList(myApp.getUsername(),myApp.getSchId(), "famedu");
	}
	/**
	 * Last link of the famedu branch. It fetches "zjvideo" and shows its first element only
	 * outside the three grouped areas, which route taps to "专家视频" nowhere anyway.
	 */
	protected void setZJJZ() {
		Api api = new Api(this, new CallBack() {

			@Override
			public void onSuccess(String result) {
				Log.i("test", String.format("response=%s", result));
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.has("retCode") && obj.getInt("retCode") == 0) {
						int count = obj.getJSONArray("retObj").length();
						if (count > 0) {
							JSONObject temp = obj.getJSONArray("retObj").getJSONObject(0);
							Log.i("test", temp.toString());
							FMPD fmpd = new FMPD();
							if (temp.has("q_gradeid")) {
								fmpd.setQ_gradeid(temp.getString("q_gradeid"));
							}
							if (temp.has("q_gradename")) {
								fmpd.setQ_gradename(temp.getString("q_gradename"));
							}
							if (temp.has("q_keyid")) {
								fmpd.setQ_keyid(temp.getString("q_keyid"));
							}
							if (temp.has("q_areaid")) {
								fmpd.setQ_areaid(temp.getString("q_areaid"));
							}
							if (temp.has("q_areaname")) {
								fmpd.setQ_areaname(temp.getString("q_areaname"));
							}
							if (temp.has("q_submittime")) {
								fmpd.setQ_submittime(temp.getString("q_submittime"));
							}
							if (temp.has("postcou")) {
								fmpd.setPostcou(temp.getString("postcou"));
							}
							if (temp.has("postupcou")) {
								fmpd.setPostupcou(temp.getString("postupcou"));
							}
							if (temp.has("memcou")) {
								fmpd.setMemcou(temp.getString("memcou"));
							}
							if (temp.has("title")) {
								fmpd.setTitle(temp.getString("title"));
							}
							
							if (temp.has("q_image")) {
								fmpd.setQ_image(temp.getString("q_image"));
							}							
							if("110205".equals(myApp.getAreaId())||"110202".equals(myApp.getAreaId())||"110203".equals(myApp.getAreaId())){
							}else{
								list.add(fmpd);
							}
							// Notifies even when nothing was added, which only redraws the
							// unchanged list.
							fmpdListAdapter.notifyDataSetInvalidated();
							fmpdListAdapter.notifyDataSetChanged();
						}
					} else {
						dismissProgressDialog();
					}
				} catch (JSONException e) {
					dismissProgressDialog();
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(String error) {
				Log.i("test", error);
				dismissProgressDialog();
			}
		});
		api.getFMPDList(myApp.getUsername(),myApp.getSchId(), "zjvideo");
	}
	/**
	 * Appends one entry to convertList for every element of the array, in array order. It never
	 * touches list, so the visible rows do not change. If any element fails to parse, the
	 * exception leaves the earlier elements already added.
	 */
	protected void setOtherList(JSONArray array) throws JSONException {
		for (int i = 0; i < array.length(); i++) {
			JSONObject obj = array.getJSONObject(i);
			FMPD fmpd = getOtherItem(obj);
			convertList.add(fmpd);
		}
	}


	/**
	 * Copies only the keys that are present. An absent key leaves that FMPD field at whatever the
	 * no-argument constructor set.
	 */
	private FMPD getOtherItem(JSONObject object) throws JSONException {
		FMPD fmpd = new FMPD();
		if (object.has("q_gradeid")) {
			fmpd.setQ_gradeid(object.getString("q_gradeid"));
		}
		if (object.has("q_gradename")) {
			fmpd.setQ_gradename(object.getString("q_gradename"));
		}
		if (object.has("q_keyid")) {
			fmpd.setQ_keyid(object.getString("q_keyid"));
		}
		if (object.has("q_areaid")) {
			fmpd.setQ_areaid(object.getString("q_areaid"));
		}
		if (object.has("q_areaname")) {
			fmpd.setQ_areaname(object.getString("q_areaname"));
		}
		if (object.has("q_submittime")) {
			fmpd.setQ_submittime(object.getString("q_submittime"));
		}
		if (object.has("postcou")) {
			fmpd.setPostcou(object.getString("postcou"));
		}
		if (object.has("postupcou")) {
			fmpd.setPostupcou(object.getString("postupcou"));
		}
		if (object.has("memcou")) {
			fmpd.setMemcou(object.getString("memcou"));
		}
		if (object.has("title")) {
			fmpd.setTitle(object.getString("title"));
		}
		if (object.has("q_image")) {
			fmpd.setQ_image(object.getString("q_image"));
		}
		return fmpd;
	}
	/**
	 * Adds the same fixed policy entry for each of the three grouped areas and nothing for any
	 * other id. Its name must match the click handler's "政策法规" check to open ZCFGActivity.
	 */
	protected void setZCFG() {
		if ("110205".equals(myApp.getAreaId())) { 
			FMPD fmpd0 = new FMPD("","政策法规","","","","","2","",
					"24739", "展示最新政策法规","");
			list.add(fmpd0);
		}else if("110202".equals(myApp.getAreaId())){
			FMPD fmpd0 = new FMPD("","政策法规","","","","","2","",
					"24739", "展示最新政策法规","");
			list.add(fmpd0);
		}else if("110203".equals(myApp.getAreaId())){
			FMPD fmpd0 = new FMPD("","政策法规","","","","","2","",
					"24739", "展示最新政策法规","");
			list.add(fmpd0);
		}
	}
	/**
	 * Adds an area-specific digest entry for the three grouped areas. Each name must be one of the
	 * three strings tested in the click handler, or the tap falls through to the detail screen.
	 */
	protected void setJYSD() {
		if ("110205".equals(myApp.getAreaId())) { 
			FMPD fmpd0 = new FMPD("","滨湖教育速递","","","","","2","",
					"24739", "展示最新教育信息","");
			list.add(fmpd0);
		}else if("110202".equals(myApp.getAreaId())){
			FMPD fmpd0 = new FMPD("","崇安教育速递","","","","","2","",
					"24739", "展示最新教育信息","");
			list.add(fmpd0);
		}else if("110203".equals(myApp.getAreaId())){
			FMPD fmpd0 = new FMPD("","惠山教育速递","","","","","2","",
					"24739", "展示最新教育信息","");
			list.add(fmpd0);
		}
	}
	/**
	 * Appends a fixed "校园资讯" entry without notifying the adapter. A tap on it opens YSZX1Activity
	 * in both routing tables.
	 */
	protected void setXYZZ() {
		FMPD fmpd0 = new FMPD("","校园资讯","","","","","2","",
				"24739", "展现学校热点新闻","");
					list.add(fmpd0);
	}
	/**
	 * Fetches "othergrade" to fill convertList. The dialog is closed as soon as any response
	 * arrives, before parsing.
	 */
	protected void setOther() {
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String result) {
				Log.i("test", String.format("other_response = %s", result));
				dismissProgressDialog();
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.has("retCode") && obj.getInt("retCode") == 0) {
						JSONArray array = obj.getJSONArray("retObj");
						// This data only reaches FMPDDetail1Activity through convertList. A detail
						// screen opened before this response sees a shorter list, because the
						// extra is serialized when the tap happens.
						setOtherList(array);
					} else {
						dismissProgressDialog();
					}
				} catch (JSONException e) {
					dismissProgressDialog();
				}
			}

			// A failed request is neither logged nor used to close the dialog here.
			@Override
			public void onFailure(String error) {
			}
		});
		api.getFMPDList(myApp.getUsername(),myApp.getSchId(), "othergrade");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press event finishes the screen; repeat events from a held key go to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0){
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reports the page to the statistics SDK; each onResume call is paired with onPause below.
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
