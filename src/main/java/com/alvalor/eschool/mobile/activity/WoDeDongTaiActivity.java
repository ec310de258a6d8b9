/*
 * Shows the user's avatar, name and school from myApp, an unread-message badge, and three fragment
 * pages in a ViewPager behind three header tabs. Tabs change by tapping a header or by swiping,
 * and both paths recolor the header labels so the current page's label is bluenew and the others
 * black. The badge is refreshed through Api.remindMessage each time the activity resumes, and the
 * message frame opens DynamicMessageActivity. An intent extra "comeFrom" equal to "fmpd" opens the
 * second page at start.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.ClassSpaceFragment;
import com.alvalor.eschool.mobile.fragment.ParentChannelFragment;
import com.alvalor.eschool.mobile.fragment.SubjectActivityFragment;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的动态
 */
public class WoDeDongTaiActivity extends BaseActivity implements View.OnClickListener {

    private TextView wddt_backButto; // 返回按钮
    // 我的信息
    private FrameLayout flMessage;
    /**
     * Badge over the message frame; shown with the count from remindMessage, or hidden when the
     * server does not report retCode 0.
     */
    private TextView tvNumber;
    private ImageView faceImage;// 头像
    private TextView userName;// 姓名
    private TextView userSchool;// 学校

    // 班级空间、父母频道、学科活动
    private RelativeLayout banji_linear;// "班级空间"控件
    private RelativeLayout fumuLinear;// "父母频道"控件
    private RelativeLayout zhutiLinear;// "主题活动"控件

    // 班级空间、父母频道、学科活动对应的文字
    private TextView tvClassSpace, tvParentChannel, tvSubjectActivity;
    // 班级空间、父母频道、学科活动对应的内容
    private ViewPager viewPager;

