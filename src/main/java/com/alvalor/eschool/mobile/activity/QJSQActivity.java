/*
 * Two-page screen whose page 0 is a QJSQFragment and page 1 a CalendarFragment, switched both by
 * two radio buttons and by swiping. Each radio listener moves the pager and sets the submit
 * button's visibility; the page listener sets the title, checks the matching radio and sets the
 * same visibility, so both paths end in the same state. The intent extra "type" picks the starting
 * page: "0" (any case) selects page 0, anything else page 1.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.fragment.CalendarFragment;
import com.alvalor.eschool.mobile.fragment.QJSQFragment;

public class QJSQActivity extends BaseActivity {

	private ViewPager viewPager;
	private RadioButton qjsq_qjsq_button;
	private RadioButton qjsq_chakan_button;
	private TextView qjsq_titleText;
	private TextView backButton;
	private TextView submit_button;
	/**
	 * Holds the calendar page once the adapter creates it; it is null until page 1 is built.
	 */
	public CalendarFragment cf;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qjsq);
		try {
			qjsq_titleText = (TextView) findViewById(R.id.qjsq_titleText);
			backButton = (TextView) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					QJSQActivity.this.finish();
				}
			});
			submit_button = (TextView) findViewById(R.id.submit_button);
			viewPager = (ViewPager) findViewById(R.id.viewPager);
			// The adapter builds pages lazily through getItem.
			viewPager.setAdapter(new MyFragmentAdapter(
					getSupportFragmentManager()));

			qjsq_qjsq_button = (RadioButton) findViewById(R.id.qjsq_qjsq_button);
			qjsq_qjsq_button
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								viewPager.setCurrentItem(0);
							}
							// This runs on both check and uncheck. When the selection switches,
							// both listeners fire and agree on whether the submit button is visible.
							submit_button.setVisibility(isChecked ? View.VISIBLE : View.GONE);
						}
					});

			qjsq_chakan_button = (RadioButton) findViewById(R.id.qjsq_chakan_button);
			qjsq_chakan_button
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							if (isChecked) {
								viewPager.setCurrentItem(1);
							}
							submit_button.setVisibility(isChecked ? View.GONE : View.VISIBLE);
						}
					});

			// A missing "type" extra throws here, and the catch ends setup before the page
			// listener is registered.
			String type = getIntent().getExtras().getString("type");
			if (type.equalsIgnoreCase("0")) {
				qjsq_qjsq_button.setChecked(true);
			} else {
				qjsq_chakan_button.setChecked(true);
			}

			// Registered after the starting page is chosen, so that first selection does not
			// change the title text.
			viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					switch (arg0) {
					case 0:
						qjsq_titleText.setText(R.string.qjsq);
						// setChecked on an already checked button fires no change event, so this
						// cannot loop back through the radio listener.
						qjsq_qjsq_button.setChecked(true);
						submit_button.setVisibility(View.VISIBLE);
						break;
					case 1:
						qjsq_titleText.setText(R.string.qjsq_chakan);
						qjsq_chakan_button.setChecked(true);
						submit_button.setVisibility(View.GONE);
						break;
					default:
						break;
					}
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Supplies exactly two pages; FragmentPagerAdapter calls getItem only when the fragment for a
	 * position is not already held by the fragment manager.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment fragment = null;

			if (position == 0) {
				// A new fragment is created each time getItem is called for this position.
				fragment = new QJSQFragment(myApp);

			} else if (position == 1) {
				// Overwritten each time page 1 is rebuilt, so cf always points at the most
				// recently created calendar page.
				cf = new CalendarFragment(myApp);
				fragment = cf;
			}
			return fragment;
		}

		@Override
		public int getCount() {
			return 2;
		}
	}

}
