/*
 * Adapts a list of Pic_Title items to rows of the ready_do_item layout. A row is inflated only
 * when the list view offers no recycled view. Its four text views are then cached in a ViewHolder
 * kept as the row's tag. Count and item lookups read the list live, and each item id is simply its
 * position.
 */
package com.alvalor.error.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalor.error.bean.Pic_Title;
import com.alvalor.eschool.mobile.R;

import java.util.ArrayList;

public class FrontAdapter extends BaseAdapter {

	private LayoutInflater myInflater = null;
	private Context context;
	private ArrayList<Pic_Title> list;

	/**
	 * The list is kept by reference, not copied, so the caller's changes are seen on the next
	 * getCount.
	 */
	public FrontAdapter(Context context, ArrayList<Pic_Title> list) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
		Log.i("sun", "sun0");
	}

	@Override
	public int getCount() {
		Log.i("sun", list.size() + "------");
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		Log.i("sun", "sun1");
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		Log.i("sun", "sun2");
		// The position doubles as the id, so an item's id changes whenever items before it are
		// added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("sun", "sun3");
		// A fresh row is built only when nothing is recycled. Storing the holder as the tag lets a
		// recycled row give back its text views without another findViewById.
		if (convertView == null) {
			ViewHolder holder = new ViewHolder();
			convertView = myInflater.inflate(R.layout.ready_do_item, null);
			holder.textView1 = (TextView) convertView.findViewById(R.id.text_time);
			holder.textView2 = (TextView) convertView.findViewById(R.id.text_name);
			holder.textView3 = (TextView) convertView.findViewById(R.id.text_teacher);
			holder.textView4 = (TextView) convertView.findViewById(R.id.text_state);
			convertView.setTag(holder);
			System.out.println("##################################3");
		} else {
			// A recycled row already carries the holder that was set when it was first inflated.
			ViewHolder tag = (ViewHolder) convertView.getTag();
		}

		return convertView;
	}

	static class ViewHolder {
		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;
	}

}
