/*
 * Shows the teachers to ask as rows of name, subject and a check box whose state lives in the
 * MessageAskActivity, not here. Each getView reads the state through getCheck(position), and each
 * tap writes it back through setCheck. A row rebuilt after scrolling therefore shows what was
 * chosen before. Unchecking one teacher also calls setAllCheckFalse.
 */
package com.alvalor.eschool.mobile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alvalor.eschool.mobile.MessageAskActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.MyTeacher;

import java.util.ArrayList;

/**
 * 咨询老师页面的教师列表：每行显示教师姓名、科目和一个选择框，选中状态存放在 MessageAskActivity 的 checkList 中
 */
public class TeacherListAdapter_New extends BaseAdapter {

	private MessageAskActivity activity;
	private ArrayList<MyTeacher> teacherList;
	private LayoutInflater inflater;

	public TeacherListAdapter_New(MessageAskActivity activity, ArrayList<MyTeacher> teacherList) {
		this.activity = activity;
		this.teacherList = teacherList;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		return teacherList.size();
	}

	@Override
	public Object getItem(int position) {
		return teacherList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated each time, so the click listener below is bound to exactly this
		// position and never to a reused box.
		View view = inflater.inflate(R.layout.item_teacher_list_new, null);
		TextView teachername = (TextView) view.findViewById(R.id.teachernameText);
		TextView lessonname = (TextView) view.findViewById(R.id.lessonnameText);
		final CheckBox isSelect = (CheckBox) view.findViewById(R.id.is_select);
		teachername.setText(teacherList.get(position).getTeachername());
		lessonname.setText(teacherList.get(position).getLessonname());
		isSelect.setChecked(activity.getCheck(position));
		isSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isChecked is read after the click has already toggled the box, so it is the new
				// state that is stored.
				activity.setCheck(position, isSelect.isChecked());
				// 取消任何一位老师时，全选框也取消
				if (!isSelect.isChecked()) {
					activity.setAllCheckFalse();
				}
			}
		});
		return view;
	}
}
