/*
 * Builds the log page twice. The first time it gets a log text, which it shows, and its back
 * button closes the page. The second time it gets an empty text and keeps the text it already
 * shows.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvalor.eschool.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The log page shows the text it is given, and keeps its own when given none. */
@RunWith(RobolectricTestRunner.class)
public class LogInfoTest {

	@Test
	public void showsTheLogTextAndCloses() {
		LogInfoActivity log = Robolectric.buildActivity(LogInfoActivity.class,
				new Intent().putExtra("logInfo", "播放失败：网络超时")).setup().get();
		assertEquals("播放失败：网络超时", ProfileTest.text(log, R.id.tv_play_info));
		log.findViewById(R.id.bt_back).performClick();
		assertTrue(log.isFinishing());

		LogInfoActivity empty = Robolectric.buildActivity(LogInfoActivity.class,
				new Intent().putExtra("logInfo", "")).setup().get();
		// An empty logInfo leaves the view's own text in place, so 无日志 stays.
		assertEquals("无日志", ProfileTest.text(empty, R.id.tv_play_info));
	}
}
