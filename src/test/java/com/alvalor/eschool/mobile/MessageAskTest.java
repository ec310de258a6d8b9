/*
 * Covers the screen for asking teachers, built fresh for each test after the "messages" data
 * starts and a parent signs in. Opening the screen sends two famsenduserlist requests, and the
 * list counts as ready at four rows. pick clicks a row's check box on a freshly built row view,
 * and that click changes the activity's per-row check state read by getCheck. Sending checks the
 * chosen teachers and the text on the screen first. It then posts the checked teachers' ids and
 * the text to fun_msgsend_totea and confirms with a dialog.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Asking teachers (MessageAskActivity): the teachers of both groups, picking them, and sending. */
@RunWith(RobolectricTestRunner.class)
public class MessageAskTest extends ServerTest {

	private SchoolServer server;
	private MessageAskActivity ask;
	private ListView list;

	@Before
	public void signInAndOpen() throws Exception {
		server = startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("110101");
		app.setMobtype("LT");
		ask = Robolectric.buildActivity(MessageAskActivity.class).setup().get();
		list = (ListView) ask.findViewById(R.id.teacherlist);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Four is the total row count for the data set, and the tests address teachers by
				// these positions.
				return list.getAdapter().getCount() == 4;
			}
		});
	}

	/** Clicks the check box of a row as the list draws it. */
	private void pick(int position) {
		// The row is not attached to the list, yet its check box click still reaches the
		// activity's check state, as the getCheck assertions show.
		View row = list.getAdapter().getView(position, null, list);
		row.findViewById(R.id.is_select).performClick();
	}

	@Test
	public void theTeachersOfBothGroupsAreListedWithNameAndSubject() throws Exception {
		// Two user-list requests are expected, and the username in them is DES-encoded.
		assertEquals(2, server.requests("famsenduserlist").size());
		assertEquals("S1001", DES.decodeValue("CHANGEME", server.requests("famsenduserlist").get(0).params.get("username")));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("张老师", ((TextView) row.findViewById(R.id.teachernameText)).getText().toString());
		assertEquals("数学", ((TextView) row.findViewById(R.id.lessonnameText)).getText().toString());
	}

	@Test
	public void askingSendsTheCheckedTeachersAndTheText() throws Exception {
		// Only row 1 is checked, so its teacher id, T02, must be the whole recedetailstr.
		pick(1);
		((EditText) ask.findViewById(R.id.score_search)).setText("请问期中成绩如何？");
		ask.findViewById(R.id.send_img).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The confirmation dialog comes after the server replies, so it is polled for.
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});

		SchoolServer.Request sent = server.requests("fun_msgsend_totea").get(0);
		assertEquals("T02", sent.params.get("recedetailstr"));
		assertEquals("请问期中成绩如何？", sent.params.get("content"));
		assertEquals("110101", sent.params.get("areaid"));
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("信息已经提交，等待系统发送。", shadowOf(done).getMessage().toString());
	}

	@Test
	public void checkAllPicksEveryTeacherAndUncheckingOneClearsCheckAll() throws Exception {
		CheckBox all = (CheckBox) ask.findViewById(R.id.check_all);
		all.performClick();
		// Positions 0 and 3 are the first and last rows, so both ends are checked by check-all.
		assertTrue(ask.getCheck(0) && ask.getCheck(3));
		// Unchecking any single row must also clear the check-all box.
		pick(0);
		assertEquals(false, ask.getCheck(0));
		assertEquals(false, all.isChecked());
	}

	@Test
	public void noTeacherOrNoTextIsRefusedBeforeAnyRequest() throws Exception {
		((EditText) ask.findViewById(R.id.score_search)).setText("请问期中成绩如何？");
		ask.findViewById(R.id.send_img).performClick();
		// With no teacher chosen, the refusal comes as a dialog, while empty text later gives a
		// toast.
		assertEquals("请选择相应老师进行咨询",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		pick(0);
		((EditText) ask.findViewById(R.id.score_search)).setText("");
		ask.findViewById(R.id.send_img).performClick();
		assertEquals("发送内容不能为空!", ShadowToast.getTextOfLatestToast());
		// Flushes queued main-thread work so that a send which had been scheduled would appear
		// before the empty check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests("fun_msgsend_totea").isEmpty());
	}
}
