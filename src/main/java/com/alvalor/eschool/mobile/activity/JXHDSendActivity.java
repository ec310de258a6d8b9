/*
 * Shows the user's sent-message box as a pull-to-refresh list that is fetched page by page through
 * Api.getMessageBox. The user can open a message, or switch into a multi-select mode and delete
 * several messages at once. Selection mode is held by the adapter's flag and mirrored in the
 * labels of backTxt and send_str, and cancelDelete leaves it. checkList holds one checked state
 * per row and is read by index alongside outboxMessageList, so the code relies on the two lists
 * matching in length and order. onCreate must run findViews, then bindListener, then ensureUi,
 * because the listeners and the first fetch use the views and lists those steps create.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.OutboxlistItemAdapter1;
import com.alvalor.eschool.mobile.mod.InboxMessageMod;
import com.alvalor.eschool.mobile.vo.IOMessage;
import com.alvalor.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class JXHDSendActivity extends BaseActivity {

    private TextView backTxt,send_str;
    private ImageView deleteImage;

    private PullToRefreshListView outboxPTRList;

    private ListView outboxList;

    private OutboxlistItemAdapter1 outboxlistItemAdapter1;

    /**
     * Messages in display order. The adapter is built on this same list, so adding to it or
     * clearing it changes what is shown after notifyDataSetChanged.
     */
    private ArrayList<IOMessage> outboxMessageList;

    /**
     * Checked state per row, handed to the adapter through setList. Index i refers to
     * outboxMessageList.get(i) when the delete list is built.
     */
    private ArrayList<Boolean> checkList;

    /**
     * Next page to request. A refresh resets it to 1 and each successful load advances it, so
     * after a refresh it is 2.
     */
    private int outboxpage=1;//当前页码

    /**
     * Page size sent to the server. A response with fewer items than this marks the last page.
     */
    private int splitcount=10;
    private int count=-1;
    /**
     * Set when a page comes back short. It stops the last-item listener from asking for more until
     * a refresh clears it.
     */
    private boolean isLastPage=false;//是否是最后一页

    //消息详细
    public static final int MESSAGEDETAIL = 5001;// 消息详细

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_jxhd_send);

        findViews();
        bindListener();
        ensureUi();
    }

    /**
     * findViews
     */
    private void findViews() {
        backTxt=(TextView)findViewById(R.id.jxhd_backButton);
        deleteImage=(ImageView)findViewById(R.id.delete_image);
        outboxPTRList = (PullToRefreshListView) findViewById(R.id.receive_pull);
        outboxList = outboxPTRList.getRefreshableView();
        send_str=(TextView)findViewById(R.id.send_str);
    }

    /**
     * bindListener
     */
    private void bindListener() {
        backTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's label doubles as the mode. "返回" means selection mode is off and
                // closes the screen; "取消" means selection mode is on and leaves it.
                if(backTxt.getText().equals("返回")) {
                    finish();
                } else if(backTxt.getText().equals("取消")) {
                    cancelDelete();
                }
            }
        });

        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String str = "";
                int num = 0;
                // Joins the ids of checked rows into a comma-separated list and counts them. For
                // example, rows 0 and 2 checked with ids 11 and 13 give "11,13" and num 2.
                for (int i = 0; i < checkList.size(); i++) {
                    if (checkList.get(i)) {
                        if (!str.equals("")) {
                            str += ",";
                        }
                        str += outboxMessageList.get(i).getMessageid();
                        num++;
                    }
                }
                final String totalMsg = str;

                // When no row is checked the string stays empty, so a hint is shown instead of the
                // confirm dialog.
                if (str.equals("")) {
                    Toast.makeText(JXHDSendActivity.this, "请先选择要删除的信息", Toast.LENGTH_SHORT).show();
                } else {
                    new AlertDialog.Builder(JXHDSendActivity.this)
                            .setTitle("提示")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("确定删除" + num + "条信息？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Api api = new Api(JXHDSendActivity.this, new CallBack() {
                                        @Override
                                        public void onSuccess(String response) {
                                            Log.i("deletesuccess", response);
                                            // After the server accepts the delete, every check is
                                            // cleared and selection mode is left before the list
                                            // is reloaded from page 1.
                                            cancelDelete();
                                            getOutboxData(true);
                                        }

                                        @Override
                                        public void onFailure(String message) {

                                        }
                                    });
                                    // Sends all selected ids in one request, using the "SENDDEL"
                                    // action for the sent box.
                                    api.delMessage(myApp.getUsername(), myApp.getUserpwd(), myApp.getAreaId(), "SENDDEL", totalMsg, ISCMCC(JXHDSendActivity.this, myApp.getMobtype()));
                                }
                            }).setNegativeButton("取消", null)
                            .create()
                            .show();
                }
            }
        });

        send_str.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In selection mode this button reads "全选" and checks every row. Otherwise it
                // reads "发消息" and opens the compose screen.
                if(outboxlistItemAdapter1.getFlag()) {
                    for(int i=0;i<checkList.size();i++) {
                        checkList.set(i,true);
                    }
                    outboxlistItemAdapter1.notifyDataSetChanged();
                } else {
                    startActivity(new Intent(JXHDSendActivity.this,
                            NewMessageActivity.class));
                }
            }
        });

        outboxPTRList
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // A pull always reloads from the first page and replaces the list.
                        getOutboxData(true);

                    }
                });
        outboxPTRList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads the next page when the end of the list is reached, unless the last
                // response was short.
                if (!isLastPage) {
                    getOutboxData(false);
                }
            }
        });

        outboxList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // A long press on any row enters selection mode: the adapter draws check states,
                // the labels switch to cancel and select-all, and the delete icon appears.
                // Returning true consumes the press, so no click is delivered as well.
                outboxlistItemAdapter1.setFlag(true);
                backTxt.setText("取消");
                send_str.setText("全选");
                outboxlistItemAdapter1.notifyDataSetChanged();
                deleteImage.setVisibility(View.VISIBLE);
                return true;
            }
        });

        outboxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the pull-to-refresh header row, so position-1 is the index into
                // checkList. Only the toggled row's view is redrawn, through updateOne.
                if(outboxlistItemAdapter1.getFlag()) {
                    if(checkList.get(position-1)) {
                        checkList.set(position - 1,false);
                        outboxlistItemAdapter1.updateOne(outboxList,position-1,false);
                    } else {
                        checkList.set(position-1,true);
                        outboxlistItemAdapter1.updateOne(outboxList,position-1,true);
                    }
                } else {
                    // getItemAtPosition works on the header-inclusive position, so position is
                    // used here without the shift.
                    IOMessage map = (IOMessage) outboxList.getItemAtPosition(position);
                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    // The detail screen receives the message fields plus fixed markers that
                    // identify it as a sent message. relcontent repeats content.
                    b.putString("sendid", map.getSendid());
                    b.putString("sendname", map.getSendname());
                    b.putString("receid", map.getReceid());
                    b.putString("recename", map.getRecename());
                    b.putString("submittime", map.getSubmittime());
                    b.putString("content", map.getContent());
                    b.putString("relcontent", map.getContent());
                    b.putString("messageid", map.getMessageid());
                    b.putString("source", "2");
                    b.putString("colsource", "2");
                    b.putString("mark", "send");
                    b.putString("type", "0");
                    i.putExtras(b);
                    i.setClass(JXHDSendActivity.this, MessageDetailActivity.class);
                    startActivityForResult(i, MESSAGEDETAIL);
                }
            }
        });

    }

    /**
     * ensureUi
     */
    private void ensureUi() {
        // The lists and the adapter are created before the first fetch, because the fetch callback
        // adds to outboxMessageList and notifies this adapter.
        checkList=new ArrayList<Boolean>();
        outboxMessageList = new ArrayList<IOMessage>();
        // 设置发信adapter
        outboxlistItemAdapter1 = new OutboxlistItemAdapter1(JXHDSendActivity.this,
                outboxMessageList);
        outboxList.setAdapter(outboxlistItemAdapter1);

        outboxList = outboxPTRList.getRefreshableView();
        getOutboxData(true);
    }

    /**
     * 获得发信箱列表
     */
    protected void getOutboxData(final boolean isRefresh) {
        // A refresh resets paging before the request is built, so the request below asks for page
        // 1.
        showProgressDialog();
        if (isRefresh) {
            outboxpage = 1;
            isLastPage = false;

        }
        Api api = new Api(this, new CallBack() {
            @Override
            public void onSuccess(String response) {
                Log.i("test9", "out_response=" + response);
                dismissProgressDialog();
                // On refresh the old rows are dropped only when the response arrives, so the list
                // stays visible while loading.
                if (isRefresh) {
                    outboxPTRList.onRefreshComplete();
                    outboxMessageList.clear();
                }
                try {
                    JSONObject objJson = new JSONObject(response);
                    if (objJson != null) {
                        if (objJson.has("retCode")) {
                            String retCode = objJson.getString("retCode");
                            // Rows are read only when retCode is the string "0", retMsg is an
                            // integer above 0 and retObj is present. Any other shape, or a
                            // JSONException, adds nothing.
                            if (retCode.equals("0")) {
                                if (objJson.has("retMsg")) {
                                    int retMsg = objJson.getInt("retMsg");
                                    if (retMsg > 0) {
                                        if (objJson.has("retObj")) {
                                            JSONArray objArray = objJson
                                                    .getJSONArray("retObj");
                                            // For example, with splitcount 10 a page of 7 items
                                            // sets isLastPage. A full page of 10 leaves it false,
                                            // and the next page may then come back empty.
                                            if (objArray.length() < splitcount) {
                                                isLastPage = true;
                                            }
                                            for (int index = 0; index < objArray
                                                    .length(); index++) {
                                                IOMessage ibm = InboxMessageMod
                                                        .getMessage(objArray
                                                                .getJSONObject(index));
                                                outboxMessageList.add(ibm);
                                            }
                                            outboxlistItemAdapter1.setList(checkList);

                                        }
                                    }
                                }

                            }
                        }

                    }
                } catch (JSONException e) {
                }
                // The empty-box toast checks the whole list, so it shows after a refresh that
                // returned no rows, but not when a later page adds nothing to rows already loaded.
                if (outboxMessageList.size() == 0) {
                    Toast.makeText(JXHDSendActivity.this, "无发件", Toast.LENGTH_SHORT).show();
                }
                outboxlistItemAdapter1.notifyDataSetChanged();
                // Advanced on every successful response, even one that added no rows.
                outboxpage++;
            }

            @Override
            public void onFailure(String message) {
                Toast.makeText(JXHDSendActivity.this, "获取数据失败，请检查网络",
                        Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                // The page number is not advanced on failure, so a retry asks for the same page.
                if (isRefresh) {
                    outboxPTRList.onRefreshComplete();
                }
            }
        });
        // Page number and page size are sent as strings, and "SEND" selects the sent box.
        api.getMessageBox(myApp.getUsername(), myApp.getUserpwd(), "1", "SEND", ""
                + outboxpage, ""+ splitcount, myApp.getAreaId(), ISCMCC(JXHDSendActivity.this,myApp.getMobtype()));
    }

    /**
     * Confirms, then deletes a single message by id, and reloads from page 1 on success.
     */
    public void delDialog(final IOMessage map) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("是否需要删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Api api = new Api(JXHDSendActivity.this, new CallBack() {

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    if (obj.has("retCode")) {
                                        // Here retCode is read as an int. A response without
                                        // retCode shows no toast at all.
                                        int retCode = obj.getInt("retCode");
                                        if (retCode == 0) {
                                            getOutboxData(true);
                                            Toast.makeText(JXHDSendActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(JXHDSendActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                } catch (JSONException e) {
                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                Toast.makeText(JXHDSendActivity.this, "删除失败", Toast.LENGTH_LONG).show();
                            }
                        });

                        api.delMessage(myApp.getUsername(), myApp.getUserpwd(), myApp.getAreaId(), "SENDDEL", map.getMessageid(), ISCMCC(JXHDSendActivity.this, myApp.getMobtype()));
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Adds a message to favorites through addOrDelFavorites1 with action "add". Success needs
     * retCode 0 and retMsg exactly "收藏成功"; it then sets RESULT_OK with the extra result "OK" for
     * the starting activity. Any other response, a parse error or a network failure shows the
     * failure toast.
     */
    public void favorites(String messageid, String sendid, String sendname,
                          String receid, String recename, String source, String relcontent) {

        Api api = new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("T!", response);
                int retCode = -1;
                String retMsg = "";

                try {
                    JSONObject obj = new JSONObject(response);

                    if (obj.has("retCode")) {
                        retCode = obj.getInt("retCode");
                    }
                    if (obj.has("retMsg")) {
                        retMsg = obj.getString("retMsg");
                    }
                    if (retCode == 0 && retMsg.equals("收藏成功")) {
                        ToastUtils.showToast(JXHDSendActivity.this, "收藏成功");
                        Intent i = new Intent();
                        i.putExtra("result", "OK");
                        setResult(RESULT_OK, i);
                    } else {
                        ToastUtils.showToast(JXHDSendActivity.this, "收藏失败");
                    }
                } catch (JSONException e) {
                    ToastUtils.showToast(JXHDSendActivity.this, "收藏失败");
                }
            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(JXHDSendActivity.this, "收藏失败");

            }
        });

        api.addOrDelFavorites1(myApp.getUsername(), myApp.getUserpwd(),
                messageid, sendid, sendname, receid, recename, source,
                relcontent, myApp.getAreaId(), "add", ISCMCC(JXHDSendActivity.this,myApp.getMobtype()));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back in selection mode only leaves selection mode; otherwise it closes the screen. The
        // method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK && outboxlistItemAdapter1.getFlag()) {
            cancelDelete();
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } return false;
    }

    /**
     * Leaves selection mode: restores both labels, clears the adapter flag, redraws, hides the
     * delete icon and unchecks every row.
     */
    public void cancelDelete() {
        backTxt.setText("返回");
        send_str.setText("发消息");
        outboxlistItemAdapter1.setFlag(false);
        outboxlistItemAdapter1.notifyDataSetChanged();
        deleteImage.setVisibility(View.GONE);
        for(int i=0;i<checkList.size();i++) {
            checkList.set(i, false);
        }
    }

}
