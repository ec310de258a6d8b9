/*
 * Screen for writing a reply to one message, named by the "msgid" extra. onCreate first records a
 * "CANCEL" result, so leaving by cancel or back reports that, and a successful send replaces it
 * with "OK". The send button hides the keyboard, rejects blank content, posts the reply and closes
 * on success.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;

public class NewHuiFuActivity extends BaseActivity {

	/**
	 * Hides Activity.RESULT_OK with 101, so callers must compare the result code with 101 and read
	 * the "result" extra to tell cancel from success.
	 */
	public static int RESULT_OK=101;
	private ImageButton cancelButton;
	private ImageButton sendButton;
	private EditText contentEdit;
	private String msgid;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_huifu);
		// An exception anywhere in this setup, such as a launch with no extras bundle, is printed
		// and stops the rest of the setup, so later buttons get no listeners.
		try {
			Bundle bundle = this.getIntent().getExtras();
			msgid = bundle.getString("msgid");
			Intent intent = new Intent();
			intent.putExtra("result", "CANCEL");
			this.setResult(NewHuiFuActivity.RESULT_OK, intent);
			contentEdit = (EditText) this.findViewById(R.id.contentEdit);
			cancelButton = (ImageButton) this.findViewById(R.id.cancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewHuiFuActivity.this.finish();
				}
			});
			sendButton= (ImageButton) this.findViewById(R.id.sendMessageButton);
			//发送回复
			sendButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager)
							NewHuiFuActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS.
					imm.hideSoftInputFromWindow(NewHuiFuActivity.this.sendButton.getWindowToken(), 2);
					if (contentEdit.getText().toString().trim().length()<1) {
						Toast.makeText(NewHuiFuActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
					}else{
						NewHuiFuActivity.this.showProgressDialog();
						// The check above uses trimmed text, but the reply sends the content
						// exactly as typed.
						new Api(NewHuiFuActivity.this, new CallBack() {
							@Override
							public void onSuccess(String result) {
								Log.i("test", "advice_response=" + result);
								NewHuiFuActivity.this.dismissProgressDialog();
								contentEdit.setText("");
								Intent intent = new Intent();
								intent.putExtra("result", "OK");
								NewHuiFuActivity.this.setResult(NewHuiFuActivity.RESULT_OK, intent);
								NewHuiFuActivity.this.finish();
							}

							@Override
							public void onFailure(String error) {
								// On failure the "CANCEL" result set in onCreate still stands, and
								// the text is kept so the user can resend.
								NewHuiFuActivity.this.dismissProgressDialog();
								Toast.makeText(NewHuiFuActivity.this, "提交失败", Toast.LENGTH_LONG).show();
							}
						}).reply(myApp.getUsername(), msgid, contentEdit.getText().toString(), ISCMCC(NewHuiFuActivity.this, myApp.getMobtype()));
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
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
