/*
 * Runs a chat screen with one counterpart, whose id comes from the "teacherid" extra: it loads the
 * history, polls for new entries, and sends text, photos and recorded voice. onCreate wires the
 * input bar, calls getUserImage and getData, then starts a timer that polls every 10 seconds with
 * the id of the last item seen. Outgoing messages are drawn locally at once and then uploaded
 * through Api. Entries the user sent that arrive by polling only advance LASTID through init, so
 * they are not drawn twice. Voice playback shares mPlayer, timer, playView, isPlayingView and
 * oldtype across bubbles, and the Handler swaps the animation frames on the UI thread.
 */
package com.alvalor.eschool.mobile.activity;

import android.annotation.SuppressLint;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * The activity is also its own proximity-sensor listener. It registers in onResume and unregisters
 * in onPause, so onSensorChanged only switches the audio mode while the screen is in the
 * foreground.
 */
@SuppressLint({ "InflateParams", "HandlerLeak" })
@SuppressWarnings("deprecation")
public class SLActivity extends BaseActivity implements SensorEventListener {

	// Set to true by an upward drag of more than 300 pixels, or by ACTION_CANCEL, during a hold on
	// the talk button. It is reset to false on each ACTION_DOWN, and stopVoice reads it to choose
	// between discarding the recording and posting it.
	private boolean isCancle = false;
	private AudioManager audioManager;
	private static final String LOG_TAG = "AudioRecordTest";
	// Directory for recordings. startVoice appends a random UUID and ".mp3" and creates the
	// directory if it is missing. The container actually written is chosen by
	// OutputFormat.DEFAULT, so the extension is only part of the name.
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";
	// Path of the most recent recording. startVoice sets it, stopVoice stores it in the new
	// bubble, and sendSound uploads it, so each new hold replaces the value.
	private String mFileName = null;
	// Created in onCreate, replaced by a fresh player on every playSound call, and reset and
	// cleared in onPause.
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	// Cleared before the photo chooser opens, so the "count" extra it passes is 0.
	// onActivityResult for request 202 appends the returned paths and sends only the first one.
	private ArrayList<String> photoPathList = new ArrayList<String>();
	private ImageButton tbfmq_keyborad;
	private ImageButton tbfmq_voice;
	private ScrollView scrollView;
	// Holds only the history list parsed by getData; polled items are drawn but not added here.
	private ArrayList<TBFMQSLItem> tbfmqItems = new ArrayList<TBFMQSLItem>();
	private LinearLayout contentLayout;
	private Button tbfmq_send;
	private MyEditTextEx tbfmq_input;
	private ImageButton tbfmq_add;
	// Wall-clock time of ACTION_DOWN, used only to compute the hold length stored in endTime.
	private long startTime;
	private ImageButton backButton;
	private Button tbfmq_hold_down;
	private ImageButton tbfmq_add_biaoqing;
	private ViewPager accountViewPager;
	private CirclePageIndicator indicator;
	private LayoutInflater inflater;
	private ViewPager.OnPageChangeListener onPageChangeListener;
	private LinearLayout accountLayout;
	private String teacherid;
	private String teachername;
	// Id of the last item passed to init, sent with every polling request. Because it is static,
	// it keeps its value across instances of this activity within the same process.
	private static String LASTID = "0";
	private Timer reloadTimer;
	// Static guard for the polling timer. It is true when no polling request is outstanding, is
	// set false just before a request is issued, and is set true again by both callbacks.
	private static boolean ISFINISH = true;
	private ImageLoader imageLoader;
	private TextView back_str;
	private TextView send_str;
	private TextView title_str;
	private LinearLayout back_button_layout;
	private SensorManager mSensorManager;
	private Sensor mSensor;
	// Holds a duration in milliseconds, not a timestamp: ACTION_UP stores up minus down, e.g.
	// 4500, which stopVoice shows as "4''".
	private long endTime;
	// Request codes matched in onActivityResult. The camera path uses 1002, while the multi-photo
	// chooser is launched with the literal 202.
	private static final int RESULT_LOAD_IMAGE = 1001;
	private static final int RESULT_TAKE_IMAGE = 1002;
	// File the camera writes to. It is saved in onSaveInstanceState and restored in onCreate,
	// because the activity can be recreated while the camera is in front, and sendPicture needs
	// the path when the result returns.
	public String imageUrlTemp;

	// Formats the current local time for bubbles drawn locally. Month, day and hour are not
	// zero-padded, but minutes and seconds are, so nine hours, five minutes and seven seconds
	// prints as "9:05:07".
	protected String getTime() {
		Date now = new Date();
		SimpleDateFormat myFmt = new SimpleDateFormat("yyyy/M/d H:mm:ss");
		String time = myFmt.format(now);// 显示时间
		return time;
	}

	// The camera result intent carries no path, so a unique name made from the current
	// milliseconds is stored in imageUrlTemp before launching. The URI Util.contentUri builds from
	// it goes in EXTRA_OUTPUT, which makes the camera write the full-size image to that file.
	private void doTakePhotoViaCamera(int requestCode) {
		File file = new File(getUploadMediaPath());
		if (!file.exists()) {
			file.mkdirs();
		}
		imageUrlTemp = file.getAbsolutePath() + "/"
				+ "tmp_upload_" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(intent, requestCode);
	}

