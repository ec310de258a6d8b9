/*
 * Lists PerTieZi posts, each row showing the author image, a display name, the submit time and the
 * title, plus a delete icon. Row views are recycled, and their child views are cached in
 * ViewHolder tags. Tapping delete asks for confirmation, then deleteData sends a deleteNote
 * request with the entry's key id and the logged-in username. On a success reply the adapter
 * removes the entry from the shared list and refreshes; on an error reply it shows a failure
 * toast.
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
import com.alvalor.eschool.mobile.vo.PerTieZi;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 帖子的adapter
 */
public class TieziAdapter extends BaseAdapter {
	/**
	 * The constructor replaces this empty list with the caller's list, so removals in deleteData
	 * change the caller's list as well.
	 */
	private ArrayList<PerTieZi> tieziList = new ArrayList<PerTieZi>();
	private Context context;
	private LayoutInflater inflater;

	public TieziAdapter(Context context, ArrayList<PerTieZi> tieziList) {
		this.context = context;
		this.tieziList = tieziList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tieziList.size();
	}

	@Override
	public Object getItem(int position) {
		return tieziList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The first use of a row view inflates it and stores its child views in a ViewHolder tag;
		// later calls with a recycled convertView read the holder back instead of searching the
		// view tree again.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.tiezi_item, null);
			holder.userImage = (ImageView) convertView.findViewById(R.id.ivPhoto);
			holder.uesrName = (TextView) convertView.findViewById(R.id.tvName);
			holder.time = (TextView) convertView.findViewById(R.id.tvTime);
			holder.tieziTitle = (TextView) convertView.findViewById(R.id.tvTitle);
			holder.ivDelete = (ImageView) convertView.findViewById(R.id.ivDelete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// setData
		if (tieziList.get(position).getAuthorimg() != null && !tieziList.get(position).getAuthorimg().isEmpty()) {
			// Only a non-null, non-empty authorimg is handed to the shared ImageLoaderOption
			// loader, using its shared display options.
			ImageLoaderOption.imageLoader.displayImage(tieziList.get(position).getAuthorimg(), holder.userImage, ImageLoaderOption.option);
		}
		// Falls back to sendname when authorname is null or empty; for example, authorname "" with
		// sendname "A" shows A.
		if (tieziList.get(position).getAuthorname() != null && !"".equals(tieziList.get(position).getAuthorname())) {
			holder.uesrName.setText(tieziList.get(position).getAuthorname());
		} else {
			holder.uesrName.setText(tieziList.get(position).getSendname());
		}
		holder.time.setText(tieziList.get(position).getSubmittime());
		holder.tieziTitle.setText(tieziList.get(position).getTitle());

		holder.ivDelete.setTag(position);
		// Each bind replaces the listener, so on a recycled row the position captured here always
		// matches the data just set.
		holder.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context).setMessage("您是否要删除该收藏？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteData(position);
					}
				}).setNegativeButton("取消", null).show();

			}
		});

		return convertView;
	}

	/**
	 * 删除
	 * @param n
	 */
	public void deleteData(final int n) {
		final PerTieZi item = tieziList.get(n);
		// The callback runs when the server replies. Only a JSON object with retCode 0 counts as
		// deleted; a different retCode or a missing key shows the failure toast, and unparseable
		// JSON is only logged.
		Api api = new Api(context, new CallBack() {
			public void onSuccess(String response) {
				Log.i("response", "" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						// Removes the entry captured when the request was made, even if the
						// list changed before the reply.
						tieziList.remove(item);
						notifyDataSetChanged();
					} else {
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}

			}

			// A transport failure is only logged; the list and the view stay as they were.
			public void onFailure(String message) {
				Log.i("test", "message = " + message);

			}
		});
		// Takes the username from BaseActivity.myApp, so that must be set before a delete is
		// confirmed.
		api.deleteNote(tieziList.get(n).getKeyid(), BaseActivity.myApp.getUsername(), false);
	}

	/**
	 * Cached child views of one row, stored as the row's tag so a recycled view skips
	 * findViewById.
	 */
	public class ViewHolder {
		ImageView ivDelete;
		ImageView userImage;
		TextView uesrName;
		TextView time;
		TextView tieziTitle;
	}

}
