/*
 * Shows the signed-in user's own page: a list of BJDT entries loaded from the server, a grid of
 * their photos and their avatar, with two radio buttons switching between the profile section and
 * the photo grid. Server calls go through Api with a CallBack whose onSuccess parses a JSON reply
 * and acts only when reCode is 0, then refills bjdtList or photoList in place and notifies the
 * matching adapter. Picture flows start camera, picker or crop activities and finish in
 * onActivityResult, which routes replies by request code. Fields such as picFile, photoUri and
 * imageUrlTemp must therefore be set before the activity is launched and stay unchanged until its
 * reply is handled. Voice clips play through playSound, where a Timer posts frame codes to handler
 * to animate a speaker icon, while the proximity sensor switches audio between normal and in-call
 * mode.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.BJKJListAdapter1;
import com.alvalor.eschool.mobile.adapter.PhotoListAdapter;
import com.alvalor.eschool.mobile.vo.BJDT;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.Util;
import com.lidroid.xutils.BitmapUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself as the proximity listener in onResume and unregisters in onPause, so
 * onSensorChanged changes the audio mode only while this screen is in the foreground.
 */
public class MyActivity extends BaseActivity implements SensorEventListener {

    /**我的动态列表*/
    private ListView bjdtListView;
    /**
     * Backing list of BJDT entries for bjdtListView; getBJDTList clears and refills this same
     * object, and list positions from taps and long presses are used as indexes into it, so it
     * must not be replaced by a new list.
     */
    private ArrayList<BJDT> bjdtList;
    private BJKJListAdapter1 bjdtAdapter;
    /**
     * Holds the profile section; it is shown when introduceButton is checked and hidden when
     * photoButton is checked, the opposite of gv and sendPhotoButton.
     */
    private LinearLayout bodyLinearLayout;

    /**返回按钮*/
    private ImageButton backButton;
    /**发送照片按钮*/
    private ImageButton sendPhotoButton;
    private ImageView avatarView;
    public static Bitmap BM;
    private TextView cla;
    private TextView teanameText;
    /**
     * Result code returned to whichever activity started this one; the "result" extra carries the
     * outcome, starting as CANCEL in onCreate and becoming OK only after uploadPhoto gets reCode
     * 0.
     */
    public static int MY_RESULT_OK = 101;

    private LinearLayout contentLayout;
    private EditText contentEdit;
    /**照片列表*/
    private ArrayList<Photo> photoList;
    private GridView gv;
    /**
     * Backing list of the photo grid; getPhotoList clears and refills it in place, grid positions
     * index into it, and the whole list is handed to ShowPictureActivity on a tap.
     */
    private PhotoListAdapter photoListAdapter;

    /**
     * Request codes for startActivityForResult; onActivityResult tells replies apart only by these
     * values, so every code used in this class must stay distinct (currently 1001 to 1008).
     */
    private static final int RESULT_LOAD_IMAGE = 1001;
    private static final int RESULT_TAKE_IMAGE = 1002;
    private static final int RESULT_LOAD_MY_IMAGE = 1003;
    private static final int RESULT_TAKE_MY_IMAGE = 1004;
    private static final int REQUESTCODE = 1005;//发照片
    private static final int REQUESTCODE_1 = 1008;//动态详情
    /**
     * Absolute path the camera is told to write to in doTakePhotoViaCamera; it is read again when
     * the RESULT_TAKE_IMAGE or RESULT_TAKE_MY_IMAGE reply arrives, so it must not change between
     * launching the camera and handling its reply.
     */
    public String imageUrlTemp;
    private RadioButton photoButton;//我的相片
    private RadioButton introduceButton;//自我介绍

    private Sensor mSensor;
    private SensorManager mSensorManager;
    /**
     * Player for voice clips; playSound releases it and creates a fresh one per clip, onPause
     * releases and replaces it, and a failed load leaves it null until the next playSound.
     */
    private MediaPlayer mPlayer = null;
    private AudioManager audioManager;
    /**
     * Speaker icon currently animating, or null when nothing plays; playSound and onPause use it
     * to restore the idle icon of the previous clip.
     */
    private ImageView isPlayingView;
    /**
     * Animation timer of the clip being played; it is cancelled when a clip completes, when
     * another clip starts and in onPause, which also sets it to null.
     */
    private Timer timer;
    /**
     * Target of the frame changes applied by handler; set to the icon passed to the latest
     * playSound call.
     */
    private ImageView playView;
    /**
     * Next animation frame, cycling 1, 2, 3, 1; playSound resets it to 1 so every clip starts on
     * the first frame.
     */
    private int playcount;
    /**
     * Type of the clip whose icon is in isPlayingView; "me" selects the tbfmq_me icons and any
     * other value the tbfmq_other icons when the idle icon is restored.
     */
    private String oldtype;
    /**
     * Request codes of the avatar flow: TAKE_PHOTO for the camera shot that is then cropped,
     * CORP_IMAGE for the crop or cropping picker whose output lands in picFile.
     */
    private static final int CORP_IMAGE = 1006;
    private static final int TAKE_PHOTO = 1007;
    /**
     * Avatar image file created by doTakePhoto or doCropPhoto; callbackFromActivity uploads it
     * once the crop reports RESULT_OK.
     */
    private File picFile;
    /**
     * URI for picFile given to the camera and crop activities as EXTRA_OUTPUT; it must be set
     * before getCropImageIntent or cropImageUriByTakePhoto builds its intent.
     */
    private Uri photoUri;

