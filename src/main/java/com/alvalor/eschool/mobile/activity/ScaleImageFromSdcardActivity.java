/*
 * Lets the user pick an image from the device's media store and send it to the recipient named by
 * the "sendid" extra. OperateSdcard queries the image file paths, then a background thread decodes
 * one page of pageCount rows into 150x150 thumbnails in bitmapList. After each thumbnail it posts
 * START_GET_IMG to myHandler, which pushes the list to the adapter on the main thread. At the end
 * of the page it posts STOP_GET_IMG, which sets flag again. onScrollStateChanged then starts a
 * myThread for the next page once the user scrolls near the end and flag is set. Tapping a
 * thumbnail stores its uri in url, which the send and preview buttons use.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.ImageAdapter;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 从手机相册选取图片
 */
public class ScaleImageFromSdcardActivity extends BaseActivity implements
		AbsListView.OnScrollListener {

	private GridView gridview;
	ImageAdapter imageAdapter;
	public static final int SHOW_PICTURE_RESULT = 21;
	public static final int SHOW_SELECT_PICTURE = 22;
	public static final int SHOW_SELECT_PICTURE_RESULT = 23;
	GestureDetector mGestureDetector;
	Bitmap bm;
	Cursor cursor;
	/**
	 * This is a 1-based page number. Page n starts at cursor row (n-1)*pageCount, so with
	 * pageCount 30, page 3 starts at row 60.
	 */
	int IndexPposition = 1;
	int pageCount = 30;
	Context mContext = this;
	/**
	 * This is the total number of image rows in the cursor. Loaders stop adding once a row index
	 * reaches it.
	 */
	int counter = 0;
	int getImgCounter = 0;
	/**
	 * Maps decode order to file path. Because it is static, its entries persist across instances
	 * of this activity, and it is not cleared here.
	 */
	public static HashMap<Integer, String> map = new HashMap<Integer, String>();
	/**
	 * This list is filled by the loader threads and read by the adapter through myHandler.
	 */
	List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	myThread mt;
	private ArrayList<String> photoArrayList = new ArrayList<String>();
	private static final int STOP_GET_IMG = 2;
	private static final int START_GET_IMG = 1;
	
	private String sendidString; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_image_from_sdcard);
		// The loader thread posts to myHandler, which uses imageAdapter. The handler runs on the
		// main thread only after onCreate returns, so init below has set the adapter by then.
		OperateSdcard();
		
		Intent intent = getIntent();
		// The launching intent must carry extras; getExtras() returning null would throw here.
		sendidString = intent.getExtras().getString("sendid");
		
		init();

	}

	public void init() {
		imageAdapter = new ImageAdapter(this, photoArrayList);
		gridview = (GridView) findViewById(R.id.gridview);

		imageAdapter.setImgMap(bitmapList);// 将bitmap数组传递到适配器
		gridview.setAdapter(imageAdapter);// 设置gridview的适配器
		gridview.setOnScrollListener(this);// 设置Gridview的滚动事件
		// 设置gridview中item的点击事件
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				
				// Stores the last tapped view, its position and its uri. Preview and send use
				// these values.
				view = arg1;
				currentposition = position;
				imageAdapter.add(position);

				url = imageAdapter.getUri(position);
				imageAdapter.notifyDataSetChanged();

			}

		});

	}

	public void btnClick(View v) {
		switch (v.getId()) {
		case R.id.image_btn_back:
			finish();
			imageAdapter.ClickList.clear();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_rigth);
			break;
		case R.id.btn_preview:

			// Preview needs at least one entry in ClickList. After it opens the viewer, the
			// selection is cleared and the grid is redrawn.
			if (imageAdapter.ClickList.size() > 0) {
				show_click(view, currentposition);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
				imageAdapter.ClickList.clear();
				imageAdapter.notifyDataSetChanged();
			} else {
				Toast.makeText(ScaleImageFromSdcardActivity.this, "请选择图片", Toast.LENGTH_LONG)
						.show();
			}
			break;
		
		case R.id.btn_send_picture:// 发送选中的图片
			Log.i("yyyt",bitmapList.toString());
			// Sending needs a url set by an earlier tap. Clearing ClickList does not reset url.
			if (url == null) {
				Toast.makeText(ScaleImageFromSdcardActivity.this, "请选择图片", Toast.LENGTH_LONG)
						.show();
				break;
			}
			sendMsg();
			
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_rigth);
			imageAdapter.ClickList.clear();
			break;
		default:
			break;
		}
	}


