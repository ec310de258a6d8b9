/*
 * Shows the user's saved articles as rows of author photo, name, time and title, and lets each row
 * be removed from the saved list. getView builds every row from list and wires its delete icon to
 * a confirmation dialog. Only a confirmed dialog reaches deleteData, which asks the server to drop
 * the entry. On a zero retCode it removes that same index from the shared list and redraws, so
 * whoever passed the list in sees the removal.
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
import com.alvalor.eschool.mobile.vo.CollectionArticle;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏文章的adapter（CollectionArticleFragment）：作者、时间、标题，可取消收藏；行与收藏帖子相同（tiezi_item）
 */
public class CollectionArticleAdapter extends BaseAdapter {
	private ArrayList<CollectionArticle> list;
	private Context context;
	private LayoutInflater inflater;

	public CollectionArticleAdapter(Context context, ArrayList<CollectionArticle> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);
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
		// A new row is inflated on every call and convertView is ignored, so no author photo from
		// another item can be left in a row whose item has no authorimg.
		View view = inflater.inflate(R.layout.tiezi_item, null);
		ImageView userImage = (ImageView) view.findViewById(R.id.ivPhoto);
		if (list.get(position).getAuthorimg() != null && !list.get(position).getAuthorimg().isEmpty()) {
			ImageLoaderOption.imageLoader.displayImage(list.get(position).getAuthorimg(), userImage, ImageLoaderOption.option);
		}
		((TextView) view.findViewById(R.id.tvName)).setText(list.get(position).getAuthorname());
		((TextView) view.findViewById(R.id.tvTime)).setText(list.get(position).getSubmittime());
		((TextView) view.findViewById(R.id.tvTitle)).setText(list.get(position).getTitle());
		view.findViewById(R.id.ivDelete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index comes from the final position captured above; it is the index that
				// deleteData sends and later removes once the server agrees.
				new AlertDialog.Builder(context).setMessage("您是否要删除该收藏？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						deleteData(position);
					}
				}).setNegativeButton("取消", null).show();
			}
		});
		return view;
	}

	/** 取消收藏第 n 篇，成功后从列表中去掉 */
	private void deleteData(final int n) {
		new Api(context, new CallBack() {
			public void onSuccess(String response) {
				Log.i("response", "" + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Success needs both a retCode key and the value 0. A missing key, any other
					// code or a body that is not JSON leaves the list as it was. Onlyates for the
					// JSON case does it log.
					if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						list.remove(n);
						notifyDataSetChanged();
					} else {
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			public void onFailure(String message) {
				Log.i("test", "message = " + message);
			}
		}).deleteArticle(list.get(n).getKeyid(), BaseActivity.myApp.getUsername(),
				BaseActivity.ISCMCC(context, BaseActivity.myApp.getMobtype()));
	}
}
