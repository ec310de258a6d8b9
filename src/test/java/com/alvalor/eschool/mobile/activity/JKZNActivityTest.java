/*
 * Opens the health guide with the sample student's school and class. It waits until both
 * server-filled parts are in: the report list and the strip of recipe pictures, two items each. It
 * then checks the two list requests and opens a report, whose info reaches the report page in the
 * intent. Finally it opens a picture, which hands the recipe page the whole picture list.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.JKBDDetailActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.SPTJListActivity;
import com.alvalor.eschool.mobile.vo.JKBDInfo;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** The health guide: its reports and the recipe pictures, each opening its page. */
@RunWith(RobolectricTestRunner.class)
public class JKZNActivityTest extends ServerTest {

	@Test
	public void theGuideListsItsReportsAndRecipePicturesAndOpensThem() throws Exception {
		final SchoolServer server = startServer("health");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setMobtype("LT");
		app.setSchId("SCH1");
		app.setClassId("C5");
		final JKZNActivity a = Robolectric.buildActivity(JKZNActivity.class).setup().get();
		final ListView reports = (ListView) a.findViewById(R.id.jkbd_list);
		final ViewGroup pictures = (ViewGroup) a.findViewById(R.id.scroll_layout);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The two parts load from separate requests, so the test waits until both hold two
				// items.
				return reports.getAdapter().getCount() == 2 && pictures.getChildCount() == 2;
			}
		});
		// Needed before getChildAt returns the laid-out report rows.
		shadowOf(reports).populateItems();
		assertEquals("儿童视力保护", ((TextView) reports.getChildAt(1).findViewById(R.id.jkbd_name)).getText().toString());
		assertEquals("SCH1", server.requests("A_T_GET_JKYZ_SPTJ_LIST").get(0).params.get("schid"));
		// Reports are requested ten per page.
		assertEquals("10", server.requests("A_T_GET_Jkyz_Jkbd_List").get(0).params.get("PageSize"));

		// Position 1 is the second report, the one whose row was just checked.
		reports.performItemClick(reports.getChildAt(1), 1, 1);
		Intent report = shadowOf(a).getNextStartedActivity();
		assertEquals(JKBDDetailActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("0000000000000128", ((JKBDInfo) report.getSerializableExtra("jkbdinfo")).getMsgid());

		pictures.getChildAt(0).findViewById(R.id.picture).performClick();
		Intent recipes = shadowOf(a).getNextStartedActivity();
		assertEquals(SPTJListActivity.class.getName(), recipes.getComponent().getClassName());
		// The first picture was clicked, yet the recipe page receives both entries, size 2.
		assertEquals(2, ((ArrayList<?>) recipes.getSerializableExtra("sptjlist")).size());
		// The guide's own bottom tab stays selected.
		assertTrue(a.findViewById(R.id.jkzn_bottom_jkzn_button).isSelected());
	}
}
