/*
 * Checks the activity zone list, the client page reached from its banners and the theme web page,
 * each under Robolectric. signIn only sets the user, area, school, class and mobile type on the
 * application. Tests that talk to the server start it themselves with the classspace data set and
 * use received to wait until a given operation has reached it. Request checks then read the first
 * recorded call of that operation.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.webkit.WebView;

import com.alvalor.eschool.mobile.R;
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

import server.SchoolServer;
import server.ServerTest;

/** The activity zone (HdzqListviewActivity), the client page it leads to, and a theme's web page. */
@RunWith(RobolectricTestRunner.class)
public class ThemeZoneTest extends ServerTest {

	@Before
	public void signIn() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setUserpwd("123456");
		app.setAreaId("A1");
		app.setSchId("SCH1");
		app.setClassId("C1");
		app.setMobtype("LT");
	}

	/**
	 * Builds a waitFor condition that turns true once the server has recorded at least one request
	 * for the operation.
	 */
	private static Callable<Boolean> received(final SchoolServer server, final String op) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests(op).isEmpty();
			}
		};
	}

	@Test
	public void theZoneAsksForTheClassThemesAndItsSecondBannerOpensTheClientPage() throws Exception {
		SchoolServer server = startServer("classspace");
		Activity zone = Robolectric.buildActivity(HdzqListviewActivity.class).setup().get();
		waitFor(received(server, "B_Get_Theme_list"));

		SchoolServer.Request request = server.requests("B_Get_Theme_list").get(0);
		// Only userid is DES-encoded with the key string, so it is decoded before comparing; area,
		// class and school go as plain text.
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("userid")));
		assertEquals("A1", request.params.get("areaid"));
		assertEquals("C1", request.params.get("classid"));
		assertEquals("SCH1", request.params.get("schid"));
		// The first page is asked for, twenty items per page.
		assertEquals("1", request.params.get("pageno"));
		assertEquals("20", request.params.get("pagesize"));

		ListView list = ((PullToRefreshListView) zone.findViewById(R.id.hdzqlist)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		// The refreshable list's adapter counts header and footer views too, so two themes from
		// the data set give two plus those extra rows.
		assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), adapter.getCount());
		// Positions are shifted past the header views, so first names the first theme row.
		int first = list.getHeaderViewsCount();
		FrameLayout parent = new FrameLayout(zone);
		adapter.getView(first, null, parent).findViewById(R.id.imageview_hdzq).performClick();
		// Tapping the first banner starts no activity; only the second one opens the client page.
		assertNull(shadowOf(zone).getNextStartedActivity());
		adapter.getView(first + 1, null, parent).findViewById(R.id.imageview_hdzq).performClick();
		Intent next = shadowOf(zone).getNextStartedActivity();
		assertEquals(ClientHuoDongIntentActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aTapOnTheClientPicturePostsTheGreetingAsTheUsersComment() throws Exception {
		SchoolServer server = startServer("classspace");
		Activity page = Robolectric.buildActivity(ClientHuoDongIntentActivity.class).setup().get();
		// Opening the page sends nothing; the reply is posted only when the picture is tapped.
		assertTrue(server.requests("PT_CLASS_DYN_REP").isEmpty());

		page.findViewById(R.id.clientintent_img).performClick();
		waitFor(received(server, "PT_CLASS_DYN_REP"));

		SchoolServer.Request request = server.requests("PT_CLASS_DYN_REP").get(0);
		assertEquals("S1001", DES.decodeValue("CHANGEME", request.params.get("userid")));
		assertEquals("1", request.params.get("msgid"));
		// The comment text is fixed by the page, not typed by the user, and msgid is 1.
		assertEquals("大家好啊你们好啊", request.params.get("content"));
	}

	@Test
	public void theWebPageLoadsTheUrlItIsGivenAndBackLeaves() {
		// Needs no server: the page loads whatever url extra it is given, and the back button
		// finishes it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebView1Activity.class);
		intent.putExtra("url", "http://h5.example/theme?id=T1");
		Activity page = Robolectric.buildActivity(WebView1Activity.class, intent).setup().get();

		WebView webView = (WebView) page.findViewById(R.id.webView);
		assertEquals("http://h5.example/theme?id=T1", shadowOf(webView).getLastLoadedUrl());
		page.findViewById(R.id.back_button).performClick();
		assertTrue(page.isFinishing());
	}
}
