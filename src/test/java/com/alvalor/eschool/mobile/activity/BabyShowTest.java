/*
 * Exercises the baby-show screens against the "photos" data after AlbumTest's sign-in.
 * BBZPActivity's three pager tabs each fill a pull-to-refresh list from a different server
 * listing. A tap on a school work opens BBZPDetailctivity with the intent it was handed.
 * BBZPReleaseActivity refuses an empty title, takes a chosen photo and posts title, text and
 * picture. Lists are read through their adapters, past the header views, because rows are built on
 * demand and are not attached as children.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.DES;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Baby show: the personal, class and school tabs, one work opened, and releasing a work. */
@RunWith(RobolectricTestRunner.class)
public class BabyShowTest extends ServerTest {

	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		AlbumTest.signIn();
		server = startServer("photos");
	}

	/**
	 * PullToRefreshListView wraps the real ListView; getRefreshableView unwraps it so that adapter
	 * counts, header counts and item clicks behave as they do on a plain list.
	 */
	private static ListView list(Activity show, int id) {
		return ((PullToRefreshListView) show.findViewById(id)).getRefreshableView();
	}

	/** The title of the first work that list shows, once loaded. */
	private static String firstTitle(final Activity show, final int id) throws Exception {
		// The list view can be absent until its page is built, so it is checked for null first;
		// the adapter's count also covers the list's header views, which is why a small count does
		// not yet mean that any work has arrived.
		waitFor(() -> show.findViewById(id) != null && list(show, id).getAdapter().getCount() > 2);
		ListView l = list(show, id);
		// The first work sits just after the headers: with one header view its row is position 1.
		int first = l.getHeaderViewsCount();
		View row = l.getAdapter().getView(first, null, l);
		return ((TextView) row.findViewById(R.id.themnameTXT)).getText().toString();
	}

	@Test
	public void theTabsShowTheChildsTheClasssAndTheSchoolsWorksAndATapOpensOne() throws Exception {
		final Activity show = Robolectric.buildActivity(BBZPActivity.class).setup().get();
		ViewPager pager = (ViewPager) show.findViewById(R.id.bbgrPager);
		assertEquals("我的画", firstTitle(show, R.id.personPRListView));
		// The listing request carries the userid DES-encoded; decoding it with the key shown gives
		// the signed-in user.
		assertEquals("S1001", DES.decodeValue("CHANGEME",
				server.requests("A_T_GET_BabyShow_LIST_ByJxtCode").get(0).params.get("userid")));

		show.findViewById(R.id.bbgr_class_button).performClick();
		// The tab click moves the pager; idling lets the page change finish before getCurrentItem
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		// On the class tab the release button is hidden but keeps its space (INVISIBLE, not GONE).
		assertEquals(View.INVISIBLE, show.findViewById(R.id.bbzp_release).getVisibility());
		assertEquals("班级手工", firstTitle(show, R.id.classPRListView));
		assertEquals("class5", server.requests("A_T_GET_BabyShow_LIST_ByClassid").get(0).params.get("recvid"));

		show.findViewById(R.id.bbgr_stu_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("全校书法", firstTitle(show, R.id.schoolPRListView));

		ListView school = list(show, R.id.schoolPRListView);
		int first = school.getHeaderViewsCount();
		// The click goes through the list with no row view, at the first position after the
		// headers, which is enough for the item listener to start the detail screen.
		school.performItemClick(null, first, 0);
		Intent open = shadowOf(show).getNextStartedActivity();
		assertEquals(BBZPDetailctivity.class.getName(), open.getComponent().getClassName());
		Activity detail = Robolectric.buildActivity(BBZPDetailctivity.class, open).setup().get();
		// The title lands in addTimeTxt and the time in themnameTXT; the assertions follow the
		// views as the detail screen fills them.
		assertEquals("全校书法", ((TextView) detail.findViewById(R.id.addTimeTxt)).getText().toString());
		assertEquals("2026-05-03 08:00:00", ((TextView) detail.findViewById(R.id.themnameTXT)).getText().toString());
		// The heading has no id of its own; it is the first child of the layout that holds
		// contentTXT.
		TextView heading = (TextView) ((ViewGroup) detail.findViewById(R.id.contentTXT).getParent()).getChildAt(0);
		assertEquals("全校书法", heading.getText().toString());
		assertEquals("写了福字", ((TextView) detail.findViewById(R.id.contentTXT)).getText().toString());
		assertEquals(1, ((ViewGroup) detail.findViewById(R.id.cameraLiner)).getChildCount());
	}

	@Test
	public void releasingAWorkSendsItsTitleTextAndPictureAndReturnsToTheShow() throws Exception {
		Activity release = Robolectric.buildActivity(BBZPReleaseActivity.class).setup().get();
		release.findViewById(R.id.releaseTxt).performClick();
		// Releasing with no title is refused with a toast at once, before a photo or any text is
		// given.
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

		release.findViewById(R.id.cameraIV).performClick();
		// The second item of the picture dialog leads to the photo chooser, as the next assertion
		// checks.
		shadowOf((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(release).getNextStartedActivity();
		assertEquals(PhotoFolderAndChooserActivity.class.getName(), pick.getComponent().getClassName());
		ArrayList<String> picked = new ArrayList<String>();
		picked.add(UploadPhotosTest.path("p1.jpg"));
		// The chooser answers with file paths under "addList"; each path becomes one thumbnail in
		// imageLinear.
		shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addList", picked));
		assertEquals(1, ((ViewGroup) release.findViewById(R.id.imageLinear)).getChildCount());

		((EditText) release.findViewById(R.id.contentEdit)).setText("我的画");
		((EditText) release.findViewById(R.id.contentEdit1)).setText("画了一只猫");
		release.findViewById(R.id.releaseTxt).performClick();
		// Success shows up as the release screen starting BBZPActivity; peek leaves the intent in
		// place so the next line can still take it.
		waitFor(() -> shadowOf(release).peekNextStartedActivity() != null);
		assertEquals(BBZPActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		SchoolServer.Request sent = server.requests("A_PT_QZT_BabyShow_FB").get(0);
		assertEquals("我的画", sent.params.get("themName"));
		assertEquals("画了一只猫", sent.params.get("content"));
		assertEquals("class5", sent.params.get("recvid"));
		// The picture is uploaded as a file part named file0, next to the text parameters.
		assertTrue(sent.files.containsKey("file0"));
	}
}
