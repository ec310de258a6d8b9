/*
 * Builds one wrong-question entry from cascading spinners, attached pictures, an optional
 * press-and-hold voice clip and a text note of at most 200 characters. The user-info request fills
 * the grade and subject lists, and selecting a grade triggers the next request. Each selection
 * then loads the level below it: grade or subject loads units in getUnitInfo, a unit loads class
 * periods in geterror_classTime, and a period loads knowledge points in geterror_classTime_other.
 * The name-to-code maps and the bkid/bmid lists are rebuilt by those responses and read at submit
 * by setParams. Submitting runs serverImage, then serverVideo, then finish, each started from the
 * previous success callback, so imageString and videoString are set before finish sends them.
 */
package com.alvalor.error.fragmrnt;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.error.adapter.ErrorSetPhotoAdapter;
import com.alvalor.error.adapter.MyErrorListTitleAdapter;
import com.alvalor.error.bean.Pic_Title;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.MyApplication;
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
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements SensorEventListener so that the proximity sensor registered in onResume reports to
 * onSensorChanged, which switches the audio mode while a clip may be playing.
 */
public class InsertErrorTitleFragment extends BaseFragment implements SensorEventListener{
	/**
	 * Request codes matched in onActivityResult. LOAD branches expect a content Uri in the result
	 * data, and TAKE branches read the path stored in imageUrlTemp. The listeners in onCreateView
	 * launch the camera with RESULT_LEFT_TAKE_IMAGE and the picture chooser with 202.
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
	 * Local paths of the attached pictures. ErrorSetPhotoAdapter is built on this same list, so
	 * every change is followed by notifyDataSetChanged. Its size decides which add-picture view is
	 * shown and whether submission starts at all.
	 */
	private ArrayList<String> photoPathList = new ArrayList<String>();
	/**
	 * Paths shown in the add-picture views, each set by one pair of onActivityResult branches.
	 * imageUrl1 belongs to photoimageView, imageUrl4 to photoimageView1, imageUrl2 to
	 * photoimageView2, imageUrl5 to photoimageView3 and imageUrl3 to photoimageView4.
	 */
	private String imageUrl1 = "";
	private String imageUrl2 = "";
	private String imageUrl3 = "";
	private String imageUrl4 = "";
	private String imageUrl5 = "";
	/**
	 * Assigned in serverImage's success callback before serverVideo starts; finish passes it on
	 * together with videoString.
	 */
	private String imageString;//接口上传图片返回的字符串
	private String videoString;//接口上传视频返回的字符串
	Spinner spinner_add1;// 年级参数
	Spinner spinner_add3;// 学科参数
	Spinner spinner_add5;// 册章节参数
	Spinner spinner_add7;// 课时参数
	Spinner spinner_add9;//题型参数
	Spinner spinner_add11;//知识点参数
	Spinner spinner_add2;
	Spinner spinner_add4;
	Spinner spinner_add6;
	Spinner spinner_add8;
	Spinner spinner_add10;
	Spinner spinner_add12;
	private  ImageView photoimageView ;// 左上
	private  ImageView photoimageView1 ;// 右上
	private  ImageView photoimageView2;// 左中
	private  ImageView photoimageView3;// 中间
	private  ImageView photoimageView4;// 右中
	private View fragView;
	private Button btn_add1;
	private ImageView sound;
	/**
	 * The icon whose background the handler swaps; playSound points it at the clicked icon before
	 * the frame timer starts.
	 */
	private ImageView playView;
	// 播放语音时切换声音图标的帧
	Handler handler = new Handler() {
		// what 1 to 3 select the three "me" frames and 4 to 6 the three "other" frames; the timer
		// in playSound posts them in a repeating 1, 2, 3 order.
		@Override
		public void handleMessage(Message msg) {
			// The messages come from the Timer thread in playSound, but this method runs on the
			// looper of the thread that created the fragment, so the view change happens there and
			// not on the timer thread.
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

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Row that holds the recorded clip. stopVoice shows it and stores the file path and type 3 in
	 * it, a click plays that path, and a long press hides it and forgets the clip.
	 */
	private MyLinearLayout play_layout;
	/**
	 * Path of the current recording; null means no clip is kept. soundIsEmpty reports this, and
	 * serverVideo uploads whatever value it holds at submit time.
	 */
	private String mFileName = null;
	private static final String LOG_TAG = "AudioRecordTest";
	private MediaRecorder mRecorder = null;
	private MediaPlayer mPlayer = null;
	private Button btn_add2;
	/**
	 * startTime is the moment of the press. endTime is reused as the hold duration in
	 * milliseconds, computed on ACTION_UP and shown in whole seconds by stopVoice.
	 */
	private long startTime;
	private long endTime;
	/**
	 * Set on ACTION_MOVE once the finger is more than 300 px above the press point, and reset only
	 * on the next ACTION_DOWN. stopVoice then discards the take.
	 */
	private boolean isCancle =false;
	private ArrayAdapter<String> qtype_Adapter;//题型参数
	private ArrayAdapter<String> knowledge_Adapter;//知识点参数
	private ArrayAdapter<String> classtime_Adapter;
	private ArrayAdapter<String> unit_Adapter;//单元Adapter
	private EditText contentEdit;//错题说明条目
	
	private Button finishBtn;
	private ArrayList<String> errList_qtype ;
	private ArrayList<String> errlist_unit;
	private ArrayList<String> errList_grd ;
	private ArrayList<String> errlist_sub;
	private ArrayList<String> errList_classtime;
	private ArrayList<String> errList_knowledge;
	private ArrayAdapter<String> sub_grdAdapter;
	private ArrayAdapter<String> grd_subAdapter;
	private MyErrorListTitleAdapter myErrorListTitleAdapter;
	private String userId;
	private ImageView return_img;
	/**
	 * Codes of the current selections, rebuilt by setParams just before the upload chain starts
	 * and read only by finish.
	 */
	private HashMap<String, String> params =new HashMap<String, String>();
	/**
	 * Display-name-to-code maps, cleared and refilled by the matching responses. The spinners show
	 * names only, so setParams uses these maps to turn each selection back into a code. When two
	 * entries share a name, the code put last wins.
	 */
	HashMap<String,String> knownametocode = new HashMap<String, String>();
	HashMap<String,String> typenametocode = new HashMap<String, String>();
	HashMap<String,String> classnametocode = new HashMap<String, String>();
	HashMap<String,String> unitnametocode = new HashMap<String, String>();
	/**
	 * UNITCODE to unit title. getUnitInfo adds to it without clearing, so it collects the units of
	 * every grade and subject loaded so far.
	 */
	HashMap<String, String> unitMap = new HashMap<String, String>();
	/**
	 * Subject name to its number "1" to "5", rebuilt by getErrorSetUseInfo. getUnitInfo and
	 * setParams look up the selected subject's name here to send its number.
	 */
	private HashMap<String,String> map = new HashMap<String, String>();
	private String user_grade;
	private String subject1;
	/**
	 * Filled in the same loop as errlist_unit, so index i of bkid, bmid and the unit spinner all
	 * describe one unit. A unit spinner position therefore picks both ids.
	 */
	private ArrayList<String> bkid = new ArrayList<String>();
	private ArrayList<String> bmid = new ArrayList<String>();
	private ArrayList<Pic_Title> pic_arraylist = new ArrayList<Pic_Title>();
	/**
	 * page and pagesize are sent as strings by getExamList; pic_arraylist collects that method's
	 * parsed rows.
	 */
	private int page = 1;
	private int pagesize = 3;
	/**
	 * True until the first grade selection has applied subjectGet to the subject spinner. The
	 * intent's subject is therefore preselected once, and later grade changes leave the spinner at
	 * its first subject.
	 */
	private boolean firstGet = true;
	/**
	 * Subjects offered for the selected grade, built by getSubjectNum; it is also the list behind
	 * sub_grdAdapter.
	 */
	private List<String> real_sub_list;
	private String gradeGet = "";
	private String subjectGet = "";
	private int mCurryY, mLastDownY;
	private SensorManager mSensorManager;
	private AudioManager audioManager;
	private TextView sound_second;
	private TextView numLimitTxt;
	/**
	 * Timer that steps the playback icon. playcount is the next frame, 1 to 3; it is reset to 1 by
	 * playSound and advanced on the timer thread.
	 */
	private Timer timer;
	private int playcount;
	/**
	 * Output path handed to the camera. The TAKE branches of onActivityResult read it back, so
	 * only one capture can be outstanding at a time.
	 */
	private String imageUrlTemp;
	private MyApplication myApp;
	private GridView gridView_error;
	private ErrorSetPhotoAdapter photoAdapter;
	private Sensor mSensor;
	
	private static final int TAKE_PHOTO = 1007;
	/**
	 * Directory that startVoice creates if needed; each recording gets a new random file name in
	 * it.
	 */
	private static final String PATH = "/sdcard/MyVoiceForder/Record/";
	private static final int CORP_IMAGE = 1006;
	/**
	 * Character limit for the note, used by the text watcher.
	 */
	private int num=200;
	
	/**
	 * No-argument constructor, which the framework needs to recreate the fragment; myApp is
	 * assigned in onCreateView in any case.
	 */
	public InsertErrorTitleFragment(){

	}
	/**
	 * The value given here is replaced in onCreateView by the activity's application object.
	 */
	public InsertErrorTitleFragment(MyApplication myApp){
		this.myApp = myApp;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The grade and subject extras, when present, preselect the spinners. A present subjectGet
		// is later passed to Integer.parseInt, so it must then hold a 1-based number when the grade
		// spinner fires for the first time.
		myApp = (MyApplication) getActivity().getApplication();
		Intent intent = getActivity().getIntent();
		if(intent != null){
			gradeGet = intent.getStringExtra("grade");
			subjectGet = intent.getStringExtra("subject");
		}
		// Starts the user-info request before the views are bound. Its callback fills spinner_add1
		// and spinner_add3, which are assigned later in this method, so the response must arrive
		// after onCreateView has returned.
		getErrorSetUseInfo();
		
		// Player for the clip row; playSound releases it and creates a new one for each playback,
		// and onPause drops it.
		mPlayer = new MediaPlayer();
		audioManager = (AudioManager)(getActivity().getSystemService(Context.AUDIO_SERVICE));
		mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
		// Default proximity sensor; it is only listened to between onResume and onPause.
		mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
		fragView = inflater.inflate(R.layout.inserterror, container,
				false);
		play_layout = (MyLinearLayout) fragView.findViewById(R.id.play_layout);
		// Discards the kept clip: hides the row, removes its click handler and nulls mFileName, so
		// serverVideo later gets null. The file on storage stays. Returning false leaves the event
		// unconsumed, and because the click listener was removed first, nothing plays.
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
		return_img = (ImageView) fragView.findViewById(R.id.return_img);
		sound_second = (TextView) fragView.findViewById(R.id.sound_second);
		sound = (ImageView) fragView.findViewById(R.id.sound);
		 photoimageView = (ImageView) fragView.findViewById(R.id.add_pic);// 左上
		 photoimageView1 = (ImageView) fragView.findViewById(R.id.add_pic1);// 右上
		 photoimageView2 = (ImageView) fragView.findViewById(R.id.add_pic2);// 左中
		 photoimageView3 = (ImageView) fragView.findViewById(R.id.add_pic3);// 中间
		 photoimageView4 = (ImageView) fragView.findViewById(R.id.add_pic4);// 右中
		 btn_add1 = (Button) fragView.findViewById(R.id.add_voice);
		 btn_add2 = (Button) fragView.findViewById(R.id.add_voice_1);

		 finishBtn = (Button)fragView.findViewById(R.id.zengjia_error);
		 errList_qtype  = new ArrayList<String>();
		 errlist_unit  = new ArrayList<String>();
		 errList_grd =  new ArrayList<String>();
		 errlist_sub  = new ArrayList<String>();
		 errList_classtime = new ArrayList<String>();
		 errList_knowledge = new ArrayList<String>();
		 spinner_add1  = (Spinner) fragView.findViewById(R.id.spinner_paper_grade_choose);
		 // Fires when getErrorSetUseInfo sets the grade selection and on every later user choice.
		 // arg2 is 0-based and grade numbers are 1-based, so position 7 becomes grade 8, which
		 // offers the first four subjects. The subject adapter is replaced before getUnitInfo
		 // reads the subject spinner.
		 spinner_add1.setOnItemSelectedListener(new OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					spinner_add1.setSelection(arg2);
					real_sub_list.clear();
					real_sub_list = getSubjectNum(arg2+1);
					sub_grdAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,real_sub_list);
					sub_grdAdapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_add3.setAdapter(sub_grdAdapter);
					// Runs once. The intent's subject is a 1-based number, so "2" selects position
					// 1 in the subject list just built.
					if(firstGet){
						if(subjectGet != null && !subjectGet.equals(""))
							spinner_add3.setSelection(Integer.parseInt(subjectGet) - 1);
						firstGet = false;
					}
					getUnitInfo();
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
		spinner_add3 = (Spinner) fragView
				.findViewById(R.id.spinner_paper_subject_choose);
		// A subject change reloads units for the same grade; the grade listener also calls
		// getUnitInfo after replacing this spinner's adapter.
		spinner_add3.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				spinner_add3.setSelection(arg2);
				getUnitInfo();

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_add5 = (Spinner) fragView
				.findViewById(R.id.spinner_paper_unit_choose);
		// The position indexes bkid and bmid, which getUnitInfo filled in the same order as the
		// unit list. The class periods of that unit are then requested.
		spinner_add5.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				spinner_add5.setSelection(arg2);
				geterror_classTime(bkid.get(arg2),bmid.get(arg2));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_add7 = (Spinner) fragView
				.findViewById(R.id.spinner_paper_class_choose);
		spinner_add7.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				spinner_add7.setSelection(arg2);
				// geterror_classTime puts this placeholder in when a unit has no periods. In that
				// case the knowledge spinner gets its own placeholder and no request is sent;
				// setParams recognizes both placeholders and sends empty codes.
				if(spinner_add7.getSelectedItem().toString().equals("无对应课时")){
					errList_knowledge.clear();
					errList_knowledge.add("无对应知识点");
					knowledge_Adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,errList_knowledge);

					knowledge_Adapter
							.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_add11.setAdapter(knowledge_Adapter);
				}else{
					// Requests the same unit's periods again. geterror_classTime_other then picks
					// the knowledge points of the period now selected.
					final int position = spinner_add5.getSelectedItemPosition();
					geterror_classTime_other(bkid.get(position),bmid.get(position));
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_add9 = (Spinner) fragView
				.findViewById(R.id.spinner_paper_type_choose);
		// Question type and knowledge point are only read at submit, in setParams and finish, so
		// selecting them triggers nothing.
		spinner_add9.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		spinner_add11 = (Spinner) fragView
				.findViewById(R.id.spinner_paper_point_choose);
		spinner_add11.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		return_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		gridView_error = (GridView) fragView.findViewById(R.id.gridview_error);
		photoAdapter = new ErrorSetPhotoAdapter(getActivity(), photoPathList);
		gridView_error.setAdapter(photoAdapter);
		// setParams runs first so that params matches the current selections. The upload chain
		// starts only when at least one picture is attached; otherwise a toast tells the user that
		// no picture has been added.
		finishBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				setParams();
				//调用上传图片接口
				if(photoPathList.size() == 0){
					Toast.makeText(getActivity(), "您尚未添加错题图片", Toast.LENGTH_SHORT).show();
				}else{
					serverImage();
				}
			}
		});
		// Opens the picture viewer with every attached picture and the tapped position as the one
		// to show first.
		gridView_error.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				ArrayList<Photo> photoList = getPhotoList();
				Intent i = new Intent();
				i.setClass(getActivity(), ShowPictureActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("photoList",photoList);
				b.putInt("count", arg2);
				i.putExtras(b);
				startActivity(i);
			}
		});
		// Returning true consumes the long press so the item click does not open the viewer as
		// well. arg2 is final because the dialog callback reads it after this method returns.
		gridView_error.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {
				new AlertDialog.Builder(getActivity()).setTitle("删除图片?").setMessage("您将删除本张图片").setPositiveButton("确定", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the picture at the long-pressed index once the user confirms,
						// then refreshes the grid through the shared list.
						photoPathList.remove(arg2);
						photoAdapter.notifyDataSetChanged();
						// Shows only the add view whose index equals the new count, from
						// photoimageView for 0 to photoimageView4 for 4, and hides all five at 5
						// or more. For example, 3 pictures leave only photoimageView3 visible.
						if(photoPathList.size() >= 5){
							photoimageView .setVisibility(View.GONE);
							 photoimageView1 .setVisibility(View.GONE);
							 photoimageView2.setVisibility(View.GONE);
							 photoimageView3.setVisibility(View.GONE);
							 photoimageView4.setVisibility(View.GONE);
						}else if(photoPathList.size() ==0){
							photoimageView .setVisibility(View.VISIBLE);
							 photoimageView1 .setVisibility(View.GONE);
							 photoimageView2.setVisibility(View.GONE);
							 photoimageView3.setVisibility(View.GONE);
							 photoimageView4.setVisibility(View.GONE);
						}else if(photoPathList.size() ==1){
							photoimageView .setVisibility(View.GONE);
							 photoimageView1 .setVisibility(View.VISIBLE);
							 photoimageView2.setVisibility(View.GONE);
							 photoimageView3.setVisibility(View.GONE);
							 photoimageView4.setVisibility(View.GONE);
						}else if(photoPathList.size() ==2){
							photoimageView .setVisibility(View.GONE);
							 photoimageView1 .setVisibility(View.GONE);
							 photoimageView2.setVisibility(View.VISIBLE);
							 photoimageView3.setVisibility(View.GONE);
							 photoimageView4.setVisibility(View.GONE);
						}else if(photoPathList.size() ==3){
							photoimageView .setVisibility(View.GONE);
							 photoimageView1 .setVisibility(View.GONE);
							 photoimageView2.setVisibility(View.GONE);
							 photoimageView3.setVisibility(View.VISIBLE);
							 photoimageView4.setVisibility(View.GONE);
						}else if(photoPathList.size() ==4){
							photoimageView .setVisibility(View.GONE);
							 photoimageView1 .setVisibility(View.GONE);
							 photoimageView2.setVisibility(View.GONE);
							 photoimageView3.setVisibility(View.GONE);
							 photoimageView4.setVisibility(View.VISIBLE);
						}
						
					}
				}).setNegativeButton("取消", null).show();
				return true;
			}
		});
		// With imageUrl1 set, a tap clears it and resets this view's image to the add button.
		// Otherwise a dialog offers the camera, whose result is appended to photoPathList, or the
		// multi-picture chooser with request 202.
		photoimageView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Both sides of & are evaluated, and != compares string references.
				if (imageUrl1 != null & imageUrl1 != "") {
					imageUrl1 = "";
					BitmapUtils bu = new BitmapUtils(getActivity());
					bu.display(photoimageView, "");
					photoimageView.setBackgroundResource(R.drawable.add_image_button_selector);
				} else {
					new AlertDialog.Builder(getActivity()).setTitle("图片上传")
							.setItems(new String[] { "拍照上传", "从相片中选择" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case 0:
												doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
												break;
											case 1:
												Intent i = new Intent(getActivity(), PhotoFolderAndChooserActivity.class);
												Bundle b = new Bundle();
												// Tells the chooser how many pictures are already
												// attached.
												b.putInt("count",photoPathList.size());
												i.putExtras(b);
												startActivityForResult(i, 202);
												break;

											}
										}
									}).setNegativeButton("取消", null).show();
				}
			}
		});
		// Same flow as photoimageView, keyed on imageUrl4. Its clearing branch resets
		// photoimageView, and its camera and chooser requests are the same ones.
		photoimageView1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imageUrl4 != null & imageUrl4 != "") {
					imageUrl4 = "";
					BitmapUtils bu = new BitmapUtils(getActivity());
					bu.display(photoimageView, "");
					photoimageView.setBackgroundResource(R.drawable.add_image_button_selector);
				} else {
					new AlertDialog.Builder(getActivity()).setTitle("图片上传")
							.setItems(new String[] { "拍照上传", "从相片中选择" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case 0:
												doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
												break;
											case 1:
												Intent i = new Intent(getActivity(), PhotoFolderAndChooserActivity.class);
												Bundle b = new Bundle();
												b.putInt("count",photoPathList.size());
												i.putExtras(b);
												startActivityForResult(i, 202);
												break;

											}
										}
									}).setNegativeButton("取消", null).show();
				}
			}
		});
		// Same flow as photoimageView, keyed on imageUrl2; the clearing branch again resets
		// photoimageView.
		photoimageView2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imageUrl2 != null & imageUrl2 != "") {
					imageUrl2 = "";
					BitmapUtils bu = new BitmapUtils(getActivity());
					bu.display(photoimageView, "");
					photoimageView.setBackgroundResource(R.drawable.add_image_button_selector);
				} else {
					new AlertDialog.Builder(getActivity()).setTitle("图片上传")
							.setItems(new String[] { "拍照上传", "从相片中选择" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case 0:
												doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
												break;
											case 1:
												Intent i = new Intent(getActivity(), PhotoFolderAndChooserActivity.class);
												Bundle b = new Bundle();
												b.putInt("count",photoPathList.size());
												i.putExtras(b);
												startActivityForResult(i, 202);
												break;

											}
										}
									}).setNegativeButton("取消", null).show();
				}
			}
		});
		// Same flow as photoimageView, keyed on imageUrl5; the clearing branch again resets
		// photoimageView.
		photoimageView3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imageUrl5 != null & imageUrl5 != "") {
					imageUrl5 = "";
					BitmapUtils bu = new BitmapUtils(getActivity());
					bu.display(photoimageView, "");
					photoimageView.setBackgroundResource(R.drawable.add_image_button_selector);
				} else {
					new AlertDialog.Builder(getActivity()).setTitle("图片上传")
							.setItems(new String[] { "拍照上传", "从相片中选择" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case 0:
												doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
												break;
											case 1:
												Intent i = new Intent(getActivity(), PhotoFolderAndChooserActivity.class);
												Bundle b = new Bundle();
												b.putInt("count",photoPathList.size());
												i.putExtras(b);
												startActivityForResult(i, 202);
												break;

											}
										}
									}).setNegativeButton("取消", null).show();
				}
			}
		});
		// Same flow as photoimageView, keyed on imageUrl3; the clearing branch again resets
		// photoimageView.
		photoimageView4.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (imageUrl3 != null & imageUrl3 != "") {
					imageUrl3 = "";
					BitmapUtils bu = new BitmapUtils(getActivity());
					bu.display(photoimageView, "");
					photoimageView.setBackgroundResource(R.drawable.add_image_button_selector);
				} else {
					new AlertDialog.Builder(getActivity()).setTitle("图片上传")
							.setItems(new String[] { "拍照上传", "从相片中选择" },
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											switch (which) {
											case 0:
												doTakePhotoViaCamera(RESULT_LEFT_TAKE_IMAGE);
												break;
											case 1:
												Intent i = new Intent(getActivity(), PhotoFolderAndChooserActivity.class);
												Bundle b = new Bundle();
												b.putInt("count",photoPathList.size());
												i.putExtras(b);
												startActivityForResult(i, 202);
												break;

											}
										}
									}).setNegativeButton("取消", null).show();
				}
			}
		});
		// Press-and-hold recording. Returning false leaves each event to the button's own
		// handling.
		btn_add1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				// Swaps in btn_add2 while held, clears any earlier cancel and remembers the start
				// time and Y before recording begins.
				case MotionEvent.ACTION_DOWN:
					btn_add2.setVisibility(View.VISIBLE);
					btn_add1.setVisibility(View.GONE);
					Log.i("test", "ACTION_DOWN");
					startTime = System.currentTimeMillis();
					isCancle = false;
					mLastDownY = (int) event.getY();
					startVoice();
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i("test", "ACTION_MOVE");
					mCurryY = (int) event.getY();
					// Y grows downward, so a finger moving from 500 to 150 gives -350, which is
					// past -300 and marks the take as cancelled. Moving back down does not undo
					// this.
					if(mCurryY - mLastDownY < - 300){
						Log.i("test", "up");
						isCancle = true;
					}
					break;
				case MotionEvent.ACTION_UP:
					btn_add2.setVisibility(View.GONE);
					btn_add1.setVisibility(View.VISIBLE);
					// Hold duration in milliseconds, for example 3500; stopVoice shows it as 3''.
					endTime = System.currentTimeMillis() - startTime;
					stopVoice();
					btn_add1.setText("按住添加语音");
					Log.i("test", "ACTION_UP = " + endTime);
					break;

				default:
					break;
				}
				return false;
			}
		});
		contentEdit = (EditText) fragView.findViewById(R.id.content_say);
		numLimitTxt = (TextView) fragView.findViewById(R.id.numLimitTxt);
		numLimitTxt.setText("您还可以输入200字");
		// Keeps the note within num characters and shows how many remain, with a toast when
		// exactly 0 remain.
		contentEdit.addTextChangedListener(new TextWatcher() {
			
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			 @Override
		     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		      
		     }
		     
		     @Override
		     public void onTextChanged(CharSequence s, int start, int before, int count) {
		      
		            temp = s;
		      
		     }
		     
		     @Override
		     public void afterTextChanged(Editable s) {
		            // Remaining characters. With 180 typed it shows 20; below 0 the label is left
		            // unchanged and the trimming below applies.
		            int number = num - s.length();
		            if(number >0){
		            	numLimitTxt.setText("您还可以输入"+number+"字");
		            }else if(number ==0){
		            	numLimitTxt.setText("您还可以输入"+number+"字");
		            	Toast.makeText(getActivity(), "已达200字", Toast.LENGTH_SHORT).show();
		            }
		             
		      
		             selectionStart = contentEdit.getSelectionStart();
		             selectionEnd = contentEdit.getSelectionEnd();
		             // temp is the text seen in onTextChanged. When it is over 200, the character
		             // before the cursor is deleted; with 201 characters and the cursor at 201,
		             // delete(200, 201) drops the last one typed. setText then runs this watcher
		             // again on the shortened text.
		             if (temp.length() > num) {
		                 s.delete(selectionStart - 1, selectionEnd);
		                 int tempSelection = selectionEnd;
		                 contentEdit.setText(s);
		                 contentEdit.setSelection(tempSelection);
		             }
		     }
		});
		return fragView;

	}
	/**
	 * True when no clip is kept: never recorded, cancelled, failed to stop, removed by a long
	 * press, or cleared after a successful submit.
	 */
	public boolean soundIsEmpty() {
		if (mFileName == null || mFileName.isEmpty()) {
			return true;
		}
		return false;
	}
	
	
	/**
	 * Wraps each path as a Photo, with the path as both the second and third argument and empty
	 * strings elsewhere, for the viewer activity.
	 */
	private ArrayList<Photo> getPhotoList() {
		ArrayList<Photo> list = new ArrayList<Photo>();
		for (int i = 0; i < photoPathList.size(); i++) {
			Photo p = new Photo("",photoPathList.get(i),photoPathList.get(i),"","");
			list.add(p);
		}
		return list;
	}
	/**
	 * Creates the upload folder under external storage when it is missing and returns its absolute
	 * path; doTakePhotoViaCamera writes camera files there.
	 */
	public String getUploadMediaPath(){
		File f = new File(Environment.getExternalStorageDirectory()+"/preschool/uploadMedia/");
		if(!f.exists()){
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	/**
	 * 通过拍照方式获取图片
	 */
	private void doTakePhotoViaCamera(int result){
		File file  = new File(getUploadMediaPath());
		if(!file.exists()){
			file.mkdirs();
		}
		// A millisecond timestamp keeps successive captures from reusing a name, for example
		// tmp_upload_1700000000000.jpg. The path is stored before launch because the camera
		// returns no path.
		imageUrlTemp = file.getAbsolutePath()+"/tmp_upload_"+System.currentTimeMillis()+".jpg";
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera is given a content Uri for the file, built by Util.contentUri, as its
		// EXTRA_OUTPUT.
		Uri mImageCaptureUri = Util.contentUri(getActivity(), imageUrlTemp);  
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri); 
		Log.i("test", "imageUrlTemp="+imageUrlTemp);
		startActivityForResult(intent, result);
	}
	/**
	 * Dispatches by request code. LOAD branches resolve the returned Uri to a file path and show
	 * it in one view, TAKE branches use imageUrlTemp, and 202 appends the chooser's picks. The
	 * visibility block at the end runs for every result, including cancelled ones.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 左上
		if (requestCode == RESULT_LEFT_LOAD_IMAGE) {
			if (getActivity().RESULT_OK == resultCode && data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getActivity().getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				// The path is read from the DATA column of the first row of the query result.
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				Log.i("test", picturePath);
				cursor.close();
				BitmapUtils bu = new BitmapUtils(getActivity());
				bu.display(photoimageView, picturePath);
				imageUrl1 = picturePath;
				photoimageView.setBackgroundResource(0);
			}
		}
		// With EXTRA_OUTPUT the camera writes to imageUrlTemp, so no data is read. This branch
		// appends the picture to the grid list instead of showing it in a single view.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE) {
			if (getActivity().RESULT_OK == resultCode) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				photoPathList.add(imageUrlTemp);
				photoAdapter.notifyDataSetChanged();
			}
		}

		// 右上

		if (requestCode == RESULT_LEFT_LOAD_IMAGE2) {
			if (getActivity().RESULT_OK == resultCode && data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getActivity().getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				Log.i("test", picturePath);
				cursor.close();
				BitmapUtils bu = new BitmapUtils(getActivity());
				bu.display(photoimageView1, picturePath);
				imageUrl4 = picturePath;
				photoimageView1.setBackgroundResource(0);
			}
		}
		// Shows the capture in photoimageView1 and records it as imageUrl4; unlike
		// RESULT_LEFT_TAKE_IMAGE, it does not touch photoPathList.
		if (requestCode == RESULT_LEFT_TAKE_IMAGE2) {
			if (getActivity().RESULT_OK == resultCode) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				BitmapUtils bu = new BitmapUtils(getActivity());
				bu.display(photoimageView1, imageUrlTemp);
				imageUrl4 = imageUrlTemp;
				photoimageView1.setBackgroundResource(0);
			}
		}

		// 左中
		if (requestCode == RESULT_MID_LOAD_IMAGE) {
			if (getActivity().RESULT_OK == resultCode && data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getActivity().getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				Log.i("test", picturePath);
				cursor.close();
				BitmapUtils bu = new BitmapUtils(getActivity());
				bu.display(photoimageView2, picturePath);
				imageUrl2 = picturePath;
				photoimageView2.setBackgroundResource(0);
			}
		}
		if (requestCode == RESULT_MID_TAKE_IMAGE) {
			if (getActivity().RESULT_OK == resultCode) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				BitmapUtils bu = new BitmapUtils(getActivity());
				bu.display(photoimageView2, imageUrlTemp);
				imageUrl2 = imageUrlTemp;
				photoimageView2.setBackgroundResource(0);
			}
		}

		// 中间
		if (requestCode == RESULT_MID_LOAD_IMAGE2) {
			if (getActivity().RESULT_OK == resultCode && data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getActivity().getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				Log.i("test", picturePath);
				cursor.close();
				BitmapUtils bu = new BitmapUtils(getActivity());
				bu.display(photoimageView3, picturePath);
				imageUrl5 = picturePath;
				photoimageView3.setBackgroundResource(0);
			}
		}
		if (requestCode == RESULT_MID_TAKE_IMAGE2) {
			if (getActivity().RESULT_OK == resultCode) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				BitmapUtils bu = new BitmapUtils(getActivity());
				bu.display(photoimageView3, imageUrlTemp);
				imageUrl5 = imageUrlTemp;
				photoimageView3.setBackgroundResource(0);
			}
		}

		// 右中
		if (requestCode == RESULT_RIGHT_LOAD_IMAGE) {
			if (getActivity().RESULT_OK == resultCode && data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };

				Cursor cursor = getActivity().getContentResolver().query(
						selectedImage, filePathColumn, null, null, null);
				cursor.moveToFirst();

				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				Log.i("test", picturePath);
				cursor.close();
				BitmapUtils bu = new BitmapUtils(getActivity());
				bu.display(photoimageView4, picturePath);
				imageUrl3 = picturePath;
				photoimageView4.setBackgroundResource(0);
			}
		}
		if (requestCode == RESULT_RIGHT_TAKE_IMAGE) {
			if (getActivity().RESULT_OK == resultCode) {
				Log.i("test", "RESULT_OK="+imageUrlTemp);
				BitmapUtils bu = new BitmapUtils(getActivity());
				bu.display(photoimageView4, imageUrlTemp);
				imageUrl3 = imageUrlTemp;
				photoimageView4.setBackgroundResource(0);
			}
		}
		// The chooser returns its selected paths under "addList"; they are appended after the
		// pictures already attached.
		if(requestCode == 202){
			if(getActivity().RESULT_OK == resultCode){
				photoPathList.addAll(data.getStringArrayListExtra("addList"));
				photoAdapter.notifyDataSetChanged();
			}
		}
		// Shows the add view for the current count: all hidden at 5 or more, and for 1 to 4 the
		// view with that index is shown and the lower ones hidden. Views above that index keep
		// their state, and a count of 0 changes nothing here.
		if(photoPathList.size() >= 5){
			photoimageView .setVisibility(View.GONE);
			 photoimageView1 .setVisibility(View.GONE);
			 photoimageView2.setVisibility(View.GONE);
			 photoimageView3.setVisibility(View.GONE);
			 photoimageView4.setVisibility(View.GONE);
		}else if(photoPathList.size() ==1){
			photoimageView .setVisibility(View.GONE);
			 photoimageView1 .setVisibility(View.VISIBLE);
		}else if(photoPathList.size() ==2){
			photoimageView .setVisibility(View.GONE);
			 photoimageView1 .setVisibility(View.GONE);
			 photoimageView2.setVisibility(View.VISIBLE);
		}else if(photoPathList.size() ==3){
			photoimageView .setVisibility(View.GONE);
			 photoimageView1 .setVisibility(View.GONE);
			 photoimageView2.setVisibility(View.GONE);
			 photoimageView3.setVisibility(View.VISIBLE);
		}else if(photoPathList.size() ==4){
			photoimageView .setVisibility(View.GONE);
			 photoimageView1 .setVisibility(View.GONE);
			 photoimageView2.setVisibility(View.GONE);
			 photoimageView3.setVisibility(View.GONE);
			 photoimageView4.setVisibility(View.VISIBLE);
		}

	}

	private void startVoice() {

		// Each press gets a new random file, set before recording so that stopVoice and the play
		// row can refer to it.
		mFileName = PATH + UUID.randomUUID().toString() + ".mp3";
		
		// An unmounted card is only logged; recording is still attempted.
		String state = android.os.Environment.getExternalStorageState();
		// 判断SD卡是否存在
		if (!state.equals(android.os.Environment.MEDIA_MOUNTED)) {
			Log.i(LOG_TAG, "SD Card is not mounted,It is  " + state
					+ ".");
		}
		// 判断目录是否存在，没有则创建该目录
		File directory = new File(mFileName).getParentFile();
		// Creates the recording folder on first use; a failure is only logged.
		if (!directory.exists()) {
			if (!directory.mkdirs()) {
				Log.i(LOG_TAG, "Path to file could not be created");
			}
		}
		
		Toast.makeText(getActivity(), "开始录音,向上滑动取消", Toast.LENGTH_SHORT).show();
		// A new recorder for each press. Source, format, output file and encoder are set in that
		// order before prepare.
		mRecorder = new MediaRecorder();
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
		mRecorder.setOutputFile(mFileName);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		// If prepare fails, the error is logged and mRecorder stays set. stopVoice's stop then
		// throws, and the exception is caught there.
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			Log.e(LOG_TAG, "prepare() failed");
		}
	}
@Override
public void onResume() {
	super.onResume();
	StatService.onResume(this);
	// Listening only while resumed keeps onSensorChanged from changing the audio mode when the
	// screen is not shown.
	mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		// Stops sensor updates, then ends any playback and the icon animation. playSound creates a
		// new player, so a null mPlayer is acceptable afterwards.
		mSensorManager.unregisterListener(this);
		if(mPlayer !=null){
			mPlayer.reset();
			mPlayer = null;
		}
		if(timer !=null){
			timer.cancel();
			timer = null;
		}
	}
	/**
	 * Runs on ACTION_UP. A cancelled take is stopped, released and forgotten. A kept take is
	 * stopped and released; if stop throws, the clip is dropped. Otherwise the play row is shown
	 * for mFileName.
	 */
	private void stopVoice() {
		if(isCancle){
			try{
				mRecorder.stop();
			}catch(Exception e){
				Log.e(LOG_TAG, "stop() failed");
			}
			mRecorder.release();
			mRecorder = null;
			mFileName = null;
			Toast.makeText(getActivity(), "录音取消", Toast.LENGTH_SHORT).show();
			btn_add1.setText("按住添加语音");
		}else{
			// stop can throw, for instance when prepare failed or the press was very short; the
			// catch then releases the recorder and drops the clip, so play_layout is not shown.
			try{
				mRecorder.stop();
				mRecorder.release();
				mRecorder = null;
			}catch(Exception e){
				Log.e(LOG_TAG, "stop() failed");
				mRecorder.release();
				mRecorder = null;
				mFileName = null;
				return;
			}
			// Type 3 is what the click handler checks before playing the row's stored path with
			// the "other" icon set.
			play_layout.setVisibility(View.VISIBLE);
			play_layout.setContent(mFileName);
			play_layout.setType(3);
			play_layout.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					MyLinearLayout ml  = (MyLinearLayout) v;
					if(ml.getType() ==3){
						playSound(ml.getContent(), sound,"other");
					}
				}
			});
			// The cast applies before the division, so 2999 ms becomes 2999 / 1000 = 2 and shows
			// 2''.
			sound_second.setText((int)endTime/1000+"''");
			btn_add1.setText("按住添加语音");
		} 
	}
	/**
	 * Plays soundPath from the start and animates iv until completion. type "me" selects frames 1
	 * to 3 and any other value selects frames 4 to 6.
	 */
	private void playSound(String soundPath,final ImageView iv,final String type) {
		playView = iv;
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
			// prepare is synchronous, so getDuration and start act on a loaded clip. An
			// IOException here only logs, before any new timer exists.
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			Log.i("test", "time="+mPlayer.getDuration());
			mPlayer.start();
			timer = new Timer();
			// First frame after 50 ms, then one every 500 ms. A 2-second clip therefore steps
			// through about four frames, cycling 1, 2, 3, 1.
			timer.schedule(new TimerTask() {
				
				@Override
				public void run() {
					Message message = new Message();
					// playcount wraps from 3 back to 1, so the icon loops until the timer is
					// cancelled.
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
						playcount ++;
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
						
						playcount ++;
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

					default:
						break;
					}
				}
			}, 50, 500);
			// On completion the idle icon for the type is restored and the frame timer stops.
			mPlayer.setOnCompletionListener(new OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					if(type.equals("me"))
						iv.setBackgroundResource(R.drawable.tbfmq_me_sound);
					else
						iv.setBackgroundResource(R.drawable.tbfmq_other_sound);
				
					timer.cancel();
				}
			});
		} catch (IOException e) {
			Log.e(LOG_TAG, "播放失败");
		}
	}
	@Override
	public void onAccuracyChanged(Sensor arg0, int arg1) {
		
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		// The proximity reading is in values[0].
		float range = event.values[0];
		// A reading equal to the sensor's maximum range means nothing is near, so the mode is
		// normal; any smaller reading, such as the phone held to the face, selects in-call mode.
		if(range == mSensor.getMaximumRange()){
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}else{
			audioManager.setMode(AudioManager.MODE_IN_CALL);
		}
	}
	
	
	
	/**
	 * Requests the user's settings with the stored credentials and a fixed "1". It reads grades
	 * "1" to "9" and subjects "1" to "5" as keyed objects; a missing key throws JSONException and
	 * leaves the lists partly filled. It then sets up both spinners and selects the user's grade.
	 */
	private void getErrorSetUseInfo() {
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					JSONObject jsonObject2 = jsonObject.getJSONObject("retObj");
					if(jsonObject2 != null){
						userId =jsonObject2.getString("userid");
						user_grade = jsonObject2.getString("user_grade");
						JSONObject jsonObject4 = jsonObject2.getJSONObject("grades");
						JSONObject jsonObject5 = jsonObject2.getJSONObject("subjects");
						// Grade names are taken in key order, so list position i holds grade i +
						// 1, which the spinners rely on.
						JSONObject jsonObject6 = jsonObject4.getJSONObject("1");
						String name1 = jsonObject6.getString("name");
						JSONObject jsonObject7 = jsonObject4.getJSONObject("2");
						String name2 = jsonObject7.getString("name");
						JSONObject jsonObject8 = jsonObject4.getJSONObject("3");
						String name3 = jsonObject8.getString("name");
						JSONObject jsonObject9 = jsonObject4.getJSONObject("4");
						String name4 = jsonObject9.getString("name");
						JSONObject jsonObject10 = jsonObject4.getJSONObject("5");
						String name5 = jsonObject10.getString("name");
						JSONObject jsonObject11 = jsonObject4.getJSONObject("6");
						String name6 = jsonObject11.getString("name");
						JSONObject jsonObject12 = jsonObject4.getJSONObject("7");
						String name7 = jsonObject12.getString("name");
						JSONObject jsonObject13 = jsonObject4.getJSONObject("8");
						String name8 = jsonObject13.getString("name");
						JSONObject jsonObject14 = jsonObject4.getJSONObject("9");
						String name9 = jsonObject14.getString("name");
						
						// Subject names map to their key numbers, and errlist_sub keeps them in
						// key order for getSubjectNum to cut.
						map.clear();
						JSONObject jsonObject_s1 = jsonObject5.getJSONObject("1");
						subject1 = jsonObject_s1.getString("name");
						map.put(subject1, "1");
						JSONObject jsonObject_s2 = jsonObject5.getJSONObject("2");
						String subject2 = jsonObject_s2.getString("name");
						map.put(subject2, "2");
						JSONObject jsonObject_s3 = jsonObject5.getJSONObject("3");
						String subject3 = jsonObject_s3.getString("name");
						map.put(subject3, "3");

						JSONObject jsonObject_s4 = jsonObject5.getJSONObject("4");
						String subject4 = jsonObject_s4.getString("name");
						map.put(subject4, "4");
						JSONObject jsonObject_s5 = jsonObject5.getJSONObject("5");
						String subject5 = jsonObject_s5.getString("name");
						map.put(subject5, "5");

						errList_grd.add(name1);
						errList_grd.add(name2);
						errList_grd.add(name3);
						errList_grd.add(name4);
						errList_grd.add(name5);
						errList_grd.add(name6);
						errList_grd.add(name7);
						errList_grd.add(name8);
						errList_grd.add(name9);
						errlist_sub.add(subject1);
						errlist_sub.add(subject2);
						errlist_sub.add(subject3);
						errlist_sub.add(subject4);
						errlist_sub.add(subject5);
						
						//用户设置校正
						if(gradeGet != null && !gradeGet.equals(""))
							user_grade = gradeGet;
						// errList_grd is appended to without clearing, so this request is expected
						// once per view.
						grd_subAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,errList_grd);
						real_sub_list = new ArrayList<String>();
						// user_grade must be a number from 1 to 9; for example, 8 gives the first
						// four subjects and 5 gives the first three.
						real_sub_list = getSubjectNum(Integer.parseInt(user_grade));
						for(int i=0;i<real_sub_list.size();i++){
							Log.i("howmany", real_sub_list.get(i));
						}
						sub_grdAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,real_sub_list);
					
						
						sub_grdAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_add3.setAdapter(sub_grdAdapter);
						
						
						grd_subAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						spinner_add1.setAdapter(grd_subAdapter);
						// Setting the selection after the adapter fires the grade listener. That
						// listener rebuilds the subject list, applies subjectGet once and calls
						// getUnitInfo.
						spinner_add1.setSelection(Integer.parseInt(user_grade) - 1);
						Log.i("subject_1", subjectGet+"");
						System.out.println("--------->" + subject5);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).errorset_userInfo(myApp.getUsername(), myApp.getUserpwd(),myApp.getMobile(), "1");
	}
	/**
	 * Sends the 1-based grade and the selected subject's number from map. The response fills the
	 * question-type spinner and its name-to-value map, then the unit spinner with bkid and bmid in
	 * matching order. Setting the unit adapter leads to a unit selection, which continues the
	 * cascade.
	 */
	private void getUnitInfo() {
		showProgressDialog();
		// A subject name missing from map sends null.
		String sub = map.get(spinner_add3.getSelectedItem().toString());
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {

				try {
					dismissProgressDialog();
					JSONObject jsonObject2 = new JSONObject(response.toString());
					JSONObject jsonObject3 = jsonObject2.getJSONObject("retObj");
					JSONArray jsonArray = jsonObject3.getJSONArray("qtypes");

					// Each response replaces the question types, so names left over from another
					// subject cannot be mapped.
					errList_qtype.clear();
					typenametocode.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject4 = jsonArray.getJSONObject(i);
						String name = jsonObject4.getString("name");
						typenametocode.put(name, jsonObject4.getString("value"));
						errList_qtype.add(name);
					}
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject4 = jsonArray.getJSONObject(i);
						System.out.println(jsonObject4);
					}
					
					// bkid and bmid are appended in the same loop as errlist_unit, so their
					// indexes stay aligned with the spinner.
					JSONArray arrjson = jsonObject3.getJSONArray("units");
					errlist_unit.clear();
					bkid.clear();
					bmid.clear();
					unitnametocode.clear();
					for(int i=0;i<arrjson.length();i++){
						JSONObject json = arrjson.getJSONObject(i);
						String title = json.getString("TITLE");
						unitMap.put(json.getString("UNITCODE"), title);
						unitnametocode.put(title, json.getString("UNITCODE"));
						bkid.add(json.getString("BKID"));
						bmid.add(json.getString("BMID"));
						errlist_unit.add(title);
						System.out.println("-----------------");
						System.out.println(title);
						System.out.println("-----------------");
					}
					
					JSONArray jsonarray = jsonObject3.getJSONArray("bm");
					
					for(int i=0;i<jsonarray.length();i++){
						JSONObject jsonobj = jsonarray.getJSONObject(i);
						String jsonclassname = jsonobj.getString("TITLE");
					}
					unit_Adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,errlist_unit);
					unit_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_add5.setAdapter(unit_Adapter);
				
					
					qtype_Adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,errList_qtype);
					qtype_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_add9.setAdapter(qtype_Adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.println("————————————————————————————"+response);
			
			};
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).errorset_unitInfo(""+(spinner_add1.getSelectedItemPosition()+1), sub);
	}
	/**
	 * Fills the class-period spinner from retObj. Each item's TITLE is shown and its BMID is kept
	 * in classnametocode, and each item must also carry a BKNOWLEDGE array for parsing to
	 * continue. Setting the adapter starts the class-period selection.
	 */
	private void geterror_classTime(String bkid,String bmid) {
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				dismissProgressDialog();
				System.out.println("!!!"+response);
				try {
					JSONObject jsonObject2 = new JSONObject(response.toString());
					JSONArray jsonArray = jsonObject2.getJSONArray("retObj");
						errList_classtime.clear();
						classnametocode.clear();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						String title = jsonObject3.getString("TITLE");
						Log.i("titleandbm", jsonObject3.getString("TITLE") + jsonObject3.getString("BMID"));
						classnametocode.put(title, jsonObject3.getString("BMID"));
						Log.i("nnnnnnnnn", title);
						JSONArray knowarr = jsonObject3.getJSONArray("BKNOWLEDGE");
							errList_classtime.add(title);
					}
					// An empty list gets the placeholder, so the spinner always has an item that
					// the class listener and setParams can compare.
					if(errList_classtime.size()==0){
						errList_classtime.add("无对应课时");
					}
				
					classtime_Adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,errList_classtime);
					classtime_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spinner_add7.setAdapter(classtime_Adapter);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).error_classTime(bkid,bmid);
	}
	
	/**
	 * Requests the unit's periods again and fills the knowledge spinner from the BKNOWLEDGE
	 * entries of the period whose TITLE equals the selected one. kname is shown and kid is kept in
	 * knownametocode.
	 */
	private void geterror_classTime_other(String bkid, String bmid) {
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				dismissProgressDialog();
				try{
					JSONObject jsonObject2 = new JSONObject(response.toString());
					Log.i("response", response);
					// An empty retObj only clears errList_knowledge; knownametocode and the
					// spinner's adapter are left as they were.
					if(jsonObject2.getJSONArray("retObj").length() == 0){
						errList_knowledge.clear();
						Log.i("response", "iamempty");
					}else{
					JSONArray jsonArray = jsonObject2.getJSONArray("retObj");
					knownametocode.clear();
					for(int i=0;i<jsonArray.length();i++){
						JSONObject jsonObject3 = jsonArray.getJSONObject(i);
						// The list is cleared for each period examined, so if no title matches it
						// ends up empty and the adapter is not replaced.
						errList_knowledge.clear();
						JSONArray BKNOWLEDGE = jsonObject3.getJSONArray("BKNOWLEDGE");
						// When the selected text is exactly "课时", the first period's knowledge
						// points are used without comparing titles.
						if(spinner_add7.getSelectedItem().toString().equals("课时")){
							for(int j=0;j<BKNOWLEDGE.length();j++){
								JSONObject json = BKNOWLEDGE.getJSONObject(j);
								String knowledge = json.getString("kname");
								knownametocode.put(knowledge, json.getString("kid"));
								errList_knowledge.add(knowledge);
							}
							knowledge_Adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,errList_knowledge);
							knowledge_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spinner_add11.setAdapter(knowledge_Adapter);
							break;
						}else{
							// On a title match, the knowledge list is filled, the adapter is
							// replaced and the loop stops.
							if(jsonObject3.getString("TITLE").equals(spinner_add7.getSelectedItem().toString())){
								for(int j=0;j<BKNOWLEDGE.length();j++){
									JSONObject json = BKNOWLEDGE.getJSONObject(j);
									String knowledge = json.getString("kname");
									knownametocode.put(knowledge, json.getString("kid"));
									errList_knowledge.add(knowledge);
								}
								knowledge_Adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item,errList_knowledge);
								knowledge_Adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinner_add11.setAdapter(knowledge_Adapter);
							break;	
							}
						}
						
					}
					
				}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			};
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).error_classTime(bkid,bmid);
	}
	
	/**
	 * Fetches one page of existing entries for the selected grade, with page and pagesize as
	 * strings and fixed filters. Each retObj item is parsed into a Pic_Title with Gson and
	 * appended to pic_arraylist, which then backs a new MyErrorListTitleAdapter.
	 */
	private void getExamList() {
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response.toString());
					Log.i("contentsize", response.toString());
					JSONArray jsonArray = jsonObject.getJSONArray("retObj");
					Gson gson = new Gson();
					Log.i("contentsize", "" + jsonArray.length());
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject json = jsonArray.getJSONObject(i);
						Pic_Title pic_Title = gson.fromJson(json.toString(),
								Pic_Title.class);
						pic_arraylist.add(pic_Title);
						System.out.println(pic_Title + "能否转化成相应对象");
					}
					// sum_page is read from the first item after the loop, so an empty array
					// throws JSONException here and the adapter is not created.
					String sum_page = jsonArray.getJSONObject(0).getString("sum_page");
					myErrorListTitleAdapter = new MyErrorListTitleAdapter(
							getActivity(), pic_arraylist);

				} catch (JSONException e) {
					e.printStackTrace();
				}
				System.out.print("**********" + response);
			}

			public void onFailure(String message) {
				System.out.print("@@@@");

			}
		}).error_examlist(userId,
				""+(spinner_add1.getSelectedItemPosition()+1), "4", "4", "", "", "",
				"" + page, "" + pagesize, "");
	}

	/**
	 * Last step of the submit chain, reached from serverVideo's success. It sends the codes in
	 * params, the selected class and knowledge display names, fixed values, the trimmed note,
	 * imageString and videoString.
	 */
	private void finish() {
		// 提交错题
		showProgressDialog();
		String contentStr = contentEdit.getText().toString().trim();
		new Api(getActivity(), new CallBack() {
			public void onSuccess(String response) {
				dismissProgressDialog();
				// Stays 0 when the response is not JSON or lacks retCode, and 0 takes the success
				// path.
				int retcode = 0;
				try {
					JSONObject jsonObject = new JSONObject(response);
					retcode = jsonObject.getInt("retCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				  // -2 means mid-term or final review entries are not accepted yet; the form is
				  // kept for another choice.
				  if(retcode==-2){
					  Toast.makeText(getActivity(), "暂不支持期中复习期末复习的错题添加", Toast.LENGTH_SHORT).show();
				  }else{
						// Any other code resets the form: clears the note and clip, removes every
						// picture and shows only the first add view.
						Log.i("rr====", response);
						contentEdit.setText("");
						sound_second.setText("");
						play_layout.setVisibility(View.GONE);
						mFileName = null;
						photoPathList.clear();
						photoAdapter.notifyDataSetChanged();
						photoimageView .setVisibility(View.VISIBLE);
						 photoimageView1 .setVisibility(View.GONE);
						 photoimageView2.setVisibility(View.GONE);
						 photoimageView3.setVisibility(View.GONE);
						 photoimageView4.setVisibility(View.GONE);
						Toast.makeText(getActivity(), "提交成功，为您收录进错题集—我的收藏", Toast.LENGTH_LONG).show();
				  }

			}

			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).finish(userId, params.get("grade"),
				params.get("subject"), params.get("class"),
				params.get("unit"), spinner_add7.getSelectedItem().toString(), "手动", "A", "B",
				params.get("knowledge"),contentStr  , "", imageString, videoString, spinner_add11.getSelectedItem().toString());
	}
	
	/**
	 * Returns the subjects offered for a grade as a list that can be edited without touching
	 * errlist_sub.
	 */
	public List<String> getSubjectNum(int grade){
		// Copied so that the sublist views below do not share storage with errlist_sub.
		List<String> tmp = new ArrayList<String>(errlist_sub);
		Log.i("howmany", errlist_sub.size()+"");
		// Grade 9 keeps all five subjects, grade 8 the first four and any other grade the first
		// three; with five subjects, grade 3 gives indexes 0 to 2. subList throws if fewer
		// subjects are loaded than it asks for.
		switch (grade) {
		case 9:
			break;
		case 8:
			tmp = tmp.subList(0, 4);
			break;
		default:
			tmp = tmp.subList(0, 3);
			break;
		}
		return tmp;
	} 
	
	//提交前根据各 Spinner 的选中项整理出对应的编码参数
	public void setParams(){
		// Each value is the code for a spinner's displayed name. A name missing from its map
		// yields null, and the placeholder selections give empty strings for class and knowledge.
		params.clear();
		params.put("grade", (spinner_add1.getSelectedItemPosition() + 1)+"");
		// The subject number comes from map, in the same way getUnitInfo sends it.
		String sub = map.get(spinner_add3.getSelectedItem().toString());
		params.put("subject", sub);
		String unitCodeStr = unitnametocode.get(spinner_add5.getSelectedItem().toString());
		params.put("unit", unitCodeStr);
		String classbmidStr  = "";
		// The class-period placeholder has no code, so an empty string is sent instead.
		if(!spinner_add7.getSelectedItem().toString().equals("无对应课时")){
			classbmidStr = classnametocode.get(spinner_add7.getSelectedItem().toString());
		}
		params.put("class",classbmidStr );
		String typeCodeStr = typenametocode.get(spinner_add9.getSelectedItem().toString());
		params.put("type",typeCodeStr);
		Log.i("knowledge", knownametocode.size()+"");
		Log.i("knowledge", spinner_add11.getSelectedItem().toString());
		String knowCodeStr = "";
		// The knowledge placeholder likewise has no code and sends an empty string.
		if(!spinner_add11.getSelectedItem().toString().equals("无对应知识点")){
			knowCodeStr = knownametocode.get(spinner_add11.getSelectedItem().toString());
		}
		params.put("knowledge",knowCodeStr);
	
	}
	
	private void serverImage(){
		showProgressDialog();
		// Uploads every attached path in one request. Failure only closes the dialog, which ends
		// the chain with nothing submitted.
		new Api(getActivity(), new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("---->", arg0.result);
				// The upload's reply text is stored as-is for finish to send, and the video step
				// starts only after it is set.
				imageString = arg0.result.toString();
				//上传图片接口调用完毕，上传视频接口
				serverVideo();
			}
		}).serverImage(photoPathList);
	}
	private void serverVideo(){
		showProgressDialog();
		// Uploads mFileName, which is null when no clip is kept. Failure only closes the dialog,
		// so finish is never reached.
		new Api(getActivity(), new RequestCallBack<String>(){

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgressDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.i("---->", arg0.result+"----");
				// Stored before finish runs, so finish sends both upload replies.
				videoString = arg0.result.toString();
				//上传视频接口调用完毕，进入完成结果接口;
				finish();
			}
		}).serverVideo(mFileName);
				
	}
	
}
