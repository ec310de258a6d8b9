/*
 * Shows a detail screen for one app chosen by the "appName" intent extra. The screen is a
 * three-page ViewPager kept in step with three radio buttons: pages 0 and 1 are WebViews, and page
 * 2 holds a button that runs enterApp. onCreate reads the name and derives appDetailUrl through
 * buildAppUrl before the adapter is set, then prepares a progress dialog. enterApp opens an
 * external activity, opens a browser page or shows a toast. When starting the external activity
 * throws, it asks the server for a download link, saves the package into the app's files directory
 * while the dialog shows progress, and then hands the file to the package installer.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.client.FileCallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.utils.Util;

import java.io.File;

import net.tsz.afinal.http.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用详情页
 *
 */
public class AppDetailActivity extends BaseActivity {
    /**
     * These are the three tabs. Checking one moves viewPager to page 0, 1 or 2, and selecting a
     * page checks the matching button, so the tab row and the pager follow each other in both
     * directions.
     */
    private RadioButton detailButton, scoreButton, enterButton;
    private ViewPager viewPager;
    private ImageButton backButton;
    /**
     * Key read from the launching intent's extras. It selects both the detail page address in
     * buildAppUrl and the branch taken in enterApp.
     */
    private String appName;
    /**
     * Login preferences file "XXT_LOGININFO". Only its "username" entry is read here, and it is
     * sent as the mobile value when launching the external app.
     */
    private SharedPreferences sp;
    /**
     * Handle of the running package download, assigned when downLoadAPK starts. The progress
     * dialog's cancel button cancels through it, and it is null until the first download.
     */
    private HttpHandler<File> httpHandler;
    /**
     * Built once in onCreate and reused for every download. The back key does not close it, so the
     * user leaves it through its button or through the download callbacks.
     */
    private ProgressDialog m_pDialog;//下载更新显示的进度条
    /**
     * Absolute path of the downloaded package. It is written just before the download starts and
     * read again in the success callback to build the install URI. The file name is fixed, so each
     * download targets the same file.
     */
    private String filePath;
    /**
     * Address loaded by the first pager page. It stays null when appName matches none of the cases
     * in buildAppUrl.
     */
    private String appDetailUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appdetail);
        try {
            sp = getSharedPreferences("XXT_LOGININFO", Context.MODE_PRIVATE);
            Bundle appBundle = getIntent().getExtras();
            appName = appBundle.getString("appName");
            // Must run before setAdapter, because the adapter's first page reads appDetailUrl when
            // it is instantiated.
            buildAppUrl();

            //进度条
            m_pDialog = new ProgressDialog(AppDetailActivity.this);
            // A determinate horizontal bar with the default maximum of 100 matches the percentage
            // that onLoading computes.
            m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            m_pDialog.setTitle("下载进度");
            m_pDialog.setProgress(0);
            m_pDialog.setIndeterminate(false);
            m_pDialog.setCancelable(false);
            // Clicking this button cancels the running request through httpHandler, and the dialog
            // closes on the click.
            m_pDialog.setButton(
                    "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The handler is null until a download has been started, so this check
                            // covers a cancel click before any download.
                            if (httpHandler != null) {
                                httpHandler.cancel(true);
                            }
                        }
                    });//Cancel

            backButton = (ImageButton) findViewById(R.id.backButton);
            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            viewPager = (ViewPager) findViewById(R.id.viewPager);
            viewPager.setAdapter(new MyPagerAdapter());
            //设置详情
            detailButton = (RadioButton) findViewById(R.id.detailButton);
            // The button is checked before its listener is attached, so this initial state does
            // not call setCurrentItem. The pager already starts at page 0.
            detailButton.setChecked(true);
            detailButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(0);
                    }
                }
            });
            //设置成绩
            scoreButton = (RadioButton) findViewById(R.id.scoreButton);
            scoreButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(1);
                    }
                }
            });
            //进入
            enterButton = (RadioButton) findViewById(R.id.enterButton);
            enterButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        viewPager.setCurrentItem(2);
                    }
                }
            });

            // A swipe checks the button for the new page. That button's listener then calls
            // setCurrentItem for the page that is already showing.
            viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int positon) {
                    // Only positions 0 to 2 can arrive here, because the adapter's getCount
                    // returns 3.
                    switch (positon) {
                        case 0:
                            detailButton.setChecked(true);
                            break;

                        case 1:
                            scoreButton.setChecked(true);
                            break;
                        case 2:
                            enterButton.setChecked(true);
                            break;
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    //根据应用名设置详情页地址
    private void buildAppUrl() {
        // Maps each known appName to its introduction page. An unknown name leaves appDetailUrl
        // unchanged, so it stays null. appName must be non-null, since equals is called on it.
        if (appName.equals("zxyq")) {
            appDetailUrl = "http://app.school.example/jxtclassspace/introduce/self-study.html";
        }
        else if (appName.equals("yyzzxx")) {
            appDetailUrl = "http://app.school.example/jxtclassspace/introduce/english.html";
        }
        else if (appName.equals("cpw")) {
            appDetailUrl = "http://app.school.example/jxtclassspace/introduce/test.html";
        }
        else if (appName.equals("tttzs")) {
            appDetailUrl = "http://app.school.example/jxtclassspace/introduce/tangtang.html";
        }
        else if (appName.equals("zwdp")) {
            appDetailUrl = "http://app.school.example/jxtclassspace/introduce/composition.html";
        } else if (appName.equals("ctj")) {
            appDetailUrl = "http://app.school.example/jxtclassspace/introduce/wrong-problem.html";
        }
        else if (appName.equals("jxjryb")) {
            appDetailUrl = "http://app.school.example/jxtclassspace/introduce/scholarship.html";
        }
    }

    //进入应用
    private void enterApp() {
        // Only "zxyq" launches another app. The other names open a browser page or show a toast.
        if (appName.equals("zxyq")) {
            try {
                // Implicit intent addressed by action string. If no installed activity handles the
                // action, startActivity throws and the catch below starts the download path.
                Intent mainIntent = new Intent("com.alvalor.meenginephone.jxt.autologin");
                Bundle bundle = new Bundle();
                // Credentials from myApp and the stored username travel in a nested bundle under
                // the "jxtInfo" extra.
                bundle.putString("nickname", myApp.getStuName());
                bundle.putString("pwd", myApp.getStuPassword());
                bundle.putString("jxtcode", myApp.getUsername());
                bundle.putString("sex", myApp.getSex());
                bundle.putString("mobile", sp.getString("username", ""));
                mainIntent.putExtra("jxtInfo", bundle);
                // setFlags replaces any existing flags with CLEAR_TOP, and addFlags then adds
                // NEW_TASK on top of it.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainIntent);
            } catch (Exception e) {
                // Asks the server for the other app's package. getOtherAPK receives the username,
                // the string "0" and the result of ISCMCC for the device's mob type.
                new Api(
                        this,
                        new CallBack() {

                            @Override
                            public void onSuccess(String succbean) {
                                Log.i("test", "getOtherAPK=" + succbean);
                                try {
                                    // Declared final so the dialog's click listener can read reObj
                                    // later, when the user confirms the download.
                                    final JSONObject json = new JSONObject(succbean);
                                    int reCode = json.getInt("reCode");
                                    Log.i("test", reCode + "");
                                    // Only reCode 0 leads to the download offer. Any other code
                                    // falls through to the toast in the else branch.
                                    if (reCode == 0) {//没有安装该应用
                                        new AlertDialog.Builder(AppDetailActivity.this)
                                                .setTitle("软件下载")
                                                .setMessage("检测到您手机尚未安装该应用，请先下载应用")
                                                .setPositiveButton("下载应用", new DialogInterface.OnClickListener() {

                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        try {
                                                            String downloadUrl = json.getString("reObj");
                                                            Log.i("test", "downloadUrl=" + downloadUrl);
                                                            // The package goes into the private "apk" directory
                                                            // that getUploadMediaPath creates under getFilesDir.
                                                            File dirFlie = new File(getUploadMediaPath());// 文件存放路径
                                                            if (!dirFlie.exists()) {
                                                                dirFlie.mkdirs();
                                                            }
                                                            filePath = dirFlie.getAbsolutePath()
                                                                    + "/self_study.apk";
                                                            // The dialog is shown before the request starts, so
                                                            // the first onLoading calls already have a visible
                                                            // bar.
                                                            m_pDialog.show();
                                                            httpHandler = new Api(AppDetailActivity.this, new FileCallBack() {

                                                                @Override
                                                                public void onSuccess(
                                                                        String succbean) {
                                                                    // The cancel button may already have dismissed the
                                                                    // dialog, so it is closed only while it is still
                                                                    // showing.
                                                                    if (m_pDialog.isShowing()) {
                                                                        m_pDialog.dismiss();
                                                                    }
                                                                    Log.i("test", "response="
                                                                            + succbean);
                                                                    Intent intent = new Intent(
                                                                            Intent.ACTION_VIEW);
                                                                    // The install intent points at a URI for filePath
                                                                    // built by Util.contentUri. The read-permission flag
                                                                    // lets the installer open a file that sits in
                                                                    // private app storage.
                                                                    intent.setDataAndType(
                                                                            Util.contentUri(AppDetailActivity.this, filePath),
                                                                            "application/vnd.android.package-archive");
                                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                                    startActivity(intent);
                                                                }

                                                                @Override
                                                                public void onLoading(long total,
                                                                                      long current) {
                                                                    Log.i("test", current + "");
                                                                    // The float division comes before the multiply, so
                                                                    // small ratios do not truncate to 0. For example,
                                                                    // current 512000 of total 2048000 gives 0.25, times
                                                                    // 100 is 25.
                                                                    int progress = (int) ((float) current
                                                                            / total * 100);
                                                                    m_pDialog.setProgress(progress);
                                                                }

                                                                @Override
                                                                public void onFailure(String strMsg) {
                                                                    Log.i("test", "message="
                                                                            + strMsg);
                                                                    // Download failure shows a toast and closes the
                                                                    // progress dialog. httpHandler keeps its last value.
                                                                    Toast.makeText(
                                                                            AppDetailActivity.this,
                                                                            "下载失败，请检查网络后重试",
                                                                            Toast.LENGTH_LONG).show();
                                                                    if (m_pDialog.isShowing()) {
                                                                        m_pDialog.dismiss();
                                                                    }
                                                                }
                                                            }).downLoadAPK(downloadUrl,
                                                                    filePath);
                                                        } catch (JSONException e) {
                                                        }
                                                    }
                                                }).show();

                                    } else {
                                        // Any non-zero reCode ends with this toast, and no
                                        // download is offered.
                                        Toast.makeText(AppDetailActivity.this, "未安装此应用，请先安装。",
                                                Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e1) {
                                }
                            }

                            @Override
                            public void onFailure(String strMsg) {
                                // A failed request shows the same message as a non-zero reCode.
                                Toast.makeText(AppDetailActivity.this, "未安装此应用，请先安装。",
                                        Toast.LENGTH_LONG).show();
                            }
                        }).getOtherAPK(myApp.getUsername(), "0",
                        ISCMCC(this, myApp.getMobtype()));
            }
        } else if (appName.equals("yyzzxx")) {
            Toast.makeText(this, "资源建设中，敬请期待……", Toast.LENGTH_LONG).show();
        } else if (appName.equals("cpw")) {
            // Opens the page in whatever activity handles ACTION_VIEW for an http URI, usually a
            // browser.
            Uri uri = Uri.parse("http://www.52ceping.com/default.htm");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else if (appName.equals("tttzs")) {
            Toast.makeText(this, "资源建设中，敬请期待……", Toast.LENGTH_LONG).show();
        } else if (appName.equals("zwdp")) {
            Uri uri = Uri.parse("http://www.52ceping.com/zuowen/CompositionChoose.aspx");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else if (appName.equals("ctj")) {
            Uri uri = Uri.parse("http://www.52ceping.com/ctj.aspx");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } else if (appName.equals("jxjryb")) {
            Toast.makeText(this, "资源建设中，敬请期待……", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Returns the absolute path of an "apk" subdirectory under the app's internal files directory,
     * creating it first when it is missing.
     */
    public String getUploadMediaPath() {
        File dirFlie = new File(getFilesDir(), "apk");// 文件存放路径
        if (!dirFlie.exists()) {
            dirFlie.mkdirs();
        }
        return dirFlie.getAbsolutePath();
    }

    //pager适配器
    private class MyPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            if (position == 0) {
                // Page 0 shows appDetailUrl in a WebView with JavaScript and zoom controls
                // enabled.
                WebView webView = new WebView(AppDetailActivity.this);
                view = webView;
                WebSettings webSettings = webView.getSettings();
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setJavaScriptEnabled(true);
                // 设置Web视图
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                // Clearing the cache, including files on disk, makes the introduction load from
                // the network each time this page is created.
                webView.clearCache(true);
                webView.loadUrl(appDetailUrl);
                webView.requestFocus();
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            } else if (position == 1) {
                // Page 1 uses the same WebView setup but loads a fixed address that does not
                // depend on appName.
                WebView webView = new WebView(AppDetailActivity.this);
                view = webView;
                WebSettings webSettings = webView.getSettings();
                webSettings.setSupportZoom(true);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setJavaScriptEnabled(true);
                // 设置Web视图
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }
                });
                webView.clearCache(true);
                webView.loadUrl("http://app.school.example/jxtclassspace/introduce/english.html");
                webView.requestFocus();
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            } else if (position == 2) {
                // Page 2 is a centred image button whose click runs enterApp.
                LinearLayout enterLayout = new LinearLayout(AppDetailActivity.this);
                view = enterLayout;
                enterLayout.setGravity(Gravity.CENTER);
                ImageButton imageButton = new ImageButton(AppDetailActivity.this);
                imageButton.setBackgroundResource(R.drawable.app_enter_button_selector);
                imageButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        enterApp();
                    }
                });
                enterLayout.addView(imageButton, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            }
            // Any position outside 0 to 2 would return null, but getCount keeps positions in that
            // range.
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough, because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume to the statistics library. It is paired with the onPause
        // call below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reports the pause that closes the period opened in onResume.
        StatService.onPause(this);
    }
}
