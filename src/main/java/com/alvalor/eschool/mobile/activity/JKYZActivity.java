/*
 * Shows a paged list of MZSPInfo1 entries fetched through Api.getSPList. A pull-down reloads from
 * the first page, and reaching the last row appends the next page. getData, the list callbacks and
 * the adapter all share one mzspInfos list and the CurrentPage counter. Tapping a row opens its
 * detail screen, jkyz_xw_str sends a getJSXW request and reports the outcome in a toast, and the
 * bottom bar switches to sibling screens and closes this one.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.ApplicationManager;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.JKZXActivity;
import com.alvalor.eschool.mobile.JSQKListActivity;
import com.alvalor.eschool.mobile.MZSPDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.MZSPListAdapter;
import com.alvalor.eschool.mobile.vo.MZSPInfo1;
import com.alvalor.eschool.mobile.vo.Photo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JKYZActivity extends BaseActivity {
	
	private static final String TAG = "JKYZActivity";
	/**
	 * Request code that onActivityResult checks before reloading the list.
	 */
	private static final int SENDMZSP = 5001;
	private TextView back_button;
	private ListView body_list;
	private PullToRefreshListView body_listPR;
	private MZSPListAdapter mzspListAdapter;
	private ArrayList<MZSPInfo1> mzspInfos;
	// 底部导航菜单
	private Button jkyz_bottom_mzsp_button, jkyz_bottom_jkzx_button,
			jkyz_bottom_jkda_button, jkyz_bottom_jkzn_button;

	/**
	 * Page index sent with the next getSPList call: reset to 0 on refresh and incremented after
	 * each response that parses.
	 */
	private int CurrentPage = 0;
	private int PageSize = 20;
	private LinearLayout back_button_layout;
	private TextView send_str,jkyz_xw_str;

	/**
	 * Default to "0" and are overwritten only by non-null intent extras; both are handed to the
	 * adapter.
	 */
	private String mFlag = "0", mNum = "0";
	private TextView jkyz_jsqk;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jkyz);

		Bundle bundle = getIntent().getExtras();
		// Each extra is checked on its own, so if one is absent it keeps its default while the
		// other is still read.
		if (bundle != null && bundle.getString("mFlag") != null) {
			mFlag = bundle.getString("mFlag");
		}
		if (bundle != null && bundle.getString("mNum") != null) {
			mNum = bundle.getString("mNum");
		}

		// 获取手机屏幕的宽度
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Screen size is passed to the adapter; it is read once here and not updated later.
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();

		// If any step in this block throws, the exception is only printed and every later step
		// (including the first data load) is skipped.
		try {
			ApplicationManager.getInstance().addActivity(this);
			back_button = (TextView) findViewById(R.id.back_button);
			back_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			// The list must exist before the adapter and click listener are built, because both
			// hold this same instance.
			mzspInfos = new ArrayList<MZSPInfo1>();
			body_listPR = (PullToRefreshListView) findViewById(R.id.body_listPR);
			body_listPR
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						
							// Pulling down restarts paging at page 0 and replaces the rows when
							// the response arrives.
							getData(true);
						}
					});
			body_listPR
					.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
						@Override
						public void onLastItemVisible() {
							// Scrolling to the last item requests the page in CurrentPage and
							// appends its rows.
							getData(false);
						}
					});
			body_list = body_listPR.getRefreshableView();
			body_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent intent = new Intent(JKYZActivity.this,
							MZSPDetail1Activity.class);
					Bundle bundle = new Bundle();
					// The clicked position is one higher than the data index, so subtracting one
					// selects the matching entry in mzspInfos.
					bundle.putSerializable("mzspinfo",
							mzspInfos.get(position - 1));
					intent.putExtras(bundle);
					startActivity(intent);
				}

			});
			// The adapter keeps a reference to mzspInfos, so getData only mutates that list and
			// calls notifyDataSetChanged.
			mzspListAdapter = new MZSPListAdapter(this, mzspInfos,
					myApp.getMobtype(), width, height, mFlag, mNum);
			body_list.setAdapter(mzspListAdapter);
			jkyz_jsqk = (TextView) findViewById(R.id.jkyz_jsqk);
			jkyz_jsqk.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
                	intent.setClass(JKYZActivity.this,JSQKListActivity.class);
                	startActivity(intent);
                	// This screen is finished, so Back from the new screen does not return here.
                	finish();
				}
			});
			
			jkyz_xw_str = (TextView) findViewById(R.id.jkyz_xw_str);
			jkyz_xw_str.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A success toast appears only when reCode is the string "0"; any other code
					// shows nothing, and a parse error or a request failure shows the failure
					// toast.
					new Api(JKYZActivity.this, new CallBack() {
						@Override
						public void onSuccess(String response) {
							Log.e("T", response);
							try {
								JSONObject jsonObject = new JSONObject(response);
								if(jsonObject.has("reCode")&&jsonObject.getString("reCode").equals("0")){
									JSONArray jjj = jsonObject.getJSONArray("reObj");
									JSONObject itemObj = jjj.getJSONObject(0);
									String jxtcode = itemObj.getString("jxtcode");
									Toast.makeText(JKYZActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
								} 
							} catch (JSONException e) {
								dismissProgressDialog();
								Toast.makeText(JKYZActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
							}

							dismissProgressDialog();
						}

					
						@Override
						public void onFailure(String message) {
							dismissProgressDialog();
							Toast.makeText(JKYZActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
							
						}
					}).getJSXW(myApp.getUsername(), myApp.getSchId(), myApp.getClassId(),  ISCMCC(JKYZActivity.this, myApp.getMobtype()));
				
				}
			});
			// The dialog opened here is closed by the callbacks of the first getData request.
			showProgressDialog();
			getData(true);
			setBottomBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Marks the mzsp tab as the current one, which gets no listener; each of the other three tabs
	 * starts its screen and finishes this one.
	 */
	private void setBottomBar() {
		jkyz_bottom_mzsp_button = (Button) findViewById(R.id.jkyz_bottom_mzsp_button);
		jkyz_bottom_mzsp_button.setSelected(true);
		jkyz_bottom_jkzx_button = (Button) findViewById(R.id.jkyz_bottom_jkzx_button);
	jkyz_bottom_jkzx_button.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			startActivity(new Intent(JKYZActivity.this,JKZXActivity.class));
			finish();
		}
	});
		jkyz_bottom_jkda_button = (Button) findViewById(R.id.jkyz_bottom_jkda_button);
       jkyz_bottom_jkda_button.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			startActivity(new Intent(JKYZActivity.this,JKDADetail1Activity.class));
			finish();
		}
	});
		jkyz_bottom_jkzn_button = (Button) findViewById(R.id.jkyz_bottom_jkzn_button);
		jkyz_bottom_jkzn_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(JKYZActivity.this,JKZNActivity.class));
				finish();
			}
		});
	}
	
	/**
	 * Builds one getSPList request from CurrentPage and PageSize. The response is parsed into
	 * MZSPInfo1 rows that are appended to the shared list, and the page counter then advances.
	 */
	private void getData(final boolean isRefresh) {
		if (isRefresh) {
			CurrentPage = 0;
		}
		new Api(this,new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				// On a refresh the old rows are cleared only when the new response arrives, so
				// they stay visible until then.
				if (isRefresh) {
					body_listPR.onRefreshComplete();
					mzspInfos.clear();
				}
				Log.i("test4", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// retCode is read as an int here; any other value adds no rows, but the
					// adapter is still notified and the page counter still advances.
					if (jsonObject.has("retCode")
							&& jsonObject.getInt("retCode") == 0) {
						JSONArray jsonArray = jsonObject
								.getJSONArray("retObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							MZSPInfo1 mi = new MZSPInfo1();
							JSONObject jObject = jsonArray.getJSONObject(i);
							// A field missing from an item leaves that property unset and does not
							// cause an error.
							if(jObject.has("id")){
								mi.setId(jObject.getString("id"));
							}
							if(jObject.has("title")){
								mi.setTitle(jObject.getString("title"));
							}
							if(jObject.has("date")){
								mi.setDate(jObject.getString("date"));
							}
							if(jObject.has("content")){
								mi.setContent(jObject.getString("content"));
							}
							if (jObject.has("imgurl")) {
								mi.setImgurl(jObject.getString("imgurl"));
							}
							if(jObject.has("schid")){
								mi.setSchid(jObject.getString("schid"));
							}
							if(jObject.has("areaid")){
								mi.setAreaid(jObject.getString("areaid"));
							}
							if(jObject.has("status")){
								mi.setStatus(jObject.getString("status"));
							}
							if(jObject.has("submittime")){
								mi.setSubmittime(jObject.getString("submittime"));
							}
							if(jObject.has("operaid")){
								mi.setOperaid(jObject.getString("operaid"));
							}
							if(jObject.has("updatetime")){
								mi.setUpdatetime(jObject.getString("updatetime"));
							}
							if(jObject.has("upoperaid")){
								mi.setUpoperaid(jObject.getString("upoperaid"));
							}
							mzspInfos.add(mi);
						}
					}
					// The check is on the whole list, so appending an empty page to existing rows
					// shows no toast.
					if (mzspInfos.size() == 0) {
						Toast.makeText(JKYZActivity.this, "暂无每周食谱",
								Toast.LENGTH_SHORT).show();
					}
					mzspListAdapter.notifyDataSetChanged();
					// Example: a refresh requests page 0 and sets CurrentPage to 1; the next
					// last-item event then requests page 1 and sets it to 2.
					CurrentPage++;
				} catch (JSONException e) {
					mzspListAdapter.notifyDataSetChanged();
					dismissProgressDialog();
				}
				dismissProgressDialog();
			}
			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
			}
		}).getSPList(myApp.getSchId(), myApp.getAreaId(), PageSize, CurrentPage, ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * Wraps each URL in a Photo that uses it for both URL fields. The list and the starting count
	 * go to ShowPictureActivity as extras.
	 */
	public void showPictures(ArrayList<String> list, int count) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < list.size(); j++) {
			Photo p = new Photo("", list.get(j), list.get(j), "", "");
			photos.add(p);
		}

		Intent intent = new Intent();
		intent.setClass(JKYZActivity.this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When the SENDMZSP result is DYNAMIC_RESULT_OK with result "OK", the list reloads from
		// page 0.
		switch (requestCode) {
		case SENDMZSP:
			String result = data.getStringExtra("result");
			if (resultCode == NewDynamicActivity.DYNAMIC_RESULT_OK
					&& result.equals("OK")) {
				getData(true);
			}
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume here is paired with StatService.onPause below so page time is
		// tracked per visit.
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
