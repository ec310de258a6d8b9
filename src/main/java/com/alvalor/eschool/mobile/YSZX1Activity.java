/*
 * Lists school news items page by page. getData loads page 1 on start and on pull-down, and loads
 * the next page when the last row shows, adding rows to yszxInfos, which the adapter shares.
 * Tapping a row opens that item in full. The send button opens the composer for a result, and a
 * returned "OK" reloads page 1. showDelDialog is public for callers outside this class: it
 * confirms first, deletes on the server, and only then removes the row locally.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.SchoolNewsDetailActivity;
import com.alvalor.eschool.mobile.adapter_add.YSZXListAdapter;
import com.alvalor.eschool.mobile.vo.YSZXInfo;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 园所资讯列表：分页显示院所资讯（下拉刷新、到底加载下一页），点一条打开 SchoolNewsDetailActivity 看全文，
 * 删除自己发布的一条，发布入口打开 NewYSZX1Activity，发布成功返回后刷新。从消息列表打开时带 "mFlag"="fromMsg" 和新消息条数 "mNum"。
 */
public class YSZX1Activity extends BaseActivity {
	/**
	 * Request code for the composer; onActivityResult reloads only for this code.
	 */
	private static final int REQUEST_NEW = 1;

	private TextView back_button;
	private TextView send_str;
	private PullToRefreshListView body_list;
	private ArrayList<YSZXInfo> yszxInfos = new ArrayList<YSZXInfo>();
	private YSZXListAdapter yszxListAdapter;
	/**
	 * "0" unless the intent carries "mFlag"; both this and mNum are passed to the adapter.
	 */
	private String mFlag = "0";
	private String mNum = "0";
	/**
	 * Page last requested, counting from 1; getData moves it before sending, and onFailure steps
	 * it back after a failed load-more, so the next scroll-to-end asks for the same page again.
	 */
	private int page = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_yszx1);
		// Both extras are optional, and a missing one keeps its "0" default.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("mFlag") != null) {
			mFlag = bundle.getString("mFlag");
		}
		if (bundle != null && bundle.getString("mNum") != null) {
			mNum = bundle.getString("mNum");
		}
		// The screen width in pixels is read once and given to the adapter.
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);

		back_button = (TextView) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		send_str = (TextView) findViewById(R.id.send_str);
		send_str.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(YSZX1Activity.this, NewYSZX1Activity.class), REQUEST_NEW);
			}
		});

		yszxListAdapter = new YSZXListAdapter(this, yszxInfos, myApp.getUsername(), "1", mFlag, mNum);
		yszxListAdapter.setWidth(metric.widthPixels);
		body_list = (PullToRefreshListView) findViewById(R.id.body_list);
		body_list.getRefreshableView().setAdapter(yszxListAdapter);
		body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the list's header is position 0: a row opens the news item in full
				YSZXInfo info = yszxInfos.get(position - 1);
				Intent intent = new Intent(YSZX1Activity.this, SchoolNewsDetailActivity.class);
				intent.putExtra("id", info.getGuid());
				intent.putExtra("title", info.getTitle());
				intent.putExtra("time", info.getAddtime());
				intent.putExtra("user", info.getUsername());
				startActivity(intent);
			}
		});
		body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(true);
			}
		});
		body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			public void onLastItemVisible() {
				getData(false);
			}
		});
		getData(true);
	}

	private void getData(final boolean isRefresh) {
		showProgressDialog();
		// The page moves before the request is sent: a refresh resets it to 1, and a load-more
		// advances it, e.g. from 2 to 3.
		if (isRefresh) page = 1;
		else page++;
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				// On refresh the old rows are dropped only when the reply arrives.
				if (isRefresh) {
					body_list.onRefreshComplete();
					yszxInfos.clear();
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					// This service answers with reCode and reObj, not the retCode and retObj keys
					// the other screens here read.
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("reObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							yszxInfos.add(JSONUtils.fromJson(jsonArray.getString(i), YSZXInfo.class));
						}
					}
				} catch (JSONException e) {
				}
				// The adapter is notified even when parsing failed. An empty list afterwards shows
				// the no-data toast, which an empty load-more page does not trigger while earlier
				// rows remain.
				yszxListAdapter.notifyDataSetChanged();
				if (yszxInfos.size() == 0) Toast.makeText(YSZX1Activity.this, "暂无数据", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				// Failure undoes the page step after a load-more, e.g. 3 back to 2, and after a
				// refresh closes the pull header.
				if (isRefresh) body_list.onRefreshComplete();
				else page--;
				Toast.makeText(YSZX1Activity.this, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}).getYSZXList1(myApp.getUsername(), myApp.getAreaId(), "10", page + "", ISCMCC(this, myApp.getMobtype()));
	}

	/** Asks first; on yes deletes the item on the server and, when that succeeds, takes its row away. */
	public void showDelDialog(final String guid, final int position) {
		new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确定删除这条资讯吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						delete(guid, position);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * position indexes yszxInfos. The row is removed only when the server reports reCode 0; every
	 * other outcome, parse errors included, falls through to the failure toast.
	 */
	private void delete(String guid, final int position) {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						yszxInfos.remove(position);
						yszxListAdapter.notifyDataSetChanged();
						Toast.makeText(YSZX1Activity.this, "删除成功", Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (JSONException e) {
				}
				Toast.makeText(YSZX1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(YSZX1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}).delYSZX1(myApp.getUsername(), myApp.getAreaId(), guid, ISCMCC(this, myApp.getMobtype()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads page 1 whenever the composer returns result "OK", whatever the result code.
		if (requestCode == REQUEST_NEW && data != null && "OK".equals(data.getStringExtra("result"))) {
			getData(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports resume and pause to the StatService statistics library.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
