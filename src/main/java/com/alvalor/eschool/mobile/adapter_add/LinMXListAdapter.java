/*
 * Binds LinMXInfo records to item_zxzx_yuy_list1 rows showing identity, appointment date, message,
 * reply and submit time. When isopen is not "1" the identity reads as anonymous and the date,
 * message and reply are replaced by confidentiality notices; otherwise the real values are shown.
 * Each value is appended to whatever text the inflated layout already holds, trimmed.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.LinMXInfo;

import java.util.ArrayList;

public class LinMXListAdapter extends BaseAdapter {

	ArrayList<LinMXInfo> list;
	private Context context;
	private String userId;

	public LinMXListAdapter(Context mContext, ArrayList<LinMXInfo> list, String userId2) {
		this.context = mContext;
		this.list = list;
		this.myInflater = LayoutInflater.from(context);
		this.userId = userId2;
	}

	private LayoutInflater myInflater = null;

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = myInflater.inflate(R.layout.item_zxzx_yuy_list1, null);
		LinMXInfo lmi = list.get(position);
		TextView identitytext = (TextView) view.findViewById(R.id.identitytext);
		TextView dateText = (TextView) view.findViewById(R.id.dateText);
		TextView questionText = (TextView) view.findViewById(R.id.questionText);
		TextView answerText = (TextView) view.findViewById(R.id.answerText);
		
		// Any isopen other than "1" hides the details; the date and reply notices are added only
		// when those fields are non-empty, while the message notice is always added.
		if (!lmi.getIsopen().equals("1")) {
			// 身份信息
			identitytext.setText("匿名");
			if (!lmi.getYdate().isEmpty()) {
				// Because the row is freshly inflated, the layout's label is appended to only
				// once; reusing convertView here would append again on every rebind.
				dateText.setText(dateText.getText().toString().trim() + "保密，仅张老师可见");
			}
			// 留言内容
			questionText.setText(questionText.getText().toString().trim() + "保密，仅张老师可见");
			// 回复内容
			if (!lmi.getReintro().isEmpty()) {
				answerText.setText(answerText.getText().toString().trim() + "保密，仅本人可见");
			}
		} else {
			// 身份信息
			identitytext.setText(lmi.getUname());
			// 预约日期
			dateText.setText(dateText.getText().toString().trim() + lmi.getYdate());
			// 留言内容
			questionText.setText(questionText.getText().toString().trim() + lmi.getIntro());
			// 回复内容
			answerText.setText(answerText.getText().toString().trim() + lmi.getReintro());
		}
		// 留言时间
		TextView identitydate = (TextView) view.findViewById(R.id.identitydate);
		identitydate.setText(lmi.getSubmittime());

		return view;
	}
}
