/*
 * Provides a compose screen for a themed post made of text, photos, an optional held-to-record
 * voice clip and an optional video thumbnail, and sends it through Api.sendClassDynPSList_Theme
 * under the "themeid" extra. Photo paths gather in photoPathList from the camera, the multi-picker
 * and the video broadcast, and the grid adapter, the send handler and the video handler all read
 * or change that list. mFileName carries the current voice clip path from recording through
 * playback to sending. The activity result is preset to "CANCEL" and replaced by "OK" only after a
 * successful send. The broadcast receiver is registered in onCreate and unregistered in onDestroy,
 * and the proximity listener is registered in onResume and unregistered in onPause.
 */
package com.alvalor.eschool.mobile;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaRecorder;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.video.VideoPlayerActivity;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 发送动态页面
 */
@TargetApi(9)
public class NewDynamicActivity_ThemeDyn extends BaseActivity implements
		SensorEventListener {
	/**
	 * Per-slot image paths. An empty string marks a slot as empty, and the slot click handlers use
	 * that to decide between clearing the slot and offering camera or gallery.
	 */
	private String imageUrl1 = "";
	private String imageUrl2 = "";
	private String imageUrl3 = "";
	private String imageUrl4 = "";
	private String imageUrl5 = "";

	private Bundle bundle;
	private String id;// 主题风采Id
	/**
	 * Path the camera writes its photo to. It is set just before the camera starts and read when
	 * the result returns, and it is kept in the instance state so it survives if the activity is
	 * rebuilt while the camera app is in front.
	 */
	private String imageUrlTemp;

	private ImageView leftAddImageButton;
	private ImageView leftAddImageButton2;
	private ImageView midAddImageButton;
	private ImageView midAddImageButton2;
	private ImageView rightAddImageButton;
	private TextView cancelButton;
	private TextView sendButton;

	private ImageView video_play;
	private ImageView videoimage;
	private RelativeLayout videoimage_layout;
	/**
	 * Backs the photo grid. The code changes it in place with add, remove and clear, then calls
	 * notifyDataSetChanged on pga so the grid redraws.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();
	private String videoImagePath;
	private String path;

	private ImageView sound;
	private MyLinearLayout play_layout;
	private LinearLayout recorde_layout;
	private LinearLayout voice_layout;
	private Button recording_button;
	private TextView sound_second;
	private EditText contentEdit;
	/**
	 * Touch Y at press time and during moves. Their difference decides whether a recording is
	 * cancelled by sliding up.
	 */
	private int mLastDownY;
	private int mCurryY;
	private boolean isCancle = false;
	private TextView redioText;

	/**
	 * startTime is a clock reading taken on press, while endTime holds the press duration in
	 * milliseconds, not a clock time.
	 */
	private long startTime;
	private long endTime;

	// 声卡
	private AudioManager audioManager;
	// 传感器管理对象
	private SensorManager mSensorManager;
	// 传感器
	private Sensor mSensor;

	/**
	 * Request codes come in pairs per slot, one for gallery load and one for camera take.
	 * onActivityResult matches on them, and the multi-picker uses the literal 202.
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
	 * Used as the result code on cancel and on success alike, so the caller tells them apart by
	 * the "result" extra.
	 */
	public static int DYNAMIC_RESULT_OK = 101;

	private GridView gridView;
	private PhotoGridviewAdapter pga;

	/**
	 * Used to scale the video thumbnail to a square one third of the screen width.
	 */
	private int width;// 屏幕宽度
	private String filePath;// 视频文件路径

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_dynamic);

		try {
			// If the extras are missing, the exception lands in the outer catch and the rest of
			// the setup below is skipped.
			bundle = getIntent().getExtras();

			id = bundle.getString("themeid");

			// The receiver takes a video path list sent under this action and hands it to the
			// handler.
			IntentFilter intentFilter_video = new IntentFilter(
					"lNc_videoSelectedAction");
			registerReceiver(videoBroadcastReceiver, intentFilter_video);

			// 设置选择的图片的list为空，重新开始
			photoPathList.clear();

			// 动态成功标志初始化
			Intent i = new Intent();
			// Preset so that leaving by back or by the cancel button reports "CANCEL". onSuccess
			// overwrites it with "OK".
			i.putExtra("result", "CANCEL");
			NewDynamicActivity_ThemeDyn.this.setResult(DYNAMIC_RESULT_OK, i);

			// On rebuild, imageUrlTemp is restored so a pending camera result can still find its
			// file, and the saved photos are appended to the list cleared above.
			if (savedInstanceState != null)
			{

				imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
				ArrayList<String> savedPhotos = savedInstanceState.getStringArrayList("photoPathList");
				if (savedPhotos != null) {
					photoPathList.addAll(savedPhotos);
				}

			}

			// 声音播放对象
			mPlayer = new MediaPlayer();

			// 声卡
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// 获取传感器管理员
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// 获取某type的默认传感器
			mSensor = mSensorManager
					.getDefaultSensor(Sensor.TYPE_PROXIMITY);

			videoimage_layout = (RelativeLayout) findViewById(R.id.videoimage_layout);
			video_play = (ImageView) findViewById(R.id.video_play);
			videoimage = (ImageView) findViewById(R.id.videoimage);

			// Screen width in pixels feeds the thumbnail scaling in the handler.
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			width = metric.widthPixels; // 屏幕宽度（像素）

			// 播放view
			play_layout = (MyLinearLayout) findViewById(R.id.play_layout);
			// Long-pressing the clip discards it. The view is hidden, its click is removed, the
			// duration text is cleared and mFileName becomes null, so soundIsEmpty turns true and
			// no clip is sent. The file stays on disk.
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
			// 录音时间
			sound_second = (TextView) findViewById(R.id.sound_second);
			sound = (ImageView) findViewById(R.id.sound);
			// 录音控件显示布局
			voice_layout = (LinearLayout) findViewById(R.id.voice_layout);
			redioText = (TextView) findViewById(R.id.redio_text);

			// 照片显示
			gridView = (GridView) findViewById(R.id.gridview);
			// Adapter over the shared photo list.
			pga = new PhotoGridviewAdapter(this, photoPathList);
			gridView.setAdapter(pga);

			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long rowId) {
					// The viewer gets every photo plus the tapped position under "count" as its
					// start index.
					ArrayList<Photo> photoList = getPhotoList();

					Intent i = new Intent();
					i.setClass(NewDynamicActivity_ThemeDyn.this,
							ShowPictureActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("photoList", photoList);
					b.putInt("count", position);
					i.putExtras(b);
					startActivity(i);
				}
			});

			gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View view,
						int position, long arg3) {

					// Removes the long-pressed photo, then shows or hides the left add button by
					// the same five-photo limit that onActivityResult applies. For example,
					// removing one of five leaves four and shows the button again.
					photoPathList.remove(position);
					pga.notifyDataSetChanged();

					if (photoPathList.size() >= 5) {
						leftAddImageButton.setVisibility(View.GONE);
					} else {
						leftAddImageButton.setVisibility(View.VISIBLE);
					}

					return true;
				}
			});

			// Opens the bottom sheet from showPhoto. A camera shot there lands in photoPathList
			// through RESULT_LEFT_TAKE_IMAGE, and a gallery pick goes to the multi-picker under
			// code 202.
			leftAddImageButton = (ImageView) findViewById(R.id.leftAddImageButton);
			leftAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showPhoto(RESULT_LEFT_TAKE_IMAGE, 0);
				}

			});

			leftAddImageButton2 = (ImageView) findViewById(R.id.leftAddImageButton2);
			leftAddImageButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Toggles slot four. If it holds a path, the slot is cleared and the add
					// background restored. Otherwise a dialog offers camera or gallery, and the
					// result handler fills imageUrl4.
					boolean isCheckImage = (imageUrl4 != null & imageUrl4 != "");
					if (isCheckImage) {
						imageUrl4 = "";
						BitmapUtils bu = new BitmapUtils(
								NewDynamicActivity_ThemeDyn.this);
						bu.display(leftAddImageButton2, "");
						leftAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(
								NewDynamicActivity_ThemeDyn.this)
								.setTitle("请选择")
								.setItems(
										new String[] { "拍照",
												"从相片中选择" },
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Item 0 starts the camera with the slot's take code
												// and item 1 opens a gallery chooser with the slot's
												// load code. The camera path is fixed in
												// imageUrlTemp before the camera starts.
												switch (which) {
												case 0:
													doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE2);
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
															RESULT_LEFT_LOAD_IMAGE2);

													break;
												default:
													break;
												}
											}

										}).setNegativeButton("取消", null)
								.show();
					}

				}

			});

			midAddImageButton = (ImageView) findViewById(R.id.midAddImageButton);
			midAddImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same toggle for the middle slot, whose results fill imageUrl2.
					boolean isCheckImage = (imageUrl2 != null & imageUrl2 != "");
					if (isCheckImage) {
						imageUrl2 = "";
						BitmapUtils bu = new BitmapUtils(
								NewDynamicActivity_ThemeDyn.this);
						bu.display(midAddImageButton, "");
						midAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(
								NewDynamicActivity_ThemeDyn.this)
								.setTitle("请选择")
								.setItems(
										new String[] { "拍照",
												"从相片中选择" },
										new DialogInterface.OnClickListener() {

											@Override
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
												default:
													break;
												}
											}

										}).setNegativeButton("取消", null)
								.show();
					}
				}

			});

			midAddImageButton2 = (ImageView) findViewById(R.id.midAddImageButton2);
			midAddImageButton2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same toggle for the second middle slot, whose results fill imageUrl5.
					boolean isCheckImage = (imageUrl5 != null & imageUrl5 != "");
					if (isCheckImage) {
						imageUrl5 = "";
						BitmapUtils bu = new BitmapUtils(
								NewDynamicActivity_ThemeDyn.this);
						bu.display(midAddImageButton2, "");
						midAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(
								NewDynamicActivity_ThemeDyn.this)
								.setTitle("请选择")
								.setItems(
										new String[] { "拍照",
												"从相片中选择" },
										new DialogInterface.OnClickListener() {

											@Override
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
												default:
													break;
												}
											}

										}).setNegativeButton("取消", null)
								.show();
					}
				}

			});

			rightAddImageButton = (ImageView) findViewById(R.id.rightAddImageButton);
			rightAddImageButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Same toggle for the right slot, whose results fill imageUrl3.
					boolean isCheckImage = (imageUrl3 != null & imageUrl3 != "");
					if (isCheckImage) {
						imageUrl3 = "";
						BitmapUtils bu = new BitmapUtils(
								NewDynamicActivity_ThemeDyn.this);
						bu.display(rightAddImageButton, "");
						rightAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(
								NewDynamicActivity_ThemeDyn.this)
								.setTitle("请选择")
								.setItems(
										new String[] { "拍照",
												"从相片中选择" },
										new DialogInterface.OnClickListener() {

											@Override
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
												default:
													break;
												}
											}

										}).setNegativeButton("取消", null)
								.show();
					}
				}

			});

			contentEdit = (EditText) findViewById(R.id.contentEdit);

			// 取消
			cancelButton = (TextView) findViewById(R.id.cancelButton);
			// Finishing here keeps the preset "CANCEL" result.
			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// 录音布局
			recorde_layout = (LinearLayout) findViewById(R.id.recorde_layout);
			recording_button = (Button) findViewById(R.id.recording_button);
			// Press-and-hold recording. DOWN stores the start time and Y and begins recording,
			// MOVE can mark a cancel, and UP or CANCEL computes the duration and stops. Returning
			// false lets the button's own touch handling run as well.
			recording_button.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startTime = System.currentTimeMillis();
						isCancle = false;
						mLastDownY = (int) event.getY();

						redioText.setText("松开发送");
						startVoice();
						break;
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_UP:
						Log.i("actionup", "actionup");
						endTime = System.currentTimeMillis() - startTime;
						stopVoice();
						break;
					case MotionEvent.ACTION_MOVE:
						mCurryY = (int) event.getY();
						int offlen = mCurryY - mLastDownY;
						// Sliding more than 300 px upward cancels. For example, a press at y=800
						// moved to y=450 gives -350, so the flag is set, and it stays set until
						// the next press even if the finger comes back down.
						if (offlen < -300) {
							isCancle = true;
						}
						break;
					}

					return false;
				}
			});
			// 分享
			sendButton = (TextView) findViewById(R.id.sendMessageButton);
			sendButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Hides the keyboard before checking the content or showing the progress
					// dialog.
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(sendButton.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					// Rejects the send only when all three are empty: text blank after trimming,
					// no photos and no voice clip. Any one of them is enough to proceed.
					if (contentEdit.getText().toString().trim().length() < 1
							& photoPathList.size() < 1 & soundIsEmpty()) {
						Toast.makeText(NewDynamicActivity_ThemeDyn.this,
								"内容、图片或语音不能都为空", Toast.LENGTH_LONG).show();
					} else {
						ArrayList<String> sendPhotoList = new ArrayList<String>();
						// Copies the photos in reverse, so the last one added is sent first. For
						// example, [a, b, c] becomes [c, b, a].
						for (int i = photoPathList.size() - 1; i >= 0; i--) {
							sendPhotoList
									.add(photoPathList.get(i));
						}

						// The progress dialog shown here is dismissed in both callbacks.
						showProgressDialog();
						Api api = new Api(
								NewDynamicActivity_ThemeDyn.this,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> response) {
										Log.i("test", "advice_response="
												+ response.result);

										dismissProgressDialog();
										contentEdit.setText("");
										// Clears the text, reports "OK" and closes the screen.
										Intent i = new Intent();
										i.putExtra("result", "OK");
										NewDynamicActivity_ThemeDyn.this
												.setResult(DYNAMIC_RESULT_OK, i);

										finish();
									}

									@Override
									public void onFailure(HttpException error,
											String msg) {
										// On failure the screen stays open with the input intact,
										// so the user can send again.
										dismissProgressDialog();
										Toast.makeText(
												NewDynamicActivity_ThemeDyn.this,
												"提交失败", Toast.LENGTH_LONG).show();
									}
								});

						// mFileName is null when there is no clip. The last argument is whatever
						// ISCMCC returns for the stored mobile type.
						api.sendClassDynPSList_Theme(myApp.getUsername(),
								myApp.getAreaId(), id, myApp.getSchId(),
								myApp.getClassId(), myApp.getClassName(),
								contentEdit.getText().toString().trim(),
								sendPhotoList, mFileName,
								ISCMCC(NewDynamicActivity_ThemeDyn.this,
										myApp.getMobtype()));

						Log.i("textnull",
								myApp.getUsername() + ".."
										+ myApp.getAreaId() + ".." + id + ".."
										+ myApp.getSchId() + ".."
										+ myApp.getClassId() + ".."
										+ myApp.getClassName() + ".."
										+ contentEdit.getText().toString().trim() + "000");

					}

				}
			});

		} catch (Exception e) {
			// Any exception during setup is only printed, and the steps after the failing one do
			// not run.
			e.printStackTrace();
		}

	}

	/**
	 * True when no clip path is set, whether it is null or empty.
	 */
	public boolean soundIsEmpty() {
		if (mFileName != null && !mFileName.isEmpty()) {

			return false;
		} else {
			return true;
		}
	}

	/**
	 * Wraps each path in a Photo, using the path for both path fields. An empty list gives an
	 * empty result.
	 */
	private ArrayList<Photo> getPhotoList() {
		ArrayList<Photo> list = new ArrayList<Photo>();

		for (int i = 0; i < photoPathList.size(); i++) {
			Photo p = new Photo("", photoPathList.get(i),
					photoPathList.get(i), "", "");
			list.add(p);
		}

		return list;
	}

	/**
	 * Makes sure the upload folder exists and fixes imageUrlTemp to a timestamped file such as
	 * tmp_upload_<millis>.jpg. It then gives the camera a content Uri for that file as
	 * EXTRA_OUTPUT, so the take-result branches read the photo from imageUrlTemp and not from the
	 * returned intent.
	 */
	private void doTakePhotoViaCamera(int result) {
		File file = new File(getUploadMediaPath());
		if (!file.exists()) {
			file.mkdirs();
		}

		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_"
				+ System.currentTimeMillis() + ".jpg";

		// 调用系统摄像头
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		Log.i("test", "imageUrlTemp=" + imageUrlTemp);
		startActivityForResult(intent, result);
	}

	/**
	 * Folder under external storage for camera photos and the video thumbnail, created on demand.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	/**
	 * Each branch is an independent if that matches one request code and RESULT_OK. The three
	 * gallery branches that use getPicturePath return early when no path is found, which also
	 * skips the button visibility update at the end.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Resolves the picked content Uri to a file path by reading the MediaStore DATA column of
		// the first row.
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
		// The camera wrote to imageUrlTemp, which was set before the camera started or restored
		// from the saved state, so that path is added to the grid.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

			photoPathList.add(imageUrlTemp);
			pga.notifyDataSetChanged();

		}

		if (requestCode == RESULT_LEFT_LOAD_IMAGE2 && resultCode == RESULT_OK
				&& null != data) {
			// When getPicturePath yields null, the whole method returns here.
			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}

			BitmapUtils bu = new BitmapUtils(this);
			bu.display(leftAddImageButton2, picturePath);

			imageUrl4 = picturePath;

			leftAddImageButton2.setBackgroundResource(0);
		}
		// The camera photo for slot four is shown and stored. Background resource 0 removes the
		// add-button art behind it.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE2 && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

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
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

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
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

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
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

			BitmapUtils bu = new BitmapUtils(this);
			bu.display(rightAddImageButton, imageUrlTemp);

			imageUrl3 = imageUrlTemp;

			rightAddImageButton.setBackgroundResource(0);
		}

		// Result of the multi-picker started in showPhoto. Every path in "addList" is appended to
		// the grid.
		if (requestCode == 202 && resultCode == RESULT_OK) {
			photoPathList
					.addAll(data.getStringArrayListExtra("addList"));
			pga.notifyDataSetChanged();

		}

		// Runs after every handled result. Five or more photos hide the left add button. For
		// example, three photos plus two from the picker make five and hide it.
		if (photoPathList.size() >= 5) {
			leftAddImageButton.setVisibility(View.GONE);
		} else {
			leftAddImageButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);

		// Keeps the pending camera path and the picked photos across a rebuild, and onCreate reads
		// both back.
		savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
		savedInstanceState.putStringArrayList("photoPathList", photoPathList);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * The proximity listener is active only while the screen is in front, and onPause removes it.
	 */
	@Override
	public void onResume() {
		super.onResume();

		StatService.onResume(this);

		// 给传感器管理员，注册传感器对象，给传感器添加监听器
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onPause() {
		super.onPause();

		StatService.onPause(this);

		// 给传感器管理员,解绑传感器对象,解绑传感器的监听器
		mSensorManager.unregisterListener(this);
		// Restores normal audio mode, resets and drops the player, and stops the speaker
		// animation. playSound builds a fresh player each time, so a null player here is expected.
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

	// ---------------------------------语音功能

	private static final String LOG_TAG = "AudioRecordTest";

	/**
	 * Folder for voice clips. startVoice creates it when missing.
	 */
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";
	private static final String FILE_PATH = "/sdcard/sysvideocamera.3gp";

	/**
	 * Path of the current voice clip, or null when there is none. startVoice and stopVoice set it,
	 * the clip view plays it and the send passes it.
	 */
	private String mFileName = null;
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;

	/**
	 * Each recording gets a new UUID file name. A missing card or folder is only logged and
	 * recording still goes ahead. If prepare fails, the recorder is released and set to null,
	 * which stopVoice checks for.
	 */
	private void startVoice() {
		mFileName = PATH + UUID.randomUUID().toString() + ".mp3";

		String state = android.os.Environment.getExternalStorageState();
		// 判断SD卡是否存在
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted," + "It is  " + state + ".");
		}
		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}

		Toast.makeText(getApplicationContext(), "开始录音,向上滑动取消发送",
				Toast.LENGTH_SHORT).show();

		mRecorder = new MediaRecorder();

		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// The output format and file are set before the encoder, and prepare comes before start,
		// in the state order MediaRecorder requires.
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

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

	/**
	 * On cancel, the recorder is stopped and released and the clip path cleared. Otherwise it is
	 * stopped and the clip view shown. Stopping can throw when too little was recorded, and in
	 * that case the clip is dropped and the method returns without showing it.
	 */
	private void stopVoice() {
		if (isCancle) {
			if (mRecorder != null) {
				try {
					mRecorder.stop();
				} catch (Exception e) {
					Log.e(LOG_TAG, "stop() failed");
				}
				mRecorder.release();
				mRecorder = null;
			}
			mFileName = null;
			play_layout.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(), "录音取消", Toast.LENGTH_SHORT)
					.show();
			redioText.setText("按住说话");
		} else {
			try {
				if (mRecorder == null) {
					Log.i("startempty", "empty");
				} else {
					mRecorder.stop();
					mRecorder.release();
					mRecorder = null;
				}
			} catch (Exception e) {
				mRecorder.release();
				mRecorder = null;
				mFileName = null;
				redioText.setText("按住说话");
				return;
			}

			// 显示播放view
			play_layout.setVisibility(View.VISIBLE);
			// Tags the clip view with its path and type 3. The click handler plays the content
			// only when that type is present, using the "other" icon set.
			play_layout.setContent(mFileName);
			play_layout.setType(3);
			play_layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					MyLinearLayout ml = (MyLinearLayout) v;
					if (ml.getType() == 3) {

						playSound(ml.getContent(), sound, "other");

					}

				}
			});

			// Whole seconds of the press. For example, 3700 ms shows as 3''.
			sound_second.setText((int) endTime / 1000 + "''");

			recorde_layout.setVisibility(View.VISIBLE);

			redioText.setText("按住说话");
		}
	}

	/**
	 * Drives the speaker icon animation during playback. onPause and the completion listener
	 * cancel it.
	 */
	private Timer timer = null;

	private int playcount;
	private ImageView playView;

	/**
	 * Releases any earlier player and cancels the old timer, then prepares the new source
	 * synchronously and starts it. A timer then fires after 50 ms and every 500 ms after that to
	 * step the icon frames. An IOException is only logged.
	 */
	private void playSound(String path, final ImageView iv, final String type) {

		playView = iv;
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

			mPlayer.setDataSource(path);
			mPlayer.prepare();

			Log.i("test", "time=" + mPlayer.getDuration());
			mPlayer.start();
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
					// Cycles playcount 1, 2, 3, 1, and so on. With type "other" the messages are
					// 4, 5, 6, 4, and with "me" they are 1, 2, 3. They go through the handler
					// because the timer thread must not touch views.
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

					default:
						break;
					}
				}
			}, 50, 500);

			// At the end of playback the resting icon comes back and the animation timer stops.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if (type.equals("me")) {
						iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
					} else {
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
	 * Runs on the main thread. Messages 1 to 6 set animation frames on playView, and message 7
	 * builds the video thumbnail from filePath.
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

			case 7:
				// 视频文件截图
				gridView.setVisibility(View.GONE);
				Bitmap bitmap = ThumbnailUtils
						.createVideoThumbnail(filePath, 2);
				if (bitmap != null) {

					path = getUploadMediaPath();
					// The thumbnail always overwrites temp.jpg in the upload folder, and its path
					// joins photoPathList, so it is sent as a photo.
					videoImagePath = path + "/temp.jpg";
					saveBitmap2file(bitmap, videoImagePath);

					photoPathList.add(videoImagePath);

					// Squares the thumbnail to a third of the screen width without keeping its
					// aspect ratio. For example, a width of 1080 gives 360 by 360.
					bitmap = Bitmap.createScaledBitmap(bitmap, width / 3,
							width / 3, false);

					videoimage.setImageBitmap(bitmap);
					videoimage_layout.setVisibility(View.VISIBLE);

					leftAddImageButton.setVisibility(View.GONE);

					videoimage_layout
							.setOnLongClickListener(new View.OnLongClickListener() {

								@Override
								public boolean onLongClick(View v) {
									
									// Long-pressing removes the video. The add button and grid
									// return, filePath is cleared, and every entry in
									// photoPathList is removed, not only the thumbnail.
									videoimage_layout
									.setVisibility(View.GONE);
									
									leftAddImageButton.setVisibility(View.VISIBLE);
									
									filePath = "";
									photoPathList.clear();
									
									gridView.setVisibility(View.VISIBLE);
									
									return true;
								}
							});
					
					video_play
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// Plays the file whose path came in the broadcast.
									playVideo(filePath);

								}
							});
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Passes the path to VideoPlayerActivity as the intent data Uri.
	 */
	public void playVideo(String url) {
		Intent mIntent = new Intent(this, VideoPlayerActivity.class);
		Uri pathUri = Uri.parse(url);
		mIntent.setData(pathUri);
		startActivity(mIntent);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/**
	 * A reading equal to the sensor's maximum range means nothing is near and keeps normal mode.
	 * Any closer reading switches to in-call mode.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float range = event.values[0];

		// 判断离手机的距离最远值时，让听筒无效(mode[响铃模式])
		if (range == mSensor.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}

	/**
	 * Shows a bottom-anchored, screen-sized sheet that back cannot dismiss. Take photo uses the
	 * given request code, and pick opens the multi-picker under request 202.
	 */
	private void showPhoto(final int takephoto, final int pickphoto) {
		int width = getWindowManager().getDefaultDisplay().getWidth();
		int height = getWindowManager().getDefaultDisplay().getHeight();
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.alert_dialog, null);

		final AlertDialog dialog = new AlertDialog.Builder(NewDynamicActivity_ThemeDyn.this)
				.setCancelable(false).show();
		dialog.getWindow().setLayout(width, height);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.getWindow().setWindowAnimations(R.style.mystyle);
		dialog.getWindow().setContentView(view);
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touches released above the top of pop_layout dismiss the sheet. For example,
				// with a top of 1200, a release at y=500 closes it.
				int top = view.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < top) {
						dialog.dismiss();
					}
				}
				// Consumes every touch on the sheet's background.
				return true;
			}
		});

		Button btn_take_photo = (Button) view.findViewById(R.id.btn_take_photo);
		btn_take_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				doTakePhotoViaCamera(takephoto);
				dialog.cancel();
			}
		});

		Button btn_pick_photo = (Button) view.findViewById(R.id.btn_pick_photo);
		btn_pick_photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(NewDynamicActivity_ThemeDyn.this,
						PhotoFolderAndChooserActivity.class);

				Bundle b = new Bundle();
				// Sends the current photo count so the picker knows how many are already chosen.
				b.putInt("count", photoPathList.size());
				i.putExtras(b);

				startActivityForResult(i, 202);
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
	 * Takes the first path from the "list" extra as the video and posts message 7, so the
	 * thumbnail work runs in the handler.
	 */
	BroadcastReceiver videoBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i("test",
					"111111111111111111111111111111111111111");

			ArrayList<String> list_video = intent
					.getStringArrayListExtra("list");
			filePath = list_video.get(0);
			Log.i("test", "filePath = " + filePath);
			Message message = new Message();
			message.what = 7;
			handler.sendMessage(message);

		}

	};
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(videoBroadcastReceiver);
	}
	

}
