/*
 * Asks the server to send a password for the typed mobile number. On a success reply it opens the
 * login screen, starts a repeating timer and has the handler register an SMS receiver. The submit
 * click calls the Api, and the callback reads retCode to choose a toast and, for 0, the timer and
 * receiver setup. The timer task and the SMS listener run off the handler and only post messages
 * to it. The handler alone registers and unregisters the receiver.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.client.SMSReceiver;
import com.alvalor.eschool.mobile.R;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GetPwdActivity extends Activity {

	/**
	 * Receiver currently registered by the handler, or null; message 3 replaces it and message 4
	 * clears it.
	 */
	private SMSReceiver smsReceiver;
	/**
	 * Created lazily as a daemon timer on the first successful request and reused on later ones.
	 */
	private Timer timer;
	private MyTimerTask task;

	/**
	 * Read on each timer tick: a positive value posts message 1, zero or negative posts message 2.
	 */
	private int reGet;
	private EditText mobileEdit;

	private Button submit_button;
	private ImageButton backButton;

	/**
	 * Messages whose what is not 3 or 4 go straight to the superclass handler.
	 */
	Handler handler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
				case 3:

					// Drops any earlier registration so a second successful request leaves only
					// one receiver registered.
					if (smsReceiver != null)
						unregisterReceiver(smsReceiver);

					// 安全密码接收
					smsReceiver = new SMSReceiver();
					smsReceiver.setOnReceivedMessageListener(new SMSReceiver.MessageListener() {
						@Override
						public void OnReceived(String message) {

							// The SMS text is routed back through the handler as message 4, so
							// unregistration happens in the same place as registration.
							Message received = new Message();
							received.what = 4;
							received.obj = message;

							handler.sendMessage(received);
						}
					});

					IntentFilter filter = new IntentFilter();
					// Only broadcasts carrying this action reach the receiver.
					filter.addAction("android.provider.Telephony.SMS_RECEIVED");
					registerReceiver(smsReceiver, filter);

					break;

				case 4:

					// The receiver is dropped after the first SMS it reports, and case 3 later
					// sees null and skips unregistering.
					unregisterReceiver(smsReceiver);
					smsReceiver = null;

					break;

			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_pwd);
		try {

			backButton = (ImageButton) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					startActivity(new Intent(GetPwdActivity.this,
							LoginActivity.class));
					finish();
				}
			});
			mobileEdit = (EditText) findViewById(R.id.mobileEdit);
			submit_button = (Button) findViewById(R.id.submit_button);
			submit_button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only an empty field is rejected; spaces or a malformed number are sent to
					// the server as typed.
					if (mobileEdit.getText().toString().length() < 1) {
						Toast.makeText(GetPwdActivity.this, "请先输入手机号码",
								Toast.LENGTH_LONG).show();
					} else {
						new Api(GetPwdActivity.this, new CallBack() {

							@Override
							public void onSuccess(String response) {
								Log.i("test", "response=" + response);
								try {
									JSONObject json = new JSONObject(response);
									// A reply without retCode shows no toast at all.
									if (json.has("retCode")) {
										int retCode = json.getInt("retCode");
										if (retCode == 0) {// 成功
											Toast.makeText(GetPwdActivity.this,
													"请求成功，请耐心等待验证码短信",
													Toast.LENGTH_LONG).show();

											if (timer == null)
												timer = new Timer(true);

											// This activity is not finished here, so its timer and
											// receiver stay alive behind the login screen.
											startActivity(new Intent(
													GetPwdActivity.this,
													LoginActivity.class));

											task = new MyTimerTask();
											// First tick after 500 ms, then one every 1000 ms.
											timer.schedule(task, 500, 1000);

											Message m = new Message();
											m.what = 3;
											handler.sendMessage(m);

										} else if (retCode == 2) {// 未登记
											Toast.makeText(GetPwdActivity.this,
													"此号码未登记，请拨打4000000000",
													Toast.LENGTH_LONG).show();
										} else {
											Toast.makeText(GetPwdActivity.this,
													"密码请求失败",
													Toast.LENGTH_LONG).show();
										}
									}
								} catch (JSONException e) {
									// A reply that is not valid JSON gets the same toast as an
									// unknown retCode.
									Toast.makeText(GetPwdActivity.this,
											"密码请求失败", Toast.LENGTH_LONG)
											.show();
								}
							}

							@Override
							public void onFailure(String message) {
								Toast.makeText(GetPwdActivity.this,
										"获取数据失败，请检查网络", Toast.LENGTH_LONG)
										.show();
							}

						}).getPW_New(mobileEdit.getText() + "", "zxx", "C",
								false);
					}
				}
			});
		} catch (Exception e) {
			// A setup failure is only logged, leaving whatever listeners were attached before it.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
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

	/**
	 * Runs on the timer's background thread, so it posts messages to the handler instead of
	 * touching views.
	 */
	class MyTimerTask extends TimerTask {

		public void run() {

			if (reGet > 0) {
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			}
		}
	}

}