    /**
     * Intent extra that picks the starting page; only "fmpd" has an effect.
     */
    private String comeFrom;
    /**
     * Pages in tab order: 0 ClassSpaceFragment, 1 ParentChannelFragment, 2
     * SubjectActivityFragment; the header switch cases use the same indices.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mydongtail_new);
        // Views must be found before listeners are bound and before ensureUi fills them.
        findViews();
        bindListener();
        ensureUi();
    }

    /**
     * findViews控件
     */
    private void findViews() {
        wddt_backButto = (TextView) findViewById(R.id.wddt_backButton);

        flMessage = (FrameLayout) findViewById(R.id.flMessage);
        tvNumber = (TextView) findViewById(R.id.tvNumber);
        faceImage = (ImageView) findViewById(R.id.face_image);
        userName = (TextView) findViewById(R.id.user_name);
        userSchool = (TextView) findViewById(R.id.user_school);

        banji_linear = (RelativeLayout) findViewById(R.id.banji_linear);
        fumuLinear = (RelativeLayout) findViewById(R.id.fumu_linear);
        zhutiLinear = (RelativeLayout) findViewById(R.id.zhuti_linear);
        tvClassSpace = (TextView) findViewById(R.id.tvClassSpace);
        tvParentChannel = (TextView) findViewById(R.id.tvParentChannel);
        tvSubjectActivity = (TextView) findViewById(R.id.tvSubjectActivity);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    /**
     * bindListener监听器，用于绑定控件的点击跳转效果
     */
    private void bindListener() {
        wddt_backButto.setOnClickListener(this);
        flMessage.setOnClickListener(this);
        banji_linear.setOnClickListener(this);
        fumuLinear.setOnClickListener(this);
        zhutiLinear.setOnClickListener(this);
    }

    private void ensureUi() {
        ImageLoaderOption.imageLoader.displayImage(myApp.getUserImagePath(), faceImage, ImageLoaderOption.option);
        userName.setText(myApp.getStuName());
        userSchool.setText(myApp.getSchName());

        // Keeps one page on each side of the current one alive, so with three pages, sitting on
        // the middle page keeps all of them.
        viewPager.setOffscreenPageLimit(1);
        fragmentList = new ArrayList<Fragment>();
        // Each fragment is constructed with myApp directly.
        fragmentList.add(new ClassSpaceFragment(myApp));
        fragmentList.add(new ParentChannelFragment(myApp));
        fragmentList.add(new SubjectActivityFragment(myApp));

        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentList));
        // Page changes, from swipes or setCurrentItem, reach onPageSelected, which marks the
        // matching header selected and recolors the three labels.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                switch (arg0) {
                    case 0:
                        banji_linear.setSelected(true);
                        tvClassSpace.setTextColor(getResources().getColor(R.color.bluenew));
                        tvParentChannel.setTextColor(getResources().getColor(R.color.black));
                        tvSubjectActivity.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 1:
                        fumuLinear.setSelected(true);
                        tvClassSpace.setTextColor(getResources().getColor(R.color.black));
                        tvParentChannel.setTextColor(getResources().getColor(R.color.bluenew));
                        tvSubjectActivity.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 2:
                        zhutiLinear.setSelected(true);
                        tvClassSpace.setTextColor(getResources().getColor(R.color.black));
                        tvParentChannel.setTextColor(getResources().getColor(R.color.black));
                        tvSubjectActivity.setTextColor(getResources().getColor(R.color.bluenew));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        comeFrom = getIntent().getStringExtra("comeFrom");
        // The equals call is guarded by the null check; a missing extra or any other value leaves
        // the pager on page 0.
        if (comeFrom != null && comeFrom.equals("fmpd")) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View view) {
        // Switches on view id. The header cases set the page and also recolor directly, since
        // onPageSelected does not fire when the tapped page is already current.
        switch (view.getId()) {
            case R.id.wddt_backButton:
                finish();
                break;
            case R.id.flMessage:
                // Opens the message list; the badge is refreshed in onResume on return.
                Intent i = new Intent(WoDeDongTaiActivity.this, DynamicMessageActivity.class);
                startActivity(i);
                break;
            case R.id.banji_linear:
                viewPager.setCurrentItem(0);
                tvClassSpace.setTextColor(getResources().getColor(R.color.bluenew));
                tvParentChannel.setTextColor(getResources().getColor(R.color.black));
                tvSubjectActivity.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.fumu_linear:
                viewPager.setCurrentItem(1);
                tvClassSpace.setTextColor(getResources().getColor(R.color.black));
                tvParentChannel.setTextColor(getResources().getColor(R.color.bluenew));
                tvSubjectActivity.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.zhuti_linear:
                viewPager.setCurrentItem(2);
                tvClassSpace.setTextColor(getResources().getColor(R.color.black));
                tvParentChannel.setTextColor(getResources().getColor(R.color.black));
                tvSubjectActivity.setTextColor(getResources().getColor(R.color.bluenew));
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        // Refreshes the badge on every return to the foreground, e.g. after DynamicMessageActivity
        // closes.
        remindMessage();
        super.onResume();
    }

    /**
     * 消息提醒
     */
    private void remindMessage() {
        // Sends username, password, area id and the ISCMCC value for the phone type; the callback
        // updates tvNumber.
        new Api(this, new CallBack() {
            @Override
            public void onSuccess(String result) {
                Log.i("8888888888888888", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Success requires retCode 0, and the count is the "retcou" string of the
                    // first "retObj" element. Counts above 99 are capped in display, e.g. "150"
                    // shows "99+" while "7" shows "7".
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                        tvNumber.setVisibility(View.VISIBLE);
                        if (Integer.valueOf(jsonArray.getJSONObject(0).getString("retcou")).intValue() > 99) {
                            tvNumber.setText("99+");
                        } else {
                            tvNumber.setText(jsonArray.getJSONObject(0).getString("retcou"));
                        }
                    } else {
                        // Any other retCode, or none at all, hides the badge.
                        tvNumber.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    // A malformed body, an empty retObj or a non-numeric retcou ends here, and the
                    // badge keeps its previous state.
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String error) {
                // Failures only log; the badge is left unchanged.
                Log.i("8888888888888888", error);
            }

        }).remindMessage(myApp.getUsername(), myApp.getUserpwd(), myApp.getAreaId(), ISCMCC(WoDeDongTaiActivity.this, myApp.getMobtype()));
    }


    /**
     * Serves the fixed fragment list by position; getCount is the list size, 3 as built in
     * ensureUi.
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }
    }
}
