/*
 * Lists activity themes with a delete icon on each row. Tapping the icon asks for confirmation;
 * deleteData then asks the server through Api.deleteActivities to remove the theme and, on a
 * success code, drops it from the list and redraws. Rows are recycled through a ViewHolder stored
 * as the view's tag, so each bind must reset every field it shows.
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
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.vo.Huodong;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HuodongAdapter extends BaseAdapter{
	private Context mContext;
	private ArrayList<Huodong> list;
	private LayoutInflater myInflater = null;
	
	public HuodongAdapter(Context c, ArrayList<Huodong> l) {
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
		// A holder is allocated on each call, but it is replaced by the tagged one when
		// convertView is recycled.
		ViewHolder vh = new ViewHolder();
		if (convertView == null) {
			myInflater = LayoutInflater.from(mContext);
			convertView = myInflater.inflate(R.layout.huodong_item, null);
			vh.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			vh.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// 活动主题
		vh.tvTitle.setText(list.get(position).getThemetitle());
		// 删除
		vh.ivDelete.setTag(position);
		// The listener is replaced on each bind, so a recycled row deletes the position it
		// currently shows rather than an earlier one.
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
	 * n is the position captured when the row was bound. remove(n) works by index, so it relies on
	 * the list not having shifted before the callback. The request sends the theme id, the area id
	 * and user name from the shared application object, and false.
	 */
	public void deleteData(final int n) {
		new Api(mContext, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("response", "" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Success means a "reCode" key equal to 0. A missing key or any other value
					// shows the failure toast, and JSON that cannot be parsed is only logged.
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
						// 删除listModel数据源对应对象
						list.remove(n);
						HuodongAdapter.this.notifyDataSetChanged();

					} else {
						Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				// Transport failures are only logged; the row stays in the list.
				Log.i("test", "message = " + message);
			}
		}).deleteActivities(list.get(n).getThemeid(), BaseActivity.myApp.getAreaId(),BaseActivity.myApp.getUsername(), false);
	}
	
	class ViewHolder {
		TextView tvTitle;
		ImageView ivDelete;
	}
}
