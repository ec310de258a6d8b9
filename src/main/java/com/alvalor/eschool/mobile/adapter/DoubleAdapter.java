/*
 * Shows photos grouped into rows, one row per inner list. Each row is labelled with the date part
 * of its first photo's add time and filled with one freshly inflated tile per photo. A photo's
 * flat index is its index in its group plus the sizes of all earlier groups, and that index ties a
 * tile to pathList and checkList. In mode 0 a tap asks the hosting GalleryDetailActivity to show
 * pictures starting at that index. In mode 1 a tap toggles the photo's check mark, its checkList
 * entry and the selectedPic counter, and reports the count to the activity. A long press while the
 * activity's mode is 0 enters manage mode and toggles in the same way.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.GalleryDetailActivity;
import com.alvalor.eschool.mobile.vo.GalleryPhoto;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.PredicateLayout2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class DoubleAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Outer list holds the rows and each inner list the photos of one row; getView reads element 0
	 * of every inner list, so none may be empty.
	 */
	private ArrayList<ArrayList<GalleryPhoto>> doubleList;
	private ImageLoader imageLoader;
	/**
	 * Passed whole to showPictures together with a flat index, so it must list the photos in the
	 * same flattened order as doubleList.
	 */
	private ArrayList<String> pathList;
	/**
	 * Indexed by flat photo index; the adapter keeps the caller's list and writes toggles straight
	 * into it.
	 */
	private ArrayList<Boolean> checkList;
	/**
	 * 0 means taps open the viewer and 1 means taps toggle selection; any other value makes taps
	 * do nothing.
	 */
	private int mode = 0;
	/**
	 * Running count of checked photos, sent to changeBottomColor after every toggle and reseeded
	 * by setPicNum.
	 */
	private int selectedPic = 0;

	public DoubleAdapter(Context context,
			ArrayList<ArrayList<GalleryPhoto>> doubleList,
			ArrayList<String> pathList) {
		super();
		this.context = context;
		this.doubleList = doubleList;
		imageLoader = ImageLoader.getInstance();
		this.pathList = pathList;
	}

	@Override
	public int getCount() {
		// Counts groups, not photos, so the list shows one row per date group.
		return doubleList.size();
	}

	@Override
	public Object getItem(int position) {
		return doubleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// 1.viewholder
		ViewHolder holder;
		// Inflates and caches the child views only for new rows; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_double_adapter, null);
			holder.dateTxt = (TextView) convertView
					.findViewById(R.id.date_txt);
			holder.picLayout = (PredicateLayout2) convertView
					.findViewById(R.id.pic_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 2.view
		holder.dateTxt.setText(
				doubleList.get(position).get(0).getAddtime().split(" ")[0]);
		// A recycled row still holds the previous group's tiles, so they are removed before this
		// group's tiles are added. The date label above keeps the text before the first space, so
		// "D T" becomes "D".
		holder.picLayout.removeAllViews();
		for (int i = 0; i < doubleList.get(position).size(); i++) {
			LinearLayout imageLayout = (LinearLayout) LayoutInflater.from(
					context).inflate(R.layout.gallery_detail_pic, null);
			ImageView iv = (ImageView) imageLayout.findViewById(R.id.image);
			final ImageView checkImage = (ImageView) imageLayout
					.findViewById(R.id.check_image);
			imageLoader.displayImage(
					doubleList.get(position).get(i).getImglist(), iv,
					ImageLoaderOption.getOption());
			final int temp = i;
			final int tempPosition = position;
			// Example: with groups of sizes 3 and 2, the tile at i=1 in group 1 gets flatIndex 3 +
			// 1 = 4.
			int flatIndex = temp;
			for (int j = 0; j < tempPosition; j++) {
				flatIndex += doubleList.get(j).size();
			}
			// Restores the mark for photos already checked, because each tile is newly inflated; a
			// missing list or out-of-range index leaves the layout's own visibility.
			if (checkList != null && flatIndex < checkList.size()
					&& checkList.get(flatIndex)) {
				checkImage.setVisibility(View.VISIBLE);
			}
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recomputes the flat index from doubleList as it is at click time rather than
					// reusing flatIndex.
					int count = 0;
					for (int j = 0; j < tempPosition; j++) {
						count += doubleList.get(j).size();
					}
					count += temp;
					if (mode == 0) {
						if (context instanceof GalleryDetailActivity) {
							GalleryDetailActivity gda = (GalleryDetailActivity) context;
							gda.showPictures(pathList, count);
						}
					} else if (mode == 1) {
						// The check mark's visibility is the toggle state; the view is rebuilt on
						// each getView and shown again there when checkList holds true.
						if (checkImage.getVisibility() == View.GONE) {
							checkImage.setVisibility(View.VISIBLE);
							checkList.set(count, true);
							selectedPic++;
							if (context instanceof GalleryDetailActivity) {
								GalleryDetailActivity gda = (GalleryDetailActivity) context;
								gda.changeBottomColor(selectedPic);
							}
						} else {
							checkImage.setVisibility(View.GONE);
							checkList.set(count, false);
							selectedPic--;
							if (context instanceof GalleryDetailActivity) {
								GalleryDetailActivity gda = (GalleryDetailActivity) context;
								gda.changeBottomColor(selectedPic);
							}
						}
					}
				}
			});
			iv.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (context instanceof GalleryDetailActivity) {
						int count = 0;
						for (int j = 0; j < tempPosition; j++) {
							count += doubleList.get(j).size();
						}
						count += temp;
						GalleryDetailActivity gda = (GalleryDetailActivity) context;
						// A long press only acts while the activity is in mode 0. In any other
						// mode it does nothing but still consumes the event.
						if (gda.getMode() == 0) {
							gda.enterManageMode();
							if (checkImage.getVisibility() == View.GONE) {
								checkImage.setVisibility(View.VISIBLE);
								checkList.set(count, true);
								selectedPic++;
								if (context instanceof GalleryDetailActivity) {
									gda = (GalleryDetailActivity) context;
									gda.changeBottomColor(selectedPic);
								}
							} else {
								checkImage.setVisibility(View.GONE);
								checkList.set(count, false);
								selectedPic--;
								if (context instanceof GalleryDetailActivity) {
									gda = (GalleryDetailActivity) context;
									gda.changeBottomColor(selectedPic);
								}
							}
						}
					}
					// Returning true consumes the long press, so the tile's click listener does
					// not also fire.
					return true;
				}
			});
			holder.picLayout.addView(imageLayout);
		}
		return convertView;
	}

	private class ViewHolder {
		TextView dateTxt;
		PredicateLayout2 picLayout;
	}

	/**
	 * getView reads this list to restore marks, and toggles write into it, so it needs one entry
	 * per photo.
	 */
	public void setCheckList(ArrayList<Boolean> checkList) {
		this.checkList = checkList;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Seeds the selection counter, for example with the number of entries already true in
	 * checkList.
	 */
	public void setPicNum(int num) {
		selectedPic = num;
	}
}
