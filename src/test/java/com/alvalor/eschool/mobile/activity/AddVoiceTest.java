/*
 * Drives the voice recorder screen through touch events on its button, with no server. The first
 * test checks that confirming before recording is refused. It then holds the button a little over
 * a second and checks that the play area shows and that confirming hands back the file name and
 * seconds as a result. The second test slides up mid-press and checks that the take is cancelled
 * and the play area stays hidden.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alvalor.eschool.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recording a voice note (AddVoiceActivity): hold to record, swipe up to cancel, confirm to hand it back. */
@RunWith(RobolectricTestRunner.class)
public class AddVoiceTest {

	/**
	 * Builds one MotionEvent at x 10 and the given y, with its down and event times both set to
	 * now.
	 */
	private static void touch(View v, int action, float y) {
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0));
	}

	@Test
	public void aHeldRecordingIsHandedBackWithItsFileAndSeconds() throws Exception {
		Activity voice = Robolectric.buildActivity(AddVoiceActivity.class).setup().get();
		voice.findViewById(R.id.ensure_txt).performClick();
		assertEquals("请先录音", ShadowToast.getTextOfLatestToast());

		View button = voice.findViewById(R.id.voice_image);
		touch(button, MotionEvent.ACTION_DOWN, 500);
		// A real sleep, so the recorder sees elapsed time: about 1.1 s comes back as "1''".
		Thread.sleep(1100);
		touch(button, MotionEvent.ACTION_UP, 500);
		// The play area appears only after a take has been kept.
		assertEquals(View.VISIBLE, voice.findViewById(R.id.play_layout).getVisibility());

		voice.findViewById(R.id.ensure_txt).performClick();
		assertTrue(voice.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(voice).getResultCode());
		assertTrue(shadowOf(voice).getResultIntent().getStringExtra("mFileName").endsWith(".mp3"));
		// The result carries the recording's .mp3 path and its length in seconds.
		assertEquals("1''", shadowOf(voice).getResultIntent().getStringExtra("soundSecond"));
	}

	@Test
	public void swipingUpWhileRecordingCancelsTheTake() throws Exception {
		Activity voice = Robolectric.buildActivity(AddVoiceActivity.class).setup().get();
		View button = voice.findViewById(R.id.voice_image);
		touch(button, MotionEvent.ACTION_DOWN, 500);
		// A 400-pixel upward slide, from y 500 to y 100, cancels the take.
		touch(button, MotionEvent.ACTION_MOVE, 100);
		touch(button, MotionEvent.ACTION_UP, 100);
		assertEquals("录音取消", ShadowToast.getTextOfLatestToast());
		// A cancelled take leaves the play area hidden.
		assertEquals(View.GONE, voice.findViewById(R.id.play_layout).getVisibility());
	}
}
