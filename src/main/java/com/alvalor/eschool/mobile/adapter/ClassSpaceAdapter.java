/*
 * Builds each class-space post row from a BJKJInfo2 in a list the caller owns, laying out avatar,
 * text, pictures, video cover, like names, comment count and comments. Taps that open the post go
 * through openDetail, which remembers detailPosition and starts BJKJDetail1Activity through the
 * fragment for a result; huidiao, given that result, updates the same post. Likes go through zan,
 * which, once the server agrees, edits myzannum and the comma-separated zanlist locally instead of
 * reloading. Comment taps call the fragment's writeDiscussion and appear1 or appear2, and sharing
 * runs ShareSDK, whose callbacks report back through handler.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.BJKJDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.fragment.ClassSpaceFragment;
import com.alvalor.eschool.mobile.vo.BJKJInfo2;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Replist;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.MyTextViewEx;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class space feed (ClassSpaceFragment): each post with its author, text, pictures or video,
 * the names that liked it and its comments. A tap on the text or a picture opens the post
 * (BJKJDetail1Activity, its changes come back through huidiao); the comment button and a tap on a
 * comment open the fragment's comment box; the like button likes or unlikes the post; the share
 * button offers WeChat moments and QZone.
 */
public class ClassSpaceAdapter extends BaseAdapter {

	/** Request code of the post's detail screen. */
	private static final int DETAIL = 1001;

	private Context context;
	private LayoutInflater myInflater;
	/**
	 * Held by reference and edited in place by zan and huidiao; notifyDataSetChanged redraws it.
	 */
	private ArrayList<BJKJInfo2> list;
	/**
	 * Width and height as passed in; they size the single large picture and the thumbnails.
	 */
	private int width;
	private int height;
	/**
	 * Its decor view anchors the share popup.
	 */
	private Window window;
	/**
	 * Optional: while null, comment taps do not reach the fragment and the detail screen starts
	 * without a result.
	 */
	private ClassSpaceFragment fragment;
	/**
	 * Optional listener told about each comment tap, after the fragment.
	 */
	private commendCallable mCallable;
	/** The post whose detail screen is open. */
	private int detailPosition = -1;

	/**
	 * The fragment and the comment callback are set afterwards through setFragment and
	 * setCommendCallable.
	 */
	public ClassSpaceAdapter(Context context, ArrayList<BJKJInfo2> list, int width, int height, Window window) {
		this.context = context;
		this.list = list;
		this.width = width;
		this.height = height;
		this.window = window;
		myInflater = LayoutInflater.from(context);
	}

	public void setCommendCallable(commendCallable callable) {
		this.mCallable = callable;
	}

	public void setFragment(ClassSpaceFragment fragment) {
		this.fragment = fragment;
	}

	/** A tap on a comment of a post (to reply to it). */
	public static interface commendCallable {
		public void onClick(BJKJInfo2 bi, Replist replist);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row each time: pictures and comments are added to it below.
		View view = myInflater.inflate(R.layout.item_class_space, null);
		// The listeners below capture position and bi, so each row's taps act on its own post.
		final BJKJInfo2 bi = list.get(position);

