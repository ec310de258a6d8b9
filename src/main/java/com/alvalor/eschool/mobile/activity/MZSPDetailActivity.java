/*
 * Shows the detail of one item chosen by the caller. The extras give an id and a title, and the id
 * is sent in a request together with the user's school and class ids. The first element of the
 * response's reObj array supplies both HTML content for a WebView and up to five photos for a
 * grid. getPhotoList fills two parallel lists, photo objects and their display URLs, which the
 * grid adapter and the tap handler share. Tapping a thumbnail opens a picture viewer with the
 * whole photo list and the tapped index, and each callback path dismisses the progress dialog
 * shown after the request.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.PhotoGridviewAdapter;
import com.alvalor.eschool.mobile.vo.Photo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MZSPDetailActivity extends BaseActivity{
	
	private ImageButton cancelButton;//返回按钮
	private GridView gridView;
	private PhotoGridviewAdapter pga;
	private WebView contentText;
	private String id,title;
	private TextView titleText,secondTitleText;
	
	/**
	 * Grid items given to the adapter, appended in step with photoList so grid position n maps to
	 * photoList entry n.
	 */
	private ArrayList<String> photoUrlList;
	private ArrayList<Photo> photoList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mzsp_detail);
		
		try{
			//获取传入的参数
			Bundle bundle = getIntent().getExtras();
			id = bundle.getString("id");
			title = bundle.getString("title");
			
			//初始化标题按钮
			titleText = (TextView)findViewById(R.id.titleText);
			titleText.setText(title);
			
			//初始化划过标题按钮
			secondTitleText = (TextView)findViewById(R.id.second_titleText);
			
			//初始化内容
			contentText = (WebView)findViewById(R.id.contentText);
			
			//初始化gridview
			photoUrlList = new ArrayList<String>();
			photoList = new ArrayList<Photo>();
			pga = new PhotoGridviewAdapter(MZSPDetailActivity.this,photoUrlList);
			gridView = (GridView)findViewById(R.id.gridview);
			gridView.setAdapter(pga);
			
			//设置gridview的监听函数
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
					Intent i = new Intent();
					i.setClass(MZSPDetailActivity.this, ShowPictureActivity.class);
					Bundle b = new Bundle();
					// The whole list and the tapped position are passed on, so the viewer can open
					// at that photo and page through the rest.
					b.putSerializable("photoList", photoList);
					b.putInt("count", arg2);
					i.putExtras(b);
					startActivity(i);
				}
			});
			
			//获取数据
			Api api = new Api(MZSPDetailActivity.this, new CallBack(){
				@Override
				public void onSuccess(String response) {
					dismissProgressDialog();
					Log.i("test", "foodListDetail="+response);
					try {
						JSONObject json = new JSONObject(response);
						// Without reObj nothing is shown and the grid stays empty; only element 0
						// of the array is ever used.
						if(json.has("reObj")){
							// A null base URL renders the recipecont HTML string directly, with
							// its text decoded as utf-8.
							contentText.loadDataWithBaseURL(null,
									json.getJSONArray("reObj").getJSONObject(0).getString("recipecont"), "text/html","utf-8", null);
							getPhotoList(json.getJSONArray("reObj").getJSONObject(0));
							// Notifying after getPhotoList lets the grid pick up the entries just
							// added to photoUrlList.
							pga.notifyDataSetChanged();
						}
					} catch (JSONException e) {
						// A malformed response only closes the dialog; anything loaded before the
						// failing step stays on screen.
						dismissProgressDialog();
					}
				}

				@Override
				public void onFailure(String message) {
					dismissProgressDialog();
				}
				
			});
			api.getFoodList(myApp.getUsername(), id,myApp.getSchId(),myApp.getClassId(), "20", "1", "1",ISCMCC(MZSPDetailActivity.this,myApp.getMobtype()));
			
			//初始化返回按钮
			cancelButton = (ImageButton)findViewById(R.id.nmCancelButton);
			cancelButton.setOnClickListener(new ImageButton.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			showProgressDialog();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	//封装photo数据，
	protected void getPhotoList(JSONObject jsonObject) throws JSONException{
			// Slots 1 to 5 are checked in order, and a slot counts only when its imgurl is present
			// and non-empty; with only imgurl1 and imgurl3 set, two photos land at grid positions
			// 0 and 1. A counted slot without its thumbnail key makes getString throw
			// JSONException out to the caller.
			if(jsonObject.has("imgurl1")&&!jsonObject.getString("imgurl1").isEmpty()){
				Photo p = new Photo("",jsonObject.getString("thumbnail1"),jsonObject.getString("imgurl1"),"","");
				photoList.add(p);
				photoUrlList.add(p.getShowimg());
			}
			
			if(jsonObject.has("imgurl2")&&!jsonObject.getString("imgurl2").isEmpty()){
				Photo p = new Photo("",jsonObject.getString("thumbnail2"),jsonObject.getString("imgurl2"),"","");
				photoList.add(p);
				photoUrlList.add(p.getShowimg());
			}
			
			if(jsonObject.has("imgurl3")&&!jsonObject.getString("imgurl3").isEmpty()){
				Photo p = new Photo("",jsonObject.getString("thumbnail3"),jsonObject.getString("imgurl3"),"","");
				photoList.add(p);
				photoUrlList.add(p.getShowimg());
			}
			
			if(jsonObject.has("imgurl4")&&!jsonObject.getString("imgurl4").isEmpty()){
				Photo p = new Photo("",jsonObject.getString("thumbnail4"),jsonObject.getString("imgurl4"),"","");
				photoList.add(p);
				photoUrlList.add(p.getShowimg());
			}
			
			if(jsonObject.has("imgurl5")&&!jsonObject.getString("imgurl5").isEmpty()){
				Photo p = new Photo("",jsonObject.getString("thumbnail5"),jsonObject.getString("imgurl5"),"","");
				photoList.add(p);
				photoUrlList.add(p.getShowimg());
			}
	}
	
	/**
	 * Reports this screen to the statistics service; paired with the call in onPause.
	 */
	public void onResume() {
		super.onResume();
		StatService.onResume(this);		
	}
	  
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
