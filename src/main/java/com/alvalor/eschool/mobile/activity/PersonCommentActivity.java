/*
 * Detail screen for one post: its text, date, reply count, image thumbnails and optional voice
 * clip come from intent extras, and its comments and the user's avatar are fetched through Api.
 * Posting a comment marks the result as changed and reloads the comment list. plList is the same
 * list object the CommentAdapter displays, so filling it and calling notifyDataSetChanged
 * refreshes the screen. Voice playback shares mPlayer, timer and play_time across playSound, the
 * completion listener, the timer thread and onDestroy. The Handler moves the icon animation onto
 * the main thread.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.PL;
import com.alvalor.eschool.mobile.vo.Url;
import com.lidroid.xutils.BitmapUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonCommentActivity extends BaseActivity {
	private ImageView play_sound_image;
	private String themeid;
	private HorizontalScrollView hscrollview;
	public static final int REQUESTCODE = 1001;
	/**
	 * Result code set by isChanged() after a comment is posted.
	 */
	public static final int BJKJDetail_RESULT_OK = 5001;
	private static final int SENDDT = 1002;
	private String rpnum;
	private LinearLayout cameraLiner;
	private String msgid;
	private ImageView pc_avatarView;
	private String content;
	private TextView classTxt;
	private TextView dateTxt;
	private View view;
	private TextView plTxt;
	private PullToRefreshListView submitListView;
	private List<Url> imagelist;
	private List<Url> lshowimg;
	private List<PL> plList;
	private CommentAdapter commentAdapter;
	private ImageButton jxhd_backButton;
	/**
	 * Incremented after each response that carries reCode.
	 */
	private int CurrentPage = 1;// 当前页面
	private int PageSize = 10;
	private EditText plEdit;
	private TextView submitTxt;
	private String speechsound;
	private TextView nameTxt;
	private String addtime;
	/**
	 * Current voice player; null when nothing is loaded. It is released on replay, on completion
	 * and in onDestroy.
	 */
	private MediaPlayer mPlayer = null;
	private Timer timer ;
	/**
	 * Animation frame counter, cycled 1→2→3→1 by the timer task.
	 */
	private int play_time;
	private Message message;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_person_comment);
		try {
			this.hscrollview = (HorizontalScrollView) this.findViewById(R.id.hscrollview);
			this.view = (View) this.findViewById(R.id.view);
			// If the intent has no extras, the resulting exception is caught at the end of
			// onCreate and the rest of the setup is skipped.
			Bundle bundle = getIntent().getExtras();
			this.msgid = bundle.getString("msgid");
			this.themeid = bundle.getString("themeid");
			this.content = bundle.getString("content");
			this.addtime = bundle.getString("addtime");
			this.rpnum = bundle.getString("rpnum");
			// imagelist supplies the thumbnails; lshowimg is the list handed to the full-screen
			// viewer.
			this.imagelist = (ArrayList<Url>) bundle.getSerializable("imagelist");
			this.lshowimg = (ArrayList<Url>) bundle.getSerializable("lshowimg");
			this.speechsound = bundle.getString("speechsound");
			// The image strip is shown only when the first URL is non-empty; later entries are not
			// checked.
			if (imagelist !=null&&imagelist.size()>0 && imagelist.get(0).getImgURL().length()>0) {
				hscrollview.setVisibility(View.VISIBLE);
				view.setVisibility(View.VISIBLE);
				cameraLiner = (LinearLayout) findViewById(R.id.cameraLiner);
				for (int i = 0; i < imagelist.size(); i++) {
					// Final copy of the loop index for the listener. Tapping the i-th thumbnail
					// opens the viewer at index i of lshowimg.
					final int count = i;
					LinearLayout image_layout = (LinearLayout) LayoutInflater.from(PersonCommentActivity.this).inflate(R.layout.item_mzsp_image, null);
					ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
					iv.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							showPictures((ArrayList<Url>) lshowimg, count);

						}
					});
					BitmapUtils bu = new BitmapUtils(PersonCommentActivity.this);
					bu.display(iv, imagelist.get(i).getImgURL());
					cameraLiner.addView(image_layout);
				}
			}else{
				hscrollview.setVisibility(View.GONE);
				view.setVisibility(View.GONE);
			}
			// The voice icon is shown only for a non-null, non-empty clip URL.
			if (speechsound != null && !speechsound.isEmpty()) {
				final ImageView body_sound_image = (ImageView) this.findViewById(R.id.body_sound_image);
				body_sound_image.setVisibility(View.VISIBLE);
				body_sound_image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						playSound(body_sound_image, speechsound);
					}
				});
			}

			this.classTxt = (TextView) this.findViewById(R.id.classTxt);
			this.classTxt.setText(content);
			this.dateTxt = (TextView) this.findViewById(R.id.dateTxt);
			this.dateTxt.setText(addtime);
			this.plTxt = (TextView) this.findViewById(R.id.plTxt);
			// String concatenation turns a missing rpnum into the text "null".
			this.plTxt.setText(rpnum + "");
			this.plList = new ArrayList<PL>();
			this.submitListView = (PullToRefreshListView) this.findViewById(R.id.submitListView);
			this.commentAdapter = new CommentAdapter(PersonCommentActivity.this, plList);
			submitListView.setAdapter(commentAdapter);
			jxhd_backButton = (ImageButton) this.findViewById(R.id.jxhd_backButton);
			jxhd_backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			this.plEdit = (EditText) this.findViewById(R.id.plEdit);
			submitTxt = (TextView) this.findViewById(R.id.submitTxt);
			submitTxt.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (plEdit.getText().toString().equals("")) {
						Toast.makeText(PersonCommentActivity.this, "请输入评论内容", Toast.LENGTH_SHORT).show();
					} else {
						new Api(PersonCommentActivity.this, new CallBack() {
							@Override
							public void onSuccess(String response) {
								Log.e("c", response);
								try {
									JSONObject jsonObject = new JSONObject(response);
									if (jsonObject.has("reCode")) {
										// Only reCode "0" counts as sent. reObj must then be
										// present, because a missing array throws and lands in the
										// failure toast branch.
										if (jsonObject.getString("reCode").equals("0")) {// 判断是否发送成功
											jsonObject.getJSONArray("reObj");
											Toast.makeText(PersonCommentActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
											plEdit.setText("");
											// Marks the result before reloading, so the caller
											// learns of the change even if the reload fails.
											isChanged();
											getPersonCenterPl();
										}
									}
								} catch (JSONException e1) {
									dismissProgressDialog();
									Toast.makeText(PersonCommentActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
								}
								dismissProgressDialog();
							}

							@Override
							public void onFailure(String message) {
								dismissProgressDialog();
								Toast.makeText(PersonCommentActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
							}
						}).submitPersonCenterPL(myApp.getUsername(), msgid, plEdit.getText().toString(), ISCMCC(PersonCommentActivity.this, myApp.getMobtype()));
					}
				}
			});
			pc_avatarView = (ImageView) this.findViewById(R.id.pc_avatarView);
			nameTxt = (TextView) this.findViewById(R.id.nameTxt);
			// The avatar loads asynchronously; the displayed name comes from app state.
			getUserShowing();
			nameTxt.setText(myApp.getStuName());
			// 获取评论列表
			getPersonCenterPl();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 评论列表获取
	 */
	public void getPersonCenterPl() {
		// Each callback path dismisses this dialog.
		showProgressDialog();
		new Api(PersonCommentActivity.this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("b", response);
				JSONArray jsonLsit;
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")) {
						if (jsonObject.getString("reCode").equals("0")) {// 判断有没数据
							// The existing list is cleared and refilled only when the server
							// reports a positive count.
							if (Integer.parseInt(jsonObject.getString("reCount")) > 0) {
								jsonLsit = jsonObject.getJSONArray("reObj");
								// 重新加载时替换已有评论
								plList.clear();
								JsonPL(jsonLsit);
								// The server count replaces the rpnum text shown at start.
								plTxt.setText(jsonObject.getString("reCount") + "");
							}
						}
						// Runs for any response carrying reCode, including a non-zero code.
						if (plList.size() == 0) {
							Toast.makeText(PersonCommentActivity.this, "暂无评论", Toast.LENGTH_SHORT).show();
						}
						commentAdapter.notifyDataSetChanged();
						CurrentPage++;
					}
				} catch (JSONException e) {
					dismissProgressDialog();
					Toast.makeText(PersonCommentActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				}

				dismissProgressDialog();
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(PersonCommentActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}
		}).getPersonCenterPL(myApp.getUsername(), msgid, ISCMCC(this, myApp.getMobtype()));

	}

	/**
	 * Wraps each URL in a Photo and passes the URL in two fields. The viewer opens at index count.
	 */
	public void showPictures(ArrayList<Url> list, int count) {
		ArrayList<com.alvalor.eschool.mobile.vo.Photo> photos = new ArrayList<com.alvalor.eschool.mobile.vo.Photo>();
		for (int j = 0; j < list.size(); j++) {
			com.alvalor.eschool.mobile.vo.Photo p = new com.alvalor.eschool.mobile.vo.Photo("", list.get(j).getImgURL(), list.get(j).getImgURL(), "", "");
			photos.add(p);
		}
		Intent intent = new Intent();
		intent.setClass(PersonCommentActivity.this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}

	/**
	 * 数据改变传回去
	 */
	private void isChanged() {
		Intent i = new Intent();
		i.putExtra("result", "OK");
		// Sends back the rpnum received in the extras, not the count later shown from the server.
		i.putExtra("huifu", rpnum);
		setResult(BJKJDetail_RESULT_OK, i);
	}

	public void getUserShowing() {
		new Api(PersonCommentActivity.this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("t", response);
				try {
					JSONObject json = new JSONObject(response);
					int reCode = json.getInt("reCode");
					if (reCode == 0) {
						// Reads the first element of reObj. An empty array or a missing key throws
						// JSONException, which is ignored, so the avatar stays unchanged.
						if (json.getJSONArray("reObj").getJSONObject(0).getString("userimg") != null && json.getJSONArray("reObj").getJSONObject(0).getString("userimg").length() > 0) {
							String imagePath = json.getJSONArray("reObj").getJSONObject(0).getString("userimg");
							BitmapUtils bu = new BitmapUtils(PersonCommentActivity.this);
							bu.display(pc_avatarView, imagePath);
							
						}
					}

				} catch (JSONException e) {

				}
			}

			@Override
			public void onFailure(String message) {
			}
		}).getUserShowing(myApp.getUsername() ,ISCMCC(this, myApp.getMobtype()));
	}

	// 包含姓名，楼层，内容，日期
	public class CommentAdapter extends BaseAdapter {
		private Context context;
		/**
		 * Same list object as the activity's plList.
		 */
		private List<PL> plList;

		public CommentAdapter(Context context, List<PL> plList) {
			this.context = context;
			this.plList = plList;
		}

		@Override
		public int getCount() {
			return plList.size();
		}

		@Override
		public Object getItem(int position) {

			return plList.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Inflates a fresh row on every call.
			View view = LayoutInflater.from(context).inflate(R.layout.item_person_center_pinlun, null);
			TextView user_name = (TextView) view.findViewById(R.id.user_name);
			user_name.setText(plList.get(position).getFusername());
			TextView user_height = (TextView) view.findViewById(R.id.user_height);
			// Floor number is position plus one, e.g. position 0 shows "1楼".
			user_height.setText((position + 1) + "楼");
			TextView content_str = (TextView) view.findViewById(R.id.content_str);
			content_str.setText(plList.get(position).getFcontent());
			TextView user_date = (TextView) view.findViewById(R.id.user_date);
			user_date.setText(plList.get(position).getFaddtime());
			return view;
		}
	}

	/**
	 * Appends to plList, so the caller clears it first for a full reload. A missing key throws
	 * partway through, and the entries already added stay in the list.
	 */
	public void JsonPL(JSONArray hrJsonArray) throws JSONException {
		JSONObject jsonObject;
		PL list;
		for (int i = 0; i < hrJsonArray.length(); i++) {
			jsonObject = (JSONObject) hrJsonArray.opt(i);
			list = new PL();
			list.setFcontent(jsonObject.getString("fcontent"));
			list.setFsendid(jsonObject.getString("fsendid"));
			list.setFaddtime(jsonObject.getString("faddtime"));
			list.setFmsgid(jsonObject.getString("fmsgid"));
			list.setFusername(jsonObject.getString("fusername"));
			list.setDuty(jsonObject.getString("duty"));
			plList.add(list);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Releases the player and stops the animation timer so no callbacks touch the destroyed
		// screen.
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Created during activity construction on the main thread, so messages from the timer thread
	 * run there. Frames 1–3 map to the three animation drawables.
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

	public void playSound(final ImageView play_sound_image, String soudFilePath) {
		// Stored so the Handler knows which icon to animate.
		this.play_sound_image = play_sound_image;
		play_time = 1;
		// Failures of the caught exception types are silently ignored. If one occurs before the
		// timer is created, no animation starts.
		try {
			// Stops the previous clip and its animation before a new one starts.
			if (mPlayer != null) {
				mPlayer.release();
				if (timer != null) {
					timer.cancel();
				}
			}
			mPlayer = new MediaPlayer();
			mPlayer.reset();
			mPlayer.setDataSource(soudFilePath);
			// prepare() is synchronous, so a remote URL is buffered on the calling thread before
			// playback starts.
			mPlayer.prepare();
			mPlayer.start();

			mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					// The field is cleared only if it still points at this player, so a newer
					// player started by a replay is kept.
					timer.cancel();
					play_sound_image.setBackgroundResource(R.drawable.sound);
					mp.release();
					if (mPlayer == mp) {
						mPlayer = null;
					}
				}
			});
			// Daemon timer, so it does not keep the process alive.
			timer = new Timer(true);
			TimerTask task = new TimerTask() {
				public void run() {
					// With a 50 ms delay and a 500 ms period, frames show at 50 ms (1), 550 ms
					// (2), 1050 ms (3), then 1550 ms (1) again.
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
			};
			timer.schedule(task, 50, 500);
		} catch (IllegalArgumentException e) {
		} catch (SecurityException e) {
		} catch (IllegalStateException e) {
		} catch (IOException e) {
		}
	}

}
