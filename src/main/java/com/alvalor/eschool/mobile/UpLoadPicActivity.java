/*
 * Builds and sends a message that carries text and pictures. A grid shows photoPathList, which the
 * left button fills from the camera or from a multi-picture chooser. The other four buttons each
 * hold one picture path (imageUrl2 to imageUrl5), picked from the gallery or the camera. Each add
 * button starts another activity for a result, and onActivityResult uses the request code to put
 * the returned path either into the shared grid list or into one slot field, then refreshes the
 * views. Sending copies the grid list, appends the slot paths and posts them with the trimmed text
 * through Api.sendMessage1; the screen finishes only after a retCode of 0 is confirmed.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.mod.TeacherMod;
import com.alvalor.eschool.mobile.vo.MyLinearLayout;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.Teacher;
import com.alvalor.utils.Util;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * myApp, ISCMCC and dismissProgressDialog are used here but not declared in this class, so they
 * come from the BaseActivity hierarchy.
 */
public class UpLoadPicActivity extends BaseActivity {
	
	private GridView gridView;
	/**
	 * Request codes pair a button with a picture source: the first digit picks left, mid or right,
	 * and the last digit is 1 for the gallery and 2 for the camera. onActivityResult matches on
	 * these values, so each one must stay unique and must differ from the chooser's 202.
	 */
	private static int RESULT_LEFT_LOAD_IMAGE = 1001;
	private static int RESULT_LEFT_TAKE_IMAGE = 1002;

	private static int RESULT_MID_LOAD_IMAGE = 2001;
	private static int RESULT_MID_TAKE_IMAGE = 2002;

	private static int RESULT_RIGHT_LOAD_IMAGE = 3001;
	private static int RESULT_RIGHT_TAKE_IMAGE = 3002;
	/**
	 * Every change to photoPathList in this class is followed by pga.notifyDataSetChanged().
	 */
	private PhotoGridviewAdapter pga;

	/**
	 * A second digit of 1 marks the second left and mid buttons; for example, 2102 is a camera
	 * shot for midAddImageButton2.
	 */
	private static int RESULT_LEFT_LOAD_IMAGE2 = 1101;
	private static int RESULT_LEFT_TAKE_IMAGE2 = 1102;
	private static int RESULT_MID_LOAD_IMAGE2 = 2101;
	private static int RESULT_MID_TAKE_IMAGE2 = 2102;
	
	private ImageButton cancelButton;

	/**
	 * Nothing in this class assigns this field; getRecipients notifies it only when it is
	 * non-null.
	 */
	private SimpleAdapter listItemAdapter;

	private ArrayList<Teacher> teacherList = new ArrayList<Teacher>();
	/**
	 * Each row has the keys teachername, lessonname and teacherid, one row per teacher from either
	 * recipient request.
	 */
	private ArrayList<HashMap<String, Object>> listItem = new ArrayList<HashMap<String, Object>>();

	private ArrayList<String> recipients = new ArrayList<String>();

	private ImageView leftAddImageButton, leftAddImageButton2,
			midAddImageButton, rightAddImageButton,midAddImageButton2;
	
	/**
	 * An empty string marks an empty slot; imageUrl1 belongs to leftAddImageButton, while
	 * imageUrl2 to imageUrl5 are the ones that get sent.
	 */
	private String imageUrl1 = "", imageUrl2 = "", imageUrl3 = "";
	private TextView sendMessageButton;
	private EditText contentEdit;
	/**
	 * Result code reported to the caller, with a "result" string extra.
	 */
	public static int DYNAMIC_RESULT_OK = 101;

