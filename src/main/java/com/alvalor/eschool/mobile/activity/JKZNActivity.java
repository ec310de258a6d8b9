/*
 * Loads two independent lists when it starts and shows them in different ways. JKBDInfo rows from
 * getJKBDList go into a ListView whose rows open a detail screen. Each SPTJInfo entry from
 * getSPTJList is inflated as an image inside scroll_layout, and tapping any image opens
 * SPTJListActivity with the whole list. Both requests use fixed paging values, and a bottom bar
 * switches to sibling screens, finishing this one.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.JKBDDetailActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.SPTJListActivity;
import com.alvalor.eschool.mobile.adapter_add.JKBDListAdapter;
import com.alvalor.eschool.mobile.vo.JKBDInfo;
import com.alvalor.eschool.mobile.vo.SPTJInfo;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.JSONUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JKZNActivity extends BaseActivity{
	private TextView back_button;
	private ListView jkbd_list;
	private JKBDListAdapter jkbdListAdapter;
	private Button jkzn_bottom_mzsp_button,
			jkzn_bottom_jkda_button, jkzn_bottom_jkzn_button;
	/**
	 * Used to inflate one image item per SPTJInfo entry into scroll_layout.
	 */
	private LayoutInflater myInflater = null;
	private ArrayList<JKBDInfo> jkbdInfos;
	private ArrayList<SPTJInfo> sptjInfos;
	/**
	 * Both requests send page 1 with 10 items, and nothing in this class changes these values.
	 */
	private int PageSize = 10, CurrentPage = 1;
	// 异步加载图片
	private ImageLoader imageLoader;
	private LinearLayout back_button_layout,scroll_layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jkzn);
		try {
			imageLoader = ImageLoader.getInstance();
			jkbdInfos = new ArrayList<JKBDInfo>();
			sptjInfos = new ArrayList<SPTJInfo>();
			myInflater = LayoutInflater.from(this);
			back_button = (TextView) findViewById(R.id.back_button);
			back_button.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			
			// The adapter shares jkbdInfos, so getJKBD refills that list and then notifies the
			// adapter.
			jkbdListAdapter = new JKBDListAdapter( JKZNActivity.this,jkbdInfos);
			jkbd_list = (ListView) findViewById(R.id.jkbd_list);
			jkbd_list.setAdapter(jkbdListAdapter);
			jkbd_list.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					Intent i = new Intent(JKZNActivity.this, JKBDDetailActivity.class);
					Bundle bundle = new Bundle();
					// The position indexes jkbdInfos directly, with no offset.
					bundle.putSerializable("jkbdinfo", jkbdInfos.get(position));
					i.putExtras(bundle);
					startActivity(i);
				}
			});

			scroll_layout = (LinearLayout) findViewById(R.id.scroll_layout);

			// Both requests are started one after the other without waiting; each shows and
			// dismisses the progress dialog on its own.
			getJKBD();
			getSPTJ();
			
			setBottomBar();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 获取食谱配图
	 */
	private void getSPTJ() {
		// Parses each reObj element into an SPTJInfo, records it in sptjInfos and adds an image
		// item for it to scroll_layout.
		showProgressDialog();
		new Api(this,new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				Log.i("test==", "response = " + response);
				dismissProgressDialog();
				sptjInfos.clear();
				// A JSONException stops the loop and is ignored, so any entries and images added
				// before it remain.
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("reObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							// Each array element is read back as a JSON string and mapped onto
							// SPTJInfo by JSONUtils.
							SPTJInfo si = JSONUtils.fromJson(
									jsonArray.getString(i), SPTJInfo.class);
							sptjInfos.add(si);
							// The item is inflated with no parent and attached later by addView.
							LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);
							ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
							// Every image passes the whole sptjInfos list rather than its own
							// entry, so all images open the same list screen.
							iv.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent i = new Intent(JKZNActivity.this, SPTJListActivity.class);
									Bundle bundle = new Bundle();
									bundle.putSerializable("sptjlist", sptjInfos);
									i.putExtras(bundle);
									startActivity(i);
								}
							});
							// Only the first image of each entry is shown; an entry with an empty
							// image list shows no image.
							if (!si.getImagelist().isEmpty()) {
								imageLoader.displayImage(
										si.getImagelist().get(0).getImgURL(),
										iv,ImageLoaderOption
												.getOption());
							}
							
							scroll_layout.addView(image_layout);
						}
					}
				} catch (JSONException e) {
				}
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(String message) {
				Log.i("test", "message - " + message);
				dismissProgressDialog();
			}
		}).getSPTJList(myApp.getUsername(), myApp.getSchId(), myApp.getClassId(), PageSize, CurrentPage, ISCMCC(this,myApp.getMobtype()));
	}

	/**
	 * Replaces jkbdInfos with the reObj array mapped to JKBDInfo objects; the adapter is notified
	 * only when reCode is 0.
	 */
	private void getJKBD() {
		showProgressDialog();
		new Api(this,new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				jkbdInfos.clear();
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if (jsonObject.has("reCode")
							&& jsonObject.getInt("reCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("reObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							JKBDInfo ji = JSONUtils.fromJson(
									jsonArray.getString(i), JKBDInfo.class);
							jkbdInfos.add(ji);
						}
						
						jkbdListAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
				}
				dismissProgressDialog();
			}

			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
			}
		}).getJKBDList(myApp.getUsername(), PageSize, CurrentPage,ISCMCC(this,myApp.getMobtype()) );
	}

	/**
	 * Marks the jkzn tab as current with no listener; the mzsp and jkda tabs start their screens
	 * and finish this one.
	 */
	private void setBottomBar() {
		jkzn_bottom_mzsp_button = (Button) findViewById(R.id.jkzn_bottom_mzsp_button);
	jkzn_bottom_mzsp_button.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			startActivity(new Intent(JKZNActivity.this,JKYZActivity.class));
			finish();
		}
	});
		jkzn_bottom_jkda_button = (Button) findViewById(R.id.jkzn_bottom_jkda_button);
		jkzn_bottom_jkda_button.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			startActivity(new Intent(JKZNActivity.this,JKDADetail1Activity.class));
			finish();
		}
	});
		jkzn_bottom_jkzn_button = (Button) findViewById(R.id.jkzn_bottom_jkzn_button);
		jkzn_bottom_jkzn_button.setSelected(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume here is paired with StatService.onPause below to track time on this
		// screen.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
