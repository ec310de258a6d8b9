/*
 * Shows one article. The title and time come straight from the launching extras, while the body is
 * fetched by its id and rendered as HTML in a WebView once the server answers. A progress dialog
 * covers the request and is dismissed on both success and failure, and StatService is told of each
 * resume and pause.
 */
package com.alvalor.eschool.mobile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家文章详情：标题、时间取自启动时传入的 "title"、"subtime"，正文按 "id" 请求文章详情（famwxart_detail）后显示
 */
public class ArticleDetail1Activity extends BaseActivity {
	private TextView back_str;
	private TextView titleText, second_titleText;
	private WebView contentText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_article_detail1);
		// The launching intent must carry extras, because title, subtime and id are all read from
		// this bundle.
		Bundle bundle = getIntent().getExtras();
		back_str = (TextView) findViewById(R.id.back_str);
		back_str.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(bundle.getString("title"));
		second_titleText = (TextView) findViewById(R.id.second_titleText);
		second_titleText.setText("时间：" + bundle.getString("subtime"));
		contentText = (WebView) findViewById(R.id.contentText);
		getData(bundle.getString("id"));
	}

	private void getData(String id) {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response=" + response);
				try {
					JSONObject json = new JSONObject(response);
					// Only retCode 0 renders content. Any other code, or a JSON error, leaves the
					// WebView blank with no message, while a network failure shows a toast.
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						String content = json.getJSONArray("retObj").getJSONObject(0).getString("content");
						WebSettings settings = contentText.getSettings();
						settings.setSupportZoom(true);
						settings.setBuiltInZoomControls(true);
						settings.setJavaScriptEnabled(true);
						// With a null base URL and the text/html type, the content string itself
						// becomes the page, and the zoom and JavaScript settings above apply to
						// it.
						contentText.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(ArticleDetail1Activity.this, "获取数据失败，请检查网络", Toast.LENGTH_LONG).show();
			}
		}).zjwzTitleId(myApp.getUsername(), myApp.getUserpwd(), id, ISCMCC(this, myApp.getMobtype()));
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
