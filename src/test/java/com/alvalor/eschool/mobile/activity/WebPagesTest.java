/*
 * Opens each in-app web page activity and, through assertShows, checks the title it shows, the
 * last URL its WebView loaded and that the back button finishes it. None of these pages uses the
 * test server or a signed-in user.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alvalor.client.Client;
import com.alvalor.eschool.mobile.CPWH5Activity;
import com.alvalor.eschool.mobile.CpwActivity;
import com.alvalor.eschool.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The web pages that the main screen's entries open: each shows its page, and 返回 closes it. */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/**
	 * Ends by pressing back, so an activity can be checked only once; callers build a new one per
	 * page.
	 */
	private static void assertShows(Activity page, String title, String url) {
		assertEquals(title, ((TextView) page.findViewById(R.id.web_title)).getText().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_page)).getLastLoadedUrl());
		page.findViewById(R.id.web_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aBannersLinkOpensInTheApp() {
		String url = "http://h5.school.example/theme.html?jxtcode=abc&areaid=42";
		// A banner link with type 0 is loaded unchanged, query string included, under an empty
		// title.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
				.putExtra("url", url).putExtra("type", "0");
		assertShows(Robolectric.buildActivity(WebViewActivity.class, intent).setup().get(), "", url);
	}

	@Test
	public void theAssessmentChallengeAndSelfStudyPagesOpenTheirSites() {
		// This page loads the Client.BASE_CPW address, while the others load fixed addresses of
		// their own.
		assertShows(Robolectric.buildActivity(CPWH5Activity.class).setup().get(), "测评网", Client.BASE_CPW);
		assertShows(Robolectric.buildActivity(CpwActivity.class).setup().get(), "测评网",
				"http://www.assessment.example/default.htm");
		assertShows(Robolectric.buildActivity(TTTZSActivity.class).setup().get(), "天天挑战赛",
				"http://app.school.example/jxtclassspace/introduce/tangtang.html");
		assertShows(Robolectric.buildActivity(ZXYQActivity.class).setup().get(), "在线自学",
				"http://app.school.example/jxtclassspace/introduce/self-study.html");
	}
}
