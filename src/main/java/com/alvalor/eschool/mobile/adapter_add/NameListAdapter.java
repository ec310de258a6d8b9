/*
 * Shows a list of students as single-line rows holding each student's name. Rows follow the usual
 * view-holder recycling: the first inflation stores the text view in a tag, and later calls reuse
 * it. The student list is kept by reference, so its current size and contents drive every redraw.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Student;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class NameListAdapter extends BaseAdapter {

	private LayoutInflater myInflater = null;
	private Context context;
	ArrayList<Student> sutdentsList;
	private FinalBitmap fb;

	public NameListAdapter(Context context, ArrayList<Student> sutdentsList) {
		this.context = context;
		this.sutdentsList = sutdentsList;
		myInflater = LayoutInflater.from(this.context);
		fb = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return sutdentsList.size();
	}

	@Override
	public Object getItem(int position) {
		return sutdentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder caches the looked-up text view so a recycled row skips findViewById.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = myInflater.inflate(
					R.layout.item_new_message_address_list_main_new, null);

			holder.teachernameText = (TextView) convertView
					.findViewById(R.id.teachernameText);

			// The tag is what lets the else branch recover the holder when the list hands this row
			// back for reuse.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on every call, recycled or new, so a reused row never keeps the previous student's
		// name.
		holder.teachernameText.setText(sutdentsList.get(position).getStuname());

		return convertView;
	}

	/**
	 * Static so it holds no reference to the adapter, only to its one text view.
	 */
	static class ViewHolder {
		TextView teachernameText;
	}

}
