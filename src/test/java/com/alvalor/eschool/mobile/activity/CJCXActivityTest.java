/*
 * Checks the exam-result screen against the "homework" data. Each exam becomes one child of
 * cjcx_contentLayout, which texts() flattens to a single string so one comparison covers the whole
 * row, and two buttons lead on to the teacher-question screen and a message screen. With the
 * "homework/fail" data the content stays empty and noLayout is shown instead.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ServerTest;

/** Reading exam results (the menu's CJCX2Activity is CJCXActivity), and an empty result list. */
@RunWith(RobolectricTestRunner.class)
public class CJCXActivityTest extends ServerTest {

	@Before
	public void signIn() {
		SignedIn.parent();
	}

	/**
	 * Walks the views depth-first: a TextView (buttons included) gives its text followed by a bar,
	 * a ViewGroup joins its children's results in order, and any other view gives nothing; a group
	 * holding TextViews "A" and "B" yields "A|B|".
	 */
	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder all = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				all.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return all.toString();
	}

	@Test
	public void readingExamResultsShowsEachExamWithItsSubjectScores() throws Exception {
		startServer("homework");
		Activity activity = Robolectric.buildActivity(CJCX2Activity.class).setup().get();
		final LinearLayout content = (LinearLayout) activity.findViewById(R.id.cjcx_contentLayout);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// One child means the single exam in the data has been drawn.
				return content.getChildCount() == 1;
			}
		});
		assertEquals("期中考试|2026-11-10|语文|95|数学|98|", texts(content));
		// The empty notice stays GONE once results are shown.
		assertEquals(View.GONE, activity.findViewById(R.id.noLayout).getVisibility());

		activity.findViewById(R.id.zxlsTxt).performClick();
		assertEquals(CJCX2MessageActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.duanxinzixun).performClick();
		assertEquals(com.alvalor.eschool.mobile.MessageAskActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void noExamsShowsTheEmptyNotice() throws Exception {
		startServer("homework/fail");
		final Activity activity = Robolectric.buildActivity(CJCX2Activity.class).setup().get();
		// The screen is ready once the empty notice turns visible; the content must then have no
		// children.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.findViewById(R.id.noLayout).getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(0, ((LinearLayout) activity.findViewById(R.id.cjcx_contentLayout)).getChildCount());
	}
}
