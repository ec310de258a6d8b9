/*
 * Shows the user's profile, with name, school and class read from myApp, and an avatar loaded
 * through the user-showing API. It lets the user replace the avatar by taking a photo or picking
 * an image. Control goes from the dialog to doTakePhoto or doCropPhoto, then to onActivityResult.
 * A camera result starts a crop, and a crop result shows and uploads picFile. picFile and photoUri
 * are set before each external activity starts and read when it returns. A successful upload
 * returns MY_RESULT_OK to the caller.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.PersonalCenterActivity;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.RoundAngleImageView;
import com.alvalor.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心 关于我页
 */
public class AboutMeActivity extends BaseActivity {
	private static final int REQUESTCODE = 1001;
	/**
	 * 头像修改成功的返回码
	 */
	public static int MY_RESULT_OK = 101;
	/**
	 * 头像
	 */
	private RoundAngleImageView pc_avatarView;
	/**
	 * 裁剪图片的请求码
	 */
	private static final int CORP_IMAGE = 1006;

	/**
	 * 拍照的请求码
	 */
	private static final int TAKE_PHOTO = 1007;

	
	private ImageButton jxhd_backButton;

	private ImageLoader imageLoader;

	private TextView nameTXT,schTXT,classNameTXT;
	
	private ImageButton cameraButton;
	private Button grzx_gyw_button,grzx_wddt_button;

	/**
	 * 拍照和裁剪后暂存保存的地址
	 */
	private Uri photoUri;
	/**
	 * 拍照和裁剪后暂存保存的图片文件
	 */
	private File picFile;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		Log.i("测试", "99999");

		// Any exception here is only printed, and every later setup step is skipped, including the
		// camera button and bottom bar.
		try {

			imageLoader = ImageLoader.getInstance();

			pc_avatarView = (RoundAngleImageView) findViewById(R.id.pc_avatarView);

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			// 空间的宽
			int width = wm.getDefaultDisplay().getWidth() / 3;
			// 空间的高
			int height = width;

			// Makes the avatar a square one third of the display width, for example 360 by 360 on
			// a 1080-pixel-wide screen.
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) pc_avatarView
					.getLayoutParams();
			linearParams.width = width;
			linearParams.height = height;
			pc_avatarView.invalidate();

			jxhd_backButton = (ImageButton) findViewById(R.id.jxhd_backButton);
			jxhd_backButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			nameTXT = (TextView) findViewById(R.id.nameTXT);
			nameTXT.setText(myApp.getStuName());
			schTXT = (TextView) findViewById(R.id.schTXT);
			schTXT.setText(myApp.getSchName());
			classNameTXT = (TextView) findViewById(R.id.classNameTXT);
			classNameTXT.setText(myApp.getClassName());

			// 用户展示接口
			getUserShowing();

