/*
 * Plain stand-in for Vitamio's MediaPlayer: only the quality constant and the two listener types
 * that the player screen uses; playback itself is done by Android's MediaPlayer under VideoView.
 */
package io.vov.vitamio;

public class MediaPlayer {

	public static final int VIDEOQUALITY_LOW = -16;
	public static final int VIDEOQUALITY_MEDIUM = 0;
	public static final int VIDEOQUALITY_HIGH = 16;

	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	public interface OnCompletionListener {
		void onCompletion(MediaPlayer mp);
	}
}
