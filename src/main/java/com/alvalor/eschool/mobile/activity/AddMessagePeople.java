/*
 * Shows the addmessagepeople layout with nothing beyond what BaseActivity provides.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;

import com.alvalor.eschool.mobile.R;

public class AddMessagePeople extends BaseActivity{
     
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.addmessagepeople);
		
	}

}
