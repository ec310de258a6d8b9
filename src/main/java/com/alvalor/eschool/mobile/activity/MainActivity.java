package com.alvalor.eschool.mobile.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragmentmain.LearnCenterFragment;
import com.alvalor.eschool.mobile.fragmentmain.MenuFragment;
import com.alvalor.eschool.mobile.fragmentmain.MessageFragment;
import com.alvalor.eschool.mobile.fragmentmain.SettingFragment;
import com.alvalor.eschool.mobile.vo.XiaoxiInfo;

import java.util.ArrayList;

/**
 * 主界面: hosts the main screen's tabs (home menu, messages, learning centre, settings) in
 * main_content. Login hands it the message list ("xiaoxilist"); a mark on the message tab tells
 * that it holds messages, and follows the count ("sumMessage") that SERVER_MAIN_ACTION broadcasts
 * while it runs. Fragments that follow touches over their own views register a
 * MyTouchListener, which sees every touch of the screen first.
 */
public class MainActivity extends BaseActivity {

	public interface MyTouchListener {
		boolean onTouchEvent(MotionEvent event);
	}

	/**
	 * Listeners stay for the activity's lifetime. A fragment that registers twice is called twice.
	 */
	private final ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

	private ArrayList<XiaoxiInfo> xiaoxiInfos = new ArrayList<XiaoxiInfo>();

	private final int[] tabIds = { R.id.tab_home, R.id.tab_message, R.id.tab_learn, R.id.tab_setting };
	private Fragment[] tabs;
	/**
	 * -1 means no tab shown yet, so the first showTab has nothing to hide.
	 */
	private int current = -1;

	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only exactly "0" hides the mark. A missing count shows it.
			findViewById(R.id.message_new).setVisibility(
					"0".equals(intent.getStringExtra("sumMessage")) ? View.GONE : View.VISIBLE);
		}
	};

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The mark is hidden only when the list is absent or empty.
		if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("xiaoxilist") != null) {
			xiaoxiInfos = (ArrayList<XiaoxiInfo>) getIntent().getExtras().getSerializable("xiaoxilist");
		}
		findViewById(R.id.message_new).setVisibility(xiaoxiInfos.isEmpty() ? View.GONE : View.VISIBLE);
		// Created once. tabs[i] belongs to the button tabIds[i], so both arrays must keep the same
		// order.
		tabs = new Fragment[] { new MenuFragment(myApp), new MessageFragment(myApp), new LearnCenterFragment(myApp),
				new SettingFragment(myApp) };
		for (int i = 0; i < tabIds.length; i++) {
			final int tab = i;
			findViewById(tabIds[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showTab(tab);
				}
			});
		}
		showTab(0);
		IntentFilter filter = new IntentFilter("SERVER_MAIN_ACTION");
		// From API 33 the export flag can be passed. RECEIVER_NOT_EXPORTED keeps other apps'
		// broadcasts of this action out.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(messageReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(messageReceiver, filter);
		}
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	/** Shows tab i: each tab's fragment is added the first time it is shown, then hidden and shown. */
	private void showTab(int i) {
		// Tapping the tab already shown does nothing.
		if (i == current) {
			return;
		}
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// The previous tab is hidden, not removed, so its fragment keeps its state.
		if (current >= 0) {
			ft.hide(tabs[current]);
			findViewById(tabIds[current]).setBackgroundColor(0x00000000);
		}
		if (tabs[i].isAdded()) {
			ft.show(tabs[i]);
		} else {
			ft.add(R.id.main_content, tabs[i]);
		}
		ft.commit();
		// The selected tab gets the opaque blue 0xFF0D3A75. The deselected one was set fully
		// transparent (0x00000000).
		findViewById(tabIds[i]).setBackgroundColor(0xFF0D3A75);
		current = i;
	}

	public void registerTouchListener(MyTouchListener listener) {
		myTouchListeners.add(listener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (MyTouchListener listener : myTouchListeners) {
			// The listeners' return values are ignored. Every event still goes on to normal
			// dispatch.
			listener.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
