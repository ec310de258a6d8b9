/*
 * Maps each Article to an item_article_list row: getTitle fills article_title and getSubtime fills
 * article_time. Positions double as item ids.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Article;

import java.util.ArrayList;

/**
 * 专家文章列表：每行显示文章标题和发表时间；列表由调用者持有，改动后需 notifyDataSetChanged
 */
public class ArticleListAdapter extends BaseAdapter {
	private LayoutInflater myInflater;
	private ArrayList<Article> list;

	public ArticleListAdapter(Context context, ArrayList<Article> list) {
		this.list = list;
		myInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	/**
	 * The id is just the position, so an item's id changes when the list is reordered.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused: each call inflates a new row.
		View view = myInflater.inflate(R.layout.item_article_list, null);
		TextView titleText = (TextView) view.findViewById(R.id.article_title);
		TextView timeText = (TextView) view.findViewById(R.id.article_time);
		titleText.setText(list.get(position).getTitle());
		timeText.setText(list.get(position).getSubtime());
		return view;
	}
}
