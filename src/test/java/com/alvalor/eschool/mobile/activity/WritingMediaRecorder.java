package com.alvalor.eschool.mobile.activity;

import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * A recorder for the tests of the screens that send voice notes: as a device's recorder does, it
 * leaves a file at the output path when stopped (Robolectric's own writes none), so the note can be
 * uploaded. Use with @Config(shadows = WritingMediaRecorder.class).
 */
@Implements(MediaRecorder.class)
public class WritingMediaRecorder extends ShadowMediaRecorder {

	@Implementation
	@Override
	protected void stop() {
		// The shadow's own stop runs first, so its state changes as a real stop would.
		super.stop();
		try {
			File file = new File(getOutputPath());
			// The directory of the output path may not exist yet in the test's storage.
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			// The bytes don't matter; the upload only needs a non-empty file.
			out.write(new byte[] { 1, 2, 3 });
			out.close();
			file.deleteOnExit();
		} catch (IOException e) {
			// stop() declares no checked exception, so a write failure fails the test here,
			// unchecked.
			throw new IllegalStateException(e);
		}
	}
}
