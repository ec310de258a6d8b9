/*
 * Shows activity themes as grid cells, each with a title, an optional time range and a button that
 * opens ZTPGActivity for that theme. Every cell is inflated fresh. The button's listener reads the
 * theme from the list at click time through the captured position.
 */
package com.alvalor.eschool.mobile.adapter;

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
import com.alvalor.eschool.mobile.activity.ZTPGActivity;
import com.alvalor.eschool.mobile.vo.HDZT;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 活动主题网格列表的适配器
 * 
 */
public class HDZTGridviewAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater myInflater = null;
	private ArrayList<HDZT> list;
	private FinalBitmap fb;

	public HDZTGridviewAdapter(Context context, ArrayList<HDZT> list) {
		super();
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
		fb = FinalBitmap.create(this.context);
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
		View view = myInflater.inflate(R.layout.item_addhdzt, null);
		TextView titleView = (TextView) view.findViewById(R.id.titleText);
		titleView.setText(list.get(position).getThemetitle());

		// The time line is filled only when both begin and end are non-empty, so begin "A" and end
		// "B" give "A - B". Otherwise the layout's default text stays.
		if (!list.get(position).getBegintime().isEmpty() && !list.get(position).getEndtime().isEmpty()) {
			TextView timeView = (TextView) view.findViewById(R.id.timeText);
			timeView.setText(list.get(position).getBegintime() + " - " + list.get(position).getEndtime());
		}

		Button ztpgButton = (Button) view.findViewById(R.id.ztpgButton);
		// Themes of type "1" hide the button. Its listener is still attached, but a view that is
		// gone receives no clicks.
		if (list.get(position).getType().equals("1")) {
			ztpgButton.setVisibility(View.GONE);
		}

		ztpgButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, ZTPGActivity.class);
				Bundle b = new Bundle();
				// The started activity receives the theme's id under "id" and its title under
				// "name".
				b.putString("id", list.get(position).getId());
				b.putString("name", list.get(position).getThemetitle());
				i.putExtras(b);
				context.startActivity(i);
			}
		});
		return view;
	}

	static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
