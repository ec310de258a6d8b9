/*
 * Feeds a ListView with MyMessage rows, inflating item_jyhd_coll for each position and filling in
 * sender name, submit time and content. The uid passed to the constructor is compared with each
 * message's sender id: messages from someone else get click listeners on the reply area and the
 * phone icon, while the viewer's own messages have both hidden. Content holding the file-server
 * URL prefix is cut at its first occurrence and followed by a note about pictures or voice.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyMessage;

import java.util.ArrayList;

public class JYHDCollListAdapter extends BaseAdapter {

	ArrayList<MyMessage> list;
	/**
	 * Sender id of the viewing user; the constructor overwrites this empty default, and getView
	 * compares it with each message's SENDID.
	 */
	private String userId = "";
	private Context context;
	public JYHDCollListAdapter(Context c, ArrayList<MyMessage> list,String uid) {
		this.context = c;
		this.list = list;
		this.myInflater = LayoutInflater.from(context);
		this.userId = uid;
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
		View view = myInflater.inflate(R.layout.item_jyhd_coll, null);
		
		// 收发身分
		if (!list.get(position).getSENDNAME().isEmpty()) {
			// Reached only for a non-empty SENDNAME; an empty one leaves the layout's own text in
			// the field.
			TextView shenfen_str = (TextView) view.findViewById(R.id.shenfen_str);
			shenfen_str.setText(list.get(position).getSENDNAME());
		}

		// 发信时间
		TextView shenfen_date = (TextView) view.findViewById(R.id.shenfen_date);
		shenfen_date.setText(list.get(position).getSUBMITTIME());

		// 信件内容
		TextView content_text = (TextView) view.findViewById(R.id.content_text);
		if (list.get(position).getCONTENT().contains("http://files.example/jxtfile/")) {
			
			String[] spStr = 
				list.get(position).getCONTENT().split("http://files.example/jxtfile/");
			
			// Only the text before the first prefix is kept, e.g. "See photo<prefix>a.jpg" shows
			// "See photo" plus the note; content starting with the prefix shows just the note.
			content_text.setText(spStr[0]+"（注：该内容带有图片或语音，点击进入详情查看）");
		} else {
			content_text.setText(list.get(position).getCONTENT());
		}

		// 回复
		LinearLayout huifu_layout = (LinearLayout) view.findViewById(R.id.huifu_layout);
		
		//电话
		ImageView shenfen_phone = (ImageView) view.findViewById(R.id.shenfen_phone);
		
		// Messages sent by someone other than the viewer keep the reply and phone controls;
		// messages the viewer sent hide both with GONE.
		if (!list.get(position).getSENDID().equals(userId)) {
			
			
			huifu_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.i("test", "huifu_layout");
				}
			});
			
			shenfen_phone.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				}
			});
			
			
			
		} else {
			huifu_layout.setVisibility(View.GONE);
			shenfen_phone.setVisibility(View.GONE);
		}
		
		// 删除
		LinearLayout shanchu_layout = (LinearLayout) view.findViewById(R.id.shanchu_layout);
		shanchu_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("test", "shanchu_layout");
				
				
			}
		});
		
		

		return view;
	}
}
