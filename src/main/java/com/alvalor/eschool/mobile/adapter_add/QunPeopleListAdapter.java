/*
 * Shows student class members in a list view, one row per QunPeopleInfo in the caller's list.
 * Count and items are read from that list each time the view asks. getView builds each row from
 * the item_qun_people layout, with an avatar and the member's name.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.QunPeopleInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 学生班级成员列表
 *
 */
public class QunPeopleListAdapter extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	private ArrayList<QunPeopleInfo> list;
	private FinalBitmap fb;
	private ImageLoader imageLoader;
	
	/**
	 * The list is stored as passed rather than copied, so if the caller changes it, those changes
	 * show once the list view refreshes.
	 */
	public QunPeopleListAdapter(Context context,ArrayList<QunPeopleInfo> list) {
		this.context = context;
		this.list=list;
		myInflater = LayoutInflater.from(this.context);
		fb=FinalBitmap.create(this.context);
		imageLoader=ImageLoader.getInstance();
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
		// The row id is just the position, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view = myInflater.inflate(R.layout.item_qun_people, null);

		final QunPeopleInfo qpi = list.get(position);

		// The avatar is loaded only when its URL is non-null and non-empty; otherwise the image
		// view keeps what the layout sets.
		if (qpi.getUserimg()!=null&&!qpi.getUserimg().isEmpty()) {
			ImageView img_view = (ImageView) view.findViewById(R.id.img_view);
			imageLoader.displayImage(qpi.getUserimg(), img_view, ImageLoaderOption.getOption());			
		}
		
		TextView user_name = (TextView) view.findViewById(R.id.user_name);
		user_name.setText(qpi.getQ_stuname());

		return view;
	}
	static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
