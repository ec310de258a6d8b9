/*
 * Plain stand-in for LeCloud's on-demand player: hands the video on to Android's VideoView (the
 * video id is given to it as the path) and reports play, pause and resume through the state
 * callback with LeCloud's state numbers.
 */
package com.lecloud.skin.vod;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.VideoView;

import com.lecloud.download.control.DownloadCenter;
import com.lecloud.skin.OnClickCallback;
import com.lecloud.skin.PlayerStateCallback;

public class VODPlayCenter {

	public static final int PLAYER_VIDEO_PLAY = 2;
	public static final int PLAYER_VIDEO_PAUSE = 3;
	public static final int PLAYER_VIDEO_RESUME = 7;

	private final VideoView videoView;
	private OnClickCallback onClickCallback;
	private PlayerStateCallback playerStateCallback;
	private int state = 0;

	public VODPlayCenter(Context context, boolean showSkin) {
		videoView = new VideoView(context);
	}

	public View getPlayerView() {
		return videoView;
	}

	public void setOnClickCallback(OnClickCallback callback) {
		onClickCallback = callback;
	}

	public void setPlayerStateCallback(PlayerStateCallback callback) {
		playerStateCallback = callback;
	}

	public void bindDownload(DownloadCenter downloadCenter) {
	}

	public void playVideo(String uu, String vu, String p1, String p2, String title) {
		videoView.setVideoURI(Uri.parse(vu));
		videoView.start();
		changeState(PLAYER_VIDEO_PLAY);
	}

	public void pauseVideo() {
		videoView.pause();
		changeState(PLAYER_VIDEO_PAUSE);
	}

	public void resumeVideo() {
		videoView.start();
		changeState(PLAYER_VIDEO_RESUME);
	}

	public void destroyVideo() {
		videoView.stopPlayback();
	}

	public int getCurrentPlayState() {
		return state;
	}

	public long getCurrentPosition() {
		return videoView.getCurrentPosition();
	}

	private void changeState(int newState) {
		state = newState;
		if (playerStateCallback != null) {
			playerStateCallback.onStateChange(newState);
		}
	}
}
