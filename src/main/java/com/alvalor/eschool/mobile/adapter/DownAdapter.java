/*
 * Lists homework entries, inflating a new row on every call with no view reuse. Each row shows the
 * date part of the submit time, the work name, the teacher name and a status button. Status "1"
 * hides the red dot and opens PiYueHomeWorkActivity with flag "1" and the homework. Status "2"
 * shows the dot only when state is also "2", and starts the same activity for a result with
 * request code MESSAGEDETAIL and flag "2". Any other status leaves the button's text, listener and
 * dot as the layout defines them.
 */
package com.alvalor.eschool.mobile.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.PiYueHomeWorkActivity;
import com.alvalor.eschool.mobile.vo.HomeWork;

import java.io.Serializable;
import java.util.List;

public class DownAdapter extends BaseAdapter {
	
	private Context context;
	private List<HomeWork> list;
	/**找到我的Inflater对象*/
	private LayoutInflater layoutInflater;
	/**
	 * Request code for the reviewed-homework screen; it is public so the hosting activity can
	 * match it in onActivityResult.
	 */
	public int MESSAGEDETAIL = 5001;

	public DownAdapter(Context context, List<HomeWork> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Ignores convertView, so every row is a fresh inflation.
		View view = layoutInflater.inflate(R.layout.item_home_work, null);
		
		TextView timeText = (TextView) view.findViewById(R.id.timeText);
		// Keeps the date, the first ten characters of the submit time, so a shorter string throws.
		timeText.setText(list.get(position).getSubmittime().substring(0, 10));

		TextView nameText = (TextView) view.findViewById(R.id.nameText);
		nameText.setText(list.get(position).getWorkname());
		TextView teanameText = (TextView) view.findViewById(R.id.teanameText);
		teanameText.setText(list.get(position).getTeachername());
		
		/** 设置小红点 显示状态 */
		ImageView new_view = (ImageView) view.findViewById(R.id.new_view);
		Button situationButton = (Button) view
				.findViewById(R.id.situationButton);
		// Comparing the constant first means a null status simply falls through both branches.
		if ("1".equals(list.get(position).getStatus())) {
			new_view.setVisibility(View.GONE);
			situationButton.setText("未批阅");
			situationButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, PiYueHomeWorkActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("flag", "1");// 1:未批阅
					// The homework travels as a Serializable extra, so the cast requires the
					// HomeWork objects to be Serializable.
					bundle.putSerializable("homework", (Serializable) list.get(position));
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
		} else if ("2".equals(list.get(position).getStatus())){
			// Within reviewed items, state "2" decides whether the red dot is shown.
			if ("2".equals(list.get(position).getState())) {
				new_view.setVisibility(View.VISIBLE);
			} else {
				new_view.setVisibility(View.GONE);
			}
			situationButton.setText("已批阅");
			situationButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// This branch casts context to Activity and starts for a result, so the result
					// returns to that Activity with request code MESSAGEDETAIL.
					Intent intent = new Intent(context, PiYueHomeWorkActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("flag", "2");// 2:已批阅
					bundle.putSerializable("homework", (Serializable) list.get(position));
					intent.putExtras(bundle);
					((Activity) context).startActivityForResult(intent,MESSAGEDETAIL);
				}
			});
		}
		return view;
	}
	
	

}