    /**
     * Applies animation frames on the thread that created this Handler, the main thread where the
     * activity is built, because the TimerTask in playSound runs on a background thread and must
     * not touch views directly.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 3 are the three frames of the "me" icon set and 4 to 6 the same frames of
            // the other set; playSound's TimerTask picks the code from playcount and the clip
            // type.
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        try {

            // Created here so onPause always finds an instance to release and replace, even if no
            // clip was ever played.
            mPlayer = new MediaPlayer();

            // Both services are used later: audioManager by onSensorChanged and onPause,
            // mSensorManager and mSensor by onResume and onPause.
            audioManager = (AudioManager) this
                    .getSystemService(Context.AUDIO_SERVICE);
            mSensorManager = (SensorManager) this
                    .getSystemService(Context.SENSOR_SERVICE);
            // 设置距离感应器传递器引用变量
            mSensor = mSensorManager
                    .getDefaultSensor(Sensor.TYPE_PROXIMITY);

            // Sets the default reply first, so leaving the screen without a successful avatar
            // upload reports CANCEL; uploadPhoto overwrites it with OK.
            Intent i = new Intent();
            i.putExtra("result", "CANCEL");
            setResult(MY_RESULT_OK, i);

            //我的动态
            bjdtListView = (ListView) findViewById(R.id.content);
            bjdtList = new ArrayList<BJDT>();
            bjdtAdapter = new BJKJListAdapter1(this, bjdtList, "", myApp);
            bjdtListView.setAdapter(bjdtAdapter);
            // A long press asks for confirmation, then deletes the entry on the server with
            // delBJDT and reloads the list; returning true consumes the press so the normal item
            // click does not also open the detail screen.
            bjdtListView.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                    // Copied into a final local so the dialog and callback classes can still read
                    // the position after this method returns.
                    final int count = arg2;
                    new AlertDialog.Builder(MyActivity.this)
                            .setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("是否删除该动态？")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            showProgressDialog();
                                            new Api(MyActivity.this,
                                                    new CallBack() {

                                                        @Override
                                                        public void onSuccess(
                                                                String response) {
                                                            // The progress dialog is dismissed in both
                                                            // callbacks, so it closes whatever the outcome.
                                                            dismissProgressDialog();
                                                            Log.i("test", "response="
                                                                    + response);
                                                            try {
                                                                JSONObject json = new JSONObject(
                                                                        response);
                                                                // Only reCode 0 counts as success; any other code,
                                                                // or a reply without reCode, just closes the dialog
                                                                // with no message.
                                                                if (json.has("reCode")) {
                                                                    int reCode = json
                                                                            .getInt("reCode");
                                                                    if (reCode == 0) {
                                                                        Toast.makeText(
                                                                                MyActivity.this,
                                                                                "删除成功",
                                                                                Toast.LENGTH_LONG)
                                                                                .show();
                                                                        // Reloads the whole list from the server instead of
                                                                        // removing the row locally; getData shows its own
                                                                        // progress dialog.
                                                                        getData();
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(
                                                                String message) {
                                                            dismissProgressDialog();
                                                            Log.i("test", "message="
                                                                    + message);
                                                            Toast.makeText(
                                                                    MyActivity.this,
                                                                    "删除失败",
                                                                    Toast.LENGTH_LONG)
                                                                    .show();
                                                        }
                                                    }).delBJDT(
                                                    myApp.getUsername(),
                                                    bjdtList.get(count).getMsgid(),
                                                    ISCMCC(MyActivity.this,
                                                            myApp.getMobtype()));
                                        }

                                    }).setNegativeButton("取消", null).show();
                    return true;
                }

            });
            // A tap opens BJDTDetailActivity with the entry's text fields and its pictures; the
            // detail screen's reply is handled under REQUESTCODE_1.
            bjdtListView.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    final int count = arg2;
                    ArrayList<Photo> photoList = new ArrayList<Photo>();
                    // Each of the five image slots is added only if its imgURL is non-empty,
                    // paired with the limgURL of the same slot; for example, slots 1 and 3 set
                    // give a two-item list [slot 1, slot 3].
                    if (bjdtList.get(count).getImgURL() != null
                            && bjdtList.get(count).getImgURL().length() > 0) {
                        Photo p = new Photo("", bjdtList.get(count).getImgURL(),
                                bjdtList.get(count).getLimgURL(), "", "");
                        photoList.add(p);
                    }
                    if (bjdtList.get(count).getImgURL2() != null
                            && bjdtList.get(count).getImgURL2().length() > 0) {
                        Photo p = new Photo("",
                                bjdtList.get(count).getImgURL2(), bjdtList
                                .get(count).getLimgURL2(), "", "");
                        photoList.add(p);
                    }
                    if (bjdtList.get(count).getImgURL3() != null
                            && bjdtList.get(count).getImgURL3().length() > 0) {
                        Photo p = new Photo("",
                                bjdtList.get(count).getImgURL3(), bjdtList
                                .get(count).getLimgURL3(), "", "");
                        photoList.add(p);
                    }
                    if (bjdtList.get(count).getImgURL4() != null
                            && bjdtList.get(count).getImgURL4().length() > 0) {
                        Photo p = new Photo("",
                                bjdtList.get(count).getImgURL4(), bjdtList
                                .get(count).getLimgURL4(), "", "");
                        photoList.add(p);
                    }
                    if (bjdtList.get(count).getImgURL5() != null
                            && bjdtList.get(count).getImgURL5().length() > 0) {
                        Photo p = new Photo("",
                                bjdtList.get(count).getImgURL5(), bjdtList
                                .get(count).getLimgURL5(), "", "");
                        photoList.add(p);
                    }
                    Intent i = new Intent();
                    i.setClass(MyActivity.this, BJDTDetailActivity.class);
                    Bundle b = new Bundle();
                    b.putString("msgid", bjdtList.get(count).getMsgid());
                    b.putString("username", bjdtList.get(count).getUsername());
                    b.putString("addtime", bjdtList.get(count).getAddtime());
                    b.putString("content", bjdtList.get(count).getContent());
                    b.putSerializable("photoList", photoList);
                    i.putExtras(b);
                    // Started for a result so the list can be reloaded when the detail screen
                    // reports a change.
                    startActivityForResult(i, REQUESTCODE_1);

                }

            });

            avatarView = (ImageView) findViewById(R.id.avatarView);
            // Tapping the avatar offers two ways to replace it; both end in a CORP_IMAGE reply and
            // then callbackFromActivity, which shows and uploads picFile.
            avatarView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(MyActivity.this)
                            .setTitle("请选择")
                            .setItems(
                                    new String[] { "拍照", "从相片中选择" },
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            switch (which) {
                                                case 0:
                                                    // Camera first: the TAKE_PHOTO reply starts
                                                    // cropImageUriByTakePhoto, whose own reply arrives
                                                    // as CORP_IMAGE.
                                                    doTakePhoto();
                                                    break;
                                                case 1:
                                                    // Picker with crop options: its reply comes straight
                                                    // back as CORP_IMAGE.
                                                    doCropPhoto();
                                                    break;
                                                default:
                                                    break;
                                            }

                                        }

                                    }).setNegativeButton("取消", null).show();

                }

            });
            
            sendPhotoButton = (ImageButton) findViewById(R.id.sendPhotoButton);
            // Adds a picture to the photo grid: a camera shot or a picked image is forwarded to
            // SendPhotoActivity, and its OK reply under REQUESTCODE reloads the grid.
            sendPhotoButton.setOnClickListener(new OnClickListener() {//发送照片

                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(MyActivity.this).setTitle("请选择")
                            .setItems(new String[] { "拍照", "从相片中选择" },
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            switch (which) {
                                                case 0:
                                                    // The shot is written to imageUrlTemp, and the
                                                    // RESULT_TAKE_IMAGE reply reads that path back.
                                                    doTakePhotoViaCamera(RESULT_TAKE_IMAGE);
                                                    break;
                                                case 1:
                                                    // The picked image arrives as a URI in the reply's
                                                    // data and is turned into a file path in
                                                    // onActivityResult under RESULT_LOAD_IMAGE.
                                                    Intent openAlbumIntent = new Intent(
                                                            Intent.ACTION_GET_CONTENT);
                                                    openAlbumIntent
                                                            .setType("image/*");
                                                    openAlbumIntent.putExtra(
                                                            "return-data", true);
                                                    startActivityForResult(
                                                            openAlbumIntent,
                                                            RESULT_LOAD_IMAGE);
                                                    break;
                                                default:
                                                    break;
                                            }

                                        }

                                    }).setNegativeButton("取消", null).show();
                }

            });

            //我的相片
            photoList = new ArrayList<Photo>();
            gv = (GridView) findViewById(R.id.gridView);
            photoListAdapter = new PhotoListAdapter(this, photoList);
            gv.setAdapter(photoListAdapter);
            // Same confirm-and-delete pattern as the BJDT list, but it deletes by the photo's aid
            // with delPhoto and refreshes the grid with getPhoto.
            gv.setOnItemLongClickListener(new OnItemLongClickListener() {

                @Override
                public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                               int arg2, long arg3) {
                    final int count = arg2;
                    new AlertDialog.Builder(MyActivity.this)
                            .setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("是否删除该照片？")
                            .setPositiveButton("确定",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog, int which) {
                                            showProgressDialog();
                                            new Api(MyActivity.this,
                                                    new CallBack() {

                                                        @Override
                                                        public void onSuccess(
                                                                String response) {
                                                            dismissProgressDialog();
                                                            Log.i("test", "response="
                                                                    + response);
                                                            try {
                                                                JSONObject json = new JSONObject(
                                                                        response);
                                                                if (json.has("reCode")) {
                                                                    int reCode = json
                                                                            .getInt("reCode");
                                                                    if (reCode == 0) {

                                                                        Toast.makeText(
                                                                                MyActivity.this,
                                                                                "删除成功",
                                                                                Toast.LENGTH_LONG)
                                                                                .show();
                                                                        // getPhoto never shows a progress dialog itself,
                                                                        // only dismisses one in its callbacks, so every
                                                                        // caller shows it first.
                                                                        showProgressDialog();
                                                                        getPhoto();
                                                                    }
                                                                }
                                                            } catch (JSONException e) {
                                                                // Here an unparseable reply reports failure, while
                                                                // the BJDT delete stays silent in the same case.
                                                                Toast.makeText(
                                                                        MyActivity.this,
                                                                        "删除失败",
                                                                        Toast.LENGTH_LONG)
                                                                        .show();
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(
                                                                String message) {
                                                            dismissProgressDialog();
                                                            Log.i("test", "message="
                                                                    + message);
                                                            Toast.makeText(
                                                                    MyActivity.this,
                                                                    "删除失败",
                                                                    Toast.LENGTH_LONG)
                                                                    .show();
                                                        }
                                                    }).delPhoto(
                                                    myApp.getUsername(),
                                                    photoList.get(count).getAid(),
                                                    ISCMCC(MyActivity.this,
                                                            myApp.getMobtype()));
                                        }

                                    }).setNegativeButton("取消", null).show();
                    return true;
                }

            });
            // Passes the whole grid list plus the tapped index so ShowPictureActivity can open on
            // that picture.
            gv.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    int count = (int) arg2;
                    Intent i = new Intent();
                    i.setClass(MyActivity.this, ShowPictureActivity.class);
                    Bundle b = new Bundle();
                    b.putSerializable("photoList", photoList);
                    b.putInt("count", count);
                    i.putExtras(b);
                    startActivity(i);
                }

            });

            bodyLinearLayout = (LinearLayout) findViewById(R.id.bodyLinearLayout);
            cla = (TextView) findViewById(R.id.cla);
            teanameText = (TextView) findViewById(R.id.teanameText);
            teanameText.setText(myApp.getStuName());
            // Appends to the label's layout text, so it must run only once per view; here it runs
            // once in onCreate.
            cla.setText(cla.getText().toString() + myApp.getClassName());
            backButton = (ImageButton) findViewById(R.id.backButton);
            backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }

            });

            introduceButton = (RadioButton) findViewById(R.id.introduceButton);
            // Profile tab: hides the send button and the grid and shows bodyLinearLayout; only the
            // checked state acts, and the unchecked call is ignored.
            introduceButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        if (sendPhotoButton.getVisibility() == View.VISIBLE) {
                            sendPhotoButton.setVisibility(View.GONE);
                        }
                        if (bodyLinearLayout.getVisibility() == View.GONE) {
                            bodyLinearLayout.setVisibility(View.VISIBLE);
                        }
                        if (gv.getVisibility() == View.VISIBLE) {
                            gv.setVisibility(View.GONE);
                        }

                    }

                }

            });
            // Checked after the listener is attached, so a change to checked here runs it and
            // applies the profile tab's visibility at startup; photoButton's listener is not
            // attached yet, so no photo request is made here.
            introduceButton.setChecked(true);

            photoButton = (RadioButton) findViewById(R.id.photoButton);
            // Photo tab: shows the send button and grid, hides the profile section, and fetches
            // the photo list again every time it becomes checked.
            photoButton.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView,
                                             boolean isChecked) {
                    if (isChecked) {
                        if (sendPhotoButton.getVisibility() == View.GONE) {
                            sendPhotoButton.setVisibility(View.VISIBLE);
                        }
                        if (gv.getVisibility() == View.GONE) {
                            gv.setVisibility(View.VISIBLE);
                        }
                        if (bodyLinearLayout.getVisibility() == View.VISIBLE) {
                            bodyLinearLayout.setVisibility(View.GONE);
                        }
                        showProgressDialog();
                        getPhoto();
                    }

                }

            });

            // The BJDT list and the avatar are requested one after the other without waiting, so
            // their replies may arrive in either order; each touches only its own views.
            getData();
            new Api(this, new CallBack() {

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject json = new JSONObject(response);
                        int reCode = json.getInt("reCode");
                        if (reCode == 0) {
                            // Uses only the first element of reObj; getString throws if userimg is
                            // missing, and the catch below then leaves the avatar unchanged.
                            if (json.getJSONArray("reObj").getJSONObject(0)
                                    .getString("userimg") != null
                                    && json.getJSONArray("reObj")
                                    .getJSONObject(0).getString("userimg")
                                    .length() > 0) {
                                String imagePath = json
                                        .getJSONArray("reObj").getJSONObject(0)
                                        .getString("userimg");
                                // BitmapUtils.display fills avatarView from the path or URL
                                // returned by the server.
                                BitmapUtils bu = new BitmapUtils(MyActivity.this);
                                bu.display(avatarView, imagePath);
                            }

                        }
                    } catch (JSONException e) {
                    }
                }

                @Override
                public void onFailure(String message) {

                }
            }).getUserShowing(myApp.getUsername(),
                    ISCMCC(this, myApp.getMobtype()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the BJDT list, shows a progress dialog until either callback runs, and on reCode 0
     * replaces the contents of bjdtList and refreshes bjdtAdapter.
     */
    private void getData() {// 获取动态列表
        showProgressDialog();
        new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                try {
                    Log.i("test", "response=" + response);
                    JSONObject json = new JSONObject(response);
                    int reCode = json.getInt("reCode");
                    // A non-zero reCode leaves the current list and adapter untouched.
                    if (reCode == 0) {
                        JSONArray jsonArray = json.getJSONArray("reObj");
                        // A parse error inside getBJDTList lands in the catch below and is only
                        // logged.
                        getBJDTList(jsonArray);
                        Log.i("test", "aaa" + bjdtList.size());
                        bjdtAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    Log.i("test", e.toString());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
            }

        }).getPeopleDT(myApp.getUsername(), "", "20", "1", "1",
                ISCMCC(this, myApp.getMobtype()));
    }

    /**
     * Clears bjdtList and appends one BJDT per array element in array order; an empty array leaves
     * the list empty, and a malformed element stops the loop with a JSONException.
     */
    protected void getBJDTList(JSONArray jsonArray) throws JSONException {
        bjdtList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            BJDT bjdt = getBJDT(jsonArray.getJSONObject(i));
            bjdtList.add(bjdt);
        }
    }

    /**
     * Maps one JSON object to a BJDT; every key is optional, an absent key leaves its field null,
     * and a present key is read as a string.
     */
    private BJDT getBJDT(JSONObject jsonObject) throws JSONException {
        String speechsound = null;
        String msgid = null;
        String recvid = null;
        String jxtcode = null;
        String userid = null;
        String username = null;
        String userimg = null;
        String content = null;
        String repcount = null;
        String addtime = null;
        String fcontent = null;
        String faddtime = null;
        String fsendid = null;
        String fmsgid = null;
        String fusername = null;
        String imgURL = null;
        String imgURL2 = null;
        String imgURL3 = null;
        String imgURL4 = null;
        String imgURL5 = null;
        String limgURL = null;
        String limgURL2 = null;
        String limgURL3 = null;
        String limgURL4 = null;
        String limgURL5 = null;
        String rpnum = null;
        if (jsonObject.has("speechsound")) {
            speechsound = jsonObject.getString("speechsound");
        }
        if (jsonObject.has("msgid")) {
            msgid = jsonObject.getString("msgid");
        }
        if (jsonObject.has("recvid")) {
            recvid = jsonObject.getString("recvid");
        }
        if (jsonObject.has("jxtcode")) {
            jxtcode = jsonObject.getString("jxtcode");
        }
        if (jsonObject.has("userid")) {
            userid = jsonObject.getString("userid");
        }
        if (jsonObject.has("username")) {
            username = jsonObject.getString("username");
        }
        if (jsonObject.has("userimg")) {
            userimg = jsonObject.getString("userimg");
        }
        if (jsonObject.has("content")) {
            content = jsonObject.getString("content");
        }
        if (jsonObject.has("repcount")) {
            repcount = jsonObject.getString("repcount");
        }
        if (jsonObject.has("addtime")) {
            addtime = jsonObject.getString("addtime");
        }

        if (jsonObject.has("fcontent")) {
            fcontent = jsonObject.getString("fcontent");
        }
        if (jsonObject.has("faddtime")) {
            faddtime = jsonObject.getString("faddtime");
        }
        if (jsonObject.has("fsendid")) {
            fsendid = jsonObject.getString("fsendid");
        }
        if (jsonObject.has("fmsgid")) {
            fmsgid = jsonObject.getString("fmsgid");
        }
        if (jsonObject.has("fusername")) {
            fusername = jsonObject.getString("fusername");
        }
        // Up to five imagelist entries fill imgURL to imgURL5 by position and the rest are
        // ignored; for example, three entries set imgURL, imgURL2 and imgURL3 and leave imgURL4
        // and imgURL5 null. Each entry read must have an imgURL key or getString throws.
        if (jsonObject.has("imagelist")
                && jsonObject.getJSONArray("imagelist").length() > 0) {
            // An empty "imagelist" array is skipped, leaving all image fields null.
            imgURL = jsonObject.getJSONArray("imagelist").getJSONObject(0)
                    .getString("imgURL");
            // Each later slot is read only if the array is long enough, so a short array is never
            // indexed past its end.
            if (1 < jsonObject.getJSONArray("imagelist").length()
                    && jsonObject.getJSONArray("imagelist").getJSONObject(1) != null) {
                imgURL2 = jsonObject.getJSONArray("imagelist")
                        .getJSONObject(1).getString("imgURL");
            }
            if (2 < jsonObject.getJSONArray("imagelist").length()
                    && jsonObject.getJSONArray("imagelist").getJSONObject(2) != null) {
                imgURL3 = jsonObject.getJSONArray("imagelist")
                        .getJSONObject(2).getString("imgURL");
            }
            if (3 < jsonObject.getJSONArray("imagelist").length()
                    && jsonObject.getJSONArray("imagelist").getJSONObject(3) != null) {
                imgURL4 = jsonObject.getJSONArray("imagelist")
                        .getJSONObject(3).getString("imgURL");
            }
            if (4 < jsonObject.getJSONArray("imagelist").length()
                    && jsonObject.getJSONArray("imagelist").getJSONObject(4) != null) {
                imgURL5 = jsonObject.getJSONArray("imagelist")
                        .getJSONObject(4).getString("imgURL");
            }
        }
        // lshowimg fills limgURL to limgURL5 by the same rule but is counted separately, so an
        // entry with three imagelist items and one lshowimg item gets imgURL3 set but limgURL3
        // null.
        if (jsonObject.has("lshowimg")
                && jsonObject.getJSONArray("lshowimg").length() > 0) {
            // Same rule as imagelist: an empty "lshowimg" array is skipped.
            limgURL = jsonObject.getJSONArray("lshowimg").getJSONObject(0)
                    .getString("imgURL");
            if (1 < jsonObject.getJSONArray("lshowimg").length()
                    && jsonObject.getJSONArray("lshowimg").getJSONObject(1) != null) {
                limgURL2 = jsonObject.getJSONArray("lshowimg")
                        .getJSONObject(1).getString("imgURL");
            }
            if (2 < jsonObject.getJSONArray("lshowimg").length()
                    && jsonObject.getJSONArray("lshowimg").getJSONObject(2) != null) {
                limgURL3 = jsonObject.getJSONArray("lshowimg")
                        .getJSONObject(2).getString("imgURL");
            }
            if (3 < jsonObject.getJSONArray("lshowimg").length()
                    && jsonObject.getJSONArray("lshowimg").getJSONObject(3) != null) {
                limgURL4 = jsonObject.getJSONArray("lshowimg")
                        .getJSONObject(3).getString("imgURL");
            }
            if (4 < jsonObject.getJSONArray("lshowimg").length()
                    && jsonObject.getJSONArray("lshowimg").getJSONObject(4) != null) {
                limgURL5 = jsonObject.getJSONArray("lshowimg")
                        .getJSONObject(4).getString("imgURL");
            }
        }
        if (jsonObject.has("rpnum")) {
            rpnum = jsonObject.getString("rpnum");
        }

        // The arguments are positional and all strings, so their order must match the BJDT
        // constructor exactly or fields would be swapped without any error.
        return new BJDT(speechsound, msgid, recvid, jxtcode, userid, username,
                userimg, content, repcount, addtime, fcontent, faddtime,
                fsendid, fmsgid, fusername, imgURL, imgURL2, imgURL3, imgURL4,
                imgURL5, limgURL, limgURL2, limgURL3, limgURL4, limgURL5, rpnum);
    }

    /**
     * Network fetch of the photo list, separate from the getPhoto(JSONObject) overload that parses
     * one entry; callers show the progress dialog and both callbacks dismiss it.
     */
    private void getPhoto() {// 获取相片列表
        new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.i("test", "response=" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int reCode = json.getInt("reCode");
                    if (reCode == 0) {
                        getPhotoList(json.getJSONArray("reObj"));
                        photoListAdapter.notifyDataSetChanged();
                        // Both notifications follow the refill, so the grid rebuilds its cells
                        // from the new photoList.
                        photoListAdapter.notifyDataSetInvalidated();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
            }

        }).getPhotoList(myApp.getUsername(), "", "1",
                ISCMCC(this, myApp.getMobtype()));
    }

    /**
     * Empties photoList and notifies the adapter before parsing, so if an entry then fails to
     * parse, the grid shows an empty or partial list rather than the old one.
     */
    private void getPhotoList(JSONArray jsonArray) throws JSONException {
        photoList.clear();
        photoListAdapter.notifyDataSetChanged();
        photoListAdapter.notifyDataSetInvalidated();
        for (int i = 0; i < jsonArray.length(); i++) {
            Photo p = getPhoto(jsonArray.getJSONObject(i));
            photoList.add(p);
        }
    }

    /**
     * Maps one photo entry to a Photo; absent keys give null fields, and showimg is logged for
     * each entry.
     */
    private Photo getPhoto(JSONObject jsonObject) throws JSONException {
        String aid = null;
        String showimg = null;
        String remark = null;
        String lshowimg = null;
        String jxtcode = null;

        if (jsonObject.has("aid")) {
            aid = jsonObject.getString("aid");
        }
        if (jsonObject.has("showimg")) {
            showimg = jsonObject.getString("showimg");
        }
        Log.i("test", "showimg=" + showimg);
        if (jsonObject.has("remark")) {
            remark = jsonObject.getString("remark");
        }
        if (jsonObject.has("lshowimg")) {
            lshowimg = jsonObject.getString("lshowimg");
        }

        if (jsonObject.has("jxtcode")) {
            jxtcode = jsonObject.getString("jxtcode");
        }
        // Photo takes aid, showimg, lshowimg, remark, jxtcode in that order; the item-click code
        // uses the same order when it builds a Photo from imgURL and limgURL.
        return new Photo(aid, showimg, lshowimg, remark, jxtcode);
    }

    /**
     * Routes every reply by requestCode: avatar and detail replies go through the switch, and
     * photo-grid and avatar-from-picker replies through the if blocks below; each code matches
     * exactly one branch across both.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent i) {
        super.onActivityResult(requestCode, resultCode, i);

        switch (requestCode) {
            case CORP_IMAGE:
                if (resultCode == RESULT_OK)
                    callbackFromActivity();
                break;
            case TAKE_PHOTO:
                if (resultCode == RESULT_OK)
                    cropImageUriByTakePhoto();
                break;
            case REQUESTCODE_1:
                String result = i.getStringExtra("result");
                // Reloads only when the detail screen returned DYNAMIC_RESULT_OK with result OK;
                // any other combination keeps the current list.
                if (resultCode == NewDynamicActivity.DYNAMIC_RESULT_OK && result.equals("OK")) {
                    getData();
                }
                break;
            default:
                break;
        }

        // The codes handled below fall to default in the switch, so these checks are the only
        // handling they get; picker replies also need non-null data.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != i) {
            // A null path from getPicturePath means nothing is sent.
            String picturePath = getPicturePath(i.getData());
            if (picturePath != null) {
                Log.i("test", picturePath);
                Intent i1 = new Intent(this, SendPhotoActivity.class);
                Bundle b = new Bundle();
                b.putString("imagePath", picturePath);
                i1.putExtras(b);
                startActivityForResult(i1, REQUESTCODE);
            }
        }
        // Resolves the picked URI to a file path through the MediaStore DATA column, then shows it
        // as the avatar before uploading, so the avatar changes on screen even if the upload later
        // fails.
        if (requestCode == RESULT_LOAD_MY_IMAGE && resultCode == RESULT_OK
                && null != i) {
            Uri selectedImage = i.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            Log.i("test", picturePath);
            cursor.close();
            BitmapUtils bu = new BitmapUtils(MyActivity.this);
            bu.display(avatarView, picturePath);
            uploadPhoto(picturePath);
        }
        // The camera returns no data here; the picture is the file at imageUrlTemp that
        // doTakePhotoViaCamera asked it to write.
        if (requestCode == RESULT_TAKE_IMAGE && resultCode == RESULT_OK) {
            Intent i1 = new Intent(this, SendPhotoActivity.class);
            Bundle b = new Bundle();
            b.putString("imagePath", imageUrlTemp);
            i1.putExtras(b);
            startActivityForResult(i1, REQUESTCODE);
        }
        // Same as RESULT_TAKE_IMAGE, but the shot becomes the avatar and is uploaded directly,
        // without SendPhotoActivity.
        if (requestCode == RESULT_TAKE_MY_IMAGE && resultCode == RESULT_OK) {
            BitmapUtils bu = new BitmapUtils(MyActivity.this);
            bu.display(avatarView, imageUrlTemp);
            uploadPhoto(imageUrlTemp);
        }
        // SendPhotoActivity reports success with RESULT_OK and result OK, which triggers a fresh
        // getPhoto with its progress dialog.
        if (requestCode == REQUESTCODE) {
            String result = i.getStringExtra("result");
            if (resultCode == RESULT_OK && result.equals("OK")) {
                showProgressDialog();
                getPhoto();
            }
        }
    }

    /**
     * Reached on a successful CORP_IMAGE reply; shows picFile as the avatar and uploads it, and
     * does nothing when picFile is null.
     */
    public void callbackFromActivity() {
        try {
            if (picFile != null) {
                String filePath = picFile.getAbsolutePath();
                BitmapUtils bu = new BitmapUtils(this);
                bu.display(avatarView, filePath);
                uploadPhoto(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the image path to editUserShowing; on reCode 0 it tells the user and replaces the
     * activity result with OK so the caller knows the avatar changed.
     */
    private void uploadPhoto(final String picturePath) {

        new Api(this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("test", "response=" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    int reCode = json.getInt("reCode");
                    // A non-zero reCode shows no message and keeps the earlier result; only a
                    // parse error or onFailure shows the failure toast.
                    if (reCode == 0) {
                        Toast.makeText(MyActivity.this, "修改头像成功",
                                Toast.LENGTH_LONG).show();
                        Intent i1 = new Intent();
                        i1.putExtra("result", "OK");
                        setResult(MY_RESULT_OK, i1);
                    }
                } catch (JSONException e) {
                    Toast.makeText(MyActivity.this, "修改头像失败",
                            Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(MyActivity.this, "修改头像失败", Toast.LENGTH_LONG)
                        .show();
            }
        }).editUserShowing(myApp.getUsername(), picturePath,
                ISCMCC(this, myApp.getMobtype()));
    }

    /**
     * Asks the camera app to save a full picture to a new timestamped file and to return its reply
     * under the given request code.
     */
    private void doTakePhotoViaCamera(int result) {
        File file = new File(getUploadMediaPath());
        if (!file.exists()) {
            file.mkdirs();
        }

        // The millisecond timestamp keeps names unique per shot; a time of 12345 ms gives
        // uploadMedia/tmp_upload_12345.jpg.
        imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_"
                + System.currentTimeMillis() + ".jpg";
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");

        // The camera writes to the URI from Util.contentUri, while imageUrlTemp keeps the plain
        // path for later use.
        Uri mImageCaptureUri = Util.contentUri(this, imageUrlTemp);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        startActivityForResult(intent, result);
    }

    /**
     * Returns the absolute path of eschool/uploadMedia under external storage, creating the
     * folders first if needed; java.io.File drops the trailing slash, so callers add their own
     * separator.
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
     * Prepares an empty picFile and opens an image picker that crops into it; the reply arrives as
     * CORP_IMAGE.
     */
    protected void doCropPhoto() {
        try {
            File pictureFileDir = new File(getUploadMediaPath());
            picFile = new File(pictureFileDir, "upload_"
                    + System.currentTimeMillis() + ".jpeg");
            // Deleting and then creating leaves an empty file at the path, so the cropper writes
            // into an existing target.
            if (picFile.exists()) {
                picFile.delete();
            }
            if (!picFile.exists()) {
                picFile.createNewFile();
            }

            // This is a file URI, while doTakePhoto uses Util.contentUri; photoUri must be set
            // before getCropImageIntent reads it.
            photoUri = Uri.fromFile(picFile);
            Intent intent = getCropImageIntent();
            startActivityForResult(intent, CORP_IMAGE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picker intent with crop extras for a square avatar; the result is written to photoUri rather
     * than returned in the reply.
     */
    public Intent getCropImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
        intent.setType("image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // Output is scaled to 75 by 75 pixels with a 1:1 aspect ratio.
        intent.putExtra("outputX", 75);
        intent.putExtra("outputY", 75);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scale", true);
        // With return-data false no bitmap is put in the reply, so callbackFromActivity reads
        // picFile instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * Crops the camera shot in place: photoUri is both the input and EXTRA_OUTPUT, and the reply
     * comes back as CORP_IMAGE.
     */
    public void cropImageUriByTakePhoto() {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(photoUri, "image/*");
        // Grants the crop app read and write access to photoUri, which doTakePhoto builds with
        // Util.contentUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 75);
        intent.putExtra("outputY", 75);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, CORP_IMAGE);
    }

    /**
     * Creates an empty picFile, points photoUri at it and asks the camera to write there; the
     * TAKE_PHOTO reply then starts the crop.
     */
    protected void doTakePhoto() {
        try {
            File uploadFileDir = new File(getUploadMediaPath());
            Intent cameraIntent = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            picFile = new File(uploadFileDir, "upload_"
                    + System.currentTimeMillis() + ".jpeg");
            if (picFile.exists()) {
                picFile.delete();
            }
            if (!picFile.exists()) {
                picFile.createNewFile();
            }

            // This same photoUri is reused as input and output in cropImageUriByTakePhoto, so it
            // must not be replaced before that reply arrives.
            photoUri = Util.contentUri(this, picFile.getPath());
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            startActivityForResult(cameraIntent, TAKE_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens ShowPictureActivity on one picture of the BJDT entry at position, building the same
     * compacted list as the item click.
     */
    public void showPhoto(int position, int photoNumber) {
        ArrayList<Photo> photoList = new ArrayList<Photo>();
        if (bjdtList.get(position).getImgURL() != null
                && bjdtList.get(position).getImgURL().length() > 0) {
            Photo p = new Photo("", bjdtList.get(position).getImgURL(),
                    bjdtList.get(position).getLimgURL(), "", "");
            photoList.add(p);
        }
        if (bjdtList.get(position).getImgURL2() != null
                && bjdtList.get(position).getImgURL2().length() > 0) {
            Photo p = new Photo("", bjdtList.get(position).getImgURL2(),
                    bjdtList.get(position).getLimgURL2(), "", "");
            photoList.add(p);
        }
        if (bjdtList.get(position).getImgURL3() != null
                && bjdtList.get(position).getImgURL3().length() > 0) {
            Photo p = new Photo("", bjdtList.get(position).getImgURL3(),
                    bjdtList.get(position).getLimgURL3(), "", "");
            photoList.add(p);
        }
        if (bjdtList.get(position).getImgURL4() != null
                && bjdtList.get(position).getImgURL4().length() > 0) {
            Photo p = new Photo("", bjdtList.get(position).getImgURL4(),
                    bjdtList.get(position).getLimgURL4(), "", "");
            photoList.add(p);
        }
        if (bjdtList.get(position).getImgURL5() != null
                && bjdtList.get(position).getImgURL5().length() > 0) {
            Photo p = new Photo("", bjdtList.get(position).getImgURL5(),
                    bjdtList.get(position).getLimgURL5(), "", "");
            photoList.add(p);
        }
        Intent i = new Intent();
        i.setClass(MyActivity.this, ShowPictureActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("photoList", photoList);
        // photoNumber indexes the compacted list, not the slot number: if only slots 2 and 4 are
        // set, photoNumber 1 shows slot 4.
        b.putInt("count", photoNumber);
        i.putExtras(b);
        startActivity(i);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 在这里可以识别横竖屏切换，不作处理
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Starts statistics tracking and proximity updates; both are undone in onPause, so they stay
     * paired with the time the screen is in the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
        mSensorManager.registerListener(this, mSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * Undoes what onResume and playSound set up: statistics, the sensor listener, the audio mode,
     * the player, the timer and the animated icon.
     */
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
        mSensorManager.unregisterListener(this);
        // Restores normal audio routing in case onSensorChanged left in-call mode on.
        audioManager.setMode(AudioManager.MODE_NORMAL);
        // release stops playback, and a fresh player is created so the next playSound starts
        // from a clean instance.
        if (mPlayer != null) {
            mPlayer.release(); // 停止播放
            mPlayer = new MediaPlayer();
        }
        // Stops the frame animation; with isPlayingView also cleared below, the next playSound
        // skips its stop-previous step.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // oldtype is assigned just before isPlayingView in playSound, so here it holds the type of
        // the clip whose icon is reset.
        if (isPlayingView != null) {
            if (oldtype.equals("me")) {
                isPlayingView
                        .setBackgroundResource(R.drawable.tbfmq_me_sound);
            } else {
                isPlayingView
                        .setBackgroundResource(R.drawable.tbfmq_other_sound);
            }
            isPlayingView = null;
        }
    }

    // 播放
    public void playSound(String soundPath, final ImageView iv, final String type) {
        // Plays the audio at soundPath and animates iv through three frames until the clip
        // completes; a clip already playing is stopped first and its icon reset, and type "me"
        // picks the tbfmq_me icons while anything else picks the tbfmq_other icons.
        playView = iv;
        playcount = 1;
        try {
            // 如果还有音频在播，则先停止播放
            if (isPlayingView != null) {
                if (oldtype.equals("me")) {
                    isPlayingView
                            .setBackgroundResource(R.drawable.tbfmq_me_sound);
                } else {
                    isPlayingView
                            .setBackgroundResource(R.drawable.tbfmq_other_sound);
                }
                // Cancels the old animation before playcount and the timer are reused for the new
                // clip.
                timer.cancel();
            }

            // Stored before isPlayingView, so any code that sees a non-null isPlayingView can read
            // its type.
            oldtype = type;
            isPlayingView = iv;
            // Releasing the old player stops the previous clip, and a fresh instance is used for
            // each clip.
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = new MediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(soundPath);
            // prepare blocks until the source is ready, so getDuration and start below act on a
            // loaded clip; setDataSource or prepare throws IOException into the catch for a file
            // that cannot be read.
            mPlayer.prepare();
            Log.i("test", "time=" + mPlayer.getDuration());
            mPlayer.start();
            // A new Timer is needed for each clip, because a cancelled Timer cannot schedule
            // again.
            timer = new Timer();
            // 循环切换播放动画帧
            timer.schedule(new TimerTask() {
                // Runs on the timer's thread, first 50 ms after scheduling and then every 500 ms:
                // frame 1 at 50 ms, frame 2 at 550 ms, frame 3 at 1050 ms and frame 1 again at
                // 1550 ms.
                @Override
                public void run() {
                    Message message = new Message();
                    // Only sends a frame code to handler; the view itself is changed there on the
                    // main thread.
                    switch (playcount) {
                        case 1:
                            if (type.equals("me")) {
                                Message m = new Message();
                                m.what = 1;
                                handler.sendMessage(m);
                            } else {
                                Message m = new Message();
                                m.what = 4;
                                handler.sendMessage(m);
                            }
                            playcount++;
                            break;
                        case 2:
                            if (type.equals("me")) {
                                Message m = new Message();
                                m.what = 2;
                                handler.sendMessage(m);
                            } else {
                                Message m = new Message();
                                m.what = 5;
                                handler.sendMessage(m);
                            }
                            playcount++;
                            break;
                        case 3:
                            if (type.equals("me")) {
                                Message m = new Message();
                                m.what = 3;
                                handler.sendMessage(m);
                            } else {
                                Message m = new Message();
                                m.what = 6;
                                handler.sendMessage(m);
                            }
                            // Back to 1 after frame 3, so the animation loops for as long as the
                            // clip plays.
                            playcount = 1;
                            break;
                    }
                }
            }, 50, 500);
            // On completion the idle icon returns and the animation stops, so a finished clip
            // leaves nothing for the next playSound to clean up.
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
        } catch (IOException e1) {
            // On a load failure the player is released and set to null and isPlayingView is
            // cleared, so onPause and the next playSound treat playback as idle.
            Log.i("test", e1.toString());
            isPlayingView = null;
            mPlayer.release();
            mPlayer = null;
            Toast.makeText(this, "播放失败", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // 距离感应：贴近时切换到听筒模式
        float range = event.values[0];
        // Only exact equality with the maximum range counts as far; with a maximum range of 5.0, a
        // reading of 5.0 keeps MODE_NORMAL, while 0.0 or 3.0 selects MODE_IN_CALL.
        if (range == mSensor.getMaximumRange()) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } else {
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }

}
