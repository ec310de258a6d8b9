/*
 * Shows one theme. A list header, filled once mainThemeDetail answers, holds the theme's details
 * and its like and collect toggles, and the rows below are the theme's class dynamics, paged by
 * number with ten per page. The extras themeid, themetitle and banner are read once, and themeid
 * goes with every request. The detail object is the only source of the header texts: each toggle
 * flips it locally after the server confirms, then redraws the header through showDetail. Rows
 * live in bjkjInfos, shared with ZTDTListAdapter_New. A result from the detail screen patches the
 * tapped row, and a result from the posting screen reloads page 1.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter_add.ZTDTListAdapter_New;
import com.alvalor.eschool.mobile.vo.BJKJInfo;
import com.alvalor.eschool.mobile.vo.MainThemeDetail;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.ImageLoaderOption;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主题动态: one theme activity (started from the theme list, the subject activities, the
 * collected themes and the banner) with the extras themeid, themetitle and banner. Its header
 * shows the theme (mainThemeDetail: banner, title, time, content, counts) with like and collect
 * buttons; below, the class's dynamics posted in the theme (getClassDynamic, paged). "发表" posts
 * a dynamic in the theme (NewDynamicActivity_ThemeDyn); a tap on a dynamic opens it
 * (ZTHDDetailsActivity). ZTDTListAdapter_New calls back showPictures, showDelBJKJItemDialog and
 * playSound.
 */
public class MainThemeDynamicActivity extends BaseActivity {

	/**
	 * onActivityResult tells these two apart: a detail result patches one row, and a posting
	 * result reloads the list.
	 */
	private static final int REQUESTCODE = 1001;
	private static final int SENDDT = 1002;

	private String themeid;
	private String themetitle;
	private String banner;
	/**
	 * This is null until the detail request succeeds, and while it is null the like and collect
	 * clicks do nothing.
	 */
	private MainThemeDetail detail;

	private PullToRefreshListView body_list;
	private ArrayList<BJKJInfo> bjkjInfos;
	private ZTDTListAdapter_New bjkjListAdapter;
	/**
	 * This is the index in bjkjInfos of the last tapped row. It is kept so that the detail
	 * screen's result can update that row.
	 */
	private int selectcount;
	private int PageSize = 10;
	private int CurrentPage = 1;

