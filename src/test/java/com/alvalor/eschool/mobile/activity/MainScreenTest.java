/*
 * Covers the main screen: its tab bar, the home menu and banner, the message tab and the learning
 * tab. The start helper fills the application as sign-in would and passes a one-entry message list
 * in the intent. The click helper presses a view and runs the main looper so posted work finishes,
 * and started pops the next activity the screen launched. showsText searches the visible view
 * tree, so tests can assert on the message list without knowing its row layout. Network-dependent
 * links are checked twice: once with the default connection and once with an active wifi network
 * set before start.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.XiaoxiInfo;
import com.alvalor.utils.DES;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.ServerTest;

/** The main screen: its tabs, the home menu's entries and banner, the message tab's list and links. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTest {

	/**
	 * The screen of the running test, set by start and read by click and started.
	 */
	private MainActivity main;

	/** Signs in the sample parent as login would and opens the main screen with login's message list. */
	private MainActivity start() throws Exception {
		return start("mainscreen");
	}

	private MainActivity start(String data) throws Exception {
		startServer(data);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("f-secret");
		app.setStuName("王小明");
		app.setAreaId("42");
		app.setSchId("SCH7");
		app.setClassId("C15");
		app.setMobtype("LT");
		app.setMobstatus("否");
		app.setApplytime("");
		// The intent's message list holds one entry with only a menu title, and the message tab is
		// expected to show it as a row.
		ArrayList<XiaoxiInfo> list = new ArrayList<XiaoxiInfo>();
		XiaoxiInfo info = new XiaoxiInfo();
		info.setMenutitle("家校互动");
		list.add(info);
		main = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("xiaoxilist", list)).setup().get();
		return main;
	}

	private void click(int id) {
		main.findViewById(id).performClick();
		// Click handlers may post work to the main looper, so idling it runs that work before the
		// test looks at the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String started() {
		Intent next = shadowOf(main).getNextStartedActivity();
		// getNextStartedActivity removes the intent it returns. Each call therefore reports only
		// activities started since the last call, and null means nothing new was started.
		return next == null ? null : next.getComponent().getClassName();
	}

	private static boolean showsText(View view, String text) {
		// A hidden view hides its whole subtree, so the search does not descend into a view that
		// is not shown.
		if (!view.isShown()) {
			return false;
		}
		// Only an exact match counts: the whole text must equal the given one.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return true;
		}
		// Children are searched depth first, and the search ends at the first match.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (showsText(((ViewGroup) view).getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void theHomeTabShowsFirstAndEachTabShowsItsScreen() throws Exception {
		start();
		assertTrue(main.findViewById(R.id.jxhdButton).isShown());
		// The new-message mark is visible from the start.
		assertEquals(View.VISIBLE, main.findViewById(R.id.message_new).getVisibility());

		click(R.id.tab_message);
		assertTrue(main.findViewById(R.id.body_list).isShown());
		// isShown is false for a view inside a hidden tab, so each switch must hide the previous
		// tab's content.
		assertFalse(main.findViewById(R.id.jxhdButton).isShown());
		click(R.id.tab_learn);
		assertTrue(main.findViewById(R.id.cpwButton).isShown());
		assertFalse(main.findViewById(R.id.body_list).isShown());
		// ctjButton sits on the learning tab that was just opened.
		click(R.id.ctjButton);
		assertEquals("com.alvalor.error.set.MyErrorSetActivity", started());
		click(R.id.tab_setting);
		assertTrue(main.findViewById(R.id.versionTXT).isShown());
		click(R.id.tab_home);
		assertTrue(main.findViewById(R.id.jxhdButton).isShown());
		assertFalse(main.findViewById(R.id.versionTXT).isShown());
	}

	@Test
	public void theMessageTabListsTheAccountsNewMessagesAndReadingTheLastClearsItsMark() throws Exception {
		start();
		click(R.id.tab_message);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The message list arrives from the server after the tab opens, so the test polls
				// for a known message text.
				return showsText(main.findViewById(R.id.body_list), "班主任：明天带绘画工具");
			}
		});
		// The entry passed in the intent appears, while a menu that is not in it stays absent.
		assertTrue(showsText(main.findViewById(R.id.body_list), "家校互动"));
		assertFalse(showsText(main.findViewById(R.id.body_list), "活动中心"));
		assertEquals("S1001", DES.decodeValue("CHANGEME",
				server.requests("fun_msgcenter_msgget").get(0).params.get("username")));
		// The new-message check is sent once, for the message centre g1.
		assertEquals(1, server.requests("fun_msgcenter_fam_ishavemsg").size());
		assertEquals("g1", server.requests("fun_msgcenter_fam_ishavemsg").get(0).params.get("cenguid"));

		assertEquals(View.VISIBLE, main.findViewById(R.id.message_new).getVisibility());
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.body_list)).getRefreshableView();
		// Position 1 is the first row after the list header. Clicking it sends
		// fun_msgcenter_timeup for g1 and clears the new-message mark.
		list.performItemClick(null, 1, 1);
		waitFor(() -> main.findViewById(R.id.message_new).getVisibility() == View.GONE);
		assertEquals("g1", server.requests("fun_msgcenter_timeup").get(0).params.get("cenguid"));
	}

	@Test
	public void aMessageOfAKindWithNoScreenOpensNothingAndIsNotDeleted() throws Exception {
		start("mainscreen/unknownkind");
		click(R.id.tab_message);
		waitFor(() -> showsText(main.findViewById(R.id.body_list), "家长课堂"));
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.body_list)).getRefreshableView();
		// The first row of this data is the intent's entry, which opens the interaction screen and
		// then leaves the list.
		list.performItemClick(null, 1, 1);
		assertEquals("com.alvalor.eschool.mobile.activity.JXHDReceiveActivity", started());
		// Once that entry is gone, position 1 holds the message whose kind has no screen.
		waitFor(() -> !showsText(main.findViewById(R.id.body_list), "家校互动"));
		list.performItemClick(null, 1, 1);
		shadowOf(Looper.getMainLooper()).idle();
		// That click starts nothing and sends no second timeup request, so the count stays at 1.
		assertNull(started());
		assertEquals(1, server.requests("fun_msgcenter_timeup").size());
	}

	@Test
	public void theHomeBannerShowsTheServersImages() throws Exception {
		start();
		final ViewFlipper banner = (ViewFlipper) main.findViewById(R.id.mainpageviewflipper);
		// The banner has two images that load asynchronously, so the test waits for both
		// drawables.
		assertEquals(2, banner.getChildCount());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) banner.getChildAt(0)).getDrawable() != null
						&& ((ImageView) banner.getChildAt(1)).getDrawable() != null;
			}
		});
		// Each image is fetched from the server's images path.
		assertEquals("/images/gejhd-sj.jpg", server.requests("gejhd-sj.jpg").get(0).path);
		assertEquals("/images/wxts_2.jpg", server.requests("wxts_2.jpg").get(0).path);
	}

	@Test
	public void eachHomeMenuEntryOpensItsScreen() throws Exception {
		start();
		// Pairs of button id and expected class name. The loop relies on started consuming each
		// intent, so every assertion sees only the activity of its own click.
		Object[][] entries = {
				{ R.id.jxhdButton, "com.alvalor.eschool.mobile.activity.JYHDNewActivity" },
				{ R.id.jzktButton, "com.alvalor.eschool.mobile.activity.QJSQActivity" },
				{ R.id.cjcxButton, "com.alvalor.eschool.mobile.activity.CJCX2Activity" },
				{ R.id.zxzxButton, "com.alvalor.eschool.mobile.activity.TBFMQTwoActivity" },
				{ R.id.settingButton, "com.alvalor.eschool.mobile.activity.DetailSettingActivity" },
				{ R.id.jkyzButton, "com.alvalor.eschool.mobile.activity.JKYZActivity" },
				{ R.id.bjkjButton, "com.alvalor.eschool.mobile.BJKJ1Activity" },
				{ R.id.xyzxButton, "com.alvalor.eschool.mobile.FMPD1Activity" },
				{ R.id.jsfcButton, "com.alvalor.eschool.mobile.activity.TeacherListActivity" },
				{ R.id.zjfwButton, "com.alvalor.eschool.mobile.ZXZX1Activity" },
				{ R.id.zzxxButton, "com.alvalor.eschool.mobile.activity.ZZXXZXActivity" },
				{ R.id.grzx_imagebutton, "com.alvalor.eschool.mobile.activity.PersonalCenterActivity" },
				{ R.id.mzspButton, "com.alvalor.eschool.mobile.activity.MZSPActivity" },
				{ R.id.czrzButton, "com.alvalor.eschool.mobile.activity.CZRZActivity" },
				{ R.id.xyzx, "com.alvalor.eschool.mobile.YSZX1Activity" },
				{ R.id.jsfc_new, "com.alvalor.eschool.mobile.activity.TeacherListActivity" },
				{ R.id.hdzq, "com.alvalor.eschool.mobile.activity.HdzqListviewActivity" },
				{ R.id.jtjy, "com.alvalor.eschool.mobile.FMPDDetail1Activity" } };
		for (Object[] entry : entries) {
			click((Integer) entry[0]);
			assertEquals(entry[1], started());
		}
	}

	@Test
	public void offWifiTheMessageTabsGamesAndTestsOpenOnlyAfterTheUserConfirms() throws Exception {
		start();
		click(R.id.tab_message);
		// links[i] is expected to open screens[i].
		int[] links = { R.id.cpw, R.id.challenge, R.id.zxyq };
		String[] screens = { "com.alvalor.eschool.mobile.CPWH5Activity",
				"com.alvalor.eschool.mobile.activity.TTTZSActivity",
				"com.alvalor.eschool.mobile.activity.ZXYQActivity" };
		for (int i = 0; i < links.length; i++) {
			click(links[i]);
			// Without a wifi connection each link first shows the advice dialog and starts
			// nothing.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("建议在wifi下使用", shadowOf(dialog).getMessage().toString());
			assertNull(started());
			// Only the positive button opens the screen.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[i], started());
		}
		click(R.id.cpw);
		(ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(started());
	}

	@Test
	public void onWifiTheMessageTabsTestOpensAtOnceAndTheLearningCentreOpensTheAssessmentSite() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected wifi network is made the active one before the screen starts, since start
		// builds the screen under it.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		start();
		click(R.id.tab_message);
		// Clears the dialogs recorded so far, so the null check below sees only a dialog the cpw
		// click could open.
		ShadowAlertDialog.reset();
		click(R.id.cpw);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("com.alvalor.eschool.mobile.CPWH5Activity", started());

		click(R.id.tab_learn);
		click(R.id.cpwButton);
		// On the learning tab, the assessment entry opens a different screen, CpwActivity.
		assertEquals("com.alvalor.eschool.mobile.CpwActivity", started());
	}
}
