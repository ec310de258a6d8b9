/*
 * Shows the personal updates fetched for myApp's user name and area id in a pull-to-refresh list,
 * loaded a page at a time through Api. Each row can be opened, deleted, commented on, have its
 * pictures viewed or its voice clip played. getPersonDynamic fetches a page, JsonPC parses it into
 * pcLists, and PCAdapter renders that same list, so the three share one collection. A refresh
 * resets paging to page 1 and clears the list, while reaching the last visible row appends the
 * next page. playSound, the handler and a Timer work together to animate a speaker icon while a
 * clip plays, and onDestroy stops both.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.PerShouCangActivity;
import com.alvalor.eschool.mobile.PerTieZiActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.TuPianActivity;
import com.alvalor.eschool.mobile.vo.PersonCenter;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.Url;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalCenterActivity extends BaseActivity {
	private ImageButton jxhd_backButton;
	private ListView pcListView;
	private PullToRefreshListView pcPRListView;

	private Button grzx_wddt_button;// 个人中心—我的动态
	private Button grzx_tupian_button;// 个人中心—图片
	private Button grzx_tiezi_button;
	private Button grzx_shouchang_button;
	private PCAdapter pcSimpleAdapter;
	private Button grzx_gyw_button;// 个人中心—关于我
	/**
	 * Repeating timer that cycles the speaker icon while a clip plays; it is cancelled when a new
	 * clip starts, when a clip completes and in onDestroy.
	 */
	private Timer timer;
	/**
	 * The timer thread builds a fresh Message into this field on every tick before sending it.
	 */
	private Message message;
	/**
	 * Next animation frame, from 1 to 3; playSound writes it on the main thread and the timer
	 * thread advances it.
	 */
	private int play_time;
	/**
	 * Rows requested per page.
	 */
	private int PageSize = 10;
	/**
	 * Page sent with the next request. It is reset to 1 by a refresh and incremented after each
	 * response that carries reCode. After the first page loads it is 2, so scrolling to the end
	 * asks for page 2 with 10 rows.
	 */
	private int CurrentPage = 1;
	/**
	 * Backing list for the adapter: JsonPC appends to it, a refresh clears it and a delete removes
	 * from it, each followed by notifyDataSetChanged.
	 */
	private List<PersonCenter> pcLists = new ArrayList<PersonCenter>();

	/**
	 * Only one clip player is held at a time; playSound releases and replaces it, and it is nulled
	 * on completion and in onDestroy.
	 */
	private MediaPlayer mPlayer = null;

	public static final int REQUESTCODE = 1001;
	private static final int SENDDT = 1002;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		try {
			grzx_tupian_button = (Button) findViewById(R.id.grzx_tupian_button);
			grzx_tupian_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(PersonalCenterActivity.this,
							TuPianActivity.class));
				}
			});
			grzx_tiezi_button = (Button) findViewById(R.id.grzx_tiezi_button);
			grzx_tiezi_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(PersonalCenterActivity.this,
							PerTieZiActivity.class));
				}
			});

			grzx_shouchang_button = (Button) findViewById(R.id.grzx_shouchang_button);
			grzx_shouchang_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(PersonalCenterActivity.this,
							PerShouCangActivity.class));
				}
			});

			// The list is empty on every fresh onCreate, so this always shows the progress dialog
			// and requests page 1; the response callbacks dismiss the dialog.
			if (pcLists.size() < 1) {

				showProgressDialog();
				getPersonDynamic(true);
			}
			jxhd_backButton = (ImageButton) findViewById(R.id.jxhd_backButton);
			jxhd_backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});

			// 初始化列表
			pcPRListView = (PullToRefreshListView) findViewById(R.id.pcPRListView);

			// Pulling down reloads from page 1, replacing the current rows.
			pcPRListView
					.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
						@Override
						public void onRefresh(
								PullToRefreshBase<ListView> refreshView) {
							getPersonDynamic(true);
						}
					});
			// Reaching the end appends the next page, using CurrentPage as already advanced by the
			// previous response.
			pcPRListView
					.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
						@Override
						public void onLastItemVisible() {
							getPersonDynamic(false);
						}
					});

			// The inner ListView is needed for item clicks and getItemAtPosition, while the
			// wrapper takes the adapter and the refresh listeners.
			pcListView = pcPRListView.getRefreshableView();

			// 初始化Adapter
			pcLists = new ArrayList<PersonCenter>();
			pcSimpleAdapter = new PCAdapter(PersonalCenterActivity.this,
					pcLists);
			pcPRListView.setAdapter(pcSimpleAdapter);

			// 设置触摸
			pcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
			
					// getItemAtPosition goes through the ListView's own adapter, so header rows in
					// the list do not shift the index the way indexing pcLists directly would.
					PersonCenter map = (PersonCenter) pcListView
							.getItemAtPosition(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("msgid", (String) map.getMsgid());
					bundle.putString("themeid", (String) map.getThemeid());
					bundle.putString("content", (String) map.getContent());
					bundle.putString("addtime", (String) map.getAddtime());
					bundle.putString("rpnum", (String) map.getRpnum());
					// JsonPC always stores ArrayList instances in both image lists, so these casts
					// hold for parsed rows.
					bundle.putSerializable("imagelist",
							(ArrayList<Url>) map.getImagelist()); // 存放缩略图
					bundle.putSerializable("lshowimg",
							(ArrayList<Url>) map.getLshowimg());// 存放显示用的
					// Unlike the first PLLayout listener in PCAdapter, this path also passes the
					// speechsound path.
					bundle.putString("speechsound", map.getSpeechsound());// 存放小喇叭路径

					intent.putExtras(bundle);
					intent.setClass(PersonalCenterActivity.this,
							PersonCommentActivity.class);
					startActivity(intent);
				}
			});

			// 初始化底部栏
			setBottomBar();

		} catch (Exception e) {

			e.printStackTrace();

		}

	}

	// 初始化底部栏
	private void setBottomBar() {

		grzx_wddt_button = (Button) findViewById(R.id.grzx_wddt_button);
		// Only the selected state is set here; this button gets no click listener.
		grzx_wddt_button.setSelected(true);

		grzx_gyw_button = (Button) findViewById(R.id.grzx_gyw_button);
		grzx_gyw_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PersonalCenterActivity.this,
						com.alvalor.eschool.mobile.AboutMeActivity.class));
				// finish() takes this screen off the back stack, so backing out of the about
				// screen does not return here.
				finish();
			}
		});

	}

	/* 根据用户名、地区编号、页码、每页数量取得个人动态 */
	public void getPersonDynamic(final boolean isRefresh) {
		// A refresh restarts from page 1, while a load-more call keeps the current page, which the
		// previous response has already advanced.
		if (isRefresh) {
			CurrentPage = 1;
		}

		new Api(PersonalCenterActivity.this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("pc", response);
				dismissProgressDialog();

				// The list is cleared only when the response arrives, so the old rows stay visible
				// during the request; onRefreshComplete stops the pull indicator.
				if (isRefresh) {
					pcLists.clear();
					pcPRListView.onRefreshComplete();
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A response without reCode skips the list update and leaves CurrentPage
					// unchanged, so the same page is requested next time.
					if (jsonObject.has("reCode")) {
						if (jsonObject.getString("reCode").equals("0")) { // 返回成功时
							if (Integer.parseInt(jsonObject
									.getString("reCount")) > 0) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("reObj");
								JsonPC(jsonArray);

							}
						}

						// This check runs even when reCode is not "0", so a failed or empty first
						// page shows the no-updates toast.
						if (pcLists.size() == 0) {

							Toast.makeText(PersonalCenterActivity.this,
									"暂无个人动态", Toast.LENGTH_SHORT).show();
						}
						pcSimpleAdapter.notifyDataSetChanged();

						// The counter advances even when the page was empty or reCode was nonzero.
						// A JSONException from JsonPC skips this increment, but rows parsed before
						// the failure stay in the list.
						CurrentPage++;

					}

				} catch (JSONException e) {

					dismissProgressDialog();
					Toast.makeText(PersonalCenterActivity.this, "获取数据失败",
							Toast.LENGTH_SHORT).show();

				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(String message) {

				dismissProgressDialog();
				Toast.makeText(PersonalCenterActivity.this, "获取数据失败",
						Toast.LENGTH_SHORT).show();

			}
		}).getPersonDynamic(myApp.getUsername(), myApp.getAreaId(),
				CurrentPage, PageSize, ISCMCC(PersonalCenterActivity.this, myApp.getMobtype()));

	}

	// 显示分享
	public void showAlert(final String msgid) {
		// Share panel for one post; msgid identifies the post that each option acts on.
		final AlertDialog dlg = new AlertDialog.Builder(
				PersonalCenterActivity.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		// The dialog is shown before its content is set because an AlertDialog builds its default
		// layout when first shown; setting the window content afterwards replaces that layout with
		// the share panel.
		window.setContentView(R.layout.dialog_fenxiang);
		// Bottom gravity docks the panel at the bottom edge of the screen.
		window.setGravity(Gravity.BOTTOM);

		// 分享到bbzp
		ImageButton bbzpx_button = (ImageButton) window
				.findViewById(R.id.bbzpx_button);
		bbzpx_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				shareTobbzp(msgid);
				dlg.cancel();
			}
		});
		// 成长日志（隐藏）
		ImageButton czrz_button = (ImageButton) window
				.findViewById(R.id.czrz_button);
		czrz_button.setVisibility(View.GONE);

		// 空间
		ImageButton kongjian_button = (ImageButton) window
				.findViewById(R.id.kongjian_button);
		kongjian_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This option and the next two only show a toast saying the app key is invalid and
				// close the panel; they send no request.
				Toast.makeText(PersonalCenterActivity.this, "操作失败，APPKEY无效", Toast.LENGTH_LONG)
						.show();
				dlg.cancel();
			}
		});
		// 微信
		ImageButton weixin_button = (ImageButton) window
				.findViewById(R.id.weixin_button);
		weixin_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(PersonalCenterActivity.this, "操作失败，APPKEY无效", Toast.LENGTH_LONG)
						.show();
				dlg.cancel();
			}
		});
		// 微博
		ImageButton weibo_button = (ImageButton) window
				.findViewById(R.id.weibo_button);
		weibo_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Toast.makeText(PersonalCenterActivity.this, "操作失败，APPKEY无效", Toast.LENGTH_LONG)
						.show();
				dlg.cancel();

			}
		});

		// 取消按钮
		TextView cancel_str = (TextView) window.findViewById(R.id.cancel_str);
		cancel_str.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.cancel();
			}
		});
	}

	// 分享到bbzp
	private void shareTobbzp(String msgid) {
		showProgressDialog();
		// Sends the user name, post id and class id; the progress dialog shown above is dismissed
		// in both callbacks.
		new Api(PersonalCenterActivity.this, new CallBack() {

			@Override
			public void onSuccess(String response) {

				dismissProgressDialog();
				Log.i("test", "response = " + response);

				try {
					JSONObject jsonObject = new JSONObject(response);
					// Success requires reCode to be present with the numeric value 0; any other
					// value, a missing key or unparseable JSON gives the retry toast.
					if ((jsonObject.has("reCode"))
							&& (jsonObject.getInt("reCode") == 0)) {
						Toast.makeText(PersonalCenterActivity.this, "分享成功", Toast.LENGTH_LONG)
								.show();
					} else {
						Toast.makeText(PersonalCenterActivity.this,
								"操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {

					Toast.makeText(PersonalCenterActivity.this, "操作失败，请重试",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
				Toast.makeText(PersonalCenterActivity.this, "操作失败，请重试", Toast.LENGTH_LONG)
						.show();

			}
		}).shareToBBZP(myApp.getUsername(), msgid, myApp.getClassId(), "1", ISCMCC(PersonalCenterActivity.this, myApp.getMobtype()));
	}

	// 发布到成长日志
	private void shareToCZRZ(String msgid) {
		showProgressDialog();
		// Same request-and-toast flow as shareTobbzp, but it sends the student id instead of the
		// user name and calls a different Api method.
		new Api(PersonalCenterActivity.this, new CallBack() {

			@Override
			public void onSuccess(String response) {

				dismissProgressDialog();
				Log.i("test", "response = " + response);

				try {
					JSONObject jsonObject = new JSONObject(response);
					if ((jsonObject.has("reCode"))
							&& (jsonObject.getInt("reCode") == 0)) {
						Toast.makeText(PersonalCenterActivity.this, "分享成功", Toast.LENGTH_LONG)
								.show();
					} else {
						Toast.makeText(PersonalCenterActivity.this,
								"操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {

					Toast.makeText(PersonalCenterActivity.this, "操作失败，请重试",
							Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
				Toast.makeText(PersonalCenterActivity.this, "操作失败，请重试", Toast.LENGTH_LONG)
						.show();

			}
		}).BBZPshareToCZRZ(myApp.getStudentid(), msgid, myApp.getClassId(), "1", ISCMCC(PersonalCenterActivity.this, myApp.getMobtype()));
	}

	/**
	 * Created during construction on the main thread, so its messages run there; this lets the
	 * timer thread change the speaker icon through it. Cases 1 to 3 select the three animation
	 * frames.
	 */
	Handler handler = new Handler() {
		// 特定消息的处理方法
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				play_sound_image
						.setBackgroundResource(R.drawable.sound1);
				break;
			case 2:
				play_sound_image
						.setBackgroundResource(R.drawable.sound2);
				break;
			case 3:
				play_sound_image
						.setBackgroundResource(R.drawable.sound3);
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Icon currently being animated; playSound sets it before starting the timer so that handler
	 * messages reach the right row.
	 */
	private ImageView play_sound_image;

	/**
	 * Plays the clip at soundPath and animates the given icon until the clip ends. Any earlier
	 * timer and player are stopped first, so only one clip plays at a time. If the source cannot
	 * be set or prepared, the exception is swallowed and no timer is started, so the icon keeps
	 * its current image.
	 */
	public void playSound(final ImageView play_sound_image, String soundPath) {
		if (timer != null) {
			timer.cancel();
		}
		if (mPlayer != null) {
			mPlayer.release();
		}
		// Stored in the field so the handler, which runs outside this call, can reach the icon.
		this.play_sound_image = play_sound_image;
		// Restarts the frame cycle at the first image.
		play_time = 1;
		try {
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			mPlayer.start();
			// On completion the timer stops and the icon returns to its idle image. The player is
			// released and cleared so that a later playSound or onDestroy does not release it
			// again.
			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					timer.cancel();
					play_sound_image
							.setBackgroundResource(R.drawable.sound);
					mp.release();
					mPlayer = null;
				}

			});
			// This is a daemon timer. The first tick comes after 50 ms and then every 500 ms,
			// cycling frames 1, 2, 3, 1, so a 2-second clip shows four frame changes.
			timer = new Timer(true);
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// Runs on the timer thread, so it only posts frame numbers; the handler
					// applies them on the main thread.
					switch (play_time) {
					case 1:
						message = new Message();// Message 存放数据
						message.what = 1;// 加载第几张图
						handler.sendMessage(message);// 发消息处理时间
						play_time++;
						break;
					case 2:
						message = new Message();// Message 存放数据
						message.what = 2;// 加载第几张图
						handler.sendMessage(message);// 发消息处理时间
						play_time++;
						break;
					case 3:
						message = new Message();// Message 存放数据
						message.what = 3;// 加载第几张图
						handler.sendMessage(message);// 发消息处理时间
						// Frame 3 wraps back to 1 so the three images loop.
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
	 * Renders the list it was constructed with and wires each row's delete, comment, picture and
	 * sound controls.
	 */
	public class PCAdapter extends BaseAdapter {
		public Context context;
		private List<PersonCenter> pcLists;
		private FinalBitmap fb;
		ArrayList<String> list;

		public PCAdapter(Context context, List<PersonCenter> pcLists) {
			this.context = context;
			this.pcLists = pcLists;
			// One FinalBitmap per adapter, used for the avatar images.
			fb = FinalBitmap.create(this.context);
		}

		@Override
		public int getCount() {

			return pcLists.size();
		}

		@Override
		public Object getItem(int position) {
			return pcLists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A new row view is inflated on every call and convertView is not reused, so the image
			// strip below always starts empty and images are never added twice.
			View view = LayoutInflater.from(PersonalCenterActivity.this)
					.inflate(R.layout.person_center_item, null);
			TextView usernameTxt = (TextView) view
					.findViewById(R.id.usernameTxt);
			TextView contentTXT = (TextView) view.findViewById(R.id.contentTXT);
			TextView addTimeTxt = (TextView) view.findViewById(R.id.addTimeTxt);
			TextView plTxt = (TextView) view.findViewById(R.id.plTxt);
			ImageView pc_avatarView_h = (ImageView) view
					.findViewById(R.id.pc_avatarView_h);
			RelativeLayout deleteRelayout = (RelativeLayout) view
					.findViewById(R.id.deleteLayout);
			RelativeLayout PLLayout = (RelativeLayout) view
					.findViewById(R.id.PLLayout);
			PersonCenter pc = pcLists.get(position);

			usernameTxt.setText(pc.getUsername());
			contentTXT.setText(pc.getContent());
			addTimeTxt.setText(pc.getAddtime());

			plTxt.setText(pc.getRpnum());
			fb.display(pc_avatarView_h, pcLists.get(position).getUserimg());
			System.out
					.println("==" + pcLists.get(position).getUserimg() + "");
			// Delete asks for confirmation and then calls the server; the row is removed locally
			// only when reCode is "0".
			deleteRelayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					new AlertDialog.Builder(PersonalCenterActivity.this)
							.setTitle("删除")
							.setMessage("确定要删除吗？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											// The request sends the area id, the post's msgid and
											// the user name.
											new Api(PersonalCenterActivity.this,
													new CallBack() {
														@Override
														public void onSuccess(
																String response) {

															try {
																JSONObject jsonObject = new JSONObject(
																		response);
																String reCode = jsonObject
																		.getString("reCode");
																if (reCode
																		.equals("0")) {
																	// Removes the row by the position captured when it
																	// was built, then redraws the list.
																	pcLists.remove(position);
																	pcSimpleAdapter
																			.notifyDataSetChanged();
																	Toast.makeText(
																			PersonalCenterActivity.this,
																			"删除成功",
																			Toast.LENGTH_SHORT)
																			.show();

																} else {
																	Toast.makeText(
																			PersonalCenterActivity.this,
																			"删除失败",
																			Toast.LENGTH_SHORT)
																			.show();

																}

															} catch (JSONException e) {
																Toast.makeText(
																		PersonalCenterActivity.this,
																		"删除失败",
																		Toast.LENGTH_SHORT)
																		.show();
															}
														}

														@Override
														public void onFailure(
																String message) {
															Toast.makeText(
																	PersonalCenterActivity.this,
																	"删除失败",
																	Toast.LENGTH_SHORT)
																	.show();
														}

													}).deletePersonDyn(
													myApp.getAreaId(),
													pcLists.get(position)
															.getMsgid(),
													myApp.getUsername(), ISCMCC(PersonalCenterActivity.this, myApp.getMobtype()));
										}
									}).setNegativeButton("取消", null).show();
				}
			});

			// A second click listener is set on PLLayout further down. A view keeps only its last
			// click listener, so the later one runs; it also passes speechsound but omits addtime
			// and rpnum.
			PLLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PersonCenter map = (PersonCenter) pcLists.get(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("msgid", (String) map.getMsgid());
					bundle.putString("themeid", (String) map.getThemeid());
					bundle.putString("content", (String) map.getContent());
					bundle.putString("addtime", (String) map.getAddtime());
					bundle.putString("rpnum", (String) map.getRpnum());
					bundle.putSerializable("imagelist",
							(ArrayList<Url>) map.getImagelist()); // 存放缩略图
					bundle.putSerializable("lshowimg",
							(ArrayList<Url>) map.getLshowimg());// 存放显示用的
					intent.putExtras(bundle);
					intent.setClass(PersonalCenterActivity.this,
							PersonCommentActivity.class);
					startActivity(intent);

				}
			});


			// 显示图片
			if (pcLists.get(position).getImagelist() != null
					&& pcLists.get(position).getImagelist().size() > 0
					&& pcLists.get(position).getImagelist().get(0).getImgURL()
							.length() > 0) {

				// The strip is filled only when the first thumbnail has a non-empty URL; otherwise
				// no images are shown, even if later entries have URLs.
				LinearLayout cameraLiner = (LinearLayout) view
						.findViewById(R.id.cameraLiner);

				for (int i = 0; i < pcLists.get(position).getImagelist()
						.size(); i++) {
					// Entries whose URL contains ".amr" are skipped and get no thumbnail.
					if (!pcLists.get(position).getImagelist().get(i)
							.getImgURL().contains(".amr")) {
						// count is the index within imagelist and is passed as the start index
						// into lshowimg. With imagelist [a.jpg, b.jpg], tapping b opens the viewer
						// at index 1.
						final int count = i;
						LinearLayout image_layout = (LinearLayout) LayoutInflater
								.from(context).inflate(
										R.layout.item_mzsp_image, null);
						ImageView iv = (ImageView) image_layout
								.findViewById(R.id.picture);

						iv.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								showPictures(pcLists.get(position)
										.getLshowimg(), count);
							}
						});

						// A new BitmapUtils is created for each image to load its URL into the
						// thumbnail.
						BitmapUtils bu = new BitmapUtils(context);
						bu.display(iv, pcLists.get(position).getImagelist()
								.get(i).getImgURL());

						cameraLiner.addView(image_layout);

					}
				}

			}
			// 评论
			PLLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("msgid", (String) pcLists.get(position)
							.getMsgid());
					bundle.putString("themeid", (String) pcLists
							.get(position).getThemeid());
					bundle.putString("content", (String) pcLists
							.get(position).getContent());
					bundle.putSerializable("imagelist", (ArrayList<Url>) pcLists
							.get(position).getImagelist()); // 存放缩略图
					bundle.putSerializable("lshowimg", (ArrayList<Url>) pcLists
							.get(position).getLshowimg());// 存放显示用的
					bundle.putString("speechsound", pcLists
							.get(position).getSpeechsound());
					intent.putExtras(bundle);
					intent.setClass(PersonalCenterActivity.this,
							PersonCommentActivity.class);
					startActivity(intent);
				}
			});

			if (pcLists.get(position).getSpeechsound() != null
					&& !pcLists.get(position).getSpeechsound().isEmpty()) {

				// The sound icon is made visible only for rows with a non-empty speechsound path;
				// other rows keep the layout's default visibility.
				final ImageView body_sound_image = (ImageView) view
						.findViewById(R.id.body_sound_image);

				body_sound_image.setVisibility(View.VISIBLE);
				body_sound_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The adapter is constructed with this activity as its context, so this
						// check passes and the click reaches playSound.
						if (context instanceof PersonalCenterActivity) {
							PersonalCenterActivity b = (PersonalCenterActivity) context;
							b.playSound(body_sound_image, pcLists
									.get(position).getSpeechsound());
						}
					}
				});
			}

			return view;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Appends one PersonCenter per array element to pcLists, copying each named string field and
	 * both image lists. A missing key makes getString or getJSONArray throw, which stops parsing
	 * and leaves the rows already appended in place. Because rows are appended, the caller clears
	 * the list first on a refresh.
	 */
	public void JsonPC(JSONArray hrJsonArray) throws JSONException {
		for (int index = 0; index < hrJsonArray.length(); index++) {
			JSONObject jsonObject = (JSONObject) hrJsonArray.opt(index);

			PersonCenter list = new PersonCenter();
			list.setRownumber(jsonObject.getString("rownumber"));
			list.setSpeechsound(jsonObject.getString("speechsound"));
			list.setThemeid(jsonObject.getString("themeid"));
			list.setMsgid(jsonObject.getString("msgid"));
			list.setRecvid(jsonObject.getString("recvid"));
			list.setRecvname(jsonObject.getString("recvname"));
			list.setJxtcode(jsonObject.getString("jxtcode"));
			list.setUserid(jsonObject.getString("userid"));
			list.setUsername(jsonObject.getString("username"));
			list.setUserimg(jsonObject.getString("userimg"));
			list.setContent(jsonObject.getString("content"));
			list.setAddtime(jsonObject.getString("addtime"));
			list.setFcontent(jsonObject.getString("fcontent"));
			list.setFaddtime(jsonObject.getString("faddtime"));
			list.setFsendid(jsonObject.getString("fsendid"));
			list.setFmsgid(jsonObject.getString("fmsgid"));
			list.setRpnum(jsonObject.getString("rpnum"));
			list.setFusername(jsonObject.getString("fusername"));

			// imagelist feeds the row thumbnails in PCAdapter and lshowimg feeds the picture
			// viewer; each entry is an object with an imgURL key.
			JSONArray jsonArray = jsonObject.getJSONArray("imagelist");
			ArrayList<Url> urlList = new ArrayList<Url>();

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
				Url url = new Url();
				url.setImgURL(jsonObject2.getString("imgURL"));
				urlList.add(url);
			}
			list.setImagelist(urlList);

			JSONArray jsonArray1 = jsonObject.getJSONArray("lshowimg");
			ArrayList<Url> urlList1 = new ArrayList<Url>();
			for (int i = 0; i < jsonArray1.length(); i++) {
				JSONObject jsonObject3 = (JSONObject) jsonArray1.opt(i);
				Url url1 = new Url();
				url1.setImgURL(jsonObject3.getString("imgURL"));
				urlList1.add(url1);
			}
			list.setLshowimg(urlList1);
			// Rows are added in server order, after any rows already loaded.
			pcLists.add(list);
		}
	}

	/**
	 * Wraps each URL in a Photo and opens ShowPictureActivity, passing count as the index of the
	 * picture to start on.
	 */
	public void showPictures(ArrayList<Url> arrayList, int count) {
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < arrayList.size(); j++) {
			// The URL is passed twice, and the remaining three arguments are empty strings.
			Photo p = new Photo("", arrayList.get(j).getImgURL(), arrayList
					.get(j).getImgURL(), "", "");
			photos.add(p);
		}
		Intent intent = new Intent();
		intent.setClass(PersonalCenterActivity.this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Statistics tracking is started here and paired with the call in onPause.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Stops the animation timer and frees the player so no playback or icon updates continue
		// after the screen closes.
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
