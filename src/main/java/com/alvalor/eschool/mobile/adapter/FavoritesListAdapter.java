/*
 * Shows favorited messages as list rows and, in delete mode, a checkbox on each row whose state is
 * kept in a parallel Boolean list. The caller switches the mode with setDelete, hands over the
 * check list with setList (which sizes it to the message list), and can tick a visible row
 * directly with updateOne. Each checkbox change is written back into that list at the row's index,
 * so the list stays the source of truth whenever rows are redrawn.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.IOMessage;

import java.util.ArrayList;

/**
 * 
 * 收藏功能列表的适配器
 */
public class FavoritesListAdapter extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	ArrayList<IOMessage> favoritesboxMessageList;
	private boolean isDelete;
	/**
	 * One entry per message at the same index. It must be set through setList before rows are
	 * drawn in delete mode, because getView reads it then.
	 */
	private ArrayList<Boolean> checkList;

	public FavoritesListAdapter(Context c, ArrayList<IOMessage> list) {
		super();
		this.context = c;
		this.favoritesboxMessageList = list;
		myInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return favoritesboxMessageList.size();
	}

	@Override
	public Object getItem(int position) {
		return favoritesboxMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so nothing carries over from a previously shown
		// row.
		View view = myInflater.inflate(R.layout.item_jxhd_list, null);
		LinearLayout option_linear = (LinearLayout) view.findViewById(R.id.option_linear);

		final CheckBox check = (CheckBox) view.findViewById(R.id.remember_cb);

		if (isDelete) {
			check.setVisibility(View.VISIBLE);
			// The saved state is applied before the listener is attached, so restoring it writes
			// nothing back into the list.
			check.setChecked(checkList.get(position));
		} else {
			check.setVisibility(View.GONE);
		}

		final int index = position;
		check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkList.set(index, isChecked);

			}
		});

		option_linear.setVisibility(View.GONE);

		TextView shenfen_str = (TextView) view.findViewById(R.id.shenfen_str);
		TextView shenfen_date = (TextView) view.findViewById(R.id.shenfen_date);
		TextView content_text = (TextView) view.findViewById(R.id.content_text);
		System.out.println("---"+favoritesboxMessageList.get(position).getColsource());
		// Colsource "1" labels the row with the sender's name and "2" with the recipient's; any
		// other value leaves the layout's default text.
		if(favoritesboxMessageList.get(position).getColsource().equals("1")){
			shenfen_str.setText(favoritesboxMessageList.get(position).getSendname());
		}
		if(favoritesboxMessageList.get(position).getColsource().equals("2")){
			shenfen_str.setText(favoritesboxMessageList.get(position).getRecename());
		}

		shenfen_date.setText(favoritesboxMessageList.get(position).getSubmittime());
		// Content that holds the file-server prefix shows only the text before its first
		// occurrence, plus a note to open the details. For example, "see this" followed by the
		// prefix and a file name shows "see this" and the note. split treats the prefix as a
		// regular expression.
		if (favoritesboxMessageList.get(position).getMsgcontent().contains("http://files.example/jxtfile/")) {
			String[] spStr = favoritesboxMessageList.get(position).getMsgcontent().split("http://files.example/jxtfile/");
			content_text.setText(spStr[0] + "（注：该内容带有图片或语音，点击进入详情查看）");
		} else {
			content_text.setText(favoritesboxMessageList.get(position).getMsgcontent());
		}
		LinearLayout zf_layout = (LinearLayout) view.findViewById(R.id.zf_layout);
		zf_layout.setVisibility(View.GONE);
		LinearLayout sc_layout = (LinearLayout) view.findViewById(R.id.sc_layout);
		sc_layout.setVisibility(View.GONE);
		return view;
	}

	public void setDelete(boolean delete) {
		isDelete = delete;
	}

	public boolean getDelete() {
		return isDelete;
	}

	/**
	 * Keeps the given list rather than a copy, so the caller's list is changed in place. If it is
	 * shorter than the messages, it is padded with false (2 entries and 5 messages add 3 falses).
	 * Otherwise it is cleared and refilled with one false per message.
	 */
	public void setList(ArrayList<Boolean> checkList) {
		this.checkList = new ArrayList<Boolean>();
		this.checkList = checkList;
		if (favoritesboxMessageList.size() > checkList.size()) {
			for (int i = checkList.size(); i < favoritesboxMessageList.size(); i++) {
				this.checkList.add(false);
			}
		} else if (favoritesboxMessageList.size() <= checkList.size()) {
			checkList.clear();
			for (int i = 0; i < favoritesboxMessageList.size(); i++) {
				this.checkList.add(false);
			}
		}
	}

	public void updateOne( ListView listView, int position, boolean checked) {

		int visibleFirstPosi = listView.getFirstVisiblePosition();
		// The child index is position + 1 minus the first visible position: with 3 first visible
		// and position 5 this is child 3. The row must be on screen, or getChildAt returns null.
		View v = listView.getChildAt(position + 1 - visibleFirstPosi);
		CheckBox check = (CheckBox) v.findViewById(R.id.remember_cb);
		check.setChecked(checked);
	}
}
