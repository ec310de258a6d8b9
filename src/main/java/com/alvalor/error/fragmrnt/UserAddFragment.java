/*
 * Shows the added explanation for one question: its extra pictures in a swipeable flipper with a
 * row of indicator dots, a text note, a replayable voice note, and a heart that adds the question
 * to favourites or removes it. onCreateView inflates the layout, registers a touch listener with
 * the hosting ErrorDetailActivity, creates the player, then runs linkUi, bindListener and ensureUi
 * in that order, since the later steps use the views found first. Touches forwarded by the
 * activity reach the GestureDetector, whose onFling calls FlipLast or FlipNext, and these keep the
 * dots in step through changePointView and the shared positon field. A successful favour change
 * updates isFavour and the heart, then broadcasts "action.changefavour".
 */
package com.alvalor.error.fragmrnt;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.error.adapter.ImageAdapter;
import com.alvalor.error.bean.Pic_Favour;
import com.alvalor.error.bean.Pic_Title;
import com.alvalor.error.set.ErrorDetailActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.GuideGallery;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.Date;

public class UserAddFragment extends BaseFragment implements GestureDetector.OnGestureListener {
	/** * 加入或移除收藏 */
	ImageView heartImage;
	/** * 返回按钮 */
	ImageView return_img;
	/** 题目标号 */
	private String eqId;
	/** 0：未加入收藏，1：已加入收藏 */
	private int isFavour;
	/**
	 * Read from the intent in ensureUi and passed unchanged, with grade, subject and eqId, to both
	 * favour API calls.
	 */
	private String userId;
	private String grade;
	private String subject;
	/**
	 * Filled only when the intent's "from" extra is not 1; otherwise the question comes from
	 * pic_arraylist.
	 */
	Pic_Favour pic_favour;
	GuideGallery myGallery;
	View fragView;
	/**
	 * Index into pic_arraylist taken from the "position" extra, default 0.
	 */
	private int currentPosition;
	private ArrayList<Pic_Title> pic_arraylist;
	private ImageAdapter imageAdapter;
	/**
	 * Comma-separated picture names; ensureUi splits it for the flipper and dots, and the whole
	 * string also goes to ImageAdapter.
	 */
	private String addpicList;
	private BitmapUtils bu;
	LinearLayout pointLinear;
	/**
	 * 文字解释的textview
	 */
	TextView explain_text;
	/**
	 * 回放语音解释
	 */
	ImageView replay_img;
	/**
	 * 语音解释的地址
	 */
	private String record_path;
	/**
	 * 文字解释
	 */
	private String text_explain;
	/**
	 * mediaplayer
	 */
	private MediaPlayer player = null;
	ViewFlipper flipper;
	private GestureDetector detector;
	/**
	 * Time of the previous tap on any flipper picture, shared by all of their click listeners.
	 */
	private long lastTime = 0;
	/**
	 * Rebuilt by ensureUi with one Photo per non-empty picture name, and handed to
	 * ShowPictureActivity.
	 */
	ArrayList<Photo> convertList = new ArrayList<Photo>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.user_add_frag, container, false);
		((ErrorDetailActivity) getActivity())
				.registerTouchListener(mTouchListener);
		// The player must exist before bindListener, which attaches the completion listener to it.
		player = new MediaPlayer();
		linkUi();
		bindListener();
		ensureUi();
		return fragView;
	}

	/** 链接ui界面 **/
	private void linkUi() {
		pointLinear = (LinearLayout) fragView
				.findViewById(R.id.gallery_point_linear);
		heartImage = (ImageView) fragView.findViewById(R.id.favouriteheart);
		return_img = (ImageView) fragView.findViewById(R.id.return_img_wrong);
		replay_img = (ImageView) fragView.findViewById(R.id.replay_img);
		explain_text = (TextView) fragView.findViewById(R.id.explain_text);
		myGallery = (GuideGallery) fragView.findViewById(R.id.myadd_gallery);
		flipper = (ViewFlipper) fragView.findViewById(R.id.myflipper);
	}

	/** 绑定点击事件 **/
	private void bindListener() {
		return_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// Both branches disable the heart until the request answers, so a quick second tap cannot
		// send a second request; both callbacks enable it again.
		heartImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("whatcolor", isFavour + "**" + eqId);
				if (isFavour == 0) {
					heartImage.setEnabled(false);
					addToFavour();
				} else {
					heartImage.setEnabled(false);
					deleteFavour();
				}
			}
		});
		replay_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ensureUi sets record_path to "" when there is no voice note, so this branch
				// shows the toast instead.
				if (record_path != null && !record_path.equals("")) {
					// Any earlier player is stopped and released first, so each tap starts
					// playback from the beginning on a new player.
					if (player != null) {
						player.stop();
						player.release();
						player = null;
					}
					player = new MediaPlayer();
					try {
						Log.i("hasplay", record_path);
						player.setDataSource(record_path);
						// The remote URL loads off the main thread and playback starts once it is
						// ready. A source that cannot be set is only logged.
						player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
							@Override
							public void onPrepared(MediaPlayer mp) {
								mp.start();
							}
						});
						player.prepareAsync();
						Log.i("hasplay", "yes");
					} catch (Exception e) {
						Log.i("hasplay", "no");
						e.printStackTrace();
					}
				} else {
					Toast.makeText(getActivity(), "没有添加语言说明", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});
		// This listener is on the player made in onCreateView; players made by the replay tap are
		// created without it.
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				if (player == null) {
					player.release();
					player = null;
				}
			}

		});
	}

	private void ensureUi() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			// A missing "from" extra counts as 1, so the list branch is taken.
			if (intent.getIntExtra("from", 1) == 1) {
				currentPosition = intent.getIntExtra("position", 0);
				userId = intent.getStringExtra("userId");
				grade = intent.getStringExtra("grade");
				subject = intent.getStringExtra("subject");
				pic_arraylist = (ArrayList<Pic_Title>) getActivity().getIntent()
						.getSerializableExtra("picinfos");
				eqId = pic_arraylist.get(currentPosition).getEQID();
				isFavour = pic_arraylist.get(currentPosition).getISFAVOUR();
				addpicList = pic_arraylist.get(currentPosition)
						.getQCONTENT_IMAGE_ADD();
				text_explain = pic_arraylist.get(currentPosition)
						.getQCONTENT_ADD();
				if (pic_arraylist.get(currentPosition).getQCONTENT_VODIE_ADD() != null
						&& !(pic_arraylist.get(currentPosition)
								.getQCONTENT_VODIE_ADD().equals(""))) {
					record_path = baseUrl
							+ pic_arraylist.get(currentPosition)
									.getQCONTENT_VODIE_ADD();
					// drop the trailing separator character
					record_path = record_path.substring(0,
							record_path.length() - 1);
				} else {
					record_path = "";
				}
			} else {
				// Here the extra "picinfos" holds one Pic_Favour, and the favour flag comes from
				// getIS_FAVORITE.
				userId = intent.getStringExtra("userId");
				grade = intent.getStringExtra("grade");
				subject = intent.getStringExtra("subject");
				pic_favour = (Pic_Favour) getActivity().getIntent()
						.getSerializableExtra("picinfos");
				eqId = pic_favour.getEQID();
				isFavour = pic_favour.getIS_FAVORITE();
				addpicList = pic_favour.getQCONTENT_IMAGE_ADD();
				text_explain = pic_favour.getQCONTENT_ADD();
				if (pic_favour.getQCONTENT_VODIE_ADD() != null
						&& !(pic_favour.getQCONTENT_VODIE_ADD().equals(""))) {
					record_path = baseUrl + pic_favour.getQCONTENT_VODIE_ADD();
					// drop the trailing separator character
					record_path = record_path.substring(0,
							record_path.length() - 1);
				} else {
					record_path = "";
				}
			}
			// This fragment is the detector's listener; mTouchListener feeds it the events that
			// the activity forwards.
			detector = new GestureDetector(this);

			// size is the last index of the split array and caps the dot index in FlipLast and
			// FlipNext. For "a.jpg,b.jpg," String.split drops the trailing empty entry, giving two
			// names, so size is 1.
			String[] picStrs = addpicList.split(",");
			size = picStrs.length - 1;
			Log.i("piclength", picStrs.length + "");
			bu = new BitmapUtils(getActivity());
			convertList.clear();
			for (int i = 0; i < picStrs.length; i++) {
				// Empty names, such as from ",,", get no dot, no Photo and no flipper page.
				if (!"".equals(picStrs[i])) {
					ImageView pointView = new ImageView(getActivity());
					// The first dot starts as current, matching positon = 0 and the flipper
					// showing its first child.
					if (i == 0) {
						pointView
								.setBackgroundResource(R.drawable.feature_point_cur);
					} else {
						pointView
								.setBackgroundResource(R.drawable.feature_point);
					}
					pointLinear.addView(pointView);
					// The name becomes a full address with the same prefix as baseUrl, and both
					// the Photo and the loaded bitmap use it.
					picStrs[i] = "http://pic.example/images/zzxxctj/"
							+ picStrs[i];
					final Photo photo = new Photo("", picStrs[i], picStrs[i],
							"", "");
					convertList.add(photo);
					// Captured for the listener and passed to the viewer as "count".
					final int position = i;
					ImageView iv = new ImageView(getActivity());
					iv.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Date date = new Date();
							long currentTime = date.getTime();
							// two taps within 500 ms open the full-screen viewer
							if (currentTime - lastTime < 500) {
								ArrayList<Photo> photoList = convertList;
								Intent i = new Intent();
								i.setClass(getActivity(),
										ShowPictureActivity.class);
								Bundle b = new Bundle();
								b.putSerializable("photoList", photoList);
								b.putInt("count", position);
								i.putExtras(b);
								getActivity().startActivity(i);
							}
							// Updated on every tap. For taps at 1000 ms and 1300 ms the gap is 300
							// < 500, so the second tap opens the viewer.
							lastTime = currentTime;
						}
					});
					// BitmapUtils loads the picture into iv; the view is added to the flipper
					// right away.
					bu.display(iv, picStrs[i]);
					flipper.addView(iv);
				}
			}
			if (text_explain.equals("")) {
				explain_text.setText("  没有文字说明...");
			} else {
				explain_text.setText("  " + text_explain);
			}
		}
		// Zero shows the gray heart; any other value shows the red one.
		if (isFavour == 0) {
			heartImage.setBackgroundResource(R.drawable.gray_heart);
		} else {
			heartImage.setBackgroundResource(R.drawable.red_heart);
		}
		imageAdapter = new ImageAdapter(getActivity(), addpicList);
		myGallery.setAdapter(imageAdapter);
	}

	/**
	 * Index of the dot currently marked; changePointView reads it and moves it.
	 */
	private int positon = 0;

	/**
	 * Unmarks the dot at positon and marks the one at cur. If either index has no child, for
	 * example when no dots were added, nothing changes and positon keeps its value.
	 */
	public void changePointView(int cur) {
		View view = pointLinear.getChildAt(positon);
		View curView = pointLinear.getChildAt(cur);
		if (view != null && curView != null) {
			ImageView pointView = (ImageView) view;
			ImageView curPointView = (ImageView) curView;
			pointView.setBackgroundResource(R.drawable.feature_point);
			curPointView.setBackgroundResource(R.drawable.feature_point_cur);
			positon = cur;

		}
	}

	/**
	 * 增加到收藏夹
	 */
	public void addToFavour() {
		// The progress dialog shown here is dismissed in both callbacks.
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		new Api(context, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.red_heart);
				// State changes only on success; after a failure isFavour and the heart stay as
				// they were, so the next tap tries the same action again.
				isFavour = 1;
				Toast.makeText(context, "已将该题添加至收藏！",
						Toast.LENGTH_SHORT).show();
				heartImage.setEnabled(true);
				// Other receivers of this action can refresh their favourite state.
				Intent intent = new Intent();
				intent.setAction("action.changefavour");
				context.sendBroadcast(intent);
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				heartImage.setEnabled(true);
			}
		}).addToFavour(userId, grade, subject, eqId);
	}

	/**
	 * 删除收藏
	 */
	public void deleteFavour() {
		// Mirrors addToFavour, with the gray heart and isFavour = 0 on success.
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		new Api(context, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.gray_heart);
				isFavour = 0;
				Toast.makeText(context, "已将该题取消收藏！",
						Toast.LENGTH_SHORT).show();
				heartImage.setEnabled(true);
				Intent intent = new Intent();
				intent.setAction("action.changefavour");
				context.sendBroadcast(intent);
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				heartImage.setEnabled(true);
			}
		}).deleteFavour(userId, grade, subject, eqId);
	}

	/**
	 * onFling is the only gesture callback that acts; the others return false or do nothing.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A horizontal swipe of more than 100 px at over 50 px/s flips. Right-to-left goes to the
		// next child, and left-to-right goes to the previous one, as the dots do.
		if (e1.getX() - e2.getX() > 100 && Math.abs(velocityX) > 50) {
			FlipLast();
			return true;
		} else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > 50) {
			FlipNext();
			return true;
		}
		return false;
	}

	/**
	 * Set in ensureUi and 0 until then, so the dot index stays at 0.
	 */
	private int size = 0;

	/**
	 * The flipper goes forward, and the dot index goes up by one, wrapping past size. With size 2
	 * and positon 2, temp becomes 0.
	 */
	public void FlipLast() {
		flipper.setInAnimation(AnimationUtils.loadAnimation(flipper
				.getContext(), R.anim.push_left_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(flipper
				.getContext(), R.anim.push_left_out));
		flipper.showNext();
		int temp = positon;
		if (positon < size) {
			temp++;
		} else {
			temp = 0;
		}
		changePointView(temp);
	}

	/**
	 * The flipper goes back, and the dot index goes down by one, wrapping below zero. With size 2
	 * and positon 0, temp becomes 2.
	 */
	public void FlipNext() {
		flipper.setInAnimation(AnimationUtils.loadAnimation(flipper
				.getContext(), R.anim.push_right_in));
		flipper.setOutAnimation(AnimationUtils.loadAnimation(flipper
				.getContext(), R.anim.push_right_out));
		flipper.showPrevious();
		int temp = positon;
		if (positon > 0) {
			temp--;
		} else {
			temp = size;
		}
		changePointView(temp);
	}

	/**
	 * Registered with ErrorDetailActivity in onCreateView, so touches anywhere on that activity
	 * reach the detector.
	 */
	private ErrorDetailActivity.MyTouchListener mTouchListener = new ErrorDetailActivity.MyTouchListener() {

		@Override
		public void onTouchEvent(MotionEvent event) {
			detector.onTouchEvent(event);
		}
	};
	/**
	 * Prefix for the voice note path built in ensureUi; picture addresses use the same text
	 * written out in full.
	 */
	private final String baseUrl = "http://pic.example/images/zzxxctj/";

	@Override
	public void onPause() {
		super.onPause();
		// Playback stops when the fragment pauses and the player is released. The field is
		// cleared, so the next replay tap creates a new player.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}

}
