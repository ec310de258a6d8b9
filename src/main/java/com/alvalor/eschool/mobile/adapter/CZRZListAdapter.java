/*
 * Lists CZRZ entries, each row showing a teacher name, submit time, text and up to five images,
 * and opening ShowPictureActivity when the row is tapped. A new item_czrz1 row is inflated on
 * every getView call. The click handler gathers, in slot order, each of the five image slots whose
 * full URL and thumbnail are both non-empty into a list of Photo objects and sends it through the
 * intent's extras. The inline images follow a looser rule: a slot is shown whenever its full URL
 * is non-empty, whatever its thumbnail holds.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.vo.CZRZ;
import com.alvalor.eschool.mobile.vo.Photo;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

public class CZRZListAdapter extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	ArrayList<CZRZ> list;

	public CZRZListAdapter(Context context, ArrayList<CZRZ> list) {
		this.context = context;
		this.list = list;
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
		View view = myInflater.inflate(R.layout.item_czrz1, null);

		LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
		// The listener captures the final position and reads the entry only when clicked, so it
		// sees the list's contents at click time rather than at bind time.
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<Photo> photo=new ArrayList<Photo>();
				// A slot counts only if both its URL and thumbnail are non-empty. For example,
				// with slots 1 and 3 filled and slot 2 empty, the list holds two photos, and slot
				// 3's photo sits at index 1.
				if(list.get(position).getImgurl1().length()>0 &list.get(position).getThumbnail1().length()>0){
					Photo item=new Photo("", list.get(position).getImgurl1(), list.get(position).getThumbnail1(), "", "");
					photo.add(item);
				}
				if(list.get(position).getImgurl2().length()>0 & list.get(position).getThumbnail2().length()>0){
					Photo item=new Photo("", list.get(position).getImgurl2(), list.get(position).getThumbnail2(), "", "");
					photo.add(item);
				}
				if(list.get(position).getImgurl3().length()>0 & list.get(position).getThumbnail3().length()>0){
					Photo item=new Photo("", list.get(position).getImgurl3(), list.get(position).getThumbnail3(), "", "");
					photo.add(item);
				}
				if(list.get(position).getImgurl4().length()>0 & list.get(position).getThumbnail4().length()>0){
					Photo item=new Photo("", list.get(position).getImgurl4(), list.get(position).getThumbnail4(), "", "");
					photo.add(item);
				}
				if(list.get(position).getImgurl5().length()>0 & list.get(position).getThumbnail5().length()>0){
					Photo item=new Photo("", list.get(position).getImgurl5(), list.get(position).getThumbnail5(), "", "");
					photo.add(item);
				}
				Intent intent = new Intent();
				intent.setClass(context,
						ShowPictureActivity.class);
				Bundle bundle = new Bundle();
				// The list is stored as a Serializable under "photoList". It may be empty when no
				// slot qualifies, and the activity is still started. "count" is always 0, however
				// many photos were gathered.
				bundle.putSerializable("photoList", photo);
				bundle.putInt("count", 0);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}

		});

		TextView nameView = (TextView) view.findViewById(R.id.userName);
		nameView.setText(list.get(position).getTeachername());

		TextView timeView = (TextView) view.findViewById(R.id.time);
		timeView.setText(list.get(position).getSubmittime());

		TextView content = (TextView) view.findViewById(R.id.content);
		content.setText(list.get(position).getContents());

		ImageView iv1 = (ImageView) view.findViewById(R.id.imageView1);
		// An image view is made visible only when its URL is non-empty; otherwise it keeps the
		// layout's own state, which never leaks into another entry because rows are not recycled.
		if (list.get(position).getImgurl1().length() > 0) {
			iv1.setVisibility(View.VISIBLE);
			// A separate BitmapUtils is built from the row's context for each image shown, and it
			// loads the full URL, not the thumbnail.
			BitmapUtils bu = new BitmapUtils(view.getContext());
			bu.display(iv1, list.get(position).getImgurl1());
		}

		ImageView iv2 = (ImageView) view.findViewById(R.id.imageView2);
		if (list.get(position).getImgurl2().length() > 0) {
			iv2.setVisibility(View.VISIBLE);
			BitmapUtils bu = new BitmapUtils(view.getContext());
			bu.display(iv2, list.get(position).getImgurl2());
		}

		ImageView iv3 = (ImageView) view.findViewById(R.id.imageView3);
		if (list.get(position).getImgurl3().length() > 0) {
			iv3.setVisibility(View.VISIBLE);
			BitmapUtils bu = new BitmapUtils(view.getContext());
			bu.display(iv3, list.get(position).getImgurl3());
		}

		ImageView iv4 = (ImageView) view.findViewById(R.id.imageView4);
		if (list.get(position).getImgurl4().length() > 0) {
			iv4.setVisibility(View.VISIBLE);
			BitmapUtils bu = new BitmapUtils(view.getContext());
			bu.display(iv4, list.get(position).getImgurl4());
		}

		// The fifth slot repeats the same steps, completing the fixed set of five image views.
		ImageView iv5 = (ImageView) view.findViewById(R.id.imageView5);
		if (list.get(position).getImgurl5().length() > 0) {
			iv5.setVisibility(View.VISIBLE);
			BitmapUtils bu = new BitmapUtils(view.getContext());
			bu.display(iv5, list.get(position).getImgurl5());
		}

		return view;
	}
}
