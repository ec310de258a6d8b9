/*
 * Shows class members in a teacher's list, one row per QunPeople. It uses the same item_qun_people
 * row layout as the student list. Each row gets the member's name and, when a URL is present, an
 * avatar. The layout's invite button is hidden on every row.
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
import com.alvalor.eschool.mobile.vo.QunPeople;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * 教师班级成员列表
 *
 */
public class QunTeaPeopleAdapter extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	private ArrayList<QunPeople> list;
	private FinalBitmap fb;
	private ImageLoader imageLoader;
	
	public QunTeaPeopleAdapter(Context context,ArrayList<QunPeople> list) {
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final View view = myInflater.inflate(R.layout.item_qun_people, null);

		final QunPeople qpi = list.get(position);

		// Null or empty URLs skip loading, so the avatar stays as the layout defines it; this list
		// looks the image up by the user_image id.
		if (qpi.getUserimg()!=null&&!qpi.getUserimg().isEmpty()) {
			ImageView img_view = (ImageView) view.findViewById(R.id.user_image);
			imageLoader.displayImage(qpi.getUserimg(), img_view, ImageLoaderOption.getOption());			
		}
		
		TextView user_name = (TextView) view.findViewById(R.id.user_name);
		user_name.setText(qpi.getQ_stuname());
		
		// The button is hidden on each row because getView inflates a fresh layout every time, and
		// the button starts out as the layout declares it.
		TextView invite = (TextView) view.findViewById(R.id.invite_btn);
		invite.setVisibility(View.GONE);

		return view;
	}
	static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