			// 专用的头像更改按钮
			cameraButton = (ImageButton) findViewById(R.id.cameraButton);
			cameraButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new AlertDialog.Builder(AboutMeActivity.this)
							.setTitle("请选择")
							.setItems(new String[] { "拍照", "从相片中选择" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Item 0 takes a new photo; item 1 picks and crops an
											// existing image. Cancel just closes the dialog.
											switch (which) {
											case 0:
												doTakePhoto();
												break;
											case 1:
												doCropPhoto();
												break;
											}
										}
									}).setNegativeButton("取消", null).show();
				}
			});

			setBottomBar();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Marks the about-me tab selected. The other tab opens PersonalCenterActivity and finishes
	 * this screen, so the two tabs replace each other instead of stacking.
	 */
	private void setBottomBar() {
		grzx_wddt_button = (Button) findViewById(R.id.grzx_wddt_button);
		grzx_wddt_button.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutMeActivity.this, PersonalCenterActivity.class));
				finish();
			}
		});
		grzx_gyw_button = (Button) findViewById(R.id.grzx_gyw_button);
		grzx_gyw_button.setSelected(true);
	}
	
	public void getUserShowing() {

		new Api(AboutMeActivity.this, new CallBack() {

			public void onSuccess(String result) {
				Log.e("t", result);
				try {
					JSONObject json = new JSONObject(result);
					// Only reCode 0 counts as success. The avatar changes only when
					// reObj[0].userimg is non-empty. Bad JSON and request failures are ignored, so
					// the layout's avatar stays.
					int reCode = json.getInt("reCode");
					if (reCode == 0) {
						if (json.getJSONArray("reObj").getJSONObject(0)
								.getString("userimg") != null
								&& json.getJSONArray("reObj").getJSONObject(0)
										.getString("userimg").length() > 0) {
							String imagePath = json.getJSONArray("reObj")
									.getJSONObject(0).getString("userimg");
							imageLoader.displayImage(imagePath, pc_avatarView,
									ImageLoaderOption.getOption());
						}

					}
				} catch (JSONException e) {

				}

			}

			public void onFailure(String value) {

			}
		}).getUserShowing(myApp.getUsername(), this.ISCMCC(this, myApp.getMobtype()));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as a cancel, does nothing.
		switch (requestCode) {
		case CORP_IMAGE:
			if (resultCode == RESULT_OK) {
				callbackFromActivity();
			}
			break;
		case TAKE_PHOTO:
			if (resultCode == RESULT_OK) {
				// The crop reads and writes the same photoUri, so the cropped image overwrites the
				// photo in picFile.
				cropImageUriByTakePhoto();
			}
			break;
		}
	}

	protected void doTakePhoto() {

		try {

			// 获取文件夹地址
			File uploadFileDir = new File(getUploadMediaPath());
			// Output goes to a new file named from the current time, for example
			// upload_<millis>.jpeg under eschool/uploadMedia. Any same-named file is replaced by
			// an empty one before the camera writes to it.
			Intent cameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			// 为拍摄的图片指定一个存储的路径
			picFile = new File(uploadFileDir, "upload_"
					+ System.currentTimeMillis() + ".jpeg");

			if (picFile.exists()) {

				picFile.delete();
			}

			if (!picFile.exists()) {

				picFile.createNewFile();
			}

			// The camera gets the URI from Util.contentUri; the gallery path below uses a plain
			// file URI.
			photoUri = Util.contentUri(this, picFile.getPath());

			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

			startActivityForResult(cameraIntent, TAKE_PHOTO);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 从相册选择并裁切相片
	 */
	protected void doCropPhoto() {

		try {

			// 保存到临时文件
			File pictureFileDir = new File(getUploadMediaPath());

			picFile = new File(pictureFileDir, "upload_"
					+ System.currentTimeMillis() + ".jpeg");

			if (picFile.exists()) {

				picFile.delete();
			}

			if (!picFile.exists()) {

				picFile.createNewFile();
			}

			// The crop picker writes its result through this URI into picFile, which
			// callbackFromActivity then reads.
			photoUri = Uri.fromFile(picFile);

			Intent intent = getCropImageIntent();

			startActivityForResult(intent, CORP_IMAGE);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public String getUploadMediaPath() {

		// Creates the folder and any missing parents under the external storage root. The result
		// of mkdirs is not checked.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/uploadMedia/");

		if (!f.exists()) {

			f.mkdirs();
		}

		return f.getAbsolutePath();
	}

	public Intent getCropImageIntent() {

		// Asks for a 1:1 crop at 75 by 75 pixels in JPEG. The image is written to photoUri rather
		// than returned in the result (return-data false), so photoUri must be set before this is
		// called.
		Intent intent = new Intent("android.intent.action.GET_CONTENT", null);
		intent.setType("image/*");

		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 75);
		intent.putExtra("outputY", 75);
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		return intent;
	}

	/**
	 * 拍照后裁剪
	 */
	public void cropImageUriByTakePhoto() {
		// The grant flags let the crop activity read the photo and write the cropped copy back to
		// photoUri. Its result returns as CORP_IMAGE.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(photoUri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 75);
		intent.putExtra("outputY", 75);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, CORP_IMAGE);
	}

	public void callbackFromActivity() {

		try {

			// A null picFile means no capture or pick was started in this instance, so nothing is
			// shown or uploaded. Otherwise the local file is displayed at once, before the upload
			// finishes.
			if (picFile != null) {

				String filePath = picFile.getAbsolutePath();
				Log.i("20150626", filePath + "路径");
				imageLoader.displayImage("file://" + filePath, pc_avatarView,
						ImageLoaderOption.getOption());
				this.uploadPhoto(filePath);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 修改图片
	 */
	private void uploadPhoto(String picturePath) {
		// The progress dialog opened here is dismissed in both callbacks. Success needs reCode
		// present and equal to 0. Then the caller gets MY_RESULT_OK with result "OK". Any other
		// reCode, bad JSON or network failure gives the same retry toast.
		showProgressDialog();

		new Api(this, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgressDialog();

				Log.i("test", "RequestCallBack = " + arg0.result);

				try {
					JSONObject json = new JSONObject(arg0.result);
					if (json.has("reCode") && json.getInt("reCode") == 0) {
						Toast.makeText(AboutMeActivity.this, "修改头像成功", Toast.LENGTH_LONG).show();
						Intent i1 = new Intent();
						i1.putExtra("result", "OK");
						setResult(MY_RESULT_OK, i1);
					} else {
						Toast.makeText(AboutMeActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(AboutMeActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog();
				Toast.makeText(AboutMeActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
			}

		}).editMyImage(myApp.getUsername(), picturePath, this.ISCMCC(
				this,
				myApp.getMobtype()));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause below, so each visible period of this screen is
		// recorded.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
