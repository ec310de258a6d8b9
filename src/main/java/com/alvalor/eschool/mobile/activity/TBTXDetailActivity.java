/*
 * Shows one classmate's dynamics, fetched 20 at a time from getPeopleDTList with the jxtcode
 * extra. Pull-to-refresh reloads page 1, and reaching the last row appends the next page to the
 * same bjkjInfos list the adapter holds. Each reply with reCode 0 is parsed field by field into
 * BJKJInfo2, skipping absent keys, and comments with an empty repuserid are dropped. The comment
 * bar is one shared EditText with two send buttons: appear1 sets up a comment on a post and
 * appear2 a reply to a comment, both storing ids in fields that the buttons read when tapped.
 * Loading, deleting and commenting each show the progress dialog until the server answers.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.ClassMatesListAdapter;
import com.alvalor.eschool.mobile.vo.BJKJInfo2;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.Replist;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A classmate's page of dynamics, opened from the classmates list (TBTXActivity) with the
 * classmate in the extras; school, class and area are the signed-in account's. The dynamics are
 * listed, as in PeopleDTActivity, through ClassMatesListAdapter, which calls back showPictures,
 * showDelBJKJItemDialog, playSound and the comment bar (writeDiscussion, appear1 to comment on a
 * post, appear2 to reply to a comment).
 */
