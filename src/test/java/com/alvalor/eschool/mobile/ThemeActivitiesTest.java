/*
 * Drives the theme screens under Robolectric against a SchoolServer started with the classspace
 * data, and checks both what the screens show and what they sent. Before each test, signIn fills
 * the application's session, so requests carry its class id C1. Each test then starts its own
 * server and builds an activity or fragment. It hands waitFor the conditions made by received,
 * rows or inline callables before reading a list. Taps are checked through the next started intent
 * and answered with receiveResult on the activity's shadow, while server.requests(op) gives the
 * recorded requests of one operation.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.Attachments;
import com.alvalor.eschool.mobile.activity.MainThemeActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.activity.UnwritableMediaRecorder;
import com.alvalor.eschool.mobile.activity.WebView1Activity;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.ZTHDInfo;
import com.alvalor.utils.DES;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SchoolServer;
import server.ServerTest;

/**
 * Theme activities: the list, one theme with its dynamics, liking it, opening, deleting and replying
 * to its dynamics, posting in it with a photo, and sending a new theme.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeActivitiesTest extends ServerTest {

	@Before
	public void signIn() {
		// The session lives on the application object, so every activity built later in the same
		// test reads these values; the class id set here is the one later asserted as classid and
		// recvid.
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setStuName("王小明");
		app.setAreaId("A1");
		app.setSchId("SCH1");
		app.setClassId("C1");
		app.setClassName("一年级五班");
		app.setMobile("13800000000");
		app.setMobtype("LT");
	}

	/**
	 * A condition that becomes true once the server has recorded any request of operation op, used
	 * where the screen shows nothing to wait on.
	 */
	private static Callable<Boolean> received(final SchoolServer server, final String op) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests(op).isEmpty();
			}
		};
	}

	/**
	 * Holds once the list shows at least n data rows. The adapter count of a list with header or
	 * footer views includes them, so both are taken off: 1 header, 2 rows and 1 footer count 4 and
	 * give 2. A null adapter means nothing has loaded yet.
	 */
	private static Callable<Boolean> rows(final ListView list, final int n) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null
						&& list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() >= n;
			}
		};
	}

	@Test
	public void aThemeOfTheListOpensItsDynamicsAndOneWithAPageOpensThePage() throws Exception {
		SchoolServer server = startServer("classspace");
		Activity themes = Robolectric.buildActivity(MainThemeActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) themes.findViewById(R.id.pr_body_list)).getRefreshableView();
		waitFor(rows(list, 2));
		assertEquals("0", server.requests("B_Get_Theme_list").get(0).params.get("type"));

		// Positions given to performItemClick include the list's header views, so they are adapter
		// positions rather than indexes into the loaded themes.
		list.performItemClick(null, 2, 0);
		Intent dynamics = shadowOf(themes).getNextStartedActivity();
		assertEquals(MainThemeDynamicActivity.class.getName(), dynamics.getComponent().getClassName());
		assertEquals("T1", dynamics.getStringExtra("themeid"));
		assertEquals("读书月", dynamics.getStringExtra("themetitle"));

		// getNextStartedActivity takes the started intents off in order, so this reads the one the
		// second tap started, not the first again.
		list.performItemClick(null, 3, 0);
		Intent page = shadowOf(themes).getNextStartedActivity();
		assertEquals(WebView1Activity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").startsWith("http://h5.example/sports?jxtcode="));
	}

	@Test
	public void theSubjectActivitiesOfTheUserOpenTheirTheme() throws Exception {
		SchoolServer server = startServer("classspace");
		android.support.v4.app.FragmentActivity host = Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
		// The form a rebuild makes
		com.alvalor.eschool.mobile.fragment.SubjectActivityFragment subjects = new com.alvalor.eschool.mobile.fragment.SubjectActivityFragment();
		// commitNow attaches the fragment and creates its view before returning, so getView works
		// right after; the visibility hint is only given once the fragment is attached.
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, subjects).commitNow();
		subjects.setUserVisibleHint(true);
		ListView list = ((PullToRefreshListView) subjects.getView().findViewById(R.id.pr_body_list)).getRefreshableView();
		waitFor(rows(list, 1));
		SchoolServer.Request request = server.requests("B_Get_Dyn_Personal").get(0);
		assertEquals("1", request.params.get("type"));
		assertEquals("1", request.params.get("CurrentPage"));
		// With headers, the first data row sits at position getHeaderViewsCount(), so with one
		// header it is position 1; a FrameLayout serves as the parent so the row can inflate its
		// layout params.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(host));
		assertEquals("读书月", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());

		list.performItemClick(null, 1, 0);
		Intent theme = shadowOf(host).getNextStartedActivity();
		assertEquals(MainThemeDynamicActivity.class.getName(), theme.getComponent().getClassName());
		assertEquals("T1", theme.getStringExtra("themeid"));
		assertEquals("读书月", theme.getStringExtra("themetitle"));
	}

	/**
	 * Opens theme T1 with its title and an empty banner. It returns only once the first dynamic
	 * row and the theme's content text have both appeared, so callers can read either without
	 * waiting again.
	 */
	private Activity openTheme(SchoolServer server) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainThemeDynamicActivity.class);
		intent.putExtra("themeid", "T1");
		intent.putExtra("themetitle", "读书月");
		intent.putExtra("banner", "");
		Activity theme = Robolectric.buildActivity(MainThemeDynamicActivity.class, intent).setup().get();
		ListView list = ((PullToRefreshListView) theme.findViewById(R.id.body_list)).getRefreshableView();
		waitFor(rows(list, 1));
		final TextView content = (TextView) theme.findViewById(R.id.content_str);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return content.getText().length() > 0;
			}
		});
		return theme;
	}

	@Test
	public void aThemeShowsItsDetailAndTheClassDynamicsPostedInIt() throws Exception {
		SchoolServer server = startServer("classspace");
		Activity theme = openTheme(server);

		SchoolServer.Request request = server.requests("C_GET_THEMEDYN_BYTHEMEID").get(0);
		assertEquals("T1", request.params.get("themeid"));
		assertEquals("C1", request.params.get("classid"));
		assertEquals("1", request.params.get("CurrentPage"));
		assertEquals("每天读书半小时", ((TextView) theme.findViewById(R.id.content_str)).getText().toString());
		assertEquals("活动时间：2026-12-01 - 2026-12-31", ((TextView) theme.findViewById(R.id.date_str)).getText().toString());
		assertEquals("赞 5", ((TextView) theme.findViewById(R.id.zan_str)).getText().toString());
		ListView list = ((PullToRefreshListView) theme.findViewById(R.id.body_list)).getRefreshableView();
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(theme));
		assertEquals("今天春游", ((TextView) row.findViewById(R.id.content_str)).getText().toString());

		final TextView zan = (TextView) theme.findViewById(R.id.zan_str);
		// The label is not read right away but waited on until it starts with 已赞; the count then
		// reads one more than before, so 赞 5 becomes 已赞 6.
		zan.performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return zan.getText().toString().startsWith("已赞");
			}
		});
		assertEquals("0", server.requests("B_Parise_Theme").get(0).params.get("type"));
		assertEquals("已赞 6", ((TextView) theme.findViewById(R.id.zan_str)).getText().toString());

		list.performItemClick(null, 2, 0);
		Intent open = shadowOf(theme).getNextStartedActivity();
		assertEquals(ZTHDDetailsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("M1", open.getStringExtra("id"));
		assertEquals("李老师", open.getStringExtra("name"));
		assertEquals("今天春游", open.getStringExtra("title"));
		assertEquals("", open.getStringExtra("imagelist"));
	}

	@Test
	public void aThemesDynamicsAreDeletedRepliedAndOpenedWithTheirAuthorAndPictures() throws Exception {
		final SchoolServer server = startServer("classspace");
		// The ThemeId preference is committed before the activity is built, so it is stored when
		// setup runs; it holds the same id Z1 as the zthdinfo extra.
		RuntimeEnvironment.getApplication().getSharedPreferences("ThemeId", 0).edit().putString("themid", "Z1").commit();
		ZTHDInfo zthdinfo = new ZTHDInfo();
		zthdinfo.setId("Z1");
		zthdinfo.setShowimg("");
		Activity theme = Robolectric.buildActivity(ZTDT1Activity.class, new Intent().putExtra("zthdinfo", zthdinfo))
				.setup().get();
		final ListView list = ((PullToRefreshListView) theme.findViewById(R.id.body_list)).getRefreshableView();
		waitFor(rows(list, 2));
		// The first data row gets taps on its reply area and voice image, then on delete, whose
		// confirm dialog is accepted with its positive button.
		View mine = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(theme));
		mine.findViewById(R.id.huifu_layout).performClick();
		mine.findViewById(R.id.body_sound_image).performClick();
		mine.findViewById(R.id.del_str).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Deletion shows as the data rows dropping from 2 to 1, and the delete request carries M3,
		// the id of the removed row.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
			}
		});
		assertEquals("M3", server.requests("PT_DELETE_THEME_DYN").get(0).params.get("msgid"));
		// The remaining dynamic is now at the first data position; tapping the picture in child 1
		// of its scroll_layout opens the viewer at index 1 of its 2 photos.
		View pictured = list.getAdapter().getView(list.getHeaderViewsCount(), null, new FrameLayout(theme));
		((ViewGroup) pictured.findViewById(R.id.scroll_layout)).getChildAt(1).findViewById(R.id.picture).performClick();
		Intent pictures = shadowOf(theme).getNextStartedActivity();
		assertEquals(ShowPictureActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals(2, ((ArrayList<?>) pictures.getSerializableExtra("photoList")).size());
		assertEquals(1, pictures.getIntExtra("count", -1));


		// The started intent is used to build the details activity itself, so its extras reach it
		// as they would on a real start.
		list.performItemClick(null, 2, 0);
		Activity dynamic = Robolectric.buildActivity(ZTHDDetailsActivity.class, shadowOf(theme).getNextStartedActivity())
				.setup().get();
		// The dynamic itself is item 0 of the details list.
		View header = ((ListView) dynamic.findViewById(R.id.body_list)).getAdapter().getView(0, null, new FrameLayout(dynamic));
		assertEquals("李老师", ((TextView) header.findViewById(R.id.user_name)).getText().toString());
		assertEquals("一起读西游记", ((TextView) header.findViewById(R.id.content_str)).getText().toString());
		assertEquals(2, ((ViewGroup) header.findViewById(R.id.scroll_layout)).getChildCount());
		((EditText) dynamic.findViewById(R.id.replay_edit)).setText("读了");
		// The reply goes out for M4, the id of the opened dynamic, not for the theme.
		dynamic.findViewById(R.id.send_txt).performClick();
		waitFor(received(server, "PT_CLASS_DYN_REP"));
		assertEquals("M4", server.requests("PT_CLASS_DYN_REP").get(0).params.get("msgid"));
	}

	@Test
	public void comingBackFromADynamicLeavesTheThemesDynamicsShown() throws Exception {
		startServer("classspace");
		RuntimeEnvironment.getApplication().getSharedPreferences("ThemeId", 0).edit().putString("themid", "Z1").commit();
		ZTHDInfo zthdinfo = new ZTHDInfo();
		zthdinfo.setId("Z1");
		zthdinfo.setShowimg("");
		Activity theme = Robolectric.buildActivity(ZTDT1Activity.class, new Intent().putExtra("zthdinfo", zthdinfo))
				.setup().get();
		ListView list = ((PullToRefreshListView) theme.findViewById(R.id.body_list)).getRefreshableView();
		waitFor(rows(list, 2));
		list.performItemClick(null, 2, 0);
		Intent open = shadowOf(theme).getNextStartedActivity();
		// ZTHDDetailsActivity sets no result, so going back gives RESULT_CANCELED without data
		shadowOf(theme).receiveResult(open, Activity.RESULT_CANCELED, null);
		// The count is read right after the result with no wait, so handling a cancelled return
		// must leave both rows in place at once.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
	}

	@Test
	public void aNewThemeIsSentWithTheClassId() throws Exception {
		SchoolServer server = startServer("classspace");
		// An empty extras bundle makes getExtras() return a bundle rather than null when the form
		// starts.
		Activity form = Robolectric.buildActivity(NewZT1Activity.class, new Intent().putExtras(new Bundle())).setup().get();
		((EditText) form.findViewById(R.id.titleEdit)).setText("读书月");
		((EditText) form.findViewById(R.id.contentEdit)).setText("每天读书半小时");
		// slotPhoto returns the file name of the camera photo, which the upload must carry as
		// file0.
		String photo = Attachments.slotPhoto(form);
		form.findViewById(R.id.send_str).performClick();
		waitFor(received(server, "PT_QZT_THEME_DYNPS"));
		SchoolServer.Request request = server.requests("PT_QZT_THEME_DYNPS").get(0);
		assertEquals("读书月", request.params.get("title"));
		assertEquals("C1", request.params.get("classid"));
		assertEquals(photo, request.files.get("file0"));
	}

	@Test
	public void aDynamicWithAPhotoIsPostedInTheTheme() throws Exception {
		SchoolServer server = startServer("classspace");
		Activity theme = openTheme(server);
		theme.findViewById(R.id.send_str).performClick();
		Intent post = shadowOf(theme).getNextStartedActivity();
		assertEquals(NewDynamicActivity_ThemeDyn.class.getName(), post.getComponent().getClassName());
		assertEquals("T1", post.getStringExtra("themeid"));

		// Built from the intent the theme started, so the poster receives themeid T1 as on a real
		// start.
		Activity poster = Robolectric.buildActivity(NewDynamicActivity_ThemeDyn.class, post).setup().get();
		poster.findViewById(R.id.leftAddImageButton).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Pick photo in the add-image dialog starts the chooser. Its answer is faked next: a
		// three-byte temporary file is returned under addList.
		dialog.findViewById(R.id.btn_pick_photo).performClick();
		Intent chooser = shadowOf(poster).getNextStartedActivity();
		assertEquals(PhotoFolderAndChooserActivity.class.getName(), chooser.getComponent().getClassName());
		File photo = File.createTempFile("photo", ".jpg");
		FileOutputStream out = new FileOutputStream(photo);
		out.write(new byte[] { 1, 2, 3 });
		out.close();
		ArrayList<String> chosen = new ArrayList<String>();
		chosen.add(photo.getPath());
		shadowOf(poster).receiveResult(chooser, Activity.RESULT_OK, new Intent().putStringArrayListExtra("addList", chosen));

		((EditText) poster.findViewById(R.id.contentEdit)).setText("我们读了三本书");
		poster.findViewById(R.id.sendMessageButton).performClick();
		// The post must carry the theme, the text and the class id as recvid, with exactly one
		// file, the chosen photo.
		waitFor(received(server, "PT_QZT_THEME_DYNPSV"));
		SchoolServer.Request request = server.requests("PT_QZT_THEME_DYNPSV").get(0);
		assertEquals("T1", request.params.get("themeid"));
		assertEquals("我们读了三本书", request.params.get("content"));
		assertEquals("C1", request.params.get("recvid"));
		assertEquals(1, request.files.size());
		// Once sent, the poster is waited on to finish, and its result code must be
		// DYNAMIC_RESULT_OK.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return poster.isFinishing();
			}
		});
		assertEquals(NewDynamicActivity_ThemeDyn.DYNAMIC_RESULT_OK, shadowOf(poster).getResultCode());
	}

	@Test
	public void aDatePickerOpenWhenTheThemeFormIsRebuiltStillFillsItsField() throws Exception {
		// pick gets the set-up controller with the ids of the end-date layout and its text field;
		// what it returns is compared with the expected date.
		assertEquals("2024-03-05", RebuiltDatePicker.pick(Robolectric.buildActivity(NewZT1Activity.class,
				new Intent().putExtras(new Bundle())).setup(), R.id.end_layout, R.id.end_str));
	}

	@Test
	@Config(shadows = UnwritableMediaRecorder.class)
	public void aVoiceNoteThatCannotBeWrittenLeavesTheThemeFormsWithoutOne() throws Exception {
		// For this test the recorder is shadowed by UnwritableMediaRecorder; after a hold of just
		// over a second, the play area must still be GONE.
		Activity theme = Robolectric.buildActivity(NewZT1Activity.class, new Intent().putExtras(new Bundle())).setup().get();
		Attachments.holdToRecord(theme.findViewById(R.id.recording_button));
		assertEquals(View.GONE, theme.findViewById(R.id.play_layout).getVisibility());
		Activity post = Robolectric.buildActivity(NewDynamicActivity_ThemeDyn.class, new Intent().putExtra("themeid", "T1")).setup().get();
		Attachments.holdToRecord(post.findViewById(R.id.recording_button));
	}
}
