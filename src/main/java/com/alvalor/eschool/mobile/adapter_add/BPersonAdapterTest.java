/*
 * Adapts a list of string-keyed maps to rows with theme name, content, time, like count and an
 * image strip. Each map is read under the keys "themname", "content", "addtime", "zannum" and
 * "imagelist". The first four values are cast to String and the last to an ArrayList of Url. Rows
 * are recycled through a ViewHolder tag. Images are loaded with FinalBitmap, sized from the screen
 * width read in the constructor.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Url;
import com.alvalor.utils.DynamicViewHorizontal;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalBitmap;

public class BPersonAdapterTest extends BaseAdapter {

	private LayoutInflater myInflater = null;
	private Context context;
	List<Map<String, Object>> listMaps;
	/**
	 * Default display width in pixels, read once in the constructor and not refreshed after that.
	 */
	int width;

	public BPersonAdapterTest(Context context,
			List<Map<String, Object>> listMaps) {
		super();
		this.context = context;
		this.listMaps = listMaps;
		this.myInflater = LayoutInflater.from(this.context);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = wm.getDefaultDisplay().getWidth();
        @SuppressWarnings("unused")
		int height = wm.getDefaultDisplay().getHeight();
	}

	@Override
	public int getCount() {
		return listMaps.size();
	}

	@Override
	public Object getItem(int position) {
		return listMaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		// 动态加载图片的线性布局
		public LinearLayout cameraLiner;
		// 论坛的模板名称
		public TextView themnameTXT;
		// 文件内容
		public TextView contentTXT;
		// 时间
		public TextView dateTxt;
		// 点赞数
		public TextView zannumTxt;

		public RelativeLayout zanRelayout;
	}

	// 返回其中的一个页面widget，并且元素的值从List中取出。
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.bbzp_person_item, null);

			viewHolder.themnameTXT = (TextView) convertView
					.findViewById(R.id.themnameTXT);
			viewHolder.contentTXT = (TextView) convertView
					.findViewById(R.id.contentTXT);
			viewHolder.dateTxt = (TextView) convertView
					.findViewById(R.id.dateTxt);
			viewHolder.zannumTxt = (TextView) convertView
					.findViewById(R.id.zannumTxt);
			viewHolder.cameraLiner = (LinearLayout) convertView
					.findViewById(R.id.cameraLiner);

			// 点赞
			viewHolder.zanRelayout = (RelativeLayout) convertView
					.findViewById(R.id.zanRelayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A value that is not a String, or an imagelist that is not an ArrayList of Url, throws
		// ClassCastException here or in the loop below.
		viewHolder.themnameTXT.setText((String) listMaps.get(position).get(
				"themname"));
		viewHolder.contentTXT.setText((String) listMaps.get(position).get(
				"content"));
		viewHolder.dateTxt.setText((String) listMaps.get(position)
				.get("addtime"));
		viewHolder.zannumTxt
				.setText((String) listMaps.get(position).get("zannum"));
		// 复用的布局先清掉旧图片
		viewHolder.cameraLiner.removeAllViews();
		// 动态的生成多张图片
		for (int i = 0; i < ((ArrayList<Url>) listMaps.get(position).get(
				"imagelist")).size(); i++) {
			// 单独的框架内容
			DynamicViewHorizontal dvh = new DynamicViewHorizontal(context);
			ImageView contentIV = (ImageView) dvh.findViewById(R.id.contentIV);
			BitmapUtils bu = new BitmapUtils(context);
			// The loader is configured again for each image: three load threads, a disk cache in
			// the app's files directory and a cache size of 1024*1024*10 = 10485760 bytes.
			FinalBitmap finalBitmap = FinalBitmap.create(context
					.getApplicationContext());
			// 加载图片的线程数
			finalBitmap.configBitmapLoadThreadSize(3);
			// 设置图片,本地保存的路径
			finalBitmap.configDiskCachePath(context.getApplicationContext()
					.getFilesDir().toString());
			// 设置磁盘缓存大小为10M
			finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
			// The requested size is width/3 by 600; on a 1080-pixel-wide display that is 360 by
			// 600.
			finalBitmap.display(
					contentIV,
					((Url) ((ArrayList<Url>) listMaps.get(position).get(
							"imagelist")).get(i)).getImgURL(), width / 3, 600);
			viewHolder.cameraLiner.addView(dvh);
		}
		return convertView;
	}
}
