/*
 * Shows a two-page screen: page 0 is a grid of videos and page 1 a list of items, both
 * pre-inflated views hosted by a ViewPager whose adapter hands back those two fixed views. Two
 * radio buttons and the pager keep each other in step. Checking a button moves the pager.
 * Selecting a page checks its button, sets the title and fetches that page's data only if its
 * backing list is still empty. onCreate loads the video page at once, and the list page is loaded
 * on its first visit. Each fetch fills a list shared with its adapter and then notifies that
 * adapter, so rows appear without replacing the adapter.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.google.gson.reflect.TypeToken;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.VideoGridviewAdapter;
import com.alvalor.eschool.mobile.mod.FmtkMod;
import com.alvalor.eschool.mobile.video.VideoPlayerActivity;
import com.alvalor.eschool.mobile.vo.Fmkt;
import com.alvalor.eschool.mobile.vo.WXVideoBean;
import com.alvalor.jsonparser.GsonParser;
import com.alvalor.jsonparser.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JZKTActivity extends BaseActivity{

	private ImageButton jzktBackButton;//返回按钮
	private ImageButton newMessageButton;//新信息按钮
	
	private RadioButton wxspButton,fmktButton;
	private TextView titleText;
	private ViewPager mViewPager;
	
	private GridView mVideoGV;
	/**
	 * Backing list shared with mAdapter; getVideoList appends to it, and an empty list is what
	 * makes selecting page 0 fetch again.
	 */
	private ArrayList<WXVideoBean> mData;
	private VideoGridviewAdapter mAdapter;
	
	private ListView fmktListView;
	/**
	 * Rows for the list page, each a map whose "title" key is shown by listItemAdapter and whose
	 * "id" key is passed on when the row is tapped.
	 */
	private ArrayList<HashMap<String, Object>> listItem;
	private SimpleAdapter listItemAdapter;
	/**
	 * Replaced wholesale on each successful list fetch and used only to build listItem rows.
	 */
	private ArrayList<Fmkt> fmktList = new ArrayList<Fmkt>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jzkt);

		try {
			// 初始化标题按钮
			titleText = (TextView) findViewById(R.id.jzkt_titleText);
			
			//初始化ViewPager
			mViewPager = (ViewPager) findViewById(R.id.fmktpage);
			//初始化视频列表gridview
			mVideoGV = (GridView) LayoutInflater.from(this).inflate(
					R.layout.layout_gridview_in_viewpager, null);
			// This same list instance is handed to the adapter and kept, since later fetches add
			// into it.
			mData = new ArrayList<WXVideoBean>();
			mAdapter = new VideoGridviewAdapter(JZKTActivity.this, mData);
			mVideoGV.setAdapter(mAdapter);
			mVideoGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int pos, long arg3) {
					// 获取视频文件地址
					Intent mIntent = new Intent(JZKTActivity.this, VideoPlayerActivity.class);
					Uri pathUri = Uri.parse("http://" + mData.get(pos).getUrl());
					mIntent.setData(pathUri);
					startActivity(mIntent);
				}
			});
			
			// 初始化返回按钮
			jzktBackButton = (ImageButton) findViewById(R.id.jzkt_backButton);
			jzktBackButton
					.setOnClickListener(new ImageButton.OnClickListener() {
						public void onClick(View v) {
							JZKTActivity.this.finish();
						}
					});
			// 初始化新信息按钮
			newMessageButton = (ImageButton) findViewById(R.id.newmessageButton);
			newMessageButton
					.setOnClickListener(new ImageButton.OnClickListener() {
						public void onClick(View v) {
							startActivity(new Intent(JZKTActivity.this,
									NewMessageActivity.class));
						}
					});
			
			//初始化列表listview
			fmktListView = (ListView) LayoutInflater.from(this).inflate(
					R.layout.layout_listview_in_viewpager, null);
			// 设置监听
			fmktListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@SuppressWarnings("unchecked")
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// 获取选中id
					HashMap<String, String> map = (HashMap<String, String>) fmktListView
							.getItemAtPosition(arg2);
					// The tapped row's "id" value goes to the detail screen as a string extra
					// under the key id.
					Intent i = new Intent();
					i.setClass(JZKTActivity.this, FMKTDetailActivity.class);
					// 传值
					Bundle bundle = new Bundle();
					bundle.putString("id", map.get("id"));
					i.putExtras(bundle);
					startActivity(i);
				}
			});

			listItem = new ArrayList<HashMap<String, Object>>();
			// Only the "title" key is bound to R.id.fmktTitle; the "id" key stays in the row map
			// for the click handler.
			listItemAdapter = new SimpleAdapter(this, listItem,
					R.layout.item_fmkt_list, new String[] { "title" },
					new int[] { R.id.fmktTitle });

			fmktListView.setAdapter(listItemAdapter);
			
			wxspButton = (RadioButton)findViewById(R.id.wxspButton);
			wxspButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Acts only when this button becomes checked, so the uncheck event raised as
					// the other radio button takes over is ignored.
					if(isChecked)
						mViewPager.setCurrentItem(0);
				}
			});
			// Makes the video tab the starting selection, matching page 0, which the pager shows
			// first.
			wxspButton.setChecked(true);
			
			fmktButton = (RadioButton)findViewById(R.id.fmktButton);
			fmktButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked)
						mViewPager.setCurrentItem(1);
				}
			});
			
			// Set after both page views exist, because instantiateItem adds those very instances
			// to the pager.
			mViewPager.setAdapter(new ListViewPagerAdapter());
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				
				@Override
				public void onPageSelected(int arg0) {
					switch(arg0)
					{
						case 0://视频
							wxspButton.setChecked(true);
							titleText.setText(getResources().getString(R.string.jzkt_wxsp));
							// The empty check stops a refetch on every swipe back; a fetch that
							// returned nothing leaves the list empty, so the next visit tries
							// again.
							if(mData.size() < 1)
							{
								showProgressDialog();
								getVideoList();
							}
							break;
						case 1://课堂列表
							fmktButton.setChecked(true);
							titleText.setText(getResources().getString(R.string.jzkt_fmkt));
							if(listItem.size() < 1)
							{
								showProgressDialog();
								getParent_ktList();
							}
							break;
					}
				}
				
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}
				
				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
			
			// Page 0 is loaded here directly instead of waiting for a page selection.
			showProgressDialog();
			getVideoList();
			
		} catch (Exception e) {
			// Any exception during setup is only printed, leaving the screen with whatever had
			// been wired up before it.
			e.printStackTrace();
		}
	}
	
	private void getVideoList() {
		Api api = new Api(JZKTActivity.this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				// The response's return object is pulled out as a JSON array string and parsed
				// into beans; a null result leaves mData and the grid unchanged.
				String array = JsonParser.getRetObj(response);
				List<WXVideoBean> temp = GsonParser.<WXVideoBean> getBeanListFromJson(
				 		array, new TypeToken<ArrayList<WXVideoBean>>() {});
				if(temp != null)
				{
					mData.addAll(temp);
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(JZKTActivity.this, "获取数据失败，请检查网络", Toast.LENGTH_LONG).show();
				dismissProgressDialog();
			}
		});
		// Credentials come from the app object, and the result of ISCMCC for the phone type is
		// passed as the last argument.
		api.getWXVideo(myApp.getUsername(), myApp.getUserpwd(), "", "", ISCMCC(JZKTActivity.this,myApp.getMobtype()));
	}
	
	private void getParent_ktList(){
		Api api = new Api(JZKTActivity.this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				// fmktList is replaced, while its rows are appended to listItem, which the adapter
				// keeps reading.
				fmktList = new FmtkMod().getFmktList(response);
				for (int i = 0; i < fmktList.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("id", fmktList.get(i).getId());
					map.put("title", fmktList.get(i).getTitle());
					listItem.add(map);
				}
				listItemAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(String message) {
				Toast.makeText(JZKTActivity.this, "获取数据失败，请检查网络", Toast.LENGTH_LONG).show();
				dismissProgressDialog();
			}
		});
		api.getWXResource_parent_kt(myApp.getUsername(), myApp.getUserpwd(), ISCMCC(JZKTActivity.this,myApp.getMobtype()));
	}
	
	/**
	 * Serves exactly two pages by adding the pre-inflated grid (position 0) or list (position 1)
	 * into the container; getCount of 2 keeps other positions from being asked for.
	 */
	private class ListViewPagerAdapter extends PagerAdapter {
		
		public ListViewPagerAdapter(){}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			if(position == 0){
				container.addView(mVideoGV, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				view = mVideoGV;
			}else if(position == 1){
				container.addView(fmktListView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				view = fmktListView;
			}
			return view;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Removing the view lets instantiateItem add the same instance again later; addView
			// throws if the view still has a parent.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, since instantiateItem returns the view as its
			// key object.
			return view == object;
		}
		
		@Override
		public int getCount() {
			return 2;
		}
	}

	public void onResume() {
		super.onResume();
		// Reports this screen to the statistics service; paired with the call in onPause.
		StatService.onResume(this);		
	}
	  
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
