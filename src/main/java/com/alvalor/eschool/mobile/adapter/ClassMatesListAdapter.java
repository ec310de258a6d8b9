/*
 * Builds one list row per BJKJInfo2 entry in the shared list, filling it with avatar, name, time,
 * text with an expand/collapse button, an image strip or one large image, an optional video
 * thumbnail, a voice clip, a delete control for the user's own posts, and one line per reply. Most
 * clicks are forwarded to the hosting Context when it is a TBTXDetailActivity or PeopleDTActivity.
 * Reply lines are spannables whose user names are clickable spans; a name click sets mIsClickName,
 * which the reply line's own click listener consumes so that the optional commendCallable is
 * skipped for that click. Image sizes are computed from the width given to setXY, which is 0 until
 * that method is called.
 */
package com.alvalor.eschool.mobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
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

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.PeopleDTActivity;
import com.alvalor.eschool.mobile.activity.TBTXDetailActivity;
import com.alvalor.eschool.mobile.vo.BJKJInfo2;
import com.alvalor.eschool.mobile.vo.Replist;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.MyTextViewEx;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

@SuppressLint("NewApi") public class ClassMatesListAdapter extends BaseAdapter {
	private Context mcontext;
	private LayoutInflater myInflater = null;
	/**
	 * Set to true by a name span's click, and read and reset by the reply line's click listener so
	 * that mCallable is not called for that click.
	 */
	private boolean mIsClickName = false;
	private String userId;
	private ImageLoader imageLoader;
	private Button btn_fenxiang_queding;
	private PopupWindow popupWindow;
	private WindowManager wm;
	/**
	 * screenW and screenH are set only through setXY; only screenW is used to size images.
	 */
	private int screenW;
	private int screenH;
	private View view_popView;
	private LinearLayout lly_fenxiang_qq_kongjian;
	private LinearLayout lly_fenxiang_wenxin;
	private LinearLayout lly_fenxiang_weibo;
	private String mFlag;
	private String mNum;
	private int width;
	private Window window;

