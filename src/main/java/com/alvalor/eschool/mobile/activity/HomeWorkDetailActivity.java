/*
 * Shows one homework assignment passed in through the launching intent, plays its audio, shows its
 * pictures and lets the student attach photos and submit them. onCreate reads the assignment and
 * splits its comma-separated file list into one audio URL and a list of image URLs under a base
 * URL chosen by ISCMCC. It then prepares a MediaPlayer for the audio and inflates one full-width
 * item per image. Tapping the sound layout toggles playback, while a Timer posts messages to
 * handler to cycle a three-frame speaker icon. Photos from the camera or a chooser activity arrive
 * in onActivityResult and go into photoPathList, which backs the grid; the submit button uploads
 * only the first one through uploadWork.
 */
package com.alvalor.eschool.mobile.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.vo.HomeWork;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.Util;
import com.king.simplephotochoose.activity.PhotoFolderAndChooserActivity;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeWorkDetailActivity extends BaseActivity {

	/**
	 * Request code for the gallery branch of onActivityResult; 1002 marks a camera capture, and
	 * the chooser uses the literal 202.
	 */
	private static  int RESULT_LEFT_LOAD_IMAGE = 1001;
	private static  int RESULT_LEFT_TAKE_IMAGE = 1002;

	private ImageButton backButton;
	private ImageButton tijiaoButton;
	private TextView titleText,resourceStr,contentText,body_sound_time;
	private HomeWork homework;
	private LinearLayout body_layout,body_sound_layout;
	private ImageView body_sound_image;
	private int width;
	private ArrayList<String> imageUrlList;
	private MediaPlayer mPlayer = null;
	/**
	 * Speaker animation frame, 1 to 3, advanced by the timer thread and reset to 1 after frame 3
	 * and at each new play.
	 */
	private int play_time = 1;
	/**
	 * True while the sound plays; the sound layout's click toggles it and onCompletion clears it.
	 */
	private boolean isplaying=false;

	/**
	 * Base URL put in front of every attachment path taken from the homework's file string.
	 */
	private String fileurl="";
	private String soundUrl;
	private Timer timer;
	private Message message;
	
	private ImageButton addImageButton;
	/**
	 * imageUrlTemp holds the camera output path between starting the capture and getting its
	 * result, and is saved across recreation.
	 */
	private String imagePath ,imageUrlTemp;
	private GridView gridView;
	private PhotoGridviewAdapter pga;
	/**
	 * Local paths of the student's attached photos, shared with the grid adapter, so each change
	 * is followed by notifyDataSetChanged.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();
	/**
	 * Non-empty only after the gallery branch has shown an image on the add button; the next click
	 * then clears it instead of opening the source dialog.
	 */
	private String imageUrl1 = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the pending camera path in case the activity was destroyed while the camera app
		// was in front.
		if (savedInstanceState != null) {
			imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
		}
		setContentView(R.layout.homeworkdetail);
		try {
			backButton = (ImageButton) findViewById(R.id.backButton);
			backButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			Bundle bundle =getIntent().getExtras();
			if(null != bundle && bundle.getSerializable("homework") != null){
				homework = (HomeWork)bundle.getSerializable("homework");
			}
			// Picks one of two file hosts from ISCMCC and the app's mobile type; every attachment
			// URL below uses this prefix.
			if(ISCMCC(this,myApp.getMobtype())){
				fileurl = "http://files-a.example";
			}else{
				fileurl = "http://files-b.example";
			}
			titleText = (TextView)findViewById(R.id.titleText);
			titleText.setText(homework.getWorkname());
			resourceStr = (TextView)findViewById(R.id.resourceStr);
			resourceStr.setText("作业来源：" +homework.getTeachername()+"老师");
			resourceStr.setMovementMethod(ScrollingMovementMethod.getInstance());
			imageUrlList =new ArrayList<String>();

			DisplayMetrics metric = new DisplayMetrics();  
			getWindowManager().getDefaultDisplay().getMetrics(metric);  
			width = metric.widthPixels;     // 屏幕宽度（像素）
			body_layout = (LinearLayout)findViewById(R.id.body_layout);
			body_sound_time = (TextView)findViewById(R.id.body_sound_time);
			body_sound_image = (ImageView)findViewById(R.id.body_sound_image);
			body_sound_layout = (LinearLayout)findViewById(R.id.body_sound_layout);
			body_sound_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {               
					if(isplaying == false){
						Log.i("test", "false");
						isplaying = true;
						play_time = 1;
						mPlayer.start();
						timer = new Timer(true);

						// Fires after 50 ms and then every 500 ms on a daemon thread; run only
						// posts messages, because the icon must be changed on the UI thread in
						// handler. Frames go 1, 2, 3, 1, so one cycle takes 1.5 s.
						timer.schedule(new TimerTask() {
							public void run() {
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
								}
							}
						}, 50, 500);
					}else{
						Log.i("test", "true");
						isplaying = false;
						// Stopping pauses and rewinds, so the next start plays from the beginning
						// without preparing the stream again.
						timer.cancel();
						body_sound_image.setBackgroundResource(R.drawable.sound);
						mPlayer.pause();
						mPlayer.seekTo(0);
					}
				}
			});

			contentText = (TextView)findViewById(R.id.contentText);
			contentText.setText(homework.getWorkdetail());
			// Only entries containing "/jxtfile/" are used. An .mp3 or .amr entry becomes
			// soundUrl, and a later one replaces an earlier one; .jpg or .png entries are added to
			// imageUrlList in order. For example, "a/jxtfile/x.mp3,a/jxtfile/y.jpg" yields one
			// sound and one image.
			String[] fileStrs = homework.getFilestr().split(",");
			for(int i=0;i<fileStrs.length;i++){
				if(fileStrs[i].contains("/jxtfile/")){
					if(fileStrs[i].contains(".mp3") ||fileStrs[i].contains(".amr")  ){
						soundUrl = fileurl +  fileStrs[i];
					}
					if(fileStrs[i].contains(".jpg") ||fileStrs[i].contains(".png")  ){
						imageUrlList.add(fileurl +  fileStrs[i]);
					}
				}
			}

			try {
				if(soundUrl != null && !soundUrl.isEmpty()){
					// The sound layout becomes visible only in onPrepared, so playback can be
					// toggled only after preparation succeeds. The duration is shown in whole
					// seconds: 65400 ms shows as 65.
					mPlayer = new MediaPlayer();
					mPlayer.reset();
					mPlayer.setDataSource(soundUrl);
					mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
						@Override
						public void onPrepared(MediaPlayer mp) {
							body_sound_layout.setVisibility(View.VISIBLE);
							body_sound_time.setText(""+Integer.valueOf(mp.getDuration())/1000);
						}
					});
					mPlayer.prepareAsync();
					mPlayer.setOnCompletionListener(new OnCompletionListener() {    
						@Override    
						public void onCompletion(MediaPlayer mp) {
							isplaying =false;
							if (timer != null) {
								timer.cancel();
							}
							body_sound_image.setBackgroundResource(R.drawable.sound);
						}    
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
				if (mPlayer != null) {
					mPlayer.release();
					mPlayer = null;
				}
			}

			try {
				for(int i=0;i<imageUrlList.size();i++){
					LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.item_recv_image, null);

					ImageView iv = (ImageView)itemLayout.findViewById(R.id.picture);
					// Final copy of the index for the listener, which opens the viewer at this
					// picture.
					final int count = i;
					itemLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {

							// The viewer gets every homework image, rebuilt as Photo objects, with
							// count as the starting index.
							ArrayList<Photo> photos = new ArrayList<Photo>();
							for(int j=0;j<imageUrlList.size();j++){
								Photo p = new Photo("",imageUrlList.get(j),imageUrlList.get(j),"","");
								photos.add(p);
							}
							Intent intent = new Intent();
							intent.setClass(HomeWorkDetailActivity.this, ShowPictureActivity.class);
							Bundle b = new Bundle();
							b.putSerializable("photoList", photos);
							b.putInt("count", count);
							intent.putExtras(b);
							startActivity(intent);
						}
					});

					BitmapUtils bu = new BitmapUtils(this);
					bu.display(iv, imageUrlList.get(i));
					ViewGroup.LayoutParams para; 
					para = iv.getLayoutParams();
					// Image height is three quarters of the screen width; a 1080 px wide screen
					// gives 810 px.
					para.height = width*3/4;
					iv.setLayoutParams(para);
					body_layout.addView(itemLayout);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			
			gridView = (GridView)findViewById(R.id.gridview);
			pga = new PhotoGridviewAdapter(HomeWorkDetailActivity.this,photoPathList);
			gridView.setAdapter(pga);
			gridView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Opens the same viewer on the student's own photos, starting at the tapped
					// position.
					ArrayList<Photo> photoList = getPhotoList();
					Intent i = new Intent();
					i.setClass(HomeWorkDetailActivity.this, ShowPictureActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("photoList", photoList);
					b.putInt("count", position);
			        i.putExtras(b);
					startActivity(i);
				}
			});
			
			gridView.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent,
						View view, int position, long id) {
					// Removes the photo without asking. The add button shows again only when the
					// list is empty, the same rule onActivityResult applies.
					photoPathList.remove(position);
					pga.notifyDataSetChanged();
					if(photoPathList.size() >= 1){
						addImageButton.setVisibility(View.GONE);
					}else{
						addImageButton.setVisibility(View.VISIBLE);
					}  
					return true;
				}
			});
			
			// The long-click listener above reads this field, but listeners run only after
			// onCreate returns, so it is set by then.
			addImageButton = (ImageButton) findViewById(R.id.addImageButton);
			addImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// When a gallery image is shown, the click clears it and restores the add
					// background, then returns without offering a source.
					if(	imageUrl1!=null & imageUrl1!=""){
						imageUrl1="";
						BitmapUtils bu = new BitmapUtils(HomeWorkDetailActivity.this);
						bu.display(addImageButton, "");
						addImageButton.setBackgroundResource(R.drawable.add_image_selector);
						return ;
					}else {
						new AlertDialog.Builder(HomeWorkDetailActivity.this)
						.setTitle("请选择")
						.setItems(new String[] { "拍照", "从相片中选择"}, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch (which) {
								case 0:
									doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
									break;
								case 1:
									Intent i = new Intent(HomeWorkDetailActivity.this,PhotoFolderAndChooserActivity.class);
									Bundle b = new Bundle();
									// The chooser gets the current photo count and a flag string;
									// it answers under request code 202 with the chosen paths in
									// "addList".
									b.putInt("count", photoPathList.size());
									b.putString("flag", "tbfmq");
									i.putExtras(b);
									startActivityForResult(i, 202);
									break;
								default:
									break;
								}
							}}).setNegativeButton("取消", null).show();
					}
				}
			});
			
			tijiaoButton = (ImageButton)findViewById(R.id.tijiaoButton);
			tijiaoButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Submitting needs at least one photo, and only the first path is uploaded
					// even when more are attached.
					if (photoPathList.size() <= 0) {
						Toast.makeText(HomeWorkDetailActivity.this, "请先写作业在提交！",Toast.LENGTH_SHORT).show();
					}else{
						imagePath = photoPathList.get(0);
						Log.i("test", imagePath);
						uploadWork(imagePath);
					}
				}
			});
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Created without a Looper argument, so it binds to the thread building the activity and runs
	 * on the UI thread; each message picks one of three speaker frames.
	 */
	@SuppressLint("HandlerLeak")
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
	
	/**
	 * 上传作业
	 */
	private void uploadWork(String imagePath) {
		// Both callbacks dismiss the progress dialog. Success needs a JSON reply with retCode 0,
		// which closes the activity. Any other retCode or an unparsable body shows a failure toast
		// and keeps the screen open for a retry; onFailure only dismisses the dialog.
		showProgressDialog();
		Api api = new Api(this, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.i("test", response.result);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response.result);
					if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0 ) {
						Toast.makeText(HomeWorkDetailActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(HomeWorkDetailActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(HomeWorkDetailActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String errorMsg) {
				dismissProgressDialog();
			}
		});
		// Sends the student id, homework guid and area id, an empty string, the image path and the
		// ISCMCC result.
		api.uploadWork(myApp.getStudentid(),homework.getGuid(),homework.getAreaid(),"", imagePath, ISCMCC(this,myApp.getMobtype()));
	}
	
	public void onResume() {
		super.onResume();  
		// Forwards lifecycle events to the statistics SDK; onPause sends the matching call.
		StatService.onResume(this);   
	}

	public void onPause() {  
		super.onPause();  
		StatService.onPause(this);  
	}

	@Override
	public void onDestroy() {
		// Stops the animation timer and frees the player so neither outlives the activity.
		if (timer != null) {
			timer.cancel();
		}
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Wraps each local path as a Photo with the path in both URL slots, the form the viewer is
	 * given.
	 */
	private ArrayList<Photo> getPhotoList(){
		ArrayList<Photo> list = new ArrayList<Photo>();
		for(int i=0;i<photoPathList.size();i++){
			Photo p = new Photo("",photoPathList.get(i),photoPathList.get(i),"","");
			list.add(p);
		}
		return list;
	}
	
	public String getUploadMediaPath() {
		// Creates the upload directory under external storage on demand and returns its absolute
		// path.
		File f = new File(Environment.getExternalStorageDirectory() + "/preschool/uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	
	private void doTakePhotoViaCamera(int requestCode) {
		File file = new File(getUploadMediaPath());
		if (!file.exists()) {
			file.mkdirs();
		}
		// The timestamp in the name gives each capture its own file.
		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes to this Uri, so the result branch reads the path from imageUrlTemp
		// rather than from the returned intent.
		Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Resolves the picked Uri to a file path through the MediaStore DATA column and shows that
		// image on the add button.
		if (requestCode == RESULT_LEFT_LOAD_IMAGE&& resultCode == RESULT_OK
				&& null != data) {
			Uri selectedImage = data.getData();
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			BitmapUtils bu = new BitmapUtils(this);
			bu.display(addImageButton, picturePath);
			imageUrl1 = picturePath;
			addImageButton.setBackgroundResource(0);
		}
		// Appends the path that was fixed before the capture started.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK  ) {
			photoPathList.add(imageUrlTemp);
			pga.notifyDataSetChanged();
		}
		// Appends every path the chooser returned.
		if (requestCode == 202 && resultCode == RESULT_OK) {
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			pga.notifyDataSetChanged();
		}
		
		// Runs after every result, cancelled ones too, so the add button is hidden whenever any
		// photo is attached.
		if(photoPathList.size() >= 1){
			addImageButton.setVisibility(View.GONE);
		}else{
			addImageButton.setVisibility(View.VISIBLE);
		}
	}



	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Keeps the pending camera path for onCreate to read back after recreation.
		savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

}