	private File picFile;
	/**
	 * imageUrlTemp is the file the camera is told to write to; it is set before launch and read
	 * back in onActivityResult.
	 */
	private String imageUrlTemp,imageUrl4="",imageUrl5="";
	private String id;
	private MyLinearLayout play_layout;
	private TextView sound_second;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_up_load_pic);	
		
		try{			
		  
	      	photoPathList.clear();
	      	// The result is set first, so the caller receives "CANCEL" if the user leaves by the
	      	// cancel button or the back key.
	      	Intent i = new Intent();
	  		i.putExtra("result", "CANCEL");
	  		setResult(DYNAMIC_RESULT_OK, i);
			
			// 如果存在保存信息，那么恢复
			if (savedInstanceState != null) {
				// 拍照的临时图片路径
				imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
			}
			

			gridView = (GridView) findViewById(R.id.gridview);
			// The adapter renders photoPathList, which starts empty because of the clear above.
			pga = new PhotoGridviewAdapter(UpLoadPicActivity.this, photoPathList);
			gridView.setAdapter(pga);

			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

					// The grid paths become Photo objects, and the tapped position travels as
					// "count" so the viewer gets both the whole list and the chosen index.
					ArrayList<Photo> photoList = getPhotoList();
					Intent i = new Intent();
	        		i.setClass(UpLoadPicActivity.this, ShowPictureActivity.class);
	        		Bundle b = new Bundle();
	        		b.putSerializable("photoList", photoList);
	        		b.putInt("count", arg2);
	        		i.putExtras(b);
	        		UpLoadPicActivity.this.startActivity(i);
	        		
				}
			});
			
			gridView.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// A long press deletes the picture straight away, with no confirmation, and
					// then rechecks the five-picture limit; for example, going from 5 pictures to
					// 4 shows the add button again.
					photoPathList.remove(arg2);
					pga.notifyDataSetChanged();
					
					if(photoPathList.size() >= 5){
		        		leftAddImageButton.setVisibility(View.GONE);
		        	}else{
		        		leftAddImageButton.setVisibility(View.VISIBLE);
		        	}
					return true;
				}
			});

			// 再加一张图
			leftAddImageButton = (ImageView) findViewById(R.id.leftAddImageButton);
			leftAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap on a slot that already holds a path clears that path, blanks the image
					// and restores the add background; a tap on an empty slot asks for camera or
					// gallery. The other four buttons follow the same toggle.
					if(imageUrl1 != null & imageUrl1 != ""){						
						imageUrl1 = "";
						BitmapUtils bu = new BitmapUtils(UpLoadPicActivity.this);
						bu.display(leftAddImageButton,"");
						leftAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(UpLoadPicActivity.this).setTitle("请选择").setItems(new String[] { "拍照", "从相片中选择" },
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
										case 0:
											doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
											break;
										case 1:
											Intent i = new Intent(UpLoadPicActivity.this, PhotoFolderAndChooserActivity.class);
							        		Bundle b = new Bundle();
							        		// The chooser receives the current grid size; its
							        		// picks come back on request code 202 as the "addList"
							        		// extra and are appended to the grid.
							        		b.putInt("count", photoPathList.size());
							        		i.putExtras(b);
							        		// 202: 多图选择的请求码
							        		UpLoadPicActivity.this.startActivityForResult(i, 202);
											break;
										}
									}
								}).setNegativeButton("取消", null).show();
					}
				}
			});
			
			
			leftAddImageButton2 = (ImageView) findViewById(R.id.leftAddImageButton2);
			leftAddImageButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(imageUrl4 != null & imageUrl4 != ""){
						imageUrl4 = "";
						BitmapUtils bu = new BitmapUtils(UpLoadPicActivity.this);
						bu.display(leftAddImageButton2,"");
						leftAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(UpLoadPicActivity.this).setTitle("请选择").setItems(new String[] { "拍照", "从相片中选择" },
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
										case 0:
											// Unlike the left button, a camera shot taken here
											// lands in this slot's field and image, not in the
											// grid.
											doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE2);
											break;
										case 1:
											// A gallery pick comes back as a Uri in the result
											// data; onActivityResult turns it into a file path
											// with Util.getImageAbsolutePath.
											Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
								        	openAlbumIntent.setType("image/*");
								        	openAlbumIntent.putExtra("return-data", true);     
								        	startActivityForResult(openAlbumIntent, RESULT_LEFT_LOAD_IMAGE2);
											break;
										}
									}
								}).setNegativeButton("取消", null).show();
					}
					
				}
			});
			

			// 再加一张图
			midAddImageButton = (ImageView) findViewById(R.id.midAddImageButton);
			midAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(imageUrl2 != null & imageUrl2 != ""){
						imageUrl2 = "";
						BitmapUtils bu = new BitmapUtils(UpLoadPicActivity.this);
						bu.display(midAddImageButton,"");
						midAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
					
					new AlertDialog.Builder(UpLoadPicActivity.this).setTitle("请选择").setItems(new String[] { "拍照", "从相片中选择" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0:
										doTakePhotoViaCamera(RESULT_MID_TAKE_IMAGE);
										break;
									case 1:
										Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
							        	openAlbumIntent.setType("image/*");
							        	openAlbumIntent.putExtra("return-data", true);     
							        	startActivityForResult(openAlbumIntent, RESULT_MID_LOAD_IMAGE);
										break;
									}
								}
							}).setNegativeButton("取消", null).show();
				}
				}
			});
			
			midAddImageButton2 = (ImageView) findViewById(R.id.midAddImageButton2);
			midAddImageButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(imageUrl5 != null & imageUrl5 != ""){
						imageUrl5 = "";
						BitmapUtils bu = new BitmapUtils(UpLoadPicActivity.this);
						bu.display(midAddImageButton2,"");
						midAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(UpLoadPicActivity.this).setTitle("请选择").setItems(new String[] { "拍照", "从相片中选择" },
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
										case 0:
											doTakePhotoViaCamera(RESULT_MID_TAKE_IMAGE2);
											break;
										case 1:
											Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
								        	openAlbumIntent.setType("image/*");
								        	openAlbumIntent.putExtra("return-data", true);     
								        	startActivityForResult(openAlbumIntent, RESULT_MID_LOAD_IMAGE2);
											break;
										}
									}
								}).setNegativeButton("取消", null).show();
					}
				}
			});

			// 再加一张图
			rightAddImageButton = (ImageView) findViewById(R.id.rightAddImageButton);
			rightAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if(imageUrl3 != null & imageUrl3 != ""){
						imageUrl3 = "";
						BitmapUtils bu = new BitmapUtils(UpLoadPicActivity.this);
						bu.display(rightAddImageButton,"");
						rightAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
					
					new AlertDialog.Builder(UpLoadPicActivity.this).setTitle("请选择").setItems(new String[] { "拍照", "从相片中选择" },
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									switch (which) {
									case 0:
										doTakePhotoViaCamera(RESULT_RIGHT_TAKE_IMAGE);
										break;
									case 1:
										Intent openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
							        	openAlbumIntent.setType("image/*");
							        	openAlbumIntent.putExtra("return-data", true);     
							        	startActivityForResult(openAlbumIntent, RESULT_RIGHT_LOAD_IMAGE);
										break;
									}
								}
							}).setNegativeButton("取消", null).show();
				}
				}
			});

			cancelButton = (ImageButton) findViewById(R.id.nmCancelButton);
			cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// Loads the recipient rows once, when the screen is created.
			getRecipients();

			sendMessageButton = (TextView) findViewById(R.id.sendMessageButton);
			sendMessageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Hides the soft keyboard before the send starts, so it does not cover the
					// result dialog.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(sendMessageButton.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					
					
					// No check here stops an empty text or an empty picture list from being sent.
					String contentStr = contentEdit.getText().toString().trim();
					// The photos sent are a copy of the grid list, so the slots' pictures stay out
					// of the grid; those of the other four slots follow the grid's.
					ArrayList<String> sendPhotoList = new ArrayList<String>(photoPathList);
					Util.addPictures(sendPhotoList, imageUrl2, imageUrl3, imageUrl4, imageUrl5);
					
					new Api(UpLoadPicActivity.this, new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							dismissProgressDialog();
							Toast.makeText(UpLoadPicActivity.this, "发送失败", Toast.LENGTH_LONG).show();
						}

						@Override
	    				public void onSuccess(ResponseInfo<String> arg0) {
	    					Log.i("test88", "response=" + arg0.result);
	    					dismissProgressDialog();
							try {
								// Only a retCode of 0 clears the text and shows the confirmation,
								// and the activity finishes when the user presses OK. Any other
								// code shows a toast, and a response without retCode changes
								// nothing on screen.
								JSONObject obj = new JSONObject(arg0.result);
								if (obj.has("retCode")) {
									int retCode = obj.getInt("retCode");
									if (retCode == 0) {
										contentEdit.setText("");
										new AlertDialog.Builder(UpLoadPicActivity.this).setTitle("系统提示")
										.setMessage("信息已经提交，等待系统发送。")
										.setPositiveButton("确定", new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int which) {
												finish();
											}
										}).show();
									} else {
										Toast.makeText(UpLoadPicActivity.this, "发送失败", Toast.LENGTH_LONG).show();
									}
								}
							} catch (JSONException e1) {
								// A response that is not valid JSON only dismisses the progress
								// dialog, with no message to the user.
								dismissProgressDialog();
							}
						
	    				}
						
					}).sendMessage1(myApp.getUsername(), myApp.getUserpwd(), myApp.getAreaId(),
							"",contentStr, sendPhotoList, null,ISCMCC(UpLoadPicActivity.this, myApp.getMobtype()));
				}
			});
		}catch(Exception e){
			// Any exception during setup is only printed, so the screen can be left with some
			// listeners never set.
			e.printStackTrace();
		}

	}

	/**
	 * Although declared after onCreate, this field is initialised when the object is constructed,
	 * so it is already non-null when onCreate runs.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();;
	private Uri photoUri;

	/**
	 * Each grid path fills both path fields of a Photo, and the other fields are empty strings;
	 * the list order matches the grid, so a grid position indexes the same picture here.
	 */
	private ArrayList<Photo> getPhotoList(){
		ArrayList<Photo> list = new ArrayList<Photo>();
		for(int i=0;i<photoPathList.size();i++){
			Photo p = new Photo("", photoPathList.get(i), photoPathList.get(i), "", "");
			list.add(p);
		}
		return list;
	}
	
	// 获得接收名单
	private void getRecipients() {
		// Sends two requests, with type "0" and then "1". Each response replaces teacherList but
		// appends to listItem, so listItem gathers the rows from both; repeated teachers are not
		// merged, and failures are ignored.
		for (int i = 0; i < 2; i++) {
			new Api(UpLoadPicActivity.this, new CallBack() {
				@Override
				public void onSuccess(String response) {
					teacherList = new TeacherMod().getTeacherList(response);
					for (int i = 0; i < teacherList.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("teachername", teacherList.get(i).getTeachername());
						map.put("lessonname", teacherList.get(i).getLessonname());
						map.put("teacherid", teacherList.get(i).getTeacherid());
						listItem.add(map);
					}
					if (listItemAdapter != null) {
						listItemAdapter.notifyDataSetChanged();
					}
				}

				@Override
				public void onFailure(String message) {
				}
			}).getSendUserList(myApp.getUsername(), myApp.getUserpwd(), i + "",
					ISCMCC(UpLoadPicActivity.this, myApp.getMobtype()));
		}
	}

	// 照片缓存路径
	public String getUploadMediaPath() {
		// The directory sits under external storage. The result of mkdirs is not checked, so the
		// path is returned even if the directory could not be created.
		File f = new File(Environment.getExternalStorageDirectory() + "/preschool/uploadMedia/");
		if (!f.exists())
			f.mkdirs();
		return f.getAbsolutePath();
	}

	// 拍照
	private void doTakePhotoViaCamera(int result) {
		File file = new File(getUploadMediaPath());
		if (!file.exists()) {
			file.mkdirs();
		}
		// Example name: tmp_upload_<current millis>.jpg. The path must be stored before launch
		// because the shot is written to this file rather than returned in the result data.
		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri mImageCaptureUri = Uri.fromFile(new File(imageUrlTemp));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		Log.i("test", "imageUrlTemp=" + imageUrlTemp);
		// The caller's code goes out as the request code, so onActivityResult knows which button
		// asked for the shot.
		startActivityForResult(intent, result);
	}

	// 图库相册回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Gallery results need non-null data, and a Uri that cannot be resolved to a path is
		// skipped. Setting the background to 0 removes the add-button background so that only the
		// picture shows.
		if (requestCode == RESULT_LEFT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			String picturePath = Util.getImageAbsolutePath(this, data.getData());
			if (picturePath != null) {
				Log.i("test", picturePath);
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(leftAddImageButton, picturePath);
				imageUrl1 = picturePath;
				
				leftAddImageButton.setBackgroundResource(0);
			}
		}

		// A left camera shot is appended to the grid; the data intent is not checked because the
		// photo is at imageUrlTemp.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			photoPathList.add(imageUrlTemp);
			pga.notifyDataSetChanged();
		}
		
		if (requestCode == RESULT_LEFT_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
			String picturePath = Util.getImageAbsolutePath(this, data.getData());
			if (picturePath != null) {
				Log.i("test", picturePath);
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(leftAddImageButton2, picturePath);
				imageUrl4 = picturePath;
				leftAddImageButton2.setBackgroundResource(0);
			}
		}
		
		// Camera results for single slots copy imageUrlTemp into the slot field, so the field
		// keeps the path even after imageUrlTemp is replaced by a later shot.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE2 && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(this);
			bu.display(leftAddImageButton2, imageUrlTemp);
			imageUrl4 = imageUrlTemp;
			leftAddImageButton2.setBackgroundResource(0);
		}

		if (requestCode == RESULT_MID_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			String picturePath = Util.getImageAbsolutePath(this, data.getData());
			if (picturePath != null) {
				Log.i("test", picturePath);
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(midAddImageButton, picturePath);
				imageUrl2 = picturePath;
				midAddImageButton.setBackgroundResource(0);
			}
		}

		if (requestCode == RESULT_MID_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(this);
			bu.display(midAddImageButton, imageUrlTemp);
			imageUrl2 = imageUrlTemp;
			midAddImageButton.setBackgroundResource(0);
		}
		
		if (requestCode == RESULT_MID_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
			String picturePath = Util.getImageAbsolutePath(this, data.getData());
			if (picturePath != null) {
				Log.i("test", picturePath);
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(midAddImageButton2, picturePath);
				imageUrl5 = picturePath;
				midAddImageButton2.setBackgroundResource(0);
			}
		}

		if (requestCode == RESULT_MID_TAKE_IMAGE2 && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(this);
			bu.display(midAddImageButton2, imageUrlTemp);
			imageUrl5 = imageUrlTemp;
			midAddImageButton2.setBackgroundResource(0);
		}
		
		if (requestCode == RESULT_RIGHT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			String picturePath = Util.getImageAbsolutePath(this, data.getData());
			if (picturePath != null) {
				Log.i("test", picturePath);
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(rightAddImageButton, picturePath);
				imageUrl3 = picturePath;
				rightAddImageButton.setBackgroundResource(0);
			}
		}

		if (requestCode == RESULT_RIGHT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(this);
			bu.display(rightAddImageButton, imageUrlTemp);
			imageUrl3 = imageUrlTemp;
			rightAddImageButton.setBackgroundResource(0);
		}
		
		
		// Chooser results are appended after the pictures already in the grid.
		if (requestCode == 202 && resultCode == RESULT_OK) {
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			pga.notifyDataSetChanged();
		}
		
		// This check runs after every result, cancelled ones included. For example, a grid of 4
		// plus 2 chosen pictures gives 6, which is at least 5, so the left add button is hidden.
		if(photoPathList.size() >= 5){
    		leftAddImageButton.setVisibility(View.GONE);
    	}else{
    		leftAddImageButton.setVisibility(View.VISIBLE);
    	}
		
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saves the pending camera path, so a screen that is recreated while the camera is open
		// can still find the shot in onActivityResult.
		savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// This override only calls super and adds no handling of its own.
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
        // Page statistics are reported on resume, paired with StatService.onPause in onPause.
        StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
        StatService.onPause(this);
	}
}
