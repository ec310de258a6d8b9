/*
 * Tests the class space fragment inside a bare FragmentActivity against a server started from the
 * "classspace" data set: the feed request and its first row, commenting, replying to a comment,
 * liking, sharing and opening a post. signIn fills the application's user fields before each test.
 * open adds the fragment, marks it visible and waits for data rows. row builds the first data row
 * fresh from the adapter, so each check sees the adapter's current data. received and toast build
 * conditions for waitFor.
 */
package com.alvalor.eschool.mobile.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alvalor.eschool.mobile.BJKJDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;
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

/** The class space feed: reading it, commenting on a post, liking it, sharing it and opening it. */
@RunWith(RobolectricTestRunner.class)
public class ClassSpaceTest extends ServerTest {

	/**
	 * Set by signIn and open, and shared by the helpers of one test.
	 */
	private MyApplication app;
	private FragmentActivity host;
	private ClassSpaceFragment fragment;

	@Before
	public void signIn() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		// The student name is what the app shows on the user's own comments and likes, as the
		// "王小明" checks below show.
		app.setStuName("王小明");
		app.setAreaId("A1");
		app.setSchId("SCH1");
		app.setClassId("C1");
		app.setMobtype("LT");
	}

	private SchoolServer open() throws Exception {
		final SchoolServer server = startServer("classspace");
		host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// The form a rebuild makes
		fragment = new ClassSpaceFragment();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		// The wait that follows expects the feed to load once the fragment is marked visible.
		fragment.setUserVisibleHint(true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				ListView list = listView();
				// The pull-to-refresh list counts its header and footer views in the adapter, so
				// rows must exceed those to mean data has arrived.
				return list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		return server;
	}

	private ListView listView() {
		return ((PullToRefreshListView) fragment.getView().findViewById(R.id.pr_body_list)).getRefreshableView();
	}

	private View row() {
		ListView list = listView();
		// The first post sits right after the headers. A null convertView and a new FrameLayout
		// parent give a freshly bound row on every call, so after an action it shows the updated
		// post.
		return list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(host));
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static Callable<Boolean> received(final SchoolServer server, final String op) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// Holds as soon as the server has recorded any request for op.
				return !server.requests(op).isEmpty();
			}
		};
	}

	private static Callable<Boolean> toast(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	@Test
	public void theFeedShowsTheClassPostsWithTheirLikesAndComments() throws Exception {
		SchoolServer server = open();
		SchoolServer.Request request = server.requests("C_Get_Dyn_Personal").get(0);
		// The userid is sent encoded, so it is compared after DES.decodeValue; the area id is sent
		// plain.
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("userid")));
		assertEquals("A1", request.params.get("areaid"));
		assertEquals("1", request.params.get("CurrentPage"));
		assertEquals("10", request.params.get("PageSize"));

		View row = row();
		assertEquals("李老师", text(row, R.id.user_name));
		assertEquals("今天春游", text(row, R.id.content_str));
		assertEquals("王妈妈", text(row, R.id.feelwonder));
		// huifu_str holds the comment count, matching the single comment row under the post.
		assertEquals("1", text(row, R.id.huifu_str));
		LinearLayout comments = (LinearLayout) row.findViewById(R.id.comment_layout);
		assertEquals(1, comments.getChildCount());
		assertEquals("王妈妈:真好", ((TextView) comments.getChildAt(0)).getText().toString());
	}

	@Test
	public void aCommentIsSentForThePostAndAddedUnderIt() throws Exception {
		SchoolServer server = open();
		// Tapping the comment area opens the edit bar. A comment on the post itself is sent with
		// an empty reptouserid.
		row().findViewById(R.id.huifu_layout).performClick();
		View view = fragment.getView();
		assertEquals(View.VISIBLE, view.findViewById(R.id.pinlun_edit_layout).getVisibility());
		((EditText) view.findViewById(R.id.pinlun_edit)).setText("加油");
		view.findViewById(R.id.submit_button).performClick();
		waitFor(toast("评论成功"));

		SchoolServer.Request request = server.requests("C_PT_CLASS_DYN_REP").get(0);
		assertEquals("M1", request.params.get("msgid"));
		assertEquals("加油", request.params.get("content"));
		assertEquals("", request.params.get("reptouserid"));
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		View row = row();
		// The count goes from 1 to 2, and the new comment is appended at index 1 under the
		// signed-in student's name.
		assertEquals("2", text(row, R.id.huifu_str));
		LinearLayout comments = (LinearLayout) row.findViewById(R.id.comment_layout);
		assertEquals(2, comments.getChildCount());
		assertEquals("王小明:加油", ((TextView) comments.getChildAt(1)).getText().toString());
		assertEquals(View.GONE, view.findViewById(R.id.pinlun_edit_layout).getVisibility());
	}

	@Test
	public void aReplyToACommentNamesItsAuthorAndComment() throws Exception {
		SchoolServer server = open();
		LinearLayout comments = (LinearLayout) row().findViewById(R.id.comment_layout);
		// Tapping an existing comment turns the bar into a reply: the hint names the comment's
		// author, and submit_button1 sends it with reptouserid U2 and repmsgid R1.
		comments.getChildAt(0).performClick();
		View view = fragment.getView();
		assertEquals("回复王妈妈:", ((EditText) view.findViewById(R.id.pinlun_edit)).getHint().toString());
		assertEquals(View.VISIBLE, view.findViewById(R.id.submit_button1).getVisibility());
		((EditText) view.findViewById(R.id.pinlun_edit)).setText("谢谢");
		view.findViewById(R.id.submit_button1).performClick();
		waitFor(received(server, "C_PT_CLASS_DYN_REP"));

		SchoolServer.Request request = server.requests("C_PT_CLASS_DYN_REP").get(0);
		assertEquals("M1", request.params.get("msgid"));
		assertEquals("U2", request.params.get("reptouserid"));
		assertEquals("R1", request.params.get("repmsgid"));
		assertEquals("谢谢", request.params.get("content"));
	}

	@Test
	public void aLikeIsSentAndTheUserJoinsTheNamesThatLikeThePost() throws Exception {
		SchoolServer server = open();
		row().findViewById(R.id.zan_layout).performClick();
		waitFor(toast("点赞成功"));

		SchoolServer.Request request = server.requests("C_Dyn_Zan").get(0);
		assertEquals("M1", request.params.get("msgid"));
		// A like is sent with type "0". The user's name is then appended after the existing
		// likers, separated by a comma.
		assertEquals("0", request.params.get("type"));
		assertEquals("点赞成功", ShadowToast.getTextOfLatestToast());
		assertEquals("王妈妈,王小明", text(row(), R.id.feelwonder));
	}

	@Test
	public void sharingOffersWeChatAndQZoneAndTappingTheTextOpensThePost() throws Exception {
		open();
		View row = row();
		row.findViewById(R.id.ivShares).performClick();
		// The share icon opens a popup window, fetched here as the application's latest one.
		PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(panel);
		panel.getContentView().findViewById(R.id.lly_fenxiang_wenxin).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());

		// Tapping the post text starts the detail screen with the post id M1 under "guid".
		row.findViewById(R.id.content_str).performClick();
		Intent detail = shadowOf(host).getNextStartedActivity();
		assertEquals(BJKJDetail1Activity.class.getName(), detail.getComponent().getClassName());
		assertEquals("M1", detail.getStringExtra("guid"));
	}
}
