/*
 * Shows one theme, passed in as a serialized ZTHDInfo extra, as a header (title, content, time
 * span, thumbnail strip) above a pull-to-refresh, paged list of posts loaded through
 * Api.ztdt_clist. onCreate reads the theme and the themid preference, builds the header, wires the
 * list, then calls getData, whose callback parses each JSON entry into a BJKJInfo in bjkjInfos,
 * the list the adapter displays. Like, unlike, delete and share requests act on an entry by its
 * index in bjkjInfos and patch that entry in place. selectcount links a tapped row to the counts
 * sent back by the detail screen in onActivityResult, and playSound shares one MediaPlayer, Timer
 * and Handler to animate a sound icon.
 */
package com.alvalor.eschool.mobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter_add.ZTDTListAdapter_New;
import com.alvalor.eschool.mobile.vo.BJKJInfo;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.ZTHDInfo;
import com.alvalor.utils.ImageLoaderOption;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * showProgressDialog, dismissProgressDialog, myApp and ISCMCC are not declared here and are
 * inherited through BaseActivity.
 */
public class ZTDT1Activity extends BaseActivity {

	/**
	 * Stays null when the launching intent carries no zthdinfo extra; initHeaderView then throws,
	 * and onCreate's catch stops the rest of the setup.
	 */
	private ZTHDInfo zthdinfo;

	private LayoutInflater myInflater = null;

	private PullToRefreshListView body_list;
	/**
	 * Backing list handed to the adapter. Every index passed to the item methods below refers to a
	 * position in this list, so they rely on it not being refreshed between call and response.
	 */
	private ArrayList<BJKJInfo> bjkjInfos;
	private ZTDTListAdapter_New bjkjListAdapter;
	/**
	 * Index in bjkjInfos of the last tapped row, kept so onActivityResult can write the returned
	 * counts back to the same entry.
	 */
	private int selectcount;
	/**
	 * Request code for the detail screen; its result carries updated like and reply counts.
	 */
	private static final int REQUESTCODE = 1001;
	/**
	 * Request code for the new-post screen; a successful result triggers a reload.
	 */
	private static final int SENDDT = 1002;

	private int PageSize = 10;
	/**
	 * 1-based page number sent with every list request; getData changes it before each send.
	 */
	private int CurrentPage = 1;

	private ImageButton back_button;

	private LinearLayout back_button_layout;

