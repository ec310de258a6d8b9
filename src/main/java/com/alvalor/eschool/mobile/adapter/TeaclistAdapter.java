/*
 * Lists teachers for a message as rows of name, subject and check box, with the checked state kept
 * in each Teacher. Tapping anywhere on a row only calls the activity's setChecked(position). The
 * box shows isCheck as it was at the last getView for that row.
 */
package com.alvalor.eschool.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.SendMessageActivity;
import com.alvalor.eschool.mobile.vo.Teacher;

import java.util.List;

/**
 * 发送校内信时的教师列表（SendMessageActivity）：每行显示姓名、科目，选择框反映 Teacher.isCheck()；
 * 点击一行由页面的 setChecked(position) 切换选中状态
 */
public class TeaclistAdapter extends BaseAdapter {

	private SendMessageActivity activity;
	private List<Teacher> teaclist;
	private LayoutInflater inflater;

	public TeaclistAdapter(SendMessageActivity activity, List<Teacher> teaclist) {
		this.activity = activity;
		this.teaclist = teaclist;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return teaclist.size();
	}

	@Override
	public Object getItem(int position) {
		return teaclist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row, so the listener set below is tied to this position only.
		View view = inflater.inflate(R.layout.item_teaclist, null);
		((TextView) view.findViewById(R.id.teachernameText)).setText(teaclist.get(position).getTeachername());
		((TextView) view.findViewById(R.id.lessonnameText)).setText(teaclist.get(position).getLessonname());
		((CheckBox) view.findViewById(R.id.is_select)).setChecked(teaclist.get(position).isCheck());
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The adapter does not change the Teacher itself; whatever setChecked does to the
				// item shows the next time this row is built.
				activity.setChecked(position);
			}
		});
		return view;
	}
}
