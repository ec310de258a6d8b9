/*
 * Checks the personal dynamics screen and the dynamic-message list against the "classspace"
 * fixture. signIn fills the profile fields the screen displays. The test waits until both the
 * unread count and the personal-dynamics request have arrived, then follows the message badge to
 * DynamicMessageActivity and its single row on to the post detail.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.BJKJDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** My dynamics: the profile, the unread badge, the class space page, and the messages about my dynamics. */
@RunWith(RobolectricTestRunner.class)
public class MyDynamicsTest extends ServerTest {

	@Before
	public void signIn() {
		// Student and school names are asserted on screen below; the area, school and class ids
		// are also set before the screen is built.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setStuName("王小明");
		app.setSchName("阳光小学");
		app.setUserImagePath("");
		app.setAreaId("A1");
		app.setSchId("SCH1");
		app.setClassId("C1");
		app.setMobtype("LT");
	}

	@Test
	public void myDynamicsShowTheBadgeAndTheClassSpaceAndLeadToTheMessages() throws Exception {
		final SchoolServer server = startServer("classspace");
		final Activity mine = Robolectric.buildActivity(WoDeDongTaiActivity.class).setup().get();
		// Waits on both the badge text "5" from the unread-count reply and a recorded
		// C_Get_Dyn_Personal request, so the later assertions don't race either response.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "5".equals(((TextView) mine.findViewById(R.id.tvNumber)).getText().toString())
						&& !server.requests("C_Get_Dyn_Personal").isEmpty();
			}
		});
		assertEquals(View.VISIBLE, mine.findViewById(R.id.tvNumber).getVisibility());
		assertEquals("王小明", ((TextView) mine.findViewById(R.id.user_name)).getText().toString());
		assertEquals("阳光小学", ((TextView) mine.findViewById(R.id.user_school)).getText().toString());

		mine.findViewById(R.id.flMessage).performClick();
		Intent messages = shadowOf(mine).getNextStartedActivity();
		assertEquals(DynamicMessageActivity.class.getName(), messages.getComponent().getClassName());

		Activity list = Robolectric.buildActivity(DynamicMessageActivity.class, messages).setup().get();
		// A separate poll is needed because the message list loads on its own after the activity
		// is built.
		final ListView rows = ((PullToRefreshListView) list.findViewById(R.id.pr_body_list)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Data rows are counted by subtracting header and footer views from the adapter
				// count, since the pull-to-refresh list adds its own; the fixture supplies exactly
				// one row.
				return rows.getAdapter() != null
						&& rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1;
			}
		});
		// A fresh FrameLayout is passed as the parent so the row can be inflated outside the list.
		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, new FrameLayout(list));
		assertEquals("王妈妈", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
		assertEquals("真好", ((TextView) row.findViewById(R.id.tvContent)).getText().toString());
		// Position 1 with a null view clicks the first data row behind the header; the detail
		// intent it starts carries the post's guid.
		rows.performItemClick(null, 1, 0);
		Intent post = shadowOf(list).getNextStartedActivity();
		assertEquals(BJKJDetail1Activity.class.getName(), post.getComponent().getClassName());
		assertEquals("M1", post.getStringExtra("guid"));
	}
}
