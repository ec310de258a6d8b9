/*
 * Two player checks, with no server. The plain player, given a data URI, sets that URI on its
 * VideoView. The on-demand player, given a WXSPInfo extra, shows title, author and time with their
 * prefixes and plays the bare video id.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alvalor.eschool.mobile.activity.LeTvActivity;
import com.alvalor.eschool.mobile.video.VideoPlayerActivity;
import com.alvalor.eschool.mobile.vo.WXSPInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two players of the classroom videos: the plain one for a video address, and the on-demand one for a video id. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayersTest {

	@Test
	public void thePlayerPlaysTheAddressItIsStartedWith() {
		// The address arrives as the intent's data, not as an extra.
		Intent intent = new Intent().setData(Uri.parse("http://video.school.example/v1.mp4"));
		VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
		VideoView video = (VideoView) player.findViewById(R.id.surface_view);
		assertEquals("http://video.school.example/v1.mp4", shadowOf(video).getVideoURIString());
	}

	@Test
	public void theOnDemandPlayerShowsTheVideosHeaderAndPlaysItsId() {
		// The on-demand player needs a signed-in session; the plain player does not.
		LearningTestSupport.signIn();
		WXSPInfo info = new WXSPInfo();
		info.setVtitle("如何陪孩子读书");
		info.setBqzj("李老师");
		info.setAddtime("2026-12-01");
		info.setVideoid_code("vu1");
		Intent intent = new Intent().putExtra("wxspinfo", info);
		LeTvActivity player = Robolectric.buildActivity(LeTvActivity.class, intent).setup().get();

		assertEquals("如何陪孩子读书", ((TextView) player.findViewById(R.id.title_str)).getText().toString());
		assertEquals("作者：李老师", ((TextView) player.findViewById(R.id.writer_str)).getText().toString());
		assertEquals("时间：2026-12-01", ((TextView) player.findViewById(R.id.time_str)).getText().toString());
		// The player view is the first child of layout_player and must be a VideoView; its URI
		// string is the bare video id, not an address.
		View view = ((RelativeLayout) player.findViewById(R.id.layout_player)).getChildAt(0);
		assertEquals("vu1", shadowOf((VideoView) view).getVideoURIString());
	}
}
