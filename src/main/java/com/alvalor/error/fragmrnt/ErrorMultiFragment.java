/*
 * Shows one question from a list passed in the hosting activity's intent, lets the user pick
 * choice letters, and checks the picked answer against the stored one. onCreateView calls linkUi,
 * bindLintener and ensureUi in that order. linkUi finds the views and sets up two WebViews,
 * bindLintener builds btns and the click handlers, and ensureUi reads the intent, fills the views
 * and hides unused choice buttons through btns. Picked letters collect in myAns, which the detail
 * button compares with rightAns and sends to the server through addRedo. Favourite toggling and
 * the analysis download go through Api callbacks that update the views.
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

public class ErrorMultiFragment extends BaseFragment {
	
	private String userId;
	private String grade;
	private String subject;

	/**
	 * The correct answer from the current question entry, compared as one whole string with myAns
	 * when the detail button is tapped.
	 */
	private String rightAns;
	/**
	 * Starts empty, and the letter handlers treat the empty string as "nothing picked yet", so the
	 * first letter is added without a comma; redo resets it to "".
	 */
	private String myAns = "";
	private String eqId;
	/**
	 * 0 means not a favourite and any other value means favourite; this picks both the heart
	 * drawable and whether a tap adds or deletes.
	 */
	private int isFavour;
	/**
	 * Index into pic_arraylist, read from the intent extra "position" with 0 as the default.
	 */
	private int currentPosition;
	private int screenDensity;
	/**
	 * Holds the buttons in the order A, B, C, D, T, F; ensureUi hides buttons by index in this
	 * order, so the order must stay as built in bindLintener.
	 */
	private ArrayList<ImageView> btns;
	private String addpicList;
	private ArrayList<Pic_Title> pic_arraylist;
	private ImageAdapter imageAdapter;
	private FinalBitmap fb;
	private GuideGallery myGallery;
	View fragView;
	ImageView heartImage,return_img, btn_a, btn_b, btn_c, btn_d, btn_t,
			btn_f,rightanswer_img,wronganswer_img;
	
	WebView detail_image;
	TextView showDetail, myAnswer;
	Button redo,detail;
	WebView analy;
	ScrollView sv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.wrong_multi, container, false);
		fb = FinalBitmap.create(getActivity());
		// linkUi must run first because the other two use the views it finds, and bindLintener
		// must run before ensureUi, which reads btns.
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
		// Shows the progress dialog while the question page loads and dismisses it when loading
		// ends.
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
		WebSettings.ZoomDensity zoomDensity = WebSettings.ZoomDensity.MEDIUM;
		// Only densities 480 and 640 get an initial scale of 150 percent; any other value leaves
		// the WebView's own default scale.
		switch (screenDensity) {
		case 480:
			detail_image.setInitialScale(150);
			break;
		case 640:
			detail_image.setInitialScale(150);
			break;
		}
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		detail_image.getSettings().setDefaultZoom(zoomDensity);
		detail_image.setBackgroundColor(android.R.color.transparent);
		
		redo = (Button)fragView.findViewById(R.id.redoButton);
		detail = (Button)fragView.findViewById(R.id.btn_detail);
		heartImage = (ImageView) fragView.findViewById(R.id.favouriteheart);
		rightanswer_img = (ImageView) fragView.findViewById(R.id.answerright_img);
		wronganswer_img = (ImageView) fragView.findViewById(R.id.answerwrong_img);
		analy = (WebView)fragView.findViewById(R.id.analysis_img);
		analy.setWebViewClient(new WebViewClient() {
		});
		WebSettings settings2 = analy.getSettings();
		WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM;
		switch (screenDensity) {
		case 480:
			analy.setInitialScale(150);
			break;
		case 640:
			analy.setInitialScale(150);
			break;
		}
		settings2.setBuiltInZoomControls(true);
		settings2.setJavaScriptEnabled(true);
		settings2.setSupportZoom(false);
		settings2.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
		settings2.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		analy.getSettings().setDefaultZoom(zoomDensity);
		// Kept hidden until getAnalytic loads real analysis text into it.
		analy.setVisibility(View.GONE);
		showDetail = (TextView)fragView.findViewById(R.id.showdetail);
		myAnswer=(TextView)fragView.findViewById(R.id.myanswer);
		sv = (ScrollView)fragView.findViewById(R.id.sv);
	}

	public void bindLintener() {

		btns = new ArrayList<ImageView>();
		btns.add(btn_a);
		btns.add(btn_b);
		btns.add(btn_c);
		btns.add(btn_d);
		btns.add(btn_t);
		btns.add(btn_f);
		// The return icon closes the whole hosting activity, not just this fragment.
		return_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		btn_a.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The answer is built in click order and separated by commas, so clicking B then A
				// gives "B,A". The result check compares the whole string with rightAns, so the
				// click order affects whether an answer counts as right. Tapping a chosen letter
				// again takes it out (withoutLetter).
				if("".equals(myAns)){
					myAns = myAns+"A";
				}else{
					if(myAns.contains("A"))
						myAns = withoutLetter(myAns, "A");
					else
						myAns = myAns+",A";
				}
				myAnswer.setText("我的答案是:("+myAns+")");
				myAnswer.setVisibility(View.VISIBLE);
			}
		});

		btn_b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(myAns)){
					myAns = myAns+"B";
				}else{
					if(myAns.contains("B"))
						myAns = withoutLetter(myAns, "B");
					else
						myAns = myAns+",B";
				}
				myAnswer.setText("我的答案是:("+myAns+")");
				myAnswer.setVisibility(View.VISIBLE);
			
			}
		});


		btn_c.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(myAns)){
					myAns = myAns+"C";
				}else{
					if(myAns.contains("C"))
						myAns = withoutLetter(myAns, "C");
					else
						myAns = myAns+",C";
				}
				myAnswer.setText("我的答案是:("+myAns+")");
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		btn_d.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("".equals(myAns)){
					myAns = myAns+"D";
				}else{
					if(myAns.contains("D"))
						myAns = withoutLetter(myAns, "D");
					else
						myAns = myAns+",D";
				}
				myAnswer.setText("我的答案是:("+myAns+")");
				myAnswer.setVisibility(View.VISIBLE);
			}
		});
		// T and F do not toggle like A to D: each replaces the whole answer with the single letter
		// A or B.
		btn_t.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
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
				// The heart stays disabled until the request's callback re-enables it, so a second
				// tap cannot send another request while one is pending.
				if (isFavour == 0) {
					heartImage.setEnabled(false);
					addToFavour();
				} else {
					heartImage.setEnabled(false);
					deleteFavour();
				}
			}
		});
		detail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling the choices and the detail button fixes the answer; addRedo sends
				// myAns to the server before the right or wrong result is shown.
				for(int i=0; i<btns.size(); i++){
					btns.get(i).setEnabled(false);
				}
				detail.setEnabled(false);
				showDetail.setVisibility(View.VISIBLE);
				addRedo();
				if(rightAns.equals(myAns)){
					rightanswer_img.setVisibility(View.VISIBLE);
				}else{
					// Only a wrong answer offers the redo button.
					redo.setVisibility(View.VISIBLE);
					wronganswer_img.setVisibility(View.VISIBLE);
				}
			}
		});
		
		redo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Undoes what the detail handler did: choices re-enabled, myAns cleared, and
				// analysis and result images hidden again.
				for(int i=0; i<btns.size(); i++){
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
		
		// Each tap requests the analysis from the server again.
		showDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getAnalytic();
			}
		});
	}

	public void ensureUi() {
		final Intent intent = getActivity().getIntent();
		if (intent != null) {
			currentPosition = intent.getIntExtra("position", 0);
			userId = intent.getStringExtra("userId");
			grade = intent.getStringExtra("grade");
			subject=intent.getStringExtra("subject");
			// The "picinfos" list must hold an entry at currentPosition, or the get calls below
			// throw.
			pic_arraylist = (ArrayList<Pic_Title>) getActivity().getIntent()
					.getSerializableExtra("picinfos");
			eqId=pic_arraylist.get(currentPosition).getEQID();
			isFavour=pic_arraylist.get(currentPosition).getISFAVOUR();
			rightAns=pic_arraylist.get(currentPosition).getQANSWER();
			showDetail.setText(Html.fromHtml("<u>查看解析</u>"));
			addpicList = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			imageAdapter = new ImageAdapter(getActivity(), addpicList);
			myGallery.setAdapter(imageAdapter);

			String htmlTxt = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			// The content goes through CheckImgTag.Test before loading, and is loaded with a null
			// base URL as UTF-8 HTML.
			htmlTxt = CheckImgTag.Test(htmlTxt);
			detail_image.loadDataWithBaseURL(null, htmlTxt, "text/html", "utf-8",
					null);
			
			String anatxt = pic_arraylist.get(currentPosition).getQCONTENT_TV();
			anatxt = CheckImgTag.Test(anatxt);
			analy.loadDataWithBaseURL(null, anatxt, "text/html", "utf-8",
					null);

			if (isFavour == 0) {
				heartImage.setBackgroundResource(R.drawable.gray_heart);
			} else {
				heartImage.setBackgroundResource(R.drawable.red_heart);
			}
			
			// OPTIONSNUM must be integer text, or parseInt throws NumberFormatException.
			int optionsum = Integer.parseInt(pic_arraylist.get(currentPosition)
					.getOPTIONSNUM());
			String qtype = pic_arraylist.get(currentPosition).getQTYPE();
			if (qtype.equals("1") || qtype.equals("2")
					|| qtype.equals("12")) {
				// Hides buttons from index 5 down to optionsum: with optionsum 4, indices 5 and 4
				// (T, F) are hidden; with 6, none are; with 2, C, D, T and F are.
				for (int i = 5; i > optionsum - 1; i--) {
					btns.get(i).setVisibility(View.GONE);
				}

			}
			else if(qtype.equals("3")||qtype.equals("11")){
				// Types "3" and "11" hide A to D, leaving only T and F.
				for (int i = 0; i < 4; i++) {
					btns.get(i).setVisibility(View.GONE);
				}	
			}
		}
	}

	/** The answer without the letter and its comma, e.g. "A,B,C" without "B" is "A,C". */
	private static String withoutLetter(String answer, String letter) {
		// Removing the letter can leave a stray comma, which the regex drops: "B,A" without "B"
		// becomes ",A" and then "A", and a doubled comma in the middle loses one of its two
		// commas.
		return answer.replace(letter, "").replaceAll("^,|,$|,(?=,)", "");
	}

	public void addToFavour() {
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		// On success the heart turns red, isFavour becomes 1 and an "action.changefavour"
		// broadcast goes out; on failure only the heart is re-enabled, so the favourite state is
		// left as it was.
		Api api = new Api(context, new CallBack() {

			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.red_heart);
				isFavour = 1;
				Toast.makeText(context, "已将该题添加至收藏！", Toast.LENGTH_SHORT)
						.show();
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
		api.addToFavour(userId, grade,subject, eqId);
	}

	public void deleteFavour() {
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		// Mirrors addToFavour: success turns the heart gray, sets isFavour to 0 and sends the same
		// broadcast.
		Api api = new Api(context, new CallBack() {

			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.gray_heart);
				isFavour = 0;
				Toast.makeText(context, "已将该题取消收藏！", Toast.LENGTH_SHORT)
						.show();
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
		api.deleteFavour(userId, grade,subject, eqId);
	}
	
	public void addRedo(){
		showProgressDialog();
		// The server's reply is only logged; this fragment's state does not depend on the
		// request's result.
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
		api.addRedo(myAns,userId, grade,subject, eqId);
	}
	
	public void getAnalytic(){
		showProgressDialog();
		// Expects a JSON reply whose "retObj" object holds "ANALYTIC_TV". For a JSON null,
		// org.json's getString returns the text "null", so that text means there is no analysis. A
		// JSONException is only printed, and the dialog has already been dismissed.
		Api api = new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				
				try {
					Log.i("towhere", "1");
					JSONObject obj;
					obj = new JSONObject(response);
					JSONObject obj1 = obj.getJSONObject("retObj");
					Log.i("towhere", (obj1.toString()));
					String url = obj1.getString("ANALYTIC_TV");
					Log.i("towhere", url);
					if(url.equals("null")){
						Toast.makeText(getActivity(), "抱歉，本题暂无解析！", Toast.LENGTH_SHORT).show();
					}else{
						analy.loadDataWithBaseURL(null, CheckImgTag.Test(url), "text/html", "utf-8", null);
						analy.setVisibility(View.VISIBLE);
						// Message 1 asks the handler to scroll the page to the analysis that was
						// just shown.
						Message msg = new Message();
		    			msg.what = 1;
		    			handler.sendMessage(msg);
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
	// Message 1 scrolls the page down past the question to show the analysis
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The 100 ms delay gives the newly visible analysis view time for layout before
				// scrolling; the target y is the question view's height.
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
