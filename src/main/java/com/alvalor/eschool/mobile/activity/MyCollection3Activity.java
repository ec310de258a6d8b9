/*
 * Shows only the user's avatar, name and school header, plus the tab layouts that lead to the
 * other two collection screens. onCreate finds the views, then binds the listeners, then fills the
 * header from myApp. Each tab starts its own screen and finishes this one.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.lidroid.xutils.BitmapUtils;

/**
 * 我的收藏
 * 
 * @name MyCollection3Activity
 */
public class MyCollection3Activity extends BaseActivity {
	private TextView backTxt,userName,userSchool;
	private LinearLayout huodongLinear,tieziLinear;
	private ImageView faceImage;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_collection3);
		findViews();
		bindListener();
		ensureUi();
	}

	/**
	 * 初始化UI
	 */
	private void findViews() {
		backTxt =(TextView) findViewById(R.id.jzkt_backButton);
		faceImage = (ImageView) findViewById(R.id.face_image);
		userName = (TextView) findViewById(R.id.user_name);
		userSchool = (TextView) findViewById(R.id.user_school);
		huodongLinear = (LinearLayout) findViewById(R.id.huodong_linear);
		tieziLinear = (LinearLayout) findViewById(R.id.tiezi_linear);
	}

	/**
	 * 事件
	 */
	private void bindListener() {
		backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Finishing right after startActivity leaves only the newly opened collection screen, so
		// pressing back from it does not return here.
		huodongLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MyCollection3Activity.this, MyCollection1Activity.class));
				finish();
			}
		});
		tieziLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(MyCollection3Activity.this, MyCollection2Activity.class));
				finish();
			}
		});
	}
	/**
	 * 用户信息
	 */
	private void ensureUi() {
		// The avatar is loaded from the path in myApp through a new xUtils BitmapUtils instance;
		// the name and school are set as plain text from myApp.
		BitmapUtils bu = new BitmapUtils(this);
		bu.display(faceImage, myApp.getUserImagePath());
		userName.setText(myApp.getStuName());
		userSchool.setText(myApp.getSchName());
	}

}
