/*
 * Shows one month as a grid of day cells, with the student's leave days highlighted, and lists
 * that month's leave records below it. onCreateView builds the views and the adapter, then calls
 * getLeaveDays. getLeaveDays clears the old marks and rows and asks the server for leave between
 * the month's first and last day. Its callback fills leaveDays through markDays and adds one row
 * per record through addLeaveRow. DayAdapter then draws the cells from the shared month and
 * leaveDays fields.
 */
package com.alvalor.eschool.mobile.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.QJSQActivity;
import com.alvalor.eschool.mobile.vo.Leave;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONObject;

/**
 * 请假查看（QJSQActivity 的第二页）：一个月的日历，学生请假的日子标成蓝色，下面列出这个月的请假记录。
 * getLeaveDays 按所显示的月份向服务器查询（请假提交成功后 QJSQFragment 也调用它来刷新）。
 */
public class CalendarFragment extends BaseFragment {

	/**
	 * Set by the constructor, or taken from the activity's application in onCreateView when the
	 * no-argument constructor left it null; its ids make up the leave query.
	 */
	private MyApplication myApp;

	/** 所显示月份的第一天 */
	private Calendar month = Calendar.getInstance();
	/** 所显示月份里请假的日子（几号） */
	private Set<Integer> leaveDays = new HashSet<Integer>();

	/**
	 * These views stay null until onCreateView runs, and getLeaveDays uses monthText as the sign
	 * that they exist.
	 */
	private TextView monthText;
	private GridView grid;
	private LinearLayout leaveList;
	private DayAdapter dayAdapter;

	public CalendarFragment() {
		// Android uses the no-argument form when it recreates the fragment; it passes null so that
		// onCreateView fills myApp in.
		this(null);
	}

	public CalendarFragment(MyApplication myApp) {
		super();
		this.myApp = myApp;
		// Moving to the 1st makes month.getTime() format as the month's first day, and makes
		// DAY_OF_WEEK give the weekday on which the grid starts.
		month.set(Calendar.DAY_OF_MONTH, 1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (myApp == null) {
			myApp = (MyApplication) getActivity().getApplication();
		}
		// QJSQFragment refreshes the calendar through QJSQActivity.cf, also after a rebuild
		((QJSQActivity) getActivity()).cf = this;
		View view = inflater.inflate(R.layout.fragment_calendar, container, false);
		monthText = (TextView) view.findViewById(R.id.calendar_month);
		grid = (GridView) view.findViewById(R.id.calendar_grid);
		leaveList = (LinearLayout) view.findViewById(R.id.leave_list);
		dayAdapter = new DayAdapter();
		grid.setAdapter(dayAdapter);
		getLeaveDays();
		return view;
	}

	/** 查询所显示月份的请假记录，标出请假的日子 */
	public void getLeaveDays() {
		// Before onCreateView there are no views to fill, so a call from elsewhere does nothing
		// here; onCreateView makes the call itself once the views exist.
		if (monthText == null) {
			return;
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		monthText.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime()));
		// Old marks and rows are dropped and the grid is redrawn before the request, so a failed
		// or unusable answer leaves an empty month.
		leaveDays.clear();
		leaveList.removeAllViews();
		dayAdapter.notifyDataSetChanged();
		// The last day is computed on a copy, leaving month on the 1st; for a 30-day month, begin
		// is the 1st and end is the 30th, both as yyyy-MM-dd.
		Calendar last = (Calendar) month.clone();
		last.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
		final String begin = sdf.format(month.getTime());
		final String end = sdf.format(last.getTime());

		new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "getLeaveDays_response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
						ArrayList<Leave> leaves = new Gson().fromJson(jsonObject.getJSONArray("retObj").toString(),
								new TypeToken<ArrayList<Leave>>() {
								}.getType());
						for (Leave leave : leaves) {
							// An exception from markDays is caught below; it ends the loop and
							// skips the redraw after it.
							markDays(leave.getQjbegindate(), leave.getQjenddate(), begin, end);
							addLeaveRow(leave);
						}
						dayAdapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
			}
		}).getLeaveDays(myApp.getAreaId(), myApp.getSchId(), myApp.getClassId(), myApp.getStudentid(), begin, end,
				ISCMCC(getActivity(), myApp.getMobtype()));
	}

	/** 把 from 到 to（yyyy-MM-dd）之间落在本月（monthBegin 到 monthEnd）的日子记下 */
	private void markDays(String from, String to, String monthBegin, String monthEnd) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		Calendar day = Calendar.getInstance();
		// Only the first ten characters, the yyyy-MM-dd part, are parsed, so a trailing time is
		// ignored; a shorter string throws to the caller.
		day.setTime(sdf.parse(from.substring(0, 10)));
		String last = to.substring(0, 10);
		// Fixed-width yyyy-MM-dd strings sort in date order, so the loop walks every day from
		// start to end inclusive; a leave from the 28th of the previous month to the 2nd of this
		// one marks only 1 and 2.
		while (sdf.format(day.getTime()).compareTo(last) <= 0) {
			String s = sdf.format(day.getTime());
			if (s.compareTo(monthBegin) >= 0 && s.compareTo(monthEnd) <= 0) {
				leaveDays.add(day.get(Calendar.DAY_OF_MONTH));
			}
			day.add(Calendar.DATE, 1);
		}
	}

	/** 一条请假记录：起止日期和时段、假别、事由，老师有回复时附上回复 */
	private void addLeaveRow(Leave leave) {
		TextView row = new TextView(getActivity());
		row.setPadding(16, 12, 16, 12);
		row.setTextColor(Color.parseColor("#3E3A39"));
		// A type code of "1" reads as 事假, and any other code, null included, reads as 病假; ampm
		// treats period codes the same way, so anything but "1" reads as afternoon.
		String text = leave.getQjbegindate() + " " + ampm(leave.getQjbeginampm()) + " 至 " + leave.getQjenddate() + " "
				+ ampm(leave.getQjendampm()) + "\n" + ("1".equals(leave.getQjtype()) ? "事假" : "病假") + "："
				+ leave.getQjcontent();
		if (leave.getPasscontent() != null && !leave.getPasscontent().isEmpty()) {
			text += "\n老师回复：" + leave.getPasscontent();
		}
		row.setText(text);
		leaveList.addView(row);
	}

	/** 时段代码与提交时相同：1 上午，2 下午 */
	private String ampm(String code) {
		return "1".equals(code) ? "上午" : "下午";
	}

	/** 日历格子：先是本月第一天之前的空格，然后是 1 号到月底 */
	private class DayAdapter extends BaseAdapter {

		private int offset() {
			// Calendar.SUNDAY is 1, so blanks are counted from Sunday: a month that starts on a
			// Wednesday (DAY_OF_WEEK 4) gets 3 blank cells, and a 30-day month then has 33 cells.
			return month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		}

		@Override
		public int getCount() {
			return offset() + month.getActualMaximum(Calendar.DAY_OF_MONTH);
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView cell = new TextView(getActivity());
			cell.setGravity(Gravity.CENTER);
			cell.setPadding(0, 16, 0, 16);
			// Positions below offset give a day below 1 and stay blank; with offset 3, position 3
			// is the 1st and position 32 is the 30th.
			int day = position - offset() + 1;
			if (day >= 1) {
				cell.setText(String.valueOf(day));
				if (leaveDays.contains(day)) {
					cell.setBackgroundColor(Color.parseColor("#3CAADD"));
					cell.setTextColor(Color.parseColor("#ffffff"));
				} else {
					cell.setTextColor(Color.parseColor("#3E3A39"));
				}
			}
			return cell;
		}
	}
}
