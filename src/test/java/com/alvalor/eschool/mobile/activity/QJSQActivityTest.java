/*
 * Tests the leave-request screen, QJSQActivity, against the "homework" server fixture. open()
 * starts it and waits for its first calendar query. The form is filled either directly with
 * fill(), or through the date pickers with pick(), using dates relative to today from day(). The
 * tests cover a full sending that notifies teachers and refreshes the calendar, the checks that
 * refuse a form before any request, and tab switching. They also cover a form restored after a
 * rotation and the calendar's monthly query and list.
 */
package com.alvalor.eschool.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.RebuiltDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.SchoolServer;
import server.ServerTest;

/** Asking for leave on chosen days, the mistakes the form refuses, and the leave calendar. */
@RunWith(RobolectricTestRunner.class)
public class QJSQActivityTest extends ServerTest {

	/**
	 * Same day format as the dates the form sends and the calendar queries.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

	@Before
	public void signIn() {
		SignedIn.parent();
	}

	/**
	 * Type "0" is the extra this screen is opened with in these tests. The wait makes sure the
	 * calendar's first stukqqj_stusel query has gone out.
	 */
	private Activity open() throws Exception {
		startServer("homework");
		Activity activity = Robolectric.buildActivity(QJSQActivity.class, new Intent().putExtra("type", "0")).setup()
				.get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("stukqqj_stusel").size() == 1;
			}
		});
		return activity;
	}

	/**
	 * Calendar.add rolls over month and year ends: day(1) on the 31st of a month gives the 1st of
	 * the next month, and day(-1) gives yesterday.
	 */
	private String day(int fromToday) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		return sdf.format(c.getTime());
	}

	/**
	 * Writes the text fields directly, bypassing the date pickers.
	 */
	private static void fill(Activity activity, String from, String to, String reason) {
		((TextView) activity.findViewById(R.id.select_start_date)).setText(from);
		((TextView) activity.findViewById(R.id.select_end_date)).setText(to);
		((TextView) activity.findViewById(R.id.reason_edit)).setText(reason);
	}

	/** Taps the date field and sets the day fromToday in its picker. */
	private static void pick(Activity activity, int field, int fromToday) {
		// Idling after the tap lets the picker dialog show. Idling after OK lets its listener
		// write the date into the field.
		activity.findViewById(field).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, fromToday);
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Calendar.MONTH is zero-based, as updateDate expects, so the month passes through
		// unchanged.
		picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void askingForLeaveOnChosenDaysSendsThemTellsTheTeachersAndRefreshesTheCalendar() throws Exception {
		final Activity activity = open();
		// Dates start empty here; pick() fills them through the pickers.
		fill(activity, "", "", "回老家参加婚礼");
		pick(activity, R.id.select_start_date, 1);
		pick(activity, R.id.select_end_date, 2);
		((Spinner) activity.findViewById(R.id.spinner_end)).setSelection(1);
		activity.findViewById(R.id.shijia_button).performClick();
		activity.findViewById(R.id.submit_button).performClick();
		// A success is followed by the teacher message and a second calendar query, the refresh.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return server.requests("fun_msgsend_totea").size() == 1 && server.requests("stukqqj_stusel").size() == 2;
			}
		});

		SchoolServer.Request leave = server.requests("stukqqj_add").get(0);
		assertEquals("S1001", leave.params.get("studentid"));
		assertEquals("王小明", leave.params.get("stuname"));
		assertEquals("回老家参加婚礼", leave.params.get("qjcontent"));
		// The type chosen with shijia_button is sent as qjtype "1".
		assertEquals("1", leave.params.get("qjtype"));
		assertEquals(day(1), leave.params.get("qjbegindate"));
		assertEquals(day(2), leave.params.get("qjenddate"));
		assertEquals("1", leave.params.get("qjbeginampm"));
		assertEquals("2", leave.params.get("qjendampm"));
		SchoolServer.Request message = server.requests("fun_msgsend_totea").get(0);
		// The teacher ids in recedetailstr come from the fixture, joined by a comma.
		assertEquals("T1,T2", message.params.get("recedetailstr"));
		assertTrue(message.params.get("content").contains("王小明家长发来请假申请"));
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		// After a sending the reason and start date are cleared.
		assertEquals("", ((TextView) activity.findViewById(R.id.reason_edit)).getText().toString());
		assertEquals("", ((TextView) activity.findViewById(R.id.select_start_date)).getText().toString());
	}

	@Test
	public void afterARotationThePickerFillsTheFormAndASentRequestRefreshesTheCalendar() throws Exception {
		startServer("homework");
		ActivityController<QJSQActivity> form = Robolectric
				.buildActivity(QJSQActivity.class, new Intent().putExtra("type", "0")).setup();
		// RebuiltDatePicker drives the picker across the rebuilt activity; the form is then filled
		// directly.
		assertEquals("2024-03-05", RebuiltDatePicker.pick(form, R.id.select_start_date, R.id.select_start_date));
		Activity activity = form.get();
		fill(activity, day(1), day(2), "发烧");
		activity.findViewById(R.id.shijia_button).performClick();
		activity.findViewById(R.id.submit_button).performClick();
		// Waits for both the success toast and a third calendar query.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "发送成功".equals(ShadowToast.getTextOfLatestToast()) && server.requests("stukqqj_stusel").size() == 3;
			}
		});
	}

	@Test
	public void theHomeButtonOpensTheRequestPageWithItsTabsFollowingThePages() throws Exception {
		startServer("homework");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The home screen's jzktButton starts this screen; that started intent is used to build
		// it.
		main.findViewById(R.id.jzktButton).performClick();
		Activity activity = Robolectric.buildActivity(QJSQActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		assertTrue(((RadioButton) activity.findViewById(R.id.qjsq_qjsq_button)).isChecked());
		((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
		assertTrue(((RadioButton) activity.findViewById(R.id.qjsq_chakan_button)).isChecked());
		assertEquals(activity.getString(R.string.qjsq_chakan),
				((TextView) activity.findViewById(R.id.qjsq_titleText)).getText().toString());
	}

	@Test
	public void anEmptyFieldOrADayBeforeTodayIsRefusedBeforeAnyRequest() throws Exception {
		Activity activity = open();
		fill(activity, "", day(1), "发烧");
		activity.findViewById(R.id.submit_button).performClick();
		assertEquals("请选择请假开始时间", ShadowToast.getTextOfLatestToast());
		fill(activity, day(1), "", "发烧");
		activity.findViewById(R.id.submit_button).performClick();
		assertEquals("请选择请假结束时间", ShadowToast.getTextOfLatestToast());
		fill(activity, day(1), day(1), "");
		activity.findViewById(R.id.submit_button).performClick();
		assertEquals("请填写请假备注详情", ShadowToast.getTextOfLatestToast());
		// A start before today is refused.
		fill(activity, day(-1), day(1), "发烧");
		activity.findViewById(R.id.submit_button).performClick();
		assertEquals("请填写当天之后的请假时间", ShadowToast.getTextOfLatestToast());
		// A start of today passes the date check, but an end before today is refused with the same
		// message.
		fill(activity, day(0), day(-1), "发烧");
		activity.findViewById(R.id.submit_button).performClick();
		assertEquals("请填写当天之后的请假时间", ShadowToast.getTextOfLatestToast());

		// Runs queued work so any request the taps posted would be recorded before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(server.requests("stukqqj_add").isEmpty());
	}

	@Test
	public void theCalendarAsksForTheShownMonthAndListsItsLeaves() throws Exception {
		final Activity activity = open();
		Calendar month = Calendar.getInstance();
		// The query date is the first of the current month: on any day of a month, this gives that
		// month's day 1.
		month.set(Calendar.DAY_OF_MONTH, 1);
		SchoolServer.Request request = server.requests("stukqqj_stusel").get(0);
		assertEquals(sdf.format(month.getTime()), request.params.get("qjbegindate"));
		assertEquals("S1001", request.params.get("studentid"));
		assertEquals("class5", request.params.get("classid"));
		final LinearLayout leaves = (LinearLayout) activity.findViewById(R.id.leave_list);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return leaves.getChildCount() == 1;
			}
		});
		// One leave row shows the date range with half-days, the leave type with its reason, and
		// the teacher's reply.
		String row = ((TextView) leaves.getChildAt(0)).getText().toString();
		assertTrue(row, row.contains("2026-03-02 上午 至 2026-03-03 下午"));
		assertTrue(row, row.contains("病假：发烧看医生"));
		assertTrue(row, row.contains("老师回复：好好休息"));

	}
}
