/*
 * Tests the diet question list in JSQKListActivity against two server data sets. With a school id
 * set, the first page loads one row, whose date and question text are read from the row view, and
 * the request's page and school parameters are checked. With the broken data set, the activity
 * shows a failure toast and keeps its list empty.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ServerTest;

/** The list of questions asked about the children's diet (JSQKListActivity). */
@RunWith(RobolectricTestRunner.class)
public class BabyDietQuestionsTest extends ServerTest {

	@Test
	public void listsTheQuestionsWithTheirDates() throws Exception {
		// signIn returns the application, so the school id is set on it before the activity reads
		// it for schid.
		LearningTestSupport.signIn().setSchId("3");
		startServer("learning/babydiet");
		JSQKListActivity activity = Robolectric.buildActivity(JSQKListActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.jsqkPRListView)).getRefreshableView();
		// Rows load asynchronously, so the test waits for the single row.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return LearningTestSupport.rows(list).getCount() == 1;
			}
		});

		Adapter rows = LearningTestSupport.rows(list);
		View row = rows.getView(0, null, list);
		assertEquals("2026-12-10", ((TextView) row.findViewById(R.id.askdateTxt)).getText().toString());
		assertEquals("孩子挑食怎么办？", ((TextView) row.findViewById(R.id.askcontentTxt)).getText().toString());
		// The first load asks for page 1.
		assertEquals("1", server.requests("A_PT_QZT_Babydiet_Ask_list").get(0).params.get("CurrentPage"));
		assertEquals("3", server.requests("A_PT_QZT_Babydiet_Ask_list").get(0).params.get("schid"));
	}

	@Test
	public void anItemLackingAKeyDiscardsThePageAndSaysSo() throws Exception {
		LearningTestSupport.signIn();
		startServer("learning/babydiet-broken");
		JSQKListActivity activity = Robolectric.buildActivity(JSQKListActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "获取数据失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		ListView list = ((PullToRefreshListView) activity.findViewById(R.id.jsqkPRListView)).getRefreshableView();
		// One item without a required key fails the whole page, so no row is added at all.
		assertEquals(0, LearningTestSupport.rows(list).getCount());
	}
}
