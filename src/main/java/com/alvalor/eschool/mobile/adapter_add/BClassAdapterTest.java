/*
 * Adapts a list of BBZPList posts to rows showing the theme name, content, time, like count and a
 * horizontal strip of images. getView reuses recycled rows through a ViewHolder stored as the
 * row's tag, so each row's views are looked up only once, when it is first inflated. Each bind
 * hides the delete control, refreshes the text fields and rebuilds the image strip from the post's
 * image list. Every URL is loaded through the shared ImageLoaderOption loader and options.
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
import com.alvalor.utils.ImageLoaderOption;

import java.util.List;

public class BClassAdapterTest extends BaseAdapter {
	
	// 依据传过来的LIST显示界面,上下文参数传过来；
	public Context context;
	// 存放数据的集合
	private List<BBZPList> classLists;

	// 构造方法，由用户传递数据
	public BClassAdapterTest(Context context, List<BBZPList> classLists) {
		// The list is held by reference, so changes the caller makes show up on the next getCount
		// or getView.
		this.context = context;
		this.classLists = classLists;
	}

	@Override
	public int getCount() {
		// 得到集合的元素的个数
		return classLists.size();
	}
	
	@Override
	// 传入一个整数参数，然后返回一个Object对象
	public Object getItem(int position) {
		return classLists.get(position);
	}

	// 得到id
	public long getItemId(int position) {
		// Ids are simply positions, so an id no longer matches its item once items are inserted or
		// removed.
		return position;
	}

	/**
	 * Keeps a row's child views so recycled rows skip repeated findViewById calls. Of the three
	 * button containers, only deleteRelayout is changed by getView.
	 */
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means no row is available for reuse, so one is inflated and its
		// holder is attached as the tag that the else branch reads back.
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
		viewHolder.themnameTXT.setText(classLists.get(position)
				.getThemname());
		viewHolder.contentTXT.setText(classLists.get(position).getContent());
		viewHolder.dateTxt.setText(classLists.get(position).getAddtime());
		viewHolder.zannumTxt.setText(classLists.get(position).getZannum());
		// 复用的布局先清掉旧图片
		viewHolder.cameraLiner.removeAllViews();
		// 动态的生成多张图片
		for (int i = 0; i < classLists.get(position).getImagelist().size(); i++) {
			// 单独的框架内容
			DynamicViewHorizontal dvh = new DynamicViewHorizontal(context);
			// Each image gets its own DynamicViewHorizontal, whose contentIV child receives the
			// picture; an empty image list leaves the strip blank after it is cleared.
			ImageView contentIV = (ImageView) dvh.findViewById(R.id.contentIV);
			ImageLoaderOption.imageLoader.displayImage(classLists.get(position).getImagelist().get(i).getImgURL(), contentIV,ImageLoaderOption.option);
			// 布局的参数都是填充的
			dvh.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
			viewHolder.cameraLiner.addView(dvh);
		}
		return convertView;
	}
}
