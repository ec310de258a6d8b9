/*
 * Shows the user's favorited interaction messages in a pull-to-refresh list, loading them page by
 * page through Api and turning each JSON item into an IOMessage with InboxMessageMod.
 * favoritesboxMessageList, the adapter and checkList are created once in ensureUi and then shared
 * by every callback. A refresh resets the page counter and clears the list, while reaching the
 * last row appends the next page. A long press switches the adapter into delete mode, where taps
 * toggle checkList entries and the delete icon sends all checked ids in one request; cancelDelete
 * leaves that mode. Outside delete mode a tap opens MessageDetailActivity.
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
import com.alvalor.eschool.mobile.adapter.FavoritesListAdapter;
import com.alvalor.eschool.mobile.mod.InboxMessageMod;
import com.alvalor.eschool.mobile.vo.IOMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的教学互动收藏
 * 
 */
public class JXHDSaveActivity extends BaseActivity {
	public static final int MESSAGEDETAIL = 5001;// 消息详情
	private ImageView deleteImage;// 删除
	FavoritesListAdapter favoritesboxlistItemAdapter; // 收藏数据适配器
	private ArrayList<IOMessage> favoritesboxMessageList; // 收藏数据集合
	private PullToRefreshListView favoritesboxPTRList;// 收藏列表
	/**
	 * Next page number to request; reset to 1 on refresh and advanced only after a page parses
	 * with retCode 1001.
	 */
	private int favoritesboxpage = 1; // 收藏数据页数
	private int splitcount = 10; // 每页数据的数目
	private int count = -1; // 收藏数据总数目
	private ListView favoritesboxList;// 收藏列表
	/**
	 * Set when a page returns fewer than splitcount rows; blocks further load-more requests until
	 * a refresh clears it.
	 */
	private boolean isLastPage = false;// 是否加载到了最后一页
	private TextView backTxt;// 头部返回文本按钮
	/**
	 * Checked state per row, indexed like favoritesboxMessageList; handed to the adapter after
	 * each success reply and only read or overwritten here, never grown.
	 */
	private ArrayList<Boolean> checkList;// checkBox集合

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jxhd_save);
		// Order matters: bindListener and ensureUi use the views that findViews looks up, and
		// ensureUi starts the first load.
		findViews();
		bindListener();
		ensureUi();
	}

	/**
	 * 添加组件
	 */
	private void findViews() {
		backTxt = (TextView) findViewById(R.id.jxhd_backButton);
		favoritesboxPTRList = (PullToRefreshListView) findViewById(R.id.receive_pull);
		favoritesboxList = favoritesboxPTRList.getRefreshableView();
		deleteImage = (ImageView) findViewById(R.id.delete_image);
	}

	/**
	 * 添加监听事件
	 */
	private void bindListener() {
		backTxt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// In delete mode this header button leaves that mode instead of closing the
				// screen.
				if (favoritesboxlistItemAdapter.getDelete()) {
					cancelDelete();
				} else {
					finish();
				}
			}
		});
		deleteImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String msgid = "";
				int num = 0;
				// Joins the ids of checked rows with commas; e.g. rows 0 and 2 checked with ids a
				// and c give "a,c" and num 2.
				for (int i = 0; i < checkList.size(); i++) {
					if (checkList.get(i)) {
						if (!msgid.equals("")) {
							msgid += ",";
						}
						msgid += favoritesboxMessageList.get(i).getId();
						num++;
					}
				}
				// An empty string here means no row was checked, so nothing is sent.
				if (msgid.equals("")) {
					Toast.makeText(JXHDSaveActivity.this, "请先选择要删除的信息",
							Toast.LENGTH_SHORT).show();
				} else {
					// Copied to a final local so the dialog's listener can capture it.
					final String totalMsg = msgid;
					AlertDialog alert = new AlertDialog.Builder(
							JXHDSaveActivity.this)
							.setTitle("提示")
							.setIcon(android.R.drawable.ic_dialog_alert)
							.setMessage("确定删除" + num + "条信息？")
							.setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											Api api = new Api(
													JXHDSaveActivity.this,
													new CallBack() {
														@Override
														public void onSuccess(
																String response) {
															Log.i("deletesuccess",
																	response);
															// On success, leaves delete mode, clearing all
															// checks, and reloads from page 1 so removed rows
															// disappear.
															cancelDelete();
															getFavoritesboxData(true);
														}

														@Override
														public void onFailure(
																String message) {
														}
													});
											// For this bulk delete only the id list, the "del"
											// action, the area id and the ISCMCC result are
											// filled; the per-message fields are empty strings.
											api.addOrDelFavorites2(
													myApp.getUsername(),
													myApp.getUserpwd(),
													totalMsg, "", "", "del",
													"", "", "", "",
													myApp.getAreaId(), ISCMCC(
															JXHDSaveActivity.this,
															myApp.getMobtype()));
										}
									}).setNegativeButton("取消", null).create();
					alert.show();
				}
			}
		});

		// 设置下拉刷新监听器
		favoritesboxPTRList
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
					@Override
					public void onRefresh(
							PullToRefreshBase<ListView> refreshView) {
						getFavoritesboxData(true);
					}
				});
		// 底部加载更多
		favoritesboxPTRList
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

					@Override
					public void onLastItemVisible() {
						// Loads more only while the last response was a full page.
						if (!isLastPage) {
							getFavoritesboxData(false);
						}
					}
				});

		favoritesboxList
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> arg0,
							View arg1, int arg2, long arg3) {
						// Enters delete mode: the adapter redraws rows in their delete state and
						// the delete icon appears; returning true consumes the long press.
						backTxt.setText("取消");
						favoritesboxlistItemAdapter.setDelete(true);
						favoritesboxlistItemAdapter.notifyDataSetChanged();
						deleteImage.setVisibility(View.VISIBLE);
						return true;
					}
				});
		favoritesboxList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				if (favoritesboxlistItemAdapter.getDelete()) {
					// checkList is indexed one below the clicked position, while getItemAtPosition
					// below takes the position unchanged.
					if (checkList.get(arg2 - 1)) {
						checkList.set(arg2 - 1, false);
						// updateOne redraws just the tapped row rather than the whole list.
						favoritesboxlistItemAdapter.updateOne(favoritesboxList,
								arg2 - 1, false);
					} else {
						checkList.set(arg2 - 1, true);
						favoritesboxlistItemAdapter.updateOne(favoritesboxList,
								arg2 - 1, true);
					}
				} else {
					IOMessage map = (IOMessage) favoritesboxList
							.getItemAtPosition(arg2);
					Intent i = new Intent();
					Bundle b = new Bundle();
					b.putString("sendid", map.getSendid());
					b.putString("sendname", map.getSendname());
					b.putString("receid", map.getReceid());
					b.putString("recename", map.getRecename());
					b.putString("submittime", map.getSubmittime());
					b.putString("content", map.getMsgcontent());
					b.putString("relcontent", map.getContent());
					b.putString("messageid", map.getMessageid());
					b.putString("source", "");
					b.putString("colsource", map.getColsource());
					// Marks the detail screen as opened from favorites; type is passed as the
					// string "0".
					b.putString("come", "coll");
					b.putString("type", "0");
					i.putExtras(b);
					i.setClass(JXHDSaveActivity.this, MessageDetailActivity.class);
					startActivity(i);
				}
			}
		});
	}

	/**
	 * 确定UI
	 */
	private void ensureUi() {
		checkList = new ArrayList<Boolean>();
		favoritesboxMessageList = new ArrayList<IOMessage>();
		// The adapter is built over favoritesboxMessageList, which later loads fill and clear
		// before calling notifyDataSetChanged.
		favoritesboxlistItemAdapter = new FavoritesListAdapter(this,
				favoritesboxMessageList);
		favoritesboxList.setAdapter(favoritesboxlistItemAdapter);
		getFavoritesboxData(true);
	}

	/**
	 * 获取收藏数据
	 */
	protected void getFavoritesboxData(final boolean isRefresh) {
		showProgressDialog();
		// A refresh starts over from page 1; otherwise the current favoritesboxpage is requested
		// and its rows appended.
		if (isRefresh) {
			favoritesboxpage = 1;
			isLastPage = false;
		}
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test10", "FavoritesboxData=" + response);
				dismissProgressDialog();
				// Old rows are cleared only once the refresh answer arrives, so the list stays
				// filled while waiting.
				if (isRefresh) {
					favoritesboxPTRList.onRefreshComplete();
					favoritesboxMessageList.clear();
					favoritesboxlistItemAdapter.notifyDataSetChanged();
				}
				try {
					JSONObject obj = new JSONObject(response);
					// Only retCode 1001 with a retObj array counts as data; any other reply leaves
					// the list and page number unchanged.
					if (obj.has("retCode") && obj.getInt("retCode") == 1001) {
						if (obj.has("retObj")) {
							JSONArray objArray = obj.getJSONArray("retObj");
							// With splitcount 10, a page of 7 rows marks the end; an exactly full
							// last page is detected only by one more, empty request.
							if (objArray.length() < splitcount) {
								isLastPage = true;
							}

							for (int i1 = 0; i1 < objArray.length(); i1++) {
								IOMessage ibm = InboxMessageMod
										.getMessage(objArray.getJSONObject(i1));
								favoritesboxMessageList.add(ibm);
							}
							
							// 在没有收藏的时候弹出提示
							if(favoritesboxMessageList.size()==0){
								Toast.makeText(JXHDSaveActivity.this, "暂无收藏", Toast.LENGTH_SHORT).show();
							}
							
							favoritesboxlistItemAdapter.notifyDataSetChanged();
							favoritesboxpage++;
						}
					}
				} catch (JSONException e) {
					dismissProgressDialog();
				}
				// Runs for every success reply, whether parsed or not, so the adapter is handed
				// checkList again after each load.
				favoritesboxlistItemAdapter.setList(checkList);
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(JXHDSaveActivity.this, "获取数据失败，请检查网络",
						Toast.LENGTH_LONG).show();
				dismissProgressDialog();
				if (isRefresh) {
					favoritesboxPTRList.onRefreshComplete();
				}
			}
		}).getFavoritesMessagebox1(myApp.getUsername(), myApp.getUserpwd(),
				"" + favoritesboxpage, "" + splitcount, myApp.getAreaId(),
				ISCMCC(this, myApp.getMobtype()));
	}

	/**
	 * 弹出删除收藏对话框
	 * 
	 * @param map
	 * @param source
	 */
	public void delDialog_favort(final IOMessage map, final String source) {
		// Removes a single favorite, sending that message's id, content, sender and receiver
		// fields and the given source with action "del".
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setMessage("是否需要删除？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() // 确定按钮被点击后，向服务器发送请求，取消收藏操作
						{
							public void onClick(DialogInterface dialog,
									int which) {
								new Api(JXHDSaveActivity.this,
										new CallBack() {
											public void onSuccess(
													String response) {
												Log.i("test", "del_response="
														+ response);
												int retCode = -1;
												String retMsg = "";
												try {
													JSONObject obj = new JSONObject(
															response);
													if (obj.has("retCode")) {
														retCode = obj
																.getInt("retCode");
													}
													if (obj.has("retMsg")) {
														retMsg = obj
																.getString("retMsg");
													}

													// Success needs both retCode 0 and this exact retMsg
													// text; anything else, a JSON parse error or a
													// network failure shows the failure toast.
													if (retCode == 0
															&& retMsg.equals("取消收藏成功")) {
														Toast.makeText(
																JXHDSaveActivity.this,
																"取消收藏成功",
																Toast.LENGTH_LONG)
																.show();
														getFavoritesboxData(true);
													} else {
														Toast.makeText(
																JXHDSaveActivity.this,
																"取消收藏失败",
																Toast.LENGTH_LONG)
																.show();
													}
												} catch (JSONException e) {
													Toast.makeText(
															JXHDSaveActivity.this,
															"取消收藏失败",
															Toast.LENGTH_LONG)
															.show();
												}
											}

											public void onFailure(
													String message) {
												Toast.makeText(
														JXHDSaveActivity.this,
														"取消收藏失败",
														Toast.LENGTH_LONG)
														.show();
											}
										}).addOrDelFavorites2(
										myApp.getUsername(),
										myApp.getUserpwd(), map.getId(),
										map.getMsgcontent(), source, "del",
										map.getSendid(), map.getSendname(),
										map.getReceid(), map.getRecename(),
										myApp.getAreaId(),
										ISCMCC(JXHDSaveActivity.this,
												myApp.getMobtype()));
							}
						}).setNegativeButton("取消", null).show();
	}

	/**
	 * 设置取消长按
	 */
	public void cancelDelete() {
		backTxt.setText("返回");
		favoritesboxlistItemAdapter.setDelete(false);
		favoritesboxlistItemAdapter.notifyDataSetChanged();
		deleteImage.setVisibility(View.GONE);
		// Clears every check so the next delete mode starts with nothing selected.
		for (int i = 0; i < checkList.size(); i++) {
			checkList.set(i, false);
		}
	}

	/**
	 * 物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key mirrors the header button: first it leaves delete mode, then it closes the
		// screen; false is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& favoritesboxlistItemAdapter.getDelete()) {
			cancelDelete();
		} else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
}
