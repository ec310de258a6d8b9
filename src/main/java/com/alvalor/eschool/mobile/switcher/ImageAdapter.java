/*
 * Supplies a Gallery banner with a sequence of image URLs that seems to repeat without end.
 * getCount reports Integer.MAX_VALUE, and every position is wrapped modulo the size of the URL
 * list. getView reuses rows through ViewHolder and shows the banner drawable when the adapter was
 * built empty or the URL is blank. Otherwise it loads the image through the shared ImageLoader. It
 * then reports the wrapped index to the fragment so the indicator dot moves.
 */
package com.alvalor.eschool.mobile.switcher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragmentmain.MenuFragment_New;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 顶部图片的adapter
 */

public class ImageAdapter extends BaseAdapter {

	static class ViewHolder {

		ImageView imageView;

	}

	private boolean isEmpty=false;

	/**
	 * This placeholder instance stays in use until getFragment supplies the fragment that is
	 * actually shown, and changePointView goes to whichever one is set.
	 */
	private MenuFragment_New menuFragment_New = new MenuFragment_New();

	private Context context;

	/**
	 * The field is static, so each new adapter's constructor replaces the list that every instance
	 * reads.
	 */
	public static List<String> imageUrls;

	private ImageLoader imageLoader;
	private ImageAdapter self;
	Intent intent;
	Uri uri;

	public void getFragment(MenuFragment_New menuFragment_New) {
		this.menuFragment_New = menuFragment_New;

	}

	/**
	 * 
	 * @param gallery_imageUrls
	 *            图片路径数组
	 * @param context
	 *            上下文
	 * @param isEmpty
	 *            判断图片是否为空，true 为null，false 不为空
	 */
	public ImageAdapter(List<String> gallery_imageUrls, Context context ,boolean isEmpty) {
		imageUrls = gallery_imageUrls;
		this.context = context;
		this.self = this;
		this.isEmpty = isEmpty;
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// With a list of 3 URLs, position 7 maps to index 7 % 3 = 1. The list must hold at least
		// one entry, because the modulo here and in getView throws ArithmeticException when the
		// size is zero, even when isEmpty is true.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {

		return imageUrls.get(position % imageUrls.size());
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item,
					null);

			Gallery.LayoutParams lp = new Gallery.LayoutParams(
					Gallery.LayoutParams.WRAP_CONTENT,
					Gallery.LayoutParams.WRAP_CONTENT);
			convertView.setLayoutParams(lp);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.gallery_image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(isEmpty){
			holder.imageView.setBackgroundResource(R.drawable.banner);
		}else{
			
			// A URL that is empty or only whitespace falls back to the banner drawable.
			if ("".equals(imageUrls.get(position % imageUrls.size()).trim())) {
				holder.imageView.setBackgroundResource(R.drawable.banner);
			} else {
				// 在后台加载并缓存图片
				imageLoader.displayImage(
						imageUrls.get(position % imageUrls.size()),
						holder.imageView, ImageLoaderOption.getOption());
			}
		}
		
		// FIT_XY stretches the image to fill the view without keeping its aspect ratio. The dot
		// update that follows uses the same wrapped index as the image.
		holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// 更新指示点的选中位置
		menuFragment_New.changePointView(position % imageUrls.size());
		return convertView;
	}

	/**
	 * Message code 0 refreshes the adapter through self on the looper of the thread that created
	 * it. Other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case 0:
						self.notifyDataSetChanged();
						break;
					default:
						break;
				}
				super.handleMessage(msg);
			} catch (Exception e) {
			}
		}
	};
}
