/*
 * Runs a private chat between the signed-in user and one teacher, whose id and name come from the
 * launching intent's extras. getData loads the history once, then a ten-second timer polls for
 * entries after LASTID. Both paths feed JSON through getTBFMQItemList into init, which appends one
 * bubble view per message to contentLayout. Text, pictures and hold-to-talk voice clips are drawn
 * locally first and then posted through Api, whose replies are only logged or toasted. Tapping a
 * voice bubble plays it with a frame animation driven by a Timer and handler, and the proximity
 * sensor switches the audio mode.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.BiaoqingGridviewAdapter;
import com.alvalor.eschool.mobile.vo.MyLinearLayout;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.TBFMQSLItem;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.MyEditTextEx;
import com.alvalor.utils.MyTextViewEx;
import com.alvalor.utils.Util;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 私聊老师聊天界面
 * 
 */
public class SLTeaActivity extends BaseActivity implements
		SensorEventListener {
	/**
	 * Log tag used by the recording and playback code in startVoice, stopVoice and playSound.
	 */
	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Poll gate shared by all instances because it is static. The reload task clears it before
	 * issuing a request, and both callbacks set it back, so a tick that finds it false sends
	 * nothing and waits for the next tick.
	 */
	private static boolean ISFINISH = true;
	/**
	 * Cursor for polling: init stores each processed item's id here and the reload task sends it
	 * as the starting point. Being static, it keeps the last value across instances until
	 * getData's items overwrite it.
	 */
	private static String LASTID = "0";
	/**
	 * Directory for recorded clips. startVoice creates it on demand and names each file with a
	 * random UUID, so consecutive recordings never overwrite each other.
	 */
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";
	/**
	 * Sound icon that is currently animating, or null when nothing plays. playSound uses it to
	 * restore the previous bubble's resting icon before starting a new clip, and the completion
	 * listener clears it.
	 */
	private ImageView isPlayingView;
	/**
	 * Icon that handler repaints with each animation frame; playSound sets it to the tapped
	 * bubble's icon.
	 */
	private ImageView playView;
	/**
	 * Animation timer for the clip now playing. It is replaced on each playSound call and
	 * cancelled on completion, on a switch to another clip, or in onPause.
	 */
	private Timer timer;
	/**
	 * Frame counter for the playback animation. It cycles 1, 2, 3 and back to 1 on each 500 ms
	 * tick.
	 */
	private int playcount;
	/**
	 * "me" or "other" side of isPlayingView, which picks the resting icon restored when another
	 * clip starts. It is set in the same step as isPlayingView, so it is non-null whenever that
	 * view is.
	 */
	private String oldtype;
	private ScrollView scrollView;
	private ImageButton tbfmq_keyborad;
	private ImageButton tbfmq_add;
	private Button tbfmq_send;
	private MyEditTextEx tbfmq_input;
	private Button tbfmq_hold_down;
	private String mFileName = null;
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	private ArrayList<TBFMQSLItem> tbfmqItems = new ArrayList<TBFMQSLItem>();
	/**
	 * Time of the touch-down that started the current recording, in epoch milliseconds.
	 */
	private long startTime;
	/**
	 * Holds a duration, not a timestamp: ACTION_UP stores the milliseconds held since startTime,
	 * and stopVoice turns it into whole seconds.
	 */
	private long endTime;
	/**
	 * Y coordinate of the touch-down on the hold button, the reference point for the slide-up
	 * cancel gesture.
	 */
	private int mLastDownY;
	private int mCurryY;
	/**
	 * True when the current recording should be discarded; stopVoice reads it to choose between
	 * cancelling and sending.
	 */
	private boolean isCancle = false;
	/**
	 * Daemon timer that drives polling; it is created in onCreate and cancelled in onDestroy.
	 */
	private Timer reloadTimer;
	private TextView title_str;
	private TextView back_str;
	private String teacherid;
	private String teachername;
	/**
	 * Request code checked in onActivityResult for a gallery result resolved through MediaStore.
	 */
	private final static int RESULT_LOAD_IMAGE = 1001;
	/**
	 * Request code passed to the camera intent by doTakePhotoViaCamera; its result is read from
	 * imageUrlTemp.
	 */
	private final static int RESULT_TAKE_IMAGE = 1002;
	/**
	 * Path the camera is asked to write to. It is stored in onSaveInstanceState and restored in
	 * onCreate, so the photo can still be found if the activity is recreated while the camera is
	 * in front.
	 */
	public String imageUrlTemp;

	private LayoutInflater inflater;
	private LinearLayout contentLayout;
	private ImageLoader imageLoader;
	private ImageButton backButton;
	private TextView send_str;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	private AudioManager audioManager;
	/**
	 * Paths returned by the photo chooser. It is cleared before each launch, and only its first
	 * entry is sent.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();

	private ImageButton tbfmq_voice;
	private ImageButton tbfmq_add_biaoqing;

	/**
	 * Pager of emoji grids shown inside accountLayout. MyPagerAdapter fills four pages and the
	 * circle indicator tracks them.
	 */
	private ViewPager accountViewPager;
	private CirclePageIndicator indicator;
	private OnPageChangeListener onPageChangeListener;
	private LinearLayout accountLayout;

	/**
	 * Wires every control, loads history and starts polling. Everything after setContentView sits
	 * in one try, so an exception such as missing extras prints a stack trace and leaves the rest
	 * of the screen unwired.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target path before any result can arrive, so RESULT_TAKE_IMAGE still
		// finds the file after a recreation.
		if (savedInstanceState != null) {
			imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
		}
		setContentView(R.layout.activity_sltea);
		try {
			imageLoader = ImageLoader.getInstance();
			this.photoPathList.clear();
			// The extras must carry "teacherid" and "teachername"; if they are absent, getExtras
			// returns null and the surrounding catch takes over.
			Bundle bundle = this.getIntent().getExtras();
			this.teacherid = bundle.getString("teacherid");
			Log.e("teacherid", this.teacherid);
			this.teachername = bundle.getString("teachername");
			// Initial player. playSound releases it and builds a fresh one for every clip.
			mPlayer = new MediaPlayer();
			audioManager = (AudioManager) this
					.getSystemService(Context.AUDIO_SERVICE);
			// 距离传感器：靠近时切换为听筒播放，否则扬声器播放
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// The proximity sensor is registered in onResume; its readings drive onSensorChanged,
			// which picks earpiece or speaker routing.
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

			this.scrollView = (ScrollView) super.findViewById(R.id.tbfmq_scrollview);
			accountLayout = (LinearLayout) findViewById(R.id.accountLayout);
			tbfmq_add_biaoqing = (ImageButton) findViewById(R.id.tbfmq_add_biaoqing);
			// back-onclik
			this.back_str = (TextView) super.findViewById(R.id.back_str);
			this.back_str.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// title标题teaname
			this.title_str = (TextView) super.findViewById(R.id.title_str);
			this.title_str.setText(this.teachername);
			this.inflater = LayoutInflater.from(this);
			this.contentLayout = (LinearLayout) super.findViewById(R.id.content);

			accountViewPager = (ViewPager) this
					.findViewById(R.id.accountViewPager);
			accountViewPager
					.setAdapter(new MyPagerAdapter());
			// Page-change listener with empty bodies; the indicator needs a listener set, and this
			// one adds no behaviour of its own.
			onPageChangeListener = new OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int state) {
				}
				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				}
				@Override
				public void onPageSelected(int position) {
				}
			};

			indicator = (CirclePageIndicator) findViewById(R.id.indicator);
			indicator.setViewPager(accountViewPager);
			indicator.setOnPageChangeListener(onPageChangeListener);

			tbfmq_voice = (ImageButton) findViewById(R.id.tbfmq_voice);
			this.tbfmq_keyborad = (ImageButton) super.findViewById(R.id.tbfmq_keyborad);
			this.tbfmq_input = (MyEditTextEx) super.findViewById(R.id.tbfmq_input);
			// Tapping the text box closes the emoji panel so it does not sit under the soft
			// keyboard.
			tbfmq_input.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					accountLayout.setVisibility(View.GONE);
				}
			});
			this.tbfmq_hold_down = (Button) super.findViewById(R.id.tbfmq_hold_down);
			// Switches to voice mode: shows the hold-to-talk button in place of the text box,
			// hides the keyboard and emoji panel, and resets the emoji toggle to its "open" icon.
			tbfmq_voice.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tbfmq_voice.setVisibility(View.GONE);
					tbfmq_keyborad.setVisibility(View.VISIBLE);
					tbfmq_input.setVisibility(View.GONE);
					tbfmq_hold_down.setVisibility(View.VISIBLE);
					// 隐藏软键盘
					View view = getWindow().peekDecorView();
					// peekDecorView returns null before the window has a decor view; the check
					// avoids asking for a token from a missing view.
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
					accountLayout.setVisibility(View.GONE);
					tbfmq_add_biaoqing.setBackgroundResource(R.drawable.add_biaoqing );
				}
			});
			// Reverses voice mode: brings back the text box and asks the input method to toggle,
			// which opens the keyboard when it is hidden.
			this.tbfmq_keyborad.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					tbfmq_keyborad.setVisibility(View.GONE);
					tbfmq_voice.setVisibility(View.VISIBLE);
					tbfmq_hold_down.setVisibility(View.GONE);
					tbfmq_input.setVisibility(View.VISIBLE);
					accountLayout.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
			// Tapping the message area only hides the soft keyboard; the emoji panel is left as it
			// is.
			this.contentLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 隐藏软键盘
					View view = getWindow().peekDecorView();
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}

				}
			});
			// 语言按住录音
			this.tbfmq_hold_down.setOnTouchListener(new OnTouchListener() {
				// Drives recording from raw touches: down starts a clip, up stops and sends it,
				// move may flag cancellation, and a system cancel discards it.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.i("test", "ACTION_DOWN");
						startTime = System.currentTimeMillis();
						isCancle = false;
						mLastDownY = (int) event.getY();
						tbfmq_hold_down.setText("松开发送");
						startVoice();
						break;
					case MotionEvent.ACTION_UP:
						// Duration held, e.g. down at time T and up at T+3400 gives 3400, which
						// stopVoice shows as 3'' and uploads as "3".
						endTime = System.currentTimeMillis() - startTime;
						stopVoice();
						Log.i("test", "ACTION_UP = " + endTime);
						tbfmq_hold_down.setText("按住说话");
						break;
					case MotionEvent.ACTION_MOVE:
						Log.i("test", "ACTION_MOVE");
						mCurryY = (int) event.getY();
						// Sliding more than 300 px up from the touch-down point marks the
						// recording as cancelled; the flag becomes true here or on ACTION_CANCEL and
						// is reset on ACTION_DOWN.
						if (mCurryY - mLastDownY < -300) {
							Log.i("test", "up");
							isCancle = true;
						}
						break;
					// The system took the gesture away, for example to a parent view; the clip is
					// treated as cancelled so nothing half-finished is sent.
					case MotionEvent.ACTION_CANCEL:
						isCancle = true;
						stopVoice();
						tbfmq_hold_down.setText("按住说话");
						break;
					}
					// Returning false leaves the event unconsumed, so the button's own press
					// handling still runs.
					return false;
				}
			});
			this.tbfmq_add = (ImageButton) super.findViewById(R.id.tbfmq_add);
			// Offers two sources for a picture: index 0 opens the camera, and index 1 opens the
			// folder chooser with request code 0xCA.
			this.tbfmq_add.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 提示用户选择图片
					new AlertDialog.Builder(SLTeaActivity.this)
							.setTitle("请选择")
							.setItems(
									new String[] { "拍照", "从相片中选择" },
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case 0:
												// 拍照
											doTakePhotoViaCamera(RESULT_TAKE_IMAGE);
												break;
											case 1:
												// Clearing first means the "count" extra sent to the
												// chooser is always 0, and the list holds only the
												// chooser's next answer.
												photoPathList.clear();
												Intent i = new Intent(
														SLTeaActivity.this,
														PhotoFolderAndChooserActivity.class);
												Bundle b = new Bundle();
												b.putInt("count",
														photoPathList.size());
												b.putString("flag", "tbfmq");
												i.putExtras(b);
												startActivityForResult(i, 0xCA);
												break;
											default:
												break;
											}
										}
									}).setNegativeButton("取消", null).show();
				}
			});
			this.tbfmq_send = (Button) super.findViewById(R.id.tbfmq_send);
			// The watcher swaps this send button with the add button depending on whether the box
			// holds non-blank text.
			tbfmq_input.addTextChangedListener(watcher);
			// Sends a text message: draws the user's own bubble immediately, then posts it. The
			// bubble does not wait for the server, and a failure only shows a toast.
			this.tbfmq_send.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					View convertView = inflater.inflate(
							R.layout.item_tbfmq_me, null);
					MyLinearLayout content = (MyLinearLayout) convertView
							.findViewById(R.id.content);
					MyTextViewEx contentTxt = new MyTextViewEx(
							SLTeaActivity.this);
					// Text containing "[" is rendered with insertGif, as init does for received
					// text, so emoji tokens display the same way on both sides.
					if (tbfmq_input.getText().toString().trim().contains("[")) {
						contentTxt.insertGif(tbfmq_input.getText().toString()
								.trim());
					} else {
						contentTxt.setText(tbfmq_input.getText().toString()
								.trim());
					}
					content.addView(contentTxt);
					TextView nameView = (TextView) convertView
							.findViewById(R.id.userName);
					// Own bubbles drawn locally are labelled with the student name plus "家长"
					// (parent), not with a server-supplied sender name.
					nameView.setText( myApp.getStuName()
							+ "家长");
					TextView submitTimeView = (TextView) convertView
							.findViewById(R.id.submitTime);
					submitTimeView.setText(getTime());
					if (myApp.getUserImagePath() != null
							&& !myApp.getUserImagePath().isEmpty()) {
						ImageView userImage = (ImageView) convertView
								.findViewById(R.id.userImage);
						imageLoader.displayImage( myApp.getUserImagePath(), userImage, ImageLoaderOption.getOption());
					}
					contentLayout.addView(convertView);
					// The trimmed text is captured before the box is cleared on the next line;
					// reversing the order would post an empty string.
					final String contentStr = tbfmq_input.getText().toString()
							.trim();
					tbfmq_input.setText("");
					// Scrolls after the bubble is added; goDown defers the scroll until the new
					// view is laid out.
					goDown();
					Api api = new Api(SLTeaActivity.this, new CallBack() {
						@Override
						public void onSuccess(String response) {
							Log.i("test", "word_response=" + response);
						}

						@Override
						public void onFailure(String message) {
							Log.i("test", "word_message=" + message);
							Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
						}
					});
					// Content type "0" matches case 0 in init, so the server copy renders as text
					// when history is loaded again.
					api.sendSLTeaWoldChat( myApp.getAreaId(),
							 myApp.getSchId(),  myApp.getUsername(),
							teacherid, contentStr, "0", ISCMCC(
									SLTeaActivity.this,  myApp
											.getMobtype()));
				}
			});

			this.send_str = (TextView) super.findViewById(R.id.send_str);
			send_str.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					SLTeaActivity.this.startActivity(new Intent(
							SLTeaActivity.this, QunPeopleActivity.class));
				}
			});
			// Toggles the emoji panel. Opening it forces text mode, swaps the icon and hides the
			// keyboard; closing it restores the icon and toggles the keyboard back.
			tbfmq_add_biaoqing.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (accountLayout.getVisibility() == View.GONE) {
						tbfmq_keyborad.setVisibility(View.GONE);
						tbfmq_voice.setVisibility(View.VISIBLE);
						tbfmq_hold_down.setVisibility(View.GONE);
						tbfmq_input.setVisibility(View.VISIBLE);
						accountLayout.setVisibility(View.VISIBLE);
						tbfmq_add_biaoqing.setBackgroundResource(R.drawable.add_other  );
						View view = getWindow().peekDecorView();
						if (view != null) {
							InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(
									view.getWindowToken(), 0);
						}
					} else {
						tbfmq_add_biaoqing.setBackgroundResource(R.drawable.add_biaoqing);
						accountLayout.setVisibility(View.GONE);
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}

				}
			});

			// Avatar lookup is asynchronous. Bubbles drawn before it answers show an avatar only
			// if myApp already had an image path.
			getUserImage();
			// The progress dialog shown by getData stays up until the history request answers.
			this.getData();
			// True makes the timer thread a daemon. The first poll runs ten seconds after start,
			// then every ten seconds on the timer's background thread.
			this.reloadTimer = new Timer(true);
			this.reloadTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// Skips this tick while an earlier poll is still waiting, so requests never
					// overlap through this gate.
					if (ISFINISH) {
						ISFINISH = false;
						Api api = new Api(SLTeaActivity.this, new CallBack() {
							@Override
							public void onSuccess(String response) {
								Log.i("test", "reload_response=" + response);
								ISFINISH = true;
								try {
									JSONObject jsonObject = new JSONObject(
											response);
									if (jsonObject.has("retCode")
											&& jsonObject.getInt("retCode") == 0) {
										JSONArray jsonArray = jsonObject
												.getJSONArray("retObj");
										Log.i("test",
												"length=" + jsonArray.length());
										// New items go through init with needShow false. The
										// user's own messages are not redrawn because send already
										// drew them, but LASTID still moves past them.
										if (jsonArray.length() > 0) {
											ArrayList<TBFMQSLItem> list = getTBFMQItemList(jsonArray);
											for (int i = 0; i < list.size(); i++) {
												init(list.get(i), false);
												goDown();
											}
										}
									}
								} catch (JSONException e) {
								}
							}

							@Override
							public void onFailure(String message) {
								Log.i("test", "reload_message=" + message);
								ISFINISH = true;

							}

						});
						// Poll request with flag "1" and the LASTID cursor, unlike getData, which
						// sends "0" and "0" to fetch the whole history.
						api.getSLTeaChatList( myApp.getAreaId(),
								 myApp.getSchId(), 
								 myApp.getUsername(),
								teacherid, "1", LASTID, ISCMCC(
										SLTeaActivity.this,  myApp
												.getMobtype()));
					}
				}
			}, 10000, 10000);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Formats the current local time for locally drawn bubbles. Month, day and hour have no
	 * leading zero, while minutes and seconds always take two digits.
	 */
	protected String getTime() {
		Date now = new Date();
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy/M/d H:mm:ss");
		String time = myFmt.format(now);
		return time;
	}

	/**
	 * Launches the camera and asks it to write a full-size image to a new file under the upload
	 * folder. onActivityResult later reads that path back from imageUrlTemp.
	 */
	private void doTakePhotoViaCamera(int requestCode) {
		File file = new File(getUploadMediaPath());
		if (!file.exists()) {
			file.mkdirs();
		}
		// The millisecond timestamp keeps each capture's file name distinct, so an earlier photo
		// is not overwritten.
		imageUrlTemp = file.getAbsolutePath() + "/" + "tmp_upload_"
				+ System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Returns the absolute path of eschool/uploadMedia on external storage and creates the folder
	 * when it is missing.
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
	 * Posting to the ScrollView runs the scroll after pending layout, so a view just added is
	 * measured and the scroll reaches the real bottom.
	 */
	private void goDown() {
		this.scrollView.post(new Runnable() {
			@Override
			public void run() {
				SLTeaActivity.this.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	/**
	 * Loads the full conversation once with flag "0" and cursor "0". Every item, including the
	 * user's own, goes through init with needShow true, and then the list scrolls to the end.
	 */
	private void getData() {
		// The dialog is dismissed in both callbacks; a malformed response is swallowed after
		// dismissal and leaves the list empty.
		super.showProgressDialog();
		Api api = new Api(SLTeaActivity.this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				SLTeaActivity.this.dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode")
							&& jsonObject.getInt("retCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("retObj");
						// Keeps the parsed history in tbfmqItems; polled items are rendered
						// without being added to this list.
						SLTeaActivity.this.tbfmqItems = getTBFMQItemList(jsonArray);
						for (int i = 0; i < SLTeaActivity.this.tbfmqItems.size(); i++) {
							init(SLTeaActivity.this.tbfmqItems.get(i), true);
						}
						SLTeaActivity.this.goDown();
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message=" + message);
				SLTeaActivity.this.dismissProgressDialog();
			}
		});
		api.getSLTeaChatList( myApp.getAreaId(),
				 myApp.getSchId(),  myApp
						.getUsername(), this.teacherid, "0", "0", ISCMCC(
				SLTeaActivity.this,  myApp.getMobtype()));
	}

	/**
	 * Appends one message bubble and advances LASTID. Items sent by the current user use the "me"
	 * layout and are drawn only when needShow is true; all other items always use the "other"
	 * layout. contenttype 0 is text, 1 a picture and 2 a voice clip; other numbers draw nothing.
	 */
	protected void init(TBFMQSLItem ti, boolean needShow) {
		// The cursor advances before any filtering, so skipped own messages and unknown types
		// still count as seen for the next poll.
		LASTID = ti.getId();
		Log.e("..", ti.getSendid() + "," +  myApp.getUsername());
		Log.e("...", String.valueOf(ti.getSendimg()));
		// Ownership is decided by comparing sendid with the logged-in username; a null sendid
		// throws here.
		if (ti.getSendid().equals( myApp.getUsername())) {
			// contenttype must be numeric. getTBFMQItemList maps an empty value to "0", but a
			// missing or non-numeric value makes parseInt throw NumberFormatException.
			int type = Integer.parseInt(ti.getContenttype());
			if (needShow) {
				switch (type) {
				case 0:
					View convertView = inflater.inflate(
							R.layout.item_tbfmq_me, null);
					MyLinearLayout content = (MyLinearLayout) convertView
							.findViewById(R.id.content);
					MyTextViewEx contentTxt = new MyTextViewEx(this);
					if (ti.getContent().contains("[")) {
						contentTxt.insertGif(ti.getContent());
					} else {
						contentTxt.setText(ti.getContent());
					}
					content.addView(contentTxt);
					TextView nameView = (TextView) convertView
							.findViewById(R.id.userName);
					nameView.setText(ti.getSendname());
					TextView submitTimeView = (TextView) convertView
							.findViewById(R.id.submitTime);
					submitTimeView.setText(ti.getSubmittime());
					if (ti.getSendimg() != null && !ti.getSendimg().isEmpty()) {
						ImageView userImage = (ImageView) convertView
								.findViewById(R.id.userImage);
						imageLoader.displayImage(ti.getSendimg(), userImage, ImageLoaderOption.getOption());
					}
					contentLayout.addView(convertView);
					break;
				case 1:
					// Picture and voice items with empty content are skipped entirely, with no
					// placeholder bubble.
					if (ti.getContent() != null
							&& !ti.getContent().isEmpty()) {
						String picturePath = "";
						// Content holds a relative file name. ISCMCC picks which of two
						// file-server prefixes it is appended to, and the same choice appears for
						// every remote file in this class.
						if (ISCMCC(this,  myApp.getMobtype())) {
							picturePath = "http://files-one.example/jxtfile/jxtfamwebhtm5/"
									+ ti.getContent();
						} else {
							picturePath = "http://files-two.example/jxtfile/jxtfamwebhtm5/"
									+ ti.getContent();
						}
						convertView = inflater.inflate(
								R.layout.item_tbfmq_me, null);
						content = (MyLinearLayout) convertView
								.findViewById(R.id.content);
						View convertView1 = inflater.inflate(
								R.layout.tbfmq_me_picture_view, null);
						final ImageView iv = (ImageView) convertView1
								.findViewById(R.id.picture);
						// The image loader fetches the remote picture asynchronously into the
						// bubble; the shared options come from ImageLoaderOption.
						imageLoader.displayImage(picturePath, iv, ImageLoaderOption.getOption());
						content.addView(convertView1);
						// Type and content are stored on the container so click handlers can read
						// them back from the view; the voice handlers act only on type 3.
						content.setType(2);
						content.setContent(picturePath);
						// ShowPictureActivity receives a one-element list and a count of 0, so it
						// opens on this single picture.
						final ArrayList<Photo> photoList = new ArrayList<Photo>();
						Photo photo = new Photo("", picturePath, picturePath,
								"",
								"");
						photoList.add(photo);
						content.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent i = new Intent();
								i.setClass(SLTeaActivity.this,
										ShowPictureActivity.class);
								Bundle b = new Bundle();
								b.putSerializable("photoList", photoList);
								b.putInt("count", 0);
								i.putExtras(b);
								startActivity(i);
							}
						});
						nameView = (TextView) convertView
								.findViewById(R.id.userName);
						nameView.setText(ti.getSendname());
						submitTimeView = (TextView) convertView
								.findViewById(R.id.submitTime);
						submitTimeView.setText(ti.getSubmittime());
						if (ti.getSendimg() != null
								&& !ti.getSendimg().isEmpty()) {
							ImageView userImage = (ImageView) convertView
									.findViewById(R.id.userImage);
							imageLoader.displayImage(ti.getSendimg(), userImage, ImageLoaderOption.getOption());
						}
						contentLayout.addView(convertView);
					}
					break;
				case 2:
					if (ti.getContent() != null
							&& !ti.getContent().isEmpty()) {
						String soundPath = "";
						if (ISCMCC(this,  myApp.getMobtype())) {
							soundPath = "http://files-one.example/jxtfile/jxtfamwebhtm5/"
									+ ti.getContent();
						} else {
							soundPath = "http://files-two.example/jxtfile/jxtfamwebhtm5/"
									+ ti.getContent();
						}
						convertView = inflater.inflate(
								R.layout.item_tbfmq_me, null);
						content = (MyLinearLayout) convertView
								.findViewById(R.id.content);
						View convertView1 = inflater.inflate(
								R.layout.tbfmq_me_sound_view, null);
						final ImageView iv = (ImageView) convertView1
								.findViewById(R.id.sound);
						// Voice bubbles start with the resting "me" icon; playSound animates it
						// and puts it back when the clip ends.
						iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
						content.addView(convertView1);
						content.setType(3);
						content.setContent(soundPath);
						content.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// The listener reads the URL from the clicked container, not from
								// a captured variable, so the value set by setContent is what
								// plays.
								MyLinearLayout ml = (MyLinearLayout) v;
								if (ml.getType() == 3) {
									playSound(ml.getContent(), iv, "me");
								}
							}
						});
						nameView = (TextView) convertView
								.findViewById(R.id.userName);
						nameView.setText(ti.getSendname());

						submitTimeView = (TextView) convertView
								.findViewById(R.id.submitTime);
						submitTimeView.setText(ti.getSubmittime());
						if (ti.getSendimg() != null
								&& !ti.getSendimg().isEmpty()) {
							ImageView userImage = (ImageView) convertView
									.findViewById(R.id.userImage);
							imageLoader.displayImage(ti.getSendimg(), userImage, ImageLoaderOption.getOption());
						}
						contentLayout.addView(convertView);
					}
					break;
				}
			}
		} else {
			// Messages from anyone else are drawn whatever needShow is, so both the initial load
			// and polling show them.
			int type = Integer.parseInt(ti.getContenttype());
			switch (type) {
			case 0:
				View convertView = inflater.inflate(
						R.layout.item_tbfmq_other, null);
				MyLinearLayout content = (MyLinearLayout) convertView
						.findViewById(R.id.content);
				MyTextViewEx contentTxt = new MyTextViewEx(this);
				if (ti.getContent().contains("[")) {
					contentTxt.insertGif(ti.getContent());
				} else {
					contentTxt.setText(ti.getContent());
				}
				content.addView(contentTxt);
				TextView nameView = (TextView) convertView
						.findViewById(R.id.userName);
				// Both branches set the same name. The sender id "001" matters only for the avatar
				// below.
				if (ti.getSendid().equals("001")) {
					nameView.setText(ti.getSendname());
				} else {
					nameView.setText(ti.getSendname());
				}
				TextView submitTimeView = (TextView) convertView
						.findViewById(R.id.submitTime);
				submitTimeView.setText(ti.getSubmittime());
				if (ti.getSendimg() != null && !ti.getSendimg().isEmpty()) {
					// For sender "001" the avatar field holds a relative name that gets a server
					// prefix chosen by ISCMCC; other senders' avatars are used as given.
					if (ti.getSendid().equals("001")) {
						ImageView userImage = (ImageView) convertView
								.findViewById(R.id.userImage);
						if (ISCMCC(this,  myApp.getMobtype())) {
							imageLoader.displayImage(
									"http://avatars-one.example/yerftinfobk/html/"
											+ ti.getSendimg(), userImage, ImageLoaderOption.getOption());
						} else {
							imageLoader.displayImage(
									"http://avatars-two.example/yerftinfobk/html/"
											+ ti.getSendimg(), userImage, ImageLoaderOption.getOption());
						}
					} else {
						ImageView userImage = (ImageView) convertView
								.findViewById(R.id.userImage);
						imageLoader.displayImage(ti.getSendimg(), userImage, ImageLoaderOption.getOption());
					}
				}
				contentLayout.addView(convertView);
				break;
			case 1:
				if (ti.getContent() != null
						&& !ti.getContent().isEmpty()) {
					String picturePath = "";
					if (ISCMCC(this,  myApp.getMobtype())) {
						picturePath = "http://files-one.example/jxtfile/jxtfamwebhtm5/"
								+ ti.getContent();
					} else {
						picturePath = "http://files-two.example/jxtfile/jxtfamwebhtm5/"
								+ ti.getContent();
					}
					convertView = inflater.inflate(R.layout.item_tbfmq_other,
							null);
					content = (MyLinearLayout) convertView
							.findViewById(R.id.content);
					// Received pictures reuse the same picture layout as own pictures; only the
					// outer bubble layout differs.
					View convertView1 = inflater.inflate(
							R.layout.tbfmq_me_picture_view, null);
					final ImageView iv = (ImageView) convertView1
							.findViewById(R.id.picture);
					imageLoader.displayImage(picturePath, iv, ImageLoaderOption.getOption());
					content.addView(convertView1);
					content.setType(2);
					content.setContent(picturePath);
					final ArrayList<Photo> photoList = new ArrayList<Photo>();
					Photo photo = new Photo("", picturePath, picturePath,
							"",
							"");
					photoList.add(photo);
					content.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent();
							i.setClass(SLTeaActivity.this,
									ShowPictureActivity.class);
							Bundle b = new Bundle();
							b.putSerializable("photoList", photoList);
							b.putInt("count", 0);
							i.putExtras(b);
							startActivity(i);
						}
					});
					nameView = (TextView) convertView
							.findViewById(R.id.userName);
					if (ti.getSendid().equals("001")) {
						nameView.setText(ti.getSendname());
					} else {
						nameView.setText(ti.getSendname());
					}
					submitTimeView = (TextView) convertView
							.findViewById(R.id.submitTime);
					submitTimeView.setText(ti.getSubmittime());
					if (ti.getSendimg() != null
							&& !ti.getSendimg().isEmpty()) {
						if (ti.getSendid().equals("001")) {
							ImageView userImage = (ImageView) convertView
									.findViewById(R.id.userImage);
							if (ISCMCC(this,  myApp
									.getMobtype())) {
								imageLoader
										.displayImage(
												"http://avatars-one.example/yerftinfobk/html/"
														+ ti.getSendimg(), userImage, ImageLoaderOption.getOption());
							} else {
								imageLoader
										.displayImage(
												"http://avatars-two.example/yerftinfobk/html/"
														+ ti.getSendimg(), userImage, ImageLoaderOption.getOption());
							}
						} else {
							ImageView userImage = (ImageView) convertView
									.findViewById(R.id.userImage);
							imageLoader.displayImage(ti.getSendimg(), userImage, ImageLoaderOption.getOption());
						}
					}
					contentLayout.addView(convertView);
				}
				break;
			case 2:
				if (ti.getContent() != null
						&& !ti.getContent().isEmpty()) {
					String soundPath = "";
					if (ISCMCC(this,  myApp.getMobtype())) {
						soundPath = "http://files-one.example/jxtfile/jxtfamwebhtm5/"
								+ ti.getContent();
					} else {
						soundPath = "http://files-two.example/jxtfile/jxtfamwebhtm5/"
								+ ti.getContent();
					}
					convertView = inflater.inflate(R.layout.item_tbfmq_other,	null);
					content = (MyLinearLayout) convertView
							.findViewById(R.id.content);
					View convertView1 = inflater.inflate(
							R.layout.tbfmq_other_sound_view, null);
					final ImageView iv = (ImageView) convertView1
							.findViewById(R.id.sound);
					iv.setBackgroundResource(R.drawable.tbfmq_other_sound);
					content.addView(convertView1);
					content.setType(3);
					content.setContent(soundPath);
					content.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							MyLinearLayout ml = (MyLinearLayout) v;
							if (ml.getType() == 3) {
								playSound(ml.getContent(), iv, "other");
							}
						}
					});
					nameView = (TextView) convertView
							.findViewById(R.id.userName);
					if (ti.getSendid().equals("001")) {
						nameView.setText(ti.getSendname());
					} else {
						nameView.setText(ti.getSendname());
					}
					submitTimeView = (TextView) convertView
							.findViewById(R.id.submitTime);
					submitTimeView.setText(ti.getSubmittime());
					if (ti.getSendimg() != null
							&& !ti.getSendimg().isEmpty()) {
						if (ti.getSendid().equals("001")) {
							ImageView userImage = (ImageView) convertView
									.findViewById(R.id.userImage);
							if (ISCMCC(this,  myApp
									.getMobtype())) {
								imageLoader
										.displayImage(
												"http://avatars-one.example/yerftinfobk/html/"
														+ ti.getSendimg(), userImage, ImageLoaderOption.getOption());
							} else {
								imageLoader
										.displayImage(
												"http://avatars-two.example/yerftinfobk/html/"
														+ ti.getSendimg(), userImage, ImageLoaderOption.getOption());
							}
						} else {
							ImageView userImage = (ImageView) convertView
									.findViewById(R.id.userImage);
							imageLoader.displayImage(ti.getSendimg(), userImage, ImageLoaderOption.getOption());
						}
					}

					contentLayout.addView(convertView);
				}
				break;
			}
		}
	}

	/**
	 * Builds an emoji cell whose background is drawable b001 to b141 for the strings "1" to "141".
	 * The tests are independent ifs, so every string is compared; any other value, null included,
	 * leaves the image without a background.
	 */
	private View getBiaoqingView(String string) {
		View view = LayoutInflater.from(SLTeaActivity.this).inflate(
				R.layout.item_addbiaoqing, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.img_view);
		if ("1".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b001);
		}
		if ("2".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b002);
		}
		if ("3".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b003);
		}
		if ("4".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b004);
		}
		if ("5".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b005);
		}
		if ("6".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b006);

		}
		if ("7".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b007);
		}
		if ("8".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b008);
		}
		if ("9".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b009);
		}
		if ("10".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b010);

		}
		if ("11".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b011);

		}
		if ("12".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b012);

		}
		if ("13".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b013);

		}
		if ("14".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b014);

		}
		if ("15".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b015);

		}
		if ("16".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b016);

		}
		if ("17".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b017);

		}
		if ("18".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b018);

		}
		if ("19".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b019);

		}
		if ("20".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b020);

		}
		if ("21".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b021);

		}
		if ("22".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b022);

		}
		if ("23".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b023);

		}
		if ("24".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b024);

		}
		if ("25".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b025);

		}
		if ("26".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b026);

		}
		if ("27".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b027);

		}
		if ("28".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b028);

		}
		if ("29".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b029);

		}
		if ("30".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b030);

		}
		if ("31".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b031);

		}
		if ("32".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b032);

		}
		if ("33".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b033);

		}
		if ("34".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b034);

		}
		if ("35".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b035);

		}
		if ("36".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b036);

		}
		if ("37".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b037);

		}
		if ("38".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b038);

		}
		if ("39".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b039);

		}
		if ("40".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b040);

		}
		if ("41".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b041);

		}
		if ("42".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b042);

		}
		if ("43".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b043);

		}
		if ("44".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b044);

		}
		if ("45".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b045);

		}
		if ("46".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b046);

		}
		if ("47".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b047);

		}
		if ("48".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b048);

		}
		if ("49".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b049);

		}
		if ("50".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b050);

		}
		if ("51".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b051);

		}
		if ("52".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b052);

		}
		if ("53".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b053);

		}
		if ("54".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b054);

		}
		if ("55".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b055);

		}
		if ("56".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b056);

		}
		if ("57".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b057);

		}
		if ("58".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b058);

		}
		if ("59".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b059);

		}
		if ("60".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b060);

		}
		if ("61".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b061);

		}
		if ("62".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b062);

		}
		if ("63".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b063);

		}
		if ("64".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b064);

		}
		if ("65".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b065);

		}
		if ("66".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b066);

		}
		if ("67".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b067);

		}
		if ("68".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b068);

		}
		if ("69".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b069);

		}
		if ("70".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b070);

		}
		if ("71".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b071);

		}
		if ("72".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b072);

		}
		if ("73".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b073);

		}
		if ("74".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b074);

		}
		if ("75".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b075);

		}
		if ("76".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b076);

		}
		if ("77".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b077);

		}
		if ("78".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b078);

		}
		if ("79".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b079);

		}
		if ("80".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b080);

		}
		if ("81".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b081);

		}
		if ("82".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b082);

		}
		if ("83".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b083);

		}
		if ("84".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b084);

		}
		if ("85".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b085);

		}
		if ("86".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b086);

		}
		if ("87".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b087);

		}
		if ("88".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b088);

		}
		if ("89".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b089);

		}
		if ("90".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b090);

		}
		if ("91".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b091);

		}
		if ("92".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b092);

		}
		if ("93".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b093);

		}
		if ("94".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b094);

		}
		if ("95".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b095);

		}
		if ("96".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b096);

		}
		if ("97".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b097);

		}
		if ("98".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b098);

		}
		if ("99".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b099);

		}
		if ("100".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b100);

		}
		if ("101".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b101);

		}
		if ("102".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b102);

		}
		if ("103".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b103);

		}
		if ("104".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b104);

		}
		if ("105".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b105);

		}
		if ("106".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b106);

		}
		if ("107".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b107);

		}
		if ("108".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b108);

		}
		if ("109".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b109);

		}
		if ("110".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b110);

		}
		if ("111".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b111);

		}
		if ("112".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b112);

		}
		if ("113".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b113);

		}
		if ("114".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b114);

		}
		if ("115".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b115);

		}
		if ("116".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b116);

		}
		if ("117".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b117);

		}
		if ("118".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b118);

		}
		if ("119".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b119);

		}
		if ("120".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b120);

		}
		if ("121".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b121);

		}
		if ("122".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b122);

		}
		if ("123".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b123);

		}
		if ("124".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b124);

		}
		if ("125".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b125);

		}
		if ("126".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b126);

		}
		if ("127".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b127);

		}
		if ("128".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b128);

		}
		if ("129".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b129);

		}
		if ("130".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b130);

		}
		if ("131".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b131);

		}
		if ("132".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b132);

		}
		if ("133".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b133);

		}
		if ("134".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b134);

		}
		if ("135".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b135);

		}
		if ("136".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b136);

		}
		if ("137".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b137);

		}
		if ("138".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b138);

		}
		if ("139".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b139);

		}
		if ("140".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b140);

		}
		if ("141".equals(string)) {
			imageView.setBackgroundResource(R.drawable.b141);

		}

		return view;
	}

	/**
	 * Converts each JSON object into a TBFMQSLItem, copying each listed key only when it is
	 * present. A missing key leaves that field unset, and a non-object element makes getJSONObject
	 * throw, abandoning the whole list.
	 */
	protected ArrayList<TBFMQSLItem> getTBFMQItemList(JSONArray jsonArray)
			throws JSONException {
		ArrayList<TBFMQSLItem> list = new ArrayList<TBFMQSLItem>();
		for (int i = 0; i < jsonArray.length(); i++) {
			JSONObject json = jsonArray.getJSONObject(i);
			TBFMQSLItem item = new TBFMQSLItem();
			if (json.has("id")) {
				item.setId(json.getString("id"));
			}
			if (json.has("areaid")) {
				item.setAreaid(json.getString("areaid"));
			}
			if (json.has("schid")) {
				item.setSchid(json.getString("schid"));
			}
			if (json.has("sendid")) {
				item.setSendid(json.getString("sendid"));
			}
			if (json.has("receid")) {
				item.setReceid(json.getString("receid"));
			}
			if (json.has("content")) {
				item.setContent(json.getString("content"));
			}
			if (json.has("contenttype")) {
				// An empty contenttype is stored as "0" so init treats it as text; a missing key
				// is not defaulted.
				if (json.getString("contenttype").isEmpty()) {
					item.setContenttype("0");
				} else {
					item.setContenttype(json.getString("contenttype"));
				}
			}
			if (json.has("status")) {
				item.setStatus(json.getString("status"));
			}
			if (json.has("delid")) {
				item.setDelid(json.getString("delid"));
			}
			if (json.has("source")) {
				item.setSource(json.getString("source"));
			}
			if (json.has("submittime")) {
				item.setSubmittime(json.getString("submittime"));
			}
			if (json.has("sendname")) {
				item.setSendname(json.getString("sendname"));
			}
			if (json.has("recename")) {
				item.setRecename(json.getString("recename"));
			}
			if (json.has("sendimg")) {
				item.setSendimg(json.getString("sendimg"));
			}
			if (json.has("receimg")) {
				item.setReceimg(json.getString("receimg"));
			}
			list.add(item);
		}
		return list;
	}

	/**
	 * Turns a finished picture pick into a sent picture. There are three sources: a MediaStore
	 * result, the camera file, and the folder chooser's path list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resolves the returned content URI to a file path through the MediaStore DATA column,
		// reading the first row only.
		if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
				&& null != data) {
			Log.i("test", "RESULT_LOAD_IMAGE");
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			this.sendPicture(picturePath);
		}
		// The camera was given EXTRA_OUTPUT, so the picture is read from the saved path rather
		// than from the returned intent.
		if (requestCode == RESULT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_TAKE_IMAGE");
			String picturePath = this.imageUrlTemp;
			this.sendPicture(picturePath);
		}
		if (requestCode == 0xCA && resultCode == RESULT_OK) {
			// The chooser returns paths under "addList". Only the first one is sent, however many
			// were selected.
			this.photoPathList.addAll(data.getStringArrayListExtra("addList"));
			String picturePath = this.photoPathList.get(0);
			this.sendPicture(picturePath);
		}
	}

	/**
	 * Shows a down-sampled local preview in a new own bubble, makes it open in
	 * ShowPictureActivity, scrolls down, then uploads the file. Content type "1" and an empty text
	 * are sent, and a failed upload only shows a toast.
	 */
	private void sendPicture(String picturePath) {
		View convertView = inflater.inflate(R.layout.item_tbfmq_me, null);
		MyLinearLayout content = (MyLinearLayout) convertView
				.findViewById(R.id.content);
		View convertView1 = inflater.inflate(R.layout.tbfmq_me_picture_view, null);
		final ImageView iv = (ImageView) convertView1.findViewById(R.id.picture);
		Bitmap bt = getLoacalBitmap(picturePath);
		iv.setImageBitmap(bt);// 将图片显示到ImageView中
		content.addView(convertView1);
		content.setType(2);
		content.setContent(picturePath);
		TextView nameView = (TextView) convertView.findViewById(R.id.userName);
		nameView.setText( myApp.getStuName() + "家长");
		TextView submitTimeView = (TextView) convertView
				.findViewById(R.id.submitTime);
		submitTimeView.setText(getTime());
		if (myApp.getUserImagePath() != null
				&& !myApp.getUserImagePath().isEmpty()) {
			ImageView userImage = (ImageView) convertView
					.findViewById(R.id.userImage);
			imageLoader.displayImage(myApp.getUserImagePath(), userImage, ImageLoaderOption.getOption());
		}
		// The final copy lets the click listener capture the path for the viewer.
		final String picturePath2 = picturePath;
		final ArrayList<Photo> photoList = new ArrayList<Photo>();
		Photo photo = new Photo(
				"", picturePath2, picturePath2, "",
				"");
		photoList.add(photo);
		content.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(SLTeaActivity.this, ShowPictureActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("photoList", photoList);
				b.putInt("count", 0);
				i.putExtras(b);
				startActivity(i);
			}
		});
		this.contentLayout.addView(convertView);
		goDown();
		Api api = new Api(this, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("test", "ResponseInfo = " + responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
			}
		});
		api.sendSLTeaPicture( myApp.getAreaId(),
				 myApp.getSchId(),  myApp.getUsername(),
				this.teacherid, "", "1", picturePath, ISCMCC(this,  myApp
						.getMobtype()));
	}

	/**
	 * Decodes a local file at a quarter of its width and height, e.g. 4000x3000 becomes 1000x750,
	 * about one sixteenth of the pixels. Any failure, including running out of memory, is logged
	 * and returns null, so the bubble shows no image.
	 */
	private Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			bitmap=BitmapFactory.decodeStream(new FileInputStream(url),null,options);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		 catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		return bitmap;
	}

	/**
	 * Starts recording from the microphone into a fresh UUID-named file under PATH. An unmounted
	 * card or a folder that cannot be created is only logged. If prepare fails, the recorder is
	 * released and left null, and stopVoice handles that case.
	 */
	private void startVoice() {
		// mFileName stays pointed at this clip until the next touch-down; stopVoice and sendSound
		// both read it.
		mFileName = PATH + UUID.randomUUID().toString() + ".mp3";
		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + ".");
		}
		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}
		Toast.makeText(getApplicationContext(), "开始录音,向上滑动取消发送", Toast.LENGTH_SHORT)
				.show();
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(mFileName);
		// The encoder must be set after the output format and before prepare, as MediaRecorder
		// requires.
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
	 * Ends the current recording. When cancelled, it stops and releases quietly and shows a toast.
	 * Otherwise it draws an own voice bubble showing whole seconds and uploads the clip.
	 */
	private void stopVoice() {
		if (isCancle) {
			if (mRecorder != null) {
				try {
					// stop throws RuntimeException when almost nothing was recorded, as with a
					// very short press; the recorder is still released afterwards.
					mRecorder.stop();
				} catch (RuntimeException e) {
					Log.e(LOG_TAG, "stop() failed");
				}
				mRecorder.release();
				mRecorder = null;
			}
			Toast.makeText(getApplicationContext(), "录音取消", Toast.LENGTH_SHORT)
					.show();
		} else {
			// A null recorder from a failed prepare, or a stop that throws, ends here: the
			// recorder is dropped and no bubble or upload happens.
			try {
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
			View convertView = inflater.inflate(R.layout.item_tbfmq_me, null);
			MyLinearLayout content = (MyLinearLayout) convertView
					.findViewById(R.id.content);
			View convertView1 = inflater.inflate(R.layout.tbfmq_me_sound_view, null);
			final ImageView iv = (ImageView) convertView1
					.findViewById(R.id.sound);
			iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
			content.addView(convertView1);
			content.setType(3);
			// Own clips play from the local file path, while clips loaded from the server play
			// from their remote URL.
			content.setContent(mFileName);
			TextView nameView = (TextView) convertView
					.findViewById(R.id.userName);
			nameView.setText( myApp.getStuName() + "家长");
			TextView submitTimeView = (TextView) convertView
					.findViewById(R.id.submitTime);
			submitTimeView.setText(getTime());
			if (myApp.getUserImagePath() != null
					&& !myApp.getUserImagePath().isEmpty()) {
				ImageView userImage = (ImageView) convertView
						.findViewById(R.id.userImage);
				imageLoader.displayImage(myApp.getUserImagePath(), userImage, ImageLoaderOption.getOption());
			}
			content.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MyLinearLayout ml = (MyLinearLayout) v;
					if (ml.getType() == 3) {
						playSound(ml.getContent(), iv, "me");
					}
				}
			});
			TextView sound_second = (TextView) convertView
					.findViewById(R.id.sound_second);
			// The cast binds before the division, so this is integer seconds rounded down, e.g.
			// 2900 ms shows 2''.
			sound_second.setText((int) endTime / 1000 + "''");
			this.contentLayout.addView(convertView);
			this.goDown();
			// The length string matches the label; sendSound reads mFileName for the file to
			// upload.
			this.sendSound((int) endTime / 1000 + "");
		}
	}

	/**
	 * Uploads the clip at mFileName with content type "2", an empty text and the given length in
	 * seconds. Success is logged, and failure shows a toast.
	 */
	private void sendSound(String soundlength) {
		Api api = new Api(this, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("test", "ResponseInfo =" + responseInfo.result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
			}
		});
		api.sendSLTeaSound( myApp.getAreaId(),
				 myApp.getSchId(),  myApp.getUsername(),
				this.teacherid, "", "2", soundlength, mFileName, ISCMCC(this,
						 myApp.getMobtype()));
	}

	/**
	 * Plays one clip and animates its icon. It first restores the previous bubble's resting icon
	 * and cancels that bubble's timer, then releases the old player, prepares a new one
	 * synchronously and starts it. A 500 ms timer then cycles three frames until completion.
	 */
	private void playSound(String soundPath, final ImageView iv,
			final String type) {
		playView = iv;
		// Each playback starts the animation at the first frame.
		playcount = 1;
		try {
			if (isPlayingView != null) {
				if (oldtype.equals("me")) {
					isPlayingView
							.setBackgroundResource(R.drawable.tbfmq_me_sound);
				} else {
					isPlayingView
							.setBackgroundResource(R.drawable.tbfmq_other_sound);
				}
				timer.cancel();
			}
			oldtype = type;
			isPlayingView = iv;
			if (mPlayer != null) {
				mPlayer.release();
			}
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			// Accepts either a local file path or an http URL; prepare blocks the calling thread
			// while a remote source loads.
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			Log.i("test", "time=" + mPlayer.getDuration());
			mPlayer.start();
			timer = new Timer();
			// TimerTask runs on a background thread, so frames are sent to handler, which changes
			// the view on the main thread. Codes 1 to 3 are the "me" frames and 4 to 6 the "other"
			// frames.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message message = new Message();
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
			// When the clip ends, this restores the resting icon, stops the animation and clears
			// isPlayingView so the next playSound has nothing to reset.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {// 播放完之后，会调用停止
						@Override
						public void onCompletion(MediaPlayer mp) {
							if (type.equals("me")) {
								iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
							} else {
								iv.setBackgroundResource(R.drawable.tbfmq_other_sound);
							}
							timer.cancel();
							isPlayingView = null;
						}
					});
		} catch (IOException e) {
			Log.e(LOG_TAG, "播放失败");
		}
	}

	/**
	 * Shows the send button only while the box holds non-blank text; otherwise the add-picture
	 * button shows. For example, "  " counts as blank.
	 */
	private TextWatcher watcher = new TextWatcher() {
		private CharSequence temp;

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Stores the latest text so afterTextChanged, which runs after this, can test it.
			temp = s;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (temp.length() > 0 && !temp.toString().trim().equals("")) {
				tbfmq_add.setVisibility(View.GONE);
				tbfmq_send.setVisibility(View.VISIBLE);
			} else {
				tbfmq_add.setVisibility(View.VISIBLE);
				tbfmq_send.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * Receives the frame codes from the playback timer on the main thread and paints them onto
	 * playView.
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
	 * Listens to the proximity sensor only while the screen is in front; onPause removes the
	 * listener.
	 */
	@Override
	protected void onResume() {
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}

	/**
	 * Stops sensor updates and puts the audio mode back to normal so in-call routing does not
	 * outlast the screen. It also drops the player and cancels the animation timer.
	 */
	@Override
	public void onPause() {
		super.onPause();
		this.mSensorManager.unregisterListener(this);
		audioManager.setMode(AudioManager.MODE_NORMAL);
		Log.i("test", "onPause");
		if (mPlayer != null) {
			mPlayer.reset();
			mPlayer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onDestroy() {
		// The reload timer is created in onCreate and cancelled only here, so polling continues
		// while another screen, such as the photo chooser, is shown.
		if (reloadTimer != null) {
			reloadTimer.cancel();
			reloadTimer = null;
		}
		super.onDestroy();
	}

	/**
	 * Keeps the camera target path across recreation; onCreate reads it back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("imageUrlTemp", imageUrlTemp);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	/* Sensor.TYPE_PROXIMITY传递过来的参数中，SensorEvent的values[0] */
	@Override
	public void onSensorChanged(SensorEvent event) {
		// The proximity reading equals the sensor's maximum range when nothing is near, which
		// selects normal speaker mode. Any smaller value, such as 0 from an ear against the phone,
		// selects MODE_IN_CALL.
		float range = event.values[0];
		if (range == this.mSensor.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}
	
	/**
	 * Hands an emoji token to the input box's insertGif so it renders in the text being typed.
	 */
	public void addBiaoQing(String str) {
		tbfmq_input.insertGif(str );
	}
	
	/**
	 * Supplies four emoji pages, each a grid built by BiaoqingGridviewAdapter from numbered
	 * strings. The pages hold 1-28, 29-56, 57-84 and 85-105, so the last page has 21 entries.
	 */
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			Log.i("test", "position=" + position);
			View view = LayoutInflater.from(SLTeaActivity.this).inflate(
					R.layout.item_grid_page, null);
			// The pager needs the page attached to the container before it returns; destroyItem
			// removes the same view.
			container.addView(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			GridView gridView = (GridView) view.findViewById(R.id.gridview);
			if (position == 0) {
				ArrayList<String> list = new ArrayList<String>();
				// The upper bound is exclusive, so i from 1 to 28 gives 28 entries for the first
				// page.
				for (int i = 1; i < 29; i++) {
					list.add(i + "");
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						SLTeaActivity.this, list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 1) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 29; i < 57; i++) {
					list.add(i + "");
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						SLTeaActivity.this, list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 2) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 57; i < 85; i++) {
					list.add(i + "");
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						SLTeaActivity.this, list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 3) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 85; i < 106; i++) {
					list.add(i + "");
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						SLTeaActivity.this, list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison is enough.
			return view == object;
		}

		@Override
		public int getCount() {
			// Must match the position branches in instantiateItem; a fifth page would get a grid
			// with no adapter.
			return 4;
		}
	}
	/**
	 * Fetches the user's profile and, when reCode is 0 and the first reObj element has a non-empty
	 * userimg, stores it in myApp for later own bubbles. This response uses the keys reCode and
	 * reObj rather than retCode and retObj, and parse errors or failures change nothing.
	 */
	private void getUserImage() {
		Api api = new Api(this, new CallBack(){
			@Override
			public void onSuccess(String response) {
				try{	
					Log.i("test", "UserImage=" + response);
					JSONObject json = new JSONObject(response);
					int reCode = json.getInt("reCode");
					if (reCode == 0) {
						if (json.getJSONArray("reObj").getJSONObject(0).getString("userimg") != null && json.getJSONArray("reObj").getJSONObject(0).getString("userimg").length() > 0) {
							String imagePath = json.getJSONArray("reObj").getJSONObject(0).getString("userimg");
							Log.i("test", "imagePath=" + imagePath);
							myApp.setUserImagePath(imagePath);
						}
					}
				}catch(JSONException e){}
				
			}

			@Override
			public void onFailure(String message) {
				
			}
			
		});
		api.getUserShowing( myApp.getUsername(), ISCMCC(this,  myApp
				.getMobtype()));
	}
}
