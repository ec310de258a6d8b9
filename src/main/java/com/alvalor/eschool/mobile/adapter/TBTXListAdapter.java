/*
 * Backs a list or grid of TBTX entries: each call to getView inflates a new cell from
 * gridview_avatar_items. The cell shows the entry's username and, when the entry has a non-empty
 * image URL, loads that image into the cell's ImageView. The adapter keeps the caller's list by
 * reference, so positions index straight into it and changes to it appear after the owning view
 * redraws.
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
import com.alvalor.eschool.mobile.vo.TBTX;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class TBTXListAdapter extends BaseAdapter
{
    private LayoutInflater myInflater = null;
    private Context context;
    ArrayList<TBTX> list;
    private FinalBitmap fb;
    public TBTXListAdapter(Context context,ArrayList<TBTX> list){
        this.context=context;    
        this.list=list;
        myInflater = LayoutInflater.from(this.context);
        fb= FinalBitmap.create(this.context);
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

	/**
	 * A new cell is inflated on every call and convertView is not read, so nothing from an earlier
	 * entry carries over into this cell.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view= myInflater.inflate(R.layout.gridview_avatar_items, null);
		ImageView ima=(ImageView) view.findViewById(R.id.gridview_wxvideo_img);
		TextView name=(TextView) view.findViewById(R.id.gridview_wxvideo_title);
		name.setText(list.get(position).getUsername());
			// A null or zero-length URL skips loading and leaves the layout's default image;
			// otherwise a BitmapUtils built from the adapter's context loads the URL into the
			// ImageView.
			if(list.get(position).getUserimg()!=null&&list.get(position).getUserimg().length()>0){
				  BitmapUtils bu=new BitmapUtils(context);
				  bu.display(ima, list.get(position).getUserimg());
			}
		return view;
	}
	static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
