/*
 * Binds a list of theme entries to rows that show either a banner image or a title text. Each
 * entry's banner URL decides which one appears. A non-empty banner is loaded into the image view
 * by the shared Universal Image Loader, and the title is hidden. An empty banner hides the image
 * and shows the theme title instead.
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
import com.alvalor.eschool.mobile.vo.MainThemeInfo;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class MainThemeAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Held by reference, so changes the caller makes to this list appear on the next redraw.
	 */
	private ArrayList<MainThemeInfo> maArrayList;
	private ImageLoader imageLoader;

	public MainThemeAdapter(Context context,
			ArrayList<MainThemeInfo> mainThemeInfoslisArrayList) {
		this.context = context;
		this.maArrayList = mainThemeInfoslisArrayList;
		layoutInflater = LayoutInflater.from(context);
		// ImageLoader is a process-wide singleton, so the default configuration set up here is
		// shared with every other user of the loader.
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
	}

	@Override
	public int getCount() {
		return maArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return maArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so each row starts
		// with its layout's default visibilities.
		View view = layoutInflater.inflate(R.layout.hdzqimage1, null);
		ImageView imageView = (ImageView) view
				.findViewById(R.id.imageview_hdzq);
		TextView textView = (TextView) view.findViewById(R.id.textforhdzq1);
		// The first two branches act the same: any non-empty banner wins, whatever the title
		// holds. For example, a banner URL with an empty title still shows only the image. The
		// title text appears only when the banner is exactly the empty string.
		if (!"".equals(maArrayList.get(position).getBanner())
				&& !"".equals(maArrayList.get(position).getThemetitle())) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			textView.setVisibility(View.GONE);
			imageLoader.displayImage(maArrayList.get(position).getBanner(),
					imageView);
		} else if (!"".equals(maArrayList.get(position).getBanner())
				&& "".equals(maArrayList.get(position).getThemetitle())) {
			imageView.setVisibility(View.VISIBLE);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			textView.setVisibility(View.GONE);
			imageLoader.displayImage(maArrayList.get(position).getBanner(),
					imageView);
		} else if ("".equals(maArrayList.get(position).getBanner())) {
			// Only reached when the banner is empty, so the title is the row's sole content, even
			// if it is also empty.
			imageView.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
			textView.setText(maArrayList.get(position).getThemetitle());
		}
		return view;
	}

}
