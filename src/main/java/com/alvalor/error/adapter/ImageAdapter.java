/*
 * Shows one image per comma-separated entry of a string. Each entry is loaded into the slip_image
 * view of an error_pic_slip row through xUtils BitmapUtils and stretched to fill the view. Rows
 * are recycled through a ViewHolder kept as their tag.
 */
package com.alvalor.error.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvalor.eschool.mobile.R;
import com.lidroid.xutils.BitmapUtils;

import net.tsz.afinal.FinalBitmap;

public class ImageAdapter extends BaseAdapter {

	/**
	 * Static, so every ImageAdapter shares this one array, and each new constructor call replaces
	 * the entries that all existing instances read.
	 */
	public static String[] picList = null;
	private Context context;
	private FinalBitmap fb;

	public ImageAdapter(Context context, String pics) {
		this.context = context;
		// For example "a.jpg,b.jpg" gives two entries. An empty string gives one empty entry,
		// because split returns the whole input when no comma is found.
		picList = pics.split(",");
		fb = FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		return picList.length;
	}

	@Override
	public Object getItem(int position) {
		return picList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.error_pic_slip, null);
			holder.iv = (ImageView) convertView.findViewById(R.id.slip_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BitmapUtils bu = new BitmapUtils(context);
		bu.display(holder.iv, picList[position]);
		// FIT_XY stretches the image to the view's bounds, ignoring its aspect ratio.
		holder.iv.setScaleType(ImageView.ScaleType.FIT_XY);
		return convertView;
	}

	public class ViewHolder {
		ImageView iv;
	}

}
