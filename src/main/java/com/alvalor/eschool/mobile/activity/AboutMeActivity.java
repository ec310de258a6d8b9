/*
 * Shows the signed-in student's profile. The student can edit a text introduction in place and
 * replace their avatar with a cropped photo, and each change is sent to the server through Api.
 * onCreate reads the screen size, finds the views and wires the listeners. It then fills name,
 * school and class from myApp before fetching the avatar and introduction. The avatar path runs
 * from show() to either doTakePhoto or doCropPhoto, then through a crop activity to
 * callbackFromActivity and uploadPhoto. picFile and photoUri are shared along that path: the step
 * that starts it sets both, and the crop output and the upload rely on them still pointing at the
 * same file.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.UserIntroduce;
import com.alvalor.utils.CircularImage;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.Util;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import net.tsz.afinal.FinalDb;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutMeActivity extends BaseActivity {
	/**
	 * Request codes for onActivityResult: CORP_IMAGE2 marks a finished crop, CORP_IMAGE a picked
	 * gallery image and TAKE_PHOTO a camera capture. They must stay distinct for the switch to
	 * route each result.
	 */
	private final static int CORP_IMAGE2 = 1005;
	private final static int CORP_IMAGE = 1006;
	private final static int TAKE_PHOTO = 1007;
	private CircularImage face_image_text;
	private TextView backTxt;
	private ImageView userFaceImage;
	private TextView userNameTxt;
	private TextView userSchoolTxt;
	private TextView userClassTxt;
	private EditText userContentTxt;
	private UserIntroduce userIntroduce;
	private TextView edit_str;
	
	/**
	 * Screen size, read once in onCreate and used to size the avatar dialog window to the whole
	 * display.
	 */
	private int height;
	private int width;
	/** 用来加载选择头像的弹出视图 */
	private LayoutInflater myInflater;
	/** 用来存放photo照片 */
	private File picFile;
	/**
	 * URI of picFile, given to the camera and crop intents as their output target; doTakePhoto and
	 * doCropPhoto each set it again.
	 */
	private Uri photoUri;
	/** 数据库存储 */
	private FinalDb finalDb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_about_me_new);
		width = getWindowManager().getDefaultDisplay().getWidth();
		height = getWindowManager().getDefaultDisplay().getHeight();
		findViews();
		bindListener();
		ensureUi();
	}
	private void findViews() {
		userFaceImage = (ImageView) this.findViewById(R.id.user_face_image);
		userNameTxt = (TextView) this.findViewById(R.id.user_name_txt);
		userSchoolTxt = (TextView) this.findViewById(R.id.user_school_txt);
		userClassTxt = (TextView) this.findViewById(R.id.user_class_txt);
		userContentTxt = (EditText) this.findViewById(R.id.user_content_txt);
		edit_str = (TextView) this.findViewById(R.id.edit_str);
		backTxt = (TextView) this.findViewById(R.id.back_txt);
	} 
	private void bindListener() {
		backTxt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		userFaceImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				show();
			}
		});
		edit_str.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The label doubles as state: while it reads "编辑" a tap opens the field for
				// editing, and any other text makes the tap a save.
				if(edit_str.getText().toString().trim().equals("编辑")){
					edit_str.setText("完成");
					userContentTxt.setEnabled(true);
					openKeyboard();
					// Putting back the trimmed text and setting the selection at its length places
					// the cursor after the last character; for example, a 12-character intro
					// leaves the cursor at 12.
					userContentTxt.setText(userContentTxt.getText().toString().trim());
					CharSequence text = userContentTxt.getText();  
					if (text instanceof Spannable) {  
						Spannable spanText = (Spannable) text;  
						Selection.setSelection(spanText, text.length());  
					}
				}else{
					// On empty input nothing is sent, the field stays open and the label stays
					// "完成", so the user can type and tap again.
					if(userContentTxt.getText().toString().trim().isEmpty()){
						Toast.makeText(AboutMeActivity.this, "介绍内容不能为空", Toast.LENGTH_LONG).show();
					}else{
						// The field is locked before the request is sent. If the save fails the
						// label keeps "完成", so another tap sends the same text again.
						userContentTxt.setEnabled(false);
						editIntro(userContentTxt.getText().toString().trim());
					}
					
				}
				
			}
		});
	}
	private void ensureUi() {
		userNameTxt.setText(myApp.getStuName());
		userSchoolTxt.setText(myApp.getSchName());
		userClassTxt.setText(myApp.getClassName());
		// Name, school and class come straight from myApp; the avatar and introduction need the
		// server round trip below.
		getUserShowing();
	}
	/**
	 * Fetches the profile for myApp's username. On reCode 0 it shows and stores the avatar URL and
	 * fills the introduction; a failure callback leaves every field as it is.
	 */
	public void getUserShowing(){
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("t", response);
				JSONObject json;
				try {
					json = new JSONObject(response);
					int reCode = json.getInt("reCode");
					if(reCode == 0){
						// Only the first reObj entry is read. The avatar is shown only when a
						// non-empty userimg is present; the remark is shown either way. Any
						// missing key or an empty array ends in the silent JSONException catch.
						if(json.getJSONArray("reObj").getJSONObject(0).getString("userimg") != null && json.getJSONArray("reObj").getJSONObject(0).getString("userimg").length() > 0){	
							String imagePath = json.getJSONArray("reObj").getJSONObject(0).getString("userimg");
							AboutMeActivity.myApp.setUserImagePath(imagePath);
							ImageLoaderOption.imageLoader.displayImage(imagePath, userFaceImage, ImageLoaderOption.option);
						}
						userContentTxt.setText(json.getJSONArray("reObj").getJSONObject(0).getString("remark"));
					}
				} catch (JSONException e) {
				}
				
				
			}
			
			@Override
			public void onFailure(String message) {
				
			}
		}).getUserShowing(myApp.getUsername(),ISCMCC(AboutMeActivity.this,myApp.getMobtype()));
	}
	/**
	 * Sends the trimmed text read from the field when the call is made. Every callback path
	 * dismisses the progress dialog before it reports the result.
	 */
	private void editIntro (final String remark){
		showProgressDialog();
		new Api(this, new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Success needs a reCode key equal to 0. A missing key or any other value
					// shows the retry toast and keeps the label at "完成".
					if(jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0){
						Toast.makeText(AboutMeActivity.this, "编辑成功", 
								Toast.LENGTH_SHORT).show();
						// The keyboard is hidden through the decor view's window token;
						// peekDecorView gives null when the window has no decor yet, and that case
						// is skipped.
						View view = AboutMeActivity.this.getWindow().peekDecorView();  
						if (view != null) {  
							InputMethodManager inputmanger = (InputMethodManager) AboutMeActivity.this  
									.getSystemService(Context.INPUT_METHOD_SERVICE);  
							inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);  
						}  
						edit_str.setText("编辑");
						userContentTxt.setText(userContentTxt.getText().toString().trim());
					}else{
						Toast.makeText(AboutMeActivity.this, "编辑失败，请重试", 
								Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(AboutMeActivity.this, "编辑失败，请重试", 
							Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(AboutMeActivity.this, "编辑失败，请重试", 
						Toast.LENGTH_SHORT).show();
			}
		}).editUserInfo(myApp.getUsername(), userContentTxt.getText().toString().trim(),ISCMCC(AboutMeActivity.this,myApp.getMobtype()));
	}
	/**
	 * Builds a non-cancelable dialog from alert_dialog that fills the screen and slides from the
	 * bottom. Its three buttons start the camera, open the gallery picker or just close the
	 * dialog.
	 */
	private void show() {
		myInflater = LayoutInflater.from(this);
		final View view = myInflater.inflate(R.layout.alert_dialog, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setCancelable(false).show();
		// These window calls come after show(), so the inflated view replaces the default dialog
		// content at full screen size.
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
		dialog.getWindow().setContentView(view);

		// 点击弹出框上方的空白区域时关闭
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches are compared in the view's own coordinates. With pop_layout's top at
				// 400, an ACTION_UP at y 150 closes the dialog and one at y 500 does not.
				// Returning true consumes every touch.
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dialog.dismiss();
					}
				}
				return true;
			}
		});
		Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
		btn_take_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The capture is started before the dialog is cancelled; its result comes back
				// through onActivityResult as TAKE_PHOTO.
				doTakePhoto();
				dialog.cancel();
			}
		});

		Button btn_pick_photo = (Button) view.findViewById(R.id.btn_pick_photo);
		btn_pick_photo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doCropPhoto();
				dialog.cancel();
			}
		});

		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}

	/**
	 * 拍照获取图片
	 * */
	protected void doTakePhoto() {
		// Creates an empty file named from the current time, for example upload_1700.jpeg at
		// millisecond 1700. The camera then gets that file's URI from Util.contentUri as the place
		// to write the photo. Any exception is only printed, and then no capture starts.
		try {
			File uploadFileDir = new File(getUploadMediaPath());
			// 打开照相机,抓拍图片
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			picFile = new File(uploadFileDir, "upload_"+System.currentTimeMillis()+".jpeg");
			// Deleting any existing file and then creating it leaves an empty file at that path,
			// even if the same name was used before.
			if (picFile.exists()) {
				picFile.delete();
			}
			if (!picFile.exists()) {
				picFile.createNewFile();
			}
			photoUri = Util.contentUri(this, picFile.getPath());
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(cameraIntent, TAKE_PHOTO);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Prepares picFile and a file URI for it as the later crop output, then opens the gallery
	 * picker; the picked image itself comes back as CORP_IMAGE.
	 */
	protected void doCropPhoto() {
		try {
			File pictureFileDir = new File(getUploadMediaPath());
			picFile = new File(pictureFileDir , "upload_"+System.currentTimeMillis()+".jpeg");
			if (picFile.exists()) {
				picFile.delete();
			}
			if (!picFile.exists()) {
				picFile.createNewFile();
			}
			photoUri = Uri.fromFile(picFile);
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); 
			startActivityForResult(intent, CORP_IMAGE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 在SD 卡 /eschool 目录下 创建 uploadMedia目录 用于存放上传的多媒体资源的缩略图
	 */
	public String getUploadMediaPath() {
		// Missing directories are created on each call. The result of mkdirs is not checked, so
		// the path is returned either way.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/uploadMedia/");
		if (!f.exists()) 
			f.mkdirs();
		return f.getAbsolutePath();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The results form a chain: TAKE_PHOTO and CORP_IMAGE each start a crop that returns as
		// CORP_IMAGE2, and only CORP_IMAGE2 leads to the upload. A result that is not RESULT_OK
		// ends the chain at that step.
		switch (requestCode) {
			case CORP_IMAGE:
				if (resultCode == RESULT_OK && data != null) {
					// The content URI from the picker is turned into a file path, then into the
					// app's content URI of that file for the crop intent.
					String path = Util.getImageAbsolutePath(this, data.getData());
					Log.i("path", "" + path);
					Uri uri = Util.contentUri(this, path);
					cropImage(uri);
				}
				break;	
			case CORP_IMAGE2:
				if (resultCode == RESULT_OK) {
					callbackFromActivity();
				}
				break;
			case TAKE_PHOTO:
				if (resultCode == RESULT_OK ) {
					cropImageUriByTakePhoto();
				}
				break;
		}

	}
	/**
	 * Crops the picked image to a 1:1 area scaled to 75 by 75 pixels. Because return-data is
	 * false, the JPEG is written to photoUri instead of being returned as a bitmap, so the result
	 * is read later from picFile.
	 */
	public void cropImage(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");// uri是已经选择的图片Uri
        // The read grant lets the crop activity open the picked image through the content URI
        // built above.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);// 裁剪框比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 75);// 输出图片大小
        intent.putExtra("outputY", 75);
        intent.putExtra("noFaceDetection", true);
        
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, CORP_IMAGE2);
    }
	/**
	 * Builds, without starting it, a gallery pick intent that carries the same crop extras and the
	 * photoUri output.
	 */
	public Intent getCropImageIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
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
	 * Crops the captured photo in place: input and output are both photoUri, so the intent grants
	 * both read and write on it.
	 */
	public void cropImageUriByTakePhoto() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri,"image/*");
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
        intent.putExtra("noFaceDetection", true); 
        startActivityForResult(intent, CORP_IMAGE2);
    }
	/**
	 * 裁图 回调函数
	 * */
	public void callbackFromActivity() {
		try {
			if (picFile != null) {
				String filePath = picFile.getAbsolutePath();
				ImageLoaderOption.imageLoader.displayImage("file://"+filePath, userFaceImage, ImageLoaderOption.option);
				uploadPhoto(filePath);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Uploads the local file under the username. On reCode 0 it reloads the profile from the
	 * server and stores the local path in myApp; every callback path dismisses the progress dialog
	 * first.
	 */
	private void uploadPhoto(final String picturePath){
		showProgressDialog();
		new Api(this, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgressDialog();
				Log.i("test", "RequestCallBack = " + arg0.result);
				JSONObject json;
				try {
					json = new JSONObject(arg0.result);
					if(json.has("reCode") && json.getInt("reCode") == 0){
						Toast.makeText(AboutMeActivity.this, "修改头像成功", Toast.LENGTH_SHORT).show();
						getUserShowing();
						AboutMeActivity.myApp.setUserImagePath(picturePath);
					} else {
						Toast.makeText(AboutMeActivity.this, "修改头像失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(AboutMeActivity.this, "修改头像失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException arg0,
					String arg1) {
				dismissProgressDialog();
				Toast.makeText(AboutMeActivity.this, "修改头像失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}).editMyImage(myApp.getUsername(), picturePath,ISCMCC(AboutMeActivity.this,myApp.getMobtype()));
	}
}
