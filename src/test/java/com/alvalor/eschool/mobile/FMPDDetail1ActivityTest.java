/*
 * Drives a forum channel's topic list (FMPDDetail1Activity) and its new-topic form
 * (FBFMPDZT1Activity) against the local SchoolServer loaded with the "forum" data. open builds the
 * list and waits for its two topics, and list, row and text reach into the pull-to-refresh list,
 * counting past its header views. The posting test runs the whole round trip. The list starts the
 * form, and the test drives the form's checks and photo pick by hand. It then hands the form's
 * result back to the list, which must reload.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.Attachments;
import com.alvalor.eschool.mobile.activity.UnwritableMediaRecorder;
import com.alvalor.eschool.mobile.activity.WritingMediaRecorder;
import com.alvalor.eschool.mobile.vo.FMPD;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.SchoolServer;
import server.ServerTest;

/** A channel's topics: listed, opened, one's own deleted, and a new topic posted with a photo. */
@RunWith(RobolectricTestRunner.class)
public class FMPDDetail1ActivityTest extends ServerTest {

	/**
	 * Started before each test; every test reads its request log.
	 */
	private SchoolServer server;
	private MyApplication app;

	@Before
	public void setUp() throws Exception {
		server = startServer("forum");
		app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setAreaId("110201");
	}

	/**
	 * Builds the activity from intent and waits until the adapter holds the two topics of the data
	 * plus the header and footer views.
	 */
	private FMPDDetail1Activity open(Intent intent) throws Exception {
		final FMPDDetail1Activity activity = Robolectric.buildActivity(FMPDDetail1Activity.class, intent).setup().get();
		final ListView list = list(activity);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2 + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		return activity;
	}

	private static ListView list(Activity activity) {
		// The pull-to-refresh widget wraps the ListView that holds the adapter.
		return ((PullToRefreshListView) activity.findViewById(R.id.fmpddetailList)).getRefreshableView();
	}

