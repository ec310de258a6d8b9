/*
 * Shows the article titles and times for one category, chosen by the "flag" extra, and the chosen
 * article's full text on the same screen. getList fetches the articles once, from onCreate, into
 * list, and an ArrayAdapter fills both lines of the platform's two-line row. Tapping a row calls
 * getDetail, which fills the detail views and shows the detail ScrollView in place of the list.
 * onBackPressed, which the back button also uses, switches back to the list first and finishes the
 * screen only when no article is open.
 */
package com.alvalor.eschool.mobile;

import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.vo.ZCFGDetail;
import com.alvalor.utils.JSONUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 政策法规（"flag" 为 "1"）或教育速递（"flag" 为 "2"）的文章列表（GetArtlist，bigid 即 flag），
 * 点开一篇取详情（GetArtInfo）显示标题、时间和正文；返回键先回到列表。
 */
public class ZCFGActivity extends BaseActivity {

	private ArrayList<ZCFGDetail> list;
	private ArrayAdapter<ZCFGDetail> adapter;
	private ListView zcfg_list;
	private ScrollView detail_layout;
	private TextView detail_title;
	private TextView detail_time;
	private TextView detail_content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zcfg);
		// Any flag other than "2", null included, gets the 政策法规 title; the raw flag is also what
		// getList sends.
		String flag = getIntent().getStringExtra("flag");
		TextView title_str = (TextView) findViewById(R.id.title_str);
		title_str.setText("2".equals(flag) ? "教育速递" : "政策法规");
		ImageButton back_button = (ImageButton) findViewById(R.id.back_button);
		back_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Goes through onBackPressed, so the button first closes an open article, as the
				// system back key does.
				onBackPressed();
			}
		});
		detail_layout = (ScrollView) findViewById(R.id.detail_layout);
		detail_title = (TextView) findViewById(R.id.detail_title);
		detail_time = (TextView) findViewById(R.id.detail_time);
		detail_content = (TextView) findViewById(R.id.detail_content);
		list = new ArrayList<ZCFGDetail>();
		// The adapter is bound to text1, where it would put the item's toString; getView
		// overwrites text1 with the title and fills text2 with the time.
		adapter = new ArrayAdapter<ZCFGDetail>(this, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View view = super.getView(position, convertView, parent);
				((TextView) view.findViewById(android.R.id.text1)).setText(list.get(position).getTitle());
				((TextView) view.findViewById(android.R.id.text2)).setText(list.get(position).getSubtime());
				return view;
			}
		};
		zcfg_list = (ListView) findViewById(R.id.zcfg_list);
		zcfg_list.setAdapter(adapter);
		zcfg_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position maps straight onto list, since this list has no header.
				getDetail(list.get(position).getId());
			}
		});
		getList(flag);
	}

	private void getList(String flag) {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "zcfg=" + response);
				dismissProgressDialog();
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						JSONArray jsonArray = json.getJSONArray("retObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							// Rows are appended without clearing the list, which holds because
							// getList runs only once, from onCreate.
							list.add(JSONUtils.fromJson(jsonArray.getString(i), ZCFGDetail.class));
						}
						adapter.notifyDataSetChanged();
						if (list.size() == 0) {
							Toast.makeText(ZCFGActivity.this, "暂无文章", Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(ZCFGActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
			}
		}).getZcfg(flag, "", 1, 50);
	}

	private void getDetail(String id) {
		showProgressDialog();
		new Api(this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "zcfgdetail=" + response);
				dismissProgressDialog();
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("retCode") && json.getInt("retCode") == 0) {
						JSONArray jsonArray = json.getJSONArray("retObj");
						// An empty retObj or a nonzero retCode leaves the list showing, with no
						// message.
						if (jsonArray.length() > 0) {
							ZCFGDetail detail = JSONUtils.fromJson(jsonArray.getString(0), ZCFGDetail.class);
							detail_title.setText(detail.getTitle());
							detail_time.setText(detail.getSubtime());
							// The content is rendered as HTML, and a null content shows as empty.
							detail_content.setText(Html.fromHtml(detail.getContent() == null ? "" : detail.getContent()));
							detail_layout.setVisibility(View.VISIBLE);
							zcfg_list.setVisibility(View.GONE);
						}
					}
				} catch (JSONException e) {
					Log.i("test", e.toString());
				}
			}

			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Toast.makeText(ZCFGActivity.this, "获取失败", Toast.LENGTH_SHORT).show();
			}
		}).getZcfgDetail(id);
	}

	@Override
	public void onBackPressed() {
		// While an article is open, back only returns to the list; otherwise the screen closes.
		if (detail_layout.getVisibility() == View.VISIBLE) {
			detail_layout.setVisibility(View.GONE);
			zcfg_list.setVisibility(View.VISIBLE);
		} else {
			finish();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports resume and pause to the StatService statistics library.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
