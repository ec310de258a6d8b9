/*
 * Shows a three-page ViewPager whose pages are kept in step with three radio buttons in both
 * directions. Selecting a page checks the matching button, and checking a button moves the pager
 * to its page. Index 0 is the error set, 1 the study analysis and 2 the "get" page, in the order
 * MyFragmentAdapter supplies them.
 */
package com.alvalor.error.set;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BaseActivity;

/**
 * 错题集的页面
 */
public class MyErrorSetActivity extends BaseActivity {

	private RadioButton main_messeage_button,main_menu_button,main_setting_button;
	private ViewPager viewPagerMain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.firstpage_activity);

		viewPagerMain = (ViewPager) findViewById(R.id.viewPagerMain1);
		// With three pages, a limit of 2 keeps every page alive, so switching tabs never rebuilds
		// a page.
		viewPagerMain.setOffscreenPageLimit(2);
		viewPagerMain.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		viewPagerMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				// Index to button: 0 is messeage, 1 is menu, 2 is setting. When a button is
				// already checked, setChecked(true) fires no change event, so the two listeners do
				// not call each other in a loop.
				switch (arg0) {
				case 0:
					main_messeage_button.setChecked(true);
					break;
				case 1:
					main_menu_button.setChecked(true);
					break;
				case 2:
					main_setting_button.setChecked(true);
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

		main_messeage_button = (RadioButton) findViewById(R.id.main_messeage_button1);
		// Checked before its listener is attached, so this starting state causes no page change;
		// page 0 is also the pager's first page.
		main_messeage_button.setChecked(true);
		main_messeage_button.setBackgroundResource(R.drawable.docolor);
		main_messeage_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				// A button being unchecked also fires this callback with false; only the checked
				// button moves the pager.
				if (arg1) {
					viewPagerMain.setCurrentItem(0);
				}
			}
		});

		main_menu_button = (RadioButton) findViewById(R.id.main_menu_button1);
		main_menu_button.setBackgroundResource(R.drawable.docolor);
		main_menu_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					viewPagerMain.setCurrentItem(1);
				}
			}
		});

		main_setting_button = (RadioButton) findViewById(R.id.main_setting_button1);
		main_setting_button.setBackgroundResource(R.drawable.docolor);
		main_setting_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1) {
					viewPagerMain.setCurrentItem(2);
				}
			}
		});

	}

}
