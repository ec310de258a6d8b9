/*
 * Lets a signed-in user change their password. The submit button hides the soft keyboard and runs
 * local checks on the three fields; only if they pass does it show a progress dialog and send the
 * request through Api. The reply handler stores the new password in the shared app object and
 * closes the screen only when the server returns code 0 together with the expected success
 * message. Any other reply, a parse error or a network failure shows a failure toast instead. The
 * progress dialog is dismissed on both paths.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends BaseActivity {
	private EditText oldpasswordEdit;
	private EditText newpasswordFirstEdit;
	private EditText newpasswordSecondEdit;
	/**
	 * One toast is kept and reused, so a new validation message replaces the text of the previous
	 * one instead of stacking another toast.
	 */
	private Toast toast;
	private ImageButton cancelButton;
	private ImageButton submitButton;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		try {
			oldpasswordEdit = (EditText) findViewById(R.id.oldpasswordEdit);
			newpasswordFirstEdit = (EditText) findViewById(R.id.newpasswordFirstEdit);
			newpasswordSecondEdit = (EditText) findViewById(R.id.newpasswordSecondEdit);
			
			cancelButton = (ImageButton) findViewById(R.id.cancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ChangePasswordActivity.this.finish();
				}
			});
			
			submitButton = (ImageButton) findViewById(R.id.sendMessageButton);
			submitButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(submitButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
					// A failed check only shows its toast; the progress dialog and the request
					// happen only when every check passes.
					if (perCheckUploadInfo()) {
						showProgressDialog();
						submit();
					}
				}
			});
		} catch (Exception e) {

		}

	}

	/**
	 * Sends the stored password, not the typed old one; perCheckUploadInfo has already required
	 * the two to be equal. The new password comes from the first new-password field, which the
	 * checks have matched against the second.
	 */
	protected void submit() {
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String json) {
				dismissProgressDialog();
				// These defaults make a reply without retCode count as a failure, because -1 never
				// equals 0.
				int retCode = -1;
				String retMsg = "";
				try {
					JSONObject obj = new JSONObject(json);
					if (obj.has("retCode"))
						retCode = obj.getInt("retCode");
					if (obj.has("retMsg"))
						retMsg = obj.getString("retMsg");
					if (retCode == 0 && retMsg.equals("成功更改")) {
						// Later requests read the password from myApp, so it is updated here
						// before the screen closes.
						myApp.setUserpwd(newpasswordFirstEdit.getText().toString());
						Toast.makeText(ChangePasswordActivity.this, "成功更改", Toast.LENGTH_LONG).show();
						ChangePasswordActivity.this.finish();
					} else {
						Toast.makeText(ChangePasswordActivity.this, "更改失败", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					Toast.makeText(ChangePasswordActivity.this, "更改失败", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String json) {
				dismissProgressDialog();
				Toast.makeText(ChangePasswordActivity.this, "更改失败", Toast.LENGTH_LONG).show();
			}
		}).changePassword(myApp.getUsername(),myApp.getUserpwd(),newpasswordFirstEdit.getText().toString(), myApp.getAreaId(), ISCMCC(this,myApp.getMobtype()));
	}

	/**
	 * Checks run in a fixed order and stop at the first failure, so the user sees one message at a
	 * time. The length limits 6 to 12 are inclusive and apply to the first new field. For example,
	 * old "abc123" with both new fields "abc123" passes the length and match checks but fails the
	 * last one.
	 */
	private boolean perCheckUploadInfo() {
		String oldPW = oldpasswordEdit.getText().toString();
		String newPWFirst = newpasswordFirstEdit.getText().toString();
		String newPWSecond = newpasswordSecondEdit.getText().toString();
		if (TextUtils.isEmpty(oldPW)) {
			showToast("旧密码不能为空");
		} else if (TextUtils.isEmpty(newPWFirst)) {
			showToast("新密码不能为空");
		} else if (TextUtils.isEmpty(newPWSecond)) {
			showToast("确认新密码不能为空");
		} else if (!oldPW.equals(myApp.getUserpwd())) {
			showToast("旧密码不正确");
		} else if (newPWFirst.length() < 6) {
			showToast("新密码不能少于6位");
		} else if (newPWFirst.length() > 12) {
			showToast("新密码不能大于12位");
		} else if (!newPWFirst.equals(newPWSecond)) {
			showToast("新密码不一致");
		} else if (oldPW.equals(newPWSecond)) {
			showToast("新密码不能与旧密码一致");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * The toast is created on the first call; later calls only change its text and show it again.
	 */
	private void showToast(String info) {
		if (toast == null) {
			toast = Toast.makeText(this, info, Toast.LENGTH_SHORT);
		}
		toast.setText(info);
		toast.show();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reports the page view to the StatService analytics library; it is paired with the call
		// in onPause.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
