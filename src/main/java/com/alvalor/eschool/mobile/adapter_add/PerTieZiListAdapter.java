/*
 * Shows a list of forum posts, each with title, author avatar, author name, reply count and submit
 * time. Each call inflates a fresh row and fills it straight from the post at that position. The
 * author name falls back to the sender name when the author is missing. The delete area is always
 * made invisible.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.PerTieZi;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class PerTieZiListAdapter extends BaseAdapter {
	private Context context;
	private MyApplication myApp;// 全局变量
	private LayoutInflater myInflater = null;
	ArrayList<PerTieZi> list;
	private String userId;

	public PerTieZiListAdapter(Context context, ArrayList<PerTieZi> list,
			String userId) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
		this.userId = userId;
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
		// A fresh row per call, so nothing carries over between positions.
		convertView = myInflater.inflate(R.layout.item_fmpddetail_list1, null);

		TextView post_name = (TextView) convertView
				.findViewById(R.id.post_name);// 题目
		post_name.setText(list.get(position).getTitle());
		ImageView userimg = (ImageView) convertView.findViewById(R.id.userimg);// 图片
		// Both null and empty image URLs skip loading and leave the layout's default image.
		if (list.get(position).getAuthorimg() != null
				&& !list.get(position).getAuthorimg().isEmpty()) {
			BitmapUtils bu = new BitmapUtils(context);
			bu.display(userimg, list.get(position).getAuthorimg());
		}
		TextView sendname = (TextView) convertView.findViewById(R.id.sendname);// 作者
		// A null or empty author name falls back to the sender name.
		if (list.get(position).getAuthorname() != null
				&& !"".equals(list.get(position).getAuthorname())) {
			sendname.setText(list.get(position).getAuthorname());
		} else {
			sendname.setText(list.get(position).getSendname());
		}
		TextView replaycou = (TextView) convertView
				.findViewById(R.id.replaycou);// 评论数
		// getReplycou's value is handed straight to setText.
		replaycou.setText(list.get(position).getReplycou());
		TextView submittime = (TextView) convertView
				.findViewById(R.id.submittime);// 提交时间
		// Characters 11 to 15 are kept, which for a timestamp laid out as year-month-day then
		// hours:minutes:seconds is the hours and minutes. Shorter strings throw
		// StringIndexOutOfBoundsException. The full timestamp goes to date_view below.
		submittime.setText(list.get(position).getSubmittime()
				.substring(11, 16));

		TextView date_view = (TextView) convertView
				.findViewById(R.id.date_view);// 提交时间2
		date_view.setText(list.get(position).getSubmittime());
		LinearLayout del_layout = (LinearLayout) convertView
				.findViewById(R.id.del_layout);// 删除布局 隐藏
		// INVISIBLE, unlike GONE, keeps the delete area's space in the row layout.
		del_layout.setVisibility(View.INVISIBLE);
		return convertView;
	}

}
