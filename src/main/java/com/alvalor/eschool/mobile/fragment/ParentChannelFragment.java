/*
 * Shows a paged list of posts for the current user in a pull-to-refresh list, fetched through
 * Api.parentChannel. Pulling down reloads page 1 and replaces the rows. Reaching the last row
 * requests the next page and appends its rows. Tapping a row asks getFMPDItemDetail about that
 * post, and when the reply's retObj is not empty it opens PostDetail1Activity with the post id.
 * Both requests read the shared pageNo, and parentChannelInfo is the same list object the adapter
 * displays, so rows are changed in place and then announced with notifyDataSetChanged.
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
import com.alvalor.eschool.mobile.PostDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.ParentChannelAdapter;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.ParentChannelInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 家长频道
 */

public class ParentChannelFragment extends BaseFragment1 {
    /**
     * Root inflated in onCreateView; initView looks up its child views in it, so it must be set
     * first.
     */
    private View view;
    /**
     * Passed by reference to the adapter, so it is cleared and appended in place rather than
     * replaced.
     */
    private ArrayList<ParentChannelInfo> parentChannelInfo;
    private ParentChannelAdapter parentChannelAdapter;
    private PullToRefreshListView pr_body_list;
    private ListView body_list;//滑动列表
    private MyApplication myApp;

    /**
     * Current 1-based page: reset to 1 on refresh and incremented before each load-more. Example:
     * the first load sends 1, two load-more triggers send 2 then 3, and a pull-to-refresh sends 1
     * again.
     */
    private int pageNo = 1;
    /**
     * Sent with every request as the string "10".
     */
    private int pageSize = 10;

    /**
     * With the no-argument form (a rebuild) onCreateView takes myApp from the activity.
     */
    public ParentChannelFragment() {
    }

    /**
     * Supplies the application object directly, so onCreateView can skip its fallback lookup.
     */
    public ParentChannelFragment(MyApplication myApp) {
        this.myApp = myApp;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Falls back to the activity's application when the no-argument constructor was used.
        if (myApp == null) {
            myApp = (MyApplication) getActivity().getApplication();
        }
        view = inflater.inflate(R.layout.parent_channel, container, false);
        // Runs after inflation because it finds views inside view.
        initView();
        return view;
    }

    private void initView() {
        parentChannelInfo = new ArrayList<ParentChannelInfo>();
        // The adapter is given the list itself, so later clear and add calls on parentChannelInfo
        // show up after notifyDataSetChanged.
        parentChannelAdapter = new ParentChannelAdapter(getActivity(), parentChannelInfo);
        pr_body_list = (PullToRefreshListView) view
                .findViewById(R.id.pr_body_list);
        pr_body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                // Pull-down: reloads from page 1.
                getData(true);
            }
        });
        pr_body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // Fires every time the last row becomes visible; each call increments pageNo,
                // whether or not the previous request has returned.
                getData(false);
            }
        });


        // The inner ListView that actually holds the adapter and item clicks.
        body_list = pr_body_list.getRefreshableView();
        body_list.setAdapter(parentChannelAdapter);
        body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the pull-to-refresh header occupies the first row
                getInformation(position - 1);
            }
        });
        // Initial load; goes through lazyLoad, so nothing is fetched unless the inherited
        // isVisible flag is set.
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isVisible is inherited from BaseFragment1; when it is false this method fetches nothing.
        if (!isVisible) {
            /**
             * 不可见时不进行获取数据
             */
            return;
        }
        getData(true);
    }

    private void getData(final Boolean isRefresh) {
        // The dialog is dismissed as the first step of both onSuccess and onFailure.
        showProgressDialog();
        // The page number is chosen before the request is built, so the request below sends the
        // updated value.
        if (isRefresh) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.i("response", response + "");
                if (isRefresh) {
                    // Old rows are dropped only once the reply arrives, so they stay on screen
                    // while a refresh is loading.
                    parentChannelInfo.clear();
                    parentChannelAdapter.notifyDataSetChanged();
                    // onRefreshComplete is called here and in onFailure, so the pull-to-refresh
                    // header is reset whether the refresh succeeds or fails.
                    pr_body_list.onRefreshComplete();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Replies without retCode 0 are skipped without a message; no rows are added.
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        // retObj holds one JSON object per post.
                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObject = jsonArray.getJSONObject(i);
                            ParentChannelInfo pc = new ParentChannelInfo();

                            // Each field is copied only if its key is present; missing keys leave
                            // that setter uncalled. Values are read as strings.
                            if (jObject.has("q_gradeid")) {
                                pc.setQ_gradeid(jObject.getString("q_gradeid"));
                            }
                            if (jObject.has("postid")) {
                                pc.setPostid(jObject.getString("postid"));
                            }
                            if (jObject.has("title")) {
                                pc.setTitle(jObject.getString("title"));
                            }
                            if (jObject.has("submittime")) {
                                pc.setSubmittime(jObject.getString("submittime"));
                            }
                            if (jObject.has("sendid")) {
                                pc.setSendid(jObject.getString("sendid"));
                            }
                            if (jObject.has("sendname")) {
                                pc.setSendname(jObject.getString("sendname"));
                            }
                            if (jObject.has("sendimg")) {
                                pc.setSendimg(jObject.getString("sendimg"));
                            }
                            if (jObject.has("replycou")) {
                                pc.setReplycou(jObject.getString("replycou"));
                            }
                            if (jObject.has("SerialNumber")) {
                                pc.setSerialNumber(jObject.getString("SerialNumber"));
                            }
                            parentChannelInfo.add(pc);
                        }
                        parentChannelAdapter.notifyDataSetChanged();
                        // Shown when a successful reply leaves the list empty, for example a
                        // refresh whose first page has no posts.
                        if (parentChannelInfo.size() == 0) {
                            Toast.makeText(getActivity(), "你还没有发布过帖子哦", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // Rows added before the parse error stay in the list.
                    Log.i("test", e.toString());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                if (isRefresh) {
                    pr_body_list.onRefreshComplete();
                }
                // Shown on every failure, for refresh and load-more alike.
                Toast.makeText(getActivity(), "帖子获取失败", Toast.LENGTH_SHORT).show();
                Log.i("test", "message = " + message);
            }
        }).parentChannel(myApp.getUsername(), "" + pageNo, "" + pageSize, false);
    }

    /**
     * position is an index into parentChannelInfo; the click handler passes the row position minus
     * one.
     */
    private void getInformation(final int position) {
        showProgressDialog();
        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.i("test", response);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Replies without retCode 0, and parse errors, end silently apart from the
                    // dismissed dialog.
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                        // An empty JSONArray prints as "[]", so this test detects a reply with no
                        // detail entries.
                        if (String.valueOf(jsonArray).equals("[]")) {
                            Toast.makeText(getActivity(), "无该帖详情", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(getActivity(), PostDetail1Activity.class);
                            Bundle bundle = new Bundle();
                            // The detail screen receives only the post id, under the key "Postid".
                            bundle.putString("Postid", ((ParentChannelInfo) parentChannelInfo.get(position)).getPostid());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String message) {
                // Failure only hides the dialog and logs; the user sees no message.
                dismissProgressDialog();
                Log.i("test", "message = " + message);
            }
        }).getFMPDItemDetail(myApp.getUsername(), myApp.getAreaId(), "postinfo", parentChannelInfo.get(position).getPostid(), "", "" + pageNo, "" + pageSize);
    }
}
