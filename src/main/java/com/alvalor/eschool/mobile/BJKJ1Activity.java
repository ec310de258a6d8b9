/*
 * Lists the class's dynamics in a pull-to-refresh list. The first load or a pull asks for the
 * newest page and replaces the rows, and reaching the last row asks for posts older than the last
 * one held and appends them. The shared bjkjInfos list backs BJKJListAdapter, and each callback
 * that changes it calls notifyDataSetChanged. The hooks getTitleText, send and listCallBack let a
 * subclass reuse the layout and paging. Detail and posting screens are started for a result, and
 * an "OK" result reloads from the top.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter_add.BJKJListAdapter;
import com.alvalor.eschool.mobile.vo.BJKJInfo;
import com.alvalor.eschool.mobile.vo.Photo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 班级动态: the class's dynamics (started from the menus and the theme screens' bottom bar), newest
 * first, the next page when the end is reached (getClassDynList: flag "0" and no guid for the
 * newest, flag "1" and the last post's id for older ones). A tap on a post opens it
 * (BJKJDetail1Activity); "发表" posts a new dynamic (NewDynamic1Activity); the bottom bar goes to
 * the theme activities (ZTHD1Activity). BJKJListAdapter calls back showPictures and
 * showDelBJKJItemDialog.
 */
public class BJKJ1Activity extends BaseActivity {

	/**
	 * These are the request codes for the detail and posting screens. onActivityResult does not
	 * compare them; it looks only at the result extra.
	 */
	protected static final int REQUESTCODE = 1001;
	protected static final int SENDDT = 1002;

