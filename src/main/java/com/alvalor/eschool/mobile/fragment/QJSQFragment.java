/*
 * A leave-request form: the user picks start and end dates in a date-picker dialog, chooses 上午 or
 * 下午 for each, toggles between 病假 and 事假, and types a note. The submit button in the host activity
 * checks these fields and posts the request through Api. On a server reply with retCode 0, the
 * form is reset, the host activity's leave-day count is refreshed, and a notice is sent to the
 * teacher ids the server returned. DatePickerFragment writes the picked date back into the tapped
 * text view and rejects a start after the end or an end before the start. The fields reason and
 * reasonflag are set by the toggles and read at submit, and onCreateView must run before any click
 * because it builds the adapters, lists and listeners.
 */
package com.alvalor.eschool.mobile.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.QJSQActivity;
import com.alvalor.eschool.mobile.vo.AFLType;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseFragment for showProgressDialog, dismissProgressDialog and ISCMCC, whose result is
 * passed as the last argument of both requests.
 */
public class QJSQFragment extends BaseFragment {
	/**
	 * Supplies the area, school, class and student ids, the student name and the login credentials
	 * sent with each request.
	 */
	private MyApplication myApp;

	public QJSQFragment() {
	}

	/**
	 * The fragment takes the application object through its constructor instead of arguments.
	 * With the no-argument constructor (a rebuild) onCreateView takes it from the activity.
	 */
	public QJSQFragment(MyApplication myApp) {
		super();
		this.myApp = myApp;
	}

	private ImageButton selectDate_button;
	private TextView selectDate;
	private LinearLayout pm_mark_layout;
	private LinearLayout am_mark_layout;
	private EditText am_mark;
	private EditText pm_mark;
	private TextView qingjiaCount;
	private Button tijiaoButton;

	private TextView bingjia_button, shijia_button;
	private EditText reason_edit;
	private TextView submit_button;

	private Spinner spinner_start, spinner_end;
	private TextView select_start_date, select_end_date;
	private ArrayAdapter<String> periodAdapter;
	private ArrayAdapter<String> typeAdapter;

	/**
	 * The toggles keep this pair in step: 病假 goes with flag "2" and 事假 with flag "1". The starting
	 * values match the 病假 choice.
	 */
	private String reason = "病假";
	private String reasonflag = "2";
	private SimpleDateFormat sdf;

	/**
	 * Both lists are filled by initList, each with a placeholder at index 0, so a type spinner's
	 * position can be used directly as a list index.
	 */
	private ArrayList<AFLType> shijiaAFLTypeList;
	private ArrayList<AFLType> bingjiaAFLTypeList;
	private ArrayAdapter<AFLType> adapter;

	private Spinner spinnerAMType;
	private Spinner spinnerPMType;
	private Spinner spinner_AM;
	private Spinner spinner_PM;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (myApp == null) {
			myApp = (MyApplication) getActivity().getApplication();
		}

		shijiaAFLTypeList = new ArrayList<AFLType>();
		bingjiaAFLTypeList = new ArrayList<AFLType>();

