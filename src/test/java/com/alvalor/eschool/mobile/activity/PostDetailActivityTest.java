/*
 * Exercises the post detail screen. A post object passed as the FMPDDetail extra is shown as floor
 * 1, followed by replies fetched from the forum fixture. The test waits for the first load and
 * checks the title and the first two rows. It then sends an empty reply, which must be refused on
 * the device with a toast and no server call. Finally it sends a real reply, after which a second
 * fmpd_getpost request shows the list was reloaded.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.FMPDDetail1;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** The older post screen: the post as floor 1 above its replies, and a reply that reloads them. */
@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest extends ServerTest {

	@Test
	public void showsThePostAsTheFirstFloorAndSendsAReply() throws Exception {
		final SchoolServer server = startServer("forum");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("110201");
		FMPDDetail1 post = new FMPDDetail1();
		post.setPostid("P100");
		post.setTitle("孩子不爱写作业怎么办");
		post.setSendname("张妈妈");
		post.setPostcontent("请大家支支招");
		post.setSubmittime("2026-12-01 08:30:00");
		Intent intent = new Intent(app, PostDetailActivity.class).putExtra("FMPDDetail", post);
		PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.postdetailList)).getRefreshableView();
		// Computed once after setup; header and footer counts are added to the expected count
		// because the adapter reports them alongside the data rows.
		final int extra = list.getHeaderViewsCount() + list.getFooterViewsCount();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Three rows: the post itself as floor 1, then the replies served by the fixture.
				return list.getAdapter().getCount() == 3 + extra;
			}
		});
		assertEquals("孩子不爱写作业怎么办", ((TextView) activity.findViewById(R.id.title)).getText().toString());
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("1楼", ((TextView) first.findViewById(R.id.serialNumber)).getText().toString());
		// Only the hour and minute of the post's submit time are shown, so the row reads 08:30.
		assertEquals("08:30", ((TextView) first.findViewById(R.id.replaytime)).getText().toString());
		assertEquals("张妈妈", ((TextView) first.findViewById(R.id.replayname)).getText().toString());
		View reply = list.getAdapter().getView(list.getHeaderViewsCount() + 1, null, list);
		assertEquals("2楼", ((TextView) reply.findViewById(R.id.serialNumber)).getText().toString());
		assertEquals("replaylist", server.requests("fmpd_getpost").get(0).params.get("Parammethod"));

		activity.findViewById(R.id.post_pinglun).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.replay_layout).getVisibility());
		// The edit box is still empty here, so sending must stop on the device: a toast appears
		// and fmpd_postreplayadd is never requested.
		activity.findViewById(R.id.post_send).performClick();
		assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("fmpd_postreplayadd").isEmpty());

		((EditText) activity.findViewById(R.id.replay_edit)).setText("谢谢大家");
		activity.findViewById(R.id.post_send).performClick();
		// A successful reply triggers a second fmpd_getpost, so waiting for two requests means the
		// add request was sent and the reload started before the assertions below read them.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("fmpd_getpost").size() == 2;
			}
		});
		SchoolServer.Request sent = server.requests("fmpd_postreplayadd").get(0);
		assertEquals("P100", sent.params.get("Postid"));
		assertEquals("谢谢大家", sent.params.get("Recontent"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// After a successful reply the reply box is hidden again.
		assertEquals(View.GONE, activity.findViewById(R.id.replay_layout).getVisibility());
	}
}
