/*
 * Shows a paged list of the user's posts, fetched through getPerTieZi with the value of
 * getRequestparam, so a subclass can point the same screen at another list by overriding that and
 * getTitleText. Pulling down reloads page one and reaching the last row appends the next page;
 * both go through getData, which shares pageNo and list with the adapter. Tapping a row stores its
 * index in opened and starts the detail screen for a result, and onActivityResult writes the
 * returned reply count into that same row.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter_add.PerTieZiListAdapter;
import com.alvalor.eschool.mobile.vo.PerTieZi;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心的“我的帖子”（fmpd_colpostlist，Requestparam post）：点开一帖进 PerTieZiDetailsActivity，
 * 回来时按它交回的回复数（"huifu"）更新该行。
 */
public class PerTieZiActivity extends BaseActivity {

	/**
	 * Request code for the detail screen; onActivityResult acts only on results that carry it.
	 */
	private static final int REQUEST_DETAIL = 1;

	private ArrayList<PerTieZi> list;
	private PerTieZiListAdapter adapter;
	private PullToRefreshListView pr_body_list;
	/**
	 * Page last requested, counting from 1; getData resets it to 1 on refresh and increments it
	 * before loading more, so after two scroll-to-ends it is 3.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	/**
	 * Index into list of the row whose detail screen is open; onActivityResult updates only that
	 * row.
	 */
	private int opened;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_per_tie_zi);
		((TextView) findViewById(R.id.title_str)).setText(getTitleText());
		ImageButton back_button = (ImageButton) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		list = new ArrayList<PerTieZi>();
		adapter = new PerTieZiListAdapter(this, list, myApp.getUsername());
		pr_body_list = (PullToRefreshListView) findViewById(R.id.pr_body_list);
		pr_body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(true);
			}
		});
		pr_body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				getData(false);
			}
		});
		ListView body_list = pr_body_list.getRefreshableView();
		body_list.setAdapter(adapter);
		body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 下拉刷新的头占第 0 行
				opened = position - 1;
				Intent intent = new Intent(PerTieZiActivity.this, PerTieZiDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The chosen post is passed whole, as a Serializable under "fmpddetail".
				bundle.putSerializable("fmpddetail", list.get(opened));
				intent.putExtras(bundle);
				startActivityForResult(intent, REQUEST_DETAIL);
			}
		});
		// Loads the first page as soon as the screen is built.
		getData(true);
	}

	protected String getTitleText() {
		return "我的帖子";
	}

	/** fmpd_colpostlist 的 Requestparam */
	protected String getRequestparam() {
		return "post";
	}

	/**
	 * The page number is fixed before the request is sent, but a refresh clears the list only once
	 * its response arrives, so the old rows stay visible while it loads.
	 */
	private void getData(final boolean isRefresh) {
		if (isRefresh) {
			pageNo = 1;
		} else {
			pageNo++;
		}
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "postlist=" + response);
				dismissProgressDialog();
				// Only a refresh response replaces the list; a later page's response is appended
				// to it.
				if (isRefresh) {
					list.clear();
					pr_body_list.onRefreshComplete();
				}
				try {
					JSONObject json = new JSONObject(response);
					// Rows are added only when retCode is 0; any other code leaves the list
					// unchanged and shows no message.
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						JSONArray jsonArray = json.getJSONArray("retObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							list.add(JSONUtils.fromJson(jsonArray.getString(i), PerTieZi.class));
						}
						adapter.notifyDataSetChanged();
						if (list.size() == 0) {
							Toast.makeText(PerTieZiActivity.this, "暂无帖子", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(PerTieZiActivity.this, "帖子获取失败", Toast.LENGTH_SHORT).show();
			}
		}).getPerTieZi(myApp.getUsername(), getRequestparam(), "" + pageNo, "" + pageSize);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_DETAIL && resultCode == PerTieZiDetailsActivity.POSTDetail_RESULT_OK
				&& data != null && "OK".equals(data.getStringExtra("result"))) {
			// The detail screen returns the reply count as a string under "huifu"; only the row at
			// opened changes, and no reload is made.
			list.get(opened).setReplycou(data.getStringExtra("huifu"));
			adapter.notifyDataSetChanged();
		}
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
