/*
 * Drives the reply screen against the "messages" fixture, with WritingMediaRecorder installed as a
 * shadow. signInAndOpen sets the session and opens the screen addressed to a sender id and name.
 * Each test composes an answer and sends it, then checks the single fun_msgsend_totea request: its
 * recipient, its text and its files, with photos keyed from file0 and the voice note under file6.
 * Tests wait on isFinishing because the screen closes itself once a send goes through.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.Attachments;
import com.alvalor.eschool.mobile.activity.WritingMediaRecorder;
import com.alvalor.eschool.mobile.vo.MyApplication;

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

/** Answering a message's sender (HUIFUActivity): words, photos (the last picked first) and a voice note; an empty answer is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WritingMediaRecorder.class)
public class ReplyTest extends ServerTest {

	private SchoolServer server;
	private Activity reply;

	@Before
	public void signInAndOpen() throws Exception {
		server = startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("110101");
		app.setMobtype("LT");
		// The sendid and sendname extras name the recipient; the id becomes recedetailstr in the
		// request.
		Intent open = new Intent(app, HUIFUActivity.class).putExtra("sendid", "T01").putExtra("sendname", "李老师");
		reply = Robolectric.buildActivity(HUIFUActivity.class, open).setup().get();
	}

	@Test
	public void wordsPhotosAndAVoiceNoteGoBackToTheSender() throws Exception {
		assertEquals("收件人：李老师", ((TextView) reply.findViewById(R.id.sendNameTxt)).getText().toString());
		reply.findViewById(R.id.leftAddImageButton).performClick();
		// Item 1 of the add-image chooser must be the gallery option that Attachments.choose then
		// answers with two files.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Attachments.choose(reply, "first.png", "second.png");
		Attachments.holdToRecord(reply.findViewById(R.id.recording_button));
		((EditText) reply.findViewById(R.id.contentEdit)).setText("收到，谢谢老师。");
		reply.findViewById(R.id.send_str).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reply.isFinishing();
			}
		});

		SchoolServer.Request sent = server.requests("fun_msgsend_totea").get(0);
		assertEquals("T01", sent.params.get("recedetailstr"));
		assertEquals("收到，谢谢老师。", sent.params.get("content"));
		// Photos are keyed in reverse pick order: second.png, picked last, is file0 and first.png
		// is file1.
		assertEquals("second.png", sent.files.get("file0"));
		assertEquals("first.png", sent.files.get("file1"));
		// The voice note goes under file6 as an .mp3.
		assertTrue(sent.files.get("file6").endsWith(".mp3"));
		assertEquals("回复成功", ShadowToast.getTextOfLatestToast());
		assertEquals(HUIFUActivity.DYNAMIC_RESULT_OK, shadowOf(reply).getResultCode());
		assertEquals("OK", shadowOf(reply).getResultIntent().getStringExtra("result"));
	}

	@Test
	public void aVoiceNoteCancelledBySlidingUpIsNotSent() throws Exception {
		View button = reply.findViewById(R.id.recording_button);
		// All three events share one timestamp; moving from y 500 to y 100 is the upward slide
		// that cancels, and lifting at y 100 ends the gesture there.
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
		assertEquals("录音取消", ShadowToast.getTextOfLatestToast());
		((EditText) reply.findViewById(R.id.contentEdit)).setText("好的");
		reply.findViewById(R.id.send_str).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return reply.isFinishing();
			}
		});

		SchoolServer.Request sent = server.requests("fun_msgsend_totea").get(0);
		assertEquals("好的", sent.params.get("content"));
		// No file6, because the cancelled take left no voice note.
		assertNull(sent.files.get("file6"));
	}

	@Test
	public void anAnswerWithoutWordsPhotosOrVoiceIsRefused() throws Exception {
		((EditText) reply.findViewById(R.id.contentEdit)).setText("  ");
		reply.findViewById(R.id.send_str).performClick();
		assertEquals("内容、图片或语音不能都为空", ShadowToast.getTextOfLatestToast());
		// Lets any posted work run before checking that no request was sent.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests("fun_msgsend_totea").isEmpty());
		// After a refusal, the result set for the caller reads CANCEL.
		assertEquals("CANCEL", shadowOf(reply).getResultIntent().getStringExtra("result"));
	}
}
