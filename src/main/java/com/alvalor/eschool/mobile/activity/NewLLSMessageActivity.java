/*
 * Form for leaving a message for a named person with a mobile number, an optional phone and
 * content, either public or private with a password. onCreate records a "CANCEL" result under code
 * 101, binds the fields and checks the public radio so the password field starts hidden. The send
 * button disables itself, validates with perCheckUploadInfo and then submit posts the form. The
 * button is enabled again after a failed check, a failed request or any server reply other than
 * success. Only the server message "提交成功" sets the "OK" result and closes the screen.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.jsonparser.JsonParser;
import com.alvalor.utils.MobileCheckUtil;

/**
 * 留给谁
 */
public class NewLLSMessageActivity extends BaseActivity {

	private TextView cancelButton;
	private TextView sendMessageButton;
	private EditText contentEdit;
	private EditText nameEdit;
	private EditText mobileEdit;
	private EditText phoneEdit;
	private EditText passEdit;
	private RadioButton publicButton;
	private RadioButton privateButton;
	/**
	 * Hides Activity.RESULT_OK with 101; callers tell cancel from success by the "result" extra.
	 */
	public static int RESULT_OK=101;
	private Toast toast;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_lls_message);
		try {
			Intent intent = new Intent();
			intent.putExtra("result", "CANCEL");
			this.setResult(NewLLSMessageActivity.RESULT_OK, intent);
			//接收人姓名
			nameEdit = (EditText) this.findViewById(R.id.new_lls_nameEdit);
			//手机号码
			mobileEdit = (EditText) this.findViewById(R.id.new_lls_mobileEdit);
			//电话
			phoneEdit = (EditText) this.findViewById(R.id.new_lls_phoneEdit);
			//内容
			contentEdit = (EditText) this.findViewById(R.id.contentEdit);
			
			cancelButton = (TextView) this.findViewById(R.id.nmCancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					NewLLSMessageActivity.this.finish();
				}
			});
			sendMessageButton = (TextView) this.findViewById(R.id.sendMessageButton);
			sendMessageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Disabled at once so a second tap cannot start another submission while one
					// is pending; each path that does not close the screen enables it again.
					sendMessageButton.setClickable(false);
					InputMethodManager imm = (InputMethodManager) NewLLSMessageActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(NewLLSMessageActivity.this.sendMessageButton.getWindowToken(), 2);
					if(perCheckUploadInfo()){
						showProgressDialog();
						submit();
					}else{
						sendMessageButton.setClickable(true);
					}
				}
			});
			
			passEdit = (EditText)this.findViewById(R.id.new_lls_passEdit);
			publicButton = (RadioButton)this.findViewById(R.id.publicButton);
			publicButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					// Choosing public hides the password field and clears it, so getPass sends "0"
					// and no old password is kept.
					if (arg1&&passEdit.getVisibility()==View.VISIBLE) {
						passEdit.setVisibility(View.GONE);
						passEdit.setText("");
					}
				}
			});
			privateButton = (RadioButton)this.findViewById(R.id.privateButton);
			privateButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
					// Choosing private shows the field; both listeners check the current
					// visibility, so a repeated check changes nothing.
					if (arg1&&passEdit.getVisibility()==View.GONE) {
						passEdit.setVisibility(View.VISIBLE);
					}
				}
			});
			// Checking public runs its listener, which hides the password field if it is visible,
			// so the form starts in public mode.
			publicButton.setChecked(true);
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 提交留言
	 */
	private void submit() {
		// Name, mobile and phone are sent as typed; phone is never checked and may be empty.
		String web_name=nameEdit.getText().toString();
		String web_mobile=mobileEdit.getText().toString();
		String web_phone=phoneEdit.getText().toString();
		String web_cont=contentEdit.getText().toString();
		new Api(NewLLSMessageActivity.this, new CallBack() {
			@Override
			public void onSuccess(String result) {
				NewLLSMessageActivity.this.dismissProgressDialog();
				// getRetMsg pulls the message from the reply; it is always shown, and success is
				// decided by an exact match with "提交成功".
				String message = JsonParser.getRetMsg(result);
				Log.i("test", message);
				showToast(message);
				if (!message.equals("提交成功")) {
					sendMessageButton.setClickable(true);
				}else {
					Intent intent = new Intent();
					intent.putExtra("result", "OK");
					NewLLSMessageActivity.this.setResult(NewLLSMessageActivity.RESULT_OK, intent);
					NewLLSMessageActivity.this.finish();
				}
			}
			@Override
			public void onFailure(String error) {
				// No toast on a failed request; the user only sees the button become usable again.
				NewLLSMessageActivity.this.dismissProgressDialog();
				sendMessageButton.setClickable(true);
			}
		}).getWXAddLinMail(myApp.getUsername(),myApp.getUserpwd(), web_name, web_mobile, web_phone, web_cont,getPass(), ISCMCC(NewLLSMessageActivity.this, myApp.getMobtype()));
	}
	
	/**
	 * 获取密码
	 */
	private String getPass() {
		// "0" when the field is hidden, which is public mode; in private mode the trimmed text is
		// sent, so a blank field sends "".
		String pass="0";
		if (passEdit.getVisibility()==View.VISIBLE) {
			pass=passEdit.getText().toString().trim();
		}
		return pass;
	}
	
	/**
	 * 校验输入信息
	 */
	protected boolean perCheckUploadInfo(){
		// Checks run in order and the first failure shows its toast and returns false. The name is
		// not trimmed, so "  " passes, while content is trimmed, so "  " fails.
		boolean isUpload = false;
		String web_name=nameEdit.getText().toString();
		String web_mobile=mobileEdit.getText().toString();
		String web_cont=contentEdit.getText().toString().trim();
		if(TextUtils.isEmpty(web_name)){
			this.showToast("用户名不能为空");
		}else if (TextUtils.isEmpty(web_mobile)) {
			this.showToast("手机号码不能为空");
		}else if(!MobileCheckUtil.checkMobileIsAvailable(web_mobile)){
			this.showToast("手机号码非正确位数或无效号码");
		}else if(TextUtils.isEmpty(web_cont)){
			this.showToast("内容不能为空");
		}else{
			isUpload = true;
		}
		return isUpload;
	}
	/**
	 * 显示提示信息
	 */
	private void showToast(String text){
		// One Toast is reused, so a new message replaces the text on screen instead of waiting
		// behind the previous one.
		if(toast==null){
			toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
		}
		toast.setText(text);
		toast.show();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
}
