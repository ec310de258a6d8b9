/*
 * Form for submitting a booking request: name, own phone, planned date, purpose text, a
 * public/private choice and, for private requests, a password. The activity presets a CANCEL
 * result on creation, so leaving it any way other than a successful send reports CANCEL. The send
 * button is disabled while a request runs. It is re-enabled when validation fails, the request
 * fails or the server's reply is not the success message. On the success message the result
 * becomes OK and the screen closes.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.jsonparser.JsonParser;
import com.alvalor.utils.LineEditText;

public class NewLLSYuyMessageActivity   extends BaseActivity{
	/**
	 * Result code for both the CANCEL and OK results, so callers must read the "result" extra to
	 * tell them apart. As a static field of this subclass it hides Activity.RESULT_OK, so callers
	 * see 101.
	 */
	public static int RESULT_OK=101;
	private LineEditText nameEdit;//姓名
	private LineEditText phoneEdit;//本人手机号
	private LineEditText ydateEdit;//预定使用日期
	private EditText contentEdit;//使用用途
	private LineEditText passEdit;//密码编辑框
	private RadioButton publicButton;
	private RadioButton privateButton;
	private Toast toast;
	
	
	private ImageButton cancelButton;//取消
	private TextView sendMessageButton;//发送
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_lls_yuy_message);
		try{
			Intent i = new Intent();
			i.putExtra("result", "CANCEL");
			// Presets the default outcome: the cancel button and back navigation both return
			// CANCEL, and only a successful submit() overwrites it with OK.
			setResult(RESULT_OK, i);//请求来源和返回值进行装入，返回的数据带在意图里
			nameEdit=(LineEditText)findViewById(R.id.new_lls_yuy_nameEdit);
			phoneEdit=(LineEditText)findViewById(R.id.new_lls_yuy_phoneEdit);
			ydateEdit=(LineEditText)findViewById(R.id.new_lls_yuy_ydateEdit);
			passEdit=(LineEditText)findViewById(R.id.new_lls_passEdit);
			publicButton=(RadioButton)findViewById(R.id.publicButton);
			publicButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// Switching to public hides and clears the password, so an empty string is
					// what gets sent for public requests.
					if(isChecked&&passEdit.getVisibility()==View.VISIBLE){
						passEdit.setVisibility(View.GONE);
						passEdit.setText("");
					}
				}
			});
			privateButton=(RadioButton)findViewById(R.id.privateButton);
			privateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					// The field reappears empty, because the public branch cleared it.
					if(isChecked&&passEdit.getVisibility()==View.GONE){
						passEdit.setVisibility(View.VISIBLE);
					}
				}
			});
			// Called after both listeners are attached, so if the layout does not already check
			// this button, the public listener runs and the password field starts hidden.
			publicButton.setChecked(true);
			contentEdit=(EditText)findViewById(R.id.contentEdit);
			
			//取消按钮
			cancelButton=(ImageButton)findViewById(R.id.nmCancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			//发送按钮
			sendMessageButton=(TextView)findViewById(R.id.sendMessageButton);
			sendMessageButton.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					// Blocks double submission. Every path re-enables the button except the
					// successful one, which finishes the activity.
					sendMessageButton.setClickable(false);
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(sendMessageButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					if(perCheckUploadInfo()){
						showProgressDialog();
						submit();
					}else{
						sendMessageButton.setClickable(true);
					}
					
				}
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 提交信息
	 * 
	 */
	private void submit(){
		// Sends the app's stored credentials, the form values, a fixed "0", the isOpen() code, the
		// password text (empty when public) and the ISCMCC value for the stored mobile type.
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				String retMsg=JsonParser.getRetMsg(response);
				showToast(retMsg);
				// Success is decided by exact text match on the returned message. Any other
				// message, including error text, is shown and allows a retry.
				if(!retMsg.equals("成功预约")){
					sendMessageButton.setClickable(true);
				}else{
					Intent i = new Intent();
					i.putExtra("result", "OK");
					setResult(RESULT_OK, i);
					finish();
				}
			}
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				sendMessageButton.setClickable(true);
			}
		}).getWXAddLinYuyue(myApp.getUsername(),myApp.getUserpwd(),nameEdit.getText().toString(),"0", phoneEdit.getText().toString(), ydateEdit.getText().toString(), contentEdit.getText().toString(),isOpen(), passEdit.getText().toString(),ISCMCC(this,myApp.getMobtype()));

	}
	/**
	 * 
	 * @return 公开或者私有
	 */
	private String isOpen(){
		// Returns "1" for public, "2" for private, and "-1" only if neither button is checked.
		return publicButton.isChecked()?"1": privateButton.isChecked()?"2":"-1";
	}
	/**
	 * Checks name, phone and content in that order and toasts only the first missing one. Name and
	 * phone are not trimmed, so spaces alone pass; content is trimmed. Date and password are not
	 * checked.
	 */
	protected boolean perCheckUploadInfo(){
		String web_name = nameEdit.getText().toString();
		String web_mobile = phoneEdit.getText().toString();
		String web_cont = contentEdit.getText().toString().trim();
		boolean flag=false;
		if(TextUtils.isEmpty(web_name) ){
			showToast("用户名不能为空");
		}
		else if(TextUtils.isEmpty(web_mobile)){
			showToast("电话号码不能为空");
		}else if(TextUtils.isEmpty(web_cont)){
			showToast("内容不能为空");
		}else{
			flag=true;
		}
		return flag;
	}
	// 显示Toast，复用同一个实例
	private void showToast(String info) {
			// A single Toast is reused, so a new message replaces the one on screen instead of
			// queuing behind it.
			if (toast == null) {
					toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
			}
			toast.setText(info);
			toast.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Baidu statistics page tracking; the onResume/onPause calls are paired.
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

}
