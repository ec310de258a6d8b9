/*
 * Covers saved messages end to end against the messages fixture. signIn stores the credentials,
 * area and mobile type before each test, and openSaved starts the saved-messages list and waits
 * for its first page. The tests then drive row clicks, a long-click delete and the detail screen,
 * building each detail screen from the intent the list started. A message opened with the recv
 * mark sends a read receipt and sets a result; one opened from the saved list does not.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.HUIFUActivity;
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
import org.robolectric.shadows.ShadowAlertDialog;

import server.SchoolServer;
import server.ServerTest;

/** Saved messages (JXHDSaveActivity), reading one (MessageDetailActivity) and answering its sender (HUIFUActivity). */
@RunWith(RobolectricTestRunner.class)
public class SavedMessagesTest extends ServerTest {

	/**
	 * Set in signIn and used by every test to inspect the requests the screens sent.
	 */
	private SchoolServer server;

	@Before
	public void signIn() throws Exception {
		server = startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("110101");
		app.setMobtype("LT");
	}

	/**
	 * The one-element array hands the created activity back to the caller along with the returned
	 * list, since the tests need both for view lookups and started intents.
	 */
	private ListView openSaved(final Activity[] holder) throws Exception {
		holder[0] = Robolectric.buildActivity(JXHDSaveActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) holder[0].findViewById(R.id.receive_pull)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The tests read positions 1 and 2, so the list must hold more than two entries
				// before they proceed.
				return list.getCount() > 2;
			}
		});
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void savedMessagesShowSenderOrReceiverAndOpenTheirDetail() throws Exception {
		Activity[] saved = new Activity[1];
		ListView list = openSaved(saved);
		// The first load asks for page 1.
		assertEquals("1", server.requests("Fam_stumsgcol_list_1").get(0).params.get("Pageindex"));
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("李老师", text(first, R.id.shenfen_str));
		assertEquals("明天带水彩笔。", text(first, R.id.content_text));
		// The second saved row names the other party of a message the user sent, which the detail
		// screen later labels as receiver.
		assertEquals("张老师", text(list.getAdapter().getView(2, null, list), R.id.shenfen_str));

		// Clicking a row starts the detail screen with the message id and come set to coll, which
		// marks it as opened from the saved list.
		list.performItemClick(first, 1, 1);
		Intent detail = shadowOf(saved[0]).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("M100", detail.getStringExtra("messageid"));
		assertEquals("coll", detail.getStringExtra("come"));

		Activity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
		assertEquals("发件人：李老师", text(shown.getWindow().getDecorView(), R.id.detail_name));
		assertEquals("明天带水彩笔。", text(shown.getWindow().getDecorView(), R.id.detail_content));
		// The reply button is hidden for a message opened from the saved list.
		assertEquals(View.GONE, shown.findViewById(R.id.detail_reply).getVisibility());
		// Draining the main looper runs any queued work first, so the empty request list below
		// shows no read receipt was sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests("fammessage_read_1").isEmpty());

		// A null view is passed here; only the position picks the message.
		list.performItemClick(null, 2, 2);
		Activity sentOne = Robolectric.buildActivity(MessageDetailActivity.class,
				shadowOf(saved[0]).getNextStartedActivity()).setup().get();
		assertEquals("收件人：张老师", text(sentOne.getWindow().getDecorView(), R.id.detail_name));
	}

	@Test
	public void checkedSavedMessagesAreDeletedByTheirIds() throws Exception {
		Activity[] saved = new Activity[1];
		ListView list = openSaved(saved);
		// A long click switches the list into selection mode and shows the delete icon.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		assertEquals(View.VISIBLE, saved[0].findViewById(R.id.delete_image).getVisibility());
		// Only the row at position 2 is checked, so the delete request carries just its id, C2.
		list.getAdapter().getView(2, null, list).findViewById(R.id.remember_cb).performClick();
		saved[0].findViewById(R.id.delete_image).performClick();
		// Deletion goes ahead only after the positive button of the confirmation dialog is
		// pressed.
		ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests("Fampwd_msgcol_opera_1").isEmpty();
			}
		});
		SchoolServer.Request del = server.requests("Fampwd_msgcol_opera_1").get(0);
		assertEquals("C2", del.params.get("Msgid"));
		assertEquals("del", del.params.get("opera"));
	}

	@Test
	public void aReceivedMessageIsMarkedReadAndCanBeAnswered() throws Exception {
		Bundle b = new Bundle();
		b.putString("messageid", "M200");
		b.putString("sendid", "T01");
		b.putString("sendname", "李老师");
		b.putString("submittime", "2026-12-12 07:50");
		b.putString("content", "周五开家长会。");
		b.putString("mark", "recv");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class).putExtras(b);
		final Activity detail = Robolectric.buildActivity(MessageDetailActivity.class, open).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Polling the result intent waits out the asynchronous read receipt before its
				// request is inspected.
				return "OK".equals(shadowOf(detail).getResultIntent().getStringExtra("result"));
			}
		});
		assertEquals("M200", server.requests("fammessage_read_1").get(0).params.get("messageid"));
		assertEquals(101, shadowOf(detail).getResultCode());

		detail.findViewById(R.id.detail_reply).performClick();
		// Reply forwards the sender's id and name to HUIFUActivity, taken from the extras the
		// detail screen was opened with.
		Intent reply = shadowOf(detail).getNextStartedActivity();
		assertEquals(HUIFUActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals("T01", reply.getStringExtra("sendid"));
		assertEquals("李老师", reply.getStringExtra("sendname"));
	}
}
