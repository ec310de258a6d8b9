/*
 * Shows one fill-in-the-blank question, chosen by the "position" extra from the "picinfos" list in
 * the host activity's intent, and lets the user check a typed answer, toggle a favourite and fetch
 * an analysis. onCreateView runs linkUi, bindLintener and ensureUi in that order: the later two
 * use the view fields that linkUi assigns. Each server action goes through a new Api object whose
 * CallBack updates the shared fields (isFavour, the heart image, the analysis WebView). A
 * successful analysis fetch sends a message to the handler, which scrolls down to the analysis.
 */
package com.alvalor.error.fragmrnt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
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

public class ErrorFillFragment extends BaseFragment {
	View fragView;
	Button detail;
	Button redo;
	ImageView btn_a;
	ImageView btn_b;
	ImageView btn_c;
	ImageView btn_d;
	ImageView btn_t;
	ImageView btn_f;
	ImageView heartImage;
	ImageView rightanswer_img;
	ImageView wronganswer_img;
	ImageView return_img;
	WebView detail_image;
	WebView analy;
	private int screenDensity;
	private GuideGallery myGallery;
	TextView showDetail;
	ScrollView sv;
	private ImageAdapter imageAdapter;
	private FinalBitmap fb;// 加载图片的框架
	TextView myAnswer;// 我的答案
	EditText etFillAnswer;
	/**
	 * Index into pic_arraylist, read from the "position" extra with a default of 0, so a missing
	 * extra shows the first entry.
	 */
	private int currentPosition;
	private ArrayList<Pic_Title> pic_arraylist;
	private String eqId;
	private String userId;
	private String grade;
	private String subject;
	/**
	 * 0 means not favourited and any other value means favourited; the heart click reads it to
	 * choose between adding and deleting, and the callbacks set it to 1 or 0 after a successful
	 * request.
	 */
	private int isFavour;
	private String addpicList;
	/**
	 * Holds the typed answer captured when the detail button is clicked and sent by addRedo; the
	 * redo button clears it to "".
	 */
	private String myAns;
	/**
	 * Compared with String.equals against the typed text, so the match is exact: case, spaces and
	 * full-width characters all count.
	 */
	private String rightAns;
	final String testStr = "http://res.example:8080/file.php?t=sjimg&f=20130906123513017.png";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false: the container only supplies layout parameters and the fragment
		// framework attaches the returned view itself.
		fragView = inflater.inflate(R.layout.wrong_fill, container,
				false);
		fb = FinalBitmap.create(getActivity());
		linkUi();
		bindLintener();
		ensureUi();
		return fragView;

	}

	public void linkUi() {
		btn_a = (ImageView) fragView.findViewById(R.id.btn_a);
		btn_b = (ImageView) fragView.findViewById(R.id.btn_b);
		btn_c = (ImageView) fragView.findViewById(R.id.btn_c);
		btn_d = (ImageView) fragView.findViewById(R.id.btn_d);
		btn_t = (ImageView) fragView.findViewById(R.id.btn_t);
		btn_f = (ImageView) fragView.findViewById(R.id.btn_f);
		return_img = (ImageView) fragView
				.findViewById(R.id.return_img_wrong);
		detail_image = (WebView) fragView
				.findViewById(R.id.detail_image);
		myGallery = (GuideGallery) fragView
				.findViewById(R.id.myadd_gallery);
		etFillAnswer = (EditText) fragView
				.findViewById(R.id.my_fill_answer);
		// The question WebView shows the progress dialog from page start to page finish, so
		// loading the question HTML in ensureUi is covered by the dialog.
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
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;//设置为中等大小显示
		// An initial scale of 150 percent is set only when screenDensity equals 480 or 640; any
		// other value leaves the WebView's default scale.
		switch (screenDensity) {
		case 480:
			detail_image.setInitialScale(150);
			break;
		case 640:
			detail_image.setInitialScale(150);
			break;
		default:
			break;
		}
		webSettings.setBuiltInZoomControls(true);//设置屏幕放大缩小控件
		webSettings.setJavaScriptEnabled(true);//启用JavaScript
		webSettings.setSupportZoom(false);//不支持缩放
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);//设置为中等大小
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局
		detail_image.getSettings().setDefaultZoom(zoomDensity);
		detail_image.setBackgroundColor(android.R.color.transparent);// 设置WebView背景色

		redo = (Button) fragView.findViewById(R.id.redoButton);
		detail = (Button) fragView.findViewById(R.id.btn_detail);
		heartImage = (ImageView) fragView
				.findViewById(R.id.favouriteheart);
		rightanswer_img = (ImageView) fragView
				.findViewById(R.id.answerright_img);
		wronganswer_img = (ImageView) fragView
				.findViewById(R.id.answerwrong_img);

		analy = (WebView) fragView.findViewById(R.id.analysis_img);
		analy.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});
		WebSettings webSettings2 = analy.getSettings();
		WebSettings.ZoomDensity zoomDensity2 = WebSettings.ZoomDensity.MEDIUM;
		switch (screenDensity) {
		case 480:
			analy.setInitialScale(150);
			break;
		case 640:
			analy.setInitialScale(150);
			break;
		default:
			break;
		}
		webSettings2.setBuiltInZoomControls(true);
		webSettings2.setJavaScriptEnabled(true);
		webSettings2.setSupportZoom(false);
		webSettings2.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		webSettings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		analy.getSettings().setDefaultZoom(zoomDensity2);
		// The analysis stays hidden until getAnalytic gets a non-"null" analysis or the redo
		// button hides it again.
		analy.setVisibility(View.GONE);
		// 将解析内容隐藏//
		showDetail = (TextView) fragView.findViewById(R.id.showdetail);
		// 查看解析//
		myAnswer = (TextView) fragView.findViewById(R.id.myanswer);
		sv = (ScrollView) fragView.findViewById(R.id.sv);
	}

	public void bindLintener() {

		return_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		heartImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.i("whatcolor", isFavour + "**" + eqId);
				// The heart is disabled before the request and enabled again in both onSuccess and
				// onFailure, so only one favourite request runs at a time.
				if (isFavour == 0) {
					heartImage.setEnabled(false);//不允许重复点击
					addToFavour();
				} else {
					heartImage.setEnabled(false);//不允许重复点击
					deleteFavour();
				}

			}
		});
		detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				detail.setEnabled(false);//不允许重复点击
				myAns = etFillAnswer.getText().toString();//到点击“查看详解”的时候才得到“我的答案”
				addRedo();
				// A correct answer shows only the tick and leaves the detail button disabled with
				// no redo button; a wrong answer shows the cross and the redo button, which
				// re-enables detail. addRedo is sent in both cases, before the comparison.
				if (rightAns.equals(myAns))// 如果答案正确
				{			
					rightanswer_img.setVisibility(View.VISIBLE);
				} else {
					redo.setVisibility(View.VISIBLE);
					wronganswer_img.setVisibility(View.VISIBLE);
				}
				
			}
		});
		// 重做按钮点击事件
		redo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Undoes everything the detail click changed, so the same question can be answered
				// again from an empty field.
				detail.setEnabled(true);//允许再次点击
				myAnswer.setText("我的答案：");//恢复“我的答案”标签
				redo.setVisibility(View.GONE);// 将按钮隐藏
				myAns = "";
				etFillAnswer.setText(myAns);
				analy.setVisibility(View.GONE);// 将详解隐藏掉
				rightanswer_img.setVisibility(View.GONE);// 正确答案对勾隐藏
				wronganswer_img.setVisibility(View.GONE);// 错误答案标记隐藏
			}
		});
		// 点击详解，做详解的显示
		showDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getAnalytic();// 从服务器上得到查看解析
			}
		});
	}

	public void ensureUi() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {
			currentPosition = intent.getIntExtra("position", 0);
			userId = intent.getStringExtra("userId");
			grade = intent.getStringExtra("grade");
			subject = intent.getStringExtra("subject");
			pic_arraylist = (ArrayList) getActivity().getIntent()
					.getSerializableExtra("picinfos");
			// For example, position 2 reads the third Pic_Title; a position past the end of the
			// list throws IndexOutOfBoundsException here.
			eqId = pic_arraylist.get(currentPosition).getEQID();
			isFavour = pic_arraylist.get(currentPosition).getISFAVOUR();
			rightAns = pic_arraylist.get(currentPosition).getQANSWER();
			showDetail.setText(Html.fromHtml("<u>" + "查看解析" + "</u>"));
			// 获取图片路径//
			addpicList = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			// The same QCONTENT_TV string feeds the gallery adapter, the question WebView and the
			// analysis WebView.
			imageAdapter = new ImageAdapter(getActivity(), addpicList);
			myGallery.setAdapter(imageAdapter);
			String htmlTxt = pic_arraylist.get(currentPosition)
					.getQCONTENT_TV();
			htmlTxt = CheckImgTag.Test(htmlTxt); // 去掉不必要的标签含义//
			// With a null base URL the HTML is loaded as a UTF-8 string with no page to resolve
			// relative links against, so images need absolute addresses.
			detail_image.loadDataWithBaseURL(null, htmlTxt, "text/html",
					"utf-8", null);
			// 解析内容的设置//
			String anatxt = pic_arraylist.get(currentPosition)
					.getQCONTENT_TV();
			anatxt = CheckImgTag.Test(anatxt); // 去掉不必要的标签含义//
			// The analysis WebView holds the question content for now but stays hidden;
			// getAnalytic replaces it with the fetched analysis before making it visible.
			analy.loadDataWithBaseURL(null, anatxt, "text/html", "utf-8", null);

			if (isFavour == 0) { // 未收藏为0//
				heartImage.setBackgroundResource(R.drawable.gray_heart);
			} else {
				heartImage.setBackgroundResource(R.drawable.red_heart);
			}
			pic_arraylist.get(currentPosition).getQTYPE(); // 返回值未使用//
		}

	}

	/** 收藏 **/
	public void addToFavour() {
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		new Api(context, new CallBack() {

			@Override
			public void onSuccess(String s) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.red_heart);
				// Setting 1 makes the next heart tap call deleteFavour.
				isFavour = 1;
				Toast.makeText(context, "已将该题添加至收藏！",
						Toast.LENGTH_SHORT).show();
				heartImage.setEnabled(true);//再次允许点击
				Intent intent = new Intent();
				intent.setAction("action.changefavour");
				// Sends the "action.changefavour" broadcast on both add and delete, so receivers
				// registered for that action can react to the change.
				context.sendBroadcast(intent);
			}

			@Override
			public void onFailure(String s) {
				dismissProgressDialog();
				heartImage.setEnabled(true);//再次允许点击
			}
		}).addToFavour(userId, grade, subject, eqId);
	}
	
	/** 取消收藏 **/
	public void deleteFavour() {
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		new Api(context, new CallBack() {

			@Override
			public void onSuccess(String s) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.gray_heart);
				// Setting 0 makes the next heart tap call addToFavour.
				isFavour = 0;
				Toast.makeText(context, "已将该题取消收藏！",
						Toast.LENGTH_SHORT).show();
				heartImage.setEnabled(true);//再次允许点击
				Intent intent = new Intent();
				intent.setAction("action.changefavour");
				context.sendBroadcast(intent);
			}

			@Override
			public void onFailure(String s) {
				dismissProgressDialog();
				heartImage.setEnabled(true);//再次允许点击
				
			}
		}).deleteFavour(userId, grade, subject, eqId);
	}

	/** 重做 **/
	public void addRedo() {
		showProgressDialog();
		// The server reply is only logged, so neither success nor failure changes what the screen
		// shows.
		new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String s) {
				dismissProgressDialog();
				Log.i("----->", s);
			}

			@Override
			public void onFailure(String s) {
				dismissProgressDialog();
			}
		}).addRedo(myAns, userId, grade, subject, eqId);
	}

	/** 获取解析 **/
	public void getAnalytic() {
		showProgressDialog();
		new Api(getActivity(), new CallBack() {

			@Override
			public void onSuccess(String s) {
				dismissProgressDialog();
				try {
					Log.i("towhere","1");
					JSONObject obj1 = new JSONObject(s)
							.getJSONObject("retObj");
					Log.i("towhere",obj1.toString());
					String url = obj1.getString("ANALYTIC_TV");
					Log.i("towhere", url);
					if (url.equals("null")) {//url直接就是字符串 我们直接跟字符串"null"比！不跟JSON的null比
						Toast.makeText(getActivity(), "抱歉，本题暂无解析！",
								Toast.LENGTH_SHORT).show();
					} else {
						analy.loadDataWithBaseURL(null, CheckImgTag.Test(url), "text/html", "utf-8", null);
						analy.setVisibility(View.VISIBLE);
						// 通知handler滚动到解析位置
						Message msg = new Message();
						// what = 1 is the only value handleMessage acts on; it triggers the scroll
						// to the analysis.
						msg.what = 1;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String s) {
				dismissProgressDialog();

			}
		}).getAnalytic(eqId);
	}

	/**
	 * Created with the no-argument constructor, so it handles messages on the looper of the thread
	 * that builds the fragment, where touching views is allowed.
	 */
	Handler handler = new Handler(){ 
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				// 稍作延迟后将滚动视图滚到题目内容下方的解析处
				sv.postDelayed(new Runnable() {
					public void run() {
						sv.smoothScrollTo(0, detail_image.getHeight());
					}
				}, 100);
				break;
			default:
				break;
			}
		}; 
	};


}
