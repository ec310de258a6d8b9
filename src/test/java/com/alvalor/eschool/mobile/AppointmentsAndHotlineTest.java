/*
 * Checks the teacher-appointment list and the two hotline screens. The appointment test signs in,
 * loads the "learning/appointments" data set and waits until the list adapter holds two rows, then
 * reads each row's text views through text. The hotline tests click a phone view and inspect the
 * next started intent. The last test compares the wujiangPhone view's visibility with the current
 * time in GMT+8.
 */
package com.alvalor.eschool.mobile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.activity.HotlineActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.ServerTest;

/** Appointments with the teacher, and the hotline screens that call a district's number. */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsAndHotlineTest extends ServerTest {

	/**
	 * Reads a row's text view as a plain string, so rows built by the adapter can be compared
	 * directly.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void appointmentsShowOpenOnesAndMaskTheOthers() throws Exception {
		LearningTestSupport.signIn();
		startServer("learning/appointments");
		ZXZXMXActivity activity = Robolectric.buildActivity(ZXZXMXActivity.class).setup().get();
		final ListView list = ((PullToRefreshListView) activity.findViewById(R.id.body_list)).getRefreshableView();
		// The list loads asynchronously, so the test waits for both rows before it checks the
		// request or the views.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return LearningTestSupport.rows(list).getCount() == 2;
			}
		});
		// The appointment list is requested with type "Yuy", while the question list in the next
		// file uses "linmail".
		assertEquals("Yuy", server.requests("famwx_linlist").get(0).params.get("type"));

		Adapter rows = LearningTestSupport.rows(list);
		View open = rows.getView(0, null, list);
		assertEquals("赵妈妈", text(open, R.id.identitytext));
		assertEquals("预约日期：2026-12-20", text(open, R.id.dateText));
		assertEquals("回复：周五下午可以", text(open, R.id.answerText));
		// The second row is not open to this user, so its identity, date and question are masked
		// and its answer is left empty.
		View masked = rows.getView(1, null, list);
		assertEquals("匿名", text(masked, R.id.identitytext));
		assertEquals("预约日期：保密，仅张老师可见", text(masked, R.id.dateText));
		assertEquals("留言：保密，仅张老师可见", text(masked, R.id.questionText));
		assertEquals("回复：", text(masked, R.id.answerText));
	}

	@Test
	public void theHotlineCallsTheDistrictsNumberAndTheTabsLeadOn() throws Exception {
		Hotline1Activity activity = Robolectric.buildActivity(Hotline1Activity.class).setup().get();
		activity.findViewById(R.id.wujiangPhone).performClick();
		Intent call = shadowOf(activity).getNextStartedActivity();
		// A phone view starts an ACTION_CALL intent whose tel: URI holds that district's number.
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13800000001", call.getDataString());

		// The tab button leads to the appointment screen by starting its activity.
		activity.findViewById(R.id.zxzx_mx_button).performClick();
		assertEquals(ZXZXMXActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		HotlineActivity hotline = Robolectric.buildActivity(HotlineActivity.class).setup().get();
		hotline.findViewById(R.id.kunshanPhone).performClick();
		assertEquals("tel:13800000002", shadowOf(hotline).getNextStartedActivity().getDataString());
	}

	@Test
	public void theWujiangNumberIsShownFromHalfPastSixToHalfPastEightInTheEvening() throws Exception {
		Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		HotlineActivity hotline = Robolectric.buildActivity(HotlineActivity.class).setup().get();
		// This counts minutes since midnight in GMT+8; for example, 19:05 gives 1145, which lies
		// between 1110 (18:30) and 1230 (20:30), so the number is expected to show.
		int minutes = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		// Both ends are inclusive, so at exactly 20:30 the view is expected to be visible and at
		// 20:31 to be gone.
		boolean open = minutes >= 18 * 60 + 30 && minutes <= 20 * 60 + 30;
		assertEquals(open ? View.VISIBLE : View.GONE, hotline.findViewById(R.id.wujiangPhone).getVisibility());
	}
}
