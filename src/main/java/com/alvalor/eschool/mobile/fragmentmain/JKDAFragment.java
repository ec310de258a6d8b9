/*
 * Shows a child's health records and lets a new record be sent, using the shared MyApplication for
 * the username, class id and mobile type. onCreateView binds the views, sets up the allergy
 * spinner and then calls getData. getData resets both record lists, fetches the records through
 * Api and fills the previous-record views from the first element of the response. The view button
 * opens JKDADetailActivity with both lists, and a matching result triggers another getData.
 * sendJKDA checks the allergy remark, posts the entry form fields, and on reCode 0 switches from
 * the entry layout to the previous-record layout and reloads.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.JKDADetailActivity;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.JKDA;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康档案
 */
public class JKDAFragment extends BaseFragment {

	private MyApplication myApp;
	/**
	 * The six buttons up to guominfou show the flags of the latest fetched record, set from their
	 * 0 and 1 values; the three ed buttons belong to the entry form and their checked state is
	 * sent as "1" or "0".
	 */
	private RadioButton ganmaoshi;//感冒
	private RadioButton ganmaofou;
	private RadioButton yanshishi;//厌食
	private RadioButton yanshifou;
	private RadioButton guominshi;//过敏
	private RadioButton guominfou;
	private RadioButton edganmaoshi;//感冒
	private RadioButton edyanshishi;//厌食
	private RadioButton edguominshi;//过敏

	private TextView edtimeText;
	private EditText edshengao;//身高
	private EditText edtizhong;//体重
	private EditText edtiwen;//体温
	private EditText edlefteye;//左眼
	private EditText edrighteye;//右眼
	private Button chakanButton;//查看
	private LinearLayout contentLayout;//录入布局
	private LinearLayout oldcontentLayout;//上次录入
	private TextView newJkdaButton;//新建记录

	private TextView oldtimeText;
	private TextView oldshengaoText;//身高
	private TextView oldtizhongText;//体重
	private TextView oldtiwenText;//体温
	private TextView zyslText;//左眼
	private TextView yyslText;//右眼
	//过敏源
	private TextView guomin_text;//过敏源输入信息
	private EditText guomin_mark;//过敏源备注
	private Spinner spinner_guomin;
	private ArrayAdapter<String> arrayAdapter;

	/**
	 * jkdaList keeps records in response order and copyJkdaList holds the same records reversed;
	 * getData replaces both with new empty lists before each request.
	 */
	private ArrayList<JKDA> copyJkdaList;
	private ArrayList<JKDA> jkdaList;

	public JKDAFragment() {
	}

	/**
	 * The no-arg constructor leaves myApp null, so onCreateView has to fill it in.
	 */
	public JKDAFragment(MyApplication myApp) {
		this.myApp = myApp;
	}

	/**
	 * Ties the detail activity started by the view button to the branch in onActivityResult.
	 */
	private static final int REQUESTCODE = 1004;

