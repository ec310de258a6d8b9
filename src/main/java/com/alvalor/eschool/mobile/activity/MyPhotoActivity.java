/*
 * Pages through the user's albums with pull-to-refresh and load-more on the last item. getData
 * keeps page and isLastPage: a refresh resets both and clears the grid when the answer arrives,
 * while a load-more bumps page first and undoes it if the request fails. initData turns each JSON
 * album into a MyGallery and appends it to galleryList, the list the adapter shows. A deletion, or
 * a RESULT_OK from a child screen, ends in a refresh from page 1.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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

/**
 * 我的相册: the user's albums in a grid (B_T_Get_photo_album_List, 21 a page); a tap opens the
 * album (GalleryDetailActivity, extra "mg"), a long press deletes it, and the top button makes
 * a new album. The list is read again when an album or the new-album screen returns RESULT_OK.
 */
public class MyPhotoActivity extends BaseActivity {
	private final String TAG = "MyPhotoActivity";
	/**
	 * One request code serves both the album screen and the new-album screen; onActivityResult
	 * ignores the code and reacts only to RESULT_OK.
	 */
	private final int DETAILREQUEST = 1;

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
	 * A page shorter than this marks the last page: with 21, a reply of 21 albums lets another
	 * load run, and a reply of 20 stops it.
	 */
	private final int pageSize = 21;
	private int page = 1;
	/**
	 * Set true when a page comes back short; only a refresh sets it false again.
	 */
	private boolean isLastPage = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_photo);

		backTxt = (TextView) findViewById(R.id.jzkt_backButton);
		nameTxt = (TextView) findViewById(R.id.name_txt);
		schoolTxt = (TextView) findViewById(R.id.school_txt);
		faceImage = (ImageView) findViewById(R.id.face_image);
		newGalleryTxt = (TextView) findViewById(R.id.newmessageButton);
		bodyList = (PullToRefreshGridView) findViewById(R.id.body_list);
		photoGridView = bodyList.getRefreshableView();
		title = (TextView) findViewById(R.id.title);

		bindListener();

		galleryList = new ArrayList<MyGallery>();
		nameTxt.setText(myApp.getStuName());
		schoolTxt.setText(myApp.getSchName());
		// BitmapUtils loads the face picture from the stored path in the background.
		new BitmapUtils(this).display(faceImage, myApp.getUserImagePath());
		photoAdapter = new PhotoGridAdapter(this, galleryList);
		photoGridView.setAdapter(photoAdapter);
		title.setText("我的相册");
		getData(true);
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
				startActivityForResult(new Intent(MyPhotoActivity.this, NewGalleryActivity.class),
						DETAILREQUEST);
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
				// Without this check, reaching the end would keep requesting pages past the last
				// one.
				if (!isLastPage) {
					getData(false);
				}
			}
		});
		photoGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MyPhotoActivity.this, GalleryDetailActivity.class);
				Bundle b = new Bundle();
				// position indexes galleryList directly, which matches the grid because the
				// adapter was built on that same list.
				b.putSerializable("mg", galleryList.get(position));
				intent.putExtras(b);
				startActivityForResult(intent, DETAILREQUEST);
			}
		});
		photoGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				final MyGallery mg = galleryList.get(position);
				new AlertDialog.Builder(MyPhotoActivity.this).setTitle("删除相册")
						.setMessage("确定要删除相册" + mg.getAlbumtitle() + "吗？")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								deleteGallery(mg.getId());
							}
						}).show();
				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	/**
	 * 查询相册
	 */
	public void getData(final boolean isRefresh) {
		showProgressDialog();
		// page changes before the request, so the request below carries the new value; after page
		// 2, for example, a load-more asks for page 3.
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
				// Old albums are dropped only once the answer arrives, so the grid keeps showing
				// them while loading, and a refresh that fails leaves them in place.
				if (isRefresh) {
					galleryList.clear();
					photoAdapter.notifyDataSetChanged();
					bodyList.onRefreshComplete();
				}
				try {
					JSONObject object = new JSONObject(response);
					if (object.has("reCode") && object.getInt("reCode") == 0 && object.has("reObj")) {
						JSONArray jArray = object.getJSONArray("reObj");
						// Uses only this page's length and is checked before initData appends.
						if (jArray.length() < pageSize) {
							isLastPage = true;
						}
						initData(jArray);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				if (isRefresh) {
					bodyList.onRefreshComplete();
				} else {
					// Undoes the increment so the next load-more asks for the same page again;
					// failing on page 3 sets page back to 2.
					page--;
				}
				Toast.makeText(MyPhotoActivity.this, "刷新失败，请检查网络!", Toast.LENGTH_LONG).show();
			}
		});
		api.getGalleryList(myApp.getUsername(), myApp.getSchId(), pageSize + "", page + "",
				myApp.getAreaId(), ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * 删除相册
	 */
	public void deleteGallery(String albumid) {
		showProgressDialog();
		Api api = new Api(this, new CallBack() {

			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				// Any successful response, whatever its body, reloads from page 1 so the deleted
				// album drops out of the grid.
				getData(true);
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(MyPhotoActivity.this, "删除失败", Toast.LENGTH_LONG).show();
			}
		});
		api.deleteGallery(myApp.getUsername(), myApp.getSchId(), myApp.getAreaId(), albumid,
				ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * 初始化相册数据
	 */
	public void initData(JSONArray array) {
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject object = array.getJSONObject(i);
				MyGallery mg = new MyGallery();
				// optString gives an empty string for a missing key instead of throwing, so an
				// album with absent fields is still added.
				mg.setRownumber(object.optString("rownumber"));
				mg.setIspublic(object.optString("ispublic"));
				mg.setId(object.optString("id"));
				mg.setAlbumtitle(object.optString("albumtitle"));
				mg.setAddtime(object.optString("addtime"));
				mg.setAlbumcontent(object.optString("albumcontent"));
				mg.setImglist(object.optString("imglist"));
				mg.setLsimg(object.optString("lsimg"));
				mg.setPhotonum(object.optString("photonum"));
				galleryList.add(mg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Neither requestCode nor data is read; any child screen that finishes with RESULT_OK
		// causes a full reload.
		if (resultCode == RESULT_OK) {
			getData(true);
		}
	}
}
