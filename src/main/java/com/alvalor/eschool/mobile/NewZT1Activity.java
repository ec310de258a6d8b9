/*
 * Runs the screen for publishing a theme: a title, text, start and end dates, photos and one
 * optional voice clip. Photos reach it two ways: a grid whose list is filled by the camera or a
 * multi-picker, and four single-image slots filled by the camera or the gallery. Each pick is
 * started with a request code, and onActivityResult routes the returned path into the grid list or
 * the matching slot field. Holding the record button runs startVoice on press and stopVoice on
 * release, and a kept clip can be replayed with an animated icon. Pressing send checks the fields,
 * hands everything to sendDT, and on a server success sets the result to OK and closes.
 */
package com.alvalor.eschool.mobile;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.vo.MyLinearLayout;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.Util;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SensorEventListener so that the proximity sensor can switch audio between the speaker
 * mode and the in-call mode while a clip plays.
 */
public class NewZT1Activity extends BaseActivity implements SensorEventListener{
	private String id;
	private String classname;
	private String classid;
	/**
	 * Paths of the single-image slots; an empty string marks an empty slot. Numbers 1 to 3 are the
	 * top row (left, mid, right) and 4 and 5 are the second row (left, mid).
	 */
	private String imageUrl1="",imageUrl2="",imageUrl3="",imageUrl4="",imageUrl5="";
	/**
	 * Backing list of the grid. The adapter is built on this same list, so every add or remove
	 * must be followed by pga.notifyDataSetChanged().
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();
	/**
	 * Request codes: the leading digit is the column (1 left, 2 mid, 3 right), a second digit of 1
	 * marks the second row, and the last digit is 1 for a gallery pick and 2 for a camera shot.
	 * The multi-picker uses the literal 202.
	 */
	private static int RESULT_LEFT_LOAD_IMAGE=1001,
	        RESULT_LEFT_TAKE_IMAGE=1002,RESULT_MID_LOAD_IMAGE=2001,
	        RESULT_MID_TAKE_IMAGE=2002,RESULT_RIGHT_LOAD_IMAGE=3001,
	        RESULT_RIGHT_TAKE_IMAGE=3002,RESULT_LEFT_LOAD_IMAGE2=1101,
            RESULT_LEFT_TAKE_IMAGE2=1102,RESULT_MID_LOAD_IMAGE2=2101,
            RESULT_MID_TAKE_IMAGE2=2102;
	/**
	 * Used as the result code both for a cancelled screen and for a successful send; callers tell
	 * them apart only by the "result" extra, "CANCEL" or "OK".
	 */
	public static int DYNAMIC_RESULT_OK=101;
	private EditText titleEdit,contentEdit;
	private LinearLayout begin_layout,end_layout;
	private TextView sound_second;
	private TextView begin_str,end_str,send_str;
	private Button recording_button;
	private ImageButton cancelButton,sendButton;
	private ImageView leftAddImageButton,midAddImageButton,rightAddImageButton,
			leftAddImageButton2,midAddImageButton2,sound;
	private LinearLayout back_button_layout;
	private ImageButton back_button;
	private GridView gridView;
	private PhotoGridviewAdapter pga;
	private MyLinearLayout play_layout;
	/**
	 * Set while the finger slides far enough up during recording; stopVoice then discards the clip
	 * instead of keeping it.
	 */
	private boolean isCancle = false;
	private MediaPlayer   mPlayer = null;
	private MediaRecorder mRecorder = null;
	private AudioManager audioManager;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	/**
	 * Y of the press that started recording, compared with mCurryY on each move to detect the
	 * slide-up cancel.
	 */
	private int mLastDownY;
	private int mCurryY;
	private static final String LOG_TAG = "AudioRecordTest";   
	/**
	 * Folder for voice clips; startVoice creates it on demand.
	 */
	private static final String PATH = "/sdcard/MyVoiceForder/Record/"; 
	private String mFileName = null;
	private long startTime;
	/**
	 * Holds the recording length in milliseconds (release time minus startTime), not a timestamp.
	 */
	private long endTime;
	/**
	 * Drives the playback icon animation. Only one timer runs at a time, because playSound and
	 * onPause cancel the old one first.
	 */
	private Timer timer;
	private String themeid="";// 主题id
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_zt1);
		try {
			Bundle d = getIntent().getExtras();
			classid = d.getString("classid");
			Log.i("test", "themeid = "+themeid);

			// 初始化界面组件
			back_button = (ImageButton)findViewById(R.id.back_button);
			back_button.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					NewZT1Activity.this.finish();
				}
			});
			// 清除掉可能存在的残留数据
			photoPathList.clear();

			// A cancel result is set up front so that leaving by the back button reports "CANCEL".
			// A successful send later replaces it with "OK".
			Intent retIntentb = new Intent();

			retIntentb.putExtra("result", "CANCEL");
			setResult(DYNAMIC_RESULT_OK, retIntentb);

			// 获取上一个动作保存下的临时图片URL值
			if (savedInstanceState != null) {
				imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
				ArrayList<String> savedPhotos = savedInstanceState.getStringArrayList("photoPathList");
				if (savedPhotos != null) {
					photoPathList.addAll(savedPhotos);
				}
			}
			// Created here so that playSound always finds a player to release. onPause sets it to
			// null, and playSound checks for that.
			mPlayer=new MediaPlayer();
			audioManager =  (AudioManager)getSystemService(Context.AUDIO_SERVICE);
			//注册传感器  
			mSensorManager =  (SensorManager)getSystemService(SENSOR_SERVICE);
			// May be null on devices without a proximity sensor.
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			play_layout = (MyLinearLayout)findViewById(R.id.play_layout); 
			// Deletes the recorded clip: hides the bubble, clears its length and sets mFileName to
			// null, so soundIsEmpty reports true. Returning false leaves the press unconsumed,
			// which is why the click listener is removed first; otherwise the release could start
			// playback.
			play_layout.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					play_layout.setVisibility(View.GONE);
					play_layout.setOnClickListener(null);
					sound_second.setText("");
					mFileName = null;
					return false;
				}
			}); 
			sound_second = (TextView)findViewById(R.id.sound_second);
			sound = (ImageView) findViewById(R.id.sound);
			gridView = (GridView)findViewById(R.id.gridview);
			pga = new PhotoGridviewAdapter(NewZT1Activity.this,photoPathList);
			gridView.setAdapter(pga);
			gridView.setOnItemClickListener(new OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
	
					// Built fresh on each tap, so the viewer gets the list as it is now.
					ArrayList<Photo> photoList = getPhotoList();
	
					Intent i = new Intent();
					i.setClass(NewZT1Activity.this, ShowPictureActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("photoList", photoList);
					// The tapped position tells the viewer which picture to open first.
					b.putInt("count", arg2);
					i.putExtras(b);
					startActivity(i);
				}
			});
			gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
											   int arg2, long arg3) {
					// A long press removes that photo from the grid with no confirmation, and then
					// re-evaluates the five-photo limit.
					photoPathList.remove(arg2);

					pga.notifyDataSetChanged();
					// Enforces the grid limit. The top-left button, the only way to add grid
					// photos, is hidden while the grid holds five or more.
					if(photoPathList.size()>=5){
						leftAddImageButton.setVisibility(View.GONE);
					}else{
						leftAddImageButton.setVisibility(View.VISIBLE);
					}
					return true;
				}
			});

			// 左上角
			leftAddImageButton = (ImageView) findViewById(R.id.leftAddImageButton);
			leftAddImageButton.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// A filled slot is cleared on tap: its path is set back to empty, the image is
					// cleared and the add background returns. Only an empty slot opens the
					// chooser.
					if(imageUrl1!=null & imageUrl1!=""){
						imageUrl1="";
						BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
						bu.display(leftAddImageButton, imageUrl1);
						leftAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(NewZT1Activity.this)
								.setTitle("请选择")
								.setItems(new String[]{"拍照","从相片中选择"},
										new DialogInterface.OnClickListener() {
	
											@Override
											public void onClick(DialogInterface dialog,
																int which) {
												switch (which) {
													case 0:
	
														// A camera shot taken from this button goes into the
														// grid list, not into imageUrl1 (see the
														// RESULT_LEFT_TAKE_IMAGE branch).
														doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
	
														break;
													case 1:
	
														Intent i = new Intent(NewZT1Activity.this,PhotoFolderAndChooserActivity.class);
	
														Bundle b = new Bundle();
														// Passes the current grid size to the multi-picker,
														// so that it knows how many photos are already
														// chosen.
														b.putInt("count", photoPathList.size());
														i.putExtras(b);
														NewZT1Activity.this.startActivityForResult(i, 202);
	
														break;
	
												}
	
											}
										})
								.setNegativeButton("取消", null)
								.show();
					}

				}
			});
			// 左下角
			leftAddImageButton2 = (ImageView) findViewById(R.id.leftAddImageButton2);
			leftAddImageButton2.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Same tap-to-clear rule as the top-left slot, applied to imageUrl4.
					if(imageUrl4!=null & imageUrl4!=""){
						imageUrl4="";
						BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
						bu.display(leftAddImageButton2, imageUrl4);
						leftAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(NewZT1Activity.this).setTitle("请选择")
								.setItems(new String[]{"拍照","从相片中选择"}, new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												switch (which) {
													case 0:
														doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE2);
														break;
													case 1:
														// Asks any gallery app for a single image. The
														// returned content URI is resolved to a path in
														// onActivityResult.
														Intent openAlbumIntent = new Intent(
																Intent.ACTION_GET_CONTENT);
														openAlbumIntent.setType("image/*");
														openAlbumIntent.putExtra("return-data", true);
														startActivityForResult(openAlbumIntent,RESULT_LEFT_LOAD_IMAGE2);
														break;
												}
											}
										}).setNegativeButton("取消", null).show();
					}
	
				}
			});
	
			// 中上角
			midAddImageButton = (ImageView) findViewById(R.id.midAddImageButton);
			midAddImageButton.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Same tap-to-clear rule, applied to imageUrl2.
					if(imageUrl2!=null & imageUrl2!=""){
						imageUrl2="";
						BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
						bu.display(midAddImageButton, imageUrl2);
						midAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(NewZT1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
	
											@Override
											public void onClick(DialogInterface dialog,
																int which) {
												switch (which) {
													case 0:
	
														doTakePhotoViaCamera(RESULT_MID_TAKE_IMAGE);

														break;
													case 1:
														Intent openAlbumIntent = new Intent(
																Intent.ACTION_GET_CONTENT);
														openAlbumIntent.setType("image/*");
														openAlbumIntent.putExtra("return-data", true);
														startActivityForResult(openAlbumIntent,
																RESULT_MID_LOAD_IMAGE);
														break;
	
												}
	
											}
										})
								.setNegativeButton("取消", null)
								.show();
					}
	
				}
			});
			// 中下角
			midAddImageButton2 = (ImageView) findViewById(R.id.midAddImageButton2);
			midAddImageButton2.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Same tap-to-clear rule, applied to imageUrl5.
					if(imageUrl5!=null & imageUrl5!=""){
						imageUrl5="";
						BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
						bu.display(midAddImageButton2, imageUrl5);
						midAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(NewZT1Activity.this).setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" }, new DialogInterface.OnClickListener() {
	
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
			// 右上角
			rightAddImageButton = (ImageView) findViewById(R.id.rightAddImageButton);
			rightAddImageButton.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Same tap-to-clear rule, applied to imageUrl3.
					if(imageUrl3!=null & imageUrl3!=""){
						imageUrl3="";
						BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
						bu.display(rightAddImageButton, imageUrl3);
						rightAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(NewZT1Activity.this).setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },new DialogInterface.OnClickListener() {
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
	
												})
								.setNegativeButton("取消", null)
								.show();
					}

	
				}
			});
	
			contentEdit = (EditText) findViewById(R.id.contentEdit);
			titleEdit = (EditText) findViewById(R.id.titleEdit);
	
			begin_str = (TextView)findViewById(R.id.begin_str);
			end_str = (TextView)findViewById(R.id.end_str);
			begin_layout = (LinearLayout)findViewById(R.id.begin_layout);
			begin_layout.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					// The fragment writes the chosen date as text into begin_str. The send check
					// later reads that text to test whether a start date was picked.
					DialogFragment newFragment = new DatePickerFragment(NewZT1Activity.this,begin_str);
	
				newFragment.show(NewZT1Activity.this.getSupportFragmentManager(), "timePicker");
	
				}
	
			});
			end_layout = (LinearLayout)findViewById(R.id.end_layout);
			end_layout.setOnClickListener(new View.OnClickListener() {
		
				@Override
				public void onClick(View v) {
					DialogFragment newFragment = new DatePickerFragment(NewZT1Activity.this,end_str);
	
					newFragment.show(NewZT1Activity.this.getSupportFragmentManager(), "timePicker");
	
				}
	
			});
	
			recording_button = (Button)findViewById(R.id.recording_button);
			recording_button.setOnTouchListener(new OnTouchListener() {
	
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Press starts recording. Move watches for an upward slide. Release or a
					// cancelled gesture stops it and decides whether to keep the clip.
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							Log.i("test","ACTION_DOWN");
							startTime = System.currentTimeMillis();
							isCancle = false;
							mLastDownY =(int)event.getY();
							recording_button.setText("松开发送");
							startVoice();
							break;
						case MotionEvent.ACTION_MOVE:
							Log.i("test","ACTION_MOVE");
							mCurryY =(int)event.getY();
							int dis =mCurryY-mLastDownY;
							// Screen Y grows downward, so a negative dis means the finger moved
							// up. For example, pressing at y 500 and moving to 150 gives dis -350,
							// which is below -300 and marks the clip as cancelled. Moving back
							// down afterwards does not clear the flag.
							if(dis<-300){
								Log.i("test","up");
								isCancle = true;//取消发送
							}
							break;
						case MotionEvent.ACTION_CANCEL:
						// ACTION_CANCEL shares the release path, so a gesture that the system
						// takes away still stops the recorder.
						case MotionEvent.ACTION_UP:
							endTime = System.currentTimeMillis() - startTime;
							stopVoice();
							Log.i("test", "ACTION_UP = " + endTime);
							break;
		
					}
					// The event is not consumed, so the button keeps its normal pressed-state
					// handling.
					return false;
				}
	
			});
	
			send_str = (TextView)findViewById(R.id.send_str);
			send_str.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// Checks run in order and only the first failure is shown: title, then
					// content-or-photos, then start date, then end date. Content may be empty if
					// the grid holds at least one photo.
					if(titleEdit.getText().toString().trim().length()<1){
						Toast.makeText(NewZT1Activity.this, "标题不能为空", Toast.LENGTH_LONG).show();
					}
					else if(contentEdit.getText().toString().trim().length()<1 &
							photoPathList.size()<1){
						Toast.makeText(NewZT1Activity.this, "内容、图片不能都为空", Toast.LENGTH_LONG).show();
					}
					else if(begin_str.getText().toString().trim().length()<1){
						Toast.makeText(NewZT1Activity.this, "请选择主题开始时间", Toast.LENGTH_LONG).show();
					}
					else if(end_str.getText().toString().trim().length()<1){
						Toast.makeText(NewZT1Activity.this, "请选择主题结束时间", Toast.LENGTH_LONG).show();
					}
					else{
						ArrayList<String> sendPhotoList = new ArrayList<String>();
						// Copies the grid list from last to first, so the newest addition goes
						// first. For example, grid [a, b, c] is sent as [c, b, a].
						for(int i=photoPathList.size()-1;i>=0;i--){
							sendPhotoList.add(photoPathList.get(i));
						}
						// The pictures put in the other four slots follow the grid's.
						Util.addPictures(sendPhotoList, imageUrl2, imageUrl3, imageUrl4, imageUrl5);
						sendDT(titleEdit.getText().toString().trim(),
								contentEdit.getText().toString().trim(),
								begin_str.getText().toString().trim(),
								end_str.getText().toString().trim(),
								sendPhotoList);
						return;
					}
	
	
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	private void sendDT(String title,String content,String date ,String enddate,
                        ArrayList<String> sendPhotoList) {
		// The progress dialog is dismissed in both onSuccess and onFailure, so every finished
		// request closes it.
		this.showProgressDialog();
		Api api = new Api(this, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("test","send_responseinfo = "+arg0.result);
				NewZT1Activity.this.dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(arg0.result);

					// Success means a JSON body containing reCode equal to 0. Any other code, a
					// missing reCode, or a body that is not JSON gives the same retry toast and
					// leaves the screen open.
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						Toast.makeText(NewZT1Activity.this, "主题发布成功",
								Toast.LENGTH_LONG).show();
						Intent retIntentb = new Intent();
						retIntentb.putExtra("result", "OK");
						// Replaces the "CANCEL" result set in onCreate, so the caller sees "OK"
						// only after a confirmed send.
						setResult(DYNAMIC_RESULT_OK, retIntentb);
						NewZT1Activity.this.finish();
					} else {
						Toast.makeText(NewZT1Activity.this, "操作失败，请重试",
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					Toast.makeText(NewZT1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG)
							.show();
				}
			}

			// Network or HTTP failures only show a toast. The entered data stays on screen, so the
			// user can press send again.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				NewZT1Activity.this.dismissProgressDialog();
				Toast.makeText(NewZT1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG)
						.show();
			}
		});
		// The user name, school id and class id come from the application object. The other
		// arguments are the values checked by the send button.
		api.sendztList(myApp.getUsername()
				, title
				, myApp.getSchId()
				,myApp.getClassId()
				,date
				,enddate
				, content
				, sendPhotoList);

	}

	/**
	 * True when no clip is held: before any recording, or after the bubble's long press has
	 * deleted it.
	 */
	protected boolean soundIsEmpty() {
		return mFileName==null || mFileName.isEmpty();
	}

	/**
	 * Wraps each grid path in a Photo, using the path for both of its second and third fields, so
	 * the viewer can show local files.
	 */
	private ArrayList<Photo> getPhotoList() {
		ArrayList<Photo> list = new ArrayList<Photo>();
		
		for(int i=0;i<photoPathList.size();i++){
			Photo p = new Photo("",photoPathList.get(i),photoPathList.get(i),"","");
			list.add(p);
		}
		
		return list;
	}


	// 拍照选择
	private void doTakePhotoViaCamera(int result) {

		// The folder is made here too, so the output path below always has an existing parent.
		File file = new File(getUploadMediaPath());
		if (!file.exists()) {
			file.mkdirs();
		}

		// The file name carries the current time in milliseconds, for example
		// tmp_upload_<millis>.jpg, so each shot gets a new file. The path is kept in imageUrlTemp
		// because the camera writes to EXTRA_OUTPUT, and the result branches read the path from
		// the field rather than from the returned intent.
		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_"
				+ System.currentTimeMillis() + ".jpg";

		Intent intent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);

		// Util.contentUri turns the file path into the Uri handed to the camera as its output
		// target.
		Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);

		Log.i("test", "imageUrlTemp=" + imageUrlTemp);

		startActivityForResult(intent, result);

	}
	/**
	 * Returns the absolute path of eschool/uploadMedia under external storage, creating the folder
	 * first if it does not exist.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory()
				 +"/eschool/uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	/**
	 * The path the camera was told to write to. It is saved in onSaveInstanceState so that it
	 * survives the activity being rebuilt while the camera runs.
	 */
	private String imageUrlTemp;// 用来保存照相后返回的图片url

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The gallery result is a content URI. It is resolved to a file path that BitmapUtils can
		// show and that can be stored in the slot; a pick without one is refused with a word.
		if (requestCode == RESULT_LEFT_LOAD_IMAGE
				&& resultCode == Activity.RESULT_OK && null != data) {
			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}

			BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
			bu.display(leftAddImageButton, picturePath);
			imageUrl1 = picturePath;
			leftAddImageButton.setBackgroundResource(0);
		}
		// Camera branches do not check data, because the photo is already written to imageUrlTemp.
		// This one appends the path to the grid, while the other camera branches fill a single
		// slot.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE
				&& resultCode == Activity.RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			photoPathList.add(imageUrlTemp);
			pga.notifyDataSetChanged();
		}
		if (requestCode == RESULT_LEFT_LOAD_IMAGE2
				&& resultCode == Activity.RESULT_OK && null != data) {
	
			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}

			BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
			bu.display(leftAddImageButton2, picturePath);
			imageUrl4 = picturePath;
			leftAddImageButton2.setBackgroundResource(0);
		}
		// Clearing the background to 0 removes the add-button artwork so that only the picked
		// photo shows.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE2
				&& resultCode == Activity.RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

			BitmapUtils bu11 = new BitmapUtils(NewZT1Activity.this);
			bu11.display(leftAddImageButton2, imageUrlTemp);
			imageUrl4 = imageUrlTemp;
			leftAddImageButton2.setBackgroundResource(0);

		}
		if (requestCode == RESULT_MID_LOAD_IMAGE
				&& resultCode == Activity.RESULT_OK && null != data) {

			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}

			BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
			bu.display(midAddImageButton, picturePath);
			imageUrl2 = picturePath;
			midAddImageButton.setBackgroundResource(0);
		}
		if (requestCode == RESULT_MID_TAKE_IMAGE
				&& resultCode == Activity.RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

			BitmapUtils bu11 = new BitmapUtils(NewZT1Activity.this);
			bu11.display(midAddImageButton, imageUrlTemp);
			imageUrl2 = imageUrlTemp;
			midAddImageButton.setBackgroundResource(0);

		}
		if (requestCode == RESULT_MID_LOAD_IMAGE2
				&& resultCode == Activity.RESULT_OK && null != data) {

			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}

			BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
			bu.display(midAddImageButton2, picturePath);
			imageUrl5 = picturePath;
			midAddImageButton2.setBackgroundResource(0);
		}
		if (requestCode == RESULT_MID_TAKE_IMAGE2
				&& resultCode == Activity.RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

			BitmapUtils bu11 = new BitmapUtils(NewZT1Activity.this);
			bu11.display(midAddImageButton2, imageUrlTemp);
			imageUrl5 = imageUrlTemp;
			midAddImageButton2.setBackgroundResource(0);

		}
		if (requestCode == RESULT_RIGHT_LOAD_IMAGE
				&& resultCode == Activity.RESULT_OK && null != data) {

			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}

			BitmapUtils bu = new BitmapUtils(NewZT1Activity.this);
			bu.display(rightAddImageButton, picturePath);
			imageUrl3 = picturePath;
			rightAddImageButton.setBackgroundResource(0);
		}
		if (requestCode == RESULT_RIGHT_TAKE_IMAGE
				&& resultCode == Activity.RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

			BitmapUtils bu11 = new BitmapUtils(NewZT1Activity.this);
			bu11.display(rightAddImageButton, imageUrlTemp);
			imageUrl3 = imageUrlTemp;
			rightAddImageButton.setBackgroundResource(0);

		}

		// The multi-picker returns its selected paths under "addList", and they are appended after
		// the existing grid photos.
		if (requestCode == 202 && resultCode == Activity.RESULT_OK) {
			ArrayList<String> list = data
					.getStringArrayListExtra("addList");
			photoPathList.addAll(list);
			pga.notifyDataSetChanged();
		}
		// Runs after every result, including cancelled ones, to keep the five-photo limit in step
		// with the grid. A gallery branch that returns early on a null path skips this step.
		if(photoPathList.size()>=5){
			leftAddImageButton.setVisibility(View.GONE);
		}else{
			leftAddImageButton.setVisibility(View.VISIBLE);
		}

	}
	
	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {

		super.onSaveInstanceState(savedInstanceState);
		// The four slot paths and the voice clip are not saved here. Only the pending camera path
		// and the grid list are restored in onCreate.
		savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
		savedInstanceState.putStringArrayList("photoPathList", photoPathList);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	}
	
	/**
	 * Date dialog that writes its pick as text into a TextView of the hosting activity, identified
	 * by view id.
	 */
	@SuppressLint("ValidFragment")
	public static class DatePickerFragment extends DialogFragment
	implements DatePickerDialog.OnDateSetListener {
		private View v;
		private Context context;
	    /**
	     * The system needs a no-argument constructor to rebuild the fragment after a configuration
	     * change. The target id then comes from the arguments, not from the fields.
	     */
	    public DatePickerFragment() {
	    }

	    public DatePickerFragment(Context context, View v){
        	this.v = v;
        	this.context = context;
	    	Bundle args = new Bundle();
	    	// Only the id is stored in the arguments, because a View cannot be placed in a Bundle.
	    	// onDateSet looks the view up again by this id.
	    	args.putInt("view", v.getId());
	    	setArguments(args);
        }
	
	    @Override
	    public Dialog onCreateDialog(Bundle savedInstanceState) {
	    	// Use the current date as the default date in the picker
	        final Calendar c = Calendar.getInstance();
	        int year = c.get(Calendar.YEAR);
	        int month = c.get(Calendar.MONTH);
	        int day = c.get(Calendar.DAY_OF_MONTH);
	        
	        // Create a new instance of DatePickerDialog and return it
	        return new DatePickerDialog(getActivity(), this, year, month, day);
	    }
	
	    public void onDateSet(DatePicker view, int year, int month, int day) {
	    	// The picker's month is zero-based, so 1 is added, and both month and day are padded
	    	// to two digits. For example, a month value of 2 gives m 3 and "03", and a day of 7
	    	// gives "07", so the text reads year-03-07.
	    	int m = month+1;
	    	String ms = m+"";
	    	String ds = day+"";
	    	if(m<10){
	    		ms = "0"+m;
	    	}
	    	if(day<10){
	    		ds = "0"+day;
	    	}
	    	// The target is found by its id, also in the screen rebuilt after a rotation
	    	v = getActivity().findViewById(getArguments().getInt("view"));
	    	((TextView)v).setText(year+"-"+ms+"-"+ds);
	    }
	}
	
	 @Override  
     public void onResume() {  
         // Register a listener for the sensor.  
         super.onResume();  
         // Registered only while the screen is in the foreground, so the proximity readings switch
         // audio modes only during that time.
         mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
     }  
   
     @Override  
     public void onPause() {  
         // Be sure to unregister the sensor when the activity pauses.  
         super.onPause();  
         mSensorManager.unregisterListener(this);  
         // Puts the audio back into normal mode in case the sensor had switched it to in-call
         // mode.
         audioManager.setMode(AudioManager.MODE_NORMAL);
         if(mPlayer!=null){
        	 // The player is dropped on pause. playSound creates a new one on the next play, so a
        	 // clip does not keep playing in the background.
        	 mPlayer.reset();
        	 mPlayer=null;
         }
         if(timer!=null){
        	 timer.cancel();
        	 timer = null;
         }
     }  
     /**
      * 开始录音
      */
	private void startVoice() {
		// A random UUID name under PATH gives each recording its own file. The name is kept even
		// if the recording is later cancelled.
		mFileName = PATH+UUID.randomUUID().toString()+".mp3";  
          
        String state = android.os.Environment.getExternalStorageState();  
        // An unmounted card or a folder that cannot be created is only logged. Recording is still
        // attempted, and prepare may then fail.
        if(!state.equals(android.os.Environment.MEDIA_MOUNTED))  {  
            Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + "."); 
        }  
        File directory = new File(mFileName).getParentFile();  
        if (!directory.exists() && !directory.mkdirs()){
            Log.i(LOG_TAG, "Path to file could not be created");
        }
         
         Toast.makeText(getApplicationContext(), "开始录音,向上滑动取消发送", Toast.LENGTH_SHORT).show();
         // MediaRecorder requires this order: source, then output format, then output file and
         // encoder, then prepare, then start.
         mRecorder = new MediaRecorder();  
         mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);  
         mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);  
         mRecorder.setOutputFile(mFileName);  
         mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);  
           
         // A recorder that could not be prepared is released and not started.
         try {   
             mRecorder.prepare();    
         } catch (IOException e) {   
             Log.e(LOG_TAG, "prepare() failed");    
             mRecorder.release();
             mRecorder = null;
             return;
         }  
         mRecorder.start();

     }  
     
	private void stopVoice() {
		// A cancelled clip is stopped and released and is not offered for playback. stop throws a
		// RuntimeException when almost nothing was recorded, and the finally block still releases
		// the recorder. If prepare had failed, mRecorder is null, and the resulting exception is
		// caught here too.
		if(isCancle){
			try{
				mRecorder.stop();
			}catch(RuntimeException e){
				Log.e(LOG_TAG, "stop() failed");
			}finally{
				if(mRecorder!=null){
					mRecorder.release();
				}
				mRecorder = null;
			}
		    Toast.makeText(getApplicationContext(),"录音取消", Toast.LENGTH_SHORT).show();
		    recording_button.setText("按住说话");
		}else{
		      // A kept clip is stopped and released. If stop fails, the recorder is released and
		      // the method returns before the playback bubble is shown.
		      try{
		    	  mRecorder.stop();    
				  mRecorder.release();    
				  mRecorder = null; 
			   }catch(Exception e){
		    	  if(mRecorder!=null){
		    		  mRecorder.release();
		    	  }
		    	  mRecorder = null;
		    	  return;
			  }
		       play_layout.setVisibility(View.VISIBLE);
		       // Type 3 marks the bubble as a voice clip. The click listener below plays only
		       // bubbles of that type, using the "other" icon set.
		       play_layout.setContent(mFileName);
		       play_layout.setType(3);
		       play_layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MyLinearLayout ml = (MyLinearLayout)v;
    					if(ml.getType()==3){
    						playSound(ml.getContent(),sound,"other");
    					}
					}
				});
		       // Whole seconds, rounded down by integer division. For example, an endTime of 3250
		       // ms shows 3''.
		       sound_second.setText(endTime/1000+"''");
		       recording_button.setText("按住说话");
		}

	}
	
	
	private ImageView playView;
	private int playcount;
	/**
	 * Plays the file at path and animates iv until the clip ends. type "me" selects the me icon
	 * frames, and any other value selects the other icon frames.
	 */
	private void playSound(String path,ImageView iv,final String type) {
		playView = iv;
		playcount = 1;
		try {
			sound = iv;
			// The previous player is released and the previous timer cancelled first, so two clips
			// never play or animate at once.
			if(mPlayer!=null){
				mPlayer.release();
			}
			if(timer!=null){
				timer.cancel();
			}
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(path);
			// prepare runs synchronously on the calling thread. If the file cannot be read, the
			// IOException is logged and nothing plays.
			mPlayer.prepare();
			Log.i("test","time="+ mPlayer.getDuration());
			mPlayer.start();
			timer = new Timer();
			TimerTask task = new TimerTask() {
			public void run() {
				  Message message = new Message();
				  // playcount cycles 1, 2, 3, 1 and so on, so each tick advances the icon by one
				  // frame. The timer thread does not touch views; it only posts a message for the
				  // handler to handle.
				  switch (playcount) {
					case 1:
						if(type.equals("me")){
							  message = new Message();
							  message.what = 1;
							  handler.sendMessage(message);
						}else{
							  message = new Message();
							  message.what = 4;
							  handler.sendMessage(message);
						}
						playcount++;
						break;
					case 2:
						if(type.equals("me")){
							  message = new Message();
							  message.what = 2;
							  handler.sendMessage(message);
						}else{
							  message = new Message();
							  message.what = 5;
							  handler.sendMessage(message);
						}
						playcount++;
						break;
					case 3:
						if(type.equals("me")){
							  message = new Message();
							  message.what = 3;
							  handler.sendMessage(message);  
						}else{
							  message = new Message();
							  message.what = 6;
							  handler.sendMessage(message);  
						}
						
						playcount=1;
						break;
				  }
			   
			  }
			};
			// The first frame appears after 50 ms, and later frames follow every 500 ms. With
			// three frames, a full cycle takes 1.5 seconds.
			timer.schedule(task, 50, 500);     
			// When playback ends, the icon goes back to its still image and the timer stops.
			// Without this, the animation would loop forever.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
	            public void onCompletion(MediaPlayer mp) {
					if(type.equals("me")){
						iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
					}else{
						iv.setBackgroundResource(R.drawable.tbfmq_other_sound);
					}
	               timer.cancel();
	            }  
	        }); 

		} catch (IOException e) {
			Log.e(LOG_TAG, "播放失败");
		}
	}
	
	/**
	 * Created on the thread that builds the activity, so handleMessage changes playView there and
	 * not on the timer thread. Codes 1 to 3 are the me frames and 4 to 6 are the other frames.
	 */
	Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
                Log.i("test","11111111");
                playView.setBackgroundResource(R.drawable.tbfmq_me_sound1);
                break;
            case 2:
                Log.i("test","22222222");
                playView.setBackgroundResource(R.drawable.tbfmq_me_sound2);
                break;
            case 3:
                Log.i("test","33333333");
                playView.setBackgroundResource(R.drawable.tbfmq_me_sound3);
                break;
            case 4:
                Log.i("test","11111111");
                playView.setBackgroundResource(R.drawable.tbfmq_other_sound1);
                break;
            case 5:
                Log.i("test","22222222");
                playView.setBackgroundResource(R.drawable.tbfmq_other_sound2);
                break;
            case 6:
                Log.i("test","33333333");
                playView.setBackgroundResource(R.drawable.tbfmq_other_sound3);
                break;
            }
            super.handleMessage(msg);
        }
    };
	/**
	 * Required by SensorEventListener. Accuracy changes need no action here.
	 */
	@Override  
    public void onAccuracyChanged(Sensor sensor, int accuracy) {  
    }  
  
    @Override  
    public void onSensorChanged(SensorEvent event) {  
        // A reading equal to the sensor's maximum range means nothing is near, so audio stays in
        // normal speaker mode. Any smaller reading, such as a phone held to the ear, switches to
        // in-call mode.
        float range = event.values[0];  
        if (range == mSensor.getMaximumRange()) {  
        	audioManager.setMode(AudioManager.MODE_NORMAL);  
        	
        } else {  
        	audioManager.setMode(AudioManager.MODE_IN_CALL);  
        }  
    }     
}
