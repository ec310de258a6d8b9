/*
 * Shows one question from a list of wrongly answered questions passed in through the host
 * activity's intent. The user picks an option, submits it to see whether it matches the stored
 * answer, redoes it, toggles a favourite or loads an analysis. onCreateView runs linkUi,
 * bindLintener and ensureUi in that order: bindLintener needs the views linkUi finds, and ensureUi
 * hides entries of the button list bindLintener builds. Answer state lives in myAns, rightAns and
 * isFavour, which the click listeners read and the network callbacks update. Each server call goes
 * through Api with a CallBack that dismisses the progress dialog on both success and failure.
 */
package com.alvalor.error.fragmrnt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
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

public class ErrorListenFragment extends BaseFragment {
    private GuideGallery myGallery;
    /**
     * The question list from the "picinfos" extra; only the entry at currentPosition is read.
     */
    private ArrayList<Pic_Title> pic_arraylist;
    WebView analy;
    TextView showDetail;
    private ImageAdapter imageAdapter;
    /**
     * Index into pic_arraylist, taken from the "position" extra and defaulting to 0.
     */
    private int currentPosition;
    /**
     * Option buttons in the fixed order A, B, C, D, t, f (indices 0 to 5); ensureUi hides them by
     * index, so this order must not change.
     */
    private ArrayList<ImageView> btns;
    ImageView btn_a, btn_b, btn_c, btn_d, btn_t, btn_f;
    Button redo, detail;
    ImageView heartImage;
    /**
     * Root view inflated in onCreateView; linkUi looks up every widget through it, so it must be
     * set first.
     */
    View fragView;
    /**
     * Question page; its height is also the scroll target once the analysis becomes visible.
     */
    WebView detail_image;
    // 试题id
    private String eqId;
    // 收藏标记
    private int isFavour;
    // 用户id
    private String userId;
    // 学段
    private String grade;
    // 学科
    private String subject;
    // 我的答案
    private String myAns;
    // 正确答案
    private String rightAns;
    private FinalBitmap imageLoader;
    // 屏幕密度
    private int screenDensity;
    ImageView rightanswer_img, wronganswer_img;
    ScrollView sv;
    TextView myAnswer;
    /**
     * HTML of the current question, handed to ImageAdapter for the gallery.
     */
    private String addpicList;

    ImageView return_img;

