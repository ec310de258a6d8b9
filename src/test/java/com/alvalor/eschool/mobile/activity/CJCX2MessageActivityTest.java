/*
 * Tests CJCX2MessageActivity, where a signed-in parent ticks teachers from two server-supplied
 * groups and sends them a question. open() starts the server with the named data and waits for the
 * joined teacher list, and choose() ticks one row's checkbox on a view that it gets from the
 * adapter. Sent messages are read back from the fun_msgsend_totea requests. A message the server
 * accepts ends in a confirmation dialog that finishes the activity; a refused one ends in a toast.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.DES;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Asking chosen teachers about the results: the teacher lists, choosing one, sending and a refusal. */
@RunWith(RobolectricTestRunner.class)
public class CJCX2MessageActivityTest extends ServerTest {

	@Before
	public void signIn() {
		// The parent sign-in has to be in place before the activity is built, since open() builds
		// it right away.
		SignedIn.parent();
	}

	private Activity open(String data) throws Exception {
		startServer(data);
		// setup() runs the activity through create, start and resume, which is where both
		// teacher-list requests are sent.
		Activity activity = Robolectric.buildActivity(CJCX2MessageActivity.class).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.teacherlist);
		// both teacher groups (0 and 1) are asked for; the stand-in answers each with the same two
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 4;
			}
		});
		return activity;
	}

	/**
	 * getView with no view to reuse builds a fresh row; ticking its checkbox is how a choice
	 * reaches the activity, through the listener that the row carries.
	 */
	private static void choose(Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.teacherlist);
		((CheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.is_select)).setChecked(true);
	}

	@Test
	public void theChosenTeacherGetsTheMessage() throws Exception {
		final Activity activity = open("homework");
		ListView list = (ListView) activity.findViewById(R.id.teacherlist);
		assertEquals("张老师", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tea_name))
				.getText().toString());
		// The two group requests can finish in either order, so their group ids are compared as a
		// set.
		assertEquals(new java.util.HashSet<String>(java.util.Arrays.asList("0", "1")), new java.util.HashSet<String>(
				java.util.Arrays.asList(server.requests("famsenduserlist").get(0).params.get("groupid"),
						server.requests("famsenduserlist").get(1).params.get("groupid"))));

		// 张老师 of the second answer's list, whose rows follow the first's
		choose(activity, 3);
		((TextView) activity.findViewById(R.id.score_search)).setText("期中数学成绩怎么样？");
		activity.findViewById(R.id.send_img).performClick();
		// The send runs asynchronously; the dialog showing up marks that the server has answered.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});

		SchoolServer.Request request = server.requests("fun_msgsend_totea").get(0);
		// Row 3 is the second teacher of the second group, so the only recipient is T2.
		assertEquals("T2", request.params.get("recedetailstr"));
		assertEquals("期中数学成绩怎么样？", request.params.get("content"));
		assertEquals("13800000000", DES.decodeValue("CHANGEME", request.params.get("username")));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("信息已经提交，等待系统发送。", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
		// Pressing OK and idling the looper lets the dialog's click handler run, which finishes
		// the activity.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void checkAllSendsToEveryTeacherAndUncheckingItToNone() throws Exception {
		Activity activity = open("homework");
		((TextView) activity.findViewById(R.id.score_search)).setText("成绩");
		CheckBox all = (CheckBox) activity.findViewById(R.id.check_all);
		all.setChecked(true);
		// Check-all ticks all four rows in list order; the two groups list the same teachers, so
		// each id appears twice.
		assertEquals("T1,T2,T1,T2", send(activity, 1));
		all.setChecked(false);
		// Unticking check-all clears every row, and the message is still sent, with an empty
		// recipient string.
		assertEquals("", send(activity, 2));
	}

	/** Sends and returns the nth message's recipients; one send at a time, as the requests run at once. */
	private String send(Activity activity, final int n) throws Exception {
		activity.findViewById(R.id.send_img).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// n counts the sends made so far; waiting for exactly n requests makes sure the
				// newest one is read and not an earlier one.
				return server.requests("fun_msgsend_totea").size() == n;
			}
		});
		return server.requests("fun_msgsend_totea").get(n - 1).params.get("recedetailstr");
	}

	@Test
	public void aRefusedMessageIsShownAsFailed() throws Exception {
		// The "homework/fail" data makes the server refuse the message.
		Activity activity = open("homework/fail");
		choose(activity, 0);
		activity.findViewById(R.id.send_img).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "发送失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// A refused message leaves the activity open so the parent can try again.
		assertTrue(!activity.isFinishing());
	}
}
