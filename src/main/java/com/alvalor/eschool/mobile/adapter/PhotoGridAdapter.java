/*
 * Builds the album grid, in which each cell shows a MyGallery's cover picture, title and photo
 * count. Covers are loaded through the shared ImageLoader instance with the list display options.
 * Cells are recycled, so every field of a reused cell is set again, including clearing the cover
 * when an album has none.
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
import com.alvalor.eschool.mobile.vo.MyGallery;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 相册列表的适配器: the grid of the user's albums (my albums, move to album), one cell per
 * MyGallery with its cover (lsimg), title and number of photos. The list is held by reference.
 */
public class PhotoGridAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater myInflater;
	private ArrayList<MyGallery> list;
	private ImageLoader imageLoader;

	public PhotoGridAdapter(Context context, ArrayList<MyGallery> list) {
		super();
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance();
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
			convertView = myInflater.inflate(R.layout.item_photo_grid, null);
		}
		ImageView cover = (ImageView) convertView.findViewById(R.id.gallery_image);
		TextView title = (TextView) convertView.findViewById(R.id.gallery_title);
		TextView num = (TextView) convertView.findViewById(R.id.gallery_num);
		MyGallery mg = list.get(position);
		title.setText(mg.getAlbumtitle());
		// A null photonum shows as "0张"; otherwise the server string is shown as given, so "12"
		// becomes "12张".
		num.setText((mg.getPhotonum() == null ? "0" : mg.getPhotonum()) + "张");
		if (mg.getLsimg() != null && mg.getLsimg().length() > 0) {
			imageLoader.displayImage(mg.getLsimg(), cover, ImageLoaderOption.getListOptions());
		} else {
			// Cancelling the pending load and clearing the drawable keeps a recycled cell from
			// showing, or later receiving, the cover of the album it held before.
			imageLoader.cancelDisplayTask(cover);
			cover.setImageDrawable(null);
		}
		return convertView;
	}
}
