/*
 * Shows detail posts, inflating a new row on each call. A row carries the title, sender, reply
 * count and the time-of-day slice of the submit time. The avatar is loaded through xUtils
 * BitmapUtils only when the image string is non-empty.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.FMPDDetail1;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class FMPDDetailListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater myInflater = null;
 
	ArrayList<FMPDDetail1> list;
	
	public FMPDDetailListAdapter(Context context,  ArrayList<FMPDDetail1> list) {
		super();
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
		
		// Ignores convertView, so no state carries over between rows.
		View view = myInflater.inflate(R.layout.item_fmpddetail_list, null);
		
		TextView post_name = (TextView) view.findViewById(R.id.post_name);
		post_name.setText(list.get(position).getTitle());
		
		ImageView userimg = (ImageView) view.findViewById(R.id.userimg);
		// Null or empty avatars keep whatever image the freshly inflated layout defines.
		if(list.get(position).getUserimg() !=null && !list.get(position).getUserimg().isEmpty()){
			// A new BitmapUtils is created for each row that has an avatar.
			BitmapUtils bu = new BitmapUtils(context);
			bu.display(userimg, list.get(position).getUserimg());
		}

		TextView sendname = (TextView) view.findViewById(R.id.sendname);
		sendname.setText(list.get(position).getSendname());
		TextView replaycou = (TextView) view.findViewById(R.id.replaycou);
		replaycou.setText(list.get(position).getReplaycou());
		TextView submittime = (TextView) view.findViewById(R.id.submittime);
		// Keeps characters 11 to 15: a "yyyy-MM-dd HH:mm:ss" time becomes "HH:mm". A string
		// shorter than 16 characters throws.
		submittime.setText(list.get(position).getSubmittime().substring(11, 16));
		
		
		return view;
		
	}


}
