/*
 * Displays a text passed in the launching intent under "logInfo", with a button that closes the
 * screen. initData runs after the views are bound and leaves the text view untouched when the
 * intent, its extras or the string is missing or empty.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

public class LogInfoActivity extends BaseActivity implements View.OnClickListener{

	public Button mBackButton;
	
	public TextView mInfoTextView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log_info);
		
		mBackButton = (Button) findViewById(R.id.bt_back);
		mBackButton.setOnClickListener(this);
		mInfoTextView = (TextView) findViewById(R.id.tv_play_info);
		initData();
	}

	@Override
	public void onClick(View v) {
		// The activity is registered as the click listener only on mBackButton, so any click it
		// receives closes the screen.
		finish();
	}
	
	private void initData(){
		Intent intent = getIntent();
		if(intent != null){
			Bundle bundle = intent.getExtras();
			if(bundle != null){
				String info = bundle.getString("logInfo");
				if (!TextUtils.isEmpty(info)) {
					mInfoTextView.setText(info);
				}
			}
		}
	}
}
