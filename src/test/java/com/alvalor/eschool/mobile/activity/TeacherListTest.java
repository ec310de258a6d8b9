/*
 * Lists the class's teachers from the learning/teachers fixture and opens one teacher's page. The
 * same T_TEACHER_MIEN_get call serves both screens: the list sends flag 0 with the class id, and
 * the page sends flag 1 with the teacher id. LearningTestSupport.rows gives the list's data
 * adapter, and row 1 of it is the teacher tapped.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.LearningTestSupport;
import com.alvalor.eschool.mobile.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;
import server.ServerTest;

/** The class's teachers: the list, and one teacher's page opened from it. */
@RunWith(RobolectricTestRunner.class)
public class TeacherListTest extends ServerTest {

	@Test
	public void listsTheClasssTeachersAndOpensTheTappedOnesPage() throws Exception {
		LearningTestSupport.signIn();
		startServer("learning/teachers");
		TeacherListActivity teachers = Robolectric.buildActivity(TeacherListActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) teachers.findViewById(R.id.jsfcPRdList)).getRefreshableView();
		// Null is checked first because the adapter appears only after the asynchronous load.
		waitFor(() -> list.getAdapter() != null && LearningTestSupport.rows(list).getCount() == 2);
		SchoolServer.Request listed = server.requests("T_TEACHER_MIEN_get").get(0);
		assertEquals("0", listed.params.get("flag"));
		assertEquals("class5", listed.params.get("classid"));
		View row = LearningTestSupport.rows(list).getView(1, null, list);
		assertEquals("王老师", ((TextView) row.findViewById(R.id.jxcf_title)).getText().toString());
		assertEquals("职务：数学老师", ((TextView) row.findViewById(R.id.fmpd_intro)).getText().toString());

		// The list's own positions include the header views, so the header count is added to reach
		// data row 1.
		list.performItemClick(row, list.getHeaderViewsCount() + 1, 0);
		Intent open = shadowOf(teachers).getNextStartedActivity();
		assertEquals(JSFCActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("T2", open.getStringExtra("teacherid"));

		// The page is built only so that it sends its own request, which is checked as the second
		// call.
		Robolectric.buildActivity(JSFCActivity.class, open).setup();
		waitFor(() -> server.requests("T_TEACHER_MIEN_get").size() > 1);
		SchoolServer.Request page = server.requests("T_TEACHER_MIEN_get").get(1);
		assertEquals("1", page.params.get("flag"));
		assertEquals("T2", page.params.get("tecid"));
	}
}
