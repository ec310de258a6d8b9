package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.alvalor.eschool.mobile.R;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * What the message tests do to attach things: photos picked in the photo chooser, a photo taken into
 * a form's slot, a held voice note; and the check that a voice note's animation stopped.
 */
public class Attachments {

	/** A small file in the app's cache folder that stands for a photo; its path. */
	public static String photo(String name) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		return file.getAbsolutePath();
	}

	/** Answers the photo chooser that the activity started last with the photos of these names. */
	public static void choose(Activity activity, String... names) throws Exception {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(PhotoFolderAndChooserActivity.class.getName(), chooser.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<String>();
		for (String name : names) {
			picked.add(photo(name));
		}
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("addList", picked));
	}

	/** Takes a photo with the camera into the form's middle slot (midAddImageButton); its file name. */
	public static String slotPhoto(Activity form) throws Exception {
		form.findViewById(R.id.midAddImageButton).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		Intent camera = shadowOf(form).getNextStartedActivity();
		String photo = takePhoto(camera);
		shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
		return photo;
	}

	/**
	 * Writes a photo where the camera was asked to, as a camera app does: through the content address
	 * that it was handed (a file address would have thrown in the sender since Android 7); its file name.
	 */
	public static String takePhoto(Intent camera) throws Exception {
		Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		assertEquals("content", photo.getScheme());
		OutputStream out = RuntimeEnvironment.getApplication().getContentResolver().openOutputStream(photo);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		return photo.getLastPathSegment();
	}

	/** Holds the button for a little more than a second, as a user records a voice note. */
	public static void holdToRecord(View button) throws Exception {
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
		Thread.sleep(1100);
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 500, 0));
	}

	/** Fails if the animation timer still runs: a cancelled timer takes no new task. */
	public static void assertStopped(Timer animation) {
		try {
			animation.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the animation still runs");
		} catch (IllegalStateException stopped) {
		}
	}
}
