/*
 * Follows one path through the classmates screens: the classmate list, a classmate's page of
 * posts, a comment on a post, and a reply to a comment. Identity is set on the application first
 * because the requests carry it. User ids go out DES-encoded, so the test decodes them with
 * DES.decodeValue before comparing them. Each step waits for its asynchronous load or send to show
 * up in the views or in the server's recorded requests, and the intent started from the list is
 * reused to open the page.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.TBTXDetailActivity;
import com.alvalor.eschool.mobile.adapter.ClassMatesListAdapter;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** The classmates: listing them, opening one's page of dynamics, and commenting there. */
@RunWith(RobolectricTestRunner.class)
public class ClassmatesTest extends ServerTest {

	@Test
	public void aClassmatesDynamicsAreShownAndCommented() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("A1");
		app.setClassId("C1");
		app.setSchId("SCH1");
		app.setMobtype("LT");
		// Declared final because the wait conditions read the server from anonymous Callables.
		final SchoolServer server = startServer("learning/classmates");

		TBTXActivity classmates = Robolectric.buildActivity(TBTXActivity.class).setup().get();
		final ListView grid = (ListView) classmates.findViewById(R.id.gridView);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 2;
			}
		});
		// The user id is sent encoded, so it is decoded before it is compared.
		assertEquals("S1001", DES.decodeValue("CHANGEME", server.requests("T_SC_USER_INFO").get(0).params.get("userid")));
		// The item listener does not use the view, so null is passed; position 0 is the classmate
		// whose page opens next.
		grid.performItemClick(null, 0, 0);
		Intent open = shadowOf(classmates).getNextStartedActivity();
		assertEquals(TBTXDetailActivity.class.getName(), open.getComponent().getClassName());

		// The intent from the list carries the chosen classmate into the page, and the page's
		// request names that classmate as S1002.
		final TBTXDetailActivity page = Robolectric.buildActivity(TBTXDetailActivity.class, open).setup().get();
		final ListView list = ((PullToRefreshListView) page.findViewById(R.id.body_list)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter count includes header and footer views, so these are subtracted to
				// count only the posts.
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
			}
		});
		Map<String, String> asked = server.requests("A_T_GET_QZT_PersonalCenter_BYJxtcode").get(0).params;
		assertEquals("S1002", DES.decodeValue("CHANGEME", asked.get("userid")));
		// recvid carries the school id, and areaid the area id, that were set on the application.
		assertEquals("SCH1", asked.get("recvid"));
		assertEquals("A1", asked.get("areaid"));
		assertEquals("张小红", ((TextView) page.findViewById(R.id.title_str)).getText().toString());
		// Header views wrap the adapter, so the class check looks at the wrapped adapter.
		assertTrue(((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() instanceof ClassMatesListAdapter);
		// The first post sits after the header views, so its position equals the header count; a
		// FrameLayout serves as the parent.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(page));
		assertEquals("张小红", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
		assertEquals("我的作文", ((TextView) row.findViewById(R.id.content_str)).getText().toString());

		// the post's reply button, then a comment of it
		final View bar = page.findViewById(R.id.pinlun_edit_layout);
		assertEquals(View.GONE, bar.getVisibility());
		// The post's reply area opens the comment bar, which starts out hidden.
		row.findViewById(R.id.huifu_layout).performClick();
		assertEquals(View.VISIBLE, bar.getVisibility());
		((EditText) page.findViewById(R.id.pinlun_edit)).setText("写得好");
		page.findViewById(R.id.submit_button).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The bar hides again once the comment has been sent.
				return bar.getVisibility() == View.GONE;
			}
		});
		Map<String, String> comment = server.requests("C_PT_CLASS_DYN_REP").get(0).params;
		assertEquals("S1001", DES.decodeValue("CHANGEME", comment.get("userid")));
		assertEquals("M7", comment.get("msgid"));
		assertEquals("写得好", comment.get("content"));
		// A comment on the post itself names no user or message to reply to, so both fields are
		// empty.
		assertEquals("", comment.get("reptouserid"));
		assertEquals("", comment.get("repmsgid"));

		((ViewGroup) row.findViewById(R.id.comment_layout)).getChildAt(0).performClick();
		// Clicking the first comment opens the same bar, this time to answer that comment.
		assertEquals(View.VISIBLE, bar.getVisibility());
		((EditText) page.findViewById(R.id.pinlun_edit)).setText("谢谢");
		// The reply goes through submit_button1, and it is awaited by request count because the
		// bar's visibility alone would not tell it apart from the first send.
		page.findViewById(R.id.submit_button1).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("C_PT_CLASS_DYN_REP").size() == 2;
			}
		});
		Map<String, String> reply = server.requests("C_PT_CLASS_DYN_REP").get(1).params;
		assertEquals("M7", reply.get("msgid"));
		// The reply names the author and id of the comment that was clicked.
		assertEquals("S1003", reply.get("reptouserid"));
		assertEquals("R5", reply.get("repmsgid"));
		assertEquals("谢谢", reply.get("content"));
	}
}
