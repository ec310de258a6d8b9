/*
 * Shows a full-screen image that xUtils BitmapUtils loads from a remote address. Each tap on the
 * image posts a fixed comment through Api.submitPersonCenterPL, and the raw reply is logged
 * whether the call succeeds or fails.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * App客户端跳转界面
 */
public class ClientHuoDongIntentActivity extends BaseActivity {

	private ImageView clientintent_img;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clientintent);
		
		clientintent_img=(ImageView)findViewById(R.id.clientintent_img);
		BitmapUtils bitmapUtils = new BitmapUtils(ClientHuoDongIntentActivity.this);
		bitmapUtils.display(clientintent_img, "http://www.images.example/images/wxts_2.jpg");
		// FIT_XY stretches the image to fill the view without keeping its aspect ratio.
		clientintent_img.setScaleType(ImageView.ScaleType.FIT_XY);
		clientintent_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				api();
			}
		});
	}
	
	private void api(){
		Api api = new Api(ClientHuoDongIntentActivity.this,new CallBack() {
			
			@Override
			public void onSuccess(String json) {
				Log.i("dddddddddddd", json);
			}
			
			@Override
			public void onFailure(String json) {
				Log.i("dddddddddddd", json);
			}
		});
		// Sends the user name, "1", a fixed text and the ISCMCC flag; the reply is only logged and
		// never parsed.
		api.submitPersonCenterPL(myApp.getUsername(),"1","大家好啊你们好啊",ISCMCC(ClientHuoDongIntentActivity.this, myApp.getMobtype()));
	}
}
