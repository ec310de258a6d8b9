package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

/**
 * 天天挑战赛 (message tab's challenge entry): the challenge game's page, the one AppDetailActivity names for tttzs, in the app.
 */
public class TTTZSActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		((TextView) findViewById(R.id.web_title)).setText("天天挑战赛");
		findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.web_page);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("http://app.school.example/jxtclassspace/introduce/tangtang.html");
	}
}
