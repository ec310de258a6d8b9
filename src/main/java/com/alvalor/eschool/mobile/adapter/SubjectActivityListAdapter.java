/*
 * Lists the theme activities as rows of banner, theme title and time, each taken from the SCHDInfo
 * at that position, with rows recycled through convertView.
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
import com.alvalor.eschool.mobile.vo.SCHDInfo;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

/**
 * The subject (theme) activities the user took part in (SubjectActivityFragment): each row shows
 * the theme's banner, its title and the time.
 */
public class SubjectActivityListAdapter extends BaseAdapter {
	private LayoutInflater myInflater;
	private ArrayList<SCHDInfo> list;

	public SubjectActivityListAdapter(Context context, ArrayList<SCHDInfo> list) {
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
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.item_subject_activity, null);
		}
		SCHDInfo si = list.get(position);
		ImageView banner = (ImageView) convertView.findViewById(R.id.ivPicture);
		// Both a null and an empty banner hide the picture entirely, so the row closes up. VISIBLE
		// is set again in the other branch because a recycled row may have been hidden for an
		// earlier item without a banner.
		if (si.getBanner() != null && !"".equals(si.getBanner())) {
			banner.setVisibility(View.VISIBLE);
			ImageLoaderOption.imageLoader.displayImage(si.getBanner(), banner, ImageLoaderOption.option);
		} else {
			banner.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tvTitle)).setText(si.getThemetitle());
		((TextView) convertView.findViewById(R.id.tvTime)).setText(si.getSctime());
		return convertView;
	}
}
