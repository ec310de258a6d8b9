/*
 * Plain stand-in for Vitamio's VideoView: hands playback on to Android's VideoView and passes its
 * prepared and completion events on to the Vitamio-style listeners. The quality setting has no
 * counterpart there and is only kept.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends android.widget.VideoView {

	private int videoQuality = MediaPlayer.VIDEOQUALITY_MEDIUM;

	public VideoView(Context context) {
		super(context);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVideoQuality(int quality) {
		videoQuality = quality;
	}

	public void setOnPreparedListener(final MediaPlayer.OnPreparedListener l) {
		super.setOnPreparedListener(l == null ? null : new android.media.MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(android.media.MediaPlayer mp) {
				// Gets a new, empty MediaPlayer each time, unlike Vitamio, which passes the player
				// in use.
				l.onPrepared(new MediaPlayer());
			}
		});
	}

	public void setOnCompletionListener(final MediaPlayer.OnCompletionListener l) {
		super.setOnCompletionListener(l == null ? null : new android.media.MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(android.media.MediaPlayer mp) {
				l.onCompletion(new MediaPlayer());
			}
		});
	}

	public void setMediaController(MediaController controller) {
		super.setMediaController(controller);
	}

	public void seekTo(long msec) {
		super.seekTo((int) msec);
	}
}
