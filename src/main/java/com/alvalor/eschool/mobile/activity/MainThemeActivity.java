/*
 * Shows a pull-to-refresh list of theme activities for the signed-in user and opens each one
 * either in a web view or in the theme dynamic screen. onCreate builds the list, adapter and
 * listeners and starts the first load. getMainThemeList fetches one page through Api and appends
 * the parsed MainThemeInfo items to mainThemeInfoslisArrayList, which the adapter reads directly.
 * Pull-to-refresh restarts from page 1, reaching the end of the list requests the next page, and
 * both paths share the pageNo counter. The item click handler picks a destination from which of
 * title, banner and H5 URL are empty strings.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.MainThemeDynamicActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.MainThemeAdapter;
import com.alvalor.eschool.mobile.vo.MainThemeInfo;
import com.alvalor.utils.DES;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 主题展示界面
 */
public class MainThemeActivity extends BaseActivity {

    /**
     * Inner ListView of refreshListView; it carries the theme header row and the adapter.
     */
    private ListView body_list;
    private PullToRefreshListView refreshListView;
    private LayoutInflater myInflater;
    private MainThemeInfo mainThemeInfo;
    /**
     * Backing list shared with myAdapter. getMainThemeList clears it on refresh and appends each
     * loaded page to it, so the adapter must be notified after every change.
     */
    private ArrayList<MainThemeInfo> mainThemeInfoslisArrayList;
    private MainThemeAdapter myAdapter;
    /**
     * Page index sent to the server, starting at 1. It is incremented before a next-page request
     * and rolled back if that request fails.
     */
    private int pageNo = 1;
    /**
     * Items requested per page; the end-of-list listener also uses it as its threshold.
     */
    private int pageSize = 10;
    /**
     * Password passed through desEncode, set once in onCreate and sent as the pwd query parameter
     * of web view URLs. It is empty if encoding threw.
     */
    private String usepsw;
    /**
     * Username passed through desEncode and sent as the jxtcode query parameter of web view URLs.
     * The dynamic screen receives the raw username instead.
     */
    private String userid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.themeactivity);
            // Both values are encoded once here, so URLs built later on click use whatever
            // credentials were current when the screen opened.
            userid = desEncode(myApp.getUsername());
            usepsw = desEncode(myApp.getUserpwd());
            TextView back_button = (TextView) findViewById(R.id.back_button);
            back_button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Must be set before initHeadView, which inflates through it.
            myInflater = LayoutInflater.from(this);
            View headerView = initHeadView();
            mainThemeInfoslisArrayList = new ArrayList<>();
            // The first load starts before myAdapter exists, which is why getMainThemeList
            // null-checks the adapter when it clears the list.
            getMainThemeList(true);
            myAdapter = new MainThemeAdapter(this,
                    mainThemeInfoslisArrayList);
            refreshListView = (PullToRefreshListView) findViewById(R.id.pr_body_list);
            refreshListView
                    .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                        @Override
                        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                            getMainThemeList(true);
                        }
                    });
            // Add an end-of-list listener
            refreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                @Override
                public void onLastItemVisible() {
                    // Another page is requested only when at least one full page is loaded. For
                    // example, 10 loaded items request page 2, while 7 items mean the first page
                    // was short and nothing more is asked for.
                    if (mainThemeInfoslisArrayList.size() >= pageSize) {
                        getMainThemeList(false);
                    }
                }
            });
            // The pull-to-refresh view shows this whenever the adapter has no items.
            View view = LayoutInflater.from(this).inflate(
                    R.layout.empty_view, null);
            refreshListView.setEmptyView(view);
            body_list = refreshListView.getRefreshableView();
            // The header is added before setAdapter, which older ListView versions require for
            // header views.
            body_list.addHeaderView(headerView);
            body_list.setAdapter(myAdapter);
            body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The first two rows are the refresh header and the theme header
                    if (i < 2 || i - 2 >= mainThemeInfoslisArrayList.size()) {
                        return;
                    }
                    // Net effect of the eight branches: if title and banner are both empty, a
                    // toast is shown. Otherwise a non-empty H5 URL opens WebView1Activity and an
                    // empty one opens MainThemeDynamicActivity. A null field does not equal the
                    // empty string, so it counts as non-empty; for example, title "A", banner ""
                    // and H5 URL null take the web view branch.
                    if (("").equals(mainThemeInfoslisArrayList.get(i - 2).getThemetitle()) && ("").equals(mainThemeInfoslisArrayList.get(i - 2).getBanner()) && ("").equals(mainThemeInfoslisArrayList.get(i - 2).getH5url())) {
                        Toast.makeText(MainThemeActivity.this, "暂无主题活动", Toast.LENGTH_SHORT).show();
                    } else if (("").equals(mainThemeInfoslisArrayList.get(i - 2).getThemetitle()) && ("").equals(mainThemeInfoslisArrayList.get(i - 2).getBanner()) && !("").equals(mainThemeInfoslisArrayList.get(i - 2).getH5url())) {
                        Toast.makeText(MainThemeActivity.this, "暂无主题活动", Toast.LENGTH_SHORT).show();
                    } else if (("").equals(mainThemeInfoslisArrayList.get(i - 2).getThemetitle()) && !("").equals(mainThemeInfoslisArrayList.get(i - 2).getBanner()) && !("").equals(mainThemeInfoslisArrayList.get(i - 2).getH5url())) {
                        // The web view gets the H5 URL with the encoded credentials, the mobile
                        // number and the area id appended as a query string.
                        Intent intent = new Intent();
                        intent.setClass(MainThemeActivity.this,
                                WebView1Activity.class);
                        intent.putExtra("url", mainThemeInfoslisArrayList.get(i - 2).getH5url() + "?jxtcode=" + userid + "&pwd="
                                + usepsw + "&mobile=" + BaseActivity.myApp.getMobile() + "&areaid=" + BaseActivity.myApp.getAreaId());
                        startActivity(intent);
                    } else if (("").equals(mainThemeInfoslisArrayList.get(i - 2).getThemetitle()) && !("").equals(mainThemeInfoslisArrayList.get(i - 2).getBanner()) && ("").equals(mainThemeInfoslisArrayList.get(i - 2).getH5url())) {
                        // The dynamic screen receives ids and names through a Bundle, and its
                        // jxtcode is the plain username rather than the encoded one.
                        Intent intent = new Intent(MainThemeActivity.this, MainThemeDynamicActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jxtcode", BaseActivity.myApp.getUsername());
                        bundle.putString("areaid", BaseActivity.myApp.getAreaId());
                        bundle.putString("themeid", mainThemeInfoslisArrayList.get(i - 2).getThemeid());
                        bundle.putString("classid", BaseActivity.myApp.getClassId());
                        bundle.putString("classname", BaseActivity.myApp.getClassName());
                        bundle.putString("themetitle", mainThemeInfoslisArrayList.get(i - 2).getThemetitle());
                        bundle.putString("banner", mainThemeInfoslisArrayList.get(i - 2).getBanner());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (!("").equals(mainThemeInfoslisArrayList.get(i - 2).getThemetitle()) && ("").equals(mainThemeInfoslisArrayList.get(i - 2).getBanner()) && ("").equals(mainThemeInfoslisArrayList.get(i - 2).getH5url())) {
                        Intent intent = new Intent(MainThemeActivity.this, MainThemeDynamicActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jxtcode", BaseActivity.myApp.getUsername());
                        bundle.putString("areaid", BaseActivity.myApp.getAreaId());
                        bundle.putString("themeid", mainThemeInfoslisArrayList.get(i - 2).getThemeid());
                        bundle.putString("classid", BaseActivity.myApp.getClassId());
                        bundle.putString("classname", BaseActivity.myApp.getClassName());
                        bundle.putString("themetitle", mainThemeInfoslisArrayList.get(i - 2).getThemetitle());
                        bundle.putString("banner", mainThemeInfoslisArrayList.get(i - 2).getBanner());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (!("").equals(mainThemeInfoslisArrayList.get(i - 2).getThemetitle()) && ("").equals(mainThemeInfoslisArrayList.get(i - 2).getBanner()) && !("").equals(mainThemeInfoslisArrayList.get(i - 2).getH5url())) {
                        Intent intent = new Intent();
                        intent.setClass(MainThemeActivity.this,
                                WebView1Activity.class);
                        intent.putExtra("url", mainThemeInfoslisArrayList.get(i - 2).getH5url() + "?jxtcode=" + userid + "&pwd="
                                + usepsw + "&mobile=" + BaseActivity.myApp.getMobile() + "&areaid=" + BaseActivity.myApp.getAreaId());
                        startActivity(intent);
                    } else if (!("").equals(mainThemeInfoslisArrayList.get(i - 2).getThemetitle()) && !("").equals(mainThemeInfoslisArrayList.get(i - 2).getBanner()) && !("").equals(mainThemeInfoslisArrayList.get(i - 2).getH5url())) {
                        Intent intent = new Intent();
                        intent.setClass(MainThemeActivity.this,
                                WebView1Activity.class);
                        intent.putExtra("url", mainThemeInfoslisArrayList.get(i - 2).getH5url() + "?jxtcode=" + userid + "&pwd="
                                + usepsw + "&mobile=" + BaseActivity.myApp.getMobile() + "&areaid=" + BaseActivity.myApp.getAreaId());
                        startActivity(intent);
                    } else if (!("").equals(mainThemeInfoslisArrayList.get(i - 2).getThemetitle()) && !("").equals(mainThemeInfoslisArrayList.get(i - 2).getBanner()) && ("").equals(mainThemeInfoslisArrayList.get(i - 2).getH5url())) {
                        Intent intent = new Intent(MainThemeActivity.this, MainThemeDynamicActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("jxtcode", BaseActivity.myApp.getUsername());
                        bundle.putString("areaid", BaseActivity.myApp.getAreaId());
                        bundle.putString("themeid", mainThemeInfoslisArrayList.get(i - 2).getThemeid());
                        bundle.putString("classid", BaseActivity.myApp.getClassId());
                        bundle.putString("classname", BaseActivity.myApp.getClassName());
                        bundle.putString("themetitle", mainThemeInfoslisArrayList.get(i - 2).getThemetitle());
                        bundle.putString("banner", mainThemeInfoslisArrayList.get(i - 2).getBanner());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The header is inflated with no parent, so no container applies its root layout params at
     * inflation time.
     */
    private View initHeadView() {
        View convertView = myInflater.inflate(R.layout.themeheadview, null);
        return convertView;
    }

    /**
     * 获取主题活动展示列表数据
     *
     * @param isRefresh 页面刷新---true刷新页面，false第一面，第二面数据
     */
    private void getMainThemeList(final boolean isRefresh) {
        showProgressDialog();
        // A refresh empties the list and notifies the adapter at once, so old rows vanish before
        // the response arrives, and it resets to page 1. Otherwise the next page number is chosen
        // before the request is built.
        if (isRefresh) {
            mainThemeInfoslisArrayList.clear();
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            }
            pageNo = 1;
        } else {
            pageNo++;
        }
        Api api = new Api(
                MainThemeActivity.this,
                new CallBack() {
                    @Override
                    public void onSuccess(String response) {
                        dismissProgressDialog();
                        // Both the first load and pull-to-refresh pass true; next-page loads only
                        // dismiss the dialog.
                        if (isRefresh) {
                            // Call onRefreshComplete when the list has been
                            // refreshed.
                            refreshListView.onRefreshComplete();
                        }
                        // The body is URL-decoded before JSON parsing; this form of decode uses
                        // the platform default charset.
                        String resDes = URLDecoder.decode(response);
                        try {
                            Gson gson = new Gson();
                            JSONObject jsonObject = new JSONObject(resDes);
                            // reObj must be an array. If it is missing or the body is not JSON,
                            // the JSONException is only printed.
                            JSONArray jsonArray = jsonObject
                                    .getJSONArray("reObj");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject2 = jsonArray
                                        .getJSONObject(i);
                                // Each element is turned back into a string and mapped by field
                                // name onto MainThemeInfo, then appended to the end of the shared
                                // list.
                                MainThemeInfo mainThemeInfo = gson.fromJson(
                                        jsonObject2.toString(), MainThemeInfo.class);
                                mainThemeInfoslisArrayList.add(mainThemeInfo);
                            }
                            myAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Log.i("mainResponse", resDes);
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissProgressDialog();
                        if (isRefresh) {
                            refreshListView.onRefreshComplete();
                        } else {
                            // Undoes the increment made before the request, so the next
                            // end-of-list attempt asks for the same page again.
                            pageNo--;
                        }
                    }
                });
        // pageNo and pageSize are sent as strings, and the username here is the raw one, not the
        // encoded copy.
        api.maintheme(myApp.getUsername(), myApp
                        .getAreaId(), "", myApp.getSchId(),
                pageNo + "", pageSize + "", "0", ISCMCC(this,
                        BaseActivity.myApp.getMobtype()));
    }

    /**
     * 加密
     *
     * @param str
     * @return
     */
    public String desEncode(String str) {
        // Returns the empty string when DES.encode throws, so callers get an empty value rather
        // than an exception.
        String ret = "";
        try {
            ret = DES.encode("12345678", str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
