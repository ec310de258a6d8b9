/*
 * Shows a paged list of received messages loaded with Api.getMessageBox. Pull-to-refresh reloads
 * page 1, and reaching the last row loads the next page. A long press switches to a selection
 * mode, which is shared state between the adapter flag, checkList and the labels of backTxt and
 * send_str. In that mode the delete icon sends the selected ids to delMessage and then leaves the
 * mode. Outside that mode a tap opens MessageDetailActivity for a result, which can mark the
 * tapped row read. onCreate runs findViews, bindListener and ensureUi in that order, and ensureUi
 * makes the first fetch.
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
import com.alvalor.eschool.mobile.adapter_add.InboxlistItemAdapter1;
import com.alvalor.eschool.mobile.mod.InboxMessageMod;
import com.alvalor.eschool.mobile.vo.IOMessage;
import com.alvalor.utils.ToastUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JXHDReceiveActivity extends BaseActivity{

    /**
     * Request code passed to startActivityForResult for the detail screen and matched again in
     * onActivityResult.
     */
    public final static int MESSAGEDETAIL = 0x1389;
    // 信件列表
    private PullToRefreshListView inboxPTRList;
    /**
     * Inner ListView of the pull-to-refresh wrapper; the adapter and the item click listeners are
     * attached to this view.
     */
    private ListView inboxList;
    private InboxlistItemAdapter1 inboxlistItemAdapter1;
    /**
     * Backing list of the adapter, created once in ensureUi and then only cleared and refilled, so
     * the adapter sees changes after notifyDataSetChanged.
     */
    private ArrayList<IOMessage> inboxMessageList;
    /**
     * Selection flags meant to match inboxMessageList by index; passed to the adapter through
     * setList after each load and reset to false by cancelDelete.
     */
    private ArrayList<Boolean> checkList;
    /**
     * Next page to request; set to 1 on refresh and incremented after every successful response,
     * e.g. a refresh loads page 1 and leaves 2, so the next scroll to the end asks for page 2.
     */
    private int inboxpage = 1;
    /**
     * Page size sent to the server; a response with fewer items than this marks the last page.
     */
    private int splitcount = 10;
    private boolean isLastPage = false;
    /**
     * Static, so the value outlives this activity instance; it is set when request 1004 returns
     * "OK".
     */
    private static boolean isFavoritesboxChanged = false;
    private ImageView deleteImage;
    private TextView backTxt;
    private TextView send_str;
    private TextView jxhd_titleText;
    /**
     * Data index of the row last opened in the detail screen; stays -1 until a row is tapped, and
     * onActivityResult uses it to mark that row read.
     */
    private int count = -1;
    /**
     * The "type" extra from the launching Intent; it decides whether send_str is shown and is
     * passed to the adapter and the detail screen.
     */
    private String type;

    /**
     * findViews must assign the views before bindListener attaches listeners to them; the adapter
     * and list the listeners use are created later in ensureUi, before any listener can fire.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jxhd_receive);
        findViews();
        bindListener();
        ensureUi();
    }

    private void findViews() {
        backTxt = (TextView)findViewById(R.id.jxhd_backButton);
        jxhd_titleText = (TextView) findViewById(R.id.jxhd_titleText);
        inboxPTRList = (PullToRefreshListView) findViewById(R.id.receive_pull);
        inboxList = inboxPTRList.getRefreshableView();
        
        deleteImage = (ImageView)findViewById(R.id.delete_image);
        send_str = (TextView) findViewById(R.id.send_str);
        checkList = new ArrayList<Boolean>();
    }
    private void bindListener() {
    	// The back label also marks the mode: "返回" closes the screen, "取消" leaves selection mode,
    	// and any other text does nothing.
    	backTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(backTxt.getText().equals("返回")){
					finish();
				}else if(backTxt.getText().equals("取消")){
					cancelDelete();
				}
				
			}
		});
    	// Joins the ids of checked rows with commas, e.g. flags [true,false,true] over ids a,b,c
    	// give "a,c" and num 2.
    	deleteImage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String msgid = "";
				int num = 0;
				for(int i=0;i<checkList.size();i++){
					if(checkList.get(i)){
						// Adds a comma only before the second and later ids, so the list never
						// starts with one.
						if(!msgid.equals("")){
							msgid+=",";
						}
						msgid+=inboxMessageList.get(i).getMessageid();
						num++;
					}
				}
				// With nothing checked the user gets a toast and no request is sent.
				if(msgid.equals("")){
					Toast.makeText(JXHDReceiveActivity.this,"请先选择要删除的信息",Toast.LENGTH_SHORT).show();
				}else{
					final String totalMsg = msgid;
					new AlertDialog.Builder(JXHDReceiveActivity.this)
				      .setTitle("提示")              
				      .setIcon(android.R.drawable.ic_dialog_alert)
				      .setMessage("确定删除"+num+"条信息？")
				      .setPositiveButton("确定",
				          new DialogInterface.OnClickListener() {
				            public void onClick(DialogInterface dialog,
				                    int which) {
								// On success it leaves selection mode and reloads from page 1; the
								// failure callback is empty, so a failed delete shows nothing.
								new Api(JXHDReceiveActivity.this, new CallBack() {

										@Override
										public void onSuccess(String response) {
											Log.i("deletesuccess",response);
											cancelDelete();
											getInboxData(true);
										}

										@Override
										public void onFailure(String message) {

										}
								}).delMessage(myApp.getUsername(),
										myApp.getUserpwd(),
										myApp.getAreaId(),
										"RECVDEL",
										totalMsg,
										ISCMCC(JXHDReceiveActivity.this,
												myApp.getMobtype()));
				            }
				          })
				      .setNegativeButton("取消", null).create().show();
					
				}
	            }
        });
    	 // Pull-down always reloads from the first page and replaces the list.
    	 inboxPTRList
         .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
             @Override
             public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            	 getInboxData(true);
             }
         });
    	 
       // The same button selects every row in selection mode and opens NewMessageActivity
       // otherwise.
       send_str.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if(inboxlistItemAdapter1.getFlag()){
					for(int i=0;i<checkList.size();i++){
						checkList.set(i, true);
					}
				    inboxlistItemAdapter1.notifyDataSetChanged();
				}else{
	                 startActivity(new Intent(JXHDReceiveActivity.this,
	                         NewMessageActivity.class));
				}
			}
		});
         
      inboxPTRList
              .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                  @Override
                  public void onLastItemVisible() {
                      // Further pages are requested only until a short page has set isLastPage.
                      if (!isLastPage) {
                          getInboxData(false);
                      }
                  }
              });
      // Turns on selection mode: sets the adapter flag, changes the labels, shows the delete icon
      // and redraws; returning true consumes the event so no click handling follows.
      inboxList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			inboxlistItemAdapter1.setFlag(true);
			send_str.setVisibility(View.VISIBLE);
			backTxt.setText("取消");
			send_str.setText("全选");
			inboxlistItemAdapter1.notifyDataSetChanged();
			deleteImage.setVisibility(ImageView.VISIBLE);
			return true;
		}
	});
      inboxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			if(inboxlistItemAdapter1.getFlag()){
				// position-1 turns the ListView position into the index used for checkList and
				// inboxMessageList; the same offset is used in the other branch.
				if(checkList.get(position-1)){
					checkList.set(position-1, false);
				    inboxlistItemAdapter1.updateOne(inboxList, position-1, false);
				}else{
					checkList.set(position-1, true);
				    inboxlistItemAdapter1.updateOne(inboxList, position-1, true);
				}
			}else{
		        // The message object is read from the ListView at the raw position, while count
		        // stores the shifted data index.
		        IOMessage map = (IOMessage) inboxList
		                .getItemAtPosition(position);
		        count = (position - 1);
		        Log.e("--", "" + count);
		        Intent i = new Intent();
		        Bundle b = new Bundle();
		        b.putString("sendid", map.getSendid());
		        b.putString("sendname", map.getSendname());
		        b.putString("receid", map.getReceid());
		        b.putString("recename", map.getRecename());
		        b.putString("submittime", map.getSubmittime());
		        b.putString("content", map.getContent());
		        // relcontent carries the same text as content.
		        b.putString("relcontent", map.getContent());
		        b.putString("messageid", map.getMessageid());
		        b.putString("source", "1");
		        b.putString("colsource", "1");
		        b.putString("mark", "recv");
		        b.putString("type",type);
		        i.putExtras(b);
		        i.setClass(JXHDReceiveActivity.this,
		        MessageDetailActivity.class);
		         // The result comes back in onActivityResult under MESSAGEDETAIL.
		         startActivityForResult(i, MESSAGEDETAIL);
			} 
        }
      });  
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For MESSAGEDETAIL, result code 101 with "OK" marks the row at count as read locally
        // without a refetch.
        switch (requestCode) {
        case MESSAGEDETAIL:
            String result = data.getStringExtra("result");
            if (resultCode == 101 && result.equals("OK")) {
                Log.e("t", "----");
                inboxMessageList.get(count).setIsread("1");
                inboxlistItemAdapter1.notifyDataSetChanged();
            }
            break;
        // Request 1004 only raises the static favorites flag.
        case 1004:
            String result2 = data.getStringExtra("result");
            if (resultCode == RESULT_OK && result2.equals("OK")) {
                isFavoritesboxChanged = true;
            }
            break;
        }
    }
    /**
     * Sets the title and send_str visibility from the area id and type. It then creates the list
     * and adapter and makes the first fetch.
     */
    private void ensureUi() {
    	if("110207".equals(myApp.getAreaId())){
    		jxhd_titleText.setText("老师来信");
    	}else{
    		jxhd_titleText.setText("收件箱");
    	}
        // Requires the launching Intent to carry extras with a "type" string.
        type = getIntent().getExtras().getString("type");
        Log.i("xsg", type);
        if(type.equalsIgnoreCase("0")){
            send_str.setVisibility(View.VISIBLE);
        }else{
            send_str.setVisibility(View.GONE);
        }
        // This area id overrides the type check: send_str stays hidden and the title is replaced.
        if("110205".equals(myApp.getAreaId())){
        	 send_str.setVisibility(View.GONE);
	    	jxhd_titleText.setText("老师来信");
        }
        // The list must exist before the adapter, which is built around it.
        inboxMessageList = new ArrayList<IOMessage>();
        
        inboxlistItemAdapter1 = new InboxlistItemAdapter1(this,inboxMessageList,type);
        inboxList.setAdapter(inboxlistItemAdapter1);
        getInboxData(true);
    }
    /**
     * 获取收件箱数据
     */
    protected void getInboxData(final boolean isRefresh) {
        // A refresh resets paging before the request, so the page argument below is 1.
        showProgressDialog();
        if (isRefresh) {
            inboxpage = 1;
            isLastPage = false;
        }
        // Requests the "RECV" box, passing the current page and page size as strings.
        new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.i("test8","inbox_response"+response);
                dismissProgressDialog();
                if (isRefresh) {
                    // Clearing happens inside the success path. A failed refresh keeps the
                    // previous messages.
                    inboxPTRList.onRefreshComplete();
                    inboxMessageList.clear();
                }

                try {
                    JSONObject objJson = new JSONObject(response);
                    if (objJson != null) {
                        // Rows are added only when retCode is the string "0", retMsg is a positive
                        // int and retObj exists; otherwise nothing is added but the page counter
                        // still advances.
                        if (objJson.has("retCode")
                                && objJson.getString("retCode").equals("0")) {
                            if (objJson.has("retMsg")) {
                                int retMsg = objJson.getInt("retMsg");
                                if (retMsg > 0) {
                                	if(objJson.has("retObj")){
                                		JSONArray objArray = objJson
                                                .getJSONArray("retObj");
                                        // e.g. 7 items with splitcount 10 sets isLastPage, which
                                        // stops further loads on scroll.
                                        if (objArray.length() < splitcount) {
                                            isLastPage = true;
                                        }
                                        for (int i = 0; i < objArray.length(); i ++) {
                                            IOMessage ibm = InboxMessageMod
                                                    .getMessage(objArray
                                                            .getJSONObject(i));
                                            inboxMessageList.add(ibm);
                                        }
                                	}
                                    
                                }
                            }
                        }
                        // setList is called for every parsed response object, including ones whose
                        // retCode is not "0".
                        inboxlistItemAdapter1.setList(checkList);
                    }
                } catch (JSONException e) {
                }
                
                // Checks the whole list rather than this page, so the toast shows only when
                // nothing is loaded at all.
                if(inboxMessageList.size()==0){
                	Toast.makeText(JXHDReceiveActivity.this, "暂无收件", Toast.LENGTH_SHORT).show();
                }

                inboxlistItemAdapter1.notifyDataSetChanged();
                // Runs after every success, including refreshes and responses that added no rows.
                inboxpage++;
            }

            @Override
            public void onFailure(String message) {
                // The page counter is left unchanged here, so the next scroll to the end asks for
                // the same page again.
                Toast.makeText(JXHDReceiveActivity.this, "获取数据失败，请检查网络",
                        Toast.LENGTH_LONG).show();
                dismissProgressDialog();
                if (isRefresh) {
                    inboxPTRList.onRefreshComplete();
                }
            }
        }).getMessageBox(myApp.getUsername(), myApp.getUserpwd(), "1", "RECV",
                inboxpage + "", splitcount + "",
                myApp.getAreaId(),ISCMCC(this,myApp.getMobtype()));
    }
    /**
     * Deletes one message after confirmation. Only an int retCode of 0 refreshes the list and
     * shows success; a missing retCode shows nothing, and parse errors are ignored.
     */
    public void delDialog(final IOMessage map) {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("是否需要删除？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new Api(JXHDReceiveActivity.this, new CallBack() {

                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject obj = new JSONObject(response);
                                    if (obj.has("retCode")) {
                                        int retCode = obj.getInt("retCode");
                                        if (retCode == 0) {
                                            getInboxData(true);
                                            Toast.makeText(
                                                    JXHDReceiveActivity.this,
                                                    "删除成功", Toast.LENGTH_LONG)
                                                    .show();
                                        } else {
                                            Toast.makeText(
                                                    JXHDReceiveActivity.this,
                                                    "删除失败", Toast.LENGTH_LONG)
                                                    .show();
                                        }
                                    }
                                } catch (JSONException e) {

                                }
                            }

                            @Override
                            public void onFailure(String message) {
                                Toast.makeText(JXHDReceiveActivity.this, "删除失败",
                                        Toast.LENGTH_LONG).show();
                            }
                        }).delMessage(myApp.getUsername(), myApp.getUserpwd(),
                                myApp.getAreaId(), "RECVDEL",
                                map.getMessageid(),
                                ISCMCC(JXHDReceiveActivity.this,
                                        myApp.getMobtype()));
                    }
                }).setNegativeButton("取消", null).show();
    }
    /**
     * Adds one message to favorites. Success needs retCode 0 and retMsg equal to "收藏成功"; it then
     * sets RESULT_OK with result "OK" as this activity's result. Any other reply shows nothing,
     * and a parse error shows the failure toast.
     */
    public void favorites(String messageid, String sendid, String sendname,
            String receid, String recename, String source,
            String relcontent) {
        new Api(this, new CallBack() {

            @Override
            public void onSuccess(String response) {
                Log.e("T!", response);
                int retCode = -1;
                String retMsg = "";
                try{
                    JSONObject obj = new JSONObject(response);
                    if (obj.has("retCode")) {
                        retCode = obj.getInt("retCode");
                    }
                    if (obj.has("retMsg")) {
                        retMsg = obj.getString("retMsg");
                    }
                    if (retCode == 0&&retMsg.equals("收藏成功")) {
                        ToastUtils.showToast(JXHDReceiveActivity.this, "收藏成功");
                        Intent i = new Intent();
                        i.putExtra("result", "OK");
                        setResult(RESULT_OK, i);
                    }
                }catch (JSONException e) {
                    ToastUtils.showToast(JXHDReceiveActivity.this, "收藏失败");
                }

            }

            @Override
            public void onFailure(String message) {
                ToastUtils.showToast(JXHDReceiveActivity.this, "收藏失败");
            }
        }).addOrDelFavorites1(myApp.getUsername(), myApp.getUserpwd(),
                messageid, sendid, sendname, receid, recename, source,
                relcontent, myApp.getAreaId(), "add",
                ISCMCC(this, myApp.getMobtype()));
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the adapter is in selection mode only leaves the mode; back otherwise
		// finishes the activity, and false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK&&inboxlistItemAdapter1.getFlag()) {
			cancelDelete();
		}else if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
		}
		return false;
	}
	/**
	 * Undoes selection mode. It hides send_str under the same type and area id conditions ensureUi
	 * uses and clears every flag, so the next selection starts empty.
	 */
	public void cancelDelete() {
		backTxt.setText("返回");
		send_str.setText("发消息");
		if(!"0".equalsIgnoreCase(type) || "110205".equals(myApp.getAreaId())){
			send_str.setVisibility(View.GONE);
		}
		inboxlistItemAdapter1.setFlag(false);
		inboxlistItemAdapter1.notifyDataSetChanged();
		deleteImage.setVisibility(ImageView.GONE);
		for(int i=0;i<checkList.size();i++){
			checkList.set(i, false);
		}
	}
}
