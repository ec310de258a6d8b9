/*
 * Renders a checklist of teachers from HashMap rows keyed teachername, lessonname and teacherid,
 * and records which ones the user ticks. The caller supplies checkList, recipients and
 * isCheckedMap, and the adapter changes them in place, so the caller reads the selection directly
 * without any callback. Each new row restores its checkbox from isCheckedMap when an entry exists.
 * Its listener then keeps all three collections in step as the box is toggled.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TeacherMessageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	private TextView tea_name;
	private TextView less_name;
	private CheckBox is_select;
	private Boolean flag=false;
	private ArrayList<String> recipients=new ArrayList<String>();
	private ArrayList<HashMap<String, Object>> listItem;
	/**
	 * Keys are row positions; a missing key means the row has never been toggled, and its box
	 * keeps the layout's default state.
	 */
	private HashMap<Integer,Boolean> isCheckedMap=new HashMap<Integer,Boolean>();
	private int pos;
	/**
	 * Must hold at least getCount elements, because the listener calls set on the row position and
	 * a shorter list throws IndexOutOfBoundsException.
	 */
	private ArrayList<Boolean> checkList;
	

	public TeacherMessageAdapter(Context context, ArrayList<HashMap<String, Object>> listItem,ArrayList<Boolean> checkList,ArrayList<String> recipients,HashMap<Integer,Boolean>  isCheckedMap) {
		this.context = context;
		this.listItem = listItem;
		this.layoutInflater = LayoutInflater.from(context);
	    this.checkList=checkList;
	    this.recipients=recipients;
	    this.isCheckedMap=isCheckedMap;
	}

	public int getCount() {
		Log.i("mse", listItem.size()+"...");
		return listItem.size();
	}

	public Object getItem(int position) {
		return listItem.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = layoutInflater.inflate(R.layout.teacherlistitem, null);
		pos=position;
		is_select=(CheckBox)view. findViewById(R.id.is_select);
		tea_name=(TextView)view.findViewById(R.id.tea_name);
		less_name=(TextView)view.findViewById(R.id.less_name);
		// toString is called on the map values, so every row map needs teachername and lessonname
		// entries or getView throws NullPointerException.
		tea_name.setText(listItem.get(position).get("teachername").toString());
		less_name.setText(listItem.get(position).get("lessonname").toString());
		// setChecked runs before the listener is attached, so restoring the saved state does not
		// fire onCheckedChanged or touch recipients.
		if (isCheckedMap.get(position)!=null) {
			
			is_select.setChecked(isCheckedMap.get(position));
		}
		final int postion1=position;
		is_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checking adds the teacher id to recipients once and unchecking removes it;
				// the map and checkList hold the current state.
				checkList.set(postion1, isChecked);
				String addpeople=getUserid(postion1);
				isCheckedMap.put(postion1,isChecked);
				if (isChecked) {
					if (!recipients.contains(addpeople)) {
						recipients.add(addpeople);
					}
				} else {
					recipients.remove(addpeople);
				}
				
			}
		});
		return view;
		
	}
	/**
	 * recipients stores this id string, so rows sharing an id share one entry: if rows 0 and 3
	 * both have id 12, ticking both adds "12" once and unticking either removes it.
	 */
	public String getUserid(int pos) {
		Log.i("ppp", listItem.get(pos).get("teacherid").toString());
		return listItem.get(pos).get("teacherid").toString();
		
	}

}
