/*
 * Shows the current student's homework in two lists: unfinished items (status "0") on top and
 * finished items (status "1") below. onCreate binds each ListView to an adapter over its own list
 * field, then calls getHomeWork once per status. Each call sends a request through Api. Its
 * callback parses the reply into HomeWork objects and appends them to the list picked by the
 * status string. Tapping an unfinished row opens HomeWorkDetailActivity with that HomeWork passed
 * as a Serializable extra. The refresh text swaps in empty lists and new adapters, then requests
 * both statuses again.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.DownAdapter;
import com.alvalor.eschool.mobile.adapter.UpAdapter;
import com.alvalor.eschool.mobile.vo.HomeWork;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeWorkCenterActivity extends BaseActivity {
	private TextView refreshTxt;
	private ImageButton backButton;
	private ListView noFinListView, finListView;
	private UpAdapter upAdapter;
	private DownAdapter downAdapter;
	/**
	 * noList backs upAdapter and okList backs downAdapter. The request callbacks read these fields
	 * when a reply arrives, so after a refresh they append to whichever list objects the fields
	 * then hold.
	 */
	private List<HomeWork> noList, okList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.myhomework);

		getWindowManager().getDefaultDisplay().getWidth();

		backButton = (ImageButton) findViewById(R.id.backButton);

		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				HomeWorkCenterActivity.this.finish();
			}
		});

		noList = new ArrayList<HomeWork>();
		noFinListView = (ListView) findViewById(R.id.noFinListView);
		// The adapter keeps a reference to noList. Rows appended later appear only after
		// notifyDataSetChanged is called.
		upAdapter = new UpAdapter(this, noList);
		noFinListView.setAdapter(upAdapter);
		noFinListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View arg1,
					int position, long id) {
				Intent intent = new Intent(HomeWorkCenterActivity.this,
						HomeWorkDetailActivity.class);
				Bundle bundle = new Bundle();
				// position indexes noList, the same list that backs upAdapter, so the tapped row
				// maps to its HomeWork. The cast throws ClassCastException if HomeWork does not
				// implement Serializable.
				bundle.putSerializable("homework", (Serializable) noList.get(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		okList = new ArrayList<HomeWork>();
		finListView = (ListView) findViewById(R.id.finListView);
		downAdapter = new DownAdapter(this, okList);
		finListView.setAdapter(downAdapter);

		// Each call shows a progress dialog and sends its own request. The string argument decides
		// which list the reply fills.
		getHomeWork("0");
		getHomeWork("1");

		refreshTxt = (TextView) findViewById(R.id.refreshTxt);
		refreshTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The callback only appends and never clears. New empty lists and adapters are
				// installed before re-requesting, which keeps earlier rows from appearing twice.
				noList = new ArrayList<HomeWork>();
				upAdapter = new UpAdapter(HomeWorkCenterActivity.this, noList);
				noFinListView.setAdapter(upAdapter);
				getHomeWork("0");

				okList = new ArrayList<HomeWork>();
				downAdapter = new DownAdapter(HomeWorkCenterActivity.this,
						okList);
				finListView.setAdapter(downAdapter);
				getHomeWork("1");
			}
		});
	}

	/**
	 * 
	 * 作业列表
	 * 
	 * @param Status
	 *            （0：未完成,1:已完成）
	 */
	private void getHomeWork(String Status) {

		// The dialog is dismissed on success, on failure, and when parsing throws.
		showProgressDialog();
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String json) {
				dismissProgressDialog();
				// Logs the whole raw reply under the tag "test".
				Log.i("test", json);
				try {
					JSONObject jsonObject = new JSONObject(json);
					// Only a reply whose retCode is 0 has its retObj read. For example,
					// {"retCode":1} adds no rows, but both adapters are still notified below.
					if (jsonObject.has("retCode")
							&& jsonObject.getInt("retCode") == 0) {

						JSONArray jsonArray = jsonObject
								.getJSONArray("retObj");
						JSONObject jObject;
						for (int i = 0; i < jsonArray.length(); i++) {
							jObject = jsonArray.getJSONObject(i);
							HomeWork homework = new HomeWork();
							// Each field is copied only when its key is present, so missing keys
							// leave that property unset. getString returns non-string JSON values,
							// such as numbers, in their string form.
							if (jObject.has("guid")) {
								homework.setGuid(jObject.getString("guid"));
							}
							if (jObject.has("studentid")) {
								homework.setStudentid(jObject
										.getString("studentid"));
							}
							if (jObject.has("stuname")) {
								homework.setStuname(jObject
										.getString("stuname"));
							}
							if (jObject.has("Workid")) {
								homework.setWorkid(jObject.getString("Workid"));
							}
							if (jObject.has("score")) {
								homework.setScore(jObject.getString("score"));
							}
							if (jObject.has("tscore")) {
								homework.setTscore(jObject.getString("tscore"));
							}
							if (jObject.has("slevel")) {
								homework.setSlevel(jObject.getString("slevel"));
							}
							if (jObject.has("stuPaper")) {
								homework.setStuPaper(jObject
										.getString("stuPaper"));
							}
							if (jObject.has("teaPaper")) {
								homework.setTeaPaper(jObject
										.getString("teaPaper"));
							}
							if (jObject.has("submittime")) {
								homework.setSubmittime(jObject
										.getString("submittime"));
							}
							if (jObject.has("finishtime")) {
								homework.setFinishtime(jObject
										.getString("finishtime"));
							}
							if (jObject.has("readtime")) {
								homework.setReadtime(jObject
										.getString("readtime"));
							}
							if (jObject.has("status")) {
								homework.setStatus(jObject.getString("status"));
							}
							if (jObject.has("areaid")) {
								homework.setAreaid(jObject.getString("areaid"));
							}
							if (jObject.has("state")) {
								homework.setState(jObject.getString("state"));
							}
							if (jObject.has("stufilestr")) {
								homework.setStufilestr(jObject
										.getString("stufilestr"));
							}
							if (jObject.has("teafilestr")) {
								homework.setTeafilestr(jObject
										.getString("teafilestr"));
							}
							if (jObject.has("tlength")) {
								homework.setTlength(jObject
										.getString("tlength"));
							}
							if (jObject.has("twidth")) {
								homework.setTwidth(jObject.getString("twidth"));
							}
							if (jObject.has("workname")) {
								homework.setWorkname(jObject
										.getString("workname"));
							}
							if (jObject.has("workdetail")) {
								homework.setWorkdetail(jObject
										.getString("workdetail"));
							}
							if (jObject.has("teachername")) {
								homework.setTeachername(jObject
										.getString("teachername"));
							}
							if (jObject.has("filestr")) {
								homework.setFilestr(jObject
										.getString("filestr"));
							}
							if (jObject.has("gtype")) {
								homework.setGtype(jObject.getString("gtype"));
							}
							if (jObject.has("courseid")) {
								homework.setCourseid(jObject
										.getString("courseid"));
							}
							if (jObject.has("coursename")) {
								homework.setCoursename(jObject
										.getString("coursename"));
							}
							if (jObject.has("unitid")) {
								homework.setUnitid(jObject.getString("unitid"));
							}
							if (jObject.has("unitname")) {
								homework.setUnitname(jObject
										.getString("unitname"));
							}
							if (jObject.has("lessonid")) {
								homework.setLessonid(jObject
										.getString("lessonid"));
							}
							if (jObject.has("lessonname")) {
								homework.setLessonname(jObject
										.getString("lessonname"));
							}
							if (jObject.has("numberid")) {
								homework.setNumberid(jObject
										.getString("numberid"));
							}
							if (jObject.has("x")) {
								homework.setX(jObject.getString("x"));
							}
							if (jObject.has("y")) {
								homework.setY(jObject.getString("y"));
							}
							if (jObject.has("times")) {
								homework.setTimes(jObject.getString("times"));
							}
							if (jObject.has("knote")) {
								homework.setKnote(jObject.getString("knote"));
							}
							if (jObject.has("note")) {
								homework.setNote(jObject.getString("note"));
							}
							if (jObject.has("ability")) {
								homework.setAbility(jObject
										.getString("ability"));
							}
							if (jObject.has("knowledge")) {
								homework.setKnowledge(jObject
										.getString("knowledge"));
							}
							if (jObject.has("deduction")) {
								homework.setDeduction(jObject
										.getString("deduction"));
							}

							// Each parsed item goes to noList for "0" or okList for "1". Any other
							// status value is parsed but added to neither list.
							if ("0".equals(Status)) {
								noList.add(homework);
							}
							if ("1".equals(Status)) {
								okList.add(homework);
							}

						}

					}

					// Both adapters are notified whichever list changed, so one refresh call
					// covers both requests.
					upAdapter.notifyDataSetChanged();
					downAdapter.notifyDataSetChanged();

				} catch (Exception e) {
					// This is reached by any exception during parsing, such as malformed JSON or a
					// retObj that is not an array. Rows added before the failure stay in the list,
					// but the adapters are not notified of them here.
					dismissProgressDialog();
				}
			}

			@Override
			public void onFailure(String strMsg) {
				// A failed request only closes the dialog and leaves both lists as they were.
				dismissProgressDialog();
			}
		});

		// The request carries the student id and area id from myApp, the status string, and the
		// ISCMCC result for the stored mobile type.
		api.getHomeWork(myApp.getStudentid(), myApp.getAreaId(), Status,
						ISCMCC(this,myApp.getMobtype()));
	}
}
