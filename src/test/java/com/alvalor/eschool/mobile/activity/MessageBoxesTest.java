/*
 * Drives the message-box screens under Robolectric against a local SchoolServer loaded with the
 * "messages" fixture. signIn puts the account on the shared MyApplication before each test. Each
 * test then builds an activity, uses loaded to wait for its first page to arrive, and checks the
 * rendered rows, the intents that clicks start and the parameters the server recorded. The inbox,
 * the sent box and both message centres are covered, plus area 110205, where the centre hides the
 * sent and draft entries. The helpers text and started read a row's text field and the class of
 * the next started activity.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.HUIFUActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.ZhanFaActivity;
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

/**
 * The inbox (JXHDReceiveActivity), the sent box (JXHDSendActivity) and the two message centres
 * (JYHDNewActivity, JXHDMainActivity) that open them.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxesTest extends ServerTest {

	/**
	 * Started per test; requests(name) returns what the screens sent for that action, so request
	 * parameters can be checked after the fact.
	 */
	private SchoolServer server;
	private MyApplication app;

	@Before
	public void signIn() throws Exception {
		// The server must be running before any activity is built, because the box screens ask for
		// their first page while being set up.
		server = startServer("messages");
		// These application fields are the login state the screens send with their requests;
		// setting them here, before any activity exists, lets every screen built in a test start
		// as this account.
		app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("110101");
		app.setMobtype("LT");
	}

	/** The list of a box screen once its first page came (header row plus two messages). */
	private static ListView loaded(Activity box) throws Exception {
		// The count includes the pull-to-refresh header row, so more than 2 means at least two
		// message rows behind it; waitFor polls until that holds, so callers never inspect a
		// half-loaded list.
		final ListView list = ((PullToRefreshListView) box.findViewById(R.id.receive_pull)).getRefreshableView();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getCount() > 2;
			}
		});
		return list;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Each call consumes one queued launch intent, so clicks and reads must stay paired and in
	 * order, or a read returns an earlier click's target.
	 */
	private static String started(Activity from) {
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void anInboxMessageOpensAndIsShownReadAfterward() throws Exception {
		// Type "0" is the extra the message centre passes when opening the inbox, as
		// theMessageCentresOpenEachBox checks, so this builds the same screen a user reaches.
		Intent open = new Intent(app, JXHDReceiveActivity.class).putExtra("type", "0");
		Activity inbox = Robolectric.buildActivity(JXHDReceiveActivity.class, open).setup().get();
		ListView list = loaded(inbox);
		// The first page request asks for the RECV box, and page numbering starts at 1.
		SchoolServer.Request asked = server.requests("fammessagebox_1").get(0);
		assertEquals("RECV", asked.params.get("boxtype"));
		assertEquals("1", asked.params.get("pageindex"));
		// Adapter position 1 is the first message, because position 0 is the list header.
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("李老师", text(first, R.id.shenfen_str));
		// A visible new_view marks the message as unread.
		assertEquals(View.VISIBLE, first.findViewById(R.id.new_view).getVisibility());
		// The second message has images or voice, so its preview ends with the note pointing to
		// the detail screen.
		assertEquals("运动会照片（注：该内容带有图片或语音，点击进入详情查看）",
				text(list.getAdapter().getView(2, null, list), R.id.content_text));

		// Position 1 and id 1 address the first message row; the click opens the detail with the
		// message id and the mark "recv".
		list.performItemClick(first, 1, 1);
		Intent detail = shadowOf(inbox).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("M300", detail.getStringExtra("messageid"));
		assertEquals("recv", detail.getStringExtra("mark"));
		// The detail screen is built from the captured intent and sets a result intent whose
		// "result" extra becomes "OK" only after its own request completes, so the test polls for
		// that before going on.
		final Activity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "OK".equals(shadowOf(shown).getResultIntent().getStringExtra("result"));
			}
		});
		// Handing the detail's result back to the inbox is what clears the unread marker; without
		// this step new_view stays visible.
		shadowOf(inbox).receiveResult(detail, shadowOf(shown).getResultCode(), shadowOf(shown).getResultIntent());
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.new_view).getVisibility());

		// The reply and forward controls sit inside the row view itself, so clicking them starts
		// activities without going through the list's item click.
		first.findViewById(R.id.huifu_layout).performClick();
		Intent reply = shadowOf(inbox).getNextStartedActivity();
		assertEquals(HUIFUActivity.class.getName(), reply.getComponent().getClassName());
		assertEquals("M300", reply.getStringExtra("messageid"));
		first.findViewById(R.id.zf_layout).performClick();
		Intent forward = shadowOf(inbox).getNextStartedActivity();
		assertEquals(ZhanFaActivity.class.getName(), forward.getComponent().getClassName());
		assertEquals("周五开家长会。", forward.getStringExtra("content"));
		assertEquals("李老师", forward.getStringExtra("sendname"));
	}

	@Test
	public void theSentBoxListsReceiversAndOpensAMessage() throws Exception {
		Activity sent = Robolectric.buildActivity(JXHDSendActivity.class).setup().get();
		ListView list = loaded(sent);
		// The sent box uses the same list id and request action as the inbox; only boxtype
		// differs.
		assertEquals("SEND", server.requests("fammessagebox_1").get(0).params.get("boxtype"));
		View first = list.getAdapter().getView(1, null, list);
		// In the sent box the name field shows the receiver instead of the sender.
		assertEquals("王小明家长", text(first, R.id.shenfen_str));

		list.performItemClick(first, 1, 1);
		Intent detail = shadowOf(sent).getNextStartedActivity();
		assertEquals(MessageDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("M300", detail.getStringExtra("messageid"));
		Activity shown = Robolectric.buildActivity(MessageDetailActivity.class, detail).setup().get();
		assertEquals("收件人：王小明家长", ((TextView) shown.findViewById(R.id.detail_name)).getText().toString());
		// A detail opened from the sent box labels the name as the recipient and hides its reply
		// control.
		assertEquals(View.GONE, shown.findViewById(R.id.detail_reply).getVisibility());
	}

	@Test
	public void theMessageCentresOpenEachBox() throws Exception {
		// Each of the four entries starts a different screen; started consumes each launch right
		// after its click.
		Activity centre = Robolectric.buildActivity(JYHDNewActivity.class).setup().get();
		centre.findViewById(R.id.first_linear).performClick();
		Intent inbox = shadowOf(centre).getNextStartedActivity();
		assertEquals(JXHDReceiveActivity.class.getName(), inbox.getComponent().getClassName());
		assertEquals("0", inbox.getStringExtra("type"));
		centre.findViewById(R.id.second_linear).performClick();
		assertEquals(JXHDSendActivity.class.getName(), started(centre));
		centre.findViewById(R.id.third_linear).performClick();
		assertEquals(JXHDSaveActivity.class.getName(), started(centre));
		centre.findViewById(R.id.send_str).performClick();
		assertEquals(NewMessageActivity.class.getName(), started(centre));

		Activity main = Robolectric.buildActivity(JXHDMainActivity.class).setup().get();
		main.findViewById(R.id.receive_relative).performClick();
		Intent fromMain = shadowOf(main).getNextStartedActivity();
		assertEquals(JXHDReceiveActivity.class.getName(), fromMain.getComponent().getClassName());
		// The intent from the second centre is actually built, to show that it loads the same
		// inbox page as the first route.
		Activity opened = Robolectric.buildActivity(JXHDReceiveActivity.class, fromMain).setup().get();
		ListView rows = loaded(opened);
		assertEquals("李老师", text(rows.getAdapter().getView(1, null, rows), R.id.shenfen_str));
		main.findViewById(R.id.send_relative).performClick();
		assertEquals(JXHDSendActivity.class.getName(), started(main));
		main.findViewById(R.id.save_relative).performClick();
		assertEquals(JXHDSaveActivity.class.getName(), started(main));
		// Unlike the first centre's send_str, this centre's new-message button leads to
		// AddReceiverActivity.
		main.findViewById(R.id.newmessageButton).performClick();
		assertEquals(AddReceiverActivity.class.getName(), started(main));
	}

	@Test
	public void areaOneOneZeroTwoZeroFiveKeepsOnlyTheTeachersLetters() throws Exception {
		// The area is set before the centre is built, because the screen chooses what to show
		// during setup.
		app.setAreaId("110205");
		Activity centre = Robolectric.buildActivity(JYHDNewActivity.class).setup().get();
		assertEquals(View.GONE, centre.findViewById(R.id.second_linear).getVisibility());
		assertEquals(View.GONE, centre.findViewById(R.id.third_linear).getVisibility());
		assertEquals("老师来信", ((TextView) centre.findViewById(R.id.inbox_tv)).getText().toString());
		Intent open = new Intent(app, JXHDReceiveActivity.class).putExtra("type", "0");
		Activity inbox = Robolectric.buildActivity(JXHDReceiveActivity.class, open).setup().get();
		ListView list = loaded(inbox);
		assertEquals("老师来信", ((TextView) inbox.findViewById(R.id.jxhd_titleText)).getText().toString());
		assertEquals(View.GONE, inbox.findViewById(R.id.send_str).getVisibility());
		// Rows in this area also hide their llShow block.
		assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.llShow).getVisibility());
	}
}
