/*
 * Builds the video grid, in which each cell shows the WXVideoBean's title and, when it has a
 * vphoto address, its picture through the shared image loader. The list is read at draw time, so
 * the count and contents follow the caller's list.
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
import com.alvalor.eschool.mobile.vo.WXVideoBean;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

/**
 * 家长课堂的视频网格：每格显示视频图片和标题；列表由调用者持有，改动后需 notifyDataSetChanged
 */
public class VideoGridviewAdapter extends BaseAdapter {
	private LayoutInflater myInflater;
	private ArrayList<WXVideoBean> list;

	public VideoGridviewAdapter(Context context, ArrayList<WXVideoBean> list) {
		this.list = list;
		myInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh cell is inflated for every position, so a video without a vphoto keeps the
		// layout's own image instead of one left from another video.
		View view = myInflater.inflate(R.layout.gridview_avatar_items, null);
		ImageView image = (ImageView) view.findViewById(R.id.gridview_wxvideo_img);
		TextView title = (TextView) view.findViewById(R.id.gridview_wxvideo_title);
		title.setText(list.get(position).getVtitle());
		if (list.get(position).getVphoto() != null && list.get(position).getVphoto().length() > 0) {
			ImageLoaderOption.imageLoader.displayImage(list.get(position).getVphoto(), image, ImageLoaderOption.getOption());
		}
		return view;
	}
}
