/*
 * Acts as a menu screen for the message screens: the new-message button opens AddReceiverActivity,
 * and three rows open JXHDReceiveActivity, JXHDSendActivity and JXHDSaveActivity. onCreate looks
 * up the views first and then attaches listeners, which depend on those fields already being set.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

public class JXHDMainActivity extends BaseActivity {

	private ImageView newmessageButton;
	private TextView backTxt;

	private RelativeLayout receiveRelative;//收到的校内信
	private RelativeLayout sendRelative;//发出的校内信
	private RelativeLayout saveRelative;//草稿箱

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jxhd_main);
		
		// Must run before bindLitener because the listeners are set on the fields assigned here;
		// reversing the order would throw a NullPointerException.
		findViwes();
		bindLitener();
		ensureUi();
	}
	
	private void findViwes() {
		newmessageButton = (ImageView) findViewById(R.id.newmessageButton);
		backTxt = (TextView) findViewById(R.id.jxhd_backButton);//返回
		
		receiveRelative = (RelativeLayout) findViewById(R.id.receive_relative);
		sendRelative = (RelativeLayout) findViewById(R.id.send_relative);
		saveRelative = (RelativeLayout) findViewById(R.id.save_relative);

	}
	
	
	private void bindLitener(){
		newmessageButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(JXHDMainActivity.this,AddReceiverActivity.class);
				startActivity(i);
			}
		});
		
		backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes only this screen and returns to whatever launched it.
				finish();
			}
		});
		
		
		
		receiveRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(JXHDMainActivity.this,JXHDReceiveActivity.class);
				// The receive screen gets this "type" extra as the string "0", not as an int.
				i.putExtra("type", "0");
				startActivity(i);
			}
		});
		
		sendRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(JXHDMainActivity.this,JXHDSendActivity.class);
				startActivity(i);
			}
		});
		
		saveRelative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(JXHDMainActivity.this,JXHDSaveActivity.class);
				startActivity(i);
			}
		});
		

	}
	
	
	private void ensureUi() {

	}
	
	
}
