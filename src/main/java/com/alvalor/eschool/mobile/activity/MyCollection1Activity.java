/*
 * Shows the signed-in user's avatar, name and school above a three-page ViewPager of collected
 * items, with a row of tabs that both drives the pager and follows it. onCreate must run
 * findViews, bindListener and ensureUi in that order, because the later two use the view fields
 * that the first one fills. Tapping a tab is handled in onClick, which moves the pager and
 * recolours the tab labels. A swipe reaches onPageSelected, which recolours the same labels and
 * marks the matching tab layout selected. Page indexes 0, 1 and 2 are shared by the fragment list,
 * both switches and the optional start page taken from the launching Intent.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.fragment.CollectionActivityFragment;
import com.alvalor.eschool.mobile.fragment.CollectionArticleFragment;
import com.alvalor.eschool.mobile.fragment.CollectionNoteFragment;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

/**
 * 我的收藏
 * 
 * @name MyCollection1Activity
 */
public class MyCollection1Activity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Tab label views: the label for the current page is coloured bluenew and the other two black.
     */
    private TextView backTxt, userName, userSchool, tvCollectionActivity, tvCollectionNote,
            tvCollectionArticle;
    private ImageView faceImage;
    /**
     * Clickable tab containers, one per pager page, in the same order as fragmentList.
     */
    private RelativeLayout huodonglinear, tieziLinear, wenzhanglinear;


    private ViewPager viewPager;
    /**
     * Fragments in page order: index 0 is CollectionActivityFragment, 1 is CollectionNoteFragment
     * and 2 is CollectionArticleFragment. The adapter reads this same list.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Extra read from the launching Intent; only the value fmpd changes the start page.
     */
    private String comeFrom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection1);

        findViews();
        bindListener();
        ensureUi();
    }

    private void findViews() {
        backTxt = (TextView) findViewById(R.id.jzkt_backButton);
        faceImage = (ImageView) findViewById(R.id.face_image);
        userName = (TextView) findViewById(R.id.user_name);
        userSchool = (TextView) findViewById(R.id.user_school);
        tvCollectionActivity = (TextView) findViewById(R.id.tvCollectionActivity);
        tvCollectionNote = (TextView) findViewById(R.id.tvCollectionNote);
        tvCollectionArticle = (TextView) findViewById(R.id.tvCollectionArticle);
        huodonglinear = (RelativeLayout) findViewById(R.id.huodong_linear);
        tieziLinear = (RelativeLayout) findViewById(R.id.tiezi_linear);
        wenzhanglinear = (RelativeLayout) findViewById(R.id.wenzhang_linear);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
    }

    private void bindListener() {
        backTxt.setOnClickListener(this);
        huodonglinear.setOnClickListener(this);
        tieziLinear.setOnClickListener(this);
        wenzhanglinear.setOnClickListener(this);
    }

    private void ensureUi() {
        /* 头部信息展示 */
        ImageLoaderOption.imageLoader.displayImage(myApp.getUserImagePath(), faceImage,
                ImageLoaderOption.option);
        userName.setText(myApp.getStuName());
        userSchool.setText(myApp.getSchName());

        /* viewPager加载切换页面 */
        viewPager.setOffscreenPageLimit(1);
        // Each fragment gets the application object myApp through its constructor. With the
        // offscreen limit of 1 set just above, the pager keeps one page on each side of the
        // current one attached, so from page 1 all three pages stay attached.
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(new CollectionActivityFragment(myApp));
        fragmentList.add(new CollectionNoteFragment(myApp));
        fragmentList.add(new CollectionArticleFragment(myApp));
        // The adapter gets this activity's support FragmentManager, so the pages are added to this
        // activity's fragments.
        viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), fragmentList));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        huodonglinear.setSelected(true);
                        tvCollectionActivity.setTextColor(getResources().getColor(R.color.bluenew));
                        tvCollectionNote.setTextColor(getResources().getColor(R.color.black));
                        tvCollectionArticle.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 1:
                        tieziLinear.setSelected(true);
                        tvCollectionActivity.setTextColor(getResources().getColor(R.color.black));
                        tvCollectionNote.setTextColor(getResources().getColor(R.color.bluenew));
                        tvCollectionArticle.setTextColor(getResources().getColor(R.color.black));
                        break;
                    case 2:
                        wenzhanglinear.setSelected(true);
                        tvCollectionActivity.setTextColor(getResources().getColor(R.color.black));
                        tvCollectionNote.setTextColor(getResources().getColor(R.color.black));
                        tvCollectionArticle.setTextColor(getResources().getColor(R.color.bluenew));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Marks the first tab selected at start, because setting the adapter leaves the pager on
        // page 0 without calling onPageSelected.
        huodonglinear.setSelected(true);// 默认活动选中
        comeFrom = getIntent().getStringExtra("comeFrom");
        // Checking comeFrom != null first stops a missing extra from throwing. Any value other
        // than fmpd leaves the pager on page 0. The listener is attached above, so the move to
        // page 1 is delivered to onPageSelected.
        if (comeFrom != null && comeFrom.equals("fmpd")) {
            viewPager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.jzkt_backButton:
                finish();
                break;
            case R.id.huodong_linear:
                viewPager.setCurrentItem(0);
                tvCollectionActivity.setTextColor(getResources().getColor(R.color.bluenew));
                tvCollectionNote.setTextColor(getResources().getColor(R.color.black));
                tvCollectionArticle.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.tiezi_linear:
                viewPager.setCurrentItem(1);
                tvCollectionActivity.setTextColor(getResources().getColor(R.color.black));
                tvCollectionNote.setTextColor(getResources().getColor(R.color.bluenew));
                tvCollectionArticle.setTextColor(getResources().getColor(R.color.black));
                break;
            case R.id.wenzhang_linear:
                viewPager.setCurrentItem(2);
                tvCollectionActivity.setTextColor(getResources().getColor(R.color.black));
                tvCollectionNote.setTextColor(getResources().getColor(R.color.black));
                tvCollectionArticle.setTextColor(getResources().getColor(R.color.bluenew));
                break;
            default:
                break;
        }
    }


    /**
     * viewPager加载Fragment列表页面
     */
    class MyFragmentAdapter extends FragmentPagerAdapter {
        /**
         * The same list instance the activity built; getCount and getItem read it directly, so its
         * order is the page order.
         */
        ArrayList<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm,
                                 ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it has no fragment for the position yet.
            // It returns the prebuilt fragment from the list rather than creating a new one.
            return list.get(position);
        }
    }
}
