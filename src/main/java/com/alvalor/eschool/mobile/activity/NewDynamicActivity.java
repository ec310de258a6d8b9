/*
 * Runs the screen where a user composes a class post from text, photos and one voice clip, then
 * uploads them through Api.sendClassDynPSList1. onCreate wires the views: a grid backed by
 * photoPathList for multi-picked or camera photos, picture slots held in imageUrl1 to imageUrl5,
 * and a press-and-hold button that records audio into mFileName. Camera and gallery requests leave
 * through startActivityForResult and come back in onActivityResult, which matches each request
 * code to the slot or list it fills. Playback of the clip uses mPlayer, a Timer and the handler to
 * animate the speaker icon, while proximity readings switch the audio mode. onResume and onPause
 * register and tear down the sensor, player and timer in pairs.
 */
package com.alvalor.eschool.mobile.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.eschool.mobile.R;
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
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Implements SensorEventListener itself so onResume can register the activity for proximity
 * readings, which onSensorChanged turns into an audio mode.
 */
@TargetApi(9)
public class NewDynamicActivity extends BaseActivity implements SensorEventListener{
    /**
     * Output file handed to the system video recorder; any existing file is deleted before each
     * capture, so the recorder always starts with no file at this path.
     */
    private static final String FILE_PATH = "/sdcard/sysvideocamera.3gp";
    /**
     * Tapping a slot that already holds a picture clears it; tapping an empty one opens a source
     * chooser.
     */
    private ImageView leftAddImageButton,leftAddImageButton2, midAddImageButton, rightAddImageButton,midAddImageButton2;
    private TextView cancelButton, sendButton;
    private EditText contentEdit;
    private LinearLayout linear1;
    /**
     * Paths of the single-picture slots, where the empty string marks a free slot: imageUrl1
     * belongs to leftAddImageButton, imageUrl2 to midAddImageButton and imageUrl3 to
     * rightAddImageButton.
     */
    private String imageUrl1 = "";
    private String imageUrl2 = "";
    private String imageUrl3 = "";

    /**
     * imageUrl4 belongs to leftAddImageButton2 and imageUrl5 to midAddImageButton2.
     */
    private String imageUrl4 = "";
    private String imageUrl5 = "";

    private PhotoGridviewAdapter pga;
    /**
     * Grid contents, handed to pga in onCreate; each change to the list here is followed by
     * pga.notifyDataSetChanged() so the grid redraws.
     */
    private ArrayList<String> photoPathList = new ArrayList<String>();
    /**
     * Path the camera is told to write to. It must outlive the camera activity until
     * onActivityResult reads it, which is why onSaveInstanceState stores it and onCreate restores
     * it if the activity is recreated meanwhile.
     */
    private String imageUrlTemp;
    /**
     * Read from the launching intent's "id" extra and passed unchanged to the upload request.
     */
    private String id;

    private Button recording_button;
    private TextView recordingTxt;
    private ImageView playView,sound;
    /**
     * Animation frame counter for playSound's timer task, cycling 1, 2, 3 and back to 1.
     */
    private int playcount;
    private TextView sound_second;
    private Timer timer;
    private MyLinearLayout play_layout;
    /**
     * Set on touch down; on touch up endTime is overwritten with the elapsed milliseconds of the
     * hold, not a timestamp.
     */
    private long startTime;
    private long endTime;
    /**
     * Set when the finger slides far enough up during recording; stopVoice then discards the new
     * clip instead of showing it.
     */
    private boolean isCancle = false;
    /**
     * Touch Y positions in view pixels, compared on each move to measure the upward slide.
     */
    private int mLastDownY;
    private int mCurryY;
    /**
     * Path of the clip to send; null or empty means no voice, as soundIsEmpty checks.
     */
    private String mFileName = null;
    private MediaPlayer mPlayer = null;
    private MediaRecorder mRecorder = null;
    private GridView gridView;
    /**
     * Request codes pair each slot with a gallery (LOAD) or camera (TAKE) request, so
     * onActivityResult knows which slot a returning picture fills.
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
     * Result code returned for both outcomes; the "result" extra, CANCEL or OK, tells them apart.
     */
    public static int DYNAMIC_RESULT_OK = 101;