	private View headerView;
	private TextView zan_str;
	private TextView collect_str;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_theme_dynamic);

		themeid = getIntent().getStringExtra("themeid");
		themetitle = getIntent().getStringExtra("themetitle");
		banner = getIntent().getStringExtra("banner");

		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_str)).setText(themetitle);

		headerView = LayoutInflater.from(this).inflate(R.layout.header_main_theme, null);
		((TextView) headerView.findViewById(R.id.them_str)).setText(themetitle);
		ImageView bannerView = (ImageView) headerView.findViewById(R.id.ivPicture);
		// The banner image is loaded only for a non-empty URL; otherwise nothing is loaded into
		// the view.
		if (banner != null && !"".equals(banner)) {
			ImageLoaderOption.imageLoader.displayImage(banner, bannerView, ImageLoaderOption.option);
		}
		zan_str = (TextView) headerView.findViewById(R.id.zan_str);
		zan_str.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				zanTheme();
			}
		});
		collect_str = (TextView) headerView.findViewById(R.id.collect_str);
		collect_str.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				collectTheme();
			}
		});

		bjkjInfos = new ArrayList<BJKJInfo>();
		bjkjListAdapter = new ZTDTListAdapter_New(this, bjkjInfos, myApp.getUsername());
		body_list = (PullToRefreshListView) findViewById(R.id.body_list);
		ListView list_view = body_list.getRefreshableView();
		// Older ListView versions accept a header only before an adapter is set, so the header is
		// added first. It sits after the pull header and before the first dynamic.
		list_view.addHeaderView(headerView);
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
		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// the refresh header and the theme header come first
				selectcount = position - 2;
				if (selectcount >= 0 && selectcount < bjkjInfos.size()) {
					Intent i = new Intent(MainThemeDynamicActivity.this, ZTHDDetailsActivity.class);
					BJKJInfo bi = bjkjInfos.get(selectcount);
					Bundle b = new Bundle();
					b.putString("id", bi.getMsgid());
					b.putString("name", bi.getUsername());
					b.putString("userimg", bi.getUserimg());
					b.putString("submittime", bi.getAddtime());
					b.putString("title", bi.getContent());
					// Picture URLs travel as one comma-joined string, so two URLs a and b become
					// "a,b".
					b.putString("imagelist", TextUtils.join(",", bi.getImagelist()));
					i.putExtras(b);
					startActivityForResult(i, REQUESTCODE);
				}
			}
		});

		findViewById(R.id.send_str).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainThemeDynamicActivity.this, NewDynamicActivity_ThemeDyn.class);
				intent.putExtra("themeid", themeid);
				startActivityForResult(intent, SENDDT);
			}
		});

		// The header detail and the first page are requested independently, and either answer can
		// arrive first.
		getDetail();
		getData(true);
	}

	/** The theme's header: title, time, content and its counts. */
	private void getDetail() {
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				try {
					// Only this response is URL-decoded before it is parsed. The one-argument
					// URLDecoder.decode uses the platform's default charset.
					JSONObject jsonObject = new JSONObject(URLDecoder.decode(response));
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("reObj");
						if (jsonArray.length() > 0) {
							// Only the first object of reObj is read, and Gson maps its keys onto
							// MainThemeDetail.
							detail = new Gson().fromJson(jsonArray.getJSONObject(0).toString(), MainThemeDetail.class);
							showDetail();
						}
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
			}
		}).mainThemeDetail(myApp.getUsername(), myApp.getAreaId(), themeid, ISCMCC(this, myApp.getMobtype()));
	}

	private void showDetail() {
		if (detail.getThemetitle() != null) {
			((TextView) headerView.findViewById(R.id.them_str)).setText(detail.getThemetitle());
		}
		((TextView) headerView.findViewById(R.id.date_str)).setText("活动时间：" + detail.getBegintime() + " - "
				+ detail.getEndtime());
		((TextView) headerView.findViewById(R.id.content_str)).setText(detail.getThemecontent());
		((TextView) headerView.findViewById(R.id.dyn_str)).setText("动态 " + detail.getDynnum() + "  阅读 "
				+ detail.getYdnum());
		// For example, iszan "1" with zannum "12" shows 已赞 12, while any other iszan shows 赞 12.
		zan_str.setText(("1".equals(detail.getIszan()) ? "已赞 " : "赞 ") + detail.getZannum());
		collect_str.setText("1".equals(detail.getIscollect()) ? "已收藏" : "收藏");
	}

	/** Likes the theme, or takes the like back when the user already likes it. */
	private void zanTheme() {
		if (detail == null) {
			return;
		}
		// The state is captured before the request: a liked theme sends "1" and otherwise "0". On
		// success the count moves one step the other way, so 12 while liked becomes 11 with iszan
		// "0".
		final boolean liked = "1".equals(detail.getIszan());
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				if (isOk(response)) {
					// parse turns a missing or non-numeric count into 0 before the step.
					int num = parse(detail.getZannum()) + (liked ? -1 : 1);
					detail.setZannum(num + "");
					detail.setIszan(liked ? "0" : "1");
					showDetail();
				} else {
					Toast.makeText(MainThemeDynamicActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(MainThemeDynamicActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}).zan_theme(myApp.getUsername(), myApp.getAreaId(), themeid, liked ? "1" : "0",
				ISCMCC(this, myApp.getMobtype()));
	}

	/** Collects the theme (it then shows among the collected activities), or uncollects it. */
	private void collectTheme() {
		if (detail == null) {
			return;
		}
		// This follows the like toggle: a collected theme sends "1", the flag flips only after
		// reCode 0, and the toast names the new state.
		final boolean collected = "1".equals(detail.getIscollect());
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				if (isOk(response)) {
					detail.setIscollect(collected ? "0" : "1");
					showDetail();
					Toast.makeText(MainThemeDynamicActivity.this, collected ? "已取消收藏" : "收藏成功",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(MainThemeDynamicActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(MainThemeDynamicActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}).collection(myApp.getUsername(), myApp.getAreaId(), themeid, collected ? "1" : "0",
				ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * This is true only for parsable JSON with reCode 0; a parse error counts as failure.
	 */
	private static boolean isOk(String response) {
		try {
			JSONObject jsonObject = new JSONObject(response);
			return jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0;
		} catch (JSONException e) {
			return false;
		}
	}

	/**
	 * Integer.parseInt throws NumberFormatException for null as well as for non-digits, so both
	 * cases give 0.
	 */
	private static int parse(String number) {
		try {
			return Integer.parseInt(number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The class's dynamics of the theme, a page at a time; a refresh starts again at page 1. */
	private void getData(final boolean isRefresh) {
		// The page moves before the request: a refresh sends page 1, and each end-of-list load
		// sends the next number.
		if (isRefresh) {
			CurrentPage = 1;
		} else {
			CurrentPage++;
		}
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				// Rows are cleared only once an answer arrives. A failure shows no message; it
				// only ends the pull animation.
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
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
				bjkjListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				if (isRefresh) {
					body_list.onRefreshComplete();
				}
			}
		}).getClassDynamic(myApp.getUsername(), myApp.getAreaId(), myApp.getSchId(), myApp.getClassId(), "",
				PageSize, CurrentPage, themeid, ISCMCC(this, myApp.getMobtype()));
	}

	/** A dynamic of the theme: as a class dynamic, with its comment count and theme. */
	private static BJKJInfo getBJKJInfo(JSONObject jObject) throws JSONException {
		BJKJInfo bi = BJKJ1Activity.getBJKJInfo(jObject);
		if (jObject.has("repcount"))
			bi.setRepcount(jObject.getString("repcount"));
		if (jObject.has("themeid"))
			bi.setThemeid(jObject.getString("themeid"));
		return bi;
	}

	/** 显示图片: the pictures of a dynamic, from the one tapped. */
	public void showPictures(ArrayList<String> list, int count) {
		// Each URL is passed as both the second and the third Photo argument, and count goes to
		// ShowPictureActivity unchanged.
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

	/** 删除: asks, then deletes the user's own dynamic and its row. */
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
				if (isOk(response)) {
					Toast.makeText(MainThemeDynamicActivity.this, "删除成功", Toast.LENGTH_LONG).show();
					// count is the row index at the time the dialog was shown. That row is removed
					// after reCode 0, and the request goes to deleteBJDT2, where the class list
					// uses deleteBJDT1.
					bjkjInfos.remove(count);
					bjkjListAdapter.notifyDataSetChanged();
				} else {
					Toast.makeText(MainThemeDynamicActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(MainThemeDynamicActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		}).deleteBJDT2(myApp.getUsername(), msgid, myApp.getAreaId(), ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * Only one player exists at a time: each playback releases the previous one, and onDestroy
	 * releases the last.
	 */
	private MediaPlayer mPlayer;

	/** 播放语音 of a dynamic; the icon shows the playing state until it ends. */
	public void playSound(final ImageView play_sound_image, String soundPath) {
		try {
			if (mPlayer != null) {
				mPlayer.release();
			}
			// prepare runs synchronously before start. An IOException or IllegalStateException
			// from these steps is only logged.
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			mPlayer.start();
			play_sound_image.setBackgroundResource(R.drawable.sound1);
			// The listener is set after start, and when playback completes it puts the idle icon
			// back.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					play_sound_image.setBackgroundResource(R.drawable.sound);
				}
			});
		} catch (IOException e) {
			Log.i("test", e.toString());
		} catch (IllegalStateException e) {
			Log.i("test", e.toString());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing changes unless the returned data carries result "OK".
		if (data == null || !"OK".equals(data.getStringExtra("result"))) {
			return;
		}
		// The detail screen returns the extras zan, huifu and myzan, which overwrite the tapped
		// row's like count, reply count and the user's own like. The size check skips the update
		// if the list has shrunk since the tap.
		if (requestCode == REQUESTCODE && resultCode == ZTHDDetailsActivity.BJKJDetail_RESULT_OK
				&& selectcount < bjkjInfos.size()) {
			bjkjInfos.get(selectcount).setZannum(data.getStringExtra("zan"));
			bjkjInfos.get(selectcount).setRpnum(data.getStringExtra("huifu"));
			bjkjInfos.get(selectcount).setMyzannum(data.getStringExtra("myzan"));
			bjkjListAdapter.notifyDataSetChanged();
		} else if (requestCode == SENDDT && resultCode == NewDynamicActivity_ThemeDyn.DYNAMIC_RESULT_OK) {
			getData(true);
		}
	}

	@Override
	protected void onDestroy() {
		// The player is released here so that its resources are freed when the screen is
		// destroyed.
		if (mPlayer != null) {
			mPlayer.release();
		}
		super.onDestroy();
	}
}
