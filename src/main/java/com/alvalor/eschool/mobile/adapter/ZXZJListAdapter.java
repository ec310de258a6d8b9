/*
 * Backs a grid of ZXZJ entries, each cell inflated new from gridview_avatar_items. A cell shows
 * the entry's name and, when its image URL is non-empty, a photo loaded through the adapter's
 * FinalBitmap at 75 by 75. It uses the same cell layout and view ids as TBTXListAdapter, so
 * changes to that layout affect both.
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

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ZXZJListAdapter extends BaseAdapter
{
    private LayoutInflater myInflater = null;
    private Context context;
    ArrayList<ZXZJ> list;
    /**
     * Created once in the constructor from the context and reused for every cell's image load.
     */
    private FinalBitmap fb;
    public ZXZJListAdapter(Context context,ArrayList<ZXZJ> list){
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
		View view= myInflater.inflate(R.layout.gridview_avatar_items, null);
		ImageView ima=(ImageView) view.findViewById(R.id.gridview_wxvideo_img);
		TextView name=(TextView) view.findViewById(R.id.gridview_wxvideo_title);

			
			name.setText(list.get(position).getName());
			// A null or empty userimg skips the load, so the newly inflated cell keeps the
			// layout's default image.
			if(list.get(position).getUserimg()!=null&&list.get(position).getUserimg().length()>0){
				fb.display(ima,list.get(position).getUserimg(),75,75);
			}
		return view;
	}
	static class ViewHolder {
		ImageView img;
		TextView name;
	}
}