	private TextView send_str;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ztdt1);

		try {
			myInflater = LayoutInflater.from(this);
			// themid comes from the "ThemeId" preferences, not from zthdinfo, and is the theme
			// filter passed to ztdt_clist. onActivityResult reads it again after a post is sent.
			sp = getSharedPreferences("ThemeId", Activity.MODE_PRIVATE);
			themid = sp.getString("themid", "");
			
			Bundle bundle = getIntent().getExtras();
			if (bundle != null && bundle.getSerializable("zthdinfo") != null) {
				zthdinfo = (ZTHDInfo) bundle.getSerializable("zthdinfo");
			}
			
			Log.e("b", myApp.getUsername());

			back_button = (ImageButton) findViewById(R.id.back_button);
			back_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			// The header is built before the list is wired because it reads zthdinfo and
			// myInflater, which are set above.
			View headerView = initHeaderView();

			bjkjInfos = new ArrayList<BJKJInfo>();
			bjkjListAdapter = new ZTDTListAdapter_New(this, bjkjInfos,
					myApp.getUsername());
			body_list = (PullToRefreshListView) findViewById(R.id.body_list);
			ListView list_view = body_list.getRefreshableView();
			// The header is added before setAdapter, since ListView on older Android versions
			// rejects headers added after an adapter is set.
			list_view.addHeaderView(headerView);
			body_list.setAdapter(bjkjListAdapter);
			// Pull-down reloads from page 1 and replaces the list; reaching the last row appends
			// the next page.
			body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					getData(true);
				}
			});
			body_list
					.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
						@Override
						public void onLastItemVisible() {
							getData(false);
						}
					});

			list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The first two list positions are not data rows, so position 2 maps to
					// bjkjInfos index 0, and positions 0 and 1 fall below zero and are ignored.
					selectcount = position - 2;
					if (selectcount >= 0) {
						Intent i1 = new Intent(ZTDT1Activity.this,
								ZTHDDetailsActivity.class);
						Bundle b = new Bundle();
						b.putSerializable("bjkjinfo",
								(Serializable) bjkjInfos.get(selectcount));
						BJKJInfo bi = bjkjInfos.get(selectcount);
						b.putString("id", bi.getMsgid());
						b.putString("name", bi.getUsername());
						b.putString("userimg", bi.getUserimg());
						b.putString("submittime", bi.getAddtime());
						b.putString("title", bi.getContent());
						// The post's image URLs are passed as one comma-separated string, e.g.
						// ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg".
						b.putString("imagelist", TextUtils.join(",", bi.getImagelist()));
						i1.putExtras(b);
						startActivityForResult(i1, REQUESTCODE);
					}
				}
			});

			send_str = (TextView) findViewById(R.id.send_str);
			send_str.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(ZTDT1Activity.this,
							NewDynamic1Activity.class);
					Bundle bundle = new Bundle();
					// The new post is tied to the theme shown here through zthdinfo's id.
					bundle.putString("themeid", zthdinfo.getId());
					intent.putExtras(bundle);
					startActivityForResult(intent, SENDDT);
				}
			});

			setBottomBar();

			// The progress dialog shown here is dismissed by getData's success or failure
			// callback.
			showProgressDialog();
			getData(true);

		} catch (Exception e) {
			// Any exception during setup is only printed, so a failure part way leaves the screen
			// partly wired.
			e.printStackTrace();
		}
	}

	/**
	 * Thumbnail URLs from the theme's showimg, shown in the header strip.
	 */
	private ArrayList<String> listFile;
	/**
	 * URLs from lshowimg, opened in the picture viewer. A thumbnail's index in listFile is used as
	 * the start index here, so both lists are expected to line up.
	 */
	private ArrayList<String> listFile2;

	/**
	 * 分享
	 */
	public void showAlert(final String msgid) {
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// The content is set on the window after show(), because the dialog installs its own
		// layout when first shown and would otherwise replace this one.
		window.setContentView(R.layout.dialog_fenxiang);
		window.setGravity(Gravity.BOTTOM);
		ImageButton bbzpx_button = (ImageButton) window
				.findViewById(R.id.bbzpx_button);
		bbzpx_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareTobbzp(msgid);
				dlg.cancel();
			}
		});
		ImageButton czrz_button = (ImageButton) window
				.findViewById(R.id.czrz_button);
		czrz_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				shareToCZRZ(msgid);
				dlg.cancel();
			}
		});
		ImageButton kongjian_button = (ImageButton) window
				.findViewById(R.id.kongjian_button);
		kongjian_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(ZTDT1Activity.this, "操作失败，APPKEY无效",
						Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		ImageButton weixin_button = (ImageButton) window
				.findViewById(R.id.weixin_button);
		weixin_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(ZTDT1Activity.this, "操作失败，APPKEY无效",
						Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		ImageButton weibo_button = (ImageButton) window
				.findViewById(R.id.weibo_button);
		weibo_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Toast.makeText(ZTDT1Activity.this, "操作失败，APPKEY无效",
						Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});

		TextView cancel_str = (TextView) window.findViewById(R.id.cancel_str);
		cancel_str.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dlg.cancel();
			}
		});
	}

	/**
	 * Sends a share request for msgid; a reply whose reCode is 0 counts as success, and any other
	 * reply, a JSON parse error or a network failure shows the retry toast.
	 */
	private void shareTobbzp(final String msgid) {
		showProgressDialog();
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						Toast.makeText(ZTDT1Activity.this, "分享成功",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
				Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
						Toast.LENGTH_LONG).show();
			}
		});
		api.shareToBBZP(myApp.getUsername(), msgid, myApp.getClassId(), "1",
				ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * Same request and reply handling as shareTobbzp, but through Api.BBZPshareToCZRZ.
	 */
	private void shareToCZRZ(String msgid) {
		showProgressDialog();
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						Toast.makeText(ZTDT1Activity.this, "分享成功",
								Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
				Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
						Toast.LENGTH_LONG).show();
			}
		});
		api.BBZPshareToCZRZ(myApp.getUsername(), msgid, myApp.getClassId(),
				"1", ISCMCC(this, myApp.getMobtype()));
	}

	private SharedPreferences sp;
	private String themid;

	/**
	 * Inflates the theme header and fills its text from zthdinfo. It also fills listFile and
	 * listFile2 by splitting the comma-separated image fields, e.g. showimg "a.jpg,b.jpg" gives
	 * two thumbnails.
	 */
	private View initHeaderView() {
		View convertView = myInflater.inflate(R.layout.header_ztdt, null);
		TextView them_str = (TextView) convertView.findViewById(R.id.them_str);
		them_str.setText("主题：" + zthdinfo.getThemetitle());
		TextView content_str = (TextView) convertView.findViewById(R.id.content_str);
		content_str.setText(zthdinfo.getThemecontent());
		TextView date_str = (TextView) convertView.findViewById(R.id.date_str);
		date_str.setText("活动时间：" + zthdinfo.getBegintime() + " - "
				+ zthdinfo.getEndtime());

		String imageUrl = zthdinfo.getShowimg();
		String lsUrl = zthdinfo.getLshowimg();

		listFile = new ArrayList<String>();
		listFile2 = new ArrayList<String>();

		// An empty showimg leaves both lists empty, so no thumbnails are added.
		if (!"".equals(imageUrl)) {
			String[] names = imageUrl.split("\\,");
			String[] names2 = lsUrl.split("\\,");
			for (int i = 0; i < names.length; i++) {
				listFile.add(names[i]);
			}
			for (int i = 0; i < names2.length; i++) {
				listFile2.add(names2[i]);
			}
		}

		// The first entry must be non-empty: a value starting with a comma, e.g. ",a.jpg", splits
		// into ["", "a.jpg"] and suppresses the whole strip.
		if (listFile != null && listFile.size() > 0
				&& listFile.get(0).length() > 0) {
			// 加载图片
			LinearLayout scroll_layout = (LinearLayout) convertView
					.findViewById(R.id.scroll_layout);
			for (int i = 0; i < listFile.size(); i++) {
				// Final copy of the loop index so the click listener opens the image that was
				// tapped.
				final int count = i;
				LinearLayout image_layout = (LinearLayout) LayoutInflater.from(
						this).inflate(R.layout.item_mzsp_image, null);
				ImageView iv = (ImageView) image_layout
						.findViewById(R.id.picture);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 展示图片
						showPictures(listFile2, count);
					}
				});
				// Thumbnails load asynchronously through the shared ImageLoaderOption loader and
				// its display options.
				ImageLoaderOption.imageLoader.displayImage(listFile.get(i), iv,
						ImageLoaderOption.option);
				scroll_layout.addView(image_layout);
			}
		}
		return convertView;
	}

	private Button bjkj_bottom_bjdt_button, bjkj_bottom_zthd_button;

	/**
	 * Wires the bottom tab bar. The other tab starts BJKJ1Activity and finishes this screen so the
	 * tabs do not pile up on the back stack, and this screen's tab is shown as selected.
	 */
	private void setBottomBar() {
		bjkj_bottom_bjdt_button = (Button) findViewById(R.id.bjkj_bottom_bjdt_button);
		bjkj_bottom_bjdt_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ZTDT1Activity.this,
						BJKJ1Activity.class));
				finish();
			}
		});
		bjkj_bottom_zthd_button = (Button) findViewById(R.id.bjkj_bottom_zthd_button);
		bjkj_bottom_zthd_button.setSelected(true);
	}

	/**
	 * CurrentPage is changed before the request is sent. A refresh sets it to 1 and a scroll to
	 * the end adds one, so hitting the end twice asks for pages 2 and 3 in turn. A failed scroll
	 * moves the counter back.
	 */
	private void getData(final boolean isRefresh) {
		if (isRefresh) {
			CurrentPage = 1;
		} else {
			CurrentPage++;
		}

		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("test", "response = " + response);
				// On refresh the old entries are cleared only once the reply arrives, so they stay
				// visible while page 1 loads.
				if (isRefresh) {
					bjkjInfos.clear();
					body_list.onRefreshComplete();
				}
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A reply without reCode 0 adds nothing; after a refresh this leaves the list
					// empty.
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("reObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							BJKJInfo bi = new BJKJInfo();
							JSONObject jObject = jsonArray.getJSONObject(i);
							// Each field is copied only when present, so absent keys leave
							// BJKJInfo's own defaults.
							if (jObject.has("username")) {
								bi.setUsername(jObject.getString("username"));
							}
							if (jObject.has("userimg")) {
								bi.setUserimg(jObject.getString("userimg"));
							}
							if (jObject.has("rownumber")) {
								bi.setRownumber(jObject.getString("rownumber"));
							}
							if (jObject.has("rpnum")) {
								bi.setRpnum(jObject.getString("rpnum"));
							}
							if (jObject.has("zannum")) {
								bi.setZannum(jObject.getString("zannum"));
							}
							if (jObject.has("myzannum")) {
								bi.setMyzannum(jObject.getString("myzannum"));
							}
							if (jObject.has("mysharenum")) {
								bi.setMysharenum(jObject
										.getString("mysharenum"));
							}
							if (jObject.has("msgid")) {
								bi.setMsgid(jObject.getString("msgid"));
							}
							if (jObject.has("sendid")) {
								bi.setSendid(jObject.getString("sendid"));
							}
							if (jObject.has("schid")) {
								bi.setSchid(jObject.getString("schid"));
							}
							if (jObject.has("recvid")) {
								bi.setRecvid(jObject.getString("recvid"));
							}
							if (jObject.has("recvname")) {
								bi.setRecvname(jObject.getString("recvname"));
							}
							if (jObject.has("content")) {
								bi.setContent(jObject.getString("content"));
							}
							if (jObject.has("addtime")) {
								bi.setAddtime(jObject.getString("addtime"));
							}
							if (jObject.has("status")) {
								bi.setStatus(jObject.getString("status"));
							}
							if (jObject.has("ip")) {
								bi.setIp(jObject.getString("ip"));
							}
							if (jObject.has("repcount")) {
								bi.setRepcount(jObject.getString("repcount"));
							}
							if (jObject.has("laudcount")) {
								bi.setLaudcount(jObject.getString("laudcount"));
							}
							// imagelist is an array of objects, and only those with an imgURL key
							// are kept, e.g. [{"imgURL":"x"},{}] gives ["x"].
							if (jObject.has("imagelist")) {
								JSONArray jArray = jObject
										.getJSONArray("imagelist");
								ArrayList<String> list = new ArrayList<String>();
								for (int j = 0; j < jArray.length(); j++) {
									if (jArray.getJSONObject(j)
											.has("imgURL")) {
										list.add(jArray.getJSONObject(j)
												.getString("imgURL"));
									}
								}
								bi.setImagelist(list);
							}
							// lshowimg has the same shape as imagelist and is read the same way.
							if (jObject.has("lshowimg")) {
								JSONArray jArray = jObject
										.getJSONArray("lshowimg");
								ArrayList<String> list = new ArrayList<String>();
								for (int j = 0; j < jArray.length(); j++) {
									if (jArray.getJSONObject(j)
											.has("imgURL")) {
										list.add(jArray.getJSONObject(j)
												.getString("imgURL"));
									}
								}
								bi.setLshowimg(list);
							}
							if (jObject.has("speechsound")) {
								bi.setSpeechsound(jObject
										.getString("speechsound"));
							}

							if (jObject.has("jxtcode")) {
								bi.setJxtcode(jObject.getString("jxtcode"));
							}
							if (jObject.has("themeid")) {
								bi.setThemeid(jObject.getString("themeid"));
							}
							// Entries are appended, so later pages follow earlier ones in request
							// order.
							bjkjInfos.add(bi);
						}
					}
				} catch (JSONException e1) {
				}
				// The adapter is notified on every success, including empty or unparsable replies,
				// so a refresh's clear is always shown.
				bjkjListAdapter.notifyDataSetChanged();
			}
			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				if (isRefresh) {
					body_list.onRefreshComplete();
				} else {
					// Only a scroll request rolls its page back, so the next attempt asks for the
					// same page again.
					CurrentPage--;
				}
			}
		});
		
		// Requests page CurrentPage of PageSize posts for the preference theme themid; the third
		// argument is always empty here.
		api.ztdt_clist(myApp.getUsername(), themid, "", myApp.getAreaId(),
				CurrentPage, PageSize, ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * 显示图片
	 * 
	 * @param list
	 * @param count
	 */
	public void showPictures(ArrayList<String> list, int count) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < list.size(); j++) {
			Photo p = new Photo("", list.get(j), list.get(j), "", "");
			photos.add(p);
		}
		Intent intent = new Intent();
		intent.setClass(ZTDT1Activity.this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * 删除消息提醒
	 * 
	 * @param msgid
	 * @param count
	 */
	public void showDelBJKJItemDialog(final String msgid, final int count) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("系统提示")
				.setIcon(android.R.drawable.ic_dialog_info)
				.setMessage("您是否要删除该信息？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delBJKJItem(msgid, count);
					}
				}).setNegativeButton("取消", null);
		builder.show();
	}

	/**
	 * On a reCode 0 reply, removes the entry at index count from bjkjInfos and redraws the list.
	 * Any other reply, a parse error or a network failure only shows the retry toast.
	 */
	private void delBJKJItem(final String msgid, final int count) {
		showProgressDialog();
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						Toast.makeText(ZTDT1Activity.this, "删除成功",
								Toast.LENGTH_LONG).show();
						bjkjInfos.remove(count);
						bjkjListAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
						Toast.LENGTH_LONG).show();
			}
		});
		api.deleteBJDT2(myApp.getUsername(), msgid, myApp.getAreaId(),
				ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * 赞
	 * 
	 * @param msgid
	 * @param zanView
	 * @param zanNum
	 */
	public void zan(final String msgid, final TextView zanView,
			final String zanNum, final int count) {
		showProgressDialog();
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						Toast.makeText(ZTDT1Activity.this, "点赞成功",
								Toast.LENGTH_LONG).show();
						// Parsed only after the server confirms, so a failed request leaves the
						// view and the entry unchanged.
						int num = (Integer.parseInt(zanNum));
						num++;
						zanView.setText(num + "");
						bjkjInfos.get(count).setMyzannum("1");
						bjkjInfos.get(count).setZannum(num + "");
					} else {
						Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
						Toast.LENGTH_LONG).show();
			}
		});
		api.zan(myApp.getUsername(), myApp.getClassId(), msgid,
				ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * 取消赞
	 * 
	 * @param msgid
	 * @param zanView
	 * @param zanNum
	 */
	public void zan_cancel(final String msgid, final TextView zanView,
			final String zanNum, final int count) {
		showProgressDialog();
		final Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						Toast.makeText(ZTDT1Activity.this, "已取消赞",
								Toast.LENGTH_LONG).show();
						int num = (Integer.parseInt(zanNum)) - 1;
						zanView.setText(num + "");
						bjkjInfos.get(count).setMyzannum("0");
						bjkjInfos.get(count).setZannum(num + "");
					} else {
						Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
								Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
							Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(ZTDT1Activity.this, "操作失败，请重试",
						Toast.LENGTH_LONG).show();
			}
		});
		api.cance_zan(myApp.getUsername(), myApp.getClassId(), msgid,
				ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * Single player shared by all rows, so starting one sound stops the previous one.
	 */
	private MediaPlayer mPlayer = null;
	private ImageView play_sound_image;
	/**
	 * Animation step 1 to 3; the timer thread reads and advances it.
	 */
	private int play_time;
	/**
	 * Drives the icon animation; cancelled on completion, on a new playSound call and in
	 * onDestroy.
	 */
	private Timer timer;
	private Message message;

	/**
	 * 播放声音
	 * 
	 * @param play_sound_image
	 * @param soundPath
	 */
	public void playSound(ImageView play_sound_image, String soundPath) {
		this.play_sound_image = play_sound_image;
		play_time = 1;
		try {
			if (mPlayer != null) {
				mPlayer.release();
			}
			if (timer != null) {
				timer.cancel();
			}
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			mPlayer.start();
			// When playback ends the animation stops and the icon returns to its idle frame.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					timer.cancel();
					play_sound_image.setBackgroundResource(R.drawable.sound);
				}
			});

			// The daemon timer posts frame 1, 2, 3, 1, ... to the handler, first after 50 ms and
			// then every 500 ms; e.g. at 50, 550 and 1050 ms it sends 1, 2, 3.
			timer = new Timer(true);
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

	/**
	 * Created during activity construction on the main thread, so handleMessage runs there and may
	 * change views that the timer thread may not touch.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each message number selects one animation frame for the row icon last passed to
			// playSound.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUESTCODE:
			String result = data == null ? null : data.getStringExtra("result");
			if (resultCode == 5001) {
				if (result.equals("OK")) {
					Log.i("test", "ok");
					String zan = data.getStringExtra("zan");
					String huifu = data.getStringExtra("huifu");
					String myzan = data.getStringExtra("myzan");
					bjkjInfos.get(selectcount).setZannum(zan);
					bjkjInfos.get(selectcount).setRpnum(huifu);
					bjkjInfos.get(selectcount).setMyzannum(myzan);
					bjkjListAdapter.notifyDataSetChanged();
				}
			}
			break;
		case SENDDT:
			String result1 = data == null ? null : data.getStringExtra("result");
			if (resultCode == NewDynamic1Activity.DYNAMIC_RESULT_OK) {
				if (result1.equals("OK")) {
					Log.e("11", "ssss");
					themid = sp.getString("themid", "");
					Log.e("1", themid);
					showProgressDialog();
					getData(true);
				}
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// StatService calls are kept in pairs so the stats library sees when this screen is in
		// front.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onDestroy() {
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
