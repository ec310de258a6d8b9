/*
 * Shows each comment as a group row of an expandable list with no children. getChildrenCount
 * returns 0 for every group, so the child methods that return null or 0 are not asked for views
 * when a group expands. Each group is inflated fresh as the user name followed by a colon, then
 * the comment text.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.PinlunInfo_DB;

import java.util.List;

/**
 * 评论列表的适配器，每条评论作为一组显示，没有子项
 * 
 */
public class PinlunListBjkj1Adapter_newforsq extends BaseExpandableListAdapter {

	private Context context;
	private List<PinlunInfo_DB> pinlunInfos_db;
	private LayoutInflater mInflater;

	/**
	 * Leaves the list null; only the two-argument constructor gives an adapter that can count
	 * groups.
	 */
	public PinlunListBjkj1Adapter_newforsq() {}

	public PinlunListBjkj1Adapter_newforsq(Context c, List<PinlunInfo_DB> list) {
		this.context = c;
		this.pinlunInfos_db = list;
		mInflater = LayoutInflater.from(context);
		Log.i("11111000",pinlunInfos_db+"构造函数");
	}


	@Override
	public int getGroupCount() {
		Log.i("22222111",pinlunInfos_db.size()+"...1");
		return pinlunInfos_db.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		Log.i("22222111",pinlunInfos_db.size()+"...2");
		// Zero children for every group means that expanding a group shows nothing beneath it.
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		Log.i("22222111",pinlunInfos_db.size()+"...3");
		return pinlunInfos_db.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are positions and hasStableIds reports false, so ids shift when comments are added
		// or removed.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		Log.i("55555555333","getGroupview");
		View view = mInflater.inflate(R.layout.item_pinlun, null);
		TextView user_name = (TextView) view.findViewById(R.id.user_name);
		// A user name "abc" is shown as "abc:".
		user_name.setText(pinlunInfos_db.get(groupPosition).getUserName() + ":");
		TextView content_str = (TextView) view.findViewById(R.id.content_str);
		content_str.setText(pinlunInfos_db.get(groupPosition).getContent());
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		return null;
	}

}
