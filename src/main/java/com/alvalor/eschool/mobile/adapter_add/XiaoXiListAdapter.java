/*
 * Backs a message list. getView takes the row the ListView hands back or inflates
 * item_xiaoxi_list, writes the entry's title, note and count into its text views, and passes the
 * picture address to the shared image loader. The list is kept by reference, and rows are looked
 * up by position.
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
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.XiaoxiInfo;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

/** 消息列表: a row shows a message's picture, title, content and count. */
public class XiaoXiListAdapter extends BaseAdapter {
	private LayoutInflater myInflater;
	private ArrayList<XiaoxiInfo> list;

	public XiaoXiListAdapter(Context context, ArrayList<XiaoxiInfo> list, MyApplication myApp) {
		this.list = list;
		myInflater = LayoutInflater.from(context);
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
		// The id is the position, so it is not stable when entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row can be reused because every text and image view in it is rewritten below
		// for the new position.
		View view = convertView != null ? convertView : myInflater.inflate(R.layout.item_xiaoxi_list, null);
		XiaoxiInfo info = list.get(position);
		((TextView) view.findViewById(R.id.xiaoxi_title)).setText(info.getMenutitle());
		((TextView) view.findViewById(R.id.xiaoxi_content)).setText(info.getMenunote());
		((TextView) view.findViewById(R.id.xiaoxi_count)).setText(info.getMsgcou());
		// Universal Image Loader fetches the picture asynchronously and sets it into the view when
		// ready, using the app-wide options from ImageLoaderOption.getOption().
		ImageLoaderOption.imageLoader.displayImage(info.getImgsrc(),
				(ImageView) view.findViewById(R.id.xiaoxi_image), ImageLoaderOption.getOption());
		return view;
	}
}
