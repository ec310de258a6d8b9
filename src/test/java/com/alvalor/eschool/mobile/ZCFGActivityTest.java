/*
 * Lists the policy articles of the board named by the flag extra, against the "forum" fixture,
 * opens one and walks back. The list and the detail come from the same BhwxArt.ashx endpoint, told
 * apart by _method: GetArtlist with bigid equal to the flag, then GetArtInfo with the chosen
 * article's id. List and detail share one screen: opening an article shows the detail and hides
 * the list. The first back reverses that without finishing, and the second back finishes.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SchoolServer;
import server.ServerTest;

/** Policy articles: the list of the board the flag names, one article's text, and back to the list. */
@RunWith(RobolectricTestRunner.class)
public class ZCFGActivityTest extends ServerTest {

	@Test
	public void listsTheArticlesOfTheBoardAndShowsOneThenGoesBackToTheList() throws Exception {
		final SchoolServer server = startServer("forum");
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.setUsername("S1001");
		Intent intent = new Intent(app, ZCFGActivity.class).putExtra("flag", "1");
		final ZCFGActivity activity = Robolectric.buildActivity(ZCFGActivity.class, intent).setup().get();
		final ListView list = (ListView) activity.findViewById(R.id.zcfg_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 2;
			}
		});
		assertEquals("政策法规", ((TextView) activity.findViewById(R.id.title_str)).getText().toString());
		SchoolServer.Request request = server.requests("BhwxArt.ashx").get(0);
		assertEquals("GetArtlist", request.params.get("_method"));
		// bigid carries the flag extra, "1" here.
		assertEquals("1", request.params.get("bigid"));
		View row = list.getAdapter().getView(1, null, list);
		// Rows show their title in android.R.id.text1.
		assertEquals("校外培训管理办法", ((TextView) row.findViewById(android.R.id.text1)).getText().toString());

		// Position 1 picks the second article, so the detail request below carries A2.
		list.performItemClick(row, 1, 1);
		final View detail = activity.findViewById(R.id.detail_layout);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return detail.getVisibility() == View.VISIBLE;
			}
		});
		SchoolServer.Request info = server.requests("BhwxArt.ashx").get(1);
		assertEquals("GetArtInfo", info.params.get("_method"));
		assertEquals("A2", info.params.get("id"));
		assertEquals("义务教育阶段招生政策", ((TextView) activity.findViewById(R.id.detail_title)).getText().toString());
		// Trimmed, since the rendered content may carry surrounding whitespace.
		assertEquals("今年起按学区招生。", ((TextView) activity.findViewById(R.id.detail_content)).getText().toString().trim());
		assertEquals(View.GONE, list.getVisibility());

		// The first back returns from the detail to the list and leaves the screen open.
		activity.onBackPressed();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(false, activity.isFinishing());
		activity.onBackPressed();
		assertEquals(true, activity.isFinishing());
	}
}
