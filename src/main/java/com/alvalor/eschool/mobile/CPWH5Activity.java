package com.alvalor.eschool.mobile;

import com.alvalor.client.Client;
import com.alvalor.eschool.mobile.activity.WebViewActivity;

/**
 * 测评网 H5 (message tab's cpw entry): the assessment site's mobile page (Client.BASE_CPW) in the app.
 */
public class CPWH5Activity extends WebViewActivity {

	@Override
	protected String pageTitle() {
		return "测评网";
	}

	@Override
	protected String pageUrl() {
		return Client.BASE_CPW;
	}
}
