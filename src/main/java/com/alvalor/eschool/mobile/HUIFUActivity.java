/*
 * Composes a reply to one recipient from up to 200 characters of text, a list of photos and one
 * hold-to-record voice clip, then posts them through Api.sendMessage1. Photos come from the camera
 * (optionally cropped) or from a chooser screen, and collect in photoPathList, which the grid
 * adapter displays. Separate single-image slots keep their paths in the imageUrl fields.
 * onActivityResult routes every returned picture by request code. The record button's touch events
 * drive startVoice and stopVoice, which set mFileName, the clip that gets sent. While the screen
 * is visible, the proximity sensor switches the audio mode between normal and in-call.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.alvalor.utils.Constantstatic;
import com.alvalor.utils.PictureButton;
import com.alvalor.utils.Util;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SensorEventListener so the proximity readings registered in onResume arrive in
 * onSensorChanged.
 */
public class HUIFUActivity extends BaseActivity implements SensorEventListener {

	/**
	 * Request code for the crop screen. onActivityResult tests the same value as the literal 1006.
	 */
	private static final int CORP_IMAGE = 1006;
	private AudioManager audioManager;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private TextView back_button;
	private LinearLayout back_button_layout;

	private TextView sendNameTxt;
	private ImageView leftAddImageButton;
	private ImageView rightAddImageButton;
	private ImageView midAddImageButton;

	private ImageView leftAddImageButton2;
	private ImageView midAddImageButton2;

	/**
	 * Content URI of imageUrlTemp. The camera writes to it, and the crop screen uses it as both
	 * input and output, so cropping overwrites the captured file in place.
	 */
	private Uri mImageCaptureUri;
	/**
	 * Saved in onSaveInstanceState and restored in onCreate, so a camera result can still find its
	 * file after the activity is recreated.
	 */
	private String imageUrlTemp; // 拍照用的文件
	/**
	 * The same file as imageUrlTemp. callbackFromActivity adds its path to the photo list once
	 * cropping succeeds.
	 */
	private File picFile;

	private GridView gridView;

	/**
	 * An empty string means the slot holds no picture. Clicking a filled slot clears it, and
	 * clicking an empty one offers camera or gallery.
	 */
	private String imageUrl1 = ""; // 拍照或从相册中获取到的图片URL
	private String imageUrl4 = "";

	private String imageUrl2 = "";
	private String imageUrl5 = "";

	private String imageUrl3 = "";

	/**
	 * Backs the grid adapter directly, so every change must be followed by
	 * pga.notifyDataSetChanged. leftAddImageButton is hidden once it holds 5 or more paths.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();

	private EditText contentEdit;
	private TextView numLimitTxt; // 字数限制提示
	private ImageButton cancelButton;
	private ImageButton sendButton;
	private TextView send_str;
	
	private PhotoGridviewAdapter pga;

	private String id;
	private String classid;
	private String classname;
	/**
	 * Y coordinate of the finger at ACTION_DOWN on the record button. mCurryY below it is the
	 * latest ACTION_MOVE position, and the two are compared to detect a swipe-up cancel.
	 */
	private int mLastDownY;

	private int mCurryY;

	/**
	 * Reset to false on every ACTION_DOWN and only ever set to true by a move. stopVoice reads it
	 * to decide between discarding and keeping the clip.
	 */
	private boolean isCancle = false;
	private long startTime;
	/**
	 * Holds a duration, not a timestamp: ACTION_UP stores now minus startTime in milliseconds.
	 */
	private long endTime;

	/**
	 * Path of the current voice clip. null means no clip: soundIsEmpty treats it as empty and
	 * sendMessage1 receives null.
	 */
	private String mFileName = null;
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	private Button recording_button;
	private TextView sound_second;
	private ImageView sound;

	private MyLinearLayout play_layout;

	private ImageView playView;

