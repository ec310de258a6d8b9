/*
 * Lets the user pick a destination album. It lists the user's albums in a pull-to-refresh grid,
 * leaving out the album whose id came in as currentId, and tapping one asks the server to move the
 * item named by msgId into it. On a successful move the activity returns RESULT_OK and closes.
 * getData fetches pages of 21 albums, and initData turns each JSON entry into a MyGallery appended
 * to galleryList, the list the grid adapter shows. onCreate must run findViews, bindListener and
 * ensureUi in that order, because the later steps use the views found first.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.PhotoGridAdapter;
import com.alvalor.eschool.mobile.vo.MyGallery;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoveToAblumActivity extends BaseActivity {
    private final String TAG = "MyPhotoActivity";

    private ImageView faceImage;
    private TextView nameTxt;
    private TextView schoolTxt;
    private TextView newGalleryTxt;
    private GridView photoGridView;
    private TextView backTxt;
    private TextView title;

    private PullToRefreshGridView bodyList;
    private ArrayList<MyGallery> galleryList;
    private PhotoGridAdapter photoAdapter;

    /**
     * Id of the item being moved, read from the launching intent and passed to movePhoto.
     */
    private String msgId;
    /**
     * Albums requested per page; a page shorter than this marks the end of the list.
     */
    private final int pageSize = 21;
    private int page = 1;
    /**
     * Id of the album that initData leaves out of the grid, read from the launching intent.
     */
    private String currentId;

    /**
     * Set once a page returns fewer than pageSize entries and cleared on refresh; while set,
     * reaching the end of the grid loads nothing.
     */
    private boolean isLastPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "MyPhotoActivity");
        setContentView(R.layout.activity_my_photo);

        findViews();
        bindListener();
        ensureUi();
    }

    private void findViews() {
        backTxt = (TextView) findViewById(R.id.jzkt_backButton);
        nameTxt = (TextView) findViewById(R.id.name_txt);
        schoolTxt = (TextView) findViewById(R.id.school_txt);
        faceImage = (ImageView) findViewById(R.id.face_image);
        newGalleryTxt = (TextView) findViewById(R.id.newmessageButton);
        bodyList = (PullToRefreshGridView) findViewById(R.id.body_list);
        photoGridView = bodyList.getRefreshableView();
        title = (TextView) findViewById(R.id.title);
    }

    private void bindListener() {
        backTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        newGalleryTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 0; onActivityResult reloads on any RESULT_OK, whatever the request
                // code.
                startActivityForResult(new Intent(MoveToAblumActivity.this, NewGalleryActivity.class),
                        0);
            }
        });

        bodyList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView) {
                getData(true);
            }
        });

        bodyList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // For example, after a first page of 21 albums the flag is still false, so
                // reaching the end loads page 2. If page 2 returns 5 albums, the flag is set and
                // further scrolling stops loading.
                if (!isLastPage) {
                    getData(false);
                }
            }
        });

        photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position,
                    long id) {
                Log.i("position", "" + position);
                Api api = new Api(MoveToAblumActivity.this, new CallBack() {

                    @Override
                    public void onSuccess(String response) {
                        Log.i("moveresponse", response);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
                // The grid has no header rows, so position indexes galleryList directly. Any
                // successful response, whatever its content, sets RESULT_OK and closes the screen;
                // a failure leaves the screen open with no message.
                api.movePhoto(galleryList.get(position).getId(), msgId,
                        myApp.getUsername(), myApp.getSchId(), myApp.getAreaId(), ISCMCC(
                                MoveToAblumActivity.this, BaseActivity.myApp.getMobtype()));
            }
        });
    }

    private void ensureUi() {
        // Either extra may be null when absent. A null currentId equals no album id, so in that
        // case no album is excluded.
        msgId = getIntent().getStringExtra("msgId");
        currentId = getIntent().getStringExtra("currentId");
        galleryList = new ArrayList<MyGallery>();

        nameTxt.setText(myApp.getStuName());
        schoolTxt.setText(myApp.getSchName());
        // Loads the profile picture from the stored image path into faceImage.
        BitmapUtils bu = new BitmapUtils(this);
        bu.display(faceImage, myApp.getUserImagePath());

        photoAdapter = new PhotoGridAdapter(this, galleryList);
        photoGridView.setAdapter(photoAdapter);

        title.setText("移动到");
        // The first load is a refresh, so page and isLastPage start from their reset values.
        getData(true);
    }

    /**
     * 查询相册
     */
    public void getData(final boolean isRefresh) {
        showProgressDialog();
        // A refresh resets paging before the request. A next-page load advances page first, for
        // example from 1 to 2, and onFailure steps it back.
        if (isRefresh) {
            page = 1;
            isLastPage = false;
        } else {
            page++;
        }
        Api api = new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.i(TAG, response);
                dismissProgressDialog();

                // The list is cleared only after a successful reply, so a failed refresh keeps the
                // old albums on screen.
                if (isRefresh) {
                    galleryList.clear();
                    photoAdapter.notifyDataSetChanged();
                    bodyList.onRefreshComplete();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.has("reCode")) {
                        // Entries are read only when reCode is 0. Any other code, or a missing
                        // reObj, leaves the list unchanged.
                        if (object.getInt("reCode") == 0) {
                            if (object.has("reObj")) {
                                JSONArray jArray = object.getJSONArray("reObj");
                                // The count is taken before currentId filtering. A full page of 21
                                // that contains the excluded album shows 20 albums but is not
                                // treated as the last page.
                                if (jArray.length() < pageSize) {
                                    isLastPage = true;
                                }
                                initData(jArray);

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i(TAG, message);
                dismissProgressDialog();
                if (isRefresh) {
                    bodyList.onRefreshComplete();
                } else {
                    page--;
                }
                Toast.makeText(MoveToAblumActivity.this, "刷新失败，请检查网络!",
                        Toast.LENGTH_LONG).show();
            }
        });

        api.getGalleryList(myApp.getUsername(), myApp.getSchId(), pageSize + "", page
                + "", myApp.getAreaId(), BaseActivity.ISCMCC(this, BaseActivity.myApp.getMobtype()));
    }

    /**
     * 删除相册
     */
    public void deleteGallery(String albumid) {
        // After the server confirms the delete, the album list reloads from page 1.
        showProgressDialog();
        Api api = new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.i(TAG, response);
                dismissProgressDialog();
                getData(true);
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                Toast.makeText(MoveToAblumActivity.this, "删除失败",
                        Toast.LENGTH_LONG).show();
            }
        });

        api.deleteGallery(myApp.getUsername(), myApp.getSchId(), myApp
                .getAreaId(), albumid, ISCMCC(this, BaseActivity.myApp.getMobtype()));
    }

    /**
     * 初始化相册数据
     * 
     * @param array
     */
    public void initData(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            try {
                MyGallery mg = new MyGallery();
                JSONObject object = array.getJSONObject(i);
                // Each field is copied only when present. A JSONException on one entry skips that
                // entry and the loop goes on with the next.
                if (object.has("rownumber")) {
                    mg.setRownumber(object.getString("rownumber"));
                }
                if (object.has("ispublic")) {
                    mg.setIspublic(object.getString("ispublic"));
                }
                if (object.has("id")) {
                    mg.setId(object.getString("id"));
                }
                if (object.has("albumtitle")) {
                    mg.setAlbumtitle(object.getString("albumtitle"));
                }
                if (object.has("addtime")) {
                    mg.setAddtime(object.getString("addtime"));
                }
                if (object.has("albumcontent")) {
                    mg.setAlbumcontent(object.getString("albumcontent"));
                }
                if (object.has("imglist")) {
                    mg.setImglist(object.getString("imglist"));
                }
                if (object.has("lsimg")) {
                    mg.setLsimg(object.getString("lsimg"));
                }
                if (object.has("photonum")) {
                    mg.setPhotonum(object.getString("photonum"));
                }
                // Leaves out the album named by currentId; the check depends on id having been set
                // from the entry.
                if (!mg.getId().equals(currentId)) {
                    galleryList.add(mg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.i("MyPhotoActivity", galleryList.size() + "");

        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Switches on resultCode only, so any child activity returning RESULT_OK, such as the new
        // album screen, triggers a full reload.
        switch (resultCode) {
        case RESULT_OK:
            getData(true);
            break;

        default:
            break;
        }
    }
}
