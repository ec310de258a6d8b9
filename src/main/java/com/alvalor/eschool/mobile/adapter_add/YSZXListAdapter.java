/*
 * Feeds a list view with YSZXInfo records, building one row per record with its title, decoded
 * HTML content, author name, date, images and a delete control shown for some users. getView
 * collects each record's non-empty image and thumbnail fields through getImgurlList and
 * getThumbnailList. The thumbnail count decides whether the images appear as a strip of square
 * tiles or as one wide image. Tapping an image passes the full URL list and the tapped index to
 * showPictures, which opens ShowPictureActivity. The context is cast to YSZX1Activity for deleting
 * and for viewing pictures, and setWidth should run before rows are drawn, since image sizes come
 * from the stored width.
 */
package com.alvalor.eschool.mobile.adapter_add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.YSZX1Activity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.YSZXInfo;
import com.alvalor.utils.ImageLoaderOption;

import java.net.URLDecoder;
import java.util.ArrayList;

public class YSZXListAdapter extends BaseAdapter {
	private LayoutInflater myInflater = null;
	private Context context;
	ArrayList<YSZXInfo> list;
	private String isadmin;
	private String userId;
	private String mFlag;// 消息跳转时设置的标志
	private String mNum;// 新消息的条数
	/**
	 * Width in pixels set through setWidth, used only to size images; it is zero until that call.
	 */
	private int screenWidth;

