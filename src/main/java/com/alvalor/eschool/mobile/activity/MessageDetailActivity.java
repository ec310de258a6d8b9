/*
 * Fills the detail views from the extras alone; only the read mark goes to the server. The mark
 * extra selects the mode: recv shows the reply button and starts markRead, and any other value
 * hides it. The result stays CANCEL until the server call in markRead succeeds, so closing before
 * that reply arrives still reports CANCEL.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.HUIFUActivity;
import com.alvalor.eschool.mobile.R;

/**
 * 校内信详情：显示收件箱、发件箱或收藏中的一封信（发件人或收件人、时间、内容）。
 * 收到的信打开后标为已读，并以 101 / result=OK 告诉收件箱；收到的信可以回复发件人（HUIFUActivity）。
 */
public class MessageDetailActivity extends BaseActivity {

	public static final int RESULT_READ = 101;

	private TextView backTxt;
	private TextView nameText;
	private TextView timeText;
	private TextView contentText;
	private TextView replyButton;
	private String messageid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_detail);
		Bundle b = getIntent().getExtras();
		messageid = b.getString("messageid");
		String mark = b.getString("mark");
		// 收件箱的 onActivityResult 总要读取结果意图，先放入 CANCEL
		Intent i = new Intent();
		i.putExtra("result", "CANCEL");
		setResult(RESULT_READ, i);

		backTxt = (TextView) findViewById(R.id.jxhd_backButton);
		nameText = (TextView) findViewById(R.id.detail_name);
		timeText = (TextView) findViewById(R.id.detail_time);
		contentText = (TextView) findViewById(R.id.detail_content);
		replyButton = (TextView) findViewById(R.id.detail_reply);

		// 发件箱和按收件人收藏的信显示收件人，其余显示发件人
		if ("send".equals(mark) || "2".equals(b.getString("colsource"))) {
			nameText.setText("收件人：" + b.getString("recename"));
		} else {
			nameText.setText("发件人：" + b.getString("sendname"));
		}
		timeText.setText(b.getString("submittime"));
		contentText.setText(b.getString("content"));

		backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		if ("recv".equals(mark)) {
			replyButton.setVisibility(View.VISIBLE);
			replyButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent reply = new Intent(MessageDetailActivity.this, HUIFUActivity.class);
					// Every extra of this screen's intent is copied onto the reply intent.
					reply.putExtras(getIntent());
					startActivity(reply);
				}
			});
			// Called each time a received message is opened.
			markRead();
		} else {
			replyButton.setVisibility(View.GONE);
		}
	}

	/**
	 * 标为已读，成功后把 result=OK 交回收件箱
	 */
	private void markRead() {
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				// Any successful response counts, without its body being read; a failure leaves
				// the CANCEL result in place.
				Intent i = new Intent();
				i.putExtra("result", "OK");
				setResult(RESULT_READ, i);
			}

			@Override
			public void onFailure(String message) {
			}
		}).changeStatus(myApp.getUsername(), myApp.getUserpwd(), messageid, myApp.getAreaId(),
				ISCMCC(this, myApp.getMobtype()));
	}
}
