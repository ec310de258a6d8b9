/*
 * Drives the growth-log screen CZRZActivity and its compose form NewCZRZActivity in Robolectric
 * against a local server started with the "homework" answers, then checks both what the screens
 * show and the requests the inherited server recorded, looked up by method name. Every test begins
 * from open, which starts the server, builds the screen and waits until its list holds the two
 * logs the server returns. Writing a log runs from the list's add button to the intent it starts,
 * then to a form the test builds from that intent. The form's result is handed back to the list to
 * trigger a reload.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.RebuiltDatePicker;
import com.alvalor.utils.DES;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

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

/** The growth log: reading the class's logs, deleting one, and writing one (and an empty one refused). */
@RunWith(RobolectricTestRunner.class)
public class CZRZActivityTest extends ServerTest {

	/**
	 * Runs before each test, so SignedIn.parent() has already run when the server starts and any
	 * activity is built.
	 */
	@Before
	public void signIn() {
		SignedIn.parent();
	}

	/**
	 * The logs arrive asynchronously, so asserting right after setup would see an empty list; this
	 * helper blocks until the adapter reports two rows and then returns the screen for the test to
	 * drive.
	 */
	private Activity open() throws Exception {
		startServer("homework");
		final Activity activity = Robolectric.buildActivity(CZRZActivity.class).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list(activity).getAdapter().getCount() == 2;
			}
		});
		return activity;
	}

	/**
	 * Looks the list up again on each call, so a test sees whatever adapter the screen holds at
	 * that moment.
	 */
	private static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.czrz_list);
	}

	/**
	 * Reads a child TextView's text as a String; the cast fails if the id names another kind of
	 * view.
	 */
	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void readingTheGrowthLogListsTheClassLogs() throws Exception {
		Activity activity = open();
		// Renders row 0 straight from the adapter with no view to recycle, so the row can be
		// inspected without scrolling or layout.
		View first = list(activity).getAdapter().getView(0, null, list(activity));
		assertEquals("第一次骑自行车", text(first, R.id.title_str));
		assertEquals("王小明妈妈", text(first, R.id.user_name));
		// The time field shows a start and an end joined by " - ", each written as month and day.
		assertEquals("12月01 - 12月03", text(first, R.id.submit_time));
		assertEquals(View.VISIBLE, first.findViewById(R.id.body_image).getVisibility());
		// The first list request must carry the class id, the school id, and the user id encrypted
		// with DES; decoding it with the same key must give back the signed-in user's id.
		SchoolServer.Request request = server.requests("A_T_GET_GrowthLog_LIST").get(0);
		assertEquals("class5", request.params.get("recvid"));
		assertEquals("3", request.params.get("schid"));
		assertEquals("13800000000", DES.decodeValue("CHANGEME", request.params.get("userid")));
	}

	@Test
	public void aLogWithoutPicturesIsListedWithoutAnImage() throws Exception {
		Activity activity = open();
		// Row 1 is the log the server returns without pictures; its image view is GONE rather than
		// INVISIBLE, so it takes no room in the row.
		View second = list(activity).getAdapter().getView(1, null, list(activity));
		assertEquals("帮妈妈洗碗", text(second, R.id.title_str));
		assertEquals(View.GONE, second.findViewById(R.id.body_image).getVisibility());
	}

	@Test
	public void deletingALogRemovesItAfterConfirmation() throws Exception {
		final Activity activity = open();
		// Clicking the delete text inside row 1 only opens a confirmation dialog; nothing is sent
		// until its positive button is clicked on the next line.
		list(activity).getAdapter().getView(1, null, list(activity)).findViewById(R.id.deleteTxt).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The row leaves the list only after the delete request is answered, so the count is
		// polled until it drops from two to one.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list(activity).getAdapter().getCount() == 1;
			}
		});
		// The delete request names the second log by its message id.
		assertEquals("m2", server.requests("A_PT_DELETE_Growth_log").get(0).params.get("msgid"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void writingALogSendsItAndTheListIsReloaded() throws Exception {
		Activity activity = open();
		// Robolectric records the started intent instead of launching it, so the test builds
		// NewCZRZActivity itself from that intent.
		activity.findViewById(R.id.addTxt).performClick();
		Intent write = shadowOf(activity).getNextStartedActivity();
		final Activity compose = Robolectric.buildActivity(NewCZRZActivity.class, write).setup().get();

		// With title, content and pictures all empty the form must refuse: a toast explains, and
		// no publish request reaches the server.
		compose.findViewById(R.id.sendMessageButton).performClick();
		assertEquals("标题和内容和图片不能都为空", ShadowToast.getTextOfLatestToast());
		// Drains queued main-thread work, so a send posted by the click would already have run
		// before the server's record is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests("A_PT_QZT_GrowthLog_FB").isEmpty());

		((TextView) compose.findViewById(R.id.contentEdit)).setText("学会系鞋带");
		((TextView) compose.findViewById(R.id.contentEdit1)).setText("今天自己系好了鞋带");
		compose.findViewById(R.id.sendMessageButton).performClick();
		// The form finishes itself after a successful send, so isFinishing marks the point where
		// the answer has been handled.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return compose.isFinishing();
			}
		});
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		SchoolServer.Request sent = server.requests("A_PT_QZT_GrowthLog_FB").get(0);
		assertEquals("学会系鞋带", sent.params.get("themname"));
		assertEquals("今天自己系好了鞋带", sent.params.get("content"));
		// The start date sent is today's date in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.params.get("begindate"));
		assertEquals("class5", sent.params.get("recvid"));
		assertEquals("一年级五班", sent.params.get("recvname"));

		// Hands the form's result code and data back to the list screen as the answer to its
		// start; the second list request then proves the list loaded again.
		shadowOf(activity).receiveResult(write, shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("A_T_GET_GrowthLog_LIST").size() == 2;
			}
		});
	}

	@Test
	public void attachedPhotosStayWhenTheFormIsRebuilt() throws Exception {
		Activity activity = open();
		activity.findViewById(R.id.addTxt).performClick();
		// Keeps the controller rather than the activity, so the form can be recreated later in the
		// test.
		ActivityController<NewCZRZActivity> form = Robolectric
				.buildActivity(NewCZRZActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
		form.get().findViewById(R.id.leftAddImageButton).performClick();
		// Picks item 1 in the picture dialog, then Attachments.choose is handed the form and
		// p1.jpg.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Attachments.choose(form.get(), "p1.jpg");
		// recreate destroys and rebuilds the form as on a configuration change; the grid must
		// still hold the one picture afterwards.
		assertEquals(1, ((GridView) form.recreate().get().findViewById(R.id.gridview)).getAdapter().getCount());
	}

	@Test
	public void aDatePickerOpenWhenTheFormIsRebuiltStillFillsItsField() throws Exception {
		Activity activity = open();
		activity.findViewById(R.id.addTxt).performClick();
		// RebuiltDatePicker.pick gets the form's controller, the layout that opens the second date
		// picker and the text field that picker fills, and its returned text is compared.
		assertEquals("2024-03-05", RebuiltDatePicker.pick(Robolectric.buildActivity(NewCZRZActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup(), R.id.date_select_layout2, R.id.date_str2));
	}
}
