/*
 * An Android screen for composing a message to teachers. It loads recipients through two API
 * requests into a checkable list, and lets the user attach up to five pictures from a gallery
 * chooser or the camera, with an optional square crop. It also records a voice clip while a panel
 * is held down. The photo paths in photoPathList back the grid adapter, and mFileName names the
 * current recording. Camera output travels through imageUrlTemp, picFile and mImageCaptureUri
 * across the camera and crop activities, and the path is kept in saved state so it survives
 * recreation. onActivityResult routes each returned request code to the matching update.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.adapter.TeaclistAdapter;
import com.alvalor.eschool.mobile.mod.TeacherMod;
import com.alvalor.eschool.mobile.vo.MyLinearLayout;
import com.alvalor.eschool.mobile.vo.Teacher;
import com.alvalor.utils.Constantstatic;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class SendMessageActivity extends BaseActivity implements SensorEventListener, OnClickListener{

	/**
	 * Request code for the crop activity; onActivityResult sends its OK result to
	 * callbackFromActivity.
	 */
	private static final int CORP_IMAGE = 1006;
	/**
	 * Request code for the camera capture started from the photo panel.
	 */
	private static int RESULT_LEFT_TAKE_IMAGE = 1002;

	private TextView back;//返回

	/**
	 * Holds only the most recent parsed response; each response in getRecipients replaces it
	 * before its entries are copied into teaclist.
	 */
	private ArrayList<Teacher> teacherList = new ArrayList<Teacher>();//选择
	private ImageView addlist;
	private RelativeLayout rl_choose;
	private ImageView check_all;
	/**
	 * Mirrors the select-all icon: true after the icon was set to checked. It is not updated when
	 * single rows are toggled through setChecked.
	 */
	private boolean flag = false;

	private View view1;
	private ListView tlist;
	private List<Teacher> teaclist;
	private TeaclistAdapter adapter;//教师适配器
	private ImageView addimg;//加号
	private EditText edit_txt;//内容
	private TextView send_txt;//发送

	private LinearLayout ll_more;//加号按钮出现的图片
	private LinearLayout ll_tupian;//图片
	private LinearLayout ll_zhaopian;//照片
	private LinearLayout ll_yuyin;//语音
	private LinearLayout ll_show;//语音的布局

	private GridView gridView;//图片、照片
	private PhotoGridviewAdapter pga;
	/**
	 * Shared with the grid adapter, so every add must be followed by notifyDataSetChanged to
	 * refresh the thumbnails.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();//路径

	/**
	 * Path of the file the camera writes into; written to and read back from saved state under the
	 * key "imageUrlTemp".
	 */
	private String imageUrlTemp;
	private File picFile;
	private Uri mImageCaptureUri;

	private Sensor mSensor;
	private SensorManager mSensorManager;
	private AudioManager audioManager;
	/**
	 * Path of the current recording; the empty string means no clip is attached, which the
	 * plus-button logic relies on.
	 */
	private String mFileName = "";
	/**
	 * Previous recording path, restored when a new recording is cancelled or fails, so an earlier
	 * kept clip stays attached.
	 */
	private String mLastFileName = "";
	private static final String LOG_TAG = "AudioRecordTest";
	private static final String PATH = "/sdcard/Record/";
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	private TextView sound_second;
	private MyLinearLayout play_layout;
	private ImageView sound;//配合播放录音
	private ImageView playView;
	/**
	 * Animation frame counter cycling 1, 2, 3 while a clip plays.
	 */
	private int playcount;
	private Timer timer;
	/**
	 * Vertical touch positions used to detect an upward drag that cancels recording.
	 */
	private int mLastDownY, mCurryY;
	private boolean isCancle = false;
	/**
	 * endTime actually holds the press duration in milliseconds, computed on release.
	 */
	private long startTime,endTime;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target if the activity was recreated while the camera or crop
		// activity was in front, so the later result still finds its file.
		if (savedInstanceState != null && savedInstanceState.getString("imageUrlTemp") != null) {
			imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
			picFile = new File(imageUrlTemp);
			mImageCaptureUri = Uri.fromFile(picFile);
		}
		setContentView(R.layout.activity_send_message);
		photoPathList.clear();

		back = (TextView) findViewById(R.id.back);
		addlist = (ImageView) findViewById(R.id.addlist);
		rl_choose = (RelativeLayout) findViewById(R.id.rl_choose);
		check_all = (ImageView) findViewById(R.id.check_all);
		view1 = (View) findViewById(R.id.view1);
		tlist = (ListView) findViewById(R.id.teacherlist);
		addimg = (ImageView) findViewById(R.id.addimg);
		edit_txt = (EditText) findViewById(R.id.edit_txt);
		send_txt = (TextView) findViewById(R.id.send_txt);
		ll_more = (LinearLayout) findViewById(R.id.ll_more);
		ll_tupian = (LinearLayout) findViewById(R.id.ll_tupian);
		ll_zhaopian = (LinearLayout) findViewById(R.id.ll_zhaopian);
		ll_yuyin = (LinearLayout) findViewById(R.id.ll_yuyin);
		ll_show = (LinearLayout) findViewById(R.id.ll_show);
		gridView = (GridView) findViewById(R.id.gridview);

		sound = (ImageView) findViewById(R.id.sound);
		sound_second = (TextView) findViewById(R.id.sound_second);
		play_layout = (MyLinearLayout) findViewById(R.id.play_layout);
		play_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showRadio();
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				showPhoto(position);
			}
		});

		// Press-and-hold recording: press starts, release stops and keeps the clip, and an upward
		// drag or a system cancel discards it.
		ll_yuyin.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				//getAction = 0 按下
				//getAction = 1 放开
				//getAction = 2 移动
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Log.i("test", "ACTION_DOWN");
					startTime = System.currentTimeMillis(); 
					isCancle = false;
					// Example: pressing at y=500 and dragging to y=150 gives 150-500 = -350, which
					// is below -300, so the release will discard the recording.
					mLastDownY = (int) event.getY();
					startVoice();
					break;
				case MotionEvent.ACTION_UP:
					endTime = System.currentTimeMillis() - startTime;
					stopVoice();
					Log.i("test", "ACTION_UP = " + endTime);
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i("test", "ACTION_MOVE"); 
					mCurryY = (int) event.getY();
					if ( (mCurryY - mLastDownY) < -300) {
						//上移
						Log.i("test", "up");
						isCancle = true;
					}
					break;
				case MotionEvent.ACTION_CANCEL:
					isCancle = true;
					stopVoice();
					break;
				default:
					break;
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs after this one.
				return false;
			}
		});

		teaclist = new ArrayList<Teacher>();
		adapter = new TeaclistAdapter(this, teaclist);
		tlist.setAdapter(adapter);

		pga = new PhotoGridviewAdapter(this, photoPathList);
		gridView.setAdapter(pga);
		back.setOnClickListener(this);
		addlist.setOnClickListener(this);
		check_all.setOnClickListener(this);
		addimg.setOnClickListener(this);
		send_txt.setOnClickListener(this);
		ll_tupian.setOnClickListener(this);
		ll_zhaopian.setOnClickListener(this);
		ll_yuyin.setOnClickListener(this);

		getRecipients();
	}

	/**
	 * Sends two requests, with type "0" and "1", each appending its teachers to teaclist when it
	 * answers. The list order therefore depends on which reply arrives first, and a failed request
	 * adds nothing.
	 */
	private void getRecipients(){//获取教师
		teaclist.clear();
		// The loop index is passed as the request's type argument, as a string.
		for (int i = 0; i < 2; i++) {
			Api api = new Api(this, new CallBack() {

				@Override
				public void onSuccess(String response) {
					Log.i("wang", "response=" + response);
					teacherList = new TeacherMod().getTeacherList(response);
					// Appends rather than replaces, so the two responses accumulate in the shared
					// list.
					for (int i = 0; i < teacherList.size(); i++) {
						teaclist.add(teacherList.get(i));
					}
					adapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(String message) {

				}
			});
			api.getSendUserList(myApp.getUsername(),myApp.getUserpwd(),i + "",ISCMCC(SendMessageActivity.this, myApp.getMobtype()));
		}
	}
	/**
	 * 开始录音
	 */
	private void startVoice() {
		// Remember the previous path before generating a new one, so stopVoice can roll back on
		// cancel or failure.
		mLastFileName = mFileName;
		mFileName = PATH + UUID.randomUUID() + ".mp3";
		String state = android.os.Environment.getExternalStorageState();
		// A missing card or directory is only logged; the recorder is still created and will then
		// fail in prepare or start.
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + ".");
		}
		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}
		Toast.makeText(getApplicationContext(),"长按开始录音,向上滑动取消发送", Toast.LENGTH_SHORT).show();
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// 准备、开始
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
		}
	}
	/**
	 * 停止录音
	 */
	private void stopVoice() {
		// Cancel path: the recorder is stopped and released, and mFileName goes back to the
		// previous clip. Stop failures are logged and ignored.
		if (isCancle) {
    		try {
    			mRecorder.stop();
    		} catch (Exception e) {
    			Log.e(LOG_TAG, "stop() failed");
    		}
    		mRecorder.release();
    		mRecorder = null;
    		mFileName = mLastFileName;
    		Toast.makeText(getApplicationContext(),"录音取消", Toast.LENGTH_SHORT).show();
    	} else {
    		// MediaRecorder.stop throws when no valid audio was captured, for example after a very
    		// short press. In that case the recorder is released and the previous clip is restored
    		// without showing anything.
    		try {
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			} catch (Exception e) {
				if (mRecorder != null) {
					mRecorder.release();
				}
				mRecorder = null;
				mFileName = mLastFileName;
				return;
			}
    		// Success path: show the attachment area with the clip and its length, and hide the
    		// plus panel.
    		ll_show.setVisibility(View.VISIBLE);
    		ll_more.setVisibility(View.GONE);
    		
    		play_layout.setVisibility(View.VISIBLE);
    		play_layout.setContent(mFileName);
			play_layout.setType(3);
    		// Cast binds before the division, giving whole seconds; a 2750 ms press shows 2''.
    		sound_second.setText((int)endTime / 1000 + "''");
    		
    	}
	}
	/**
	 * 播放语音
	 * @param soundPath
	 */
	private void playSound(final String soundPath, final ImageView iv, final String type) {
		playView = iv;
		playcount = 1;
		try {
			// Repoints the shared icon field to the view being animated.
			sound = iv;
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			Log.i("test", "time=" + mPlayer.getDuration());
			mPlayer.start();
			timer = new Timer();
			// The timer runs on a background thread, so it only posts frame numbers; the handler
			// changes the view on the main thread. Frames start after 50 ms and repeat every 500
			// ms.
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					Message msg2 = new Message();
					switch (playcount) {
					case 1:
						if (type.equals("me")) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 4;
							handler.sendMessage(msg);
						}
						playcount ++;
						break;
					case 2:
						if (type.equals("me")) {
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 5;
							handler.sendMessage(msg);
						}
						playcount ++;
						break;
					case 3:
						if (type.equals("me")) {
							Message msg = new Message();
							msg.what = 3;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 6;
							handler.sendMessage(msg);
						}
						// Wrapping back to 1 makes the three frames loop for as long as playback
						// lasts.
						playcount = 1;
						break;
					default:
						break;
					}
				}
			}, 50, 500);
			// On completion the resting icon is restored and the timer is cancelled, which ends
			// the frame loop.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					if (type.equals("me")) {
						iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
					} else {
						iv.setBackgroundResource(R.drawable.yuyin_white);
					}
					timer.cancel();
				}
			});
		} catch (IOException e) {
			Log.e(LOG_TAG, "播放失败");
		}
	}
	/**
	 * Runs on the thread that created it, the UI thread here. Codes 1-3 select the "me" frames and
	 * 4-6 the white frames for playView.
	 */
	Handler handler = new Handler() {

		@Override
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
				playView.setBackgroundResource(R.drawable.yuyin_white1);
				break;
			case 5:
				Log.i("test", "22222222");
				playView.setBackgroundResource(R.drawable.yuyin_white2);
				break;
			case 6:
				Log.i("test", "33333333");
				playView.setBackgroundResource(R.drawable.yuyin_white);
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// 获取到距离感应器检测的值
		float range = event.values[0];
		if (range == mSensor.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}
	
	/**
	 * Creates an empty, uniquely timestamped JPEG file and asks the camera to write its picture
	 * there through EXTRA_OUTPUT. The result comes back to onActivityResult under the given
	 * request code.
	 */
	private void doTakePhotoViaCamera(int result) {
		File dir = new File(getUploadMediaPath());
		if (!dir.exists())
			dir.mkdirs();
		imageUrlTemp = dir.getAbsolutePath() + "/tmp_upload_"+ System.currentTimeMillis() + ".jpg";
		picFile = new File(imageUrlTemp);
		// The millisecond timestamp makes clashes unlikely; any existing file is deleted so the
		// camera writes to a fresh one.
		if (picFile.exists()) {
			picFile.delete();
		}
		if (!picFile.exists()) {// 判断文件是否存在
			try {
				picFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		mImageCaptureUri = Uri.fromFile(picFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		Log.i("test", "imageUrlTemp=" + imageUrlTemp);
		startActivityForResult(intent, result);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored so onCreate can rebuild picFile and mImageCaptureUri if the system destroys this
		// activity while the camera is open.
		outState.putString("imageUrlTemp", imageUrlTemp);
	}
	/**
	 * Creates the upload folder on external storage on first use and returns its absolute path.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory()+ "/preschool/uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	/**
	 * Flips the check state of one teacher row and redraws the list; a position outside teaclist
	 * throws IndexOutOfBoundsException.
	 */
	public void setChecked(int position) {
		if (teaclist.get(position).isCheck()) {
			teaclist.get(position).setCheck(false);
		} else {
			teaclist.get(position).setCheck(true);
		}
		adapter.notifyDataSetChanged();
	}
	/**
	 * Asks a crop activity for a 1:1 crop scaled to 800x800 JPEG. The output is written back onto
	 * the same file URI as the camera picture, and return-data is false, so the image is not
	 * returned inside the result Intent.
	 */
	public void cropImageUriByTakePhoto() {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(mImageCaptureUri, "image/*");
		// 开启裁剪：打开的Intent所显示的View可裁剪
		intent.putExtra("crop", "true");
		// 裁剪宽高比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 输出图片的宽高
		intent.putExtra("outputX", 800);
		intent.putExtra("outputY", 800);
		// 发送数据：要保存到的文件的位置
		intent.putExtra("scale", true);// 是否去黑边
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		intent.putExtra("return-data", false);// 直接裁剪到sd卡上
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 设置图片输出格式
		intent.putExtra("noFaceDetection", true); // no face detection 无脸检测
		startActivityForResult(intent, CORP_IMAGE);
	}
	/**
	 * After a crop, the captured file, now holding the cropped image, is added to the grid and the
	 * attachment area is shown.
	 */
	public void callbackFromActivity() {
		try {
			if (picFile != null) {
				String filePath = picFile.getAbsolutePath();
				photoPathList.add(filePath);
				pga.notifyDataSetChanged();
				ll_show.setVisibility(View.VISIBLE);
				ll_more.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
		    ex.printStackTrace();
		}
	}
	
	/**
	 * Shows a full-screen dialog anchored at the bottom. A touch released above the pop_layout
	 * panel dismisses it, and each of the three buttons only closes it.
	 */
	private void showPhoto(int position){
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		final View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_pic, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setCancelable(false).show();
		dialog.getWindow().setLayout(width, height);//dialog的宽高
		dialog.getWindow().setGravity(Gravity.BOTTOM);//dialog显示的位置
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
		dialog.getWindow().setContentView(view);
		view.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dialog.dismiss();
					}
				}
				// Consuming every touch keeps events from reaching anything behind the dialog's
				// content.
				return true;
			}
		});
		
		TextView txt_look = (TextView)view.findViewById(R.id.txt_look);
		txt_look.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
		TextView txt_delete = (TextView)view.findViewById(R.id.txt_delete);
		txt_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				dialog.cancel();
			}
		});
		TextView txt_cancel = (TextView)view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	/**
	 * Same bottom dialog as showPhoto, reused for the voice clip: the first button is relabelled
	 * to play the clip, and delete detaches it.
	 */
	private void showRadio(){
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		final View view = LayoutInflater.from(this).inflate(R.layout.alert_dialog_pic, null);
		final AlertDialog dialog = new AlertDialog.Builder(this)
				.setCancelable(false).show();
		dialog.getWindow().setLayout(width, height);//dialog的宽高
		dialog.getWindow().setGravity(Gravity.BOTTOM);//dialog显示的位置
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
		dialog.getWindow().setContentView(view);
		view.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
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
		
		TextView txt_look = (TextView)view.findViewById(R.id.txt_look);
		txt_look.setText("播放");
		txt_look.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
				//播放录音
				playSound(mFileName, sound, "other");
			}
		});
		TextView txt_delete = (TextView)view.findViewById(R.id.txt_delete);
		txt_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				play_layout.setVisibility(View.GONE);
    			sound_second.setText("");
				// Clearing the path marks that no clip is attached, so the plus button will no
				// longer count it as an attachment.
				mFileName = "";
				dialog.cancel();
			}
		});
		TextView txt_cancel = (TextView)view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Camera result: the user chooses between cropping the picture in place and using it
		// directly.
		if(requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK){// 照片
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			new AlertDialog.Builder(SendMessageActivity.this)
			.setMessage("是否需要截取图片")
			.setPositiveButton("截取图片",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					cropImageUriByTakePhoto();
								}})
			.setNegativeButton("直接上传", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					long s = System.currentTimeMillis();
					// Direct use saves the image read from imageUrlTemp through Constantstatic
					// under a timestamp name. It then adds the path built from that same
					// timestamp, so the two must stay in step.
					Constantstatic.saveBitmapToSD(Constantstatic.getimage(imageUrlTemp), ""+s);
					photoPathList.add(Constantstatic.getUploadMediaPath() + s + ".jpg");
					pga.notifyDataSetChanged();
				}
			}).create().show();
		}
		
		if (requestCode == CORP_IMAGE && resultCode == RESULT_OK) {// 获取照片
			callbackFromActivity();
		}
		
		// Gallery chooser result: the chosen paths arrive as the "addList" string list and are all
		// appended.
		if (requestCode == 202 && resultCode == RESULT_OK) {//多选图片
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			pga.notifyDataSetChanged();
			ll_show.setVisibility(View.VISIBLE);
			ll_more.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back://返回
			SendMessageActivity.this.finish();
			break;
		case R.id.check_all:
			//整体复选
			if (flag) {
				check_all.setImageResource(R.drawable.check_no);
				flag = false;
				for (int i = 0; i < teaclist.size(); i++) {
					teaclist.get(i).setCheck(false);
				}
				adapter.notifyDataSetChanged();
			} else {
				check_all.setImageResource(R.drawable.check_yes);
				flag = true;
				for (int i = 0; i < teaclist.size(); i++) {
					teaclist.get(i).setCheck(true);
				}
				adapter.notifyDataSetChanged();
			}
			
			break;
		case R.id.addlist:
			rl_choose.setVisibility(View.VISIBLE);
			view1.setVisibility(View.VISIBLE);
			tlist.setVisibility(View.VISIBLE);
			break;
		case R.id.addimg://加号 点击
			// Closing the plus panel shows the attachment area only when a clip or at least one
			// photo exists; opening the panel always hides that area.
			if (ll_more.getVisibility() == View.VISIBLE) {
				ll_more.setVisibility(View.GONE);
				if (!mFileName.isEmpty() || photoPathList.size() > 0) {
					ll_show.setVisibility(View.VISIBLE);
				} else {
					ll_show.setVisibility(View.GONE);
				}
			} else {
				ll_more.setVisibility(View.VISIBLE);
				ll_show.setVisibility(View.GONE);
			}
			break;
		case R.id.ll_tupian:
			// The five-picture limit is checked before opening the chooser, and the current count
			// is passed along in the "count" extra.
			if (photoPathList.size() >= 5) {
				Toast.makeText(this, "图片上限为5张", Toast.LENGTH_SHORT).show();
				return;
			}
			Intent i = new Intent(SendMessageActivity.this,PhotoFolderAndChooserActivity.class);
			Bundle b = new Bundle();
			b.putInt("count", photoPathList.size());
			i.putExtras(b);
			startActivityForResult(i, 202);
			break;
		case R.id.ll_zhaopian:
			// Same five-picture limit for the camera, checked before any file is created.
			if (photoPathList.size() >= 5) {
				Toast.makeText(this, "图片上限为5张", Toast.LENGTH_SHORT).show();
				return;
			}
			doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
			break;
		default:
			break;
		}
	}
}
