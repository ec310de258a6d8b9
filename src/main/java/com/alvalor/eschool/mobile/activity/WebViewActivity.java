package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

/**
 * Shows a web page in the app: the address comes in the extra "url" (a banner's or the home screen's H5 link),
 * or from a subclass for the fixed sites.
 */
public class WebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		((TextView) findViewById(R.id.web_title)).setText(pageTitle());
		findViewById(R.id.web_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = (WebView) findViewById(R.id.web_page);
		webView.getSettings().setJavaScriptEnabled(true);
		// The plain WebViewClient keeps followed links inside this view.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(pageUrl());
	}

	/** The page's title: none for a link; the screens of the fixed sites name theirs. */
	protected String pageTitle() {
		// An empty title leaves the header blank.
		return "";
	}

	/** The page's address: the extra "url". */
	protected String pageUrl() {
		// This is null when the extra is missing.
		return getIntent().getStringExtra("url");
	}
}
