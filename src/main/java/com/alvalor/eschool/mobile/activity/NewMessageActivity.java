/*
 * Composes and sends a message to teachers. It fetches the recipient list from the server,
 * collects chosen recipient ids as chips in a horizontal strip, limits the text to 200 characters,
 * and gathers photos from the camera or an image chooser. It also records a voice note while a
 * button is held. On send, the ids, text, photo paths and voice file path go to the server in one
 * Api.sendMessage1 call. A server check run in onCreate can enable periodic location updates,
 * whose latest fix is appended to the text. Camera results are matched by request code, and the
 * capture path is kept across recreation through the saved instance state.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.app.Service;
import android.content.Context;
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
import android.media.MediaPlayer.OnCompletionListener;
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.mod.TeacherMod;
import com.alvalor.eschool.mobile.vo.MyLinearLayout;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.Teacher;
import com.alvalor.utils.Constantstatic;
import com.alvalor.utils.ToastUtils;
import com.alvalor.utils.Util;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @功能描述 新信息
 *
 */
public class NewMessageActivity extends BaseActivity implements SensorEventListener,AMapLocationListener{

	private TextView back_button;

	/**
	 * Each getRecipients response replaces this list wholesale, so it only ever holds the teachers
	 * from the most recent response.
	 */
	private ArrayList<Teacher> teacherList = new ArrayList<Teacher>();

	// 收件人
	private ArrayList<String> recipients = new ArrayList<String>();

	// ListView
	private ListView listView;
	/**
	 * Row maps keyed teachername, lessonname and teacherid. The adapter shows the first two, and
	 * the click handler reads teacherid to add a recipient and to reject duplicates.
	 */
	private ArrayList<HashMap<String, Object>> listItem;
	private SimpleAdapter listItemAdapter;
	// 新消息总内容
	private EditText contentEdit;

	private ImageButton addRecipients;
	private LinearLayout listLayout;
	/**
	 * Hidden whenever photoPathList holds 5 or more paths. Unlike the other slots, its picker path
	 * adds to photoPathList (request 202) instead of filling a single-image slot.
	 */
	private ImageView leftAddImageButton;
	private ImageView leftAddImageButton2;
	private ImageView midAddImageButton;
	private ImageView midAddImageButton2;
	private ImageView rightAddImageButton;
	private TextView sendButton;
	private Button recording_button;
	private TextView redioText;
	// 收件人内容
	private HorizontalScrollView recipientsHSV;
	private LinearLayout hsv;
	private LayoutInflater inflater;

	// 加载图片
	private ImageLoader imageLoader;

	// 图片url
	private String imageUrl1 = "";
	/**
	 * One path per single-image slot: imageUrl1 left, imageUrl2 mid, imageUrl3 right, imageUrl4
	 * second left, imageUrl5 second mid. The literal "" marks an empty slot, and any other value
	 * makes the next tap clear that slot.
	 */
	private String imageUrl2 = "";
	private String imageUrl3 = "";
	private String imageUrl4 = "";
	private String imageUrl5 = "";

	private TextView sendMessageButton;
	private LinearLayout imageLinear;
	private String id;
	/**
	 * Used in onCreate as the result code for the intent carrying result=CANCEL.
	 */
	public static int DYNAMIC_RESULT_OK = 101;

	// 拍照
	private ImageView cameraIV;
	/**
	 * Absolute path of the newest camera target file. onSaveInstanceState stores it and onCreate
	 * restores it, so a camera result that arrives after recreation still finds the file.
	 */
	private String imageUrlTemp;
	/**
	 * Same file as imageUrlTemp. callbackFromActivity adds its path to the grid after a crop,
	 * because the crop writes back into this file.
	 */
	private File picFile;
	private ImageView sound;
	private AudioManager audioManager;
	private SensorManager mSensorManager;
	private Sensor mSensor;

	private TextView sound_second;
	/**
	 * Ordered photo paths shown by the grid and uploaded on send. The grid adapter is built on
	 * this same list instance, so every change must be followed by pga.notifyDataSetChanged().
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();
	private PhotoGridviewAdapter pga;
	private GridView gridView;

	/**
	 * Wall-clock time in ms at ACTION_DOWN on the record button.
	 */
	private long startTime;
	/**
	 * Despite the name, this holds the press duration (up time minus startTime), not a timestamp.
	 * stopVoice turns it into whole seconds.
	 */
	private long endTime;
	/**
	 * Set once the finger moves more than 300 px above its down position. Reset only on the next
	 * ACTION_DOWN, so sliding back down does not undo a cancel.
	 */
	private boolean isCancle = false;// 是否取消

	private int mLastDownY;
	private int mCurryY;
	/**
	 * Path of the current voice note, or null for none; it is passed to sendMessage1. startVoice
	 * overwrites it at press time, so during a recording it names the file in progress.
	 */
	private String mFileName = null;

