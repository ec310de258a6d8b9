/*
 * Lists micro-lesson videos, one row per WXSPInfo, each with a cover image, a title and an
 * optional new-item marker. Tapping a cover opens TencentPlayActivity and passes the video's
 * qqvideo value as the "vu" extra.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.JZKT1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.TencentPlayActivity;
import com.alvalor.eschool.mobile.vo.WXSPInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 微课视频
 *
 */
public class WXSPListAdapter extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	ArrayList<WXSPInfo> list;
	private ImageLoader imageLoader;
	private int width;
	private boolean isCMCC;
	private String mFlag;//来自消息列表
	private String mNum;//消息条数
	public WXSPListAdapter(Context context,ArrayList<WXSPInfo> list,int width,String mFlag,String mNum,boolean isCMCC) {
		this.context = context;
		this.list=list;
		myInflater = LayoutInflater.from(this.context);
		this.width=width;
		this.isCMCC=isCMCC;
		imageLoader=ImageLoader.getInstance();
		this.mFlag=mFlag;
		this.mNum=mNum;
		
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
		final View view = myInflater.inflate(R.layout.item_zjsp, null);

		final WXSPInfo wi = list.get(position);
		
		// The cast requires the adapter's context to be a JZKT1Activity; any other context throws
		// ClassCastException as soon as the first row is built.
		JZKT1Activity context = (JZKT1Activity)this.context;
		
		
		ImageView new_image = (ImageView) view.findViewById(R.id.new_image);
		// mNum is parsed only when mFlag is "fromMsg", so in that case it must hold an integer or
		// parseInt throws. With mNum "2", positions 0 and 1 show the marker and later rows hide
		// it.
		if ("fromMsg".equals(mFlag)&&position<Integer.parseInt(mNum)) {
			new_image.setVisibility(View.VISIBLE);
		}else{
			new_image.setVisibility(View.GONE);
		}
		
		ImageView videoImage = (ImageView) view.findViewById(R.id.video_image);
		imageLoader.displayImage(wi.getVphoto(), videoImage, ImageLoaderOption.getOption());
		videoImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(WXSPListAdapter.this.context,TencentPlayActivity.class);
				intent.putExtra("vu", wi.getQqvideo());
				WXSPListAdapter.this.context.startActivity(intent);
			}
		});
		
		TextView them_view = (TextView) view.findViewById(R.id.them_view);
		// The title is appended to the layout's own trimmed text, so any label text already set in
		// item_zjsp stays in front of it.
		them_view.setText(them_view.getText().toString().trim()+wi.getVtitle());

		return view;
	}
	
	
}
