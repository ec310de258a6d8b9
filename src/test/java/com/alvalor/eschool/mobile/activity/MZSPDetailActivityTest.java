/*
 * Opens one recipe page from an intent carrying the recipe's id and title, then waits until the
 * fetched pictures fill the grid. It checks that the title comes from the intent, that the fetched
 * text is loaded into the web view, and that the id was sent to the server as guid.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.GridView;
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

/** One recipe of the weekly food list: its text and its pictures, fetched by its id. */
@RunWith(RobolectricTestRunner.class)
public class MZSPDetailActivityTest extends ServerTest {

	@Test
	public void theRecipeIsFetchedByItsIdAndShownWithItsPictures() throws Exception {
		SchoolServer server = startServer("health");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		app.setMobtype("LT");
		app.setSchId("SCH1");
		app.setClassId("C5");
		MZSPDetailActivity a = Robolectric.buildActivity(MZSPDetailActivity.class,
				new Intent().putExtra("id", "R7").putExtra("title", "周一食谱")).setup().get();
		final GridView grid = (GridView) a.findViewById(R.id.gridview);
		// The grid fills only after the server answers, so the test waits for its two pictures.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return grid.getAdapter().getCount() == 2;
			}
		});

		assertEquals("周一食谱", ((TextView) a.findViewById(R.id.titleText)).getText().toString());
		WebView content = (WebView) a.findViewById(R.id.contentText);
		// The text is loaded as data through loadDataWithBaseURL, so the shadow's last load holds
		// it.
		assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("周一：牛奶、鸡蛋"));
		// The intent's id extra is the value sent as guid.
		assertEquals("R7", server.requests("T_WEEK_FOODLIST").get(0).params.get("guid"));
	}
}
