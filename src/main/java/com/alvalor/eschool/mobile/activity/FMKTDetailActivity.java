/*
 * Shows one article whose id arrives in the starting intent's "id" extra. onCreate sends a detail
 * request, and its success callback parses the reply through getFmktDetail into an FmktDetail. It
 * then fills the title and a byline of writer, source and time, and renders the content as HTML in
 * a WebView with zoom and JavaScript turned on. Resume and pause are reported to StatService.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class FMKTDetailActivity extends BaseActivity{
	private TextView titleText, secondTitleText;
	private WebView contentText;
	private ImageButton cancelButton;
	private String id;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fmkt_detail);
		// Any exception during setup, such as missing extras, is swallowed, which can leave the
		// screen without a request or a working cancel button.
		try {
			id = this.getIntent().getExtras().getString("id");
			titleText = (TextView) findViewById(R.id.titleText);
			secondTitleText = (TextView) findViewById(R.id.second_titleText);
			contentText = (WebView) findViewById(R.id.contentText);
			Api api = new Api(this,new CallBack() {
				
				@Override
				public void onSuccess(String response) {
					dismissProgressDialog();
					FmktDetail fd=getFmktDetail(response);
					titleText.setText(fd.getTitle());
					secondTitleText.setText("作者："+fd.getWriter()+"\t来源："+fd.getSource()+"\t时间："+fd.getSubtime());
					//设置webview显示内容
					//激活缩放控件
					WebSettings settings = contentText.getSettings();
					settings.setSupportZoom(true);
					settings.setBuiltInZoomControls(true);
					//设置支持JavaScript
					settings.setJavaScriptEnabled(true);
					// With a null base URL, the HTML string is rendered as UTF-8 text.
					contentText.loadDataWithBaseURL(null, fd.getContent(), "text/html","utf-8", null);
				}
				@Override
				public void onFailure(String message) {
					Toast.makeText(FMKTDetailActivity.this, "获取数据失败，请检查网络", 
							Toast.LENGTH_LONG).show();
					dismissProgressDialog();
				}
			});
			api.getWXArtDetail(myApp.getUsername(), myApp.getUserpwd(), "wx", id,ISCMCC(this,myApp.getMobtype()));
		
			cancelButton = (ImageButton) findViewById(R.id.nmCancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 直接结束当前页面
					FMKTDetailActivity.this.finish();
				}
			});
			// Shown after the request is sent; both callbacks dismiss it.
			showProgressDialog();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Always returns an object. Fields stay null unless retCode is 0, retMsg equals the literal
	 * checked below, and retObj is present. Only the first element of the retObj array is read,
	 * and any JSON error is swallowed, so a bad reply yields all-null fields.
	 */
	public FmktDetail getFmktDetail(String response){
		FmktDetail fd;
		String id = null, title = null, source = null, furnish = null, 
				keyword = null, writer = null, content = null, subtime = null;
		
		try {
			JSONObject obj = new JSONObject(response);
			
			if (obj.has("retCode")) {
				int retCode = obj.getInt("retCode");
				if (retCode == 0) {
					if (obj.has("retMsg")) {
						String retMsg=obj.getString("retMsg");
						if (retMsg.equals("成功")) {
							if (obj.has("retObj")) {
								// An empty retObj array makes getJSONObject(0) throw; the catch
								// leaves every field null.
								JSONObject retObj=obj.getJSONArray("retObj").getJSONObject(0);
								if (retObj.has("id"))            id=retObj.getString("id");
								if (retObj.has("title"))     	 title=retObj.getString("title");
								if (retObj.has("source"))		 source=retObj.getString("source");
								if (retObj.has("furnish"))		 furnish=retObj.getString("furnish");
								if (retObj.has("keyword"))		 keyword=retObj.getString("keyword");
								if (retObj.has("writer"))		 writer=retObj.getString("writer");
								if (retObj.has("content"))		 content=retObj.getString("content");
								if (retObj.has("subtime"))		 subtime=retObj.getString("subtime");
							}
						}
					}
				}
			}
		} catch (JSONException e) {
		}
		fd= new FmktDetail(id, title, source, furnish, keyword, writer, content, subtime);
		return fd;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Called after super so the statistics service records this page as visible; onPause
		// reports it hidden.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
}
