package com.alvalor.eschool.mobile.activity;

/**
 * 天天挑战赛 (message tab's challenge entry): the challenge game's page, the one AppDetailActivity names for tttzs, in the app.
 */
public class TTTZSActivity extends WebViewActivity {

	@Override
	protected String pageTitle() {
		return "天天挑战赛";
	}

	@Override
	protected String pageUrl() {
		// This fixed address replaces the "url" extra that WebViewActivity would otherwise load.
		return "http://app.school.example/jxtclassspace/introduce/tangtang.html";
	}
}