	private static View row(ListView list, int index) {
		// index counts topics only; the header count is added to reach the adapter position, and
		// the row is inflated with the list as its parent.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void listsTheTopicsOfTheChannelAndOpensOne() throws Exception {
		Intent intent = new Intent(app, FMPDDetail1Activity.class).putExtra("paramKey", "G7").putExtra("titleString", "三年级家长论坛");
		FMPDDetail1Activity activity = open(intent);
		assertEquals("三年级家长论坛", text(activity.getWindow().getDecorView(), R.id.title_str));
		SchoolServer.Request request = server.requests("fmpd_getpost").get(0);
		// The first request asks for page 1 of the post list under the channel key given as
		// paramKey.
		assertEquals("postlist", request.params.get("Parammethod"));
		assertEquals("G7", request.params.get("Paramkey"));
		assertEquals("1", request.params.get("Pageno"));
		ListView list = list(activity);
		assertEquals("孩子不爱写作业怎么办", text(row(list, 0), R.id.content_tv));
		assertEquals("15", text(row(list, 0), R.id.read_num));
		// Only the second topic shows a delete button; onesOwnTopicIsDeleted uses it.
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.del_layout).getVisibility());
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.del_layout).getVisibility());

		// The adapter position equal to the header count is the first topic, P100.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(PostDetail1Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("P100", next.getStringExtra("Postid"));
	}

	@Test
	public void withoutAGradeTheFirstOfTheConvertListIsShownAndTheFamilyEducationBoardTakesNoPosts() throws Exception {
		ArrayList<FMPD> grades = new ArrayList<FMPD>();
		FMPD own = new FMPD();
		own.setQ_gradeid("G3");
		own.setQ_gradename("三年级");
		grades.add(own);
		// With no paramKey or titleString, the first grade of convertList supplies both the
		// request key G3 and the title.
		FMPDDetail1Activity activity = open(new Intent(app, FMPDDetail1Activity.class).putExtra("convertList", grades));
		assertEquals("G3", server.requests("fmpd_getpost").get(0).params.get("Paramkey"));
		assertEquals("三年级", text(activity.getWindow().getDecorView(), R.id.title_str));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.send_str).getVisibility());

		FMPDDetail1Activity family = open(new Intent(app, FMPDDetail1Activity.class).putExtra("paramKey", "J1")
				.putExtra("titleString", "家庭教育").putExtra("myValue", "2"));
		assertEquals(View.GONE, family.findViewById(R.id.send_str).getVisibility());
	}

	@Test
	public void onesOwnTopicIsDeleted() throws Exception {
		final FMPDDetail1Activity activity = open(new Intent(app, FMPDDetail1Activity.class).putExtra("paramKey", "G7"));
		final ListView list = list(activity);
		// Row 1 is the topic P102; deleting it goes through the confirm dialog, after which the
		// list drops to one topic.
		row(list, 1).findViewById(R.id.del_layout).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1 + list.getHeaderViewsCount() + list.getFooterViewsCount();
			}
		});
		SchoolServer.Request del = server.requests("fmpd_postopera").get(0);
		assertEquals("P102", del.params.get("postid"));
		assertEquals("postdel", del.params.get("opera"));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTopicWithAPhotoIsPostedAfterTheTitleAndBodyChecksAndTheListReloads() throws Exception {
		final FMPDDetail1Activity activity = open(new Intent(app, FMPDDetail1Activity.class).putExtra("paramKey", "G7"));
		activity.findViewById(R.id.send_str).performClick();
		Intent postIntent = shadowOf(activity).getNextStartedActivity();
		assertEquals(FBFMPDZT1Activity.class.getName(), postIntent.getComponent().getClassName());
		// The form is given the channel's grade key.
		assertEquals("G7", postIntent.getStringExtra("q_gradeid"));

		final FBFMPDZT1Activity post = Robolectric.buildActivity(FBFMPDZT1Activity.class, postIntent).setup().get();
		// The title is checked before the body, and neither failure sends anything.
		post.findViewById(R.id.send_str).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) post.findViewById(R.id.titleEdit)).setText("春游照片");
		post.findViewById(R.id.send_str).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertTrue(server.requests("fmpd_postadd").isEmpty());

		post.findViewById(R.id.leftAddImageButton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent chooser = shadowOf(post).getNextStartedActivity();
		assertEquals(PhotoFolderAndChooserActivity.class.getName(), chooser.getComponent().getClassName());
		// A three-byte temp file is enough, because only its name is checked in the upload.
		File photo = File.createTempFile("spring", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getAbsolutePath());
		shadowOf(post).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("addList", picked));
		// Attachments.slotPhoto adds a second picture; in the upload the picked photo comes first
		// as file0 and this one second as file1.
		String slot = Attachments.slotPhoto(post);

		((EditText) post.findViewById(R.id.contentEdit)).setText("大家一起去植物园");
		post.findViewById(R.id.send_str).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return post.isFinishing();
			}
		});
		SchoolServer.Request add = server.requests("fmpd_postadd").get(0);
		assertEquals("G7", add.params.get("q_gradeid"));
		assertEquals("S1001", add.params.get("sendid"));
		assertEquals("春游照片", add.params.get("title"));
		assertEquals("大家一起去植物园", add.params.get("postcontent"));
		assertEquals(photo.getName(), add.files.get("file0"));
		assertEquals(slot, add.files.get("file1"));
		assertEquals("帖子发布成功", ShadowToast.getTextOfLatestToast());

		// The form's own result intent is handed to the list with FMPDZT_RESULT_OK, as on return
		// from the form; a second fmpd_getpost shows the list reloaded.
		shadowOf(activity).receiveResult(postIntent, FBFMPDZT1Activity.FMPDZT_RESULT_OK, shadowOf(post).getResultIntent());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("fmpd_getpost").size() == 2;
			}
		});
	}

	@Test
	public void aDatePickerOpenWhenTheTopicFormIsRebuiltStillFillsItsField() throws Exception {
		// RebuiltDatePicker sets month 2 of a zero-based date picker, so the 5th of March comes
		// back as 2024-03-05.
		assertEquals("2024-03-05", RebuiltDatePicker.pick(Robolectric.buildActivity(FBFMPDZT1Activity.class,
				new Intent().putExtra("q_gradeid", "G7")).setup(), R.id.end_layout, R.id.end_str));
	}

	@Test
	@Config(shadows = UnwritableMediaRecorder.class)
	public void aVoiceNoteThatCannotBeWrittenLeavesTheTopicFormWithoutOne() throws Exception {
		FBFMPDZT1Activity post = Robolectric.buildActivity(FBFMPDZT1Activity.class, new Intent().putExtra("q_gradeid", "G7")).setup().get();
		Attachments.holdToRecord(post.findViewById(R.id.recording_button));
		assertEquals(View.GONE, post.findViewById(R.id.play_layout).getVisibility());
	}

	@Test
	@Config(shadows = WritingMediaRecorder.class)
	public void playingTheVoiceNoteAgainStopsTheFirstPlaysAnimation() throws Exception {
		// A 3000 ms duration keeps the first playback running when the note is clicked again.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
		FBFMPDZT1Activity post = Robolectric.buildActivity(FBFMPDZT1Activity.class, new Intent().putExtra("q_gradeid", "G7")).setup().get();
		Attachments.holdToRecord(post.findViewById(R.id.recording_button));
		View note = post.findViewById(R.id.play_layout);
		note.performClick();
		// The form's private timer field, read by reflection, is the one the first playback
		// started; the second click must stop it.
		Timer first = ReflectionHelpers.getField(post, "timer");
		note.performClick();
		Attachments.assertStopped(first);
	}
}
