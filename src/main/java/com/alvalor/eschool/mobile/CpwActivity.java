package com.alvalor.eschool.mobile;

import com.alvalor.eschool.mobile.activity.WebViewActivity;

/**
 * 测评网 (learning centre): the assessment site's start page, the one the self-study centre's 测评网 button opens, in the app.
 */
public class CpwActivity extends WebViewActivity {

	@Override
	protected String pageTitle() {
		return "测评网";
	}

	@Override
	protected String pageUrl() {
		// This address is written here and is not taken from Client the way CPWH5Activity's is.
		return "http://www.assessment.example/default.htm";
	}
}
