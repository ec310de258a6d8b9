/*
 * Shows a fixed two-row list of promotional images loaded with BitmapUtils from two fixed web
 * addresses. Row 0 shows the first image with no margin and no click action. Row 1 starts loading
 * the first image, then loads the second into the same view, gets a 10-pixel top margin and opens
 * ClientHuoDongIntentActivity on tap. getItem returns null and getItemId returns 0 for every row.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.ClientHuoDongIntentActivity;
import com.lidroid.xutils.BitmapUtils;

public class HdzqAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;

	public HdzqAdapter(Context context) {
		this.context = context;

		mInflater = LayoutInflater.from(this.context);

	}

	@Override
	public int getCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		View view = mInflater.inflate(R.layout.hdzqimage, null);
		
		
		// Every image is FILL_PARENT wide and 300 pixels tall. These params replace the image's
		// own params from hdzqimage at the end of getView.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 300);
		
		
		ImageView imageView_hdzq=(ImageView) view.findViewById(R.id.imageview_hdzq);
		
		String str="http://www.promo-site.example/images/gejhd-sj.jpg";
		
		String str1 = "http://www.promo-site.example/images/wxts_2.jpg";
		
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		bitmapUtils.display(imageView_hdzq, str);
		
		Log.i("ggg", ""+imageView_hdzq);
		
		imageView_hdzq.setScaleType(ImageView.ScaleType.FIT_XY);
		
		// With a count of 2, only position 1 reaches this branch.
		if (position != 0) {
			
   			lp.setMargins(0, 10, 0, 0);
			bitmapUtils.display(imageView_hdzq, str1);
			imageView_hdzq.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, ClientHuoDongIntentActivity.class);
					context.startActivity(intent);

				}
			});
		}else{
			
			lp.setMargins(0, 0, 0, 0);
		}
		
		imageView_hdzq.setLayoutParams(lp);
		return view;

	}
}
