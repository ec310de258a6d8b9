/*
 * Drives the personal centre screen against the fake school server loaded with the forum fixture.
 * The test stores the user, area and mobile type on the application object, starts the activity,
 * and waits until the pull-to-refresh list holds one data row. It then checks the request
 * parameter and the row texts. Last, it clicks the two buttons and reads each started intent
 * straight after its click, because getNextStartedActivity hands back and removes the oldest
 * intent not yet read.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.PerShouCangActivity;
import com.alvalor.eschool.mobile.PerTieZiActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** A parent's centre: their dynamics, and the way to their posts and collections. */
@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest extends ServerTest {

	@Test
	public void showsTheParentsDynamicsAndOpensTheirPostsAndCollections() throws Exception {
		final SchoolServer server = startServer("forum");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The activity reads these values from MyApplication, so they are set before
		// buildActivity; the area id is asserted later as the areaid request parameter.
		app.setUsername("S1001");
		app.setAreaId("110201");
		app.setMobtype("LT");
		PersonalCenterActivity activity = Robolectric.buildActivity(PersonalCenterActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pcPRListView)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The adapter count includes the header and footer views the pull-to-refresh list
				// adds, so one data row means 1 plus both counts; the load is asynchronous, hence
				// the polling.
				return list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		assertEquals("110201", server.requests("C_Get_Dyn_Personal").get(0).params.get("areaid"));
		// The first data row sits after the header views, so its adapter position equals
		// getHeaderViewsCount().
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("王小明家长", ((TextView) row.findViewById(R.id.usernameTxt)).getText().toString());
		assertEquals("今天带孩子去图书馆", ((TextView) row.findViewById(R.id.contentTXT)).getText().toString());

		activity.findViewById(R.id.grzx_tiezi_button).performClick();
		assertEquals(PerTieZiActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.grzx_shouchang_button).performClick();
		assertEquals(PerShouCangActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
