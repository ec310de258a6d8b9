/*
 * Adapts a list of BBZPList posts to rows with theme name, content, time, like count and an image
 * strip. Recycled rows keep their looked-up views in a ViewHolder tag, so inflation and
 * findViewById run only when no row is passed in. Each bind hides the delete control, rewrites the
 * text fields and clears the strip. It then adds one DynamicViewHorizontal per image and loads
 * each through xUtils BitmapUtils.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.BBZPList;
import com.alvalor.utils.DynamicViewHorizontal;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class BSchoolAdapterTest extends BaseAdapter {
	// 依据传过来的LIST显示界面,上下文参数传过来
	private Context context;
	/**
	 * Held by reference and read on every getCount and getView, so the caller's edits take effect
	 * on the next refresh.
	 */
	private List<BBZPList> schoolLists;

	public BSchoolAdapterTest(Context context, List<BBZPList> schoolLists) {
		this.context = context;
		this.schoolLists = schoolLists; 
	}

	@Override
	public int getCount() {
		// 得到集合的元素的个数
		return schoolLists.size();
	}
 
	@Override
	public Object getItem(int position) {
		return schoolLists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions stand in for ids, so an id stays valid only until the list changes order or
		// size.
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
		// 分享
		public RelativeLayout shareRelayout;
		public RelativeLayout deleteRelayout;
	}
	// 返回其中的一个页面widget，并且元素的值从List中取出。
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// No recyclable row: inflate one, find its children once and store the holder as the tag
		// that the else branch reads back.
		if (convertView == null) {   
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.bbzp_person_item, null);
			
			viewHolder.themnameTXT = (TextView) convertView.findViewById(R.id.themnameTXT);
			viewHolder.contentTXT = (TextView) convertView.findViewById(R.id.contentTXT);
			viewHolder.dateTxt = (TextView) convertView.findViewById(R.id.dateTxt);
			viewHolder.zannumTxt = (TextView) convertView.findViewById(R.id.zannumTxt);
			viewHolder.cameraLiner = (LinearLayout) convertView.findViewById(R.id.cameraLiner);
			//点赞、删除、分享
			viewHolder.zanRelayout = (RelativeLayout) convertView.findViewById(R.id.zanRelayout);
			viewHolder.deleteRelayout = (RelativeLayout) convertView.findViewById(R.id.deleteRelayout);
			viewHolder.shareRelayout = (RelativeLayout) convertView.findViewById(R.id.shareRelayout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//隐藏删除按钮
		viewHolder.deleteRelayout.setVisibility(View.GONE);
		// Text fields are rewritten on every bind, so a reused row never keeps the previous post's
		// values.
		viewHolder.themnameTXT.setText(schoolLists.get(position)
				.getThemname());
		viewHolder.contentTXT.setText(schoolLists.get(position).getContent());
		viewHolder.dateTxt.setText(schoolLists.get(position).getAddtime());
		viewHolder.zannumTxt.setText(schoolLists.get(position).getZannum());
		// 复用的布局先清掉旧图片
		viewHolder.cameraLiner.removeAllViews();
		// 动态的生成多张图片
		for (int i = 0; i < schoolLists.get(position).getImagelist().size(); i++) {
			// 单独的框架内容
			DynamicViewHorizontal dvh = new DynamicViewHorizontal(context);
			ImageView contentIV = (ImageView) dvh.findViewById(R.id.contentIV);
			// A new BitmapUtils is created for each image, and each call loads one URL into that
			// image's contentIV.
			BitmapUtils bu = new BitmapUtils(context);
			bu.display(contentIV, schoolLists.get(position).getImagelist().get(i).getImgURL());
			// 布局的参数都是填充的
			dvh.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			viewHolder.cameraLiner.addView(dvh);
		}
		return convertView;
	}
}