		ImageView user_image = (ImageView) view.findViewById(R.id.user_image);
		// The avatar loads only for a non-empty URL; otherwise the layout's default image stays,
		// since the row is newly inflated.
		if (bi.getUserimg() != null && !bi.getUserimg().isEmpty()) {
			ImageLoaderOption.imageLoader.displayImage(bi.getUserimg(), user_image, ImageLoaderOption.option);
		}
		((TextView) view.findViewById(R.id.user_name)).setText(bi.getUsername());
		((TextView) view.findViewById(R.id.user_date)).setText(bi.getAddtime());
		TextView content_str = (TextView) view.findViewById(R.id.content_str);
		content_str.setText(bi.getContent());
		content_str.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDetail(position);
			}
		});

		// 图片: one picture large, several as thumbnails, three a row
		ImageView oneImage = (ImageView) view.findViewById(R.id.one_image);
		LinearLayout scroll_layout = (LinearLayout) view.findViewById(R.id.scroll_layout);
		ArrayList<String> images = bi.getImagelist();
		// Example: ["a.jpg"] shows one picture at full width and a third of the height; two or
		// more URLs become thumbnails; a single empty URL shows no picture.
		if (images != null && images.size() == 1 && images.get(0).length() > 0) {
			oneImage.setVisibility(View.VISIBLE);
			oneImage.setLayoutParams(new LinearLayout.LayoutParams(width, height / 3));
			ImageLoaderOption.imageLoader.displayImage(images.get(0), oneImage, ImageLoaderOption.option);
			oneImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDetail(position);
				}
			});
		} else if (images != null && images.size() > 1) {
			for (int i = 0; i < images.size(); i++) {
				LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
				ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
				// Each thumbnail side is nine tenths of the width split in three, in integer
				// steps: width 1080 gives 1080*9/10/3 = 324.
				iv.setLayoutParams(new LinearLayout.LayoutParams(width * 9 / 10 / 3, width * 9 / 10 / 3));
				ImageLoaderOption.imageLoader.displayImage(images.get(i), iv, ImageLoaderOption.option);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						openDetail(position);
					}
				});
				scroll_layout.addView(image_layout);
			}
		}

		// 视频: its picture; the post's screen plays it
		if (bi.getVideo() != null && !bi.getVideo().isEmpty() && bi.getVideoimg() != null
				&& !bi.getVideoimg().isEmpty()) {
			// The cover shows only when both the video URL and its picture are non-empty; a tap
			// opens the post's screen.
			RelativeLayout videoimage_layout = (RelativeLayout) view.findViewById(R.id.videoimage_layout);
			videoimage_layout.setVisibility(View.VISIBLE);
			ImageLoaderOption.imageLoader.displayImage(bi.getVideoimg(),
					(ImageView) view.findViewById(R.id.videoimage), ImageLoaderOption.option);
			videoimage_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					openDetail(position);
				}
			});
		}

		// 赞
		final TextView feelwonder = (TextView) view.findViewById(R.id.feelwonder);
		showZanList(feelwonder, bi);
		final ImageView zan_image = (ImageView) view.findViewById(R.id.zan_image);
		// myzannum "1" means the user already likes the post; any other value, null included, gets
		// the unliked icon.
		zan_image.setBackgroundResource("1".equals(bi.getMyzannum()) ? R.drawable.zhutihuodongbang2
				: R.drawable.zhutihuodongbang);
		view.findViewById(R.id.zan_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The direction is decided at tap time from the current myzannum, so a tap after a
				// successful like sends an unlike.
				zan(bi, !"1".equals(bi.getMyzannum()));
			}
		});

		// 评论
		((TextView) view.findViewById(R.id.huifu_str)).setText(bi.getRepcount());
		// Comment button: opens the fragment's box aimed at the post itself.
		view.findViewById(R.id.huifu_layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (fragment != null) {
					fragment.writeDiscussion(position);
					fragment.appear1(bi.getMsgid());
				}
			}
		});

		// 分享
		view.findViewById(R.id.ivShares).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare(bi);
			}
		});

		// 评论列表: a tap replies to that comment
		LinearLayout comment_layout = (LinearLayout) view.findViewById(R.id.comment_layout);
		// Each comment becomes a MyTextViewEx reading "name回复target:text" when repto is set,
		// otherwise "name:text".
		if (bi.getReplist() != null) {
			for (int j = 0; j < bi.getReplist().size(); j++) {
				final Replist replist = bi.getReplist().get(j);
				MyTextViewEx textView = new MyTextViewEx(context);
				String head = replist.getRepusername();
				if (replist.getRepto() != null && !"".equals(replist.getRepto())) {
					head = head + "回复" + replist.getRepto();
				}
				String text = replist.getRepcontent() == null ? "" : replist.getRepcontent();
				// Text containing '[' is appended through insertGif2 after the head; any other
				// text is set directly.
				if (text.contains("[")) {
					textView.setText(head + ":");
					textView.append(textView.insertGif2(text));
				} else {
					textView.setText(head + ":" + text);
				}
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (fragment != null) {
							fragment.writeDiscussion(position);
							// The fragment gets the post id, then the comment's repuserid,
							// reptorepmsgid and repto, in that order.
							fragment.appear2(bi.getMsgid(), replist.getRepuserid(), replist.getReptorepmsgid(),
									replist.getRepto());
						}
						if (mCallable != null) {
							mCallable.onClick(bi, replist);
						}
					}
				});
				comment_layout.addView(textView);
			}
		}
		return view;
	}

	/**
	 * The like line is hidden when zanlist is null or empty; otherwise the names are shown as
	 * stored.
	 */
	private void showZanList(TextView feelwonder, BJKJInfo2 bi) {
		if (bi.getZanlist() == null || "".equals(bi.getZanlist())) {
			feelwonder.setVisibility(View.GONE);
		} else {
			feelwonder.setVisibility(View.VISIBLE);
			feelwonder.setText(bi.getZanlist());
		}
	}

	/**
	 * Remembers which row opened the screen so huidiao knows which post to update; with no
	 * fragment the screen is started without a result.
	 */
	private void openDetail(int position) {
		detailPosition = position;
		Intent i = new Intent(context, BJKJDetail1Activity.class);
		Bundle b = new Bundle();
		b.putString("guid", list.get(position).getMsgid());
		i.putExtras(b);
		if (fragment != null) {
			fragment.startActivityForResult(i, DETAIL);
		} else {
			context.startActivity(i);
		}
	}

	/**
	 * The answer of the post's screen: when something changed there ("result" OK), the post takes
	 * its comment count ("huifu") and whether the user likes it ("myzan").
	 */
	public void huidiao(int requestCode, int resultCode, Intent data) {
		// Returns on another request code, missing data or a position outside the list, e.g.
		// detailPosition 5 after a reload left 3 posts.
		if (requestCode != DETAIL || data == null || detailPosition < 0 || detailPosition >= list.size()) {
			return;
		}
		// Only an "OK" result changes anything, and each of huifu and myzan is applied only when
		// it was sent.
		if ("OK".equals(data.getStringExtra("result"))) {
			BJKJInfo2 bi = list.get(detailPosition);
			if (data.getStringExtra("huifu") != null) {
				bi.setRepcount(data.getStringExtra("huifu"));
			}
			if (data.getStringExtra("myzan") != null) {
				bi.setMyzannum(data.getStringExtra("myzan"));
			}
			notifyDataSetChanged();
		}
	}

	/** Likes (add) or unlikes the post, then updates the names that like it. */
	private void zan(final BJKJInfo2 bi, final boolean add) {
		final MyApplication myApp = (MyApplication) context.getApplicationContext();
		Api api = new Api(context, new CallBack() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = new JSONObject(response);
					// The post changes locally only after reCode 0, so a failed request leaves the
					// icon and the names as they were.
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						String name = myApp.getStuName();
						String zanlist = bi.getZanlist() == null ? "" : bi.getZanlist();
						if (add) {
							bi.setMyzannum("1");
							// Example: zanlist "A,B" with name "C" becomes "A,B,C"; an empty
							// zanlist becomes just "C".
							bi.setZanlist("".equals(zanlist) ? name : zanlist + "," + name);
							Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
						} else {
							bi.setMyzannum("0");
							// Removal tries ",name" first, then "name,", then the bare name, and
							// replace removes every match. Example: name "B" in "A,B,C" matches
							// ",B" and leaves "A,C"; in "B,C" it matches "B," and leaves "C"; a
							// lone "B" becomes "".
							if (zanlist.contains("," + name)) {
								zanlist = zanlist.replace("," + name, "");
							} else if (zanlist.contains(name + ",")) {
								zanlist = zanlist.replace(name + ",", "");
							} else {
								zanlist = zanlist.replace(name, "");
							}
							bi.setZanlist(zanlist);
							Toast.makeText(context, "取消赞成功", Toast.LENGTH_SHORT).show();
						}
						notifyDataSetChanged();
					} else {
						Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(context, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		});
		// The action flag is "0" for a like and "1" for an unlike.
		api.zan_dynamic(myApp.getUsername(), myApp.getAreaId(), bi.getMsgid(), add ? "0" : "1",
				BaseActivity.ISCMCC(context, myApp.getMobtype()));
	}

	/** The share panel: WeChat moments or QZone, with the post's text and the app's page. */
	private void showShare(BJKJInfo2 bi) {
		// A full-screen focusable popup; the background drawable lets it close on an outside touch
		// or Back.
		View popView = myInflater.inflate(R.layout.bjkj_fenxiang_dibu, null, false);
		final PopupWindow popupWindow = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// One ShareParams per popup serves whichever platform is tapped; the text is the post's
		// content with the page address appended.
		final Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle("班级空间");
		sp.setTitleUrl("http://classapi.app.example/download/xxt.html");
		sp.setText(bi.getContent() + "http://classapi.app.example/download/xxt.html");
		sp.setImageUrl("http://pic.app.example/images/zxxActivityCenter/120jz.png");
		sp.setSite("");
		sp.setSiteUrl("");
		((LinearLayout) popView.findViewById(R.id.lly_fenxiang_wenxin)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(WechatMoments.NAME, sp);
				popupWindow.dismiss();
			}
		});
		((LinearLayout) popView.findViewById(R.id.lly_fenxiang_qq_kongjian)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(QZone.NAME, sp);
				popupWindow.dismiss();
			}
		});
		((Button) popView.findViewById(R.id.btn_fenxiang_queding)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Shown at the bottom, anchored to the window's decor view.
		popupWindow.showAtLocation(window.getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	private void share(String platformName, Platform.ShareParams sp) {
		// initSDK runs on every share, before the platform is looked up by name.
		ShareSDK.initSDK(context);
		Platform platform = ShareSDK.getPlatform(context, platformName);
		platform.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				// The callbacks only post a code to handler: 1 done, 0 error, 2 cancelled; handler
				// shows any toast on the looper of the thread that created it.
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				handler.sendEmptyMessage(0);
			}

			@Override
			public void onCancel(Platform platform, int action) {
				handler.sendEmptyMessage(2);
			}
		});
		platform.share(sp);
	}

	/** what 0: the share failed; 2: it was cancelled. */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Code 1 has no case, so a completed share shows no toast.
			switch (msg.what) {
			case 0:
				Toast.makeText(context, R.string.share_failed, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(context, R.string.share_canceled, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
