/*
 * Tests the parents' classroom: the video grid in JZKT1Activity, playing a video in
 * TencentPlayActivity, and an article in FMKTDetailActivity. setUp signs in and starts the
 * "learning/videos" data set, and loadedGrid waits until the grid's adapter holds two videos. The
 * intent started from the grid is fed into the player, so the test follows the same path a user
 * would take. Each request is checked for the signed-in user's values or the id passed in.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alvalor.eschool.mobile.activity.FMKTDetailActivity;
import com.alvalor.eschool.mobile.activity.TencentPlayActivity;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;
import server.ServerTest;

/** Parents' classroom: the video grid, starting a video, and a classroom article. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomVideosTest extends ServerTest {

	/**
	 * Holds the server from setUp, so the tests can read the requests each screen makes.
	 */
	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		LearningTestSupport.signIn();
		server = startServer("learning/videos");
	}

	private static GridView loadedGrid(final JZKT1Activity activity) throws Exception {
		final GridView grid = (GridView) activity.findViewById(R.id.body_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The grid fills asynchronously; two entries mean the video list has arrived.
				return grid.getAdapter().getCount() == 2;
			}
		});
		return grid;
	}

	@Test
	public void listsTheVideosAndTappingOneStartsItsPlayer() throws Exception {
		JZKT1Activity activity = Robolectric.buildActivity(JZKT1Activity.class).setup().get();
		GridView grid = loadedGrid(activity);

		SchoolServer.Request request = server.requests("famwx_videolist_zj").get(0);
		// The list request carries the signed-in user name and area id.
		assertEquals("S1001", request.params.get("username"));
		assertEquals("320500", request.params.get("areaid"));
		View row = grid.getAdapter().getView(1, null, grid);
		assertEquals("主题：孩子的睡眠", ((TextView) row.findViewById(R.id.them_view)).getText().toString());
		// Without the message extras, no video is marked new.
		assertEquals(View.GONE, row.findViewById(R.id.new_image).getVisibility());

		// The video image, rather than the whole row, starts the player, passing the video's
		// address in the "vu" extra.
		row.findViewById(R.id.video_image).performClick();
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(TencentPlayActivity.class.getName(), play.getComponent().getClassName());
		assertEquals("http://video.school.example/v2.mp4", play.getStringExtra("vu"));

		TencentPlayActivity player = Robolectric.buildActivity(TencentPlayActivity.class, play).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.videoview);
		// The player hands that same address to its VideoView.
		assertEquals("http://video.school.example/v2.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void comingFromAMessageMarksOnlyTheFirstMNumVideosAsNew() throws Exception {
		// mNum is passed as a string; with "fromMsg" and "1", only the first of the two videos
		// carries the new mark.
		Intent intent = new Intent().putExtra("mFlag", "fromMsg").putExtra("mNum", "1");
		JZKT1Activity activity = Robolectric.buildActivity(JZKT1Activity.class, intent).setup().get();
		GridView grid = loadedGrid(activity);

		assertEquals(View.VISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.new_image).getVisibility());
		assertEquals(View.GONE, grid.getAdapter().getView(1, null, grid).findViewById(R.id.new_image).getVisibility());
	}

	@Test
	public void aClassroomArticleShowsItsHeaderAndText() throws Exception {
		Intent intent = new Intent().putExtra("id", "a7");
		final FMKTDetailActivity activity = Robolectric.buildActivity(FMKTDetailActivity.class, intent).setup().get();
		final TextView title = (TextView) activity.findViewById(R.id.titleText);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The title is filled once the article arrives, so an empty title means the
				// article is still loading.
				return title.getText().length() > 0;
			}
		});

		assertEquals("家庭教育的三个习惯", title.getText().toString());
		// The second title joins the author, source and time, separated by tabs.
		assertEquals("作者：张老师\t来源：家长学校\t时间：2026-12-03",
				((TextView) activity.findViewById(R.id.second_titleText)).getText().toString());
		WebView content = (WebView) activity.findViewById(R.id.contentText);
		// The body is HTML, loaded into the WebView with loadDataWithBaseURL.
		assertEquals("<p>每天读书二十分钟。</p>", shadowOf(content).getLastLoadDataWithBaseURL().data);
		// The intent's id extra is sent as artid.
		assertEquals("a7", server.requests("famwxart_detail").get(0).params.get("artid"));
	}
}