private void sendMsg() {
	// Uploads url for sendidString. A successful reply only closes this screen, and a failure is
	// silent.
	new Api(this,
			new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
					Log.i("imgUrl",arg0.toString());
					finish();
				}

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					
				}
			}).sendMessage_new(myApp.getUsername(), myApp.getUserpwd(),
			myApp.getAreaId(),
			sendidString, "123", url,"",ISCMCC(this,myApp.getMobtype()));

}

	private int currentposition;
	private View view;

	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case START_GET_IMG:
				imageAdapter.addData(bitmapList);
				// This keeps the first visible item in place after new thumbnails are added. With
				// firstVisibleItem 10 and 12 visible items, visibleLastIndex is 21, and 21 - 12 +
				// 1 gives 10.
				gridview.setSelection(visibleLastIndex - visibleItemCount + 1);
				break;
			case STOP_GET_IMG:
				// flag is set again when a loader finishes, which allows the next page load
				// on a later scroll.
				flag = true;
				if (mt != null) {
					mt.interrupted();
				}
				break;

			default:
				break;
			}
		}
	};

	private String url;
	public void OperateSdcard() {
		
		
		String[] proj = { MediaStore.Images.Media.DATA };
		// This is the external images content URI. The projection asks only for the DATA column,
		// the file path.
		Uri mUri = Uri.parse("content://media/external/images/media");
		
		// managedQuery ties the cursor to this activity's lifecycle.
		cursor = managedQuery(mUri, proj, null, null, null);
		counter = cursor.getCount();

		new Thread() {

			@Override
			public void run() {
				try {
					// On the first page IndexPposition is 1, so reading starts at row 0.
					cursor.moveToPosition((IndexPposition - 1) * pageCount);

					for (int i = 0; i < pageCount; i++) {

						if (cursor != null) {
							// This is a bound check. With counter 45, page 2 covers rows 30 to 44,
							// and steps i = 15 to 29 add nothing.
							if (counter > (IndexPposition - 1) * pageCount + i) {

								int column_index = cursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								String fileName = cursor
										.getString(column_index);

								photoArrayList.add(fileName);
								Log.d("TAGing", i + "fileName..." + fileName);

								BitmapFactory.Options options = new BitmapFactory.Options();
								// An inSampleSize of 4 decodes the image at a quarter of its width
								// and height. It is then scaled to 150x150 without keeping the
								// aspect ratio.
								options.inSampleSize = 4;
								bm = BitmapFactory.decodeFile(fileName, options);

								// Files that fail to decode are skipped, and getImgCounter
								// advances only on success. This keeps map keys aligned with
								// bitmapList positions.
								if (bm != null) {
									map.put(getImgCounter, fileName);
									getImgCounter++;

									Bitmap btm2 = Bitmap.createScaledBitmap(bm,
											150, 150, false);
									bitmapList.add(btm2);

									// One message is sent per image, so thumbnails appear as they
									// decode rather than after the whole page.
									myHandler.sendEmptyMessage(START_GET_IMG);
								}
							}
							cursor.moveToNext();
						}
					}

				} catch (Exception e) {

				}
				// This is reached even after an exception, so flag is always set again and later
				// pages can still load.
				myHandler.sendEmptyMessage(STOP_GET_IMG);

			}

		}.start();

	}

	/**
	 * Returns the external storage root path. It checks only that the storage state is mounted.
	 */
	public String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取根目录
		}
		return sdDir.toString();

	}

	private int visibleItemCount; // 当前屏幕可见项
	private int visibleLastIndex = 0; // 最后的可视项索引
	boolean flag = false;

	/**
	 * 滑动
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// 一屏有多少项
		this.visibleItemCount = visibleItemCount;
		// For example, with firstVisibleItem 10 and 12 visible items, this gives 21.
		visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * 判断当前gridView状态
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

		// 所有的项
		int itemsLastIndex = imageAdapter.getCount() - 1;
		// The next page starts loading five items before the end. With 30 items, itemsLastIndex is
		// 29 and lastIndex is 24, so a visible index of 24 or more triggers a load.
		int lastIndex = itemsLastIndex - 5;
		// flag starts false and becomes true only after the first page's STOP_GET_IMG, so no
		// second page loads before the first one finishes.
		if (flag && visibleLastIndex >= lastIndex) {
			// flag blocks a second loader from starting until the running loader finishes.
			flag = false;
			// This is incremented before the thread starts, because myThread reads IndexPposition
			// to find its starting row.
			IndexPposition++;

			Log.d("TAG", "IndexPposition.." + IndexPposition);

			mt = new myThread();

			mt.start();
		}

	}

	/**
	 * Loads the page for the current IndexPposition from the shared cursor, using the same bounds,
	 * decoding and messages as the first-page loader. Unlike that loader, it does not add paths to
	 * photoArrayList.
	 */
	class myThread extends Thread {
		@Override
		public void run() {
			Log.d("TAG", "\ufffd\u07f3\u033f\ufffd\u02bc");
			try {
				cursor.moveToPosition((IndexPposition - 1) * pageCount);
				// Later pages load at most pageCount rows, starting where the previous page ended.
				for (int i = 0; i < pageCount; i++) {
					if (counter > (IndexPposition - 1) * pageCount + i) {
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						String fileName = cursor.getString(column_index);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 4;
						bm = BitmapFactory.decodeFile(fileName, options);

						if (bm != null) {
							map.put(getImgCounter, fileName);
							getImgCounter++;
							Bitmap btm2 = Bitmap.createScaledBitmap(bm, 150,
									150, false);
							bitmapList.add(btm2);
							myHandler.sendEmptyMessage(START_GET_IMG);
						}
					}
					cursor.moveToNext();
				}

			} catch (Exception e) {

			}
			myHandler.sendEmptyMessage(STOP_GET_IMG);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This handles the result of a child activity started with request code
		// SHOW_SELECT_PICTURE. It forwards that child's "selectPicture" array to this activity's
		// caller with SHOW_PICTURE_RESULT, then closes.
		if (requestCode == SHOW_SELECT_PICTURE
				&& resultCode == SHOW_SELECT_PICTURE_RESULT) {
			Object[] datas = (Object[]) data.getExtras().get("selectPicture");
			Intent intent = new Intent();
			intent.putExtra("selectPicture", datas);
			setResult(SHOW_PICTURE_RESULT, intent);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_rigth);
			imageAdapter.ClickList.clear();
		}
	}

	/**
	 * Opens ImageShower with the last tapped image's url in the "showpic" extra. The view and
	 * position are not read.
	 */
	public void show_click(View v, int position) {
		Intent intent = new Intent();
		intent.setClass(this, ImageShower.class);
		
		intent.putExtra("showpic", url);
	
		startActivity(intent);

	}
}
