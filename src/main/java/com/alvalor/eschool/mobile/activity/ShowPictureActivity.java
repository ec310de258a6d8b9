/*
 * Full-screen, swipeable viewer for a list of photos passed as a serialized list plus a start
 * index. Each page is a zoomable PhotoView loaded by the shared ImageLoader from a remote URL, a
 * local path or an encoded fallback URL. Tapping a page toggles the title bar; when the bar is
 * shown, a timer posts a message to the handler, which hides it on the main thread two seconds
 * later. The save button downloads the current photo into a download folder and registers it with
 * the media store.
 */
package com.alvalor.eschool.mobile.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.FileCallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.HackyViewPager;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import uk.co.senab.photoview.PhotoView;

public class ShowPictureActivity extends BaseActivity {

	private ImageLoader imageLoader;
	private RelativeLayout titleLayout;
	private HackyViewPager viewPager;
	private ImageButton backButton;
	private ImageView save_button;

	private ArrayList<Photo> photoList;
	private int count;

	/**
	 * Path of the latest save target, rebuilt on each tap of the save button.
	 */
	private String imageUrlTemp;
	
	/**
	 * At most one pending hide exists: it is replaced on each show, and cancelled on hide and in
	 * onPause.
	 */
	private Timer timer;

	/**
	 * Timer tasks run on a background thread, so they send message 1 here to change the view on
	 * the main thread; other message codes are ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// Skips the hide when the bar is already gone, for example after the user tapped
				// it away.
				if (titleLayout.getVisibility() == View.VISIBLE)
					titleLayout.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_picture);
		try {

			Bundle bundle = this.getIntent().getExtras();
			photoList = (ArrayList<Photo>) bundle.getSerializable("photoList");
			// Index of the photo to open on; setCurrentItem below uses it after the adapter is
			// set, so the page exists.
			count = bundle.getInt("count");

			imageLoader = ImageLoader.getInstance();

			titleLayout = (RelativeLayout) findViewById(R.id.titleLayout);

			viewPager = (HackyViewPager) findViewById(R.id.viewPager);
			viewPager.setAdapter(new ListViewPagerAdapter());
			viewPager.setCurrentItem(count);

			backButton = (ImageButton) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			save_button = (ImageView) findViewById(R.id.save_button);
			save_button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					Log.i("test","count = "+viewPager.getCurrentItem());
					// The saved file is taken from getLshowimg, or from getShowimg when
					// getLshowimg is empty.
					Log.i("test","URL = "+photoList.get(viewPager.getCurrentItem()).getLshowimg());
					
					File file = new File(getUploadMediaPath());
					if (!file.exists())
						file.mkdirs();
					
					// The millisecond timestamp gives each save its own name,
					// tmp_download_<millis>.jpg, so repeated saves do not overwrite each other.
					imageUrlTemp = file.getAbsolutePath() + "/tmp_download_" + System.currentTimeMillis() +".jpg";
					Log.i("abspath",file.getAbsolutePath());
					Photo photo = photoList.get(viewPager.getCurrentItem());
					String downURL = photo.getLshowimg() != null && photo.getLshowimg().length() > 0
							? photo.getLshowimg() : photo.getShowimg();
					downAD(file,downURL,imageUrlTemp);
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Downloads downURL to filePath; on success the image goes to the media store, a scan
	 * broadcast for filePath lets the gallery pick it up, and a toast confirms. Progress and
	 * failure give no feedback.
	 */
	protected void downAD(final File file,String downURL, final String filePath){
		new Api(this, new FileCallBack() {
			@Override
			public void onSuccess(String message) {	
				try {  
			        MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), filePath, null);  
			        } catch (FileNotFoundException e) {  
			}  
			    // 最后通知图库更新  
				sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));  
				Toast.makeText(ShowPictureActivity.this, "图片保存成功",Toast.LENGTH_LONG).show();
			}
			
			@Override
			public void onLoading(long total, long current) {
			
			}
			
			@Override
			public void onFailure(String message) {
					
			}
		}).downImage(downURL, filePath);
	}
	

	/**
	 * Folder under external storage for saved pictures, created when missing, so the caller's own
	 * exists check normally finds it.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/yexxt/download/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	
	// 初始化适配器
	private class ListViewPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return photoList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the PhotoView itself as the page key, so an identity
			// comparison is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			PhotoView photoView = new PhotoView(container.getContext());
			photoView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.i("test","onClick");
					if (titleLayout.getVisibility() == View.GONE){
						titleLayout.setVisibility(View.VISIBLE);
						if(timer!=null){
							timer.cancel();
							timer=null;
						}
						// A daemon timer thread does not keep the process alive.
						timer = new Timer(true);
						// Hides the bar 2000 ms after it appears unless another tap cancels this
						// timer first.
						timer.schedule(new TimerTask() {

							@Override
							public void run() {
								Message message = new Message();
								message.what = 1;
								handler.sendMessage(message);
							}
						}, 2000);
					} else{
						titleLayout.setVisibility(View.GONE);
						if(timer!=null){
							timer.cancel();
							timer=null;
						}
					}
				}
			});

			if (photoList.get(position).getLshowimg() != null
					&& photoList.get(position).getLshowimg().length() > 0) {
				if (photoList.get(position).getLshowimg().contains("http"))
					imageLoader.displayImage(photoList.get(position).getLshowimg(),
							photoView, ImageLoaderOption.getOption());
				else
					imageLoader.displayImage(
							"file://" + photoList.get(position).getLshowimg(),
							photoView, ImageLoaderOption.getOption());
			} else
				imageLoader.displayImage(Uri.encode(photoList.get(position)
						.getShowimg(), "@#&=*+-_.,:!?()/~'%"), photoView);

			// Each page fills the pager in both directions.
			container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);

			return photoView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Drops a page the pager no longer keeps; swiping back rebuilds it through
			// instantiateItem.
			container.removeView((View) object);
		}
	}
	
	public void onResume() {
		super.onResume();
	}

	public void onPause() {
		super.onPause();
		// Cancels a pending hide so no timer task fires while the screen is paused.
		if(timer!=null){
			timer.cancel();
			timer=null;
		}
	}
	
}
