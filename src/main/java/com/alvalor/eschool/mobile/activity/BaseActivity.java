package com.alvalor.eschool.mobile.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Student;
import com.alvalor.utils.Util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Base of the app's screens: the signed-in account (myApp), the students that login read, the
 * waiting dialog, and the network and version checks the screens share.
 */
public class BaseActivity extends FragmentActivity {

	/** 登录返回的学生列表 */
	public static ArrayList<Student> sutdentsList = new ArrayList<Student>();

	/**
	 * Static and reassigned in every screen's onCreate. All screens get the same application
	 * object, so the last one to start wins harmlessly.
	 */
	public static MyApplication myApp;

	protected ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myApp = (MyApplication) getApplication();
	}

	/** 弹出软键盘 (for a field that has just been made editable) */
	public void openKeyboard() {
		android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(android.view.inputmethod.InputMethodManager.SHOW_FORCED, android.view.inputmethod.InputMethodManager.HIDE_IMPLICIT_ONLY);
	}

	public void showProgressDialog() {
		// One dialog per activity, created on first use and reused by every later show.
		if (dialog == null) {
			dialog = new ProgressDialog(this);
			dialog.setMessage("正在加载，请稍候...");
		}
		dialog.show();
	}

	public void dismissProgressDialog() {
		// Dismissing only when showing makes repeated calls, or a call before any show, do
		// nothing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/** 收起软键盘 */
	public void closeKeyboard() {
		// peekDecorView is null before the window has a decor view. Then there is no keyboard to
		// hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	/** 网络是否可用 */
	protected boolean isOpenNetwork() {
		ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// No active network gives null, which counts as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * Whether requests go to the carriers' (YD, LT) servers: not on Wi-Fi, and only for those
	 * mobile types, ignoring case.
	 */
	public static boolean ISCMCC(Context mContext, String mobtype) {
		ConnectivityManager connectivityManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// On Wi-Fi the answer is always false, whatever mobtype is. No active network at all does
		// not count as Wi-Fi. mobtype must not be null.
		if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			return false; // WIFI网络
		}
		// Case is ignored, so "yd" and "Lt" both give true.
		return "YD".equals(mobtype.toUpperCase()) || "LT".equals(mobtype.toUpperCase());
	}

	public static int getVersionCode(Context context) {
		try {
			// Gives 0 when the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Gives an empty name when the package lookup fails.
			return "";
		}
	}

	/**
	 * The file path of a picked picture, or null, with a toast, when the answer has none.
	 */
	protected String getPicturePath(Uri selectedImage) {
		String picturePath = Util.getImageAbsolutePath(this, selectedImage);
		if (picturePath == null) {
			Toast.makeText(this, "无法读取该图片", Toast.LENGTH_LONG).show();
		}
		return picturePath;
	}

	/** Writes the bitmap as a JPEG file at filePath (a video's thumbnail before upload). */
	public boolean saveBitmap2file(Bitmap bmp, String filePath) {
		try {
			// Quality 100 is the highest JPEG quality. False means the file could not be opened or
			// written, or compress reported failure.
			OutputStream stream = new FileOutputStream(filePath);
			boolean ok = bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.close();
			return ok;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
