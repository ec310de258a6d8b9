/*
 * Lists parent-channel posts, each row showing an avatar, the sender, the time, a title and a
 * delete icon. Rows are recycled through a ViewHolder kept as the view's tag. The delete icon asks
 * for confirmation, then deleteData calls Api.deleteParentChannel with the post's grade id and
 * post id. The row is removed and the list redrawn only when the server reports success.
 */
package com.alvalor.eschool.mobile.adapter;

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
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.ParentChannelInfo;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ParentChannelAdapter extends BaseAdapter {

	private Context mContext;

	private ArrayList<ParentChannelInfo> list;

	private LayoutInflater myInflater = null;

	public ParentChannelAdapter(Context c, ArrayList<ParentChannelInfo> l) {
		this.mContext = c;
		this.list = l;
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
		// A new holder is allocated each time, but it is swapped for the tagged one when a view is
		// reused.
		ViewHolder vh = new ViewHolder();
		if (convertView == null) {
			myInflater = LayoutInflater.from(mContext);
			convertView = myInflater.inflate(R.layout.item_parent_channel, null);
			vh.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
			vh.tvName = (TextView) convertView.findViewById(R.id.tvName);
			vh.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			vh.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
			vh.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 头像
		if (list.get(position).getSendimg().equalsIgnoreCase("")) {
			vh.ivPhoto.setImageResource(R.drawable.kaoqin_avatar);
		} else {
			ImageLoaderOption.imageLoader.displayImage(list.get(position).getSendimg(), vh.ivPhoto, ImageLoaderOption.option);
		}
		// 发送人姓名
		vh.tvName.setText(list.get(position).getSendname());
		// 时间
		vh.tvTime.setText(list.get(position).getSubmittime());
		// 标题
		vh.tvTitle.setText(list.get(position).getTitle());
		// 删除
		vh.ivDelete.setTag(position);
		// The listener is set again on every bind, so a recycled icon deletes the row it now
		// shows.
		vh.ivDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				new AlertDialog.Builder(mContext).setMessage("您是否要删除该收藏？")
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								deleteData(position);
							}
						}).setNegativeButton("取消", null).show();
			}
		});

		return convertView;
	}

	/**
	 * n is the index captured at bind time, and remove(n) works by index. The server request uses
	 * the grade id and post id of the item at n at the moment deleteData runs.
	 */
	public void deleteData(final int n) {
		new Api(mContext, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("response", "" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Success here means "retCode" equal to 0, a different key from the one
					// HuodongAdapter checks. Any other value shows the failure toast, and JSON
					// that cannot be parsed is only logged.
					if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
						Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
						// 删除listModel数据源对应对象
						list.remove(n);
						ParentChannelAdapter.this.notifyDataSetChanged();

					} else {
						Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				// A failed request is only logged, and the list is left as it was.
				Log.i("test", "message = " + message);
			}
		}).deleteParentChannel(list.get(n).getQ_gradeid(), list.get(n).getPostid(), false);
	}

	class ViewHolder {
		ImageView ivPhoto;
		TextView tvName;
		TextView tvTime;
		ImageView ivDelete;
		TextView tvTitle;
	}
}
