/*
 * Drives the health hub and the recipe screen that shares its list. The open helper starts the
 * server, fills the application with the sample student's school, area and class, builds the given
 * screen with the intent, and waits for the two recipe rows. The server field keeps that server so
 * tests can read the requests sent. The row helper skips the list header when reading laid-out
 * rows.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.MZSPDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MZSPInfo1;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** The health hub: the weekly recipes of the school, the nutrition request and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class JKYZActivityTest extends ServerTest {

	/**
	 * Set by open, so each test reads the requests of the server it started itself.
	 */
	private SchoolServer server;

	private <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
		server = startServer("health");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setMobtype("LT");
		app.setSchId("SCH1");
		app.setAreaId("A1");
		app.setClassId("C5");
		final T a = Robolectric.buildActivity(screen, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The expected count is the two recipes plus the header and footer rows that the
				// pull-to-refresh adapter counts.
				return list(a).getAdapter().getCount() == 2 + 2;
			}
		});
		shadowOf(list(a)).populateItems();
		return a;
	}

	/** the pull-to-refresh list; its adapter counts a header and a footer row */
	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.body_listPR)).getRefreshableView();
	}

	private static View row(Activity a, int index) {
		// Child 0 is the header, so recipe index 0 is child 1.
		return list(a).getChildAt(index + 1);
	}

	@Test
	public void theWeeklyRecipesOfTheSchoolAreListedAndOneOpensItsPage() throws Exception {
		JKYZActivity a = open(JKYZActivity.class, new Intent());
		View first = row(a, 0);
		assertEquals("第一周食谱", ((TextView) first.findViewById(R.id.mzsp_name)).getText().toString());
		assertEquals("早餐：牛奶、鸡蛋", ((TextView) first.findViewById(R.id.tvContent)).getText().toString());
		assertEquals(2, ((android.view.ViewGroup) first.findViewById(R.id.layout)).getChildCount());
		assertEquals(View.GONE, first.findViewById(R.id.new_image).getVisibility());
		// The first request asks for 20 recipes of the school and area, starting after id 0.
		SchoolServer.Request request = server.requests("mzsp_sel").get(0);
		assertEquals("SCH1", request.params.get("schid"));
		assertEquals("A1", request.params.get("areaid"));
		assertEquals("20", request.params.get("size"));
		assertEquals("0", request.params.get("c_id"));

		// The click position is 2 because the header takes position 0, which puts recipe index 1
		// at position 2.
		list(a).performItemClick(row(a, 1), 2, 2);
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(MZSPDetail1Activity.class.getName(), page.getComponent().getClassName());
		assertEquals("第二周食谱", ((MZSPInfo1) page.getSerializableExtra("mzspinfo")).getTitle());
	}

	@Test
	public void openedFromAMessageTheNewRecipesAreMarked() throws Exception {
		// With mFlag fromMsg and mNum 1, only the first of the two rows is marked new. Without the
		// flag the first row is not marked, as the first test checks.
		JKYZActivity a = open(JKYZActivity.class, new Intent().putExtra("mFlag", "fromMsg").putExtra("mNum", "1"));
		assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.new_image).getVisibility());
		assertEquals(View.GONE, row(a, 1).findViewById(R.id.new_image).getVisibility());
	}

	@Test
	public void theMenusRecipeScreenIsTheSameList() throws Exception {
		MZSPActivity a = open(MZSPActivity.class, new Intent());
		assertEquals("第一周食谱", ((TextView) row(a, 0).findViewById(R.id.mzsp_name)).getText().toString());
		// The recipe screen marks its own bottom tab as selected.
		assertTrue(a.findViewById(R.id.jkyz_bottom_mzsp_button).isSelected());
	}

	@Test
	public void askingForNutritionAdviceSendsTheClassAndConfirms() throws Exception {
		JKYZActivity a = open(JKYZActivity.class, new Intent());
		a.findViewById(R.id.jkyz_xw_str).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "发送成功".equals(ShadowToast.getTextOfLatestToast());
			}
		});
		// The nutrition request goes to the student's class: recvid carries the class id C5.
		SchoolServer.Request request = server.requests("A_PT_QZT_Babydiet_Ask").get(0);
		assertEquals("SCH1", request.params.get("schid"));
		assertEquals("C5", request.params.get("recvid"));
	}

	@Test
	public void eachTabOpensItsScreenInPlaceOfThisOne() throws Exception {
		JKYZActivity a = open(JKYZActivity.class, new Intent());
		a.findViewById(R.id.jkyz_bottom_jkda_button).performClick();
		// Switching tabs starts the record list screen and finishes this one, so the screens do
		// not stack up.
		assertEquals(JKDADetail1Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}
}
