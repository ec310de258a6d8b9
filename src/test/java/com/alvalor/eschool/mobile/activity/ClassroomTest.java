/*
 * Drives JZKTActivity over the "learning/videos" data. Its ViewPager holds a video grid and a
 * lesson list, and page() finds each one by view type, not by position. A video tap must start
 * VideoPlayerActivity with the video's address as intent data. Switching to the lesson tab loads
 * the list with a famWx request, and a lesson tap opens FMKTDetailActivity for that lesson's id.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvalor.eschool.mobile.LearningTestSupport;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.video.VideoPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;
import server.ServerTest;

/** The parents' classroom with two tabs (JZKTActivity): a video starts its player, a lesson opens in full. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomTest extends ServerTest {

	/**
	 * Returns the first pager child of the wanted type; only attached pages are searched, and a
	 * page that is not there fails as an AssertionError naming the type.
	 */
	private static <T extends View> T page(ViewPager pager, Class<T> type) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (type.isInstance(pager.getChildAt(i))) {
				return type.cast(pager.getChildAt(i));
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " page");
	}

	@Test
	public void aVideoStartsItsPlayerAndTheLessonTabOpensALesson() throws Exception {
		// Sign-in comes before the server and the activity, which reads it when it is built.
		LearningTestSupport.signIn();
		startServer("learning/videos");
		JZKTActivity classroom = Robolectric.buildActivity(JZKTActivity.class).setup().get();
		ViewPager pager = (ViewPager) classroom.findViewById(R.id.fmktpage);
		final GridView videos = page(pager, GridView.class);
		waitFor(() -> videos.getAdapter().getCount() == 2);
		View cell = videos.getAdapter().getView(1, null, videos);
		assertEquals("情绪管理", ((TextView) cell.findViewById(R.id.gridview_wxvideo_title)).getText().toString());
		// The click passes the cell with position 1 and id 1, so the second video's address must
		// reach the player.
		videos.performItemClick(cell, 1, 1);
		Intent play = shadowOf(classroom).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://video.school.example/w2.mp4", play.getDataString());

		((RadioButton) classroom.findViewById(R.id.fmktButton)).setChecked(true);
		// Idling lets the tab change move the pager before its current item is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		final ListView lessons = page(pager, ListView.class);
		waitFor(() -> lessons.getAdapter().getCount() == 1);
		SchoolServer.Request listed = server.requests("famWx").get(0);
		// arttype "parent_kt" is what asks the server for the parents' lessons.
		assertEquals("parent_kt", listed.params.get("arttype"));
		lessons.performItemClick(lessons.getAdapter().getView(0, null, lessons), 0, 0);
		Intent read = shadowOf(classroom).getNextStartedActivity();
		assertEquals(FMKTDetailActivity.class.getName(), read.getComponent().getClassName());
		assertEquals("a7", read.getStringExtra("id"));
	}
}
