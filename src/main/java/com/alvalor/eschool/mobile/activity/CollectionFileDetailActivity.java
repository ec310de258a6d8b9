/*
 * Displays the collectionfiledetail layout only; it binds no views and loads no data.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;

import com.alvalor.eschool.mobile.R;

public class CollectionFileDetailActivity extends BaseActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collectionfiledetail);
	}
}
