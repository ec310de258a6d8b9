/*
 * Shows one thumbnail per path in list and tracks a checked flag for each position in statusMap.
 * Tapping a thumbnail toggles its flag. The adapter then reports the path to the hosting
 * PhotoFolderAndChooserActivity through addItemAction or removeItemAction. If the activity's limit
 * is already reached, it toggles the flag back and shows a toast instead. initStatusMap can mark
 * positions that match paths already chosen, so earlier picks appear selected.
 */
package com.king.simplephotochoose.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.ImageLoaderOption;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class PhotoChooserGridViewAdapter extends BaseAdapter {

	private LayoutInflater myInflater = null;
	private ArrayList<String> list;
	private Context context;
	
	ImageLoader imageLoader;

	/**
	 * Keyed by position in list; initStatusMap gives every position an entry, and getView and
	 * toggleStatusMap depend on that when they unbox the value.
	 */
	HashMap<Integer, Boolean> statusMap = new HashMap<Integer, Boolean>();

	public PhotoChooserGridViewAdapter(Context context, ArrayList<String> list) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(context);
		imageLoader = ImageLoader.getInstance();
		// Starts with every position unchecked; passing null skips the matching pass.
		initStatusMap(null);
	}

	public void initStatusMap(ArrayList<String> addList) {
		for (int i = 0; i < list.size(); i++) {
			statusMap.put(i, false);
		}
		changeStatusMap(addList);
		notifyDataSetChanged();
	}

	/**
	 * Marks every position whose path contains url as a substring, so one url may check several
	 * entries; nothing is ever unchecked here.
	 */
	public void changeStatusMap(String url) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).contains(url)) {
				statusMap.put(i, true);
			}
		}
		notifyDataSetChanged();
	}
	
	public void changeStatusMap(ArrayList<String> addList) {
		if (addList != null) {
			for (int j = 0; j < addList.size(); j++) {
				String url = addList.get(j);
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).contains(url)) {
						statusMap.put(i, true);
					}
				}
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * Flips the flag and returns its new value; true means the tap is an attempt to select.
	 */
	public boolean toggleStatusMap(int position) {
		statusMap.put(position, !statusMap.get(position));
		return statusMap.get(position);
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.theme_gallery_item, null);
			holder = new ViewHolder();
			holder.pic = (ImageView) convertView.findViewById(R.id.icon);
			holder.clickedbg = (ImageView) convertView.findViewById(R.id.clickedbg);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Views are recycled, so the overlay visibility is set for every position, not only when
		// the flag is true.
		final boolean status = statusMap.get(position);
		if (status) {
			holder.clickedbg.setVisibility(View.VISIBLE);
		} else {
			holder.clickedbg.setVisibility(View.GONE);
		}
		final ImageView bg = holder.clickedbg;
		// A new listener on each bind captures this position and overlay, so a recycled view never
		// acts on its previous row.
		holder.pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (toggleStatusMap(position)) {
					// The context must be a PhotoFolderAndChooserActivity. The limit check runs
					// before adding: with count 3 and three paths already chosen, 3 >= 3 rejects
					// the fourth tap.
					if (((PhotoFolderAndChooserActivity) context).getAllList().size() >= ((PhotoFolderAndChooserActivity) context).count) {
						// limit reached: undo the selection mark
						toggleStatusMap(position);
						Toast.makeText(context, "最多选取"+((PhotoFolderAndChooserActivity) context).count+"张", Toast.LENGTH_SHORT).show();
					} else {
						bg.setVisibility(View.VISIBLE);
						((PhotoFolderAndChooserActivity) context).addItemAction(list.get(position));

					}
				} else {
					bg.setVisibility(View.GONE);
					((PhotoFolderAndChooserActivity) context).removeItemAction(list.get(position));
				}
			}
		});
		
		imageLoader.displayImage("file://"+list.get(position), holder.pic, ImageLoaderOption.getListOptions());

		return convertView;
	}

	static class ViewHolder {
		ImageView pic;
		ImageView clickedbg;
	}
}
