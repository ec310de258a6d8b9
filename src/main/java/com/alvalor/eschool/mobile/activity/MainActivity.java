package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.XiaoxiInfo;

import java.util.ArrayList;

/**
 * 主界面: hosts the main screen's tabs. Login hands it the message list ("xiaoxilist"); a mark on
 * the message tab tells that it holds messages. Fragments that follow touches over their own views
 * register a MyTouchListener, which sees every touch of the screen first.
 */
public class MainActivity extends BaseActivity {

	public interface MyTouchListener {
		boolean onTouchEvent(MotionEvent event);
	}

	private final ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

	private ArrayList<XiaoxiInfo> xiaoxiInfos = new ArrayList<XiaoxiInfo>();

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		if (getIntent().getExtras() != null && getIntent().getExtras().getSerializable("xiaoxilist") != null) {
			xiaoxiInfos = (ArrayList<XiaoxiInfo>) getIntent().getExtras().getSerializable("xiaoxilist");
		}
		findViewById(R.id.message_new).setVisibility(xiaoxiInfos.isEmpty() ? View.GONE : View.VISIBLE);
	}

	public void registerTouchListener(MyTouchListener listener) {
		myTouchListeners.add(listener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		for (MyTouchListener listener : myTouchListeners) {
			listener.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}
}
