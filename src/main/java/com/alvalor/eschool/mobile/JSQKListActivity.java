/*
 * Shows a paged list of entries fetched through Api.getJSQKLIST, each row showing an askdate and
 * an askcontent. onCreate wires a pull-to-refresh list: pulling reloads from page one, and
 * reaching the last visible item loads the next page, both through getJSQKList. listMaps is the
 * one backing list shared by the SimpleAdapter and the network callback, so rows are cleared or
 * appended in place and the adapter is then notified. CurrentPage moves forward only after a
 * response with a positive reCount is parsed, so an empty or failed response leaves the next
 * request asking for the same page.
 */
package com.alvalor.eschool.mobile;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.vo.JSQK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSQKListActivity extends BaseActivity {
    private PullToRefreshListView jsqkPRListView;
    private ListView jsqkListView;

    /**
     * One-based page number sent with each request; reset to 1 on refresh and incremented after
     * each nonempty page.
     */
    private int CurrentPage = 1;
    private int PageSize = 10;
    private SimpleAdapter jsqkSimpleAdapter;
    /**
     * Each map holds the "askdate" and "askcontent" keys that the adapter binds to the two row
     * text views.
     */
    private List<Map<String, Object>> listMaps;
    private ImageButton back_button;
    private List<JSQK> jsqkList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jsqklist);
        try {
            back_button = (ImageButton) findViewById(R.id.back_button);
            back_button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    finish();
                }
            });
            listMaps = new ArrayList<Map<String, Object>>();
            // The first load starts here, but its callback uses jsqkPRListView and
            // jsqkSimpleAdapter, which are assigned further down in this method, so the response
            // must not be handled before the rest of onCreate runs.
            if (listMaps.size() < 1) {
                showProgressDialog();
                getJSQKList(true);
            }
            jsqkPRListView = (PullToRefreshListView) findViewById(R.id.jsqkPRListView);
            jsqkPRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                public void onRefresh(PullToRefreshBase<ListView> listViewPullToRefreshBase) {
                    getJSQKList(true);
                }
            });
            jsqkPRListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                public void onLastItemVisible() {
                    getJSQKList(false);
                }
            });
            jsqkListView = jsqkPRListView.getRefreshableView();
            // The from-keys and to-ids pair by position: "askdate" fills askdateTxt and
            // "askcontent" fills askcontentTxt.
            jsqkSimpleAdapter = new SimpleAdapter(this, listMaps, R.layout.jsqk_item, new String[]{"askdate", "askcontent"}, new int[]{R.id.askdateTxt, R.id.askcontentTxt});
            jsqkListView.setAdapter(jsqkSimpleAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The page number is read when the request is built, so a refresh resets it to 1 first; the
     * rows already shown are only dropped once a successful response arrives.
     */
    public void getJSQKList(final boolean isRefresh) {
        if (isRefresh) {
            CurrentPage = 1;
        }
        new Api(this, new CallBack() {
            @Override
            public void onSuccess(String responseInfo) {
                Log.e("Tag", responseInfo);
                dismissProgressDialog();
                // Clearing happens only in onSuccess, so a failed refresh keeps the old rows on
                // screen; both callbacks stop the refresh indicator.
                if (isRefresh) {
                    jsqkPRListView.onRefreshComplete();
                    listMaps.clear();
                    jsqkSimpleAdapter.notifyDataSetChanged();
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    // Rows are added only when reCode is the string "0" and reCount is above zero;
                    // any other reply still dismisses the dialog but leaves the list and page
                    // unchanged.
                    if (jsonObject.has("reCode")
                            && jsonObject.getString("reCode").equals("0")
                            && Integer.parseInt(jsonObject.getString("reCount")) > 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("reObj");

                        jsqkList = JsonJSQK(jsonArray);
                        for (int i = 0; i < jsqkList.size(); i++) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("askdate", jsqkList.get(i).getAskdate());
                            map.put("askcontent", jsqkList.get(i).getAskcontent());
                            listMaps.add(map);
                        }
                        jsqkSimpleAdapter.notifyDataSetChanged();
                        // Example: with PageSize 10, a first load that has rows moves CurrentPage
                        // from 1 to 2, so the next last-item event asks for page 2 and appends it.
                        CurrentPage++;
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
                    Toast.makeText(JSQKListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String throwable) {
                dismissProgressDialog();
                if (isRefresh) {
                    jsqkPRListView.onRefreshComplete();
                }
                Toast.makeText(JSQKListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
            }
        }).getJSQKLIST(myApp.getUsername(), myApp.getSchId(), myApp.getClassId(), "1", CurrentPage, PageSize, ISCMCC(this, myApp.getMobtype()));
    }

    /**
     * Builds one JSQK per array element by copying thirteen string fields; a missing key makes
     * getString throw, so the whole page is dropped and no row of it reaches listMaps.
     */
    public static List<JSQK> JsonJSQK(JSONArray hrJsonArray) throws JSONException {
        List<JSQK> ll = new ArrayList<JSQK>();
        for (int i = 0; i < hrJsonArray.length(); i++) {
            JSONObject jsonObject = (JSONObject) hrJsonArray.opt(i);
            JSQK list = new JSQK();
            list.setRownumber(jsonObject.getString("rownumber"));
            list.setIsrep(jsonObject.getString("isrep"));
            list.setMsgid(jsonObject.getString("msgid"));
            list.setSchid(jsonObject.getString("schid"));
            list.setRecvid(jsonObject.getString("recvid"));
            list.setPname(jsonObject.getString("pname"));
            list.setPjxtcode(jsonObject.getString("pjxtcode"));
            list.setAskcontent(jsonObject.getString("askcontent"));
            list.setAskdate(jsonObject.getString("askdate"));
            list.setTjxtcode(jsonObject.getString("tjxtcode"));
            list.setRepcontent(jsonObject.getString("repcontent"));
            list.setStatus(jsonObject.getString("status"));
            list.setRepdate(jsonObject.getString("repdate"));
            ll.add(list);
        }
        return ll;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The StatService hooks are paired: onResume here and onPause below.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
