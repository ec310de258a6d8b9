/*
 * Shows the posts of one parents'-channel section, paged by number with ten per page. The first
 * load or a pull fetches page 1 and replaces the rows, and reaching the last row fetches the next
 * page and appends it. The section id q_gradeid is chosen once in onCreate from the extras, and it
 * is sent with every list request and to the posting screen. After each successful answer,
 * deleteSuccess shows or hides the no-posts notice, and a successful new post reloads page 1.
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
import com.alvalor.eschool.mobile.adapter_add.FMPDDetailListAdapter;
import com.alvalor.eschool.mobile.vo.FMPD;
import com.alvalor.eschool.mobile.vo.FMPDDetail;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长频道的一个版块：该年级（版块）的帖子列表，点开帖子进 PostDetail1Activity，发帖进 FBFMPDZT1Activity。
 * 版块来自 "paramKey"/"titleString"（FMPD1Activity、OtherNianJiActivity），否则取 "convertList" 的第一项
 * （本年级），推送来的 "data" 也当版块 id 用。"myValue" 为 "2"（家庭教育）时不能发帖。
 */
public class FMPDDetail1Activity extends BaseActivity {

	private static final int REQUEST_POST = 1;

	/**
	 * This is the section id sent to the server. It stays null when no extra supplies one.
	 */
	private String q_gradeid;
	private ArrayList<FMPDDetail> list;
	private FMPDDetailListAdapter fmpdDetailListAdapter;
	private PullToRefreshListView fmpdptrlt;
	private TextView no_post;
	/**
	 * This is the page of the latest request. getData moves it before asking, so the first load
	 * sends 1 and later scrolls to the end send 2, 3 and so on.
	 */
	private int pageNo = 1;
	private int pageSize = 10;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fmpddetail1);
		String titleString = "父母频道";
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			ArrayList<FMPD> convertList = (ArrayList<FMPD>) bundle.getSerializable("convertList");
			// paramKey takes precedence over convertList, and convertList over data. With only
			// data present, the title stays the default 父母频道.
			if (bundle.getString("paramKey") != null) {
				q_gradeid = bundle.getString("paramKey");
				titleString = bundle.getString("titleString");
			} else if (convertList != null && convertList.size() > 0) {
				q_gradeid = convertList.get(0).getQ_gradeid();
				titleString = convertList.get(0).getQ_gradename();
			} else if (bundle.getString("data") != null) {
				q_gradeid = bundle.getString("data");
			}
		}
		TextView title_str = (TextView) findViewById(R.id.title_str);
		title_str.setText(titleString);
		ImageButton back_button = (ImageButton) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView send_str = (TextView) findViewById(R.id.send_str);
		// Only myValue "2" hides the post button; any other value, or none, leaves it shown.
		if (bundle != null && "2".equals(bundle.getString("myValue"))) {
			send_str.setVisibility(View.GONE);
		}
		send_str.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FMPDDetail1Activity.this, FBFMPDZT1Activity.class);
				intent.putExtra("q_gradeid", q_gradeid);
				// The posting screen receives the section id, and its answer comes back through
				// onActivityResult under REQUEST_POST.
				startActivityForResult(intent, REQUEST_POST);
			}
		});
		no_post = (TextView) findViewById(R.id.no_post);
		list = new ArrayList<FMPDDetail>();
		fmpdDetailListAdapter = new FMPDDetailListAdapter(this, list, myApp.getUsername());
		fmpdptrlt = (PullToRefreshListView) findViewById(R.id.fmpddetailList);
		fmpdptrlt.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(true);
			}
		});
		fmpdptrlt.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				getData(false);
			}
		});
		ListView listView = fmpdptrlt.getRefreshableView();
		listView.setAdapter(fmpdDetailListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 下拉刷新的头占第 0 行
				Intent intent = new Intent(FMPDDetail1Activity.this, PostDetail1Activity.class);
				intent.putExtra("Postid", list.get(position - 1).getPostid());
				startActivity(intent);
			}
		});
		getData(true);
	}

	/** isRefresh：从第一页重新取；否则取下一页接在后面 */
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
				// Clearing waits for the answer, so the old rows stay until the new first page
				// arrives. A JSON error is only logged, and any rows added before it are kept.
				if (isRefresh) {
					list.clear();
					fmpdptrlt.onRefreshComplete();
				}
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						JSONArray jsonArray = json.getJSONArray("retObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							list.add(JSONUtils.fromJson(jsonArray.getString(i), FMPDDetail.class));
						}
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
				fmpdDetailListAdapter.notifyDataSetChanged();
				// This runs after every successful answer, not only after deletes, so an empty
				// first page, for example, shows the no-posts notice.
				deleteSuccess();
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message=" + message);
				dismissProgressDialog();
				if (isRefresh) {
					fmpdptrlt.onRefreshComplete();
				}
				Toast.makeText(FMPDDetail1Activity.this, "帖子获取失败", Toast.LENGTH_SHORT).show();
			}
		}).getFMPDItemDetailNew(myApp.getAreaId(), "postlist", myApp.getUsername(), q_gradeid, "fmpd",
				"" + pageNo, "" + pageSize);
	}

	/** 删掉一个帖子之后（FMPDDetailListAdapter 调）：没有帖子了就显示提示 */
	public void deleteSuccess() {
		no_post.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 发帖成功（result 为 OK）后刷新列表
		if (requestCode == REQUEST_POST && resultCode == FBFMPDZT1Activity.FMPDZT_RESULT_OK
				&& data != null && "OK".equals(data.getStringExtra("result"))) {
			getData(true);
		}
	}

	/**
	 * StatService is told of each resume and pause of this screen.
	 */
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
