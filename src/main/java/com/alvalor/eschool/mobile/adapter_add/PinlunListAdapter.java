/*
 * Shows comments with commenter name, floor number, body and time. Bodies containing "[" go
 * through MyTextViewEx.insertGif, and the others are set as plain text. Each row also wires a
 * delete action to the hosting BJKJDetail1Activity, though the delete area starts hidden.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.BJKJDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.PinlunInfo;
import com.alvalor.utils.MyTextViewEx;

import java.util.ArrayList;

public class PinlunListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater myInflater = null;
	ArrayList<PinlunInfo> list;

	public PinlunListAdapter(Context context, ArrayList<PinlunInfo> list) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row per call.
		convertView = myInflater.inflate(R.layout.item_pinlun, null);
		final PinlunInfo pli = list.get(position);
		TextView user_name = (TextView) convertView
				.findViewById(R.id.user_name);
		user_name.setText(pli.getFusername());
		TextView user_height = (TextView) convertView
				.findViewById(R.id.user_height);
		// Floor numbers count from 1: position 2 shows 3 followed by the floor suffix.
		user_height.setText((position + 1) + "楼");
		MyTextViewEx content_str = (MyTextViewEx) convertView
				.findViewById(R.id.content_str);
		 // A single "[" anywhere is enough to route the body through insertGif.
		 if(pli.getFcontent().contains("[")){
		 content_str.insertGif(pli.getFcontent());
		 }else{
		 content_str.setText(pli.getFcontent());
		 }
		TextView user_date = (TextView) convertView
				.findViewById(R.id.user_date);
		user_date.setText(pli.getFaddtime());
		LinearLayout del_layout = (LinearLayout) convertView
				.findViewById(R.id.del_layout);// 管理员删除 隐藏
		del_layout.setVisibility(View.GONE);
		// The listener is attached although the area is GONE, so it fires only if something later
		// makes the area visible.
		del_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast happens only at click time, so a different host context fails only when
				// this area is tapped.
				BJKJDetail1Activity bjkjd = (BJKJDetail1Activity) context;
				bjkjd.showDelPinglunDialog(pli.getFmsgid(), pli.getDtmsgid());
			}
		});
		return convertView;
	}
}
