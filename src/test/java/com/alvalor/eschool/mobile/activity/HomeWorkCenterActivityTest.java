/*
 * Exercises the homework screens in Robolectric against a local server: the center with its
 * unfinished and finished lists, the detail screen that hands in a photo, and
 * PiYueHomeWorkActivity, which shows a reviewed homework with the teacher's marks. openCenter
 * starts the "homework" answers and waits for both lists. detailOf builds a detail screen from a
 * HomeWork made by hand, and choosePhoto walks the picture dialog and feeds a temporary file back
 * as the chooser's result. Tests check on-screen text and visibility and the requests the
 * inherited server recorded, and two of them route HTTP through a socket that never answers.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.HomeWork;
import com.alvalor.utils.DES;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/**
 * Homework: the two lists, one item's detail, handing in a photo, and the teacher's marks on the
 * sketch pad of a reviewed homework.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkCenterActivityTest extends ServerTest {

	/**
	 * Runs before each test, ahead of any server start or activity build.
	 */
	@Before
	public void signIn() {
		SignedIn.parent();
	}

	/**
	 * Both list requests are sent during the center's setup and answered asynchronously, so the
	 * helper blocks until each adapter holds two rows before it returns the screen.
	 */
	private Activity openCenter() throws Exception {
		startServer("homework");
		Activity center = Robolectric.buildActivity(HomeWorkCenterActivity.class).setup().get();
		final ListView open = (ListView) center.findViewById(R.id.noFinListView);
		final ListView done = (ListView) center.findViewById(R.id.finListView);
		// both lists are asked for (Status 0 and 1); the stand-in answers each with the same two
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return open.getAdapter().getCount() == 2 && done.getAdapter().getCount() == 2;
			}
		});
		return center;
	}

	/**
	 * Looks the list up by id and renders one row from its adapter with no recycled view, so the
	 * row can be inspected without layout.
	 */
	private static View row(Activity activity, int list, int position) {
		ListView view = (ListView) activity.findViewById(list);
		return view.getAdapter().getView(position, null, view);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void readingHomeworkShowsBothListsAndOpensAnItem() throws Exception {
		Activity center = openCenter();
		// the two lists' requests may arrive in either order
		assertEquals(new HashSet<String>(Arrays.asList("0", "1")), new HashSet<String>(Arrays.asList(
				server.requests("get_homework").get(0).params.get("Status"),
				server.requests("get_homework").get(1).params.get("Status"))));
		// Studentid travels DES-encrypted and must decode to the signed-in id.
		assertEquals("S1001", DES.decodeValue("CHANGEME", server.requests("get_homework").get(0).params.get("Studentid")));
		View open = row(center, R.id.noFinListView, 0);
		assertEquals("第三课生字", text(open, R.id.nameText));
		// Row 0 of each list reads as not done or not reviewed; row 1 of the finished list is
		// reviewed and shows its date and the new marker.
		assertEquals("未完成", text(open, R.id.situationButton));
		assertEquals("未批阅", text(row(center, R.id.finListView, 0), R.id.situationButton));
		View reviewed = row(center, R.id.finListView, 1);
		assertEquals("已批阅", text(reviewed, R.id.situationButton));
		assertEquals("2026-12-08", text(reviewed, R.id.timeText));
		assertEquals(View.VISIBLE, reviewed.findViewById(R.id.new_view).getVisibility());

		ListView list = (ListView) center.findViewById(R.id.noFinListView);
		// performItemClick fires the list's item listener for position 0; the intent it starts is
		// then built into a real detail screen.
		list.performItemClick(open, 0, 0);
		Intent next = shadowOf(center).getNextStartedActivity();
		assertEquals(HomeWorkDetailActivity.class.getName(), next.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(HomeWorkDetailActivity.class, next).setup().get();
		assertEquals("第三课生字", text(detail.getWindow().getDecorView(), R.id.titleText));
		assertEquals("作业来源：李老师", text(detail.getWindow().getDecorView(), R.id.resourceStr));
		assertEquals("把第三课的生字每个写三遍", text(detail.getWindow().getDecorView(), R.id.contentText));
		// of the two attachments only the one under /jxtfile/ is shown
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.body_layout)).getChildCount());
	}

	/**
	 * Builds the detail screen from a HomeWork put into the intent under "homework", so the center
	 * and its list requests are skipped; the file string is empty.
	 */
	private Activity detailOf(String guid) throws Exception {
		HomeWork homework = new HomeWork();
		homework.setGuid(guid);
		homework.setAreaid("42");
		homework.setWorkname("第三课生字");
		homework.setTeachername("李");
		homework.setWorkdetail("把第三课的生字每个写三遍");
		homework.setFilestr("");
		Intent intent = new Intent().putExtra("homework", homework);
		return Robolectric.buildActivity(HomeWorkDetailActivity.class, intent).setup().get();
	}

	/**
	 * Writes a three-byte temp file with the prefix homework, picks item 1 of the add-picture
	 * dialog, checks that the photo chooser was started, and answers it with RESULT_OK and the
	 * file's path under addList.
	 */
	private static void choosePhoto(Activity detail) throws Exception {
		File photo = File.createTempFile("homework", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		detail.findViewById(R.id.addImageButton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(detail).getNextStartedActivity();
		assertEquals(PhotoFolderAndChooserActivity.class.getName(), chooser.getComponent().getClassName());
		Intent chosen = new Intent().putStringArrayListExtra("addList", new ArrayList<String>(Arrays.asList(photo.getPath())));
		shadowOf(detail).receiveResult(chooser, Activity.RESULT_OK, chosen);
	}

	@Test
	public void handingInUploadsTheChosenPhotoAndNothingIsSentWithoutOne() throws Exception {
		startServer("homework");
		final Activity detail = detailOf("W1");
		// Handing in without a photo is refused with a toast before anything is sent.
		detail.findViewById(R.id.tijiaoButton).performClick();
		assertEquals("请先写作业在提交！", ShadowToast.getTextOfLatestToast());

		choosePhoto(detail);
		// Once a photo is chosen the add button is hidden.
		assertEquals(View.GONE, detail.findViewById(R.id.addImageButton).getVisibility());
		detail.findViewById(R.id.tijiaoButton).performClick();
		// The screen finishes after a successful upload, which marks the point where the answer
		// has been handled.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.isFinishing();
			}
		});
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		SchoolServer.Request upload = server.requests("stu_uploadwork").get(0);
		assertEquals("W1", upload.params.get("Guid"));
		// The upload sends the photo as the part named file, and its recorded name starts with the
		// temp file's prefix.
		assertTrue(upload.files.get("file").startsWith("homework"));
	}

	@Test
	public void aRefusedUploadAsksToTryAgain() throws Exception {
		// With the "homework/fail" answers the upload is refused; the test waits for the retry
		// toast and then checks that the screen stayed open.
		startServer("homework/fail");
		Activity detail = detailOf("W1");
		choosePhoto(detail);
		detail.findViewById(R.id.tijiaoButton).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "提交失败，请重试".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertTrue(!detail.isFinishing());
	}

	@Test
	public void aReviewedHomeworkShowsTheScoreAndTheTeachersMarkOnTheSketchPad() throws Exception {
		Activity center = openCenter();
		Button reviewed = (Button) row(center, R.id.finListView, 1).findViewById(R.id.situationButton);
		// The status button of the reviewed row opens the marking screen with flag 2.
		reviewed.performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		assertEquals("2", next.getStringExtra("flag"));

		final Activity marked = Robolectric.buildActivity(PiYueHomeWorkActivity.class, next).setup().get();
		// Waits for one read-state request, for the latest dialog to be closed, and for exactly
		// one child in the line container; all three must hold before the checks.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("stureadwork_upstate").size() == 1 && !ShadowDialog.getLatestDialog().isShowing()
						&& ((ViewGroup) marked.findViewById(R.id.line)).getChildCount() == 1;
			}
		});
		assertEquals("W2", server.requests("stureadwork_upstate").get(0).params.get("Workid"));
		// The marking screen sets result code 101 for the screen that started it.
		assertEquals(101, shadowOf(marked).getResultCode());
		assertEquals("总分：100  得分：95", text(marked.getWindow().getDecorView(), R.id.scoreTxt));

		// the marked page is as big as the pad, so the anchor (120, 200) stays where it is; a tap just
		// above it opens the teacher's mark
		View pad = ((ViewGroup) marked.findViewById(R.id.line)).getChildAt(0);
		// The tap lands 5 pixels above the anchor (y 195 against 200); a down and an up 50 ms
		// apart at the same point make a tap.
		long now = SystemClock.uptimeMillis();
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 120, 195, 0));
		pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 120, 195, 0));
		// Idling the main looper runs the tap's handling, which opens the mark dialog.
		shadowOf(Looper.getMainLooper()).idle();
		Dialog mark = ShadowDialog.getLatestDialog();
		assertTrue(mark instanceof AlertDialog && mark.isShowing());
		// This mark hides cuoIV, nl2Txt and fz3Txt and shows nl1Txt and fz2Txt, and its list holds
		// two entries; clicking sure_str closes the dialog.
		assertEquals(View.GONE, mark.findViewById(R.id.cuoIV).getVisibility());
		assertEquals(View.VISIBLE, mark.findViewById(R.id.nl1Txt).getVisibility());
		assertEquals(View.GONE, mark.findViewById(R.id.nl2Txt).getVisibility());
		assertEquals(View.VISIBLE, mark.findViewById(R.id.fz2Txt).getVisibility());
		assertEquals(View.GONE, mark.findViewById(R.id.fz3Txt).getVisibility());
		assertEquals(2, ((ListView) mark.findViewById(R.id.listview)).getAdapter().getCount());
		mark.findViewById(R.id.sure_str).performClick();
		assertTrue(!mark.isShowing());
	}

	@Test
	public void theMarkedPageOpensWhileItsPictureIsStillOnItsWay() throws Exception {
		Activity center = openCenter();
		row(center, R.id.finListView, 1).findViewById(R.id.situationButton).performClick();
		Intent next = shadowOf(center).getNextStartedActivity();
		// a proxy that takes the picture's request and answers nothing until it closes
		final ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
		System.setProperty("http.proxyPort", String.valueOf(silent.getLocalPort()));
		// A second thread closes the socket after ten seconds, so the picture request cannot hang
		// past that even if the test stops before its own close.
		new Thread(() -> {
			try {
				Thread.sleep(10000);
				silent.close();
			} catch (Exception e) {
			}
		}).start();
		long start = System.currentTimeMillis();
		final Activity marked = Robolectric.buildActivity(PiYueHomeWorkActivity.class, next).setup().get();
		// Setup must return within five seconds while the picture is held back, so the screen must
		// not wait for the picture during setup.
		assertTrue(System.currentTimeMillis() - start < 5000);
		// Closing the socket ends the held picture request, and the pad is still expected to
		// appear after that.
		silent.close();
		waitFor(() -> ((ViewGroup) marked.findViewById(R.id.line)).getChildCount() == 1);
	}
}