public class TBTXDetailActivity extends BaseActivity {
	private PullToRefreshListView body_list;
	/**
	 * The list ClassMatesListAdapter was built with; every load edits it in place and then calls
	 * notifyDataSetChanged, so replacing it with a new list would leave the adapter on the old
	 * one.
	 */
	private ArrayList<BJKJInfo2> bjkjInfos;
	private ClassMatesListAdapter classMatesListAdapter;
	/**
	 * Classmate id from the extra; it selects whose dynamics getPeopleDTList returns.
	 */
	private String jxtcode;
	/**
	 * Page of the latest request: getData sets it to 1 on refresh and increments it before each
	 * append.
	 */
	private int page = 1;
	/**
	 * A single player is kept: playSound releases the previous one before creating the next, so
	 * two voices do not overlap.
	 */
	private MediaPlayer mPlayer;
	private LinearLayout pinlun_edit_layout;
	private EditText pinlun_edit;
	private TextView submit_button;
	private TextView submit_button1;
	/**
	 * Target of the comment bar, set by appear1 or appear2 and read when a submit button is
	 * tapped; currentReptouserid and currentRepmsgid are set only by appear2.
	 */
	private String currentMsgid;
	private String currentReptouserid;
	private String currentRepmsgid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_peopel_dt);
		jxtcode = getIntent().getStringExtra("jxtcode");
		findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.title_str)).setText(getIntent().getStringExtra("studentName"));
		bjkjInfos = new ArrayList<BJKJInfo2>();
		// The adapter gets the same list object, so changes to bjkjInfos appear after
		// notifyDataSetChanged.
		classMatesListAdapter = new ClassMatesListAdapter(this, bjkjInfos, myApp.getUsername(), "", "");
		classMatesListAdapter.setXY(getWindowManager().getDefaultDisplay().getWidth(),
				getWindowManager().getDefaultDisplay().getHeight());
		body_list = (PullToRefreshListView) findViewById(R.id.body_list);
		body_list.setAdapter(classMatesListAdapter);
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

		pinlun_edit_layout = (LinearLayout) findViewById(R.id.pinlun_edit_layout);
		pinlun_edit = (EditText) findViewById(R.id.pinlun_edit);
		submit_button = (TextView) findViewById(R.id.submit_button);
		submit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Comment on the post chosen by appear1: the reply-to user and message ids are
				// sent empty.
				replySb(currentMsgid, "", "", pinlun_edit.getText().toString());
			}
		});
		submit_button1 = (TextView) findViewById(R.id.submit_button1);
		submit_button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reply to a comment, using the post and comment ids stored by appear2.
				replySb(currentMsgid, currentReptouserid, currentRepmsgid, pinlun_edit.getText().toString());
			}
		});
		// The first load runs as a refresh, so it starts at page 1 with an empty list.
		getData(true);
	}

	/** A refresh starts again at page 1; otherwise the next page of 20 is appended. */
	private void getData(final boolean isRefresh) {
		showProgressDialog();
		if (isRefresh) {
			// The rows are dropped from the data at once, before the request; the adapter sees the
			// change at the next notifyDataSetChanged.
			bjkjInfos.clear();
			page = 1;
		} else {
			// Example: after the first load page is 1, so the first scroll to the bottom asks for
			// page 2, rows 21 to 40.
			page++;
		}
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				// Only a refresh load came from the pull gesture, so only it stops the
				// pull-to-refresh indicator.
				if (isRefresh) body_list.onRefreshComplete();
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// This API answers with reCode and reObj; a missing or non-zero reCode leaves
					// the list unchanged and shows nothing.
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("reObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							BJKJInfo2 bi = new BJKJInfo2();
							JSONObject jObject = jsonArray.getJSONObject(i);
							// Each field is set only when its key is present, so absent keys keep
							// BJKJInfo2's defaults.
							if (jObject.has("msgid")) bi.setMsgid(jObject.getString("msgid"));
							if (jObject.has("jxtcode")) bi.setJxtcode(jObject.getString("jxtcode"));
							if (jObject.has("username")) bi.setUsername(jObject.getString("username"));
							if (jObject.has("userimg")) bi.setUserimg(jObject.getString("userimg"));
							if (jObject.has("content")) bi.setContent(jObject.getString("content"));
							if (jObject.has("addtime")) bi.setAddtime(jObject.getString("addtime"));
							if (jObject.has("zanlist")) bi.setZanlist(jObject.getString("zanlist"));
							if (jObject.has("myzannum")) bi.setMyzannum(jObject.getString("myzannum"));
							if (jObject.has("speechsound")) bi.setSpeechsound(jObject.getString("speechsound"));
							if (jObject.has("video")) bi.setVideo(jObject.getString("video"));
							if (jObject.has("videoimg")) bi.setVideoimg(jObject.getString("videoimg"));
							// Only entries that carry an imgURL are kept; an entry without one is
							// skipped.
							if (jObject.has("imagelist")) {
								JSONArray jArray = jObject.getJSONArray("imagelist");
								ArrayList<String> list = new ArrayList<String>();
								for (int j = 0; j < jArray.length(); j++) {
									if (jArray.getJSONObject(j).has("imgURL")) list.add(jArray.getJSONObject(j).getString("imgURL"));
								}
								bi.setImagelist(list);
							}
							if (jObject.has("lshowimg")) {
								JSONArray jArray = jObject.getJSONArray("lshowimg");
								ArrayList<String> list = new ArrayList<String>();
								for (int j = 0; j < jArray.length(); j++) {
									if (jArray.getJSONObject(j).has("imgURL")) list.add(jArray.getJSONObject(j).getString("imgURL"));
								}
								bi.setLshowimg(list);
							}
							if (jObject.has("replist")) {
								JSONArray jArray = jObject.getJSONArray("replist");
								for (int j = 0; j < jArray.length(); j++) {
									// Each comment is mapped with Gson and appended to the post's
									// replist unless its repuserid is empty.
									Replist replist = new Gson().fromJson(jArray.get(j).toString(), Replist.class);
									if (replist != null && !"".equals(replist.getRepuserid())) bi.getReplist().add(replist);
								}
							}
							bjkjInfos.add(bi);
						}
						// Checked after appending, so the toast appears only while the whole list
						// is still empty, e.g. a first page with no rows; an empty later page
						// shows nothing.
						if (bjkjInfos.size() == 0) {
							Toast.makeText(TBTXDetailActivity.this, "暂无动态", Toast.LENGTH_SHORT).show();
						}
						classMatesListAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				if (isRefresh) body_list.onRefreshComplete();
			}
		});
		// Page size is fixed at 20 and the page number is sent as text; class, school and area
		// come from the signed-in account.
		api.getPeopleDTList(jxtcode, myApp.getClassId(), myApp.getSchId(), myApp.getAreaId(), "20", page + "",
				ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * Wraps each picture URL in a Photo, with the URL in both the second and third fields, and
	 * opens ShowPictureActivity with the list and the caller's count passed through unchanged.
	 */
	public void showPictures(ArrayList<String> list, int count) {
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

	/**
	 * Only the positive button deletes; the negative button just closes the dialog.
	 */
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

	/**
	 * count is an index into bjkjInfos: on success that row is removed locally, so the list has to
	 * be unchanged between the tap and the answer.
	 */
	private void delBJKJItem(String msgid, final int count) {
		showProgressDialog();
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(TBTXDetailActivity.this, "删除成功", Toast.LENGTH_LONG).show();
						bjkjInfos.remove(count);
						classMatesListAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(TBTXDetailActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(TBTXDetailActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(TBTXDetailActivity.this, "操作失败，请重试", Toast.LENGTH_LONG).show();
			}
		});
		api.deleteBJDT1(myApp.getUsername(), msgid, myApp.getAreaId(), ISCMCC(this, myApp.getMobtype()));
	}

	/** Plays a dynamic's voice; the icon shows the playing state until it ends. */
	public void playSound(final ImageView play_sound_image, String soundPath) {
		// Any earlier player is released first; the new one then prepares synchronously, so this
		// call blocks until the source is ready.
		try {
			if (mPlayer != null) {
				mPlayer.release();
			}
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(soundPath);
			mPlayer.prepare();
			mPlayer.start();
			// The icon switches only after start returns; on an IOException or
			// IllegalStateException it keeps its old look and the error is only logged.
			play_sound_image.setBackgroundResource(R.drawable.sound1);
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

	/**
	 * Shows the comment bar and focuses the box; which post or comment it targets is set
	 * separately by appear1 or appear2.
	 */
	public void writeDiscussion(int pos) {
		pinlun_edit_layout.setVisibility(View.VISIBLE);
		pinlun_edit.requestFocus();
	}

	/**
	 * Sets up a comment on the post: only the first button shows, and currentMsgid points at the
	 * post. Reply ids left by an earlier appear2 stay in place, but submit_button does not read
	 * them.
	 */
	public void appear1(String msgid) {
		submit_button.setVisibility(View.VISIBLE);
		submit_button1.setVisibility(View.GONE);
		currentMsgid = msgid;
	}

	/** Called with the post, the replied comment's user id and message id, and a name for the hint. */
	public void appear2(String msgid, String reptouserid, String repmsgid, String relytoname) {
		submit_button.setVisibility(View.GONE);
		submit_button1.setVisibility(View.VISIBLE);
		currentMsgid = msgid;
		currentReptouserid = reptouserid;
		currentRepmsgid = repmsgid;
		// The hint names whom the reply goes to; a name X gives "回复X:".
		pinlun_edit.setHint("回复" + relytoname + ":");
	}

	/**
	 * Sends the comment; on reCode 0 the bar is hidden and emptied. The list is not reloaded here,
	 * so the new comment shows only after a later load.
	 */
	private void replySb(String msgid, String reptouserid, String repmsgid, String content) {
		showProgressDialog();
		Api api = new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("testpinlun", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						Toast.makeText(TBTXDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						pinlun_edit_layout.setVisibility(View.GONE);
						pinlun_edit.setText("");
					} else {
						Toast.makeText(TBTXDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(TBTXDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(TBTXDetailActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
		api.submitText(myApp.getUsername(), msgid, content, reptouserid, repmsgid, myApp.getAreaId(),
				ISCMCC(this, myApp.getMobtype()));
	}
}
