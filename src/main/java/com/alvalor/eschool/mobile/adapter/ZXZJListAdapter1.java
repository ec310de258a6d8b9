/*
 * Shows ZXZJ entries in the gridview_avatar_items1 layout, one newly inflated cell per call. Each
 * cell gets the entry's name, a fixed label in zhiwuTxt, and a photo when the entry's URL is
 * non-empty. Photos go through the shared ImageLoaderOption loader and display options.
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
import com.alvalor.eschool.mobile.vo.ZXZJ;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ZXZJListAdapter1 extends BaseAdapter
{
    private LayoutInflater myInflater = null;
    private Context context;
    ArrayList<ZXZJ> list;
    private FinalBitmap fb;
    public ZXZJListAdapter1(Context context,ArrayList<ZXZJ> list){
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view= myInflater.inflate(R.layout.gridview_avatar_items1, null);
		ImageView ima=(ImageView) view.findViewById(R.id.gridview_wxvideo_img);
		TextView name=(TextView) view.findViewById(R.id.gridview_wxvideo_title);
		TextView zhiwuTxt=(TextView) view.findViewById(R.id.zhiwuTxt);
			name.setText(list.get(position).getName());
			// The label is the same for every entry and is not read from the ZXZJ object.
			zhiwuTxt.setText("在线专家");
			// Cells are inflated new on each call, so a skipped load leaves the layout's default
			// image rather than an earlier entry's photo.
			if(list.get(position).getUserimg()!=null&&list.get(position).getUserimg().length()>0){
				ImageLoaderOption.imageLoader.displayImage(list.get(position).getUserimg(), ima, ImageLoaderOption.option);
			}
		return view;
	}
	static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
