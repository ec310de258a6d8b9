/*
 * Shows the user's saved questions as a paged, checkable list filtered by grade, subject, unit,
 * class time, question type and knowledge point, and deletes checked entries through the server.
 * Startup runs as a chain: user info fills the grade and subject spinners, each grade or subject
 * choice reloads units and types, each unit loads its class times with their knowledge lists, and
 * the first class-time choice triggers the first list fetch. Name-to-code maps turn the spinner
 * labels into request parameters in setParams. pic_arraylist and checkList are parallel lists that
 * fetches grow and deletions shrink together. The shared handler sequences the first refresh, the
 * bulk delete and the counting of delete replies.
 */
package com.alvalor.error.fragmrnt;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.error.adapter.MyFavouriteListAdapter;
import com.alvalor.error.bean.Pic_Favour;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyGetFragment extends BaseFragment implements AbsListView.OnScrollListener {
	/**
	 * Current result page, starting at 1; loadMoreDate increments it, and both the search button
	 * and the last-page branch of getFavouriteList put it back to 1.
	 */
	private int page = 1;
	// 页大小
	private final int pagesize = 10;
	// 底部更多
	private View moreView;

	/**
	 * Index of the last row visible in the list, footer included, kept current by onScroll and
	 * used to restore the scroll position after each reload.
	 */
	private int lastVisibleIndex;
	/**
	 * Total page count read from the first item of the latest response; reset to 0 on search and
	 * once the last page is reached.
	 */
	private int sumPage;

	private MyFavouriteListAdapter favourAdapter;

	/**
	 * Number of entries checked when delete was tapped; finish counts delete replies, and the
	 * handler reports completion when the two meet.
	 */
	private int num = 0;
	private int finish = 0;

	/**
	 * Grade and subject display names mapped to the codes the server sent with them, filled from
	 * the user-info reply.
	 */
	private HashMap<String,String> gradeMap = new HashMap<String,String>();
	private HashMap<String,String> subjectMap = new HashMap<String,String>();

	private ArrayAdapter<String> grd_subAdapter;
	private ArrayAdapter<String> sub_grdAdapter;

	/**
	 * Label-to-code maps for the knowledge, type, class-time and unit spinners; each also maps its
	 * placeholder label to an empty code, and a repeated label keeps only the last code seen.
	 */
	HashMap<String, String> knownametocode = new HashMap<String, String>();
	HashMap<String, String> typenametocode = new HashMap<String, String>();
	HashMap<String, String> classnametocode = new HashMap<String, String>();
	HashMap<String, String> unitnametocode = new HashMap<String, String>();

	/**
	 * Request filters built by setParams under the keys grade, subject, unit, class, type and
	 * knowledge.
	 */
	private HashMap<String, String> params = new HashMap<String, String>();
	private List<String> gradeList = new ArrayList<String>();
	private List<String> subjectList = new ArrayList<String>();
	private List<String> unitList = new ArrayList<String>();
	private List<String> qtypeList = new ArrayList<String>();

	private List<String> errList_classtime = new ArrayList<String>();
	private List<String> errList_knowledge = new ArrayList<String>();
	
	/**
	 * One flag per entry in pic_arraylist at the same index; every append, removal and clear must
	 * touch both lists or the indexes drift apart.
	 */
	private List<Boolean> checkList = new ArrayList<Boolean>();
	/**
	 * One knowledge-name list per class time, in the same order as the class titles, each starting
	 * with the placeholder label.
	 */
	private List<List<String>> knowledgeAll = new ArrayList<List<String>>();
	/**
	 * Book and unit ids per unit, parallel to unitList without its leading placeholder, so unit
	 * spinner position p maps to index p - 1.
	 */
	private List<String> bkid = new ArrayList<String>();
	private List<String> bmid = new ArrayList<String>();
	private ArrayAdapter<String> unit_Adapter;
	private ArrayAdapter<String> classtime_Adapter;
	private ArrayAdapter<String> qtype_Adapter;
	private ArrayAdapter<String> knowledge_Adapter;
	private ProgressBar pg;

	private Button bt;
	private String user_grade;
	private ArrayList<Pic_Favour> pic_arraylist = new ArrayList<Pic_Favour>();

	/**
	 * True until the first class-time selection has triggered the automatic list fetch.
	 */
	private boolean isFirst = true;
	private List<String> real_sub_list;
	private String eqid;
	private String userId;
	private MyApplication myApp;

	public MyGetFragment() {
		super();
	}

	/**
	 * onCreateView replaces myApp with the activity's application, so the value passed here is
	 * overwritten once the view is built.
	 */
	public MyGetFragment(MyApplication m) {
		super();
		myApp=m;
	}

	View fragView;
	Spinner gradeSpinner, subjectSpinner, unitSpinner, classSpinner,
			typeSpinner, pointSpinner;
	ImageView searchImage, return_img, deleteImage;
	CheckBox selectCheck;
	ListView errorListView;

	/**
	 * Order matters: linkUI must find the views before bindListener attaches to them, and ensureUi
	 * starts the network chain only after the listeners are in place, so the spinner selections it
	 * causes are handled.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		fragView = inflater.inflate(R.layout.mycollection, container, false);
		myApp = (MyApplication) getActivity().getApplication();
		linkUI();
		bindListener();
		ensureUi();
		return fragView;
	}

	private void linkUI() {
		gradeSpinner = (Spinner) fragView
				.findViewById(R.id.spinner_paper_grade_choose);
		subjectSpinner = (Spinner) fragView
				.findViewById(R.id.spinner_paper_subject_choose);
		unitSpinner = (Spinner) fragView
				.findViewById(R.id.spinner_paper_unit_choose);
		classSpinner = (Spinner) fragView
				.findViewById(R.id.spinner_paper_class_choose);
		typeSpinner = (Spinner) fragView
				.findViewById(R.id.spinner_paper_type_choose);
		pointSpinner = (Spinner) fragView
				.findViewById(R.id.spinner_paper_point_choose);
		searchImage = (ImageView) fragView.findViewById(R.id.search_imageview);
		return_img = (ImageView) fragView
				.findViewById(R.id.return_img_collection);
		selectCheck = (CheckBox) fragView.findViewById(R.id.selectall_check);
		deleteImage = (ImageView) fragView.findViewById(R.id.deleteall_imageview);
		errorListView = (ListView) fragView.findViewById(R.id.error_listview);

		
		// Footer holding the load-more button and its progress bar, inflated without a parent so
		// ensureUi can add it to the list.
		moreView = getActivity().getLayoutInflater().inflate(
				R.layout.load_more, null);
		bt = (Button) moreView.findViewById(R.id.bt_load);
		// Alpha runs from 0 to 255, so 10 leaves the button background almost transparent.
		bt.getBackground().setAlpha(10);
		pg = (ProgressBar) moreView.findViewById(R.id.pg);

	}

	private void bindListener() {
		return_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				getActivity().finish();
			}
		});
		bt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				pg.setVisibility(View.VISIBLE);
				bt.setVisibility(View.GONE);
				// The load runs after a fixed 2000 ms delay on the shared handler;
				// notifyDataSetChanged here touches the current adapter, while the reply of
				// getFavouriteList installs a new one.
				handler.postDelayed(new Runnable() {

					public void run() {
						loadMoreDate();
						pg.setVisibility(View.GONE);
						favourAdapter.notifyDataSetChanged();
					}
				}, 2000);

			}
		});
		gradeSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						gradeSpinner.setSelection(position);

						// real_sub_list is set when user info arrives, which is also when the
						// grade spinner first gets an adapter.
						real_sub_list.clear();
						// Spinner positions are zero-based while getSubjectNum takes a grade
						// number, hence position + 1; position 7 gives grade 8 and at most four
						// subjects.
						real_sub_list=getSubjectNum(position+1);
						sub_grdAdapter = new ArrayAdapter<String>(
								getActivity(),
								android.R.layout.simple_spinner_item,
								real_sub_list);

						sub_grdAdapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						subjectSpinner.setAdapter(sub_grdAdapter);

						// Changing grade reloads units and types for the new grade and subject
						// pair.
						getUnitInfo();

					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		// 选择科目的时候
		subjectSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						subjectSpinner.setSelection(position);

						getUnitInfo();
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		// 选择单元和考点
		unitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				unitSpinner.setSelection(position);
				// Position 0 is the placeholder unit: instead of asking the server, it resets
				// class times to a placeholder-only list and leaves knowledgeAll empty, so the
				// class-time listener supplies a single placeholder knowledge list.
				if (position == 0) {
					errList_classtime.clear();
					classnametocode.clear();
					knowledgeAll.clear();
					knownametocode.clear();
					errList_classtime.add("课时");
					classnametocode.put("课时", "");
					knownametocode.put("知识点", "");
					classtime_Adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item,
							errList_classtime);
					classtime_Adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					classSpinner.setAdapter(classtime_Adapter);
					dismissProgressDialog();
					return;
				}
				// Other positions skip the placeholder: unit position 3 sends bkid.get(2) and
				// bmid.get(2).
				geterror_classTime(bkid.get(position - 1), bmid.get(position - 1));
			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		classSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				classSpinner.setSelection(position);
				// Class-time entries are the placeholder followed by titles, while knowledgeAll
				// holds only the titles' lists, so a position p above 0 maps to p - 1 and the
				// placeholder reuses the first title's list; position 2 shows knowledgeAll.get(1).
				if (position > 0)
					position--;
				// Empty after a placeholder unit or a reply with no class times; adding one
				// placeholder list keeps get(0) valid.
				if (knowledgeAll.size() == 0) {
					List<String> k = new ArrayList<String>();
					k.add("知识点");
					knowledgeAll.add(k);
				}
				knowledge_Adapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_item,
						knowledgeAll.get(position));

				for (int i = 0; i < knowledgeAll.size(); i++) {
					for (int j = 0; j < knowledgeAll.get(i).size(); j++) {
						Log.i("knowledge", "" + knowledgeAll.get(i).get(j));
					}
					Log.i("knowledge", "----------------------");
				}

				knowledge_Adapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				pointSpinner.setAdapter(knowledge_Adapter);
				// Message 3 asks for the first automatic fetch; the handler ignores it after that.
				Message msg = new Message();
				msg.what = 3;
				handler.sendMessage(msg);

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		searchImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// A new search restarts paging, drops the current rows together with their check
				// flags and rebuilds the filters from the spinners.
				page = 1;
				sumPage = 0;
				lastVisibleIndex = 0;
				pic_arraylist.clear();
				checkList.clear();
				selectCheck.setChecked(false);
				setParams();
				getFavouriteList();

			}
		});

		selectCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Flags for every loaded entry follow the header box, but only rows currently laid
				// out as list children can be ticked directly; getChildAt gives null past them,
				// which the null check skips.
				if (selectCheck.isChecked()) {
					for (int j = 0; j < checkList.size(); j++) {
						checkList.set(j, true);
					}
				} else {
					for (int j = 0; j < checkList.size(); j++) {
						checkList.set(j, false);
					}
				}
				for (int i = 0; i < pic_arraylist.size(); i++) {
					View v = errorListView.getChildAt(i);
					if (v != null) {
						CheckBox thisCb = (CheckBox) v
								.findViewById(R.id.select_item);

						if (thisCb != null) {
							thisCb.setChecked(selectCheck.isChecked());
						}
					}
				}
			}
		});

		selectCheck
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton arg0,
							boolean arg1) {
					}
				});


		deleteImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Recounts checked entries into the shared num field that the handler's
				// delete-reply case compares against.
				num = 0;
				for (int i = 0; i < checkList.size(); i++) {
					if (checkList.get(i)) {
						num++;
					}
				}

				if (num == 0) {
					new AlertDialog.Builder(getActivity())
							.setTitle("请先勾选")
							.setMessage("请先勾选所需删除的题目！")
							.setPositiveButton("确定", null).show();
				} else {
					new AlertDialog.Builder(getActivity())
							.setTitle("删除收藏")
							.setMessage(
									"确定要删除选中的这" + num + "条题目吗？")
							.setNegativeButton("取消", null)
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface arg0, int arg1) {

											// The deletion is handed to the handler as message 1
											// and runs from its queue.
											Message msg = new Message();
											msg.what = 1;
											handler.sendMessage(msg);
										}
									}).show();
				}
			}
		});

		// Only onScroll does work, tracking lastVisibleIndex.
		errorListView.setOnScrollListener(this);
	}

	private void ensureUi() {
		// The footer goes in before the first setAdapter call; favourAdapter is still null here,
		// and getFavouriteList later installs a real adapter.
		errorListView.addFooterView(moreView);
		errorListView.setAdapter(favourAdapter);
		getErrorSetUseInfo();
	}

	private void getErrorSetUseInfo() {
		// A progress dialog is shown only when the first dialog of MyErrorSetFragment is absent or
		// hidden, so the two do not stack; the same guard precedes every request in this class.
		if (MyErrorSetFragment.firstDialog == null
				|| !MyErrorSetFragment.firstDialog.isShowing()) {
			showProgressDialog();
		}

		Api api = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {

				JSONObject jsonObject2;
				try {
					// The success path leaves the progress dialog open; later steps of the chain
					// dismiss it.
					jsonObject2 = new JSONObject(response).getJSONObject("retObj");
					userId = jsonObject2.getString("userid");
					user_grade = jsonObject2.getString("user_grade");
					
					real_sub_list=new ArrayList<String>();
					// subjectList is only refilled further down, so this list is cut from its
					// earlier contents, empty on the first call; the grade listener builds a fresh
					// one from the new subjects.
					real_sub_list = getSubjectNum(Integer.parseInt(user_grade));

					JSONObject jsonObject4 = jsonObject2
							.getJSONObject("grades");
					JSONObject jsonObject5 = jsonObject2
							.getJSONObject("subjects");

					gradeList.clear();
					gradeMap.clear();
					// Grades are read under the keys "1" to "9" and subjects under "1" to "5"; a
					// missing key throws JSONException, which skips the spinner setup below.
					for (int i = 1; i <= 9; i++) {

						JSONObject gradeObject = jsonObject4.getJSONObject(i
								+ "");
						gradeList.add(gradeObject.getString("name"));
						gradeMap.put(gradeObject.getString("name"),
								gradeObject.getString("value"));
					}
					subjectList.clear();
					subjectMap.clear();
					for (int i = 1; i <= 5; i++) {
						JSONObject subjectObject = jsonObject5.getJSONObject(i
								+ "");
						subjectList.add(subjectObject.getString("name"));
						subjectMap.put(subjectObject.getString("name"),
								subjectObject.getString("value"));
					}

					grd_subAdapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, gradeList);

					sub_grdAdapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, real_sub_list);

					grd_subAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sub_grdAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					gradeSpinner.setAdapter(grd_subAdapter);
					// Treats user_grade as a grade number, so grade 3 selects index 2.
					gradeSpinner.setSelection(Integer.parseInt(user_grade) - 1);
					subjectSpinner.setAdapter(sub_grdAdapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(getActivity(), "用户信息加载失败",
						Toast.LENGTH_SHORT).show();
			}
		});
		api.errorset_userInfo(myApp.getUsername(), myApp.getUserpwd(),
				myApp.getMobile(), "1");
	}

	private void getUnitInfo() {
		if (MyErrorSetFragment.firstDialog == null
				|| !MyErrorSetFragment.firstDialog.isShowing()) {
			showProgressDialog();
		}
		// Both lookups use the spinners' current labels, so this must run only after the grade and
		// subject spinners have adapters and selections.
		String gra = gradeMap.get(gradeSpinner.getSelectedItem().toString());
		String sub =subjectMap.get(subjectSpinner.getSelectedItem().toString());
		Log.i("grasub", gra + "***" + sub);
		Api api2 = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				JSONObject jsonObject2;
				try {
					jsonObject2 = new JSONObject(response.toString())
							.getJSONObject("retObj");
					JSONArray jsonArray = jsonObject2.getJSONArray("qtypes");
					qtypeList.clear();
					typenametocode.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectr = jsonArray.getJSONObject(i);
						String name = jsonObjectr.getString("name");
						typenametocode.put(name, jsonObjectr.getString("value"));
						qtypeList.add(name);
					}

					// The placeholder goes first and maps to an empty code; the server's types
					// follow in their received order.
					qtypeList.add(0, "类型");
					typenametocode.put("类型", "");
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectr = jsonArray.getJSONObject(i);
						System.out.println(jsonObjectr);
					}

					JSONArray jsonArray1 = jsonObject2.getJSONArray("units");
					unitList.clear();
					bkid.clear();
					bmid.clear();
					unitnametocode.clear();
					// Each unit adds its title, its code and the BKID/BMID pair later sent by
					// geterror_classTime; bkid and bmid share the loop index with unitList before
					// its placeholder is inserted.
					for (int i = 0; i < jsonArray1.length(); i++) {
						JSONObject jsonObjectd = jsonArray1.getJSONObject(i);
						String title = jsonObjectd.getString("TITLE");

						unitnametocode.put(title,
								jsonObjectd.getString("UNITCODE"));
						unitList.add(title);
						bkid.add(jsonObjectd.getString("BKID"));
						bmid.add(jsonObjectd.getString("BMID"));
						System.out.println("-----------------");
						System.out.println(title);
						System.out.println("-----------------");
					}
					unitList.add(0, "单元");
					unitnametocode.put("单元", "");

					JSONArray jsonArray_bm = jsonObject2.getJSONArray("bm");
					for (int i = 0; i < jsonArray_bm.length(); i++) {
						jsonArray_bm.getJSONObject(i).getString("TITLE");
					}

					unit_Adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, unitList);
					unit_Adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					unitSpinner.setAdapter(unit_Adapter);

					qtype_Adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, qtypeList);
					qtype_Adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					typeSpinner.setAdapter(qtype_Adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});

		api2.errorset_unitInfo(gra, sub);

	}

	/**
	 * Loads the class times of one unit with the knowledge points under each, then rebuilds the
	 * class-time spinner, whose selection drives the knowledge spinner.
	 */
	private void geterror_classTime(String bkid, String bmid) {
		if (MyErrorSetFragment.firstDialog == null
				|| !MyErrorSetFragment.firstDialog.isShowing()) {
			showProgressDialog();
		}
		Api api1 = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				try {
					JSONArray jsonArray = new JSONObject(response.toString())
							.getJSONArray("retObj");
					errList_classtime.clear();
					classnametocode.clear();
					knowledgeAll.clear();
					knownametocode.clear();
					// Each class title maps to its BMID and each knowledge name to its kid;
					// knowledge names share one flat map, so a name found under two class times
					// resolves to the later kid.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObjectErr = jsonArray.getJSONObject(i);
						String title = jsonObjectErr.getString("TITLE");
						classnametocode.put(title,
								jsonObjectErr.getString("BMID"));
						Log.i("nnnnnnnnn", "" + title);
						JSONArray jsonArray2 = jsonObjectErr
								.getJSONArray("BKNOWLEDGE");
						// A fresh list per class time is needed because each one is stored in
						// knowledgeAll by reference.
						errList_knowledge = new ArrayList<String>();
						for (int j = 0; j < jsonArray2.length(); j++) {
							JSONObject jsonObjectKno = jsonArray2
									.getJSONObject(j);
							String kno_city = jsonObjectKno.getString("kname");
							knownametocode.put(kno_city,
									jsonObjectKno.getString("kid"));
							errList_knowledge.add(kno_city);
						}
						errList_knowledge.add(0, "知识点");
						knownametocode.put("知识点", "");

						knowledgeAll.add(errList_knowledge);
						errList_classtime.add(title);
					}

					// The placeholder is added after the loop so the titles keep the same order as
					// knowledgeAll.
					errList_classtime.add(0, "课时");
					classnametocode.put("课时", "");
					classtime_Adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item,
							errList_classtime);
					classtime_Adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					classSpinner.setAdapter(classtime_Adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});

		api1.error_classTime(bkid, bmid);

	}

	/**
	 * Fetches one page using the filters in params and the current page number, appending to the
	 * loaded rows rather than replacing them.
	 */
	private void getFavouriteList() {
		if (MyErrorSetFragment.firstDialog == null
				|| !MyErrorSetFragment.firstDialog.isShowing()) {
			showProgressDialog();
		}

		Api api4 = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				// Either dialog may be the one on screen, so both are closed.
				if (MyErrorSetFragment.firstDialog != null
						&& MyErrorSetFragment.firstDialog.isShowing()) {
					MyErrorSetFragment.firstDialog.dismiss();
				}
				dismissProgressDialog();

				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					Log.i("contentsize", response.toString());
					JSONArray jsonArray = jsonObject.getJSONArray("retObj");

					if (jsonArray.length() != 0) {
						Gson gson = new Gson();
						Log.i("contentsize", "" + jsonArray.length());
						for (int i = 0; i < jsonArray.length(); i++) {

							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							Pic_Favour pic_Title = gson.fromJson(
									jsonObject2.toString(), Pic_Favour.class);

							// Each parsed entry gets an unchecked flag, so checkList stays the
							// same length as pic_arraylist.
							pic_arraylist.add(pic_Title);
							checkList.add(false);
							System.out.println(pic_Title + "能否转化成相应对象");
						}

						// Only the first entry's sum_page is read for the page count.
						String tmp = jsonArray.getJSONObject(0).getString(
								"sum_page");
						sumPage = Integer.parseInt(tmp);
						// With sumPage 3, pages 1 and 2 show the load-more button; at page 3 it
						// hides and page and sumPage go back to 1 and 0 for the next search.
						if (sumPage <= 1) {
							bt.setVisibility(View.GONE);
						} else {
							if (page < sumPage) {
								bt.setVisibility(View.VISIBLE);
							} else if (page >= sumPage) {
								bt.setVisibility(View.GONE);
								sumPage = 0;
								page = 1;
							}
						}
						Log.i("whyout", page + "***" + sumPage);
					} else {
						bt.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// A new adapter is built on every reply and given this fragment;
				// setSelection(lastVisibleIndex - 1) then scrolls back near where the user was
				// before the extra page loaded.
				favourAdapter = new MyFavouriteListAdapter(getActivity(),
						pic_arraylist);
				favourAdapter.setFragment(MyGetFragment.this);
				errorListView.setAdapter(favourAdapter);
				errorListView.setSelection(lastVisibleIndex - 1);

				System.out.print("**********" + response);
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});
		// Page size is sent as the literal "10", the same value as pagesize.
		api4.favouriteList(userId, 
				 params.get("grade"), 
				 params.get("subject"), 
				params.get("unit"), 
				params.get("class"), 
				params.get("type"),
				params.get("knowledge"), 
				"" + page,
				"10", 
				eqid);

	}

	/**
	 * Turns spinner selections into request codes; the grade is its position plus one, so the
	 * third grade becomes "3", and placeholder labels map to empty codes.
	 */
	public void setParams() {
		params.clear();
		
		int g = gradeSpinner.getSelectedItemPosition();
		params.put("grade", (g + 1) + "");
		
		String sub = subjectMap.get(subjectSpinner.getSelectedItem().toString());
		params.put("subject", sub);
		
		String unitCodeStr = unitnametocode.get(String.valueOf(unitSpinner.getSelectedItem()));
		params.put("unit", unitCodeStr);
		
		String classbmidStr = classnametocode.get(String.valueOf(classSpinner.getSelectedItem()));
		params.put("class", classbmidStr);
		
		String typeCodeStr = typenametocode.get(String.valueOf(typeSpinner.getSelectedItem()));
		params.put("type", typeCodeStr);
		
		Log.i("knowledge", "" + knownametocode.size());
		Log.i("knowledge", "" + pointSpinner.getSelectedItem());
		String knowCodeStr = knownametocode.get(String.valueOf(pointSpinner.getSelectedItem()));
		params.put("knowledge", knowCodeStr);
		
	}

	/**
	 * Message codes: 3 runs the first automatic fetch, 1 starts deleting the checked entries, 2
	 * counts one delete reply.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 刷新
			case 3:
				if (isFirst) {
					setParams();
					getFavouriteList();
					isFirst = false;
				}
				break;
			// 删除选中的题目
			case 1:
				// Walks the flags from the end; each deleteFavour reads its row when called, and
				// its reply removes that row by lookup rather than by the original index, so
				// replies in any order drop the intended rows.
				for (int i = checkList.size() - 1; i >= 0; i--) {
					if (checkList.get(i)) {
						deleteFavour(i);
					}
				}
				break;
			// 单条删除完成
			case 2:
				// Failed replies count too, so the toast and refresh happen once all num requests
				// have answered.
				finish += 1;

				if (finish == num) {

					Toast.makeText(getActivity(), "所选题目删除完毕！",
							Toast.LENGTH_SHORT).show();
					updateList();
					finish = 0;
					num = 0;
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Asks for the next page while page <= sumPage, so page 2 of 3 becomes page 3; otherwise
	 * sumPage drops to 0.
	 */
	private void loadMoreDate() {

		errorListView.getCount();

		if (page <= sumPage) {

			page++;
			getFavouriteList();

		} else {
			sumPage = 0;
		}

	}

	public void updateList() {
		favourAdapter.notifyDataSetChanged();
	}

	/**
	 * The position must index both checkList and pic_arraylist.
	 */
	public void setCheck(int position, boolean checked) {
		checkList.set(position, checked);
	}

	public void setAllCheckFalse() {
		selectCheck.setChecked(false);
	}

	public boolean getCheck(int position) {
		return checkList.get(position);
	}

	/**
	 * Removes only the flag; callers must remove the matching row too, as the reply in
	 * deleteFavour does.
	 */
	public void deleteCheck(int position) {
		checkList.remove(position);
	}

	/**
	 * Sends one delete request for the entry at position; its row and flag are removed only on
	 * success, and both outcomes post message 2.
	 */
	public void deleteFavour(int position) {
		if (MyErrorSetFragment.firstDialog == null
				|| !MyErrorSetFragment.firstDialog.isShowing()) {
			showProgressDialog();
		}
		String grade =pic_arraylist.get(position).getGRADE();
		String subject = pic_arraylist.get(position).getSUBJECT();
		String eqId = pic_arraylist.get(position).getEQID();
		
		// The entry is held so the reply can find it with indexOf even after earlier deletions
		// shift its index; an index below 0 means no matching row remains.
		final Pic_Favour item = pic_arraylist.get(position);

		Api api = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				int index = pic_arraylist.indexOf(item);
				if (index >= 0) {
					pic_arraylist.remove(index);
					deleteCheck(index);
					updateList();
				}
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Message msg = new Message();
				msg.what = 2;
				handler.sendMessage(msg);
			}
		});

		api.deleteFavour(userId, grade, subject, eqId);
	}

	/**
	 * Returns the subjects for a grade number: all for grade 9, the first four for grade 8, the
	 * first three otherwise; grade 5 with five subjects gives three. The cut is made on a copy, so
	 * subjectList keeps all its entries.
	 */
	public List<String> getSubjectNum(int grade){
		List<String> tmp=new ArrayList<String>(subjectList);
		Log.i("howmany", ""+subjectList.size());
		switch (grade) {
		case 9:
			break;
		case 8:
			if(tmp.size()>4)
				tmp=tmp.subList(0, 4);
			break;
		default:
			if(tmp.size()>3)
			tmp=tmp.subList(0, 3);
			break;
		}
		return tmp;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The footer counts as a row here; firstVisibleItem 4 with visibleItemCount 6 gives 9.
		lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;

	}
	/**
	 * These return the values from the latest setParams call or the user-info reply, and null
	 * before them.
	 */
	public String getGrade(){
		return params.get("grade");
	}
	public String getSubject(){
		return params.get("subject");
	}
	public String getUserId(){
		return userId;
	}
}