    /**
     * Source of the proximity readings that drive onSensorChanged.
     */
    private Sensor mSensor;
    private SensorManager mSensorManager;
    private AudioManager audioManager;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_dynamic);
        try{
        	// Any exception in setup, such as a launch intent without extras making getExtras()
        	// return null, is caught at the end and printed, and the listeners after the failing
        	// line are then never attached.
        	id = this.getIntent().getExtras().getString("id");
        	photoPathList.clear();
        	Intent i = new Intent();
        	i.putExtra("result", "CANCEL");
        	// The default result is CANCEL, so leaving by back or by the cancel button reports
        	// CANCEL; only a successful send replaces it with OK.
        	this.setResult(DYNAMIC_RESULT_OK, i);
        	if(savedInstanceState != null){
        		imageUrlTemp = savedInstanceState.getString("imageUrlTemp");
        	}
	        // A player exists from the start, but playSound releases and replaces it on every
	        // play, and onPause releases it and sets it to null.
	        mPlayer = new MediaPlayer();
	        
	        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
	        
				mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
	        
	        play_layout = (MyLinearLayout) findViewById(R.id.play_layout);
	        // Long-pressing the voice bubble removes the clip: hiding it, dropping its click
	        // listener and setting mFileName to null makes soundIsEmpty true again.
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
	        recordingTxt = (TextView) findViewById(R.id.recording_txt);
	        sound_second = (TextView) findViewById(R.id.sound_second);
	        sound = (ImageView) findViewById(R.id.sound);
	        gridView = (GridView) findViewById(R.id.gridview);

	        pga = new PhotoGridviewAdapter(this, photoPathList);
			gridView.setAdapter(pga);
			gridView.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The viewer gets the whole grid as Photo objects and the tapped index as its
					// starting position.
					ArrayList<Photo> photoList = getPhotoList();
					Intent i = new Intent();
					i.setClass(NewDynamicActivity.this, ShowPictureActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("photoList", photoList);
					b.putInt("count", position);
					i.putExtras(b);
					startActivity(i);
				}
			});
			gridView.setOnItemLongClickListener(new OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
					// Long press deletes the photo at that index; the left add button reappears
					// once the list holds four or fewer, e.g. five photos hide it and removing one
					// shows it again, the same rule as at the end of onActivityResult.
					photoPathList.remove(position);
					pga.notifyDataSetChanged();
					if (photoPathList.size()>4){
						leftAddImageButton.setVisibility(ImageView.GONE);
					}else{
						leftAddImageButton.setVisibility(ImageView.VISIBLE);
					}
					return true;
				}
			});
			
	        leftAddImageButton = (ImageView)findViewById(R.id.leftAddImageButton);
	        leftAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// A filled slot is cleared and shows the add drawable again; an empty one
					// opens the three-way chooser below.
					boolean canRemove = imageUrl1!=null & imageUrl1!="";
					if(canRemove){
						imageUrl1 = "";
						BitmapUtils bu = new BitmapUtils(NewDynamicActivity.this);
						bu.display(leftAddImageButton, "");
						leftAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						final LinearLayout dialogLinear = (LinearLayout) LayoutInflater.from(NewDynamicActivity.this) .inflate(R.layout.picture_video_linear, null);
						ImageView tukuImage = (ImageView) dialogLinear.findViewById(R.id.tuku_image);
						ImageView paizhaoImage = (ImageView) dialogLinear.findViewById(R.id.zhaoxiang_image);
						ImageView shipinImage =  (ImageView) dialogLinear.findViewById(R.id.shipin_image);
						final AlertDialog myDialog=new AlertDialog.Builder(NewDynamicActivity.this)  
							.setTitle("请选择")
							.setView(dialogLinear)
							.setNegativeButton("取消", null)  
							.show();
						// Fixed window size in pixels for the custom chooser layout.
						myDialog.getWindow().setLayout(800, 650);

						tukuImage.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent i = new Intent(NewDynamicActivity.this, PhotoFolderAndChooserActivity.class);
								Bundle b = new Bundle();
								// The picker is told how many photos the grid already holds; its
								// picks come back under request 202 as the addList extra.
								b.putInt("count", photoPathList.size());
								i.putExtras(b);
								startActivityForResult(i, 202);
								myDialog.dismiss();
							}
						});

						shipinImage .setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								Intent intent = new Intent();
					            intent.setAction(MediaStore.ACTION_VIDEO_CAPTURE);
					            intent.addCategory(Intent.CATEGORY_DEFAULT);
					            File file = new File(FILE_PATH);

					            if (file.exists()) {
					                file.delete();
					            }

					            Uri uri = Uri.fromFile(file);
					            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
					            // Request code 0 launches the system video recorder with FILE_PATH
					            // as its output.
					            startActivityForResult(intent, 0);
							}
						});

						paizhaoImage.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// For this button the camera result is appended to the grid rather
								// than stored in imageUrl1.
								doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
								myDialog.dismiss();
							}
						});
					}
				}
	        });

	        leftAddImageButton2 = (ImageView)findViewById(R.id.leftAddImageButton2);
	        leftAddImageButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same clear-or-choose pattern as the other slots, with its own request codes
					// so a returning picture lands in imageUrl4.
					boolean canRemove = imageUrl4!=null & imageUrl4!="";
					if(canRemove){
						imageUrl4 = "";
						BitmapUtils bu = new BitmapUtils(NewDynamicActivity.this);
						bu.display(leftAddImageButton2, "");
						leftAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						// Item 0 takes a photo with the camera; item 1 asks any gallery app for
						// one image through ACTION_GET_CONTENT.
						new AlertDialog.Builder(NewDynamicActivity.this).setTitle("请选择").setItems(new String[] { "拍照", "从相片中选择" }, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch(which){
									case 0:
										doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE2);
										break;
									case 1:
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

	        midAddImageButton = (ImageView)findViewById(R.id.midAddImageButton);
	        midAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same pattern, filling imageUrl2 through the MID request codes.
					boolean canRemove = imageUrl2!=null & imageUrl2!="";
					if(canRemove){
						imageUrl2 = "";
						BitmapUtils bu = new BitmapUtils(NewDynamicActivity.this);
						bu.display(midAddImageButton, "");
						midAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(NewDynamicActivity.this).setTitle("请选择").setItems(new String[] { "拍照", "从相片中选择" }, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch(which){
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
	        
	        midAddImageButton2 = (ImageView)findViewById(R.id.midAddImageButton2);
	        midAddImageButton2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same pattern, filling imageUrl5 through the MID...2 request codes.
					boolean canRemove = imageUrl5!=null & imageUrl5!="";
					if(canRemove){
						imageUrl5 = "";
						BitmapUtils bu = new BitmapUtils(NewDynamicActivity.this);
						bu.display(midAddImageButton2, "");
						midAddImageButton2.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(NewDynamicActivity.this).setTitle("请选择").setItems(new String[] { "拍照", "从相片中选择" }, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch(which){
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
	        
	        rightAddImageButton = (ImageView)findViewById(R.id.rightAddImageButton);
	        rightAddImageButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same pattern, filling imageUrl3 through the RIGHT request codes.
					boolean canRemove = imageUrl3!=null & imageUrl3!="";
					if(canRemove){
						imageUrl3 = "";
						BitmapUtils bu = new BitmapUtils(NewDynamicActivity.this);
						bu.display(rightAddImageButton, "");
						rightAddImageButton.setBackgroundResource(R.drawable.add_image_button_selector);
					}else{
						new AlertDialog.Builder(NewDynamicActivity.this).setTitle("请选择").setItems(new String[] { "拍照", "从相片中选择" }, new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								switch(which){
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
	        
	        contentEdit=(EditText)findViewById(R.id.contentEdit);
	        
	        cancelButton=(TextView)findViewById(R.id.cancelButton);
	        cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// finish() returns the CANCEL result set at the start of onCreate.
					finish();
				}
			});

	        recording_button = (Button) findViewById(R.id.recording_button);
	        recording_button.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// The label holds the recording text only while a recording runs, so a
						// second down event during one does not start another recorder.
						if(!"松开发送".equals(recordingTxt.getText())){
							Log.i("test", "ACTION_DOWN");
							startTime = System.currentTimeMillis();
							isCancle = false;
							mLastDownY = (int) event.getY();
							recordingTxt.setText("松开发送");
							startVoice();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						Log.i("test", "ACTION_MOVE");
						mCurryY = (int) event.getY();
						// Moving more than 300 pixels above the down point marks the clip for
						// cancelling, e.g. down at y=800 and moved to y=450 gives -350; once set,
						// moving back down does not clear it before release.
						if ((mCurryY - mLastDownY) < -300) {
							Log.i("test", "up");
							isCancle = true;
						}
						break;
					case MotionEvent.ACTION_UP:
						// endTime becomes the hold duration in milliseconds, which stopVoice shows
						// in whole seconds.
						endTime = System.currentTimeMillis() - startTime;
						stopVoice();
						Log.i("test", "ACTION_UP = " + endTime);
						break;
					}
					// Returning false leaves the event to the button's own touch handling as well.
					return false;
				}
			});

	        
	        sendButton = (TextView) findViewById(R.id.sendMessageButton);
	        sendButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					imm.hideSoftInputFromWindow(sendButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					// The photos sent are a copy of the grid list, so the slots' pictures stay out
					// of the grid; those of the other four slots follow the grid's.
					ArrayList<String> photos = new ArrayList<String>(photoPathList);
					Util.addPictures(photos, imageUrl2, imageUrl3, imageUrl4, imageUrl5);
					// Sending is refused only when text, photos and voice are all empty; any one
					// of them is enough.
					if(( contentEdit.getText().toString().trim().length() < 1 ) & (photos.size() < 1 ) & soundIsEmpty()){
						Toast.makeText(NewDynamicActivity.this, "内容、图片或语音不能都为空", Toast.LENGTH_LONG).show();
					}else{
						ArrayList<String> sendPhotoList = new ArrayList<String>();
						// sendPhotoList holds the photos in reverse order, but the request below
						// is given photos, in insertion order.
						for(int i = photoPathList.size()-1; i>=0; i--){
							sendPhotoList.add(photoPathList.get(i));
						}
						// The progress dialog stays up until one of the two callbacks below
						// dismisses it.
						showProgressDialog();
						new Api(NewDynamicActivity.this, new RequestCallBack<String>() {
							@Override
							public void onSuccess(ResponseInfo<String> responseInfo) {
								Log.i("test", "advice_response=" + responseInfo.result);
							// On success the text box is cleared and the result switched to OK
							// before the screen closes.
							dismissProgressDialog();
							contentEdit.setText("");
							Intent i = new Intent();
				        	i.putExtra("result", "OK");
				        	setResult(DYNAMIC_RESULT_OK, i);
							finish();
						}
						
						@Override
						public void onFailure(HttpException exception, String message) {
							// On failure the screen stays open with its content intact, so the
							// user can press send again.
							dismissProgressDialog();
							Toast.makeText(NewDynamicActivity.this, "提交失败", Toast.LENGTH_LONG).show();
						}
						}).sendClassDynPSList1(myApp.getUsername(),myApp.getAreaId(),id,myApp.getSchId(), myApp.getClassId(), myApp.getClassName(), contentEdit.getText().toString().trim(), photos, mFileName, ISCMCC(NewDynamicActivity.this, myApp.getMobtype()));
					}
				}
			});
			
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Returns true when no clip is attached: mFileName is null, as after a long-press removal or a
	 * cancelled recording with no bubble shown, or is empty.
	 */
	public boolean soundIsEmpty(){
		boolean b = false;
		if(mFileName == null || mFileName.isEmpty()){
			b = true;
		}
		return b;
	}
	
	/**
	 * Wraps each grid path in a Photo, passing the path twice and the other fields empty, in grid
	 * order so list positions match the tapped index.
	 */
	private ArrayList<Photo> getPhotoList() {
		ArrayList<Photo> list = new ArrayList<Photo>();
		for(int i=0; i<photoPathList.size(); i++){
			Photo p = new Photo("",photoPathList.get(i),photoPathList.get(i),"","");
			list.add(p);
		}
		return list;
	}
	
	/**
	 * Names a fresh file from the current millisecond time, e.g.
	 * .../uploadMedia/tmp_upload_123456.jpg, and stores it in imageUrlTemp before launching the
	 * camera, because the camera only writes the file and onActivityResult reads the path back
	 * from the field. The argument is the request code, which picks the slot the photo fills.
	 */
	private void doTakePhotoViaCamera(int result){
		File file = new File(getUploadMediaPath());
		if (!file.exists()) {
			file.mkdirs();
		}
		imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_" + System.currentTimeMillis() + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
		Log.i("test", "imageUrlTemp="+imageUrlTemp);
		startActivityForResult(intent, result);
	}
	
	/**
	 * Returns the external storage folder plus /eschool/uploadMedia, creating the folders on first
	 * use.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory() + "/eschool/uploadMedia/");
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Resolves the gallery Uri to a file path through the media store's DATA column.
		if (requestCode == RESULT_LEFT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
			Uri selectedImage = data.getData();
            String[] filePathColumn = { MediaStore.Images.Media.DATA };

            Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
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
		// Camera result for the left button: the photo file at imageUrlTemp is appended to the
		// grid.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			photoPathList.add(imageUrlTemp);
			pga.notifyDataSetChanged();
		}
		
		
		if (requestCode == RESULT_LEFT_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
			// A null path ends the method early, which also skips the add-button visibility update
			// at the bottom.
			String picturePath = getPicturePath(data.getData());
			if (picturePath == null) {
				return;
			}
			BitmapUtils bu = new BitmapUtils(this);
			bu.display(leftAddImageButton2, picturePath);
			imageUrl4 = picturePath;
			// Background 0 removes the add-button drawable so only the chosen picture shows;
			// clearing the slot puts the drawable back.
			leftAddImageButton2.setBackgroundResource(0);
		}
		// The camera wrote its photo to imageUrlTemp, so that path becomes the slot's picture.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE2 && resultCode == RESULT_OK) {
			Log.i("test", "RESULT_OK="+imageUrlTemp);
			BitmapUtils bu = new BitmapUtils(this);
			bu.display(leftAddImageButton2, imageUrlTemp);
			imageUrl4 = imageUrlTemp;
			leftAddImageButton2.setBackgroundResource(0);
		}
		
		if (requestCode == RESULT_MID_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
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
		if (requestCode == RESULT_MID_LOAD_IMAGE2 && resultCode == RESULT_OK && null != data) {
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
		if (requestCode == RESULT_RIGHT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {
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

		// The multi-photo picker's selections are appended after the photos already in the grid.
		if (requestCode == 202 && resultCode == RESULT_OK) {
			photoPathList.addAll(data.getStringArrayListExtra("addList"));
			pga.notifyDataSetChanged();
		}

		// More than four grid photos hides the left add button, e.g. three photos plus two picked
		// gives five and hides it.
		if (photoPathList.size()>4){
			leftAddImageButton.setVisibility(ImageView.GONE);
		}else{
			leftAddImageButton.setVisibility(ImageView.VISIBLE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putString("imageUrlTemp", imageUrlTemp);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration here pairs with unregisterListener in onPause, so readings arrive only
		// while the screen is in front.
		StatService.onResume(this);
		mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		mSensorManager.unregisterListener(this);
		// Resets audio routing so an in-call mode set by onSensorChanged does not outlast the
		// screen.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		
		// The player is released and dropped on pause; playSound creates a new one, so playback
		// can resume after returning.
		if (mPlayer != null){
			mPlayer.release();
			mPlayer = null;
		}
		
		// Cancelling the timer stops further icon frames once the player is gone.
		if (timer != null){
			timer.cancel();
			timer = null;
		}
	}

	private static final String LOG_TAG = "AudioRecordTest";
	/**
	 * Recordings go to this folder under names made from a random UUID, so each clip gets its own
	 * file.
	 */
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";
	
	/**
	 * Picks a new file name, makes its folder and starts the microphone recorder. An unmounted
	 * card is only logged; if prepare fails the recorder is released and set to null, which
	 * stopVoice checks.
	 */
	private void startVoice() {
		mFileName = PATH + UUID.randomUUID().toString() + ".mp3";
		String state = android.os.Environment.getExternalStorageState();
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
	 * Ends the recording started by startVoice. Without a cancel, the recorder is stopped and
	 * released, and the bubble is shown holding the new path, which its click listener plays.
	 */
	private void stopVoice() {
		// The cancel path puts mFileName back to the clip the bubble still shows, if any, so a
		// cancelled clip is not sent.
		if (isCancle) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				Log.e(LOG_TAG, "stop() failed");
			}
			mRecorder = null;
			mFileName = play_layout.getVisibility() == View.VISIBLE ? play_layout.getContent() : null;
			Toast.makeText(getApplicationContext(), "录音取消", Toast.LENGTH_SHORT)
					.show();
			recordingTxt.setText("按住说话");
		} else {
			try {
				// mRecorder is null when prepare failed in startVoice, so there is nothing to
				// stop.
				if (mRecorder == null) {
					Log.i("startempty", "empty");
				}else {
					mRecorder.stop();
					mRecorder.release();
					mRecorder = null;
				}
			} catch (Exception e) {
				mRecorder = null;
			}
			
			play_layout.setVisibility(View.VISIBLE);
			// setContent keeps the path on the bubble, where the click listener and the cancel
			// path read it back; type 3 is what the listener checks before playing.
			play_layout.setContent(mFileName);
			play_layout.setType(3);
			play_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					MyLinearLayout ml = (MyLinearLayout) v;
					if(ml.getType() == 3){
						playSound(ml.getContent(), sound,"other");
					}
				}
			});
			// Whole seconds of the hold, e.g. an endTime of 4700 shows 4.
			sound_second.setText((int) endTime / 1000 + "''");
			recordingTxt.setText("语音内容");
		}
	}

	/**
	 * Plays soundPath from the start and animates iv. Any earlier player and timer are released
	 * first, so only one clip and one animation run at a time.
	 */
	private void playSound(String soundPath,ImageView iv,final String type) {
		final ImageView iv1 =iv;
		playView = iv;
		playcount = 1;
		try {
			sound = iv;
			if (mPlayer != null){
				mPlayer.release();
			}
			if (timer != null){
				timer.cancel();
			}
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			// prepare() is synchronous here, so start can follow on the next line.
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			Log.i("test","time="+mPlayer.getDuration());
			mPlayer.start();
			timer = new Timer();
			// After 50 ms and then every 500 ms the task posts one frame message: type "me" uses
			// codes 1 to 3, any other type 4 to 6, and playcount wraps back to 1 after 3. The task
			// runs on the timer's thread, so the views are changed only in the handler.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					Message message  = new Message();
					switch (playcount) {
					case 1:
						if(type.equals("me")){
							message = new Message();
							message.what = 1;
							 handler.sendMessage(message);
						}else{
							message = new Message();
							message.what = 4;
							 handler.sendMessage(message);
						}
						playcount++;
						break;
					case 2:
						if(type.equals("me")){
							message = new Message();
							message.what = 2;
							 handler.sendMessage(message);
						}else{
							message = new Message();
							message.what = 5;
							 handler.sendMessage(message);
						}
						playcount++;
						break;
					case 3:
						if(type.equals("me")){
							message = new Message();
							message.what = 3;
							handler.sendMessage(message);
						}else{
							message = new Message();
							message.what = 6;
							handler.sendMessage(message);
						}
						playcount = 1;
						break;
					}
				}
			}, 50, 500);
			// When the clip ends the icon is reset to its idle image and the timer stopped, ending
			// the frame cycle.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
						if(type.equals("me")){
							iv1.setBackgroundResource(R.drawable.tbfmq_me_sound);
						}else{
							iv1.setBackgroundResource(R.drawable.yuyin_white);
						}
					timer.cancel();
				}
			});
		} catch (IOException e) {
			// An IOException from setDataSource or prepare is only logged; the icon keeps its
			// current image.
			Log.e(LOG_TAG, "播放失败");
		}
	}
	
	/**
	 * Created as a field, so it is bound to the main thread's looper and changes playView there;
	 * codes 1 to 3 are the "me" frames and 4 to 6 the other frames, with 6 being the same drawable
	 * the completion listener restores.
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

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
			// values[0] is the measured distance; a reading equal to the sensor's maximum range
			// means nothing is near, so audio plays normally, and any closer reading switches to
			// in-call mode.
			float range = event.values[0];
			if (range == mSensor.getMaximumRange()) {
				audioManager.setMode(AudioManager.MODE_NORMAL);
			} else {
				audioManager.setMode(AudioManager.MODE_IN_CALL);
			}
	}
}
