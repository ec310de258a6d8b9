/*
 * Lets the user pick teachers from a loaded list and send them a text message. teaList fires two
 * list requests, and each response appends teachers to teacherList and matching rows to listItem,
 * checkList and isCheckedMap, all indexed by row. The adapter shares checkList, recipients and
 * isCheckedMap. The select-all box sets the flag of every registered row. The send button turns
 * the checked rows into an id string via buildRecipients, posts it with the typed text, and closes
 * the screen after a success dialog.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.TeacherMessageAdapter;
import com.alvalor.eschool.mobile.mod.TeacherMod;
import com.alvalor.eschool.mobile.vo.Teacher;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**常规的发送短信
 */
public class CJCX2MessageActivity extends BaseActivity {
	
	
	private ListView listView;
	private TextView newmessageButton;
	private TextView jzkt_backButton;
	private TeacherMessageAdapter listItemAdapter;
	private EditText score_search;
	private  CheckBox check_all;
	private TextView send_img;
	/**
	 * Each response of the teacher list request adds its teachers to this list, in step with the
	 * rows of listItem. buildRecipients reads it by row index, alongside checkList.
	 */
	private ArrayList<Teacher> teacherList = new ArrayList<Teacher>();
	private ArrayList<String> recipients = new ArrayList<String>();
	/**
	 * One map per teacher row, with keys teachername, lessonname and teacherid; rows are only
	 * appended, so row i matches teacherList entry i.
	 */
	private ArrayList<HashMap<String, Object>> listItem;
	/**
	 * Selection flag per row, indexed like listItem; shared with the adapter and read by
	 * buildRecipients.
	 */
	private ArrayList<Boolean> checkList = new ArrayList<Boolean>();
	private int position1;
	/**
	 * Selection keyed by row index; its key set decides which rows select-all touches.
	 */
	private HashMap<Integer, Boolean> isCheckedMap;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cjcx_message);
		listView = (ListView) findViewById(R.id.teacherlist);
		send_img = (TextView) findViewById(R.id.send_img);
		// Alpha 50 of 255 leaves the send button's background mostly transparent.
		send_img.getBackground().setAlpha(50);
		score_search = (EditText) findViewById(R.id.score_search);
		newmessageButton = (TextView) findViewById(R.id.newmessageButton);
		check_all = (CheckBox) findViewById(R.id.check_all);
		isCheckedMap = new HashMap<Integer, Boolean>();

		jzkt_backButton = (TextView) findViewById(R.id.jzkt_backButton);
		jzkt_backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		teaList();
		// 第三步,设置适配器
		listItem = new ArrayList<HashMap<String, Object>>();
		listItemAdapter = new TeacherMessageAdapter(this, listItem,checkList, recipients, isCheckedMap);// 创建适配器
		listView.setAdapter(listItemAdapter);// 设置适配器
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 当ListView的某一项被点击时触发
				position1 = position;
			}
		});
		// 全选或全不选
		check_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Only keys already in isCheckedMap are visited; put on an existing key
						// does not change the key set, so iterating while writing stays valid.
						Set<Integer> set = isCheckedMap.keySet();
						Iterator<Integer> iterator = set.iterator();

						if (isChecked == true) {
							Integer i;
							while (iterator.hasNext()) {
								i = iterator.next();
								isCheckedMap.put(i, true);
								// checkList must change too, because buildRecipients reads
								// selection from checkList, not from the map.
								checkList.set(i, true);
							}
						} else {
							Integer i;
							while (iterator.hasNext()) {
								i = iterator.next();
								isCheckedMap.put(i, false);
								checkList.set(i, false);
							}
						}

						listItemAdapter.notifyDataSetChanged();
					}
				});
		
		send_image();

	}
	private void send_image(){//对数据进行发送！
		send_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Built here only for the log; the request below builds the string again from the
				// same checkList.
				String recipients=buildRecipients();
				Log.i("sendImage", recipients);
				
				// Sends username, password, area id, the recipient ids and the score_search text
				// as the message body, plus the ISCMCC result for the stored mobile type.
				new Api(CJCX2MessageActivity.this,new CallBack() {

					@Override
					public void onSuccess(String result) {
						dismissProgressDialog();
						try {
							JSONObject obj=new JSONObject(result);
							// A reply without retCode, or one that fails to parse, only closes the
							// progress dialog and tells the user nothing.
							if(obj.has("retCode")){
								int retCode=obj.getInt("retCode");
								// retCode 0 shows a dialog whose OK button closes the activity;
								// any other code shows a failure toast and keeps the screen open.
								if(retCode==0){
									new AlertDialog.Builder(CJCX2MessageActivity.this).
									setTitle("系统提示").
									setMessage("信息已经提交，等待系统发送。").
									setPositiveButton("确定",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											finish();
										}
									}).
									show();
								}else{
									Toast.makeText(CJCX2MessageActivity.this, "发送失败", Toast.LENGTH_LONG).show();
								}
							}
						} catch (JSONException e) {
						}
 
					}
					
					@Override
					public void onFailure(String arg1) {
						dismissProgressDialog();
						Toast.makeText(CJCX2MessageActivity.this, "发送失败", Toast.LENGTH_LONG).show();
					}
				}).sendMessage_cjcx(myApp.getUsername(),myApp.getUserpwd(),myApp.getAreaId(),buildRecipients(),score_search.getText().toString(),ISCMCC(CJCX2MessageActivity.this,myApp.getMobtype()));
			}
		});
	}
	
	
	// 获得老师信息
		private void teaList() {

			// This makes two requests, with list type "0" and then "1". Each response appends its
			// teachers to teacherList and its rows to listItem and checkList.
			for (int i = 0; i < 2; i++) {
				new Api(this, new CallBack() {

					@Override
					public void onSuccess(String response) {
						Log.i("testres","response=" + response);
						teacherList.addAll(new TeacherMod()
								.getTeacherList(response));

						// Rows are built only for teachers beyond the rows already shown; e.g.
						// with 3 rows present and 2 teachers added, rows 3 and 4 are created.
						for (int i = listItem.size(); i < teacherList.size(); i++) {
							HashMap<String, Object> map = new HashMap<String, Object>();
							map.put("teachername", teacherList.get(i)
									.getTeachername());
							map.put("lessonname", teacherList.get(i)
									.getLessonname());
							map.put("teacherid", teacherList.get(i).getTeacherid());
							listItem.add(map);
							checkList.add(false);
							// Every loaded row starts unselected, keyed by its row index.
							isCheckedMap.put(i, false);
						}

						listItemAdapter.notifyDataSetChanged();

					}

					@Override
					public void onFailure(String errorMsg) {
					}
				}).getSendUserList(myApp.getUsername(), myApp.getUserpwd(), ""
						+ i,ISCMCC(this,myApp.getMobtype()));
			}
		}
	/**
	 * Walks teacherList and checkList by the same index and joins the ids of checked rows; a comma
	 * follows each checked id except one at the last teacher index. For ids A, B, C flagged true,
	 * false, true this gives "A,C".
	 */
	private String buildRecipients(){
		
		Log.i("kfdsjjjj", checkList.toString()+"fjsdhjk");
		StringBuffer sb=new StringBuffer();
		for(int i=0;i<checkList.size();i++){
			Log.i("check123", checkList.toString()+"fjsdhjk");
		}
		for(int i=0;i<teacherList.size();i++){
			// checkList needs at least as many entries as teacherList; teaList adds one flag per
			// teacher row.
			if(checkList.get(i)){
				sb.append(teacherList.get(i).getTeacherid());
				if(i<teacherList.size()-1){
					sb.append(",");
				}
			}
		}
		return sb.toString().trim();
	}
	

}