	/**
	 * Keeps a reference to the caller's list rather than a copy, so the caller must call
	 * notifyDataSetChanged after changing it; the shared ImageLoader singleton is initialised with
	 * default settings each time an adapter is built.
	 */
	public ClassMatesListAdapter(Context context, ArrayList<BJKJInfo2> list, String userId, String mFlag, String mNum) {
		mcontext = context;
		this.list = list;
		myInflater = LayoutInflater.from(mcontext);
		this.userId = userId;
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mcontext));
		this.mFlag = mFlag;
		this.mNum = mNum;
	}

	/**
	 * Takes the screen width and height in pixels; call this before rows are drawn, since
	 * thumbnail and single-image sizes are derived from x.
	 */
	public void setXY(int x, int y) {
		screenW = x;
		screenH = y;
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
		// Row ids are just positions, so an id changes when items before it are removed.
		return position;
	}

	ArrayList<BJKJInfo2> list;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		try {
			convertView = myInflater.inflate(R.layout.item_classmate, null);
			final BJKJInfo2 bi = list.get(position);
			ImageView new_image = (ImageView) convertView.findViewById(R.id.new_image);
			// With flag "fromMsg", the first mNum rows get the new-item marker; for example, mNum
			// "3" marks positions 0, 1 and 2. mNum is parsed only in that case, and a non-numeric
			// value ends up in the catch below.
			if ("fromMsg".equals(mFlag) && position < Integer.parseInt(mNum)) {
				new_image.setVisibility(View.VISIBLE);
			} else {
				new_image.setVisibility(View.GONE);
			}

			if (bi.getUserimg() != null && !bi.getUserimg().isEmpty()) {
				ImageView user_image = (ImageView) convertView.findViewById(R.id.user_image);
				BitmapUtils bu = new BitmapUtils(mcontext);
				bu.display(user_image, bi.getUserimg());
			}
			bi.getZanlist().split(",");
			// This field is overwritten for every row built, so it ends up holding the view from
			// the last row getView produced, which changeZanList uses.
			feelwonder = (TextView) convertView.findViewById(R.id.feelwonder);
			TextView user_name = (TextView) convertView.findViewById(R.id.user_name);
			user_name.setText(bi.getUsername());
			TextView user_date = (TextView) convertView.findViewById(R.id.user_date);
			user_date.setText(bi.getAddtime());
			// honorString and honorStringArray are also overwritten per row and are only logged
			// here.
			honorString = bi.getZanlist();
			honorStringArray = convertStrToArray(honorString);
			Log.i("honorStringArray", (honorStringArray.length) + "");
			final TextView content_str = (TextView) convertView.findViewById(R.id.content_str);
			content_str.setText(bi.getContent());
			final Button text_btn = (Button) convertView.findViewById(R.id.text_btn);
			// Text longer than 100 characters is clamped to 5 lines and the expand button is
			// shown; shorter text hides the button.
			if (content_str.getText().length() > 100) {
				Log.i("textlinecount", content_str.getMaxLines() + "");
				// 设置文字最大行数
				content_str.setMaxLines(5);
				text_btn.setVisibility(View.VISIBLE);
				text_btn.getBackground().setAlpha(50); // 设置背景透明度
				// 展开/收起
				text_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						// The first click raises the limit to 20 lines, relabels the button to the
						// collapse label and installs a second listener. That listener restores 5
						// lines and the expand label and calls notifyDataSetChanged, which
						// rebuilds the rows so the original listener is back.
						content_str.setMaxLines(20);
						// 改变按钮文字
						text_btn.setText("收起");
						if ("收起".equals(text_btn.getText())) {
							text_btn.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View arg0) {
									content_str.setMaxLines(5);
									text_btn.setText("展开全文");
									notifyDataSetChanged();
								}
							});
						}
					}
				});
			} else {
				text_btn.setVisibility(View.GONE);
			}
			final ImageView oneImage = (ImageView) convertView.findViewById(R.id.one_image);
			// Images are shown only when the list is non-empty and its first URL is not an empty
			// string.
			if (bi.getImagelist() != null && bi.getImagelist().size() > 0 && bi.getImagelist().get(0).length() > 0) {
				final LinearLayout scroll_layout = (LinearLayout) convertView.findViewById(R.id.scroll_layout);
				for (int i = 0; i < bi.getImagelist().size(); i++) {
					Log.e("t", bi.getImagelist().get(i));
					// Entries containing ".amr" get no thumbnail, but count keeps the original
					// index i, so the index passed to showPictures still matches the entry's place
					// in the list.
					if (!bi.getImagelist().get(i).contains(".amr")) {
						final int count = i;
						LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
						ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
						// Each thumbnail is a square one third of (screenW - 116) wide; for
						// example, a width of 1080 gives (1080 - 116) / 3 = 321 pixels.
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((screenW - 116) / 3, (screenW - 116) / 3);
						iv.setLayoutParams(lp);
						iv.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (mcontext instanceof TBTXDetailActivity) {
									TBTXDetailActivity b = (TBTXDetailActivity) mcontext;
									b.showPictures(bi.getLshowimg(), count);
								}
								if (mcontext instanceof PeopleDTActivity) {
									PeopleDTActivity b = (PeopleDTActivity) mcontext;
									b.showPictures(bi.getLshowimg(), count);
								}
							}
						});
						BitmapUtils bu = new BitmapUtils(mcontext);
						bu.display(iv, bi.getImagelist().get(i));
						scroll_layout.addView(image_layout);
					}
					// With exactly one image, the strip is hidden and oneImage is sized to screen
					// width by half of it (1080 x 540 for width 1080). It loads the first
					// getLshowimg entry, not the getImagelist URL.
					if (bi.getImagelist().size() == 1) {
						LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(screenW, (screenW / 2));
						oneImage.setLayoutParams(lp2);
						BitmapUtils bitUtils = new BitmapUtils(mcontext);
						bitUtils.display(oneImage, bi.getLshowimg().get(0));
						oneImage.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								if (mcontext instanceof TBTXDetailActivity) {
									TBTXDetailActivity b = (TBTXDetailActivity) mcontext;
									b.showPictures(bi.getLshowimg(), 0);
								}
								if (mcontext instanceof PeopleDTActivity) {
									PeopleDTActivity b = (PeopleDTActivity) mcontext;
									b.showPictures(bi.getLshowimg(), 0);
								}
							}
						});
						scroll_layout.setVisibility(View.GONE);
					}
				}
			}
			// video
			if (bi.getVideo() != null && (!bi.getVideo().isEmpty())) {
				Log.i("kkkkkkkkkkkkkkk1", bi.getVideo() + "");
				// The video block is shown only when a video URL is present; its thumbnail is
				// loaded through ImageLoader with the shared display options.
				final RelativeLayout videoimage_layout = (RelativeLayout) convertView.findViewById(R.id.videoimage_layout);
				ImageView videoimage = (ImageView) convertView.findViewById(R.id.videoimage);
				ImageView view = (ImageView) convertView.findViewById(R.id.video_play);
				videoimage_layout.setVisibility(View.VISIBLE);
				videoimage_layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (mcontext instanceof TBTXDetailActivity) {
							TBTXDetailActivity b = (TBTXDetailActivity) mcontext;
						}
					}
				});
				// Without a thumbnail URL the video block is hidden again, even though a video URL
				// exists.
				if (bi.getVideoimg() != null && (!bi.getVideoimg().isEmpty())) {
					imageLoader.displayImage(bi.getVideoimg(), videoimage, ImageLoaderOption.getOption());

				} else {
					videoimage_layout.setVisibility(View.GONE);

				}
			}
			TextView view=(TextView)convertView.findViewById(R.id.zan_str);
			TextView huifu_str = (TextView) convertView.findViewById(R.id.huifu_str);
			// The reply counter shows the size of the reply list.
			huifu_str.setText("" + bi.getReplist().size());
			// 删除
			if (bi.getJxtcode().equals(userId)) {
				LinearLayout deLayout = (LinearLayout) convertView.findViewById(R.id.del_lay);
				deLayout.setVisibility(View.VISIBLE);
				deLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (mcontext instanceof TBTXDetailActivity) {
							TBTXDetailActivity b = (TBTXDetailActivity) mcontext;
							b.showDelBJKJItemDialog(bi.getMsgid(), position);
						}
						if (mcontext instanceof PeopleDTActivity) {
							PeopleDTActivity b = (PeopleDTActivity) mcontext;
							b.showDelBJKJItemDialog(bi.getMsgid(), position);
						}
					}
				});
			}
			// 语音
			if (bi.getSpeechsound() != null && (!bi.getSpeechsound().isEmpty())) {
				// The voice block appears only for a non-empty clip URL; on a TBTXDetailActivity
				// host, a click passes the icon view and the clip URL to playSound.
				LinearLayout body_sound_image_lay = (LinearLayout) convertView.findViewById(R.id.sound_linear);
				final ImageView body_sound_image = (ImageView) convertView.findViewById(R.id.body_sound_image1);
				body_sound_image_lay.setVisibility(View.VISIBLE);
				body_sound_image_lay.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (mcontext instanceof TBTXDetailActivity) {
							TBTXDetailActivity b = (TBTXDetailActivity) mcontext;
							b.playSound(body_sound_image, bi.getSpeechsound());
						}
						if (mcontext instanceof PeopleDTActivity) {
							PeopleDTActivity b = (PeopleDTActivity) mcontext;
						}
					}

				});
			}
			LinearLayout huifu_layout = (LinearLayout) convertView.findViewById(R.id.huifu_layout);
			// On a TBTXDetailActivity host, tapping the reply area opens the discussion input for
			// this position and targets the post by its message id.
			huifu_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (mcontext instanceof TBTXDetailActivity) {
						TBTXDetailActivity b = (TBTXDetailActivity) mcontext;
						b.writeDiscussion(position);
						b.appear1(bi.getMsgid());
					}
				}
			});
			LinearLayout linearLayout = (LinearLayout) convertView.findViewById(R.id.comment_layout);
			Log.i("reply", bi.getReplist() + "...");
			// One MyTextViewEx is appended to comment_layout for each reply, in list order.
			if (bi.getReplist() != null && bi.getReplist().size() != 0) {
				for (int j = 0; j < bi.getReplist().size(); j++) {
					MyTextViewEx textView = new MyTextViewEx(mcontext);
					String comment = bi.getReplist().get(j).getRepusername();
					String reply = bi.getReplist().get(j).getRepto();
					String context = bi.getReplist().get(j).getRepcontent();
					final Replist replist = bi.getReplist().get(j);
					// Reply text containing "[" is first turned into a spannable by insertGif2 and
					// appended by getCommentBuilder2; other text goes through getCommentBuilder as
					// plain text.
					if(context.contains("[")){
						textView.setText(getCommentBuilder2(comment, reply, context, textView.insertGif2(context), replist,bi.getMsgid()));
					}else{
						textView.setText(getCommentBuilder(comment, reply, context, replist, bi.getMsgid()));
					}

					textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							if (mcontext instanceof TBTXDetailActivity) {
								TBTXDetailActivity b = (TBTXDetailActivity) mcontext;
								b.writeDiscussion(position);
								// Replying to a reply passes the replying user's id, that reply's
								// message id and its target name, so the new reply points at that
								// reply and not at the post.
								b.appear2(bi.getMsgid(), replist.getRepuserid(), replist.getReptorepmsgid(),
										replist.getRepto());
								Log.i("replisr", replist.getRepto() + "llllllll");
							}
							// a click on a name span only sets the flag; skip the callback once
							if (mIsClickName) {
								mIsClickName = false;
							} else {
								if (mCallable != null) {
									mCallable.onClick(bi, replist);

								}
							}
						}
					});
					linearLayout.addView(textView);
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Builds "name:text", or "name回复target:text" when reply is non-empty, and lays a
	 * non-underlined clickable span over each name. For example, comment "Ann", reply "Bo" and
	 * text "hi" give "Ann回复Bo:hi", with spans at 0-3 and 5-7. A null or empty comment returns an
	 * empty builder; reply must not be null.
	 */
	private SpannableStringBuilder getCommentBuilder(String comment, String reply, String context, Replist replist,
			final String msgId) {
		SpannableString spanStr = new SpannableString("");
		SpannableStringBuilder ssb;

		String str;
		if (comment != null && !comment.equals("")) {
			if (reply.equals("")) {
				str = comment + ":" + context;
			} else {
				str = comment + "回复" + reply + ":" + context;
			}
		} else {
			return new SpannableStringBuilder("");
		}
		ssb = new SpannableStringBuilder(spanStr);
		ssb.append(str);

		String[] likeUsers;
		if (reply.equals("")) {
			likeUsers = new String[] { str.substring(0, comment.length()) };
		} else {
			// The target name starts after the author name and the two-character reply marker:
			// comment.length() + 2, and it is reply.length() characters long.
			likeUsers = new String[] { str.substring(0, comment.length()),
					str.substring(comment.length() + 2, reply.length() + 2 + comment.length()) };
		}

		if (likeUsers.length > 0) {
			for (int i = 0; i < likeUsers.length; i++) {
				String name = likeUsers[i];
				int start = str.indexOf(likeUsers[i]);
				Log.d("000", "likeUsers " + likeUsers[i] + " start " + start + " end = " + (start + name.length()));
				// A span click only sets mIsClickName, and only when a callback is registered; the
				// reply line's listener then skips the callback once.
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						if (mCallable != null) {
							mIsClickName = true;
						}
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setUnderlineText(false);
					}
				}, start, start + name.length(), 0);
			}
		}
		return ssb;
	}

	/**
	 * Same name prefix and spans as getCommentBuilder, but the reply text is taken from ss, the
	 * spannable already built by insertGif2, and appended after the colon. Span offsets come from
	 * str, which is exactly the start of ssb, so they still line up.
	 */
	private SpannableStringBuilder getCommentBuilder2(String comment, String reply, String context, SpannableString ss,
			Replist replist, final String msgId) {
		SpannableString spanStr = new SpannableString("");
		SpannableStringBuilder ssb;

		String str;
		if (comment != null && !comment.equals("")) {
			if (reply.equals("")) {
				str = comment + ":";
			} else {
				str = comment + "回复" + reply + ":";
			}
		} else {
			return new SpannableStringBuilder("");
		}
		ssb = new SpannableStringBuilder(spanStr);
		ssb.append(str);
		ssb.append(ss);

		String[] likeUsers;
		if (reply.equals("")) {
			likeUsers = new String[] { str.substring(0, comment.length()) };
		} else {
			likeUsers = new String[] { str.substring(0, comment.length()),
					str.substring(comment.length() + 2, reply.length() + 2 + comment.length()) };
		}

		if (likeUsers.length > 0) {
			for (int i = 0; i < likeUsers.length; i++) {
				String name = likeUsers[i];
				int start = str.indexOf(likeUsers[i]);
				Log.d("000", "likeUsers " + likeUsers[i] + " start " + start + " end = " + (start + name.length()));
				ssb.setSpan(new ClickableSpan() {
					@Override
					public void onClick(View widget) {
						if (mCallable != null) {
							mIsClickName = true;
						}
					}

					@Override
					public void updateDrawState(TextPaint ds) {
						super.updateDrawState(ds);
						ds.setUnderlineText(false);
					}
				}, start, start + name.length(), 0);
			}
		}
		return ssb;
	}

	/**
	 * Registers the callback that a reply line click calls with its post and reply, unless that
	 * click came from a name span.
	 */
	public void setCommendCallable(commendCallable callable) {
		this.mCallable = callable;
	}

	public static interface commendCallable {
		public void onClick(BJKJInfo2 bi, Replist replist);
	}

	private String[] honorStringArray = null;
	private String honorString;
	private TextView feelwonder;
	private TextView currentTxt;
	private commendCallable mCallable = null;

	/**
	 * Writes the zan list into currentTxt and shows it, or hides it when the list is empty;
	 * feelwonder is hidden in both cases and is the view from whichever row getView built last.
	 */
	public void changeZanList(BJKJInfo2 bi) {
		currentTxt.setText(bi.getZanlist());
		if ("".equals(bi.getZanlist())) {
			currentTxt.setVisibility(View.GONE);
			feelwonder.setVisibility(View.GONE);
		} else {
			currentTxt.setVisibility(View.VISIBLE);
			feelwonder.setVisibility(View.GONE);
		}
	}

	/**
	 * Splits on commas; String.split drops trailing empty parts, so "a,b," gives two elements,
	 * while "" gives one empty element, and a null str throws.
	 */
	public static String[] convertStrToArray(String str) {
		String[] strArray = null;
		strArray = str.split(","); // 拆分字符为"," ,然后把结果交给数组strArray
		return strArray;
	}

	/**
	 * Created on the thread that builds the adapter; message 0 shows the share-failed toast, 2 the
	 * share-canceled toast, and any other value is ignored.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				Toast.makeText(mcontext, R.string.share_failed, Toast.LENGTH_SHORT).show();
				break;
			case 2:
				Toast.makeText(mcontext, R.string.share_canceled, Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};
}
