/*
 * Shows the replies under one post, each with avatar, replier name, text, time and a floor number.
 * The hosting PerTieZiDetailsActivity decides, through isDelable, whether every reply can be
 * deleted. Otherwise only replies whose sender id matches userId get the delete area. A tap there
 * passes the reply id and list position back to the activity's delete dialog.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.PerTieZiDetailsActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.PostDetailInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class PerTieZiDetailHuifuListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater myInflater = null;
	ArrayList<PostDetailInfo> list;
	/**
	 * Compared against each reply's sender id to decide whether the current user may delete that
	 * reply.
	 */
	private String userId;

	public PerTieZiDetailHuifuListAdapter(Context context,
			ArrayList<PostDetailInfo> list, String userId) {
		this.context = context;
		this.list = list;
		this.userId = userId;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh inflation every call keeps the date prefix below from building up across
		// redraws.
		convertView = myInflater.inflate(R.layout.item_post_detail_huifu, null);
		final PostDetailInfo pdi = list.get(position);
		// The cast runs for every row, so the context must always be a PerTieZiDetailsActivity.
		final PerTieZiDetailsActivity pda = (PerTieZiDetailsActivity) context;
		// getUserimg must not be null here; an empty value leaves the layout's default avatar.
		if (!pdi.getUserimg().isEmpty()) {
			ImageView user_image = (ImageView) convertView
					.findViewById(R.id.user_image);
			BitmapUtils bu = new BitmapUtils(context);
			bu.display(user_image, pdi.getUserimg());
		}
		TextView sendname = (TextView) convertView.findViewById(R.id.sendname);
		sendname.setText(pdi.getReplayname());
		TextView content_view = (TextView) convertView
				.findViewById(R.id.content_view);
		content_view.setText(pdi.getRecontent());
		TextView date_view = (TextView) convertView
				.findViewById(R.id.date_view);
		// The reply time is appended after the label text already in the layout, trimmed of
		// spaces.
		date_view
				.setText(date_view.getText().toString().trim()
						+ pdi.getReplaytime());
		TextView user_count = (TextView) convertView
				.findViewById(R.id.user_count);
		// The switch has only a default case, so every row gets position plus one followed by the
		// floor suffix. For example, position 0 becomes floor 1.
		int count = position + 1;
		switch (count) {
		default:
			user_count.setText((position + 1) + "楼");
			break;
		}

		// The non-short-circuit | evaluates both sides, so userId must be non-null even when the
		// activity already allows deletion.
		if (pda.isDelable() | this.userId.equals(pdi.getSendid())) {
			LinearLayout shanchu_layout = (LinearLayout) convertView
					.findViewById(R.id.shanchu_layout);
			shanchu_layout.setVisibility(View.VISIBLE);
			shanchu_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Position is passed so the activity can remove the matching entry from its
					// list after deleting.
					pda.showDelHuiFuDialog(pdi.getReplayid(), position);
				}
			});
		}

		return convertView;
	}

}
