package com.alvalor.eschool.mobile;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BaseActivity;

/**
 * 测评网 (learning centre): the assessment site's start page, the one the self-study centre's 测评网 button opens, in the app.
 */
public class CpwActivity extends BaseActivity {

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
		webView.loadUrl("http://www.assessment.example/default.htm");
	}
}
