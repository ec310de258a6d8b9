/*
 * Shows one homework item passed in the intent: its title, teacher, text, an optional voice clip
 * with an animated play icon, and a row of pictures that open a full-screen viewer. On opening it
 * also reports the item to the server through Api.upstate, and it sets an OK result when the reply
 * allows. The "flag" extra adds a second part. With "1" the student's answer picture goes onto a
 * SketchPadViewFinish. With "2" the teacher's marked picture goes onto the pad, along with anchor
 * points and per-point marking results parsed from parallel delimited fields. Pictures download on
 * a worker thread and the pad is built afterwards on the main thread. Sound state is shared by the
 * tap listener, the MediaPlayer callbacks, a Timer and the handler that swaps the icon frames.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.example.mypanel.BitmapUtil;
import com.example.mypanel.CutImageUtil;
import com.example.mypanel.FileUtil;
import com.example.mypanel.SketchPadViewFinish;
import com.example.mypanel.SketchPadViewFinish.AnchorFinish;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.ZhiShiListAdapter;
import com.alvalor.eschool.mobile.vo.HomeWork;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.PiYueResult;
import com.alvalor.eschool.mobile.vo.TContent;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class PiYueHomeWorkActivity extends BaseActivity implements OnClickListener {
	/**
	 * REQUEST_CAPTURE_IMAGE and TakePhoto are both 1, so a camera result carries the same request
	 * code whichever constant was used to start it.
	 */
	private static final int REQUEST_CAPTURE_IMAGE = 1;
	private static final int REQUEST_FILE_IMAGE = 2;
	public final static int MESSAGEDETAIL_RESULT_OK = 101;
	public static int color = -16776961;
	private MediaPlayer mPlayer = null;
	private ArrayList<String> imageUrlList;
	/**
	 * Selects the next play-icon frame. It cycles 1, 2, 3, 1, … and is reset to 1 on each start so
	 * the animation always begins on the first frame.
	 */
	private int play_time = 1;
	/**
	 * True only between a tap that starts playback and either the next tap or completion. The
	 * error listener reads it to choose between reporting a load failure and ending playback.
	 */
	private boolean isplaying = false;
	/**
	 * False while the clip is still loading or after a prepare failed. A tap then prepares
	 * synchronously before starting.
	 */
	private boolean soundReady = true;
	private Timer timer;
	private Message message;
	private String messageType;
	private String picName;
	private String picPath;
	private Uri uri;
	private TextView titleText;
	private TextView resourceStr;
	private LinearLayout first_layout;
	private LinearLayout back_button_layout;
	private TextView totalGradeTxt;
	private TextView scoreTxt;
	private Button cleanBtn;
	private Button moveBtn;
	CutImageUtil cutImageUtil = new CutImageUtil();
	private FrameLayout line;
	private SketchPadViewFinish m_sketchPad = null;
	public static final int NONE = 0;
	private TextView contentText;
	private LinearLayout body_layout;
	private TextView body_sound_time;
	private ImageView body_sound_image;
	private LinearLayout body_sound_layout;
	/**
	 * Anchor points of the teacher's marks, in the same order as piYueList. Each is filled with
	 * raw picture coordinates and scaled to screen pixels in ensureUi2.
	 */
	ArrayList<SketchPadViewFinish.AnchorFinish> anchorList = new ArrayList<SketchPadViewFinish.AnchorFinish>();
	private ImageButton smallBtn;
	private ImageButton bigBtn;
	/**
	 * Portrait screen size in pixels, rewritten in onCreate. These values size the pad, scale the
	 * anchors and crop the screenshot.
	 */
	static int LCD_WIDTH = 720;
	static int LCD_HEIGHT = 1280;
	private int width;
	private Bitmap convertBitmap;
	/**
	 * The student's answer picture (flag "1") and the teacher's marked picture (flag "2"). The
	 * later of several matching files wins.
	 */
	private String pictureUrl1;
	private String pictureUrl2;
	/**
	 * "1" or "2" picks which picture part is built; any other value or no value builds neither.
	 */
	private String flag;
	public static final int TakePhoto = 1;
	private ImageButton backButton;
	private String scoreStr;
	private String tScoreStr;
	private String sLevel;

	private HomeWork homework;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		WindowManager wm = this.getWindowManager(); 
		Display display = wm.getDefaultDisplay();
		LCD_WIDTH = display.getWidth();
		LCD_HEIGHT = display.getHeight();
		
		// This allows network access on the main thread. MediaPlayer.prepare on a remote URL runs
		// synchronously when the sound is tapped, and the default policy would reject it.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build(); 
		StrictMode.setThreadPolicy(policy); 
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.i("登录界面手机分辨率", dm.widthPixels + "/" + dm.heightPixels );
		Log.i("手机分辨率", dm.widthPixels + "/" + dm.heightPixels );
		// The shorter side is always stored as the width, so a landscape 1920x1080 reading still
		// gives LCD_WIDTH 1080 and LCD_HEIGHT 1920.
		if(dm.widthPixels<dm.heightPixels){
			LCD_WIDTH = dm.widthPixels;
			LCD_HEIGHT = dm.heightPixels;
		} else {
			LCD_WIDTH = dm.heightPixels;
			LCD_HEIGHT = dm.widthPixels;
		}

		
		this.setContentView(R.layout.activity_pi_yue_home_work);
		backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The caller must put a HomeWork under "homework". Without it, homework stays null and the
		// first use below fails before any view is filled.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.getString("flag") != null ) {
			flag = bundle.getString("flag");
		}
		if (bundle != null && bundle.getSerializable("homework") != null ) {
			homework = (HomeWork) bundle.getSerializable("homework");
		}
		
		// The base address is chosen by the ISCMCC check on the user's mobile type. Every relative
		// file path from the homework fields is appended to this base.
		if(ISCMCC(this, myApp.getMobtype()))
			fileurl = "http://files-a.example";
		else
			fileurl = "http://files-b.example";
		
		// The report is sent before the views are filled. Its reply arrives later through the
		// callback and only affects the activity result.
		upstate();
		titleText = (TextView) findViewById(R.id.titleText);
		titleText.setText(homework.getWorkname());
		resourceStr = (TextView) findViewById(R.id.resourceStr);
		resourceStr.setText("作业来源：" + homework.getTeachername() + "老师");
		resourceStr.setMovementMethod(ScrollingMovementMethod.getInstance());
		imageUrlList = new ArrayList<String>();

		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		width = metric.widthPixels; // 宽

		body_layout = (LinearLayout) findViewById(R.id.body_layout);
		body_sound_time = (TextView) findViewById(R.id.body_sound_time);
		body_sound_image = (ImageView) findViewById(R.id.body_sound_image);
		body_sound_layout = (LinearLayout) findViewById(R.id.body_sound_layout);
		body_sound_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first tap starts playback and the animation. The second tap stops it and
				// then resets and re-prepares the player, because a stopped MediaPlayer cannot
				// start again until it is prepared. If preparing fails, the next tap prepares again
				// before starting.
				if (isplaying == false) {
					Log.i("test", "false");
					if (!soundReady) {
						try {
							mPlayer.reset();
							mPlayer.setDataSource(soundUrl);
							mPlayer.prepare();
							soundReady = true;
						} catch (Exception e) {
							showToast("音频加载失败");
							return;
						}
					}
					// play_time is set back to 1 so the icon animation restarts at frame 1 even if
					// the last run stopped mid-cycle.
					isplaying = true;
					play_time = 1;
					mPlayer.start();
					// A new daemon Timer is made for each start because a cancelled Timer cannot
					// be scheduled again. It fires after 50 ms and then every 500 ms.
					timer = new Timer(true);

					timer.schedule(new TimerTask() {
						@Override
						public void run() {

							// The task runs on the timer thread, so it only posts what codes 1, 2,
							// 3 to the handler, which changes the icon on the main thread.
							switch (play_time) {
							case 1:
								message = new Message();
								message.what = 1;
								handler.sendMessage(message);
								play_time++;
								break;
							case 2:
								message = new Message();
								message.what = 2;
								handler.sendMessage(message);
								play_time++;
								break;
							case 3:
								message = new Message();
								message.what = 3;
								handler.sendMessage(message);
								play_time = 1;
								break;

							default:
								break;
							}
						}
					}, 50, 500);
				} else {
					Log.i("test", "true");
					isplaying = false;
					// Cancelling here stops further frames, and the icon is reset by hand because
					// no completion callback follows stop().
					timer.cancel();
					body_sound_image.setBackgroundResource(R.drawable.sound);
					mPlayer.stop();
					mPlayer.reset();
					try {
						mPlayer.setDataSource(soundUrl);
						mPlayer.prepare();
					} catch (IllegalArgumentException | SecurityException
							| IllegalStateException | IOException e) {
						soundReady = false;
					}
				}

			}
		});
		contentText = (TextView) findViewById(R.id.contentText);
		contentText.setText(homework.getWorkdetail());
		// Filestr is comma-separated. Only entries containing "/jxtfile/" are used. Any entry
		// containing ".mp3" or ".amr" becomes soundUrl, with the last one winning, and every
		// ".jpg" or ".png" entry is added to the picture list in order.
		String[] fileStrs = homework.getFilestr().split(",");
		for (int i = 0; i < fileStrs.length; i++) {
			if (fileStrs[i].contains("/jxtfile/")) {
				if (fileStrs[i].contains(".mp3") || fileStrs[i].contains(".amr"))
					soundUrl = fileurl + fileStrs[i];
				if (fileStrs[i].contains(".jpg") || fileStrs[i].contains(".png"))
					imageUrlList.add(fileurl + fileStrs[i]);
			}
		}
		// Any failure while setting up the sound or the pictures is swallowed here, so the scores
		// and pictures below are still built.
		try {
			if (soundUrl != null && !soundUrl.isEmpty()) {
				body_sound_layout.setVisibility(View.VISIBLE);
				mPlayer = new MediaPlayer();
				try {
					mPlayer.reset();
					mPlayer.setDataSource(soundUrl);
					// The sound is prepared off the main thread. Until it is ready, a tap prepares
					// it as after a failure.
					soundReady = false;
					mPlayer.setOnPreparedListener(new OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							soundReady = true;
							// getDuration is in milliseconds and integer division gives whole
							// seconds; a 12500 ms clip shows "12".
							body_sound_time.setText("" + Integer.valueOf(mPlayer.getDuration()) / 1000);
						}
					});
					// A failed load is told and left to the next tap. An error while playing ends
					// the playback through onCompletion, as before.
					mPlayer.setOnErrorListener(new OnErrorListener() {
						@Override
						public boolean onError(MediaPlayer mp, int what, int extra) {
							if (!isplaying) {
								showToast("音频加载失败");
							}
							return !isplaying;
						}
					});
					mPlayer.prepareAsync();
				} catch (Exception e) {
					soundReady = false;
					showToast("音频加载失败");
				}
				// Completion is registered even if preparing failed. It always cancels the timer,
				// so it relies on a start having made one.
				mPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						isplaying = false;
						timer.cancel();
						body_sound_image.setBackgroundResource(R.drawable.sound);
					}
				});
			}

			for (int i = 0; i < imageUrlList.size(); i++) {
				// count is captured per row so the viewer opens at the tapped picture. The full
				// photo list is rebuilt from imageUrlList on each tap.
				final int count = i;
				LinearLayout l = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_recv_image, null);
				ImageView iv = (ImageView) l.findViewById(R.id.picture);
				l.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ArrayList<Photo> photos = new ArrayList<Photo>();
						for (int j = 0; j < imageUrlList.size(); j++) {
							Photo p = new Photo("", imageUrlList.get(j), imageUrlList.get(j), "", "");
							photos.add(p);
						}
						Intent intent = new Intent();
						intent.setClass(PiYueHomeWorkActivity.this, ShowPictureActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("photoList", photos);
						b.putInt("count", count);
						intent.putExtras(b);
						startActivity(intent);
					}
				});
				// BitmapUtils loads the picture asynchronously into iv. The row height is set to
				// three quarters of the screen width, for example 810 px on a 1080 px wide screen.
				BitmapUtils bu = new BitmapUtils(this);
				bu.display(iv, imageUrlList.get(i));
				ViewGroup.LayoutParams para = iv.getLayoutParams();
				para.height = width * 3 / 4;
				iv.setLayoutParams(para);
				body_layout.addView(l);

			}
		} catch (Exception e) {
		}

		scoreTxt = (TextView) findViewById(R.id.scoreTxt);
		// In level-grading mode only Slevel is shown. Otherwise, a non-empty Tscore shows both
		// total and score, and an empty Tscore leaves the layout's own text.
		if("等级评选".equals(homework.getTscore())){
			scoreTxt.setText("得分： "+homework.getSlevel());
		}else if(!"".equals(homework.getTscore())){
			scoreTxt.setText("总分："+homework.getTscore()+"  得分："+homework.getScore());
		}
		
		line = (FrameLayout) findViewById(R.id.line);
		
		// The student's picture is taken from Stufilestr with the same "/jxtfile/" and extension
		// test used for the homework files.
		if("1".equals(flag)){
			String[] stuFileStrs = homework.getStufilestr().split(",");
			for(int i=0;i<stuFileStrs.length;i++){
				if(stuFileStrs[i].contains("/jxtfile/")){
					if(stuFileStrs[i].contains(".jpg") || stuFileStrs[i].contains(".png"))
						pictureUrl1 = fileurl+stuFileStrs[i];
				}
			}
			findView();
	        ensureUi1();
		}else if("2".equals(flag)){
			// Any parse or index failure in this block skips ensureUi2, so no pad or anchors are
			// shown for flag "2".
			try{
				Log.e("tt", homework.getTeafilestr());
				String[] teaFileStrs = homework.getTeafilestr().split(",");
				for(int i=0;i<teaFileStrs.length;i++){
					if(teaFileStrs[i].contains("/jxtfile/")){
						if(teaFileStrs[i].contains(".jpg") || teaFileStrs[i].contains(".png"))
							pictureUrl2 = fileurl+teaFileStrs[i];
					}
				}
				// X, Y, Deduction and Note are split by commas, while Knowledge and Ability are
				// split by '&'. Entry i of each describes mark i, and the loop length comes from
				// Note, so the other fields need at least that many entries.
				String[] anchorX = homework.getX().split(",");
				String[] anchorY = homework.getY().split(",");
				String[] knowledges = homework.getKnowledge().split("\\&");
				//评分
				
				scoreStr = homework.getScore();
				tScoreStr=homework.getTscore();
				sLevel=homework.getSlevel();
				Log.i("fenshu", homework.getSlevel());
				Log.i("score", scoreStr+"/"+tScoreStr);
				String[] abilitys = homework.getAbility().split("\\&");
				homework.getKnote().split(",");
				String[] points = homework.getDeduction().split(",");
				String[] notes = homework.getNote().split(",");
				Log.i("justfortest2", notes.length+"/"+homework.getNote());
				
				// An empty Note splits to one empty string, which is treated as no marks.
				if (notes.length>0 && !"".equals(notes[0])) {
					for (int i = 0; i < notes.length; i++) {
						// Coordinates are parsed as floats and truncated, so "120.7" becomes 120.
						// They are still in picture pixels at this point.
						AnchorFinish anchorFinish = new SketchPadViewFinish.AnchorFinish((int)Float.parseFloat(anchorX[i]), (int) Float.parseFloat(anchorY[i]));
						PiYueResult piYue = new PiYueResult();
						piYue.setIsWrong(Integer.parseInt(notes[i]));
						piYue.setBility(abilitys[i]);
						Log.i("ability", abilitys[i]);
						piYue.setPoint(points[i]);
						ArrayList<String> know = new ArrayList<String>();
						// One knowledge entry is split on '|' into items. showAlert later splits
						// each item on '^', using part 0 as the check id and part 1 as the shown
						// name.
						String[] tempStr = knowledges[i].split("\\|");
						for (int j = 0; j < tempStr.length; j++) {
							know.add(tempStr[j]);
						}
						piYue.setKnowledge(know);
						piYueList.add(piYue);
						anchorList.add(anchorFinish);
					}
				}
				findView();
		        ensureUi2();
			}
			catch (Exception e) {
			}
		
		}
		
		first_layout = (LinearLayout) findViewById(R.id.first_layout);
		
		scrollView = (ScrollView) findViewById(R.id.scrollView);
		detail = (LinearLayout) findViewById(R.id.detail);
		// An empty listener makes the detail view clickable, so taps on it are consumed there.
		detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	private ScrollView scrollView;
	private LinearLayout detail;
	private TextView gradeEdit;
	private int minuteGrade;
	private Spinner gradeSpinner;
	private Button pigaiBtn;
	private Button mEdit;

	/**
	 * Sends username, area, homework id and the ISCMCC result. Only a reply with retCode "0" and
	 * retMsg "1" sets the OK result; any other reply, parse error or failure just closes the
	 * progress dialog.
	 */
	private void upstate() {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("b", response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode") && "0".equals(jsonObject.getString("retCode"))) {
						if (jsonObject.has("retMsg") && "1".equals(jsonObject.getString("retMsg"))) {
							Intent i = new Intent();
							i.putExtra("result", "OK");
							setResult(MESSAGEDETAIL_RESULT_OK, i);
						}
					}
				} catch (Exception e) {
					dismissProgressDialog();
				}

			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).upstate(myApp.getUsername(), myApp.getAreaId(), homework.getWorkid(),ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * Rebuilds the pad around bitmap. It leaves 260 px at the top instead of TOP_HEIGHT, unlike
	 * the pads made in ensureUi1 and ensureUi2.
	 */
	public void initPaint(Bitmap bitmap) {

		m_sketchPad = new SketchPadViewFinish(this, null);
		line.removeAllViews();
		line.addView(m_sketchPad);
		m_sketchPad.setBkBitmap(bitmap, LCD_WIDTH, LCD_HEIGHT-260);
	}

	private String soundUrl;
	private String fileurl = "";
	private int totalGrade;

	/**
	 * Created on the main thread during construction, so messages from the timer thread are
	 * handled there. Codes 1–3 select the three icon frames, and other codes are ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				body_sound_image.setBackgroundResource(R.drawable.sound1);
				break;
			case 2:
				body_sound_image.setBackgroundResource(R.drawable.sound2);
				break;
			case 3:
				body_sound_image.setBackgroundResource(R.drawable.sound3);
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	// The picture at url is downloaded off the main thread; setUp makes the pad on the main thread
	// when it has come.
	private void loadPicture(final String url, final Runnable setUp) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// convertBitmap is written on the worker and read by setUp after the hand-off. It
				// is null when the download or decode fails.
				convertBitmap = returnBitMap(url);
				runOnUiThread(setUp);
			}
		}).start();
	}
	private void ensureUi1() {
		loadPicture(pictureUrl1, new Runnable() {
			@Override
			public void run() {
				m_sketchPad = new SketchPadViewFinish(PiYueHomeWorkActivity.this, null);
				// The pad fills the width and the height below TOP_HEIGHT; a 1080x1920 screen
				// gives 1080x1740.
				m_sketchPad.setBkBitmap(convertBitmap, LCD_WIDTH, LCD_HEIGHT-TOP_HEIGHT);
				line.removeAllViews();
				line.addView(m_sketchPad);
				m_sketchPad.setImageBitmap(convertBitmap);
				setmove(true);
			}
		});
	}
	private void ensureUi2() {
		loadPicture(pictureUrl2, new Runnable() {
			@Override
			public void run() {
				// 按屏幕尺寸换算批注点坐标
				for(int i=0; i<anchorList.size();i++){
					// Anchors are scaled in place, so this must run once per parse; running it
					// again would scale them twice. With LCD_HEIGHT 1920 and a picture 800 px
					// tall, y 100 becomes 217.
					int tempheight =getRealHeight(anchorList.get(i).getPointY());
					anchorList.get(i).setPointY(tempheight);
					int tempweight =getRealWidth(anchorList.get(i).getPointX());
					anchorList.get(i).setPointX(tempweight);
				}

				m_sketchPad = new SketchPadViewFinish(PiYueHomeWorkActivity.this, null);
				m_sketchPad.setBkBitmap(convertBitmap, LCD_WIDTH, LCD_HEIGHT-TOP_HEIGHT);
				line.removeAllViews();
				line.addView(m_sketchPad);
				m_sketchPad.setImageBitmap(convertBitmap);
				// The anchors are handed over only after the background and scaling are done, so
				// they match the pad's pixel size.
				m_sketchPad.setAnchorList(anchorList);
				setmove(true);
			}
		});
	}

	private ArrayList<PiYueResult> piYueList = new ArrayList<PiYueResult>();

	/**
	 * Returns the cached picture. If none is cached, it downloads pictureUrl2 on the calling
	 * thread, blocking it, and caches the result, which may be null.
	 */
	public Bitmap convert() {
		if (convertBitmap == null) {
			convertBitmap = returnBitMap(pictureUrl2);
			return convertBitmap;
		} else {
			Log.i("ccccccc", "cccc");
			return convertBitmap;
		}
	}

	private ArrayList<String> xList = new ArrayList<String>();
	private ArrayList<String> yList = new ArrayList<String>();
	private ArrayList<String> noteList = new ArrayList<String>();
	private ArrayList<String> abilityList = new ArrayList<String>();
	private ArrayList<String> knowledgeList = new ArrayList<String>();
	private ArrayList<String> deductionList = new ArrayList<String>();
	/**
	 * Filled by showAlert with the id part of each knowledge item of the shown mark, and cleared
	 * first on each dialog.
	 */
	private ArrayList<String> isCheckList = new ArrayList<String>();
	
	/**
	 * Pixels reserved at the top of the screen. Pad height, anchor scaling and the screenshot crop
	 * all subtract it.
	 */
	private int TOP_HEIGHT = 180;

	private boolean clicked = false;
	private ArrayList<String> photoList = new ArrayList<String>();
	private String imageUrl = "";
	
	/**
	 * m_sketchPad first holds the layout's pad. The download callback later replaces it with a new
	 * pad placed in line.
	 */
	private void findView() {
		line = (FrameLayout) findViewById(R.id.line);
		m_sketchPad = (SketchPadViewFinish) findViewById(R.id.sketchpad);
		bigBtn = (ImageButton) findViewById(R.id.bigBtn);
		smallBtn = (ImageButton) findViewById(R.id.smallBtn);
		bigBtn.setOnClickListener(this);
		smallBtn.setOnClickListener(this);
	}

	private ImageView movewindow_button;

	/**
	 * Both buttons act on whichever pad m_sketchPad holds at that moment. Zoom-out also disables
	 * the pad.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.bigBtn:
			m_sketchPad.move_yy(true, 2);
			setmove(false);
			break;
		case R.id.smallBtn:
			m_sketchPad.move_yy(true, 0);
			m_sketchPad.setEnabled(false);
			setmove(false);
			break;
		default:
			break;
		}
	}

	private int dialogNum = 0;
	/**
	 * dialogNum keeps a single dialog open at a time. The key, confirm and cancel handlers set it
	 * back to 0. index must be a valid position in piYueList.
	 */
	public void showAlert(boolean isFirst, final int index) {
		if (dialogNum <= 0) {
			dialogNum++;
			PiYueResult piYue = new PiYueResult();
			final AlertDialog dlg = new AlertDialog.Builder(this).create();
			dlg.show();
			Window window = dlg.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
			// Level-grading homework uses the layout variant named chengji_dialog2_gone; all
			// others use chengji_dialog2.
			if(homework.getTscore().equals("等级评选")){
				window.setContentView(R.layout.chengji_dialog2_gone);
			}else{
				window.setContentView(R.layout.chengji_dialog2);
			}
			
			window.setGravity(Gravity.CENTER);
			dlg.setCanceledOnTouchOutside(false);
			final TextView view = (TextView) window.findViewById(R.id.pdTxt);
			final TextView view1 = (TextView) window.findViewById(R.id.nlTxt);
			final TextView view2 = (TextView) window.findViewById(R.id.zsTxt);
			final TextView view3 = (TextView) window.findViewById(R.id.fzTxt);
			final ImageView bancuoIV = (ImageView) window.findViewById(R.id.bancuoIV);
			final ImageView cuoIV = (ImageView) window.findViewById(R.id.cuoIV);
			final TextView nl1Txt = (TextView) window.findViewById(R.id.nl1Txt);
			final TextView nl2Txt = (TextView) window.findViewById(R.id.nl2Txt);
			final TextView nl3Txt = (TextView) window.findViewById(R.id.nl3Txt);
			final TextView nl4Txt = (TextView) window.findViewById(R.id.nl4Txt);
			final TextView fz1Txt = (TextView) window.findViewById(R.id.fz1Txt);
			final TextView fz2Txt = (TextView) window.findViewById(R.id.fz2Txt);
			final TextView fz3Txt = (TextView) window.findViewById(R.id.fz3Txt);
			final TextView fz4Txt = (TextView) window.findViewById(R.id.fz4Txt);
			final TextView fz5Txt = (TextView) window.findViewById(R.id.fz5Txt);
			final TextView fz6Txt = (TextView) window.findViewById(R.id.fz6Txt);
			final TextView fz7Txt = (TextView) window.findViewById(R.id.fz7Txt);
			final TextView fz8Txt = (TextView) window.findViewById(R.id.fz8Txt);
			final TextView fz9Txt = (TextView) window.findViewById(R.id.fz9Txt);
			final TextView fz10Txt = (TextView) window.findViewById(R.id.fz10Txt);
			final TextView fz11Txt = (TextView) window.findViewById(R.id.fz11Txt);
			final TextView fz12Txt = (TextView) window.findViewById(R.id.fz12Txt);
			final TextView fz13Txt = (TextView) window.findViewById(R.id.fz13Txt);
			final TextView fz14Txt = (TextView) window.findViewById(R.id.fz14Txt);
			final TextView fz15Txt = (TextView) window.findViewById(R.id.fz15Txt);
			final ListView listview = (ListView) window.findViewById(R.id.listview);
			final ArrayList<TextView> tvList = new ArrayList<TextView>();
			tvList.add(fz1Txt);
			tvList.add(fz2Txt);
			tvList.add(fz3Txt);
			tvList.add(fz4Txt);
			tvList.add(fz5Txt);
			tvList.add(fz6Txt);
			tvList.add(fz7Txt);
			tvList.add(fz8Txt);
			tvList.add(fz9Txt);
			tvList.add(fz10Txt);
			tvList.add(fz11Txt);
			tvList.add(fz12Txt);
			tvList.add(fz13Txt);
			tvList.add(fz14Txt);
			tvList.add(fz15Txt);

			// Every key event, including each press and each release, closes the dialog and is
			// consumed.
			dlg.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (dialogNum > 0) {
						dialogNum = 0;
					}
					dlg.cancel();
					return true;
				}
			});
			isCheckList.clear();
			ArrayList<TContent> tcontentTemp = new ArrayList<TContent>();
			final HashMap<Integer, Boolean> isSelectedMap = new HashMap<Integer, Boolean>();
			ArrayList<String> knowTempList = piYueList.get(index).getKnowledge();
			// Each knowledge item of the mark is shown as selected.
			for (int j = 0; j < knowTempList.size(); j++) {
				String[] tempStr = knowTempList.get(j).split("\\^");
				isSelectedMap.put(j, true);
				TContent content = new TContent();
				content.setRESOURCENAME(tempStr[1]);
				tcontentTemp.add(content);
				isCheckList.add(tempStr[0]);
			}
			zhishiListAdapter = new ZhiShiListAdapter(this,tcontentTemp,null);
			zhishiListAdapter.setIsSelected(isSelectedMap);
			listview.setAdapter(zhishiListAdapter);

			// When isFirst is false, the dialog only shows the saved choice in each group and
			// hides the rest.
			if (!isFirst) {
				PiYueResult piYueTemp = piYueList.get(index);
				// An IsWrong of 2 keeps bancuoIV and hides cuoIV; any other value does the
				// reverse.
				if (piYueTemp.getIsWrong() == 2) {
					cuoIV.setVisibility(View.GONE);
					piYue.setIsWrong(2);
				} else {
					bancuoIV.setVisibility(View.GONE);
					piYue.setIsWrong(1);
				}

				// Bility is stored as "n^label", so it is matched against each ability label's
				// text prefixed by its number, for example "2^" plus nl2Txt's text.
				if (piYueTemp.getBility().equals("1^" + nl1Txt.getText().toString())) {
					nl2Txt.setVisibility(View.GONE);
					nl3Txt.setVisibility(View.GONE);
					nl4Txt.setVisibility(View.GONE);
					piYue.setBility("1^" + nl1Txt.getText());
				} else if (piYueTemp.getBility().equals("2^" + nl2Txt.getText().toString())) {
					nl1Txt.setVisibility(View.GONE);
					nl3Txt.setVisibility(View.GONE);
					nl4Txt.setVisibility(View.GONE);
					piYue.setBility("2^" + nl2Txt.getText());
				} else if (piYueTemp.getBility().equals("3^" + nl3Txt.getText().toString())) {
					nl1Txt.setVisibility(View.GONE);
					nl2Txt.setVisibility(View.GONE);
					nl4Txt.setVisibility(View.GONE);
					piYue.setBility("3^" + nl3Txt.getText());
				} else if (piYueTemp.getBility().equals("4^" + nl4Txt.getText().toString())) {
					nl1Txt.setVisibility(View.GONE);
					nl2Txt.setVisibility(View.GONE);
					nl3Txt.setVisibility(View.GONE);
					piYue.setBility("4^" + nl4Txt.getText());
				}

				// The saved point is matched by text against all fifteen score labels. Only an
				// equal label stays visible, so a value matching none hides every label.
				for (int i = 0; i < tvList.size(); i++) {
					if (piYueTemp.getPoint().equals(tvList.get(i).getText().toString())) {
						piYue.setPoint(tvList.get(i).getText().toString());
					} else {
						tvList.get(i).setVisibility(View.GONE);
					}
				}
			}
			// Confirm and cancel do the same thing here: each closes the dialog and releases the
			// single-dialog guard.
			TextView sure_str = (TextView) window.findViewById(R.id.sure_str);
			sure_str.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialogNum > 0) {
						dialogNum = 0;
					}
					dlg.cancel();
				}
			});
			TextView cancel_str = (TextView) window.findViewById(R.id.cancel_str);
			cancel_str.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialogNum > 0) {
						dialogNum = 0;
					}
					dlg.cancel();
				}
			});
		}
	}

	private ZhiShiListAdapter zhishiListAdapter;
	/**
	 * Replaces the anchor list reference, so later scaling or pad updates use the caller's list.
	 */
	public void convertPointList(ArrayList<AnchorFinish> anchorList) {
		this.anchorList = anchorList;
	}
	/**
	 * Deductions accumulate. With totalGrade 100, setMinute(5) called twice shows 90.
	 */
	public void setMinute(int x) {
		minuteGrade = minuteGrade + x;
		gradeEdit.setText("" + (totalGrade - minuteGrade));
	}

	/**
	 * Shows pen_move when true and move_pen when false. It does nothing while the pad or the
	 * button is null.
	 */
	public void setmove(boolean is_move) {
		try {
			if (m_sketchPad != null && movewindow_button != null) {
				if (is_move){
					movewindow_button.setBackgroundResource(R.drawable.pen_move);
				}else{
					movewindow_button.setBackgroundResource(R.drawable.move_pen);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToast(String text) {
		Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The timer is cancelled and pending handler messages are removed so no icon frame is applied
	 * after destruction, then the player is released.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BitmapUtil.setFree();
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}

	/**
	 * Creates DCIM/sketchpad under external storage if needed and returns a path there with a
	 * time-based file name.
	 */
	public String getStrokeFilePath() {
		File sdcarddir = Environment.getExternalStorageDirectory();
		String strDir = sdcarddir.getPath() + "/DCIM/sketchpad/";
		String strFileName = getStrokeFileName();
		File file = new File(strDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		String strFilePath = strDir + strFileName;

		return strFilePath;
	}

	/**
	 * Each field is zero-padded to two digits and the year prints in full. Calendar.MONTH counts
	 * from 0 and HOUR is the 12-hour clock, so 1 pm in January gives month 00 and hour 01.
	 */
	public String getStrokeFileName() {
		final Calendar rightNow = Calendar.getInstance();
		int year = rightNow.get(Calendar.YEAR); // 年
		int month = rightNow.get(Calendar.MONTH); // 月
		int date = rightNow.get(Calendar.DATE); // 日
		int hour = rightNow.get(Calendar.HOUR); // 小时
		int minute = rightNow.get(Calendar.MINUTE); // 分
		int second = rightNow.get(Calendar.SECOND); // 秒
		return String.format("%02d%02d%02d%02d%02d%02d.png", year, month, date, hour, minute, second);
	}

	private final String[] getPicItem = { "相机拍照", "手机相册" };
	private final int GETPHOTO = 2;

	/**
	 * Choice 0 takes a camera photo through getphoto. Choice 1 opens the picker from cutImageUtil
	 * with request code REQUEST_FILE_IMAGE.
	 */
	public void getUpdateImage() {
		// 跳出选择窗口
		new AlertDialog.Builder(this).setTitle("请选择").setItems(getPicItem, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					getphoto();
					break;
				case 1:
					Intent intent = cutImageUtil.choosePhoto(uri, false);
					startActivityForResult(intent, REQUEST_FILE_IMAGE);
					break;
				}
			}
		}).show();
	}

	/**
	 * The camera writes the full-size image to a new file named by FileUtil under
	 * FileUtil.getFileImage(), and the result returns with code TakePhoto.
	 */
	private void getphoto() {
		picName = FileUtil.getName(".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FileUtil.getFileImage(), picName)));
		startActivityForResult(intent, TakePhoto);
	}

	/**
	 * Blocking download and decode. It returns null on a bad URL, any I/O error or an undecodable
	 * stream, and the main thread may only call it because of the thread policy set in onCreate.
	 */
	public Bitmap returnBitMap(String url){
		Bitmap bitmap=null;
        try {
            URL myFileUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection)myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;        
    }
	
	public static final int updataPhoto = 5;
	/**
	 * Captures the window through its drawing cache and crops TOP_HEIGHT off the top. The cache
	 * must be at least LCD_HEIGHT tall, or createBitmap throws before the try block.
	 */
	private void GetandSaveCurrentImage() {
		photoList.clear();
		// 1.构建Bitmap
		View view = getWindow().getDecorView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		Bitmap b1 = view.getDrawingCache();

		// 2.获取可见区域
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		// 3.获取状态栏高度
		int statusBarHeight = frame.top;
		Log.i("TAG", statusBarHeight + "");
		getWindowManager().getDefaultDisplay().getWidth();
		getWindowManager().getDefaultDisplay().getHeight();
		// 4.裁去顶部,生成Bitmap
		Bitmap b = Bitmap.createBitmap(b1, 0, TOP_HEIGHT, LCD_WIDTH, LCD_HEIGHT-TOP_HEIGHT);
		// 5.销毁缓存信息
		view.destroyDrawingCache();
		// 6.保存图片到sdcard
		String SavePath = getSDCardPath() + "/Demo/ScreenImages";
		Log.e("imageUrl", SavePath);
		// 7.保存Bitmap
		try {
			File path = new File(SavePath);
			// 文件
			String filepath = SavePath + "/screen_1.png";
			// Each capture overwrites the same screen_1.png, and photoList ends up holding only
			// this one path.
			photoList.add(filepath);
			File file = new File(filepath);
			if (!path.exists()) {
				path.mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream fos = null;
			fos = new FileOutputStream(file);
			if (null != fos) {
				// PNG is lossless, so the quality value 90 has no effect on the written file.
				b.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
				Toast.makeText(this, "截屏文件已保存至SDCard/ScreenImages/目录下", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the external storage root when it is mounted. Callers rely on it being mounted,
	 * because the unmounted case leaves sdcardDir null.
	 */
	private String getSDCardPath() {
		File sdcardDir = null;
		boolean sdcardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdcardExist) {
			sdcardDir = Environment.getExternalStorageDirectory();
		}
		return sdcardDir.toString();
	}
	
	/**
	 * Maps a picture y to pad pixels by (LCD_HEIGHT − TOP_HEIGHT) / picture height, and returns
	 * the value unchanged while no picture is loaded.
	 */
	public int getRealHeight(int x){
		if(convertBitmap != null){
			Log.i("heightaaa", (float)(LCD_HEIGHT-TOP_HEIGHT)/convertBitmap.getHeight()+"");
			x=(int) (x*((float)(LCD_HEIGHT-TOP_HEIGHT)/convertBitmap.getHeight()));
		}
		return x;
	}
	
	/**
	 * Maps a picture x by LCD_WIDTH / picture width. A 1080 px screen and a 720 px wide picture
	 * turn 200 into 300.
	 */
	public int getRealWidth(int x){
		if(convertBitmap != null){
			x= (int) (x*((float)LCD_WIDTH/convertBitmap.getWidth()));
		}
		return x;
	}
}
