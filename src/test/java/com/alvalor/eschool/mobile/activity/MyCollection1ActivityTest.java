/*
 * Checks MyCollection1Activity in Robolectric against the "forum" answers, after setting the
 * user's fields directly on MyApplication instead of signing in. Opening the screen asks for the
 * collected activities with type 2. Choosing the articles tab moves the pager to page 2 and asks
 * for collected posts with coltype wxart. A rebuilt screen must ask for the activities again, and
 * arriving with comeFrom set to fmpd starts on page 1 and asks for posts with no coltype.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** My collections: activities on the first page, posts and articles behind their tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyCollection1ActivityTest extends ServerTest {

	@Test
	public void theCollectionsOfActivitiesPostsAndArticlesAreShownUnderTheirTabs() throws Exception {
		final SchoolServer server = startServer("forum");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The fields are set straight on the application object; the header then shows the student
		// name set here.
		app.setUsername("S1001");
		app.setAreaId("110201");
		app.setSchId("SCH1");
		app.setStuName("王小明");
		app.setSchName("阳光小学");
		app.setMobtype("LT");
		MyCollection1Activity activity = Robolectric.buildActivity(MyCollection1Activity.class).setup().get();
		assertEquals("王小明", ((TextView) activity.findViewById(R.id.user_name)).getText().toString());
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
		// The activities request is sent asynchronously, so the test waits until the server has
		// recorded one before reading its type.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests("B_Get_Theme_list").isEmpty();
			}
		});
		assertEquals("2", server.requests("B_Get_Theme_list").get(0).params.get("type"));

		// Clicking the articles tab moves the pager to page 2 and triggers the posts request.
		activity.findViewById(R.id.wenzhang_linear).performClick();
		assertEquals(2, pager.getCurrentItem());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests("fmpd_colpostlist").isEmpty();
			}
		});
		SchoolServer.Request articles = server.requests("fmpd_colpostlist").get(0);
		assertEquals("wxart", articles.params.get("coltype"));
		assertEquals("col", articles.params.get("Requestparam"));
	}

	@Test
	public void aRebuiltScreenLoadsTheCollectedActivitiesAgain() throws Exception {
		final SchoolServer server = startServer("forum");
		((MyApplication) RuntimeEnvironment.getApplication()).setUsername("S1001");
		// recreate rebuilds the screen, so a second activities request has to follow the first.
		Robolectric.buildActivity(MyCollection1Activity.class).setup().recreate();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("B_Get_Theme_list").size() == 2;
			}
		});
	}

	@Test
	public void comingFromTheParentChannelOpensTheCollectedPosts() throws Exception {
		final SchoolServer server = startServer("forum");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setMobtype("LT");
		Intent intent = new Intent(app, MyCollection1Activity.class).putExtra("comeFrom", "fmpd");
		MyCollection1Activity activity = Robolectric.buildActivity(MyCollection1Activity.class, intent).setup().get();
		// comeFrom fmpd selects page 1, whose posts request carries no coltype at all, so that
		// parameter reads as null.
		assertEquals(1, ((ViewPager) activity.findViewById(R.id.viewPager)).getCurrentItem());
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !server.requests("fmpd_colpostlist").isEmpty();
			}
		});
		assertEquals(null, server.requests("fmpd_colpostlist").get(0).params.get("coltype"));
	}
}
