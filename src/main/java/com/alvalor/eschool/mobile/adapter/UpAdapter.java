/*
 * Fills the list of unfinished homework, each row showing the submit time, name and teacher of the
 * HomeWork at that position. Every row gets the same fixed status text and a hidden new marker,
 * since nothing here reads a per-item state for them.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.HomeWork;

import java.util.List;

/**
 * 未完成作业列表（HomeWorkCenterActivity 的上方列表）：每行显示布置时间、作业名称和老师，
 * 点击一行由列表打开作业详情。
 */
public class UpAdapter extends BaseAdapter {

	private Context context;
	private List<HomeWork> list;
	private LayoutInflater layoutInflater;

	public UpAdapter(Context context, List<HomeWork> list) {
		super();
		this.context = context;
		this.list = list;
		layoutInflater = LayoutInflater.from(this.context);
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
		// Rows are inflated anew on each call rather than reused, so every field set below starts
		// from the layout's defaults.
		View view = layoutInflater.inflate(R.layout.item_home_work, null);

		TextView timeText = (TextView) view.findViewById(R.id.timeText);
		timeText.setText(list.get(position).getSubmittime());
		TextView nameText = (TextView) view.findViewById(R.id.nameText);
		nameText.setText(list.get(position).getWorkname());
		TextView teanameText = (TextView) view.findViewById(R.id.teanameText);
		teanameText.setText(list.get(position).getTeachername());

		ImageView new_view = (ImageView) view.findViewById(R.id.new_view);
		// The new marker is hidden for every row, whatever the item holds.
		new_view.setVisibility(View.GONE);
		// 按钮只显示状态，点击交给列表行（打开详情）
		Button situationButton = (Button) view.findViewById(R.id.situationButton);
		situationButton.setText("未完成");
		situationButton.setClickable(false);
		return view;
	}
}
