/*
 * Drives the school news list (YSZX1Activity), its detail screen and the publishing form against
 * the local SchoolServer loaded with the "learning/news" data. loadedList waits for the two news
 * rows that LearningTestSupport.rows reports. The form tests build NewYSZX1Activity directly. The
 * publishing test hands the form's own result back to the list and expects a fresh page-1 request.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.Attachments;
import com.alvalor.eschool.mobile.activity.SchoolNewsDetailActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.activity.UnwritableMediaRecorder;
import com.alvalor.eschool.mobile.vo.Photo;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.io.File;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** School news: the list, one item in full, and publishing an item (and what the form refuses). */
@RunWith(RobolectricTestRunner.class)
public class SchoolNewsTest extends ServerTest {

	/**
	 * Gives each test a fresh folder for picked photos; JUnit deletes it after the test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		LearningTestSupport.signIn();
		startServer("learning/news");
	}

	private static ListView loadedList(YSZX1Activity news) throws Exception {
		final ListView list = ((PullToRefreshListView) news.findViewById(R.id.body_list)).getRefreshableView();
		// The news arrive asynchronously; the test waits for the two rows of the data.
		waitFor(() -> LearningTestSupport.rows(list).getCount() == 2);
		return list;
	}

	@Test
	public void listsTheNewsAndOpensOneInFullWithItsPhotos() throws Exception {
		YSZX1Activity news = Robolectric.buildActivity(YSZX1Activity.class).setup().get();
		ListView list = loadedList(news);
		SchoolServer.Request listed = server.requests("T_SCHOOL_NEWS_LISTE").get(0);
		// flag 2 marks the list request; the detail request below uses the same operation with
		// flag 1 and the item's guid.
		assertEquals("2", listed.params.get("flag"));
		assertEquals("320500", listed.params.get("areaid"));
		assertEquals("1", listed.params.get("CurrentPage"));
		View row = LearningTestSupport.rows(list).getView(0, null, list);
		assertEquals("秋季运动会通知", ((TextView) row.findViewById(R.id.yszx_title)).getText().toString());
		assertEquals("张校长", ((TextView) row.findViewById(R.id.username)).getText().toString());
		assertEquals("2026-12-10", ((TextView) row.findViewById(R.id.submit_time)).getText().toString());
		assertEquals(View.GONE, row.findViewById(R.id.yszx_del_layout).getVisibility());

		// The item opened is the first row, n1, at the position just past the headers.
		list.performItemClick(row, list.getHeaderViewsCount(), 0);
		Intent open = shadowOf(news).getNextStartedActivity();
		assertEquals(SchoolNewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("n1", open.getStringExtra("id"));

		SchoolNewsDetailActivity item = Robolectric.buildActivity(SchoolNewsDetailActivity.class, open).setup().get();
		final WebView page = (WebView) item.findViewById(R.id.contentText);
		// The body reaches the WebView asynchronously; the test waits until loadDataWithBaseURL
		// has been called.
		waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertEquals("<p>周五上午举行秋季运动会，请穿运动鞋。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		assertEquals("秋季运动会通知", ((TextView) item.findViewById(R.id.titleText)).getText().toString());
		assertEquals("作者：张校长\t时间：2026-12-10 09:30:00",
				((TextView) item.findViewById(R.id.second_titleText)).getText().toString());
		SchoolServer.Request detail = server.requests("T_SCHOOL_NEWS_LISTE").get(1);
		assertEquals("1", detail.params.get("flag"));
		assertEquals("n1", detail.params.get("guid"));

		GridView photos = (GridView) item.findViewById(R.id.gridview);
		assertEquals(2, photos.getAdapter().getCount());
		// Clicking grid position 1 opens the viewer with count 1, while the list it gets still
		// holds both photos.
		photos.performItemClick(null, 1, 0);
		Intent viewer = shadowOf(item).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("count", -1));
		@SuppressWarnings("unchecked")
		ArrayList<Photo> shown = (ArrayList<Photo>) viewer.getSerializableExtra("photoList");
		assertEquals("http://files.school.example/news/n1b.jpg", shown.get(1).getLshowimg());
	}

	@Test
	public void aNextPageThatFailedIsAskedForAgain() throws Exception {
		YSZX1Activity news = Robolectric.buildActivity(YSZX1Activity.class).setup().get();
		ListView list = loadedList(news);
		PullToRefreshListView pull = (PullToRefreshListView) news.findViewById(R.id.body_list);
		// First visible 0 and a visible count equal to the total put the end of the list on
		// screen, which sets up the next page; the server is then stopped so that load fails.
		pull.onScroll(list, 0, list.getCount(), list.getCount());
		stopServer();
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> "获取数据失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh server starts with an empty log, so the retry is its first request; it must ask
		// for page 2 again rather than page 3.
		startServer("learning/news");
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> server.requests("T_SCHOOL_NEWS_LISTE").size() == 1);
		assertEquals("2", server.requests("T_SCHOOL_NEWS_LISTE").get(0).params.get("CurrentPage"));
	}

	@Test
	public void publishesAnItemWithAPhotoAndTheListReloads() throws Exception {
		YSZX1Activity news = Robolectric.buildActivity(YSZX1Activity.class).setup().get();
		loadedList(news);
		news.findViewById(R.id.send_str).performClick();
		Intent write = shadowOf(news).getNextStartedActivity();
		assertEquals(NewYSZX1Activity.class.getName(), write.getComponent().getClassName());

		NewYSZX1Activity form = Robolectric.buildActivity(NewYSZX1Activity.class, write).setup().get();
		form.findViewById(R.id.leftAddImageButton).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(form).getNextStartedActivity();
		assertEquals(PhotoFolderAndChooserActivity.class.getName(), pick.getComponent().getClassName());
		// An empty file is picked; only its name is checked in the upload.
		File photo = folder.newFile("sports.jpg");
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(photo.getPath());
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addList", picked));
		assertEquals(1, ((GridView) form.findViewById(R.id.gridview)).getAdapter().getCount());
		// Attachments.slotPhoto adds a second picture after the picked one, so it is sent as
		// file1.
		String slot = Attachments.slotPhoto(form);

		((EditText) form.findViewById(R.id.titleEdit)).setText("家长会通知");
		((EditText) form.findViewById(R.id.contentEdit)).setText("周六上午九点在各班教室");
		form.findViewById(R.id.send_str).performClick();
		waitFor(form::isFinishing);
		SchoolServer.Request sent = server.requests("PT_SCHOOLE_NEWS").get(0);
		assertEquals("家长会通知", sent.params.get("title"));
		assertEquals("周六上午九点在各班教室", sent.params.get("content"));
		assertEquals("3", sent.params.get("schid"));
		assertEquals("320500", sent.params.get("areaid"));
		assertEquals("sports.jpg", sent.files.get("file0"));
		assertEquals(slot, sent.files.get("file1"));
		assertEquals("园所资讯发布成功", ShadowToast.getTextOfLatestToast());

		Intent result = shadowOf(form).getResultIntent();
		// The form's own result code and intent go back to the list, which must reload page 1 as a
		// second list request.
		shadowOf(news).receiveResult(write, shadowOf(form).getResultCode(), result);
		waitFor(() -> server.requests("T_SCHOOL_NEWS_LISTE").size() == 2);
		assertEquals("1", server.requests("T_SCHOOL_NEWS_LISTE").get(1).params.get("CurrentPage"));
	}

	@Test
	public void theFormNeedsATitleAndATextOrAPhoto() throws Exception {
		NewYSZX1Activity form = Robolectric.buildActivity(NewYSZX1Activity.class).setup().get();
		((EditText) form.findViewById(R.id.contentEdit)).setText("周六上午九点在各班教室");
		// A missing title is reported before the body is looked at.
		form.findViewById(R.id.send_str).performClick();
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

		((EditText) form.findViewById(R.id.titleEdit)).setText("家长会通知");
		((EditText) form.findViewById(R.id.contentEdit)).setText("  ");
		// A body of spaces with no photo counts as empty and is refused.
		form.findViewById(R.id.send_str).performClick();
		assertEquals("内容、图片不能都为空", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aPictureWithoutAFilePathIsRefusedWithAWord() throws Exception {
		NewYSZX1Activity form = Robolectric.buildActivity(NewYSZX1Activity.class).setup().get();
		// The middle add button's second dialog item starts a gallery pick, whose answer is a bare
		// content Uri.
		form.findViewById(R.id.midAddImageButton).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent gallery = shadowOf(form).getNextStartedActivity();
		// a document of a provider that answers no file path
		Uri picture = Uri.parse("content://cloud.example/documents/7");
		// With no file path behind that Uri, the form answers with a toast.
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
		assertEquals("无法读取该图片", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aDatePickerOpenWhenTheFormIsRebuiltStillFillsItsField() throws Exception {
		// As in the topic form, a picker left open across the rebuild must still write 2024-03-05
		// into end_str.
		assertEquals("2024-03-05", RebuiltDatePicker.pick(Robolectric.buildActivity(NewYSZX1Activity.class).setup(),
				R.id.end_layout, R.id.end_str));
	}

	@Test
	@Config(shadows = UnwritableMediaRecorder.class)
	public void aVoiceNoteThatCannotBeWrittenLeavesTheFormWithoutOne() throws Exception {
		NewYSZX1Activity form = Robolectric.buildActivity(NewYSZX1Activity.class).setup().get();
		Attachments.holdToRecord(form.findViewById(R.id.recording_button));
		// The failed recording leaves the play layout hidden.
		assertEquals(View.GONE, form.findViewById(R.id.play_layout).getVisibility());
	}
}
