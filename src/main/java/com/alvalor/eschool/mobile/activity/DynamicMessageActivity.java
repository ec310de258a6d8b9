/*
 * Shows a paged, pull-to-refresh list of dynamic messages fetched from the server, and opens a
 * detail screen for a tapped item chosen by its source. onCreate looks up the two buttons, wires
 * their clicks, then initView sends a reminder-cancel request, builds the adapter over the shared
 * dynamicMessage list and loads page one. getData either resets to page 1 and replaces the list,
 * or appends the next page, and advances pageNo after each successful parse. It also rebuilds the
 * comma-joined id string that clearMessage sends. onResume reloads page one, except on the first
 * resume after creation.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.BJKJDetail1Activity;
import com.alvalor.eschool.mobile.PostDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.ZTHDDetailsActivity;
import com.alvalor.eschool.mobile.adapter.DynamicMessageAdapter;
import com.alvalor.eschool.mobile.vo.DynamicMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicMessageActivity extends BaseActivity implements View.OnClickListener{
	
	private ListView body_list;
	private PullToRefreshListView pr_body_list;

	private DynamicMessageAdapter dynamicMessageAdapter;
	private TextView backButton,newmessageButton;
	/**
	 * The adapter is built over this same list instance, so callbacks change it in place and then
	 * call notifyDataSetChanged to show the change.
	 */
	private ArrayList<DynamicMessage> dynamicMessage = new ArrayList<DynamicMessage>();
	/**
	 * pageNo is the next page to request. It goes back to 1 on a refresh and rises by one after
	 * every response with retCode 0, even an empty one.
	 */
	private int pageNo = 1, pageSize = 10;
	/**
	 * Holds the messageids of all loaded items joined by commas, e.g. "a,b,c". It is rebuilt after
	 * each successful load that leaves the list non-empty and is sent by clearMessage; until then
	 * it stays "".
	 */
	private String id = "";
	/**
	 * Set once the first load has been sent, so the onResume that directly follows onCreate does
	 * not request page one a second time.
	 */
	private boolean skipNextResumeRefresh = false;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_message);
		findViews();
		bindListener();
		initView();
	}

	private void findViews() {
		backButton = (TextView) findViewById(R.id.backButton);
		newmessageButton = (TextView) findViewById(R.id.newmessageButton);
	}

	private void bindListener() {
		backButton.setOnClickListener(this);
		newmessageButton.setOnClickListener(this);
	}

	private void initView() {
		cancelReminder();
		dynamicMessageAdapter = new DynamicMessageAdapter(this, dynamicMessage);
		pr_body_list = (PullToRefreshListView)findViewById( R.id.pr_body_list );
		pr_body_list.setOnRefreshListener( new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh( PullToRefreshBase<ListView> refreshView ) { //下拉刷新
				getData(true);
			}
		});
		// Reaching the bottom appends the next page; pageNo is not reset here.
		pr_body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				getData(false);
			}
		});
		body_list = pr_body_list.getRefreshableView();	
		body_list.setAdapter(dynamicMessageAdapter);
		body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The click position is shifted down by one to index dynamicMessage, so position 1
				// reads item 0; this assumes one header row sits above the items. A "class" source
				// opens BJKJDetail1Activity with the guid. A "theme" source hands the item's own
				// fields to ZTHDDetailsActivity. Any other source first checks with the server
				// that the post still exists.
				if(dynamicMessage.get(arg2-1).getSource().equalsIgnoreCase("class")){
					Intent i = new Intent(DynamicMessageActivity.this,BJKJDetail1Activity.class);
					Bundle b = new Bundle();
					b.putString("guid", dynamicMessage.get(arg2-1).getGuid());
					i.putExtras(b);
					startActivity(i);
				}else if(dynamicMessage.get(arg2-1).getSource().equalsIgnoreCase("theme")){
					Intent i = new Intent(DynamicMessageActivity.this,ZTHDDetailsActivity.class);
					Bundle b = new Bundle();
					b.putString("id", dynamicMessage.get(arg2-1).getGuid());
					b.putString("name", dynamicMessage.get(arg2-1).getSendname());
					b.putString("userimg", dynamicMessage.get(arg2-1).getUserimg());
					b.putString("submittime", dynamicMessage.get(arg2-1).getSubmittime());
					b.putString("title", dynamicMessage.get(arg2-1).getTitle());
					b.putString("imagelist", dynamicMessage.get(arg2-1).getImagelist());
					i.putExtras(b);
					startActivity(i);
				}else{
					getInformation((arg2-1));
				}
				
				
			}
		});
		getData(true);
		// Must follow the first getData so the coming onResume skips its reload.
		skipNextResumeRefresh = true;
	}


	/**
	 * 获取动态信息集合
	 */
	private void getData(final Boolean isRefresh) {
		showProgressDialog();
		// A refresh always starts again from the first page; a load-more keeps the current pageNo.
		if(isRefresh){
			pageNo = 1;
		}
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("response", ""+response);
				// Old items are cleared only when the response arrives, so the list keeps its rows
				// while the request is pending. onRefreshComplete ends the pull indicator on this
				// path only.
				if(isRefresh==true){
					dynamicMessage.clear();
					pr_body_list.onRefreshComplete();
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode")) {
						int retCode = jsonObject.getInt("retCode");
						if (retCode == 0) {
							JSONArray jsonArray = jsonObject.getJSONArray("retObj");
							// Each field is copied only if the key is present; absent keys leave
							// the DynamicMessage default.
							for (int i = 0; i < jsonArray.length(); i++) {
								DynamicMessage dm = new DynamicMessage();
								JSONObject jObject = jsonArray.getJSONObject(i);
								if (jObject.has("guid")) {
									dm.setGuid(jObject.getString("guid"));
								}
								if (jObject.has("qgradeid")) {
									dm.setQgradeid(jObject.getString("qgradeid"));
								}
								if (jObject.has("title")) {
									dm.setTitle(jObject.getString("title"));
								}
								if (jObject.has("type")) {
									dm.setType(jObject.getString("type"));
								}
								if (jObject.has("source")) {
									dm.setSource(jObject.getString("source"));
								}
								if (jObject.has("submittime")) {
									dm.setSubmittime(jObject.getString("submittime"));
								}
								if (jObject.has("recontent")) {
									dm.setRecontent(jObject.getString("recontent"));
								}
								if (jObject.has("sendid")) {
									dm.setSendid(jObject.getString("sendid"));
								}
								if (jObject.has("imagelist")) {
									dm.setImagelist(jObject.getString("imagelist"));
								}
								if (jObject.has("SerialNumber")) {
									dm.setSerialNumber(jObject.getString("SerialNumber"));
								}
								if (jObject.has("userimg")) {
									dm.setUserimg(jObject.getString("userimg"));
								}
								if (jObject.has("sendname")) {
									dm.setSendname(jObject.getString("sendname"));
								}
								if (jObject.has("replyid")) {
									dm.setReplyid(jObject.getString("replyid"));
								}
								if (jObject.has("messageid")) {
									dm.setMessageid(jObject.getString("messageid"));
								}
								dynamicMessage.add(dm);
							}
							// Checks the whole list, not this page, so the toast shows only when
							// nothing at all is loaded. An empty later page adds nothing and shows
							// no message.
							if (dynamicMessage.size() == 0) {
								Toast.makeText(DynamicMessageActivity.this, "暂无动态信息",
										Toast.LENGTH_SHORT).show();
							}else{
								// Joins ids over every loaded item, not only the new page, so
								// after two pages of 10 it holds 20 ids.
								id = dynamicMessage.get(0).getMessageid();
								for(int i = 1;i<dynamicMessage.size();i++){
									id +=","+dynamicMessage.get(i).getMessageid();
								}
							}
							dynamicMessageAdapter.notifyDataSetChanged();
							// Advances even when the page was empty, so the next scroll to the
							// bottom asks for the page after it.
							pageNo++;
						}
					}
				} catch (JSONException e) {
					dismissProgressDialog();
					Toast.makeText(DynamicMessageActivity.this, "查询动态信息失败", Toast.LENGTH_SHORT).show();
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(DynamicMessageActivity.this, "查询动态信息失败", Toast.LENGTH_SHORT).show();
				Log.i("test", "message = " + message);
			}
		});
		// Page number and size are sent as strings; the last argument is ISCMCC's result for the
		// stored phone type.
		api.DynamicMessage(myApp.getUsername(), myApp.getUserpwd(), myApp.getAreaId(), 
				""+pageNo, ""+pageSize,
				ISCMCC(DynamicMessageActivity.this,myApp.getMobtype()));
	}
	
	
	/**
	 * Sends the request once when the screen is built; the response is only logged and a failure
	 * is ignored.
	 */
	private void cancelReminder() {
		Api api = new Api(DynamicMessageActivity.this,new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				Log.i("8888888888", response);
			}
			
			@Override
			public void onFailure(String message) {
				
			}
		});
		api.cancelReminder(myApp.getUsername(), myApp.getUserpwd(), myApp.
				getAreaId(), myApp.getSchId(),ISCMCC(this,myApp.getMobtype()));
		
	}
	
	
	/**
	 * Sends the loaded message ids to be cleared. On retCode 0 it reloads page one through
	 * getData(true), which shows its own progress dialog. A missing or non-zero retCode, a parse
	 * error or a failure shows the failure toast.
	 */
	private void clearMessage() {
		showProgressDialog();
		Api api = new Api(DynamicMessageActivity.this,new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("response", ""+response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode")) {
						int retCode = jsonObject.getInt("retCode");
						if (retCode == 0) {
							getData(true);
							Toast.makeText(DynamicMessageActivity.this, "已清空", Toast.LENGTH_SHORT).show();
						}else{
							Toast.makeText(DynamicMessageActivity.this, "清空失败", Toast.LENGTH_SHORT).show();
						}
					}else{
						Toast.makeText(DynamicMessageActivity.this, "清空失败", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					dismissProgressDialog();
					Toast.makeText(DynamicMessageActivity.this, "清空失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(DynamicMessageActivity.this, "清空失败", Toast.LENGTH_SHORT).show();
			}
		});
		api.clearMessage(myApp.getUsername(), myApp.getUserpwd(), myApp.getAreaId(), id,
				ISCMCC(DynamicMessageActivity.this,myApp.getMobtype()));
	}

	/**
	 * Asks for the post's detail before opening it. An empty retObj array means the post is gone
	 * and only a toast appears. Otherwise PostDetail1Activity opens with the item's guid as
	 * "Postid". A parse error or non-zero retCode does nothing visible.
	 */
	private void getInformation(final int position) {
		showProgressDialog();
		Api api = new Api(DynamicMessageActivity.this, new CallBack() {

			@Override
			public void onSuccess(String response) {
				Log.i("test", response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode")) {
						int retCode = jsonObject.getInt("retCode");
						if (retCode == 0) {
							JSONArray jsonArray = jsonObject.getJSONArray("retObj");
							// String.valueOf on a JSONArray gives its compact JSON text, which is
							// "[]" only for an empty array.
							if(String.valueOf(jsonArray).equals("[]")){
								Toast.makeText(DynamicMessageActivity.this, "该贴已被删除", Toast.LENGTH_SHORT).show();
							}else{
								Intent postIntent = new Intent(
										DynamicMessageActivity.this,
										PostDetail1Activity.class);
								Bundle b = new Bundle();
								b.putString("Postid", dynamicMessage.get(position).getGuid());
								postIntent.putExtras(b);
								startActivity(postIntent);
							}
						}
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
			}
		});
		// Also passes the list's current pageNo and pageSize along with the post's guid.
		api.getFMPDItemDetail(myApp.getUsername(), 
				myApp.getAreaId(), 
				"postinfo", 
				dynamicMessage.get(position).getGuid(), "", 
				"" + pageNo, 
				"" + pageSize);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.newmessageButton:
			clearMessage();
			break;
		case R.id.backButton:
			this.finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// Consumes the flag once, so every later return to this screen reloads page one.
		if (skipNextResumeRefresh) {
			skipNextResumeRefresh = false;
		} else {
			getData(true);
		}
		super.onResume();
	}
}
