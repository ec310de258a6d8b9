/*
 * Tests the class group chat, TBFMQActivity, on the "messages" data. The @Before stores user,
 * class, school and class name in MyApplication, opens the chat and waits until the history has
 * drawn three rows, so every test starts from a loaded history. The rows are real children of the
 * content layout, and their gravity tells own messages (right) from others' (left). Sending posts
 * chat_add, clears the input and reloads the history with a second chat_sel.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** The class group chat (TBFMQActivity): the history, own messages apart from others', and sending words. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest extends ServerTest {

	private SchoolServer server;
	private Activity chat;
	private LinearLayout content;

	@Before
	public void signInAndOpen() throws Exception {
		server = startServer("messages");
		// The activity reads these values when it is built, so they are set before buildActivity.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setClassId("C501");
		app.setSchId("SCH1");
		app.setClassName("一年级五班");
		chat = Robolectric.buildActivity(TBFMQActivity.class).setup().get();
		content = (LinearLayout) chat.findViewById(R.id.content);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Three rows are the other parent's message, the user's reply and a voice entry.
				return content.getChildCount() == 3;
			}
		});
	}

	/**
	 * Searching inside the row finds the row's own content layout, whose first child holds the
	 * message text.
	 */
	private static String said(View row) {
		return ((TextView) ((LinearLayout) row.findViewById(R.id.content)).getChildAt(0)).getText().toString();
	}

	@Test
	public void theHistoryShowsWhoSaidWhatAndOwnMessagesOnTheRight() throws Exception {
		SchoolServer.Request list = server.requests("chat_sel").get(0);
		assertEquals("C501", list.params.get("classid"));
		assertEquals("SCH1", list.params.get("Schid"));
		assertEquals("S1001", list.params.get("Studentid"));
		assertEquals("一年级五班", ((TextView) chat.findViewById(R.id.title_str)).getText().toString());

		View other = content.getChildAt(0);
		assertEquals("李华妈妈", ((TextView) other.findViewById(R.id.userName)).getText().toString());
		assertEquals("明天春游记得带帽子。", said(other));
		// Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only left against right
		// is compared.
		assertEquals(Gravity.LEFT, ((LinearLayout) other).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		View mine = content.getChildAt(1);
		assertEquals("好的，谢谢提醒！", said(mine));
		assertEquals(Gravity.RIGHT, ((LinearLayout) mine).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
		// A voice entry is shown as text with its length, not as a player.
		assertEquals("[语音] 4''", said(content.getChildAt(2)));
	}

	@Test
	public void wordsAreSentToTheClassAndTheHistoryReloads() throws Exception {
		((EditText) chat.findViewById(R.id.tbfmq_input)).setText("  收到  ");
		chat.findViewById(R.id.tbfmq_send).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// A second chat_sel marks that the send finished and the history was reloaded.
				return server.requests("chat_sel").size() == 2;
			}
		});
		SchoolServer.Request sent = server.requests("chat_add").get(0);
		// Spaces around the words are trimmed before sending.
		assertEquals("收到", sent.params.get("content"));
		assertEquals("C501", sent.params.get("Classid"));
		assertEquals("S1001", sent.params.get("Studentid"));
		assertEquals("", ((EditText) chat.findViewById(R.id.tbfmq_input)).getText().toString());
	}

	@Test
	public void emptyWordsAreNotSent() throws Exception {
		chat.findViewById(R.id.tbfmq_send).performClick();
		// The empty-input toast appears during the click itself; idling afterwards lets any posted
		// work run before the request list is checked empty.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests("chat_add").isEmpty());
	}
}
