/*
 * Builds item_mzsp rows for MZSPInfo1 items: title, submit time, content, an optional new-item
 * marker and a set of images. The image field is a comma-separated list of file names, each turned
 * into a full URL whose host depends on ISCMCC, sized by how many images the row has, loaded
 * through ImageLoaderOption and added to a PredicateLayout. Tapping an image hands all of the
 * row's URLs and the tapped index to the hosting JKYZActivity.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.JKYZActivity;
import com.alvalor.eschool.mobile.vo.MZSPInfo1;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.PredicateLayout;

import java.util.ArrayList;

public class MZSPListAdapter extends BaseAdapter {

	ArrayList<MZSPInfo1> list;
	private ArrayList<ArrayList<String>> list1 = new ArrayList<ArrayList<String>>();
	private ArrayList<String> listFile;
	private Context context;
	private int width;
	private int height;
	private String mobtype;
	private String mFlag;
	private String mNum;

	/**
	 * width and height are the pixel sizes image dimensions are derived from; flag and num decide
	 * which rows get the new marker.
	 */
	public MZSPListAdapter(Context context, ArrayList<MZSPInfo1> list, String mobtype, int width, int height,
			String flag, String num) {
		this.context = context;
		this.list = list;
		this.mobtype = mobtype;
		this.width = width;
		this.height = height;
		this.myInflater = LayoutInflater.from(this.context);

		this.mFlag = flag;
		this.mNum = num;
	}

	private LayoutInflater myInflater = null;

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = myInflater.inflate(R.layout.item_mzsp, null);

		ImageView new_image = (ImageView) view.findViewById(R.id.new_image);
		// num is parsed only when flag is "fromMsg"; e.g. num "3" shows the marker on rows 0 to 2
		// and hides it elsewhere.
		if ("fromMsg".equals(mFlag) && position < Integer.parseInt(mNum)) {
			new_image.setVisibility(View.VISIBLE);
		}else{
			new_image.setVisibility(View.GONE);
		}

		TextView mzsp_name = (TextView) view.findViewById(R.id.mzsp_name);
		mzsp_name.setText(list.get(position).getTitle());

		TextView tvDate = (TextView) view.findViewById(R.id.tvDate);
		tvDate.setText(list.get(position).getSubmittime().toString());

		TextView tvContent = (TextView) view.findViewById(R.id.tvContent);
		tvContent.setText(list.get(position).getContent().toString());

		if (list.get(position).getImgurl() != null && !list.get(position).getImgurl().isEmpty()) {
			PredicateLayout layout = (PredicateLayout) view.findViewById(R.id.layout);

			// "a.jpg,b.jpg" yields two names and so two images in the row.
			String[] str = list.get(position).getImgurl().split(",");
			final ArrayList<String> imageUrlList = new ArrayList<String>();
			for (int i = 0; i < str.length; i++) {
				final int count = i;
				LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
				String imageUrl;
				// ISCMCC runs per image, so the host follows the network state at bind time.
				if (ISCMCC(context, mobtype)) {
					imageUrl = "http://mobile-files.example/jxtfile/jxtfamwebhtm5/" + str[i];
				} else {
					imageUrl = "http://files.example/jxtfile/jxtfamwebhtm5/" + str[i];
				}
				imageUrlList.add(imageUrl);
				ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
				android.view.ViewGroup.LayoutParams params = iv.getLayoutParams();
				// With width 1080 and height 1920: one image is 972 by 640, two are 486 square
				// each, three or more are 324 square each.
				if (str.length == 1) {
					params.width = width * 9 / 10;
					params.height = height / 3;
					iv.setLayoutParams(params);
				} else if (str.length == 2) {
					params.width = width * 9 / 20;
					params.height = width * 9 / 20;
					iv.setLayoutParams(params);
				} else {
					params.height = width * 9 / 30;
					params.width = width * 9 / 30;
					iv.setLayoutParams(params);
				}

				// imageUrlList is filled by the loop before any click can happen, so each listener
				// sees the row's full list; the cast requires the adapter's Context to be a
				// JKYZActivity.
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						JKYZActivity jkyz = (JKYZActivity) context;
						jkyz.showPictures(imageUrlList, count);
					}
				});

				ImageLoaderOption.imageLoader.displayImage(imageUrl, iv, ImageLoaderOption.option);
				layout.addView(image_layout);
			}
		}
		return view;
	}

	/**
	 * Returns false on Wi-Fi, without looking at mobtype, or when mobtype is neither YD nor LT in
	 * any case; returns true otherwise, including with no active network.
	 */
	protected static boolean ISCMCC(Context mContext, String mobtype) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if ((activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
				|| (!"YD".equals(mobtype.toUpperCase()) && !"LT".equals(mobtype.toUpperCase()))) {
			return false;
		} else {
			return true;
		}
	}
}
