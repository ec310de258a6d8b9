package com.alvalor.eschool.mobile.activity;

import android.content.Intent;

import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.BJKJ1Activity;

/**
 * The dynamics of one activity theme (HDZTActivity's grid, extras "id", "title" and "type"): the
 * class-dynamics screen with the theme's posts (getClassDynList by theme id, paged) and "发表"
 * posting in the theme (NewDynamicActivity with the theme id).
 */
public class BJKJActivity extends BJKJ1Activity {

	private int pageIndex = 1;

	@Override
	protected String getTitleText() {
		return getIntent().getStringExtra("title");
	}

	@Override
	protected void send() {
		Intent intent = new Intent(this, NewDynamicActivity.class);
		// The theme id is passed on, so a new post lands in this theme.
		intent.putExtra("id", getIntent().getStringExtra("id"));
		startActivityForResult(intent, SENDDT);
	}

	@Override
	protected void getData(boolean isRefresh) {
		// Refresh restarts at page 1, otherwise the next page is asked for. Pages hold 10, so
		// after a refresh and two more loads pageIndex is 3, covering posts 21 to 30.
		pageIndex = isRefresh ? 1 : pageIndex + 1;
		showProgressDialog();
		new Api(this, listCallBack(isRefresh)).getClassDynList(myApp.getUsername(), getIntent().getStringExtra("id"),
				"", "0", "10", pageIndex + "", ISCMCC(this, myApp.getMobtype()));
	}
}