	protected PullToRefreshListView body_list;
	/**
	 * Rows are kept in the order shown. The adapter holds this same list, so it is changed in
	 * place and never replaced.
	 */
	protected ArrayList<BJKJInfo> bjkjInfos;
	protected BJKJListAdapter bjkjListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bjkj1);

		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_str)).setText(getTitleText());

		bjkjInfos = new ArrayList<BJKJInfo>();
		bjkjListAdapter = new BJKJListAdapter(this, bjkjInfos, myApp.getUsername());
		body_list = (PullToRefreshListView) findViewById(R.id.body_list);
		body_list.setAdapter(bjkjListAdapter);
		body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(true);
			}
		});
		body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				getData(false);
			}
		});
		body_list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the refresh header comes first
				int index = position - 1;
				if (index >= 0 && index < bjkjInfos.size()) {
					Intent i = new Intent(BJKJ1Activity.this, BJKJDetail1Activity.class);
					Bundle b = new Bundle();
					b.putSerializable("bjkjinfo", bjkjInfos.get(index));
					b.putString("guid", bjkjInfos.get(index).getMsgid());
					i.putExtras(b);
					startActivityForResult(i, REQUESTCODE);
				}
			}
		});

		findViewById(R.id.send_str).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				send();
			}
		});

		Button bjdt = (Button) findViewById(R.id.bjkj_bottom_bjdt_button);
		// This screen is the dynamics tab of the bottom bar, so its button is shown selected. The
		// theme button replaces this screen instead of stacking on top of it.
		bjdt.setSelected(true);
		Button zthd = (Button) findViewById(R.id.bjkj_bottom_zthd_button);
		zthd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BJKJ1Activity.this, ZTHD1Activity.class));
				finish();
			}
		});

		getData(true);
	}

	protected String getTitleText() {
		return "班级动态";
	}

	/** 发表: a new class dynamic. */
	protected void send() {
		Intent intent = new Intent(this, NewDynamic1Activity.class);
		// No theme is given here, so themeid is sent empty; the theme screen passes its own id
		// instead.
		intent.putExtra("themeid", "");
		startActivityForResult(intent, SENDDT);
	}

	protected void getData(final boolean isRefresh) {
		String guid = "";
		// Older posts are paged by the id of the last post held. With 10 posts, for example, guid
		// is the msgid of index 9. A refresh keeps guid empty with flag 0, and paging with an
		// empty list sends an empty guid with flag 1.
		if (!isRefresh && bjkjInfos.size() > 0) {
			guid = bjkjInfos.get(bjkjInfos.size() - 1).getMsgid();
		}
		showProgressDialog();
		new Api(this, listCallBack(isRefresh)).getClassDynList(myApp.getUsername(), guid, isRefresh ? "0" : "1",
				ISCMCC(this, myApp.getMobtype()));
	}

	/** Reads a page of posts (reCode 0, reObj); a refresh replaces the list. */
	protected CallBack listCallBack(final boolean isRefresh) {
		return new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				// A refresh clears the rows only once an answer arrives, so the old rows stay
				// visible during the request. A JSON error shows the failure toast but still
				// notifies the adapter.
				if (isRefresh) {
					bjkjInfos.clear();
					body_list.onRefreshComplete();
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("reObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							bjkjInfos.add(getBJKJInfo(jsonArray.getJSONObject(i)));
						}
						// This notice checks the whole list after the page is added. A non-zero
						// reCode adds nothing and shows no toast at all.
						if (bjkjInfos.size() == 0) {
							Toast.makeText(BJKJ1Activity.this, "暂无班级动态", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					Toast.makeText(BJKJ1Activity.this, "查询班级动态失败", Toast.LENGTH_SHORT).show();
				}
				bjkjListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				if (isRefresh) {
					body_list.onRefreshComplete();
				}
				Toast.makeText(BJKJ1Activity.this, "查询班级动态失败", Toast.LENGTH_SHORT).show();
			}
		};
	}

	/** A dynamic as the class-space lists answer it (also read by MainThemeDynamicActivity). */
	static BJKJInfo getBJKJInfo(JSONObject jObject) throws JSONException {
		// Every field is optional: a missing key leaves its setter uncalled. The counts are read
		// as strings, like every other field.
		BJKJInfo bi = new BJKJInfo();
		if (jObject.has("username"))
			bi.setUsername(jObject.getString("username"));
		if (jObject.has("userimg"))
			bi.setUserimg(jObject.getString("userimg"));
		if (jObject.has("rpnum"))
			bi.setRpnum(jObject.getString("rpnum"));
		if (jObject.has("zannum"))
			bi.setZannum(jObject.getString("zannum"));
		if (jObject.has("myzannum"))
			bi.setMyzannum(jObject.getString("myzannum"));
		if (jObject.has("msgid"))
			bi.setMsgid(jObject.getString("msgid"));
		if (jObject.has("content"))
			bi.setContent(jObject.getString("content"));
		if (jObject.has("addtime"))
			bi.setAddtime(jObject.getString("addtime"));
		if (jObject.has("imagelist"))
			bi.setImagelist(urls(jObject.getJSONArray("imagelist")));
		if (jObject.has("lshowimg"))
			bi.setLshowimg(urls(jObject.getJSONArray("lshowimg")));
		if (jObject.has("speechsound"))
			bi.setSpeechsound(jObject.getString("speechsound"));
		if (jObject.has("jxtcode"))
			bi.setJxtcode(jObject.getString("jxtcode"));
		return bi;
	}

	/**
	 * Serves both imagelist and lshowimg. It keeps, in order, only the entries that have imgURL,
	 * so the result can be shorter than the array.
	 */
	private static ArrayList<String> urls(JSONArray jArray) throws JSONException {
		ArrayList<String> list = new ArrayList<String>();
		for (int j = 0; j < jArray.length(); j++) {
			if (jArray.getJSONObject(j).has("imgURL")) {
				list.add(jArray.getJSONObject(j).getString("imgURL"));
			}
		}
		return list;
	}

	/** 显示图片: a post's pictures, from the one tapped. */
	public void showPictures(ArrayList<String> list, int count) {
		// Each URL is passed as both the second and the third Photo argument, and the other
		// arguments are empty.
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < list.size(); j++) {
			photos.add(new Photo("", list.get(j), list.get(j), "", ""));
		}
		Intent intent = new Intent(this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}

	/** 删除: asks, then deletes the user's own post and its row. */
	public void showDelBJKJItemDialog(final String msgid, final int count) {
		new AlertDialog.Builder(this).setTitle("系统提示").setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("您是否要删除该信息？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delBJKJItem(msgid, count);
					}
				}).setNegativeButton("取消", null).show();
	}

	private void delBJKJItem(String msgid, final int count) {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(BJKJ1Activity.this, "删除成功", Toast.LENGTH_LONG).show();
						// count is the row's index in bjkjInfos at the time the dialog was shown.
						// The row at that index is removed once the server confirms with reCode 0.
						bjkjInfos.remove(count);
						bjkjListAdapter.notifyDataSetChanged();
						return;
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
				// This is reached for a non-zero reCode or for unparsable JSON, because the
				// success branch returns early.
				Toast.makeText(BJKJ1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(BJKJ1Activity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		}).deleteBJDT1(myApp.getUsername(), msgid, myApp.getAreaId(), ISCMCC(this, myApp.getMobtype()));
	}

	/** A post changed in its screen, or a new one was posted: the list is read again. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any request code counts, since only the result extra decides. An "OK" answer reloads the
		// whole list from the newest page.
		if (data != null && "OK".equals(data.getStringExtra("result"))) {
			getData(true);
		}
	}
}
