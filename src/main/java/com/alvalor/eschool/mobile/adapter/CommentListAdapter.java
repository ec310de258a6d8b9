/*
 * Lists the comments of one item, filling each row with the commenter's name, the text and the
 * time from the CommentList at that position. Rows are recycled through convertView, and the count
 * and items come straight from the list passed in.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.CommentList;

import java.util.ArrayList;

/**
 * Comments of a school-news dynamic (XYZXDTPLActivity): each row shows the commenter's name, the
 * comment and its time. num is the comment count the screen was opened with.
 */
public class CommentListAdapter extends BaseAdapter {
	private LayoutInflater myInflater;
	private ArrayList<CommentList> list;
	private int num;

	public CommentListAdapter(Context context, ArrayList<CommentList> list, int num) {
		this.list = list;
		this.num = num;
		myInflater = LayoutInflater.from(context);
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
		// A reused row has all three text fields set again below, so no text from an earlier
		// comment stays.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.item_comment_list, null);
		}
		CommentList cl = list.get(position);
		((TextView) convertView.findViewById(R.id.tvName)).setText(cl.getFusername());
		((TextView) convertView.findViewById(R.id.tvContent)).setText(cl.getFcontent());
		((TextView) convertView.findViewById(R.id.tvTime)).setText(cl.getFaddtime());
		return convertView;
	}
}
