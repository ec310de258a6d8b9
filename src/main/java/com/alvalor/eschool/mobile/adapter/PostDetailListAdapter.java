/*
 * Shows the replies of a post: avatar, replier name, indented body, floor number and time of day.
 * Each row is inflated fresh from the Replay at that position.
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
import com.alvalor.eschool.mobile.vo.Replay;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 
 * 帖子详情列表数据
 */
public class PostDetailListAdapter extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	ArrayList<Replay> list;

	public PostDetailListAdapter(Context c, ArrayList<Replay> list) {
		super();
		this.context = c;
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
		View view = myInflater.inflate(R.layout.item_postdetail_list, null);
		ImageView userimg = (ImageView) view.findViewById(R.id.userimg);
		// A null or empty address leaves the layout's default avatar, and no loader is created.
		if (list.get(position).getUserimg() != null && !list.get(position).getUserimg().isEmpty()) {
			BitmapUtils bu = new BitmapUtils(context);
			bu.display(userimg, list.get(position).getUserimg());
		}
		TextView replayname = (TextView) view.findViewById(R.id.replayname);
		replayname.setText(list.get(position).getReplayname());
		TextView body_text = (TextView) view.findViewById(R.id.body_text);
		// A full-width space is put in front of the body to indent it.
		body_text.setText("　"+list.get(position).getRecontent());
		TextView serialNumber = (TextView) view.findViewById(R.id.serialNumber);
		// The serial number is zero-based text shown one higher with the floor suffix, so "0"
		// becomes "1楼". Text that is not a number throws NumberFormatException.
		int number = Integer.parseInt(list.get(position).getSerialNumber());
		serialNumber.setText((number+1)+"楼");
		TextView replaytime=(TextView) view.findViewById(R.id.replaytime);
		// Takes characters 11 to 15 of the reply time; for a value shaped like yyyy-MM-dd HH:mm:ss
		// this is HH:mm. The time must have at least 16 characters.
		replaytime.setText(list.get(position).getReplaytime().substring(11,16));
		return view;
	}
}
