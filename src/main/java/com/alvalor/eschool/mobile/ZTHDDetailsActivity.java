/*
 * Shows one post passed in through intent extras (author, time, text and attached images) above a
 * list of its comments fetched from the server, plus a reply bar with an emoji pager for writing
 * new comments. onCreate reads the extras, wires the views, builds the list header with
 * initHeaderView and then calls getData(true). The send button calls addPinglun, and a successful
 * post triggers getData(true) again so the list is rebuilt from page 1. pinlunInfos is shared in
 * place with the list adapter, and huifu_str is created by the header and later written by
 * getData, so the header must exist before any response arrives. playSound animates a speaker icon
 * from a Timer thread through the Handler.
 */
package com.alvalor.eschool.mobile;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter_add.BiaoqingGridviewAdapter;
import com.alvalor.eschool.mobile.adapter_add.PinlunListAdapter;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.PinlunInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.MyEditTextEx;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZTHDDetailsActivity extends BaseActivity {

    public static final int BJKJDetail_RESULT_OK = 5001;
    public static final int REQUESTCODE = 1001;
    /**
     * huifu_str is only assigned in initHeaderView and is written with the server's reCount in
     * getData, so the header must be built before the first request returns.
     */
    private TextView back, sendTxt, huifu_str;
    private MyEditTextEx replayEdit;
    private ImageView faceImage;
    private CirclePageIndicator indicator;
    private LinearLayout accountLinear;
    private ViewPager accountViewPager;
    private ListView body_list;
    private PinlunListAdapter pinlunListAdapter;
    private LayoutInflater myInflater = null;
    /**
     * screenW sizes the header images: thumbnails get a side of (screenW - 200) / 3, and a lone
     * image gets screenW by screenW / 2.
     */
    private int screenW, screenH;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    /**
     * The same list instance is handed to PinlunListAdapter, so it is cleared and refilled in
     * place and the adapter is notified; assigning a new list would detach it from the adapter.
     */
    private ArrayList<PinlunInfo> pinlunInfos;
    private int PageSize = 10;
    /**
     * Reset to 1 by a refreshing getData and incremented after each successfully parsed response.
     */
    private int CurrentPage = 1;
    private String id, name, userimg, submittime, title, imagelist;
    private MediaPlayer mPlayer = null;
    private ImageLoader imageLoader;
    /**
     * Filled from the comma-separated imagelist extra in initHeaderView and passed whole to the
     * picture viewer, with the tapped index.
     */
    private ArrayList<String> image = new ArrayList<String>();
    private ImageView play_sound_image;
    /**
     * Frame counter for the speaker animation, cycling 1, 2, 3, 1; after playSound sets it, only
     * the timer thread changes it.
     */
    private int play_time;
    private Message message;
    private Timer timer;
    private static final int SENDDT = 1002;
    /**
     * Created as a field, so it is bound to the main thread's looper; the timer thread posts what
     * = 1, 2 or 3 here and the icon change runs on the UI thread. Other what values leave the icon
     * unchanged.
     */
    Handler handler = new Handler() {
        @Override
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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager wm = getWindowManager();
        screenW = wm.getDefaultDisplay().getWidth();
        screenH = wm.getDefaultDisplay().getHeight();
        setContentView(R.layout.activity_zthddetails);
        // All setup runs inside one try, so any exception, such as getExtras() returning null when
        // no extras were passed, is printed and every remaining step, including the first load, is
        // skipped.
        try {
            myInflater = LayoutInflater.from(this);
            imageLoader = ImageLoader.getInstance();
            // The global image loader is initialised here before the header uses it to display the
            // post's images.
            imageLoader.init(ImageLoaderConfiguration.createDefault(this));
            // id identifies the post and is sent with both the fetch and the submit request;
            // imagelist holds image paths separated by commas.
            Bundle bundle = this.getIntent().getExtras();
            id = bundle.getString("id");
            name = bundle.getString("name");
            userimg = bundle.getString("userimg");
            submittime = bundle.getString("submittime");
            title = bundle.getString("title");
            imagelist = bundle.getString("imagelist");


            accountViewPager = (ViewPager) findViewById(R.id.accountViewPager);
            // The pager holds the emoji pages from MyPagerAdapter, and the indicator below draws
            // its page dots.
            accountViewPager.setAdapter(new MyPagerAdapter());
            accountLinear = (LinearLayout) findViewById(R.id.face_layout);
            replayEdit = (MyEditTextEx) findViewById(R.id.replay_edit);
            // Tapping the text field closes the emoji panel and resets the face button to its
            // emoji icon, since the soft keyboard takes that space.
            replayEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    accountLinear.setVisibility(View.GONE);
                    faceImage.setBackgroundResource(R.drawable.tbfmq_add_biaoqing);
                }
            });
            replayEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            onPageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };

            indicator = (CirclePageIndicator) findViewById(R.id.indicator);
            indicator.setViewPager(accountViewPager);
            // The listener is registered on the indicator rather than on the pager, because the
            // indicator takes over the pager's page change callback and forwards events to it.
            indicator.setOnPageChangeListener(onPageChangeListener);

            sendTxt = (TextView) findViewById(R.id.send_txt);
            sendTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Whitespace-only input is rejected with a toast; otherwise the trimmed text
                    // is sent for the post id from the extras.
                    if (replayEdit.getText().toString().trim().isEmpty()) {
                        Toast.makeText(ZTHDDetailsActivity.this, "请先输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        addPinglun(id, replayEdit.getText().toString().trim());
                    }
                }
            });

            faceImage = (ImageView) findViewById(R.id.face_image);
            faceImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    closeKeyboard();
                    // Toggles between the emoji panel and the keyboard: a hidden panel is shown
                    // after the keyboard is hidden and the button switches to a keyboard icon; a
                    // visible panel is hidden and the keyboard is toggled back so typing can
                    // resume.
                    if (accountLinear.getVisibility() == View.GONE) {
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        accountLinear.setVisibility(View.VISIBLE);
                        faceImage.setBackgroundResource(R.drawable.tbfmq_keyborad_button_selector);
                    } else if (accountLinear.getVisibility() == View.VISIBLE) {
                        faceImage.setBackgroundResource(R.drawable.tbfmq_add_biaoqing_button_selector);
                        accountLinear.setVisibility(View.GONE);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            });

            // The list and adapter are created before the header and before getData, because the
            // response callback writes into this list.
            pinlunInfos = new ArrayList<PinlunInfo>();
            pinlunListAdapter = new PinlunListAdapter(this, pinlunInfos);

            View headerView = initHeaderView();
            back = (TextView) findViewById(R.id.back);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            body_list = (ListView) findViewById(R.id.body_list);
            // The header is added before setAdapter, which older Android versions require, and
            // with isSelectable false so taps on it are not treated as item clicks.
            body_list.addHeaderView(headerView, null, false);
            body_list.setAdapter(pinlunListAdapter);
            // First load, as a refresh, so it starts from page 1.
            getData(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the post's comments and rebuilds the list. On success each element of reObj becomes
     * a PinlunInfo, the count label shows reCount, and CurrentPage advances; on failure only the
     * progress dialog is closed and the current list stays.
     */
    private void getData(final boolean isRefresh) {
        showProgressDialog();
        if (isRefresh)
            CurrentPage = 1;
        Api api = new Api(this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // The old items are cleared only once a response arrives, so they stay on screen
                // during the request and after a failed one.
                if (isRefresh) {
                    pinlunInfos.clear();
                    pinlunListAdapter.notifyDataSetChanged();
                }
                Log.i("test", "response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-zero reCode leaves the list cleared; a JSON error is
                    // dropped without any message.
                    if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("reObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            PinlunInfo pinlunInfo = new PinlunInfo();
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            // Each key is copied only when present, so a missing key leaves that
                            // PinlunInfo field at its default.
                            if (jObject.has("rownumber")) {
                                pinlunInfo.setRownumber(jObject.getString("rownumber"));
                            }
                            if (jObject.has("dtjxtcode")) {
                                pinlunInfo.setDtjxtcode(jObject.getString("dtjxtcode"));
                            }
                            if (jObject.has("dtmsgid")) {
                                pinlunInfo.setDtmsgid(jObject.getString("dtmsgid"));
                            }
                            if (jObject.has("fcontent")) {
                                pinlunInfo.setFcontent(jObject.getString("fcontent"));
                            }
                            if (jObject.has("fsendid")) {
                                pinlunInfo.setFsendid(jObject.getString("fsendid"));
                            }
                            if (jObject.has("faddtime")) {
                                pinlunInfo.setFaddtime(jObject.getString("faddtime"));
                            }
                            if (jObject.has("fmsgid")) {
                                pinlunInfo.setFmsgid(jObject.getString("fmsgid"));
                            }
                            if (jObject.has("fusername")) {
                                pinlunInfo.setFusername(jObject.getString("fusername"));
                            }
                            if (jObject.has("pljxtcode")) {
                                pinlunInfo.setPljxtcode(jObject.getString("pljxtcode"));
                            }
                            pinlunInfos.add(pinlunInfo);
                        }

                        // A missing reCount throws here after the items were already added, so the
                        // catch below skips notifyDataSetChanged and the page increment for that
                        // response.
                        huifu_str.setText("" + jsonObject.getString("reCount"));
                        // Shows a no-comments toast when the response held an empty reObj array.
                        if (pinlunInfos.size() == 0) {
                            Toast.makeText(ZTHDDetailsActivity.this, "暂无评论", Toast.LENGTH_SHORT).show();
                        }
                        pinlunListAdapter.notifyDataSetChanged();
                        CurrentPage++;
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String message) {
                // The progress dialog is dismissed on failure here, as in addPinglun.
                Log.i("test", "message = " + message);
                dismissProgressDialog();
            }
        });
        // The request carries the logged-in username, the post id and the value ISCMCC returns for
        // the stored mobile type.
        api.getPersonCenterPL(myApp.getUsername(), id, ISCMCC(this, myApp.getMobtype()));
    }

    /**
     * Builds the list header from the extras: avatar (only for a non-empty userimg), name, date,
     * text and the post's images, and keeps huifu_str for the comment count.
     */
    private View initHeaderView() {
        View convertView = myInflater.inflate(R.layout.item_zthddetail, null);
        if (userimg != null && !userimg.isEmpty()) {
            final ImageView user_image = (ImageView) convertView.findViewById(R.id.user_image);
            ImageLoaderOption.imageLoader.displayImage(userimg, user_image, ImageLoaderOption.option);
        }
        TextView user_name = (TextView) convertView.findViewById(R.id.user_name);
        user_name.setText(name);
        TextView user_date = (TextView) convertView.findViewById(R.id.user_date);
        user_date.setText(submittime);
        huifu_str = (TextView) convertView.findViewById(R.id.huifu_str);
        TextView content_str = (TextView) convertView.findViewById(R.id.content_str);
        content_str.setText(title);

        final LinearLayout scroll_layout = (LinearLayout) convertView.findViewById(R.id.scroll_layout);
        final ImageView oneImage = (ImageView) convertView.findViewById(R.id.one_image);


        // An empty imagelist hides both the single large image and the thumbnail row.
        if (imagelist.equalsIgnoreCase("")) {
            oneImage.setVisibility(View.GONE);
            scroll_layout.setVisibility(View.GONE);
        } else {
            // For example "a.jpg,b.jpg" gives two entries; ",a.jpg" gives an empty first entry,
            // which fails the check below, so no image is loaded.
            String[] paths = imagelist.split(",");
            for (int j = 0; j < paths.length; j++) {
                image.add(paths[j]);
            }
            if (image != null && image.size() > 0 && image.get(0).length() > 0) {
                for (int i = 0; i < image.size(); i++) {
                    // Only the first entry is tested for ".amr" on every pass, so either every
                    // entry gets a thumbnail or none does.
                    if (!image.get(0).contains(".amr")) {
                        // A final copy of the index lets the click listener open the viewer at the
                        // tapped image.
                        final int count = i;
                        LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
                        ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
                        // Square thumbnails, three across after a 200 px margin: on a 1080 px wide
                        // screen each side is (1080 - 200) / 3 = 293 px.
                        iv.setLayoutParams(new LinearLayout.LayoutParams((screenW - 200) / 3, ((screenW - 200) / 3)));
                        iv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPictures(image, count);
                            }
                        });
                        imageLoader.displayImage(image.get(i), iv, ImageLoaderOption.getOption());
                        scroll_layout.addView(image_layout);
                    }
                    // With exactly one entry the loop runs once; that image is shown full width at
                    // half height (1080 by 540 on a 1080 px screen), and the thumbnail row is
                    // hidden.
                    if (image.size() == 1) {
                        oneImage.setLayoutParams(new LinearLayout.LayoutParams((screenW), (screenW / 2)));
                        oneImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPictures(image, 0);
                            }
                        });
                        imageLoader.displayImage(image.get(0), oneImage, ImageLoaderOption.getOption());
                        scroll_layout.setVisibility(View.GONE);
                    }
                }
            }

        }


        return convertView;
    }


    /**
     * Six emoji pages: pages 0 to 4 hold 28 codes each (1–28, 29–56, 57–84, 85–112, 113–140), and
     * page 5 holds only code 141.
     */
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return 6;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // only by identity.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Log.i("test", "position=" + position);
            View view = LayoutInflater.from(ZTHDDetailsActivity.this).inflate(R.layout.item_grid_page, null);
            // -1 for both width and height is MATCH_PARENT, so each page fills the pager.
            container.addView(view, -1, -1);
            GridView gridView = (GridView) view.findViewById(R.id.gridview);
            if (position == 0) {
                ArrayList<String> list = new ArrayList<>();
                // Codes are decimal strings; for example, page 0 gets "1" through "28".
                for (int i = 1; i < 29; i++) {
                    list.add("" + i);
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(ZTHDDetailsActivity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 1) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 29; i < 57; i++) {
                    list.add("" + i);
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(ZTHDDetailsActivity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 2) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 57; i < 85; i++) {
                    list.add("" + i);
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(ZTHDDetailsActivity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 3) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 85; i < 113; i++) {
                    list.add("" + i);
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(ZTHDDetailsActivity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 4) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 113; i < 141; i++) {
                    list.add("" + i);
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(ZTHDDetailsActivity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }
            if (position == 5) {
                ArrayList<String> list = new ArrayList<>();
                for (int i = 141; i < 142; i++) {
                    list.add("" + i);
                }
                BiaoqingGridviewAdapter biaoqingGridviewAdapter = new BiaoqingGridviewAdapter(ZTHDDetailsActivity.this, list);
                gridView.setAdapter(biaoqingGridviewAdapter);
            }

            return view;
        }
    }

    /**
     * Posts a comment with the field id and the given content; on success it clears the input,
     * hides the keyboard and reloads the comment list from page 1.
     */
    private void addPinglun(String msgid, String content) {
        showProgressDialog();

        Api api = new Api(this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("test", "response = " + response);
                // The dialog is closed before parsing, so it is gone whatever the outcome.
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a present reCode of 0 counts as success; any other code, or a response
                    // that is not JSON, shows the retry toast and keeps the typed text.
                    if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
                        Toast.makeText(ZTHDDetailsActivity.this, "评论成功", Toast.LENGTH_LONG).show();
                        replayEdit.setText("");
                        View view = getWindow().peekDecorView();
                        if (view != null) {
                            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                        // Reloads from page 1 so the list reflects the server's comments after the
                        // post.
                        getData(true);
                    } else {
                        Toast.makeText(ZTHDDetailsActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
                    }


                } catch (JSONException e) {
                    Toast.makeText(ZTHDDetailsActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message = " + message);
                dismissProgressDialog();
                // Transport failures get the same retry toast as a rejected comment.
                Toast.makeText(ZTHDDetailsActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
            }
        });
        api.submitPersonCenterPL(myApp.getUsername(), id, content, ISCMCC(this, myApp.getMobtype()));
    }

    /**
     * Wraps each path in a Photo, with the path as the second and third constructor argument and
     * empty strings elsewhere, and opens ShowPictureActivity with that list and the starting index
     * under "count".
     */
    private void showPictures(ArrayList<String> list, int count) {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        for (int j = 0; j < list.size(); j++) {
            Photo p = new Photo("", list.get(j), list.get(j), "", "");
            photos.add(p);
        }
        Intent intent = new Intent();
        intent.setClass(ZTHDDetailsActivity.this, ShowPictureActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("photoList", photos);
        b.putInt("count", count);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * Inserts the given emoji code into the reply field through insertGif; the logged text shows
     * what the field now holds.
     */
    public void addBiaoQing(String code) {
        replayEdit.insertGif(code);
        Log.i("replayEidt", "" + replayEdit.getText().toString());
    }

    /**
     * Plays a sound from a path or URL and animates the given icon until it ends. A new
     * MediaPlayer and Timer are made on each call after releasing the previous ones.
     */
    public void playSound(final ImageView play_sound_image, String soundPath) {
        // Stored in the field so the Handler, running on the UI thread, can change this icon.
        this.play_sound_image = play_sound_image;
        // Each call restarts the animation at frame 1.
        play_time = 1;
        try {
            // Any earlier player is released and its timer cancelled, so only one sound plays and
            // one animation runs at a time.
            if (mPlayer != null) {
                mPlayer.release();
            }
            if (timer != null) {
                timer.cancel();
            }
            // If setDataSource, prepare or start throws, the exception is swallowed by the catches
            // below before a new timer exists, so no animation starts and the icon keeps its
            // current image.
            mPlayer = new MediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(soundPath);
            // prepare() is synchronous, so the calling thread waits here until the source is
            // ready, including any network read for a URL.
            mPlayer.prepare();
            mPlayer.start();

            // When playback ends, the timer is stopped and the static speaker icon is restored.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    timer.cancel();
                    play_sound_image.setBackgroundResource(R.drawable.sound);
                }
            });

            // cycles the speaker icon through three frames while playing
            timer = new Timer(true);
            // A daemon timer ticks first after 50 ms and then every 500 ms, stepping through
            // frames 1, 2 and 3, so one full cycle takes 1.5 s.
            timer.schedule(new TimerTask() {
                @Override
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
        } catch (IllegalArgumentException e) {
        } catch (SecurityException e) {
        } catch (IllegalStateException e) {
        } catch (IOException e) {
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reports that this screen became visible to the StatService analytics SDK; it is paired
        // with the call in onPause.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    public void onDestroy() {
        // The player is released and the timer cancelled before the activity is torn down, so
        // audio and the icon animation stop with the screen.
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
