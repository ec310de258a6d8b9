/*
 * Adapts a caller-owned list of teacher maps for a list view: each row is a newly inflated
 * item_new_message_address_list view filled from the map's "teachername" and "lessonname" entries.
 * Item ids are the positions.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 可选收件人列表（AddReceiverActivity）：每行显示教师姓名（teachername）和科目（lessonname）
 */
public class AddMessageReceiverAdapter extends BaseAdapter {

	/**
	 * Held by reference; after adding or removing maps the caller calls notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, Object>> listItem;
	private LayoutInflater inflater;

	public AddMessageReceiverAdapter(Context context, ArrayList<HashMap<String, Object>> listItem) {
		this.listItem = listItem;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return listItem.size();
	}

	@Override
	public Object getItem(int position) {
		return listItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no content from an
		// earlier row carries over.
		View view = inflater.inflate(R.layout.item_new_message_address_list, null);
		TextView teachername = (TextView) view.findViewById(R.id.teachernameText);
		TextView lessonname = (TextView) view.findViewById(R.id.lessonnameText);
		// The values are cast to String, so a map holding another type under these keys throws
		// ClassCastException; a missing key gives null, which TextView shows as empty.
		teachername.setText((String) listItem.get(position).get("teachername"));
		lessonname.setText((String) listItem.get(position).get("lessonname"));
		return view;
	}
}
