/*
 * Binds LinWDInfo messages to item_zxzx_list1 rows with avatar, identity, question, reply and
 * submit time. A message is shown in full when web_state is "0" or when the viewing userId equals
 * its sender id; otherwise it reads as anonymous with confidentiality notices. Question and reply
 * HTML is parsed with Html.fromHtml and appended to the layout's existing, trimmed text.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.LinWDInfo;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

public class LinWDListAdapter extends BaseAdapter {

	ArrayList<LinWDInfo> list;
	private Context context;
	private String userId;

	public LinWDListAdapter(Context mContext, ArrayList<LinWDInfo> list, String userId2) {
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
		View view = myInflater.inflate(R.layout.item_zxzx_list1, null);
		LinWDInfo lwi = list.get(position);
		TextView identitytext = (TextView) view.findViewById(R.id.identitytext);
		TextView questionText = (TextView) view.findViewById(R.id.questionText);
		TextView answerText = (TextView) view.findViewById(R.id.answerText);
		ImageView userimg = (ImageView) view.findViewById(R.id.user_image);
		// The avatar is loaded only for a non-null, non-empty URL; otherwise the layout's default
		// image stays.
		if (list.get(position).getImageurl() != null && !list.get(position).getImageurl().isEmpty()) {
			ImageLoaderOption.imageLoader.displayImage(list.get(position).getImageurl(), userimg,
					ImageLoaderOption.getOption());
		}
		// Either condition reveals the content, so a sender always sees their own message whatever
		// its web_state.
		if (lwi.getWeb_state().equals("0") || userId.equals(lwi.getSendid())) {
			// 身份信息
			identitytext.setText(lwi.getWeb_name());
			// 留言内容
			questionText.setText(questionText.getText().toString().trim() + Html.fromHtml(lwi.getWeb_cont()));
			// 回复内容
			answerText.setText(answerText.getText().toString().trim() + Html.fromHtml(lwi.getWeb_replay()));
		} else {
			identitytext.setText("匿名");
			questionText.setText(questionText.getText().toString().trim() + "保密，仅张老师可见");
			// 回复内容
			if (!lwi.getWeb_replay().isEmpty()) {
				answerText.setText(answerText.getText().toString().trim() + "保密，仅本人可见");
			}
		}
		// 留言时间
		TextView identitydate = (TextView) view.findViewById(R.id.identitydate);
		identitydate.setText(lwi.getSubmittime());

		return view;
	}
}
