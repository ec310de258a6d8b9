package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Photo;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 相片列表的适配器: the grid of an album's photos (my photos, a teacher's photos, the class
 * album), one thumbnail (showimg) per Photo. The list is held by reference, so a caller that
 * refills it shows the new photos after notifyDataSetChanged.
 */
public class PhotoListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater myInflater = null;
	private ArrayList<Photo> list;
	private FinalBitmap fb;

	public PhotoListAdapter(Context context, ArrayList<Photo> list) {
		super();
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
		// One FinalBitmap per adapter, created with this adapter's context; display fills the view
		// asynchronously.
		fb = FinalBitmap.create(this.context);
	}

	@Override
	public int getCount() {
		// The count follows the caller's list.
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
		// Cells are recycled. fb.display runs for every position, so a reused cell is pointed at
		// the new photo's thumbnail.
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.item_photo_list, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.photo_image);
		// The small picture (showimg) fills the cell; the large one (lshowimg) is for the viewer.
		fb.display(image, list.get(position).getShowimg());
		return convertView;
	}
}
