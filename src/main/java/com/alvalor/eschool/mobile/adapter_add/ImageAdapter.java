/*
 * Backs the grid of device pictures. The count and thumbnails come from imgList, the file path of
 * a position from photoList, and the selected positions from ClickList. Callers replace imgList
 * through setImgMap, which does not redraw, or through addData, which does. Selections are toggled
 * through add.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvalor.eschool.mobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of the phone's pictures in ScaleImageFromSdcardActivity: one thumbnail per loaded
 * bitmap, the tapped positions (ClickList) marked, and the file path of each position.
 */
public class ImageAdapter extends BaseAdapter {

	private LayoutInflater myInflater;
	/** 图片的路径 */
	private ArrayList<String> photoList;
	/** 已加载的缩略图 */
	private List<Bitmap> imgList = new ArrayList<Bitmap>();
	/** 选中的位置 */
	public List<Integer> ClickList = new ArrayList<Integer>();

	public ImageAdapter(Context context, ArrayList<String> photoList) {
		this.photoList = photoList;
		myInflater = LayoutInflater.from(context);
	}

	public void setImgMap(List<Bitmap> imgList) {
		this.imgList = imgList;
	}

	public void addData(List<Bitmap> imgList) {
		this.imgList = imgList;
		notifyDataSetChanged();
	}

	/** 点击一个位置: 未选中则选中，已选中则取消 */
	public void add(int position) {
		// Integer.valueOf makes remove drop the matching value, whereas remove(int) would drop
		// whatever sits at that index. For example, with ClickList [5, 2], tapping 2 again leaves
		// [5].
		if (ClickList.contains(position)) {
			ClickList.remove(Integer.valueOf(position));
		} else {
			ClickList.add(position);
		}
	}

	public String getUri(int position) {
		return photoList.get(position);
	}

	@Override
	public int getCount() {
		// The count follows the loaded bitmaps, while getUri reads photoList, so a cell maps to
		// its path only while both lists line up by index.
		return imgList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.theme_gallery_item, null);
		}
		ImageView pic = (ImageView) convertView.findViewById(R.id.icon);
		ImageView clickedbg = (ImageView) convertView.findViewById(R.id.clickedbg);
		pic.setImageBitmap(imgList.get(position));
		// The marker is set on every call, shown or hidden, because a recycled cell may carry the
		// marker of another position.
		clickedbg.setVisibility(ClickList.contains(position) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
