/*
 * Binds a list of Pic_Title items to myerrorlist_item rows that each hold one image. The row's
 * ImageView is cached in a ViewHolder set as the tag of a newly inflated row and read back from
 * recycled rows. On every bind, FinalBitmap loads the item's QCONTENT_TV string into that
 * ImageView as the image source, so a recycled row is always refilled with the image of its
 * current position.
 */
package com.alvalor.error.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alvalor.error.bean.Pic_Title;
import com.alvalor.eschool.mobile.R;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class MyErrorListAdapter extends BaseAdapter {

	private LayoutInflater myInflater = null;
	private Context context;
	private ArrayList<Pic_Title> list;

	public MyErrorListAdapter(Context context, ArrayList<Pic_Title> list) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
		Log.i("sun", "sun0");
	}

	@Override
	public int getCount() {
		Log.i("sun", list.size() + "------");
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		Log.i("sun", "sun1");
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		Log.i("sun", "sun2");
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("sun", "sun3");
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = myInflater.inflate(R.layout.myerrorlist_item, null);
			holder.subjectPic1 = (ImageView) convertView.findViewById(R.id.error_image);
			convertView.setTag(holder);
			System.out.println("##################################3");
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// A FinalBitmap is obtained on every bind instead of once in the constructor.
		FinalBitmap bitmap = FinalBitmap.create(context);
		// QCONTENT_TV is passed whole as one image path or URL.
		bitmap.display(holder.subjectPic1, list.get(position).getQCONTENT_TV());
		System.out.println(list.get(position).getQCONTENT_TV());
		return convertView;
	}

	static class ViewHolder {
		ImageView subjectPic1;
	}

}
