/*
 * Shows recommended video themes, one row per SPTJInfo, with the theme name and a strip of
 * pictures. getView inflates an item_sptj row. It then inflates one item_mzsp_image child per
 * image path and appends it to the row's scroll_layout. Each picture is loaded through the shared
 * ImageLoader.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.ImagePath;
import com.alvalor.eschool.mobile.vo.SPTJInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 视频推荐
 *
 */
public class SPTJListAdapter extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	ArrayList<SPTJInfo> list;
	private ImageLoader imageLoader;
	
	public SPTJListAdapter(Context context,ArrayList<SPTJInfo> list) {
		this.context = context;
		this.list=list;
		myInflater = LayoutInflater.from(this.context);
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
		final View view = myInflater.inflate(R.layout.item_sptj, null);

		final SPTJInfo si = list.get(position);
		
		TextView sptj_name = (TextView) view.findViewById(R.id.sptj_name);
		sptj_name.setText(si.getThemname());
		
		// Pictures are added only when the image list is non-empty and its first URL has text. The
		// check looks at the first entry alone: with three paths whose first URL is set, all three
		// pictures are added.
		if (si.getImagelist()!=null&&si.getImagelist().size()>0&&((ImagePath)si.getImagelist().get(0)).getImgURL().length()>0) {
			
			LinearLayout scroll_layout=(LinearLayout)view.findViewById(R.id.scroll_layout);
			
			// The row is newly inflated on each call, so the strip starts empty and never keeps
			// pictures from an earlier position.
			for(int i=0;i<si.getImagelist().size();i++){
				LinearLayout image_layout =(LinearLayout)myInflater.inflate(R.layout.item_mzsp_image, null);

				ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
				imageLoader.displayImage(((ImagePath)si.getImagelist().get(i)).getImgURL(), iv, ImageLoaderOption.getOption());

			
				scroll_layout.addView(image_layout);
			}
			
		}
		

		return view;
	}
	
	
}
