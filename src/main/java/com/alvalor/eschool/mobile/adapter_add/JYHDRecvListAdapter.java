/*
 * Adapts a list of received MyMessage items to item_jyhd_recv rows, inflating a fresh row for each
 * position. Each row shows the sender name, submit time and content, and wires click listeners on
 * the reply, forward, favorite, delete and phone controls unconditionally. Content containing the
 * file-server URL prefix is shortened to the part before it and given a note that pictures or
 * voice can be seen in the detail view.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyMessage;

import java.util.ArrayList;

public class JYHDRecvListAdapter extends BaseAdapter {

	ArrayList<MyMessage> list;
	private Context context;

	/**
	 * Keeps the passed list itself, so getCount and getView see later changes to it once the
	 * ListView is told the data changed.
	 */
	public JYHDRecvListAdapter(Context c, ArrayList<MyMessage> list) {
		this.context = c;
		this.list = list;
		this.myInflater = LayoutInflater.from(context);
	}

	private LayoutInflater myInflater = null;

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so an id follows the slot, not the message, if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = myInflater.inflate(R.layout.item_jyhd_recv, null);

		// 收发身分
		TextView shenfen_str = (TextView) view.findViewById(R.id.shenfen_str);
		// Unlike JYHDCollListAdapter, the sender name is set even when empty, replacing the
		// layout's text.
		shenfen_str.setText(list.get(position).getSENDNAME());

		// 发信时间
		TextView shenfen_date = (TextView) view.findViewById(R.id.shenfen_date);
		shenfen_date.setText(list.get(position).getSUBMITTIME());

		// 信件内容
		TextView content_text = (TextView) view.findViewById(R.id.content_text);
		if (list.get(position).getCONTENT().contains("http://files.example/jxtfile/")) {

			String[] spStr = list.get(position).getCONTENT().split("http://files.example/jxtfile/");

			// split keeps what precedes the first prefix, so "Hi<prefix>v.amr" displays "Hi"
			// followed by the note.
			content_text.setText(spStr[0] + "（注：该内容带有图片或语音，点击进入详情查看）");
		} else {
			content_text.setText(list.get(position).getCONTENT());
		}

		// 回复
		LinearLayout huifu_layout = (LinearLayout) view.findViewById(R.id.huifu_layout);
		huifu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("test", "huifu_layout");

			}
		});

		// 转发
		LinearLayout zhuanfa_layout = (LinearLayout) view.findViewById(R.id.zhuanfa_layout);
		zhuanfa_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("test", "zhuanfa_layout");

			}
		});

		// 收藏
		LinearLayout shoucang_layout = (LinearLayout) view.findViewById(R.id.shoucang_layout);
		shoucang_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		// 删除
		LinearLayout shanchu_layout = (LinearLayout) view.findViewById(R.id.shanchu_layout);
		shanchu_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("test", "shanchu_layout");
			}
		});

		ImageButton shenfen_phone = (ImageButton) view.findViewById(R.id.shenfen_phone);
		shenfen_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});

		return view;
	}
}
