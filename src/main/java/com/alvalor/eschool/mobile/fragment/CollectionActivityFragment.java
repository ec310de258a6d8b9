/*
 * Shows the user's favourited activities in a pull-to-refresh list, ten per page, and opens an
 * activity's theme screen when a row is tapped. A pull-down or lazyLoad calls getData(true), which
 * resets pageNo to 1. Reaching the last row calls getData(false), which moves to the next page.
 * Each successful response is parsed into Huodong objects and appended to huodongList, the list
 * the adapter draws from, and the adapter is notified after each change. A refresh empties the
 * list only once its response succeeds, so a failed refresh leaves the old rows on screen.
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
import com.alvalor.eschool.mobile.MainThemeDynamicActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.HuodongAdapter;
import com.alvalor.eschool.mobile.vo.Huodong;
import com.alvalor.eschool.mobile.vo.MyApplication;

import java.net.URLDecoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Gets isVisible, lazyLoad and the progress dialog helpers from BaseFragment1, which it extends.
 */
public class CollectionActivityFragment extends BaseFragment1 {

    private View view;
    private PullToRefreshListView pr_body_list;
    private ListView body_list;
    private HuodongAdapter huodongAdapter;

    /**
     * The adapter is built on this instance, so getData clears and appends to it in place and
     * never reassigns the field.
     */
    private ArrayList<Huodong> huodongList = new ArrayList<>();
    private MyApplication myApp;
    /**
     * The page last requested: 1 after a refresh, then 2, 3 and so on as the list end is reached.
     * It is sent as a string next to pageSize, for example "2" and "10".
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public CollectionActivityFragment(){

    }

    /**
     * Every request and every item tap reads user, area, school and class values from myApp; with
     * the no-argument constructor onCreateView takes it from the activity.
     */
    public CollectionActivityFragment(MyApplication myApplication){
        myApp = myApplication;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-argument constructor; getData and the click handler both read myApp, so it
        // must be set before initView runs.
        if (myApp == null) {
            myApp = (MyApplication) getActivity().getApplication();
        }
        View view = inflater.inflate(R.layout.fragment_zthd, container, false);

        // initView looks up its controls through this field, so it has to be assigned first.
        this.view = view;
        initView();

        return view;
    }

    /**
     * 初始化控件
     * */
    private void initView() {

        huodongAdapter = new HuodongAdapter(getActivity(), huodongList);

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

        // The adapter and click listener go on the inner ListView, not on the pull-to-refresh
        // wrapper.
        body_list = pr_body_list.getRefreshableView();
        body_list.setAdapter(huodongAdapter);
        body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position counts the pull-to-refresh header row, so a tap at position 1 reads
                // huodongList index 0. A row whose title is the empty string opens nothing.
                if(!"".equals(huodongList.get(position-1).getThemetitle())){
                    Intent intent = new Intent(getActivity(), MainThemeDynamicActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("jxtcode", myApp.getUsername());
                    bundle.putString("areaid", myApp.getAreaId());
                    bundle.putString("themeid", huodongList.get(position-1).getThemeid());
                    bundle.putString("classid", myApp.getClassId());
                    bundle.putString("classname", myApp.getClassName());
                    bundle.putString("themetitle", huodongList.get(position-1).getThemetitle());
                    bundle.putString("banner", huodongList.get(position-1).getBanner());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // Fetches only while isVisible is set. Unlike the other two fragments here, initView does
        // not call lazyLoad itself.
        if (isVisible) {
            getData(true);
        }
    }

    /**
     * 获取数据
     */
    public void getData(final Boolean isRefresh) {
        showProgressDialog();
        // pageNo changes before the request is sent and is not restored if the request fails.
        if(isRefresh){
            pageNo = 1;
        }else{
            pageNo++;
        }
        new Api(getActivity(), new CallBack(){

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.i("response",""+response);
                // Clearing waits for the response, so the old rows stay visible until new data
                // arrives.
                if(isRefresh){
                    huodongList.clear();
                    huodongAdapter.notifyDataSetChanged();
                    pr_body_list.onRefreshComplete();
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Rows are read only when reCode is present and equal to 0. Any other code
                    // leaves the list as it is, already emptied if this call was a refresh.
                    if(jsonObject.has("reCode")){
                        int reCode = jsonObject.getInt("reCode");
                        if(reCode==0){
                            JSONArray jsonArray = jsonObject.getJSONArray("reObj");

                            for(int i=0; i<jsonArray.length(); i++){

                                JSONObject jObject = jsonArray.getJSONObject(i);
                                Huodong huodong = new Huodong();

                                if(jObject.has("rownumber")){
                                    huodong.setRownumber(jObject.getString("rownumber"));
                                }
                                if(jObject.has("themeid")){
                                    huodong.setThemeid(jObject.getString("themeid"));
                                }
                                if(jObject.has("themetitle")){
                                    // The title is decoded with the one-argument
                                    // URLDecoder.decode, which uses the platform's default
                                    // charset.
                                    huodong.setThemetitle(URLDecoder.decode(jObject.getString("themetitle")));
                                }
                                if(jObject.has("banner")){
                                    huodong.setBanner(jObject.getString("banner"));
                                }
                                if(jObject.has("h5url")){
                                    huodong.setH5url(jObject.getString("h5url"));
                                }
                                if(jObject.has("sctime")){
                                    huodong.setSctime(jObject.getString("sctime"));
                                }
                                if(jObject.has("status")){
                                    huodong.setStatus(jObject.getString("status"));
                                }

                                huodongList.add(huodong);
                            }
                            // Notifies once, after the whole page has been appended.
                            huodongAdapter.notifyDataSetChanged();
                            // The size is zero only when a refresh or the first page brought no
                            // rows. An empty later page leaves the earlier rows in place, so no
                            // toast is shown.
                            if (huodongList.size()==0) {
                                Toast.makeText(getActivity(), "暂无收藏活动", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                } catch (JSONException e) {
                    Log.i("test", e.toString());
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                // Ends the pull indicator after any failure, whether or not the call was a
                // refresh.
                pr_body_list.onRefreshComplete();
                Log.i("test", "message = " + message);
            }
        }).collectionActivities("", myApp.getSchId(), myApp.getAreaId(), myApp.getUsername(),""+pageNo,""+pageSize,false);
    }
}
