/*
 * Lets a logged-in user change their password. The current password typed in is checked against
 * the one held in the app object, the new one is validated, and the change is sent through Api. On
 * a success reply the saved password in shared preferences is cleared and the user is sent to the
 * login screen. onCreate finds the views before binding listeners and filling the account field,
 * because both need the views.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AlterPasswordActivity extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alter_password);
		// 初始化控件
		findViews();
		//绑定相关方法
		bindListener();
		//初始化ui界面
		ensureUi();
	}

	/**
	 * 初始化控件
	 */
	private void findViews() {
		currentAccountEdit = (EditText) findViewById(R.id.current_account_edit);
		currentPasswordEdit = (EditText) findViewById(R.id.current_password_edit);
		newPasswordEdit = (EditText) findViewById(R.id.new_password_edit);
		ensurePassowrdEdit = (EditText) findViewById(R.id.ensure_password_edit);
		ensureAlterImage = (TextView) findViewById(R.id.ensure_alter_image);
		backTxt = (TextView) findViewById(R.id.jzkt_backButton);
	}

	/**
	 * 绑定相关方法
	 */
	private void bindListener() {
		// The checks run in order and the first one that fails shows its toast and stops, so at
		// most one message appears per tap.
		ensureAlterImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The check is against the password stored in the app object, and case is ignored;
				// the new-password confirmation comparison is case-sensitive.
				if (!currentPasswordEdit
						.getText()
						.toString()
						.trim()
						.equalsIgnoreCase(
								myApp.getCurrentPassword().toString().trim())) {
					Toast.makeText(AlterPasswordActivity.this, "当前密码输入不对",
							Toast.LENGTH_SHORT).show();
				} else if (newPasswordEdit.getText().toString().trim()
						.equalsIgnoreCase("")) {
					Toast.makeText(AlterPasswordActivity.this, "新密码不能为空",
							Toast.LENGTH_SHORT).show();
				} else if (newPasswordEdit.getText().length() < 6
						| newPasswordEdit.getText().length() > 10) {
					Toast.makeText(AlterPasswordActivity.this, "新密码长度应为6-10个字符",
							Toast.LENGTH_SHORT).show();
				} else if (!newPasswordEdit
						.getText()
						.toString()
						.trim()
						.equals(
								ensurePassowrdEdit.getText().toString().trim())) {
					Toast.makeText(AlterPasswordActivity.this, "两次密码输入不一样",
							Toast.LENGTH_SHORT).show();
				} else {
					changePassword();
				}

			}

		});
		backTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AlterPasswordActivity.this.finish();

			}
		});
	}

	/**
	 * The account field shows the mobile number stored in the app object.
	 */
	private void ensureUi() {
		currentAccountEdit.setText(myApp.getMobile());

	}

	private void changePassword() {
		// The progress dialog is dismissed in both callbacks, so every reply closes it.
		showProgressDialog();
		// The request sends the username, the stored userpwd as the old password, the trimmed new
		// password, the area id, and ISCMCC applied to the stored mobtype.
		new Api(this, new CallBack() {

			@Override
			public void onSuccess(String result) {
				dismissProgressDialog();
				Log.i(">>>>>>>>>>>>>>>>", result);
				try {
				
					JSONObject json=new JSONObject(result);
					// Success needs retCode 0 and a retMsg equal to that exact text. Any other
					// reply shows the failure toast, and so does a missing key, which throws
					// JSONException.
					if(json.getInt("retCode")==0&json.get("retMsg").equals("修改成功")){
					
					Toast.makeText(AlterPasswordActivity.this, "修改成功",
								Toast.LENGTH_SHORT).show();;
							// The app object takes the new password before the stored login data
							// is cleared.
							myApp.setUserpwd(newPasswordEdit.getText()
									.toString().trim());
							// Blanks "userpwd" and turns off "remember_pwd" in the "XXT_LOGININFO"
							// preferences, with each change committed by its own editor.
							sp = getSharedPreferences("XXT_LOGININFO", MODE_PRIVATE);
							sp.edit().putString("userpwd", "").commit();
							sp.edit().putBoolean("remember_pwd", false)
									.commit();
							

							Intent i = new Intent();
							i.setClass(AlterPasswordActivity.this,
									LoginActivity.class);
							// CLEAR_TOP removes any activities above an existing LoginActivity in
							// the task, so the user lands on the login screen.
							i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(i);
							AlterPasswordActivity.this.finish();
					
					
					}else{
						Toast.makeText(AlterPasswordActivity.this, "修改失败，请重试",
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e1) {
					Toast.makeText(AlterPasswordActivity.this, "修改失败，请重试",
							Toast.LENGTH_SHORT).show();;
				}

			}

			@Override
			public void onFailure(String result) {
				dismissProgressDialog();
				Log.i(">>>>>>>>>>>>>>>>>", result);
				Toast.makeText(AlterPasswordActivity.this, "修改失败，请重试",
						Toast.LENGTH_SHORT).show();
			}
		}).change_Password(myApp.getUsername(), myApp.getUserpwd(),newPasswordEdit.getText().toString().trim(),myApp.getAreaId(),ISCMCC(AlterPasswordActivity.this,myApp.getMobtype()));
	}

	private TextView backTxt;
	private EditText currentAccountEdit;
	private EditText currentPasswordEdit;
	private EditText newPasswordEdit;
	private EditText ensurePassowrdEdit;
	private TextView ensureAlterImage;

	private SharedPreferences sp;
	private SharedPreferences sp1;

}
