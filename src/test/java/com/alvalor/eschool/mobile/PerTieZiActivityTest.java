/*
 * Tests a parent's own posts (PerTieZiActivity) and collected posts (PerShouCangActivity) against
 * the "forum" data. Both screens load from fmpd_colpostlist and differ by their Requestparam,
 * "post" or "col". The main test follows one post through a loop. It opens the post in
 * PerTieZiDetailsActivity with the PerTieZi as "fmpddetail", waits for its replies and posts a
 * reply to fmpd_postreplayadd. It then hands the detail screen's result back to the list, which
 * must show the raised reply count. Data rows follow the header views, so positions are offset by
 * the header count.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.PerTieZi;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** A parent's own posts and collected posts: listed, one opened, replied to, and the new count shown. */
@RunWith(RobolectricTestRunner.class)
public class PerTieZiActivityTest extends ServerTest {

	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		server = startServer("forum");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("110201");
	}

	private static ListView waitForRows(Activity activity) throws Exception {
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pr_body_list)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Ready means exactly two data rows plus the header and footer views; the inner
				// ListView is returned for positioning.
				return list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		return list;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void myPostIsOpenedRepliedToAndItsReplyCountUpdated() throws Exception {
		PerTieZiActivity activity = Robolectric.buildActivity(PerTieZiActivity.class).setup().get();
		final ListView list = waitForRows(activity);
		assertEquals("post", server.requests("fmpd_colpostlist").get(0).params.get("Requestparam"));
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("孩子不爱写作业怎么办", text(first, R.id.post_name));
		assertEquals("08:30", text(first, R.id.submittime));
		assertEquals("2", text(first, R.id.replaycou));

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detailIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PerTieZiDetailsActivity.class.getName(), detailIntent.getComponent().getClassName());
		// The post travels to the detail screen as a serialized PerTieZi with keyid P100.
		assertEquals("P100", ((PerTieZi) detailIntent.getSerializableExtra("fmpddetail")).getKeyid());

		final PerTieZiDetailsActivity detail = Robolectric.buildActivity(PerTieZiDetailsActivity.class, detailIntent).setup().get();
		final ListView replies = (ListView) detail.findViewById(R.id.body_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The replies list holds two replies plus its header views, and position 0 is read
				// as the post's body. The wait therefore also needs that body text, so the test
				// never reads a half-filled header.
				return replies.getAdapter().getCount() == 2 + replies.getHeaderViewsCount()
						&& "请大家支支招".equals(text(replies.getAdapter().getView(0, null, replies), R.id.content_view));
			}
		});
		// findViewById on the list also searches its header, where the post title sits.
		assertEquals("孩子不爱写作业怎么办", text(replies, R.id.title_view));
		View reply = replies.getAdapter().getView(replies.getHeaderViewsCount(), null, replies);
		assertEquals("多陪伴，少催促", text(reply, R.id.content_view));
		// Reply floors are numbered from 1.
		assertEquals("1楼", text(reply, R.id.user_count));

		detail.findViewById(R.id.send_str).performClick();
		// The send button only reveals the comment input, which must be visible before text is
		// entered and submitted.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.pinlun_edit_layout).getVisibility());
		((EditText) detail.findViewById(R.id.pinlun_edit)).setText("赞同");
		detail.findViewById(R.id.submit_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "评论成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		SchoolServer.Request sent = server.requests("fmpd_postreplayadd").get(0);
		// The reply goes out with Postid G7, not the keyid P100 the post was opened with.
		assertEquals("G7", sent.params.get("Postid"));
		assertEquals("赞同", sent.params.get("Recontent"));
		// After the successful reply, the header's reply count rises from 2 to 3.
		assertEquals("3", text(replies, R.id.huifu_str));

		// Separately built activities do not exchange results, so the detail screen's result code
		// and intent are delivered to the list by hand, after which its first row must show 3.
		shadowOf(activity).receiveResult(detailIntent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
		View updated = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("3", text(updated, R.id.replaycou));
	}

	@Test
	public void myCollectionListsTheCollectedPosts() throws Exception {
		PerShouCangActivity activity = Robolectric.buildActivity(PerShouCangActivity.class).setup().get();
		waitForRows(activity);
		assertEquals("我的收藏", ((TextView) activity.findViewById(R.id.title_str)).getText().toString());
		// The collection screen differs only by sending "col" as Requestparam and by its title.
		assertEquals("col", server.requests("fmpd_colpostlist").get(0).params.get("Requestparam"));
	}
}
