/*
 * Drives the online experts flow against a local test server loaded with the "learning/experts"
 * data. The expert list opens an expert's screen through an intent carrying a ZXZJ. That screen
 * sends a T_TEACHERLIN_INFOBK request for the introduction and another when its article tab is
 * chosen, and an article row opens the article screen, which fetches and renders the HTML body.
 * Each activity is built from the intent the previous one started, so that intent must be read
 * from the shadow before the next screen can exist. Loading is asynchronous, so three helpers poll
 * the views, and both tests read the server's recorded requests by their arrival index.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.ArticleDetailActivity;
import com.alvalor.eschool.mobile.activity.ZXZJDetailActivity;
import com.alvalor.eschool.mobile.vo.ZXZJ;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.SchoolServer;
import server.ServerTest;

/** Online experts: the list, one expert's introduction and articles, and an article in full. */
@RunWith(RobolectricTestRunner.class)
public class ExpertsTest extends ServerTest {

	/**
	 * Records every request per service name in arrival order; the tests pick requests by that
	 * index.
	 */
	private SchoolServer server;

	@Before
	public void setUp() throws Exception {
		// Signing in first puts the parent's user, area, school and class into the application
		// before any screen is built from it.
		LearningTestSupport.signIn();
		server = startServer("learning/experts");
	}

	/**
	 * Polls until the view holds any text, which marks that the response has been applied to it.
	 */
	private static void waitForText(final TextView view) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getText().length() > 0;
			}
		});
	}

	/**
	 * A list still waiting for its response reports zero items, so the first item marks that
	 * loading has finished.
	 */
	private static void waitForRows(final ListView list) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() > 0;
			}
		});
	}

	/**
	 * Returns the same WebView once its shadow has recorded a loadDataWithBaseURL call, so the
	 * caller can read the HTML that was loaded.
	 */
	private static WebView waitForPage(final WebView page) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return shadowOf(page).getLastLoadDataWithBaseURL() != null;
			}
		});
		return page;
	}

	@Test
	public void readsAnExpertsIntroductionAndOneArticleInFull() throws Exception {
		ZXZJ1Activity experts = Robolectric.buildActivity(ZXZJ1Activity.class).setup().get();
		ListView list = (ListView) experts.findViewById(R.id.gridView);
		waitForRows(list);
		// The row is built directly by the adapter rather than laid out, so its title can be read
		// without measuring the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("陈专家", ((TextView) row.findViewById(R.id.gridview_wxvideo_title)).getText().toString());
		list.performItemClick(row, 0, 0);
		Intent open = shadowOf(experts).getNextStartedActivity();
		// The detail screen later sends this id, e1, as the teacherid of its introduction request.
		assertEquals("e1", ((ZXZJ) open.getSerializableExtra("ZXZJ")).getId());

		ZXZJDetail1Activity expert = Robolectric.buildActivity(ZXZJDetail1Activity.class, open).setup().get();
		TextView intro = (TextView) expert.findViewById(R.id.content);
		waitForText(intro);
		assertEquals("儿童心理学专家，从事家庭教育二十年。", intro.getText().toString());
		assertEquals("陈专家", ((TextView) expert.findViewById(R.id.teanameText)).getText().toString());
		// Index 0 belongs to the list screen's request, so the detail screen's introduction
		// request, with flag 1, is the second one.
		SchoolServer.Request introRequest = server.requests("T_TEACHERLIN_INFOBK").get(1);
		assertEquals("1", introRequest.params.get("flag"));
		assertEquals("e1", introRequest.params.get("teacherid"));

		expert.findViewById(R.id.zxzj_wz_button).performClick();
		ListView articles = (ListView) expert.findViewById(R.id.articleList);
		waitForRows(articles);
		assertEquals(View.VISIBLE, articles.getVisibility());
		// The article tab swaps the scrolling introduction for the article list rather than
		// stacking them.
		assertEquals(View.GONE, expert.findViewById(R.id.scrollView).getVisibility());
		SchoolServer.Request listRequest = server.requests("T_TEACHERLIN_INFOBK").get(2);
		assertEquals("2", listRequest.params.get("flag"));
		// The article list is keyed by the expert's midid, m1, not by the expert id.
		assertEquals("m1", listRequest.params.get("midid"));
		articles.performItemClick(articles.getAdapter().getView(0, null, articles), 0, 0);
		Intent read = shadowOf(expert).getNextStartedActivity();
		assertEquals(ArticleDetail1Activity.class.getName(), read.getComponent().getClassName());

		ArticleDetail1Activity article = Robolectric.buildActivity(ArticleDetail1Activity.class, read).setup().get();
		WebView page = waitForPage((WebView) article.findViewById(R.id.contentText));
		assertEquals("<p>每天读书二十分钟。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		assertEquals("家庭教育的三个习惯", ((TextView) article.findViewById(R.id.titleText)).getText().toString());
		assertEquals("时间：2026-12-03", ((TextView) article.findViewById(R.id.second_titleText)).getText().toString());
		// The article body comes from a different service, famwxart_detail, keyed by the artid of
		// the row that was clicked.
		assertEquals("e1", server.requests("famwxart_detail").get(0).params.get("artid"));
	}

	@Test
	public void theOlderExpertScreenOpensAnArticleByItsTab() throws Exception {
		// No list screen runs in this test, so the requests are numbered from the introduction:
		// index 0 is the introduction, 1 the article list and 2 the article body.
		Intent intent = new Intent().putExtra("ZXZJ", new ZXZJ("e1", "陈专家", "", "m1"));
		ZXZJDetailActivity expert = Robolectric.buildActivity(ZXZJDetailActivity.class, intent).setup().get();
		waitForText((TextView) expert.findViewById(R.id.content));

		((RadioButton) expert.findViewById(R.id.articleButton)).setChecked(true);
		ListView articles = (ListView) expert.findViewById(R.id.articleList);
		waitForRows(articles);
		articles.performItemClick(articles.getAdapter().getView(0, null, articles), 0, 0);
		Intent read = shadowOf(expert).getNextStartedActivity();
		assertEquals(ArticleDetailActivity.class.getName(), read.getComponent().getClassName());

		ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class, read).setup().get();
		WebView page = waitForPage((WebView) article.findViewById(R.id.contentText));
		assertEquals("<p>每天读书二十分钟。</p>", shadowOf(page).getLastLoadDataWithBaseURL().data);
		// On this older screen the article body uses flag 3 on the same service and is keyed by
		// titleid.
		SchoolServer.Request request = server.requests("T_TEACHERLIN_INFOBK").get(2);
		assertEquals("3", request.params.get("flag"));
		assertEquals("e1", request.params.get("titleid"));
	}
}