	/**
	 * Holds the recorded note's path as content and type 3. A long press discards the note.
	 */
	private MyLinearLayout play_layout;
	private MediaPlayer mPlayer = null;
	private MediaRecorder mRecorder = null;
	private ImageView playView;
	/**
	 * Drives the playback icon animation. It is cancelled when playback completes, before a new
	 * playback starts, and in onPause.
	 */
	private Timer timer;
	/**
	 * Current animation frame, cycling 1, 2, 3.
	 */
	private int playcount;
	private TextView numLimitTxt;
	/**
	 * Maximum number of characters allowed in contentEdit. It is used both for the counter text
	 * and for the trimming in the TextWatcher.
	 */
	private int num = 200;

	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Directory for voice recordings. startVoice creates it on demand.
	 */
	private static final String PATH = "/sdcard/Record/";

	/**
	 * retCode from the location-permission query. Its default of 0 is the same value that enables
	 * location, both in getLocation and in the send handler.
	 */
	private int power;
	private AMapLocationClient mLocationClient =null;
	public AMapLocationClientOption mLocationOption = null;
	/**
	 * Text forms of the last successful location fix. They stay null until one arrives, and the
	 * send handler checks mLontitude for null.
	 */
	private String mLatitude,mLontitude,mAddrDetail;
	
	/**
	 * Request codes pair each single-image slot with camera (TAKE) or album (LOAD).
	 * onActivityResult compares against them to decide which slot receives the image.
	 */
	private static int RESULT_LEFT_LOAD_IMAGE = 1001;
	private static int RESULT_LEFT_TAKE_IMAGE = 1002;
	private static int RESULT_MID_LOAD_IMAGE = 2001;
	private static int RESULT_MID_TAKE_IMAGE = 2002;
	private static int RESULT_RIGHT_LOAD_IMAGE = 3001;
	private static int RESULT_RIGHT_TAKE_IMAGE = 3002;
	
	/**
	 * Request codes for the second row of slots (imageUrl4 and imageUrl5).
	 */
	private static int RESULT_LEFT_LOAD_IMAGE2 = 1101;
	private static int RESULT_LEFT_TAKE_IMAGE2 = 1102;
	private static int RESULT_MID_LOAD_IMAGE2 = 2101;
	private static int RESULT_MID_TAKE_IMAGE2 = 2102;

	/**
	 * Request code of the crop intent; its OK result triggers callbackFromActivity.
	 */
	private static final int CORP_IMAGE = 1006;
	private static final int TAKE_PHOTO = 1007;

	
	/**
	 * Content URI built by Util.contentUri for imageUrlTemp. The camera writes to it, and the crop
	 * uses it as both input and output, so cropping overwrites the captured file in place.
	 */
	private Uri mImageCaptureUri;
	private Uri photoUri;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_message);
		
		// The client must exist before getLocation runs, because that request's success callback
		// may call initLocation, which configures and starts this client.
		mLocationClient = new AMapLocationClient(getApplicationContext());