    /**
     * 测试数据
     */
    final String testStr = "http://res.example:8080/file.php?t="
            + "sjimg" + "&f=" + "20130906123513017.png";
    /**
     * Bound to the looper of the thread that constructs the fragment; getAnalytic sends what=1
     * here after showing the analysis, and any other value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    sv.postDelayed(new Runnable() {
                        public void run() {
                            // The short delay lets the newly visible analysis view be laid
                            // out before scrolling. The scroll target is the height of
                            // detail_image, which puts the top of the part below the
                            // question view into sight.
                            sv.smoothScrollTo(0, detail_image.getHeight());
                        }
                    }, 100);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The false argument inflates without attaching to container, because the fragment manager
     * attaches the returned view itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        fragView = inflater.inflate(R.layout.wrong_listen, container, false);
        imageLoader = FinalBitmap.create(getActivity());

        this.linkUi();
        this.bindLintener();
        this.ensureUi();
        return fragView;
    }

    /**
     * Finds every widget and gives both WebViews the same settings: JavaScript on, built-in zoom
     * controls, single-column layout. The question page also gets a transparent background.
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
        // The progress dialog shows when a page starts loading and is dismissed when it finishes,
        // so it covers the loads started in ensureUi.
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
        // Only XXHIGH and XXXHIGH set an initial scale of 150 percent; any other value of
        // screenDensity keeps the WebView's default scale.
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_XXHIGH:
                detail_image.setInitialScale(150);
                break;

            case DisplayMetrics.DENSITY_XXXHIGH:
                detail_image.setInitialScale(150);
                break;
        }
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        detail_image.getSettings().setDefaultZoom(zoomDensity);
        detail_image.setBackgroundColor(Color.TRANSPARENT);

        redo = (Button) fragView.findViewById(R.id.redoButton);
        detail = (Button) fragView.findViewById(R.id.btn_detail);
        heartImage = (ImageView) fragView.findViewById(R.id.favouriteheart);
        rightanswer_img = (ImageView) fragView.findViewById(R.id.answerright_img);
        wronganswer_img = (ImageView) fragView.findViewById(R.id.answerwrong_img);

        analy = (WebView) fragView.findViewById(R.id.analysis_img);
        // Even an empty client makes links tapped in the analysis load inside this WebView instead
        // of being handed to another app.
        analy.setWebViewClient(new WebViewClient() {

        });
        WebSettings sttings = analy.getSettings();
        WebSettings.ZoomDensity density = WebSettings.ZoomDensity.MEDIUM;
        switch (screenDensity) {
            case DisplayMetrics.DENSITY_XXHIGH:
                analy.setInitialScale(150);
                break;

            case DisplayMetrics.DENSITY_XXXHIGH:
                analy.setInitialScale(150);
                break;
        }
        sttings.setBuiltInZoomControls(true);
        sttings.setJavaScriptEnabled(true);
        sttings.setSupportZoom(false);
        sttings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        sttings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        analy.getSettings().setDefaultZoom(zoomDensity);
        // Hidden until getAnalytic receives an analysis; redo hides it again.
        analy.setVisibility(View.GONE);
        showDetail = (TextView) fragView.findViewById(R.id.showdetail);
        myAnswer = (TextView) fragView.findViewById(R.id.myanswer);
        sv = (ScrollView) fragView.findViewById(R.id.sv);
    }

    /**
     * Builds the button list and attaches all click handlers; must run after linkUi, because it
     * dereferences every view found there.
     */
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
        // An option tap only records the letter in myAns and shows it; nothing is sent until
        // detail is tapped, and a later tap overwrites the earlier choice.
        btn_a.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAnswer.setText("我的答案是:(A)");
                myAns = "A";
                myAnswer.setVisibility(View.VISIBLE);
            }
        });
        btn_b.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAnswer.setText("我的答案是:(B)");
                myAns = "B";
                myAnswer.setVisibility(View.VISIBLE);
            }
        });
        btn_c.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAnswer.setText("我的答案是:(C)");
                myAns = "C";
                myAnswer.setVisibility(View.VISIBLE);
            }
        });
        btn_d.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAnswer.setText("我的答案是:(D)");
                myAns = "D";
                myAnswer.setVisibility(View.VISIBLE);
            }
        });
        // The t and f buttons store the letters A and B, so their choices are compared with
        // rightAns as A and B.
        btn_t.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myAnswer.setText("我的答案是:(A)");
                myAns = "A";
                myAnswer.setVisibility(View.VISIBLE);
            }
        });
        btn_f.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myAnswer.setText("我的答案是:(B)");
                myAns = "B";
                myAnswer.setVisibility(View.VISIBLE);
            }
        });
        // The heart is disabled before the request and re-enabled only in the callbacks, so no
        // second request can start while one is pending. isFavour 0 means not a favourite; any
        // other value means it is one.
        heartImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 向后台发送请求，收藏或取消收藏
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
        // Submits the chosen answer: locks the options and this button, sends myAns through
        // addRedo, then marks it right or wrong at once without waiting for the server. rightAns
        // must be non-null, since equals is called on it.
        detail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (int i = 0; i < btns.size(); i++) {
                    btns.get(i).setEnabled(false);
                }
                detail.setEnabled(false);
                showDetail.setVisibility(View.VISIBLE);
                addRedo();
                // Exact, case-sensitive match: rightAns "A" matches only myAns "A". If no option
                // was tapped yet, myAns is null, equals returns false, and the wrong mark and redo
                // button appear.
                if (rightAns.equals(myAns)) {
                    rightanswer_img.setVisibility(View.VISIBLE);

                } else {
                    redo.setVisibility(View.VISIBLE);
                    wronganswer_img.setVisibility(View.VISIBLE);
                }
            }
        });
        // Restores the state before submission. myAns becomes the empty string, so a detail tap
        // with no new choice compares rightAns with "" and shows the wrong mark.
        redo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 重做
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
        // Each tap fetches the analysis from the server again; no result is kept.
        showDetail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getAnalytic();
            }
        });
    }

    /**
     * Fills the views from the intent. Requires the "picinfos" extra and a position within its
     * bounds; a missing list or a bad index throws before any view is filled.
     */
    public void ensureUi() {
        // 获得传过来的 题号,userId,grade,subject,题目列表
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            currentPosition = intent.getIntExtra("position", 0);
            userId = intent.getStringExtra("userId");
            grade = intent.getStringExtra("grade");
            subject = intent.getStringExtra("subject");
            pic_arraylist = (ArrayList<Pic_Title>) getActivity().getIntent().getSerializableExtra("picinfos");
            eqId = pic_arraylist.get(currentPosition).getEQID();
            isFavour = pic_arraylist.get(currentPosition).getISFAVOUR();
            rightAns = pic_arraylist.get(currentPosition).getQANSWER();
            showDetail.setText(Html.fromHtml("<u>查看解析</u>"));
            addpicList = pic_arraylist.get(currentPosition).getQCONTENT_TV(); // 设置数据
            imageAdapter = new ImageAdapter(getActivity(), addpicList);
            myGallery.setAdapter(imageAdapter);
            String htmlTxt = pic_arraylist.get(currentPosition).getQCONTENT_TV(); // 设置网页
            htmlTxt = CheckImgTag.Test(htmlTxt);
            // The HTML passes through CheckImgTag.Test before loading; the gallery adapter, this
            // page and the hidden analysis view all start from the same QCONTENT_TV text.
            detail_image.loadDataWithBaseURL(null, htmlTxt, "text/html", "utf-8", null);
            String anatxt = pic_arraylist.get(currentPosition).getQCONTENT_TV();
            anatxt = CheckImgTag.Test(anatxt);
            analy.loadDataWithBaseURL(null, anatxt, "text/html", "utf-8", null);
            // Heart colour follows isFavour: gray for 0, red for any other value, the same split
            // as the heart listener's branch.
            if (isFavour == 0) {
                heartImage.setBackgroundResource(R.drawable.gray_heart);
            } else {
                heartImage.setBackgroundResource(R.drawable.red_heart);
            }
            // OPTIONSNUM must hold a decimal integer, otherwise parseInt throws
            // NumberFormatException.
            int optionsum = Integer.parseInt(pic_arraylist.get(currentPosition).getOPTIONSNUM()); // 获取选项数
            String qtype = pic_arraylist.get(currentPosition).getQTYPE();
            // For types 1, 2 and 12 the loop counts down from 5 and hides every button at index
            // optionsum or above. With 4 it hides indices 5 and 4 (t and f) and keeps A to D; with
            // 2 it hides 5 down to 2 and keeps A and B; with 6 or more it hides nothing.
            if (qtype.equals("1") || qtype.equals("2") || qtype.equals("12")) {
                for (int i = 5; i > optionsum - 1; i--) {
                    btns.get(i).setVisibility(View.GONE);
                }
            } else {
                // For types 3 and 11 the buttons A to D are hidden and only t and f remain; any
                // other type keeps all six.
                if (qtype.equals("3") || qtype.equals("11")) {
                    for (int i = 0; i < 4; i++) {
                        btns.get(i).setVisibility(View.GONE);
                    }
                }
            }


        }

    }

    /**
     * 加入收藏
     */
    public void addToFavour() {
        // Sends userId, grade, subject and eqId; the dialog stays up until one of the callbacks
        // dismisses it.
        showProgressDialog();
        // The reply may come after the screen was left, when getActivity() is null.
        final Context context = getActivity();
        new Api(context, new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // 成功，则收藏图片变色
                heartImage.setBackgroundResource(R.drawable.red_heart);
                // Keeping isFavour in step with the icon makes the next heart tap take the delete
                // branch.
                isFavour = 1;

                Toast.makeText(context, "已将该题添加至收藏！", Toast.LENGTH_SHORT).show();
                // 变回原状态
                heartImage.setEnabled(true);
                // 发射广播通知收藏界面改变
                Intent intent = new Intent();
                // Any receiver registered for "action.changefavour" is told the favourites
                // changed; the intent carries no extras naming this question.
                intent.setAction("action.changefavour");
                context.sendBroadcast(intent);
            }

            @Override
            public void onFailure(String message) {
                // On failure isFavour and the icon stay as they were; only the heart is unlocked,
                // so the user can tap again.
                dismissProgressDialog();
                // 失败，变回原状态
                heartImage.setEnabled(true);
            }
        }).addToFavour(userId, grade, subject, eqId);
    }

    /**
     * 删除收藏
     */
    public void deleteFavour() {
        // Mirror of addToFavour, sending the same four values to the delete call.
        showProgressDialog();
        // The reply may come after the screen was left, when getActivity() is null.
        final Context context = getActivity();
        new Api(context, new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // 成功，则收藏图片变色
                heartImage.setBackgroundResource(R.drawable.gray_heart);
                // Reset to 0 so that the next heart tap takes the add branch.
                isFavour = 0;
                Toast.makeText(context, "已将该题取消收藏！", Toast.LENGTH_SHORT).show();
                // 变回原状态
                heartImage.setEnabled(true);
                // 发射广播通知收藏界面改变
                Intent intent = new Intent();
                intent.setAction("action.changefavour");
                context.sendBroadcast(intent);
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                // 失败，变回原状态
                heartImage.setEnabled(true);
            }
        }).deleteFavour(userId, grade, subject, eqId);
    }

    /**
     * Sends the submitted answer with the user, grade, subject and question id. The response is
     * only logged, and the UI does not depend on it.
     */
    public void addRedo() {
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

    /**
     * Requests the analysis for eqId. The response is expected as JSON with a "retObj" object
     * whose "ANALYTIC_TV" field holds HTML.
     */
    public void getAnalytic() {
        showProgressDialog();
        new Api(getActivity(), new CallBack() {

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
                    // Android's org.json getString turns a JSON null into the text "null", so this
                    // check catches a missing analysis; a missing key throws JSONException
                    // instead.
                    if (url.equals("null")) {
                        Toast.makeText(getActivity(), "抱歉，本题暂无解析！", Toast.LENGTH_SHORT).show();
                    } else {
                        analy.loadDataWithBaseURL(null, CheckImgTag.Test(url), "text/html", "utf-8", null);
                        analy.setVisibility(View.VISIBLE);
                        // 滚动到解析位置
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
        }).getAnalytic(eqId);
    }
}
