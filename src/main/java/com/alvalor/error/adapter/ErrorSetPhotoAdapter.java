/*
 * Feeds a grid with one cell per string in the given list. Each cell inflates item_addphoto, and
 * FinalBitmap loads that cell's image view from the string as a path or URL. Count, item and id
 * come straight from the list and the position.
 */
package com.alvalor.error.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 错题集显示照片的gridview中的adapter
 */
public class ErrorSetPhotoAdapter extends BaseAdapter {

	private LayoutInflater myInflater = null;
	private Context context;
	private ArrayList<String> list;
	private FinalBitmap fb;

	/**
	 * The list is kept by reference, so later changes the caller makes to it show up on the next
	 * count and bind.
	 */
	public ErrorSetPhotoAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
		fb = FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new cell is inflated on every call; the passed convertView is not reused.
		convertView = myInflater.inflate(R.layout.item_addphoto, null);
		ImageView addPhoto = (ImageView) convertView.findViewById(R.id.img_view);
		BitmapUtils bitmap = new BitmapUtils(context);
		Log.i("gridpic", list.get(position));
		fb.display(addPhoto, list.get(position));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		ImageView img;
	}

}
