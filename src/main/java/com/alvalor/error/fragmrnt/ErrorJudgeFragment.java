/*
 * Shows one stored wrong question so the user can answer it again and check the result.
 * onCreateView runs linkUi, bindLintener and ensureUi in that order, because listeners need the
 * looked-up views and ensureUi hides entries of the button list that bindLintener builds. ensureUi
 * reads the question from the launching Intent, either from a list plus a position or as a single
 * favourite record, and loads its HTML into a WebView. Clicks then change the shared myAns,
 * isFavour and visibility state. Server calls go through Api with callbacks that update the same
 * views.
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
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebSettings.ZoomDensity;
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
import com.alvalor.error.bean.Pic_Favour;
import com.alvalor.error.bean.Pic_Title;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.utils.CheckImgTag;
import com.alvalor.utils.GuideGallery;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorJudgeFragment extends BaseFragment {

	/**
	 * Shown when the checked answer differs from the correct one; hidden again by the redo button.
	 */
	ImageView wronganswer_img;
	ImageView heartImage;
	

	/**
	 * The chosen option letter; null until an option is tapped, and set to "" by redo.
	 */
	private String myAns;
	private String eqId;
	private String userId;
	private String grade;
	private String subject;
	private String rightAns;
	/**
	 * Index into pic_arraylist of the question shown; used only on the list path of ensureUi.
	 */
	private int currentPosition;
	/**
	 * 0 means not a favourite, and any other value means it is one; the heart click reads this to
	 * choose add or delete, and the callbacks flip it.
	 */
	private int isFavour;
	private ArrayList<Pic_Title> pic_arraylist;
	private Pic_Favour pic_favour;
	private ImageAdapter imageAdapter;
	ImageView rightanswer_img;
	Button redo;
	Button detail;
	WebView analy;
	/**
	 * Option buttons in the fixed order A, B, C, D, T, F (indexes 0 to 5); ensureUi hides them by
	 * these indexes.
	 */
	private ArrayList<ImageView> btns;
	private GuideGallery myGallery;
	View fragView;
	private FinalBitmap fb;
	TextView showDetail;
	TextView myAnswer;
	ImageView return_img;
	ImageView btn_a;
	ImageView btn_b;
	ImageView btn_c;
	ImageView btn_d;
	ImageView btn_t;
	ImageView btn_f;
	
	final String testStr="http://res.school.example:8080/file.php?t=sjimg&f=20130906123513017.png";
	private String addpicList;
	ScrollView sv;
	WebView detail_image;
	private int screenDensity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		fragView = inflater.inflate(R.layout.wrong_judge, container, false);
		fb=FinalBitmap.create(getActivity());
		linkUi();
		bindLintener();
		ensureUi();
		return fragView;
	}

	/**
	 * Must run before bindLintener and ensureUi, since both dereference the views assigned here.
	 */
	public void linkUi() {

		btn_a=(ImageView) fragView.findViewById(R.id.btn_a);
		btn_b=(ImageView) fragView.findViewById(R.id.btn_b);
		btn_c=(ImageView) fragView.findViewById(R.id.btn_c);
		btn_d=(ImageView) fragView.findViewById(R.id.btn_d);
		btn_t=(ImageView) fragView.findViewById(R.id.btn_t);
		btn_f=(ImageView) fragView.findViewById(R.id.btn_f);
		screenDensity=getResources().getDisplayMetrics().densityDpi;
		return_img=(ImageView) fragView.findViewById(R.id.return_img_wrong);
		detail_image=(WebView) fragView.findViewById(R.id.detail_image);
		myGallery = (GuideGallery)fragView.findViewById(R.id.myadd_gallery);
		// Shows the base class progress dialog while the question HTML loads and dismisses it when
		// the page finishes.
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
		
		WebSettings settings=detail_image.getSettings();
		ZoomDensity density=ZoomDensity.MEDIUM;
		// Low through xhigh screens start the question view at scale 20 and xxhigh and above at
		// 150, all with a wide viewport; a 400 dpi screen only changes the zoom density and keeps
		// the default scale.
		switch(screenDensity){
		case DisplayMetrics.DENSITY_LOW:
			density=ZoomDensity.CLOSE;
			detail_image.setInitialScale(20);
			settings.setUseWideViewPort(true);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			density=ZoomDensity.MEDIUM;
			detail_image.setInitialScale(20);
			settings.setUseWideViewPort(true);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			density=ZoomDensity.FAR;
			detail_image.setInitialScale(20);
			settings.setUseWideViewPort(true);
			break;
			case DisplayMetrics.DENSITY_XHIGH:
				detail_image.setInitialScale(20);
				settings.setUseWideViewPort(true);
				density=ZoomDensity.FAR;
				break;
				case DisplayMetrics.DENSITY_400:;
				density=ZoomDensity.FAR;
					break;
						case DisplayMetrics.DENSITY_XXHIGH:
							detail_image.setInitialScale(150);
							settings.setUseWideViewPort(true);
							break;
							case DisplayMetrics.DENSITY_XXXHIGH:
								detail_image.setInitialScale(150);
								settings.setUseWideViewPort(true);
								break;
		}
		
		settings.setBuiltInZoomControls(true);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(false);
		settings.setDefaultZoom(ZoomDensity.MEDIUM);
		settings.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		// This later call replaces the MEDIUM default set just above with the value picked by the
		// switch, so on xxhigh and xxxhigh it stays MEDIUM.
		detail_image.getSettings().setDefaultZoom(density);
		detail_image.setBackgroundColor(android.R.color.transparent);
		redo = (Button) fragView.findViewById(R.id.redoButton);
		detail = (Button) fragView.findViewById(R.id.btn_detail);
		heartImage = (ImageView) fragView.findViewById(R.id.favouriteheart);
		rightanswer_img = (ImageView) fragView.findViewById(R.id.answerright_img);
		wronganswer_img=(ImageView) fragView.findViewById(R.id.answerwrong_img);
		analy = (WebView) fragView.findViewById(R.id.analysis_img);
		// Same progress-dialog pairing as the question view, for the analysis page.
		analy.setWebViewClient(new WebViewClient() {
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
		WebSettings settings2=analy.getSettings();
		ZoomDensity density2=ZoomDensity.MEDIUM;
		// Gives the analysis view an initial scale of 150 on every listed density except 400 dpi.
		switch(screenDensity){
		case DisplayMetrics.DENSITY_LOW:
			density=ZoomDensity.CLOSE;
			analy.setInitialScale(150);
			settings.setUseWideViewPort(true);
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			density=ZoomDensity.MEDIUM;
			analy.setInitialScale(150);
			settings.setUseWideViewPort(true);
			break;
		case DisplayMetrics.DENSITY_HIGH:
			density=ZoomDensity.FAR;	
			analy.setInitialScale(150);
			settings.setUseWideViewPort(true);
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			analy.setInitialScale(150);
			settings.setUseWideViewPort(true);
			density=ZoomDensity.FAR;
			break;
		case DisplayMetrics.DENSITY_400:;
		density=ZoomDensity.FAR;
		break;
		case DisplayMetrics.DENSITY_XXHIGH:
			analy.setInitialScale(150);
			settings.setUseWideViewPort(true);
			break;
		case DisplayMetrics.DENSITY_XXXHIGH:
			analy.setInitialScale(150);
			settings.setUseWideViewPort(true);
			break;
		}
		
		settings2.setBuiltInZoomControls(true);
		settings2.setJavaScriptEnabled(true);
		settings2.setSupportZoom(false);
		settings2.setDefaultZoom(ZoomDensity.MEDIUM);
		settings2.setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
		analy.getSettings().setDefaultZoom(density);
		
		// The analysis stays hidden until getAnalytic receives a non-empty result.
		analy.setVisibility(View.GONE);
		showDetail = (TextView) fragView.findViewById(R.id.showdetail);
		myAnswer = (TextView) fragView.findViewById(R.id.myanswer);
		
		sv = (ScrollView) fragView.findViewById(R.id.sv);
	}

	/**
	 * Builds btns first, because ensureUi indexes that list right after this returns.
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
		// The true and false buttons store "A" and "B", so a true/false question is checked by
		// comparing rightAns with those letters.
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
		// Disabling the heart blocks a second request while one is pending; both callbacks of the
		// request re-enable it.
		heartImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.i("whatcolor", isFavour + "**"+eqId);
				if (isFavour == 0) {
					heartImage.setEnabled(false);
					addToFavour();
				} else {
					heartImage.setEnabled(false);
					deleteFavour();
				}
			}
		});
		// Locks the options and this button, sends the chosen answer to the server through
		// addRedo, then marks the result. If no option was chosen, myAns is null, equals returns
		// false and the wrong mark and redo button appear.
		detail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				for (int i = 0; i < btns.size(); i++) {
					btns.get(i).setEnabled(false);
				}
				detail.setEnabled(false);
				showDetail.setVisibility(View.VISIBLE);
				addRedo();
				if (rightAns.equals(myAns)) {
					rightanswer_img.setVisibility(View.VISIBLE);

				} else {
					redo.setVisibility(View.VISIBLE);
					wronganswer_img.setVisibility(View.VISIBLE);
				}
			}
		});
		// Undoes the detail click: options and the detail button are usable again, the answer is
		// cleared to "" and the marks and analysis are hidden.
		redo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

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
		showDetail.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getAnalytic();
			}
		});
	}

	/**
	 * Does nothing if the activity has no Intent. A missing "from" extra defaults to 1 and takes
	 * the list path; any other value reads a single favourite record from the same "picinfos" key.
	 */
	public void ensureUi() {
		Intent i = getActivity().getIntent();
		if (i != null) {
			if (i.getIntExtra("from", 1) == 1) {
				currentPosition = i.getIntExtra("position", 0);
				userId = i.getStringExtra("userId");
				grade = i.getStringExtra("grade");
				subject = i.getStringExtra("subject");
				pic_arraylist = (ArrayList<Pic_Title>) getActivity()
						.getIntent().getSerializableExtra("picinfos");
				// Each field is read from the entry at currentPosition, so the position extra must
				// be a valid index into the list.
				eqId = pic_arraylist.get(currentPosition).getEQID();
				isFavour = pic_arraylist.get(currentPosition).getISFAVOUR();
				rightAns = pic_arraylist.get(currentPosition).getQANSWER();
				showDetail.setText(Html.fromHtml("<u>查看解析</u>"));
				addpicList = pic_arraylist.get(currentPosition).getQCONTENT_TV();
				imageAdapter=new ImageAdapter(getActivity(),addpicList);
				myGallery.setAdapter(imageAdapter);
								String htmlTxt=pic_arraylist.get(currentPosition).getQCONTENT_TV();
								// The question HTML goes through CheckImgTag.Test before loading,
								// and no base URL is given.
								htmlTxt = CheckImgTag.Test(htmlTxt);
								detail_image.loadDataWithBaseURL(null, htmlTxt, "text/html", "utf-8",
										null);

				if (isFavour == 0) {
					heartImage.setBackgroundResource(R.drawable.gray_heart);
				} else {
					heartImage.setBackgroundResource(R.drawable.red_heart);
				}

				// OPTIONSNUM must parse as an integer, otherwise parseInt throws here.
				int optionsum = Integer.parseInt(pic_arraylist.get(
						currentPosition).getOPTIONSNUM());
				String qtype = pic_arraylist.get(currentPosition).getQTYPE();
				if (qtype.equals("1") || qtype.equals("2")
						|| qtype.equals("12")) {
					// Hides buttons from index 5 down to optionsum. With optionsum 4, indexes 5
					// and 4 (T, F) are hidden and A to D stay; with 3, D is hidden as well; with
					// 6, nothing is hidden.
					for (int i1 = 5; i1 > (optionsum - 1); i1--) {
						btns.get(i1).setVisibility(View.GONE);
					}
				} else if (qtype.equals("3") || qtype.equals("11")) {

					// For these types only the last two buttons stay, so the question is answered
					// as true or false.
					for (int i1 = 0; i1 < 4; i1++) {
						btns.get(i1).setVisibility(View.GONE);
					}

				}
				
			} else {
				userId = i.getStringExtra("userId");
				grade = i.getStringExtra("grade");
				subject = i.getStringExtra("subject");
				pic_favour = (Pic_Favour) getActivity().getIntent()
						.getSerializableExtra("picinfos");
				eqId = pic_favour.getEQID();
				isFavour = pic_favour.getIS_FAVORITE();
				rightAns = pic_favour.getQANSWER();
				showDetail.setText(Html.fromHtml("<u>查看解析</u>"));
				addpicList = pic_favour.getQCONTENT_TV();
				imageAdapter=new ImageAdapter(getActivity(),addpicList);
				myGallery.setAdapter(imageAdapter);

				
				String htmlTxt=pic_favour.getQCONTENT_TV();
								htmlTxt = CheckImgTag.Test(htmlTxt);
								detail_image.loadDataWithBaseURL(null, htmlTxt, "text/html", "utf-8",
										null);

				if (isFavour == 0) {
					heartImage.setBackgroundResource(R.drawable.gray_heart);
				} else {
					heartImage.setBackgroundResource(R.drawable.red_heart);
				}
				String qtype = pic_favour.getQTYPE();
				if (qtype.equals("1") || qtype.equals("2")
						|| qtype.equals("12")) {

					// Favourite records carry no option count here, so choice questions always
					// hide T and F and keep all four letters.
					for (int i1 = 5; i1 > 3; i1--) {
						btns.get(i1).setVisibility(View.GONE);
					}

				} else if (qtype.equals("3") || qtype.equals("11")) {

					for (int i1 = 0; i1 < 4; i1++) {
						btns.get(i1).setVisibility(View.GONE);
					}

				}
			}
		}

	}

	/**
	 * On success, turns the heart red, sets isFavour to 1, shows a toast and broadcasts
	 * "action.changefavour" so other listeners can refresh. On failure, it only clears the
	 * progress dialog and re-enables the heart.
	 */
	public void addToFavour() {
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		Api api = new Api(context, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.red_heart);
				isFavour = 1;
				Toast.makeText(context, "已将该题添加至收藏！",
						Toast.LENGTH_SHORT).show();
				heartImage.setEnabled(true);
				Intent i = new Intent();
				i.setAction("action.changefavour");
				context.sendBroadcast(i);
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
	 * Mirrors addToFavour: success turns the heart gray, sets isFavour to 0 and sends the same
	 * broadcast.
	 */
	public void deleteFavour() {
		showProgressDialog();
		// The reply may come after the screen was left, when getActivity() is null.
		final Context context = getActivity();
		Api api = new Api(context, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				heartImage.setBackgroundResource(R.drawable.gray_heart);
				isFavour = 0;
				Toast.makeText(context, "已将该题取消收藏！",
						Toast.LENGTH_SHORT).show();
				heartImage.setEnabled(true);
				Intent i = new Intent();
				i.setAction("action.changefavour");
				context.sendBroadcast(i);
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
	 * Sends the current myAns with the user, grade, subject and question ids; the reply is only
	 * logged. Called from the detail click before the answer is compared.
	 */
	public void addRedo() {
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("----->",response);
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
			}
		});
		api.addRedo(myAns, userId, grade, subject, eqId);
	}

	/**
	 * Fetches the analysis by eqId. A JSON parse error is only printed, and the dialog is already
	 * dismissed by then.
	 */
	public void getAnalytic() {
		showProgressDialog();
		Api api = new Api(getActivity(), new CallBack() {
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
					// A literal "null" string in ANALYTIC_TV means no analysis exists, so a toast
					// is shown and the view stays hidden.
					if (url.equals("null")) {
						Toast tos=Toast.makeText(getActivity(), "抱歉，本题暂无解析！",
								Toast.LENGTH_SHORT);
						tos.show();
						
					} else {
						String anatxt = CheckImgTag.Test(url);
						analy.loadDataWithBaseURL(null, anatxt, "text/html", "utf-8",
								null);
						analy.setVisibility(View.VISIBLE);
						// Asks the handler to scroll down so the analysis that just became visible
						// comes into view.
						Message msg=new Message();
						msg.what=1;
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
	
	/**
	 * Created without a Looper argument, so it runs on the thread that builds the fragment, which
	 * lets it touch views.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
		// Waits 100 ms before scrolling to y = 400, which gives the scroll view time to lay out
		// the analysis shown just before.
		sv.postDelayed(new Runnable() {
			public void run() {
				sv.smoothScrollTo(0, 400);
			}
		}, 100);
		
		break;
		}
		}};
		
}
