/*
 * Drives the class dynamics list (BJKJ1Activity) and the two post forms against the local
 * SchoolServer loaded with the "classspace" data. Each test checks rows, started intents and the
 * requests the server logged. Row counts subtract the pull-to-refresh list's header and footer
 * views, so only data rows are counted. Rows are inflated by calling the adapter directly rather
 * than read from the screen.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.Attachments;
import com.alvalor.eschool.mobile.activity.NewDynamicActivity;
import com.alvalor.eschool.mobile.activity.UnwritableMediaRecorder;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.DES;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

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

/** The class dynamics: reading them, opening one, posting a new one, and deleting the user's own. */
@RunWith(RobolectricTestRunner.class)
public class ClassDynamicsTest extends ServerTest {

	@Before
	public void signIn() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("A1");
		app.setClassId("C1");
		app.setMobtype("LT");
	}

	@Test
	public void theClassDynamicsAreListedOpenedPostedAndTheUsersOwnDeleted() throws Exception {
		final SchoolServer server = startServer("classspace");
		Activity dynamics = Robolectric.buildActivity(BJKJ1Activity.class).setup().get();
		final ListView list = ((PullToRefreshListView) dynamics.findViewById(R.id.body_list)).getRefreshableView();
		// Loading is asynchronous; the test waits for the two dynamics of the data, not counting
		// header and footer rows.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
						- list.getFooterViewsCount() == 2;
			}
		});
		SchoolServer.Request request = server.requests("T_SC_CLASS_DYN").get(0);
		// The first page request carries the user DES-encoded, flag 0 and an empty guid.
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("userid")));
		assertEquals("0", request.params.get("flag"));
		assertEquals("", request.params.get("guid"));

		// Data rows start after the header views, so the first dynamic sits at the adapter
		// position equal to the header count.
		int first = list.getHeaderViewsCount();
		// Rows are inflated through the adapter with a throwaway parent.
		View mine = list.getAdapter().getView(first, null, new FrameLayout(dynamics));
		View others = list.getAdapter().getView(first + 1, null, new FrameLayout(dynamics));
		assertEquals("我的画", ((TextView) mine.findViewById(R.id.content_str)).getText().toString());
		assertEquals("3", ((TextView) mine.findViewById(R.id.zan_str)).getText().toString());
		// Only the user's own dynamic shows its delete button.
		assertEquals(View.VISIBLE, mine.findViewById(R.id.del_str).getVisibility());
		assertEquals(View.GONE, others.findViewById(R.id.del_str).getVisibility());

		// Position first + 1 is the second dynamic, whose guid M2 goes to the detail screen.
		list.performItemClick(null, first + 1, 0);
		Intent post = shadowOf(dynamics).getNextStartedActivity();
		assertEquals(BJKJDetail1Activity.class.getName(), post.getComponent().getClassName());
		assertEquals("M2", post.getStringExtra("guid"));
		dynamics.findViewById(R.id.send_str).performClick();
		assertEquals(NewDynamic1Activity.class.getName(),
				shadowOf(dynamics).getNextStartedActivity().getComponent().getClassName());

		// Deleting M1 goes through the confirm dialog's positive button; the list then drops to
		// one data row.
		mine.findViewById(R.id.del_str).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
			}
		});
		assertEquals("M1", server.requests("PT_DELETE_THEME_DYN").get(0).params.get("msgid"));
	}

	@Test
	public void aNewDynamicCarriesItsSlotPhoto() throws Exception {
		SchoolServer server = startServer("classspace");
		Activity form = Robolectric.buildActivity(NewDynamic1Activity.class, new Intent().putExtra("themeid", "")).setup().get();
		((EditText) form.findViewById(R.id.contentEdit)).setText("今天学会了跳绳");
		// The post must send, as file0, the name Attachments.slotPhoto answers for the photo it
		// placed.
		String photo = Attachments.slotPhoto(form);
		form.findViewById(R.id.sendMessageButton).performClick();
		waitFor(() -> !server.requests("PT_CLASS_DYNPSV").isEmpty());
		assertEquals(photo, server.requests("PT_CLASS_DYNPSV").get(0).files.get("file0"));
	}

	@Test
	public void aRecordingCancelledBySlidingUpIsNotPosted() throws Exception {
		SchoolServer server = startServer("classspace");
		Activity form = Robolectric.buildActivity(NewDynamic1Activity.class,
				new Intent().putExtra("themeid", "")).setup().get();
		View record = form.findViewById(R.id.recording_button);
		// Press at y 400, slide up to y 50 and let go 1.5 s later; sliding 350 pixels up before
		// the release cancels the recording, so no voice note is kept.
		record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 400, 0));
		record.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_MOVE, 10, 50, 0));
		record.dispatchTouchEvent(MotionEvent.obtain(0, 1500, MotionEvent.ACTION_UP, 10, 50, 0));
		assertEquals("录音取消", ShadowToast.getTextOfLatestToast());

		form.findViewById(R.id.sendMessageButton).performClick();
		// With no text, photo or voice the form refuses to send, and the server sees no post.
		assertEquals("内容、图片或语音不能都为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.requests("PT_CLASS_DYNPSV").size());
	}

	@Test
	public void aThemePostWhosePhotoIsInASlotIsSentWithIt() throws Exception {
		SchoolServer server = startServer("classspace");
		Activity form = Robolectric.buildActivity(NewDynamicActivity.class, new Intent().putExtra("id", "T1")).setup().get();
		String photo = Attachments.slotPhoto(form);
		form.findViewById(R.id.sendMessageButton).performClick();
		waitFor(() -> !server.requests("PT_QZT_THEME_DYNPS").isEmpty());
		assertEquals(photo, server.requests("PT_QZT_THEME_DYNPS").get(0).files.get("file0"));
	}

	@Test
	@Config(shadows = UnwritableMediaRecorder.class)
	public void aVoiceNoteThatCannotBeWrittenLeavesTheThemePostRunning() throws Exception {
		Activity form = Robolectric.buildActivity(NewDynamicActivity.class, new Intent().putExtra("id", "T1")).setup().get();
		Attachments.holdToRecord(form.findViewById(R.id.recording_button));
	}
}
