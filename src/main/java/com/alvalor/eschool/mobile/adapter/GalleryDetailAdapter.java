/*
 * Shows gallery photos in a grid, each with a tick overlay driven by a parallel Boolean list that
 * the caller supplies through setCheckList. getView draws the overlay from that list, while
 * updateOne changes the overlay of one on-screen cell without a full redraw. The caller has to
 * keep the list and the visible cells in step.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.GalleryPhoto;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 亲子中的画廊
 * 
 */
public class GalleryDetailAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<GalleryPhoto> list;
	private ArrayList<Boolean> checkList;

	public GalleryDetailAdapter(Context context, ArrayList<GalleryPhoto> list) {
		super();
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(this.context);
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
		View view = inflater.inflate(R.layout.item_gallery_detail, null);
		ImageView image = (ImageView) view.findViewById(R.id.image);
		ImageView checkImage = (ImageView) view.findViewById(R.id.check_image);
		// With no check list, or a position beyond its end, the overlay keeps its layout default.
		if (checkList != null && checkList.size() > position) {
			if (checkList.get(position)) {
				checkImage.setVisibility(View.VISIBLE);
			} else {
				checkImage.setVisibility(View.GONE);
			}
		}
		// xUtils BitmapUtils loads the photo from the address returned by getImglist into the
		// image view.
		BitmapUtils bu = new BitmapUtils(context);
		bu.display(image, list.get(position).getImglist());
		return view;
	}

	public void setCheckList(ArrayList<Boolean> checkList) {
		this.checkList = checkList;
	}

	public void updateOne(GridView gridview, int position, boolean isVisible) {
		int visibleFirstPosi = gridview.getFirstVisiblePosition();
		// Unlike the favorites list there is no one-row offset: with 4 first visible and position
		// 6 this is child 2. The cell must be visible, or getChildAt returns null.
		View v = gridview.getChildAt(position - visibleFirstPosi);
		ImageView checkImage = (ImageView) v.findViewById(R.id.check_image);
		if (isVisible) {
			checkImage.setVisibility(View.VISIBLE);
		} else {
			checkImage.setVisibility(View.GONE);
		}
	}
}
