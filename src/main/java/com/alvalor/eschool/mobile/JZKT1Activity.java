/*
 * Shows a grid of video items that getData loads once from Api.getLSTV, plus two buttons that
 * switch to sibling screens. onCreate reads the optional mFlag and mNum extras, which default to
 * "0". It passes them, the screen width and the ISCMCC result to a WXSPListAdapter built over the
 * wxspInfos list. getData then parses each retObj element into a WXSPInfo and appends it to that
 * same list, so the grid fills once the adapter is notified. playVideo starts VideoPlayerActivity
 * for an address given without a scheme.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter_add.WXSPListAdapter;
import com.alvalor.eschool.mobile.video.VideoPlayerActivity;
import com.alvalor.eschool.mobile.vo.WXSPInfo;
import com.alvalor.utils.JSONUtils;
import com.lecloud.common.base.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JZKT1Activity extends BaseActivity {

    private Button zjjxButton;
    private TextView back_button;
    private LinearLayout back_button_layout;
    private Button zjwdButton;
    private Button zxzx_rx_button;
    private ArrayList<WXSPInfo> wxspInfos;
    private WXSPListAdapter wxspListAdapter;
    private GridView body_list;
    /**
     * Both values are forwarded to the adapter unchanged and stay "0" when the launching intent
     * lacks them.
     */
    private String mFlag = "0";
    private String mNum = "0";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jzkt1);
        Log.i("zjsp", "oncreate");
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Read once here and given to the adapter at construction.
        final int width = metric.widthPixels; // 屏幕宽度（像素）
        Bundle bundle = getIntent().getExtras();
        // Each extra is checked on its own, so an intent may carry one without the other.
        if (bundle != null && bundle.getString("mFlag") != null) {
            mFlag = bundle.getString("mFlag");
        }
        if (bundle != null && bundle.getString("mNum") != null) {
            mNum = bundle.getString("mNum");
        }
        try {
            zxzx_rx_button = (Button) findViewById(R.id.zxzx_rx_button);
            // This screen's tab is marked selected; the other two buttons start their screens and
            // finish this one, so back navigation does not return here.
            zxzx_rx_button.setSelected(true);
            zjwdButton = (Button) findViewById(R.id.zxzx_wd_button);
            zjwdButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(JZKT1Activity.this,
                            ZXZX1Activity.class));
                    finish();
                }
            });
            zjjxButton = (Button) findViewById(R.id.zxzx_zj_button);
            zjjxButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(new Intent(JZKT1Activity.this,
                            ZXZJ1Activity.class));
                    finish();
                }

            });
            back_button = (TextView) findViewById(R.id.back_button);
            back_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }

            });
            // The adapter receives this very list, which is why getData's appends appear after
            // notifyDataSetChanged.
            wxspInfos = new ArrayList<WXSPInfo>();
            wxspListAdapter = new WXSPListAdapter(JZKT1Activity.this, wxspInfos,
                    width, mFlag, mNum, ISCMCC(JZKT1Activity.this, myApp.getMobtype()));
            body_list = (GridView) findViewById(R.id.body_list);
            body_list.setAdapter(wxspListAdapter);
            getData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Items are only appended, never cleared, so a second call would show every item twice; the
     * dialog is dismissed in both callbacks.
     */
    private void getData() {
        showProgressDialog();
        new Api(JZKT1Activity.this, new CallBack() {
            @Override
            public void onSuccess(String responseInfo) {
                dismissProgressDialog();
                Log.i("test", "response = " + responseInfo);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(responseInfo);
                    // Here retCode is read with getInt, which per org.json also accepts a numeric
                    // string such as "0".
                    if (jsonObject.has("retCode")
                            && jsonObject.getInt("retCode") == 0) {

                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is taken back as its JSON text and mapped to WXSPInfo
                            // through JSONUtils.fromJson.
                            wxspInfos.add(JSONUtils.fromJson(jsonArray.getString(i),
                                    WXSPInfo.class));
                        }
                        wxspListAdapter.notifyDataSetChanged();

                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String throwable) {
                dismissProgressDialog();
                Log.i("test", "message = " + throwable);
            }
        }).getLSTV(myApp.getUsername(), myApp.getUserpwd(), "1000", "1", myApp.getAreaId(), ISCMCC(this, myApp.getMobtype()));
    }

    public void playVideo(String url) {
        Intent mIntent = new Intent(JZKT1Activity.this,
                VideoPlayerActivity.class);
        Uri pathUri = Uri.parse("http://" + url);
        mIntent.setData(pathUri);
        JZKT1Activity.this.startActivity(mIntent);
    }

    @Override
    public void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Only logs before passing the intent to the base class.
        Logger.e("MainActivity", "onNewIntent");
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
