package com.alvalor.eschool.mobile.activity;

/**
 * 在线自学 (message tab's zxyq entry): the self-study page, the one AppDetailActivity names for zxyq, in the app.
 */
public class ZXYQActivity extends WebViewActivity {

	@Override
	protected String pageTitle() {
		return "在线自学";
	}

	@Override
	protected String pageUrl() {
		return "http://app.school.example/jxtclassspace/introduce/self-study.html";
	}
}