		/* 上下午下拉框 */
		periodAdapter = new ArrayAdapter<String>(getActivity(),
				R.layout.simple_spinner_item, new String[] { "上午", "下午" });
		// Both period spinners share this one adapter, so they show the same two items but keep
		// separate selections. Position 0 is 上午, which getType maps to "1".
		periodAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		/* 请假类型 */
		typeAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_spinner_item, new String[] { "请选择" });
		typeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);// 设置下拉风格

		View view = inflater.inflate(R.layout.item_qjsq, container, false);
		try {

			spinner_start = (Spinner) view.findViewById(R.id.spinner_start);
			spinner_start.setAdapter(periodAdapter);

			spinner_end = (Spinner) view.findViewById(R.id.spinner_end);
			spinner_end.setAdapter(periodAdapter);

			select_start_date = (TextView) view
					.findViewById(R.id.select_start_date);
			select_end_date = (TextView) view.findViewById(R.id.select_end_date);

			select_start_date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Log.i("wang", "111");
					// Passes the tapped field, snapshots of both date texts taken at tap time, and
					// flag 0, which marks this pick as a start date so the dialog checks it
					// against the end date.
					DialogFragment newFragment = new DatePickerFragment(
							getActivity(),
							select_start_date,
							select_start_date.getText().toString().trim(),
							select_end_date.getText().toString().trim(), 0);
					newFragment.show(getActivity().getSupportFragmentManager(),
							"timePicker");
				}
			});

			select_end_date.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Log.i("wang", "222");
					// Flag 1 marks an end-date pick, which the dialog checks against the start
					// date.
					DialogFragment newFragment = new DatePickerFragment(
							getActivity(),
							select_end_date,
							select_start_date.getText().toString().trim(),
							select_end_date.getText().toString().trim(), 1);
					newFragment.show(getActivity().getSupportFragmentManager(),
							"timePicker");
				}
			});

			bingjia_button = (TextView) view.findViewById(R.id.bingjia_button);
			shijia_button = (TextView) view.findViewById(R.id.shijia_button);

			bingjia_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					reason = "病假";
					reasonflag = "2";

					// The chosen toggle turns blue with white text, and the other turns white with
					// dark text.
					bingjia_button.setBackgroundColor(Color
							.parseColor("#3CAADD"));
					bingjia_button.setTextColor(Color.parseColor("#ffffff"));

					shijia_button.setBackgroundColor(Color
							.parseColor("#ffffff"));
					shijia_button.setTextColor(Color.parseColor("#3E3A39"));
				}
			});

			shijia_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					reason = "事假";
					reasonflag = "1";

					bingjia_button.setBackgroundColor(Color
							.parseColor("#ffffff"));
					bingjia_button.setTextColor(Color.parseColor("#3E3A39"));

					shijia_button
							.setBackgroundColor(Color.parseColor("#3CAADD"));
					shijia_button.setTextColor(Color.parseColor("#ffffff"));
				}
			});

			sdf = new SimpleDateFormat("yyyy-MM-dd");

			reason_edit = (EditText) view.findViewById(R.id.reason_edit);

			// The submit button belongs to the activity's layout, not this fragment's view, so it
			// is found through getActivity(). The host layout must contain R.id.submit_button.
			submit_button = (TextView) getActivity().findViewById(
					R.id.submit_button);
			submit_button.setVisibility(View.VISIBLE);
			submit_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// The checks run in order: start date, end date, leave kind, then note. The
					// first failing check shows its toast and nothing is sent. After a successful
					// send, reason is "", so the kind check fails until a toggle is tapped again.
					if (select_start_date.getText().toString().trim()
							.isEmpty()) {

						ToastUtils.showToast(getActivity(), "请选择请假开始时间");
					} else if (select_end_date.getText().toString().trim()
							.isEmpty()) {

						ToastUtils.showToast(getActivity(), "请选择请假结束时间");
					} else if (reason == null || reason.isEmpty()) {

						ToastUtils.showToast(getActivity(), "请选择请假事由");
					} else if (reason_edit.getText().toString().trim()
							.isEmpty()) {

						ToastUtils.showToast(getActivity(), "请填写请假备注详情");
					}else{

						try {

							String begin = select_start_date.getText()
									.toString().trim();
							String end = select_end_date.getText().toString()
									.trim();

							SimpleDateFormat sdf = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date startDate = sdf.parse(begin);

							// Formatting now as yyyy-MM-dd and parsing it back drops the time of
							// day. Today's date therefore passes, and any earlier day is rejected.
							if (startDate.getTime() < sdf
									.parse(sdf.format(new Date())).getTime()) {
								ToastUtils.showToast(getActivity(), "请填写当天之后的请假时间");
								return;
							}

							Date endDate = sdf.parse(end);
							if (endDate.getTime() < sdf.parse(sdf
									.format(new Date())).getTime()) {
								ToastUtils.showToast(getActivity(), "请填写当天之后的请假时间");
								return;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						// getType turns each period spinner's text into "1" or "2" for the
						// request.
						sendQJSQ(reason_edit.getText().toString().trim(),
								reasonflag, select_start_date.getText()
										.toString().trim(),
								select_end_date.getText().toString().trim(),
								getType((String) spinner_start.getSelectedItem()),
								getType((String) spinner_end.getSelectedItem()));
					}
				}
			});
		} catch (Exception e) {
		}
		return view;
	}

	/**
	 * Exactly "上午" gives "1". Any other text, including "下午", gives "2".
	 */
	protected String getType(String selectedItem) {
		Log.i("test", "selectedItem = " + selectedItem);
		String result = "";
		if (selectedItem.equals("上午")) {
			result = "1";
		} else {
			result = "2";
		}
		return result;
	}

	private void sendQJSQ(String qjcontent, String qjtype, String qjbegindate,
			String qjenddate, String qjbeginampm, String qjendampm) {
		// The progress dialog shown here is dismissed in both the success and the failure
		// callback.
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.e("test100", "sendQJSQ_response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Only a reply that has retCode equal to 0 counts as success. Any other reply,
					// or one whose JSON fails to parse, leaves the form as it is and shows no
					// toast.
					if (jsonObject.has("retCode")
							&& jsonObject.getInt("retCode") == 0) {
						Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_LONG)
								.show();
						((QJSQActivity) getActivity()).cf.getLeaveDays();
						reason_edit.setText("");
						bingjia_button.setBackgroundColor(Color
								.parseColor("#3CAADD"));
						shijia_button.setBackgroundColor(Color
								.parseColor("#ffffff"));
						// The kind is cleared but reasonflag keeps its last value, and the toggle
						// colours are reset to the 病假 look.
						reason = "";
						spinner_start.setSelection(0);
						spinner_end.setSelection(0);
						select_start_date.setText("");
						select_end_date.setText("");

						// Joins the teacherid values with commas and no trailing comma: ids a, b
						// and c give "a,b,c". An empty retObj gives "", and sendMessage is still
						// called.
						StringBuffer sb = new StringBuffer();
						JSONArray jsonArray = jsonObject.getJSONArray("retObj");
						for (int j = 0; j < jsonArray.length(); j++) {
							String teacherid = jsonArray.getJSONObject(j)
									.getString("teacherid");
							sb.append(teacherid);
							if (j < jsonArray.length() - 1) {
								sb.append(",");
							}
						}
						Log.i("messageinfo", sb.toString());
						sendMessage(sb.toString().trim());
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
			}
		});
		api.sendQJSQ(myApp.getAreaId(), myApp.getSchId(), myApp.getClassId(),
				myApp.getStudentid(), myApp.getStuName(), qjcontent, qjtype,
				qjbegindate, qjenddate, qjbeginampm, qjendampm,
				ISCMCC(getActivity(), myApp.getMobtype()));
	}

	/**
	 * Builds a notice that names the student, then posts it with the stored username and password,
	 * the area id, the fixed "99" and the comma-joined ids. Replies are only logged.
	 */
	private void sendMessage(String sendToId) {// 发送消息

		String content = "亲爱的老师，"
				+ myApp.getStuName()
				+ "家长发来请假申请了，请进入客户端消息中心查看并回复哦。（客户端下载网址 http://www.app-download.example/t ）";
		Log.i("contentinfo", content);
		Api api = new Api(getActivity(), new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.e("test", "sendMessage_response=" + response.result);

			}

		});
		api.sendMessage2(myApp.getUsername(), myApp.getUserpwd(),
				myApp.getAreaId(), "99", sendToId, content, null, null,
				ISCMCC(getActivity(), myApp.getMobtype()));
	}

	/**
	 * The no-argument constructor lets the system re-create the dialog, which is why onDateSet
	 * reads its inputs back from the arguments bundle.
	 */
	public static class DatePickerFragment extends DialogFragment implements
			DatePickerDialog.OnDateSetListener {
		private View v = null;
		private Context context;
		private int flag;
		private String beginStr;
		private String endStr;

		public DatePickerFragment() {
		}

		/**
		 * Keeps the inputs in fields and also in the arguments bundle. The target view is stored
		 * by its id, so that id must find the field in the activity.
		 */
		public DatePickerFragment(Context context, View view, String beginStr,
				String endStr, int flag) {

			this.v = view;
			this.context = context;
			this.flag = flag;
			this.beginStr = beginStr;
			this.endStr = endStr;
			Bundle args = new Bundle();
			args.putInt("view", view.getId());
			args.putString("beginStr", beginStr);
			args.putString("endStr", endStr);
			args.putInt("flag", flag);
			setArguments(args);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// The calendar instance is used to get the current date
			Calendar c = Calendar.getInstance();

			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// The dialog always opens on today's date, not on the date already in the field.
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		@Override
		public void onDateSet(DatePicker view, int year, int month, int day) {
			// Taken from the arguments, also in the screen rebuilt after a rotation
			v = getActivity().findViewById(getArguments().getInt("view"));
			context = getActivity();
			flag = getArguments().getInt("flag");
			beginStr = getArguments().getString("beginStr");
			endStr = getArguments().getString("endStr");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.CHINA);
			Date begin = null;
			Date end = null;
			Date now = null;

			Calendar calendar = Calendar.getInstance();
			Date date1 = new Date();
			calendar.setTime(date1);
			calendar.add(Calendar.DATE, -1);
			Date yesterday = calendar.getTime();
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
			String yestedayStr = sdf2.format(yesterday);

			// The picker's month is zero-based, hence the +1. Month and day are padded to two
			// digits, so month index 2 and day 5 become "-03-05", which matches the yyyy-MM-dd
			// pattern used for parsing.
			String monthStr = (month + 1) + "";
			String dayStr = day + "";
			if ((month + 1) < 10) {
				monthStr = "0" + monthStr;
			}
			if (day < 10) {
				dayStr = "0" + dayStr;
			}
			String selectStr = year + "-" + monthStr + "-" + dayStr;

			try {
				if (!beginStr.isEmpty()) {
					begin = sdf.parse(beginStr);
				}
				if (!endStr.isEmpty()) {
					end = sdf.parse(endStr);
				}
				now = sdf.parse(selectStr);
				sdf.parse(yestedayStr);

				// after and before are strict, so a start equal to the end date, or an end equal
				// to the start date, is accepted. Either check is skipped when the other field is
				// still empty.
				if (!endStr.isEmpty() && flag == 0 && now.after(end)) {
					Toast.makeText(context, "开始时间不能晚于结束时间",
							Toast.LENGTH_SHORT).show();
					return;
				}
				if (!beginStr.isEmpty() && flag == 1 && now.before(begin)) {

					Toast.makeText(context, "结束时间不能早于开始时间",
							Toast.LENGTH_SHORT).show();
					return;
				}
			} catch (ParseException e) {
			}
			((TextView) v).setText(selectStr);
		}
	}

	/**
	 * Rebuilds both lists from the server array: the placeholder goes first, then each entry goes
	 * to the 事假 list for parenttypeid "1" or the 病假 list for "2". Entries with any other
	 * parenttypeid are dropped.
	 */
	protected void initList(JSONArray jsonArray) throws JSONException {
		shijiaAFLTypeList.clear();
		bingjiaAFLTypeList.clear();
		// 添加请选择
		shijiaAFLTypeList.add(new AFLType("0", "-1", "-1", "请选择"));
		bingjiaAFLTypeList.add(new AFLType("0", "-1", "-1", "请选择"));
		// parenttypeid = 1 ,则为事假
		for (int i = 0; i < jsonArray.length(); i++) {

			AFLType aFLType = getAFLType(jsonArray.getJSONObject(i));
			if (aFLType.getParenttypeid().equals("1")) {
				shijiaAFLTypeList.add(aFLType);
			}
			// parenttypeid = 2 ,则为病假
			if (aFLType.getParenttypeid().equals("2")) {
				bingjiaAFLTypeList.add(aFLType);
			}

		}
	}

	/**
	 * A missing key leaves that value as "", so an entry without parenttypeid matches neither list
	 * in initList.
	 */
	private AFLType getAFLType(JSONObject jsonObject) throws JSONException {

		String id = "", parenttypeid = "", ordern0 = "", typename = "";

		if (jsonObject.has("id"))
			id = jsonObject.getString("id");
		if (jsonObject.has("parenttypeid"))
			parenttypeid = jsonObject.getString("parenttypeid");
		if (jsonObject.has("ordern0"))
			ordern0 = jsonObject.getString("ordern0");
		if (jsonObject.has("typename")) {
			typename = jsonObject.getString("typename");
		}

		return new AFLType(id, parenttypeid, ordern0, typename);
	}

	/**
	 * A period spinner item id of 1 reads the 事假 list and 2 reads the 病假 list, each at the type
	 * spinner's item id. Any other id gives "". This relies on the placeholder at index 0 keeping
	 * list indices aligned with spinner positions.
	 */
	private String getAMId() {
		String aflid = "";
		if (spinner_AM.getSelectedItemId() == 1) {
			// 事假
			aflid = shijiaAFLTypeList.get((int) spinnerAMType.getSelectedItemId()).getId();
		}
		if (spinner_AM.getSelectedItemId() == 2) {
			// 病假
			aflid = bingjiaAFLTypeList.get((int) spinnerAMType.getSelectedItemId()).getId();
		}
		return aflid;
	}

	/**
	 * Same lookup as getAMId, using the afternoon spinners.
	 */
	private String getPMId() {
		String aflid = "";
		if (spinner_PM.getSelectedItemId() == 1) {
			// 事假
			aflid = shijiaAFLTypeList.get((int) spinnerPMType.getSelectedItemId()).getId();
		}
		if (spinner_PM.getSelectedItemId() == 2) {
			// 病假
			aflid = bingjiaAFLTypeList.get((int) spinnerPMType.getSelectedItemId()).getId();
		}
		return aflid;
	}

}
