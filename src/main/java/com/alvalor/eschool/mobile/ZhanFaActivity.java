/*
 * Activity screen that prefills a message editor from intent extras, lets the user pick recipients
 * from teacher lists fetched from the server, and sends the text through Api.sendMessage1. If the
 * incoming content holds an attachment link, the text before the link goes into the editor and the
 * part after it becomes a code for getFile, which may find a voice clip to play with a MediaPlayer
 * and images to show below the editor. The recipients list of teacher ids is shared by the
 * recipient views and buildRecipients. A Timer thread posts frame numbers to handler, which swaps
 * the sound icon on the UI thread, and onDestroy cancels the timer and releases the player.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.mod.TeacherMod;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.Teacher;
import com.alvalor.utils.ImageLoaderOption;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class ZhanFaActivity extends BaseActivity {

    private static final int CORP_IMAGE = 1006;
    private static final int TAKE_PHOTO = 1007;

    private static int RESULT_LEFT_LOAD_IMAGE = 1001;// 从相册中选择图片所用的requestCode
    private static int RESULT_LEFT_TAKE_IMAGE = 1002;// 拍照所用的requestCode
    /**
     * Result code set in onCreate together with a "result" extra of "CANCEL", so a caller that
     * started this screen for a result receives that pair, since nothing in this class sets
     * another result.
     */
    public static int DYNAMIC_RESULT_OK = 101;
    public static final int MESSAGEDETAIL_RESULT_OK = 101;

    private TextView sendMessageButton;
    private TextView back_button;
    private ListView listView;
    /**
     * Rows for listItemAdapter; each map holds teachername, lessonname and teacherid, and the
     * adapter displays only the first two.
     */
    private ArrayList<HashMap<String, Object>> listItem;
    private LayoutInflater inflater;
    private SimpleAdapter listItemAdapter;
    /**
     * Replaced, not merged, by each getRecipients response, so after both responses it holds only
     * the group that arrived last.
     */
    private ArrayList<Teacher> teacherList = new ArrayList<Teacher>();
    private EditText contentText;
    private ImageButton addRecipients;
    /**
     * Row that holds one name view per chosen recipient, inside recipientsHSV so it can scroll
     * sideways.
     */
    private LinearLayout hsv;
    /**
     * Teacher ids in the order they were picked; the list item click refuses an id already
     * present, so no id appears twice.
     */
    private ArrayList<String> recipients = new ArrayList<String>();
    private LinearLayout listLayout;
    private HorizontalScrollView recipientsHSV;
    private ImageView cameraIV;
    // 上传照片
    private ArrayList<String> imageUrlList;
    private Uri photoUri;// 查询结果的uri
    /**
     * Written by the timer thread each tick before being sent to handler.
     */
    private Message message;// 传递handler的信息
    private String imageUrl1 = "";
    private String imageUrl2 = "";
    private String imageUrl3 = "";
    private ArrayList<String> photoPathList = new ArrayList<String>();// 所有选中图片的路径，
    // 包括相册中选择和拍照所得
    private File picFile;
    /**
     * Also kept in the saved instance state, so the camera result can still find the file if the
     * activity is recreated while the camera is open.
     */
    private String imageUrlTemp;// 拍照所得的图保存的地址
    private ImageLoader imageLoader;
    private int width;// 屏幕的宽
    private String content;
    private String messageid;
    private String relcontent;
    private String colsource;
    private String source = "";
    // 家园互动
    private LinearLayout body_layout;
    /**
     * Read from intent extras in onCreate.
     */
    private String sendid, sendname, receid, recename, submittime;
    /**
     * Set to fileurl plus the last attachment piece containing ".mp3"; stays null when there is no
     * sound, and then mPlayer is never created.
     */
    private String soundUrl;
    private TextView body_sound_time;// 语音的长度
    private ImageView body_sound_image;// 语音的动画
    private LinearLayout body_sound_layout;
    /**
     * Created only in getFile when soundUrl is found, and released in onDestroy.
     */
    private MediaPlayer mPlayer = null;
    private Timer timer;
    /**
     * Cycles 1, 2, 3, 1, ... on each timer tick, choosing which animation frame handler shows
     * next.
     */
    private int play_time = 1;// 1.2.3表示正在播放，播放到那个时间
    /**
     * Set to true by the first click on the sound area; set back to false by a second click or by
     * playback completion.
     */
    private boolean isplaying = false;
    /**
     * Maximum length of the editor text; the label shows num minus the current length.
     */
    private int num=200;
    private TextView numLimitTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhan_fa);
        // Every setup step runs inside this try, so an exception is printed and all steps after it
        // are skipped, leaving later views without listeners.
        try {
            imageUrlList = new ArrayList<String>();
            imageLoader = ImageLoader.getInstance();
            // 设置屏幕的宽
            DisplayMetrics metric = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metric);
            width = metric.widthPixels; // 屏幕宽度（像素）
            body_layout = (LinearLayout) findViewById(R.id.body_layout);
            body_sound_time = (TextView) findViewById(R.id.body_sound_time);
            body_sound_image = (ImageView) findViewById(R.id.body_sound_image);
            body_sound_layout = (LinearLayout) findViewById(R.id.body_sound_layout);

            // Each click toggles playback: from idle it starts the player and the animation timer;
            // while playing it stops both and prepares the player again.
            body_sound_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isplaying) {
                        Log.i("test", "false");
                        isplaying = true;
                        // Restart the animation at frame 1 so each playback begins on the same
                        // icon.
                        play_time = 1;
                        mPlayer.start();
                        // A daemon timer, so its thread does not keep the process alive on its
                        // own.
                        timer = new Timer(true);
                        timer.schedule(new TimerTask() {

                            @Override
                            public void run() {
                                // Each tick posts the current frame and advances it, wrapping 3
                                // back to 1; with a 500 ms period the three icons take 1.5 s per
                                // loop.
                                switch (play_time) {
                                    case 1: {
                                        message = new Message();
                                        message.what = 1;
                                        handler.sendMessage(message);
                                        play_time++;
                                        break;
                                    }
                                    case 2: {
                                        message = new Message();
                                        message.what = 2;
                                        handler.sendMessage(message);
                                        play_time++;
                                        break;
                                    }
                                    case 3: {
                                        message = new Message();
                                        message.what = 3;
                                        handler.sendMessage(message);
                                        play_time = 1;
                                        break;
                                    }
                                }
                            }
                        }, 50, 500);
                    } else {
                        Log.i("test", "true");
                        isplaying = false;
                        timer.cancel();
                        // Put back the idle icon, because no more frames arrive once the timer is
                        // cancelled.
                        body_sound_image.setBackgroundResource(R.drawable.sound);
                        mPlayer.stop();
                        // reset returns the player to the idle state, so the data source is set
                        // again and prepared synchronously, leaving the player ready for the next
                        // click's start().
                        mPlayer.reset();
                        try {
                            mPlayer.setDataSource(soundUrl);
                            mPlayer.prepare();
                        } catch (IllegalArgumentException e) {
                        } catch (SecurityException e) {
                        } catch (IllegalStateException e) {
                        } catch (IOException e) {
                        }
                    }
                }
            });

            photoPathList.clear();
            Intent i = new Intent();
            i.putExtra("result", "CANCEL");
            // Default result set before anything else, so closing the screen by any path reports
            // CANCEL.
            setResult(DYNAMIC_RESULT_OK, i);

            if (savedInstanceState != null) {
                // Restore the pending camera output path written by onSaveInstanceState.
                imageUrlTemp = savedInstanceState.getString("imageUrlTemp");// 取出状态
            }
            // 获取数值
            Bundle bundle = getIntent().getExtras();
            sendid = bundle.getString("sendid");
            sendname = bundle.getString("sendname");
            receid = bundle.getString("receid");
            recename = bundle.getString("recename");
            submittime = bundle.getString("submittime");
            content = bundle.getString("content");
            messageid = bundle.getString("messageid");
            relcontent = bundle.getString("relcontent");
            source = bundle.getString("source");
            colsource = bundle.getString("colsource");
            recipientsHSV = (HorizontalScrollView) findViewById(R.id.recipientsHSV);
            inflater = LayoutInflater.from(this);
            contentText = (EditText) findViewById(R.id.contentText);
            contentText.setFocusable(true);
            contentText.setFocusableInTouchMode(true);
            contentText.requestFocus();
            numLimitTxt = (TextView) findViewById(R.id.numLimitTxt);
            // Initial label shows the full limit, e.g. 200 characters left for empty text.
            numLimitTxt.setText("你还可以输入" + num + "个字");
            contentText.addTextChangedListener(new TextWatcher() {
                // Holds the text after the latest change; afterTextChanged compares its length
                // with num.
                private CharSequence temp;//监听前的文本
                private int selectionStart ;
                private int selectionEnd ;

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    temp = s;
                }
                @Override
                public void afterTextChanged(Editable s) {
                    //你还可以输入的字数
                    int number = num - s.length();
                    numLimitTxt.setText("你还可以输入"+number+"个字");
                    selectionStart = contentText.getSelectionStart();
                    selectionEnd = contentText.getSelectionEnd();
                    // Over the limit, the range from one before the cursor to the selection end is
                    // deleted; typing a 201st character at the end gives cursor 201, so
                    // delete(200, 201) removes just that character.
                    if (temp.length() > num) {
                        s.delete(selectionStart-1, selectionEnd);
                        int tempSelection = selectionEnd;
                        contentText.setText(s);
                        contentText.setSelection(tempSelection);
                    }
                }
            });
            // 内容中带有附件链接时，拆出正文并加载附件
            if (content != null && content.contains("http://userfile.files.example/jxtfile/")) {
                String[] spStr = content.split("http://userfile.files.example/jxtfile/");
                contentText.setText(spStr[0]);
                getFile(spStr[1]);
            } else {
                contentText.setText(content);
            }

            listLayout = (LinearLayout) findViewById(R.id.listLayout);
            // Tapping the editor hides the teacher list so it no longer covers the screen.
            contentText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listLayout.getVisibility() == View.VISIBLE) {
                        listLayout.setVisibility(View.GONE);
                    }

                }
            });

            hsv = (LinearLayout) findViewById(R.id.recipientsContentHSV);
            // Clear any recipient views from the layout file so the row starts empty.
            hsv.removeAllViews();
            back_button = (TextView) findViewById(R.id.back_button);
            back_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ZhanFaActivity.this.finish();
                }
            });
            // Starts the server requests; rows from their responses are appended later to listItem
            // and shown through notifyDataSetChanged.
            getRecipients();
            listView = (ListView) findViewById(R.id.nm_list);
            listItem = new ArrayList<HashMap<String, Object>>();
            // Copies whatever teacherList holds at this point into rows; the server's teachers are
            // added by getRecipients' callback to this same listItem.
            for (int j = 0; j < teacherList.size(); j++) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("teachername", teacherList.get(j).getTeachername());
                map.put("lessonname", teacherList.get(j).getLessonname());
                map.put("teacherid", teacherList.get(j).getTeacherid());
                listItem.add(map);
            }

            // teachername and lessonname fill the two text views of each row; teacherid stays in
            // the map for the click handler.
            listItemAdapter = new SimpleAdapter(this, listItem,
                    R.layout.item_new_message_address_list, new String[]{"teachername",
                    "lessonname"}, new int[]{R.id.teachernameText,
                    R.id.lessonnameText});
            listView.setAdapter(listItemAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,
                                        long id) {
                    // The row map is read back through the adapter; its values are used as strings
                    // for the id and name.
                    final HashMap<String, String> map = (HashMap<String, String>) listView
                            .getItemAtPosition(position);
                    // Duplicate guard by teacher id: a second pick of the same teacher only shows
                    // a toast.
                    if (recipients.contains(map.get("teacherid"))) {
                        Toast.makeText(ZhanFaActivity.this, "收件人已添加", Toast.LENGTH_SHORT)
                                .show();
                        return;
                    }
                    if (listLayout.getVisibility() == View.VISIBLE) {
                        listLayout.setVisibility(View.GONE);
                    }
                    // Record the id first; the name view below is the only way to remove it again.
                    recipients.add(map.get("teacherid"));
                    final View add = inflater
                            .inflate(R.layout.recipients_content, null);
                    final TextView t = (TextView) add.findViewById(R.id.recipientsContent);
                    t.setText(map.get("teachername"));
                    t.setClickable(true);
                    // Tapping a recipient name removes that teacher's id and its view, so
                    // buildRecipients no longer includes it.
                    t.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            recipients.remove(map.get("teacherid"));
                            hsv.removeView(t);
                            // Posted so the scroll runs after the layout reflects the removed
                            // view.
                            recipientsHSV.post(new Runnable() {

                                @Override
                                public void run() {
                                    recipientsHSV.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                                }
                            });
                        }
                    });
                    hsv.addView(t);
                    // Posted so the scroll happens after layout, keeping the newest name visible
                    // at the right end.
                    recipientsHSV.post(new Runnable() {

                        @Override
                        public void run() {
                            recipientsHSV.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                        }
                    });
                }
            });
            addRecipients = (ImageButton) findViewById(R.id.addRecipientsButton);
            // Toggles the teacher list between shown and hidden.
            addRecipients.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listLayout.getVisibility() == View.GONE) {
                        listLayout.setVisibility(View.VISIBLE);
                    } else {
                        listLayout.setVisibility(View.GONE);
                    }
                }
            });
            sendMessageButton = (TextView) findViewById(R.id.sendMessageButton);
            sendMessageButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The progress dialog is shown before validation, so the validation failure
                    // path and both network callbacks dismiss it.
                    showProgressDialog();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

                    // Hide the soft keyboard so the result dialog or toast is not covered.
                    imm.hideSoftInputFromWindow(sendMessageButton.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // This local shadows the recipients field and holds the ids joined by commas.
                    String recipients = buildRecipients();
                    String contentStr = contentText.getText().toString().trim();
                    // Sending needs at least one recipient and non-blank text after trimming;
                    // otherwise only a toast is shown.
                    if ((recipients != null && recipients.length() > 0)
                            && (contentStr != null && contentStr.length() > 0)) {

                        new Api(ZhanFaActivity.this,new RequestCallBack<String>() {
                            @Override
                            public void onSuccess(ResponseInfo<String> responseInfo) {
                                dismissProgressDialog();
                                // The editor is cleared on any HTTP success, before the response
                                // is checked.
                                contentText.setText("");
                                try {
                                    JSONObject obj = new JSONObject(responseInfo.result);
                                    // retCode 0 shows a confirmation dialog whose button closes
                                    // the screen; any other code shows a failure toast; a missing
                                    // retCode or invalid JSON shows nothing.
                                    if (obj.has("retCode")) {
                                        int retCode = obj.getInt("retCode");
                                        if (retCode == 0) {
                                            new AlertDialog.Builder(ZhanFaActivity.this).setTitle("系统提示").setMessage("信息已经提交，等待系统发送。").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    ZhanFaActivity.this.finish();
                                                }
                                            }).show();

                                        } else {
                                            Toast.makeText(ZhanFaActivity.this, "发送失败", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                }
                            }
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                dismissProgressDialog();
                                Toast.makeText(ZhanFaActivity.this, "发送失败", Toast.LENGTH_LONG).show();
                            }
                        }).sendMessage1(
                                myApp.getUsername(),
                                myApp.getUserpwd(),
                                myApp.getAreaId(),
                                recipients,
                                contentStr,
                                null,
                                null, ISCMCC(ZhanFaActivity.this, myApp.getMobtype()));
                    } else {
                        dismissProgressDialog();
                        Toast.makeText(ZhanFaActivity.this, "收件人或内容不能为空", Toast.LENGTH_LONG).show();
                    }

                }
            });
        } catch (Exception	e) {
            e.printStackTrace();
        }

    }

    /**
     * Issues two getSendUserList requests with type "0" and "1"; each response is parsed into
     * teacherList, its teachers are appended as rows to listItem, and the adapter is refreshed, so
     * the list grows by both groups in the order the responses arrive.
     */
    private void getRecipients() {

        // The loop counter is sent as the type string, "0" then "1".
        for (int i = 0; i < 2; i++) {
            new Api(this, new CallBack() {

                @Override
                public void onSuccess(String response) {
                    // The parsed list replaces teacherList, while listItem keeps the rows from
                    // earlier responses.
                    teacherList = new TeacherMod().getTeacherList(response);
                    for (int i = 0; i < teacherList.size(); i++) {
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        map.put("teachername", teacherList.get(i).getTeachername());
                        map.put("lessonname", teacherList.get(i).getLessonname());
                        map.put("teacherid", teacherList.get(i).getTeacherid());
                        listItem.add(map);
                    }
                    listItemAdapter.notifyDataSetChanged();
                }

                @Override
                public void onFailure(String message) {
                }
            }).getSendUserList(myApp.getUsername(), myApp.getUserpwd(), i+"", ISCMCC(this, myApp.getMobtype()));
        }
    }

    /**
     * Joins ids with commas and no trailing comma, e.g. ["12", "34"] gives "12,34"; an empty list
     * gives "".
     */
    private String buildRecipients() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < recipients.size(); i++) {
            sb.append(recipients.get(i));
            if (i < recipients.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString().trim();
    }

    /**
     * Returns the upload folder under external storage, creating it first when absent.
     */
    public String getUploadMediaPath() {
        File f = new File(Environment.getExternalStorageDirectory() + "/preschool/uploadMedia/");
        if (!f.exists()) {
            f.mkdirs();
        }
        return f.getAbsolutePath();
    }

    /**
     * Starts the camera for result code result, asking it to write the full image to a new file in
     * the upload folder.
     */
    private void doTakePhotoViaCamera(int result) {
        File file = new File(getUploadMediaPath());
        if (!file.exists()) {
            file.mkdirs();
        }
        // The current time in milliseconds makes each file name distinct, e.g.
        // tmp_upload_<millis>.jpg.
        imageUrlTemp = file.getAbsolutePath() + "/tmp_upload_"
                + System.currentTimeMillis() + ".jpg";
        final Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mImageCaptureUri = Uri.fromFile(new File(imageUrlTemp));
        // With EXTRA_OUTPUT the camera writes to this file, so the result does not carry the path;
        // imageUrlTemp keeps it for onActivityResult.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
        Log.i("test", "imageUrlTemp=" + imageUrlTemp);
        startActivityForResult(intent, result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 本地相册选择图片完成
        if (requestCode == RESULT_LEFT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {

            Uri selectedImage = data.getData();
            String[] filePathColumn = {MediaStore.Images.Media.DATA};

            // Looks up the file path of the picked image through its DATA column; the path is only
            // logged.
            Cursor cursor = getContentResolver().query(selectedImage,
                    filePathColumn, null, null, null);
            // The query returns the one row for the picked Uri, so the cursor is moved onto it
            // before reading.
            cursor.moveToFirst();

            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            String picturePath = cursor.getString(columnIndex);
            Log.i("test", picturePath);
            cursor.close();
        }
        // 拍照
        if (requestCode == RESULT_LEFT_TAKE_IMAGE && resultCode == RESULT_OK) {
            Log.i("test", "RESULT_OK=" + imageUrlTemp);

            // The camera wrote to imageUrlTemp, so that saved path is what gets recorded.
            photoPathList.add(imageUrlTemp);

        }
        if (requestCode == 202 && resultCode == RESULT_OK) {
            // Results for request 202 carry a string list under "addList", all of which is
            // appended.
            photoPathList.addAll(data.getStringArrayListExtra("addList"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Paired with the restore in onCreate, so the camera's output path survives the activity
        // being recreated.
        savedInstanceState.putString("imageUrlTemp", imageUrlTemp);// 保持变量
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    /*
     * 语音播放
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
        }
    };

    private void getFile(String string) {
        // Drops the first character of the text after the attachment prefix, e.g. "/abc" gives
        // code "abc".
        String strcode = string.substring(1);
        showProgressDialog();

        new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                String fileurl = "";
                String filesrc = "";
                Log.i("test", "response = " + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);

                    // Only retCode 0 is handled, and only the first element of retObj is read.
                    if (jsonObject.has("retCode")
                            && jsonObject.getInt("retCode") == 0) {
                        JSONObject jObject = jsonObject.getJSONArray("retObj")
                                .getJSONObject(0);
                        if (jObject.has("fileurl")) {
                            fileurl = jObject.getString("fileurl");
                        }
                        if (jObject.has("filesrc")) {
                            filesrc = jObject.getString("filesrc");
                        }
                        // filesrc is split on commas, then each entry on '#'; pieces containing
                        // "/jxtfile/" are kept, e.g. "a#/jxtfile/x.jpg,/jxtfile/y.mp3" gives image
                        // fileurl+"/jxtfile/x.jpg" and sound fileurl+"/jxtfile/y.mp3".
                        String[] str = filesrc.split(",");
                        for (int i = 0; i < str.length; i++) {
                            String[] string = str[i].split("#");
                            for (int j = 0; j < string.length; j++) {
                                if (string[j].contains("/jxtfile/")) {
                                    if (string[j].contains(".mp3")) {
                                        soundUrl = fileurl + string[j];
                                    }
                                    if (string[j].contains(".jpg")) {
                                        imageUrlList.add(fileurl + string[j]);
                                    }
                                }
                            }
                        }
                        // The player is created only when a sound was found, and the click handler
                        // on the sound area uses this instance.
                        if (soundUrl != null && !soundUrl.isEmpty()) {
                            mPlayer = new MediaPlayer();
                            mPlayer.reset();
                            mPlayer.setDataSource(soundUrl);// 设置数据源
                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // The sound area appears only once preparation finishes; the
                                    // duration is shown in whole seconds by integer division, e.g.
                                    // 7400 ms shows "7".
                                    body_sound_layout.setVisibility(View.VISIBLE);
                                    body_sound_time.setText(""
                                            + Integer.valueOf(mp.getDuration())
                                            / 1000);// 获取时长
                                }
                            });
                            // Prepared asynchronously so loading the remote file does not block
                            // the UI thread; the prepared listener is set just before.
                            mPlayer.prepareAsync();// 准备
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // On completion the animation stops and the idle icon returns,
                                    // so the next click starts playback again.
                                    isplaying = false;
                                    timer.cancel();
                                    body_sound_image
                                            .setBackgroundResource(R.drawable.sound);

                                }
                            });
                        }
                        // Each image gets its own inflated view; tapping it opens
                        // ShowPictureActivity with every image and the tapped index.
                        for (int i = 0; i < imageUrlList.size(); i++) {
                            LinearLayout l = (LinearLayout) LayoutInflater
                                    .from(ZhanFaActivity.this).inflate(
                                            R.layout.item_recv_image, null);
                            ImageView iv = (ImageView) l
                                    .findViewById(R.id.picture);

                            // Final copy of the index for the click listener, e.g. tapping the
                            // second image sends count 1.
                            final int count = i;
                            l.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    ArrayList<Photo> photos = new ArrayList<Photo>();
                                    for (int j = 0; j < imageUrlList.size(); j++) {

                                        // Each Photo gets the same URL in both URL arguments and
                                        // empty strings elsewhere.
                                        Photo p = new Photo("",
                                                imageUrlList.get(j),
                                                imageUrlList.get(j), "", "");
                                        photos.add(p);
                                    }

                                    Intent intent = new Intent();
                                    intent.setClass(ZhanFaActivity.this,
                                            ShowPictureActivity.class);
                                    Bundle b = new Bundle();
                                    b.putSerializable("photoList", photos);
                                    b.putInt("count", count);

                                    intent.putExtras(b);
                                    startActivity(intent);
                                }
                            });
                            imageLoader.displayImage(imageUrlList.get(i), iv,
                                    ImageLoaderOption.getOption());
                            ViewGroup.LayoutParams para = iv.getLayoutParams();
                            // Image height is three quarters of the screen width, e.g. 1080 px
                            // wide gives 810 px.
                            para.height = width * 3 / 4;
                            iv.setLayoutParams(para);
                            body_layout.addView(l);
                        }
                    }
                } catch (JSONException e) {
                } catch (IllegalArgumentException e) {
                } catch (SecurityException e) {
                } catch (IllegalStateException e) {
                } catch (IOException e) {
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message = " + message);
                // On failure the dialog is dismissed and no attachment is shown.
                dismissProgressDialog();
            }
        }).getJYHDFile(strcode, ISCMCC(ZhanFaActivity.this, myApp.getMobtype()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with StatService.onPause so the statistics service can measure time spent on this
        // screen.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Stop the animation timer and release the player before the activity goes away; setting
        // the player to null prevents reuse of the released instance.
        if (timer != null) {
            timer.cancel();
        }
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

}
