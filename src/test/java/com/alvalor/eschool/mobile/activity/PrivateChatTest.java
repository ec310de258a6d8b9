/*
 * Drives the parent-to-parent chat (SLActivity) and the parent-to-teacher chat (SLTeaActivity)
 * against the "messages" server fixture. open() starts a chat, waits for its history rows and
 * points the shared content field at that chat's message list. The tests then read those rows with
 * text() and said(), and check what reached the server with sendings(). The failure test moves the
 * HTTP proxy port so each sending fails, and checks the toast after every one.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Private chats with another parent (SLActivity) and with a teacher (SLTeaActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WritingMediaRecorder.class)
public class PrivateChatTest extends ServerTest {

	/**
	 * Started in signIn before each test; every server check in this class reads the requests it
	 * recorded.
	 */
	private SchoolServer server;
	/**
	 * The message list of the chat opened last; each open() call replaces it.
	 */
	private LinearLayout content;

	/**
	 * Sets up the signed-in parent that both chats read the sender, school and display name from.
	 */
	@Before
	public void signIn() throws Exception {
		server = startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("110101");
		app.setSchId("SCH1");
		app.setStuName("王小明");
		app.setMobtype("LT");
	}

	/** Opens the chat as the member lists do, and waits for its history. */
	private Activity open(Class<? extends Activity> screen, String id, String name, final int rows) throws Exception {
		// Both chat screens take the other person's id and name under the extras teacherid and
		// teachername, whether that person is a parent or a teacher.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("teacherid", id).putExtra("teachername", name);
		Activity chat = Robolectric.buildActivity(screen, intent).setup().get();
		content = (LinearLayout) chat.findViewById(R.id.content);
		// History loads asynchronously, so this polls until the list holds exactly rows entries: 2
		// for the parent fixture, 1 for the teacher fixture.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content.getChildCount() == rows;
			}
		});
		// The chat's title comes from the teachername extra.
		assertEquals(name, ((TextView) chat.findViewById(R.id.title_str)).getText().toString());
		return chat;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private static String said(View row) {
		// A row's own R.id.content is a nested layout whose first child is the message text,
		// separate from the chat-level list with the same id.
		return ((TextView) ((LinearLayout) row.findViewById(R.id.content)).getChildAt(0)).getText().toString();
	}

	/** The chat's sendings by their content type, once all have arrived. */
	private Map<String, SchoolServer.Request> sendings(final String op, final int count) throws Exception {
		// Sendings go out asynchronously, so this waits for exactly count requests to op before
		// reading them.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests(op).size() == count;
			}
		});
		Map<String, SchoolServer.Request> byType = new HashMap<String, SchoolServer.Request>();
		for (SchoolServer.Request r : server.requests(op)) {
			// Keys by contenttype; a later request with the same type replaces an earlier one.
			// Three sendings of types "0", "1" and "2" give three entries.
			byType.put(r.params.get("contenttype"), r);
		}
		return byType;
	}

	@Test
	public void aParentChatShowsTheHistoryAndSendsWordsAPhotoAndAVoiceNote() throws Exception {
		Activity chat = open(SLActivity.class, "S1002", "李华家长", 2);
		SchoolServer.Request history = server.requests("chatstos_sel").get(0);
		// The history query sends the sender id DES-encoded, but receid and schid in plain text.
		assertEquals("S1001", DES.decodeValue("CHANGEME", history.params.get("sendid")));
		assertEquals("S1002", history.params.get("receid"));
		assertEquals("SCH1", history.params.get("schid"));
		assertEquals("李华家长", text(content.getChildAt(0), R.id.userName));
		assertEquals("周末一起去图书馆吗？", said(content.getChildAt(0)));
		assertEquals("好呀，上午十点。", said(content.getChildAt(1)));

		EditText input = (EditText) chat.findViewById(R.id.tbfmq_input);
		input.setText("好的，不见不散");
		assertEquals(View.VISIBLE, chat.findViewById(R.id.tbfmq_send).getVisibility());
		chat.findViewById(R.id.tbfmq_send).performClick();
		assertEquals("好的，不见不散", said(content.getChildAt(2)));
		// A row the parent sends is labelled with the student's name plus 家长 ("parent"), built
		// from the stuName set in signIn.
		assertEquals("王小明家长", text(content.getChildAt(2), R.id.userName));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.tbfmq_add).getVisibility());

		chat.findViewById(R.id.tbfmq_add).performClick();
		// Item 1 of the add menu leads to choosing a picture, which Attachments.choose supplies as
		// park.png.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Attachments.choose(chat, "park.png");
		chat.findViewById(R.id.tbfmq_voice).performClick();
		Attachments.holdToRecord(chat.findViewById(R.id.tbfmq_hold_down));
		// Two history rows plus the words, the photo and the voice note make 5 rows.
		assertEquals(5, content.getChildCount());
		// The recording lasts one second, shown as 1'' here and sent as soundlength "1".
		assertEquals("1''", text(content.getChildAt(4), R.id.sound_second));

		Map<String, SchoolServer.Request> sent = sendings("chatstos_add", 3);
		assertEquals("好的，不见不散", sent.get("0").params.get("content"));
		assertEquals("S1002", sent.get("0").params.get("receid"));
		assertEquals("park.png", sent.get("1").files.get("file"));
		assertEquals("S1002", sent.get("1").params.get("receid"));
		assertEquals("1", sent.get("2").params.get("soundlength"));
		assertTrue(sent.get("2").files.get("file").endsWith(".mp3"));

		// send_str opens the member list, QunPeopleActivity.
		chat.findViewById(R.id.send_str).performClick();
		assertEquals(QunPeopleActivity.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aTeacherChatShowsTheHistoryAndSendsWords() throws Exception {
		Activity chat = open(SLTeaActivity.class, "T01", "李老师", 1);
		// The teacher chat queries its history through chatttos_sel, not the parent chat's
		// chatstos_sel.
		assertEquals("T01", server.requests("chatttos_sel").get(0).params.get("receid"));
		assertEquals("李老师", text(content.getChildAt(0), R.id.userName));
		assertEquals("王小明这周作业完成得很好。", said(content.getChildAt(0)));

		((EditText) chat.findViewById(R.id.tbfmq_input)).setText("谢谢老师！");
		chat.findViewById(R.id.tbfmq_send).performClick();
		assertEquals("谢谢老师！", said(content.getChildAt(1)));
		SchoolServer.Request sent = sendings("chatttos_add", 1).get("0");
		assertEquals("谢谢老师！", sent.params.get("content"));
		assertEquals("T01", sent.params.get("receid"));
		assertEquals("S1001", DES.decodeValue("CHANGEME", sent.params.get("sendid")));
	}

	/** Waits until the chat said that the last sending failed. */
	private static void saysItFailed() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "发送失败".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// Clearing the toast keeps the next waitFor from passing at once on this toast's text.
		ShadowToast.reset();
	}

	/** Words, a photo and a voice note sent while the server cannot be reached: each one says so. */
	@Test
	public void eachSendingThatFailsSaysSoInBothChats() throws Exception {
		// Both chats are opened first, so content ends up pointing at the teacher chat's list; the
		// loop only reads toasts, not rows.
		Activity[] chats = { open(SLActivity.class, "S1002", "李华家长", 2), open(SLTeaActivity.class, "T01", "李老师", 1) };
		String port = System.getProperty("http.proxyPort");
		// Pointing http.proxyPort at port 1 makes these sendings unreachable. The finally block
		// restores the saved value for later tests.
		System.setProperty("http.proxyPort", "1");
		try {
			for (Activity chat : chats) {
				((EditText) chat.findViewById(R.id.tbfmq_input)).setText("好的");
				chat.findViewById(R.id.tbfmq_send).performClick();
				saysItFailed();
				chat.findViewById(R.id.tbfmq_add).performClick();
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
				Attachments.choose(chat, "park.png");
				saysItFailed();
				chat.findViewById(R.id.tbfmq_voice).performClick();
				Attachments.holdToRecord(chat.findViewById(R.id.tbfmq_hold_down));
				saysItFailed();
			}
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
