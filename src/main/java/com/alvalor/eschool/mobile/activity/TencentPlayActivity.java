/*
 * Plays the video whose address comes in the "vu" extra in a VideoView with standard media
 * controls, starting at once. The statistics service is told about each resume and pause, and
 * leaving the screen pauses playback.
 */
package com.alvalor.eschool.mobile.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.mobstat.StatService;
import com.alvalor.eschool.mobile.R;

/**
 * 腾讯视频播放：播放启动时以 "vu" 传入的视频（微课视频列表点缩略图打开），交给 Android 的 VideoView
 */
public class TencentPlayActivity extends BaseActivity {
	private TextView back_str;
	private VideoView videoView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tencent_play);
		back_str = (TextView) findViewById(R.id.back_str);
		back_str.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		videoView = (VideoView) findViewById(R.id.videoview);
		videoView.setMediaController(new MediaController(this));
		// The "vu" extra must be present: Uri.parse throws on a null string.
		videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("vu")));
		videoView.start();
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
		// Pausing here stops the sound when the screen goes to the background; onResume does not
		// restart it.
		videoView.pause();
	}
}
