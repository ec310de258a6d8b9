/*
 * Turns a list of sent MyMessage items into item_jyhd_send rows, inflating a new row on each
 * getView call. Sender name, submit time and content are copied into the row; content holding the
 * file-server URL prefix keeps only its leading text plus a note about attached pictures or voice.
 * The row wires favorite, delete and forward controls, with no reply or phone control.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyMessage;

import java.util.ArrayList;

public class JYHDSendListAdapter extends BaseAdapter {

	ArrayList<MyMessage> list;
	private Context context;

	public JYHDSendListAdapter(Context c, ArrayList<MyMessage> list) {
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
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row per call means no text or listener from an earlier position can carry over
		// into this one.
		View view = myInflater.inflate(R.layout.item_jyhd_send, null);
		
		// 收发身分
		TextView shenfen_str = (TextView) view.findViewById(R.id.shenfen_str);
		shenfen_str.setText(list.get(position).getSENDNAME());

		// 发信时间
		TextView shenfen_date = (TextView) view.findViewById(R.id.shenfen_date);
		shenfen_date.setText(list.get(position).getSUBMITTIME());

		// 信件内容
		TextView content_text = (TextView) view.findViewById(R.id.content_text);
		// contains guards the split: without a match the full content is shown as is.
		if (list.get(position).getCONTENT().contains("http://files.example/jxtfile/")) {
			String[] spStr = list.get(position).getCONTENT().split("http://files.example/jxtfile/");
			// Example: "Notice<prefix>x.jpg" splits into "Notice" and "x.jpg"; only "Notice" is
			// shown before the note.
			content_text.setText(spStr[0] + "（注：该内容带有图片或语音，点击进入详情查看）");
		} else {
			content_text.setText(list.get(position).getCONTENT());
		}
		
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

		// 转发
		LinearLayout zhuanfa_layout = (LinearLayout) view.findViewById(R.id.zhuanfa_layout);
		zhuanfa_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("test", "zhuanfa_layout");
			}
		});
		
		return view;
	}

}
