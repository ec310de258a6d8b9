/*
 * Shows Student entries as rows of item_new_message_address_list_main with a name and a photo
 * loaded by FinalBitmap. Rows are recycled through the ListView's convertView, with a ViewHolder
 * stored as the view tag so the child lookups run only once per inflated row.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Student;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class MainListAdapter extends BaseAdapter {

	ArrayList<Student> sutdentsList;
	private Context context;
	private FinalBitmap fb;
	
	public MainListAdapter(Context c,ArrayList<Student> sutdentsList) {
		this.context = c;
		this.sutdentsList = sutdentsList;
		this.myInflater = LayoutInflater.from(context);
		this.fb = FinalBitmap.create(context);
	}

	private LayoutInflater myInflater = null;

	@Override
	public int getCount() {
		return this.sutdentsList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.sutdentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no row is available for reuse; a new one is inflated and its
		// holder attached with setTag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = myInflater.inflate(
					R.layout.item_new_message_address_list_main, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			holder.teachernameText = (TextView) convertView
					.findViewById(R.id.teachernameText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both name and image are set on every call because a recycled row still shows the
		// previous position's values.
		holder.teachernameText.setText(sutdentsList.get(position).getStuname());

		fb.display(holder.imageView, sutdentsList.get(position).getImagePath());
		System.out.println("== " + sutdentsList.get(position).getImagePath());
		return convertView;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView teachernameText;
	}

}
