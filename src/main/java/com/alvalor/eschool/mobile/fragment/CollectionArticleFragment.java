/*
 * Lists the user's favourited articles in a pull-to-refresh list, ten per page, and opens an
 * article's detail screen when a row is tapped. getData(true), called by a pull-down or lazyLoad,
 * restarts at page 1. getData(false), called when the last row becomes visible, requests the next
 * page. Each successful response is parsed into CollectionArticle objects and appended to
 * collectionArticleList, the list the adapter draws from. initView ends by calling lazyLoad, so a
 * view created while isVisible is set loads at once.
 */
package com.alvalor.eschool.mobile.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.ArticleDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.CollectionArticleAdapter;
import com.alvalor.eschool.mobile.vo.CollectionArticle;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseFragment1 for isVisible, the progress dialog helpers and ISCMCC.
 */
public class CollectionArticleFragment extends BaseFragment1 {

    private View view;
    private PullToRefreshListView pr_body_list;
    private ListView body_list;
    private CollectionArticleAdapter collectionArticleAdapter;
    /**
     * Shared with collectionArticleAdapter, which was built on this instance; it is only ever
     * cleared and appended to.
     */
    private ArrayList<CollectionArticle> collectionArticleList = new ArrayList<>();
    private MyApplication myApp;

    /**
     * Set to 1 by a refresh and raised by one for each load-more, so two load-mores after a
     * refresh request pages 2 and then 3.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public CollectionArticleFragment(){

    }

    public CollectionArticleFragment(MyApplication myApplication){
        myApp = myApplication;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (myApp == null) {
            // Needed when the no-argument constructor was used, because getData reads the user
            // name and mobtype from myApp.
            myApp = (MyApplication) getActivity().getApplication();
        }
        View view = inflater.inflate(R.layout.fragment_zthd, container, false);

        this.view = view;
        initView();

        return view;
    }

    /**
     * 初始化控件
     * */
    private void initView() {

        // The adapter must exist before lazyLoad runs below, since the success callback notifies
        // it.
        collectionArticleAdapter = new CollectionArticleAdapter(getActivity(), collectionArticleList);

        pr_body_list = (PullToRefreshListView)view.findViewById(R.id.pr_body_list);
        pr_body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                getData(true);
            }
        });
        pr_body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            public void onLastItemVisible() {
                getData(false);
            }
        });

        body_list = pr_body_list.getRefreshableView();
        body_list.setAdapter(collectionArticleAdapter);
        body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position includes the pull-to-refresh header, so it is shifted down by one.
                // The detail screen receives title, keyid under "id", and submittime under
                // "subtime".
                Intent i = new Intent(getActivity(), ArticleDetail1Activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("title", collectionArticleList.get(position-1).getTitle());
                bundle.putString("id", collectionArticleList.get(position-1).getKeyid());
                bundle.putString("subtime", collectionArticleList.get(position-1).getSubmittime());
                i.putExtras(bundle);
                startActivity(i);
            }
        });
        // Called last because getData's callbacks use pr_body_list and the adapter set up above.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (isVisible) {
            getData(true);
        }
    }


    protected void getData(final boolean flag){
        // pageNo moves before the request and is kept even when the request fails.
        if(flag){
            pageNo = 1;
        }else{
            pageNo++;
        }
        showProgressDialog();
        // The request below sends the user name, "col", the page and size as strings, and the
        // ISCMCC result for the app's mobtype.
        new Api(getActivity(), new CallBack() {
            public void onSuccess(String response) {
                Log.i("test45","postlist="+response);
                dismissProgressDialog();
                // Old rows are dropped only when a refresh succeeds, so a failed refresh keeps
                // what was shown.
                if(flag){
                    collectionArticleList.clear();
                    collectionArticleAdapter.notifyDataSetChanged();
                    pr_body_list.onRefreshComplete();
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // This listing uses the keys retCode and retObj. Only a code of 0 adds rows;
                    // anything else leaves the list unchanged apart from a refresh's clear.
                    if(json.has("retCode")){
                        int retCode = json.getInt("retCode");
                        if(retCode==0){

                            JSONArray jsonArray = json.getJSONArray("retObj");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);

                                CollectionArticle collectionArticle = new CollectionArticle();

                                // Each field is copied only when its key is present; a missing key
                                // leaves that field at CollectionArticle's default. A
                                // JSONException stops the loop, and rows added before it stay in
                                // the list.
                                if(jsonObject.has("collectid")){
                                    collectionArticle.setCollectid(jsonObject.getString("collectid"));
                                }
                                if(jsonObject.has("userid")){
                                    collectionArticle.setUserid(jsonObject.getString("userid"));
                                }
                                if(jsonObject.has("keyid")){
                                    collectionArticle.setKeyid(jsonObject.getString("keyid"));
                                }
                                if(jsonObject.has("submittime")){
                                    collectionArticle.setSubmittime(jsonObject.getString("submittime"));
                                }
                                if(jsonObject.has("colversion")){
                                    collectionArticle.setColversion(jsonObject.getString("colversion"));
                                }
                                if(jsonObject.has("coltype")){
                                    collectionArticle.setColtype(jsonObject.getString("coltype"));
                                }
                                if(jsonObject.has("title")){
                                    collectionArticle.setTitle(jsonObject.getString("title"));
                                }
                                if(jsonObject.has("replycou")){
                                    collectionArticle.setReplycou(jsonObject.getString("replycou"));
                                }
                                if(jsonObject.has("author")){
                                    collectionArticle.setAuthor(jsonObject.getString("author"));
                                }
                                if(jsonObject.has("authorname")){
                                    collectionArticle.setAuthorname(jsonObject.getString("authorname"));
                                }
                                if(jsonObject.has("authorimg")){
                                    collectionArticle.setAuthorimg(jsonObject.getString("authorimg"));
                                }
                                if(jsonObject.has("q_gradeid")){
                                    collectionArticle.setQ_gradeid(jsonObject.getString("q_gradeid"));
                                }
                                if(jsonObject.has("vname")){
                                    collectionArticle.setVname(jsonObject.getString("vname"));
                                }
                                if(jsonObject.has("videoid")){
                                    collectionArticle.setVideoid(jsonObject.getString("videoid"));
                                }
                                if(jsonObject.has("videosrc")){
                                    collectionArticle.setVideosrc(jsonObject.getString("videosrc"));
                                }
                                if(jsonObject.has("SerialNumber")){
                                    collectionArticle.setSerialNumber(jsonObject.getString("SerialNumber"));
                                }
                                collectionArticleList.add(collectionArticle);

                                // Notifies after every appended row, not once per page.
                                collectionArticleAdapter.notifyDataSetChanged();
                            }
                            // Fires only when the list is still empty after this page, for example
                            // a refresh that returned no rows; an empty load-more page after
                            // earlier rows shows nothing.
                            if (collectionArticleList.size()==0) {
                                Toast.makeText(getActivity(), "暂无收藏文章", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }catch(JSONException e){
                }
            }
            // Ends the pull indicator only for a refresh, but the failure toast appears for both
            // refresh and load-more.
            public void onFailure(String message) {
                Log.i("test","message="+message);
                dismissProgressDialog();
                if(flag){
                    pr_body_list.onRefreshComplete();
                }
                Toast.makeText(getActivity(), "我的收藏文章获取失败", Toast.LENGTH_SHORT).show();
            }
        }).getArticle(myApp.getUsername(), "col", ""+pageNo, ""+pageSize, ISCMCC(getActivity(), myApp.getMobtype()));
    }
}
