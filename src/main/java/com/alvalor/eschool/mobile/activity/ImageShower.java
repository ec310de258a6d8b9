package com.alvalor.eschool.mobile.activity;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

/**
 * Shows one picture of the phone (the path in the extra "showpic") on the whole screen; a tap
 * closes it.
 */
public class ImageShower extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		setContentView(imageView);
		String path = getIntent().getStringExtra("showpic");
		// With no path the view stays empty. An unreadable file makes decodeFile return null,
		// which also leaves it empty. Either way a tap still closes the screen.
		if (path != null) {
			imageView.setImageBitmap(BitmapFactory.decodeFile(path));
		}
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
