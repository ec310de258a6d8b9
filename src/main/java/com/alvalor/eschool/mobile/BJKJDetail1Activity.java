/*
 * Shows one class-space post with its pictures, video, voice clip, likes and threaded replies, and
 * lets the user like, comment, reply, share and open media. onCreate binds the views and
 * listeners, then getData fetches the post for guid; each successful reply refills bjkjInfos, and
 * init renders only record 0 and wires its actions. zan and zan_cancel edit the comma-joined like
 * list of that record and redraw it through changeZanList. Comments and replies share one input
 * bar: appear1 or appear2 choose the submit button and target ids before replySb posts the text. A
 * successful post restarts this activity with the same guid to reload it.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter.ClassSpaceAdapter;
import com.alvalor.eschool.mobile.adapter_add.BiaoqingGridviewAdapter;
import com.alvalor.eschool.mobile.adapter_add.PinlunListBjkj1Adapter;
import com.alvalor.eschool.mobile.video.VideoPlayerActivity;
import com.alvalor.eschool.mobile.vo.BJKJInfo;
import com.alvalor.eschool.mobile.vo.BJKJInfo2;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.PinlunInfo;
import com.alvalor.eschool.mobile.vo.PinlunInfo_DB;
import com.alvalor.eschool.mobile.vo.Replist;
import com.alvalor.utils.DES;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.MyEditTextEx;
import com.alvalor.utils.MyTextViewEx;
import com.alvalor.utils.PredicateLayout;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BJKJDetail1Activity extends BaseActivity {
    public static final int REQUESTCODE = 1001;
    /**
     * Result code for both the CANCEL result preset in onCreate and the OK result written by
     * isChanged; a caller tells them apart by the "result" extra, not by the code.
     */
    public static final int BJKJDetail_RESULT_OK = 5001;

    /**
     * Two submit buttons share the one input bar: submit_button posts a top-level comment and
     * submit_button1 a reply, and appear1/appear2 make exactly one of them visible.
     */
    private TextView submit_button;
    private TextView submit_button1;
    private TextView back_button;
    private MyEditTextEx pinlun_edit;
    private LinearLayout pinlun_edit_layout;

    private ImageView ivPhoto;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvTitle;
    private TextView tvMessage;
    private ImageView oneImage;
    private ImageView zanImage;
    private LinearLayout zan_layout;
    private LinearLayout llMessage;
    private int height;
    private int width;
    private Window window;
    private Timer timer;
    private Message message;
    private TextView likeTextView;
    private LinearLayout sound_layout;
    private int play_time;
    private LinearLayout linearLayout;
    private PopupWindow popupWindow;
    private View view_popView;
    private LinearLayout lly_fenxiang_wenxin;
    private LinearLayout lly_fenxiang_qq_kongjian;
    private LinearLayout lly_fenxiang_weibo;
    private Button btn_fenxiang_queding;
    private ImageView ivShares;
    private FinalDb dbFinalDb;
    private ImageView play_sound_image;
    private ImageView body_sound_image;
    private TextView feelwonder;
    private ImageView videoimage;
    private RelativeLayout videoimage_layout;
    private LinearLayout accountLinear;
    private PinlunListBjkj1Adapter pinlunListAdapter;
    private ViewPager accountViewPager;
    private CirclePageIndicator indicator;
    private ImageView faceImage;

    /**
     * Target of the next submission: appear1 sets only currentMsgid, appear2 sets currentMsgid,
     * currentReptouserid and currentRepmsgid, and addPinglun/addPinglun1 read them when their
     * button is pressed.
     */
    private String currentRepmsgid;
    private String currentReptouserid;
    private String currentMsgid;
    private String currentContent;

    private LayoutInflater myInflater = null;
    private String guid;
    private BJKJInfo bi;
    /**
     * Records parsed from the most recent getData reply; cleared at the start of every successful
     * reply, and init, zan and zan_cancel work on index 0 only.
     */
    private ArrayList<BJKJInfo2> bjkjInfos = new ArrayList<BJKJInfo2>();
    private ArrayList<Replist> replists = new ArrayList<Replist>();
    private ArrayList<String> adddata = new ArrayList<String>();
    private ArrayList<PinlunInfo> pinlunInfos = new ArrayList<PinlunInfo>();
    /**
     * Paging arguments passed as they are to getMessageInformation; nothing in this class changes
     * CurrentPage after it starts at 1.
     */
    private int PageSize = 10;
    private int CurrentPage = 1;
    private int posi;
    /**
     * View that changeZanList writes the like list into; the like click listener sets it to
     * likeTextView right after sending the request, before its reply can arrive on the main
     * thread.
     */
    private TextView currentTxt;
    private TextView huifu_str;
    private TextView send_str;
    private TextView zan_str;
    /**
     * Reply context stored by mCommendCallable when a reply row is tapped: the post record, the
     * reply being answered and that post's msgid.
     */
    private BJKJInfo2 mBi;
    private Replist mReplist;
    private String mMsgId = "";
    private String replytoname;

    /**
     * 事件接口回调
     */
    private ClassSpaceAdapter.commendCallable mCommendCallable = new ClassSpaceAdapter.commendCallable() {
        @Override
        public void onClick(BJKJInfo2 bi, Replist replist) {
            // Runs when a reply row is tapped, unless the tap landed on a user name. It keeps the
            // post and reply, opens the input bar, focuses the edit box, sets the hint to "回复"
            // plus the name of the reply's author, and asks the input method to show the keyboard.
            // A null post is ignored; a null reply would fail at getRepusername.
            if (bi != null) {
                mBi = bi;
                mReplist = replist;
                mMsgId = mBi.getMsgid();
                pinlun_edit_layout.setVisibility(View.VISIBLE);
                pinlun_edit.setFocusable(true);
                pinlun_edit.requestFocus();// 请求获得焦点
                pinlun_edit.requestFocusFromTouch();
                pinlun_edit.setHint("回复" + mReplist.getRepusername() + ":");
                Context context = pinlun_edit.getContext();
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(pinlun_edit, 0);
            }
        }
    };
    /**
     * Set by the user-name ClickableSpans in getCommentBuilder and getCommentBuilder2. When the
     * row click listener in init sees it set, it only clears the flag and does not call
     * mCommendCallable, so a name tap does not change the hint.
     */
    private boolean mIsClickName = false;//评论时点击用户名标记

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bjkjdetail1);

        try {
            Intent i = new Intent();
            i.putExtra("result", "CANCEL");
            // Preset a CANCEL result so a caller that started this screen for a result gets one
            // even when nothing changes; isChanged later replaces it with OK and the counts.
            this.setResult(BJKJDetail_RESULT_OK, i);

            myInflater = LayoutInflater.from(BJKJDetail1Activity.this);
            ShareSDK.initSDK(BJKJDetail1Activity.this);
            WindowManager wm = this.getWindowManager();
            // Screen size in pixels, read once here; init uses it to size the thumbnails, the
            // single picture and the share popup width.
            width = wm.getDefaultDisplay().getWidth();
            height = wm.getDefaultDisplay().getHeight();

            window = this.getWindow();

            // An empty guid leaves the field null. If the extras or the guid entry are missing,
            // the call here throws, and the catch at the end of onCreate stops all later setup.
            if (!getIntent().getExtras().getString("guid").equalsIgnoreCase("")) {
                guid = getIntent().getExtras().getString("guid");
            }

            dbFinalDb = FinalDb.create(BJKJDetail1Activity.this);
            dbFinalDb.findAll(PinlunInfo_DB.class);

            back_button = (TextView) findViewById(R.id.back_button);
            pinlun_edit_layout = (LinearLayout) findViewById(R.id.pinlun_edit_layout);
            pinlun_edit = (MyEditTextEx) findViewById(R.id.pinlun_edit);
            submit_button = (TextView) findViewById(R.id.submit_button);
            submit_button1 = (TextView) findViewById(R.id.submit_button1);
            ivPhoto = (ImageView) findViewById(R.id.ivPhoto);
            tvName = (TextView) findViewById(R.id.tvName);
            tvTime = (TextView) findViewById(R.id.tvTime);
            tvTitle = (TextView) findViewById(R.id.tvTitle);
            sound_layout = (LinearLayout) findViewById(R.id.sound_linear);
            body_sound_image = (ImageView) findViewById(R.id.body_sound_image1);
            tvMessage = (TextView) findViewById(R.id.tvMessage);
            ivShares = (ImageView) findViewById(R.id.ivShares);
            oneImage = (ImageView) findViewById(R.id.ivPicture);
            feelwonder = (TextView) findViewById(R.id.feelwonder);
            likeTextView = (TextView) findViewById(R.id.like_view);
            zanImage = (ImageView) findViewById(R.id.zan_image);
            videoimage_layout = (RelativeLayout) findViewById(R.id.videoimage_layout);
            videoimage = (ImageView) findViewById(R.id.videoimage);
            llMessage = (LinearLayout) findViewById(R.id.llMessage);
            zan_layout = (LinearLayout) findViewById(R.id.zan_layout);
            linearLayout = (LinearLayout) findViewById(R.id.comment_layout);
            accountLinear = (LinearLayout) findViewById(R.id.face_layout);
            // Face panel pager: MyPagerAdapter fills six pages of emoji grids and the
            // CirclePageIndicator below tracks the page.
            accountViewPager = (ViewPager) findViewById(R.id.accountViewPager);

            MyPagerAdapter pageAdapter = new MyPagerAdapter();
            accountViewPager.setAdapter(pageAdapter);
            // Tapping the edit box hides the face panel and restores the face icon, so the panel
            // and the keyboard are not shown together.
            pinlun_edit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    accountLinear.setVisibility(View.GONE);
                    faceImage.setBackgroundResource(R.drawable.tbfmq_add_biaoqing);
                }
            });
            pinlun_edit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start,
                                          int before, int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
            // Given to the indicator rather than the pager, because CirclePageIndicator takes over
            // the pager's page-change callback in setViewPager and forwards events to this
            // listener.
            onPageChangeListener = new OnPageChangeListener() {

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

            faceImage = (ImageView) findViewById(R.id.xiaolian);
            faceImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles between the face panel and the keyboard: with the panel hidden, it
                    // hides the keyboard and shows the panel with a keyboard icon; with it shown,
                    // it hides the panel, restores the face icon and toggles the keyboard.
                    closeKeyboard();
                    if (accountLinear.getVisibility() == View.GONE) {
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(
                                    view.getWindowToken(), 0);
                        }
                        accountLinear.setVisibility(View.VISIBLE);
                        faceImage.setBackgroundResource(R.drawable.tbfmq_keyborad_button_selector);
                    } else if (accountLinear.getVisibility() == View.VISIBLE) {
                        faceImage.setBackgroundResource(R.drawable.tbfmq_add_biaoqing_button_selector);
                        accountLinear.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(BJKJDetail1Activity.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });

            back_button.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });


            // Top-level comment: text is trimmed, and an empty or whitespace-only entry only shows
            // a toast. Otherwise addPinglun posts it to currentMsgid.
            submit_button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pinlun_edit.getText().toString().trim().isEmpty()) {
                        Toast.makeText(BJKJDetail1Activity.this, "请先输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        addPinglun(pinlun_edit.getText().toString().trim());
                    }
                }
            });

            // Reply: the same empty-text check, then addPinglun1 posts to the reply target that
            // appear2 stored.
            submit_button1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pinlun_edit.getText().toString().trim().isEmpty()) {
                        Toast.makeText(BJKJDetail1Activity.this, "请先输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        addPinglun1(pinlun_edit.getText().toString().trim());
                    }
                }
            });

            // Fetched last, so every view and listener above exists before init runs on the reply.
            getData();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private OnPageChangeListener onPageChangeListener;

    private void getData() {
        // The progress dialog shown here is dismissed in onSuccess, onFailure or the JSON catch,
        // so it never stays up after a reply.
        showProgressDialog();
        Api api = new Api(BJKJDetail1Activity.this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // Cleared before parsing, so every reply replaces the previous records instead of
                // adding to them.
                bjkjInfos.clear();
                Log.i("response", response + "");
                try {
                    // The whole reply is URL-decoded before it is parsed as JSON; the zanlist
                    // field is decoded once more below.
                    response = URLDecoder.decode(response);
                    Log.i("watchresponse", response);
                    JSONObject jsonObject = new JSONObject(response);
                    // Only reCode 0 is handled; a reply without reCode, or with any other value,
                    // closes the dialog and shows nothing.
                    if (jsonObject.has("reCode")) {
                        if (jsonObject.getInt("reCode") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("reObj");

                            // Fields are copied one by one and only when present, so a missing key
                            // leaves the BJKJInfo2 default; a present key of the wrong type throws
                            // JSONException and ends the whole parse.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Gson gson = new Gson();
                                BJKJInfo2 bi = new BJKJInfo2();
                                JSONObject jObject = jsonArray.getJSONObject(i);
                                if (jObject.has("rownumber1"))
                                    bi.setRownumber1(jObject.getString("rownumber1"));
                                if (jObject.has("repcount"))
                                    bi.setRepcount(jObject.getString("repcount"));
                                if (jObject.has("zanlist"))
                                {
                                    bi.setZanlist(URLDecoder.decode(jObject.getString("zanlist")));
                                }
                                if (jObject.has("myzannum"))
                                    bi.setMyzannum(jObject.getString("myzannum"));
                                if (jObject.has("jxtcode"))
                                    bi.setJxtcode(jObject.getString("jxtcode"));
                                if (jObject.has("msgid")) {
                                    bi.setMsgid(jObject.getString("msgid"));
                                }
                                if (jObject.has("schid"))
                                    bi.setSchid(jObject.getString("schid"));
                                if (jObject.has("recvid"))
                                    bi.setRecvid(jObject.getString("recvid"));
                                if (jObject.has("recvname"))
                                    bi.setRecvname(jObject.getString("recvname"));
                                if (jObject.has("content"))
                                    bi.setContent(jObject.getString("content"));
                                if (jObject.has("addtime"))
                                    bi.setAddtime(jObject.getString("addtime"));
                                // imagelist holds the URLs shown as thumbnails and lshowimg the
                                // ones opened full screen; each array entry lacking imgURL is
                                // skipped, so the two lists can differ in length.
                                if (jObject.has("imagelist")) {
                                    JSONArray jArray = jObject.getJSONArray("imagelist");
                                    ArrayList<String> list = new ArrayList<String>();
                                    for (int j = 0; j < jArray.length(); j++) {
                                        if (jArray.getJSONObject(j).has("imgURL"))
                                            list.add(jArray.getJSONObject(j).getString("imgURL"));
                                    }
                                    bi.setImagelist(list);
                                }
                                if (jObject.has("lshowimg")) {
                                    JSONArray jArray = jObject.getJSONArray("lshowimg");
                                    ArrayList<String> list = new ArrayList<String>();
                                    for (int j = 0; j < jArray.length(); j++) {
                                        if (jArray.getJSONObject(j).has("imgURL"))
                                            list.add(jArray.getJSONObject(j).getString("imgURL"));
                                    }
                                    bi.setLshowimg(list);
                                }
                                if (jObject.has("speechsound"))
                                    bi.setSpeechsound(jObject.getString("speechsound"));
                                if (jObject.has("video"))
                                    bi.setVideo(jObject.getString("video"));
                                if (jObject.has("videoimg"))
                                    bi.setVideoimg(jObject.getString("videoimg"));
                                if (jObject.has("username"))
                                    bi.setUsername(jObject.getString("username"));
                                if (jObject.has("userimg"))
                                    bi.setUserimg(jObject.getString("userimg"));
                                if (jObject.has("reptime"))
                                    bi.setReptime(jObject.getString("reptime"));

                                // Each reply object is mapped by Gson; null results and entries
                                // whose repuserid is the empty string are dropped, while a null
                                // repuserid is kept.
                                if (jObject.has("replist")) {
                                    JSONArray jArray = jObject.getJSONArray("replist");
                                    Replist re = new Replist();

                                    for (int j = 0; j < jArray.length(); j++) {
                                        Replist replist = gson.fromJson(jArray.get(j).toString(), Replist.class);
                                        if (replist != null && !"".equals(replist.getRepuserid())) {
                                            bi.getReplist().add(replist);
                                        }
                                        Log.i("biarr", bi.getReplist().toString() + "");
                                    }
                                }
                                bjkjInfos.add(bi);
                            }

                            // An empty reObj array only shows the "no posts" toast; otherwise init
                            // renders the first record.
                            if (bjkjInfos.size() == 0) {
                                Toast.makeText(BJKJDetail1Activity.this, "暂无动态信息", Toast.LENGTH_SHORT).show();
                            } else {
                                init();
                            }
                        }
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
                    Toast.makeText(BJKJDetail1Activity.this, "查询失败", Toast.LENGTH_SHORT).show();
                    Log.i("test", e.toString());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                Toast.makeText(BJKJDetail1Activity.this, "查询失败", Toast.LENGTH_SHORT).show();
                Log.i("test", "message = " + message);
            }
        });
        // Requests the post identified by guid for the current user, school, area and class; the
        // reply is handled by the callback above.
        api.getMessageInformation(myApp.getUsername(), guid,
                myApp.getSchId(), myApp.getAreaId(), myApp.getClassId(), PageSize,
                CurrentPage, ISCMCC(BJKJDetail1Activity.this, myApp.getMobtype()));
    }

    private void init() {
        // Like-list names split on commas, taken once when init runs; the like click listener
        // passes its count as zanNum. For example "A,B" gives 2.
        final String[] namelength = bjkjInfos.get(0).getZanlist().split(",");
        // A myzannum of "0" means the user has not liked the post; any other value shows the liked
        // icon.
        if (bjkjInfos.get(0).getMyzannum().equals("0")) {
            zanImage.setBackgroundResource(R.drawable.zhutihuodongbang);
        } else {
            zanImage.setBackgroundResource(R.drawable.zhutihuodongbang2);
        }
        // An empty or null avatar URL falls back to the built-in avatar instead of calling the
        // image loader.
        if (bjkjInfos.get(0).getUserimg() != null && !bjkjInfos.get(0).getUserimg().isEmpty()) {
            ImageLoaderOption.imageLoader.displayImage(bjkjInfos.get(0).getUserimg(), ivPhoto, ImageLoaderOption.option);
        } else {
            ivPhoto.setImageResource(R.drawable.kaoqin_avatar);
        }
        tvName.setText(bjkjInfos.get(0).getUsername());
        tvTime.setText(bjkjInfos.get(0).getAddtime());
        tvTitle.setText(bjkjInfos.get(0).getContent());
        // The comment label shows repcount exactly as the server sent it.
        tvMessage.setText("评论" + bjkjInfos.get(0).getRepcount());

        // 多个图片
        if (bjkjInfos.get(0).getImagelist() != null && bjkjInfos.get(0).getImagelist().size() > 0 && bjkjInfos.get(0).getImagelist().get(0).length() > 0) {
            // Pictures are drawn only when imagelist is non-empty and its first entry is
            // non-empty.
            final PredicateLayout layout = (PredicateLayout) findViewById(R.id.scroll_layout);

            for (int i = 0; i < bjkjInfos.get(0).getImagelist().size(); i++) {
                // With two or more pictures each one gets a square cell of width*9/10/3 pixels; on
                // a 1080 px wide screen that is 9720/10 = 972, then 972/3 = 324 px, three per row
                // across 90% of the width.
                if (bjkjInfos.get(0).getImagelist().size() > 1) {
                    // The loop index is copied into a final local so each click listener opens the
                    // viewer at its own picture.
                    final int count = i;
                    LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
                    ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
                    ViewGroup.LayoutParams params = iv.getLayoutParams();
                    params.height = (width * 9 / 10 / 3);
                    params.width = (width * 9 / 10 / 3);
                    iv.setLayoutParams(params);
                    ImageLoaderOption.imageLoader.displayImage(bjkjInfos.get(0).getImagelist().get(i), iv,
                            ImageLoaderOption.option);
                    iv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Thumbnails come from imagelist, but the viewer gets lshowimg with
                            // the tapped index.
                            showPictures(bjkjInfos.get(0).getLshowimg(), count);
                        }
                    });
                    layout.addView(image_layout);
                }
                // 一个图片
                else {
                    // With exactly one picture the grid is hidden and oneImage fills the width at
                    // a third of the screen height, for example 640 px on a 1920 px screen,
                    // loading the first lshowimg entry.
                    layout.setVisibility(View.GONE);
                    ViewGroup.LayoutParams params = oneImage.getLayoutParams();
                    params.height = (height / 3);
                    params.width = width;
                    oneImage.setLayoutParams(params);
                    ImageLoaderOption.imageLoader.displayImage(bjkjInfos.get(0).getLshowimg().get(0), oneImage,
                            ImageLoaderOption.option);
                    oneImage.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPictures(bjkjInfos.get(0).getLshowimg(), 0);
                        }
                    });
                }
            }
        }

        // 视频
        if (bjkjInfos.get(0).getVideo() != null && !bjkjInfos.get(0).getVideo().isEmpty()) {
            // The video block is shown only when both the video URL and its preview image are
            // non-empty; with a video but no preview it is hidden again.
            videoimage_layout.setVisibility(View.VISIBLE);
            videoimage_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playVideo(bjkjInfos.get(0).getVideo());
                }
            });
            if (bjkjInfos.get(0).getVideoimg() != null && !bjkjInfos.get(0).getVideoimg().isEmpty()) {
                ImageLoaderOption.imageLoader.displayImage(bjkjInfos.get(0).getVideoimg(), videoimage,
                        ImageLoaderOption.option);
            } else {
                videoimage_layout.setVisibility(View.GONE);
            }
        }

        // 评论
        llMessage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the input bar and switches it to top-level comment mode for this post.
                writeDiscussion(0);
                appear1(bjkjInfos.get(0).getMsgid());
            }
        });

        // 赞
        zan_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon switches at once, ahead of the server reply; the stored myzannum
                // changes only in the zan or zan_cancel callback, which decides the branch of the
                // next tap.
                if (bjkjInfos.get(0).getMyzannum().equals("0")) {
                    // The index argument 0 tells the callback which record in bjkjInfos to update.
                    zan(bjkjInfos.get(0).getMsgid(), namelength.length + "", 0);
                    currentTxt = likeTextView;
                    zanImage.setBackgroundResource(R.drawable.zhutihuodongbang2);
                } else {
                    zan_cancel(bjkjInfos.get(0).getMsgid(), namelength.length + "", 0);
                    zanImage.setBackgroundResource(R.drawable.zhutihuodongbang);
                    currentTxt = likeTextView;
                }
            }
        });


        // The like list is shown only when non-empty; later changes go through changeZanList.
        if (bjkjInfos.get(0).getZanlist() != null && !bjkjInfos.get(0).getZanlist().equals("")) {
            likeTextView.setVisibility(View.VISIBLE);
            likeTextView.setText(bjkjInfos.get(0).getZanlist());
        }

        // 语音
        if (bjkjInfos.get(0).getSpeechsound() != null && !bjkjInfos.get(0).getSpeechsound().isEmpty()) {
            // The voice row appears only when a speechsound URL is present; tapping it plays the
            // clip and animates body_sound_image.
            sound_layout.setVisibility(View.VISIBLE);
            sound_layout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    playSound(body_sound_image, bjkjInfos.get(0).getSpeechsound()
                            .toString());
                }
            });
        }

        // 评论的回复
        if (bjkjInfos.get(0).getReplist() != null && bjkjInfos.get(0).getReplist().size() != 0) {

            // One MyTextViewEx per reply is appended to comment_layout; LinkMovementMethod lets
            // the user-name spans receive taps.
            for (int i = 0; i < bjkjInfos.get(0).getReplist().size(); i++) {
                final MyTextViewEx textView = new MyTextViewEx(BJKJDetail1Activity.this);
                //使用户名可点击
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                String comment = bjkjInfos.get(0).getReplist().get(i).getRepusername();//评论用户名
                String reply = bjkjInfos.get(0).getReplist().get(i).getRepto();//回复用户名
                String context = bjkjInfos.get(0).getReplist().get(i).getRepcontent();//回复内容
                final Replist replist = bjkjInfos.get(0).getReplist().get(i);
                // Content containing "[" is treated as holding face codes: insertGif2 builds the
                // styled text and getCommentBuilder2 places it after the names; other content goes
                // through the plain builder.
                if (context.contains("[")) {
                    textView.setText(getCommentBuilder2(comment, reply, context,
                            textView.insertGif2(context), replist, bjkjInfos.get(0).getMsgid()));
                } else {
                    textView.setText(getCommentBuilder(comment, reply, context, replist, bjkjInfos.get(0).getMsgid()));
                }

                // A row tap first opens the input bar and sets the reply target, then either
                // clears the name-tap flag or calls mCommendCallable to set the reply hint.
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        writeDiscussion(0);
                        appear2(bjkjInfos.get(0).getMsgid(), replist.getRepuserid(), replist.getReptorepmsgid(), replist.getRepto());
                        if (mIsClickName) {
                            mIsClickName = false;
                        } else if (null != mCommendCallable) {
                            mCommendCallable.onClick(bjkjInfos.get(0), replist);
                        }
                    }
                });
                linearLayout.addView(textView);
            }
        }

        ivShares.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The share button toggles the popup; when opening, it sizes the popup to the
                // display height and the stored width and shows it at the bottom.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    Display mDisplay = getWindowManager()
                            .getDefaultDisplay();
                    popupWindow.setHeight(mDisplay.getHeight());
                    popupWindow.setWidth(width);
                    popupWindow.showAtLocation(window.getDecorView(),
                            Gravity.BOTTOM, 0, 0);
                    // The popup's child views and listeners are looked up and bound again on every
                    // opening.
                    lly_fenxiang_wenxin = (LinearLayout) view_popView.findViewById(R.id.lly_fenxiang_wenxin);
                    lly_fenxiang_qq_kongjian = (LinearLayout) view_popView.findViewById(R.id.lly_fenxiang_qq_kongjian);
                    lly_fenxiang_weibo = (LinearLayout) view_popView.findViewById(R.id.lly_fenxiang_weibo);
                    btn_fenxiang_queding = (Button) view_popView.findViewById(R.id.btn_fenxiang_queding);
                    btn_fenxiang_queding.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button only dismisses the popup.
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }

                        }
                    });

                    /*
                     * 分享到微信朋友圈
					 */
                    final Platform.ShareParams sp = new Platform.ShareParams();
                    // Both targets share these parameters: a fixed title and link, the post
                    // content followed by the link as text, and a fixed image.
                    sp.setTitle("班级空间");
                    sp.setTitleUrl("http://classapi.app.example/download/xxt.html"); // 标题的超链接
                    sp.setText(bjkjInfos.get(0).getContent() + "http://classapi.app.example/download/xxt.html");
                    sp.setImageUrl("http://pic.app.example/images/zxxActivityCenter/120jz.png");
                    sp.setSite("");
                    sp.setSiteUrl("");

                    lly_fenxiang_wenxin.setOnClickListener(new OnClickListener() {
                                                               @Override
                                                               public void onClick(View v) {
                                                                   // Re-initialises ShareSDK before getting the
                                                                   // platform, then shares sp; the result listener only
                                                                   // logs success, failure or cancel.
                                                                   ShareSDK.initSDK(BJKJDetail1Activity.this);
                                                                   //分享微信
                                                                   Platform weixin = ShareSDK.getPlatform(BJKJDetail1Activity.this,
                                                                           WechatMoments.NAME);
                                                                   weixin.setPlatformActionListener(new PlatformActionListener() {
                                                                       @Override
                                                                       public void onError(Platform arg0, int arg1,
                                                                                           Throwable arg2) {
                                                                           Log.e("", "分享失败了");
                                                                           System.out.println("arg2.getMessage()--->" + arg2.getMessage());
                                                                       }

                                                                       @Override
                                                                       public void onComplete(Platform arg0, int arg1,
                                                                                              HashMap<String, Object> arg2) {
                                                                           Log.e("", "分享成功了");
                                                                       }

                                                                       @Override
                                                                       public void onCancel(Platform arg0, int arg1) {
                                                                           Log.e("", "取消分享了");
                                                                       }
                                                                   });

                                                                   weixin.share(sp); //调用分享
                                                                   System.out.println("微信");
                                                               }
                                                           }
                    );


                    /*
                     * 分享到QQ空间
                     */

                    lly_fenxiang_qq_kongjian.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Same flow as the moments share, through the QZone platform.
                            ShareSDK.initSDK(BJKJDetail1Activity.this);
                            Platform qzone = ShareSDK.getPlatform(BJKJDetail1Activity.this, QZone.NAME);
                            qzone.setPlatformActionListener(new PlatformActionListener() {
                                @Override
                                public void onError(Platform arg0, int arg1,
                                                    Throwable arg2) {
                                    Log.e("", "分享失败了");
                                    System.out.println("arg2.getMessage()--->" + arg2.getMessage());
                                }

                                @Override
                                public void onComplete(Platform arg0, int arg1,
                                                       HashMap<String, Object> arg2) {
                                    Log.e("", "分享成功了");
                                }

                                @Override
                                public void onCancel(Platform arg0, int arg1) {
                                    Log.e("", "取消分享了");
                                }
                            });
                            qzone.share(sp); //调用分享
                            System.out.println("QQ空间");
                        }
                    });
                }

            }
        });
        // The popup is built at the end of init, so the share button works only after a successful
        // load.
        LayoutInflater inflaterEr = LayoutInflater
                .from(BJKJDetail1Activity.this);
        view_popView = inflaterEr.inflate(R.layout.bjkj_fenxiang_dibu, null,
                false);
        // Drawable alpha runs from 0 to 255, so 100 leaves the popup background about 39% opaque.
        view_popView.getBackground().setAlpha(100);
        // The popup fills the parent in both directions; the click handler above also sets its
        // height and width before each showing.
        popupWindow = new PopupWindow(view_popView,
                WindowManager.LayoutParams.FILL_PARENT,
                WindowManager.LayoutParams.FILL_PARENT, false);
        // An empty BitmapDrawable is given as background together with setFocusable(true) below,
        // so the popup takes focus and the back key.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
    }

    /**
     * 一级评论
     *
     * @param content 评论内容
     */
    private void addPinglun(String content) {
        // Top-level comment: empty reply-to user and reply-message ids.
        showProgressDialog();
        replySb(currentMsgid, "", "", content);
    }

    /**
     * 二级回复
     *
     * @param content 回复内容
     */
    private void addPinglun1(String content) {
        // Reply to a comment, using the ids that appear2 stored from the tapped row.
        showProgressDialog();
        replySb(currentMsgid, currentReptouserid, currentRepmsgid, content);
    }

    /**
     * Sends a like with flag "0". On reCode 0 it marks record count as liked, appends the
     * student's name to its like list and redraws it; other outcomes only show a failure toast.
     * zanNum is not part of the request.
     */
    public void zan(String msgid, String zanNum, final int count) {
        Api api = new Api(BJKJDetail1Activity.this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("testdianzan", "response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
                        Toast.makeText(BJKJDetail1Activity.this, "点赞成功", Toast.LENGTH_LONG)
                                .show();
                        bjkjInfos.get(count).setMyzannum("1");
                        // Worked example: an empty list becomes "C"; "A,B" becomes "A,B,C" for a
                        // student named C.
                        if (bjkjInfos.get(count).getZanlist().equals("")) {
                            bjkjInfos.get(count).setZanlist(myApp.getStuName());
                        } else {
                            bjkjInfos.get(count)
                                    .setZanlist(
                                            bjkjInfos.get(count).getZanlist()
                                                    + "," + myApp.getStuName());
                        }
                        changeZanList(bjkjInfos.get(count));
                    } else {
                        Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message = " + message);
                Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        // The fourth argument selects the action: "0" here for liking, "1" in zan_cancel for
        // undoing.
        api.zan_dynamic(BaseActivity.myApp.getUsername(),
                BaseActivity.myApp.getAreaId(), msgid, "0", ISCMCC(BJKJDetail1Activity.this,
                        BaseActivity.myApp.getMobtype()));
    }

    /**
     * Sends an unlike with flag "1"; on reCode 0 it marks the record as not liked, removes the
     * student's name from the like list and redraws it.
     */
    public void zan_cancel(String msgid, String zanNum, final int count) {
        Api api = new Api(BJKJDetail1Activity.this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("test。。。。", "response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
                        bjkjInfos.get(count).setMyzannum("0");
                        Toast.makeText(BJKJDetail1Activity.this, "取消赞成功", Toast.LENGTH_LONG)
                                .show();
                        // The name is removed together with its separator, checked in this order:
                        // "A,C" drops ",C" to give "A"; "C,A" drops "C," to give "A"; a lone "C"
                        // becomes empty, which changeZanList hides.
                        if (bjkjInfos.get(count).getZanlist()
                                .contains("," + myApp.getStuName())) {
                            bjkjInfos.get(count).setZanlist(
                                    bjkjInfos
                                            .get(count)
                                            .getZanlist()
                                            .replace(
                                                    ","
                                                            + myApp.getStuName(),
                                                    ""));
                        } else if (bjkjInfos.get(count).getZanlist()
                                .contains(myApp.getStuName() + ",")) {
                            bjkjInfos.get(count).setZanlist(
                                    bjkjInfos
                                            .get(count)
                                            .getZanlist()
                                            .replace(
                                                    myApp.getStuName() + ",",
                                                    ""));
                        } else if (bjkjInfos.get(count).getZanlist()
                                .contains(myApp.getStuName())) {
                            bjkjInfos.get(count).setZanlist(
                                    bjkjInfos
                                            .get(count)
                                            .getZanlist()
                                            .replace(myApp.getStuName(), ""));
                        }
                        changeZanList(bjkjInfos.get(count));
                    } else {
                        Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message = " + message);
                Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        api.zan_dynamic(BaseActivity.myApp.getUsername(),
                BaseActivity.myApp.getAreaId(), msgid, "1", ISCMCC(BJKJDetail1Activity.this,
                        BaseActivity.myApp.getMobtype()));
    }

    /**
     * 评论或回复
     *
     * @param msgid       动态ID
     * @param reptouserid 回复人
     * @param repmsgid    评论ID
     * @param content     评论的内容
     */
    public void replySb(String msgid, String reptouserid, String repmsgid, String content) {
        // Posts a comment or reply: an empty reptouserid and repmsgid make it a top-level comment.
        // On success the activity restarts itself to show the new entry; otherwise the input stays
        // and a toast is shown.
        showProgressDialog();
        Api api = new Api(BJKJDetail1Activity.this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("testpinlun", "response = " + response);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the bar is hidden and cleared and the keyboard closed before the
                    // restart.
                    if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
                        Toast.makeText(BJKJDetail1Activity.this, "评论成功", Toast.LENGTH_SHORT).show();

                        pinlun_edit_layout.setVisibility(View.GONE);
                        pinlun_edit.setText("");
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // Reloading is done by starting a new instance with the same guid and
                        // finishing this one, rather than refreshing in place.
                        Intent i1 = new Intent(BJKJDetail1Activity.this, BJKJDetail1Activity.class);
                        Bundle b = new Bundle();
                        b.putString("guid", guid);
                        i1.putExtras(b);
                        startActivity(i1);
                        finish();
                    } else {
                        dismissProgressDialog();
                        Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
                    Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message = " + message);
                dismissProgressDialog();
                Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });

        api.submitText(myApp.getUsername(), msgid, content, reptouserid,
                repmsgid, myApp.getAreaId(), ISCMCC(BJKJDetail1Activity.this, myApp.getMobtype()));
    }

    /**
     * Asks for confirmation; only the positive button calls delPinglun, and the negative button
     * just closes the dialog.
     */
    public void showDelPinglunDialog(final String plmsgid, final String dtmsgid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                BJKJDetail1Activity.this).setTitle("系统提示")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("您是否要删除该评论？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                delPinglun(plmsgid, dtmsgid);
            }
        }).setNegativeButton("取消", null).show();
    }

    private void delPinglun(String plmsgid, final String dtmsgid) {
        // Deletes comment plmsgid from post dtmsgid. On reCode 0 it decrements the reply count
        // when bi and huifu_str are set, records the change through isChanged, and fetches the
        // post again.
        showProgressDialog();
        Api api = new Api(BJKJDetail1Activity.this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("test", "response = " + response);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
                        Toast.makeText(BJKJDetail1Activity.this, "评论删除成功", Toast.LENGTH_LONG)
                                .show();
                        if (bi != null && huifu_str != null) {
                            // rpnum is a numeric string; for example "5" becomes 4 and is stored
                            // back as "4".
                            int num = Integer.parseInt(bi.getRpnum());
                            num--;
                            bi.setRpnum(num + "");
                            huifu_str.setText(bi.getRpnum());
                            isChanged();
                        }
                        // The post is fetched again so the records reflect the deletion.
                        getData();
                    } else {
                        Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message = " + message);
                dismissProgressDialog();
                Toast.makeText(BJKJDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
            }
        });

        api.deletePL(plmsgid, dtmsgid, myApp.getUsername(),
                myApp.getAreaId(), ISCMCC(BJKJDetail1Activity.this,myApp.getMobtype()));
    }

    private void showPictures(ArrayList<String> list, int count) {
        // Each URL becomes a Photo whose two URL fields hold the same value; the viewer receives
        // the list and the starting index through a Bundle.
        ArrayList<Photo> photos = new ArrayList<Photo>();
        for (int j = 0; j < list.size(); j++) {
            Photo p = new Photo("", list.get(j), list.get(j), "", "");
            photos.add(p);
        }

        Intent intent = new Intent();
        intent.setClass(BJKJDetail1Activity.this, ShowPictureActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("photoList", photos);
        b.putInt("count", count);
        intent.putExtras(b);
        startActivity(intent);
    }

    private void isChanged() {
        // Replaces the default CANCEL result with OK and the like count, reply count and like flag
        // from bi, so the caller can update its list.
        Intent i = new Intent();
        i.putExtra("result", "OK");
        i.putExtra("zan", bi.getZannum());
        i.putExtra("huifu", bi.getRpnum());
        i.putExtra("myzan", bi.getMyzannum());
        this.setResult(BJKJDetail_RESULT_OK, i);
    }

    /**
     * Player of the current voice clip; released before a new clip starts and in onDestroy.
     */
    private MediaPlayer mPlayer = null;

    public void playSound(ImageView play_sound_image, String soundPath) {
        // The image is stored in the field so the Handler animates the one belonging to the clip
        // now playing; play_time restarts the animation at frame 1.
        this.play_sound_image = play_sound_image;
        play_time = 1;
        // Set-up failures from a bad path, a missing permission, a wrong player state or I/O are
        // swallowed by the catches below, with no animation and no message.
        try {
            // A previous player and timer are stopped first, so only one clip plays and one
            // animation runs at a time.
            if (mPlayer != null) {
                mPlayer.release();
            }
            if (timer != null) {
                timer.cancel();
            }
            mPlayer = new MediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(soundPath);
            // prepare() is synchronous and loads the source on the calling thread before start().
            mPlayer.prepare();
            mPlayer.start();
            // On completion the animation timer stops and the image goes back to the idle sound
            // icon.
            mPlayer.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    timer.cancel();
                    play_sound_image.setBackgroundResource(R.drawable.sound);
                }
            });
            timer = new Timer(true);
            // A daemon Timer ticks 50 ms after start and then every 500 ms. It cannot touch views
            // from its thread, so each tick sends a frame number to the Handler.
            timer.schedule(new TimerTask() {
                public void run() {
                    // play_time cycles 1, 2, 3, 1: ticks at 50, 550 and 1050 ms send frames 1, 2
                    // and 3, and the tick at 1550 ms starts again at 1.
                    switch (play_time) {
                        case 1:
                            message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            play_time = play_time + 1;
                            break;
                        case 2:
                            message = new Message();
                            message.what = 2;
                            handler.sendMessage(message);
                            play_time = play_time + 1;
                            break;
                        case 3:
                            message = new Message();
                            message.what = 3;
                            handler.sendMessage(message);
                            play_time = 1;
                            break;
                    }
                }
            }, (long) 50, (long) 500);
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }

    }

    /**
     * Created while the activity is constructed, so it runs on the main thread and can set the
     * sound image to frame 1, 2 or 3; other values are ignored.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    play_sound_image.setBackgroundResource(R.drawable.sound1);
                    break;
                case 2:
                    play_sound_image.setBackgroundResource(R.drawable.sound2);
                    break;
                case 3:
                    play_sound_image.setBackgroundResource(R.drawable.sound3);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public String desEncode(String value) {
        // Encodes value with DES.encode and a fixed key; any exception is printed and an empty
        // string is returned.
        String s = "";
        try {
            s = DES.encode("12345678", value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 评论
     */
    public void writeDiscussion(int pos) {
        // Stores the position, opens the input bar, focuses the edit box and asks the input method
        // to show the keyboard. Callers in init always pass 0.
        posi = pos;
        Log.i("watchpos", posi + "");
        pinlun_edit_layout.setVisibility(View.VISIBLE);
        pinlun_edit.requestFocus();// 请求获得焦点
        pinlun_edit.requestFocusFromTouch();
        Context context = pinlun_edit.getContext();
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(pinlun_edit, 0);

    }

    /**
     * 显示1级评论的属性
     */
    public void appear1(String msgid) {
        // Top-level comment mode: shows only submit_button and sets the target post id; the reply
        // ids keep their last values but addPinglun does not send them.
        Log.i("msj", "appear1");
        submit_button.setVisibility(View.VISIBLE);
        submit_button1.setVisibility(View.GONE);
        currentMsgid = msgid;
    }

    /**
     * 显示2级回复的属性
     *
     * @param msgid      动态ID
     * @param relytoname 回复人名字
     */
    public void appear2(String msgid, String reptouserid, String repmsgid, String relytoname) {
        // Reply mode: shows only submit_button1 and records the post id, the user and comment
        // being answered, and that user's name.
        Log.i("msj", "appear2");
        submit_button.setVisibility(View.GONE);
        submit_button1.setVisibility(View.VISIBLE);
        currentMsgid = msgid;
        currentRepmsgid = repmsgid;
        currentReptouserid = reptouserid;
        replytoname = relytoname;

    }

    /**
     * 播放视频
     *
     * @param url
     */
    public void playVideo(String url) {
        // Hands the URL to VideoPlayerActivity as the intent's data Uri.
        Intent mIntent = new Intent(this, VideoPlayerActivity.class);
        Uri pathUri = Uri.parse(url);
        mIntent.setData(pathUri);
        startActivity(mIntent);
    }

    /**
     * 改变赞列表显示
     */
    public void changeZanList(BJKJInfo2 bi) {
        // Writes the like list into currentTxt; an empty list hides both it and feelwonder, and
        // any other list shows both.
        currentTxt.setText(bi.getZanlist());
        if ("".equals(bi.getZanlist())) {
            currentTxt.setVisibility(View.GONE);
            feelwonder.setVisibility(View.GONE);
        } else {
            currentTxt.setVisibility(View.VISIBLE);
            feelwonder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Six pages of face grids; the returned page view is its own key, which isViewFromObject and
     * destroyItem rely on.
     */
    private class MyPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.i("test", "position=" + position);
            View view = LayoutInflater.from(BJKJDetail1Activity.this).inflate(R.layout.item_grid_page, null);
            container.addView(view, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            // Pages 0 to 4 each get 28 face ids as strings: 1–28, 29–56, 57–84, 85–112 and
            // 113–140. Any other position leaves the grid without an adapter.
            if (position == 0) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 1; i < 29; i++) {
                    list.add(i + "");
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(BJKJDetail1Activity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 1) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 29; i < 57; i++) {
                    list.add(i + "");
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(BJKJDetail1Activity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 2) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 57; i < 85; i++) {
                    list.add(i + "");
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(BJKJDetail1Activity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 3) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 85; i < 113; i++) {
                    list.add(i + "");
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(BJKJDetail1Activity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 4) {
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 113; i < 141; i++) {
                    list.add(i + "");
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(BJKJDetail1Activity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 5) {
                ArrayList<String> list = new ArrayList<String>();
                // The last page holds a single id, 141.
                for (int i = 141; i < 142; i++) {
                    list.add(i + "");
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(BJKJDetail1Activity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added and returned for this position.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Matches the page view against the key object by identity, since instantiateItem
            // returns the view itself.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Fixed page count; it must match the positions handled in instantiateItem.
            return 6;
        }
    }

    /**
     * 生成评论文本（纯文字内容）
     *
     * @param name
     * @param reply
     * @param context
     * @param replist
     * @param msgId
     * @return
     */
    private SpannableStringBuilder getCommentBuilder(String name, String reply,
                                                     String context, Replist replist, String msgId) {
        // Builds "name:content" or "name回复reply:content" and puts ClickableSpans on the names. An
        // empty or null name yields empty text.
        SpannableStringBuilder ssb;
        SpannableString spanStr = new SpannableString("");
        if (name != null && !name.equals("")) {

            String str;
            String[] likeUsers;

            // An empty reply means a top-level comment.
            if (reply.equals("")) {
                str = name + ":" + context;
            } else {
                str = name + "回复" + reply + ":" + context;
            }

            ssb = new SpannableStringBuilder(spanStr);
            ssb.append(str);
            if (reply.equals("")) {
                likeUsers = new String[]{
                        str.substring(0, name.length())
                };
            } else {
                // "回复" is two characters, so the reply name starts at name.length()+2; for "Li"
                // and "Wang" that is substring(4, 8) of "Li回复Wang:...", giving "Wang".
                likeUsers = new String[]{
                        str.substring(0, name.length()),
                        str.substring(name.length() + 2, reply.length() + 2 + name.length())
                };
            }
            // 为用户名设置文本样式(处理用户名点击效果)
            if (likeUsers.length > 0) {
                for (int i = 0; i < likeUsers.length; i++) {
                    final String name2 = likeUsers[i];
                    int start = 0;
                    Log.d("000", "likeUsers " + likeUsers[i] + " start " + start
                            + " end = " + (start + name2.length()));
                    // Each span only sets mIsClickName so the row click that follows skips the
                    // reply callback, and draws its text without an underline.
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (null != mCommendCallable) {
                                mIsClickName = true;
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);//去掉超链接下横线
                        }
                    }, start, start + name2.length(), 0);
                }
            }
        } else {
            ssb = new SpannableStringBuilder("");
        }

        return ssb;
    }

    /**
     * 生成评论文本（内容含表情）
     *
     * @param name
     * @param reply
     * @param context
     * @param ss
     * @param replist
     * @param msgId
     * @return
     */
    private SpannableStringBuilder getCommentBuilder2(String name, String reply,
                                                      String context, SpannableString ss, Replist replist,
                                                      String msgId) {
        // Same layout as getCommentBuilder, but the text after the colon is the pre-built
        // SpannableString ss holding the face images, appended after the names.
        SpannableStringBuilder ssb;
        SpannableString spanStr = new SpannableString("");
        if (name != null && !name.equals("")) {

            String str;
            String[] likeUsers;

            if (reply.equals("")) {
                str = name + ":";
            } else {
                str = name + "回复" + reply + ":";
            }

            ssb = new SpannableStringBuilder(spanStr);
            ssb.append(str);
            // ss is appended after the prefix, so the name offsets found in str below are valid in
            // ssb.
            ssb.append(ss);
            if (reply.equals("")) {
                likeUsers = new String[]{
                        str.substring(0, name.length())
                };
            } else {
                likeUsers = new String[]{
                        str.substring(0, name.length()),
                        str.substring(name.length() + 2, reply.length() + 2 + name.length())
                };
            }

            if (likeUsers.length > 0) {
                for (int i = 0; i < likeUsers.length; i++) {
                    final String name2 = likeUsers[i];
                    // Offsets come from the prefix: in "Li回复Wang:" "Li" spans 0 to 2 and "Wang"
                    // spans 4 to 8.
                    int start = str.indexOf(likeUsers[i]);
                    Log.d("000", "likeUsers " + likeUsers[i] + " start " + start
                            + " end = " + (start + name2.length()));
                    ssb.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            if (null != mCommendCallable) {
                                mIsClickName = true;
                            }
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);//去掉超链接下横线
                        }
                    }, start, start + name2.length(), 0);
                }
            }
        } else {
            ssb = new SpannableStringBuilder("");
        }

        return ssb;
    }

    /**
     * 添加表情
     *
     * @param str
     */
    public void addBiaoQing(String str) {
        // Adds the chosen face to the edit box through insertGif and logs the resulting text.
        pinlun_edit.insertGif(str);
        Log.i("replayEidt", pinlun_edit.getText().toString());
    }

    public void onResume() {
        // Reports page show and hide to StatService in step with the activity lifecycle.
        super.onResume();
        StatService.onResume(this);
    }

    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    public void onDestroy() {
        // Releases the player and stops the timer before the activity is torn down, so neither
        // keeps running afterwards.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }
}
