/*
 * Shows a two-row menu under the current school's name: the first row opens TBFMQActivity, the
 * second opens QunPeopleActivity, and the back text closes this screen. All views are wired once
 * in onCreate, and onResume and onPause only report page visits to StatService analytics.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.eschool.mobile.R;

public class TBFMQTwoActivity extends BaseActivity {
	private TextView back_str, schname;
	private RelativeLayout quliaorayout, siliaorayout;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbfmqtwo);
		try {
			back_str = (TextView) findViewById(R.id.back_str);
			back_str.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					finish();
				}
			});
			schname = (TextView) findViewById(R.id.schname);
			// The name comes from the shared application object, so it shows whatever school is
			// stored there when the screen is created.
			schname.setText(myApp.getSchName());
			quliaorayout = (RelativeLayout) findViewById(R.id.quliaorayout);
			quliaorayout.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					startActivity(new Intent(TBFMQTwoActivity.this,
							TBFMQActivity.class));
				}
			});
			siliaorayout = (RelativeLayout) findViewById(R.id.siliaorayout);
			siliaorayout.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					startActivity(new Intent(TBFMQTwoActivity.this,
							QunPeopleActivity.class));
				}
			});
		} catch (Exception e) {
			// A failure while wiring views is only logged, and any listeners set before the error
			// stay active.
			e.printStackTrace();
		}
	}

	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
