/*
 * Plays one video through the LeCloud VOD player for an info object passed in the launching intent
 * under "wxspinfo", showing its title, author and time above the player. play builds the player
 * view and places it inside layout_player. Both the player's full/half-screen callback and
 * orientation changes hide or show the title bar. onPause pauses playback and sets isBackgroud.
 * onResume then either resumes or restarts playback, and onDestroy releases the player and clears
 * its container.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.WXSPInfo;
import com.lecloud.common.base.util.Logger;
import com.lecloud.download.control.DownloadCenter;
import com.lecloud.skin.OnClickCallback;
import com.lecloud.skin.PlayerStateCallback;
import com.lecloud.skin.vod.VODPlayCenter;

public class LeTvActivity extends BaseActivity{
	private TextView back_str;
	private RelativeLayout titleLayout;
	private TextView title_str,writer_str,time_str;
	
	private WXSPInfo wxspinfo;
	
	private RelativeLayout mPlayerLayoutView;
	private VODPlayCenter mPlayerView;
	
	/**
	 * Set on every pause while a player exists and never cleared, so onResume touches the player
	 * only after at least one pause; the first onResume does nothing because play has already
	 * started.
	 */
	private boolean isBackgroud = false;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_le_tv);
		
		back_str = (TextView)findViewById(R.id.back_str);
		back_str.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		titleLayout = (RelativeLayout)findViewById(R.id.titleLayout);
		
		Bundle bundle = getIntent().getExtras();
		// Both the extras and the entry may be absent; the info object is read only when both are
		// present.
		if(bundle != null && bundle.getSerializable("wxspinfo") != null)
			wxspinfo = (WXSPInfo) bundle.getSerializable("wxspinfo");
		
		title_str = (TextView)findViewById(R.id.title_str);
		title_str.setText(wxspinfo.getVtitle());
		
		writer_str = (TextView)findViewById(R.id.writer_str);
		writer_str.setText("作者："+wxspinfo.getBqzj());
		
		time_str = (TextView)findViewById(R.id.time_str);
		time_str.setText("时间："+wxspinfo.getAddtime());
		
		Log.e("LeTvActivity", wxspinfo.getVideoid_code());
		mPlayerLayoutView = (RelativeLayout) findViewById(R.id.layout_player);
		play("YOUR_LECLOUD_UU",wxspinfo.getVideoid_code(),wxspinfo.getVtitle());
		
	}
	
	private void play(String uu,String vu,String title) {
		// 新建一个player控件
		mPlayerView = new VODPlayCenter(this, true);
		// The player is built in code rather than in the layout and added to this container, so
		// onDestroy can drop it with removeAllViews.
		mPlayerLayoutView.addView(mPlayerView.getPlayerView());
		
		
		// 设置全屏按钮的监听，0 全屏 1 半屏
		mPlayerView.setOnClickCallback(new OnClickCallback() {

			@Override
			public void onClick(int type) {
				// Per the comment above, 0 is full screen, so the title bar is hidden to give the
				// player the room, and 1 brings it back.
				if (type == 0) {
					Log.i("VODActivity", "切换全屏");
					titleLayout.setVisibility(View.GONE);
				} else if (type == 1) {
					Log.i("VODActivity", "切换半屏");
					titleLayout.setVisibility(View.VISIBLE);
				}
			}
		});

		/**
		 * 监听器
		 */
		mPlayerView.setPlayerStateCallback(new PlayerStateCallback() {

			boolean lastSeek = true;

			@Override
			public void onStateChange(int state, Object... object) {
				// Only logs; each numeric state is labelled by the string it prints, and any other
				// state is ignored.
				if (state == 3) {
					Logger.e("onStateChange", "PLAYER_VIDEO_PAUSE" + " position:"
							+ mPlayerView.getCurrentPosition());
				} else if (state == 2) {
					Logger.e("onStateChange", "PLAYER_VIDEO_PLAY");
				} else if (state == 7) {
					Logger.e("onStateChange", "PLAYER_VIDEO_RESUME");
				} else if (state == 6) {
					Logger.e("onStateChange", "PLAYER_STOP" + " position:"
							+ mPlayerView.getCurrentPosition());
				} else if (state == -1) {
					Logger.e("onStateChange", "PLAYER_ERROR");
				}
			}

		});

		// 绑定离线下载服务
		mPlayerView.bindDownload(DownloadCenter.getInstances(this));// 传入Activity

		// 不显示离线下载的提示
		DownloadCenter.getInstances(this).allowShowMsg(false);
		// 播放视频
		mPlayerView.playVideo(uu, vu, "", "", title);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.e("MainActivity", "onNewIntent");
		super.onNewIntent(intent);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Logger.e("VODActivity", "onKeyUp" + ":" + keyCode);
		return super.onKeyUp(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mPlayerView != null && isBackgroud) {
			// 3 is the state the callback above logs as a pause, so a paused player resumes in
			// place; any other state starts playback again with the same video code and title.
			if (mPlayerView.getCurrentPlayState() == 3) {
				mPlayerView.resumeVideo();
			} else {
				mPlayerView.playVideo("YOUR_LECLOUD_UU",wxspinfo.getVideoid_code(), "", "", wxspinfo.getVtitle());
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mPlayerView != null) {
			// Pausing here and setting the flag is what onResume relies on to decide whether to
			// resume.
			mPlayerView.pauseVideo();
			isBackgroud = true;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPlayerView != null) {
			// The player is released before its view is removed, and the field is nulled so the
			// null checks in the other lifecycle methods skip it.
			mPlayerView.destroyVideo();
			mPlayerLayoutView.removeAllViews();
			mPlayerView = null;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Mirrors the full/half-screen callback: landscape hides the title bar and portrait shows
		// it, while any other orientation value leaves it as it is.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			titleLayout.setVisibility(View.VISIBLE);
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleLayout.setVisibility(View.GONE);
		}
	}
}
