/*
 * Builds rows for a list of BJDT entries. Each row shows the poster's name, time and
 * HTML-formatted content, a reply count with a fixed suffix, and a nested block holding a second
 * name, content and time. Every getView call inflates a fresh item_bjkj row and ignores
 * convertView, so no text or visibility carries over between entries.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.BJDT;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.ArrayList;

public class BJKJListAdapter1 extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	ArrayList<BJDT> list;
    private String studentImage;
    private MyApplication myApp;
	public BJKJListAdapter1(Context context, ArrayList<BJDT> list,String studentImage,MyApplication myApp) {
		this.context = context;
		this.list = list;
		this.studentImage=studentImage;
		myInflater = LayoutInflater.from(this.context);
		this.myApp=myApp;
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

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = myInflater.inflate(R.layout.item_bjkj, null);

		TextView userName = (TextView) view.findViewById(R.id.userName);
		userName.setText(list.get(position).getUsername());

		TextView time = (TextView) view.findViewById(R.id.time);
		time.setText(list.get(position).getAddtime());

		TextView content = (TextView) view.findViewById(R.id.content);
		// Content is parsed as HTML only when non-null; otherwise the view keeps the text the
		// layout gives it.
		if(list.get(position).getContent()!=null){
			content.setText(Html.fromHtml(list.get(position).getContent()));

		}

		TextView fuserName = (TextView) view.findViewById(R.id.fuserName);
		fuserName.setText(list.get(position).getFusername());

		TextView fcontent = (TextView) view.findViewById(R.id.fcontent);
		fcontent.setText(list.get(position).getFcontent());

		TextView ftime = (TextView) view.findViewById(R.id.ftime);
		ftime.setText(list.get(position).getFaddtime());

		TextView rpnum = (TextView) view.findViewById(R.id.rpnum);
		// The count is concatenated with the suffix, so a count of 3 shows as "3条评论".
		rpnum.setText(list.get(position).getRpnum() + "条评论");

		LinearLayout flayout = (LinearLayout) view
				.findViewById(R.id.fLayout);
		// The nested block is hidden when its content is null or empty. Because the row is newly
		// inflated, no branch is needed to show it again.
		if (list.get(position).getFcontent() == null || list.get(position).getFcontent().length() < 1) {
			flayout.setVisibility(View.GONE);

		}

		return view;
	}
}