	/**
	 * Sent as the date argument of sendJKDA.
	 */
	private String datestr;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.jkyz_jkda_fragment, container,
				false);

		try {
			// A fragment built through the no-arg constructor, as the framework does when it
			// recreates one, gets the application from its host activity instead.
			if (myApp == null) {
				myApp = (MyApplication) getActivity().getApplication();
			}

			oldcontentLayout = (LinearLayout) view
					.findViewById(R.id.oldcontentLayout);
			contentLayout = (LinearLayout) view
					.findViewById(R.id.contentLayout);
			edtimeText = (TextView) view.findViewById(R.id.edtimeText);
			edyanshishi = (RadioButton) view.findViewById(R.id.edyanshishi);
			edganmaoshi = (RadioButton) view.findViewById(R.id.edganmaoshi);
			edguominshi = (RadioButton) view.findViewById(R.id.edguominshi);
			edshengao = (EditText) view.findViewById(R.id.edshengao);
			edtizhong = (EditText) view.findViewById(R.id.edtizhong);
			edtiwen = (EditText) view.findViewById(R.id.edtiwen);
			// The temperature field starts filled with 37.0 so a normal reading needs no typing.
			edtiwen.setText("37.0");
			edlefteye = (EditText) view.findViewById(R.id.edlefteye);
			edrighteye = (EditText) view.findViewById(R.id.edrighteye);
			chakanButton = (Button) view.findViewById(R.id.chakanButton);
			chakanButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					
					// Until getData's response arrives, copyJkdaList is the empty list created at
					// the start of the request, so this toast also appears while loading.
					if(copyJkdaList.size()<1){
						Toast.makeText(getActivity(), "暂无健康档案数据，可以先创建一份", Toast.LENGTH_LONG).show();
						return;
					}
					
					Intent i = new Intent(getActivity(),
							JKDADetailActivity.class);
					Bundle b = new Bundle();
					// Both lists go to the detail screen: copyJkdaList in reversed order and
					// jkdaList in response order.
					b.putSerializable("jkdaList", copyJkdaList);
					b.putSerializable("oldJkdaList", jkdaList);
					i.putExtras(b);
					startActivityForResult(i, REQUESTCODE);
				}
			});

			oldtimeText = (TextView) view.findViewById(R.id.oldtimeText);
			oldshengaoText = (TextView) view.findViewById(R.id.oldshengaoText);
			oldtizhongText = (TextView) view.findViewById(R.id.oldtizhongText);
			oldtiwenText = (TextView) view.findViewById(R.id.oldtiwenText);
			zyslText = (TextView) view.findViewById(R.id.zyslText);
			yyslText = (TextView) view.findViewById(R.id.yyslText);

			yanshishi = (RadioButton) view.findViewById(R.id.yanshishi);
			yanshifou = (RadioButton) view.findViewById(R.id.yanshifou);
			ganmaoshi = (RadioButton) view.findViewById(R.id.ganmaoshi);
			ganmaofou = (RadioButton) view.findViewById(R.id.ganmaofou);
			guominshi = (RadioButton) view.findViewById(R.id.guominshi);
			guominfou = (RadioButton) view.findViewById(R.id.guominfou);

			guomin_text = (TextView) view.findViewById(R.id.guomin_text);
			guomin_mark = (EditText) view.findViewById(R.id.guomin_mark);
			spinner_guomin = (Spinner) view.findViewById(R.id.spinner_guomin);
			arrayAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_spinner_item, new String[] { "无",
							"药物", "食物", "其他" });
			arrayAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner_guomin.setAdapter(arrayAdapter);

			spinner_guomin
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						public void onItemSelected(AdapterView<?> parent,
								View selectedView, int position, long id) {

							// Position 0 hides the remark and clears it, so the empty-remark check
							// in sendJKDA cannot block a send; positions 1 to 3 show the remark
							// field and focus it.
							switch (position) {
							case 0:
								guomin_mark.setVisibility(View.GONE);
								guomin_mark.setText("");
								break;
							case 1:
								guomin_mark.setVisibility(View.VISIBLE);
								guomin_mark.requestFocus();
								break;
							case 2:
								guomin_mark.setVisibility(View.VISIBLE);
								guomin_mark.requestFocus();
								break;
							case 3:
								guomin_mark.setVisibility(View.VISIBLE);
								guomin_mark.requestFocus();
								break;

							default:
								break;
							}
						}

						public void onNothingSelected(AdapterView<?> parent) {

						}
					});

			// Called last because its callback writes into the views bound above.
			getData();

		} catch (Exception e) {
		}

		return view;
	}
	
	protected void sendJKDA() {
		// When a non-zero allergy type is chosen the remark field is visible, and sending stops
		// until it holds text.
		if(guomin_mark.getVisibility()==View.VISIBLE&&guomin_mark.getText().toString().isEmpty()){
			Toast.makeText(getActivity(), "过敏源备注不能为空", Toast.LENGTH_LONG).show();
			return;
		}
		
		new Api(getActivity(), new CallBack() {

			public void onSuccess(String response) {
				
				Log.i("test", "response=" + response);
				
				try {
					
					JSONObject json = new JSONObject(response);
					
					int reCode = json.getInt("reCode");
					
					// Any other reCode leaves the form as it is and shows no message.
					if(reCode==0){
						
						// After a successful send the entry layout is hidden and the
						// previous-record layout shown.
						JKDAFragment.this.contentLayout.setVisibility(View.GONE);
						JKDAFragment.this.oldcontentLayout.setVisibility(View.VISIBLE);
						// newJkdaButton is never assigned in onCreateView, so it is only shown
						// when set.
						if (JKDAFragment.this.newJkdaButton != null) {
							JKDAFragment.this.newJkdaButton.setVisibility(View.VISIBLE);
						}
						edtimeText.setText("本次记录时间：");
						
						Toast.makeText(getActivity(), "发送成功", Toast.LENGTH_LONG).show();
						//重新获取档案数据
						getData();
						
					}
					

				} catch (JSONException e) {
					// A response that is not JSON or lacks reCode counts as a failed send.
					Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_LONG).show();
				}
			}

			public void onFailure(String message) {
				Log.i("test", "message=" + message);
				Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_LONG).show();
			}
		}).sendJKDA(myApp.getUsername(), myApp.getClassId(),datestr,
			edshengao.getText().toString(), 
			edtizhong.getText().toString(), 
			edtiwen.getText().toString(), 
			edlefteye.getText().toString(), 
			edrighteye.getText().toString(), 
			getInt(edyanshishi.isChecked()), 
			getInt(edganmaoshi.isChecked()), 
			getInt(edguominshi.isChecked()), 
			getGuominRemark(), 
			ISCMCC(getActivity(),myApp.getMobtype()) 
		);
	}

	/**
	 * Builds the allergy note from the spinner, whose ArrayAdapter item ids equal positions.
	 * Position 0 yields just the item text; positions 1 to 3 yield the item text, a full-width
	 * colon and the remark, so selecting 食物 with remark X gives "食物：X". Any other id returns the
	 * empty string.
	 */
	private String getGuominRemark() {  

		String str = "";
		
		switch (((int) spinner_guomin.getSelectedItemId())) {
		case 0:
			str = "" + spinner_guomin.getSelectedItem();
			break;
		case 1:
			str = spinner_guomin.getSelectedItem() + "："+ guomin_mark.getText().toString();
			break;
		case 2:
			str = spinner_guomin.getSelectedItem() + "："+ guomin_mark.getText().toString();
			break;
		case 3:
			str = spinner_guomin.getSelectedItem() + "："+ guomin_mark.getText().toString();
			break;

		default:
			break;
		}

		return str;
	}

	/**
	 * Turns a checked state into the "1" or "0" string the Api call expects.
	 */
	private String getInt(boolean checked) {
		return checked?"1":"0";
	}

	/**
	 * Both lists are replaced here, before the request, so data from an earlier load is dropped
	 * even if this request fails.
	 */
	private void getData() {

		jkdaList = new ArrayList<JKDA>();
		copyJkdaList = new ArrayList<JKDA>();

		// Each path of the callback dismisses the dialog shown here: success, JSON error and
		// failure.
		showProgressDialog();

		new Api(getActivity(), new CallBack() {

			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response=" + response);
				try {

					JSONObject json = new JSONObject(response);

					int reCode = json.getInt("reCode");

					// A non-zero reCode leaves the previous-record views unchanged while the lists
					// stay empty.
					if (reCode == 0) {

						JSONArray jsonArray = json.getJSONArray("reObj");

						getJKDAList(jsonArray);

						// Must run after getJKDAList, since it reads the filled jkdaList.
						copyList();

						// The first element of the response is taken as the most recent record.
						if (jkdaList.size() > 0) {

							oldtimeText.setText("上次记录时间："
									+ jkdaList.get(0).getJltime());
							oldshengaoText.setText("身高："
									+ jkdaList.get(0).getHeight() + " cm");
							oldtizhongText.setText("体重："
									+ jkdaList.get(0).getWeight() + " kg");
							oldtiwenText.setText("体温："
									+ jkdaList.get(0).getTemperature()
									+ " ℃");
							zyslText.setText("左眼视力："
									+ jkdaList.get(0).getLefteyes());
							yyslText.setText("右眼视力："
									+ jkdaList.get(0).getRighteyes());

							// Flag 0 checks the fou button and flag 1 the shi button; any other
							// value, such as the -1 that getJKDA uses for a missing key, checks
							// neither.
							if(jkdaList.get(0).getIsasitia()==0){
								yanshifou.setChecked(true);
							}
							if(jkdaList.get(0).getIsasitia()==1){
								yanshishi.setChecked(true);
							}
							if(jkdaList.get(0).getIscold()==0){
								ganmaofou.setChecked(true);
							}
							if(jkdaList.get(0).getIscold()==1){
								ganmaoshi.setChecked(true);
							}
							if(jkdaList.get(0).getIsallergy()==0){
								guominfou.setChecked(true);
							}
							if(jkdaList.get(0).getIsallergy()==1){
								guominshi.setChecked(true);
							}

							guomin_text.setText(jkdaList.get(0).getNote());
							
						} else {

							oldtimeText.setText("上次记录时间：");
							oldshengaoText.setText("身高：");
							oldtizhongText.setText("体重：");
							oldtiwenText.setText("体温：");
							zyslText.setText("左眼视力：");
							yyslText.setText("右眼视力：");

							yanshifou.setChecked(false);
							yanshishi.setChecked(false);
							ganmaofou.setChecked(false);
							ganmaoshi.setChecked(false);
							guominfou.setChecked(false);
							guominshi.setChecked(false);

							guomin_text.setText("");
						}
					}

				} catch (JSONException e) {
					dismissProgressDialog();
				}
			}

			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).getJKDAList(myApp.getUsername(), myApp.getUsername(), "20","1",ISCMCC(getActivity(),myApp.getMobtype()));

	}

	/**
	 * Appends jkdaList to copyJkdaList in reverse order, so [A, B, C] becomes [C, B, A]; it
	 * appends without clearing and relies on getData having just emptied copyJkdaList.
	 */
	protected void copyList() {
		for (int i = jkdaList.size() - 1; i > -1; i--) {
			copyJkdaList.add(jkdaList.get(i));
		}
	}

	/**
	 * Parses the array in order; a JSONException on any element stops the loop and propagates to
	 * getData's catch, leaving the records parsed before it in jkdaList.
	 */
	protected void getJKDAList(JSONArray jsonArray) throws JSONException {
		for (int i = 0; i < jsonArray.length(); i++) {

			JKDA jkda = getJKDA(jsonArray.getJSONObject(i));

			jkdaList.add(jkda);
		}
	}

	/**
	 * Each key is read only when present: a missing string field stays null and a missing flag
	 * stays -1.
	 */
	private JKDA getJKDA(JSONObject jsonObject) throws JSONException {

		String guid = null;
		String jltime = null;
		String sjltime = null;
		String height = null;
		String weight = null;
		String temperature = null;
		int isasitia = -1;
		int iscold = -1;
		int isallergy = -1;
		String lefteyes = null;
		String righteyes = null;
		String note = null;

		if (jsonObject.has("guid"))
			guid = jsonObject.getString("guid");
		
		if (jsonObject.has("jltime"))
			jltime = jsonObject.getString("jltime");
		
		if (jsonObject.has("sjltime"))
			sjltime = jsonObject.getString("sjltime");
		
		if (jsonObject.has("height"))
			height = jsonObject.getString("height");
		
		if (jsonObject.has("weight"))
			weight = jsonObject.getString("weight");
		
		if (jsonObject.has("temperature"))
			temperature = jsonObject.getString("temperature");
		
		if (jsonObject.has("isasitia"))
			isasitia = jsonObject.getInt("isasitia");
		
		if (jsonObject.has("iscold"))
			iscold = jsonObject.getInt("iscold");
		
		if (jsonObject.has("isallergy"))
			isallergy = jsonObject.getInt("isallergy");
		
		if (jsonObject.has("lefteyes"))
			lefteyes = jsonObject.getString("lefteyes");
		
		if (jsonObject.has("righteyes"))
			righteyes = jsonObject.getString("righteyes");
		
		if (jsonObject.has("note"))
			note = jsonObject.getString("note");

		return new JKDA(guid, jltime, sjltime, height, weight, temperature,
				isasitia, iscold, isallergy, lefteyes, righteyes, note);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case REQUESTCODE:
			// A result without an Intent, such as the user going back, or without a "result"
			// extra leaves result null and nothing is fetched.
			String result = data == null ? null : data.getStringExtra("result");
			// The list reloads only when the detail activity returns JKDA_RESULT_OK together with
			// a "result" of "OK"; every other combination leaves the lists unchanged.
			if (resultCode == JKDADetailActivity.JKDA_RESULT_OK) {
				if ("OK".equals(result)) {
					getData();
				}
			}

			break;
		}
	}

}
