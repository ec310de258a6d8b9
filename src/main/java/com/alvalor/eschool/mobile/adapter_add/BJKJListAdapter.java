/*
 * Builds class-space feed rows with avatar, name, date, text, image thumbnails, like and reply
 * counts, an optional delete control and an optional voice icon. getView inflates a new row on
 * every call and binds it to the BJKJInfo at that position. Thumbnail, delete and voice taps go
 * back to the hosting activity through instanceof checks on the context, for BJKJ1Activity or
 * PeopleDTActivity. The reply area casts the context to Activity and opens BJKJDetail1Activity
 * with request code 1001. userId decides whether the current user may delete a post.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.BJKJ1Activity;
import com.alvalor.eschool.mobile.BJKJDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.PeopleDTActivity;
import com.alvalor.eschool.mobile.vo.BJKJInfo;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class BJKJListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater myInflater = null;
	ArrayList<BJKJInfo> list;
	
	/**
	 * Compared with each post's jxtcode to decide whether its delete control appears.
	 */
	private String userId;
	
	public BJKJListAdapter(Context context, ArrayList<BJKJInfo> list, String userId) {
		super();
		this.context = context;
		this.list = list;
		this.myInflater = LayoutInflater.from(this.context);
		this.userId = userId;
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
	public View getView(final int position, View view, ViewGroup group) {		
		// The recycled view is not reused, so listeners and visibilities set below always start on
		// a freshly inflated layout.
		view = myInflater.inflate(R.layout.item_bjkj1, null);
		final BJKJInfo bi = list.get(position);
		
		// The avatar is loaded only for a non-null, non-empty URL; otherwise the layout's own
		// image stays in place.
		if(bi.getUserimg()!=null&&!bi.getUserimg().isEmpty()){
			final ImageView user_image = (ImageView) view.findViewById(R.id.user_image);
			BitmapUtils bu = new BitmapUtils(context);
			bu.display(user_image, bi.getUserimg());
		}
		
		final TextView user_name = (TextView) view.findViewById(R.id.user_name);
		user_name.setText(bi.getUsername());
		
		TextView user_date = (TextView) view.findViewById(R.id.user_date);
		user_date.setText(bi.getAddtime());
		
		TextView content_str = (TextView) view.findViewById(R.id.content_str);
		content_str.setText(bi.getContent());
		
		// The strip is built only when the first entry is a non-empty string, and entries whose
		// URL contains ".amr" get no thumbnail.
		if(bi.getImagelist() != null && bi.getImagelist().size()>0 && bi.getImagelist().get(0).length()>0){
			LinearLayout scroll_layout = (LinearLayout)view.findViewById(R.id.scroll_layout);
			for (int i = 0; i<bi.getImagelist().size(); i++) {
				Log.e("t", bi.getImagelist().get(i));
				if(!bi.getImagelist().get(i).contains(".amr")){
					// count is the index in the full image list, so skipped .amr entries still
					// advance it. A tap opens the large-image list from getLshowimg at that index.
					final int count = i;
					LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
					ImageView iv = (ImageView)image_layout.findViewById(R.id.picture);
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (context instanceof BJKJ1Activity) {
								BJKJ1Activity b = (BJKJ1Activity) context;
								// 显示大的图片	
								b.showPictures(bi.getLshowimg(), count);
							}
							if (context instanceof PeopleDTActivity) {
								PeopleDTActivity b = (PeopleDTActivity) context;
								b.showPictures(bi.getLshowimg(), count);
							}
						}
					});
					BitmapUtils bu = new BitmapUtils(context);
					bu.display(iv,bi.getImagelist().get(i));
					scroll_layout.addView(image_layout);
				}
			}
		}
			
		TextView zan_str = (TextView) view.findViewById(R.id.zan_str);
		zan_str.setText(bi.getZannum());
		
		// 留言数
		TextView huifu_str = (TextView) view.findViewById(R.id.huifu_str);
		huifu_str.setText(bi.getRpnum());
		
		// 删除按钮
		if(bi.getJxtcode().equals(userId)){
			// Only a post whose jxtcode equals userId gets a visible delete button. A tap passes
			// the message id and row position to the activity's delete dialog.
			TextView del_str = (TextView) view.findViewById(R.id.del_str);
			
			del_str.setVisibility(View.VISIBLE);
			
			del_str.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context instanceof BJKJ1Activity) {
						BJKJ1Activity b = (BJKJ1Activity) context;
						b.showDelBJKJItemDialog(bi.getMsgid(), position);
					}
					if (context instanceof PeopleDTActivity) {
						PeopleDTActivity b = (PeopleDTActivity) context;
						b.showDelBJKJItemDialog(bi.getMsgid(), position);
					}
				}
			});
		}
		
		// 点赞
		LinearLayout layout = (LinearLayout) view.findViewById(R.id.zan_layout);
		
		// 播放语音
		if(bi.getSpeechsound() != null  && !bi.getSpeechsound().isEmpty()){
			final ImageView body_sound_image = (ImageView) view.findViewById(R.id.body_sound_image);
			body_sound_image.setVisibility(View.VISIBLE);
			body_sound_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (context instanceof BJKJ1Activity) {
						BJKJ1Activity b = (BJKJ1Activity) context;
					}
					// Playback goes to PeopleDTActivity along with the icon view and the sound
					// URL.
					if (context instanceof PeopleDTActivity) {
						PeopleDTActivity b = (PeopleDTActivity) context;
						b.playSound(body_sound_image, bi.getSpeechsound());
					}
				}
				
			});
		}
		
		// 回复
		LinearLayout huifu_layout = (LinearLayout) view.findViewById(R.id.huifu_layout);
		huifu_layout.setOnClickListener(new View.OnClickListener() {
			// 点击回复,
			@Override
			public void onClick(View v) {
				// The cast requires that the adapter was built with an Activity context. The
				// result comes back to that activity's onActivityResult under request code 1001.
				Activity bjkj1Activity = (Activity)context;
				Intent i = new Intent(context,  BJKJDetail1Activity.class);
				Bundle b = new Bundle();
				b.putSerializable("bjkjinfo", bi);
				b.putString("guid", bi.getMsgid());
				// 把这条动态传给详情页
				i.putExtras(b);
				// activity的跳转
				bjkj1Activity.startActivityForResult(i, 1001);
			}
		});
		
		return view;
	}
}
