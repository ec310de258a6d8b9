/*
 * Shows one online expert passed in by the launching intent: name, a fixed job label and avatar,
 * plus two tabs that each fetch data through the Api client. Checking the introduction tab loads
 * the expert's description text into a scroll view. Checking the article tab loads the expert's
 * articles into a list. The article list object is shared by the adapter, the parser that refills
 * it and the item-click handler, so all three see the same rows. Tapping an article opens its
 * detail screen, and resume and pause are reported to the Baidu statistics service.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.ArticleListAdapter;
import com.alvalor.eschool.mobile.vo.Article;
import com.alvalor.eschool.mobile.vo.ZXZJ;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线专家详情
 *
 */
public class ZXZJDetailActivity extends BaseActivity {

    private ListView articleListView;

    private ArticleListAdapter articleListAdpter;

    /**
     * The adapter is built on this same list object, so callers change its contents and then
     * notify the adapter rather than replacing the list.
     */
    private ArrayList<Article> articleList = new ArrayList<Article>();

    private ImageButton backButton;

    private ScrollView scrollView;

    private TextView content;

    private RadioButton introduceButton;

    private RadioButton articleButton;

    private TextView teanameText;

    private TextView utype;

    private ZXZJ zxzj;

    private ImageView avatarView;

    private ImageLoader imageLoader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxzj);

        // Any exception in setup is printed, and every step after the failing one is skipped.
        try {
            imageLoader = ImageLoader.getInstance();

            // The launching activity must put the expert under the key "ZXZJ"; its name, image URL
            // and ids are used below.
            zxzj = (ZXZJ) getIntent().getExtras().getSerializable("ZXZJ");

            articleListView = (ListView) findViewById(R.id.articleList);

            articleListAdpter = new ArticleListAdapter(ZXZJDetailActivity.this, articleList);

            articleListView.setAdapter(articleListAdpter);

            articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(ZXZJDetailActivity.this, ArticleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The position indexes straight into articleList, which matches the adapter
                    // rows because both use the same list.
                    bundle.putSerializable("Article", (Serializable) articleList.get(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });

            backButton = (ImageButton) findViewById(R.id.backButton);

            backButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }

            });

            teanameText = (TextView) findViewById(R.id.teanameText);
            teanameText.setText(zxzj.getName());

            utype = (TextView) findViewById(R.id.utype);
            utype.setText("职务：在线专家");

            avatarView = (ImageView) findViewById(R.id.avatarView);

            // The loader is called only for a non-empty URL, so a null or blank image leaves the
            // layout's default avatar.
            if (zxzj.getUserimg() != null && zxzj.getUserimg().length() > 0) {
                imageLoader.displayImage(zxzj.getUserimg(), avatarView, ImageLoaderOption.getOption());
            }

            scrollView = (ScrollView) findViewById(R.id.scrollView);
            content = (TextView) findViewById(R.id.content);

            introduceButton = (RadioButton) findViewById(R.id.introduceButton);
            introduceButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        getZXZJInfo();
                        scrollView.setVisibility(View.VISIBLE);
                        articleListView.setVisibility(View.GONE);
                    }
                }
            });
            // The listener is registered first, so this call fires it and loads the introduction
            // as soon as the screen opens.
            introduceButton.setChecked(true);

            articleButton = (RadioButton) findViewById(R.id.articleButton);

            articleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        // Each time the tab is checked, the articles are fetched again and the
                        // list is refilled from scratch.
                        getArticleData();
                        scrollView.setVisibility(View.GONE);
                        articleListView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 得到文章列表
     */
    private void getArticleData() {
        showProgressDialog();
        new Api(ZXZJDetailActivity.this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                // The dialog is dismissed before parsing, so a parse failure cannot leave it
                // showing.
                dismissProgressDialog();
                Log.i("test", "response=" + response);

                try {
                    JSONObject json = new JSONObject(response);

                    // Only a reCode of 0 updates the list; any other code leaves the current rows
                    // in place.
                    if (json.getInt("reCode") == 0) {
                        // If parsing throws partway, the list keeps the rows added so far, but
                        // notifyDataSetChanged is skipped because the exception jumps to the
                        // catch.
                        getArrticleList(json.getJSONArray("reObj"));
                        articleListAdpter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message=" + message);
                dismissProgressDialog();
            }

        }).getZXZJList(myApp.getUsername(), "", "", zxzj.getMidid(), "50", "1", "2", ISCMCC(ZXZJDetailActivity.this, myApp.getMobtype()));
    }

    /**
     * 得到文章列表
     *
     * @param jsonArray
     * @throws org.json.JSONException
     */
    protected void getArrticleList(JSONArray jsonArray) throws JSONException {
        // The list is cleared first, so repeated tab switches do not pile up duplicate articles.
        articleList.clear();
        Article article;
        for (int i = 0; i < jsonArray.length(); i++) {
            article = getArticle(jsonArray.getJSONObject(i));
            articleList.add(article);
        }
    }


    /**
     * 得到文章
     *
     * @param jsonObject
     * @return
     * @throws JSONException
     */
    private Article getArticle(JSONObject jsonObject) throws JSONException {
        // Missing keys stay null. For example, {"id":"7","title":"A"} gives Article("7", null,
        // "A").
        String id = null;
        String subtime = null;
        String title = null;
        if (jsonObject.has("id")) {
            id = jsonObject.getString("id");
        }

        if (jsonObject.has("subtime")) {
            subtime = jsonObject.getString("subtime");
        }

        if (jsonObject.has("title")) {
            title = jsonObject.getString("title");
        }

        return new Article(id, subtime, title);
    }

    /**
     * 获得在线专家简介
     */
    private void getZXZJInfo() {
        showProgressDialog();
        new Api(ZXZJDetailActivity.this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.i("test", "response=" + response);

                try {
                    JSONObject json = new JSONObject(response);

                    if (json.getInt("reCode") == 0) {
                        // Only the first element of reObj is read. An empty array or a missing
                        // "infomation" key throws a JSONException, which is caught and leaves the
                        // text unchanged.
                        content.setText(json.getJSONArray("reObj").getJSONObject(0).getString("infomation"));
                    }
                } catch (JSONException e) {

                }

            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message=" + message);
                dismissProgressDialog();
            }
        }).getZXZJList(myApp.getUsername(), zxzj.getId(), "", "", "50", "1", "1", ISCMCC(ZXZJDetailActivity.this, myApp.getMobtype()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with the StatService.onPause call below so the statistics service can track time
        // spent on this page.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
