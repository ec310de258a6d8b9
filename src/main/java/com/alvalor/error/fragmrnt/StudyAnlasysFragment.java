/*
 * Shows a study-analysis screen where the user narrows a chain of dropdowns (grade, subject, unit,
 * knowledge point) and gets a list of analysis entries from the server. Creating the view starts a
 * user-info request; its reply fills the grade and subject lists and preselects the user's grade.
 * From then on, picking a grade, subject or unit sends the next request down the chain through the
 * Api callbacks. Shared fields carry state between the steps: the name-to-code maps and the
 * parallel bkid and bmid lists turn displayed titles back into the ids each later request sends.
 * The first time knowledge points arrive, the analysis loads by itself; after that it loads only
 * when the confirm image is tapped.
 */
package com.alvalor.error.fragmrnt;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.error.adapter.StudyAnalysisAdapter;
import com.alvalor.error.bean.AnalysisBean;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudyAnlasysFragment extends BaseFragment {
	private View studyView;

	private Spinner spinner_studyanlasys1; // 年纪选择
	private Spinner spinner_studyanlasys2; // 年纪选择-仅显示
	private Spinner spinner_studyanlasys3; // 科目选择
	private Spinner spinner_studyanlasys4; // 科目选择-仅显示
	private Spinner spinner_studyanlasys5; // 章节选择
	private Spinner spinner_studyanlasys6; // 章节选择-仅显示
	private Spinner spinner_studyanlasys7; // 知识点选择
	private Spinner spinner_studyanlasys8; // 知识点选择-仅显示
	private ImageView beImageView; // 确定的控件
	private ImageView return_img; //返回的控件
	private TextView  textView_point;
	private ArrayAdapter<String> grd_subAdapter;
	private ArrayAdapter<String> sub_grdAdapter;
	private ArrayAdapter<String> unit_Adapter;
	private ArrayAdapter<String> classtime_Adapter;
	private ArrayList<String> errList_qtype;
	private ArrayList<String> errlist_unit;
	/**
	 * Unit ids, filled in the same loop as errlist_unit and bmid, so index i of bkid, bmid and the
	 * unit spinner all describe the same unit.
	 */
	private ArrayList<String>  bkid = new ArrayList<String>();
	private ArrayList<String>  bmid = new ArrayList<String>();
	private ArrayList<String>  errList_classtime;// 这个需要设置adapter之前就获得
	private ArrayList<String> errList_grd;
	private List<String>           real_sub_list;
	private ArrayList<String> errlist_sub;
	/**
	 * Maps a subject's display name to its code "1" to "5", filled from the user-info reply;
	 * getUnitInfo looks up the selected subject name here to get the code it sends.
	 */
	private HashMap<String, String> map = new HashMap<String, String>();
	private String userId;
	private String user_grade;
	private String subject1;
	private MyApplication myApp;
	
	public StudyAnlasysFragment() {
		super();
	}

	public StudyAnlasysFragment(MyApplication myApp) {
		super();
		this.myApp = myApp;
	}

	private ArrayList<AnalysisBean> analysisBeans; //存储分析数据的
	private ListView studyAnasysListView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The application object is always taken from the hosting activity here, so a value given
		// to the one-argument constructor is replaced.
		myApp = (MyApplication)getActivity().getApplication();
		// The request is asynchronous, and its callback sets adapters on spinner_studyanlasys1 and
		// spinner_studyanlasys3, which are assigned further down. It therefore relies on the reply
		// arriving after this method has set them.
		getErrorSetUseInfo();

		studyView = inflater.inflate(R.layout.studyanlasys, container, false);
		textView_point = (TextView) studyView.findViewById(R.id.knowledgepoint);
		beImageView = (ImageView)studyView.findViewById(R.id.be_sure);
		return_img = (ImageView)studyView.findViewById(R.id.return_img_study);
		beImageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getStudyAnaysis();
				// Guarded because bmid stays empty until a unit reply has been parsed, and get(0)
				// on an empty list would throw.
				if (!bmid.isEmpty()) {
					Log.i("---->>",bmid.get(0));
				}
			}
		});
		
		spinner_studyanlasys1 = (Spinner)studyView.findViewById(R.id.spinner_paper_grade_choose);
		spinner_studyanlasys1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				spinner_studyanlasys1.setSelection(arg2);
				
				real_sub_list = new ArrayList<String>();
				// getSubjectNum expects a 1-based grade, so position 0 becomes grade 1. Installing
				// the new subject adapter changes the chosen subject, and getUnitInfo then reloads
				// units for the new grade and subject pair.
				real_sub_list= getSubjectNum(arg2+1);
				sub_grdAdapter = new ArrayAdapter<String>(getActivity(),
						android.R.layout.simple_spinner_item, real_sub_list);
				sub_grdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
				spinner_studyanlasys3.setAdapter(sub_grdAdapter);
				getUnitInfo();
			}
		});
		
		/**
		 * 返回按钮
		 */
		return_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		spinner_studyanlasys2 = (Spinner)studyView.findViewById(R.id.spinner_paper_grade_choose_y);
		spinner_studyanlasys3 = (Spinner)studyView.findViewById(R.id.spinner_paper_subject_choose);
		spinner_studyanlasys3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				spinner_studyanlasys3.setSelection(arg2);
				getUnitInfo();
			}
		});
		
		spinner_studyanlasys4 = (Spinner)studyView.findViewById(R.id.spinner_paper_subject_choose_y);
		spinner_studyanlasys5 = (Spinner)studyView.findViewById(R.id.spinner_paper_unit_choose);
		spinner_studyanlasys5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				spinner_studyanlasys5.setSelection(arg2);
				// The unit spinner's positions line up with bkid and bmid because all three are
				// filled in one loop in getUnitInfo. For example, picking the third unit sends
				// bkid.get(2) and bmid.get(2).
				geterror_classTime(bkid.get(arg2),bmid.get(arg2));
			}
		});
		spinner_studyanlasys6 = (Spinner)studyView.findViewById(R.id.spinner_paper_unit_choose_y);
		spinner_studyanlasys7 = (Spinner)studyView.findViewById(R.id.spinner_paper_class_choose);
		spinner_studyanlasys8 = (Spinner)studyView.findViewById(R.id.spinner_paper_class_choose_y);

		
		errList_qtype = new ArrayList<String>();
		errlist_unit = new ArrayList<String>();
		errList_grd = new ArrayList<String>();
		errlist_sub = new ArrayList<String>();
		errList_classtime = new ArrayList<String>();
		analysisBeans = new ArrayList<AnalysisBean>();
		studyAnasysListView = (ListView)studyView.findViewById(R.id.anslsy_list);
		
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessage(msg);
		
		
		return studyView;
	}

	/**
	 * 获取章节请求
	 */
	HashMap<String,String> classnametocode = new HashMap<String, String>();
	/**
	 * Maps a unit title to its UNITCODE; the map declared above it does the same for a
	 * knowledge-point title and its BMID. getStudyAnaysis uses both to turn the selected titles
	 * back into ids, and a title not present in a map yields null.
	 */
	HashMap<String,String> unitnametocode = new HashMap<String, String>();
	/**
	 * Requests the question types and units for the selected grade and subject. It then rebuilds
	 * the unit spinner, which in turn triggers the knowledge-point request through its selection
	 * listener.
	 */
	private void getUnitInfo() {
		// A progress dialog is shown only when the shared dialog in MyErrorSetFragment is absent
		// or hidden, so two dialogs are not on screen at once.
		if (MyErrorSetFragment.firstDialog == null || !MyErrorSetFragment.firstDialog.isShowing()) {
			showProgressDialog();
		}
		// Converts the displayed subject name to its code through map; this needs the user-info
		// reply to have filled map first.
		String sub = map.get(spinner_studyanlasys3
				.getSelectedItem().toString());
		
		Api api = new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					JSONObject jsonObject2 = jsonObject.getJSONObject("retObj");
					JSONArray jArray = jsonObject2.getJSONArray("qtypes");
					// Cleared before refilling so a repeated request replaces the old question
					// types instead of appending to them.
					errList_qtype.clear();
					for (int i=0;i<jArray.length();i++){
						
						JSONObject temp = jArray.getJSONObject(i);
						String tempString = temp.getString("name");
						
						errList_qtype.add(tempString);
					}
					for (int i=0;i<jArray.length();i++){
											
						JSONObject temp = jArray.getJSONObject(i);					
						System.out.println(temp);
					}
					
					JSONArray jArray1 = jsonObject2.getJSONArray("units");
					// These four collections are cleared together so the lists stay index-aligned
					// and the map holds only the current units.
					errlist_unit.clear();
					bkid.clear();
					bmid.clear();
					unitnametocode.clear();

					for (int i=0;i<jArray1.length();i++){
						
					JSONObject temp1 = jArray1.getJSONObject(i);
					String tempString = temp1.getString("TITLE");
					// If two units share a title, the map keeps the later UNITCODE, while both
					// entries remain in the lists and in the spinner.
					unitnametocode.put(tempString, temp1.getString("UNITCODE"));
					bkid.add(temp1.getString("BKID"));
					bmid.add(temp1.getString("BMID"));
					errlist_unit.add(tempString);
					System.out.println("-----------------");
					System.out.println(tempString);
					System.out.println("-----------------");
					}
					JSONArray jArray2 = jsonObject2.getJSONArray("bm");
					for (int i=0;i<jArray2.length();i++){
					JSONObject temp2 = jArray2.getJSONObject(i);
					String tempString = temp2.getString("TITLE");
					
					}
					
					// A fresh adapter over the refilled list replaces the old one on the unit
					// spinner each time a reply arrives.
					unit_Adapter = new ArrayAdapter<String>(getActivity(),
							android.R.layout.simple_spinner_item, errlist_unit);
					unit_Adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					spinner_studyanlasys5.setAdapter(unit_Adapter);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println("-----------------000");
				if (!bmid.isEmpty()) {
					Log.i("测试1",bmid.get(0));
				}
				System.out.println("——————————————————————"+response);
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});
		// The grade is sent as the spinner position plus one, so the first entry is sent as "1".
		api.errorset_unitInfo(spinner_studyanlasys1
				.getSelectedItemPosition() + 1 + "", sub);	
	}

	/**
	 * 从服务器端获取用户id,年级和科目编号
	 */
	private void getErrorSetUseInfo() {
		if (MyErrorSetFragment.firstDialog == null || !MyErrorSetFragment.firstDialog.isShowing()) {
			showProgressDialog();
		}
		Api api = new Api(getActivity(), new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				try {
					// Reads the user id and grade, then the fixed keys "1" to "9" under grades and
					// "1" to "5" under subjects. getJSONObject throws JSONException if any of
					// these keys is missing, and then nothing below it runs.
					JSONObject jsonObject = new JSONObject(response);
					JSONObject jsonObject2 = jsonObject.getJSONObject("retObj");
					userId = jsonObject2.getString("userid");
					user_grade = jsonObject2.getString("user_grade");
					JSONObject gradesObject  = jsonObject2.getJSONObject("grades");
					JSONObject subObject = jsonObject2.getJSONObject("subjects");
					
					JSONObject jsonObject_1 = gradesObject.getJSONObject("1");
					String grade1 = jsonObject_1.getString("name");
					JSONObject jsonObject_2 = gradesObject.getJSONObject("2");
					String grade2 = jsonObject_2.getString("name");
					JSONObject jsonObject_3 = gradesObject.getJSONObject("3");
					String grade3 = jsonObject_3.getString("name");
					JSONObject jsonObject_4 = gradesObject.getJSONObject("4");
					String grade4 = jsonObject_4 .getString("name");
					JSONObject jsonObject_5 = gradesObject.getJSONObject("5");
					String grade5 = jsonObject_5.getString("name");
					JSONObject jsonObject_6 = gradesObject.getJSONObject("6");
					String grade6 = jsonObject_6.getString("name");
					JSONObject jsonObject_7 = gradesObject.getJSONObject("7");
					String grade7 = jsonObject_7.getString("name");
					JSONObject jsonObject_8 = gradesObject.getJSONObject("8");
					String grade8 = jsonObject_8.getString("name");
					JSONObject jsonObject_9 = gradesObject.getJSONObject("9");
					String grade9 = jsonObject_9.getString("name");
					// Only map is cleared here; errList_grd and errlist_sub are appended to
					// without clearing.
					map.clear();
					
					JSONObject jsonObject_s1 = subObject.getJSONObject("1");
					subject1= jsonObject_s1.getString("name");
					map.put(subject1, "1");
					JSONObject jsonObject_s2 = subObject.getJSONObject("2");
					String subject2= jsonObject_s2.getString("name");
					map.put(subject2, "2");
					JSONObject jsonObject_s3 = subObject.getJSONObject("3");
					String subject3= jsonObject_s3.getString("name");
					map.put(subject3, "3");
					JSONObject jsonObject_s4 = subObject.getJSONObject("4");
					String subject4 = jsonObject_s4.getString("name");
					map.put(subject4, "4");
					JSONObject jsonObject_s5 = subObject.getJSONObject("5");
					String subject5 = jsonObject_s5.getString("name");
					map.put(subject5, "5");
					// Names are added in key order, so position p in either list holds the entry
					// with code p+1. The grade and subject requests rely on this when they send
					// position plus one.
					errList_grd.add(grade1);
					errList_grd.add(grade2);
					errList_grd.add(grade3);
					errList_grd.add(grade4);
					errList_grd.add(grade5);
					errList_grd.add(grade6);
					errList_grd.add(grade7);
					errList_grd.add(grade8);
					errList_grd.add(grade9);				
					errlist_sub.add(subject1);
					errlist_sub.add(subject2);
					errlist_sub.add(subject3);
					errlist_sub.add(subject4);
					errlist_sub.add(subject5);
					
					/**
					 * 为年级和科目列表设置adapter
					 */
					grd_subAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,errList_grd);
					sub_grdAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_spinner_item,errlist_sub);
					grd_subAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					sub_grdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					
					spinner_studyanlasys1.setAdapter(grd_subAdapter);
					// Preselecting the stored grade fires the grade listener, which starts the
					// subject and unit chain. For example, user_grade "7" selects position 6, and
					// getSubjectNum(7) then offers the first three subjects. A non-numeric grade
					// throws NumberFormatException, which the JSONException handler does not
					// catch.
					spinner_studyanlasys1.setSelection(Integer.parseInt(user_grade)-1);
					spinner_studyanlasys3.setAdapter(sub_grdAdapter);
					
					System.out.println("--------->"+subject5);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
			
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});
		// Sends the stored username, password and mobile number from the application object, with
		// a fixed last argument of "1".
		api.errorset_userInfo(myApp.getUsername(),myApp.getUserpwd(),myApp.getMobile(), "1");
	}
	
	/**
	 * 请求知识点的函数（通过科目，章节获取知识点）
	 * @param bkid
	 * @param bmid
	 */
	private void geterror_classTime(String bkid, String bmid){
		if (MyErrorSetFragment.firstDialog == null || !MyErrorSetFragment.firstDialog.isShowing()) {
			showProgressDialog();
		}
		Api api = new Api(getActivity(), new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				System.out.println("!!!"+response);
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					// Here retObj is an array of knowledge points, unlike the object returned by
					// the unit request.
					JSONArray jsonArray = jsonObject.getJSONArray("retObj");
					errList_classtime.clear();
					classnametocode.clear();


					for(int i=0;i<jsonArray.length();i++){
						JSONObject kpObject = jsonArray.getJSONObject(i);
						String tempString = kpObject.getString("TITLE");
						// Each title is stored with its BMID so getStudyAnaysis can send the id of
						// the selected knowledge point.
						classnametocode.put(tempString, kpObject.getString("BMID"));
						
						Log.i("nnnnnnnnn", tempString);
						JSONArray jArray = kpObject.getJSONArray("BKNOWLEDGE");
						errList_classtime.add(tempString);
					}	
					classtime_Adapter = new ArrayAdapter<String>(getActivity(), 
							android.R.layout.simple_spinner_item,errList_classtime);
					
					classtime_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_studyanlasys7.setAdapter(classtime_Adapter);
					// Only the first successful knowledge-point load starts the analysis request
					// by itself; after isFirst is cleared, the analysis runs only from the confirm
					// image.
					if(isFirst){
						getStudyAnaysis();
						isFirst = false;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});
		api.error_classTime(bkid, bmid);
	}
	
	/**
	 * Starts true so the first knowledge-point reply loads the analysis without a tap.
	 */
	private boolean isFirst = true;
	/**
	 * 从服务器端获取能力点的数据
	 */
	private void getStudyAnaysis() {
		if (MyErrorSetFragment.firstDialog == null || !MyErrorSetFragment.firstDialog.isShowing()) {
			showProgressDialog();
		}
		Api api;
		String unitid = "";
		String classid = "";
		
		// The ids default to an empty string when a spinner has nothing selected, for example
		// before its first reply. When an item is selected but its title is not in the map, the id
		// becomes null instead.
		if(spinner_studyanlasys5.getSelectedItem() != null){
			unitid = unitnametocode.get(spinner_studyanlasys5.getSelectedItem().toString());

		}
		if(spinner_studyanlasys7.getSelectedItem() != null){
			classid = classnametocode.get (spinner_studyanlasys7.getSelectedItem().toString());

		}
		
		api = new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				System.out.println("!!!" + response);
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					
					Log.i("anares", response );
					JSONArray jsonArray = jsonObject.getJSONArray("retObj");
					
					analysisBeans.clear();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonobject1 = jsonArray.getJSONObject(i);
						Gson gson = new Gson();
						AnalysisBean aBean = gson.fromJson(jsonobject1.toString(), AnalysisBean.class);
						// Only entries with a non-empty kid reach the list adapter; the rest are
						// dropped.
						if(aBean.getKid() != null  && !aBean.getKid().equals("")){
						analysisBeans.add(aBean);
						Log.i("mytest", aBean+"此处在做测试");
						}
						
					}
					StudyAnalysisAdapter studyAnalysisAdapter = new StudyAnalysisAdapter(getActivity(),analysisBeans);
					Log.i("anlasysy", analysisBeans.toString());
					studyAnasysListView.setAdapter(studyAnalysisAdapter);
					// The count shown is the length of the full reply array, including any entries
					// dropped by the kid filter above.
					textView_point.setText("知识点(该知识点有"+jsonArray.length()+"个)");

					} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});
       // The subject is sent as its position plus one. That matches its code because getSubjectNum
       // always returns a leading run of errlist_sub, which is in code order.
       api.study_anlaysis(userId,(spinner_studyanlasys1.getSelectedItemPosition()+1)+""
       		,(spinner_studyanlasys3.getSelectedItemPosition()+1)+""
       		,unitid,classid);
	
	
	}
	
	
	/**
	 * Returns the subjects offered for a 1-based grade: all five for grade 9, the first four for
	 * grade 8, and the first three for every other grade. For example, grade 8 with five subjects
	 * returns the subjects with codes 1 to 4.
	 */
	public List<String> getSubjectNum(int grade) {
		// Copies the list first, so the subList calls below give views of the copy and leave
		// errlist_sub untouched.
		List<String> tmp = new ArrayList<String>(errlist_sub);
		Log.i("howmany", errlist_sub.size()+"");
		switch (grade) {

		case 9:
			break;
		case 8:
			// subList throws IndexOutOfBoundsException if fewer subjects were loaded than the
			// range asks for, for example while errlist_sub is still empty.
			tmp = tmp.subList(0, 4);
			break;

		default:
			tmp = tmp.subList(0, 3);
			break;
		}

		return tmp;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Log.i("studyshow","studyshow");
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				
				break;
			
			}
		}
	};
	
}
