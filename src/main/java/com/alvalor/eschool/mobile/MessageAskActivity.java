/*
 * Lets the user tick teachers in a list and send them one typed message. onCreate wires the views,
 * then teaList starts two teacher-list requests whose replies append to myTeacherInfo,
 * receievePeople and checkList together, so index i of checkList is the tick state of teacher i.
 * The select-all box, setCheck/getCheck and the send button all read or write checkList. On send,
 * buildRecipients turns the ticked entries into a comma-separated id string for sendMessage_cjcx.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter.TeacherListAdapter_New;
import com.alvalor.eschool.mobile.vo.MyTeacher;
import com.alvalor.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageAskActivity extends BaseActivity {
	private ListView listView;
	private TextView send_img;
	private EditText score_search;
	private ArrayList<MyTeacher> myTeacherInfo;
	private TeacherListAdapter_New listItemAdapter;
	private CheckBox check_all;
	/**
	 * One flag per loaded teacher, at the same index as myTeacherInfo; entries are only added in
	 * teaList's success callback, so the list is empty until a reply arrives.
	 */
	private List<Boolean> checkList = new ArrayList<Boolean>();
	private ArrayList<String> receievePeople = new ArrayList<String>();
	private TextView newmessageButton;
	private TextView jzkt_backButton;
	private int checkNum;
	/**
	 * Count of ticked teachers, recomputed on every tap of the send button.
	 */
	private int num;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_cjcx_message);
			listView = (ListView)findViewById(R.id.teacherlist);
			send_img = (TextView)findViewById(R.id.send_img);
			score_search = (EditText)findViewById(R.id.score_search);
			newmessageButton = (TextView)findViewById(R.id.newmessageButton);
			check_all = (CheckBox)findViewById(R.id.check_all);
			jzkt_backButton = (TextView)findViewById(R.id.jzkt_backButton);
			jzkt_backButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View arg0) {
					MessageAskActivity.this.finish();
				}
			});
			
			// 设置教师向量集
			myTeacherInfo = new ArrayList<MyTeacher>();
			// Fills myTeacherInfo through request callbacks; the adapter created below is given
			// that same list object.
			teaList();
			listItemAdapter = new TeacherListAdapter_New(this, myTeacherInfo);
			listView.setAdapter(listItemAdapter);
			
			check_all.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					if(check_all.isChecked()){
						// Only the flags change in these loops; the row views are updated in the
						// loop after them.
						for(int i=0;i<checkList.size();i++){
							checkList.set(i, true);
							Log.i("niuyu", myTeacherInfo.get(i)+"。。。。");
						}
					}else{
						for(int j=0;j<checkList.size();j++){
							checkList.set(j, false);
						}
					}
					// 更新显示
				    for(int i=0; i<myTeacherInfo.size(); i++) {
				      // getChildAt counts only rows currently attached to the ListView, so
				      // off-screen teachers give null and are skipped; for them checkList holds
				      // the state.
				      View v2 = (View)listView.getChildAt(i);
				      if(v2!=null){
				      	CheckBox cb = (CheckBox)v2.findViewById(R.id.is_select);
				      	if(cb!=null)
				      		cb.setChecked(check_all.isChecked());
				      }
				    }
				}
			});
			
			check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				}
			});
			
			send_img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// For example, flags [true, false, true] give num 2, and sending goes ahead if
					// the text is not empty.
					num = 0;
					for (int i = 0; i < checkList.size(); i++) {
						if (checkList.get(i)) {
							num++;
						
						}
					}
					// The selection is checked before the message text, so with nothing ticked the
					// empty-text toast is never reached.
					if (num == 0) {
						new AlertDialog.Builder(MessageAskActivity.this).setTitle("提示").setMessage("请选择相应老师进行咨询").setPositiveButton("确定", null)
								.show();
					}
					else if("".equals(score_search.getText().toString())){
						ToastUtils.showToast(MessageAskActivity.this, "发送内容不能为空!");
					}
					else {
					// Sends the credentials, area id, recipient string, message text and the
					// result of ISCMCC for the mobile type.
					new Api(MessageAskActivity.this, new CallBack() {
						@Override
						public void onSuccess(String response) {
							dismissProgressDialog();
							try {
								JSONObject obj = new JSONObject(response);
								if (obj.has("retCode")) {
									int retCode = obj.getInt("retCode");
									// Only retCode 0 counts as accepted, and its dialog button
									// closes the activity; a reply without retCode shows nothing.
									if (retCode == 0) {
										
										new AlertDialog.Builder(MessageAskActivity.this).setTitle("系统提示")
												.setMessage("信息已经提交，等待系统发送。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
													
													@Override
													public void onClick(DialogInterface dialog, int which) {
														MessageAskActivity.this.finish();
													}
												}).show();
									} else {
										Toast.makeText(MessageAskActivity.this, "发送失败", Toast.LENGTH_LONG).show();
									}
								}
							} catch (JSONException e) {
							}
						}
						@Override
						public void onFailure(String errorMsg) {
							dismissProgressDialog(); 
							Toast.makeText(MessageAskActivity.this, "发送失败", Toast.LENGTH_LONG).show();
						}
					}).sendMessage_cjcx(myApp.getUsername(), myApp.getUserpwd(), myApp.getAreaId(),
							buildRecipients(), score_search.getText().toString(), ISCMCC(MessageAskActivity.this, myApp.getMobtype()));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void teaList(){
		myTeacherInfo.clear();
		// Two requests carry the loop index as "0" and "1"; replies append in arrival order, so
		// the teacher order depends on which answers first.
		for(int i=0;i<2;i++){
			final Api api = new Api(this, new CallBack(){
				@Override
				public void onSuccess(String response) {
					Log.i("testres", "response="+response);
					try {
						JSONObject json = new JSONObject(response);
						JSONArray jsonArray = json.getJSONArray("retObj");
						// Each element is mapped to a MyTeacher with Gson, and its id and a false
						// flag are appended in the same step, keeping the three lists aligned.
						for(int i=0;i<jsonArray.length();i++){
							JSONObject jsonObject2 = jsonArray.getJSONObject(i);
							Gson gson = new Gson();
							MyTeacher myTeacher = gson.fromJson(jsonObject2.toString(), MyTeacher.class);
							Log.i("myteacher", myTeacher.toString());
							myTeacherInfo.add(myTeacher);
							receievePeople.add(myTeacher.getTeacherid());
							checkList.add(false);
						}
						Log.i("receieve", receievePeople.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after parsing even if a JSONException cut it short, so any teachers
					// already added are shown.
					listItemAdapter.notifyDataSetChanged();
				}
				@Override
				public void onFailure(String errorMsg) {
				}
			});
			api.getSendUserList(myApp.getUsername(), myApp.getUserpwd(), i + "", ISCMCC(this, myApp.getMobtype()));
		}
	}

	/**
	 * position must be a valid index into checkList; an index outside it throws
	 * IndexOutOfBoundsException.
	 */
	public void setCheck(int position, boolean b){
		checkList.set(position, b);
	}
	
	/**
	 * Unticks only the select-all box; setChecked does not fire its click listener, and the change
	 * listener is empty, so checkList keeps its flags.
	 */
	public void setAllCheckFalse(){
		check_all.setChecked(false);
	}
	
	public boolean getCheck(int position){
		return checkList.get(position);
	}
	
	/**
	 * Joins ids of ticked teachers with a comma only between entries: ids A, B, C with flags true,
	 * false, true give "A,C", and none ticked gives an empty string.
	 */
	private String buildRecipients() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < checkList.size(); i++) {
			Log.i("check123", checkList.toString()+"fjsdhjk");
		}
		for (int i = 0; i < myTeacherInfo.size(); i++) {
			if (checkList.get(i)) {
				if (sb.length() != 0) {
					sb.append(",");
				}
				sb.append(myTeacherInfo.get(i).getTeacherid());
			}
		}
		return sb.toString().trim();
	}
}
