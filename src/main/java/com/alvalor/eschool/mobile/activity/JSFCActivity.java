/*
 * Shows one teacher's profile and photo grid, picked by the "teacherid" extra, with two radio
 * buttons that switch between an introduction panel and a GridView. onCreate binds the views,
 * requests the teacher's details at once through Api.getTeacherList, and fetches photos through
 * Api.getPhotoList each time the photo button becomes checked. Both responses are JSON objects
 * where a "reCode" of 0 means the "reObj" array holds data. getPhotoList and getPhoto turn that
 * array into Photo objects kept in the photoList field. Tapping a grid cell passes that list and
 * the tapped position to ShowPictureActivity.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.PhotoListAdapter;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSFCActivity extends BaseActivity {
	
	/**
	 * Read from the launching Intent's extras and sent with both requests.
	 */
	private String teacherid;
	/**
	 * Avatar image address from the extras; it is only loaded when non-null and non-empty.
	 */
	private String teacherImger;
	private LinearLayout bodyLinearLayout;
	private GridView gv;
	private RadioButton introduceButton;//教师介绍 点击按钮
	private RadioButton photoButton;//教师照片集 点击按钮
	private PhotoListAdapter photoListAdapter;
	ImageLoader imageLoader;
	
	private TextView content;//教师介绍显示内容
	private ImageView iv;
	private TextView teanameText;//教师姓名
	private TextView utype;//教师职务
	private TextView titleText;//标题
	private TextView back_str;//返回
	/**
	 * Starts empty and is replaced on each successful photo fetch; the grid adapter and the click
	 * handler both read it.
	 */
	private ArrayList<Photo> photoList;
	private ImageView avatarView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jsfc);
		
		// Any exception here, such as getExtras returning null when no extras were passed, ends
		// setup at that point and is only printed, so later views may be left without listeners.
		try{
		    imageLoader = ImageLoader.getInstance();
		    Bundle b=getIntent().getExtras();
		    teacherid=b.getString("teacherid");
		    teacherImger=b.getString("teacherImger");
		    
		    avatarView=(ImageView)findViewById(R.id.avatarView);
			if(teacherImger!=null && teacherImger.length()>0){
				imageLoader.displayImage(teacherImger, avatarView, ImageLoaderOption.getOption());
	        }
		    
			photoList=new ArrayList<Photo>();
			
			gv=(GridView)findViewById(R.id.gridView);
			bodyLinearLayout = (LinearLayout)findViewById(R.id.bodyLinearLayout);//教师介绍 
			
			
			
			utype = (TextView)findViewById(R.id.utype);//教师职务
			teanameText=(TextView)findViewById(R.id.teanameText);//教师姓名
			content = (TextView)findViewById(R.id.content);//教师内容
			back_str=(TextView)findViewById(R.id.back_str);
			back_str.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			titleText= (TextView)findViewById(R.id.titleText);
			introduceButton = (RadioButton)findViewById(R.id.introduceButton);
			introduceButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						titleText.setText("教师介绍");
						if(bodyLinearLayout.getVisibility()==View.GONE){
							bodyLinearLayout.setVisibility(View.VISIBLE);
						}
						
						if(gv.getVisibility()==View.VISIBLE){
							gv.setVisibility(View.GONE);
						}
							
					}
				}
			});
			// Checked after its listener is set, so the listener runs, shows the introduction
			// panel and hides the grid; photoButton has no listener yet, so no photo request goes
			// out at start.
			introduceButton.setChecked(true);
			photoButton =  (RadioButton)findViewById(R.id.photoButton);
			photoButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(isChecked){
						titleText.setText("教师照片集");
						if(gv.getVisibility()==View.GONE){
							gv.setVisibility(View.VISIBLE);
						}
						
						if(bodyLinearLayout.getVisibility()==View.VISIBLE){
							bodyLinearLayout.setVisibility(View.GONE);
						}
							
						
						// A new request is sent every time the photo button becomes checked, so
						// switching tabs back and forth refetches and builds a fresh adapter.
						new Api(JSFCActivity.this, new CallBack() {

							@Override
							public void onSuccess(String response) {
								try {
									JSONObject json = new JSONObject(response);
									int reCode = json.getInt("reCode");// 返回代码
									
									if(reCode == 0){
										// Reassigning the field matters because the grid click
										// handler reads photoList at click time, so it passes the
										// latest fetched list.
										photoList = getPhotoList(json.getJSONArray("reObj"));
										
										// An empty array still gets an adapter, which clears any
										// photos shown before.
										if(photoList.size()==0){
											Toast.makeText(JSFCActivity.this, "暂无图片！", Toast.LENGTH_SHORT).show();
										}
										photoListAdapter = new PhotoListAdapter(JSFCActivity.this, photoList);
							        	gv.setAdapter(photoListAdapter);
									}
									
								} catch (JSONException e) {
								}
								
							}

							@Override
							public void onFailure(String message) {
								Toast.makeText(JSFCActivity.this, "获取数据失败，请检查网络",
										Toast.LENGTH_LONG).show();
							}
							
						}).getPhotoList(myApp.getUsername(), teacherid, "0", ISCMCC(JSFCActivity.this, BaseActivity.myApp.getMobtype()));
					}
				}
			});
			
			gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
					Intent i =new Intent();
					i.setClass(JSFCActivity.this, ShowPictureActivity.class);//跳转到展示图片页面
					Bundle b=new Bundle();
					// The position passed below indexes into this same list; for example, tapping
					// the third cell sends 2.
					b.putSerializable("photoList", photoList);
					b.putInt("count", arg2);//将被点击图像的位置传到新的页面
					i.putExtras(b);
					startActivity(i);
				}
			});
			
			new Api(this, new CallBack() {
				@Override
				public void onSuccess(String response) {
					try {
						JSONObject json = new JSONObject(response);
						int reCode = json.getInt("reCode");// 返回代码
							
						if(reCode == 0){
							// Only the first entry in reObj is used; an empty array throws
							// JSONException and the views keep their layout text.
							JSONObject obj = json.getJSONArray("reObj").getJSONObject(0);
							teanameText.setText(obj.getString("username"));
							// Appends to whatever text the view already shows instead of replacing
							// it.
							utype.setText(utype.getText().toString()+obj.getString("utype"));
							// An empty intro string shows a placeholder; a missing "intro" key
							// throws and leaves the content view unchanged.
							if(obj.getString("intro").length()<1){
								content.setText("暂无介绍");
							}else{
								content.setText(obj.getString("intro"));
							}
						}
					} catch (JSONException e) {}
				}
			
				@Override
				public void onFailure(String message) {
					Toast.makeText(JSFCActivity.this, "获取数据失败，请检查网络", Toast.LENGTH_LONG).show();
				}

			}).getTeacherList(myApp.getUsername(), teacherid, "1", myApp.getClassId(), ISCMCC(JSFCActivity.this, BaseActivity.myApp.getMobtype()));
			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 构造教师照片集合
	 * 
	 * @param jsonArray
	 * @return
	 * @throws JSONException
	 */
	private ArrayList<Photo> getPhotoList(JSONArray jsonArray) throws JSONException {
		// The result keeps the JSON array's order, which is also the grid order and the index
		// space for the click position.
		ArrayList<Photo> list = new ArrayList<Photo>();
		for (int i = 0; i < jsonArray.length(); i++) {
			Photo p = getPhoto(jsonArray.getJSONObject(i));
			list.add(p);
		}
		return list;
	}
	
	/**
	 * 构造照片对象
	 * 
	 * @param jsonObject
	 * @return
	 * @throws JSONException
	 */
	private Photo getPhoto(JSONObject jsonObject) throws JSONException {
		// A key absent from the object leaves its variable null instead of failing, so partial
		// photo entries still produce a Photo.
		String aid = null;
		String showimg = null;
		String remark = null;
		String lshowimg = null;//大图路径
        String jxtcode = null;
		
		if(jsonObject.has("aid")){
			aid = jsonObject.getString("aid");
		}

		if(jsonObject.has("showimg")){
			showimg = jsonObject.getString("showimg");
		}

		if(jsonObject.has("remark")){
			remark = jsonObject.getString("remark");
		}
		
		if(jsonObject.has("lshowimg")){
			lshowimg = jsonObject.getString("lshowimg");
		}
		
		if(jsonObject.has("jxtcode")){
			jxtcode = jsonObject.getString("jxtcode");
		}
        // The constructor order differs from the extraction order, with lshowimg placed before
        // remark.
        return new Photo(aid, showimg, lshowimg, remark,jxtcode);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Paired with StatService.onPause below so the two calls bracket the time this screen is
		// in the foreground.
		StatService.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
