/*
 * Runs a screen for composing a post: a title, body text, two date fields, photos in a grid plus
 * four single-picture slots, and a voice clip recorded by holding a button. Photos come from the
 * camera, written to a file whose path is kept in imageUrlTemp until onActivityResult reads it, or
 * from a picker or gallery. That callback fills the grid list or one of the imageUrl slot fields.
 * On send, the title, the content and the grid photos followed by the slot pictures go through
 * Api, and the caller gets a "result" extra of "CANCEL" or "OK". Playback shares mPlayer, timer
 * and playcount with a Handler that animates the speaker icon, and a proximity sensor switches the
 * audio mode while the screen is resumed.
 */
package com.alvalor.eschool.mobile;

import android.annotation.SuppressLint;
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
import com.alvalor.utils.ToastUtils;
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
 * Implements SensorEventListener so the proximity readings registered in onResume arrive in
 * onSensorChanged.
 */
public class FBFMPDZT1Activity extends BaseActivity implements
		SensorEventListener {

	/**
	 * Log tag used by the recording and playback code.
	 */
	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Folder for voice clips; startVoice puts a random UUID name with an .mp3 suffix under it and
	 * creates missing folders.
	 */
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";
	private EditText contentEdit;
	private EditText titleEdit;
	private ImageButton cancelButton;
	private ImageButton sendButton;
	private TextView send_str;
	private LinearLayout end_layout;
	private TextView end_str;
	private TextView begin_str;
	private LinearLayout begin_layout;
	private Button recording_button;
	private GridView gridView;
	/**
	 * Result code sent to the caller both for the initial "CANCEL" result and for the "OK" after a
	 * successful post, so the caller must read the "result" extra to tell them apart.
	 */
	public static int FMPDZT_RESULT_OK = 101;
	private PhotoGridviewAdapter pga;
	/**
	 * Paths shown in the grid, owned by this activity and shared by reference with the adapter, so
	 * every change must be followed by notifyDataSetChanged.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();
	private TextView back_button;
	private LinearLayout back_button_layout;
	/**
	 * Request codes for the single-picture slots, one pair per slot: the load code is used for the
	 * gallery pick and the take code for the camera. The grid's own picker uses the literal code
	 * 202.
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
	private ImageView leftAddImageButton2;
	private ImageView midAddImageButton;
	private ImageView midAddImageButton2;
	private ImageView rightAddImageButton;
	/**
	 * Paths held by the four single-picture slots; "" means the slot is empty, and tapping a
	 * filled slot resets it to "". Field 2 belongs to the middle slot, 3 to the right, 4 to the
	 * second left and 5 to the second middle slot.
	 */
	private String imageUrl1 = "";
	private String imageUrl2 = "";
	private String imageUrl3 = "";
	private String imageUrl4 = "";
	private String imageUrl5 = "";
	/**
	 * Target file of the last camera capture, set before the camera starts and read when its
	 * result returns; it is saved in onSaveInstanceState so it survives the activity being
	 * recreated in between.
	 */
	private String imageUrlTemp;
	private MyLinearLayout play_layout;
	private TextView sound_second;
	private ImageView sound;
	/**
	 * Y position of the finger when the record button was pressed, compared with later move events
	 * to detect an upward cancel swipe.
	 */
	private int mLastDownY;
	private int mCurryY;
	/**
	 * Set by an upward swipe of more than 300 pixels during recording and cleared on the next
	 * press; stopVoice reads it to discard or keep the clip.
	 */
	private boolean isCancle = false;
	/**
	 * startTime is the wall-clock time of the press; endTime holds the recording length in
	 * milliseconds, not a timestamp.
	 */
	private long startTime;
	private long endTime;
	/**
	 * Path of the current voice clip, or null once the clip is removed by a long press on the play
	 * bar.
	 */
	private String mFileName = null;
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	private AudioManager audioManager;
	private SensorManager mSensorManager;
	private Sensor mSensor;

	private String q_gradeid;
	private String themeid = "";
	private String id;
	private String classid;
	private String classname;
	private ImageView playView;
	/**
	 * Animation frame counter cycling 1, 2, 3 while a clip plays; the timer thread reads and
	 * advances it.
	 */
	private int playcount;
	/**
	 * Timer that drives the speaker animation; it is cancelled when playback completes, when a new
	 * clip starts or in onPause.
	 */
	private Timer timer;

	/**
	 * Wires every control of the screen. All setup runs inside one try, so an exception at any
	 * step, for example a missing "q_gradeid" extra, stops the remaining listeners from being
	 * attached and is only printed.
	 */
	@SuppressLint("InlinedApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fbfmpdzt1);
		try {
			// The grade id is later passed unchanged to the post request.
			q_gradeid = getIntent().getExtras().getString("q_gradeid");
			Log.i("test", "themeid = " + themeid);
			// //////////////////////////////返回/////////////////////////////////
			back_button = (TextView) findViewById(R.id.back_button);
			back_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// A default "CANCEL" result is set before anything else, so leaving through the back
			// control or the system back key reports a cancel; a successful post replaces it with
			// "OK".
			photoPathList.clear();
			Intent cancelIntent = new Intent();
			cancelIntent.putExtra("result", "CANCEL");
			setResult(FMPDZT_RESULT_OK, cancelIntent);

			// Restores the camera target path when the activity is rebuilt while the camera app
			// was in front.
			if (null != savedInstanceState) {
				imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
			}

			mPlayer = new MediaPlayer();
			audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// The proximity sensor may be absent, in which case getDefaultSensor returns null.
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mSensor = mSensorManager
					.getDefaultSensor(Sensor.TYPE_PROXIMITY);

			play_layout = (MyLinearLayout) findViewById(R.id.play_layout);
			// Long-pressing the play bar removes the recorded clip: the bar is hidden, its play
			// listener is dropped and mFileName becomes null.
			play_layout.setOnLongClickListener(new OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					play_layout.setVisibility(View.GONE);
					play_layout.setOnClickListener(null);
					sound_second.setText("");
					mFileName = null;
					// Returning false leaves the long press unconsumed.
					return false;
				}
			});
			sound_second = (TextView) findViewById(R.id.sound_second);
			sound = (ImageView) findViewById(R.id.sound);
			// //////////////////////////////图片选择/////////////////////////////////
			gridView = (GridView) findViewById(R.id.gridview);
			pga = new PhotoGridviewAdapter(this, photoPathList);
			gridView.setAdapter(pga);
			// Tapping a grid picture opens the full-screen viewer with all grid photos and the
			// tapped index as "count".
			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					ArrayList<Photo> photoList = getPhotoList();
					Intent i = new Intent();
					i.setClass(FBFMPDZT1Activity.this,
							ShowPictureActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("photoList", photoList);
					b.putInt("count", position);
					i.putExtras(b);
					startActivity(i);
				}
			});
			// Long-pressing a grid picture deletes it and recomputes whether the add button is
			// shown, hidden from 5 pictures up; for example, going from 5 pictures to 4 shows it
			// again.
			gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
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

			// //////////////////////////////图片添加/////////////////////////////////
			leftAddImageButton = (ImageView) findViewById(R.id.leftAddImageButton);
			// The first add button feeds the grid. If imageUrl1 holds a path, a tap clears that
			// picture; otherwise a dialog offers the camera or the multi-picture chooser.
			leftAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (imageUrl1 != null & imageUrl1 != "") {
						imageUrl1 = "";
						BitmapUtils bu = new BitmapUtils(
								FBFMPDZT1Activity.this);
						bu.display(leftAddImageButton, "");
						leftAddImageButton
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(FBFMPDZT1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case 0:
													// The camera result is appended to the grid list
													// rather than kept in a slot field.
													doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
													break;
												case 1:
													Intent i = new Intent(
															FBFMPDZT1Activity.this,
															PhotoFolderAndChooserActivity.class);
													Bundle b = new Bundle();
													// The chooser receives how many pictures the grid
													// already holds; its chosen paths come back under
													// "addList" with request code 202.
													b.putInt("count",
															photoPathList
																	.size());
													i.putExtras(b);
													startActivityForResult(i,
															202);
													break;
												default:
													break;
												}
											}
										}).setNegativeButton("取消", null).show();
					}

				}
			});
			leftAddImageButton2 = (ImageView) findViewById(R.id.leftAddImageButton2);
			// Second left slot: a tap clears the held picture, otherwise the camera or the system
			// gallery fills imageUrl4.
			leftAddImageButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (imageUrl4 != null & imageUrl4 != "") {
						imageUrl4 = "";
						BitmapUtils bu = new BitmapUtils(
								FBFMPDZT1Activity.this);
						bu.display(leftAddImageButton2, "");
						leftAddImageButton2
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(FBFMPDZT1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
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
										}).setNegativeButton("取消", null).show();
					}

				}
			});
			midAddImageButton = (ImageView) findViewById(R.id.midAddImageButton);
			// Middle slot: same clear-or-pick flow as above, filling imageUrl2.
			midAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (imageUrl2 != null & imageUrl2 != "") {
						imageUrl2 = "";
						BitmapUtils bu = new BitmapUtils(
								FBFMPDZT1Activity.this);
						bu.display(midAddImageButton, "");
						midAddImageButton
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(FBFMPDZT1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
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
										}).setNegativeButton("取消", null).show();
					}
				}
			});
			// Second middle slot: same flow, filling imageUrl5.
			midAddImageButton2 = (ImageView) findViewById(R.id.midAddImageButton2);
			midAddImageButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (imageUrl5 != null & imageUrl5 != "") {
						imageUrl5 = "";
						BitmapUtils bu = new BitmapUtils(
								FBFMPDZT1Activity.this);
						bu.display(midAddImageButton2, "");
						midAddImageButton2
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(FBFMPDZT1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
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
										}).setNegativeButton("取消", null).show();
					}
				}
			});
			// Right slot: same flow, filling imageUrl3.
			rightAddImageButton = (ImageView) findViewById(R.id.rightAddImageButton);
			rightAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (imageUrl3 != null & imageUrl3 != "") {
						imageUrl3 = "";
						BitmapUtils bu = new BitmapUtils(
								FBFMPDZT1Activity.this);
						bu.display(rightAddImageButton, "");
						rightAddImageButton
								.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(FBFMPDZT1Activity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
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
										}).setNegativeButton("取消", null).show();
					}

				}
			});

			contentEdit = (EditText) findViewById(R.id.contentEdit);
			titleEdit = (EditText) findViewById(R.id.titleEdit);
			// ///////////////////////////////////开始时间////////////////////////////////
			begin_str = (TextView) findViewById(R.id.begin_str);
			end_str = (TextView) findViewById(R.id.end_str);
			begin_layout = (LinearLayout) findViewById(R.id.begin_layout);
			begin_layout.setOnClickListener(new OnClickListener() {

				// ////////////////////////////开始时间/////////////////////////////////
				@Override
				public void onClick(View v) {
					// Each date row opens a picker fragment that writes the chosen date into its
					// own text view, begin_str or end_str.
					DialogFragment newFragment = new FBFMPDZT1Activity.DatePickerFragment(
							FBFMPDZT1Activity.this, begin_str);
					newFragment.show(getSupportFragmentManager(), "timePicker");
				}
			});
			// ///////////////////////////////////结束时间////////////////////////////////
			end_layout = (LinearLayout) findViewById(R.id.end_layout);
			end_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					DialogFragment newFragment = new FBFMPDZT1Activity.DatePickerFragment(
							FBFMPDZT1Activity.this, end_str);
					newFragment.show(getSupportFragmentManager(), "timePicker");
				}
			});
			recording_button = (Button) findViewById(R.id.recording_button);
			// Hold-to-record: press starts recording, an upward drag marks the take as cancelled,
			// and release stops it. For example, pressing at y=500 and moving to y=150 gives
			// 150-500 = -350, below -300, so the clip is discarded.
			recording_button.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.i("test", "ACTION_DOWN");
						// The press time is kept so that the release can compute the clip length.
						startTime = System.currentTimeMillis();
						isCancle = false;
						mLastDownY = (int) event.getY();
						recording_button.setText("松开发送");
						startVoice();
						break;
					case MotionEvent.ACTION_UP:
						// After this line endTime is the duration, e.g. a release 2750 ms after
						// the press stores 2750.
						endTime = System.currentTimeMillis() - startTime;
						stopVoice();
						Log.i("test", "ACTION_UP = " + endTime);

						break;
					case MotionEvent.ACTION_MOVE:
						Log.i("test", "ACTION_MOVE");
						mCurryY = (int) event.getY();
						if (mCurryY - mLastDownY < -300) {
							Log.i("test", "up");
							isCancle = true;
						}
						break;
					default:
						break;
					}
					// Returning false leaves the event unconsumed, so the button still gets its
					// normal press handling.
					return false;
				}
			});
			// ///////////////////////////////////发送////////////////////////////////
			send_str = (TextView) findViewById(R.id.send_str);
			// Sending checks the trimmed title first and then the trimmed content; only when both
			// are non-empty is the request made.
			send_str.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (titleEdit.getText().toString().trim().length() < 1) {
						ToastUtils.showToast(FBFMPDZT1Activity.this, "标题不能为空");
					} else if (contentEdit.getText().toString().trim().length() < 1) {
						ToastUtils.showToast(FBFMPDZT1Activity.this, "内容不能为空");
					} else {
						sendFMPDZT(titleEdit.getText().toString().trim(),
								contentEdit.getText().toString().trim());
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 发布帖子主题接口调用 */
	protected void sendFMPDZT(String title, String postcontent) {
		// The progress dialog is closed in both the success and failure callbacks.
		this.showProgressDialog();
		for (int i = 0; i < photoPathList.size(); i++) {
			Log.i("photoList", photoPathList.get(i));
		}
		// The callback treats a reply as success only when its JSON has "retCode" equal to 0; any
		// other value, a missing key or unparsable text shows the retry toast and keeps the screen
		// open.
		Api api = new Api(FBFMPDZT1Activity.this,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("test", "ResponseInfo = " + responseInfo.result);
						FBFMPDZT1Activity.this.dismissProgressDialog();
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.has("retCode")
									&& jsonObject.getInt("retCode") == 0) {
								Toast.makeText(FBFMPDZT1Activity.this, "帖子发布成功",
										Toast.LENGTH_LONG).show();
								// On success the caller gets "OK" under the same result code as
								// the default cancel, and the screen closes.
								Intent resultIntent = new Intent();
								resultIntent.putExtra("result", "OK");
								setResult(FMPDZT_RESULT_OK, resultIntent);
								finish();
							} else {
								Toast.makeText(FBFMPDZT1Activity.this,
										"操作失败，请重试", Toast.LENGTH_LONG).show();
							}

						} catch (JSONException e) {
							Toast.makeText(FBFMPDZT1Activity.this, "操作失败，请重试",
									Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onFailure(HttpException exception,
							String errorMessage) {
						FBFMPDZT1Activity.this.dismissProgressDialog();
						Toast.makeText(FBFMPDZT1Activity.this, "操作失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				});
		// The photos sent are a copy of the grid list, so the slots' pictures stay out of the grid.
		ArrayList<String> sendPhotoList = new ArrayList<String>(photoPathList);
		// The pictures put in the other four slots follow the grid's.
		Util.addPictures(sendPhotoList, imageUrl2, imageUrl3, imageUrl4, imageUrl5);
		// Sends the user name and area id from the application object together with the grade id,
		// the trimmed texts and the combined photo list.
		api.sendFMPDFT(myApp.getUsername(), myApp.getAreaId(), this.q_gradeid, title, postcontent, sendPhotoList);
	}

	/** 发布食谱接口调用 */
	private void sendMZSP(String title, String content,
			ArrayList<String> sendPhotoList) {
		showProgressDialog();
		Api api = new Api(this, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("test", "send_responseinfo = " + responseInfo.result);
				dismissProgressDialog();
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(responseInfo.result);
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						Toast.makeText(FBFMPDZT1Activity.this, "食谱发布成功",
								Toast.LENGTH_LONG).show();
						Intent resultIntent = new Intent();
						resultIntent.putExtra("result", "OK");
						setResult(FMPDZT_RESULT_OK, resultIntent);
						finish();
					} else {
						Toast.makeText(FBFMPDZT1Activity.this, "操作失败，请重试",
								Toast.LENGTH_LONG).show();
					}

				} catch (JSONException e) {
					Toast.makeText(FBFMPDZT1Activity.this, "操作失败，请重试",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(HttpException exception, String errorMessage) {
				dismissProgressDialog();
				Toast.makeText(FBFMPDZT1Activity.this, "操作失败，请重试",
						Toast.LENGTH_LONG).show();
			}
		});

		api.sendMZSP(myApp.getUsername(), myApp.getSchId(),
				myApp.getAreaId(), title, content, sendPhotoList,
				ISCMCC(FBFMPDZT1Activity.this, myApp.getMobtype()));
	}

	/** 判断声音是否为空 */
	protected boolean soundIsEmpty() {
		if (mFileName == null || mFileName.isEmpty()) {
			return true;
		} else {
			return false;
		}
	}

	/** 获取Photo列表 */
	private ArrayList<Photo> getPhotoList() {
		// Wraps each grid path in a Photo, passing the same path twice and empty strings for the
		// other fields, in grid order, so the viewer's index matches the tapped grid position.
		ArrayList<Photo> list = new ArrayList<Photo>();
		for (int i = 0; i < photoPathList.size(); i++) {
			Photo p = new Photo("", photoPathList.get(i), photoPathList.get(i),
					"", "");
			list.add(p);
		}
		return list;
	}

	/** 拍照 */
	private void doTakePhotoViaCamera(int result) {

		// Builds a unique target file, tmp_upload_ plus the current millisecond time with a .jpg
		// suffix, in the upload folder, then starts the camera with that file as its output.
		File file = new File(getUploadMediaPath());
		if (!file.exists()) {
			file.mkdirs();
		}
		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_"
				+ System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // action
																		// is
																		// capture
		Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		// With EXTRA_OUTPUT set, the camera writes the picture to the file instead of returning it
		// in the result Intent, so the result handlers use imageUrlTemp and do not check data.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		Log.i("test", "imageUrlTemp=" + imageUrlTemp);
		startActivityForResult(intent, result);
	}

	/**
	 * Returns the absolute path of the eschool/uploadMedia folder on external storage, creating it
	 * if missing.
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
	 * Dispatches each returned result by request code; the codes are distinct, so at most one
	 * branch handles a given result. Gallery branches that get no file path return early and leave
	 * their slot unchanged.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_LEFT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			// 取得返回的Uri
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			Log.i("test", picturePath);
			cursor.close();
			BitmapUtils bu = new BitmapUtils(FBFMPDZT1Activity.this);
			bu.display(leftAddImageButton, picturePath);
			imageUrl1 = picturePath;
			leftAddImageButton.setBackgroundResource(0);
		}
		// A camera shot for the first button joins the grid instead of filling a slot.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			photoPathList.add(imageUrlTemp);
			pga.notifyDataSetChanged();
		}

		if (requestCode == RESULT_LEFT_LOAD_IMAGE2 && resultCode == RESULT_OK
				&& null != data) {
			// 取得返回的Uri
			String picturePath = getPicturePath(data.getData());
			// A Uri that cannot be resolved to a path leaves the slot as it was.
			if (picturePath == null) {
				return;
			}
			BitmapUtils bu = new BitmapUtils(FBFMPDZT1Activity.this);
			bu.display(leftAddImageButton2, picturePath);
			imageUrl4 = picturePath;
			leftAddImageButton2.setBackgroundResource(0);
		}
		// Camera shots for the slots are shown from the saved target file and stored as that
		// slot's path; setBackgroundResource(0) removes the add-button background so only the
		// picture shows.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE2 && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(FBFMPDZT1Activity.this);
			bu.display(leftAddImageButton2, imageUrlTemp);
			imageUrl4 = imageUrlTemp;
			leftAddImageButton2.setBackgroundResource(0);
		}
		if (requestCode == RESULT_MID_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			// 取得返回的Uri
			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}
			BitmapUtils bu = new BitmapUtils(FBFMPDZT1Activity.this);
			bu.display(midAddImageButton, picturePath);
			imageUrl2 = picturePath;
			midAddImageButton.setBackgroundResource(0);
		}

		if (requestCode == RESULT_MID_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(FBFMPDZT1Activity.this);
			bu.display(midAddImageButton, imageUrlTemp);
			imageUrl2 = imageUrlTemp;
			midAddImageButton.setBackgroundResource(0);
		}
		if (requestCode == RESULT_MID_LOAD_IMAGE2 && resultCode == RESULT_OK
				&& null != data) {
			// 取得返回的Uri
			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}
			BitmapUtils bu = new BitmapUtils(FBFMPDZT1Activity.this);
			bu.display(midAddImageButton2, picturePath);
			imageUrl5 = picturePath;
			midAddImageButton2.setBackgroundResource(0);
		}
		if (requestCode == RESULT_MID_TAKE_IMAGE2 && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(FBFMPDZT1Activity.this);
			bu.display(midAddImageButton2, imageUrlTemp);
			imageUrl5 = imageUrlTemp;
			midAddImageButton2.setBackgroundResource(0);
		}
		if (requestCode == RESULT_RIGHT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			// 取得返回的Uri
			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}
			BitmapUtils bu = new BitmapUtils(FBFMPDZT1Activity.this);
			bu.display(rightAddImageButton, picturePath);
			imageUrl3 = picturePath;
			rightAddImageButton.setBackgroundResource(0);
		}
		if (requestCode == RESULT_RIGHT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(FBFMPDZT1Activity.this);
			bu.display(rightAddImageButton, imageUrlTemp);
			imageUrl3 = imageUrlTemp;
			rightAddImageButton.setBackgroundResource(0);
		}
		// The multi-picture chooser returns its paths under "addList", appended after the grid's
		// existing ones.
		if (requestCode == 202 && resultCode == RESULT_OK) {
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			pga.notifyDataSetChanged();
		}
		// Hides the grid's add button once the grid holds 5 or more pictures and shows it again
		// below that.
		if (photoPathList.size() >= 5) {
			leftAddImageButton.setVisibility(View.GONE);
		} else {
			leftAddImageButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Keeps the pending camera target path across recreation; onCreate reads it back under the
	 * same key.
	 */
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("imageUrlTemp", imageUrlTemp);

	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Proximity readings are only received while the screen is in front.
	 */
	public void onResume() {
		super.onResume();
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	/**
	 * Stops sensor updates, drops the player and cancels the animation timer; playSound creates a
	 * new player on the next tap, so a null mPlayer is expected here.
	 */
	public void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

	}

	/** 开始录音 */
	private void startVoice() {
		// Each recording gets a fresh random file name, so earlier clips are not overwritten.
		mFileName = PATH + UUID.randomUUID().toString() + ".mp3";

		String state = android.os.Environment.getExternalStorageState();
		// An unmounted card or a folder that cannot be created is only logged; recording is still
		// attempted.
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted," + "It is  " + state + ".");
		}
		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}
		Toast.makeText(getApplicationContext(), "开始录音,向上滑动取消发送",
				Toast.LENGTH_SHORT).show();
		// MediaRecorder needs this order: source, output format, output file and encoder before
		// prepare, then start.
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		try {
			mRecorder.prepare();
		} catch (IOException e) {
			// A recorder that could not be prepared is released and not started.
			Log.e(LOG_TAG, "prepare() failed");
			mRecorder.release();
			mRecorder = null;
			return;
		}
		// Reached only after a successful prepare; a failed prepare leaves mRecorder null.
		mRecorder.start();
	}

	/** 结束录音 */
	private void stopVoice() {
		// A cancelled take stops the recorder and discards the clip: the play bar is not shown and
		// the button text goes back to its idle label.
		if (isCancle == true) {
			if (mRecorder != null) {
				mRecorder.stop();
			}
			mRecorder = null;
			Toast.makeText(getApplicationContext(), "录音取消", Toast.LENGTH_SHORT)
					.show();
			recording_button.setText("按住说话");
		} else {
			// Stopping can throw, for example when the recorder is null after a failed prepare;
			// the catch drops the recorder and returns before the play bar is shown.
			try {
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			} catch (Exception e) {
				mRecorder = null;
				return;
			}

			// The play bar stores the clip path and type 3; its click handler plays the clip only
			// when the type is still 3.
			play_layout.setVisibility(View.VISIBLE);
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

			// The cast applies to endTime before the integer division, so whole seconds are shown:
			// 2750 ms gives 2750/1000 = 2 and the text "2''".
			sound_second.setText((int) endTime / 1000 + "''");
			recording_button.setText("按住说话");
		}
	}

	private void playSound(String soundPath, final ImageView iv,
			final String type) {
		// Plays a clip and animates the given icon. The timer thread cannot touch views, so it
		// posts a frame number to the handler every 500 ms after a first delay of 50 ms; type "me"
		// uses frames 1 to 3, any other type 4 to 6.
		this.playView = iv;
		// Each playback starts the animation from the first frame.
		playcount = 1;
		try {
			sound = iv;
			// A clip that is still playing, and its frame timer, stop before the next one starts.
			if (mPlayer != null) {
				mPlayer.release();
			}
			if (timer != null) {
				timer.cancel();
			}
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			Log.i("test", "time=" + mPlayer.getDuration());
			mPlayer.start();
			// A new Timer is made per playback because a cancelled Timer cannot schedule again.
			timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					Message message = new Message();
					// Cycles playcount 1, 2, 3, 1, ... and maps it to a message: with type
					// "other", counts 1, 2, 3 send what 4, 5, 6.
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
			// When playback ends, the icon returns to its still image for the type and the frame
			// timer is cancelled.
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
	 * Created as a field of the activity on the main thread, so handleMessage runs there and may
	 * change playView, which playSound sets before posting any frame. Messages 1 to 3 show the
	 * three "me" frames and 4 to 6 the three "other" frames.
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
			}
			super.handleMessage(msg);
		}
	};

	// //////////////////////////////时间选择器部分/////////////////////////////////
	public static class DatePickerFragment extends DialogFragment
			implements DatePickerDialog.OnDateSetListener {

		/**
		 * The view passed to the constructor; onDateSet looks the target up again by the id kept
		 * in the arguments.
		 */
		private View targetView;
		private Context context;

		/**
		 * The framework rebuilds a DialogFragment through its public no-argument constructor after
		 * recreation, so this one must stay.
		 */
		public DatePickerFragment() {
		}

		/**
		 * Keeps the target view's id in the arguments Bundle, which survives recreation while the
		 * fields do not.
		 */
		public DatePickerFragment(Context context, View view) {
			this.targetView = view;
			this.context = context;
			Bundle args = new Bundle();
			args.putInt("view", targetView.getId());
			setArguments(args);
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the current date as the default date in the picker
			final Calendar c = Calendar.getInstance();
			// The picker opens on today's date; Calendar.MONTH is zero-based, as DatePickerDialog
			// expects.
			int year = c.get(Calendar.YEAR);
			int month = c.get(Calendar.MONTH);
			int day = c.get(Calendar.DAY_OF_MONTH);

			// Create a new instance of DatePickerDialog and return it
			return new DatePickerDialog(getActivity(), this, year, month, day);
		}

		/**
		 * Writes the date as year-MM-dd into the target text view, adding 1 to the zero-based
		 * month and padding to two digits; month 2 with day 5 gives "-03-05" after the year.
		 */
		public void onDateSet(DatePicker view, int year, int month, int day) {
			String monthStr = "" + (month + 1);
			String dayStr = "" + day;
			if ((month + 1) < 10) {
				monthStr = "0" + (month + 1);
			}
			if (day < 10) {
				dayStr = "0" + day;
			}
			// The target is found by its id, also in the screen rebuilt after a rotation
			targetView = getActivity().findViewById(getArguments().getInt("view"));
			((TextView) targetView).setText(year + "-" + monthStr + "-"
					+ dayStr);
		}
	}

	/**
	 * Accuracy changes are not used.
	 */
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {}

	/**
	 * A reading equal to the sensor's maximum range is treated as nothing near, giving normal
	 * audio mode; any smaller reading sets in-call mode.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float range = event.values[0];
		if (range == mSensor.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}
}
