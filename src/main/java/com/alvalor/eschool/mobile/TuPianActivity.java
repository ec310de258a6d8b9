/*
 * Shows the user's photos in a grid loaded by getPhoto through Api.getPhotoList. The user can add
 * a photo from the camera or the gallery, delete one of their own by long press, or open the grid
 * in ShowPictureActivity. Adding works like this: the uploadTxt dialog starts the camera or a
 * content picker, onActivityResult resolves a file path and starts SendPhotoActivity with
 * REQUESTCODE, and an "OK" result reloads the grid. Deleting calls Api.delPhoto and reloads when
 * reCode is 0. photoList is shared by the adapter and the click handlers and is replaced on each
 * reload, while the crop helpers share picFile and photoUri.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.NewDynamicActivity;
import com.alvalor.eschool.mobile.activity.SendPhotoActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter.BJKJListAdapter1;
import com.alvalor.eschool.mobile.adapter.PhotoListAdapter;
import com.alvalor.eschool.mobile.vo.BJDT;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TuPianActivity extends BaseActivity {
	public static int MY_RESULT_OK =101;
	public static Bitmap BM;
	private static final int RESULT_LOAD_IMAGE = 1001;
	private static final int RESULT_TAKE_IMAGE = 1002;
	private static final int RESULT_LOAD_MY_IMAGE = 1003;
	private static final int RESULT_TAKE_MY_IMAGE = 1004;
	/**
	 * Path of the camera output file; doTakePhotoViaCamera sets it and onActivityResult reads it
	 * back, since the camera result does not carry the path.
	 */
	public String imageUrlTemp;
	private static final int REQUESTCODE = 1005;
	private static final int CORP_IMAGE = 1006;
	private static final int TAKE_PHOTO=1007;
	/**
	 * picFile and photoUri are set together by doTakePhoto or doCropPhoto, and the crop intents
	 * and callbackFromActivity read them.
	 */
	private File picFile;
	private Uri photoUri;
	private static final int REQUESTCODE_1 = 1008;
	private ImageButton backButton;
	private ImageView avatarView;
	private TextView uploadTxt;
	private GridView gv;
	private ArrayList<Photo> photoList;
	private PhotoListAdapter photoListAdapter;

	private RadioButton introduceButton;
	private RadioButton photoButton;
	private LinearLayout contentLayout;
	private LinearLayout bodyLinearLayout;
	private ImageButton sendPhotoButton;
	private ListView bjdtListView;
	private EditText contentEdit;
	private ArrayList<BJDT> bjdtList;
	private BJKJListAdapter1 bjdtAdapter;
	private AudioManager audioManager;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private MediaPlayer mPlayer = null;
	private ImageView playView;
	private int playcount;
	private ImageView isPlayingView;
	private TextView teanameText;
	private TextView cla;
	private Timer timer;
	private String  oldtype;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tu_pian);
		try {
			// Sets the result before anything else, so it is already in place however the screen
			// is closed.
			Intent i = new Intent();
			i.putExtra("result", "CANCEL");
			setResult(MY_RESULT_OK, i);
			backButton = (ImageButton) findViewById(R.id.backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			uploadTxt = (TextView) findViewById(R.id.uploadTxt);
			uploadTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(TuPianActivity.this)
					.setTitle("请选择")
					.setItems(
							new String[] { "拍照",
									"从相片中选择" },
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											// Option 0 captures to a new file and returns as
											// RESULT_TAKE_IMAGE; option 1 picks any image type and
											// returns as RESULT_LOAD_IMAGE.
											switch (which) {
											case 0:
												doTakePhotoViaCamera(RESULT_TAKE_IMAGE);
												break;
											case 1:
												Intent openAlbumIntent = new Intent(
												Intent.ACTION_GET_CONTENT);
												openAlbumIntent.setType("image/*");
												openAlbumIntent.putExtra("return-data", true);
												startActivityForResult(openAlbumIntent,RESULT_LOAD_IMAGE);
												break;
											}
										}
									}).setNegativeButton("取消", null).show();
								}
				});
			photoList = new ArrayList<Photo>();
			gv = (GridView) findViewById(R.id.gridView);
			gv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// Only photos whose jxtcode equals the logged-in user name can be deleted.
					// Returning true consumes the long press for every photo, so no item click
					// follows it.
					if(myApp.getUsername().equals(photoList.get(arg2).getJxtcode())){
					new AlertDialog.Builder(TuPianActivity.this)
							.setTitle("提示")
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage("是否删除该照片？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											showProgressDialog();
											// The aid sent is read from photoList at position arg2
											// when the confirm button is pressed, not when the
											// dialog is built.
											new Api(TuPianActivity.this,
													new CallBack() {
														@Override
														public void onSuccess(String response) {
															dismissProgressDialog();
															Log.i("test",
																	"response="
																			+ response);
															JSONObject json;
															try {
																json = new JSONObject(
																		response);
																if (json.has("reCode")) {
																	int reCode = json.getInt("reCode");
																	// After a successful delete the grid is reloaded
																	// from the server instead of removing the item
																	// locally.
																	if (reCode == 0) {
																		Toast.makeText(TuPianActivity.this,"删除成功",Toast.LENGTH_LONG).show();
																		showProgressDialog();
																		getPhoto();
																	}
																}
															} catch (JSONException e) {
																Toast.makeText(TuPianActivity.this,"删除失败",Toast.LENGTH_LONG).show();
															}
			
														}
			
														@Override
														public void onFailure(String message) {
															dismissProgressDialog();
															Log.i("test",
																	"message="
																			+ message);
															Toast.makeText(TuPianActivity.this,"删除失败",Toast.LENGTH_LONG).show();
														}
													}).delPhoto(
													myApp.getUsername(),photoList.get(arg2).getAid(),ISCMCC(TuPianActivity.this,myApp.getMobtype()));
										}
									}).setNegativeButton("取消", null).show();
						}
					return true;
				}
			});
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					Intent i=new Intent();
					i.setClass(TuPianActivity.this, ShowPictureActivity.class)	;
					Bundle b =new Bundle();
					// The viewer receives every photo in the grid together with the tapped
					// position under the key count.
					b.putSerializable("photoList",photoList);
					b.putInt("count",arg2);
					i.putExtras(b);
					startActivity(i);
				}
			});
			getPhoto();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch handles the crop, capture and new-dynamic flows, and the if blocks below
		// handle picker, capture and upload results. The request codes 1001 to 1008 are distinct,
		// so each result matches one branch at most.
		switch (requestCode) {
			// 裁剪图片截取
			case CORP_IMAGE:
				if (resultCode == RESULT_OK) {
					callbackFromActivity();
				}
				break;
				case TAKE_PHOTO:
					if (resultCode == RESULT_OK) {
						cropImageUriByTakePhoto();
					}
					break;
				// 成功提交动态
			case REQUESTCODE_1:
				// Reloads only when NewDynamicActivity returned its own OK code with the extra
				// result set to OK.
				String result = data.getStringExtra("result");
				if (resultCode == NewDynamicActivity.DYNAMIC_RESULT_OK && result.equals("OK")) {
					getPhoto();
				}
				break;
		}
		
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK&& null != data) {
			// The picked URI may lack a file path; then nothing is sent.
			String picturePath = Util.getImageAbsolutePath(this, data.getData());
			if (picturePath == null) {
				return;
			}
			Log.i("test", picturePath);
			Intent i1=new Intent(TuPianActivity.this,SendPhotoActivity.class);
			Bundle b1=new Bundle();
			b1.putString("imagePath", picturePath);
			i1.putExtras(b1);
			startActivityForResult(i1, REQUESTCODE);
		}
		
		if (requestCode == RESULT_LOAD_MY_IMAGE && resultCode == RESULT_OK&& null != data) {
			Uri selectedImage = data.getData();
			// Resolves the picked content URI to a file path through the MediaStore DATA column,
			// then shows that file in avatarView.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			Log.i("test", picturePath);
			cursor.close();
			ImageLoaderOption.imageLoader.displayImage("file://"+picturePath,avatarView, ImageLoaderOption.option);}
		// imageUrlTemp still holds the path chosen before the camera launched, and that file is
		// what gets passed to SendPhotoActivity.
		if (requestCode == RESULT_TAKE_IMAGE&&resultCode == RESULT_OK) {
			Intent i=new Intent(this,SendPhotoActivity.class);
			Bundle b=new Bundle();
			b.putString("imagePath", imageUrlTemp);
			i.putExtras(b);
			startActivityForResult(i, REQUESTCODE);
			} 
		if (requestCode == RESULT_TAKE_MY_IMAGE && resultCode == RESULT_OK) {
				ImageLoaderOption.imageLoader.displayImage("file://"+imageUrlTemp,avatarView, ImageLoaderOption.option);}
			if(requestCode==REQUESTCODE){
				// A null Intent or a result other than OK leaves the grid unchanged; "OK".equals
				// avoids calling a method on a null result.
				String result=data == null ? null : data.getStringExtra("result");
				if (resultCode == RESULT_OK&&"OK".equals(result)) {
					showProgressDialog();
					getPhoto();
				}
			}
		}
	
	public void callbackFromActivity() {
		try{
			// picFile stays null until doTakePhoto or doCropPhoto has run, and in that case
			// nothing is shown.
			if(picFile!=null){
				String filePath=picFile.getAbsolutePath();
				ImageLoaderOption.imageLoader.displayImage("file://"+filePath,avatarView, ImageLoaderOption.option);	
			}
		}catch(Exception e){
			e.printStackTrace();
		}
    }

	
	protected void getPhoto() {
		// Shows the progress dialog here, and both callbacks dismiss it.
		showProgressDialog();
		// The request sends the user name, an empty string, "1" and the ISCMCC result for the
		// phone type.
		new Api(this,new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response="+response);
				JSONObject json;
				try {
					json = new JSONObject(response);
					int reCode = json.getInt("reCode");
					if (reCode == 0) {
						// The field is replaced and a new adapter is built on it, so the click and
						// long-click handlers index the list now on screen. An empty reObj shows a
						// short toast and still installs an empty adapter.
						photoList=getPhotoList(json.getJSONArray("reObj"));
						if(photoList.size()==0){
							Toast.makeText(TuPianActivity.this, "暂无照片", Toast.LENGTH_SHORT).show();
						}
						photoListAdapter=new PhotoListAdapter(TuPianActivity.this, photoList);
						gv.setAdapter(photoListAdapter);
						}
				} catch (JSONException e) {
				}
			}
			
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).getPhotoList(myApp.getUsername(), "", "1",ISCMCC(this,myApp.getMobtype()));
	}
	/**
	 * 获取更多照片
	 * 
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	private ArrayList<Photo> getPhotoList(JSONArray jsonArray)
			throws JSONException {
		ArrayList<Photo> list = new ArrayList<Photo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Photo p = getPhoto(jsonArray.getJSONObject(i));
			list.add(p);
		}
		return list;
	}
	private Photo getPhoto(JSONObject jsonObject) throws JSONException {
		String aid = null;
		String showimg = null;
		String remark = null;
		String lshowimg = null;
		String jxtcode = null;
		// A missing key leaves that field null. The constructor takes its arguments as aid,
		// showimg, lshowimg, remark, jxtcode, which is not the order the keys are read in.
		if (jsonObject.has("aid")) {
			aid = jsonObject.getString("aid");
		}
		if (jsonObject.has("showimg")) {
			showimg = jsonObject.getString("showimg");
		}
		if (jsonObject.has("remark")) {
			remark = jsonObject.getString("remark");
		}
		if (jsonObject.has("lshowimg")) {
			lshowimg = jsonObject.getString("lshowimg");
		}
		if (jsonObject.has("jxtcode")) {
			jxtcode = jsonObject.getString("jxtcode");
		}
		Photo photo = new Photo(aid, showimg, lshowimg, remark, jxtcode);
		return photo;
	}
	// 调用相机拍照，照片保存到临时文件 imageUrlTemp
	private void doTakePhotoViaCamera(int result) {
		File file = new File(getUploadMediaPath());
		if (!file.exists())
			file.mkdirs();
		// For example, at 12345 ms the file is <upload dir>/tmp_upload_12345.jpg; the millisecond
		// stamp gives captures made at different moments different names.
		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_"
				+ System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to the content URI that Util.contentUri builds for this path.
		Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(intent,result);
	}
	public String getUploadMediaPath() {
		// Creates eschool/uploadMedia under external storage if it is absent and returns its
		// absolute path; every capture and crop file in this class is stored there.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	protected void doCropPhoto() {
		try {
			File pictureFileDir = new File(getUploadMediaPath());

			picFile = new File(pictureFileDir, "upload_"
					+ System.currentTimeMillis() + ".jpeg");
			// Replaces any same-named file with a fresh empty one, so the crop output URI points
			// at an existing file.
			if (picFile.exists()) {
				picFile.delete();
			}

			if (!picFile.exists())
				picFile.createNewFile();

			photoUri = Uri.fromFile(picFile);
			Intent intent = getCropImageIntent();
			startActivityForResult(intent, CORP_IMAGE);
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	public Intent getCropImageIntent() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
		intent.setType("image/*");
		intent.putExtra("crop", "true");
		// Asks for a square crop scaled to 75 by 75 pixels and written as JPEG to photoUri, with
		// no image data returned in the Intent.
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
	 * 执行剪切动作，剪切时的图片来自相机的拍照
	 */
	public void cropImageUriByTakePhoto() {
		// Crops the image at photoUri in place, using the same URI as input and output; the read
		// and write grant flags let the crop app open it.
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
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, CORP_IMAGE);
	}
	protected void doTakePhoto() {
		try {
			File uploadFileDir = new File(getUploadMediaPath());
			Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// 拍摄的照片文件
			picFile = new File(uploadFileDir, "upload_"
					+ System.currentTimeMillis() + ".jpeg");
			if (picFile.exists()) {
				picFile.delete();
			}

			if (!picFile.exists())
				picFile.createNewFile();

			// Unlike doCropPhoto, photoUri here is a content URI; the TAKE_PHOTO result then runs
			// cropImageUriByTakePhoto on this same URI.
			photoUri = Util.contentUri(this, picFile.getPath());
			cameraIntent.putExtra( MediaStore.EXTRA_OUTPUT,photoUri);
			startActivityForResult(cameraIntent, TAKE_PHOTO);
			
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	/**
	 * 启动新 Activity 显示图片
	 */
	public void showPhoto(int position,int photoNumber) {
		// Builds a viewer list from up to five image slots of the bjdtList entry and skips null or
		// empty URLs. For example, if only slots 1 and 3 are filled the list holds two photos, so
		// list positions need not match slot numbers.
		ArrayList<Photo> photoList=new ArrayList<Photo>();
		if(bjdtList.get(position).getImgURL()!=null&&bjdtList.get(position).getImgURL().length()>0){
		 Photo p=new Photo("",bjdtList.get(position).getImgURL(), bjdtList.get(position).getLimgURL(), "", "");
		 photoList.add(p);
		}
		if(bjdtList.get(position).getImgURL2()!=null&&bjdtList.get(position).getImgURL2().length()>0){
			 Photo p=new Photo("",bjdtList.get(position).getImgURL2(), bjdtList.get(position).getLimgURL2(), "", "");
			 photoList.add(p);
		   }
		if(bjdtList.get(position).getImgURL3()!=null&&bjdtList.get(position).getImgURL3().length()>0){
			 Photo p=new Photo("",bjdtList.get(position).getImgURL3(), bjdtList.get(position).getLimgURL3(), "", "");
			 photoList.add(p);
			}
		if(bjdtList.get(position).getImgURL4()!=null&&bjdtList.get(position).getImgURL4().length()>0){
			 Photo p=new Photo("",bjdtList.get(position).getImgURL4(), bjdtList.get(position).getLimgURL4(), "", "");
			 photoList.add(p);
			}
		if(bjdtList.get(position).getImgURL5()!=null&&bjdtList.get(position).getImgURL5().length()>0){
			 Photo p=new Photo("",bjdtList.get(position).getImgURL5(), bjdtList.get(position).getLimgURL5(), "", "");
			 photoList.add(p);
			}
		Intent i=new Intent();
		i.setClass(this, ShowPictureActivity.class)	;
		Bundle b =new Bundle();
		b.putSerializable("photoList",photoList);
		b.putInt("count", photoNumber);
		i.putExtras(b);
		startActivity(i);
	}
    /**
	 * 百度统计
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Pairs with StatService.onPause below, so each visible period of the screen is reported.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