	/**
	 * Animation frame counter. The timer task cycles it 1, 2, 3 and back to 1.
	 */
	private int playcount;// 播放声音图片位置变换
	private Timer timer;
	
	private String themeid = "";
	/**
	 * Maximum number of characters in contentEdit, used both for the counter label and for
	 * trimming.
	 */
	private int num = 200;
	private String sendid;
	private String sendname;

	/**
	 * Runs on the main thread and receives frame numbers posted from the playback timer thread.
	 * Codes 1 to 3 set the "me" sound frames and 4 to 6 set the "other" frames on playView.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Log.i("test", "11111111");
				playView.setBackgroundResource(R.drawable.tbfmq_me_sound1);
				break;
			case 2:
				Log.i("test", "22222222");
				playView.setBackgroundResource(R.drawable.tbfmq_me_sound2);
				break;
			case 3:
				Log.i("test", "33333333");
				playView.setBackgroundResource(R.drawable.tbfmq_me_sound3);
				break;
			case 4:
				Log.i("test", "11111111");
				playView.setBackgroundResource(R.drawable.tbfmq_other_sound1);
				break;
			case 5:
				Log.i("test", "22222222");
				playView.setBackgroundResource(R.drawable.tbfmq_other_sound2);
				break;
			case 6:
				Log.i("test", "33333333");
				playView.setBackgroundResource(R.drawable.tbfmq_other_sound3);
				break;
			}
			super.handleMessage(msg);
		};
	};

	/**
	 * Each slot has its own load and take codes, so onActivityResult can tell which slot and which
	 * source a returned image belongs to.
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

	/**
	 * Used as the result code for both outcomes. The caller tells them apart only through the
	 * "result" extra, CANCEL or OK.
	 */
	public static int DYNAMIC_RESULT_OK = 101;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huifu);

		try {
			// If the intent carries no extras, the exception thrown here lands in the catch at the
			// end of onCreate, and none of the views below get their listeners.
			Bundle bundle = getIntent().getExtras();
			sendid = bundle.getString("sendid");
			sendname = bundle.getString("sendname");
			System.out.println("sendid="+sendid);
			
			sendNameTxt	= (TextView) findViewById(R.id.sendNameTxt);
			sendNameTxt.setText("收件人："+sendname);
			
			
			back_button = (TextView) findViewById(R.id.back_button);
			back_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			photoPathList.clear();
			
			// The default result is set first, so leaving by the back button or finish reports
			// CANCEL unless sendDT later replaces it with OK.
			Intent i = new Intent();
			i.putExtra("result", "CANCEL");
			setResult(DYNAMIC_RESULT_OK, i);
			
			// Only imageUrlTemp survives recreation. picFile and the photo list start empty again.
			if (savedInstanceState != null) {
				imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
			}

			mPlayer = new MediaPlayer();
			audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
			mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

			play_layout = (MyLinearLayout) findViewById(R.id.play_layout);
			// A long press discards the recorded clip: it hides the bar, drops its click listener
			// and nulls mFileName, so soundIsEmpty becomes true and no clip is sent.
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
			sound_second = (TextView) findViewById(R.id.sound_second);
			sound = (ImageView) findViewById(R.id.sound);

			gridView = (GridView) findViewById(R.id.gridview);
			// The adapter gets the same list object, so removals and additions made here show up
			// after notifyDataSetChanged.
			pga = new PhotoGridviewAdapter(HUIFUActivity.this,photoPathList);
			gridView.setAdapter(pga); 
			
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() { 
		        public void onItemClick(AdapterView<?> arg0,View arg1, int arg2, long arg3) { 
		        	// Builds Photo objects from the current paths and opens the viewer at the
		        	// tapped position arg2.
		        	ArrayList<Photo> photoList = getPhotoList();
		        	
		        	Intent i = new Intent();
		 			i.setClass(HUIFUActivity.this, ShowPictureActivity.class);
		 			Bundle b = new Bundle();
		 			b.putSerializable("photoList", photoList);
		 			b.putInt("count", arg2);
		 			i.putExtras(b);
		 			startActivity(i);
		        } 
		    });
			
			
			gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
					// A long press removes the photo at that position. The add button's visibility
					// is then recomputed against the limit of 5, so removing the fifth photo makes
					// it reappear.
					photoPathList.remove(arg2);
					pga.notifyDataSetChanged();
					
					if(photoPathList.size()>=5){
						leftAddImageButton.setVisibility(View.GONE);
					}
					else{
						leftAddImageButton.setVisibility(View.VISIBLE);
					}
					
					return true;
				}
				
			});
			
			leftAddImageButton = (ImageView) findViewById(R.id.leftAddImageButton);
			leftAddImageButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Toggle behaviour: a slot holding a path is cleared and shows the add image
					// again. Otherwise a dialog offers camera (which 0) or gallery (which 1).
					if ((imageUrl1 != null) & (imageUrl1 != "")) {
						imageUrl1 = "";
						BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
						bu.display(leftAddImageButton, "");
						leftAddImageButton
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(HUIFUActivity.this)
								.setTitle("请选择")
								.setItems(
										new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case 0:
													doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
													break;
												// This slot's gallery choice opens the multi-photo
												// chooser instead of the system picker. It passes
												// how many photos are already chosen under "count".
												case 1:
													Intent i = new Intent(
															HUIFUActivity.this, PhotoFolderAndChooserActivity.class);
										 			Bundle b = new Bundle();
										 			b.putInt("count", photoPathList.size());
										 			i.putExtras(b);
										 			// Request code 202 is handled at the end of
										 			// onActivityResult, where the returned "addList" is
										 			// appended to photoPathList.
										 			startActivityForResult(i, 202);
													break;
												}
											}
										}).setNegativeButton("取消", null).show();
					}

				}
			});

			leftAddImageButton2 = (ImageView) findViewById(R.id.leftAddImageButton2);
			leftAddImageButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if ((imageUrl4 != null) & (imageUrl4 != "")) {
						imageUrl4 = "";
						BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
						bu.display(leftAddImageButton2, "");
						leftAddImageButton2
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(HUIFUActivity.this)
								.setTitle("请选择")
								.setItems(
										new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case 0:
													doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE2);
													break;
												case 1:
													// The system ACTION_GET_CONTENT picker returns a
													// content URI. onActivityResult turns it into a path
													// with getPicturePath and stops early when that path
													// is null.
													Intent openAlbumIntent = new Intent(
															Intent.ACTION_GET_CONTENT);
													openAlbumIntent
															.setType("image/*");
													openAlbumIntent.putExtra(
															"return-data", true);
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

			midAddImageButton = (ImageView) findViewById(R.id.midAddImageButton);
			midAddImageButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if ((imageUrl2 != null) & (imageUrl2 != "")) {
						imageUrl2 = "";
						BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
						bu.display(midAddImageButton, "");
						midAddImageButton
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(HUIFUActivity.this)
								.setTitle("请选择")
								.setItems(
										new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case 0:
													doTakePhotoViaCamera(RESULT_MID_TAKE_IMAGE);
													break;
												case 1:
													Intent openAlbumIntent = new Intent(
															Intent.ACTION_GET_CONTENT);
													openAlbumIntent
															.setType("image/*");
													openAlbumIntent.putExtra(
															"return-data", true);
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

			midAddImageButton2 = (ImageView) findViewById(R.id.midAddImageButton2);
			midAddImageButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if ((imageUrl5 != null) & (imageUrl5 != "")) {
						imageUrl5 = "";
						BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
						bu.display(midAddImageButton2, "");
						midAddImageButton2
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(HUIFUActivity.this)
								.setTitle("请选择")
								.setItems(
										new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case 0:
													doTakePhotoViaCamera(RESULT_MID_TAKE_IMAGE2);
													break;
												case 1:
													Intent openAlbumIntent = new Intent(
															Intent.ACTION_GET_CONTENT);
													openAlbumIntent
															.setType("image/*");
													openAlbumIntent.putExtra(
															"return-data", true);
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

			rightAddImageButton = (ImageView) findViewById(R.id.rightAddImageButton);
			rightAddImageButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					if ((imageUrl3 != null) & (imageUrl3 != "")) {
						imageUrl3 = "";
						BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
						bu.display(rightAddImageButton, "");
						rightAddImageButton
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(HUIFUActivity.this)
								.setTitle("请选择")
								.setItems(
										new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case 0:
													doTakePhotoViaCamera(RESULT_RIGHT_TAKE_IMAGE);
													break;
												case 1:
													Intent openAlbumIntent = new Intent(
															Intent.ACTION_GET_CONTENT);
													openAlbumIntent
															.setType("image/*");
													openAlbumIntent.putExtra(
															"return-data", true);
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

			contentEdit = (EditText) findViewById(R.id.contentEdit);
			numLimitTxt = (TextView) findViewById(R.id.numLimitTxt);
			// The counter label shows remaining characters, starting at the full num of 200.
			numLimitTxt.setText("你还可以输入" + num + "个字");

			contentEdit.addTextChangedListener(new TextWatcher() {
				private CharSequence temp;
				private int selectionStart ;
				private int selectionEnd ;

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					temp = s;
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Example: typing the 201st character first shows -1 here. The trimming below
					// then calls setText, which runs this watcher again with 200 characters and
					// shows 0.
					int number = num - s.length();
					
					numLimitTxt.setText("你还可以输入" + number + "个字");

					selectionStart = contentEdit.getSelectionStart();
					selectionEnd = contentEdit.getSelectionEnd();
					
					// temp is the text passed to onTextChanged just before this call. When it
					// exceeds num, the character before the cursor is deleted from s, and s is
					// written back with the cursor restored to its earlier end position.
					if (temp.length() > num) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						contentEdit.setText(s);
						contentEdit.setSelection(tempSelection);
					}
				}

			});

			recording_button = (Button) findViewById(R.id.recording_button);
			PictureButton.set_button_Drawable_center(this, recording_button,
					R.drawable.speak_image, 10);
			// Recording starts on ACTION_DOWN and stops on ACTION_UP, and ACTION_MOVE only marks a
			// cancel. Returning false leaves the button's own touch handling in place.
			recording_button.setOnTouchListener(new View.OnTouchListener() {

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
					case MotionEvent.ACTION_UP:
						// Turns the start time into a duration. For example, a 3400 ms press later
						// shows as 3'' in sound_second.
						endTime = System.currentTimeMillis() - startTime;
						stopVoice();
						Log.i("test", "ACTION_UP = " + endTime);
						break;
					case MotionEvent.ACTION_MOVE:
						Log.i("test", "ACTION_MOVE");
						// Screen Y grows downward, so moving up gives a negative difference. For
						// example, down at 500 and move to 150 gives -350, which is below -300 and
						// cancels. The cancel stays set even if the finger returns.
						mCurryY = (int) event.getY(); 
						// 上滑超过300像素即取消录音
						if(mCurryY - mLastDownY < -300){
							Log.i("test", "up");
							isCancle = true;
						}
						break;
					}
					return false;
				}
			});
			
			send_str = (TextView) findViewById(R.id.send_str);
			send_str.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					 
					// The non-short-circuit & evaluates all three tests. Sending is refused only
					// when the text is blank, there are no photos and there is no voice clip.
					if((contentEdit.getText().toString().trim().length()<1)&(photoPathList.size()<1)&(soundIsEmpty())){
						Toast.makeText(HUIFUActivity.this, "内容、图片或语音不能都为空", Toast.LENGTH_LONG).show();
					} 
					else{
						// The copy is filled in reverse, so paths [a, b, c] are sent as [c, b, a].
						// photoPathList keeps its order.
						ArrayList<String> sendPhotoList = new ArrayList<String>();
						
						// 图片倒序发送
						 for(int ii = photoPathList.size() - 1 ; ii >= 0 ; ii--){
							 sendPhotoList.add(photoPathList.get(ii));							
						 }
						
						sendDT(contentEdit.getText().toString().trim(),sendPhotoList);
					} 
					
				}
			});
			
	  
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void sendDT(String content,ArrayList<String> sendPhotoList) { 
		// The progress dialog shown here is dismissed in both onSuccess and onFailure.
		showProgressDialog();
		
		Api api = new Api(this, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("test", "send_responseinfo = " + arg0.result);
				dismissProgressDialog();
				JSONObject jsonObject;

				try {
					jsonObject = new JSONObject(arg0.result);
					// Success requires a "retCode" key equal to 0. A missing key, any other code
					// or unparseable JSON all show the same retry toast and keep the screen open
					// with its content.
					if (jsonObject.has("retCode")) {
						if (jsonObject.getInt("retCode") == 0) {
							Toast.makeText(HUIFUActivity.this, "回复成功", Toast.LENGTH_LONG).show();
							Intent i = new Intent();
							i.putExtra("result", "OK");
							setResult(DYNAMIC_RESULT_OK, i);
							finish();
						} else {
							Toast.makeText(HUIFUActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(HUIFUActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					Toast.makeText(HUIFUActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog();
				Toast.makeText(HUIFUActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
			}

		});

		// The credentials and area come from myApp, and sendid is the recipient read in onCreate.
		// mFileName is null when no clip was recorded, and the last argument comes from ISCMCC
		// applied to the app's mobile type.
		api.sendMessage1(myApp.getUsername(), myApp.getUserpwd(), myApp
				.getAreaId(), sendid, content, sendPhotoList,
				mFileName, HUIFUActivity.this.ISCMCC(HUIFUActivity.this,myApp.getMobtype()));
	}

	protected boolean soundIsEmpty() {  
		// True for both null and the empty string, so a cleared or failed recording counts as no
		// sound.
		return (mFileName==null||mFileName.isEmpty());
	}

	private ArrayList<Photo> getPhotoList() {
		ArrayList<Photo> list = new ArrayList<Photo>();
		
		for(int i = 0;i < photoPathList.size();i++){
			// The same path is passed as both the second and third Photo arguments, and the
			// remaining fields are empty strings.
			Photo p = new Photo("", photoPathList.get(i), photoPathList.get(i), "", "");
			list.add(p);
		}
		
		return list;
	}

	/**
	 * The result argument becomes the camera request code, which is how onActivityResult knows
	 * which slot or list the photo belongs to.
	 */
	private void doTakePhotoViaCamera(int result) {
		File filePath = new File(getUploadMediaPath());
		if (!filePath.exists()) {
			filePath.mkdirs();
		}
		imageUrlTemp = filePath.getAbsolutePath() + "/tmp_upload_"
				+ System.currentTimeMillis() + ".jpg";

		picFile = new File(imageUrlTemp);

		// The name carries the current milliseconds, so an existing file is unlikely. Any stale
		// file is deleted and recreated empty. A createNewFile failure is only printed, and the
		// camera is launched anyway.
		if (picFile.exists()) {
			picFile.delete();
		}
		if (!picFile.exists()) {
			try {
				picFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

		mImageCaptureUri = Util.contentUri(this, imageUrlTemp);

		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		Log.i("test", "imageUrlTemp=" + imageUrlTemp);
		startActivityForResult(intent, result);
	}

	public String getUploadMediaPath() {

		// The directory is created on demand under external storage. The returned absolute path
		// has no trailing slash, so doTakePhotoViaCamera adds "/" before the file name.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}

		return f.getAbsolutePath();
	}

	public void cropImageUriByTakePhoto() {

		// 调用系统中自带的图片剪裁
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop screen reads and writes mImageCaptureUri, and the grant flags give it access to
		// that URI. It asks for a square 800 by 800 JPEG, written back to the file with no bitmap
		// returned in the intent, and answers with CORP_IMAGE.
		intent.setDataAndType(mImageCaptureUri, "image/*");
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 800);// 输出图片大小
		intent.putExtra("outputY", 800);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection

		startActivityForResult(intent, CORP_IMAGE);

	}

	/**
	 * Runs after a successful crop. The cropped picture has replaced the captured file, so
	 * picFile's path is added to the grid. Nothing is added while picFile is null.
	 */
	public void callbackFromActivity() {
		try {

			if (picFile != null) {
				String filePath = picFile.getAbsolutePath();
				photoPathList.add(filePath);
				pga.notifyDataSetChanged(); 
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every request code is tested in its own if, not an else chain. The final add-button
	 * visibility check runs after any result, except when a gallery branch returns early on a null
	 * path.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if((requestCode == RESULT_LEFT_LOAD_IMAGE) && (resultCode == RESULT_OK) && (null != data)){  
               
            // Resolves the picked content URI to a file path through the MediaStore DATA column of
            // the first row.
            Uri selectedImage = data.getData();  
            String[] filePathColumn = { MediaStore.Images.Media.DATA };  
   
            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);  
            cursor.moveToFirst();  
   
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);  
            String picturePath = cursor.getString(columnIndex);   
            Log.i("test", String.valueOf(picturePath));
            cursor.close();  
   
            BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
			bu.display(leftAddImageButton, picturePath);
			imageUrl1 = picturePath;
			leftAddImageButton.setBackgroundResource(0);
			
        }   
		
		if (requestCode == RESULT_LEFT_TAKE_IMAGE            //拍照添加资源
					 && (resultCode == RESULT_OK)) 
		{
			// After a camera shot for the photo list, the user chooses to crop (continued under
			// CORP_IMAGE) or to upload directly. Direct upload reloads imageUrlTemp through
			// Constantstatic.getimage and saves it under a millisecond name, and the path of that
			// saved copy is added to the list.
			new AlertDialog.Builder(HUIFUActivity.this)
			.setMessage("是否需要截取图片")
			.setPositiveButton("截取图片",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							cropImageUriByTakePhoto();
						}
					})
			.setNegativeButton("直接上传",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {  
							
							long s = System.currentTimeMillis();
							Constantstatic.saveBitmapToSD(Constantstatic.getimage(imageUrlTemp),""+s);
							photoPathList.add(Constantstatic.getUploadMediaPath()+s+".jpg");
							pga.notifyDataSetChanged(); 
						}
					}).create().show();
			 
		}
		
		// 1006 is the value of CORP_IMAGE, so this branch finishes the crop started from the
		// dialog above.
		if (requestCode == 1006 && resultCode == RESULT_OK) {
			callbackFromActivity();
		}
		
		
		if((requestCode == RESULT_LEFT_LOAD_IMAGE2) && (resultCode == RESULT_OK) && (null != data)){  
             
            String picturePath = getPicturePath(data.getData());
            if (picturePath == null) {
            	return;
            }
   
            BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
			bu.display(leftAddImageButton2, picturePath);
			imageUrl4 = picturePath;
			leftAddImageButton2.setBackgroundResource(0);
			
        }   
		
		// Camera results for the single slots display imageUrlTemp directly. This relies on
		// imageUrlTemp having been restored if the activity was recreated while the camera was
		// open.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE2            //拍照添加资源
					 && (resultCode == RESULT_OK)) {
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			
			BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
			bu.display(leftAddImageButton2, imageUrlTemp);
			imageUrl4 = imageUrlTemp;
			leftAddImageButton2.setBackgroundResource(0);
			 
			 
		}        

		if((requestCode == RESULT_MID_LOAD_IMAGE) && (resultCode == RESULT_OK) && (null != data)){  
            
            String picturePath = getPicturePath(data.getData());
            if (picturePath == null) {
            	return;
            }
     
            BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
			bu.display(midAddImageButton, picturePath);
			imageUrl2 = picturePath;
			midAddImageButton.setBackgroundResource(0);
        }
		
		if (requestCode == RESULT_MID_TAKE_IMAGE            //拍照添加资源
				 && (resultCode == RESULT_OK)) {
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			
			BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
			bu.display(midAddImageButton, imageUrlTemp);
			imageUrl2 = imageUrlTemp;
			midAddImageButton.setBackgroundResource(0);
        }
		
		if((requestCode == RESULT_MID_LOAD_IMAGE2) && (resultCode == RESULT_OK) && (null != data)){  
              
            String picturePath = getPicturePath(data.getData());
            if (picturePath == null) {
            	return;
            }
    
            BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
			bu.display(midAddImageButton2, picturePath);
			imageUrl5 = picturePath;
			midAddImageButton2.setBackgroundResource(0);
         }
		
		if (requestCode == RESULT_MID_TAKE_IMAGE2            //拍照添加资源
				 && (resultCode == RESULT_OK)) {
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			
			BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
			bu.display(midAddImageButton2, imageUrlTemp);
			imageUrl5 = imageUrlTemp;
			midAddImageButton2.setBackgroundResource(0);
		} 
		
		if((requestCode == RESULT_RIGHT_LOAD_IMAGE) && (resultCode == RESULT_OK) && (null != data)){  
            
            String picturePath = getPicturePath(data.getData());
            if (picturePath == null) {
            	return;
            }
   
			BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
			bu.display(rightAddImageButton, picturePath);
			imageUrl3 = picturePath;
			rightAddImageButton.setBackgroundResource(0);
        }
		
		if (requestCode == RESULT_RIGHT_TAKE_IMAGE            //拍照添加资源
				 && (resultCode == RESULT_OK)) {
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			
			BitmapUtils bu = new BitmapUtils(HUIFUActivity.this);
			bu.display(rightAddImageButton, imageUrlTemp);
			imageUrl3 = imageUrlTemp;
			rightAddImageButton.setBackgroundResource(0);
			
        }
		
		// The chooser returns its selected paths under "addList", and they are appended after the
		// existing ones.
		if(requestCode == 202 && (resultCode == RESULT_OK)){
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			pga.notifyDataSetChanged(); 
		}
		
		// Example: 3 existing photos plus 2 chosen gives 5, so the add button is hidden. Removing
		// one brings it back.
		if(photoPathList.size()>=5){
			leftAddImageButton.setVisibility(View.GONE);
		}
		else{
			leftAddImageButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only the camera target path is saved. The photo list and slot paths are not.
		outState.putString("imageUrlTemp", imageUrlTemp);

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause, so proximity changes alter the audio mode
		// only while this screen is in the foreground.
		mSensorManager
				.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
		// Pausing resets and drops the player and cancels the frame timer. Playback does not
		// resume; playSound builds a fresh player on the next tap.
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Fixed directory for voice clips. Each recording gets a random UUID file name inside it.
	 */
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";

	private void startVoice() {
		// mFileName is set before recording begins, so stopVoice and the send check see it. It
		// goes back to null if prepare fails.
		mFileName = PATH + UUID.randomUUID().toString() + ".mp3";
		// Check that the SDCard is mounted
		String state = Environment.getExternalStorageState();

		// An unmounted card is only logged, and recording is still attempted.
		if (!state.equals(Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + ".");
		}

		// Make sure the directory exists.
		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}

		Toast.makeText(getApplicationContext(), "开始录音,向上滑动取消发送",
				Toast.LENGTH_SHORT).show();

		// MediaRecorder needs this order: audio source, output format, output file and encoder,
		// then prepare, and start only after prepare succeeds.
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

		try {
			mRecorder.prepare();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
			mRecorder.release();
			mRecorder = null;
			mFileName = null;
			return;
		}

		// start() is called only after prepare() has succeeded.
		mRecorder.start();

	}

	private void stopVoice() {
		// Cancel path: stop can throw a RuntimeException, for instance when almost nothing was
		// recorded. It is caught so the recorder is still released, and the clip is dropped.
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
			mFileName = null;
			Toast.makeText(getApplicationContext(), "录音取消", Toast.LENGTH_SHORT)
					.show();
			recording_button.setText("按住说话");
		} else {
			// Keep path: if stop fails, or mRecorder is null because prepare failed, the catch
			// releases what exists, clears mFileName and returns without showing the play bar.
			try {
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			} catch (Exception e) {
				if (mRecorder != null) {
					mRecorder.release();
				}
				mRecorder = null;
				mFileName = null;
				return;
			}
			// The play bar stores the clip path and type 3. Its click plays the clip with the
			// "other" frames only when the type is still 3.
			play_layout.setVisibility(View.VISIBLE);
			play_layout.setContent(mFileName);
			play_layout.setType(3);
			play_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					MyLinearLayout ml = (MyLinearLayout) v;
					if (ml.getType() == 3) {
						playSound(ml.getContent(), sound, "other");
					}
				}
			});
			// Integer division by 1000: 3400 ms shows 3'' and a press under one second shows 0''.
			sound_second.setText((int) endTime / 1000 + "''");
			recording_button.setText("按住说话");
		}
	}
	
	
	
	
	/**
	 * Each call releases any earlier player and timer, prepares the file synchronously and starts
	 * it. A timer then begins after 50 ms and repeats every 500 ms, sending frame codes to
	 * handler. On completion the static icon is restored and the timer stops. playView and sound
	 * are both pointed at iv.
	 */
	private void playSound(final String soundPath, final ImageView iv,
			final String type) {
		playView = iv;
		playcount = 1;
		try {
			sound = iv;
			// A new player is created for each play. The previous player and frame timer are
			// released first; onPause also resets and nulls the player.
			if (mPlayer != null) {
				mPlayer.release();
			}
			if (timer != null) {
				timer.cancel();
			}
			// Reset on a new player puts it in the idle state, which setDataSource requires.
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			Log.i("test", "time=" + mPlayer.getDuration());
			mPlayer.start();
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					Message message = new Message();
					// Runs on the timer thread, so it only posts codes and handler changes the
					// view. For type "other" the sequence is 4, 5, 6, 4, and so on.
					switch (playcount) {
					case 1:

						if (type.equals("me")) {
							message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						} else {
							message = new Message();
							message.what = 4;
							handler.sendMessage(message);
						}
						playcount++;
						break;
					case 2:

						if (type.equals("me")) {
							message = new Message();
							message.what = 2;
							handler.sendMessage(message);
						} else {
							message = new Message();
							message.what = 5;
							handler.sendMessage(message);
						}
						playcount++;
						break;
					case 3:

						if (type.equals("me")) {
							message = new Message();
							message.what = 3;
							handler.sendMessage(message);
						} else {
							message = new Message();
							message.what = 6;
							handler.sendMessage(message);
						}
						playcount = 1;
						break;
					}
				}
			}, 50, 500);
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (type.equals("me")) {
						iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
					} else {
						iv.setBackgroundResource(R.drawable.tbfmq_other_sound);
					}

					// Reads the field when playback ends, which is the timer created by this call
					// unless a later playSound has replaced it.
					timer.cancel();
				}
			});
		} catch (IOException e) { 
			// Only IOException from setDataSource or prepare is handled. It is logged and the user
			// sees no message.
			Log.e(LOG_TAG, "播放失败");
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// values[0] equals the sensor's maximum range when nothing is near, which selects normal
		// mode. Any smaller reading, such as the phone held to the ear, switches to in-call mode.
		float range = event.values[0];
		if (range == mSensor.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}

}
