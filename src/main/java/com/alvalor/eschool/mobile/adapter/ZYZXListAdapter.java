/*
 * Renders a list of reply entries, each showing the replier's photo, name, time, content and a row
 * of image thumbnails. getView inflates a new row on every call instead of reusing the view passed
 * in, then fills it from the entry at that position. The hasReplay flag, set through setHasReplay,
 * chooses for every row drawn afterwards between the filled reply layout and an empty-state
 * layout. Tapping a thumbnail calls showPictures, which turns that entry's URL list into Photo
 * objects and opens ShowPictureActivity at the tapped index.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.XYZXInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.MyTextViewEx;
import com.alvalor.utils.PredicateLayout;

import java.net.URLDecoder;
import java.util.ArrayList;

public class ZYZXListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater myInflater = null;
	private ArrayList<XYZXInfo> list;
	private String text;
	/**
	 * Width supplied by the caller; every thumbnail side is derived from it in getView.
	 */
	private int width;
	/**
	 * Starts as true, so rows show reply content until setHasReplay(false) is called.
	 */
	private boolean hasReplay = true;
	private int height;

	public ZYZXListAdapter(Context context, ArrayList<XYZXInfo> list,int width,int height) {
		super();
		this.context = context;
		this.list = list;
		this.width = width;
		this.height = height;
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
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(final int position, View view, ViewGroup group) {
		// The passed-in view is replaced by a new inflation, so each call builds its row and
		// thumbnail children from scratch.
		myInflater = LayoutInflater.from(context);
		view = myInflater.inflate(R.layout.item_xyzx, null);
		
		RelativeLayout hasLayout = (RelativeLayout) view.findViewById(R.id.real_replay);
		RelativeLayout noLayout = (RelativeLayout) view.findViewById(R.id.no_replay);
		
		if(hasReplay){
			ImageView ivPhoto = (ImageView)view.findViewById(R.id.ivPhoto);
			TextView tvName = (TextView)view.findViewById(R.id.tvName);
			TextView tvTime = (TextView)view.findViewById(R.id.tvTime);
			ImageLoaderOption.imageLoader.displayImage(list.get(position).getUserimg(), ivPhoto,ImageLoaderOption.option);
			tvName.setText(list.get(position).getUsername());
			tvTime.setText(list.get(position).getReptime());
			try {
				// The text field is shared across rows; if decoding throws, it falls back to this
				// row's raw content, or an empty string when there is none.
				text = URLDecoder.decode(list.get(position).getRepcontent());
			} catch (Exception e) {
				text = list.get(position).getRepcontent() != null ? list.get(position).getRepcontent() : "";
			}
			// The raw content is set first, and the decoded text is then applied: through
			// insertGif when it contains '[', otherwise as plain text.
			MyTextViewEx tvContent = (MyTextViewEx)view.findViewById(R.id.tvContent);
			tvContent.setText(list.get(position).getRepcontent());
			if(text.contains("[")){
				tvContent.insertGif(text);
			}else{
				tvContent.setText(text);
			}
			// Thumbnails are added only when the image list exists, is non-empty and its first URL
			// is non-empty; later entries are passed to the loader without that check.
			if(list.get(position).getImagelist() != null && list.get(position).getImagelist().size()>0 && list.get(position).getImagelist().get(0).length()>0){
				PredicateLayout scroll_layout = (PredicateLayout)view.findViewById(R.id.scroll_layout);
				for (int i = 0; i<list.get(position).getImagelist().size(); i++) {
					// Copy of the loop index so each click listener opens the viewer at its own
					// picture rather than at the last one.
					final int count = i;
					LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
					ImageView iv = (ImageView)image_layout.findViewById(R.id.picture);
					ViewGroup.LayoutParams params= iv.getLayoutParams();					
					// Both branches give a square side of width*8/10/3 in integer division; for
					// width 1080 that is 8640/10 = 864, then 864/3 = 288.
					if(list.get(position).getImagelist().size()==1){
						params.height = width*8/10/3;
						params.width = width*8/10/3;
						iv.setLayoutParams(params);
						ImageLoaderOption.imageLoader.displayImage(list.get(position).getImagelist().get(i), iv,ImageLoaderOption.option);
					}else{
					    params.height = width*8/10/3;
					    params.width = width*8/10/3;
						iv.setLayoutParams(params);
						ImageLoaderOption.imageLoader.displayImage(list.get(position).getImagelist().get(i), iv,ImageLoaderOption.option);
					}
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showPictures(list.get(position).getImagelist(), count);
						}
					});
					scroll_layout.addView(image_layout);
				}
			}
			hasLayout.setVisibility(View.VISIBLE);
			noLayout.setVisibility(View.GONE);
		}else{
			hasLayout.setVisibility(View.GONE);
			noLayout.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	/**
	 * Builds one Photo per URL, with the URL as the second and third arguments and empty strings
	 * elsewhere. It then starts ShowPictureActivity with the list under "photoList" and the start
	 * index under "count". The parameter shadows the adapter's list field, so only the URLs given
	 * are shown.
	 */
	public void showPictures(ArrayList<String> list,int count){
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for(int j=0;j<list.size();j++){
			Photo p = new Photo("",list.get(j),list.get(j),"","");
			photos.add(p);
		}
		
		Intent intent = new Intent();
		intent.setClass(context, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count",count);
		intent.putExtras(b);
		context.startActivity(intent);
	}
	
	/**
	 * Takes effect only for rows drawn after the change; rows already on screen keep their layout
	 * until getView runs for them again.
	 */
	public void setHasReplay(boolean flag){
		hasReplay = flag;
	}
}
