/*
 * Sets up a pull-to-refresh list backed by an HdzqAdapter. It also sends a main-theme request, and
 * its reply is only written to the log.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.HdzqAdapter;

public class HdzqListviewActivity extends BaseActivity {

	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hdzqlist);

		// Sent before the list view is looked up; the callbacks touch no view, so this order has
		// no effect on them.
		mainThemeListData();
		// 初始化View
		pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.hdzqlist);

		// The adapter has to be set on the inner ListView, not on the pull-to-refresh wrapper.
		listView = pullToRefreshListView.getRefreshableView();
		// Only the context is passed; no data from the request reaches it.
		HdzqAdapter hdzqAdapter = new HdzqAdapter(this);

		listView.setAdapter(hdzqAdapter);

		pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {

			}

		});

		pullToRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {

			}
		});
	}

	private void mainThemeListData() {
		new Api(this, new CallBack() {

			@Override
			public void onSuccess(String response) {
				Log.i("response:", response.toString());
			}

			@Override
			public void onFailure(String message) {
			}
		}).maintheme(myApp.getUsername(), myApp.getAreaId(), myApp.getClassId(), myApp.getSchId(), "1", "20", "0", ISCMCC(this,myApp.getMobtype()));

	}

}
