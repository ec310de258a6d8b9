package com.alvalor.eschool.mobile.activity;

import android.media.MediaRecorder;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * A recorder whose output file cannot be written: prepare fails, and start, which a device only
 * allows on a prepared recorder, then throws. Use with @Config(shadows = UnwritableMediaRecorder.class).
 */
@Implements(MediaRecorder.class)
public class UnwritableMediaRecorder extends ShadowMediaRecorder {

	/** Throws the device's IOException, which the shadow's prepare does not declare. */
	@Implementation
	@Override
	protected void prepare() {
		UnwritableMediaRecorder.<RuntimeException>fail(new IOException("the output file cannot be written"));
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void fail(Throwable cause) throws T {
		throw (T) cause;
	}

	@Implementation
	@Override
	protected void start() {
		throw new IllegalStateException("start before a successful prepare");
	}
}
