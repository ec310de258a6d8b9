/*
 * Screen for composing and publishing a news item. The form holds a title, body text, a grid of
 * photos, four single-image slots, a press-and-hold voice clip and two date fields. Photos come
 * from the camera or a gallery, and onActivityResult routes each reply by its request code into
 * the grid list or into one slot's path field. The send handler checks the input, builds one photo
 * list and posts it through Api, finishing with an "OK" result on success. Playback animates an
 * icon from a Timer through a Handler, while the proximity sensor switches audio routing.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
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
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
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
 * Implements SensorEventListener so the proximity sensor registered in onResume can drive the
 * audio mode in onSensorChanged.
 */
public class NewYSZX1Activity extends BaseActivity implements SensorEventListener{
	//选择照片
	private ImageButton back_button;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult. All values
	 * are distinct, so each result branch knows which slot asked and whether the camera or a
	 * gallery answered. The grid's multi-picker uses the literal 202 instead.
	 */
	private static int RESULT_LEFT_LOAD_IMAGE = 1001;
	private static int RESULT_LEFT_TAKE_IMAGE = 1002;
	private static int RESULT_MID_LOAD_IMAGE = 2001;
	private static int RESULT_MID_TAKE_IMAGE = 2002;
	private static int RESULT_RIGHT_LOAD_IMAGE = 3001;
	private static int RESULT_RIGHT_TAKE_IMAGE = 3002;
	
	private static int RESULT_LEFT_LOAD_IMAGE2 = 1101;
	private static int RESULT_LEFT_TAKE_IMAGE2 = 1102;
	private static int RESULT_MID_LOAD_IMAGE2 = 2101;
	private static int RESULT_MID_TAKE_IMAGE2 = 2102;
	
	private ImageView leftAddImageButton;
	private ImageView midAddImageButton;
	private ImageView rightAddImageButton;
	
	private ImageView leftAddImageButton2;
	private ImageView midAddImageButton2;
	
