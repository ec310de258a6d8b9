/*
 * Shows a paged list of theme activities loaded from the remote API into a pull-to-refresh list.
 * Pulling down reloads page one, and reaching the last row loads the next page. Both paths fill
 * the same zthdInfos list, which the adapter displays. The pageno field carries the current page
 * from one request to the next. Tapping a row saves its id to preferences and opens the detail
 * screen, while the send text opens a compose screen whose successful result triggers a fresh
 * reload.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.activity.NewDynamicActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.adapter_add.ZTHDListAdapter;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.ZTHDInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZTHD1Activity extends BaseActivity{
	//界面变量
	private ImageButton back_button;
	private LinearLayout back_button_layout;
	private PullToRefreshListView body_list_pr;
	private ListView body_list;
	
	private Button bjkj_bottom_bjdt_button;
	private Button bjkj_bottom_zthd_button;
	private Button bjkj_bottom_tbtx_button;
	
	private TextView send_str;
	
	//内部共用变量
	private ZTHDListAdapter zthdListAdapter;
	/**
	 * Backing list shared with the adapter; the API callback changes it and then calls
	 * notifyDataSetChanged, and row clicks read from it by position.
	 */
	private ArrayList<ZTHDInfo> zthdInfos;
	
	private SharedPreferences sp;

	/**
	 * Request code that ties the compose screen's result back to the case in onActivityResult.
	 */
	private static final int SENDZT=5001;
	
	private int pagesize=10;//每页大小
	/**
	 * Starts at 1; getData sets it to 1 on refresh or moves it up by one for load-more before it
	 * is sent with the request.
	 */
	private int pageno=1;//页码


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zthd1);
		try
		{
			// Preferences file where the tapped item's id is stored under "themid" for other
			// screens to read.
			sp = getSharedPreferences("ThemeId", MODE_PRIVATE);
			//设置顶部栏
			back_button = (ImageButton) findViewById(R.id.back_button);
			back_button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ZTHD1Activity.this.finish();
				}
			});
			//获取像素值
			DisplayMetrics metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			int width = metric.widthPixels;  // 屏幕宽度（像素）
			//初始化变量
			zthdInfos = new ArrayList<ZTHDInfo>();
			// The adapter gets the screen width in pixels along with the same list instance filled
			// by getData.
			zthdListAdapter = new ZTHDListAdapter(this, zthdInfos,width);
			//初始化下拉列表
			body_list_pr = (PullToRefreshListView) findViewById(R.id.body_list_pr);
			body_list_pr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					getData(true);
				}
			});

			body_list_pr.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					// Fires when the last row scrolls into view and asks for the page after the
					// current one.
					getData(false);
				}
			});
			//初始化列表
			body_list = body_list_pr.getRefreshableView();
			body_list.setAdapter(zthdListAdapter);
			body_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
					Intent intent = new Intent(ZTHD1Activity.this,ZTDT1Activity.class);
					Bundle bd=new Bundle();
					//列表头部占一个位置
					bd.putString("themid",zthdInfos.get(position-1).getId());

					// The id is also written to preferences with commit, which saves it at once
					// before the next screen starts; for example, tapping position 1 reads
					// zthdInfos index 0.
					sp.edit().putString("themid",zthdInfos.get(position-1).getId()).commit();
					bd.putSerializable("zthdinfo", zthdInfos.get(position-1));
					intent.putExtras(bd);
					startActivity(intent);					
				}
			});	

			send_str =(TextView) findViewById(R.id.send_str);
			send_str.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(ZTHD1Activity.this,NewZT1Activity.class);
					Bundle bd=new Bundle();
					intent.putExtras(bd);
					// Started for a result so that a successful post can refresh this list in
					// onActivityResult.
					startActivityForResult(intent,SENDZT);
				}
			});
			
			//获取远程数据
			showProgressDialog();
			// The progress dialog shown above is closed in both the success and failure callbacks
			// of this request.
			getData(true);
			//设置底部栏
			setBottomBar();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/*
	 * 获取数据
	 */
	private void getData(final boolean isRefresh)
	{
		if(isRefresh)
		{
			// A refresh always restarts from the first page, whatever was loaded before.
			pageno = 1;
		}
		else
		{
			// pageno is raised before the request and lowered again on failure, so a failed
			// load-more asks for the same page next time.
			pageno++;
		}
		Api api = new Api(ZTHD1Activity.this, new CallBack() {
			@Override
			public void onSuccess(String response) {
				Log.e("t",response);
				dismissProgressDialog();
				if (isRefresh) 
				{
					// Old rows are cleared only once a response arrives, so they stay on screen
					// while a refresh is loading.
					zthdInfos.clear();
					body_list_pr.onRefreshComplete();
				}
				Log.i("test15","response = "+response);
				try 
				{
					JSONObject jsonObject = new JSONObject(response);
					if(jsonObject.has("reCode")){
						// Rows are added only when reCode is 0; any other code adds nothing, and
						// on a refresh that leaves the list empty and shows the toast below.
						if (jsonObject.getInt("reCode")==0) 
						{
							JSONArray jsonArray= jsonObject.getJSONArray("reObj");
							for (int i = 0; i < jsonArray.length(); i++) 
							{
								JSONObject jObject = jsonArray.getJSONObject(i);
								// Entries with type "1" are left out of the list, and an entry
								// with no type throws JSONException, which ends the loop and keeps
								// the rows already added.
								if(jObject.getString("type").equals("1"))
									continue;
								ZTHDInfo zi =new ZTHDInfo();
								if(jObject.has("rownumber"))
									zi.setRownumber(jObject.getString("rownumber"));
								if(jObject.has("id"))
									zi.setId(jObject.getString("id"));
								if(jObject.has("begintime"))
									zi.setBegintime(jObject.getString("begintime"));
								if(jObject.has("endtime"))
									zi.setEndtime(jObject.getString("endtime"));
								if(jObject.has("addtime"))
									zi.setAddtime(jObject.getString("addtime"));
								if(jObject.has("showimg"))
									zi.setShowimg(jObject.getString("showimg"));
								if(jObject.has("lshowimg"))
									zi.setLshowimg(jObject.getString("lshowimg"));
								if(jObject.has("themetitle"))
									zi.setThemetitle(jObject.getString("themetitle"));
								if(jObject.has("themecontent2"))
									zi.setThemecontent2(jObject.getString("themecontent2"));
								if(jObject.has("themecontent"))
									zi.setThemecontent(jObject.getString("themecontent"));
								if(jObject.has("type"))
									zi.setType(jObject.getString("type"));
								if(jObject.has("dyncount"))
									zi.setDyncount(jObject.getString("dyncount"));
								
								zthdInfos.add(zi);
							}
						}					
					}
					// The empty-list toast appears only when nothing has been loaded at all, so a
					// load-more that returns no rows stays silent if rows already exist.
					if(zthdInfos.size()==0)		
					{
						Toast.makeText(ZTHD1Activity.this, "暂无主题活动", Toast.LENGTH_SHORT).show();
					}
					zthdListAdapter.notifyDataSetChanged();
				} catch (JSONException e) {
					// On a parse error the adapter is still notified, so any rows added before the
					// bad entry are shown.
					zthdListAdapter.notifyDataSetChanged();
					dismissProgressDialog();
				}				
			}		

			@Override
			public void onFailure(String message) {
				Log.i("test","message = "+message);
				if (isRefresh)
				{
					// A failed refresh only stops the pull animation; the rows already shown are
					// kept.
					body_list_pr.onRefreshComplete();
				}
				else
				{
					pageno--;
				}
				dismissProgressDialog();			
			}

		});	
		// Sends page size 10 and the current page, so the first load-more asks for rows 11 to 20.
		api.getHistoryTheme(myApp.getUsername(), myApp.getAreaId(), myApp.getClassId(), myApp.getSchId(), "3"
				, pagesize, pageno,ISCMCC(ZTHD1Activity.this,myApp.getMobtype()));
	}
	

	/*
	 * 初始化底部栏
	 */
	private void setBottomBar()
	{
		bjkj_bottom_bjdt_button = (Button)findViewById(R.id.bjkj_bottom_bjdt_button);
		bjkj_bottom_bjdt_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(ZTHD1Activity.this, BJKJ1Activity.class));
				ZTHD1Activity.this.finish();
			}
		});	
		bjkj_bottom_zthd_button = (Button)findViewById(R.id.bjkj_bottom_zthd_button);
		bjkj_bottom_zthd_button.setSelected(true);
		bjkj_bottom_tbtx_button = (Button)findViewById(R.id.bjkj_bottom_tbtx_button);
		bjkj_bottom_tbtx_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(ZTHD1Activity.this, TBTXActivity.class));
				ZTHD1Activity.this.finish();
			}
		});	
	}	

	/**
	 * Wraps each URL in a Photo, using it for both image fields, and opens the viewer at the given
	 * index under the key "count".
	 */
	public void showPictures(ArrayList<String> urls,int index)
	{
		ArrayList<Photo> list = new ArrayList<Photo>();
		for(int i = 0; i < urls.size(); i++)
		{
			Photo photo = new Photo("", urls.get(i), urls.get(i), "","");
			list.add(photo);
		}
		Intent intent = new Intent();
		intent.setClass(this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList",list);
		b.putInt("count",index);
		intent.putExtras(b);
		startActivity(intent);
	}	
	
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SENDZT:
			// Guards against a null result Intent, which can happen when the compose screen closes
			// without setting one.
			String result=data != null ? data.getStringExtra("result") : null;
			// A reload needs both the success result code and the "OK" text; if either is missing,
			// the list is left unchanged.
			if (resultCode==NewDynamicActivity.DYNAMIC_RESULT_OK) 
			{
				if("OK".equals(result))
				{
					showProgressDialog();
					getData(true);
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// StatService.onResume here and StatService.onPause below are called as a pair so that
		// time spent on this screen is recorded.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
