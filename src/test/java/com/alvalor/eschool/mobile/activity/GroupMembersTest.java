/*
 * Tests the class-group entry TBFMQTwoActivity and the parent list QunPeopleActivity on the
 * "messages" data. signIn() only fills MyApplication with the user, school, class and names.
 * openMembers() then builds the list and waits for its three rows, which row() reads as fresh
 * views from the adapter. Each row's invite buttons show the member's state, a row tap opens a
 * private SLActivity chat, and a confirmed invitation sends fun_invitmsg and a text before the
 * list reloads.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.QunTeaPeopleActivity;
import com.alvalor.eschool.mobile.R;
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

/** The class group's entry (TBFMQTwoActivity) and its parents (QunPeopleActivity): private chats and invitations. */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest extends ServerTest {

	private SchoolServer server;
	/**
	 * members and list are set only by openMembers; a test that does not call it leaves them null.
	 */
	private Activity members;
	private ListView list;

	@Before
	public void signIn() throws Exception {
		server = startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("110101");
		app.setSchId("SCH1");
		app.setClassId("C501");
		app.setSchName("实验小学");
		app.setStuName("王小明");
		app.setMobtype("LT");
	}

	private void openMembers() throws Exception {
		members = Robolectric.buildActivity(QunPeopleActivity.class).setup().get();
		list = (ListView) members.findViewById(R.id.gridview);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 3;
			}
		});
	}

	private View row(int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void theEntryShowsTheSchoolAndLeadsToTheGroupChatAndItsMembers() throws Exception {
		// The entry screen takes the school name from MyApplication, set in signIn.
		Activity entry = Robolectric.buildActivity(TBFMQTwoActivity.class).setup().get();
		assertEquals("实验小学", ((TextView) entry.findViewById(R.id.schname)).getText().toString());
		entry.findViewById(R.id.quliaorayout).performClick();
		assertEquals(TBFMQActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
		entry.findViewById(R.id.siliaorayout).performClick();
		assertEquals(QunPeopleActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theClassParentsAreListedAndOneOpensAPrivateChat() throws Exception {
		openMembers();
		SchoolServer.Request asked = server.requests("chatinfo").get(0);
		assertEquals("C501", asked.params.get("Classid"));
		assertEquals("SCH1", asked.params.get("Schid"));
		assertEquals("S1001", asked.params.get("username"));
		assertEquals("王小明", ((TextView) row(0).findViewById(R.id.user_name)).getText().toString());
		// The invite buttons mark members' states: row 0 hides invite_btn1, row 1 shows
		// invite_btn1 but not invite_btn, and row 2 shows invite_btn.
		assertEquals(View.GONE, row(0).findViewById(R.id.invite_btn1).getVisibility());
		assertEquals(View.VISIBLE, row(1).findViewById(R.id.invite_btn1).getVisibility());
		assertEquals(View.GONE, row(1).findViewById(R.id.invite_btn).getVisibility());
		assertEquals(View.VISIBLE, row(2).findViewById(R.id.invite_btn).getVisibility());

		// Clicking position 1 with no view is enough to open the chat; the member's id and name
		// travel in extras named teacherid and teachername.
		list.performItemClick(null, 1, 1);
		Intent chat = shadowOf(members).getNextStartedActivity();
		assertEquals(SLActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("S1002", chat.getStringExtra("teacherid"));
		assertEquals("李华", chat.getStringExtra("teachername"));

		members.findViewById(R.id.tbfm_bottom_laoshi_button).performClick();
		assertEquals(QunTeaPeopleActivity.class.getName(), shadowOf(members).getNextStartedActivity().getComponent().getClassName());
		// Switching to the teacher list finishes this screen, so back does not return to it.
		assertTrue(members.isFinishing());
	}

	@Test
	public void anInvitedParentGetsTheInviteAndATextAndTheListReloads() throws Exception {
		openMembers();
		row(1).findViewById(R.id.invite_btn1).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定邀请李华加入聊天？", shadowOf(ask).getMessage().toString());
		// Confirming the dialog starts the invitation; everything after it happens in the
		// background.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Both a reload of the list and the follow-up text must arrive before the
				// invitation requests are read.
				return server.requests("chatinfo").size() == 2 && !server.requests("fun_msgsend_totea").isEmpty();
			}
		});
		SchoolServer.Request invite = server.requests("fun_invitmsg").get(0);
		assertEquals("S1002", invite.params.get("Invituserid"));
		assertEquals("appdownload_fyf", invite.params.get("invitModule"));
		SchoolServer.Request text = server.requests("fun_msgsend_totea").get(0);
		assertEquals("S1002", text.params.get("recedetailstr"));
		// The invitation text goes through the same fun_msgsend_totea call used for messages to
		// teachers, with msgtype 48.
		assertEquals("48", text.params.get("msgtype"));
		// Only the opening of the invitation text is checked; whatever follows it is left open.
		assertTrue(text.params.get("content").startsWith("李华家长您好，您孩子班上的王小明家长发来邀请啦"));
		// The success toast is checked last because it is raised after the requests the test
		// waited for.
		assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());
	}
}
