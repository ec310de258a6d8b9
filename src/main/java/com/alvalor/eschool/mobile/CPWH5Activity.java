package com.alvalor.eschool.mobile;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.client.Client;
import com.alvalor.eschool.mobile.activity.BaseActivity;

/**
 * 测评网 H5 (message tab's cpw entry): the assessment site's mobile page (Client.BASE_CPW) in the app.
 */
public class CPWH5Activity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		((TextView) findViewById(R.id.web_title)).setText("测评网");
		findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.web_page);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(Client.BASE_CPW);
	}
}
