package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.QunPeopleInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A classmate's page of dynamics, opened from the classmates list (TBTXActivity). The list,
 * pictures, deleting and sounds are those of PeopleDTActivity, fed with the classmate from the
 * extras; this screen adds the comment bar that ClassMatesListAdapter opens (writeDiscussion,
 * appear1 to comment on a post, appear2 to reply to a comment).
 */
public class TBTXDetailActivity extends PeopleDTActivity {
	private LinearLayout pinlun_edit_layout;
	private EditText pinlun_edit;
	private TextView submit_button;
	private TextView submit_button1;
	private String currentMsgid;
	private String currentRepmsgid;
	private String currentReptouserid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The classmate is handed on as the member PeopleDTActivity reads; school and area are
		// the signed-in account's (same class).
		Bundle b = getIntent().getExtras();
		if (b != null) {
			MyApplication app = (MyApplication) getApplication();
			QunPeopleInfo q = new QunPeopleInfo();
			q.setId(b.getString("studentid"));
			q.setQ_studentid(b.getString("jxtcode"));
			q.setQ_stuname(b.getString("studentName"));
			q.setUserimg(b.getString("studentImage"));
			q.setQ_schid(app.getSchId());
			q.setAreaid(app.getAreaId());
			getIntent().putExtra("qunPeopleInfo", q);
		}
		super.onCreate(savedInstanceState);
		pinlun_edit_layout = (LinearLayout) findViewById(R.id.pinlun_edit_layout);
		pinlun_edit = (EditText) findViewById(R.id.pinlun_edit);
		submit_button = (TextView) findViewById(R.id.submit_button);
		submit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replySb(currentMsgid, "", "", pinlun_edit.getText().toString());
			}
		});
		submit_button1 = (TextView) findViewById(R.id.submit_button1);
		submit_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				replySb(currentMsgid, currentRepmsgid, currentReptouserid, pinlun_edit.getText().toString());
			}
		});
	}

	public void writeDiscussion(int pos) {
		pinlun_edit_layout.setVisibility(View.VISIBLE);
		pinlun_edit.requestFocus();
	}

	public void appear1(String msgid) {
		submit_button.setVisibility(View.VISIBLE);
		submit_button1.setVisibility(View.GONE);
		currentMsgid = msgid;
	}

	/** Called with the post, the replied comment's user id and message id, and that user's name. */
	public void appear2(String msgid, String repmsgid, String reptouserid, String relytoname) {
		submit_button.setVisibility(View.GONE);
		submit_button1.setVisibility(View.VISIBLE);
		currentMsgid = msgid;
		currentRepmsgid = repmsgid;
		currentReptouserid = reptouserid;
		pinlun_edit.setHint("回复" + relytoname + ":");
	}

	private void replySb(String msgid, String reptouserid, String repmsgid, String content) {
		showProgressDialog();
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("testpinlun", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(TBTXDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						pinlun_edit_layout.setVisibility(View.GONE);
						pinlun_edit.setText("");
					} else {
						Toast.makeText(TBTXDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(TBTXDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(TBTXDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
		api.submitText(myApp.getUsername(), msgid, content, reptouserid, repmsgid, myApp.getAreaId(),
				ISCMCC(this, myApp.getMobtype()));
	}
}
