/*
 * Shows the screen from the activity_scan_tow_dimension layout; tapping the back text closes it.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

public class ScanTwoDimensionActivity extends BaseActivity {
	private TextView backTxt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_tow_dimension);
		backTxt=(TextView) findViewById(R.id.jzkt_backButton);
		// The back text only finishes this activity and returns no result.
		backTxt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
