/*
 * Shows a picture chosen elsewhere, lets the user add text, and uploads both through
 * Api.submitPicture. onCreate loads the image from the "imagePath" extra and wires the cancel and
 * send buttons. The send callback parses the server reply and reports back to the starting
 * activity through the result intent. The result is preset to "CANCEL" and switched to "OK" only
 * after a reply with reCode 0, so the caller can tell the two apart however the screen closes.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.lidroid.xutils.BitmapUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class SendPhotoActivity extends BaseActivity {
	
	/**
	 * Result code used for both outcomes; the caller tells them apart by the "result" extra, not
	 * by this code, which is 101 rather than Activity.RESULT_OK.
	 */
	public static int RESULT_OK = 101;
	private String imagePath;
	private ImageView iv;
	private EditText contentEdit;
	private ImageButton cancelButton;
	private TextView sendButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_photo);
		try {
			// Missing extras make getExtras() return null and throw here; the outer catch then
			// only prints the trace, and the rest of the screen stays unwired.
			imagePath = this.getIntent().getExtras().getString("imagePath");
			Log.i("test", "imagePath=" + imagePath);
			iv = (ImageView) findViewById(R.id.imageView);
			BitmapUtils bitmapUtils = new BitmapUtils(this);
			bitmapUtils.display(iv, imagePath);
			
			// Set before any button can be used, so cancel, back or any other close reports
			// "CANCEL" with code 101.
			Intent intent = new Intent();
			intent.putExtra("result", "CANCEL");
			this.setResult(RESULT_OK, intent);

			contentEdit = (EditText) findViewById(R.id.contentEdit);

			cancelButton = (ImageButton) findViewById(R.id.cancelButton);
			cancelButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			sendButton = (TextView) findViewById(R.id.sendMessageButton);
			sendButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Hides the keyboard first so the progress dialog and the reply toast are not
					// covered.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(sendButton.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					showProgressDialog();
					// The text is trimmed before sending, so "  hi " goes as "hi"; an empty string
					// fills the fifth argument, and the dialog shown above is dismissed in both
					// onSuccess and onFailure.
					new Api(SendPhotoActivity.this, new CallBack() {

						@Override
						public void onSuccess(String message) {
							Log.i("test", "advice_response=" + message);
							dismissProgressDialog();
							try {
								JSONObject obj = new JSONObject(message);
								// A reply without reCode only dismisses the dialog and shows
								// nothing else.
								if (obj.has("reCode")) {
									int reCode = obj.getInt("reCode");
									if (reCode == 0) {
										// The text is cleared only once the server took it, so a
										// retry after a failure sends it again.
										contentEdit.setText("");
										Toast.makeText(SendPhotoActivity.this,
												"提交成功", Toast.LENGTH_LONG).show();
										
										// Replaces the preset "CANCEL" result just before
										// finishing.
										Intent intent = new Intent();
										intent.putExtra("result", "OK");
										SendPhotoActivity.this.setResult(RESULT_OK, intent);
										
										finish();
									} else
										Toast.makeText(SendPhotoActivity.this,
												"提交失败", Toast.LENGTH_LONG).show();
								}
							} catch (JSONException e) {

							}

						}

						@Override
						public void onFailure(String error) {
							dismissProgressDialog();
							Toast.makeText(SendPhotoActivity.this, "提交失败",
									Toast.LENGTH_LONG).show();
						}
					}).submitPicture(myApp.getUsername(),
									myApp.getClassId(),
									myApp.getSchId(),
									contentEdit.getText().toString().trim(), "",
									imagePath,
									ISCMCC(SendPhotoActivity.this, myApp.getMobtype()));

				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Null bytes give null; with null opts the whole array is decoded with default options.
	 */
	public static Bitmap getPicFromBytes(byte[] bytes, BitmapFactory.Options opts) {
		if (bytes != null)
			if (opts != null) {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
						opts);
			} else {
				return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
			}
		return null;
	}

	/** 人数统计 */
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause below so the statistics service sees each period the
		// screen is visible.
		StatService.onResume(this);
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
}
