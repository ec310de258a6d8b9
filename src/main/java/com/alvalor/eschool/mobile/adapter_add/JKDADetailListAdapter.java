/*
 * Binds JKDADetailInfo health records to rows. Each row shows height, weight, temperature, left
 * and right eye values, three yes/no flags, the record time and edit and delete actions. Each row
 * captures its own record. Edit passes the whole record to editJKDA, and delete passes its guid to
 * showDelDialog on the host, which must be a JKDADetail1Activity.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.JKDADetail1Activity;
import com.alvalor.eschool.mobile.vo.JKDADetailInfo;

import java.util.ArrayList;

public class JKDADetailListAdapter extends BaseAdapter {

	private Context context;
	ArrayList<JKDADetailInfo> list;
	private LayoutInflater myInflater = null;

	public JKDADetailListAdapter(Context context, ArrayList<JKDADetailInfo> list) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		// The record is captured once, so both click listeners act on the record bound here and do
		// not look it up by position again.
		final JKDADetailInfo ji = list.get(position);
		View view = myInflater.inflate(R.layout.item_jkda_detail, null);

		TextView shengao_str = (TextView) view.findViewById(R.id.shengao_str);
		shengao_str.setText(ji.getHeight());
		TextView tizhong_str = (TextView) view.findViewById(R.id.tizhong_str);
		tizhong_str.setText(ji.getWeight());
		TextView tiwen_str = (TextView) view.findViewById(R.id.tiwen_str);
		tiwen_str.setText(ji.getTemperature());
		TextView left_str = (TextView) view.findViewById(R.id.left_str);
		left_str.setText(ji.getLefteyes());
		TextView right_str = (TextView) view.findViewById(R.id.right_str);
		right_str.setText(ji.getRighteyes());
		TextView yanshi_str = (TextView) view.findViewById(R.id.yanshi_str);
		// Only the exact string "1" shows yes; any other value shows no. A null flag throws,
		// because equals is called on it.
		if(ji.getIsasitia().equals("1")){
			yanshi_str.setText("是");
		}else{
			yanshi_str.setText("否");
		}
		
		TextView ganmao_str = (TextView) view.findViewById(R.id.ganmao_str);
		if(ji.getIscold().equals("1")){
			ganmao_str.setText("是");
		}else{
			ganmao_str.setText("否");
		}
		
		TextView guomin_str = (TextView) view.findViewById(R.id.guomin_str);
		// The note is shown only when the allergy flag is "1" and the note is non-empty. Every
		// other case shows the none text.
		if(ji.getIsallergy().equals("1")){
			if(ji.getNote().isEmpty()){
				guomin_str.setText("无");
			}else{
				guomin_str.setText(ji.getNote());
			}
		}else{
			guomin_str.setText("无");
		}
		TextView date_str = (TextView) view.findViewById(R.id.date_str);
		date_str.setText(ji.getJltime());
		
		LinearLayout edit_layout = (LinearLayout) view.findViewById(R.id.edit_layout);
		edit_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast throws ClassCastException unless the adapter was built with a
				// JKDADetail1Activity as its context.
				JKDADetail1Activity jda = (JKDADetail1Activity) context;
				jda.editJKDA(ji);
			}
		});
		LinearLayout del_layout = (LinearLayout) view.findViewById(R.id.del_layout);
		del_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				JKDADetail1Activity jda = (JKDADetail1Activity) context;
				// Only the record's guid is passed; the host's dialog decides whether the record
				// is deleted.
				jda.showDelDialog(ji.getGuid());
			}
		});

		return view;
	}
}
