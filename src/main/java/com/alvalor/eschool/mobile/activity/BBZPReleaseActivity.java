/*
 * Lets a user publish a class-work item: a title, a description and photos taken with the camera
 * or picked through PhotoFolderAndChooserActivity. Photo file paths collect in photoPathList; each
 * camera or chooser result appends to it and calls addImage, which rebuilds the thumbnail strip
 * from the whole list. The release button checks both text fields, shows a progress dialog and
 * sends everything through Api.release, whose callback dismisses the dialog and then opens
 * BBZPActivity or reports failure. imageUrlTemp, the pending camera file path, is saved and
 * restored across recreation.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.DynamicViewHorizontal;
import com.alvalor.utils.PredicateLayout;
import com.alvalor.utils.Util;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;

/**
 * 班级作品（主题）添加作品
 */
public class BBZPReleaseActivity extends BaseActivity {
	/**
	 * Request codes for startActivityForResult. The chooser uses the literal 202, and
	 * onActivityResult tells results apart by these values.
	 */
	private static int RESULT_LEFT_LOAD_IMAGE = 1001;
	private static int RESULT_LEFT_TAKE_IMAGE = 1002;
	/**
	 * Result code set in onCreate together with the extra result=CANCEL.
	 */
	public static int DYNAMIC_RESULT_OK = 101;
	private String imageUrl1 = "";
	private String imageUrl2 = "";
	private String imageUrl3 = "";
	/**
	 * Absolute path of the file the camera app is asked to write. It must survive until
	 * onActivityResult, which appends it to photoPathList.
	 */
	private String imageUrlTemp;
	private EditText contentEdit;
	private EditText contentEdit1;
	private ImageView cameraIV;
	private RelativeLayout cLayout;
	/**
	 * Local file paths of every photo to upload, in the order added; passed as-is to Api.release.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();
	private PredicateLayout imageLinear;
	private ImageButton nmCancelButton;
	private TextView releaseTxt;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bbzp_release);
		try {
			nmCancelButton = (ImageButton) findViewById(R.id.nmCancelButton);
			nmCancelButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							BBZPReleaseActivity.this.finish();
						}
					});
			photoPathList.clear();
			// The result is preset here, so leaving through the cancel button or back without
			// posting reports CANCEL with code DYNAMIC_RESULT_OK.
			Intent i = new Intent();
			i.putExtra("result", "CANCEL");
			BBZPReleaseActivity.this.setResult(DYNAMIC_RESULT_OK, i);

			// Restores the pending camera path in case this activity was recreated while the
			// camera app was in front; onSaveInstanceState stores it.
			if (savedInstanceState != null) {
				imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
			}
			// Runs before cLayout is looked up. photoPathList was just cleared, so addImage only
			// empties the strip and its loop, which touches cLayout, does not run.
			addImage();

			cLayout = (RelativeLayout) findViewById(R.id.cLayout);
			cameraIV = (ImageView) findViewById(R.id.cameraIV);
			cameraIV.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							new AlertDialog.Builder(BBZPReleaseActivity.this)
									.setTitle("请选择")
									.setItems(
											new String[] { "拍照", "从相片中选择" },
											new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													// Item 0 starts the camera with
													// RESULT_LEFT_TAKE_IMAGE. Item 1 opens the chooser
													// with request code 202, passing the number of
													// photos already collected as count.
													switch (which) {
													case 0:
														doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
														break;
													case 1:
														Intent i = new Intent(
																BBZPReleaseActivity.this,
																PhotoFolderAndChooserActivity.class);
														Bundle b = new Bundle();
														b.putInt("count",
																photoPathList
																		.size());
														i.putExtras(b);
														startActivityForResult(
																i, 202);
														break;
													}
												}
											})
									.setNegativeButton("取消", null).show();
						}
					});

			contentEdit = (EditText) findViewById(R.id.contentEdit);
			contentEdit1 = (EditText) findViewById(R.id.contentEdit1);
			releaseTxt = (TextView) findViewById(R.id.releaseTxt);
			releaseTxt.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The title is checked first, then the description. Only empty text is
							// rejected, so a title of one space (length 1) passes.
							if (contentEdit.getText().toString().length() == 0
									|| contentEdit.getText().toString()
											.equals("")) {
								Toast.makeText(BBZPReleaseActivity.this,
										"标题不能为空", Toast.LENGTH_SHORT).show();
							} else {
								if (contentEdit1.getText().toString().length() == 0
										|| contentEdit1.getText().toString()
												.equals("")) {
									Toast.makeText(BBZPReleaseActivity.this,
											"作品描述不能为空", Toast.LENGTH_SHORT)
											.show();
								} else {
									// The success toast and the switch to BBZPActivity happen
									// once the upload's callback reports success.
									showProgressDialog();
									// The Api is built with the callback and then calls release
									// with title, publisher, class id and name, school id,
									// description and photoPathList. The last argument is ISCMCC
									// applied to myApp's mobile type.
									new Api(
											BBZPReleaseActivity.this,
											new RequestCallBack<String>() {
												@Override
												public void onSuccess(
														ResponseInfo<String> response) {
													dismissProgressDialog();
													Toast.makeText(BBZPReleaseActivity.this,
															"发布成功", Toast.LENGTH_SHORT).show();
													Intent intent = new Intent();
													intent.setClass(BBZPReleaseActivity.this,
															BBZPActivity.class);
													BBZPReleaseActivity.this
															.startActivity(intent);
												}

												@Override
												public void onFailure(
														HttpException error, String message) {
													dismissProgressDialog();
													Toast.makeText(BBZPReleaseActivity.this,
															"发布失败", Toast.LENGTH_SHORT).show();
												}
											})
											.release(
													contentEdit.getText()
															.toString(),// 标题
													myApp.getUsername(),// 发布人
													myApp.getClassId(),// 班级id
													myApp.getClassName(),// 班级名称
													myApp.getSchId(),// 学校id
													contentEdit1.getText()
															.toString(),// 作品描述
													photoPathList, // 图片list
													ISCMCC(BBZPReleaseActivity.this,
															myApp.getMobtype()));

								}
							}

						}
					});

		} catch (Exception e) {
		}

	}

	// 作品展示
	public void addImage() {
		// Clears the strip and adds one DynamicViewHorizontal per path, loading each local file
		// into its contentIV through BitmapUtils. cLayout is made visible once at least one photo
		// exists, and nothing in this method hides it again.
		imageLinear = (PredicateLayout) findViewById(R.id.imageLinear);
		imageLinear.removeAllViews();
		for (int i = 0; i < photoPathList.size(); i++) {
			DynamicViewHorizontal dvh = new DynamicViewHorizontal(this);
			ImageView contentIV = (ImageView) dvh
					.findViewById(R.id.contentIV);
			BitmapUtils bu = new BitmapUtils(this);
			bu.display(contentIV, photoPathList.get(i));
			dvh.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			cLayout.setVisibility(View.VISIBLE);
			imageLinear.addView(dvh);
		}
	}

	private void doTakePhotoViaCamera(int result) {
		// Makes sure the upload directory exists, then names the output file tmp_upload_<current
		// millis>.jpg inside it, e.g. .../eschool/uploadMedia/tmp_upload_12345.jpg.
		File file = new File(getUploadMediaPath());
		if (!file.exists())
			file.mkdirs();
		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_"
				+ System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes the picture to the Uri given as EXTRA_OUTPUT, built here by
		// Util.contentUri from the path. onActivityResult therefore takes the photo from
		// imageUrlTemp rather than from the returned Intent.
		Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		Log.i("test", "imageUrlTemp=" + imageUrlTemp);
		startActivityForResult(intent, result);
	}

	/**
	 * Returns the absolute path of eschool/uploadMedia under external storage, creating the
	 * directories when they do not yet exist.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/uploadMedia/");
		if (f.exists()) {
		} else {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_LEFT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			Log.i("test", picturePath);
			cursor.close();
		}
		// No data check here: with EXTRA_OUTPUT the photo is in the file at imageUrlTemp, which is
		// appended and redisplayed.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			photoPathList.add(imageUrlTemp);
			addImage();
		}
		// The chooser returns its picked paths in the addList extra. They are appended after the
		// existing photos, so earlier picks are kept.
		if (requestCode == 202 && resultCode == RESULT_OK) {
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			addImage();
		}

	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Pairs with the restore in onCreate, so a capture that outlives this activity instance
		// still knows its target file.
		savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
	}

	/**
	 * 不同分辨率横竖屏切换 *
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		// StatService tracking: this onResume call is paired with the onPause call below for this
		// activity.
		StatService.onResume(this); // 百度统计
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this); // 百度统计
	}
}