	/**
	 * Paths of the single-image slots, where an empty string means the slot is empty. imageUrl1
	 * belongs to leftAddImageButton, 2 to mid, 3 to right, 4 to leftAddImageButton2 and 5 to
	 * midAddImageButton2.
	 */
	private String imageUrl1 = "";
	private String imageUrl2 = "";
	private String imageUrl3 = "";
	private String imageUrl4 = "";
	private String imageUrl5 = "";
	
	
	private GridView gridView;
	/**
	 * Result code used for both outcomes; callers tell cancel from success by the "result" extra,
	 * "CANCEL" or "OK".
	 */
	public static int NEWYSZX_RESULT_OK = 101;
	/**
	 * Paths shown in the grid, handed to the adapter pga; every change is followed by
	 * notifyDataSetChanged, and the list is saved in onSaveInstanceState.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();
	private PhotoGridviewAdapter pga;
	
	private EditText contentEdit;
	private EditText titleEdit;
	
	//长按清除录音
	private MyLinearLayout play_layout;
	
	/********************************录音部分***************************************/
	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Press time of the record button; after release endTime holds the elapsed milliseconds, not a
	 * clock time.
	 */
	private long startTime ;
	private long endTime;
	private TextView sound_second;
	private ImageView sound;
	/**
	 * Set by an upward swipe during recording and reset on every new press; stopVoice reads it to
	 * discard or keep the clip.
	 */
	private boolean isCancle = false;
	private int mLastDownY ;
	private int mCurryY ;
	/**
	 * Path of the latest recording; the long click on play_layout sets it back to null.
	 */
	private String mFileName = null;
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";
	//播放图片
	private int playcount;
	private ImageView playView;
	private Timer timer ;
	//感应器相关
	private AudioManager audioManager;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	//设置日期
	private String classid;
	private String classname;
	private TextView begin_str;
	private TextView end_str;
	private LinearLayout begin_layout;
	private LinearLayout end_layout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_yszx1);
		try {
			back_button = (ImageButton)findViewById(R.id.back_button);
			back_button.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Cleared first so the list holds only entries restored from savedInstanceState.
			photoPathList.clear();
			// A default "CANCEL" result is set up front, so leaving by back or finish reports
			// cancel; sendYSZX overwrites it with "OK" on success.
			Intent i = new Intent();
			i.putExtra("result", "CANCEL");
			setResult(NEWYSZX_RESULT_OK,i);
			// The camera app may cause this activity to be recreated; restoring imageUrlTemp lets
			// the pending capture result still find its file.
			if (savedInstanceState != null) {
				imageUrlTemp = savedInstanceState
						.getString("imageUrlTemp");
				ArrayList<String> savedPhotos = savedInstanceState.getStringArrayList("photoPathList");
				if (savedPhotos != null) {
					photoPathList.addAll(savedPhotos);
				}
			}
			// onPause drops this player, and playSound builds a fresh one for each playback, so
			// nothing relies on this instance surviving.
			mPlayer = new MediaPlayer();
			audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			play_layout = (MyLinearLayout) findViewById(R.id.play_layout);
			// Long-pressing the clip row discards the recording. The click listener is removed
			// before returning, so no playback follows the press.
			play_layout.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					play_layout.setVisibility(View.GONE);
					play_layout.setOnClickListener(null);
					sound_second.setText("");
					mFileName = null;
					return false;
				}
			});
			sound_second = (TextView) findViewById(R.id.sound_second);
			sound = (ImageView)findViewById(R.id.sound);
			//照片部分
			gridView = (GridView) findViewById(R.id.gridview);
			pga = new PhotoGridviewAdapter(NewYSZX1Activity.this,photoPathList);
			gridView.setAdapter(pga);
			// Tapping a grid photo opens the viewer with every grid path, starting at the tapped
			// position.
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
										long id) {
					ArrayList<Photo> photoList = getPhotoList();
										Intent i = new Intent();
										i.setClass(NewYSZX1Activity.this, ShowPictureActivity.class);
										Bundle b = new Bundle();
					b.putSerializable("photoList", photoList);
					b.putInt("count", position);
					i.putExtras(b);
					startActivity(i);
				}
			});
			// A long press removes that photo. The add button comes back once fewer than 5 remain,
			// e.g. removing one of 5 leaves 4 and shows it again.
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view,
											   int position, long id) {
					photoPathList.remove(position);
					pga.notifyDataSetChanged();
					if(photoPathList.size() >= 5){
						leftAddImageButton.setVisibility(View.GONE);
					}
					else {
						leftAddImageButton.setVisibility(View.VISIBLE);
					}
					return true;
				}
			});
			leftAddImageButton = (ImageView)findViewById(R.id.leftAddImageButton);
			leftAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A filled slot is emptied on tap, and its display is reset to the add image.
					// Only an empty slot offers the camera or gallery choice.
					if(imageUrl1 != null & imageUrl1 != ""){
						imageUrl1 = "";
						BitmapUtils bu = new BitmapUtils(NewYSZX1Activity.this);
						bu.display(leftAddImageButton,"");
						leftAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}
					else {
						new AlertDialog.Builder(NewYSZX1Activity.this)
								.setTitle("请选择")
								.setItems(new String[]{"拍照", "从相片中选择"}, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case 0:
												// A camera shot for this button goes into the grid
												// list, not a slot (see the RESULT_LEFT_TAKE_IMAGE
												// branch).
												doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
												break;
											case 1:
												Intent i = new Intent(NewYSZX1Activity.this, PhotoFolderAndChooserActivity.class);
												Bundle b = new Bundle();
												// The chooser receives how many photos the grid
												// already holds; its picks return under request code
												// 202 as "addList".
												b.putInt("count", photoPathList.size());
												i.putExtras(b);
												startActivityForResult(i, 202);
												break;
										}
									}
								}).setNegativeButton("取消", null).show();
					}
				}
			});
			// Same tap-to-clear or choose pattern as the other slots, filling imageUrl4 from the
			// camera or a gallery opened with ACTION_GET_CONTENT.
			leftAddImageButton2 = (ImageView)findViewById(R.id.leftAddImageButton2);
			leftAddImageButton2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(imageUrl4 != null & imageUrl4 != ""){
						imageUrl4 = "";
						BitmapUtils bu = new BitmapUtils(NewYSZX1Activity.this);
						bu.display(leftAddImageButton2,"");
						leftAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					}
					else {
						new AlertDialog.Builder(NewYSZX1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int which) {
												switch (which) {
													case 0:
														doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE2);
														break;
													case 1:
														Intent openAlbumIntent = new Intent(
																Intent.ACTION_GET_CONTENT);
														openAlbumIntent.setType("image/*");
														openAlbumIntent.putExtra("return-data", true);
														startActivityForResult(
																openAlbumIntent,
																RESULT_LEFT_LOAD_IMAGE2);
														break;
												}
											}
										}).setNegativeButton("取消", null).show();
					}
				}
			});
			// Slot for imageUrl2, filled by RESULT_MID_TAKE_IMAGE or RESULT_MID_LOAD_IMAGE.
			midAddImageButton = (ImageView)findViewById(R.id.midAddImageButton);
			midAddImageButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(imageUrl2 != null & imageUrl2 != ""){
						imageUrl2 = "";
						BitmapUtils bu = new BitmapUtils(NewYSZX1Activity.this);
						bu.display(midAddImageButton,"");
						midAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}
					else {
						new AlertDialog.Builder(NewYSZX1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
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
														startActivityForResult(
																openAlbumIntent,
																RESULT_MID_LOAD_IMAGE);
														break;
												}
											}
										}).setNegativeButton("取消", null).show();
					}
				}
			});
			// Slot for imageUrl5, filled by RESULT_MID_TAKE_IMAGE2 or RESULT_MID_LOAD_IMAGE2.
			midAddImageButton2 = (ImageView)findViewById(R.id.midAddImageButton2);
			midAddImageButton2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(imageUrl5 != null & imageUrl5 != ""){
						imageUrl5 = "";
						BitmapUtils bu = new BitmapUtils(NewYSZX1Activity.this);
						bu.display(midAddImageButton2,"");
						midAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					}
					else {
						new AlertDialog.Builder(NewYSZX1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int which) {
												switch (which) {
													case 0:
														doTakePhotoViaCamera(RESULT_MID_TAKE_IMAGE2);
														break;
													case 1:
														Intent openAlbumIntent = new Intent(
																Intent.ACTION_GET_CONTENT);
														openAlbumIntent.setType("image/*");
														openAlbumIntent.putExtra("return-data", true);
														startActivityForResult(
																openAlbumIntent,
																RESULT_MID_LOAD_IMAGE2);
														break;
												}
											}
										}).setNegativeButton("取消", null).show();
					}
				}
			});
			// Slot for imageUrl3, filled by RESULT_RIGHT_TAKE_IMAGE or RESULT_RIGHT_LOAD_IMAGE.
			rightAddImageButton = (ImageView)findViewById(R.id.rightAddImageButton);
			rightAddImageButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(imageUrl3 != null & imageUrl3 != ""){
						imageUrl3 = "";
						BitmapUtils bu = new BitmapUtils(NewYSZX1Activity.this);
						bu.display(rightAddImageButton,"");
						rightAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}
					else {
						new AlertDialog.Builder(NewYSZX1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog,
																int which) {
												switch (which) {
													case 0:
														doTakePhotoViaCamera(RESULT_RIGHT_TAKE_IMAGE);
														break;
													case 1:
														Intent openAlbumIntent = new Intent(
																Intent.ACTION_GET_CONTENT);
														openAlbumIntent.setType("image/*");
														openAlbumIntent.putExtra("return-data", true);
														startActivityForResult(
																openAlbumIntent,
																RESULT_RIGHT_LOAD_IMAGE);
														break;
												}
											}
										}).setNegativeButton("取消", null).show();
					}
				}
			});
			//获取EditText
			contentEdit = (EditText) findViewById(R.id.contentEdit);
			titleEdit = (EditText) findViewById(R.id.titleEdit);
			//时间
			begin_str = (TextView) findViewById(R.id.begin_str);
			end_str = (TextView) findViewById(R.id.end_str);
			begin_layout = (LinearLayout) findViewById(R.id.begin_layout);
			begin_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The picker writes the chosen day into begin_str as year-MM-dd; end_layout
					// does the same for end_str.
					DialogFragment newFragment = new DatePickerFragment(NewYSZX1Activity.this,begin_str);
			        newFragment.show(getSupportFragmentManager(), "timePicker");
				}
			});
			end_layout = (LinearLayout) findViewById(R.id.end_layout);
			end_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DialogFragment newFragment = new DatePickerFragment(NewYSZX1Activity.this,end_str);
			        newFragment.show(getSupportFragmentManager(), "timePicker");
				}
			});
			//录音部分
			recording_button = (Button)findViewById(R.id.recording_button);
			// Press starts recording, release or cancel stops it, and moving only updates the
			// cancel flag. Returning false passes each event on to the button's own handling.
			recording_button.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.i("test", "ACTION_DOWN");
						startTime = System.currentTimeMillis();
						isCancle = false;
						mLastDownY = (int) event.getY();
						recording_button.setText("松开发送");
						startVoice();
						break;

					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						// Turns the start time into a duration; pressing for 3.45 seconds gives
						// 3450.
						endTime = System.currentTimeMillis()-startTime;
						stopVoice();					
						Log.i("test", "ACTION_UP = "+endTime);
						break;
					case MotionEvent.ACTION_MOVE:
						Log.i("test", "ACTION_MOVE");
						mCurryY = (int) event.getY();
						// Touch y grows downward, so a finger more than 300 pixels above the press
						// point gives a difference below -300. Once set, the cancel flag stays set
						// until the next press.
						if (mCurryY - mLastDownY < -300) {
							Log.i("test", "up");
							isCancle = true;
						}
						break;
					}
					return false;
				}
			});
			
			//发送
			send_str = (TextView)findViewById(R.id.send_str);
			send_str.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The title is required. After that, body text or at least one grid photo must
					// exist; the slot images alone do not satisfy this check.
					if (titleEdit.getText().toString().trim().length() < 1) {
						Toast.makeText(NewYSZX1Activity.this, "标题不能为空", Toast.LENGTH_LONG).show();
					}
					else {
						if (contentEdit.getText().toString().trim().length() < 1 &
								photoPathList.size() < 1) {
							Toast.makeText(NewYSZX1Activity.this, "内容、图片不能都为空", Toast.LENGTH_LONG).show();
						}
						else {
							ArrayList<String> sendPhotoList = new ArrayList<String>();
							// Grid paths are copied in reverse order, so a grid of [a, b, c] is
							// sent as [c, b, a].
							for(int i=(photoPathList.size()-1);i>=0;i--) {
								sendPhotoList.add(photoPathList.get(i));
							}
							// The pictures put in the other four slots follow the grid's.
							Util.addPictures(sendPhotoList, imageUrl2, imageUrl3, imageUrl4, imageUrl5);
							sendYSZX(titleEdit.getText().toString().trim(), contentEdit.getText().toString().trim(), sendPhotoList);
						}
					}	
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Shows a progress dialog and posts the item. The callback dismisses the dialog on success and
	 * on failure alike.
	 */
	private void sendYSZX(String title, String descr, ArrayList<String> photoList) {
		showProgressDialog();
		Api api = new Api(this, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i("test", "ResponseInfo = "+info.result);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(info.result);
					// Only a JSON reply holding reCode 0 counts as success. A missing reCode,
					// another value or unparsable text all show the retry toast and keep the
					// screen open.
					if(jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0){
						Toast.makeText(NewYSZX1Activity.this, "园所资讯发布成功", Toast.LENGTH_LONG).show();
						Intent i = new Intent();
						i.putExtra("result", "OK");
						setResult(NEWYSZX_RESULT_OK,i);
						finish();
					}else{
						Toast.makeText(NewYSZX1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(NewYSZX1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
				Toast.makeText(NewYSZX1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		});
		api.addYSZX(myApp.getUsername(), myApp.getSchId(), title, descr, myApp.getAreaId(), photoList, ISCMCC(NewYSZX1Activity.this, myApp.getMobtype()));
	}
	
	/**
	 * Same request and reply handling as sendYSZX, but posts through sendZT with classid and the
	 * begin and end dates.
	 */
	private void sendDT(String title, String descr, String begindate, String enddate, ArrayList<String> photoList) {
		showProgressDialog();
		Api api = new Api(this, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i("test", "send_responseinfo = "+info.result);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(info.result);
					if(jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0){
						Toast.makeText(NewYSZX1Activity.this, "主题发布成功", Toast.LENGTH_LONG).show();
						Intent i = new Intent();
						i.putExtra("result", "OK");
						setResult(NEWYSZX_RESULT_OK,i);
						finish();
					}else{
						Toast.makeText(NewYSZX1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(NewYSZX1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgressDialog();
				Toast.makeText(NewYSZX1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		});
		api.sendZT(myApp.getUsername(), title, descr, myApp.getSchId(), classid, myApp.getAreaId(), 
				begindate, enddate, photoList,ISCMCC(NewYSZX1Activity.this,myApp.getMobtype()));
	}
	
	protected boolean soundIsEmpty() {
		// Both a null path and an empty string count as no recording.
		if (mFileName == null || mFileName.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}
	
	//返回图片
		private ArrayList<Photo> getPhotoList() {
			// Each grid path fills two of the Photo fields, and the other three are left empty.
			ArrayList<Photo> list = new ArrayList<Photo>();
			for (int i = 0; i < photoPathList.size(); i++) {
				Photo p = new Photo("", photoPathList.get(i),
						photoPathList.get(i), "", "");
				list.add(p);
			}
			return list;
		}
		/**
		 * 拍照上传
		 */
		private void doTakePhotoViaCamera(int result) {
			// The camera writes the shot to a file named here, because with EXTRA_OUTPUT no image
			// comes back in the result data. The request code tells onActivityResult which slot
			// the file belongs to.
			File file = new File(getUploadMediaPath());
			if(!file.exists()){
				file.mkdirs();
			}
			// The timestamp makes each capture a new file, e.g. <upload
			// dir>/tmp_upload_1700000000000.jpg.
			imageUrlTemp = file.getAbsolutePath()+"/tmp_upload_"+ System.currentTimeMillis() +".jpg";
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					mImageCaptureUri);
			Log.i("test", "imageUrlTemp="+imageUrlTemp);
			startActivityForResult(intent, result);
		}

		/**
		 * Creates the upload folder on external storage if needed and returns its absolute path;
		 * doTakePhotoViaCamera calls it before every capture.
		 */
		public String getUploadMediaPath() {
			File f = new File(Environment.getExternalStorageDirectory()+"/eschool/uploadMedia/");
			if(!f.exists()){
				f.mkdirs();
			}
			return f.getAbsolutePath();
		}
		/**
		 * Path of the capture in progress; every TAKE_IMAGE branch reads it, so only one capture
		 * can be pending at a time.
		 */
		private String imageUrlTemp;
		/**
		 * The checks are separate ifs, not else-ifs, but each request code matches only one of
		 * them. A gallery path that resolves to null returns early and skips the final
		 * button-visibility update.
		 */
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// Resolves the picked content Uri to a file path by reading the MediaStore DATA column
			// from the first cursor row.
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
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(leftAddImageButton, picturePath);
				imageUrl1 = picturePath;
				leftAddImageButton.setBackgroundResource(0);
			}
			// A camera result carries no data, so the file named in imageUrlTemp is appended to
			// the grid.
			if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				photoPathList.add(imageUrlTemp);
				pga.notifyDataSetChanged();
			}
			if (requestCode == RESULT_LEFT_LOAD_IMAGE2 && resultCode == RESULT_OK
					&& null != data) {
				// The gallery branches use getPicturePath for the Uri lookup, then show the
				// picture in the slot and clear the add-button background.
				String picturePath = getPicturePath(data.getData());
				if (picturePath == null) {
					return;
				}
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(leftAddImageButton2, picturePath);
				imageUrl4 = picturePath;
				leftAddImageButton2.setBackgroundResource(0);
			}
			// The captured file is shown in the slot and its path stored, replacing anything the
			// slot held.
			if (requestCode == RESULT_LEFT_TAKE_IMAGE2 && resultCode == RESULT_OK) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(leftAddImageButton2, imageUrlTemp);
				imageUrl4 = imageUrlTemp;
				leftAddImageButton2.setBackgroundResource(0);
			}
			
			if (requestCode == RESULT_MID_LOAD_IMAGE && resultCode == RESULT_OK
					&& null != data) {
				String picturePath = getPicturePath(data.getData());
				if (picturePath == null) {
					return;
				}
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(midAddImageButton, picturePath);
				imageUrl2 = picturePath;
				midAddImageButton.setBackgroundResource(0);
			}
			if (requestCode == RESULT_MID_TAKE_IMAGE && resultCode == RESULT_OK) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(midAddImageButton, imageUrlTemp);
				imageUrl2 = imageUrlTemp;
				midAddImageButton.setBackgroundResource(0);
			}
			if (requestCode == RESULT_MID_LOAD_IMAGE2 && resultCode == RESULT_OK
					&& null != data) {
				String picturePath = getPicturePath(data.getData());
				if (picturePath == null) {
					return;
				}
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(midAddImageButton2, picturePath);
				imageUrl5 = picturePath;
				midAddImageButton2.setBackgroundResource(0);
			}
			if (requestCode == RESULT_MID_TAKE_IMAGE2 && resultCode == RESULT_OK) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(midAddImageButton2, imageUrlTemp);
				imageUrl5 = imageUrlTemp;
				midAddImageButton2.setBackgroundResource(0);
			}
			if (requestCode == RESULT_RIGHT_LOAD_IMAGE && resultCode == RESULT_OK
					&& null != data) {
				String picturePath = getPicturePath(data.getData());
				if (picturePath == null) {
					return;
				}
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(rightAddImageButton, picturePath);
				imageUrl3 = picturePath;
				rightAddImageButton.setBackgroundResource(0);
			}
			if (requestCode == RESULT_RIGHT_TAKE_IMAGE && resultCode == RESULT_OK) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(rightAddImageButton, imageUrlTemp);
				imageUrl3 = imageUrlTemp;
				rightAddImageButton.setBackgroundResource(0);
			}
			//选择相片页面点击完成时候返回
			if (requestCode == 202 && resultCode == RESULT_OK) {
				// Paths picked in the multi-chooser are appended after the existing grid photos.
				photoPathList.addAll(data.getStringArrayListExtra("addList"));
				pga.notifyDataSetChanged();
			}

			//当新增照片的结果小于5时显示照片添加按钮 当 >= 5时去掉按钮
			if(photoPathList.size()>=5){
				// This runs after every result that reaches it, cancels included, so the add
				// button always reflects the current grid size.
				leftAddImageButton.setVisibility(View.GONE);
			}
			else {
				leftAddImageButton.setVisibility(View.VISIBLE);
			}
			
		}
		@Override
		public void onSaveInstanceState(Bundle savedInstanceState) {
			super.onSaveInstanceState(savedInstanceState);
			// Keeps the pending capture path and the grid across recreation; onCreate reads both
			// keys back.
			savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
			savedInstanceState.putStringArrayList("photoPathList", photoPathList);
		}
		
		@Override
		public void onConfigurationChanged(Configuration newConfig) {
			super.onConfigurationChanged(newConfig);
		}
		
		/********************************************录音部分******************************/
		private Button recording_button;
		private TextView send_str;
		@Override
		public void onResume() {
			super.onResume();
			// The proximity listener is active only while the screen is in the foreground; onPause
			// unregisters it.
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}
		
		@Override
		public void onPause() {
			// Besides unregistering the sensor, this restores normal audio mode, drops the player
			// and stops the animation timer, so no playback continues in the background.
			super.onPause();
			mSensorManager.unregisterListener(this);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			if (mPlayer != null) {
				mPlayer.reset();
				mPlayer = null;
			}
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
		/**
		 * 开始录音 使用amr格式
		 */

		private void startVoice()  {
			// A fresh random name under PATH for each recording, so earlier clips are not
			// overwritten.
			mFileName = PATH + UUID.randomUUID().toString() + ".mp3";
			// 判断是否有外部存储设备sdcard
			String state = Environment.getExternalStorageState();
			// Unmounted storage is only logged; recording is still attempted, as is a failed
			// folder creation below.
			if (state.equals(Environment.MEDIA_MOUNTED)) {
			} else {
				Log.i(LOG_TAG,
						"SD Card is not mounted,It is  " + state
								+ ".");
			}
			File directory = new File(mFileName).getParentFile();
			if (!directory.exists() && !directory.mkdirs()) {
				Log.i(LOG_TAG, "Path to file could not be created");
			}
			Toast.makeText(getApplicationContext(), "开始录音,向上滑动取消发送",
					Toast.LENGTH_SHORT).show();
			// MediaRecorder must be configured in this order, source then output format, then file
			// and encoder, before prepare.
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			mRecorder.setOutputFile(mFileName);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			try {
				mRecorder.prepare();
			} catch (IOException e) {
				Log.e(LOG_TAG, "prepare() failed");
				mRecorder.release();
				mRecorder = null;
				return;
			}

			// start runs only once prepare succeeded.
			mRecorder.start();
		}

		/**
		 * 结束录音，停止录音
		 */
		private void stopVoice()  {
			// On a cancelled recording the recorder is stopped and released, and a failure of stop
			// only logs. The play row is left as it was.
			if (isCancle) {
				if (mRecorder != null) {
					try {
						mRecorder.stop();
					} catch (RuntimeException e) {
						Log.e(LOG_TAG, "stop() failed");
					}
					mRecorder.release();
					mRecorder = null;
				}
				Toast.makeText(getApplicationContext(), "录音取消",
						Toast.LENGTH_SHORT).show();
				recording_button.setText("按住说话");
			} else {
				try {
					// If stop fails, or the recorder is null because prepare failed, it is
					// released and the method returns without showing the new clip.
					mRecorder.stop();
					mRecorder.release();
					mRecorder = null;
				} catch (Exception e) {
					if (mRecorder != null) {
						mRecorder.release();
					}
					mRecorder = null;
					return;
				}
				//显示刚录制的语音
				play_layout.setVisibility(View.VISIBLE);
				// Type 3 marks the row as a recording; its click handler plays the stored path
				// only for that type.
				play_layout.setContent(mFileName);
				play_layout.setType(3);	
				play_layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						MyLinearLayout ml = (MyLinearLayout)v;
						
						if (ml.getType() == 3) {
							playSound(ml.getContent(), sound, "other");
							}
					}
				});
				// The cast applies before the division, so an endTime of 3450 shows as "3''".
				sound_second.setText((int)endTime/1000+"''");
				recording_button.setText("按住说话");
			}
		}
		
		/**
		 * 播放声音
		 */
		private void playSound(String addr, final ImageView iv, final String type) {
			// Any earlier player is released and its timer cancelled first, so only one clip plays
			// and animates at a time.
			playView = iv;//当前动画播放对象
			playcount = 1;
			try {
				sound = iv;
				if (mPlayer != null) {
					mPlayer.release();
				}
				if (timer != null) {
					timer.cancel();
				}
				mPlayer = new MediaPlayer();
				mPlayer.reset();
				// setDataSource and prepare run synchronously here. An IOException from either is
				// only logged, and nothing plays.
				mPlayer.setDataSource(addr);
				mPlayer.prepare();
				Log.i("test", "time="+mPlayer.getDuration());
				mPlayer.start();
				//50毫秒之后，每隔500毫秒执行一次任务
				timer = new Timer();
				// The timer task runs off the main thread, so it only posts frame numbers to
				// handler. After 50 ms and then every 500 ms, playcount cycles 1, 2, 3, 1: "me"
				// sends 1 to 3 and any other type sends 4 to 6.
				timer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						Message msg = new Message();
						switch (playcount) {
						case 1:
							if (type.equals("me")) {
								Message message = new Message();
								message.what=1;
								handler.sendMessage(message);
							}
							else {
								Message message = new Message();
								message.what=4;
								handler.sendMessage(message);
							}
							playcount++;
							break;
						case 2:
							if (type.equals("me")) {
								Message message = new Message();
								message.what=2;
								handler.sendMessage(message);
							}
							else {
								Message message = new Message();
								message.what=5;
								handler.sendMessage(message);
							}
							playcount++;
							break;
						case 3:
							if (type.equals("me")) {
								Message message = new Message();
								message.what=3;
								handler.sendMessage(message);
							}
							else {
								Message message = new Message();
								message.what=6;
								handler.sendMessage(message);
							}
							playcount = 1;
	
							break;
						}
						
					}
				}, 50,500);
				// When playback ends, the icon returns to its idle image and the frame timer
				// stops.
				mPlayer.setOnCompletionListener(new OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (type.equals("me")) {
							iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
						}
						else {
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
		 * Created on the main thread with the activity, so handleMessage can change playView's
		 * background. Messages 1 to 3 pick the "me" frames and 4 to 6 the "other" frames.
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

				default:
					break;
				}
				super.handleMessage(msg);
			}

		};
		/********************************************录音部分结束******************************/

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
			
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			// A proximity reading equal to the sensor's maximum range means nothing is near, so
			// audio plays normally. Any smaller reading switches to in-call mode, which routes
			// sound to the earpiece.
			float mSensorValue = event.values[0];
			
			if (mSensorValue == mSensor.getMaximumRange()) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
			}else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
		
		}
		
		/**
		 * Date dialog that writes its result into a TextView of the hosting activity, identified
		 * by view id.
		 */
		public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener{
			
			private View v;
			private Context context;
			
			/**
			 * The empty constructor lets the framework recreate the fragment; arguments saved by
			 * the other constructor survive that.
			 */
			public DatePickerFragment() {
			}

			/**
			 * Only the target view's id is put in the arguments.
			 */
			public DatePickerFragment(Context context,View view) {
				this.v = view;
				this.context = context;
				Bundle args = new Bundle();
				args.putInt("view", v.getId());
				setArguments(args);
			}
			
			/**
			 * The dialog opens on today's date from the device calendar.
			 */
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
			
			/**
			 * DatePicker months start at 0, so month 2 with day 7 becomes "03" and "07", and the
			 * text reads year-03-07. Single digits are zero-padded to keep two places.
			 */
			public void onDateSet(DatePicker view, int year, int month, int day) {
				month += 1;
				String monthStr = month+"";
				String dayStr = day+"";
				if (month<10) {
				   monthStr = "0"+month;
				}
				if (day<10) {
					dayStr = "0"+day;
				}
				// The target is found by its id, also in the screen rebuilt after a rotation
				v = getActivity().findViewById(getArguments().getInt("view"));
				((TextView) v).setText(year+"-"+monthStr+"-"+dayStr);
			}
		}
}
