/*
 * Hosts a three-page swipeable pager of personal, class and whole-school fragments, with three
 * radio buttons kept in step in both directions. Checking a button moves the pager to that
 * button's index, and selecting a page checks the matching button. Page selection also shows the
 * release link only on page 0. Tapping the link opens BBZPReleaseActivity and closes this screen.
 * The activity registers itself with ApplicationManager, and any error during setup is swallowed.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvalor.client.ApplicationManager;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragmentmain.ClassFragment;
import com.alvalor.eschool.mobile.fragmentmain.PersonFragment;
import com.alvalor.eschool.mobile.fragmentmain.SchoolFragment;

public class BBZPActivity extends BaseActivity {
	private ImageButton jxhd_backButton;
	private ViewPager bbgrPager;
	private RadioButton bbgr_personal_button, bbgr_class_button, bbgr_stu_button;
	private TextView bbzp_release;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbzp);
		try {
			// 添加退出
			ApplicationManager.getInstance().addActivity(this);

			jxhd_backButton = (ImageButton) findViewById(R.id.jxhd_backButton);
			jxhd_backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			bbzp_release = (TextView) findViewById(R.id.bbzp_release);
			bbzp_release.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(BBZPActivity.this, BBZPReleaseActivity.class));
					// Finishing here means pressing back from the release screen does not return
					// to this list.
					finish();
				}
			});
			bbgrPager = (ViewPager) findViewById(R.id.bbgrPager);
			bbgrPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
			// 设置个人
			bbgr_personal_button = (RadioButton) findViewById(R.id.bbgr_personal_button);
			bbgr_personal_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// The indices 0, 1 and 2 used by the three buttons must match the order in
						// MyFragmentAdapter.getItem.
						bbgrPager.setCurrentItem(0);
					}
				}
			});
			// 设置班级
			bbgr_class_button = (RadioButton) findViewById(R.id.bbgr_class_button);
			bbgr_class_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						bbgrPager.setCurrentItem(1);
					}
				}
			});
			// 全校
			bbgr_stu_button = (RadioButton) findViewById(R.id.bbgr_stu_button);
			bbgr_stu_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						bbgrPager.setCurrentItem(2);
					}
				}
			});
			// This runs before the page-change listener is attached, so onPageSelected does not
			// fire for it. The release link keeps whatever visibility the layout gives it.
			bbgr_personal_button.setChecked(true);
			bbgrPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int index) {
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageSelected(int index) {
					// setChecked fires the button's own listener, which calls setCurrentItem on
					// the page already showing. That does not raise onPageSelected again, so the
					// two listeners do not loop.
					switch (index) {
					case 0:
						bbgr_personal_button.setChecked(true);
						bbzp_release.setVisibility(View.VISIBLE);
						break;
					case 1:
						bbgr_class_button.setChecked(true);
						bbzp_release.setVisibility(View.INVISIBLE);
						break;
					case 2:
						bbgr_stu_button.setChecked(true);
						bbzp_release.setVisibility(View.INVISIBLE);
						break;
					default:
						break;
					}
				}
			});
		} catch (Exception e) {
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	class MyFragmentAdapter extends FragmentPagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Must equal the number of radio buttons and the indices handled in getItem.
			return 3;
		}

		@Override
		public Fragment getItem(int index) {
			// FragmentPagerAdapter calls getItem only when its FragmentManager has no fragment for
			// that position. Each fragment is created once per position and receives the shared
			// myApp.
			if (index == 0)
				return new PersonFragment(myApp);
			if (index == 1)
				return new ClassFragment(myApp);
			if (index == 2)
				return new SchoolFragment(myApp);
			// This is unreachable while getCount returns 3; a larger count would hand the pager a
			// null fragment.
			return null;
		}

	}
}
