/*
 * Binds message entries to rows that show an avatar, a sender name, a time, and then either a like
 * marker or text content, and either a title or a picture. Rows are recycled through a ViewHolder
 * kept in the view tag. Because of that, every branch sets both views' visibilities explicitly.
 * The picture address depends on the source: "class" and "theme" use the first listed image as
 * given, and any other source prefixes it with a fixed base address. Content containing "[" goes
 * through MyTextViewEx.insertGif, and other content is set as plain text.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.DynamicMessage;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.MyTextViewEx;

import java.util.ArrayList;

public class DynamicMessageAdapter extends BaseAdapter {
	/**
	 * This empty list is replaced by the constructor argument, so the adapter shows the caller's
	 * list.
	 */
	private ArrayList<DynamicMessage> dynamicMessage = new ArrayList<DynamicMessage>();
	private Context context;
	private LayoutInflater myInflater = null;

	public DynamicMessageAdapter(Context context,
			ArrayList<DynamicMessage> dynamicMessager) {
		this.context = context;
		this.dynamicMessage = dynamicMessager;
	}

	@Override
	public int getCount() {
		return dynamicMessage.size();
	}

	@Override
	public Object getItem(int position) {

		return dynamicMessage.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHaHolder = null;
		// Fetches the inflater again on every call; it is only used when convertView is null.
		myInflater = LayoutInflater.from(this.context);
		if (convertView == null) {
			convertView = myInflater.inflate(R.layout.dynamic_message_activity,
					null);
			viewHaHolder = new ViewHolder();

			viewHaHolder.ivPhoto = (ImageView) convertView
					.findViewById(R.id.ivPhoto);
			viewHaHolder.tvName = (TextView) convertView
					.findViewById(R.id.tvName);
			viewHaHolder.tvContent = (MyTextViewEx) convertView
					.findViewById(R.id.tvContent);
			viewHaHolder.llZan = (LinearLayout) convertView
					.findViewById(R.id.llZan);
			viewHaHolder.tvTime = (TextView) convertView
					.findViewById(R.id.tvTime);
			viewHaHolder.ivPicture = (ImageView) convertView
					.findViewById(R.id.ivPicture);
			viewHaHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.tvTitle);
			convertView.setTag(viewHaHolder);
		} else {
			viewHaHolder = (ViewHolder) convertView.getTag();
		}

		// An empty avatar string, compared case-insensitively, falls back to the built-in avatar
		// drawable; the getter must not return null.
		if (dynamicMessage.get(position).getUserimg()
				.equalsIgnoreCase("")) {
			viewHaHolder.ivPhoto
					.setImageResource(R.drawable.kaoqin_avatar);
		} else {
			ImageLoaderOption.imageLoader.displayImage(dynamicMessage
					.get(position).getUserimg(), viewHaHolder.ivPhoto,
					ImageLoaderOption.option);
		}

		viewHaHolder.tvName.setText(dynamicMessage.get(position)
				.getSendname().toString().trim());
		viewHaHolder.tvTime.setText(dynamicMessage.get(position)
				.getSubmittime().toString().trim());
		// Type "zan", in any letter case, shows the like marker in place of the text. Both
		// visibilities are set because a recycled row may hold either state.
		if (dynamicMessage.get(position).getType()
				.equalsIgnoreCase("zan")) {
			viewHaHolder.tvContent.setVisibility(View.GONE);
			viewHaHolder.llZan.setVisibility(View.VISIBLE);
		} else {
			viewHaHolder.llZan.setVisibility(View.GONE);
			viewHaHolder.tvContent.setVisibility(View.VISIBLE);
			// A "[" anywhere in the trimmed content sends it through insertGif, otherwise it is
			// shown as plain text.
			if (dynamicMessage.get(position).getRecontent()
					.toString().trim().contains("[")) {
				viewHaHolder.tvContent
						.insertGif(dynamicMessage.get(position)
								.getRecontent().toString().trim());
			} else {
				viewHaHolder.tvContent.setText(dynamicMessage
						.get(position).getRecontent().toString().trim());
			}
		}

		// With no images the row shows the title text instead of a picture.
		if (dynamicMessage.get(position).getImagelist()
				.equalsIgnoreCase("")) {
			viewHaHolder.ivPicture.setVisibility(View.GONE);
			viewHaHolder.tvTitle.setVisibility(View.VISIBLE);
			viewHaHolder
					.tvTitle.setText(dynamicMessage.get(position)
							.getTitle());
		} else {
			// Only the first comma-separated entry is loaded, e.g. "a.jpg,b.jpg" shows "a.jpg".
			String str[] = dynamicMessage.get(position)
					.getImagelist().split(",");

			/*
			 * 与图片相关的分类 class班级空间 theme主题
			 */
			if (dynamicMessage.get(position).getSource()
					.equalsIgnoreCase("class")) {

				ImageLoaderOption.imageLoader.displayImage(str[0],
						viewHaHolder.ivPicture, ImageLoaderOption.option);
			} else if (dynamicMessage.get(position).getSource()
					.equalsIgnoreCase("theme")) {

				ImageLoaderOption.imageLoader.displayImage(str[0],
						viewHaHolder.ivPicture, ImageLoaderOption.option);
			} else {
				// Any source other than "class" or "theme" is treated as a relative file name
				// joined to the fixed base.
				ImageLoaderOption.imageLoader.displayImage(
						"http://files.provider-a.example/jxtfile/jxtfamwebhtm5/"
								+ str[0], viewHaHolder.ivPicture,
						ImageLoaderOption.option);
			}
			// Hides the title so only the picture shows for rows that have images.
			viewHaHolder.tvTitle.setVisibility(View.GONE);
			viewHaHolder.ivPicture.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public class ViewHolder {
		ImageView ivPhoto; // 头像
		TextView tvName; // 名字
		MyTextViewEx tvContent; // 内容
		LinearLayout llZan; // 点赞
		TextView tvTime; // 时间
		ImageView ivPicture; // 图片
		TextView tvTitle; // 标题

	}

}
