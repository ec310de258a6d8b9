/*
 * Shows the signed-in user's message list in a pull-to-refresh list and opens the matching screen
 * when a row is tapped. Loading takes two stages: getXiaoXiList fetches the top-level entries into
 * guidInfos, then isNewMessage fetches the rows for each guid and appends them to xiaoxiInfos,
 * which backs the adapter. Taps, long presses and returns from other screens call deleteMessage,
 * update xiaoxiInfos by index, or reload the whole list. After the list changes, the total message
 * count is broadcast with the action SERVER_MAIN_ACTION. All server calls read the user's
 * credentials and area from myApp, so myApp must be set before any request goes out.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.ArticleDetail1Activity;
import com.alvalor.eschool.mobile.BJKJ1Activity;
import com.alvalor.eschool.mobile.CPWH5Activity;
import com.alvalor.eschool.mobile.JZKT1Activity;
import com.alvalor.eschool.mobile.PostDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.YSZX1Activity;
import com.alvalor.eschool.mobile.activity.CJCXActivity;
import com.alvalor.eschool.mobile.activity.HomeWorkCenterActivity;
import com.alvalor.eschool.mobile.activity.JKYZActivity;
import com.alvalor.eschool.mobile.activity.JXHDReceiveActivity;
import com.alvalor.eschool.mobile.activity.NewIdeaActivity;
import com.alvalor.eschool.mobile.activity.QJSQActivity;
import com.alvalor.eschool.mobile.activity.SLActivity;
import com.alvalor.eschool.mobile.activity.SLTeaActivity;
import com.alvalor.eschool.mobile.activity.TBFMQActivity;
import com.alvalor.eschool.mobile.activity.TTTZSActivity;
import com.alvalor.eschool.mobile.activity.ZXYQActivity;
import com.alvalor.eschool.mobile.adapter_add.XiaoXiListAdapter;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.Article;
import com.alvalor.eschool.mobile.vo.FMPDDetail;
import com.alvalor.eschool.mobile.vo.MessageTo;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.XiaoxiInfo;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明 : 消息
 */
public class MessageFragment extends BaseFragment {
    private static final String TAG = "MessageFragment";
    /**
     * Matched in onActivityResult, where it is checked together with MY_RESULT_OK and a "result"
     * extra equal to "OK".
     */
    private static final int REQUESTCODE = 1004;
    /**
     * Result code that onActivityResult compares against for the REQUESTCODE case; it is public
     * and not final, so other code can change it.
     */
    public static int MY_RESULT_OK = 101;
    /**
     * Created in onCreateView with xiaoxiInfos and myApp; every change to xiaoxiInfos is followed
     * by notifyDataSetChanged on it.
     */
    private XiaoXiListAdapter xiaoXiListAdapter;
    /**
     * 帖子缓存
     */
    private ArrayList<FMPDDetail> tzList = new ArrayList<FMPDDetail>();
    /**
     * 文章缓存
     */
    private ArrayList<Article> articleList = new ArrayList<Article>();
    /**
     * First-stage entries from messageList whose ishavemsg is the string "0"; each entry's guid
     * drives one isNewMessage request.
     */
    private ArrayList<XiaoxiInfo> guidInfos;
    /**
     * Rows on screen, filled by isNewMessage. Taps and long presses index into it at position - 1,
     * and successful deletes remove entries by that index.
     */
    private ArrayList<XiaoxiInfo> xiaoxiInfos;
    /**
     * Kept as a field; each tap resets it to 0, then overwrites it only when the row's menu name
     * matches one of the known names.
     */
    private int code;

    /**
     * Shortcut images in the layout; onCreateView wires each one to open its own screen.
     */
    private ImageView challenge, zxyq, cpw, bynButton;
    /**
     * 新动态提示
     */
    private ImageView new_view;
    /**
     * Source of username, password, area id, school id and mobile type for every request; set by
     * the one-argument constructor or, failing that, taken from the activity's application in
     * onCreateView.
     */
    private MyApplication myApp;
    /**
     * 下拉刷新
     */
    private PullToRefreshListView body_list;
    /**
     * Inner ListView of body_list; only the long-press listener is attached to it directly.
     */
    private ListView listView;


