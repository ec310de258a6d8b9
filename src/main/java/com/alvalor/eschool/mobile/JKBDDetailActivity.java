/*
 * Shows one health article in detail, taken from an item passed in the launching intent under the
 * key jkbdinfo. onCreate reads that item and binds the four text views, then getData asks the
 * server for the article by its message id while a progress dialog is showing. A response with
 * reCode 0 fills the title, author, source and HTML content from the first element of reObj.
 */
package com.alvalor.eschool.mobile;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.vo.JKBDInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * class: JKBDDetailActivity.java 
 * describe: 健康宝典
 */
public class JKBDDetailActivity extends BaseActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jkbddetail);
		
		try {								
			
			// jkbdInfo keeps null when the extra is missing, and getData reads its message id, so
			// this must run before getData.
			Bundle bundle = getIntent().getExtras();
			if(bundle!=null){
				if(bundle.getSerializable("jkbdinfo")!=null){
					jkbdInfo = (JKBDInfo)bundle.getSerializable("jkbdinfo");
				}
			}
			
			back_button = (TextView) findViewById(R.id.back_button);
			back_button.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					finish();					
				}
			});
			
			// The views are looked up before getData because its success callback writes into
			// them.
			title_view = (TextView) findViewById(R.id.title_view);
			author_view = (TextView) findViewById(R.id.author_view);
			source_view = (TextView) findViewById(R.id.source_view);
			content_view = (TextView) findViewById(R.id.content_view);			
			
			getData();
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
	}
	  
	private TextView back_button;	   
	 
	private TextView title_view,author_view,source_view,content_view;
	private JKBDInfo jkbdInfo;
	private LinearLayout back_button_layout;  // 返回按钮
  
    /**
     * 获取数据
     */
    private void getData() {
    	// Both callbacks dismiss the dialog, so it closes whether the request succeeds or fails.
    	this.showProgressDialog();
    	Api api = new Api(JKBDDetailActivity.this, new CallBack() {

			@Override
			public void onSuccess(String response) {	
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")) {
						if (jsonObject.getInt("reCode") == 0) {
							// An empty reObj array makes getJSONObject(0) throw a JSONException,
							// which is caught below, so the views keep their layout text. A
							// non-zero reCode also leaves them unchanged.
							JSONObject jObject = jsonObject.getJSONArray("reObj").getJSONObject(0);
							if (jObject.has("themname")) {
								title_view.setText(jObject.getString("themname"));
							}
							if (jObject.has("author")) {
								// The author is appended after the label text already in the
								// layout. A label reading "Author:" and an author of "Li" give
								// "Author:Li".
								author_view.setText(author_view.getText().toString().trim()+jObject.getString("author"));
							}
							if (jObject.has("source")) {
								source_view.setText(source_view.getText().toString().trim()+jObject.getString("source"));
							}
							if (jObject.has("content")) {
								// Html.fromHtml turns the tags in the content into styled text
								// rather than showing them literally.
								content_view.setText(Html.fromHtml(jObject.getString("content")));
							}
						}
					}
				} catch (JSONException e) {

				}
			}

			@Override
			public void onFailure(String message) {				
				dismissProgressDialog();
				Log.i("test", "message = " + message);
							
			}
		});
    	api.getJKBDDetail(myApp.getUsername(), jkbdInfo.getMsgid(), ISCMCC(this,myApp.getMobtype()));
    }    
    
	@Override
	public void onResume() {	
		super.onResume();
		/* 单个 Activity 的 onResume() 方法中统计 */
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {		
		super.onPause();
		/* 单个 Activity 的 onPause() 方法中统计 */
		StatService.onPause(this);
	}
}
