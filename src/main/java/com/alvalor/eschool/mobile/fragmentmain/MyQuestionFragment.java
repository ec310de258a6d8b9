/*
 * Shows the signed-in user's submitted questions as a paged, pull-to-refresh list, with each
 * answer and any attached pictures. onCreateView builds the list and an adapter that share hqList,
 * then loads the first page. Pulling down reloads from page 0, and reaching the last row appends
 * the next page. getQuestion_history sends the request through Api, and its callback fills hqList
 * through JsonHQ before notifying HQAdapter, which draws each row. onResume and onPause report the
 * screen to StatService as a pair.
 */
package com.alvalor.eschool.mobile.fragmentmain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.activity.NewIdeaActivity;
import com.alvalor.eschool.mobile.activity.ShowPictureActivity;
import com.alvalor.eschool.mobile.fragment.BaseFragment;
import com.alvalor.eschool.mobile.vo.HistoryQuestion1;
import com.alvalor.eschool.mobile.vo.MyApplication;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyQuestionFragment extends BaseFragment{

	private List<HistoryQuestion1> hqList;
	private HQAdapter hqSimpleAdapter;
	private ListView hqListView;
	private PullToRefreshListView hqPRListView;
	private ImageButton jxhd_backButton;
	/**
	 * The adapter reads these two: mFlag must be "fromMsg" for the new-marker logic, and mNum is
	 * then parsed as a row count.
	 */
	private String mFlag = "0";
	private String mNum = "0";
	private MyApplication myApp;
	private ImageLoader imageLoader;
	public MyQuestionFragment() {
	}
	
	/**
	 * Only this constructor sets myApp; with the no-argument one onCreateView takes the
	 * activity's application.
	 */
	public MyQuestionFragment(MyApplication myApp, String mFlag, String mNum) {
		this.myApp = myApp;
		this.mFlag = mFlag;
		this.mNum = mNum;
	}

	/**
	 * CurrentPage is the next page to request, starting at 0, and PageSize is sent unchanged with
	 * each request.
	 */
	private int PageSize = 20;
	private int CurrentPage = 0;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.activity_history_question, container, false);
		try {
			imageLoader = ImageLoader.getInstance();
			hqList = new ArrayList<HistoryQuestion1>();
			// The no-argument constructor leaves myApp null, so it is filled here before the first
			// request reads area, user and mobile type from it.
			if(myApp == null){
				myApp = (MyApplication) getActivity().getApplication();
			}
	
			hqPRListView = (PullToRefreshListView) view.findViewById(R.id.hqPRListView);
			// A pull-down refresh resets paging, and the reply replaces the whole list.
			hqPRListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ListView> refreshView) {
					getQuestion_history(true);
				}
			});
			// Reaching the last visible row requests the page after the last non-empty one and
			// appends it.
			hqPRListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					getQuestion_history(false);
				}
			});
			hqListView =hqPRListView.getRefreshableView();
			hqSimpleAdapter = new HQAdapter(getActivity(), hqList, mFlag, mNum);
			hqListView.setAdapter(hqSimpleAdapter);
			hqListView.setDivider(null);
			
			// The first load runs as a refresh, so CurrentPage starts at 0.
			getQuestion_history(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return view;
	}
	/**
	 * The reset is done before the request, so a refresh always asks for page 0. The callback only
	 * advances the page after a non-empty reply.
	 */
	public void getQuestion_history(final boolean isRefresh){
		if(isRefresh){
			CurrentPage = 0;
		}
		Api api = new Api(getActivity(), new CallBack(){
			@Override
			public void onSuccess(String sResponse) {
				Log.e("TAGjllk", sResponse);
				dismissProgressDialog();
				// A list is cleared only on refresh replies, when the reply arrives, so the old
				// rows stay visible until then. Load-more replies keep the old rows and add to
				// them.
				if(isRefresh){
					hqPRListView.onRefreshComplete();
					hqList.clear();
					hqSimpleAdapter.notifyDataSetChanged();
				}
				try {					
					JSONObject jsonObject = new JSONObject(sResponse);
					// Rows are only added when retCode is the string "0". Any other code, or no
					// code, leaves the list as it is and only closes the dialog.
					if(jsonObject.has("retCode") && ("0".equals(jsonObject.getString("retCode")))){
						Log.e("test", "test");
						JSONArray jsonArray = jsonObject.getJSONArray("retObj");
						// An empty retObj means there are no more pages, so CurrentPage is not
						// advanced. Reaching the end again re-requests the same page.
						if(!("[]".equals(jsonArray.toString()))){
							JsonHQ(jsonArray);
							Log.e("test", String.valueOf(hqList.size()));
							hqSimpleAdapter.notifyDataSetChanged();
							// The page advances per page received, even if JsonHQ kept none of its
							// entries. Example: page 0 returns 20 entries with 5 kept, and the
							// next request is still page 1.
							CurrentPage += 1;
						}
					}
				} catch (JSONException e) {
					// A malformed reply is dropped after closing the dialog. Rows JsonHQ added
					// before the bad entry stay in the list.
					dismissProgressDialog();
				}
				dismissProgressDialog();
			}
			
			@Override
			public void onFailure(String msg) {
				dismissProgressDialog();
				// A reply that comes after the screen was left has no activity to show it on.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
				}
			}
		});
		// The last argument comes from ISCMCC using the stored mobile type. The adapter uses the
		// same test to pick the picture server.
		api.question_history(myApp.getAreaId(), myApp.getUsername(), PageSize, CurrentPage, ISCMCC(getActivity(), myApp.getMobtype()));
	}
	
	//显示大图
	public void showPictures(ArrayList<String> arrayList,int count) {	
		// Each URL becomes a Photo used for both of its URL fields. count is the index of the
		// tapped picture, which ShowPictureActivity receives with the list.
		ArrayList<Photo> photos = new ArrayList<Photo>();
    	for(int j=0;j<arrayList.size();j++){
    		Photo p = new Photo("",arrayList.get(j),arrayList.get(j),"","");
    		photos.add(p);
    	}
    	Intent intent = new Intent();
    	intent.setClass(getActivity(), ShowPictureActivity.class);
    	Bundle b = new Bundle();
    	b.putSerializable("photoList", photos);
    	b.putInt("count", count);
    	intent.putExtras(b);					
    	startActivity(intent);	
    }
	
	
	/**
	 * Entries are appended to hqList in reply order. Every listed key must be present, since
	 * getString throws JSONException and stops the loop.
	 */
	public void JsonHQ(JSONArray hrJsonArray) throws JSONException {
		for (int i = 0; i < hrJsonArray.length(); i++) {
			JSONObject jsonObject = hrJsonArray.getJSONObject(i);
			// Only entries whose fileserver is "1" are kept, and all others are skipped silently.
			if("1".equals(jsonObject.getString("fileserver"))){
			HistoryQuestion1 hr = new HistoryQuestion1(jsonObject.getString("probid"), jsonObject.getString("userid"),
					jsonObject.getString("Probcontext"), jsonObject.getString("Havefile"),
					jsonObject.getString("filepath"), jsonObject.getString("filepath2"), jsonObject.getString("Protype"),
					jsonObject.getString("Submittime"), jsonObject.getString("Resultcontext"), jsonObject.getString("Responsetime"),
					jsonObject.getString("Status"), jsonObject.getString("Appname"), jsonObject.getString("fileserver"),
					jsonObject.getString("score"), jsonObject.getString("scorereason"), 
					jsonObject.getString("ModuleName"));
			hqList.add(hr);
			Log.i("hrt",hr.getFilepath() + "...");
			}
		}
		
		Log.e("hqlist", String.valueOf(hqList.size()));
	}
	
	/**
	 * HQAdapter holds the same list object as the fragment, so the fragment's clear and add calls
	 * show up after notifyDataSetChanged.
	 */
	public class HQAdapter extends BaseAdapter {
		public Context context;
		private List<HistoryQuestion1> hqLists;
		private FinalBitmap fb;
		private String mFlag;
		private String mNum;
		public HQAdapter(Context context, List<HistoryQuestion1> hqLists, String mFlag, String mNum) {
			super();
			this.context = context;
			this.hqLists = hqLists;
			fb = FinalBitmap.create(this.context);
			this.mFlag = mFlag;
			this.mNum = mNum;
		}
		
		/**
		 * listFile and list are rebuilt for every row drawn, so they only ever hold the URLs of
		 * the row last drawn.
		 */
		private ArrayList<String> listFile;	
		private ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

		@Override
		public int getCount() {
			return hqLists.size();
		}
		
		@Override
		public Object getItem(int position) {
			return hqLists.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated each time rather than reusing convertView, so thumbnails
			// added to cameraLiner never pile up from an earlier row.
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_history_question, null);
			ImageView new_image = (ImageView)view.findViewById(R.id.new_image);
			
			// With "fromMsg", the first mNum rows get the new marker. Example: mNum "3" marks
			// positions 0, 1 and 2.
			if("fromMsg".equals(mFlag)){
				if(position < Integer.parseInt(mNum)){
					new_image.setVisibility(View.VISIBLE);
				}
				else{
					new_image.setVisibility(View.GONE);
				}
			}
			else{
				new_image.setVisibility(View.GONE);
			}			
			TextView wContentTxt = (TextView) view.findViewById(R.id.wContentTxt);
			TextView dContextTxt = (TextView) view.findViewById(R.id.dContextTxt);
			ImageView chuliImage =(ImageView) view.findViewById(R.id.chuli_image);
			
			TextView sub_time = (TextView) view.findViewById(R.id.sub_time);
			sub_time.setText("提交："+hqLists.get(position).getSubmittime());
    		
			TextView response_time = (TextView) view.findViewById(R.id.response_time);
			response_time.setText("回复：" +hqLists.get(position).getResponsetime());
			
			HorizontalScrollView hscrollview = (HorizontalScrollView) view.findViewById(R.id.hscrollview);
			RelativeLayout daLayout = (RelativeLayout) view.findViewById(R.id.daLayout);
			wContentTxt.setText(hqLists.get(position).getProbcontext());
			
			// A null or empty answer shows the unanswered icon and hides the answer block.
			// Otherwise the answer text is shown.
			if(hqLists.get(position).getResultcontext() == null || "".equals(hqLists.get(position).getResultcontext())){		
				chuliImage.setBackgroundResource(R.drawable.wtfk1);
				daLayout.setVisibility(view.GONE);
			}else {
				chuliImage.setBackgroundResource(R.drawable.wtfk2);
				dContextTxt.setText(hqLists.get(position).getResultcontext());
				daLayout.setVisibility(view.VISIBLE);
			}
			
			int p =position;
			String filePath = hqLists.get(p).getFilepath();
			listFile = new ArrayList<String>();
			listFile.clear();
			list.clear();
			if("".equals(filePath) && filePath.length() == 0)
	        {
				hscrollview.setVisibility(View.GONE);
				list.add(listFile);
	        }
			else
			{
				hscrollview.setVisibility(View.VISIBLE);
				// filePath is a comma-separated list of names. Example: "a.jpg,b.jpg" gives two
				// URLs, each with the same server prefix chosen by ISCMCC.
				String[] names = filePath.split("\\,");					
				for (int i = 0; i < names.length; i++) {	
				//按运营商选择文件服务器
				if (ISCMCC(getActivity(), myApp.getMobtype())) {
					listFile.add("http://files-a.example/jxtfile/jxtfamwebhtm5/" + names[i]);
				} else {
					listFile.add("http://files-b.example/jxtfile/jxtfamwebhtm5/" + names[i]);
				}
			}
				list.add(listFile);
				// The click handlers capture this row's own list, because listFile is replaced
				// when the next row is drawn.
				final ArrayList<String> anArrayList = listFile;
				if(list != null && listFile.size()>0 && listFile.get(0).length() >0 )
				{
					hscrollview.setVisibility(View.VISIBLE);
					LinearLayout cameraLiner = (LinearLayout) view.findViewById(R.id.cameraLiner);
					for (int i = 0; i < listFile.size(); i++) {
						// Each thumbnail keeps its own index, so a tap opens the full list at that
						// picture.
						final int count = i;
						LinearLayout image_layout =(LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_mzsp_image, null);
						ImageView iv = (ImageView)image_layout.findViewById(R.id.picture);
						iv.setOnClickListener(new View.OnClickListener()
			            {
			               @Override
			               public void onClick(View v)
			               {  
			                  ((NewIdeaActivity) context).showPictures(anArrayList,count);
			               }  
			            });			
						// Images load asynchronously through ImageLoader with the shared options.
						// The layout is added at once and filled when the download finishes.
						imageLoader.displayImage(listFile.get(i), iv, ImageLoaderOption.getOption());
						cameraLiner.addView(image_layout);
					}
				}else {
					hscrollview.setVisibility(View.GONE);
				}
			}
		    return view;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// StatService is called here and in onPause with the fragment itself, so each visible
		// period is recorded as one page view.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
