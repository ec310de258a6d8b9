/*
 * Adapts a list of FMPDDetail posts to rows showing the read count, the title rendered as HTML,
 * the sender name and the submit time. The delete control is shown only when the post's sender id
 * equals the userId given at construction. Deleting goes through a confirm dialog and then
 * deleteData. deleteData calls Api.deleteParentChannel, and on a JSON reply with retCode 0 it
 * removes the row from the shared list, notifies an FMPDDetail1Activity host through deleteSuccess
 * and refreshes the list. showPictures wraps URLs as Photo objects and opens ShowPictureActivity.
 * setWidth and setBaseUrl only store a width and one of two base addresses.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.FMPDDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.vo.FMPDDetail;
import com.alvalor.eschool.mobile.vo.Photo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class FMPDDetailListAdapter extends BaseAdapter {

	private Context context;
	ArrayList<FMPDDetail> list;
	private LayoutInflater myInflater = null;
	private int screenWidth;
	private ImageLoader imageLoader;
	private String BASE_URL;
	/**
	 * Compared with each post's sender id in getView; it must be non-null because equals is called
	 * on it.
	 */
	private String userId;

	public FMPDDetailListAdapter(Context context, ArrayList<FMPDDetail> list,
			String userId) {
		this.context = context;
		this.list = list;
		this.userId = userId;
		myInflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance();
		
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

		View view = myInflater.inflate(R.layout.item_fmpddetail_list_new, null);

		TextView readNum = (TextView) view.findViewById(R.id.read_num);
		readNum.setText(list.get(position).getViscou());

		FrameLayout del_layout = (FrameLayout) view
				.findViewById(R.id.del_layout);

		// Only the sender of a post sees its delete control. A GONE layout gets no clicks, so the
		// listener below is reachable only for the sender's own posts.
		if (userId.equals(list.get(position).getSendid())) {
			del_layout.setVisibility(View.VISIBLE);
		} else {

			del_layout.setVisibility(View.GONE);
		}
		del_layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				new AlertDialog.Builder(context).setMessage("您是否要删除该帖子吗？")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// position is the bind-time index. deleteData uses it both
										// to build the request and to remove the row when the
										// reply arrives.
										deleteData(position);
									}

								}).setNegativeButton("取消", null).show();

			}
		});

		TextView content_name = (TextView) view
				.findViewById(R.id.content_tv);
		// Only an exactly empty title hides the view; any other value is parsed as HTML and shown.
		if("".equals(list.get(position).getTitle())){
			content_name.setVisibility(View.GONE);
		}else{
			
		content_name.setText(Html.fromHtml(list.get(position).getTitle()));
		}
		TextView sendname = (TextView) view.findViewById(R.id.sendname);
		sendname.setText(list.get(position).getSendname());
		TextView date_view = (TextView) view.findViewById(R.id.date_view);
		date_view.setText(list.get(position).getSubmittime());
		return view;
	}

	/**
	 * Each URL becomes a Photo with the URL as both its second and third argument. The list goes
	 * into the bundle as "photoList", and count goes in as "count", for ShowPictureActivity to
	 * read.
	 */
	private void showPictures(String[] str, int count) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < str.length; j++) {
			Photo p = new Photo("", str[j], str[j], "", "");
			photos.add(p);
		}
			
		Intent intent = new Intent();
		intent.setClass(context, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		context.startActivity(intent);
	}

	

	public void setWidth(int width) {
		this.screenWidth = width;
	}

	/**
	 * true 则给移动的地址，false则给另一个地址
	 */
	public void setBaseUrl(boolean isCmcc) {
		// The flag only chooses which of two base addresses is stored in BASE_URL.
		if (isCmcc) {
			BASE_URL = "http://files-a.example/jxtfile/jxtfamwebhtm5/";

		} else {
			BASE_URL = "http://files-b.example/jxtfile/jxtfamwebhtm5/";
		}
	}
	/**
	 * n must still index the same post when the reply arrives, because the success callback
	 * removes list entry n.
	 */
	public void deleteData(final int n){
		
		Api api = new Api(context,new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("response", ""+response);
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					// A reply counts as success only when retCode is present and equals 0. Any
					// other retCode, or a missing one, shows the failure toast. Malformed JSON is
					// only logged.
					if(jsonObject.has("retCode")&&jsonObject.getInt("retCode")==0){
						
						Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
						// The row is removed first and the host's deleteSuccess runs next.
						// notifyDataSetChanged comes last, so the redrawn list no longer contains
						// the post.
						list.remove(n);
						if(context instanceof FMPDDetail1Activity){
							FMPDDetail1Activity fda = (FMPDDetail1Activity) context;
							fda.deleteSuccess();
						}
						notifyDataSetChanged();
					}else{
						Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
				

			}

			@Override
			public void onFailure(String message) {
				// A failed request is only logged: no toast is shown and the list is unchanged.
				Log.i("test", "message = " + message);
			}
		});
		// Sends the post's pid_gradeid and postid; the reply is handled by the callback built
		// above.
		api.deleteParentChannel(list.get(n).getPid_gradeid(), list.get(n).getPostid(),false);
	}
}
