/*
 * Shows outbox messages with their recipient, send time and a shortened body, plus an optional
 * check box per row for multi-select. Selection lives in checkList, which setList fills to match
 * the message count and the check box listeners then update. setList must run before setFlag(true)
 * takes effect in getView, because getView reads checkList whenever flag is set. Each row's
 * favorite button hands the message fields to the hosting JXHDSendActivity. Each row's forward
 * button starts ZhanFaActivity with the same fields in a bundle.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.ZhanFaActivity;
import com.alvalor.eschool.mobile.activity.JXHDSendActivity;
import com.alvalor.eschool.mobile.vo.IOMessage;

import java.util.ArrayList;

public class OutboxlistItemAdapter1 extends BaseAdapter {
	private Context context;
	private boolean isDelete;
	/**
	 * When true, rows show their check box, checked from checkList.
	 */
	private boolean flag;
	private ArrayList<IOMessage> outboxMessageList;
	/**
	 * One entry per message position, shared with and filled in by the caller's list through
	 * setList.
	 */
	private ArrayList<Boolean> checkList;
	private LayoutInflater myInflater = null;

	public OutboxlistItemAdapter1(Context context,
			ArrayList<IOMessage> outboxMessageList) {
		this.context = context;
		this.outboxMessageList = outboxMessageList;
		myInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return outboxMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return outboxMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row, so listeners set below never carry over from another
		// position.
		convertView = myInflater.inflate(R.layout.item_jxhd_list, null);

		CheckBox check = (CheckBox) convertView.findViewById(R.id.remember_cb);
		// 设置是否多选 和 是否选中
		if (flag) {
			check.setVisibility(View.VISIBLE);
			// The state is set before the listener is attached, so restoring it does not write
			// back into checkList.
			check.setChecked(checkList.get(position));
		} else {
			check.setVisibility(View.GONE);
		}
		final int index = position;
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Runs for user taps, keeping checkList the single record of which positions are
				// selected.
				checkList.set(index, isChecked);
			}
		});

		TextView shenfen_str = (TextView) convertView
				.findViewById(R.id.shenfen_str);// 学生身份
		TextView shenfen_date = (TextView) convertView
				.findViewById(R.id.shenfen_date);// 发送日期
		TextView content_text = (TextView) convertView
				.findViewById(R.id.content_text);// 内容
		shenfen_str.setText(outboxMessageList.get(position).getRecename());// 设置接收人
		shenfen_date.setText(outboxMessageList.get(position).getSubmittime());// 设置发送时间

		String content;
		// Text before "#address#" is shown. Text after the marker may be missing. For example,
		// "hi#address#" splits to a single element.
		if (outboxMessageList.get(position).getContent().contains("#address#")) {
			// split takes a regular expression, but the marker has no special characters, so it is
			// matched literally.
			String[] address = outboxMessageList.get(position).getContent()
					.split("#address#");
			Log.i("address1", address.length > 0 ? address[0] : "");
			Log.i("address2", address.length > 1 ? address[1] : "");
			content = address.length > 0 ? address[0] : "";
			// The test for the file URL prefix runs on the whole content, so a prefix after the
			// marker still adds the note.
			if (outboxMessageList.get(position).getContent()
					.contains("http://userfile.eschool.example/jxtfile/")) {
				content_text
						.setText(content
								+ "（注：该内容带有图片或语音，点击进入详情查看）");
			} else {
				content_text.setText(content);
			}
		} else {

			content = outboxMessageList.get(position).getContent();
			// Without the marker, only the text before the first file URL prefix is shown,
			// followed by the fixed note about attached media. For example, "see this
			// <prefix>a.jpg" shows "see this " plus the note.
			if (content.contains("http://userfile.eschool.example/jxtfile/")) {
				String[] spStr = content
						.split("http://userfile.eschool.example/jxtfile/");
				content_text
						.setText(spStr[0]
								+ "（注：该内容带有图片或语音，点击进入详情查看）");
			} else {
				content_text.setText(content);
			}
		}

		// Captured as final for the anonymous click listeners below.
		final int p = position;
		LinearLayout sc_layout = (LinearLayout) convertView
				.findViewById(R.id.sc_layout);
		sc_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The adapter must be built with a JXHDSendActivity as its context, or this cast
				// fails at click time.
				JXHDSendActivity jxhdActivity = (JXHDSendActivity) context;
				jxhdActivity.favorites(outboxMessageList.get(p).getMessageid(),
						outboxMessageList.get(p).getSendid(),
						outboxMessageList.get(p).getSendname(),
						outboxMessageList.get(p).getReceid(),
						outboxMessageList.get(p).getRecename(), "2",
						outboxMessageList.get(p).getContent());
			}
		});
		LinearLayout zf_layout = (LinearLayout) convertView
				.findViewById(R.id.zf_layout);
		zf_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IOMessage map = outboxMessageList.get(p);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("sendid", map.getSendid());
				bundle.putString("sendname", map.getSendname());
				bundle.putString("receid", map.getReceid());
				bundle.putString("recename", map.getRecename());
				bundle.putString("submittime", map.getSubmittime());
				bundle.putString("content", map.getContent());
				// The full, unshortened content goes in under both keys.
				bundle.putString("relcontent", map.getContent());
				bundle.putString("messageid", map.getMessageid());
				bundle.putString("source", "2");
				bundle.putString("colsource", "2");
				intent.putExtras(bundle);
				intent.setClass(context, ZhanFaActivity.class);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	public void setDeleting(boolean bool) {
		isDelete = bool;
	}

	/** 设置是否多选 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean getFlag() {
		return flag;
	}

	/** 接收listview控件传过来的 boolean集合并赋值 */
	public void setList(ArrayList<Boolean> list) {
		// The new list is replaced at once by the caller's list, so later changes here alter the
		// caller's list too.
		this.checkList = new ArrayList<Boolean>();
		this.checkList = list;
		// Trace with 5 messages: a list of 3 keeps its 3 states and gets two false entries; a list
		// of 7 is cleared and refilled with 5 false entries. Either way the size ends equal to the
		// message count.
		if (outboxMessageList.size() > list.size()) {
			for (int i = list.size(); i < outboxMessageList.size(); i++) {
				checkList.add(false);
			}

		} else if (outboxMessageList.size() <= list.size()) {
			list.clear();
			for (int i = 0; i < outboxMessageList.size(); i++) {
				checkList.add(false);
			}

		}
	}

	/** 更新某个条目 checkBox 的选中状态 */
	public void updateOne(ListView listView, int index, boolean desc) {
		int visiblePosition = listView.getFirstVisiblePosition();
		// Child views are indexed from the first visible row, offset by one. For example, if the
		// first visible position is 4, index 6 maps to child 3. The row must be on screen, or
		// getChildAt returns null.
		View view = listView.getChildAt(index + 1 - visiblePosition);
		CheckBox view2 = (CheckBox) view.findViewById(R.id.remember_cb);
		view2.setChecked(desc);
	}

}
