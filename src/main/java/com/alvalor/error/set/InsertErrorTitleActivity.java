/*
 * Shows the error-question submission screen by placing an InsertErrorTitleFragment into
 * R.id.fragment_container of the secondpage layout.
 */
package com.alvalor.error.set;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.alvalor.error.fragmrnt.InsertErrorTitleFragment;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BaseActivity;

/**
 * 提交错题页面
 */
public class InsertErrorTitleActivity extends BaseActivity {

	private RadioButton main_messeage_button,main_menu_button,main_setting_button;
	private ViewPager viewPagerMain;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.secondpage);

		FragmentManager supportFragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = supportFragmentManager.beginTransaction();
		// A new fragment is built on each creation but used only when there is no saved state.
		InsertErrorTitleFragment titleFragment = new InsertErrorTitleFragment();
		// The layout must contain fragment_container. The fragment is added only on first creation;
		// a recreated activity keeps the restored one.
		if (savedInstanceState == null) {
			transaction.add(R.id.fragment_container, titleFragment);
			transaction.commit();
		}

	}
}
