/*
 * Sends a health consultation that has a title and a body. Tapping the submit text hides the
 * keyboard and checks that both fields are non-empty. It then shows a progress dialog and calls
 * Api.sendJKZX with the user's account and school data held in myApp. The callback closes the
 * dialog and shows a toast based on the reply. A bottom bar switches to the appointment page.
 */
package com.alvalor.eschool.mobile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.JKYZActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 健康预约--健康咨询
 *
 */
public class JKZXActivity extends BaseActivity {

	
	private ImageButton back_button;
	private Button jkyz_bottom_mzsp_button;
	private Button jkyz_bottom_jkzx_button;
	private EditText titleEdit;
	private EditText contentEdit;
	private TextView tijiaoTxt;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jkzx);
		try {
			back_button = (ImageButton) findViewById(R.id.back_button);
			back_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});	
			tijiaoTxt = (TextView) findViewById(R.id.tijiaoTxt);
			titleEdit = (EditText) findViewById(R.id.titleEdit);
			contentEdit = (EditText) findViewById(R.id.contentEdit);
			
			tijiaoTxt.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager)JKZXActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					// The keyboard is hidden on every tap, even when validation then fails.
					imm.hideSoftInputFromWindow(tijiaoTxt.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// Only an exactly empty title stops the send with a toast; text made only of
					// whitespace passes.
					if("".equals(titleEdit.getText().toString()) || titleEdit.getText().toString() == null){
			            Toast.makeText(JKZXActivity.this, "\u6807\u9898\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
						return;
					}
					if("".equals(contentEdit.getText().toString()) || contentEdit.getText().toString() == null){
			            Toast.makeText(JKZXActivity.this, "\u5185\u5bb9\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
						return;
					}
					// Both callbacks dismiss this dialog, and the success path does so before
					// parsing the reply.
					showProgressDialog();
					// The request sends the login name, password, school, area and class ids from
					// myApp, together with the two field texts.
					new Api(JKZXActivity.this,
							new CallBack() {

								@Override
								public void onSuccess(String result) {
									System.out.println("test78"+result);
					dismissProgressDialog();
			try {
				// With retCode 0 the toast shows the server's retMsg, and any other retCode shows
				// a generic failure toast. A reply without retCode, or one that is not valid JSON,
				// shows no toast.
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("retCode")) {
					int retCode = jsonObject.getInt("retCode");
					if (retCode == 0) {	
						Toast.makeText(JKZXActivity.this, jsonObject.getString("retMsg"), Toast.LENGTH_LONG).show();	
					}else{
						 Toast.makeText(JKZXActivity.this, "\u53d1\u9001\u5931\u8d25", Toast.LENGTH_LONG).show();
					}		
				}
			} catch (JSONException e) {
			}
		}

								@Override
								public void onFailure(String result) {
									dismissProgressDialog();
									 Toast.makeText(JKZXActivity.this, "\u53d1\u9001\u5931\u8d25", Toast.LENGTH_LONG).show();
								}
							}).sendJKZX(myApp.getUsername(),
									myApp.getUserpwd(),
									myApp.getSchId(),
									myApp.getAreaId(),
									myApp.getClassId(),
									titleEdit.getText().toString(),
									contentEdit.getText().toString(),
									ISCMCC(JKZXActivity.this, myApp.getMobtype()));
				}
			});
			setBottomBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 底部导航栏
	 */
	private void setBottomBar(){
		jkyz_bottom_mzsp_button = (Button)findViewById(R.id.jkyz_bottom_mzsp_button);
		jkyz_bottom_mzsp_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opening JKYZActivity and finishing this page means the consultation page is not
				// left underneath it.
				startActivity(new Intent(JKZXActivity.this, JKYZActivity.class));
				finish();
			}	
		});
		jkyz_bottom_jkzx_button = (Button)findViewById(R.id.jkyz_bottom_jkzx_button);
		// The consultation tab is marked selected because it is this page, and it gets no click
		// listener.
		jkyz_bottom_jkzx_button.setSelected(true);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
