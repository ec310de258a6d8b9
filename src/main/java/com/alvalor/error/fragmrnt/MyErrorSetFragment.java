/*
 * Runs a wrong-answer ("error set") screen where the user picks grade, subject, unit, class time,
 * question type and knowledge point from chained spinners, then loads a paged list of matching
 * entries. The chain starts in getErrorSetUseInfo and continues through spinner listeners: grade
 * drives getUnitInfo, unit drives geterror_classTime, class time drives geterror_classTime_other.
 * Each step fills the next spinner and a name-to-code map. setParams turns the current spinner
 * labels into request codes in params, and getExamList fetches one page into pic_arraylist, which
 * accumulates pages until a new search clears it. A broadcast toggles the favourite flag of the
 * last clicked entry, and onResume redraws the list.
 */
package com.alvalor.error.fragmrnt;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.error.adapter.MyErrorListTitleAdapter;
import com.alvalor.error.bean.Pic_Title;
import com.alvalor.error.set.ErrorDetailActivity;
import com.alvalor.error.set.InsertErrorTitleActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyErrorSetFragment extends BaseFragment implements OnScrollListener {

	/**
	 * Static so every request method can check isShowing and skip showProgressDialog while the
	 * first loading dialog is still up.
	 */
	public static ProgressDialog firstDialog;

	private Button insert_error;

	private View view;
	private View moreView;
	private Button bt;

	private ImageView return_img;
	private ProgressBar pg;

	private Spinner spinner_errorset1;
	private Spinner spinner_errorset2;
	private Spinner spinner_errorset3;

	private Spinner spinner_errorset5;
	private Spinner spinner_errorset7;
	private Spinner spinner_errorset9;
	private Spinner spinner_errorset11;

	private ImageView imageView;
	private ArrayList<String> errList_grd;
	private ArrayList<String> errlist_sub;
	private ArrayList<String> errlist_unit;
	private ArrayList<String> errList_classtime;
	private ArrayList<String> errList_knowledge;
	private ArrayList<String> errList_qtype;

	private ArrayAdapter<String> classtime_Adapter;
	private ArrayAdapter<String> unit_Adapter;
	private ArrayAdapter<String> qtype_Adapter;

	private ArrayAdapter<String> knowledge_Adapter;
	private ArrayAdapter<String> grd_subAdapter;
	private ArrayAdapter<String> sub_grdAdapter;

	private ArrayList<String> picUrl;
	private ListView errorListView;

	/**
	 * Posts the delayed load-more task for the footer button.
	 */
	private Handler handler;
	/**
	 * Page number sent to the list request, starting at 1; getExamList resets it to 1 after the
	 * last page arrives.
	 */
	private int page = 1;
	private int pagesize = 10;
	/**
	 * Page count from the first element of the latest list response; 0 means nothing further to
	 * load, and loadMoreDate then skips the request.
	 */
	private int sumPage;// 总页数

	/**
	 * Runs parallel to the unit entries of errlist_unit without its label, so index i here belongs
	 * to spinner position i+1.
	 */
	private ArrayList<String> bkid = new ArrayList<String>();
	private ArrayList<String> bmid = new ArrayList<String>();

	private MyErrorListTitleAdapter myErrorListTitleAdapter;

	/**
	 * Holds every entry loaded since the last search; pages are appended, and list positions index
	 * straight into it.
	 */
	private ArrayList<Pic_Title> pic_arraylist = new ArrayList<Pic_Title>();
	private ArrayList<HashMap<String, String>> list;
	private BaseAdapter bAdapter;
	private SimpleAdapter mSimpleAdapter;

	/**
	 * Request filters built by setParams under the keys grade, subject, unit, class, type and
	 * knowledge.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	/**
	 * Maps subject display name to the code "1".."5" it had in the user-info response.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();// 科目名与代号的对应二维表
	HashMap<String, String> knownametocode = new HashMap<String, String>();
	HashMap<String, String> typenametocode = new HashMap<String, String>();
	HashMap<String, String> classnametocode = new HashMap<String, String>();
	HashMap<String, String> unitnametocode = new HashMap<String, String>();

	/**
	 * Maps unit code to unit title; getUnitInfo adds to it but never clears it, so codes from
	 * every unit list loaded so far stay resolvable.
	 */
	HashMap<String, String> unitMap = new HashMap<String, String>();

	private String subject1;

	private String user_grade;

	private String userId;

	private int MaxDataNum = 10;
	/**
	 * Index of the last visible row, kept by onScroll and used to restore the scroll position
	 * after the adapter is rebuilt.
	 */
	private int lastVisibleIndex;
	/**
	 * Position of the last clicked row; the favour broadcast toggles this entry.
	 */
	private int choose;
	/**
	 * Lets only the first knowledge-point load start an automatic search; later searches need the
	 * search icon.
	 */
	private boolean isFirst = true;
	/**
	 * Subjects shown for the selected grade, produced by getSubjectNum.
	 */
	private List<String> real_sub_list;
	private boolean isSelected = true;
	private MyApplication myApp;

	public MyErrorSetFragment() {
		super();

	}

	/**
	 * onCreateView replaces myApp with the activity's application anyway, so the value passed here
	 * is only used before the view is created.
	 */
	public MyErrorSetFragment(MyApplication myApp) {
		super();
		this.myApp = myApp;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Needed before getErrorSetUseInfo, which reads username, password and mobile from myApp.
		myApp = (MyApplication) getActivity().getApplication();

		// Starts the whole spinner chain; later requests depend on the grade and subject lists
		// this response fills.
		getErrorSetUseInfo();
		// 注册广播
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction("action.changefavour");
		// Paired with unregisterReceiver in onDestroy; the receiver flips the favourite flag of
		// the entry at choose.
		getActivity().registerReceiver(mRefreshBroadcastReceiver, intentfilter);

		view = inflater.inflate(R.layout.error_set, container, false);

		// listView分页
		errorListView = (ListView) view.findViewById(R.id.myerror_list);
		// The footer holds the load-more button and its progress bar, which swap visibility while
		// a page loads.
		moreView = getActivity().getLayoutInflater().inflate(
				R.layout.load_more, null);
		bt = (Button) moreView.findViewById(R.id.bt_load);
		// Sets the button background alpha to 10 out of 255, making it nearly transparent.
		bt.getBackground().setAlpha(10);// 透明度
		pg = (ProgressBar) moreView.findViewById(R.id.pg);

		return_img = (ImageView) view.findViewById(R.id.return_img_set);
		handler = new Handler();
		list = new ArrayList<HashMap<String, String>>();
		// 设置底部按钮显示加载更多
		errorListView.addFooterView(moreView);
		// The footer is added before setAdapter, as older ListView versions require. The adapter
		// is still null here; the first list response replaces it.
		errorListView.setAdapter(myErrorListTitleAdapter);
		errorListView.setOnScrollListener(this);

		bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				pg.setVisibility(View.VISIBLE);
				bt.setVisibility(View.GONE);
				// Waits 2000 ms before requesting the next page. Button visibility afterwards is
				// decided by getExamList's response, not here.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						loadMoreDate();
						pg.setVisibility(View.GONE);
						if (myErrorListTitleAdapter != null) {
							myErrorListTitleAdapter.notifyDataSetChanged();
						}
					}
				}, 2000);
			}
		});

		insert_error = (Button) view.findViewById(R.id.zengjia_error);

		errList_grd = new ArrayList<String>();
		errlist_sub = new ArrayList<String>();
		errlist_unit = new ArrayList<String>();
		errList_classtime = new ArrayList<String>();
		errList_knowledge = new ArrayList<String>();
		errList_qtype = new ArrayList<String>();

		imageView = (ImageView) view.findViewById(R.id.seachImage);

		spinner_errorset1 = (Spinner) view
				.findViewById(R.id.spinner_paper_grade_choose);
		spinner_errorset2 = (Spinner) view
				.findViewById(R.id.spinner_paper_grade_choose_y);
		spinner_errorset3 = (Spinner) view
				.findViewById(R.id.spinner_paper_subject_choose);
		spinner_errorset5 = (Spinner) view
				.findViewById(R.id.spinner_paper_unit_choose);
		spinner_errorset7 = (Spinner) view
				.findViewById(R.id.spinner_paper_class_choose);
		spinner_errorset9 = (Spinner) view
				.findViewById(R.id.spinner_paper_type_choose);
		spinner_errorset11 = (Spinner) view
				.findViewById(R.id.spinner_paper_point_choose);

		return_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				getActivity().finish();
			}
		});

		// Changing the grade rebuilds the subject spinner for that grade and reloads units and
		// question types.
		spinner_errorset1.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							final AdapterView<?> arg0,
							final View arg1,
							final int arg2,
							final long arg3) {

						spinner_errorset1.setSelection(arg2);
						// getSubjectNum returns a sublist of a fresh copy, so clearing it never
						// empties errlist_sub itself.
						real_sub_list.clear();// 不要忘记清空
						// Spinner positions are 0-based and grades 1-based: position 7 asks for
						// grade 8, which gets four subjects.
						real_sub_list = getSubjectNum(arg2 + 1);
						sub_grdAdapter = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_spinner_item,
								real_sub_list);
						sub_grdAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_errorset3.setAdapter(sub_grdAdapter);
						// getUnitInfo reads the grade and subject spinners directly, so the new
						// subject adapter must be in place first.
						getUnitInfo();
					}

					@Override
					public void onNothingSelected(final AdapterView<?> arg0) {

					}
				});

		spinner_errorset3.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							final AdapterView<?> arg0,
							final View arg1,
							final int arg2,
							final long arg3) {
						spinner_errorset3.setSelection(arg2);
						// Picking a subject reloads the unit and type lists for the current grade
						// and that subject.
						getUnitInfo();
					}

					@Override
					public void onNothingSelected(final AdapterView<?> arg0) {

					}
				});

		spinner_errorset5.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							final AdapterView<?> arg0,
							final View arg1,
							final int arg2,
							final long arg3) {
						spinner_errorset5.setSelection(arg2);

						// Turns a spinner position into an index into bkid/bmid by skipping the
						// "单元" label. Position 3 becomes index 2, while position 0 (the label) and
						// position 1 both map to index 0.
						int temp = arg2;
						if (arg2 > 0) {// 第0项是"单元"标签
							temp = temp - 1;
						}
						// Guards against a position that has no unit ids, for example when the
						// list holds only the label.
						if (temp < bkid.size()) {
							geterror_classTime(bkid.get(temp), bmid.get(temp));// 课时
						}

					}

					@Override
					public void onNothingSelected(final AdapterView<?> arg0) {

					}
				});
		spinner_errorset7.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							final AdapterView<?> arg0,
							final View arg1,
							final int arg2,
							final long arg3) {

						// The knowledge request needs the unit's ids, so the unit spinner position
						// is mapped the same way as in the unit listener.
						int point = spinner_errorset5.getSelectedItemPosition();
						if (point > 0) {
							point--;
						}

						Log.i("point", "" + point);
						spinner_errorset7.setSelection(arg2);
						// The same class-time request is sent again; its callback keeps only the
						// knowledge points of the class time now selected.
						if (point < bkid.size()) {
							geterror_classTime_other(bkid.get(point),
									bmid.get(point));// 知识点
						}

					}

					@Override
					public void onNothingSelected(final AdapterView<?> arg0) {

					}
				});

		spinner_errorset9.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							final AdapterView<?> arg0,
							final View arg1,
							final int arg2,
							final long arg3) {

					}

					@Override
					public void onNothingSelected(final AdapterView<?> arg0) {

					}
				});
		spinner_errorset11.setOnItemSelectedListener(new OnItemSelectedListener() {
					@Override
					public void onItemSelected(
							final AdapterView<?> arg0,
							final View arg1,
							final int arg2,
							final long arg3) {

					}

					@Override
					public void onNothingSelected(final AdapterView<?> arg0) {

					}
				});

		// Opens the add-entry screen with the grade and subject as 1-based numbers taken from
		// spinner positions.
		insert_error.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				// 去创建错题页面；

				Intent intent = new Intent();
				intent.setClass(getActivity(), InsertErrorTitleActivity.class);

				// Grade position 0 is sent as "1". Subject position plus one matches the subject
				// code only because getSubjectNum keeps the subjects in response order.
				intent.putExtra("grade", ""
						+ (spinner_errorset1.getSelectedItemPosition() + 1));// 获取年级
				intent.putExtra("subject", ""
						+ (spinner_errorset3.getSelectedItemPosition() + 1));// 获取科目

				startActivity(intent);
			}

		});

		// A new search resets paging and drops all loaded entries before reading the spinners into
		// params.
		imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				page = 1;
				sumPage = 0; // 重设页数
				pic_arraylist.clear();// 清空已加载的列表
				lastVisibleIndex = 0;

				setParams();// 从选择器里面获取信息
				getExamList();// 获取问题

			}
		});
		// Opens the detail screen for the tapped entry and passes the whole loaded list so it can
		// show any entry.
		errorListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent,
					final View view, final int position, final long id) {
				// Remembered so a later "action.changefavour" broadcast toggles this entry.
				choose = position;

				Intent intent = new Intent(getActivity(),
						ErrorDetailActivity.class);
				intent.putExtra("from", 1);
				intent.putExtra("position", position);// 显示哪个题
				intent.putExtra("userId", userId);

				String grd2 = params.get("grade");
				String sub2 = params.get("subject");

				boolean isUserAdd = false;
				// An entry whose NAME is "手动" is flagged as user-added for the detail screen.
				if ("手动".equals(pic_arraylist.get(position).getNAME())) {

					isUserAdd = true;

				}

				String type = pic_arraylist.get(position).getQTYPE();

				intent.putExtra("grade", grd2);
				intent.putExtra("subject", sub2);// 获取科目

				intent.putExtra("type", type);// 获取错题类型
				intent.putExtra("isUserAdd", isUserAdd);// 用户添加标识

				// Serializing pic_arraylist into the bundle needs its Pic_Title elements to be
				// serializable.
				Bundle bundle = new Bundle();// 传递列表
				bundle.putSerializable("picinfos", pic_arraylist);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		return view;

	}

	/**
	 * 加载更多数据
	 */
	private void loadMoreDate() {
		// Nothing has been loaded yet, so there is no page count to compare against.
		if (myErrorListTitleAdapter == null) {
			return;
		}
		myErrorListTitleAdapter.getCount();
		// Example: sumPage 3 and page 1 request page 2. After the last page getExamList sets
		// sumPage to 0, so any later call takes the else branch.
		if (page <= sumPage) {
			page = page + 1;// 加载新的数据
			getExamList();
		} else {
			sumPage = 0;
		}
	}

	// 滚动状态改变时调用
	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {

		if (scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& lastVisibleIndex == myErrorListTitleAdapter.getCount()) {

		}

	}

	// 当滚动时调用。 记录最后一次可见的item的索引
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {

		// Example: first visible row 5 with 6 rows on screen gives index 10. The footer row counts
		// when it is visible.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * 获取错题设置基本个人信息
	 */

	private void getErrorSetUseInfo() {
		// This dialog is cancelable. No success callback of the user-info request dismisses it; a
		// later request callback does.
		firstDialog = ProgressDialog.show(getActivity(), "", "数据加载中，请稍等",
				true, true);
		new Api(getActivity(), new CallBack() {
			/** 回调返回的数据 */
			@Override
			public void onSuccess(final String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject jsonObject2 = jsonObject
							.getJSONObject("retObj");

					// getJSONObject throws rather than returning null when retObj is missing, so
					// that case ends in the catch block.
					if (jsonObject2 != null) {

						user_grade = jsonObject2.getString("user_grade");
						userId = jsonObject2.getString("userid");
						JSONObject grades = jsonObject2.getJSONObject("grades");
						JSONObject subjects = jsonObject2
								.getJSONObject("subjects");
						// Grades must be keyed "1".."9"; if any key is absent, JSONException
						// aborts the rest and leaves both spinners without adapters.
						JSONObject jsonObjectG1 = grades.getJSONObject("1");
						String grdOneName = jsonObjectG1.getString("name");
						JSONObject jsonObjectG2 = grades.getJSONObject("2");
						String grdTwoName = jsonObjectG2.getString("name");
						JSONObject jsonObjectG3 = grades.getJSONObject("3");
						String grdThreeName = jsonObjectG3.getString("name");
						JSONObject jsonObjectG4 = grades.getJSONObject("4");
						String grdForeName = jsonObjectG4.getString("name");
						JSONObject jsonObjectG5 = grades.getJSONObject("5");
						String grdFiveName = jsonObjectG5.getString("name");
						JSONObject jsonObjectG6 = grades.getJSONObject("6");
						String grdSixName = jsonObjectG6.getString("name");
						JSONObject jsonObjectG7 = grades.getJSONObject("7");
						String grdSevenName = jsonObjectG7.getString("name");
						JSONObject jsonObjectG8 = grades.getJSONObject("8");
						String grdEightName = jsonObjectG8.getString("name");
						JSONObject jsonObjectG9 = grades.getJSONObject("9");
						String grdNineName = jsonObjectG9.getString("name");

						// Only the subject name map is cleared. errList_grd and errlist_sub are
						// appended to, so each response adds nine grades and five subjects.
						map.clear();

						JSONObject jsonObjectS1 = subjects.getJSONObject("1");
						subject1 = jsonObjectS1.getString("name");
						// The subject code is the JSON key, so later lookups turn a selected
						// subject name back into "1".."5".
						map.put(subject1, "1");

						JSONObject jsonObjectS2 = subjects.getJSONObject("2");

						String subject2 = jsonObjectS2.getString("name");
						map.put(subject2, "2");

						JSONObject jsonObjectS3 = subjects.getJSONObject("3");

						String subject3 = jsonObjectS3.getString("name");
						map.put(subject3, "3");

						JSONObject jsonObjectS4 = subjects.getJSONObject("4");

						String subject4 = jsonObjectS4.getString("name");
						map.put(subject4, "4");

						JSONObject jsonObjectS5 = subjects.getJSONObject("5");

						String subject5 = jsonObjectS5.getString("name");
						map.put(subject5, "5");

						// List order becomes spinner order, so grade position i always means grade
						// i+1.
						errList_grd.add(grdOneName);
						errList_grd.add(grdTwoName);
						errList_grd.add(grdThreeName);
						errList_grd.add(grdForeName);
						errList_grd.add(grdFiveName);
						errList_grd.add(grdSixName);
						errList_grd.add(grdSevenName);
						errList_grd.add(grdEightName);
						errList_grd.add(grdNineName);

						errlist_sub.add(subject1);
						errlist_sub.add(subject2);
						errlist_sub.add(subject3);
						errlist_sub.add(subject4);
						errlist_sub.add(subject5);

						grd_subAdapter = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_spinner_item,
								errList_grd);

						// user_grade must parse as an integer, or parseInt throws
						// NumberFormatException, which this catch does not handle.
						real_sub_list = new ArrayList<String>();
						real_sub_list = getSubjectNum(Integer
								.parseInt(user_grade));

						for (int i = 0; i < real_sub_list.size(); i++) {
							Log.i("howmany", real_sub_list.get(i));

						}

						sub_grdAdapter = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_spinner_item,
								real_sub_list);// 打开页面默认选上用户自己年级的科目
						sub_grdAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_errorset3.setAdapter(sub_grdAdapter);

						// 更新spinner下拉框1绑定适配器
						grd_subAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_errorset1.setAdapter(grd_subAdapter);
						// Selects the user's own grade; spinner1's listener then rebuilds the
						// subject list and calls getUnitInfo.
						spinner_errorset1
								.setSelection(Integer.parseInt(user_grade) - 1);
						System.out.println("--------->" + subject5);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// On failure only the dialog is dismissed, and the spinners stay empty.
			@Override
			public void onFailure(final String message) {
				dismissProgressDialog();
			}
		}).errorset_userInfo(myApp.getUsername(), myApp.getUserpwd(),
				myApp.getMobile(), "1");
	}

	/**
	 * 获取错题列表单元、类型的信息
	 */
	private void getUnitInfo() {

		// Shows a progress dialog unless the first loading dialog is still visible.
		if (firstDialog == null || !firstDialog.isShowing()) {
			showProgressDialog();
		}
		// Converts the selected subject name to its code; a name missing from map yields null as
		// the subject argument.
		String sub = map.get(spinner_errorset3.getSelectedItem().toString());
		// Requests units and question types for the selected grade (position + 1) and subject
		// code. On success the dialog stays up; the knowledge or list response dismisses it.
		new Api(getActivity(), new CallBack() {
			/** 回调返回的数据 */
			@Override
			public void onSuccess(final String response) {
				try {

					JSONObject jsonObject = new JSONObject(response.toString());
					JSONObject jsonObject2 = jsonObject.getJSONObject("retObj");
					JSONArray jsonArrayJC1 = jsonObject2.getJSONArray("qtypes");

					// Both type lists are rebuilt from scratch so a new subject does not keep old
					// types.
					errList_qtype.clear();
					typenametocode.clear();

					// 错题设置里的类型选择

					for (int i = 0; i < jsonArrayJC1.length(); i++) {
						JSONObject jsonObjectItem = jsonArrayJC1
								.getJSONObject(i);
						String type = jsonObjectItem.getString("name");

						String typecode = jsonObjectItem.getString("value");

						typenametocode.put(type, typecode);

						errList_qtype.add(type);

					}

					// The "类型" label goes at position 0 and maps to an empty code, so selecting it
					// sends an empty type.
					errList_qtype.add(0, "类型");
					typenametocode.put("类型", "");

					// 打印
					for (int i = 0; i < jsonArrayJC1.length(); i++) {
						JSONObject jsonObjectItem = jsonArrayJC1
								.getJSONObject(i);

						System.out.println(jsonObjectItem);

					}

					// 错题设置里的单元选择

					JSONArray jsonArray_units = jsonObject2
							.getJSONArray("units");

					// bkid and bmid must be cleared in step with errlist_unit, or spinner
					// positions would point at stale ids.
					errlist_unit.clear();// 先清空，否则会出现重复的单元
					bkid.clear();// 同理，多余的数据会使对应的bkid出现差错
					bmid.clear();
					unitnametocode.clear();
					for (int i = 0; i < jsonArray_units.length(); i++) {
						JSONObject jsonObjectItem = jsonArray_units
								.getJSONObject(i);

						// Each unit adds four entries: code to title in unitMap, title to code in
						// unitnametocode, and its BKID and BMID in the parallel lists.
						String title = jsonObjectItem.getString("TITLE");
						String unitCode = jsonObjectItem.getString("UNITCODE");
						// 保存unitCode和单元名
						unitMap.put(unitCode, title);

						unitnametocode.put(title, jsonObjectItem
								.getString("UNITCODE"));

						bkid.add(jsonObjectItem.getString("BKID"));

						bmid.add(jsonObjectItem.getString("BMID"));

						errlist_unit.add(title);

						System.out.println("-----------------");
						System.out.println(title);
						System.out.println("-----------------");

					}

					// The "单元" label is inserted after the loop, shifting every unit one position
					// down relative to bkid and bmid.
					errlist_unit.add(0, "单元");
					unitnametocode.put("单元", "");

					// 暂时用不到
					JSONArray jsonArray_bm = jsonObject2.getJSONArray("bm");
					for (int i = 0; i < jsonArray_bm.length(); i++) {
						JSONObject jsonObjectItem = jsonArray_bm
								.getJSONObject(i);

						String title = jsonObjectItem.getString("TITLE");

					}

					// Setting a new adapter makes the unit spinner fire its listener, which loads
					// class times for the selected unit.
					unit_Adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, errlist_unit);
					unit_Adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_errorset5.setAdapter(unit_Adapter);
					qtype_Adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, errList_qtype);
					qtype_Adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_errorset9.setAdapter(qtype_Adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

				System.out.println("——————————————————————" + response);

			}

			@Override
			public void onFailure(final String message) {
				dismissProgressDialog();
			}
		}).errorset_unitInfo("" + (spinner_errorset1.getSelectedItemPosition() + 1), sub);

	}

	/**
	 * 获取错题列表实体类
	 */
	private void getExamList() {

		// Loads page `page` with the current params and appends it to pic_arraylist, rebuilding
		// the adapter each time.
		if (firstDialog == null || !firstDialog.isShowing()) {
			showProgressDialog();
		}

		new Api(getActivity(), new CallBack() {
			/** 回调返回的数据 */
			@Override
			public void onSuccess(final String response) {
				dismissProgressDialog();
				try {

					JSONObject jsonObject = new JSONObject(response.toString());
					Log.i("contentsize", response.toString());

					JSONArray jsonArray = jsonObject
							.getJSONArray("retObj");

					// An empty page hides the load-more button and leaves sumPage unchanged.
					if (jsonArray.length() != 0) {

						Gson gson = new Gson();

						picUrl = new ArrayList<String>();
						// 在这里进行json数组遍历解析

						Log.i("contentsize", "" + jsonArray.length());

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);

							Pic_Title pic_Title = gson.fromJson(
									jsonObject2.toString(), Pic_Title.class);

							picUrl.add(pic_Title.getQCONTENT_TV());

							pic_arraylist.add(pic_Title);

							System.out.println(pic_Title + "能否转化成相应对象");

						}
						String tmp = jsonArray.getJSONObject(0).getString(
								"sum_page");
						// The total page count is read only from the first entry of the page.
						sumPage = Integer.parseInt(tmp);

						// 当只有一页数据时，隐藏查看更多按钮，
						// 当还有未加载完的数据时，显示查看更多按钮
						// 当加载完所有数据时，隐藏查看更多按钮
						if (sumPage <= 1) {
							// （1）当只有一页数据时，隐藏查看更多按钮，
							bt.setVisibility(View.GONE);
						} else {
							// Example: sumPage 3. Page 1 or 2 shows the button. Page 3 hides it
							// and resets sumPage to 0 and page to 1, so loadMoreDate stops
							// requesting.
							if (page < sumPage) {
								// 当还有未加载完的数据时，显示查看更多按钮
								bt.setVisibility(View.VISIBLE);
							} else if (page >= sumPage) {
								bt.setVisibility(View.GONE);

								// 当加载完所有数据时， 隐藏查看更多按钮
								sumPage = 0;// 页数置0，则不更新数据
								page = 1;// 恢复初始页数
							}

						}
					} else {
						// With no entries there is nothing more to fetch, so the footer button is
						// hidden.
						bt.setVisibility(View.GONE);

					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				// A new adapter wraps the cumulative list even when parsing failed, and the
				// fragment is passed to it so getUnitName can be called back.
				myErrorListTitleAdapter = new MyErrorListTitleAdapter(
						getActivity(), pic_arraylist);
				myErrorListTitleAdapter.setFragment(MyErrorSetFragment.this);
				errorListView.setAdapter(myErrorListTitleAdapter);
				// Scrolls back near the last visible row so appended pages don't jump to the top;
				// after a new search lastVisibleIndex is 0, giving -1.
				errorListView.setSelection(lastVisibleIndex - 1);// 重新定位到上次的item
				System.out.print("**********" + response);
			}

			@Override
			public void onFailure(final String message) {
				System.out.print("@@@@");
				dismissProgressDialog();
			}
		}).error_examlist(userId, params.get("grade"), params.get("subject"),
				params.get("unit"), params.get("class"), params.get("type"),
				params.get("knowledge"), page + "", pagesize + "", "");
	}

	/**
	 * 获取课时下拉框列表
	 */

	private void geterror_classTime(final String bkid, final String bmid) {
		if (firstDialog == null || !firstDialog.isShowing()) {
			showProgressDialog();
		}
		// Fetches the class times of one unit. Success only fills the spinner, so the dialog stays
		// up until a later callback dismisses it.
		new Api(getActivity(), new CallBack() {

			/** 回调返回的数据 */
			@Override
			public void onSuccess(final String response) {

				System.out.println("!!!" + response);
				try {

					JSONObject jsonObject = new JSONObject(response.toString());
					JSONArray jsonArray = jsonObject
							.getJSONArray("retObj");
					// Cleared first so repeated unit selections don't pile up old class times.
					errList_classtime.clear(); // 避免出现不必要的空白
					classnametocode.clear();

					for (int i = 0; i < jsonArray.length(); i++) {

						JSONObject jsonObjectItem = jsonArray.getJSONObject(i);

						String title = jsonObjectItem.getString("TITLE");
						Log.i("titleandbm", jsonObjectItem.getString("TITLE")
								+ jsonObjectItem.getString("BMID"));

						// Class-time title maps to its BMID; setParams sends this BMID as the
						// "class" filter.
						classnametocode.put(title,
								jsonObjectItem.getString("BMID"));
						Log.i("nnnnnnnnn", title);

						JSONArray jsonArray_knowledge = jsonObjectItem
								.getJSONArray("BKNOWLEDGE");

						errList_classtime.add(title);

					}

					// The "课时" label at position 0 maps to an empty class code.
					errList_classtime.add(0, "课时");
					classnametocode.put("课时", "");

					classtime_Adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item,
							errList_classtime);
					classtime_Adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_errorset7.setAdapter(classtime_Adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(final String message) {
				dismissProgressDialog();
			}
		}).error_classTime(bkid, bmid);
	}

	/**
	 * 获取知识点下拉框列表
	 */

	private void geterror_classTime_other(final String bkid, final String bmid) {
		// Uses the same request as geterror_classTime, but extracts the BKNOWLEDGE list of the
		// selected class time to fill the knowledge spinner.
		if (firstDialog == null || !firstDialog.isShowing()) {
			showProgressDialog();
		}
		new Api(getActivity(), new CallBack() {
			/** 回调返回的数据 */

			@Override
			public void onSuccess(final String response) {

				dismissProgressDialog();

				try {

					JSONObject jsonObject = new JSONObject(response.toString());
					Log.i("response", response);

					JSONArray jsonArrayt = jsonObject
							.getJSONArray("retObj");

					// An empty result drops to the else branch, which leaves only the "知识点" label.
					if (jsonArrayt.length() != 0) {

						JSONArray jsonArray = jsonObject
								.getJSONArray("retObj");

						// The name-to-id map is cleared once, but the knowledge list is reset on
						// every loop pass, so only the items of the matching class time survive.
						knownametocode.clear(); // 避免出现不必要的空白

						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObjectItem = jsonArray
									.getJSONObject(i);
							// The first branch takes the class time whose TITLE equals the
							// selected label. The second runs when the label "课时" is selected and
							// takes the first item's knowledge. Both stop at the first hit.
							errList_knowledge.clear(); // 避免出现不必要的空白
							errList_knowledge.add("知识点");
							JSONArray jsonArray_knowledge = jsonObjectItem
									.getJSONArray("BKNOWLEDGE");

							// 当前选择的课时名称与课时列表的课时名称保持同步
							if (jsonObjectItem
									.getString("TITLE")
									.equals(spinner_errorset7
											.getSelectedItem().toString())) {
								for (int j = 0; j < jsonArray_knowledge
										.length(); j++) {
									JSONObject jsonObjectItem1 = jsonArray_knowledge
											.getJSONObject(j);
									String kname = jsonObjectItem1
											.getString("kname");
									knownametocode.put(kname, jsonObjectItem1
											.getString("kid"));
									errList_knowledge.add(kname);
								}

								// 2.设置下拉框选项
								knowledge_Adapter = new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.simple_spinner_item,
										errList_knowledge);
								knowledge_Adapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinner_errorset11.setAdapter(knowledge_Adapter);

								break;
							} else if (spinner_errorset7.getSelectedItem()
									.toString().equals("课时")) {
								// 1.组装字典，并遍历获取知识点名称列表
								for (int j = 0; j < jsonArray_knowledge
										.length(); j++) {
									// Reached on the first pass whenever "课时" is selected, so its
									// knowledge points come from the first class time.
									JSONObject jsonObjectItem1 = jsonArray_knowledge
											.getJSONObject(j);
									String kname = jsonObjectItem1
											.getString("kname");
									knownametocode.put(kname, jsonObjectItem1
											.getString("kid"));
									errList_knowledge.add(kname);
								}

								// 2.设置下拉框选项
								knowledge_Adapter = new ArrayAdapter<String>(
										getActivity(),
										android.R.layout.simple_spinner_item,
										errList_knowledge);
								knowledge_Adapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinner_errorset11.setAdapter(knowledge_Adapter);

								break;
							}

						}
						// "知识点" maps to an empty id so selecting the label sends an empty
						// knowledge filter.
						knownametocode.put("知识点", "");

						// Message 1 reaches myHandler after every non-empty knowledge response,
						// but only the first one starts a search.
						Message msg = new Message();
						msg.what = 1;
						myHandler.sendMessage(msg);

					} else {
						// With no class times the spinner shows only the label. No message is
						// sent, so no automatic search follows.
						errList_knowledge.clear();

						errList_knowledge.add("知识点");
						Log.i("response", "iamempty");
						knownametocode.put("知识点", "");
						knowledge_Adapter = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_spinner_item,
								errList_knowledge);
						knowledge_Adapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_errorset11.setAdapter(knowledge_Adapter);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(final String message) {
				dismissProgressDialog();
			}
		}).error_classTime(bkid, bmid);
	}

	/**
	 * Resolves a unit code to its title. Before the first setParams it reads the live unitMap;
	 * afterwards it reads the snapshot from the last search, so units loaded later don't change
	 * names shown for current results.
	 */
	public String getUnitName(final String unitCode) {

		if (unitMapCopy == null) {
			return unitMap.get(unitCode);
		} else {
			// 查询时保存的副本
			return unitMapCopy.get(unitCode);
		}

	}

	// 获取选择好的年级对应的科目数
	public List<String> getSubjectNum(final int grade) {

		// A copy is taken so the sublists returned below never share storage with errlist_sub.
		List<String> tmp = new ArrayList<String>(errlist_sub);
		List<String> finallist;
		Log.i("howmany", "" + errlist_sub.size());

		// Grade 9 gets all five subjects, grade 8 the first four, any other grade the first three.
		// This needs at least four subjects loaded, or subList throws IndexOutOfBoundsException.
		if (grade == 9) {
			finallist = tmp;
		} else if (grade == 8) {
			finallist = tmp.subList(0, 4);

		} else {
			finallist = tmp.subList(0, 3);

		}
		return finallist;
	}

	/*
	 * search fields params function
	 */
	public void setParams() {

		// Rebuilds every filter from the spinners' current labels. Each spinner must have a
		// selected item, or toString on null throws.
		params.clear();

		// Grade is the spinner position plus one, e.g. position 8 gives "9".
		params.put("grade", ""+(spinner_errorset1.getSelectedItemPosition()+1));
		String sub = map.get(spinner_errorset3.getSelectedItem().toString());
		params.put("subject", sub);

		// Each label is turned back into its code through the map filled when that spinner was
		// loaded. The position-0 labels give "", and unknown names give null.
		String unitCodeStr = unitnametocode.get(spinner_errorset5
				.getSelectedItem().toString());
		params.put("unit", unitCodeStr);

		String classbmidStr = classnametocode.get(spinner_errorset7
				.getSelectedItem().toString());

		params.put("class", classbmidStr);

		String typeCodeStr = typenametocode.get(spinner_errorset9
				.getSelectedItem().toString());

		params.put("type", typeCodeStr);

		Log.i("knowledge", "" + knownametocode.size());

		Log.i("knowledge", ""
				+ spinner_errorset11.getSelectedItem().toString());
		String knowCodeStr = knownametocode.get(spinner_errorset11
				.getSelectedItem().toString());

		params.put("knowledge", knowCodeStr);

		// 保存单元对照表的副本，供getUnitName使用
		unitMapCopy = new HashMap<String, String>(unitMap);

	}

	/**
	 * Unit titles as they were at the last setParams call; null until the first search.
	 */
	HashMap<String, String> unitMapCopy;

	/**
	 * Created at construction, so it is bound to that thread's looper. Message 1 triggers the
	 * first automatic search once all spinners are filled.
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			switch (msg.what) {

				case 1:
					// Only the first pass searches; later spinner changes wait for the search
					// icon.
					if (isFirst) {
						setParams();// 从选择器里面获取信息
						Log.i("whatisthis",
								params.get("subject") + params.get("unit")
										+ params.get("class"));
						getExamList();// 获取问题

						isFirst = false;
					}
					break;
				default:
					break;
			}
		}
	};

	@Override
	public void onResume() {

		super.onResume();
		// Redraws rows so favourite changes made while another screen was open become visible.
		if (myErrorListTitleAdapter != null) {
			myErrorListTitleAdapter.notifyDataSetChanged();
		}

	}

	/**
	 * The receiver is registered in onCreateView and unregistered in onDestroy.
	 */
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {

			String action = intent.getAction();

			Log.i("myreceive", action);
			// The broadcast carries no position; the row last tapped (choose) is toggled.
			if ("action.changefavour".equals(action)) {
				// 切换当前题目的收藏状态
				changeFavour(choose);

			}

		}

	};

	/**
	 * Flips ISFAVOUR in place: 1 becomes 0, and any other value becomes 1. The position must be
	 * within pic_arraylist.
	 */
	public void changeFavour(final int position) {
		if (pic_arraylist.get(position).getISFAVOUR() == 1) {
			pic_arraylist.get(position).setISFAVOUR(0);
		} else {
			pic_arraylist.get(position).setISFAVOUR(1);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters through the same activity that registered the receiver in onCreateView.
		getActivity().unregisterReceiver(mRefreshBroadcastReceiver);

	}

}
