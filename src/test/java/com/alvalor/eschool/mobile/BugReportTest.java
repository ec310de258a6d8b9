/*
 * Drives BugActivity and its form fragment against the local SchoolServer, which is loaded with
 * the "personal" data before each test. Each test checks the jxt_problem_add request, the toasts
 * and how the activity ends. Two buttons send: submit finishes the activity with a result, while
 * the fragment's submitButtonFg sends and leaves the form open for another report.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.alvalor.eschool.mobile.activity.ProfileTest;
import com.alvalor.utils.DES;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Reporting a problem with a photo (BugActivity with BugFrgment). */
@RunWith(RobolectricTestRunner.class)
public class BugReportTest extends ServerTest {

	/**
	 * The server setUp started; the tests read their requests from its log.
	 */
	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		// Signed in before any activity is built, so the form finds the user when it is created.
		ProfileTest.signIn();
		server = startServer("personal");
	}

	@Test
	public void sendsAProblemWithAPhoto() throws Exception {
		final BugActivity bug = Robolectric.buildActivity(BugActivity.class).setup().get();
		bug.findViewById(R.id.leftAddImageButton).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		Intent chooser = shadowOf(bug).getNextStartedActivity();
		assertEquals(PhotoFolderAndChooserActivity.class.getName(), chooser.getComponent().getClassName());
		assertEquals(0, chooser.getIntExtra("count", -1));
		ArrayList<String> picked = new ArrayList<String>();
		// A real image from the test resources, so the upload sends an actual picture file.
		picked.add(new File("src/test/resources/server/personal/bug.png").getAbsolutePath());
		shadowOf(bug).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("addList", picked));
		assertEquals(1, ((GridView) bug.findViewById(R.id.gridview)).getAdapter().getCount());

		((EditText) bug.findViewById(R.id.contentEdit)).setText("发不出消息");
		bug.findViewById(R.id.submit).performClick();
		waitFor(() -> bug.isFinishing());
		SchoolServer.Request sent = server.requests("jxt_problem_add").get(0);
		assertEquals("发不出消息", sent.params.get("probcontext"));
		assertEquals("android客户端", sent.params.get("appname"));
		assertEquals("42", sent.params.get("areaid"));
		// teacherid travels DES-encoded; decoding it gives back the signed-in user name.
		assertEquals("S1001", DES.decodeValue("CHANGEME", sent.params.get("teacherid")));
		assertEquals("bug.png", sent.files.get("file0"));
		// 201 is the result code submit hands back to the screen that opened the report.
		assertEquals(201, shadowOf(bug).getResultCode());
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void anEmptyProblemIsNotSent() {
		BugActivity bug = Robolectric.buildActivity(BugActivity.class).setup().get();
		((EditText) bug.findViewById(R.id.contentEdit)).setText("  ");
		bug.findViewById(R.id.submitButtonFg).performClick();
		// Runs what the click posted to the main looper, so the toast and the result are in place
		// before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("jxt_problem_add").isEmpty());
		assertFalse(bug.isFinishing());
		// The activity already holds a CANCEL result, so closing after the empty attempt reports a
		// cancel.
		assertEquals("CANCEL", shadowOf(bug).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void theFormsOwnButtonSendsAndStaysOnTheForm() throws Exception {
		final BugActivity bug = Robolectric.buildActivity(BugActivity.class).setup().get();
		final EditText content = (EditText) bug.findViewById(R.id.contentEdit);
		content.setText("通知没有声音");
		bug.findViewById(R.id.submitButtonFg).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("通知没有声音", server.requests("jxt_problem_add").get(0).params.get("probcontext"));
		// Without a photo, the request carries no files at all.
		assertTrue(server.requests("jxt_problem_add").get(0).files.isEmpty());
		// A sent report clears the text and stays open for the next one.
		assertEquals("", content.getText().toString());
		assertFalse(bug.isFinishing());
	}

	@Test
	public void aProblemIsStillSentAfterTheScreenIsRecreated() throws Exception {
		ActivityController<BugActivity> controller = Robolectric.buildActivity(BugActivity.class).setup();
		// recreate() destroys and rebuilds the activity as a rotation does; the report sent
		// afterwards must still reach the server with its area id.
		final BugActivity bug = controller.recreate().get();
		((EditText) bug.findViewById(R.id.contentEdit)).setText("转屏后提交");
		bug.findViewById(R.id.submitButtonFg).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		SchoolServer.Request sent = server.requests("jxt_problem_add").get(0);
		assertEquals("转屏后提交", sent.params.get("probcontext"));
		assertEquals("42", sent.params.get("areaid"));
	}

	@Test
	public void aRefusedProblemKeepsItsWordsForTheNextTry() throws Exception {
		// The refused data needs its own server, so the one setUp started is stopped first.
		stopServer();
		startServer("personal/refused");
		BugActivity bug = Robolectric.buildActivity(BugActivity.class).setup().get();
		EditText content = (EditText) bug.findViewById(R.id.contentEdit);
		content.setText("通知没有声音");
		bug.findViewById(R.id.submitButtonFg).performClick();
		waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
		// A failed send leaves the words in place for another try.
		assertEquals("通知没有声音", content.getText().toString());
	}
}
