/*
 * Shows one parent-channel post with its replies. onCreate reads the post id, then getDataDetail
 * loads the post into a list header and, only after that succeeds, getData loads the replies into
 * the adapter below it. Sending a reply, deleting one and toggling the collected flag each make a
 * server call and, on retCode 0, update the shared fmpdDetail and the header text, reloading the
 * replies where the count changed. fmpdDetail stays null until the post has loaded, and both the
 * collect tap handler and isDelable check for that before reading it.
 */
package com.alvalor.eschool.mobile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter_add.PostDetailHuifuListAdapter;
import com.alvalor.eschool.mobile.vo.FMPDDetail;
import com.alvalor.eschool.mobile.vo.PostDetailInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长频道的帖子详情：按 "Postid" 取帖子（postinfo）和它的回复（replaylist），可回复、收藏或取消收藏，
 * 楼主和回复人可删除回复（PostDetailHuifuListAdapter 调 isDelable 和 showDelHuiFuDialog）。
 */
public class PostDetail1Activity extends BaseActivity {

	/**
	 * Post id from the "Postid" extra; every request on this screen uses it.
	 */
	private String postid;
	/**
	 * The loaded post; null until getDataDetail succeeds, then edited locally for the reply count
	 * and the collected flag.
	 */
	private FMPDDetail fmpdDetail;
	/**
	 * Replies shown under the header; holds a single empty placeholder when there are none.
	 */
	private ArrayList<PostDetailInfo> postDetailInfos;
	private PostDetailHuifuListAdapter postDetailHuifuListAdapter;
	private LayoutInflater myInflater;
	/**
	 * List header that shows the post itself, filled by showHeader.
	 */
	private View headerView;
	/**
	 * Reply count in the header, changed in place when a reply is added or deleted.
	 */
	private TextView huifu_str;
	/**
	 * Collect toggle; its text follows the iscol flag of fmpdDetail.
	 */
	private TextView collect_str;
	private EditText pinlun_edit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_detail1);
		postid = getIntent().getStringExtra("Postid");
		myInflater = LayoutInflater.from(this);
		postDetailInfos = new ArrayList<PostDetailInfo>();
		postDetailHuifuListAdapter = new PostDetailHuifuListAdapter(this, postDetailInfos,
				myApp.getUsername());
		ImageButton back_button = (ImageButton) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		collect_str = (TextView) findViewById(R.id.collect_str);
		collect_str.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Taps are ignored until the post has loaded, because collect reads its flag.
				if (fmpdDetail != null) {
					collect();
				}
			}
		});
		pinlun_edit = (EditText) findViewById(R.id.pinlun_edit);
		Button submit_button = (Button) findViewById(R.id.submit_button);
		submit_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blank or whitespace-only input is refused, and the trimmed text is what gets
				// sent.
				if (pinlun_edit.getText().toString().trim().isEmpty()) {
					Toast.makeText(PostDetail1Activity.this, "请先输入内容", Toast.LENGTH_SHORT).show();
				} else {
					addPinglun(pinlun_edit.getText().toString().trim());
				}
			}
		});
		ListView body_list = (ListView) findViewById(R.id.body_list);
		headerView = myInflater.inflate(R.layout.item_post_detail, null);
		// The header is added before setAdapter, and passing false makes it unselectable, so reply
		// rows start below it.
		body_list.addHeaderView(headerView, null, false);
		body_list.setAdapter(postDetailHuifuListAdapter);
		// The replies are requested later, from getDataDetail's success handler.
		getDataDetail();
	}

	/** 帖子本身：retObj 的第一项 */
	private void getDataDetail() {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "postinfo=" + response);
				dismissProgressDialog();
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						JSONArray jsonArray = json.getJSONArray("retObj");
						if (jsonArray.length() > 0) {
							// The header is filled and the replies are requested only after the
							// post is parsed; an empty retObj leaves both untouched and shows a
							// toast.
							fmpdDetail = JSONUtils.fromJson(jsonArray.getString(0), FMPDDetail.class);
							showHeader();
							getData();
						} else {
							Toast.makeText(PostDetail1Activity.this, "无该帖详情", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message=" + message);
				dismissProgressDialog();
				Toast.makeText(PostDetail1Activity.this, "帖子获取失败", Toast.LENGTH_SHORT).show();
			}
		}).getFMPDItemDetail(myApp.getUsername(), myApp.getAreaId(), "postinfo", postid, "fmpd", "1", "10");
	}

	private void showHeader() {
		TextView title_view = (TextView) headerView.findViewById(R.id.title_view);
		title_view.setText(fmpdDetail.getTitle());
		TextView content_view = (TextView) headerView.findViewById(R.id.content_view);
		content_view.setText(fmpdDetail.getPostcontent());
		TextView sendname = (TextView) headerView.findViewById(R.id.sendname);
		sendname.setText(fmpdDetail.getSendname());
		TextView date_view = (TextView) headerView.findViewById(R.id.date_view);
		date_view.setText(fmpdDetail.getSubmittime());
		huifu_str = (TextView) headerView.findViewById(R.id.huifu_str);
		huifu_str.setText(fmpdDetail.getReplaycou());
		// The avatar loads only for a non-empty address; otherwise the layout's default image
		// stays.
		if (fmpdDetail.getUserimg() != null && !fmpdDetail.getUserimg().isEmpty()) {
			ImageView user_image = (ImageView) headerView.findViewById(R.id.user_image);
			ImageLoaderOption.imageLoader.displayImage(fmpdDetail.getUserimg(), user_image,
					ImageLoaderOption.option);
		}
		// imagestr: 逗号分隔的图片地址，每张一个缩略图
		if (fmpdDetail.getImagestr() != null && fmpdDetail.getImagestr().length() > 0) {
			HorizontalScrollView hScrollView = (HorizontalScrollView) headerView
					.findViewById(R.id.horizontal_layout);
			hScrollView.setVisibility(View.VISIBLE);
			LinearLayout scroll_layout = (LinearLayout) headerView.findViewById(R.id.scroll_layout);
			// Each comma-separated piece gets its own inflated thumbnail view in the scroll row,
			// so two addresses joined by one comma give two thumbnails.
			for (String url : fmpdDetail.getImagestr().split(",")) {
				LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
				ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
				ImageLoaderOption.imageLoader.displayImage(url, iv, ImageLoaderOption.option);
				scroll_layout.addView(image_layout);
			}
		}
		showCollected();
	}

	private void showCollected() {
		// Only "1" counts as collected; any other value, null included, shows the uncollected
		// text.
		collect_str.setText("1".equals(fmpdDetail.getIscol()) ? "已收藏" : "收藏");
	}

	/** 回复列表；没有回复时显示一行“暂无回复” */
	private void getData() {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "replaylist=" + response);
				dismissProgressDialog();
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						// The list is cleared only on success, so a failed reload keeps the old
						// replies.
						postDetailInfos.clear();
						JSONArray jsonArray = json.getJSONArray("retObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							postDetailInfos.add(JSONUtils.fromJson(jsonArray.getString(i),
									PostDetailInfo.class));
						}
						// Both values are set before the placeholder is added, so they count real
						// replies only: with none, totalNum is 0 and hasReplay is false while the
						// list holds one empty item.
						postDetailHuifuListAdapter.setTotalNum(postDetailInfos.size());
						postDetailHuifuListAdapter.setHasReplay(postDetailInfos.size() > 0);
						if (postDetailInfos.size() == 0) {
							postDetailInfos.add(new PostDetailInfo());
						}
						postDetailHuifuListAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message=" + message);
				dismissProgressDialog();
			}
		}).getFMPDItemDetail(myApp.getUsername(), myApp.getAreaId(), "replaylist", postid, "fmpd", "1", "1000");
	}

	private void addPinglun(String content) {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response=" + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
						Toast.makeText(PostDetail1Activity.this, "评论成功", Toast.LENGTH_SHORT).show();
						pinlun_edit.setText("");
						closeKeyboard();
						// The header count is raised locally from the stored string, e.g. "4"
						// becomes "5", and the replies are then reloaded from the server.
						if (fmpdDetail != null) {
							int num = Integer.parseInt(fmpdDetail.getReplaycou());
							fmpdDetail.setReplaycou((num + 1) + "");
							huifu_str.setText(fmpdDetail.getReplaycou());
						}
						getData();
					} else {
						Toast.makeText(PostDetail1Activity.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(PostDetail1Activity.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message=" + message);
				dismissProgressDialog();
				Toast.makeText(PostDetail1Activity.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}).fmpdSendReplay(postid, myApp.getUsername(), content, "post", "", "fmpd", "android");
	}

	/** 收藏（col）或取消收藏（qxcol）该帖，coltype q_post 与取消收藏的接口相同 */
	private void collect() {
		// The current flag picks the action: a collected post sends qxcol to remove it, otherwise
		// col adds it. The flag is captured here for the success handler to flip.
		final boolean collected = "1".equals(fmpdDetail.getIscol());
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response=" + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
						// The local flag flips only on retCode 0, and then the toggle text is
						// redrawn.
						fmpdDetail.setIscol(collected ? "0" : "1");
						showCollected();
						Toast.makeText(PostDetail1Activity.this, collected ? "已取消收藏" : "收藏成功",
								Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(PostDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(PostDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(PostDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}).isShouChang(postid, myApp.getUsername(), collected ? "qxcol" : "col", "q_post");
	}

	/** 楼主可删除任何回复 */
	public boolean isDelable() {
		// True only once the post has loaded and the current username equals the post's sender id.
		return fmpdDetail != null && myApp.getUsername().equals(fmpdDetail.getSendid());
	}

	/** count：要删除的回复在列表中的位置 */
	public void showDelHuiFuDialog(final String replyid, final int count) {
		// Nothing is sent unless the user confirms; the cancel button just closes the dialog.
		new AlertDialog.Builder(this).setTitle("系统提示").setMessage("您是否要删除该回复？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						delHuiFu(replyid, count);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * On success the header count drops by one, e.g. "5" to "4", and the replies are reloaded from
	 * the server rather than removed locally.
	 */
	private void delHuiFu(final String replyid, final int count) {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
						Toast.makeText(PostDetail1Activity.this, "删除成功", Toast.LENGTH_SHORT).show();
						int num = Integer.parseInt(fmpdDetail.getReplaycou());
						fmpdDetail.setReplaycou((num - 1) + "");
						huifu_str.setText(fmpdDetail.getReplaycou());
						getData();
					} else {
						Toast.makeText(PostDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(PostDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(PostDetail1Activity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}).delPostDetailHuiFu(replyid);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports resume and pause to the StatService statistics library, one call in each
		// lifecycle method.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
