/*
 * Lets the user fill in or edit a health record of height, weight, left and right eye sight, body
 * temperature, two yes/no items and an allergy. onCreate reads the record from the intent extras,
 * prefills the fields and wires the listeners. The send button checks the required fields, then
 * sendJKDA reads each field through small getters and passes them to Api.addJKDA. On a response
 * with reCode 0 the screen closes with result extra "OK". Whether the allergy note is visible is
 * the shared signal that decides validation, getNote and the spinner's meaning.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import antistatic.spinnerwheel.AbstractWheel;
import antistatic.spinnerwheel.adapters.ArrayWheelAdapter;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.JKYZActivity;
import com.alvalor.eschool.mobile.vo.JKDADetailInfo;
import com.alvalor.eschool.mobile.vo.StuInfo;
import com.alvalor.eschool.mobile.vo.UserClass;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class AddJKDAActivity extends BaseActivity{
	
	/**
	 * Used as the result code for every outcome, so the caller tells a cancel from a save only by
	 * the "result" extra ("CANCEL" or "OK").
	 */
	public static final int JKDA_RESULT_OK = 101;
	//传递过来的参数
	private StuInfo stuInfo;//学生信息
	private JKDADetailInfo jkdaDetailInfo;//健康档案
	private UserClass userClass;
	/**
	 * Stays empty for a new record and is sent as is. It holds the record's id when onCreate finds
	 * one, and is then sent with flag "1".
	 */
	private String guid = "";
	private String flag = "0";//0是新建 1是更新

	//界面控件
	private TextView title_str;
	private EditText shengao_edit;//身高
	private EditText tizhong_edit;//体重
	private EditText left_edit;//左眼
	private EditText right_edit;//右眼
	private AbstractWheel mins;//体温
	private ImageButton back_button;
	
	// 遗失
	private CheckBox yanshi_yes;
	private CheckBox yanshi_no;
	// 感冒
	private CheckBox ganmao_yes;
	private CheckBox ganmao_no;
	// 过敏
	private EditText guomin_note;//过敏备注
	private Spinner guomin_spinner;//下拉框
	private ArrayAdapter<String> spinner_adapter;//下拉框适配器
	
	private TextView send_str;//发送按钮
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add);
		
		// All setup runs in this one try block, so an exception at any step, such as a non-numeric
		// stored temperature, skips every step after it and is only printed.
		try {
			//获取参数
			Bundle bundle = getIntent().getExtras();
		
			if (bundle != null && bundle.getSerializable("stuinfo") != null) {
				this.stuInfo = (StuInfo) bundle.getSerializable("stuinfo");
			}
			
			if (bundle != null && bundle.getSerializable("jkdadetailinfo") != null) {
				this.jkdaDetailInfo = (JKDADetailInfo) bundle.getSerializable("jkdadetailinfo");
			}
			
			if (bundle != null && bundle.getSerializable("userclass") != null) {
				this.userClass = (UserClass) bundle.getSerializable("userclass");
			}

			//判断是新建还是更新
			if(jkdaDetailInfo.getGuid() != null && !jkdaDetailInfo.getGuid().isEmpty()){
				this.guid = jkdaDetailInfo.getGuid();
				this.flag = "1";//更新
			}
			
			
			//设置标题头
			if(jkdaDetailInfo.getGuid() != null && !jkdaDetailInfo.getGuid().isEmpty()){
				title_str = (TextView) findViewById(R.id.title_str);
				title_str.setText("健康档案编辑");
			} 
		
			//身高
			shengao_edit = (EditText) findViewById(R.id.shengao_edit);
			if(jkdaDetailInfo.getHeight() != null && !jkdaDetailInfo.getHeight().isEmpty()){
				shengao_edit.setText(jkdaDetailInfo.getHeight()); //回显身高
			}
			
			//体重
			tizhong_edit = (EditText) findViewById(R.id.tizhong_edit);
			if(jkdaDetailInfo.getWeight() != null && !jkdaDetailInfo.getWeight().isEmpty()){
				tizhong_edit.setText(jkdaDetailInfo.getWeight()); //回显体重
			}
			
			//左眼视力
			left_edit = (EditText) findViewById(R.id.left_edit);
			if(jkdaDetailInfo.getLefteyes() != null && !jkdaDetailInfo.getLefteyes().isEmpty()){
				left_edit.setText(jkdaDetailInfo.getLefteyes()); //回显左眼视力
			}
			
			//右眼视力
			right_edit = (EditText) findViewById(R.id.right_edit);
			if(jkdaDetailInfo.getRighteyes() != null && !jkdaDetailInfo.getRighteyes().isEmpty()){
				right_edit.setText(jkdaDetailInfo.getRighteyes()); //回显右眼视力
			}
			//返回按钮
			back_button = (ImageButton) findViewById(R.id.back_button);
			back_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish(); //直接退出就行了
				}
			});
		
			//体温
			mins = (AbstractWheel) findViewById(R.id.mins);
			// The 51 items 36.0 to 41.0 that getTemperature() and getTiwenItem() count.
			String[] tiwen = new String[51];
			for (int i = 0; i < tiwen.length; i++) {
				tiwen[i] = 36.0 + i * 0.1 + "";
			}
			mins.setViewAdapter(new ArrayWheelAdapter<String>(this, tiwen));
			// Cyclic, so scrolling past 41.0 wraps back to 36.0.
			mins.setCyclic(true);
			//设置默认值
			mins.setCurrentItem(getTiwenItem());
			
			//过敏备注
			guomin_note = (EditText) findViewById(R.id.guomin_note);
			
			//过敏
			guomin_spinner = (Spinner) findViewById(R.id.guomin_spinner);
			//数据源
			String[] aryFuzhu = new String[]{"无","食物","药物","其他"};
			//数据适配器
			spinner_adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,aryFuzhu);
			spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			guomin_spinner.setAdapter(spinner_adapter);
			//选择监听器
			guomin_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent,
						View view, int position, long id) {
					// Position 0 is "无" (none). Hiding the note here is what the send check,
					// getNote and the request rely on to treat the record as having no allergy.
					if(position==0){//无
						//隐藏文本区域
						guomin_note.setVisibility(View.GONE);
					}else{
						//显示文本区域
						guomin_note.setVisibility(View.VISIBLE);
					}
					
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			//遗失，感冒
			initCheckBox();
			//设置默认值
			if(jkdaDetailInfo.getIsasitia() != null && !jkdaDetailInfo.getIsasitia().isEmpty() && jkdaDetailInfo.getIsasitia().equals("1")){
				yanshi_yes.setChecked(true);
			}
			
			if(jkdaDetailInfo.getIscold() != null && !jkdaDetailInfo.getIscold().isEmpty() && jkdaDetailInfo.getIscold().equals("1")){
				ganmao_yes.setChecked(true);
			}
			
			if(jkdaDetailInfo.getIsallergy() != null && !jkdaDetailInfo.getIsallergy().isEmpty() && jkdaDetailInfo.getIsallergy().equals("1")){
				if(jkdaDetailInfo.getNote() != null && !jkdaDetailInfo.getNote().isEmpty()){
					// Expects the "category:text" form that getNote builds. strs[0] picks the
					// spinner position (食物 1, 药物 2, 其他 3), and strs[1] refills the note text.
					String strs[] = jkdaDetailInfo.getNote().split(":");
					if(strs[0].equals("食物")){
						guomin_spinner.setSelection(1,true);
					}
					if(strs[0].equals("药物")){
						guomin_spinner.setSelection(2,true);
					}
					if(strs[0].equals("其他")){
						guomin_spinner.setSelection(3,true);
					}
					guomin_note.setText(strs[1]);
				}
			}
			
			//发送按钮
			send_str = (TextView) findViewById(R.id.send_str);
			send_str.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(shengao_edit.getText().toString().trim().isEmpty()){
						Toast.makeText(AddJKDAActivity.this, "请输入身高", Toast.LENGTH_LONG).show();
						return;
					}
					if(tizhong_edit.getText().toString().trim().isEmpty()){
						Toast.makeText(AddJKDAActivity.this, "请输入体重", Toast.LENGTH_LONG).show();
						return;
					}
					if(left_edit.getText().toString().trim().isEmpty()){
						Toast.makeText(AddJKDAActivity.this, "请输入左眼视力", Toast.LENGTH_LONG).show();
						return;
					}
					if(right_edit.getText().toString().trim().isEmpty()){
						Toast.makeText(AddJKDAActivity.this, "请输入右眼视力", Toast.LENGTH_LONG).show();
						return;
					}
					// The note is only required while it is visible, meaning while a spinner entry
					// other than "无" is selected.
					if(guomin_note.getVisibility()==View.VISIBLE && guomin_note.getText().toString().trim().isEmpty()){
						Toast.makeText(AddJKDAActivity.this, "请备注过敏源", Toast.LENGTH_LONG).show();
						return;
					}

					//发送
					sendJKDA();
					
				}
			});
	
			//返回按钮
			back_button = (ImageButton) findViewById(R.id.back_button);
			// Replaces the listener set earlier on the same button, so a back press opens
			// JKYZActivity and then closes this screen.
			back_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//打开JKYZActivity后退出
					startActivity(new Intent(AddJKDAActivity.this,JKYZActivity.class));
					finish();
				}
			});
			
		    // Default result for leaving without saving. A successful save overwrites it with "OK"
		    // before finishing.
		    Intent intent = new Intent();
		    intent.putExtra("result", "CANCEL");
		    setResult(AddJKDAActivity.JKDA_RESULT_OK, intent);
			
			System.out.println("-----"+flag);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	//发送健康档案
	protected void sendJKDA() {
		
		// Both callbacks dismiss this dialog first, so it closes on success, on a server error
		// code and on failure alike.
		showProgressDialog();
		
		final Api api = new Api(this,new CallBack() {
			@Override
			public void onSuccess(String response) {
				
		        //隐藏进度条
		        dismissProgressDialog();
				
				Log.i("test3", "response = " + response);				
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Success needs a reCode field equal to 0. A missing field, another code or
					// unparsable JSON all show the same retry message and keep the screen open.
					if(jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0){
						//保存成功
						Toast.makeText(AddJKDAActivity.this, "提交成功", Toast.LENGTH_LONG).show();
						
					    Intent intent = new Intent();
					    intent.putExtra("result", "OK");
					    setResult(AddJKDAActivity.JKDA_RESULT_OK, intent);
					    finish();
						
					}else{
						Toast.makeText(AddJKDAActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(AddJKDAActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
				
			}
			
			@Override
			public void onFailure(String message) {
								
				//隐藏进度条
		        dismissProgressDialog();
				Log.i("test", "message = " + message);
				Toast.makeText(AddJKDAActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		});
        
        String sucuser = myApp.getUsername();//提交通过人
        // Same value as sucuser. Both parameters are filled from the username.
        String schoolcode = myApp.getUsername();
        String jktime = getJltime();	//系统时间
        String height = shengao_edit.getText().toString().trim(); //身高
        String weight = tizhong_edit.getText().toString().trim(); //体重
        String temperature = getTemperature(); //体温
        String isasitia = getIsasitia();//是否有遗失
        String iscold = getIscold();//是否感冒
        String isallergy = getIsallergy();//是否过敏
        String flag = this.flag;//0新建 1更新
        String guid = this.guid;

        String note = getNote();//过敏内容
        String lefteyes = left_edit.getText().toString().trim(); //左眼视力
        String righteyes = right_edit.getText().toString().trim(); //右眼视力
        
        String classid = myApp.getClassId();//班级ID
       
        // Passed as the last argument of addJKDA. It is computed from the app's stored mobile
        // type.
        boolean os_type = ISCMCC(AddJKDAActivity.this, myApp.getMobtype());
        
        //实际API调用
        api.addJKDA(
        		sucuser, schoolcode, jktime, height,
        		weight, temperature, isasitia, iscold, 
        		isallergy,flag,guid, note, lefteyes,
        		righteyes, classid,os_type);
		
	}
	
	private String getJltime() {
		// Local time as year/month/day and 24-hour time with seconds, taken when the send begins.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		return str;
	}
	

	/**
	 * Builds the "category:text" string that onCreate splits to restore the spinner and note. It
	 * returns an empty string when the note is hidden.
	 */
	private String getNote() {
		if(guomin_note.getVisibility()==View.VISIBLE){
			return guomin_spinner.getSelectedItem().toString()+":"+guomin_note.getText().toString().trim(); 
		}else{
			return "";
		}
	}

	private String getIsallergy() {
		// Any spinner position other than 0 counts as an allergy, whether or not the note text was
		// filled.
		if(guomin_spinner.getSelectedItemPosition()!=0){//无
			return "1"; //过敏
		}else{
			return "0";
		}
	}

	private String getIscold() {
		// Reads only the yes box. An unchecked yes sends "0" even if the no box is unchecked too.
		if(ganmao_yes.isChecked()){
			return "1";
		}else{
			return "0";
		}
	}

	private String getIsasitia() {
		if(yanshi_yes.isChecked()){
			return "1";
		}else{
			return "0";
		}
	}

	//每一格0.1度，从36.0开始
	private String getTemperature() {
		// Inverse of getTiwenItem: index 15 gives 1.5 added to 36.0, about 37.5.
		double wheelPos = mins.getCurrentItem() * 0.1;
		double result = 36.0 + wheelPos;
		return result+"";
	}
	
	//遗失，感冒
	private void initCheckBox(){
		// 遗失
		yanshi_yes = (CheckBox) findViewById(R.id.yanshi_yes);
		// Each yes/no pair behaves like a radio pair. Checking yes sets no to false; no's listener
		// then sets yes to true, which is already true, so no further event fires and the chain
		// stops.
		yanshi_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					yanshi_no.setChecked(false);
				}else{
					yanshi_no.setChecked(true);
				}
			}
		});
		// Assigned after the yes listener is attached. That is fine because the listener only
		// reads this field when a check change happens later.
		yanshi_no = (CheckBox) findViewById(R.id.yanshi_no);
		yanshi_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					yanshi_yes.setChecked(false);
				}else{
					yanshi_yes.setChecked(true);
				}
			}
		});
		
		// 感冒
		ganmao_yes = (CheckBox) findViewById(R.id.ganmao_yes);
		ganmao_yes.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					ganmao_no.setChecked(false);
				}else{
					ganmao_no.setChecked(true);
				}
			}
		});
		// Same mutual toggle as the other pair, for the cold item. getIscold reads only
		// ganmao_yes.
		ganmao_no = (CheckBox) findViewById(R.id.ganmao_no);
		ganmao_no.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if(isChecked){
					ganmao_yes.setChecked(false);
				}else{
					ganmao_yes.setChecked(true);
				}
			}
		});
	}

	//体温
	private int getTiwenItem() {
		// Default index 10 when no temperature is stored. For a stored value, index = value*10 -
		// 360, so "37.5" gives 375 - 360 = 15. The value is rounded to the nearest index, and the result is
		// clamped to the range 0..50.
		int item = 10;//默认是第10格
		if(jkdaDetailInfo.getTemperature() != null && !jkdaDetailInfo.getTemperature().isEmpty()){
			// A non-numeric stored value throws here, out of onCreate's try block.
			double ti = Double.parseDouble(jkdaDetailInfo.getTemperature());
			item = (int) Math.round(ti * 10 - 360);
			if(item < 0){
				item = 0;
			}else if(item > 50){
				item = 50;
			}
		}
		return item;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports this screen's resume to the statistics service. It pairs with the onPause call
		// below so the time spent on the page can be measured.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}


}
