/*
 * Adapter for the picker's folder list. getView reuses a recycled row when one is offered, fills
 * it from the folder at that position, and lets the shared image loader fetch the folder picture
 * asynchronously. The row's views are looked up on every call.
 */
package com.king.simplephotochoose.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.ImageLoaderOption;
import com.king.simplephotochoose.bean.PhotoFolder_ViaMediaProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * The picker's list of the device's photo folders (media store buckets): one row per folder
 * with a picture of it (picPath), its name and how many photos it holds.
 */
public class PhotoFolderViaMediaProviderListAdapter extends BaseAdapter {

	private LayoutInflater myInflater;
	private ArrayList<PhotoFolder_ViaMediaProvider> list;
	private ImageLoader imageLoader;

	public PhotoFolderViaMediaProviderListAdapter(Context context,
			ArrayList<PhotoFolder_ViaMediaProvider> list) {
		this.list = list;
		myInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getView index the list directly, so position must be below getCount().
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the parent's layout params are not applied to the row
			// root.
			convertView = myInflater.inflate(R.layout.item_photo_folder, null);
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.folder_image);
		TextView name = (TextView) convertView.findViewById(R.id.folder_name);
		TextView count = (TextView) convertView.findViewById(R.id.folder_count);
		PhotoFolder_ViaMediaProvider folder = list.get(position);
		name.setText(folder.bucketName);
		// The count is followed by the unit character 张, e.g. 12张.
		count.setText(folder.picCount + "张");
		imageLoader.displayImage("file://" + folder.picPath, pic, ImageLoaderOption.getListOptions());
		return convertView;
	}
}
