/*
 * Feeds a ListView from a list of JKBDInfo that the adapter keeps but does not copy. getCount and
 * getItem read that list directly, and getView builds each row from the entry at its position.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.JKBDInfo;

import java.util.ArrayList;

/**
 * 健康宝典 list of the health guide (JKZNActivity): one row per report, its title and time.
 */
public class JKBDListAdapter extends BaseAdapter {

	/**
	 * The caller's list is kept by reference. Entries added or removed later show up once the
	 * adapter is told its data changed.
	 */
	private ArrayList<JKBDInfo> list;
	private LayoutInflater myInflater;

	public JKBDListAdapter(Context context, ArrayList<JKBDInfo> list) {
		this.list = list;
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
		// The id is only the row's position, so it does not stay with an entry when the list
		// changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh item_jkbd row and fills it from the entry at this position.
		View view = myInflater.inflate(R.layout.item_jkbd, null);
		JKBDInfo ji = list.get(position);
		TextView jkbd_name = (TextView) view.findViewById(R.id.jkbd_name);
		jkbd_name.setText(ji.getThemname());
		TextView jkbd_time = (TextView) view.findViewById(R.id.jkbd_time);
		jkbd_time.setText(ji.getAddtime());
		return view;
	}
}
