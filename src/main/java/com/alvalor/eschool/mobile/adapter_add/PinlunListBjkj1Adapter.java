/*
 * Shows comments in a compact form with only the commenter's name, followed by a colon, and the
 * comment text. It reuses the same row layout as the fuller comment list but leaves its floor and
 * date views unfilled. A delete action for BJKJDetail1Activity is wired to a hidden delete area.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.BJKJDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.PinlunInfo;

import java.util.ArrayList;

public class PinlunListBjkj1Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater myInflater = null;
	ArrayList<PinlunInfo> list;

	public PinlunListBjkj1Adapter(Context context, ArrayList<PinlunInfo> list) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = myInflater.inflate(R.layout.item_pinlun, null);
		final PinlunInfo pli = list.get(position);
		TextView user_name = (TextView) convertView
				.findViewById(R.id.user_name);
		// A commenter named user1 is shown as "user1:".
		user_name.setText(pli.getFusername() + ":");
		TextView content_str = (TextView) convertView
				.findViewById(R.id.content_str);
		// Plain setText, so the body gets none of the insertGif handling.
		content_str.setText(pli.getFcontent());
		LinearLayout del_layout = (LinearLayout) convertView
				.findViewById(R.id.del_layout);// 管理员删除 隐藏
		// Hidden from the start; the listener below runs only if the area is made visible
		// elsewhere.
		del_layout.setVisibility(View.GONE);
		del_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
// Passes the comment id and its parent message id to the activity's delete dialog.
BJKJDetail1Activity bjkjd = (BJKJDetail1Activity) context;
				
				bjkjd.showDelPinglunDialog(pli.getFmsgid(),pli.getDtmsgid());
			}
		});
		return convertView;
	}
}
