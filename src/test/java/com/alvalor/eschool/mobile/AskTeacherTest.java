/*
 * Tests AskTeacherActivity, where receivers are picked from a teacher list as chips in a row and
 * the text is sent to them. signInAndOpen sets the user, password, area and mobile type on the
 * application, starts the "messages" data set, opens the activity and waits until its list holds
 * four teachers. One test adds the same teacher twice and sends the message. The other removes the
 * chip again and checks that nothing is sent.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.vo.MyApplication;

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

/** Writing to teachers (AskTeacherActivity): picking receivers as chips and sending the text. */
@RunWith(RobolectricTestRunner.class)
public class AskTeacherTest extends ServerTest {

	/**
	 * ask and list are set in signInAndOpen before each test, and both tests use them.
	 */
	private SchoolServer server;
	private Activity ask;
	private ListView list;

	@Before
	public void signInAndOpen() throws Exception {
		server = startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("110101");
		app.setMobtype("LT");
		ask = Robolectric.buildActivity(AskTeacherActivity.class).setup().get();
		list = (ListView) ask.findViewById(R.id.nm_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The teachers arrive asynchronously; four entries mean the load is complete.
				return list.getAdapter().getCount() == 4;
			}
		});
	}

	@Test
	public void aPickedTeacherBecomesAChipAndReceivesTheGreeting() throws Exception {
		ask.findViewById(R.id.addRecipientsButton).performClick();
		assertEquals(View.VISIBLE, ask.findViewById(R.id.listLayout).getVisibility());
		// The item listener does not need the clicked view, so null is passed; the second click on
		// the same teacher is refused with a toast and adds no second chip.
		list.performItemClick(null, 1, 1);
		list.performItemClick(null, 1, 1);
		assertEquals("收件人已添加", ShadowToast.getTextOfLatestToast());
		LinearLayout chips = (LinearLayout) ask.findViewById(R.id.recipientsContentHSV);
		assertEquals(1, chips.getChildCount());
		assertEquals("张老师", ((TextView) chips.getChildAt(0)).getText().toString());

		// No text is typed, so the greeting the content box starts with is sent, as the content
		// assert shows.
		ask.findViewById(R.id.sendMessageButton).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				// The dialog must be showing and carry the submitted message, so a progress dialog
				// shown in the meantime does not end the wait.
				return d != null && d.isShowing() && "信息已经提交，等待系统发送。".equals(String.valueOf(shadowOf(d).getMessage()));
			}
		});
		SchoolServer.Request sent = server.requests("fun_msgsend_totea").get(0);
		// Position 1 in the list sends the id T02.
		assertEquals("T02", sent.params.get("recedetailstr"));
		assertEquals("老师你好，我想咨询一下我孩子最近的考试成绩。", sent.params.get("content"));
	}

	@Test
	public void clickingAChipRemovesTheReceiverAndNothingIsSentWithoutOne() throws Exception {
		list.performItemClick(null, 0, 0);
		LinearLayout chips = (LinearLayout) ask.findViewById(R.id.recipientsContentHSV);
		// Clicking a chip removes it and drops its receiver.
		chips.getChildAt(0).performClick();
		assertEquals(0, chips.getChildCount());
		ask.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("收件人或内容不能为空", ShadowToast.getTextOfLatestToast());
		// Idling the looper would let any posted send run, so the empty request list shows that
		// none was made.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests("fun_msgsend_totea").isEmpty());
	}
}
