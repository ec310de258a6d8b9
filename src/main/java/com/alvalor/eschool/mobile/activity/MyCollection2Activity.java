/*
 * Lists the user's collected posts below the same avatar, name and school header, loading them
 * from the server one page at a time through Api.getPerTieZi. A pull-down calls getData(true),
 * which restarts at page 1 and replaces the list. Reaching the last row calls getData(false),
 * which asks for the next page and appends to the list. Both paths and the request callbacks read
 * and change the shared pageNum counter and tieziList. The adapter wraps tieziList itself, so
 * changes appear after its notify calls. The two tab layouts open the other collection screens and
 * close this one.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.TieziAdapter;
import com.alvalor.eschool.mobile.vo.PerTieZi;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏
 * 
 * @name MyCollection2Activity
 */
public class MyCollection2Activity extends BaseActivity {
	private PullToRefreshListView refreshListView;
	private ListView tieziListView;
	private TieziAdapter tieziAdapter;
	/**
	 * Owned by this activity and passed to TieziAdapter by reference; it is cleared on refresh and
	 * appended to by initItem.
	 */
	private ArrayList<PerTieZi> tieziList = new ArrayList<PerTieZi>();
	private TextView backTxt, userName, userSchool;
	private LinearLayout huodongLinear, tupianLinear;
	private ImageView faceImage;
	/**
	 * The page asked for by the latest getData call, starting at 1.
	 */
	private int pageNum = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection2);
		findViews();
		bindListener();
		ensureUi();
	}

	/**
	 * 初始化UI
	 */
	private void findViews() {
		backTxt = (TextView) findViewById(R.id.jzkt_backButton);
		faceImage = (ImageView) findViewById(R.id.face_image);
		userName = (TextView) findViewById(R.id.user_name);
		userSchool = (TextView) findViewById(R.id.user_school);
		huodongLinear = (LinearLayout) findViewById(R.id.huodong_linear);
		tupianLinear = (LinearLayout) findViewById(R.id.tupian_linear);
		refreshListView = (PullToRefreshListView) findViewById(R.id.tiezi_listview);
	}

	/**
	 * 事件响应
	 */
	private void bindListener() {
		backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Opens the paged collection screen and finishes this one, so pressing back from the new
		// screen does not return here.
		huodongLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MyCollection2Activity.this,
						MyCollection1Activity.class));
				finish();
			}
		});
		tupianLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MyCollection2Activity.this,
						MyCollection3Activity.class));
				finish();
			}
		});
		// PullToRefreshListView刷新的监听
		refreshListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(PullToRefreshBase<ListView> refreshView) {
						getData(true);
					}
				});
		// PullToRefreshListView加载更多的监听
		refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				getData(false);
			}
		});
	}

	/**
	 * 设置listView的Adapter
	 */
	private void ensureUi() {
		// The adapter is bound here, before getData(true) at the end of this method, so the
		// request callbacks find tieziAdapter already set.
		tieziListView = refreshListView.getRefreshableView();
		tieziAdapter = new TieziAdapter(this, tieziList);
		tieziListView.setAdapter(tieziAdapter);

		BitmapUtils bu = new BitmapUtils(this);
		bu.display(faceImage, myApp.getUserImagePath());
		userName.setText(myApp.getStuName());
		userSchool.setText(myApp.getSchName());
		getData(true);
	}


	/**
	 * 获取收藏帖子列表
	 * 
	 * @param flag 为 true 时从第一页刷新，否则加载下一页
	 */
	protected void getData(final boolean flag) {
		// Example: after two successful scrolls pageNum is 3. A pull-down sets it back to 1. A
		// failed later load moves it from 4 back to 3 in onFailure, so the next attempt asks for
		// page 4 again.
		if (flag) {
			pageNum = 1;
		} else {
			pageNum++;
		}
		showProgressDialog();
		// The page number is sent as a decimal string, and the reply arrives only through this
		// CallBack.
		new Api(MyCollection2Activity.this,new CallBack() {
			@Override
			public void onSuccess(String obj) {
				Log.i("test45","postlist="+obj);
				dismissProgressDialog();
				// On refresh the old rows are dropped only when a successful reply arrives, so a
				// failed refresh keeps the current list.
				if(flag) {
					//如果是下拉刷新，将之前的数据清空
					tieziList.clear();
					tieziAdapter.notifyDataSetChanged();
					// The pull-to-refresh indicator is closed here on success;
					// onFailure closes it when the request fails.
					refreshListView.onRefreshComplete();
				}
					// A JSONException ends processing with no message. Rows that initItem added
					// before the bad element stay in the list.
					try {
					JSONObject json=new JSONObject(obj);
					// If retCode is missing or has any value other than 0, the list is left as it
					// is and no message is shown.
					if (json.has("retCode")&&json.getInt("retCode")==0) {
						JSONArray jsonArray=json.getJSONArray("retObj");
						// An empty page shows a toast and appends nothing. After a later-page
						// load, pageNum stays advanced, so the next scroll to the end asks for the
						// page after it.
						if(jsonArray.toString().equals("[]")){
							Toast.makeText(MyCollection2Activity.this, "暂无收藏帖子", Toast.LENGTH_SHORT).show();
						}else{
							initItem(jsonArray);
						}
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String msg) {
				Log.i("test", "message="+msg);
				dismissProgressDialog();
				if (flag) {
					refreshListView.onRefreshComplete();
				} else {
					// Undoes the increment made at the start of getData, so the failed page is
					// asked for again next time.
					pageNum--;
				}
			}
		}).getPerTieZi(myApp.getUsername(), "col", "" + pageNum, "20");
	}

	/**
	 * 刷新数据
	 */
	protected void initItem(JSONArray jsonArray) throws JSONException {
		// Copies each element's keys into a new PerTieZi as strings; a key missing from the
		// element leaves its setter uncalled. The adapter is notified after every element, not
		// once after the loop.
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject jsonObject = jsonArray.getJSONObject(i);
			PerTieZi fmpdDetail = new PerTieZi();
			if (jsonObject.has("collectid")) {
				fmpdDetail.setCollectid(jsonObject.getString("collectid"));
			}
			if (jsonObject.has("userid")) {
				fmpdDetail.setUserid(jsonObject.getString("userid"));
			}
			if (jsonObject.has("keyid")) {
				fmpdDetail.setKeyid(jsonObject.getString("keyid"));
			}
			if (jsonObject.has("submittime")) {
				fmpdDetail.setSubmittime(jsonObject.getString("submittime"));
			}
			if (jsonObject.has("colversion")) {
				fmpdDetail.setColversion(jsonObject.getString("colversion"));
			}
			if (jsonObject.has("coltype")) {
				fmpdDetail.setColtype(jsonObject.getString("coltype"));
			}
			if (jsonObject.has("title")) {
				fmpdDetail.setTitle(jsonObject.getString("title"));
			}
			if (jsonObject.has("replycou")) {
				fmpdDetail.setReplycou(jsonObject.getString("replycou"));
			}
			if (jsonObject.has("author")) {
				fmpdDetail.setAuthor(jsonObject.getString("author"));
			}
			if (jsonObject.has("authorname")) {
				fmpdDetail.setAuthorname(jsonObject.getString("authorname"));
			}
			if (jsonObject.has("authorimg")) {
				fmpdDetail.setAuthorimg(jsonObject.getString("authorimg"));
			}
			if (jsonObject.has("q_gradeid")) {
				fmpdDetail.setQ_gradeid(jsonObject.getString("q_gradeid"));
			}
			if (jsonObject.has("vname")) {
				fmpdDetail.setVname(jsonObject.getString("vname"));
			}
			if (jsonObject.has("videoid")) {
				fmpdDetail.setVideoid(jsonObject.getString("videoid"));
			}
			if (jsonObject.has("videosrc")) {
				fmpdDetail.setVideosrc(jsonObject.getString("videosrc"));
			}
			if (jsonObject.has("SerialNumber")) {
				fmpdDetail.setSerialNumber(jsonObject
						.getString("SerialNumber"));
			}
			tieziList.add(fmpdDetail);
			tieziAdapter.notifyDataSetInvalidated();
			tieziAdapter.notifyDataSetChanged();
		}
	}
}
