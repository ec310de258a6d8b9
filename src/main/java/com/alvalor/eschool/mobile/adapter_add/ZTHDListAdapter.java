/*
 * Fills a list of theme activities from ZTHDInfo items. Each getView call inflates an item_zthd
 * row with title, content, a strip of thumbnails, and the activity's begin and end time. Thumbnail
 * and original image paths arrive as comma-separated strings and are split into two lists. Each
 * row's lists are also appended to list2 and list3. Tapping a thumbnail casts the context to
 * ZTHD1Activity and opens the originals at that index, so the adapter must be created with that
 * activity as its context.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.ZTHD1Activity;
import com.alvalor.eschool.mobile.vo.ZTHDInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class ZTHDListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater myInflater = null;
	ArrayList<ZTHDInfo> list;
	/**
	 * Per-row path lists. An entry is appended on every getView call, rows without images
	 * included.
	 */
	private ArrayList<ArrayList<String>> list2 = new ArrayList<>();
	/**
	 * Path lists for the row currently being built; getView replaces both with new lists on every
	 * call.
	 */
	private ArrayList<String> listFile2;
	private ArrayList<ArrayList<String>> list3 = new ArrayList<>();
	private ArrayList<String> listFile3;
	private int width;


	public ZTHDListAdapter(Context context, ArrayList<ZTHDInfo> list,int width) {
		super();
		this.context = context;
		this.list = list;
		this.myInflater = LayoutInflater.from(this.context);
		this.width = width;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ZTHDInfo zi = list.get(position);
		View view = myInflater.inflate(R.layout.item_zthd, null);
		//标题
		TextView title_str = (TextView) view.findViewById(R.id.title_str);
		title_str.setText(zi.getThemetitle());
		//主要内容
		TextView content_str = (TextView) view.findViewById(R.id.content_str);
		content_str.setText(zi.getThemecontent());
		//滚动图片
		final HorizontalScrollView horizontal_layout = (HorizontalScrollView) view.
				findViewById(R.id.horizontal_layout);
		final int p = position;

		//根据返回的参数，截取出图片名字
		String showimg = zi.getShowimg();//缩略图路径
		String lshowing = zi.getLshowimg();//原图路径
		listFile2 = new ArrayList<>();
		listFile3 = new ArrayList<>();
		listFile2.clear();
		listFile3.clear();
		//缩略图路径为空时没有图片，隐藏滚动条
		if("".equals(showimg)&&showimg.length()==0){
			horizontal_layout.setVisibility(View.GONE);
			list2.add(listFile2);
			list3.add(listFile3);
		}else{
			horizontal_layout.setVisibility(View.VISIBLE);
			//拿到缩略图路径，并截取字符串
			String[] names = showimg.split("\\,");
			for (int i = 0; i < names.length; i++) {				
				listFile2.add(names[i]);				
			}
			list2.add(listFile2);
			//拿到原图路径，并截取字符串
			String[] names2 = lshowing.split("\\,");
			for (int i = 0; i < names2.length; i++) {
				listFile3.add(names2[i]);				
			}
			list3.add(listFile3);
			
			// The listener captures this final local rather than the field, because listFile3 is
			// replaced on the next getView call and would then refer to another row's originals.
			final ArrayList<String> files3 = listFile3;
			// A leading empty entry, as from ",a.jpg", suppresses all thumbnails for the row,
			// though the strip stays visible.
			if (list2 != null && listFile2.size() > 0
				&& listFile2.get(0).length() > 0) {
				LinearLayout scroll_layout = (LinearLayout) view.findViewById(R.id.scroll_layout);
				for (int i = 0; i < listFile2.size(); i++) {
					// count fixes the thumbnail's index, which selects the same position in the
					// originals list, so both strings need to list their images in the same order.
					final int count = i;
					LinearLayout image_layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_mzsp_image, null);
					ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ZTHD1Activity z = (ZTHD1Activity) context;
							z.showPictures(files3,count);
							Log.e("z2",files3.toString());
						}
					});

					// Each thumbnail is loaded through its own new BitmapUtils instance.
					BitmapUtils bu = new BitmapUtils(context);
					bu.display(iv, listFile2.get(i));
					scroll_layout.addView(image_layout);
				}
			
			}
		}
		//本活动时间
		TextView submit_time = (TextView) view.findViewById(R.id.submit_time);
		// The label is followed by begintime and endtime, joined by " - ".
		submit_time.setText("活动时间：" + zi.getBegintime() + " - " + zi.getEndtime());
		return view;
	}

}
