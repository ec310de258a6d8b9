/*
 * Shows one wrong-answer-book question from a list passed in the host activity's Intent, and lets
 * the user pick an option, check it against the stored answer, redo it, load an analysis and
 * toggle a favourite. onCreateView inflates the layout, then linkUi finds and sets up the views,
 * bindLintener attaches the click handlers, and ensureUi fills the views from the selected entry.
 * Answer state lives in myAns and rightAns, favourite state in isFavour. The server calls go
 * through Api with callbacks that dismiss the progress dialog and update the views.
 */
package com.alvalor.error.fragmrnt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.error.adapter.ImageAdapter;
import com.alvalor.error.bean.Pic_Title;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.utils.CheckImgTag;
import com.alvalor.utils.GuideGallery;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorListenJudgeFragment extends BaseFragment {

	View fragView;
	ImageView btn_a;
	ImageView btn_b;
	ImageView btn_c;
	ImageView btn_d;
	ImageView btn_t;
	ImageView btn_f;
	ImageView return_img;
	WebView detail_image;
	private FinalBitmap fb;
	// 当前题目的位置
	private int currentPosition;

	private GuideGallery myGallery;

	/**
	 * Holds the option views in a fixed order, a, b, c, d, t, f, so indexes 0 to 3 are the
	 * lettered options and 4 and 5 are the two judge options; ensureUi hides options by these
	 * indexes.
	 */
	private ArrayList<ImageView> btns;
	private ImageAdapter imageAdapter;
	private String addpicList;
	final String testStr = "http://res.example:8080/file.php?t=sjimg&f=20130906123513017.png";
	/**
	 * Comes from the selected entry; 0 means not a favourite, and any other value is treated as a
	 * favourite by the heart handler and ensureUi.
	 */
	private int isFavour;
	private String eqId;
	private String userId;
	private String grade;
	private String subject;
	ImageView heartImage;
	TextView showDetail;
	TextView myAnswer;
	/**
	 * Starts as null and is set by the option clicks; redo sets it to an empty string.
	 */
	private String myAns;
	private String rightAns;
	private ArrayList<Pic_Title> pic_arraylist;

	ImageView rightanswer_img;
	ImageView wronganswer_img;

	private int screenDensity;
	WebView analy;
	ScrollView sv;

	/**
	 * Handles only message 1, which getAnalytic sends; other what values are ignored.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				sv.postDelayed(new Runnable() {
					public void run() {
						sv.smoothScrollTo(0, detail_image.getHeight());
					}
				}, 100);

				break;
			}
		}

	};
	Button redo;
	Button detail;

	/**
	 * The order of calls matters: linkUi must find the views before bindLintener uses them, and
	 * bindLintener must fill btns before ensureUi hides options through it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.wrong_listen_judge, container,
				false);
		fb = FinalBitmap.create(getActivity());
		linkUi();
		bindLintener();
		ensureUi();
		return fragView;
	}

	/**
	 * Finds every view the other methods use and sets up the two WebViews: the question view shows
	 * a progress dialog while a page loads, and the analysis view starts hidden.
	 */
	public void linkUi() {
		btn_a = (ImageView) fragView.findViewById(R.id.btn_a);
		btn_b = (ImageView) fragView.findViewById(R.id.btn_b);
		btn_c = (ImageView) fragView.findViewById(R.id.btn_c);
		btn_d = (ImageView) fragView.findViewById(R.id.btn_d);
		btn_t = (ImageView) fragView.findViewById(R.id.btn_t);
		btn_f = (ImageView) fragView.findViewById(R.id.btn_f);
		return_img = (ImageView) fragView.findViewById(R.id.return_img_wrong);
		detail_image = (WebView) fragView.findViewById(R.id.detail_image);

		myGallery = (GuideGallery) fragView.findViewById(R.id.myadd_gallery);

		/*
		 * 处理项目加载中，显示进度条，加载后隐藏进度条
		 */
		detail_image.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showProgressDialog();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				dismissProgressDialog();
			}

		});

		WebSettings webSettings = detail_image.getSettings();
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;

		// Only the XXHIGH and XXXHIGH densities set an initial scale of 150 percent; any other
		// value of screenDensity leaves the WebView's default scale.
		switch (screenDensity) {
		case DisplayMetrics.DENSITY_XXHIGH:
			detail_image.setInitialScale(150);
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			detail_image.setInitialScale(150);
			break;
		}
		webSettings.setBuiltInZoomControls(true);
		// 支持javascript
		webSettings.setJavaScriptEnabled(true);
		// 不支持缩放
		webSettings.setSupportZoom(false);
		// 默认缩放密度
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// 自适应屏幕
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		detail_image.getSettings().setDefaultZoom(zoomDensity);
		detail_image.setBackgroundColor(android.R.color.transparent);
		// 重做
		redo = (Button) fragView.findViewById(R.id.redoButton);
		// 查看详情
		detail = (Button) fragView.findViewById(R.id.btn_detail);

		// 收藏按钮
		heartImage = (ImageView) fragView.findViewById(R.id.favouriteheart);
		rightanswer_img = (ImageView) fragView.findViewById(R.id.answerright_img);
		wronganswer_img = (ImageView) fragView.findViewById(R.id.answerwrong_img);

		analy = (WebView) fragView.findViewById(R.id.analysis_img);
		// Setting a WebViewClient, even an empty one, keeps page loads inside this WebView instead
		// of passing them to another app.
		analy.setWebViewClient(new WebViewClient() {});

		WebSettings webSettings_analy = analy.getSettings();
		WebSettings.ZoomDensity zoomDensity_analy = WebSettings.ZoomDensity.MEDIUM;
		switch (screenDensity) {
		case DisplayMetrics.DENSITY_XXHIGH:
			analy.setInitialScale(150);
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			analy.setInitialScale(150);
			break;
		}
		webSettings_analy.setBuiltInZoomControls(true);
		// 支持javascript
		webSettings_analy.setJavaScriptEnabled(true);
		// 不支持缩放
		webSettings_analy.setSupportZoom(false);
		// 默认缩放密度
		webSettings_analy.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		// 自适应屏幕
		webSettings_analy
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		analy.getSettings().setDefaultZoom(zoomDensity);
		// The analysis stays hidden until getAnalytic loads a real analysis, and redo hides it
		// again.
		analy.setVisibility(View.GONE);
		// 显示详解字样
		showDetail = (TextView) fragView.findViewById(R.id.showdetail);
		// 显示我的答案
		myAnswer = (TextView) fragView.findViewById(R.id.myanswer);

		// 最外层可以滑动的scrollView
		sv = (ScrollView) fragView.findViewById(R.id.sv);
	}

	/**
	 * Builds the option list and attaches every click handler; the handlers share myAns, rightAns
	 * and isFavour with ensureUi and the server callbacks.
	 */
	public void bindLintener() {
		btns = new ArrayList<ImageView>();
		btns.add(btn_a);
		btns.add(btn_b);
		btns.add(btn_c);
		btns.add(btn_d);
		btns.add(btn_t);
		btns.add(btn_f);
		return_img.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		btn_a.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(A)");
				myAns = "A";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_b.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(B)");
				myAns = "B";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_c.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(C)");
				myAns = "C";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_d.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(D)");
				myAns = "D";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		// The judge options record their answer as A and B, so rightAns for such questions is
		// compared against those letters.
		btn_t.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(A)");
				myAns = "A";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_f.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(B)");
				myAns = "B";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		// 收藏监听
		heartImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("whatcolor", isFavour + "**" + eqId);
				// The heart is disabled before the request and enabled again in both callbacks, so
				// a second tap cannot start another request while one is pending.
				if (isFavour == 0) {
					// 执行加入收藏操作
					heartImage.setEnabled(false);
					addToFavour();
				} else {
					// 执行取消收藏操作
					heartImage.setEnabled(false);
					deleteFavour();
				}
			}
		});
		// 详情，点击显示详情
		detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checking locks all six options and the detail button until redo unlocks them,
				// and posts the chosen answer through addRedo.
				for (int i = 0; i < btns.size(); i++) {
					btns.get(i).setEnabled(false);
				}
				detail.setEnabled(false);
				showDetail.setVisibility(View.VISIBLE);
				addRedo();
				// A correct answer shows only the right mark; a wrong answer also shows the redo
				// button.
				if (rightAns.equals(myAns)) {
					rightanswer_img.setVisibility(View.VISIBLE);

				} else {
					redo.setVisibility(View.VISIBLE);
					wronganswer_img.setVisibility(View.VISIBLE);

				}
			}
		});
		// 重做
		redo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Undoes what the detail click locked and shown, and clears the chosen answer so
				// the next check starts fresh.
				for (int i = 0; i < btns.size(); i++) {
					btns.get(i).setEnabled(true);
				}
				detail.setEnabled(true);
				myAnswer.setText("我的答案：（_）");
				showDetail.setVisibility(View.VISIBLE);
				redo.setVisibility(View.GONE);
				myAns = "";
				analy.setVisibility(View.GONE);

				rightanswer_img.setVisibility(View.GONE);
				wronganswer_img.setVisibility(View.GONE);

			}
		});
		// 查看详解

		showDetail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				getAnalytic();

			}

		});

	}

	/**
	 * Expects the Intent to carry a picinfos list with an entry at the position extra, which
	 * defaults to 0; the question id, favourite flag and right answer used by the other handlers
	 * all come from that entry.
	 */
	public void ensureUi() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			currentPosition = intent.getIntExtra("position", 0);
			userId = intent.getStringExtra("userId");
			grade = intent.getStringExtra("grade");
			subject = intent.getStringExtra("subject");
			pic_arraylist = (ArrayList<Pic_Title>) getActivity().getIntent()
					.getSerializableExtra("picinfos");
			eqId = pic_arraylist.get(currentPosition).getEQID();
			isFavour = pic_arraylist.get(currentPosition).getISFAVOUR();
			rightAns = pic_arraylist.get(currentPosition).getQANSWER();
			showDetail.setText(Html.fromHtml("<u>查看解析</u>"));
			addpicList = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			imageAdapter = new ImageAdapter(getActivity(), addpicList);
			myGallery.setAdapter(imageAdapter);

			String htmlTxt = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			htmlTxt = CheckImgTag.Test(htmlTxt);
			detail_image.loadDataWithBaseURL(null, htmlTxt, "text/html",
					"utf-8", null);
			String anatxt = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			anatxt = CheckImgTag.Test(anatxt);
			analy.loadDataWithBaseURL(null, anatxt, "text/html", "utf-8", null);

			// 判断收藏
			if (isFavour == 0) {
				// 灰色
				heartImage.setBackgroundResource(R.drawable.gray_heart);
			} else {
				// 粉色
				heartImage.setBackgroundResource(R.drawable.red_heart);
			}
			// OPTIONSNUM must be a number, or parseInt throws a NumberFormatException.
			int optionsum = Integer.parseInt(pic_arraylist.get(currentPosition)
					.getOPTIONSNUM());
			String qtype = pic_arraylist.get(currentPosition).getQTYPE();
			// For types 1, 2 and 12 the loop hides every option from index 5 down to optionsum;
			// for example, optionsum 4 hides indexes 5 and 4 (t and f) and keeps a to d, and
			// optionsum 6 hides nothing.
			if (qtype.equals("1") || qtype.equals("2") || qtype.equals("12")) {

				for (int j = 5; j > optionsum - 1; j--) {
					btns.get(j).setVisibility(View.GONE);
				}
			} else if (qtype.equals("3") || qtype.equals("11")) {
				// For types 3 and 11 the four lettered options are hidden, leaving only the two
				// judge options.
				for (int j = 0; j < 4; j++) {
					btns.get(j).setVisibility(View.GONE);
				}
			}

		}
	}

	/**
	 * 加入收藏
	 * */
	public void addToFavour() {
		// Sends the add request for this question with the user, grade, subject and question id
		// from ensureUi.
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		new Api(context, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.red_heart);
				// Setting the flag to 1 makes the next heart tap call deleteFavour.
				isFavour = 1;
				Toast.makeText(context, "已将该题添加至收藏！",
						Toast.LENGTH_SHORT).show();
				heartImage.setEnabled(true);
				Intent intent = new Intent();
				// Sends a broadcast so that other screens listening for this action can update
				// their favourite state.
				intent.setAction("action.changefavour");
				context.sendBroadcast(intent);

			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				// On failure the icon and isFavour are kept, so the heart still shows the old
				// state and can be tapped again.
				heartImage.setEnabled(true);
			}
		}).addToFavour(userId, grade, subject, eqId);
	}

	/**
	 * 删除收藏
	 * */
	public void deleteFavour() {
		// Mirrors addToFavour: on success the heart turns gray, isFavour goes back to 0 and the
		// same broadcast is sent.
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
	 * 添加重做
	 * */
	public void addRedo() {
		// Posts the answer chosen at check time, which is null if no option was tapped; the reply
		// is only logged.
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("----->", response);
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();

			}
		}).addRedo(myAns, userId, grade, subject, eqId);
	}

	/*
	 * 获取解析
	 */

	public void getAnalytic() {
		// Fetches the analysis for the current question id; the reply is JSON whose retObj holds
		// the analysis HTML in ANALYTIC_TV.
		showProgressDialog();
		new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				try {
					Log.i("towhere", "1");

					JSONObject obj1 = new JSONObject(response)
							.getJSONObject("retObj");
					Log.i("towhere", obj1.toString());

					String url = obj1.getString("ANALYTIC_TV");

					Log.i("towhere", url);
					// The text "null" is treated as no analysis, so only a toast is shown and the
					// analysis view keeps its visibility.
					if (url.equals("null")) {

						Toast.makeText(getActivity(), "抱歉，本题暂无解析！",
								Toast.LENGTH_SHORT).show();

					} else {

						analy.loadDataWithBaseURL(null, CheckImgTag.Test(url), "text/html", "utf-8", null);
						analy.setVisibility(View.VISIBLE);

						// Message 1 makes the handler wait 100 ms on the main thread and then
						// scrolls by the question view's height. This brings the analysis block to
						// the top.
						Message msg = new Message();
						msg.what = 1;
						handler.sendMessage(msg);

					}

				} catch (JSONException e) {
					// A reply that is not the expected JSON is only logged; the progress dialog
					// has already been dismissed, and the view is left unchanged.
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		}).getAnalytic(eqId);

	}

}
