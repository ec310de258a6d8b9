/*
 * Shows one question chosen from a list passed in the host activity's intent, lets the user pick
 * an answer, check it, retry it, load a server analysis and toggle the question as a favourite.
 * onCreateView looks up the views, attaches the click handlers, and then fills them from the
 * selected intent item. The fields myAns, rightAns, eqId and isFavour are shared between the click
 * handlers and the Api callbacks. A checked answer is posted to the server, and the favourite
 * toggle broadcasts a change. Loading an analysis also scrolls the page down to it through the
 * Handler.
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

public class ErrorListenChooseFragment extends BaseFragment {
	
	/**
	 * Index into pic_arraylist of the question being shown; it defaults to 0 when the intent has
	 * no "position" extra.
	 */
	private int currentPosition ;
	private String userId;
	private String grade;
	private String subject;
	private String eqId;
	private String rightAns;
	/**
	 * Letter the user tapped; null until an option is tapped, and reset to "" by redo.
	 */
	private String myAns;
	/**
	 * Option views in the fixed order A, B, C, D, T, F (indexes 0 to 5). ensureUi relies on these
	 * indexes to hide the options a question does not use.
	 */
	private ArrayList<ImageView> btns;

	View fragView;
	ImageView btn_a;
	ImageView btn_b;
	ImageView btn_c;
	ImageView btn_d;
	ImageView btn_t;
	ImageView btn_f;

	WebView analy;

	Button detail;
	Button redo;
	WebView detail_image;
	TextView showDetail;
	TextView myAnswer;
	ScrollView sv;
	private GuideGallery myGallery;
	private ImageAdapter imageAdapter;
	private String addpicList;
	private static final int GETSYSTEMANALYTIC = 1;
	private FinalBitmap fb;
	private int screenDensity;
	/**
	 * 0 means not a favourite and any other value means favourite; it picks the heart colour and
	 * whether a tap adds or removes the favourite.
	 */
	private int isFavour;

	private ArrayList<Pic_Title> pic_arraylist;

	ImageView return_img;
	ImageView heartImage;
	ImageView rightanswer_img;
	ImageView wronganswer_img;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The order of the three calls below matters: bindLintener builds btns, which ensureUi
		// indexes, and both need the views found by linkUi.
		fragView = inflater.inflate(R.layout.wrong_listen_multi, container, false);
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
		return_img = (ImageView) fragView.findViewById(R.id.return_img_wrong);
		detail_image = (WebView) fragView.findViewById(R.id.detail_image);
		myGallery = (GuideGallery) fragView.findViewById(R.id.myadd_gallery);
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
		WebSettings settings = detail_image.getSettings();
		WebSettings.ZoomDensity zd = WebSettings.ZoomDensity.MEDIUM;
		// Only XXHIGH and XXXHIGH densities get an initial scale of 150 percent; any other value
		// keeps the WebView default scale.
		switch (screenDensity) {

		case DisplayMetrics.DENSITY_XXHIGH:
			detail_image.setInitialScale(150);
			break;

		case DisplayMetrics.DENSITY_XXXHIGH:
			detail_image.setInitialScale(150);
			break;

		}
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		detail_image.getSettings().setDefaultZoom(zd);
		detail_image.setBackgroundColor(android.R.color.transparent);

		redo = (Button) fragView.findViewById(R.id.redoButton);
		detail = (Button)fragView.findViewById(R.id.btn_detail);
		heartImage = (ImageView)fragView.findViewById(R.id.favouriteheart);
		rightanswer_img = (ImageView)fragView.findViewById(R.id.answerright_img);
		wronganswer_img=(ImageView)fragView.findViewById(R.id.answerwrong_img);
		analy = (WebView)fragView.findViewById(R.id.analysis_img);
		// The analysis view gets a plain client with no progress dialog, unlike detail_image. It
		// stays hidden until getAnalytic succeeds.
		analy.setWebViewClient(new WebViewClient() {
		});
		WebSettings analySettings = analy.getSettings();
		WebSettings.ZoomDensity analyZD = WebSettings.ZoomDensity.MEDIUM;
		switch (screenDensity) {

		case DisplayMetrics.DENSITY_XXHIGH:
			analy.setInitialScale(150);
			break;

		case DisplayMetrics.DENSITY_XXXHIGH:
			analy.setInitialScale(150);
			break;

		}
		analySettings.setBuiltInZoomControls(true);
		analySettings.setJavaScriptEnabled(true);
		analySettings.setSupportZoom(false);
		analySettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		analySettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		analy.getSettings().setDefaultZoom(analyZD);
		analy.setVisibility(View.GONE);
		
		
		showDetail = (TextView)fragView.findViewById(R.id.showdetail);
		myAnswer = (TextView)fragView.findViewById(R.id.myanswer);
		sv=(ScrollView)fragView.findViewById(R.id.sv);
	}

	public void bindLintener() {
		btns = new ArrayList<ImageView>();
		btns.add(btn_a);
		btns.add(btn_b);
		btns.add(btn_c);
		btns.add(btn_d);
		btns.add(btn_t);
		btns.add(btn_f);
		
		return_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		
		btn_a.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each option handler only records the letter and shows it; nothing is sent to the
				// server until the detail button is pressed.
				myAnswer.setText("我的答案是:(A)");
				myAns="A";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_b.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(B)");
				myAns="B";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_c.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(C)");
				myAns="C";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_d.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(D)");
				myAns="D";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_t.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The true and false buttons record "A" and "B", so for those questions a match
				// with rightAns depends on the stored answer using these letters.
				myAnswer.setText("我的答案是:(A)");
				myAns="A";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_f.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				myAnswer.setText("我的答案是:(B)");
				myAns="B";
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		
		heartImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.i("whatcolor", isFavour+"**"+eqId);
				if(isFavour==0){
				// The heart stays disabled until the server replies, in either callback, so
				// repeated taps cannot send overlapping requests.
				heartImage.setEnabled(false);
				addToFavour();}else{
					heartImage.setEnabled(false);
					deleteFavour();
				}
			}
		});
		
		detail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking locks every option and the check button itself until redo unlocks them.
				for(int i=0;i<btns.size();i++){
					btns.get(i).setEnabled(false);
				}
				detail.setEnabled(false);
				showDetail.setVisibility(View.VISIBLE);
				// addRedo sends the current myAns before the comparison below, so a null or empty
				// choice is posted as is.
				addRedo();
				// If no option was tapped, myAns is null, equals returns false, and the answer is
				// shown as wrong with the redo button.
				if(rightAns.equals(myAns)){
					rightanswer_img.setVisibility(View.VISIBLE);
				}else{
					redo.setVisibility(View.VISIBLE);
					wronganswer_img.setVisibility(View.VISIBLE);
				}
			}
		});
		
		redo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Undoes the check: it unlocks the options, clears the recorded answer, and hides
				// the analysis and the right/wrong marks.
				for(int i=0;i<btns.size();i++){
					btns.get(i).setEnabled(true);
				}
				detail.setEnabled(true);
				myAnswer.setText("我的答案：（_）");
				showDetail.setVisibility(View.VISIBLE);
				redo.setVisibility(View.GONE);
				myAns="";
				analy.setVisibility(View.GONE);
				rightanswer_img.setVisibility(View.GONE);
				wronganswer_img.setVisibility(View.GONE);
			}
		});
		
		showDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getAnalytic();
			}
		});
		
	}

	public void ensureUi() {
		Intent intent = getActivity().getIntent();
		if (intent != null) {

			currentPosition = intent.getIntExtra("position", 0);
			userId = intent.getStringExtra("userId");
			grade=intent.getStringExtra("grade");
			subject=intent.getStringExtra("subject");
			// A null "picinfos" extra or an out-of-range position would throw here, since the list
			// is indexed without a check.
			pic_arraylist = (ArrayList<Pic_Title>) getActivity().getIntent()
					.getSerializableExtra("picinfos");
			eqId=pic_arraylist.get(currentPosition).getEQID();
			isFavour = pic_arraylist.get(currentPosition).getISFAVOUR();
			rightAns = pic_arraylist.get(currentPosition).getQANSWER();
			showDetail.setText(Html.fromHtml("<u>查看解析</u>"));
			addpicList = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			// The adapter gets the raw QCONTENT_TV string, while the WebView below gets it after
			// CheckImgTag.Test.
			imageAdapter = new ImageAdapter(getActivity(), addpicList);
			myGallery.setAdapter(imageAdapter);
			
			String htmlTxt = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			htmlTxt = CheckImgTag.Test(htmlTxt);
			detail_image.loadDataWithBaseURL(null, htmlTxt, "text/html",
					"utf-8", null);
			
			// The analysis view first loads the question content too; getAnalytic replaces it with
			// the server's ANALYTIC_TV once it is requested.
			String anatxt = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			anatxt = CheckImgTag.Test(anatxt);
			analy.loadDataWithBaseURL(null, anatxt, "text/html",
					"utf-8", null);
			
			if (isFavour == 0) {
				heartImage.setBackgroundResource(R.drawable.gray_heart);
			} else {
				heartImage.setBackgroundResource(R.drawable.red_heart);
			}

			// Hide option buttons the question type does not use
			int optionsum = Integer.parseInt(pic_arraylist.get(currentPosition).getOPTIONSNUM());
			String qtype = pic_arraylist.get(currentPosition).getQTYPE();
			if (qtype.equals("1") || qtype.equals("2") || qtype.equals("12")) {
				// Hides every index from 5 down to optionsum. For example, optionsum 4 hides
				// indexes 5 and 4 (T and F), and optionsum 2 also hides D and C.
				for (int i = 5; i > optionsum - 1; i--) {
					btns.get(i).setVisibility(View.GONE);
				}
			} else if (qtype.equals("3") || qtype.equals("11")) {
				// Types 3 and 11 hide A to D and leave only the T and F buttons; any type not
				// listed hides nothing.
				for (int i = 0; i < 4; i++) {
					btns.get(i).setVisibility(View.GONE);
				}
			}
			
		}
	}

	/**
	 * Sends an add-favourite request for eqId; on success it flips the heart to red, sets isFavour
	 * to 1 and broadcasts "action.changefavour" so registered receivers can refresh.
	 */
	public void addToFavour(){
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		Api api = new Api(context, new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.red_heart);
				isFavour=1;
				Toast.makeText(context, "已将该题添加至收藏！", Toast.LENGTH_SHORT).show();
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
		});
		api.addToFavour(userId, grade, subject, eqId);
	}
	
	/**
	 * Mirror of addToFavour: on success it sets the heart to gray and isFavour to 0, then sends
	 * the same broadcast. A failure only re-enables the heart and leaves isFavour unchanged.
	 */
	public void deleteFavour(){
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		Api api = new Api(context, new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.gray_heart);
				isFavour=0;
				Toast.makeText(context, "已将该题取消收藏！", Toast.LENGTH_SHORT).show();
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
		});
		api.deleteFavour(userId, grade, subject, eqId);
	}
	
	/**
	 * Posts the user's answer for eqId with the user, grade and subject; the reply is only logged.
	 */
	public void addRedo(){
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("----->", response);
			}
			
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});
		api.addRedo(myAns,userId, grade, subject, eqId);
	}
	
	/**
	 * Fetches the analysis for eqId. A reply whose retObj lacks ANALYTIC_TV, or that is not JSON,
	 * throws a JSONException that is only printed, after the dialog is already dismissed.
	 */
	public void getAnalytic(){
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				try {
					Log.i("towhere", "1");
					JSONObject obj = new JSONObject(response);
					JSONObject obj1 = obj.getJSONObject("retObj");
					Log.i("towhere", obj1.toString());
					String url = obj1.getString("ANALYTIC_TV");
					Log.i("towhere", url);
					// JSONObject.getString returns the text "null" for a JSON null value, so this
					// catches a question with no analysis.
					if (url.equals("null")){
						Toast.makeText(getActivity(), "抱歉，本题暂无解析！", Toast.LENGTH_SHORT).show();
					}else{
						analy.loadDataWithBaseURL(null, CheckImgTag.Test(url), "text/html", "utf-8", null);
						analy.setVisibility(View.VISIBLE);
						// Scrolling goes through the handler instead of running here, so it
						// happens as a separate queued step after the view is made visible.
						Message message = new Message();
						message.what = GETSYSTEMANALYTIC;
						handler.sendMessage(message);
					}
				} catch (JSONException e) {
					e.printStackTrace();

				}
			}
			
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				
			}
		});
		api.getAnalytic(eqId);
	}
	
	final String testStr = "http://res.example:8080/file.php?t=sjimg&f=20130906123513017.png";

	// Scrolls down past the question once the analysis is shown
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case GETSYSTEMANALYTIC:
				// The 100 ms delay lets the newly visible analysis view be laid out before
				// scrolling. The scroll target is the question WebView's height, measured from the
				// top of the ScrollView content.
				sv.postDelayed(new Runnable() {
					public void run() {
						sv.smoothScrollTo(0, detail_image.getHeight());
					}
				}, 100);
				break;
			}
		}

	};
}
