/*
 * Tests the parent channel's board list (FMPD1Activity) and the other-grades list
 * (OtherNianJiActivity) against the "forum" data. setUp signs in a parent of school SCH1 with a
 * fixed area. Both screens load from fmpd_getgrade_2 and differ by the Paramkey they send, "own"
 * or "othergrade". Their rows sit inside pull-to-refresh lists whose header and footer views shift
 * every position. A row click starts FMPDDetail1Activity, and the tests check only the extras of
 * that started intent.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.vo.FMPD;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** The parent channel's boards and the other grades' forums, each opening a channel's topics. */
@RunWith(RobolectricTestRunner.class)
public class FMPD1ActivityTest extends ServerTest {

	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		// The server is started before the application fields are set, and both happen before any
		// screen is built in a test.
		server = startServer("forum");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("110201");
		app.setSchId("SCH1");
		app.setMobtype("LT");
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theBoardsAreLoadedAndTheOwnGradeOpensWithAllGrades() throws Exception {
		final FMPD1Activity activity = Robolectric.buildActivity(FMPD1Activity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fmpdList)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Four fmpd_getgrade_2 requests must have arrived as well as three rows, so the
				// test does not go on while later requests are still in flight. The adapter count
				// includes header and footer views, so three data rows equal 3 plus those counts.
				return server.requests("fmpd_getgrade_2").size() == 4 && list.getAdapter().getCount() == 3 + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		assertEquals("父母频道", ((TextView) activity.findViewById(R.id.title_str)).getText().toString());
		assertEquals("own", server.requests("fmpd_getgrade_2").get(0).params.get("Paramkey"));
		assertEquals("SCH1", server.requests("fmpd_getgrade_2").get(0).params.get("Schid"));
		// Data rows start after the header views, so the first board sits at position
		// getHeaderViewsCount().
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("同城家长论坛", ((TextView) first.findViewById(R.id.fmpd_title)).getText().toString());

		// Opening the own-grade board passes every grade as the serialized "convertList" extra:
		// three entries, G3 first and G5 last.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FMPDDetail1Activity.class.getName(), next.getComponent().getClassName());
		ArrayList<FMPD> grades = (ArrayList<FMPD>) next.getSerializableExtra("convertList");
		assertEquals(3, grades.size());
		assertEquals("G3", grades.get(0).getQ_gradeid());
		assertEquals("G5", grades.get(2).getQ_gradeid());
	}

	@Test
	public void anotherGradesForumOpensThatGrade() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).setAreaId("110205");
		final OtherNianJiActivity activity = Robolectric.buildActivity(OtherNianJiActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fmpdList)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		assertEquals("othergrade", server.requests("fmpd_getgrade_2").get(0).params.get("Paramkey"));
		View first = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("三年级", ((TextView) first.findViewById(R.id.fmpd_title)).getText().toString());
		// Header count plus 1 is the second data row. Its grade id G5 and its title become the
		// paramKey and titleString extras.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(FMPDDetail1Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("G5", next.getStringExtra("paramKey"));
		assertEquals("五年级", next.getStringExtra("titleString"));
	}
}
