/*
 * Shows one post from the "fmpd" board with its reply list, and lets the user add or delete
 * replies. onCreate reads the PerTieZi passed in the extras under "fmpddetail" and requests the
 * post body. It builds a header from the post's title, author, images, date and reply count, then
 * loads the replies into a ListView through PerTieZiDetailHuifuListAdapter. Each server call goes
 * through Api with a CallBack that dismisses the progress dialog and accepts only retCode 0.
 * Adding or deleting a reply updates the count held in fmpdDetail and the header label, and writes
 * it into the activity result for the caller.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter_add.PerTieZiDetailHuifuListAdapter;
import com.alvalor.eschool.mobile.vo.FMPDDetail;
import com.alvalor.eschool.mobile.vo.PerTieZi;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.PostDetailInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PerTieZiDetailsActivity extends BaseActivity {

    /**
     * Set in onCreate before initHeaderView, which uses it to inflate the header and each image
     * item.
     */
    private LayoutInflater myInflater = null;

    private ListView body_list;

    /**
     * Replies shown by the list; the adapter holds this same list object, so it is cleared and
     * refilled in place rather than replaced.
     */
    private ArrayList<PostDetailInfo> postDetailInfos;
    private PerTieZiDetailHuifuListAdapter postDetailHuifuListAdapter;
    /**
     * Header shown above the replies; getDataDetail's callback writes the post body into its
     * content_view.
     */
    View headerView;
    private ImageButton back_button;
    private LinearLayout back_button_layout;
    private TextView send_str;
    /**
     * Header label for the reply count, kept here so the add and delete handlers can update it.
     */
    private TextView huifu_str;
    /**
     * The post passed in by the caller; every request uses its q_gradeid, and its reply count
     * string is kept in step with adds and deletes.
     */
    private PerTieZi fmpdDetail;
    private FMPDDetail fmpdDetailtDetail;
    private RelativeLayout pinlun_edit_layout;
    private EditText pinlun_edit;
    private Button submit_button;
    private Button cancel_button;
    /**
     * Post body from the "postinfo" request.
     */
    private String postconent;

    /**
     * Result code used in every case; the "result" extra ("CANCEL" or "OK") tells the outcomes
     * apart.
     */
    public static final int POSTDetail_RESULT_OK = 101;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_per_tie_zi_details);
        try {
            Bundle bundle = this.getIntent().getExtras();
            // Without a "fmpddetail" extra fmpdDetail stays null, the calls below that read it
            // throw, and the outer catch only prints the trace.
            if(bundle!=null&&bundle.getSerializable("fmpddetail")!=null){
                fmpdDetail=(PerTieZi) bundle.getSerializable("fmpddetail");
            }
            // Started before headerView exists; the header text is filled in only when the
            // response is handled.
            getDataDetail();
            postDetailInfos = new ArrayList<PostDetailInfo>();
            // The adapter receives the same list that getData clears and refills, plus the current
            // username.
            postDetailHuifuListAdapter = new PerTieZiDetailHuifuListAdapter(this,
                    postDetailInfos,myApp.getUsername());
            myInflater = LayoutInflater.from(this);
            // Must come after myInflater and fmpdDetail are set, since initHeaderView reads both.
            headerView = initHeaderView();
            back_button = (ImageButton) findViewById(R.id.back_button);
            back_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    finish();
                }
            });
            pinlun_edit_layout = (RelativeLayout) findViewById(R.id.pinlun_edit_layout);
            pinlun_edit = (EditText) findViewById(R.id.pinlun_edit);
            send_str = (TextView) findViewById(R.id.send_str);
            send_str.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Shows the comment box, moves focus into it and opens the soft keyboard for
                    // it.
                    pinlun_edit_layout.setVisibility(View.VISIBLE);
                    pinlun_edit.requestFocus();
                    pinlun_edit.requestFocusFromTouch();
                    InputMethodManager inputManager = (InputMethodManager) pinlun_edit
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(pinlun_edit, 0);
                }
            });
            submit_button = (Button) findViewById(R.id.submit_button);
            submit_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Blank or whitespace-only input only shows a toast; otherwise the trimmed
                    // text is posted.
                    if (pinlun_edit.getText().toString().trim().isEmpty()) {
                        Toast.makeText(PerTieZiDetailsActivity.this, "请先输入内容", Toast.LENGTH_LONG).show();
                    } else {
                        addPinglun(pinlun_edit.getText().toString().trim());
                    }
                }
            });
            cancel_button = (Button) findViewById(R.id.cancel_button);
            cancel_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Hides the comment box; the typed text stays, since pinlun_edit is not
                    // cleared here.
                    pinlun_edit_layout.setVisibility(View.GONE);
                    closeKeyboard();
                }
            });
            // 加多条语句使用BaseAdapter来实现
            body_list = (ListView) findViewById(R.id.body_list);
            // Added before setAdapter; the false flag makes the header not selectable.
            body_list.addHeaderView(headerView, null, false);
            body_list.setAdapter(postDetailHuifuListAdapter);

            // Default result is "CANCEL"; isChanged overwrites it with "OK" and the new count
            // after a successful add or delete.
            Intent i = new Intent();
            i.putExtra("result", "CANCEL");
            setResult(POSTDetail_RESULT_OK, i);// 设置触发listener的返回值

            // Loads the replies once the list and adapter are wired up.
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posts content as a reply to the post with fmpdDetail's q_gradeid, along with the username
     * and fixed type strings. On retCode 0 it clears and hides the comment box, raises the count
     * by one (for example "4" becomes "5"), shows it, records the result and reloads the whole
     * reply list. Any other code, bad JSON or a network failure shows a retry toast.
     */
    private void addPinglun(String content) {
        showProgressDialog();
        new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.i("test", "response=" + response);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode")
                            && jsonObject.getInt("retCode") == 0) {
                        Toast.makeText(PerTieZiDetailsActivity.this, "评论成功", Toast.LENGTH_LONG).show();
                        pinlun_edit_layout.setVisibility(View.GONE);
                        pinlun_edit.setText("");
                        closeKeyboard();
                        // The count is kept as a decimal string, so it is parsed, incremented and
                        // written back as text.
                        int num = Integer.parseInt(fmpdDetail.getReplycou());
                        num++;
                        fmpdDetail.setReplycou(num + "");
                        huifu_str.setText(fmpdDetail.getReplycou());
                        isChanged();
                        // Reloads from the server instead of appending locally, so the new reply
                        // appears in the server's order.
                        getData();
                    } else {
                        Toast.makeText(PerTieZiDetailsActivity.this, "操作失败，请重试",
                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(PerTieZiDetailsActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message=" + message);
                dismissProgressDialog();
                Toast.makeText(PerTieZiDetailsActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
            }
        }).perSendReplay(fmpdDetail.getQ_gradeid(), myApp.getUsername(), content,
                "post", "", "fmpd", "android");
    }
    /**
     * Requests "replylist" for this post with the fixed arguments "1" and "1000". It replaces the
     * contents of postDetailInfos with the returned items, each parsed from its JSON string into
     * PostDetailInfo.
     */
    private void getData() {
        showProgressDialog();
        new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.i("test20", "response=" + response);
                dismissProgressDialog();
                // The list is cleared before retCode is checked. On a non-zero code or bad JSON it
                // stays empty, and the adapter is notified in every case.
                postDetailInfos.clear();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("retCode") && json.getInt("retCode") == 0) {
                        JSONArray jsonArray = json.getJSONArray("retObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            postDetailInfos.add(JSONUtils.fromJson(
                                    jsonArray.getString(i), PostDetailInfo.class));
                        }
                        postDetailHuifuListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                } finally {
                    // Runs even when parsing fails, so the adapter is told about the list that was
                    // just cleared.
                    postDetailHuifuListAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(String message) {
                // On a network failure the list keeps its previous contents.
                Log.i("test", "message=" + message);
                dismissProgressDialog();
            }
        }).getPerTieZiDetail("replaylist", fmpdDetail.getQ_gradeid(), "fmpd",
                "1", "1000", myApp.getAreaId());
    }

    /**
     * 获取帖子详情
     */
    private void getDataDetail() {
        // Asks for "postinfo" on the same post and takes "postcontent" from the first element of
        // retObj. An empty retObj makes getJSONObject(0) throw JSONException, which is caught, so
        // nothing is shown.
        showProgressDialog();
        new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.i("test20", "response=" + response);
                dismissProgressDialog();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.has("retCode") && json.getInt("retCode") == 0) {
                        JSONArray jsonArray = json.getJSONArray("retObj");
                        JSONObject jsonObject=jsonArray.getJSONObject(0);
                        postconent=jsonObject.getString("postcontent");
                        ((TextView) headerView.findViewById(R.id.content_view)).setText(postconent);
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message=" + message);
                dismissProgressDialog();
            }
        }).getPerTieZiDetail("postinfo", fmpdDetail.getQ_gradeid(), "fmpd",
                "1", "1000", myApp.getAreaId());
    }
    /**
     * Builds the header from fmpdDetail: a row of thumbnails when authorimg is non-empty, then
     * title, content, author image, author name, reply count and submit time. It also assigns
     * huifu_str for later updates.
     */
    private View initHeaderView() {
        View view = myInflater.inflate(R.layout.item_post_detail, null);
        // authorimg is split on commas into image URLs; for example "a.jpg,b.jpg" gives two
        // thumbnails, and tapping the second opens the viewer at index 1.
        final String[] str=fmpdDetail.getAuthorimg().split(",");
        // An empty string still splits into one empty element, so this length check keeps the
        // scroll row hidden in that case.
        if (fmpdDetail.getAuthorimg().length()>0){
            HorizontalScrollView hScrollView = (HorizontalScrollView) view.findViewById(R.id.horizontal_layout);
            hScrollView.setVisibility(View.VISIBLE);
            LinearLayout scroll_layout=(LinearLayout)view.findViewById(R.id.scroll_layout);
            for (int i = 0; i < str.length; i++) {
                // Copied into a final local so each click listener keeps its own index.
                final int count=i;
                LinearLayout image_layout = (LinearLayout) myInflater.inflate(
                        R.layout.item_mzsp_image, null);
                ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showPictures(str,count);
                    }
                });
                ImageLoaderOption.imageLoader.displayImage(str[i], iv,
                        ImageLoaderOption.option);
                scroll_layout.addView(image_layout);
            }
        }
        TextView title_view = (TextView) view.findViewById(R.id.title_view);
        title_view.setText(fmpdDetail.getTitle());
        TextView content_view = (TextView) view.findViewById(R.id.content_view);
        // Uses whatever postconent holds at this moment; getDataDetail's callback also writes the
        // text into this view.
        content_view.setText(postconent);
        if (!fmpdDetail.getAuthorimg().isEmpty()) {
            ImageView user_image = (ImageView) view.findViewById(R.id.user_image);
            ImageLoaderOption.imageLoader.displayImage(fmpdDetail.getAuthorimg(),
                    user_image, ImageLoaderOption.option);
        }
        TextView sendname = (TextView) view.findViewById(R.id.sendname);
        sendname.setText(fmpdDetail.getAuthorname());
        huifu_str = (TextView) view.findViewById(R.id.huifu_str);
        huifu_str.setText(fmpdDetail.getReplycou());
        TextView date_view = (TextView) view.findViewById(R.id.date_view);
        date_view.setText(fmpdDetail.getSubmittime());
        return view;
    }

    /**
     * Wraps each URL in a Photo, passed as both its second and third arguments. It then opens
     * ShowPictureActivity with the list under "photoList" and the tapped index under "count".
     */
    private void showPictures(String[] str, int count) {
        ArrayList<Photo> photos = new ArrayList<Photo>();
        for (int j = 0; j < str.length; j++) {
            Photo p = new Photo("", str[j], str[j], "", "");
            photos.add(p);
        }
        Intent intent = new Intent();
        intent.setClass(this, ShowPictureActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("photoList", photos);
        b.putInt("count", count);
        intent.putExtras(b);
        startActivity(intent);
    }

    /**
     * True only when the logged-in username equals the post's userid.
     */
    public boolean isDelable() {
        return myApp.getUsername().equals(
                fmpdDetail.getUserid());
    }

    /**
     * Asks for confirmation; the positive button deletes reply replyid at list index count, and
     * the negative button just closes the dialog.
     */
    public void showDelHuiFuDialog(final String replyid,final int count) {
        new AlertDialog.Builder(this)
                .setTitle("系统提示")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("您是否要删除该回复？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                delHuiFu(replyid,count);
                            }
                        }).setNegativeButton("取消", null).show();
    }

    /**
     * Deletes reply replyid on the server. On retCode 0 it lowers the count by one, shows it and
     * records the result, then removes the row at index count locally instead of reloading.
     */
    private void delHuiFu(final String replyid,final int count) {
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
                        Toast.makeText(PerTieZiDetailsActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                        int num = Integer.parseInt(fmpdDetail.getReplycou());
                        num--;
                        fmpdDetail.setReplycou(num + "");
                        huifu_str.setText(fmpdDetail.getReplycou());
                        isChanged();
                        // count must be a valid index into postDetailInfos; any value outside 0 to
                        // size-1 throws IndexOutOfBoundsException.
                        postDetailInfos.remove(count);
                        postDetailHuifuListAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(PerTieZiDetailsActivity.this, "操作失败，请重试",
                                Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(PerTieZiDetailsActivity.this, "操作失败，请重试", Toast.LENGTH_LONG)
                            .show();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                Log.i("test", "message = " + message);
                Toast.makeText(PerTieZiDetailsActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
            }
        }).delPostDetailHuiFu(replyid);
    }

    /**
     * Replaces the activity result with "OK" and the current reply count under "huifu", so the
     * caller gets the latest count when this screen finishes.
     */
    private void isChanged() {
        Intent i = new Intent();
        i.putExtra("result", "OK");
        i.putExtra("huifu", fmpdDetail.getReplycou());
        setResult(POSTDetail_RESULT_OK, i);// 设置触发listener的返回值

    }
    @Override
    public void onResume() {
        super.onResume();
        // Reports the page to the statistics service; paired with the call in onPause.
        StatService.onResume(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
