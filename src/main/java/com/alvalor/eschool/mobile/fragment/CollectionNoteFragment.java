/*
 * Lists the user's favourited posts page by page and, on a tap, checks that the post still exists
 * before opening it. getData(true) restarts at page 1 and getData(false) asks for the next page.
 * The parsed PerTieZi rows are appended to tieziList, the list the adapter draws from. A tap
 * passes the row's index to getInformation, which requests the post's "postinfo" detail by keyid.
 * It opens PostDetail1Activity only when the returned retObj array is non-empty; an empty array
 * produces a toast suggesting the favourite be removed. Both requests show a progress dialog, and
 * each of their callbacks dismisses it.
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
import com.alvalor.eschool.mobile.adapter.TieziAdapter;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.PerTieZi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses isVisible and the progress dialog helpers from BaseFragment1.
 */
public class CollectionNoteFragment extends BaseFragment1 {

    private View view;
    private PullToRefreshListView pr_body_list;
    private ListView body_list;
    private TieziAdapter tieziAdapter;

    /**
     * Built into tieziAdapter and read again by getInformation, so it is changed in place and
     * never replaced.
     */
    private ArrayList<PerTieZi> tieziList = new ArrayList<>();
    private MyApplication myApp;

    /**
     * The page last requested. getInformation sends it along with pageSize in its detail request
     * too.
     */
    private int pageNo = 1;
    private int pageSize = 10;

    public CollectionNoteFragment(){

    }

    public CollectionNoteFragment(MyApplication myApplication){
        myApp = myApplication;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Covers the no-argument constructor; both requests read the user name, and getInformation
        // also reads the area id, from myApp.
        if (myApp == null) {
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

        // Created before the list is wired up and before lazyLoad, since the success callback
        // notifies it.
        tieziAdapter = new TieziAdapter(getActivity(), tieziList);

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
        body_list.setAdapter(tieziAdapter);
        body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Removes the pull-to-refresh header from the count, so a tap at position 1 checks
                // tieziList index 0.
                getInformation(position-1);
            }
        });
        // Runs after every control is set, so an initial load can use pr_body_list and the
        // adapter.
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
        new Api(getActivity(), new CallBack() {
            public void onSuccess(String response) {
                Log.i("test45","postlist="+response);
                dismissProgressDialog();
                // Old rows are cleared only after a refresh succeeds, so a failed refresh keeps
                // what was shown.
                if(flag){
                    tieziList.clear();
                    tieziAdapter.notifyDataSetChanged();
                    pr_body_list.onRefreshComplete();
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // Rows are added only when retCode is present and equal to 0.
                    if(json.has("retCode")){
                        int retCode = json.getInt("retCode");
                        if(retCode==0){

                            JSONArray jsonArray = json.getJSONArray("retObj");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                PerTieZi fmpdDetail = new PerTieZi();
                                // Each field is copied only when its key is present. A
                                // JSONException ends the loop with the rows added so far kept.
                                if(jsonObject.has("collectid")){
                                    fmpdDetail.setCollectid(jsonObject.getString("collectid"));
                                }
                                if(jsonObject.has("userid")){
                                    fmpdDetail.setUserid(jsonObject.getString("userid"));
                                }
                                if(jsonObject.has("keyid")){
                                    fmpdDetail.setKeyid(jsonObject.getString("keyid"));
                                }
                                if(jsonObject.has("submittime")){
                                    fmpdDetail.setSubmittime(jsonObject.getString("submittime"));
                                }
                                if(jsonObject.has("colversion")){
                                    fmpdDetail.setColversion(jsonObject.getString("colversion"));
                                }
                                if(jsonObject.has("coltype")){
                                    fmpdDetail.setColtype(jsonObject.getString("coltype"));
                                }
                                if(jsonObject.has("title")){
                                    fmpdDetail.setTitle(jsonObject.getString("title"));
                                }
                                if(jsonObject.has("replycou")){
                                    fmpdDetail.setReplycou(jsonObject.getString("replycou"));
                                }
                                if(jsonObject.has("author")){
                                    fmpdDetail.setAuthor(jsonObject.getString("author"));
                                }
                                if(jsonObject.has("authorname")){
                                    fmpdDetail.setAuthorname(jsonObject.getString("authorname"));
                                }
                                if(jsonObject.has("authorimg")){
                                    fmpdDetail.setAuthorimg(jsonObject.getString("authorimg"));
                                }
                                if(jsonObject.has("q_gradeid")){
                                    fmpdDetail.setQ_gradeid(jsonObject.getString("q_gradeid"));
                                }
                                if(jsonObject.has("vname")){
                                    fmpdDetail.setVname(jsonObject.getString("vname"));
                                }
                                if(jsonObject.has("videoid")){
                                    fmpdDetail.setVideoid(jsonObject.getString("videoid"));
                                }
                                if(jsonObject.has("videosrc")){
                                    fmpdDetail.setVideosrc(jsonObject.getString("videosrc"));
                                }
                                if(jsonObject.has("SerialNumber")){
                                    fmpdDetail.setSerialNumber(jsonObject.getString("SerialNumber"));
                                }
                                tieziList.add(fmpdDetail);

                                // Notifies after every appended row.
                                tieziAdapter.notifyDataSetChanged();
                            }
                            // Shown only when no rows are held at all after this page. An empty
                            // load-more page after earlier rows stays silent.
                            if (tieziList.size()==0) {
                                Toast.makeText(getActivity(), "暂无收藏帖子", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }catch(JSONException e){
                }
            }
            public void onFailure(String message) {
                Log.i("test","message="+message);
                dismissProgressDialog();
                // Ends the pull indicator on every failure, refresh or load-more, before the
                // failure toast.
                pr_body_list.onRefreshComplete();
                Toast.makeText(getActivity(), "我的收藏帖子获取失败", Toast.LENGTH_SHORT).show();
            }
        }).getPerTieZi(myApp.getUsername(), "col", ""+pageNo, ""+pageSize);
    }

    /**
     * i is an index into tieziList. Its keyid is used both for the existence check and for the
     * post to open.
     */
    private void getInformation(final int i){
        showProgressDialog();
        // The request sends the user name, the area id, "postinfo", the post's keyid, an empty
        // string, and the list's current pageNo and pageSize.
        new Api(getActivity(), new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("test",response);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if(jsonObject.has("retCode")){
                        if(jsonObject.getInt("retCode")==0){
                            JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                            // String.valueOf on an empty JSONArray gives "[]", so this branch
                            // means the detail came back with no elements.
                            if(String.valueOf(jsonArray).equals("[]")){
                                Toast.makeText(getActivity(), "该贴已被删除，建议取消收藏该贴", Toast.LENGTH_SHORT).show();
                            }else{
                                Intent intent = new Intent(getActivity(), PostDetail1Activity.class);
                                Bundle bundle = new Bundle();
                                // Only the post's keyid is passed, under the key "Postid".
                                bundle.putString("Postid", tieziList.get(i).getKeyid());
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String message) {
                // A failed check shows no toast; it dismisses the dialog and logs the message, so
                // the tap does nothing visible.
                dismissProgressDialog();
                Log.i("test", "message = " + message);
            }
        }).getFMPDItemDetail(myApp.getUsername(), myApp.getAreaId(), "postinfo", tieziList.get(i).getKeyid(), "", ""+pageNo, ""+pageSize);
    }
}
