/*
 * Lets a parent write a message to teachers. The screen has a text field capped at num characters
 * with a live count of what is left, a teacher list that can be shown or hidden and is filled from
 * the server, and a horizontal strip of chosen recipients. Picking a teacher adds its id to
 * recipients and a name chip to the strip, and tapping the chip removes both. Send joins the ids
 * with buildRecipients and submits them with the trimmed text, and the screen closes once the
 * server confirms. The recipients list is the state shared by item clicks, chip clicks and
 * sending.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.mod.TeacherMod;
import com.alvalor.eschool.mobile.vo.Teacher;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ZXLSActivity extends BaseActivity {
	public static int DYNAMIC_RESULT_OK = 101;
	
	private ImageButton cancelButton,addRecipients;
	private TextView sendMessageButton,numLimitTxt;//发送、剩余字数
	private EditText contentEdit;
	private LinearLayout listLayout,hsv;
	private ListView listView;
	
	private HorizontalScrollView recipientsHSV ;	//收件人	
	private LayoutInflater inflater;	
	
	
	private ArrayList<Teacher>teacherList=new ArrayList<Teacher>();
	private ArrayList<HashMap<String, Object>>listItem;
		
	/**
	 * Teacher ids chosen so far, in the order they were picked. The item click handler keeps
	 * duplicates out, and buildRecipients joins them in this order.
	 */
	private ArrayList<String>recipients=new ArrayList<String>();
	private SimpleAdapter listItemAdapter;
	
	/**
	 * Character limit for the message. It drives both the remaining-count text and the trimming
	 * done in the text watcher.
	 */
	private int num = 200;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxls);
		try {
			recipientsHSV = (HorizontalScrollView)findViewById(R.id.recipientsHSV);
			inflater = LayoutInflater.from(this);
			
			contentEdit = (EditText)findViewById(R.id.contentEdit);
			listLayout = (LinearLayout)findViewById(R.id.listLayout);
			// The prefilled text counts toward the limit, so the counter starts below num rather
			// than at it.
			contentEdit.setText("老师你好，我想咨询一下我孩子最近的考试成绩。");
			// Tapping the text field hides the teacher list if it is open.
			contentEdit.setOnClickListener(new View.OnClickListener() {		
				@Override
				public void onClick(View v) {
					if(listLayout.getVisibility()==View.VISIBLE){
						listLayout.setVisibility(View.GONE);
					}
				}
			});
			
			//设置显示字数
			numLimitTxt = (TextView)findViewById(R.id.numLimitTxt);
			// The count is set once here for the prefilled text; afterwards the watcher keeps it
			// current.
			numLimitTxt.setText("你还可以输入"+(num-contentEdit.getText().toString().length())+"个字");
			contentEdit.addTextChangedListener(new TextWatcher(){
	            private CharSequence temp;
	            private int selectionStart ;
	            private int selectionEnd ;
	            public void beforeTextChanged(CharSequence s, int start, int count, int after){
	                
	            }
	            public void onTextChanged(CharSequence s, int start, int before, int count) {
	                temp = s;
	            }
	            // Recomputes the remaining count on every edit, so it can go negative for a moment
	            // before the trimming below.
	            public void afterTextChanged(Editable s) {
	            	int number = num - s.length();
	                numLimitTxt.setText("你还可以输入"+number+"个字");
	                selectionStart = contentEdit.getSelectionStart();
	                selectionEnd = contentEdit.getSelectionEnd();
	                // When the text grows past num, the character just before the cursor is
	                // removed. For example, typing at the end of a 200-character text gives length
	                // 201 and cursor 201, so delete(200, 201) drops the typed character. The
	                // setText call fires the watcher again, and with the text back at the limit
	                // that pass only updates the counter.
	                if (temp.length() > num) {
	                    s.delete(selectionStart-1, selectionEnd);
	                    int tempSelection = selectionEnd;
	                    contentEdit.setText(s);
	                    contentEdit.setSelection(tempSelection);
	                }
	            }
	        });
			//用于显示收件人
			hsv = (LinearLayout)findViewById(R.id.recipientsContentHSV);
			// Empties the strip so it holds only the chips added on this screen.
			hsv.removeAllViews();

			cancelButton = (ImageButton)findViewById(R.id.nmCancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});			
	
			// Starts the teacher-list requests, whose callbacks append rows to listItem and
			// refresh the adapter.
			getRecipients();
			
			listView = (ListView)findViewById(R.id.nm_list);
			listItem = new ArrayList<HashMap<String, Object>>();
			//listItem在getSendUserList方法返回结果后添加

			for(int j =0;j<teacherList.size();j++){
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("teachername", teacherList.get(j).getTeachername());
				map.put("lessonname", teacherList.get(j).getLessonname());
				map.put("teacherid",teacherList.get(j).getTeacherid());
				listItem.add(map);
			}
			
			//为listView配置Adapter
			listItemAdapter = new SimpleAdapter(this, listItem, R.layout.item_new_message_address_list,
					new String[] {"teachername","lessonname"}, 
					new int[] {R.id.teachernameText,R.id.lessonnameText});
			
			listView.setAdapter(listItemAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
		
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
						@SuppressWarnings("unchecked")
						final HashMap<String,String> map = (HashMap<String,String>)listView.getItemAtPosition(position);
						
						//判断收件人是否已经添加
						if(recipients.contains(map.get("teacherid"))){
							Toast.makeText(ZXLSActivity.this,"收件人已添加", Toast.LENGTH_SHORT).show();
						}else{
							//点击后隐藏listLayout
							if(listLayout.getVisibility() == View.VISIBLE){
								listLayout.setVisibility(View.GONE);
							}
							
							// Records the id first, then builds a chip showing the teacher's name.
							recipients.add(map.get("teacherid"));
							View view2 = inflater.inflate(R.layout.recipients_content, null);
							final TextView t = (TextView)view2.findViewById(R.id.recipientsContent);
							t.setText(map.get("teachername"));
							t.setClickable(true);
							// Tapping a chip removes both the id and the chip, keeping recipients
							// and the strip in step.
							t.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									recipients.remove(map.get("teacherid"));
									hsv.removeView(t);
									// Posting delays the scroll until the strip has been laid out
									// with its new width.
									recipientsHSV.post(new Runnable() {						
										@Override
										public void run() {
											recipientsHSV.fullScroll(View.FOCUS_RIGHT);											
										}
									});
								}
							});
							hsv.addView(t);
							// Scrolls to the right end so the newly added chip is visible.
							recipientsHSV.post(new Runnable() {						
								@Override
								public void run() {	
									recipientsHSV.fullScroll(View.FOCUS_RIGHT);
								}
							});
						}
					}
			});
			
			addRecipients = (ImageButton)findViewById(R.id.addRecipientsButton);
			addRecipients.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each press toggles the teacher list between shown and hidden.
					if(listLayout.getVisibility() == View.GONE){
						listLayout.setVisibility(View.VISIBLE);
					}else{
						listLayout.setVisibility(View.GONE);
					}
				}
			});
			
			sendMessageButton = (TextView)findViewById(R.id.sendMessageButton);
			sendMessageButton.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
						// The progress dialog appears before validation, so every branch below
						// must dismiss it.
						showProgressDialog();						
						
						//隐藏输入法键盘
						InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE); 
						imm.hideSoftInputFromWindow(sendMessageButton.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
						
						// This local variable shadows the recipients field and holds the
						// comma-joined ids.
						String recipients = buildRecipients();
						String contentStr = contentEdit.getText().toString().trim();
						// Both values must be non-empty after trimming. With no teacher chosen,
						// for example, buildRecipients returns "" and the error toast is shown.
						if(recipients !=null && recipients.length()>0 && contentStr!=null && contentStr.length()>0){
							new Api(ZXLSActivity.this, new RequestCallBack<String>() {
								@Override
								public void onSuccess(ResponseInfo<String> response) {
									dismissProgressDialog();
									try {
										JSONObject obj = new JSONObject(response.result);
										// retCode 0 shows a confirmation, and any other value
										// shows a failure toast. A reply without retCode, or one
										// that is not valid JSON, only closes the progress dialog.
										if(obj.has("retCode")){
											int retCode = obj.getInt("retCode");
											if(retCode == 0){
												new AlertDialog.Builder(ZXLSActivity.this)
													.setTitle("系统提示")
													.setMessage("信息已经提交，等待系统发送。")
													.setPositiveButton("确定", new DialogInterface.OnClickListener() {
														
														@Override
														public void onClick(DialogInterface dialog, int which) {
															// Confirming the dialog closes the compose screen.
															finish();
														}
													})
													.show();
											}else{
												Toast.makeText(ZXLSActivity.this, "发送失败", Toast.LENGTH_LONG).show();
											}
										}
									} catch (JSONException e) {
									}
								}
								
								@Override
								public void onFailure(HttpException error,String message) {
									dismissProgressDialog();
									Toast.makeText(ZXLSActivity.this, "发送失败", Toast.LENGTH_LONG).show();
								}
							}).sendMessage1(myApp.getUsername(),myApp.getUserpwd(), 
									myApp.getAreaId(),recipients, contentStr,
									null, null, ISCMCC(ZXLSActivity.this,
											myApp.getMobtype()));
					
						}else{
							dismissProgressDialog();
							Toast.makeText(ZXLSActivity.this, "收件人或内容不能为空", Toast.LENGTH_LONG).show();
						}
						
					}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}


	/**
	 * Sends two teacher-list requests, passing "0" and then "1" as the third argument. Each
	 * success parses its reply, replaces teacherList with it and appends one row per teacher to
	 * listItem, so rows from both replies build up in the list. Failures are ignored.
	 */
	private void getRecipients(){
		for (int i=0;i<2; i++) {
			new Api(this, new CallBack() {
	
				@Override
				public void onSuccess(String response) {
					teacherList=new TeacherMod().getTeacherList(response);
					for(int i=0;i<teacherList.size();i++){
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("teachername", teacherList.get(i).getTeachername());
						map.put("lessonname", teacherList.get(i).getLessonname());
						map.put("teacherid", teacherList.get(i).getTeacherid());
						listItem.add(map);
					}
					// Tells the list view to redraw with the rows just appended.
					listItemAdapter.notifyDataSetChanged();
				}
	
				@Override
				public void onFailure(String message) {
					
				}
			}).getSendUserList(myApp.getUsername(), myApp.getUserpwd(), i+"",ISCMCC(this, myApp.getMobtype()));
		}
	}
	
	/**
	 * 创建参数收件人
	 */
	private String buildRecipients(){
		// Joins the ids with commas and puts no separator after the last one. For example,
		// ["12","34"] gives "12,34", and an empty list gives "".
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<recipients.size();i++){
			sb.append(recipients.get(i));
			if(i<recipients.size()-1){
				sb.append(",");
			}
		}
		
		return sb.toString().trim();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Page statistics calls, paired with the one in onPause.
		StatService.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