	public YSZXListAdapter(Context context, ArrayList<YSZXInfo> list,
			String userId, String isadmin, String mFlag, String mNum) {
		this.context = context;
		this.list = list;
		myInflater = LayoutInflater.from(this.context);
		this.isadmin = isadmin;
		this.userId = userId;
		this.mFlag = mFlag;
		this.mNum = mNum;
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

		// Each call inflates a new row, so the image tiles and click listeners added below start
		// from an empty layout.
		View view = myInflater.inflate(R.layout.item_yszx_list, null);
		final YSZXInfo yi = list.get(position);

		ImageView new_image = (ImageView) view.findViewById(R.id.new_image);
		// Only the first mNum rows get the new marker, and only when the flag is "fromMsg"; with
		// mNum "3", positions 0 to 2 show it.
		if ("fromMsg".equals(mFlag) && position < Integer.parseInt(mNum)) {
			new_image.setVisibility(View.VISIBLE);
		} else {
			new_image.setVisibility(View.GONE);
		}

		TextView yszx_title = (TextView) view.findViewById(R.id.yszx_title);
		yszx_title.setText(yi.getTitle());
		TextView content = (TextView) view.findViewById(R.id.content);

		try {
			// Content is URL-decoded before HTML parsing; if either step throws, the stack trace
			// is printed and the view keeps its layout text.
			content.setText(Html.fromHtml(URLDecoder.decode(yi.getContent())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		TextView userName = (TextView) view.findViewById(R.id.username);
		userName.setText(yi.getUsername());
		TextView submitTime = (TextView) view.findViewById(R.id.submit_time);

		// Keeps the text before the first run of whitespace, so a date followed by a time shows
		// only the date.
		String[] s = yi.getAddtime().split("\\s+");
		Log.i("hahahaha", s[0]);
		submitTime.setText(s[0]);

		final ArrayList<String> imgurlList = getImgurlList(yi);
		ArrayList<String> thumbnailList = getThumbnailList(yi);
		LinearLayout horizontal_layout = (LinearLayout) view
				.findViewById(R.id.horizontal_layout);
		LinearLayout scroll_layout = (LinearLayout) view
				.findViewById(R.id.scroll_layout);

		ImageView oneImage = (ImageView) view.findViewById(R.id.one_image);

		// The image area is shown when the record has at least one thumbnail.
		if (thumbnailList != null && thumbnailList.size() > 0) {
			horizontal_layout.setVisibility(View.VISIBLE);
		} else {
			horizontal_layout.setVisibility(View.GONE);
		}

		// With two or more thumbnails, each full-size image becomes a square tile with side
		// (screenWidth - 150) / 3; a width of 1080 gives 310 pixels.
		if (thumbnailList != null && thumbnailList.size() > 1) {
			for (int i = 0; i < imgurlList.size(); i++) {
				// Copied into a final local so each tile's listener keeps its own index rather
				// than the loop's last value.
				final int count = i;
				LinearLayout image_layout = (LinearLayout) myInflater.inflate(
						R.layout.item_mzsp_image, null);

				ImageView iv = (ImageView) image_layout
						.findViewById(R.id.picture);
				iv.setLayoutParams(new LinearLayout.LayoutParams(
						(screenWidth - 150) / 3, (screenWidth - 150) / 3));
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 图片查看方法
						showPictures(imgurlList, count);
					}
				});

				ImageLoaderOption.imageLoader.displayImage(imgurlList.get(i),
						iv, ImageLoaderOption.option);

				scroll_layout.addView(image_layout);

			}
		}

		// A single thumbnail instead shows one image at full width and half that height, for
		// example 1080 by 540.
		if (thumbnailList != null && thumbnailList.size() == 1) {
			oneImage.setLayoutParams(new LinearLayout.LayoutParams(screenWidth,
					screenWidth / 2));
			ImageLoaderOption.imageLoader.displayImage(imgurlList.get(0),
					oneImage, ImageLoaderOption.option);
			oneImage.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					showPictures(imgurlList, 0);

				}
			});

		}

		// The delete control is made visible when isadmin is "0" or the current user id equals the
		// record's jxtcode.
		if ((isadmin.equals("0") || userId.equals(yi.getJxtcode()))) {
			LinearLayout yszx_del_layout = (LinearLayout) view
					.findViewById(R.id.yszx_del_layout);
			yszx_del_layout.setVisibility(View.VISIBLE);
			yszx_del_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Deletion is handed to the host activity with the record's guid and row
					// position.
					YSZX1Activity ya = (YSZX1Activity) context;
					ya.showDelDialog(yi.getGuid(), position);
				}
			});
		}

		return view;
	}

	/**
	 * Collects the non-empty thumbnail fields in slot order 1 to 5; empty slots are skipped, so
	 * later entries move up. getView uses only the size of this list.
	 */
	protected ArrayList<String> getThumbnailList(YSZXInfo ydi) {
		ArrayList<String> thumbnailList = new ArrayList<String>();
		if (!ydi.getThumbnail1().isEmpty()) {
			thumbnailList.add(ydi.getThumbnail1());
		}
		if (!ydi.getThumbnail2().isEmpty()) {
			thumbnailList.add(ydi.getThumbnail2());
		}
		if (!ydi.getThumbnail3().isEmpty()) {
			thumbnailList.add(ydi.getThumbnail3());
		}
		if (!ydi.getThumbnail4().isEmpty()) {
			thumbnailList.add(ydi.getThumbnail4());
		}
		if (!ydi.getThumbnail5().isEmpty()) {
			thumbnailList.add(ydi.getThumbnail5());
		}
		return thumbnailList;
	}

	/**
	 * Builds the full-size URLs the same way; these are loaded into the views and passed to the
	 * picture viewer.
	 */
	protected ArrayList<String> getImgurlList(YSZXInfo ydi) {
		ArrayList<String> imgurlList = new ArrayList<String>();
		if (!ydi.getImgurl1().isEmpty()) {
			imgurlList.add(ydi.getImgurl1());
		}
		if (!ydi.getImgurl2().isEmpty()) {
			imgurlList.add(ydi.getImgurl2());
		}
		if (!ydi.getImgurl3().isEmpty()) {
			imgurlList.add(ydi.getImgurl3());
		}
		if (!ydi.getImgurl4().isEmpty()) {
			imgurlList.add(ydi.getImgurl4());
		}
		if (!ydi.getImgurl5().isEmpty()) {
			imgurlList.add(ydi.getImgurl5());
		}
		return imgurlList;
	}

	public void setWidth(int width) {
		this.screenWidth = width;
	}

	// 查看图片的方法
	public void showPictures(ArrayList<String> list, int count) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < list.size(); j++) {
			// Each URL fills both URL fields of a Photo; the other three fields are empty strings.
			Photo p = new Photo("", list.get(j), list.get(j), "", "");
			photos.add(p);
		}
		Intent intent = new Intent();
		intent.setClass((YSZX1Activity) context, ShowPictureActivity.class);
		Bundle b = new Bundle();
		// The viewer receives the photos under "photoList" and the index to open at under "count".
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		context.startActivity(intent);
	}
}
