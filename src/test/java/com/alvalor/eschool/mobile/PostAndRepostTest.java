/*
 * Exercises the class-space post detail and the repost screen against the "classspace" server
 * fixture. signIn fills the application session before each test with a student, area, school,
 * class and carrier type. Each test starts its own server and builds the activity from an intent
 * carrying a post id or the text to repost. It then waits for the background load, drives the UI
 * and checks the request parameters the server recorded.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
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

/** A class-space post opened by its id, commenting on it, and reposting a message to a teacher. */
@RunWith(RobolectricTestRunner.class)
public class PostAndRepostTest extends ServerTest {

	@Before
	public void signIn() {
		// The cast holds only while the test application is MyApplication.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setStuName("王小明");
		app.setAreaId("A1");
		app.setSchId("SCH1");
		app.setClassId("C1");
		app.setMobtype("LT");
	}

	/**
	 * Builds a waitFor condition that turns true once at least one request of the given operation
	 * is recorded; it tests for presence, not count, so further requests of that operation still
	 * pass.
	 */
	private static Callable<Boolean> received(final SchoolServer server, final String op) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests(op).isEmpty();
			}
		};
	}

	@Test
	public void aPostShowsItsTextLikesAndCommentsAndTakesAComment() throws Exception {
		SchoolServer server = startServer("classspace");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BJKJDetail1Activity.class);
		intent.putExtra("guid", "M1");
		final Activity post = Robolectric.buildActivity(BJKJDetail1Activity.class, intent).setup().get();
		// Waits on the rendered title rather than on the request, so the assertions below run only
		// after the response has reached the views.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "今天春游".equals(((TextView) post.findViewById(R.id.tvTitle)).getText().toString());
			}
		});
		// The guid extra is forwarded unchanged as the guid parameter.
		assertEquals("M1", server.requests("C_GET_THEMEDYN_BYTHEMEID").get(0).params.get("guid"));
		assertEquals("李老师", ((TextView) post.findViewById(R.id.tvName)).getText().toString());
		assertEquals("评论1", ((TextView) post.findViewById(R.id.tvMessage)).getText().toString());
		assertEquals("王妈妈", ((TextView) post.findViewById(R.id.like_view)).getText().toString());
		// One comment row for the one comment in the fixture.
		assertEquals(1, ((LinearLayout) post.findViewById(R.id.comment_layout)).getChildCount());

		post.findViewById(R.id.llMessage).performClick();
		((EditText) post.findViewById(R.id.pinlun_edit)).setText("真不错");
		post.findViewById(R.id.submit_button).performClick();
		waitFor(received(server, "C_PT_CLASS_DYN_REP"));
		SchoolServer.Request request = server.requests("C_PT_CLASS_DYN_REP").get(0);
		assertEquals("M1", request.params.get("msgid"));
		assertEquals("真不错", request.params.get("content"));
		// The user id travels DES-encoded; decoding it with the app's key must give back the
		// username set in signIn.
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("userid")));
	}

	@Test
	public void aMessageIsRepostedToTheTeacherChosen() throws Exception {
		SchoolServer server = startServer("classspace");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZhanFaActivity.class);
		intent.putExtra("content", "明天带水彩笔");
		intent.putExtra("sendname", "李老师");
		final Activity repost = Robolectric.buildActivity(ZhanFaActivity.class, intent).setup().get();
		// The teacher list fills asynchronously, so its adapter is polled until it has a row.
		final ListView teachers = (ListView) repost.findViewById(R.id.nm_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return teachers.getAdapter().getCount() > 0;
			}
		});
		assertEquals("明天带水彩笔", ((EditText) repost.findViewById(R.id.contentText)).getText().toString());

		repost.findViewById(R.id.sendMessageButton).performClick();
		// Sending with no recipient is refused with a toast; the get(0) below also requires that
		// this attempt recorded no request, since that request must carry a recipient.
		assertEquals("收件人或内容不能为空", ShadowToast.getTextOfLatestToast());
		// A null view at position 0 picks the first teacher, who appears as a single chip in the
		// recipients strip.
		teachers.performItemClick(null, 0, 0);
		assertEquals(1, ((LinearLayout) repost.findViewById(R.id.recipientsContentHSV)).getChildCount());
		repost.findViewById(R.id.sendMessageButton).performClick();
		waitFor(received(server, "fun_msgsend_totea"));
		SchoolServer.Request request = server.requests("fun_msgsend_totea").get(0);
		// recedetailstr carries the chosen teacher's id.
		assertEquals("TE1", request.params.get("recedetailstr"));
		assertEquals("明天带水彩笔", request.params.get("content"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// the waiting dialog is an AlertDialog too: wait for the one that says it is done
				return ShadowAlertDialog.getLatestAlertDialog() != null
						&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof android.app.ProgressDialog);
			}
		});
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(done);
		done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the work queued by the button click on the main looper before checking that the
		// screen finishes.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(true, repost.isFinishing());
	}
}
