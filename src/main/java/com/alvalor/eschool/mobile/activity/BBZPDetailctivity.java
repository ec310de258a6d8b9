/*
 * Shows one class-work theme. onCreate reads the theme name, publish time, content and two Url
 * lists from the launching Intent's extras, fills the text views, and inflates one thumbnail per
 * imagelist entry. Tapping a thumbnail calls showPictures with lshowimg and that thumbnail's
 * position, which opens ShowPictureActivity. A bar lets the user request the other screen
 * orientation; its label is recomputed in onCreate and onResume from the display's width and
 * height.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.Url;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

/** 班级作品（主题）*/
public class BBZPDetailctivity extends Activity {
	private String themname;// 主题名称
	private String addtime;// 发布时间
	private String content;// 内容
	private ImageButton nmCancelButton;
	private TextView addTimeTxt;
	private TextView themnameTXT;
	private TextView contentTXT;
	private LinearLayout cameraLiner;
	private List<Url> imagelist;
	/**
	 * Tapping thumbnail i opens the viewer at index i of this list, not of imagelist.
	 */
	private List<Url> lshowimg;
	/**
	 * 0 when the display was wider than tall, 1 otherwise. These equal
	 * ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE and SCREEN_ORIENTATION_PORTRAIT, and
	 * onConfigurationChanged passes the value straight to setRequestedOrientation.
	 */
	private int orientation;
	private RelativeLayout hsRelayout;
	private TextView hsTxt;
	/**
	 * Display size sampled once in onCreate. onConfigurationChanged keeps reading these values,
	 * while onResume compares its own local copies.
	 */
	private int width;
	private int height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbzp_detail_ctivity);
		try {
			Bundle bundle = getIntent().getExtras();
			// With no extras, an empty Bundle makes every getString and getSerializable below
			// return null instead of the calls failing on a null Bundle.
			if (bundle == null) {
				bundle = new Bundle();
			}
			themname = bundle.getString("themname");
			addtime = bundle.getString("addtime");
			content = bundle.getString("content");
			imagelist = (ArrayList<Url>) bundle.getSerializable("imagelist");
			lshowimg = (ArrayList<Url>) bundle.getSerializable("lshowimg");
			nmCancelButton = (ImageButton) findViewById(R.id.nmCancelButton);
			nmCancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BBZPDetailctivity.this.finish();
						}
					});
			addTimeTxt = (TextView) findViewById(R.id.addTimeTxt);// 主题名称
			themnameTXT = (TextView) findViewById(R.id.themnameTXT);// 发布时间
			contentTXT = (TextView) findViewById(R.id.contentTXT);// 内容
			addTimeTxt.setText(themname);
			themnameTXT.setText(addtime);
			contentTXT.setText(content);
			cameraLiner = (LinearLayout) findViewById(R.id.cameraLiner);
			cameraLiner = (LinearLayout) findViewById(R.id.cameraLiner);
			// Thumbnails are built only when the first entry has a non-empty URL. For URLs ["",
			// "a.jpg"], no thumbnails are shown even though entry 1 has one.
			if (imagelist != null) {
				if (imagelist.size() > 0) {
					if (imagelist.get(0).getImgURL() != null
							&& imagelist.get(0).getImgURL().length() > 0) {

						for (int i = 0; i < imagelist.size(); i++) {
							LinearLayout image_layout = (LinearLayout) LayoutInflater
									.from(this).inflate(
											R.layout.item_czrz_image, null);
							// The loop index is copied into a final local so the listener made in
							// this iteration opens the viewer at this thumbnail's position, e.g.
							// the third thumbnail passes 2.
							final int count = i;
							ImageView iv = (ImageView) image_layout
									.findViewById(R.id.picture);
							iv.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									showPictures(lshowimg, count);
								}
							});
							BitmapUtils bu = new BitmapUtils(this);
							bu.display(
									iv,
									imagelist.get(i)
											.getImgURL());
							cameraLiner.addView(image_layout);
						}
					}
				}
			}

			hsRelayout = (RelativeLayout) findViewById(R.id.hsRelayout);
			hsTxt = (TextView) findViewById(R.id.hsTxt);
			// A display wider than tall sets orientation 0 and labels the bar 竖屏浏览, offering
			// portrait; otherwise it sets 1 and 横屏浏览, offering landscape. Example: 1280x720 gives
			// 0 and 竖屏浏览.
			Display display = this.getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
			if (width > height) {
				orientation = 0;
				hsTxt.setText("竖屏浏览");
			} else {
				orientation = 1;
				hsTxt.setText("横屏浏览");
			}
			hsRelayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							System.out.println("-----");
							// The requested direction is chosen from the label text at click time,
							// so any text other than exactly 横屏浏览 requests portrait.
							if ("横屏浏览".equals(hsTxt.getText().toString())) {
								BBZPDetailctivity.this
										.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
							} else {
								BBZPDetailctivity.this
										.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

							}
						}
					});

		} catch (Exception e) {
		}

	}

	/**
	 * Wraps each Url's image URL in a Photo, passing the URL for both path arguments and empty
	 * strings for the rest. It sends the list and the start index to ShowPictureActivity under the
	 * keys photoList and count; count is not range-checked here.
	 */
	public void showPictures(List<Url> pathUrl, int count) {
		ArrayList<Photo> photoList = new ArrayList<Photo>();
		for (int j = 0; j < pathUrl.size(); j++) {
			Photo myPhoto = new Photo("", pathUrl.get(j).getImgURL(), pathUrl
					.get(j).getImgURL(), "", "");
			photoList.add(myPhoto);
		}
		Intent intent = new Intent();
		intent.setClass(BBZPDetailctivity.this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photoList);
		b.putInt("count", count);
		intent.putExtras(b);
		BBZPDetailctivity.this.startActivity(intent);
	}

	/**
	 * 不同分辨率横竖屏切换
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// First requests the code stored by onCreate or onResume, then replaces it with one chosen
		// from the width and height fields stored in onCreate, so the second call decides the
		// final request.
		setRequestedOrientation(orientation);
		if (width > height) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}

	@Override
	protected void onResume() {
		// Either branch below overwrites this 2. The local width and height shadow the fields, so
		// the fields that onConfigurationChanged reads keep their onCreate values.
		orientation = 2;
		final Display display = this.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		if (width > height) {
			orientation = 0;
			hsTxt.setText("竖屏浏览");
		} else {
			orientation = 1;
			hsTxt.setText("横屏浏览");
		}
		// Reinstalls the same label-based listener as onCreate, so the label refreshed just above
		// decides the direction on the next tap.
		hsRelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("-----");
				if ("横屏浏览".equals(hsTxt.getText().toString())) {
					BBZPDetailctivity.this
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				} else {
					BBZPDetailctivity.this
							.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
			}
		});
		super.onResume();
	}

	/**
	 * 创建选项菜单 *
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
}
