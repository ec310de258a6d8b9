/*
 * Feeds a ListView of chat group members. Each row is inflated fresh from item_qun_people and
 * shows the member's avatar and name, plus either an invite button or a joined label. The context
 * must be a QunPeopleActivity. Its static myApp supplies the current user's username and student
 * name, and its invite_others receives the invitation text after the user confirms a dialog.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.QunPeopleActivity;
import com.alvalor.eschool.mobile.vo.QunPeople;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class QunListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Written by the invite dialog just before it is passed to invite_others, so it holds the most
	 * recent invitation text.
	 */
	private String content;
	private LayoutInflater myInflater = null;
	private ArrayList<QunPeople> list;
	private FinalBitmap fb;
	private ImageLoader imageLoader;

	public QunListAdapter(Context context, ArrayList<QunPeople> list) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		imageLoader = ImageLoader.getInstance();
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
		View view = myInflater.inflate(R.layout.item_qun_people, null);
		final QunPeople qpi = list.get(position);

		// Both null and empty avatar URLs skip loading and leave the layout's default image.
		if (qpi.getUserimg() != null) {
			if (!qpi.getUserimg().isEmpty()) {
				ImageView img_view = (ImageView) view
						.findViewById(R.id.user_image);
				imageLoader.displayImage(qpi.getUserimg(), img_view,
						ImageLoaderOption.getOption());
			}
		}

		TextView user_name = (TextView) view.findViewById(R.id.user_name);
		user_name.setText(qpi.getQ_stuname());
		final TextView invite_textView1 = (TextView) view
				.findViewById(R.id.invite_btn1);// 邀请
		final TextView invite_textView = (TextView) view
				.findViewById(R.id.invite_btn);// 已经加入
		// Keeps both labels from taking focus so the row itself can still receive ListView item
		// clicks.
		invite_textView.setFocusable(false);
		invite_textView1.setFocusable(false);
		Log.i("mmmmmm", list.get(position).getIsyq());
		QunPeopleActivity qpa = (QunPeopleActivity) context;
		Log.i("chan",
				QunPeopleActivity.myApp.getUsername() + "..."
						+ list.get(position).getQ_studentid());
		// 控制显示已加入和邀请按钮
		if ("0".equals(list.get(position).getIsyq())) {
			// The invite button is shown only when isyq is "0" and the member's student id differs
			// from the current app username. Every other case shows the joined label instead.
			if (!QunPeopleActivity.myApp.getUsername().equals(
					list.get(position).getQ_studentid())) {
				invite_textView1.setVisibility(View.VISIBLE);
				invite_textView.setVisibility(View.GONE);
				// 点击邀请
				invite_textView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Nothing is sent until the user confirms. The positive button builds the
						// text from this member's name and the current user's student name, then
						// passes it with the row position to invite_others.
						AlertDialog.Builder builder = new AlertDialog.Builder(
								context).setTitle("邀请提示")
								.setMessage("确定邀请" + list.get(position).getQ_stuname() + "加入聊天？")
								.setNegativeButton("取消", null).setPositiveButton(
										"确定", new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
										// 拼接邀请内容
										content = list.get(position).getQ_stuname()
												+ "家长您好，您孩子班上的"
												+ QunPeopleActivity.myApp
														.getStuName()+"家长发来邀请啦，他们正在同班父母群里聊得热火朝天呢，快来一起参与吧！客户端下载地址http://www.school-app.example/s";
										QunPeopleActivity qpa = (QunPeopleActivity) context;
										qpa.invite_others(position,content);
									}
								});
								builder.show();
					}
				});
			} else {
				invite_textView1.setVisibility(View.GONE);
				invite_textView.setVisibility(View.VISIBLE);

			}
		} else {
			invite_textView1.setVisibility(View.GONE);
			invite_textView.setVisibility(View.VISIBLE);

		}

		return view;
	}

	static class ViewHolder {

		ImageView img;
		TextView name;
	}
}
