/*
 * Shows a fixed detail layout and reads nothing from the starting intent.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;

import com.alvalor.eschool.mobile.R;

public class ShortMessageDetailActivity extends BaseActivity {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shortmessagedetail);
	}
}