//设置定位回调监听
		mLocationClient.setLocationListener(this);
	
		// All setup sits in one try block, so an exception prints a stack trace and skips every
		// later step, leaving the remaining views without listeners.
		try {
			
			getLocation();
			
			// Presets the activity result, so leaving by back or finish reports result=CANCEL
			// unless something else replaces it.
			photoPathList.clear();
			Intent i = new Intent();
			i.putExtra("result", "CANCEL");
			setResult(NewMessageActivity.DYNAMIC_RESULT_OK, i);
			// Restoring the capture path and URI lets the camera and crop branches of
			// onActivityResult work after the activity was recreated while the camera app was
			// open.
			if (savedInstanceState != null) {
				imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
				if (imageUrlTemp != null) {
					picFile = new File(imageUrlTemp);
					mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
				}

			}
			

			// This first player is only a placeholder. onPause releases it, and playSound always
			// creates a fresh one.
			mPlayer = new MediaPlayer();
			// 用于控制手机的铃声模式和音量大小
			audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
			// 用于管理传感器
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			// The proximity sensor is registered in onResume and unregistered in onPause; its
			// readings drive onSensorChanged.
			mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);

			play_layout = (MyLinearLayout) findViewById(R.id.play_layout);
			// Discards the voice note by hiding the layout, dropping its click listener, clearing
			// the seconds label and nulling mFileName, so send passes no audio. sound_second is
			// assigned below, before this listener can run.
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
			sound = (ImageView) findViewById(R.id.sound);
			gridView = (GridView) findViewById(R.id.gridview);
			pga = new PhotoGridviewAdapter(NewMessageActivity.this,
					photoPathList);
			gridView.setAdapter(pga);
			// Opens the picture viewer with all attached photos wrapped as Photo objects and the
			// tapped position as count, so the viewer starts at the tapped picture.
			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					ArrayList<Photo> photoList = getPhotoList();
					Intent i = new Intent();
					i.setClass(NewMessageActivity.this,
							ShowPictureActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("photoList", photoList);
					b.putInt("count", arg2);
					i.putExtras(b);
					startActivity(i);
				}

			});

			// Removes the long-pressed photo and refreshes the shared list. It then re-applies the
			// 5-photo rule, for example 5 photos minus 1 leaves 4, which shows the add button
			// again. Returning true consumes the press so no item click follows.
			gridView.setOnItemLongClickListener(new OnItemLongClickListener() {

				@Override
				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					photoPathList.remove(arg2);
					pga.notifyDataSetChanged();
					if (photoPathList.size() >= 5) {
						leftAddImageButton.setVisibility(View.GONE);
					} else {
						leftAddImageButton.setVisibility(View.VISIBLE);
					}
					return true;
				}
			});

			leftAddImageButton = (ImageView) findViewById(R.id.leftAddImageButton);
			// Toggle behaviour shared by all slot buttons: a filled slot is cleared and gets its
			// add background back, while an empty slot offers camera or picker.
			leftAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The non-short-circuit & evaluates both sides. Paths set from results are
					// distinct String objects and read as filled, while clearing assigns the ""
					// literal again, which compares identical and reads as empty.
					boolean ise = ((imageUrl1 != null) & (imageUrl1 != ""));
					if (ise) {
						imageUrl1 = "";
						BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
						bu.display(leftAddImageButton, "");
						leftAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(NewMessageActivity.this)
								.setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" },
										new DialogInterface.OnClickListener() {
											public void onClick(
													DialogInterface dialog,
													int which) {
												switch (which) {
												case 0:
													// The slot-specific TAKE code tells onActivityResult
													// which slot the captured file belongs to.
													doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
													break;
												case 1:
													Intent i = new Intent(
															NewMessageActivity.this,
															PhotoFolderAndChooserActivity.class);
													Bundle b = new Bundle();
													// Passes the number of photos already attached under
													// the key count. The chooser's answer comes back as
													// request 202 with an addList extra.
													b.putInt("count",
															photoPathList
																	.size());
													i.putExtras(b);
													startActivityForResult(i,
															202);
													break;
												}
											}
										}).setNegativeButton("取消", null).show();
					}
				}
			});
			leftAddImageButton2 = (ImageView) findViewById(R.id.leftAddImageButton2);
			// Second-row left slot, stored in imageUrl4. Its album pick goes through
			// ACTION_GET_CONTENT with RESULT_LEFT_LOAD_IMAGE2.
			leftAddImageButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean ise = ((imageUrl4 != null) & (imageUrl4 != ""));
					if (ise) {
						imageUrl4 = "";
						BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
						bu.display(leftAddImageButton2, "");
						leftAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(NewMessageActivity.this).setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" }, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
										case 0:
											doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE2);
											break;
										case 1:
											// ACTION_GET_CONTENT returns a URI, not a path.
											// onActivityResult resolves it with getPicturePath and
											// abandons the result when that yields null.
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

			midAddImageButton = (ImageView) findViewById(R.id.midAddImageButton);
			// Middle slot, stored in imageUrl2, with the same clear-or-pick toggle.
			midAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean ise = ((imageUrl2 != null) & (imageUrl2 != ""));
					if (ise) {
						imageUrl2 = "";
						BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
						bu.display(midAddImageButton, "");
						midAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(NewMessageActivity.this).setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" }, new DialogInterface.OnClickListener() {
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
			// Second-row middle slot, stored in imageUrl5.
			midAddImageButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean ise = ((imageUrl5 != null) & (imageUrl5 != ""));
					if (ise) {
						imageUrl5 = "";
						BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
						bu.display(midAddImageButton2, "");
						midAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {

						new AlertDialog.Builder(NewMessageActivity.this).setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" }, new DialogInterface.OnClickListener() {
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

			rightAddImageButton = (ImageView) findViewById(R.id.rightAddImageButton);
			// Right slot, stored in imageUrl3.
			rightAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					boolean ise = ((imageUrl3 != null) & (imageUrl3 != ""));
					if (ise) {
						imageUrl3 = "";
						BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
						bu.display(rightAddImageButton, "");
						rightAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					} else {
						new AlertDialog.Builder(NewMessageActivity.this).setTitle("请选择")
								.setItems(new String[] { "拍照", "从相片中选择" }, new DialogInterface.OnClickListener() {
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

			recording_button = (Button) findViewById(R.id.recording_button);
			redioText = (TextView) findViewById(R.id.redio_text);

			// Press-and-hold recording. DOWN starts a new recording and remembers the start time
			// and Y position. MOVE flags a cancel after a long upward slide. UP measures the hold
			// and hands off to stopVoice, which either discards or keeps the note.
			recording_button.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.i("test", "ACTION_DOWN");
						startTime = System.currentTimeMillis();
						isCancle = false;
						mLastDownY = (int) event.getY();
						redioText.setText("松开发送");
						startVoice();
						break;
					case MotionEvent.ACTION_UP:
						// For example, down at 10000 ms and up at 13450 ms gives 3450, which
						// stopVoice shows as 3''.
						endTime = System.currentTimeMillis() - startTime;
						stopVoice();
						Log.i("test", "ACTION_UP = " + endTime);
						break;
					case MotionEvent.ACTION_MOVE:
						Log.i("test", "ACTION_MOVE");
						/***上滑取消****/
						mCurryY = (int) event.getY();
						// Screen Y grows downward, so sliding up makes pull negative. For example,
						// down at 800 and a move to 450 gives -350 < -300, which flags a cancel.
						int pull = mCurryY - mLastDownY;
						if (pull < -300) {
							Log.i("test", "up");
							isCancle = true;
						}

						break;
					}
					return false;
				}

			});
			recipientsHSV = (HorizontalScrollView) findViewById(R.id.recipientsHSV);
			inflater = LayoutInflater.from(this);
			contentEdit = (EditText) findViewById(R.id.contentEdit);
			listLayout = (LinearLayout) findViewById(R.id.listLayout);
			// Tapping into the text hides the recipient picker list if it is open.
			contentEdit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listLayout.getVisibility() == View.VISIBLE) {
						listLayout.setVisibility(View.GONE);
					}
				}
			});
			numLimitTxt = (TextView) findViewById(R.id.numLimitTxt);
			numLimitTxt.setText("你还可以输入" + num + "个字");
			// Keeps contentEdit within num characters and updates the remaining-count label after
			// every edit.
			contentEdit.addTextChangedListener(new TextWatcher() {
				private CharSequence temp;
				private int selectionStart;
				private int selectionEnd;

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
					// For example, 195 characters leaves 200 - 195 = 5 shown as remaining.
					int number = num - s.length();
					numLimitTxt.setText("你还可以输入" + number + "个字");
					selectionStart = contentEdit.getSelectionStart();
					selectionEnd = contentEdit.getSelectionEnd();
					// temp is the CharSequence captured in onTextChanged. Exceeding num, for
					// example 201 characters after typing at the end, removes the character just
					// before the cursor.
					if (temp.length() > num) {
						s.delete(selectionStart - 1, selectionEnd);
						int tempSelection = selectionEnd;
						contentEdit.setText(s);
						// setText moves the cursor, so the selection end captured before the
						// deletion is applied again.
						contentEdit.setSelection(tempSelection);
					}
				}

			});
			hsv = (LinearLayout) findViewById(R.id.recipientsContentHSV);

			// Starts with an empty recipient strip; chips are added only by the list click
			// handler.
			hsv.removeAllViews();
			back_button = (TextView) findViewById(R.id.back_button);
			back_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// Requests the teacher list. Each response appends its rows to listItem and refreshes
			// listItemAdapter, both of which are created just below.
			getRecipients();

			listView = (ListView) findViewById(R.id.nm_list);

			// Adds rows only for teachers already in teacherList at this point; rows from
			// getRecipients' responses go into this same listItem.
			listItem = new ArrayList<HashMap<String, Object>>();
			for (int j = 0; j < teacherList.size(); j++) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("teachername", teacherList.get(j).getTeachername());
				map.put("lessonname", teacherList.get(j).getLessonname());
				map.put("teacherid", teacherList.get(j).getTeacherid());
				listItem.add(map);
			}

			// 生成适配器的Item和动态数组对应的元素
			listItemAdapter = new SimpleAdapter(this, listItem,
					R.layout.item_new_message_address_list, new String[] {
							"teachername", "lessonname" }, new int[] {
							R.id.teachernameText, R.id.lessonnameText });

			listView.setAdapter(listItemAdapter);
			// Adds the tapped teacher as a recipient chip. A teacherid already in recipients only
			// shows a toast, so each id appears at most once. Tapping a chip removes both the id
			// and the chip.
			listView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(final AdapterView<?> arg0,
						final View arg1, final int arg2, final long arg3) {
					@SuppressWarnings("unchecked")
					final HashMap<String, String> map = (HashMap<String, String>) listView
							.getItemAtPosition(arg2);

					if (recipients.contains(map.get("teacherid"))) {
						Toast.makeText(NewMessageActivity.this, "收件人已添加",
								Toast.LENGTH_SHORT).show();
					} else {
						if (listLayout.getVisibility() == View.VISIBLE) {
							listLayout.setVisibility(View.GONE);
						}
						recipients.add(map.get("teacherid"));
						final View v = inflater.inflate(
								R.layout.recipients_content, null);
						final TextView t = (TextView) v
								.findViewById(R.id.recipientsContent);
						t.setText(map.get("teachername"));

						t.setClickable(true);
						t.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								recipients.remove(map.get("teacherid"));
								hsv.removeView(t);
								// Posting defers the scroll until the strip has re-laid out, so
								// fullScroll uses the new width after a chip was removed.
								recipientsHSV.post(new Runnable() {
									@Override
									public void run() {
										recipientsHSV
												.fullScroll(View.FOCUS_RIGHT);
									}
								});
							}
						});
						hsv.addView(t);
						// Scrolls to the newly added chip at the right end once layout has run.
						recipientsHSV.post(new Runnable() {
							@Override
							public void run() {
								recipientsHSV.fullScroll(View.FOCUS_RIGHT);
							}
						});
					}
				}
			});
			addRecipients = (ImageButton) findViewById(R.id.addRecipientsButton);

			// Toggles the visibility of the recipient picker list.
			addRecipients.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (listLayout.getVisibility() == View.GONE) {
						listLayout.setVisibility(View.VISIBLE);
					} else {
						listLayout.setVisibility(View.GONE);
					}
				}
			});

			sendMessageButton = (TextView) findViewById(R.id.sendMessageButton);
			// Builds the message text, validates recipients and text, then uploads everything in
			// one sendMessage1 call with the user's credentials, area id, recipients, text, photo
			// list, voice file path and the ISCMCC flag.
			sendMessageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					String contentStr = contentEdit.getText().toString().trim();
					if(power==0){
						// For example, text "hi" with longitude 116.3, latitude 39.9 and address A
						// becomes "hi#address#116.3,39.9,A#address#", with longitude before
						// latitude.
						contentStr = contentEdit.getText().toString().trim()+"#address#"+mLontitude+","+mLatitude+","+mAddrDetail+"#address#";
						Log.i("contentStr",contentStr);
						}
					
					// Without a location fix yet, the location tag is dropped and the plain
					// trimmed text is sent. Only longitude is checked.
					if(mLontitude==null){
						Log.i("xixi","1");
						contentStr = contentEdit.getText().toString().trim();
					}
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(
							sendMessageButton.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);

					// This local shadows the recipients field and holds the comma-joined id
					// string.
					final String recipients = buildRecipients();
					// The check runs after the location tag is appended, so with the tag present
					// contentStr is non-empty even when nothing was typed.
					if (recipients != null && recipients.length() > 0
							&& contentStr != null && contentStr.length() > 0) {
						showProgressDialog();
						new Api(NewMessageActivity.this,
								new RequestCallBack<String>() {
									@Override
									public void onSuccess(
											ResponseInfo<String> arg0) {
										Log.i("test88", "response="
												+ arg0.result);
										dismissProgressDialog();
										// The text is cleared on any HTTP success, before retCode
										// is looked at.
										contentEdit.setText("");
										try {
											JSONObject obj = new JSONObject(
													arg0.result);
											// retCode 0 shows a non-cancelable dialog whose button
											// finishes the activity. Any other code shows a
											// failure toast. A reply without retCode does nothing
											// more.
											if (obj.has("retCode")) {
												int retCode = obj
														.getInt("retCode");
												if (retCode == 0) {
													// 发送成功
													new AlertDialog.Builder(
															NewMessageActivity.this)
															.setTitle("系统提示")
															.setMessage(
																	"信息已经提交，等待系统发送。")
															.setCancelable(false)
															.setPositiveButton(
																	"确定",
																	new DialogInterface.OnClickListener() {
																		public void onClick(
																				DialogInterface dialog,
																				int which) {
																			finish();
																		}
																	}).show();

												} else {
													Toast.makeText(
															NewMessageActivity.this,
															"发送失败",
															Toast.LENGTH_LONG)
															.show();
												}
											}
										} catch (JSONException e1) {
											// Malformed JSON is swallowed and only the progress
											// dialog is dismissed.
											dismissProgressDialog();
										}
									}

									@Override
									public void onFailure(HttpException arg0,
											String arg1) {
										dismissProgressDialog();
										Toast.makeText(NewMessageActivity.this,
												"发送失败", Toast.LENGTH_LONG)
												.show();
									}
								}).sendMessage1(
								myApp.getUsername(),
								myApp.getUserpwd(),
								myApp.getAreaId(),
								recipients,
								contentStr,
								photoPathList,
								mFileName, ISCMCC(NewMessageActivity.this,
										myApp.getMobtype()));
					} else {
						// No dialog was shown on this path; the call only precedes the validation
						// toast.
						dismissProgressDialog();
						ToastUtils.showToast(NewMessageActivity.this,
								"收件人或内容不能为空");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 语音是否为空
	 */
	public boolean soundIsEmpty() {
		// Both null and "" count as having no voice note.
		if (mFileName == null || mFileName.isEmpty()) {
			return true;
		}
		return false;

	}

	private ArrayList<Photo> getPhotoList() {
		// Wraps each path in a Photo, using the path for both image fields. Order is kept, so the
		// grid position passed as count indexes the same photo.
		ArrayList<Photo> list = new ArrayList<Photo>();

		for (int i = 0; i < photoPathList.size(); i++) {
			Photo p = new Photo("", photoPathList.get(i), photoPathList.get(i),
					"", "");
			list.add(p);
		}
		return list;
	}

	/**
	 * 获得收件人
	 */
	private void getRecipients() {
		// Sends two requests whose third argument is "0" and "1". Each success replaces
		// teacherList and appends its rows to listItem, so the list accumulates both responses.
		// Failures are ignored.
		for (int i = 0; i < 2; i++) {
			new Api(NewMessageActivity.this, new CallBack() {

				@Override
				public void onSuccess(String response) {
					teacherList = new TeacherMod().getTeacherList(response);

					for (int i = 0; i < teacherList.size(); i++) {
						HashMap<String, Object> map = new HashMap<String, Object>();
						map.put("teachername", teacherList.get(i)
								.getTeachername());
						map.put("lessonname", teacherList.get(i)
								.getLessonname());
						map.put("teacherid", teacherList.get(i).getTeacherid());
						listItem.add(map);
					}
					listItemAdapter.notifyDataSetChanged();
				}

				@Override
				public void onFailure(String message) {

				}
			})
					.getSendUserList(myApp.getUsername(), myApp.getUserpwd(),
							"" + i,
							ISCMCC(NewMessageActivity.this, myApp.getMobtype()));
		}
	}

	private String buildRecipients() {
		// Joins ids with commas and no trailing comma, for example ["12","7"] gives "12,7". An
		// empty list gives "", which the send handler treats as no recipients.
		StringBuffer sb = new StringBuffer();

		for (int i = 0; i < recipients.size(); i++) {

			sb.append(recipients.get(i));
			if (i < recipients.size() - 1) {
				sb.append(",");
			}
		}

		return sb.toString().trim();
	}

	public String getUploadMediaPath() {
		// Ensures the upload directory exists under external storage and returns its absolute
		// path. The mkdirs result is not checked.
		File f = new File(Environment.getExternalStorageDirectory()
				+ "/preschool/uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}

	// 通过系统相机拍照
	private void doTakePhotoViaCamera(int result) {
		// Creates a fresh, empty, timestamped jpg and records it in imageUrlTemp, picFile and
		// mImageCaptureUri before launching the camera. The caller's request code tells
		// onActivityResult which slot the capture belongs to.
		String temp = getUploadMediaPath();
		File file = new File(temp);
		if (!file.exists())
			file.mkdirs();

		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_"
				+ System.currentTimeMillis() + ".jpg";
		picFile = new File(imageUrlTemp);
		// Delete-then-create leaves an empty file at the target path for the camera to write into.
		// A createNewFile failure is only printed.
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
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		Log.i("test", "imageUrlTemp=" + imageUrlTemp);
		startActivityForResult(intent, result);
	}
	
	public void cropImageUriByTakePhoto() {  
	    // Asks a crop activity for a square 800x800 JPEG written back to mImageCaptureUri.
	    // return-data false means the result is read from that file, not from the intent. Read and
	    // write grants are needed because the target is a content URI.
	    Intent intent = new Intent("com.android.camera.action.CROP");  
	    intent.setDataAndType(mImageCaptureUri, "image/*");  
	    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
	    intent.putExtra("crop", "true");  
	    intent.putExtra("aspectX", 1);  
	    intent.putExtra("aspectY", 1);  
	    //裁剪图片的宽高  
	    intent.putExtra("outputX", 800);  
	    intent.putExtra("outputY", 800);  
	    intent.putExtra("scale", true);
	    intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);  
	    intent.putExtra("return-data", false);  
	    intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());  
	    intent.putExtra("noFaceDetection", true);  
	    startActivityForResult(intent, CORP_IMAGE);
	}  

	public void callbackFromActivity() {
		// Called after a successful crop: the cropped image overwrote picFile, so its path is
		// added to the grid.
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

	// 设置获得照片的显示
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each block tests its own request code independently. Album branches that cannot resolve
		// a path return early, which also skips the 5-photo visibility update at the end.
		super.onActivityResult(requestCode, resultCode, data);
		// Reads the DATA column of the returned image URI directly as the file path, then shows it
		// in the left slot.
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

			BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
			bu.display(leftAddImageButton, picturePath);

			imageUrl1 = picturePath;
			leftAddImageButton.setBackgroundResource(0);
		}
		// Asks whether to crop the left-slot capture. Cropping continues through CORP_IMAGE.
		// Uploading directly compresses the capture with Constantstatic.getimage and saves it
		// under the current millisecond value.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);

			new AlertDialog.Builder(this)
					.setMessage("是否需要截取图片")
					.setPositiveButton("截取图片",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									cropImageUriByTakePhoto();
								}
							}).setNegativeButton("直接上传", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The same value s names the saved file and builds the list entry, so
							// the entry matches the file saveBitmapToSD writes into
							// Constantstatic.getUploadMediaPath().
							long s = System.currentTimeMillis();
							Constantstatic.saveBitmapToSD(
									Constantstatic.getimage(imageUrlTemp), s
											+ "");
							photoPathList.add(Constantstatic.getUploadMediaPath() + s + ".jpg");
							pga.notifyDataSetChanged();
						}
					}).create().show();
		}
		if(requestCode == CORP_IMAGE && resultCode == RESULT_OK){
			callbackFromActivity();
		}

		if (requestCode == RESULT_LEFT_LOAD_IMAGE2 && resultCode == RESULT_OK
				&& null != data) {
			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}
			BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
			bu.display(leftAddImageButton2, picturePath);
			imageUrl4 = picturePath;
			leftAddImageButton2.setBackgroundResource(0);
		}
		// Captures for the other slots skip the crop choice and show imageUrlTemp directly in
		// their slot.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE2 && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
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
			BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
			bu.display(midAddImageButton, picturePath);
			imageUrl2 = picturePath;
			midAddImageButton.setBackgroundResource(0);
		}
		if (requestCode == RESULT_MID_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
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
			BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
			bu.display(midAddImageButton2, picturePath);
			imageUrl5 = picturePath;
			midAddImageButton2.setBackgroundResource(0);
		}
		if (requestCode == RESULT_MID_TAKE_IMAGE2 && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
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
			BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
			bu.display(rightAddImageButton, picturePath);
			imageUrl3 = picturePath;
			rightAddImageButton.setBackgroundResource(0);
		}
		if (requestCode == RESULT_RIGHT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK=" + imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(NewMessageActivity.this);
			bu.display(rightAddImageButton, imageUrlTemp);
			imageUrl3 = imageUrlTemp;
			rightAddImageButton.setBackgroundResource(0);
		}
		// The in-app chooser returns its picks as the addList extra, appended after the existing
		// photos.
		if (requestCode == 202 && resultCode == RESULT_OK) {
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			pga.notifyDataSetChanged();
		}
		// Runs after every handled result. For example, 4 photos plus 2 picked gives 6, which
		// hides the left add button.
		if (photoPathList.size() >= 5) {
			leftAddImageButton.setVisibility(View.GONE);
		} else {
			leftAddImageButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Only the capture path is saved, which is enough for onCreate to rebuild picFile and
		// mImageCaptureUri.
		savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		// Sensor registration here pairs with the unregistration in onPause, so proximity
		// switching applies only while the activity is in the foreground.
		super.onResume();
		// 统计
		StatService.onResume(this);
		// 注册listener，第三个参数是检测的精确度
		mSensorManager.registerListener(this, mSensor,
				SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onPause() {
		super.onPause();
		// 统计
		StatService.onPause(this);
		// 取消注册传感器监听
		mSensorManager.unregisterListener(this);
		// Restores normal audio routing so an in-call mode set by onSensorChanged does not outlast
		// the screen.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		// The player is released and dropped rather than kept; playSound creates a new one for
		// each playback.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * 开始录音
	 */
	private void startVoice() {
		// Each recording gets a new random file name. Because mFileName changes at press time,
		// stopVoice must restore or replace it.
		mFileName = PATH + UUID.randomUUID().toString() + ".mp3";
		String state = android.os.Environment.getExternalStorageState();
		// A missing SD card is only logged, and recording is still attempted.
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

		// MediaRecorder needs source, then format, then output file, then encoder, all before
		// prepare(). A prepare failure is only logged, and stopVoice's stop() then fails and is
		// caught there.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);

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
		// A cancelled recording is stopped and released without showing the play layout. The file
		// stays on disk, and mFileName goes back to the note the play layout still shows, if any.
		if (isCancle) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				Log.e(LOG_TAG, "stop() failed");
			}
			mRecorder.release();
			mRecorder = null;
			mFileName = play_layout.getVisibility() == View.VISIBLE ? play_layout.getContent() : null;
			Toast.makeText(getApplicationContext(), "录音取消", Toast.LENGTH_SHORT)
					.show();
			redioText.setText("按住说话");
		} else {
			// A stop() failure, as with an immediately released button, drops the recorder and
			// returns without showing the note, while mFileName still holds the path set by
			// startVoice.
			try {

				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			} catch (Exception e) {
				mRecorder = null;
				return;
			}
			// Shows the note with its path and type 3. Tapping it plays the file with type
			// "other", which selects frames 4 to 6.
			play_layout.setVisibility(View.VISIBLE);
			play_layout.setContent(mFileName);
			// 3 表示语音类型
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
			// The long is cast to int before dividing, so partial seconds are dropped, for example
			// 3450 ms shows as 3''.
			sound_second.setText(((int) endTime / 1000) + "''");
			redioText.setText("按住说话");
		}
	}

	/**
	 * Created during construction on the UI thread, so messages sent from the Timer thread update
	 * playView on that thread. Codes 1 to 3 are the "me" frames and 4 to 6 the other set.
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
			}
			super.handleMessage(msg);
		}
	};

	/***
	 * 播放录音
	 */
	private void playSound(String soundPath, final ImageView iv, final String type) {
		// Releases any previous player and cancels the old timer. It then prepares the file
		// synchronously, plays it, and animates the icon until completion resets it and cancels
		// the timer. Only IOException is caught.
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
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			Log.i("test", "time=" + mPlayer.getDuration());
			mPlayer.start();
			timer = new Timer();
			// 播放动画
			timer.schedule(new TimerTask() {
				@Override
				public void run() {

					Message message = new Message();
					// Frames cycle 1, 2, 3, then back to 1. With a 50 ms delay and 500 ms period,
					// ticks at 50, 550 and 1050 ms show frames 1, 2 and 3, or 4, 5 and 6.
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

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// A reading equal to the sensor's maximum range means nothing is near, so audio uses
		// normal mode. Any other value switches to in-call mode, for example 0.0 against a maximum
		// of 5.0.
		float range = event.values[0];
		// 仅仅检测是否接近，到底距离近还是远，根据传入的数值与maxRangeValue判断.
		float maxRangeValue = mSensor.getMaximumRange();
		if (range == maxRangeValue) {

			// 免提
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} else {
			// 听筒模式
			audioManager.setMode(AudioManager.MODE_IN_CALL);

		}
	}
	public void getLocation() {
		// Asks the server whether location is enabled for this area and user. A reply without
		// retCode leaves power at its current value, 0 at first, so initLocation still runs.
		showProgressDialog();
		Log.i("xsgxsg",myApp.getUsername());
		new Api(NewMessageActivity.this,new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				Log.i("xsg",response);
				dismissProgressDialog();
				JSONObject obj;
				try {
					obj = new JSONObject(response);
					if(obj.has("retCode")){
						power = obj.getInt("retCode");
						Log.i("xsg",""+power);
						}
						if(power==0){
							initLocation();
						}
				} catch (JSONException e) {
					dismissProgressDialog();
				}
			}
			
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).isGetLocation(myApp.getAreaId(), myApp.getUsername(),myApp.getUserpwd(), ISCMCC(NewMessageActivity.this, myApp.getMobtype()));
	}
	//定位
	private void initLocation(){

		// Requests continuous high-accuracy fixes with addresses every 2000 ms, without allowing
		// mock locations. Each successful fix overwrites the stored coordinates.
		mLocationOption = new AMapLocationClientOption();
//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
		mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//获取地址描述数据
		mLocationOption.setNeedAddress(true);
//设置是否只定位一次
		mLocationOption.setOnceLocation(false);
//设置是否强制刷新WIFI
		mLocationOption.setWifiActiveScan(true);
//不允许模拟位置
		mLocationOption.setMockEnable(false);
//设置定位间隔,单位毫秒
		mLocationOption.setInterval(2000);
//给定位客户端对象设置定位参数
		mLocationClient.setLocationOption(mLocationOption);
//启动定位
		mLocationClient.startLocation();
	}
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
	    // Only a fix with error code 0 updates the three fields. Each is stored as text via
	    // concatenation, so a null address becomes "null".
	    if (amapLocation != null) {
	        if (amapLocation.getErrorCode() == 0) {
	            //定位成功回调信息，设置相关消息
	            amapLocation.getLocationType();//获取当前定位结果来源
	            amapLocation.getLatitude();//获取纬度
	            amapLocation.getLongitude();//获取经度
	            amapLocation.getAccuracy();//获取精度信息
	            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	            Date date = new Date(amapLocation.getTime());
	            df.format(date);//定位时间

	            amapLocation.getAddress();//地址
	            amapLocation.getCountry();//国家信息
	            amapLocation.getProvince();//省信息
	            amapLocation.getCity();//城市信息
	            amapLocation.getDistrict();//城区信息
	            amapLocation.getRoad();//街道信息
	            amapLocation.getCityCode();//城市编码
	            amapLocation.getAdCode();//地区编码
	            
	            mLatitude = amapLocation.getLatitude()+"";
	            mLontitude = amapLocation.getLongitude()+"";
	            mAddrDetail = amapLocation.getAddress()+"";
	            Log.i("xsg1",mLatitude);
	            Log.i("xsg2",mLontitude);
	            Log.i("xsg3",mAddrDetail);

	        } else {
	            //显示错误信息ErrCode是错误码，errInfo是错误信息
	            Log.e("AmapError","location Error, ErrCode:"
	                    + amapLocation.getErrorCode() + ", errInfo:"
	                    + amapLocation.getErrorInfo());
	        }
	    }
	}
	
	@Override
	protected void onStop() {
		// Stops location updates whenever the activity leaves the screen.
		mLocationClient.stopLocation();//停止定位
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		// Releases the location client once and nulls it together with its options.
		if(null != mLocationClient){
			mLocationClient.onDestroy();
			mLocationClient = null;
			mLocationOption = null;
		}
		super.onDestroy();
	}
}