	// Returns the upload directory under the external storage root, creating it if needed. The
	// absolute path has no trailing slash, so callers add "/" themselves.
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/eschool/" + "uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	// The scroll is posted instead of run directly, so it happens after the views just added have
	// been laid out. An immediate fullScroll would use the old content height and stop short of
	// the newest bubble.
	private void goDown() {
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_DOWN);
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// savedInstanceState is non-null only when the activity is recreated. In that case the
		// pending camera output path is restored before any result is delivered.
		if (savedInstanceState != null) {
			imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
		}
		setContentView(R.layout.activity_sl);
		try {
			imageLoader = ImageLoader.getInstance();
			photoPathList.clear();
			// teacherid identifies the conversation in every Api call below, and teachername
			// becomes the title text.
			Bundle bundle = this.getIntent().getExtras();
			teacherid = bundle.getString("teacherid");// 获取teacherid
			teachername = bundle.getString("teachername");// 获取teachername
			mPlayer = new MediaPlayer();
			audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// The same sensor object is registered in onResume and provides the maximum range that
			// onSensorChanged compares against.
			mSensor = mSensorManager
					.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			scrollView = (ScrollView) findViewById(R.id.tbfmq_scrollview);
			accountLayout = (LinearLayout) findViewById(R.id.accountLayout);
			tbfmq_add_biaoqing = (ImageButton) findViewById(R.id.tbfmq_add_biaoqing);
			back_str = (TextView) findViewById(R.id.back_str);
			back_str.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			title_str = (TextView) findViewById(R.id.title_str);
			title_str.setText(teachername);
			inflater = LayoutInflater.from(this);
			contentLayout = (LinearLayout) findViewById(R.id.content);// 将所有聊天内容加入到这个容器中
			accountViewPager = (ViewPager) findViewById(R.id.accountViewPager);
			// Four pages of emoji grids, paired with the circle indicator below.
			accountViewPager.setAdapter(new MyPagerAdapter());
			// All three callbacks are empty, so a page change only moves the indicator.
			onPageChangeListener = new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				@Override
				public void onPageSelected(int arg0) {
				}
			};
			indicator = (CirclePageIndicator) findViewById(R.id.indicator);
			indicator.setViewPager(accountViewPager);
			indicator.setOnPageChangeListener(onPageChangeListener);
			tbfmq_voice = (ImageButton) findViewById(R.id.tbfmq_voice);
			tbfmq_keyborad = (ImageButton) findViewById(R.id.tbfmq_keyborad);
			tbfmq_input = (MyEditTextEx) findViewById(R.id.tbfmq_input);
			tbfmq_input.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击编辑框时隐藏表情面板
					accountLayout.setVisibility(View.GONE);
				}
			});
			tbfmq_hold_down = (Button) findViewById(R.id.tbfmq_hold_down);
			// 点击麦克风事件
			tbfmq_voice.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tbfmq_voice.setVisibility(View.GONE);
					tbfmq_keyborad.setVisibility(View.VISIBLE);
					tbfmq_input.setVisibility(View.GONE);
					tbfmq_hold_down.setVisibility(View.VISIBLE);
					View view = getWindow().peekDecorView();// 隐藏输入法
					if (view != null) {
						InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						inputmanger.hideSoftInputFromWindow(
								view.getWindowToken(), 0);
					}
					accountLayout.setVisibility(View.GONE);// 关闭表情面板
					tbfmq_add_biaoqing.setBackgroundResource(R.drawable.add_biaoqing);
				}
			});
			// 点击键盘事件
			tbfmq_keyborad.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tbfmq_keyborad.setVisibility(View.GONE);
					tbfmq_voice.setVisibility(View.VISIBLE);
					tbfmq_hold_down.setVisibility(View.GONE);
					tbfmq_input.setVisibility(View.VISIBLE);
					accountLayout.setVisibility(View.GONE);// 关闭表情面板
					// --------------------------------------------------
					InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					im.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
					// --------------------------------------------------
				}
			});
			// 监听contentLayout事件
			contentLayout.setOnClickListener(new View.OnClickListener() {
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
			// 监听“按住说话”按钮
			tbfmq_hold_down.setOnTouchListener(new View.OnTouchListener() {
				// Returning false at the end means the button does not consume the gesture. The
				// recording and cancel logic relies only on ACTION_DOWN, MOVE, UP and CANCEL reaching
				// this listener.
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					// Records the start time, clears any earlier cancel, remembers the press
					// height and begins recording at once, so the button label and the recorder
					// change together.
					case MotionEvent.ACTION_DOWN:
						Log.i("test", "ACTION_DOWN");
						startTime = System.currentTimeMillis();
						isCancle = false;
						mLastDownY = (int) event.getY();
						tbfmq_hold_down.setText("松开发送");
						startVoice();
						break;
					// The duration is computed before stopVoice, because stopVoice shows and
					// uploads endTime for a posted recording.
					case MotionEvent.ACTION_UP:
						endTime = System.currentTimeMillis() - startTime;
						stopVoice();
						Log.i("test", "ACTION_UP = " + endTime);
						tbfmq_hold_down.setText("按住说话");
						break;
					// Y grows downward, so a drag toward the top gives a negative difference. For
					// example, a press at 800 moved to 450 gives -350, which sets the cancel flag.
					// Moving back down does not clear it, so the recording stays cancelled until
					// the next ACTION_DOWN.
					case MotionEvent.ACTION_MOVE:
						Log.i("test", "ACTION_MOVE");
						mCurryY = (int) event.getY();
						if ((mCurryY - mLastDownY) < -300) {
							Log.i("test", "up");
							isCancle = true;
						}
						break;
					// When the system takes the gesture away, the recording is treated as
					// cancelled, so it is discarded rather than sent.
					case MotionEvent.ACTION_CANCEL:
						isCancle = true;
						stopVoice();
						tbfmq_hold_down.setText("按住说话");
						break;
					}
					return false;
				}
			});
			tbfmq_add = (ImageButton) findViewById(R.id.tbfmq_add);// “+”按钮
			tbfmq_add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					new AlertDialog.Builder(SLActivity.this)
							.setTitle("请选择")
							// 设置自定义标题
							.setItems(new String[] { "拍照", "从相片中选择" },
							// 添加菜单项
									new DialogInterface.OnClickListener() {
										// 参数which是用户点击的是哪一个条目，从0开始
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Item 0 captures with the camera into imageUrlTemp;
											// item 1 opens the multi-photo chooser, whose result
											// arrives under request code 202.
											switch (which) {
											case 0:
												doTakePhotoViaCamera(RESULT_TAKE_IMAGE);// 拍照
												break;
											case 1:
												// Clearing first makes the "count" extra 0 and
												// empties the list that the 202 result is appended
												// to.
												photoPathList.clear();
												Intent i = new Intent(
														SLActivity.this,
														PhotoFolderAndChooserActivity.class);
												Bundle b = new Bundle();
												b.putInt("count",
														photoPathList.size());
												b.putString("flag", "tbfmq");
												i.putExtras(b);
												startActivityForResult(
														i,
														202);
												break;
											}
										}
									}).setNegativeButton("取消", null).show();
				}
			});
			tbfmq_send = (Button) findViewById(R.id.tbfmq_send);// 发送按钮
			// The watcher swaps the "+" button for the send button whenever the field holds
			// non-blank text.
			tbfmq_input.addTextChangedListener(watcher);// 监听输入框，决定是否显示发送按钮
			// 发送按钮发送文字聊天信息
			tbfmq_send.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final View convertView = inflater.inflate(
							R.layout.item_tbfmq_me, null);
					MyLinearLayout content = (MyLinearLayout) convertView
							.findViewById(R.id.content);
					MyTextViewEx contentTxt = new MyTextViewEx(SLActivity.this);
					// Input containing "[" is rendered with insertGif, the same method addBiaoQing
					// uses to insert panel codes. Anything else is shown as plain text.
					if (tbfmq_input.getText().toString().trim()
							.contains("[")) {
						contentTxt.insertGif(tbfmq_input.getText()
								.toString().trim());
					} else {
						contentTxt.setText(tbfmq_input.getText().toString()
								.trim());
					}
					content.addView(contentTxt);
					TextView nameView = (TextView) convertView
							.findViewById(R.id.userName);
					// Own bubbles show the student name from myApp plus a fixed suffix, and the
					// local time rather than a server time.
					nameView.setText(myApp.getStuName() + "家长");
					TextView submitTimeView = (TextView) convertView
							.findViewById(R.id.submitTime);
					submitTimeView.setText(getTime());
					// 获取用户头像
					if (myApp.getUserImagePath() != null
							&& !myApp.getUserImagePath().isEmpty()) {
						ImageView userImage = (ImageView) convertView
								.findViewById(R.id.userImage);
						imageLoader.displayImage(myApp.getUserImagePath(),
								userImage,
								ImageLoaderOption.getOption());
					}
					contentLayout.addView(convertView);
					// The text must be read before the field is cleared. Clearing it also fires
					// the watcher, which hides the send button again.
					final String contentStr = tbfmq_input.getText().toString()
							.trim();
					tbfmq_input.setText("");
					goDown();
					// The "0" passed here is the content type for text, matching case 0 in init.
					// Pictures send "1" and voice sends "2".
					new Api(SLActivity.this, new CallBack() {
						@Override
						public void onSuccess(String response) {
							Log.i("test", "word_response=" + response);
						}

						@Override
						public void onFailure(String message) {
							Log.i("test", "word_message=" + message);
							Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
						}
					}).sendSLWoldChat(myApp
							.getAreaId(), myApp
							.getSchId(), myApp
							.getUsername(),
							teacherid,
							contentStr,
							"0",
							ISCMCC(SLActivity.this,
									myApp.getMobtype()));
				}
			});
			send_str = (TextView) findViewById(R.id.send_str);// 群发标题
			send_str.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(SLActivity.this,
							QunPeopleActivity.class));
				}
			});
			// Opening the panel forces text mode, changes the button icon and hides the keyboard.
			// Closing it restores the icon and toggles the keyboard back open.
			tbfmq_add_biaoqing.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (accountLayout.getVisibility() == View.GONE) {
						tbfmq_keyborad.setVisibility(View.GONE);
						tbfmq_voice.setVisibility(View.VISIBLE);
						tbfmq_hold_down.setVisibility(View.GONE);
						tbfmq_input.setVisibility(View.VISIBLE);
						accountLayout.setVisibility(View.VISIBLE);
						tbfmq_add_biaoqing
								.setBackgroundResource(R.drawable.add_other);
						View view = getWindow().peekDecorView();
						if (view != null) {
							InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
							inputmanger.hideSoftInputFromWindow(
									view.getWindowToken(), 0);
						}
					} else {
						tbfmq_add_biaoqing
								.setBackgroundResource(R.drawable.add_biaoqing);
						accountLayout.setVisibility(View.GONE);// 关闭表情面板
						// 显示输入法
						InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						im.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
				}
			});
			// Avatar lookup and the first history load start before the timer, whose first run
			// comes 10 seconds later.
			getUserImage();
			getData();
			// 每10秒加载一次，启动定时器
			reloadTimer = new Timer(true);
			reloadTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					// If the previous poll has not answered, this tick does nothing, so slow
					// responses never stack up requests.
					if (ISFINISH) {
						ISFINISH = false;// 上一次请求未完成时不再重复加载
						// Polls with "1" and LASTID, where the first load in getData passes "0"
						// and "0".
						new Api(SLActivity.this, new CallBack() {
							@Override
							public void onSuccess(String response) {
								Log.i("test", "reload_response=" + response);
								// The guard is released before parsing, so a malformed response
								// cannot stop later polls.
								ISFINISH = true;
								try {
									JSONObject jsonObject = new JSONObject(
											response);
									if (jsonObject.has("retCode")
											&& jsonObject.getInt("retCode") == 0) {
										JSONArray jsonArray = jsonObject
												.getJSONArray("retObj");
										Log.i("test", "length="
												+ jsonArray.length());
										if (jsonArray.length() > 0) {
											// needShow is false, so the user's own messages,
											// already drawn locally when sent, only update LASTID.
											// Messages from others are drawn, with a scroll after
											// each one.
											ArrayList<TBFMQSLItem> list = getTBFMQItemList(jsonArray);
											for (int i = 0; i < list.size(); i++) {
												init(list.get(i), false);// 加载页面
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
						}).getSLChatList(myApp
								.getAreaId(), myApp
								.getSchId(), myApp
								.getUsername(),
								teacherid, "1", LASTID,
								ISCMCC(SLActivity.this,
										myApp.getMobtype()));
					}
				}
			}, 10000, 10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Converts each array element into an item. Every key is optional, and a missing key leaves
	// that setter uncalled. An empty array gives an empty list.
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
			// An empty contenttype becomes "0" so that init's Integer.parseInt gets a number and
			// treats the entry as text.
			if (json.has("contenttype")) {
				// 有的contenttype是空的，这种默认为0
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 系统相册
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
			sendPicture(picturePath);
		}
		// 拍照
		if (requestCode == RESULT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_TAKE_IMAGE");
			sendPicture(imageUrlTemp);
		}
		// 从相册中选择
		if (requestCode == 202
				&& resultCode == RESULT_OK) {
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			sendPicture(photoPathList.get(0));
		}
	}

	/**
	 * 发送图片
	 * 
	 * @param picturePath
	 */
	private void sendPicture(final String picturePath) {
		View convertView = inflater.inflate(R.layout.item_tbfmq_me, null);
		MyLinearLayout content = (MyLinearLayout) convertView
				.findViewById(R.id.content);
		View contentView = inflater.inflate(R.layout.tbfmq_me_picture_view,
				null);
		ImageView iv = (ImageView) contentView.findViewById(R.id.picture);
		// May return null if decoding fails, in which case the bubble shows no picture but is
		// still added and uploaded.
		Bitmap bt = getLoacalBitmap(picturePath);
		iv.setImageBitmap(bt);
		content.addView(contentView);
		content.setType(2);// 类型为图片
		content.setContent(picturePath);// 图片的路径
		TextView nameView = (TextView) convertView.findViewById(R.id.userName);
		nameView.setText(myApp.getStuName() + "家长");
		TextView submitTimeView = (TextView) convertView
				.findViewById(R.id.submitTime);
		submitTimeView.setText(getTime());
		// 获取用户头像
		if (myApp.getUserImagePath() != null
				&& !myApp.getUserImagePath().isEmpty()) {
			ImageView userImage = (ImageView) convertView
					.findViewById(R.id.userImage);
			imageLoader.displayImage(myApp
					.getUserImagePath(), userImage,
					ImageLoaderOption.getOption());
		}
		final ArrayList<Photo> photoList = new ArrayList<Photo>();
		Photo photo = new Photo("", picturePath, picturePath, "", "");
		photoList.add(photo);
		content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(SLActivity.this,
						ShowPictureActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("photoList", photoList);
				b.putInt("count", 0);
				i.putExtras(b);
				startActivity(i);
			}
		});
		contentLayout.addView(convertView);
		goDown();
		// This upload uses the RequestCallBack form of Api instead of CallBack. A failure is
		// reported only by a toast, and the bubble stays in place.
		new Api(this, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("test", "ResponseInfo = " + responseInfo.result);
			}

			@Override
			public void onFailure(HttpException exception, String msg) {
				Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
			}
		}).sendSLPicture(myApp.getAreaId(),
				myApp.getSchId(),
				myApp.getUsername(),
				teacherid, "", "1",
				picturePath,
				ISCMCC(SLActivity.this,
						myApp.getMobtype()));
	}

	/**
	 * 加载本地图片
	 * 
	 * @param url
	 * @return
	 */
	private Bitmap getLoacalBitmap(String url) {
		Bitmap bitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 4;
			bitmap = BitmapFactory.decodeStream(new FileInputStream(url), null,
					options);
		} catch (FileNotFoundException e) {
			Log.e("y", "1");
			e.printStackTrace();
		} catch (OutOfMemoryError error) {
			Log.e("y", "2");
			error.printStackTrace();
		} catch (Exception e) {
			Log.e("y", "3");
			e.printStackTrace();
		}
		return bitmap;
	}

	// Y positions within the talk button, compared in ACTION_MOVE to detect the upward cancel
	// drag.
	private int mCurryY;
	private int mLastDownY;

	/**
	 * 开始录音
	 */
	private void startVoice() {
		mFileName = PATH + UUID.randomUUID().toString() + ".mp3";
		String state = android.os.Environment.getExternalStorageState();
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state + ".");
		}
		File directory = new File(mFileName).getParentFile();
		if (!directory.exists() && !directory.mkdirs()) {
			Log.i(LOG_TAG, "Path to file could not be created");
		}
		Toast.makeText(getApplicationContext(), "开始录音,向上滑动取消发送",
				Toast.LENGTH_SHORT).show();
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(mFileName);
		// The encoder is set after the output format and file, the order MediaRecorder requires
		// before prepare.
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// If prepare fails, the error is logged and the recorder is released without being
		// started.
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
	 * 结束录音
	 */
	private void stopVoice() {
		if (isCancle) {
			// stop throws when too little audio was captured, so it is wrapped and ignored;
			// release still follows.
			try {
				mRecorder.stop();
			} catch (Exception e) {
			}
			if (mRecorder != null) {
				mRecorder.release();
			}
			mRecorder = null;
			Toast.makeText(getApplicationContext(), "录音取消", Toast.LENGTH_SHORT)
					.show();
		} else {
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
			View contentView = inflater.inflate(R.layout.tbfmq_me_sound_view,
					null);
			final ImageView iv = (ImageView) contentView
					.findViewById(R.id.sound);
			iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
			content.addView(contentView);
			content.setType(3);// 类型为音频
			content.setContent(mFileName);// 文件的路径
			TextView nameView = (TextView) convertView
					.findViewById(R.id.userName);
			nameView.setText(myApp.getStuName() + "家长");
			TextView submitTimeView = (TextView) convertView
					.findViewById(R.id.submitTime);
			submitTimeView.setText(getTime());
			// 获取用户头像
			if (myApp.getUserImagePath() != null
					&& !myApp.getUserImagePath().isEmpty()) {
				ImageView userImage = (ImageView) convertView
						.findViewById(R.id.userImage);
				imageLoader.displayImage(myApp
						.getUserImagePath(), userImage,
						ImageLoaderOption.getOption());
			}

			// A tap plays the local file through playSound with "me", so the own-side animation
			// frames are used.
			content.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MyLinearLayout ml = (MyLinearLayout) v;
					if (ml.getType() == 3) {
						playSound(ml.getContent(), iv, "me");// 播放音频
					}
				}
			});
			TextView sound_second = (TextView) convertView
					.findViewById(R.id.sound_second);
			// Integer division truncates to whole seconds, so a 2999 ms hold shows "2''" and is
			// uploaded as "2".
			sound_second.setText((int) endTime / 1000 + "''");
			contentLayout.addView(convertView);
			goDown();
			sendSound((int) endTime / 1000 + "");
		}
	}

	/**
	 * 发送语音
	 * 
	 * @param soundlength
	 */
	private void sendSound(String soundlength) {
		// 发送语音
		new Api(this, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.i("test", "ResponseInfo =" + info.result);
			}

			@Override
			public void onFailure(HttpException e, String s) {
				Toast.makeText(getApplicationContext(), "发送失败", Toast.LENGTH_SHORT).show();
			}
		}).sendSLSound(myApp.getAreaId(),
				myApp.getSchId(),
				myApp.getUsername(),
				teacherid, "","2",
				soundlength, mFileName,
				ISCMCC(SLActivity.this,
						myApp.getMobtype()));
	}

	// Shared playback state: playView is the icon the handler animates, playcount is the next
	// frame from 1 to 3, timer drives the frames, and isPlayingView is non-null while a clip is
	// playing.
	private ImageView playView;
	private int playcount;
	private Timer timer;
	private ImageView isPlayingView;

	/**
	 * 播放声音文件
	 * 
	 * @param soundPath
	 * @param iv 播放效果的view
	 * @param type "me"为自己发的音频，否则为别人发的
	 */
	private void playSound(String soundPath, ImageView iv, String type) {
		playView = iv;
		playcount = 1;
		try {
			// 如果有一个声音正在播放则先停止
			if (isPlayingView != null) {
				// 停止上一个播放
				if (oldtype.equals("me")) {
					isPlayingView
							.setBackgroundResource(R.drawable.tbfmq_me_sound);
				} else {
					isPlayingView
							.setBackgroundResource(R.drawable.tbfmq_other_sound);
				}
				if (timer != null) {
					timer.cancel();
				}
				if (mPlayer != null) {
					mPlayer.release();
				}
			}
			// Recorded before the new clip starts, so the next call can restore this icon with the
			// matching idle drawable.
			oldtype = type;
			isPlayingView = iv;
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			Log.i("test", "time=" + mPlayer.getDuration());
			mPlayer.start();
			// 播放效果
			timer = new Timer();
			// First tick after 50 ms, then every 500 ms. Frames cycle 1, 2, 3, 1, and so on. "me"
			// clips send what values 1 to 3 and other clips send 4 to 6, because the timer thread
			// cannot touch views directly.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message message;
					switch (playcount) {
					case 1:
						// 手机自己发的音频
						if (type.equals("me")) {
							message = new Message();
							message.what = 1;
							handler.sendMessage(message);
						} else {
							// 别人发给手机的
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
							// 别人发给手机的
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
							// 别人发给手机的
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
			// On completion the idle icon is restored, the frame timer stops, and isPlayingView is
			// cleared, so the next playSound skips the stop-previous step.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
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

	@Override
	protected void onResume() {
		// Registration is paired with the unregister in onPause.
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mSensorManager.unregisterListener(this);
		// Restores normal audio routing, so an earpiece mode set by the proximity sensor does not
		// outlast the screen. Playback and its animation timer are also torn down here.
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
		super.onDestroy();
		// The reload timer keeps polling while the activity is paused and is cancelled only when
		// the activity is destroyed.
		if (reloadTimer != null) {
			reloadTimer.cancel();
			reloadTimer = null;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera output path across recreation; onCreate reads it back under the same
		// key.
		outState.putString("imageUrlTemp", imageUrlTemp);
	}

	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
	}

	/**
	 * 距离传感器为最大值时为正常模式，否则为贴脸（听筒）模式
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float range = event.values[0];
		if (range == mSensor.getMaximumRange()) {
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			audioManager.setMode(AudioManager.MODE_IN_CALL);// 贴脸模式
		}
	}

	/**
	 * 添加表情
	 */
	public void addBiaoQing(String gifCode) {
		tbfmq_input.insertGif(gifCode);
	}

	// Four pages, each an inflated grid. Pages 0 to 2 hold 28 codes each (1 to 28, 29 to 56, 57 to
	// 84), and page 3 holds the 21 codes 85 to 105, all as decimal strings.
	private class MyPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return 4;
		}

		@SuppressLint("InflateParams")
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Log.i("test", "position=" + position);
			View view = LayoutInflater.from(SLActivity.this).inflate(
					R.layout.item_grid_page, null);
			// -1 is MATCH_PARENT for both width and height, so each grid fills its page.
			container.addView(view, -1, -1);
			GridView gridView = (GridView) view.findViewById(R.id.gridview);
			if (position == 0) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 1; i < 29; i++) {
					list.add(i + "");
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						SLActivity.this, list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 1) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 29; i < 57; i++) {
					list.add(i + "");
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						SLActivity.this, list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 2) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 57; i < 85; i++) {
					list.add(i + "");
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						SLActivity.this, list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			if (position == 3) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 85; i < 106; i++) {
					list.add(i + "");
				}
				BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(
						SLActivity.this, list);
				gridView.setAdapter(biaoqingGridviewAdapter);
			}
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view that instantiateItem returned, which is also the key object the
			// pager holds.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is enough to match them.
			return arg0 == arg1;
		}
	}

	/**
	 * 获取用户头像
	 */
	private void getUserImage() {
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				try {
					Log.i("test", "UserImage=" + response);
					JSONObject json = new JSONObject(response);
					int reCode = json.getInt("reCode");
					if (reCode == 0) {
						if (json.getJSONArray("reObj").getJSONObject(0)
								.getString("userimg") != null
								&& json.getJSONArray("reObj").getJSONObject(0)
										.getString("userimg").length() > 0) {
							String imagePath = json.getJSONArray("reObj")
									.getJSONObject(0).getString("userimg");
							Log.i("test", "imagePath=" + imagePath);
							myApp.setUserImagePath(imagePath);
						}
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
			}
		}).getUserShowing(
				myApp.getUsername(),
				ISCMCC(SLActivity.this,
						myApp.getMobtype()));
	}

	// onTextChanged keeps the latest text, and afterTextChanged uses it: whitespace-only input
	// such as "   " keeps the "+" button visible, while any other text shows the send button.
	private TextWatcher watcher = new TextWatcher() {
		private CharSequence temp;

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

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			temp = s;
		}
	};

	/**
	 * 展示聊天信息
	 * 
	 * @param ti
	 * @param needShow false时自己发出的消息不再展示，仅用来保存聊天记录的id
	 */
	protected void init(TBFMQSLItem ti, boolean needShow) {
		LASTID = ti.getId();
		// 根据数据让界面动态显示
		Log.e("..", ti.getSendid() + "," + myApp.getUsername());
		// Log.e rejects a null message, so the sendimg value is turned into text before logging.
		Log.e("...", String.valueOf(ti.getSendimg()));
		// 判断是我发出的还是别人发给我的
		if (ti.getSendid().equals(myApp.getUsername())) {
			// 判断类型----------------------------------------------------
			int type = Integer.parseInt(ti.getContenttype());
			// false comes only from polling: own messages were drawn locally when sent, so nothing
			// is inflated for them.
			if (needShow) {
				switch (type) {
				case 0:
					final View convertView = inflater.inflate(
							R.layout.item_tbfmq_me, null);
					MyLinearLayout content = (MyLinearLayout) convertView
							.findViewById(R.id.content);
					MyTextViewEx contentTxt = new MyTextViewEx(SLActivity.this);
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
					// 获取用户头像
					if (ti.getSendimg() != null && !ti.getSendimg().isEmpty()) {
						ImageView userImage = (ImageView) convertView
								.findViewById(R.id.userImage);
						imageLoader.displayImage(ti.getSendimg(),
								userImage,
								ImageLoaderOption.getOption());
					}
					contentLayout.addView(convertView);
					break;
				case 1:
					// Server content for pictures and sounds is a relative name. It is prefixed
					// with one of two fixed file-server bases, chosen by the ISCMCC result for
					// myApp's mobile type.
					if (ti.getContent() != null && !ti.getContent().isEmpty()) {
						String picturePath = "";
						if (ISCMCC(SLActivity.this,
								myApp.getMobtype())) {
							picturePath = "http://files-a.example/jxtfile/jxtfamwebhtm5/"
									+ ti.getContent();
						} else {
							picturePath = "http://files-b.example/jxtfile/jxtfamwebhtm5/"
									+ ti.getContent();
						}
						View convertView1 = inflater.inflate(
								R.layout.item_tbfmq_me, null);
						MyLinearLayout content1 = (MyLinearLayout) convertView1
								.findViewById(R.id.content);
						View contentView = inflater.inflate(
								R.layout.tbfmq_me_picture_view, null);
						final ImageView iv = (ImageView) contentView
								.findViewById(R.id.picture);
						imageLoader.displayImage(picturePath, iv,
								ImageLoaderOption.getOption());
						content1.addView(contentView);
						content1.setType(2);// 类型为图片
						content1.setContent(picturePath);// 图片的路径
						final ArrayList<Photo> photoList = new ArrayList<Photo>();
						Photo photo = new Photo("", picturePath, picturePath,
								"", "");
						photoList.add(photo);
						content1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent();
								i.setClass(SLActivity.this,
										ShowPictureActivity.class);
								Bundle b = new Bundle();
								b.putSerializable("photoList", photoList);
								b.putInt("count", 0);
								i.putExtras(b);
								startActivity(i);
							}
						});
						TextView nameView1 = (TextView) convertView1
								.findViewById(R.id.userName);
						nameView1.setText(ti.getSendname());
						TextView submitTimeView1 = (TextView) convertView1
								.findViewById(R.id.submitTime);
						submitTimeView1.setText(ti.getSubmittime());
						// 获取用户头像
						if (ti.getSendimg() != null
								&& !ti.getSendimg().isEmpty()) {
							ImageView userImage = (ImageView) convertView1
									.findViewById(R.id.userImage);
							imageLoader.displayImage(ti.getSendimg(),
									userImage,
									ImageLoaderOption.getOption());
						}
						contentLayout.addView(convertView1);
					}
					break;
				case 2:
					if (ti.getContent() != null && !ti.getContent().isEmpty()) {
						String soundPath = "";
						if (ISCMCC(SLActivity.this,
								myApp.getMobtype())) {
							soundPath = "http://files-a.example/jxtfile/jxtfamwebhtm5/"
									+ ti.getContent();
						} else {
							soundPath = "http://files-b.example/jxtfile/jxtfamwebhtm5/"
									+ ti.getContent();
						}
						View convertView2 = inflater.inflate(
								R.layout.item_tbfmq_me, null);
						MyLinearLayout content2 = (MyLinearLayout) convertView2
								.findViewById(R.id.content);
						View contentView = inflater.inflate(
								R.layout.tbfmq_me_sound_view, null);
						final ImageView iv = (ImageView) contentView
								.findViewById(R.id.sound);
						iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
						content2.addView(contentView);
						content2.setType(3);// 类型为音频
						content2.setContent(soundPath);// 文件的路径
						content2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								MyLinearLayout ml = (MyLinearLayout) v;
								if (ml.getType() == 3) {
									// Server-side own clips play from the prefixed URL with the
									// "me" frames, matching the icon set just above.
									playSound(ml.getContent(), iv, "me");// 播放音频
								}
							}
						});
						TextView nameView2 = (TextView) convertView2
								.findViewById(R.id.userName);
						nameView2.setText(ti.getSendname());
						TextView submitTimeView2 = (TextView) convertView2
								.findViewById(R.id.submitTime);
						submitTimeView2.setText(ti.getSubmittime());
						// 获取用户头像
						if (ti.getSendimg() != null
								&& !ti.getSendimg().isEmpty()) {
							ImageView userImage = (ImageView) convertView2
									.findViewById(R.id.userImage);
							imageLoader.displayImage(ti.getSendimg(),
									userImage,
									ImageLoaderOption.getOption());
						}
						contentLayout.addView(convertView2);
					}
					break;
				}
			}
		} else {
			// 判断类型----------------------------------------------------
			int type = Integer.parseInt(ti.getContenttype());
			// Other-side bubbles follow the same type numbering, using the item_tbfmq_other layout
			// and the other-side sound drawables.
			switch (type) {
			case 0:
				final View convertView = inflater.inflate(
						R.layout.item_tbfmq_other, null);
				MyLinearLayout content = (MyLinearLayout) convertView
						.findViewById(R.id.content);
				MyTextViewEx contentTxt = new MyTextViewEx(SLActivity.this);
				if (ti.getContent().contains("[")) {
					contentTxt.insertGif(ti.getContent());
				} else {
					contentTxt.setText(ti.getContent());
				}
				content.addView(contentTxt);
				TextView nameView = (TextView) convertView
						.findViewById(R.id.userName);
				if (ti.getSendid().equals("001")) {
					nameView.setText(ti.getSendname());
				} else {
					nameView.setText(ti.getSendname());
				}
				TextView submitTimeView = (TextView) convertView
						.findViewById(R.id.submitTime);
				submitTimeView.setText(ti.getSubmittime());
				// 获取用户头像
				if (ti.getSendimg() != null && !ti.getSendimg().isEmpty()) {
					// For sender "001" the avatar value is a relative name, joined to one of two
					// fixed avatar bases chosen by ISCMCC. Any other sender's sendimg is passed to
					// the loader as it stands.
					if (ti.getSendid().equals("001")) {
						ImageView userImage = (ImageView) convertView
								.findViewById(R.id.userImage);
						if (ISCMCC(
								SLActivity.this, myApp.getMobtype())) {
							imageLoader.displayImage(
									"http://avatars-a.example/yerftinfobk/html/"
											+ ti.getSendimg(), userImage,
									ImageLoaderOption.getOption());
						} else {
							imageLoader
									.displayImage(
											"http://avatars-b.example/yerftinfobk/html/"
													+ ti.getSendimg(),
											userImage,
											ImageLoaderOption.getOption());
						}
					} else {
						ImageView userImage = (ImageView) convertView
								.findViewById(R.id.userImage);
						imageLoader.displayImage(ti.getSendimg(),
								userImage,
								ImageLoaderOption.getOption());
					}
				}
				contentLayout.addView(convertView);
				break;
			case 1:
				if (ti.getContent() != null && !ti.getContent().isEmpty()) {
					String picturePath1 = "";
					if (ISCMCC(SLActivity.this,
							myApp.getMobtype())) {
						picturePath1 = "http://files-a.example/jxtfile/jxtfamwebhtm5/"
								+ ti.getContent();
					} else {
						picturePath1 = "http://files-b.example/jxtfile/jxtfamwebhtm5/"
								+ ti.getContent();
					}
					View convertView1 = inflater.inflate(
							R.layout.item_tbfmq_other, null);
					MyLinearLayout content1 = (MyLinearLayout) convertView1
							.findViewById(R.id.content);
					View contentView = inflater.inflate(
							R.layout.tbfmq_me_picture_view, null);
					ImageView iv = (ImageView) contentView
							.findViewById(R.id.picture);
					imageLoader.displayImage(picturePath1, iv,
							ImageLoaderOption.getOption());
					content1.addView(contentView);
					content1.setType(2);// 类型为图片
					content1.setContent(picturePath1);// 图片的路径
					final ArrayList<Photo> photoList = new ArrayList<Photo>();
					Photo photo = new Photo("", picturePath1, picturePath1, "",
							"");
					photoList.add(photo);
					content1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent i = new Intent();
							i.setClass(SLActivity.this,
									ShowPictureActivity.class);
							Bundle b = new Bundle();
							b.putSerializable("photoList", photoList);
							b.putInt("count", 0);
							i.putExtras(b);
							startActivity(i);
						}
					});
					TextView nameView1 = (TextView) convertView1
							.findViewById(R.id.userName);
					if (ti.getSendid().equals("001")) {
						nameView1.setText(ti.getSendname());
					} else {
						nameView1.setText(ti.getSendname());
					}
					TextView submitTimeView1 = (TextView) convertView1
							.findViewById(R.id.submitTime);
					submitTimeView1.setText(ti.getSubmittime());
					// 获取用户头像
					if (ti.getSendimg() != null && !ti.getSendimg().isEmpty()) {
						if (ti.getSendid().equals("001")) {
							ImageView userImage = (ImageView) convertView1
									.findViewById(R.id.userImage);
							if (ISCMCC(
									SLActivity.this, myApp.getMobtype())) {
								imageLoader.displayImage(
										"http://avatars-a.example/yerftinfobk/html/"
												+ ti.getSendimg(), userImage,
										ImageLoaderOption.getOption());
							} else {
								imageLoader
										.displayImage(
												"http://avatars-b.example/yerftinfobk/html/"
														+ ti.getSendimg(),
												userImage,
												ImageLoaderOption.getOption());
							}
						} else {
							ImageView userImage = (ImageView) convertView1
									.findViewById(R.id.userImage);
							imageLoader.displayImage(ti.getSendimg(),
									userImage,
									ImageLoaderOption.getOption());
						}
					}
					contentLayout.addView(convertView1);
				}
				break;
			case 2:
				if (ti.getContent() != null && !ti.getContent().isEmpty()) {
					String picturePath2 = "";
					if (ISCMCC(SLActivity.this,
							myApp.getMobtype())) {
						picturePath2 = "http://files-a.example/jxtfile/jxtfamwebhtm5/"
								+ ti.getContent();
					} else {
						picturePath2 = "http://files-b.example/jxtfile/jxtfamwebhtm5/"
								+ ti.getContent();
					}
					View convertView2 = inflater.inflate(
							R.layout.item_tbfmq_other, null);
					MyLinearLayout content2 = (MyLinearLayout) convertView2
							.findViewById(R.id.content);
					View contentView = inflater.inflate(
							R.layout.tbfmq_other_sound_view, null);
					final ImageView iv = (ImageView) contentView
							.findViewById(R.id.sound);
					iv.setBackgroundResource(R.drawable.tbfmq_other_sound);
					content2.addView(contentView);
					content2.setType(3);// 类型为音频
					content2.setContent(picturePath2);// 文件的路径
					content2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							MyLinearLayout ml = (MyLinearLayout) v;
							if (ml.getType() == 3) {
								// "other" makes playSound use what values 4 to 6 and the
								// other-side idle icon.
								playSound(ml.getContent(), iv, "other");// 播放音频
							}
						}
					});
					TextView nameView2 = (TextView) convertView2
							.findViewById(R.id.userName);
					if (ti.getSendid().equals("001")) {
						nameView2.setText(ti.getRecename());
					} else {
						nameView2.setText(ti.getRecename());
					}
					TextView submitTimeView2 = (TextView) convertView2
							.findViewById(R.id.submitTime);
					submitTimeView2.setText(ti.getSubmittime());
					// 获取用户头像
					if (ti.getSendimg() != null && !ti.getSendimg().isEmpty()) {
						if (ti.getSendid().equals("001")) {
							ImageView userImage = (ImageView) convertView2
									.findViewById(R.id.userImage);
							if (ISCMCC(
									SLActivity.this, myApp.getMobtype())) {
								imageLoader.displayImage(
										"http://avatars-a.example/yerftinfobk/html/"
												+ ti.getSendimg(), userImage,
										ImageLoaderOption.getOption());
							} else {
								imageLoader
										.displayImage(
												"http://avatars-b.example/yerftinfobk/html/"
														+ ti.getSendimg(),
												userImage,
												ImageLoaderOption.getOption());
							}
						} else {
							ImageView userImage = (ImageView) convertView2
									.findViewById(R.id.userImage);
							imageLoader.displayImage(ti.getSendimg(),
									userImage,
									ImageLoaderOption.getOption());
						}
					}
					contentLayout.addView(convertView2);
				}
				break;
			}
		}
	}

	// Maps the strings "1" to "141" to the drawables b001 to b141. Every test runs in turn, and
	// any other string leaves the inflated image without a background.
	@SuppressLint("ResourceAsColor")
	private View getBiaoqingView(String summary) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.item_addbiaoqing, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.img_view);

		if ("1".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b001);
		}
		if ("2".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b002);
		}
		if ("3".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b003);
		}
		if ("4".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b004);
		}
		if ("5".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b005);
		}
		if ("6".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b006);
		}
		if ("7".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b007);
		}
		if ("8".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b008);
		}
		if ("9".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b009);
		}
		if ("10".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b010);
		}
		if ("11".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b011);
		}
		if ("12".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b012);
		}
		if ("13".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b013);
		}
		if ("14".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b014);
		}
		if ("15".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b015);
		}
		if ("16".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b016);
		}
		if ("17".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b017);
		}
		if ("18".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b018);
		}
		if ("19".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b019);
		}
		if ("20".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b020);
		}
		if ("21".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b021);
		}
		if ("22".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b022);
		}
		if ("23".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b023);
		}
		if ("24".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b024);
		}
		if ("25".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b025);
		}
		if ("26".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b026);
		}
		if ("27".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b027);
		}
		if ("28".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b028);
		}
		if ("29".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b029);
		}
		if ("30".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b030);
		}
		if ("31".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b031);
		}
		if ("32".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b032);
		}
		if ("33".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b033);
		}
		if ("34".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b034);
		}
		if ("35".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b035);
		}
		if ("36".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b036);
		}
		if ("37".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b037);
		}
		if ("38".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b038);
		}
		if ("39".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b039);
		}
		if ("40".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b040);
		}
		if ("41".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b041);
		}
		if ("42".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b042);
		}
		if ("43".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b043);
		}
		if ("44".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b044);
		}
		if ("45".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b045);
		}
		if ("46".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b046);
		}
		if ("47".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b047);
		}
		if ("48".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b048);
		}
		if ("49".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b049);
		}
		if ("50".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b050);
		}
		if ("51".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b051);
		}
		if ("52".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b052);
		}
		if ("53".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b053);
		}
		if ("54".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b054);
		}
		if ("55".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b055);
		}
		if ("56".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b056);
		}
		if ("57".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b057);
		}
		if ("58".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b058);
		}
		if ("59".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b059);
		}
		if ("60".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b060);
		}
		if ("61".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b061);
		}
		if ("62".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b062);
		}
		if ("63".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b063);
		}
		if ("64".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b064);
		}
		if ("65".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b065);
		}
		if ("66".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b066);
		}
		if ("67".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b067);
		}
		if ("68".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b068);
		}
		if ("69".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b069);
		}
		if ("70".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b070);
		}
		if ("71".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b071);
		}
		if ("72".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b072);
		}
		if ("73".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b073);
		}
		if ("74".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b074);
		}
		if ("75".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b075);
		}
		if ("76".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b076);
		}
		if ("77".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b077);
		}
		if ("78".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b078);
		}
		if ("79".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b079);
		}
		if ("80".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b080);
		}
		if ("81".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b081);
		}
		if ("82".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b082);
		}
		if ("83".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b083);
		}
		if ("84".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b084);
		}
		if ("85".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b085);
		}
		if ("86".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b086);
		}
		if ("87".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b087);
		}
		if ("88".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b088);
		}
		if ("89".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b089);
		}
		if ("90".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b090);
		}
		if ("91".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b091);
		}
		if ("92".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b092);
		}
		if ("93".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b093);
		}
		if ("94".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b094);
		}
		if ("95".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b095);
		}
		if ("96".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b096);
		}
		if ("97".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b097);
		}
		if ("98".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b098);
		}
		if ("99".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b099);
		}
		if ("100".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b100);
		}
		if ("101".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b101);
		}
		if ("102".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b102);
		}
		if ("103".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b103);
		}
		if ("104".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b104);
		}
		if ("105".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b105);
		}
		if ("106".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b106);
		}
		if ("107".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b107);
		}
		if ("108".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b108);
		}
		if ("109".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b109);
		}
		if ("110".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b110);
		}
		if ("111".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b111);
		}
		if ("112".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b112);
		}
		if ("113".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b113);
		}
		if ("114".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b114);
		}
		if ("115".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b115);
		}
		if ("116".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b116);
		}
		if ("117".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b117);
		}
		if ("118".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b118);
		}
		if ("119".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b119);
		}
		if ("120".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b120);
		}
		if ("121".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b121);
		}
		if ("122".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b122);
		}
		if ("123".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b123);
		}
		if ("124".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b124);
		}
		if ("125".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b125);
		}
		if ("126".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b126);
		}
		if ("127".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b127);
		}
		if ("128".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b128);
		}
		if ("129".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b129);
		}
		if ("130".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b130);
		}
		if ("131".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b131);
		}
		if ("132".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b132);
		}
		if ("133".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b133);
		}
		if ("134".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b134);
		}
		if ("135".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b135);
		}
		if ("136".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b136);
		}
		if ("137".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b137);
		}
		if ("138".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b138);
		}
		if ("139".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b139);
		}
		if ("140".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b140);
		}
		if ("141".equals(summary)) {
			imageView.setBackgroundResource(R.drawable.b141);
		}
		return view;
	}

	// Side of the clip most recently started, "me" or "other", which playSound reads to restore
	// the right idle icon.
	private String oldtype;

	/**
	 * 获取数据
	 */
	private void getData() {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode")
							&& jsonObject.getInt("retCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("retObj");
						tbfmqItems = getTBFMQItemList(jsonArray);
						for (int i = 0; i < tbfmqItems.size(); i++) {
							init(tbfmqItems.get(i), true);// 加载页面
						}
						goDown();
					}
				} catch (JSONException e) {
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message=" + message);
				dismissProgressDialog();
			}
		}).getSLChatList(myApp.getAreaId(),
				myApp.getSchId(), myApp.getUsername(),
				teacherid, "0", "0",
				ISCMCC(SLActivity.this,
						myApp.getMobtype()));
	}

	/**
	 * 切换语音播放动画的图标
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
}
