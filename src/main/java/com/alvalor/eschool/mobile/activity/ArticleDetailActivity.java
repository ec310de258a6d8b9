/*
 * Shows one article: it reads a serialized Article from the launching intent's extras, fills the
 * title and time labels, then asks the server for the article body and renders the returned HTML
 * in a WebView. getData runs after every view lookup because its success callback writes into
 * contentText. onResume and onPause forward to StatService.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Article;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ArticleDetailActivity extends BaseActivity {
	private Article article;
	private TextView titleText, second_titleText;
	private WebView contentText;
	private ImageButton backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_detail);
		// Any exception, such as a missing "Article" extra, is swallowed here, so the screen may
		// stay partly filled and no content request is made.
		try {
			Bundle articleBundle = getIntent().getExtras();
			article = (Article) articleBundle.getSerializable("Article");

			titleText = (TextView) findViewById(R.id.titleText);
			titleText.setText(article.getTitle());
			second_titleText = (TextView) findViewById(R.id.second_titleText);
			second_titleText.setText("时间：" + article.getSubtime());
			backButton = (ImageButton) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			contentText = (WebView) findViewById(R.id.contentText);
			// Must stay after the WebView lookup, since the asynchronous callback renders into
			// contentText.
			getData();
		} catch (Exception e) {
		}
	}

	private void getData() {
		// The dialog is dismissed in both onSuccess and onFailure, so every finished request
		// closes it.
		showProgressDialog();
		new Api(this, new CallBack() {

			@Override
			public void onSuccess(String succbean) {
				Log.i("test", "response=" + succbean);
				dismissProgressDialog();
				try {
					JSONObject json = new JSONObject(succbean);
					int reCode = json.getInt("reCode");
					// Only reCode 0 renders anything; any other code, or a JSONException, leaves
					// the WebView blank with the dialog already dismissed.
					if (reCode == 0) {
						JSONArray jsonArray = json.getJSONArray("reObj");
						// Only the first element of reObj is read, and its "content" field is
						// treated as a full HTML fragment.
						String str_content = jsonArray.getJSONObject(0).getString("content");
						WebSettings webSettings = contentText.getSettings();
						webSettings.setSupportZoom(true);
						webSettings.setBuiltInZoomControls(true);
						webSettings.setJavaScriptEnabled(true);
						// A null base URL means the HTML is loaded as inline data and decoded as
						// UTF-8.
						contentText.loadDataWithBaseURL(null, str_content, "text/html", "utf-8", null);
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String strMsg) {
				dismissProgressDialog();
				Log.i("test", "message=" + strMsg);
			}
		}).getZXZJList(myApp.getUsername(), "", article.getId(), "", "50", "1", "3", ISCMCC(this, myApp.getMobtype()));

	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
