/*
 * Lists the class's growth logs, lets each be deleted after a confirmation, and opens the writing
 * screen. getCZRZList sends one request with the user's school and class and refills the list in
 * place, so the adapter built in onCreate keeps pointing at the same ArrayList. After a confirmed
 * delete succeeds, the row is removed locally instead of reloading. A new log returning with
 * result OK triggers a full reload.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter_add.CZRZListAdapter;
import com.alvalor.eschool.mobile.vo.CZRZInfo;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 成长日志（主菜单打开）：列出本班的成长日志（A_T_GET_GrowthLog_LIST），每条可删除（A_PT_DELETE_Growth_log，
 * 列表行的删除调用 DelDialog），“写日志”打开 NewCZRZActivity，发送成功返回后重新加载。
 */
public class CZRZActivity extends BaseActivity {

	/**
	 * Request code for NewCZRZActivity; onActivityResult reloads only for this code.
	 */
	private static final int NEW_CZRZ = 1;

	/** 列表行（CZRZListAdapter）用它取当前用户 */
	public static MyApplication myApp;

	/**
	 * Owned by this activity and shared with the adapter; it is only cleared and refilled, never
	 * replaced, so the adapter sees each change after notifyDataSetChanged.
	 */
	private ArrayList<CZRZInfo> list = new ArrayList<CZRZInfo>();
	private CZRZListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_czrz);
		// Fills the static myApp declared in this class, which hides BaseActivity's field of the
		// same name; BaseActivity.onCreate has already set its own copy.
		myApp = (MyApplication) getApplication();

		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		TextView addTxt = (TextView) findViewById(R.id.addTxt);
		addTxt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(CZRZActivity.this, NewCZRZActivity.class), NEW_CZRZ);
			}
		});

		ListView listView = (ListView) findViewById(R.id.czrz_list);
		// The adapter is given the screen width in pixels, read from the default display.
		adapter = new CZRZListAdapter(this, list, getWindowManager().getDefaultDisplay().getWidth());
		listView.setAdapter(adapter);
		getCZRZList();
	}

	/** 成长日志列表，第一页 */
	private void getCZRZList() {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "czrz_response=" + response);
				try {
					JSONObject json = new JSONObject(response);
					// On any reCode but 0 the list is left as it was, with no message; parse
					// errors are only printed.
					if (json.has("reCode") && json.getInt("reCode") == 0) {
						ArrayList<CZRZInfo> items = new Gson().fromJson(json.getJSONArray("reObj").toString(),
								new TypeToken<ArrayList<CZRZInfo>>() {
								}.getType());
						// Clear then addAll keeps the very list object the adapter holds, so it
						// shows the new rows after the notify.
						list.clear();
						list.addAll(items);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(CZRZActivity.this, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
			}
		}).getCZRZList1(myApp.getUsername(), myApp.getSchId(), myApp.getClassId(), "1", 20, 1,
				ISCMCC(this, myApp.getMobtype()));
	}

	/** 确认后删除一条成长日志，成功则从列表中去掉第 position 行 */
	public void DelDialog(final String userid, final String msgid, final int position) {
		new AlertDialog.Builder(this).setTitle("系统提示").setMessage("确定删除这条成长日志吗？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The request is sent only after the user confirms; the cancel button just
						// closes the dialog.
						new Api(CZRZActivity.this, new CallBack() {
							@Override
							public void onSuccess(String response) {
								try {
									JSONObject json = new JSONObject(response);
									if (json.has("reCode") && json.getInt("reCode") == 0) {
										// The row is dropped locally by the position given when
										// the dialog opened, without asking the server for the
										// list again.
										list.remove(position);
										adapter.notifyDataSetChanged();
										Toast.makeText(CZRZActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(CZRZActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									Toast.makeText(CZRZActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
								}
							}

							@Override
							public void onFailure(String message) {
								Toast.makeText(CZRZActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
							}
						}).deleteCZRZ(userid, msgid, ISCMCC(CZRZActivity.this, myApp.getMobtype()));
					}
				}).setNegativeButton("取消", null).show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// NewCZRZActivity 总是返回 DYNAMIC_RESULT_OK，发送成功时 result 为 "OK"
		if (requestCode == NEW_CZRZ && data != null && "OK".equals(data.getStringExtra("result"))) {
			getCZRZList();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The statistics library's onResume and onPause are called in pairs around the time the
		// screen is visible.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
