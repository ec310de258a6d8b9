/*
 * Builds the class group's teacher screen for a student in a class, against the "messages"
 * fixture, and waits for the list to load. It checks that exactly one row shows and that its
 * invite button is hidden. Clicking that row must start the teacher chat with the teacher's id and
 * name as extras. The bottom button must switch to the other member list and finish this screen.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.QunPeopleActivity;
import com.alvalor.eschool.mobile.activity.SLTeaActivity;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ServerTest;

/** The class group's teachers (QunTeaPeopleActivity): only teachers, and one opens the teacher chat. */
@RunWith(RobolectricTestRunner.class)
public class QunTeaPeopleTest extends ServerTest {

	@Test
	public void onlyTheTeachersAreListedAndOneOpensTheTeacherChat() throws Exception {
		// The server is not kept, since only the UI and started intents are checked.
		startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setSchId("SCH1");
		app.setClassId("C501");
		app.setAreaId("110101");
		Activity teachers = Robolectric.buildActivity(QunTeaPeopleActivity.class).setup().get();
		final ListView list = (ListView) teachers.findViewById(R.id.gridview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Waits for any row, then asserts exactly one, so an extra non-teacher row fails
				// the test.
				return list.getAdapter().getCount() > 0;
			}
		});
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("李老师", ((TextView) row.findViewById(R.id.user_name)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.invite_btn).getVisibility());

		// A null view at adapter position 0 selects the only teacher.
		list.performItemClick(null, 0, 0);
		Intent chat = shadowOf(teachers).getNextStartedActivity();
		assertEquals(SLTeaActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("T01", chat.getStringExtra("teacherid"));
		assertEquals("李老师", chat.getStringExtra("teachername"));

		teachers.findViewById(R.id.tbfm_bottom_xusheng_button).performClick();
		assertEquals(QunPeopleActivity.class.getName(), shadowOf(teachers).getNextStartedActivity().getComponent().getClassName());
		// Switching to the other list also finishes this screen.
		assertTrue(teachers.isFinishing());
	}
}
