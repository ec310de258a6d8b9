/*
 * Shows TContent items as numbered rows with a checkbox. The check state is kept per row position
 * in a map that callers read through getIsSelected. The map is filled with false for every
 * position when the adapter is built. A position added to the list later has no entry and is drawn
 * unchecked until its box is ticked. Row numbers come from the id list when one is given,
 * otherwise from the 1-based position.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.TContent;

import java.util.ArrayList;
import java.util.HashMap;

public class ZhiShiListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater myInflater = null;
	private ArrayList<TContent> list;
	/**
	 * Maps row position to checked state; getView reads it, and each row's checkbox listener
	 * writes back to it.
	 */
	private HashMap<Integer, Boolean> isSelected;
	private ArrayList<String> idList = new ArrayList<>();

	public ZhiShiListAdapter(Context context,ArrayList<TContent> list,ArrayList<String>id) {
		super();
		this.context = context;
		this.list = list;
		this.myInflater = LayoutInflater.from(this.context);		
		isSelected = new HashMap<Integer, Boolean>();		
		// Replaces the empty default list with the caller's list, which may be null.
		idList = id;
		initDate();
	}

	private void initDate() {
		for (int i = 0; i < list.size(); i++) {
			getIsSelected().put(i, false);
		}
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
		ViewHolder holder = new ViewHolder();
		View view = myInflater.inflate(R.layout.item_score, null);
		holder.num_str = (TextView) view.findViewById(R.id.num_str);
		holder.content_str = (TextView) view.findViewById(R.id.content_str);
		holder.is_check = (CheckBox) view.findViewById(R.id.is_check);	
		// With no ids, the row shows position+1 (the first row shows 1). Otherwise idList needs at
		// least as many entries as list, or get throws.
		if(idList==null||idList.size()==0){
			holder.num_str.setText(String.valueOf(position+1));
		}else{
			holder.num_str.setText(idList.get(position));
		}

		holder.content_str.setText(list.get(position).getRESOURCENAME());
		// A missing entry, as for positions added after construction, counts as unchecked.
		if (getIsSelected().get(position) == null) {
			holder.is_check.setChecked(false);

		} else {
			holder.is_check.setChecked(getIsSelected().get(position));
		}
		// The listener is attached after setChecked, so restoring the saved state does not write
		// back into the map.
		holder.is_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				if (isChecked) {					
					getIsSelected().put(position, isChecked);
				} else {
					getIsSelected().put(position, false);
				}
			}
		});
		
		return view;
	}

	public static class ViewHolder {
		TextView num_str;
		TextView content_str;
		CheckBox is_check;
	}

	/**
	 * Returns the field's map itself, so callers see changes made by checkbox clicks.
	 */
	public HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	/**
	 * A new map takes effect on the next getView; positions missing from it show unchecked.
	 */
	public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		this.isSelected = isSelected;
	}

}
