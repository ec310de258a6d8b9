/*
 * Binds a list of CZRZInfo records to rows of the item_czrz layout. Each row shows a user name, a
 * theme name, a begin–end date range, at most one image and a delete control. Every getView call
 * inflates a fresh row and ignores convertView. A delete tap casts the adapter's context to
 * CZRZActivity and passes the username, the message id and the row position to its DelDialog, so
 * the adapter must be built with that activity as its context.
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
import com.alvalor.eschool.mobile.activity.CZRZActivity;
import com.alvalor.eschool.mobile.vo.CZRZInfo;
import com.lidroid.xutils.BitmapUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CZRZListAdapter extends BaseAdapter {

	private Context context;
	ArrayList<CZRZInfo> list;
	private LayoutInflater myInflater = null;
	/**
	 * Screen width given by the caller; it is used only to size the row image to 3/5 of it.
	 */
	private int width;

	public CZRZListAdapter(Context context, ArrayList<CZRZInfo> list,
			int width) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
		this.width = width;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final int p = position;
		View view = myInflater.inflate(R.layout.item_czrz, null);
		TextView user_name = (TextView) view.findViewById(R.id.user_name);
		user_name.setText(list.get(position).getUsername());
		TextView title_str = (TextView) view.findViewById(R.id.title_str);
		title_str.setText(list.get(position).getThemname());
		TextView submit_time=(TextView) view.findViewById(R.id.submit_time);
		// Each end is formatted by getTime, so "2015-03-08" shows as "03月08". An end that fails to
		// parse becomes empty, which gives text such as " - 03月08".
		submit_time.setText(getTime(list.get(position).getBegintime())+" - "+getTime(list.get(position).getEndtime()));
		// Only the first image URL is shown; a null or empty image list shows no image.
		if(list.get(position).getImagelist()!=null&&!list.get(position).getImagelist().isEmpty()){
			// A list whose first URL is empty also shows no image. The image view is made visible
			// only in this branch; otherwise it keeps the visibility set in item_czrz.
			if(list.get(position).getImagelist().get(0).length()>0){
				ImageView body_image=(ImageView) view.findViewById(R.id.body_image);
				body_image.setVisibility(View.VISIBLE);
				BitmapUtils bu=new BitmapUtils(context);
				bu.display(body_image, list.get(position).getImagelist().get(0));
				android.view.ViewGroup.LayoutParams para=body_image.getLayoutParams();
				// Integer arithmetic: a width of 720 gives a height of 432, and a width of 0 gives
				// 0.
				para.height=width*3/5;
				body_image.setLayoutParams(para);
			}
		}
		TextView deleteTxt=(TextView) view.findViewById(R.id.deleteTxt);
		deleteTxt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Throws ClassCastException if the adapter was built with any context other than
				// CZRZActivity.
				CZRZActivity czrz=(CZRZActivity)CZRZListAdapter.this.context;
				// p is the index at bind time, so DelDialog receives the position this row was
				// created for.
				czrz.DelDialog(CZRZActivity.myApp.getUsername(), list.get(p).getMsgid(), p);
			}
		});
		return view;
	}
	
	/**
	 * Parses a leading yyyy-MM-dd date and reformats it as month and day. DateFormat.parse(String)
	 * reads from the start and ignores trailing text such as a time part. A ParseException returns
	 * the empty string.
	 */
	private String getTime(String time){
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		java.util.Date d;
		String date="";
		try {
			d = sdf.parse(time);

			SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd");
			date=sdf1.format(d);
		} catch (ParseException e) {
			
		}
		return date;
	}

}
