/*
 * Runs the class group chat: onCreate binds the views, titles the screen with the class name from
 * myApp and loads the chat once. The send button trims the input, refuses empty text with a toast,
 * clears the box and posts the message with the account's username, class and school. A successful
 * send calls getChatList again, which rebuilds the whole list. getChatList turns each entry of the
 * reply's "retObj" array into a TBFMQItem through getItem, and show inflates one row per item,
 * choosing the layout by comparing the sender id with the username.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.TBFMQItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级群聊：载入本班的聊天记录（自己发的在右侧样式 item_tbfmq_me，别人发的用 item_tbfmq_other），
 * 并发送文字消息；发送成功后重新载入记录。
 */
public class TBFMQActivity extends BaseActivity {

	private TextView backTxt;
	private TextView titleTxt;
	/**
	 * Container the chat rows are added to; getChatList empties it before each reload, so rows are
	 * not repeated.
	 */
	private LinearLayout contentLayout;
	private EditText inputEdit;
	private TextView sendTxt;
	private LayoutInflater inflater;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tbfmq);
		inflater = LayoutInflater.from(this);
		backTxt = (TextView) findViewById(R.id.back_str);
		titleTxt = (TextView) findViewById(R.id.title_str);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		inputEdit = (EditText) findViewById(R.id.tbfmq_input);
		sendTxt = (TextView) findViewById(R.id.tbfmq_send);
		titleTxt.setText(myApp.getClassName());
		backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		sendTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = inputEdit.getText().toString().trim();
				if (content.length() == 0) {
					Toast.makeText(TBFMQActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				// The box is emptied as soon as the request starts, before its outcome is known.
				inputEdit.setText("");
				new Api(TBFMQActivity.this, new CallBack() {
					@Override
					public void onSuccess(String response) {
						// After a send the whole history is fetched again; the new message is not
						// appended on its own.
						getChatList();
					}

					@Override
					public void onFailure(String message) {
						Toast.makeText(TBFMQActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
					}
				}).sendTBFMQWoldChat(myApp.getUsername(), myApp.getClassId(), myApp.getSchId(), content);
			}
		});
		getChatList();
	}

	/**
	 * 载入全部聊天记录（类型 0，从头开始）
	 */
	private void getChatList() {
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject json = new JSONObject(response);
					// Only a reply whose retCode is 0 touches the screen; any other code leaves
					// the old rows in place.
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						JSONArray array = json.getJSONArray("retObj");
						// Clearing before the loop makes every load a full replacement of the
						// rows.
						contentLayout.removeAllViews();
						for (int i = 0; i < array.length(); i++) {
							show(getItem(array.getJSONObject(i)));
						}
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(TBFMQActivity.this, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}).getTBFMQChatList(myApp.getUsername(), myApp.getClassId(), myApp.getSchId(), "0", "0");
	}

	/**
	 * optString gives an empty string for a missing field, so an item is built even from a partial
	 * record.
	 */
	private static TBFMQItem getItem(JSONObject json) {
		return new TBFMQItem(json.optString("id"), json.optString("q_classid"), json.optString("q_schid"),
				json.optString("q_sendid"), json.optString("q_content"), json.optString("submittime"),
				json.optString("status"), json.optString("delid"), json.optString("q_content_type"),
				json.optString("q_stuname"), json.optString("userimg"), json.optString("soundlength"));
	}

	/**
	 * 显示一条记录：文字直接显示，图片和语音（类型 1、2）显示为提示文字
	 */
	private void show(TBFMQItem item) {
		// A row counts as the user's own only when the sender id equals the username exactly, e.g.
		// sender "t01" with username "t01" picks item_tbfmq_me.
		boolean mine = item.getQ_sendid().equals(myApp.getUsername());
		View row = inflater.inflate(mine ? R.layout.item_tbfmq_me : R.layout.item_tbfmq_other, null);
		((TextView) row.findViewById(R.id.userName)).setText(item.getQ_stuname());
		((TextView) row.findViewById(R.id.submitTime)).setText(item.getSubmittime());
		// The message body is a new TextView added into the row's own content container.
		TextView text = new TextView(this);
		if ("1".equals(item.getQ_content_type())) {
			text.setText("[图片]");
		} else if ("2".equals(item.getQ_content_type())) {
			text.setText("[语音] " + item.getSoundlength() + "''");
		} else {
			text.setText(item.getQ_content());
		}
		((LinearLayout) row.findViewById(R.id.content)).addView(text);
		contentLayout.addView(row);
	}
}
