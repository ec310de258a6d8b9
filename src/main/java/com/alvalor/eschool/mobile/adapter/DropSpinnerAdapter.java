/*
 * Feeds a drop-down of stored logins, showing only the account part of each saved string and
 * reusing rows when the spinner offers one.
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

/** 登录过的帐号下拉列表: each entry is "account password"; a row shows the account. */
public class DropSpinnerAdapter extends BaseAdapter {
	private LayoutInflater myInflater;
	private ArrayList<String> list;

	public DropSpinnerAdapter(Context context, ArrayList<String> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView : myInflater.inflate(R.layout.item_drop_spinner, null);
		TextView account = (TextView) view.findViewById(R.id.account_text);
		// Only the text before the first space is shown: "user01 secret" shows "user01", a string
		// with no space is shown whole, and getItem still returns the full string.
		account.setText(list.get(position).split(" ")[0]);
		return view;
	}
}
