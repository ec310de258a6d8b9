/*
 * Tests NewMessageActivity with the "messages" fixture, with a WritingMediaRecorder shadow in
 * place of the media recorder. signInAndOpen builds the screen and waits for its teacher list to
 * load. The tests click teacher rows, attach a photo through Attachments, hold the record button
 * for a voice note and press send. sent then waits for the fun_msgsend_totea request and returns
 * it, so assertions can check recipients, content, area and file fields. Further tests cover a
 * cancelled recording, refused sends, and a location fix appended to the text.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.MyLinearLayout;
import com.amap.api.location.AMapLocation;

import java.io.File;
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

/** Writing a message (NewMessageActivity): chosen teachers, a photo and a voice note; the checks before sending. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WritingMediaRecorder.class)
public class NewMessageTest extends ServerTest {

	/**
	 * Set fresh by signInAndOpen before every test and shared by the helpers and tests.
	 */
	private SchoolServer server;
	private NewMessageActivity compose;
	private ListView teachers;

	@Before
	public void signInAndOpen() throws Exception {
		server = startServer("messages");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("110101");
		app.setMobtype("LT");
		compose = Robolectric.buildActivity(NewMessageActivity.class).setup().get();
		teachers = (ListView) compose.findViewById(R.id.nm_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The list is ready when it holds four rows; item clicks made before then would
				// hit an empty adapter.
				return teachers.getAdapter().getCount() == 4;
			}
		});
	}

	/**
	 * Polls first because the request is recorded only some time after the send click; repeated
	 * calls return the same first request.
	 */
	private SchoolServer.Request sent() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests("fun_msgsend_totea").isEmpty();
			}
		});
		return server.requests("fun_msgsend_totea").get(0);
	}

	@Test
	public void aMessageWithAPhotoAndAVoiceNoteGoesToTheChosenTeachers() throws Exception {
		// Rows 0 to 2 are clicked, but only two chips appear and recedetailstr is T01,T02, so one
		// of these clicks adds no recipient.
		compose.findViewById(R.id.addRecipientsButton).performClick();
		teachers.performItemClick(null, 0, 0);
		teachers.performItemClick(null, 1, 1);
		teachers.performItemClick(null, 2, 2);
		assertEquals("收件人已添加", ShadowToast.getTextOfLatestToast());
		LinearLayout chosen = (LinearLayout) compose.findViewById(R.id.recipientsContentHSV);
		assertEquals(2, chosen.getChildCount());
		assertEquals("李老师", ((TextView) chosen.getChildAt(0)).getText().toString());

		compose.findViewById(R.id.leftAddImageButton).performClick();
		// Item 1 of the image dialog leads to the picker that Attachments.choose answers with
		// class.png.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Attachments.choose(compose, "class.png");
		Attachments.holdToRecord(compose.findViewById(R.id.recording_button));
		// The recorded length is shown as seconds followed by two apostrophes, here 1''.
		assertEquals("1''", ((TextView) compose.findViewById(R.id.sound_second)).getText().toString());
		((EditText) compose.findViewById(R.id.contentEdit)).setText("明天孩子要早退一小时。");
		compose.findViewById(R.id.sendMessageButton).performClick();

		SchoolServer.Request sent = sent();
		assertEquals("T01,T02", sent.params.get("recedetailstr"));
		assertEquals("明天孩子要早退一小时。", sent.params.get("content"));
		assertEquals("110101", sent.params.get("areaid"));
		// The photo travels as file field file0 and the voice note as file6 in the same request.
		assertEquals("class.png", sent.files.get("file0"));
		assertTrue(sent.files.get("file6").endsWith(".mp3"));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
				return "信息已经提交，等待系统发送。".equals(String.valueOf(shadowOf(shown).getMessage()));
			}
		});
		AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
		done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work posted by the dialog's button, after which the
		// activity is finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(compose.isFinishing());
	}

	@Test
	public void aVoiceNoteCancelledBySlidingUpIsNotSentButTheOneShownIs() throws Exception {
		teachers.performItemClick(null, 0, 0);
		View button = compose.findViewById(R.id.recording_button);
		Attachments.holdToRecord(button);
		// Records the name of the note already attached, so the cancelled attempt below can be
		// shown not to replace it.
		String shown = new File(((MyLinearLayout) compose.findViewById(R.id.play_layout)).getContent()).getName();
		long now = SystemClock.uptimeMillis();
		// Down at y 500, then move and up at y 100: sliding 400 pixels upward while held cancels
		// the new recording.
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 10, 100, 0));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 100, 0));
		assertEquals("录音取消", ShadowToast.getTextOfLatestToast());
		((EditText) compose.findViewById(R.id.contentEdit)).setText("请听语音。");
		compose.findViewById(R.id.sendMessageButton).performClick();
		// The file sent is the one recorded before the cancelled attempt.
		assertEquals(shown, sent().files.get("file6"));
	}

	@Test
	public void noReceiverARemovedReceiverOrNoWordsIsRefusedBeforeAnyRequest() throws Exception {
		((EditText) compose.findViewById(R.id.contentEdit)).setText("你好");
		// No recipient is chosen yet, so the send is refused even though there is text.
		compose.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("收件人或内容不能为空", ShadowToast.getTextOfLatestToast());

		LinearLayout chosen = (LinearLayout) compose.findViewById(R.id.recipientsContentHSV);
		teachers.performItemClick(null, 0, 0);
		// Clicking a chip removes that recipient.
		chosen.getChildAt(0).performClick();
		assertEquals(0, chosen.getChildCount());
		// Clearing toasts ensures the next assertion is met by a new toast, not by the identical
		// earlier one.
		ShadowToast.reset();
		compose.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("收件人或内容不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) compose.findViewById(R.id.contentEdit)).setText("   ");
		teachers.performItemClick(null, 0, 0);
		ShadowToast.reset();
		compose.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("收件人或内容不能为空", ShadowToast.getTextOfLatestToast());
		// Idling first gives any posted send work a chance to run before the server is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests("fun_msgsend_totea").isEmpty());
		assertFalse(compose.isFinishing());
	}

	@Test
	public void aLocationFixIsSentWithTheWordsBetweenAddressMarks() throws Exception {
		AMapLocation fix = new AMapLocation("gps");
		// Error code 0 marks a successful fix; the activity is given it directly through its
		// location callback.
		fix.setErrorCode(0);
		fix.setLongitude(116.4);
		fix.setLatitude(39.9);
		fix.setAddress("北京市东城区");
		compose.onLocationChanged(fix);
		teachers.performItemClick(null, 1, 1);
		((EditText) compose.findViewById(R.id.contentEdit)).setText("已到校门口");
		compose.findViewById(R.id.sendMessageButton).performClick();
		// The fix is appended to the text as longitude, latitude and address between two #address#
		// marks.
		assertEquals("已到校门口#address#116.4,39.9,北京市东城区#address#", sent().params.get("content"));
		assertEquals("T02", sent().params.get("recedetailstr"));
	}
}
