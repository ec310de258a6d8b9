/*
 * Shows one class dynamic from the extras, lays its pictures out in a row, and posts comments on
 * it. The result intent starts as CANCEL and switches to OK only after the server answers a
 * comment with reCode 0. That tells the caller whether anything changed. Each picture opens the
 * picture viewer at its own index, and the comment field is cleared only on success.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级动态详情: one of my class dynamics (MyActivity hands over msgid, username, addtime, content
 * and its pictures as photoList), with its pictures to open and a comment to send on it. The
 * result is 101 with "result" "OK" once a comment went through (MyActivity then reloads its
 * list), else 101 with "CANCEL".
 */
public class BJDTDetailActivity extends BaseActivity {

	/** NewDynamicActivity.DYNAMIC_RESULT_OK, the code MyActivity checks. */
	private static final int DYNAMIC_RESULT_OK = 101;

	private String msgid;
	private ArrayList<Photo> photoList;
	private EditText plEdit;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bjdt_detail);
		// Set before any view work, so leaving by system back or by the back button still hands
		// the caller a result intent; sendComment replaces it once a comment succeeds.
		setDetailResult("CANCEL");

		Bundle b = getIntent().getExtras();
		msgid = b.getString("msgid");
		// The extras must carry photoList, since the loop below calls size() on it.
		photoList = (ArrayList<Photo>) b.getSerializable("photoList");
		((TextView) findViewById(R.id.nameTxt)).setText(b.getString("username"));
		((TextView) findViewById(R.id.dateTxt)).setText(b.getString("addtime"));
		((TextView) findViewById(R.id.contentTxt)).setText(b.getString("content"));

		LinearLayout cameraLiner = (LinearLayout) findViewById(R.id.cameraLiner);
		for (int i = 0; i < photoList.size(); i++) {
			// The loop index is copied into a final local so each click listener keeps its own
			// picture index; the third picture, for example, opens the viewer at 2.
			final int count = i;
			View item = LayoutInflater.from(this).inflate(R.layout.item_mzsp_image, null);
			ImageView iv = (ImageView) item.findViewById(R.id.picture);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showPictures(count);
				}
			});
			ImageLoaderOption.imageLoader.displayImage(photoList.get(i).getShowimg(), iv, ImageLoaderOption.getOption());
			cameraLiner.addView(item);
		}

		findViewById(R.id.jxhd_backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		plEdit = (EditText) findViewById(R.id.plEdit);
		findViewById(R.id.submitTxt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed first, so a comment of only spaces counts as empty and is never sent.
				String content = plEdit.getText().toString().trim();
				if (content.length() == 0) {
					Toast.makeText(BJDTDetailActivity.this, "评论内容不能为空", Toast.LENGTH_SHORT).show();
				} else {
					sendComment(content);
				}
			}
		});
	}

	/** 评论班级动态 */
	private void sendComment(String content) {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response=" + response);
				dismissProgressDialog();
				try {
					JSONObject json = new JSONObject(response);
					// Only a reply that parses as JSON and carries reCode 0 counts as success; any
					// other reCode, or text that is not JSON, shows the failure toast.
					if (json.has("reCode") && json.getInt("reCode") == 0) {
						Toast.makeText(BJDTDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						plEdit.setText("");
						// Once OK is set, no later call puts CANCEL back, so a failed second
						// comment still leaves the result OK.
						setDetailResult("OK");
					} else {
						Toast.makeText(BJDTDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(BJDTDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(BJDTDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
			}
		}).add_pinlun(myApp.getUsername(), msgid, content, ISCMCC(this, myApp.getMobtype()));
	}

	private void setDetailResult(String result) {
		Intent i = new Intent();
		i.putExtra("result", result);
		// The result code is the same for both outcomes; the caller tells them apart by the result
		// extra.
		setResult(DYNAMIC_RESULT_OK, i);
	}

	/** Opens the picture viewer on all of the dynamic's pictures, at the one tapped. */
	private void showPictures(int count) {
		Intent intent = new Intent(this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		// The whole list goes along with the tapped index, so the viewer can start at that picture
		// and still reach every other one.
		b.putSerializable("photoList", photoList);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}
}