    /**
     * Leaves myApp null; onCreateView then fills it from the host activity's application.
     */
    public MessageFragment() {
    }

    /**
     * Keeps the given application object so onCreateView does not need to look it up.
     */
    public MessageFragment(MyApplication myApp) {
        this.myApp = myApp;
    }

    /**
     * Inflates the layout, wires the shortcut images, the pull-to-refresh list and both row
     * listeners, then starts the first load. The whole setup sits in one try block, so a failure
     * part way through is only printed and the view is still returned, with the listeners after
     * the failing step left unwired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_xiaoxi_list, container, false);

        try {
            // Both lists are recreated on each view creation, so the adapter built below starts
            // out empty.
            xiaoxiInfos = new ArrayList<XiaoxiInfo>();
            guidInfos = new ArrayList<XiaoxiInfo>();
            // Falls back to the host activity's application when the no-argument constructor was
            // used.
            if (myApp == null) {
                myApp = ((MyApplication) getActivity().getApplication());
            }
            new_view = (ImageView) view.findViewById(R.id.new_view);
            challenge = (ImageView) view.findViewById(R.id.challenge);
            challenge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ISWIFI reports false, a dialog suggests using Wi-Fi. The positive
                    // button still opens the same screen and the negative button just closes the
                    // dialog. The zxyq and cpw handlers below follow the same pattern.
                    if (ISWIFI(getActivity())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                TTTZSActivity.class);
                        startActivity(intent);
                    } else {
                        new AlertDialog.Builder(getActivity()).setTitle("友情提醒")
                                .setMessage("建议在wifi下使用").setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(),
                                                TTTZSActivity.class);
                                        startActivity(intent);
                                    }
                                }).show();
                    }
                }
            });
            zxyq = (ImageView) view.findViewById(R.id.zxyq);
            zxyq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ISWIFI(getActivity())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                ZXYQActivity.class);
                        startActivity(intent);
                    } else {
                        new AlertDialog.Builder(getActivity()).setTitle("友情提醒")
                                .setMessage("建议在wifi下使用").setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(),
                                                ZXYQActivity.class);
                                        startActivity(intent);
                                    }
                                }).show();
                    }
                }
            });
            cpw = (ImageView) view.findViewById(R.id.cpw);
            cpw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ISWIFI(getActivity())) {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(),
                                CPWH5Activity.class);
                        startActivity(intent);
                    } else {
                        new AlertDialog.Builder(getActivity()).setTitle("友情提醒")
                                .setMessage("建议在wifi下使用").setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        Intent intent = new Intent();
                                        intent.setClass(getActivity(),
                                                CPWH5Activity.class);
                                        startActivity(intent);
                                    }
                                }).show();
                    }
                }
            });
            // Unlike the three shortcuts above, this one opens its screen with no Wi-Fi check.
            bynButton = (ImageView) view.findViewById(R.id.byn);
            bynButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), HomeWorkCenterActivity.class);
                    startActivity(intent);
                }
            });
            body_list = (PullToRefreshListView) view.findViewById(R.id.body_list);
            // A pull always reloads with isRefresh true, so both lists are cleared and rebuilt
            // once the response arrives.
            body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    getXiaoXiList(true);
                }
            });
            listView = body_list.getRefreshableView();
            // The adapter receives xiaoxiInfos itself, and later code mutates that list and then
            // notifies the adapter.
            xiaoXiListAdapter = new XiaoXiListAdapter(getActivity(), xiaoxiInfos, myApp);
            body_list.setAdapter(xiaoXiListAdapter);
            // 消息点击条目事件
            body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @SuppressWarnings("static-access")
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    // Rows are read at position - 1, so position 1 maps to xiaoxiInfos entry 0.
                    Log.e(TAG, String.valueOf((position - 1)));
                    Log.e(TAG, String.valueOf(xiaoxiInfos.get(position - 1).getMenuname()));
                    // Resetting first means a menu name that matches none of the checks below
                    // leaves code at 0, which the switch ignores.
                    code = 0;
                    // Each check compares the row's menu name to a distinct literal without regard
                    // to case, so at most one assignment takes effect. For example, a row named
                    // "FMPD" sets code 7.
                    if ("tbjzq".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 1;
                    }
                    if ("jxhd".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 2;
                    }
                    // Sets code 3, but the switch below has no case 3, so tapping such a row does
                    // nothing.
                    if ("hdzx".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 3;
                    }
                    if ("cjcx".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 4;
                    }
                    if ("mzsp".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 5;
                    }
                    if ("bjkj".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 6;
                    }
                    if ("fmpd".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 7;
                    }
                    if ("TtoS".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 8;
                    }
                    if ("StoS".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 9;
                    }
                    if ("wtfk".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 10;
                    }
                    if ("yszx".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 16;
                    }
                    if ("zjarticle".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 19;
                    }
                    if ("zjsp".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 20;
                    }
                    // Maps to 11, which is then handled by the case that opens the request screen
                    // with type "1".
                    if ("xsqjreply".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        code = 11;
                    }
                    // Chooses the screen from code. Most branches start the screen and then ask
                    // the server to mark the row with operastatus "1", removing it locally on
                    // success. Branches 1, 8 and 9 instead hide the row with "9" and rely on the
                    // reload in onActivityResult to drop it.
                    switch (code) {
                        case 1:
                            // Hides first, then opens the screen with request code 1;
                            // onActivityResult reloads the list for code 1.
                            hideXiaoXiListItem(xiaoxiInfos.get(position - 1).getGuid(), "9", position - 1);
                            startActivityForResult(new Intent(getActivity(), TBFMQActivity.class), 1);
                            break;
                        case 2:
                            Intent it = new Intent(getActivity(), JXHDReceiveActivity.class);
                            it.putExtra("destination", "recv");
                            it.putExtra("type", "0");
                            startActivityForResult(it, 2);
                            // Runs after the screen starts. If the server accepts, entry position
                            // - 1 is removed. This relies on that index still pointing at the
                            // tapped row when the response arrives.
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        case 4:
                            startActivityForResult(new Intent(getActivity(), CJCXActivity.class), 4);
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        case 5:
                            Intent intentM = new Intent(getActivity(), JKYZActivity.class);
                            Bundle bundleM = new Bundle();
                            bundleM.putString("mFlag", "fromMsg");
                            // Passes the row's message count along with the fromMsg flag, so the
                            // opened screen knows it was reached from this list.
                            bundleM.putString("mNum", xiaoxiInfos.get(position - 1).getMsgcou());
                            intentM.putExtras(bundleM);
                            startActivityForResult(intentM, 5);
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        case 6:
                            Intent intentB = new Intent(getActivity(), BJKJ1Activity.class);
                            Bundle bundleB = new Bundle();
                            bundleB.putString("mNum", xiaoxiInfos.get(position - 1).getMsgcou());
                            bundleB.putString("mFlag", "fromMsg");
                            intentB.putExtras(bundleB);
                            startActivityForResult(intentB, 6);
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        case 7:
                            // Looks up the post by the row's message id; the detail screen opens
                            // only after that lookup succeeds.
                            tieZiDetailId(xiaoxiInfos.get(position - 1).getMenumsgid());
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        case 8:
                            // The sender lookup in tTos opens the teacher conversation with
                            // request code 8, which reloads the list when the user comes back.
                            hideXiaoXiListItem(xiaoxiInfos.get(position - 1).getGuid(), "9", position - 1);
                            tTos(xiaoxiInfos.get(position - 1).getMenumsgid());
                            break;
                        case 9:
                            hideXiaoXiListItem(xiaoxiInfos.get(position - 1).getGuid(), "9", position - 1);
                            sTos(xiaoxiInfos.get(position - 1).getMenumsgid());
                            break;
                        case 10:
                            startActivityForResult(new Intent(getActivity(), NewIdeaActivity.class), 10);
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        case 11:
                            // Request code 10 is used here as well as for case 10. Neither 10, 16,
                            // 19 nor 20 appears in onActivityResult, so returning from these
                            // screens does not reload the list.
                            Intent intent = new Intent(getActivity(), QJSQActivity.class);
                            intent.putExtra("type", "1");
                            startActivityForResult(intent, 10);
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        case 16:
                            Intent intentY = new Intent(getActivity(), YSZX1Activity.class);
                            Bundle bundleY = new Bundle();
                            bundleY.putString("mNum", xiaoxiInfos.get(position - 1).getMsgcou());
                            bundleY.putString("mFlag", "fromMsg");
                            intentY.putExtras(bundleY);
                            startActivityForResult(intentY, 16);
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        case 19:
                            // Looks up the article by the row's message id before opening it with
                            // request code 19.
                            zjwzTitleId(xiaoxiInfos.get(position - 1).getMenumsgid());
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        case 20:
                            Intent intent12 = new Intent(getActivity(), JZKT1Activity.class);
                            Bundle bundle12 = new Bundle();
                            bundle12.putString("mNum", xiaoxiInfos.get(position - 1).getMsgcou());
                            bundle12.putString("mFlag", "fromMsg");
                            intent12.putExtras(bundle12);
                            startActivityForResult(intent12, 20);
                            delXiaoXiListItem_auto(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                            break;
                        // Covers code 0 (no matching name) and code 3.
                        default:
                            break;
                    }
                }
            });
            // 长按删除消息
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                // Only TtoS, StoS and tbjzq rows (operastatus "2") and jxhd rows (operastatus "1")
                // get a delete prompt. Returning true consumes every long press, so no tap event
                // follows, even for rows without a prompt.
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if ("TtoS".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        showDelXiaoXiItemDialog(xiaoxiInfos.get(position - 1).getGuid(), "2", position - 1);
                    } else if ("StoS".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        showDelXiaoXiItemDialog(xiaoxiInfos.get(position - 1).getGuid(), "2", position - 1);
                    } else if ("tbjzq".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        showDelXiaoXiItemDialog(xiaoxiInfos.get(position - 1).getGuid(), "2", position - 1);
                    } else if ("jxhd".equalsIgnoreCase(xiaoxiInfos.get(position - 1).getMenuname())) {
                        showDelXiaoXiItemDialog(xiaoxiInfos.get(position - 1).getGuid(), "1", position - 1);
                    }
                    // Returned for every row, including ones that showed no dialog.
                    return true;
                }
            });
            // xiaoxiInfos was just recreated empty, so this check holds on every view creation and
            // always starts a load.
            if (xiaoxiInfos.size() == 0) {
                getXiaoXiList(true);
            }
        } catch (Exception e) {
            // Swallows setup failures, so the fragment still shows its view even when listeners
            // are missing.
            e.printStackTrace();
        }
        return view;
    }

    /**
     * 检查是否有新动态
     */
    private void checkNew() {
        // Shows the new-activity marker when the response has retCode 0 and retMsg 1. Any other
        // retMsg hides it, and a response without retCode 0 leaves it unchanged.
        showProgressDialog();

        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.e("cccc", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        Log.e("cccc", "==");
                        // getInt throws when retMsg is not numeric; the catch below then only
                        // dismisses the progress dialog.
                        if (jsonObject.has("retMsg") && jsonObject.getInt("retMsg") == 1) {
                            new_view.setVisibility(View.VISIBLE);
                        } else {
                            new_view.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
            }
        }).checkNew(myApp.getUsername(), myApp.getAreaId(), ISCMCC(getActivity(), myApp.getMobtype()));

    }

    /**
     * 该用户的消息数量
     */
    private int sumMessCount(ArrayList<XiaoxiInfo> xiaoxiInfos) {
        // Adds up the msgcou values of all given rows; for example, counts "2" and "3" give 5. An
        // empty list gives 0. Integer.parseInt throws NumberFormatException on a null or
        // non-numeric count, and nothing here catches it.
        int sum = 0;
        for (int i = 0; i < xiaoxiInfos.size(); i++) {
            sum += Integer.parseInt(xiaoxiInfos.get(i).getMsgcou());
        }
        return sum;
    }

    /**
     * @Description:获取消息列表
     */
    private void getXiaoXiList(final boolean isRefresh) {
        // First stage of loading. On a refresh, both lists are cleared and the adapter is notified
        // before parsing, so the screen empties even when the response carries no rows. Entries
        // whose ishavemsg is "0" go into guidInfos, and each one's guid is then passed to
        // isNewMessage, which fills xiaoxiInfos.
        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.i("test", "response = " + response);
                dismissProgressDialog();
                // Ends the pull animation and drops the old rows. Without clearing, the per-guid
                // requests below would append duplicates of rows already shown.
                if (isRefresh) {
                    body_list.onRefreshComplete();
                    guidInfos.clear();
                    xiaoxiInfos.clear();
                    xiaoXiListAdapter.notifyDataSetChanged();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // get returns the raw JSON value, so only the string "0" matches; a
                            // numeric 0 would not.
                            if ("0".equals(jsonArray.getJSONObject(i).get("ishavemsg"))) {
                                guidInfos.add(JSONUtils.fromJson(jsonArray.getString(i), XiaoxiInfo.class));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure is not returned from, so the loop below still runs over
                    // whatever entries were added before the error.
                    dismissProgressDialog();
                }
                // Sends one request per guid. Each response appends its rows, so the final row
                // order follows the order in which the responses are handled.
                for (int i = 0; i < guidInfos.size(); i++) {
                    isNewMessage(guidInfos.get(i).getGuid());
                }
            }

            @Override
            public void onFailure(String message) {
                Log.i("test", "message = " + message);
                dismissProgressDialog();
                xiaoXiListAdapter.notifyDataSetChanged();
            }
        }).messageList(myApp.getUsername(), myApp.getUserpwd(),
                myApp.getAreaId(), ISCMCC(getActivity(), myApp.getMobtype()));
    }

    /**
     * @Description:获取新消息信息
     */
    private void isNewMessage(String cenguid) {
        // Second stage of loading. Appends this guid's rows with ishavemsg "0" to xiaoxiInfos,
        // broadcasts the new running total under sumMessage and refreshes the adapter. Failures
        // are ignored, so a guid whose request fails contributes no rows.
        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("isNewMessage", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            if ("0".equals(jsonArray.getJSONObject(i).get("ishavemsg"))) {
                                xiaoxiInfos.add(JSONUtils.fromJson(jsonArray.getString(i), XiaoxiInfo.class));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Returning here skips both the broadcast and the adapter notify for this
                    // response.
                    dismissProgressDialog();
                    return;
                }
                Intent intent2 = new Intent();
                intent2.setAction("SERVER_MAIN_ACTION");
                // The total covers every row gathered so far across all guids, not just this
                // response. For example, a second guid adding counts 1 and 4 to an earlier 2
                // broadcasts "7".
                intent2.putExtra("sumMessage", String.valueOf(sumMessCount(xiaoxiInfos)));
                // getActivity() is null once the fragment is detached, so a late response skips
                // the broadcast.
                if (getActivity() != null) {
                    getActivity().sendBroadcast(intent2);
                }
                // Runs even when the fragment is detached, because only the broadcast is guarded
                // by the null check.
                xiaoXiListAdapter.notifyDataSetChanged();
                dismissProgressDialog();
            }

            @Override
            public void onFailure(String message) {

            }
        }).isNewMessage(myApp.getUsername(), myApp.getUserpwd(),
                myApp.getAreaId(), cenguid, ISCMCC(getActivity(), myApp.getMobtype()));
    }

    /**
     * @param c_id 消息id
     * @Description: 取出发送者信息后打开与老师的会话
     */
    public void tTos(String c_id) {
        // Fetches the sender of the given message and opens the teacher conversation screen with
        // that sender's id and name, using request code 8 so the list reloads on return.
        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("tTos", response);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                        // Only the first element of retObj is read. An empty array makes
                        // getJSONObject throw JSONException, which is caught, and no screen opens.
                        MessageTo messageTo = getTtoS(jsonArray.getJSONObject(0));
                        Intent intent = new Intent(getActivity(), SLTeaActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("teacherid", messageTo.getSendid());
                        bundle.putString("teachername", messageTo.getSendname());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 8);
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
            }
        }).tTos(myApp.getAreaId(), myApp.getSchId(), c_id, ISCMCC(getActivity(), myApp.getMobtype()));
    }

    /**
     * @param c_id 消息id
     * @Description: 取出发送者信息后打开会话
     */
    public void sTos(String c_id) {
        // Same flow as tTos, but it opens SLActivity with request code 9. Its failure callback
        // leaves any progress dialog showing.
        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("sTos", response);
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                        // Reuses the teacher-to-student parser, since only sendid and sendname are
                        // needed from the record.
                        MessageTo messageTo = getTtoS(jsonArray.getJSONObject(0));
                        Intent intent = new Intent(getActivity(), SLActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("teacherid", messageTo.getSendid());
                        bundle.putString("teachername", messageTo.getSendname());
                        intent.putExtras(bundle);
                        // Request code 9 reloads the list in onActivityResult.
                        startActivityForResult(intent, 9);
                    }
                } catch (JSONException e) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String message) {
            }
        }).sTos(myApp.getAreaId(), myApp.getSchId(), c_id, ISCMCC(getActivity(), myApp.getMobtype()));
    }

    /**
     * 长按 删除消息
     */
    public void showDelXiaoXiItemDialog(final String cenguid, final String operastatus, final int count) {
        // Asks for confirmation before deleting. Only the positive button sends the delete,
        // carrying along the guid, operastatus and row index from the long press.
        new AlertDialog.Builder(getActivity())
                .setTitle("系统提示")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setMessage("您是否要删除该消息？")
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The index captured at long-press time is passed through
                                // unchanged to the success handler.
                                delXiaoXiListItem(cenguid, operastatus, count);
                            }
                        }).setNegativeButton("取消", null).show();
    }

    /**
     * @param cenguid      消息id
     * @param operastatus 操作状态
     * @Description: 删除服务器中的消息
     */
    public void delXiaoXiListItem(final String cenguid, String operastatus, final int count) {
        // Sends the delete with the given operastatus. On retCode 0 it toasts, removes entry count
        // from xiaoxiInfos, broadcasts the new total and refreshes the adapter. Any other retCode,
        // or a parse error, leaves the list unchanged.
        showProgressDialog();

        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                // Stops here when the fragment is detached, since the toast and the broadcast both
                // need a live activity.
                if (getActivity() == null) {
                    return;
                }
                Log.i("test", "response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_LONG).show();
                        // Removes by index, so count must still match the confirmed row; an
                        // out-of-range index throws IndexOutOfBoundsException, which this catch
                        // block does not handle.
                        xiaoxiInfos.remove(count);
                        Intent intent2 = new Intent();
                        intent2.setAction("SERVER_MAIN_ACTION");
                        intent2.putExtra("sumMessage", String.valueOf(sumMessCount(xiaoxiInfos)));
                        getActivity().sendBroadcast(intent2);
                        xiaoXiListAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                Log.i("test", "message = " + message);
            }
        }).deleteMessage(myApp.getUsername(), myApp.getUserpwd(),
                myApp.getAreaId(), myApp.getSchId(), cenguid, operastatus, ISCMCC(getActivity(), myApp.getMobtype()));
    }

    /**
     * @param cenguid      消息id
     * @param operastatus 操作状态
     * @Description: 隐藏消息
     */
    public void hideXiaoXiListItem(String cenguid, String operastatus, final int count) {
        // Calls the same delete endpoint, usually with operastatus "9", but leaves xiaoxiInfos
        // alone. The tapped row stays visible until the reload that the opened screen's request
        // code triggers in onActivityResult. The count parameter is not read.
        showProgressDialog();

        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.i("hideXiaoXiListItem", "hideXiaoXiListItem = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        Intent intent2 = new Intent();
                        intent2.setAction("SERVER_MAIN_ACTION");
                        // Sends a fixed sumMessage value here rather than a computed total.
                        intent2.putExtra("sumMessage", "88888888888888");
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(intent2);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                Log.i("hideXiaoXiListItem", "message = " + message);
            }
        }).deleteMessage(myApp.getUsername(), myApp.getUserpwd(),
                myApp.getAreaId(), myApp.getSchId(), cenguid, operastatus, ISCMCC(getActivity(), myApp.getMobtype()));
    }

    /**
     * @param cenguid      消息id
     * @param operastatus 操作状态
     * @Description: 点击跳转时操作,重新进去将会查询不到
     */
    public void delXiaoXiListItem_auto(final String cenguid, final String operastatus, final int count) {
        // Same request as delXiaoXiListItem, but with no confirmation, toast or progress dialog.
        // On retCode 0 it removes entry count and broadcasts the updated total.
        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                Log.i("test", "response = " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        // Removes the row before notifying and broadcasting, so the total sent
                        // already excludes it.
                        xiaoxiInfos.remove(count);
                        xiaoXiListAdapter.notifyDataSetChanged();
                        Intent intent2 = new Intent();
                        intent2.setAction("SERVER_MAIN_ACTION");
                        intent2.putExtra("sumMessage", String.valueOf(sumMessCount(xiaoxiInfos)));
                        if (getActivity() != null) {
                            getActivity().sendBroadcast(intent2);
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
                Log.i("test", "message = " + message);
            }
        }).deleteMessage(myApp.getUsername(), myApp.getUserpwd(),
                myApp.getAreaId(), myApp.getSchId(), cenguid, operastatus, ISCMCC(getActivity(), myApp.getMobtype()));
    }

    /**
     * 解析出老师对学生消息
     */
    public MessageTo getTtoS(JSONObject jsonObject)
            throws JSONException {
        // Copies each known key into its own local variable, leaving the value null when the key
        // is absent, then builds a MessageTo from all thirteen fields in constructor order.
        String id = null, areaid = null, schid = null, sendid = null, receid = null, content = null, contenttype = null, status = null;
        String delid = null, source = null, submittime = null, sendname = null, recename = null;
        if (jsonObject.has("id")) {
            id = jsonObject.getString("id");
        }
        if (jsonObject.has("areaid")) {
            areaid = jsonObject.getString("areaid");
        }
        if (jsonObject.has("schid")) {
            schid = jsonObject.getString("schid");
        }
        if (jsonObject.has("sendid")) {
            sendid = jsonObject.getString("sendid");
        }
        if (jsonObject.has("receid")) {
            receid = jsonObject.getString("receid");
        }
        if (jsonObject.has("content")) {
            content = jsonObject.getString("content");
        }
        if (jsonObject.has("contenttype")) {
            contenttype = jsonObject.getString("contenttype");
        }
        if (jsonObject.has("status")) {
            status = jsonObject.getString("status");
        }
        if (jsonObject.has("delid")) {
            delid = jsonObject.getString("delid");
        }
        if (jsonObject.has("source")) {
            source = jsonObject.getString("source");
        }
        if (jsonObject.has("submittime")) {
            submittime = jsonObject.getString("submittime");
        }
        if (jsonObject.has("sendname")) {
            sendname = jsonObject.getString("sendname");
        }
        if (jsonObject.has("recename")) {
            recename = jsonObject.getString("recename");
        }
        // The argument order must match the MessageTo constructor; swapping two string fields
        // would not be caught at compile time.
        MessageTo t = new MessageTo(id, areaid, schid, sendid, receid, content, contenttype, status,
                delid, source, submittime, sendname, recename);
        return t;
    }

    /**
     * @param id 帖子id
     * @Description: 通过帖子id获取帖子Detail
     */
    private void tieZiDetailId(final String id) {
        // Fetches the post records for the given id and opens the detail screen for the first
        // record's Postid, using request code 7, which reloads the list on return.
        showProgressDialog();
        new Api(getActivity(), new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.i(TAG, response);
                dismissProgressDialog();
                // tzList is cleared before parsing, so it only ever holds this response's records.
                tzList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            tzList.add(JSONUtils.fromJson(jsonArray.getString(i), FMPDDetail.class));
                        }
                        Intent i = new Intent(getActivity(), PostDetail1Activity.class);
                        Bundle b = new Bundle();
                        // An empty retObj makes get(0) throw IndexOutOfBoundsException. The broad
                        // catch below absorbs it, and no screen opens.
                        b.putString("Postid", tzList.get(0).getPostid());
                        i.putExtras(b);
                        startActivityForResult(i, 7);
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
            }
        }).tieZiDetailId(id, "1", "15", myApp.getAreaId(), ISCMCC(getActivity(), myApp.getMobtype()));
    }

    /**
     * @param artid 文章id
     * @Description: 通过文章id获取文章Detail
     */
    private void zjwzTitleId(final String artid) {
        // Fetches the article by id and opens the article screen with the first result's title, id
        // and subtime, using request code 19. As with posts, an empty result or a parse error is
        // caught, and nothing opens.
        showProgressDialog();
        new Api(getActivity(), new CallBack() {
            @Override
            public void onSuccess(String response) {
                dismissProgressDialog();
                articleList.clear();
                Log.i(TAG, response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.has("retCode") && jsonObject.getInt("retCode") == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("retObj");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            articleList.add(JSONUtils.fromJson(jsonArray.getString(i), Article.class));
                        }
                        Intent i = new Intent(getActivity(), ArticleDetail1Activity.class);
                        Bundle b = new Bundle();
                        // Only element 0 is read, even when retObj holds several articles.
                        b.putString("title", articleList.get(0).getTitle());
                        b.putString("id", articleList.get(0).getId());
                        b.putString("subtime", articleList.get(0).getSubtime());
                        i.putExtras(b);
                        startActivityForResult(i, 19);
                    }
                } catch (Exception e) {
                    dismissProgressDialog();
                }
            }

            @Override
            public void onFailure(String message) {
                dismissProgressDialog();
            }
        }).zjwzTitleId(myApp.getUsername(), myApp.getUserpwd(), artid, ISCMCC(getActivity(), myApp.getMobtype()));
    }

    /**
     * @Description: 其它页面回到此页面的需要刷新操作
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads the whole list for request codes 1 through 9, whatever the result code. Request
        // codes not listed here, such as 10, 16, 19 and 20, just fall through to the superclass.
        switch (requestCode) {
            case 1:
                getXiaoXiList(true);
                break;
            case 2:
                getXiaoXiList(true);
                break;
            case 3:
                getXiaoXiList(true);
                break;
            case 4:
                getXiaoXiList(true);
                break;
            case 5:
                getXiaoXiList(true);
                break;
            case 6:
                getXiaoXiList(true);
                break;
            case 7:
                Log.e("b", "-----------9------------");
                getXiaoXiList(true);
                break;
            case 8:
                getXiaoXiList(true);
                break;
            case 9:
                getXiaoXiList(true);
                break;
            // Reads the "result" extra without a null check on data, so returning with this
            // request code and no intent throws NullPointerException.
            case REQUESTCODE:
                String result = data.getStringExtra("result");
                if (resultCode == MY_RESULT_OK && result.equals("OK")) {
                }
                break;
        }
        // Runs after the reload has been started, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
