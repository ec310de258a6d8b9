/*
 * Only shows the activity_czrz_release layout; it has no other behavior.
 */
package com.alvalor.eschool.mobile;

import android.app.Activity;
import android.os.Bundle;

public class CZRZReleaseActivity extends Activity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_czrz_release);
	}

}
