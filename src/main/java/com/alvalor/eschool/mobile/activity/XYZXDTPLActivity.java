/*
 * Shows one post (photo, name, text, time, comment count and any attached pictures, all taken from
 * intent extras) as a header above a pull-to-refresh list of its comments, and lets the user add a
 * comment. onCreate builds the header through initHeaderView before creating the adapter, because
 * the header sets num, which the adapter receives. getData fetches the comments for the "guid"
 * extra and refills commentList, the list the adapter shows. submitComment posts the typed text;
 * on success it raises num, updates the header count and reloads with getData(true). Tapping a
 * picture hands every picture path to showPictures, which opens ShowPictureActivity at that index.
 */
package com.alvalor.eschool.mobile.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.CommentListAdapter;
import com.alvalor.eschool.mobile.vo.CommentList;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.utils.ImageLoaderOption;
import com.alvalor.utils.PredicateLayout;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XYZXDTPLActivity extends BaseActivity {

	private LayoutInflater myInflater = null;
	private ImageView ivPhoto;
	private TextView tvName;
	private TextView tvContent;
	private TextView tvTime;
	private TextView tvComment;
	private TextView tvSubmitComment;
	private EditText etComment;

	private TextView back_str;
	private PullToRefreshListView pr_body_list;
	private View headerView;
	private ListView list_view;
	private CommentListAdapter commentListAdapter;
	private ArrayList<CommentList> commentList;
	/**
	 * Set to 1 by a refresh and incremented by each load-more in getData.
	 */
	private int page = 1;
	//用来存放图片路径
	private ArrayList<String> imageList;
	/**
	 * Screen width in pixels, read once in onCreate; initHeaderView sizes the picture thumbnails
	 * from it.
	 */
	private int width;
	private int height;
	/**
	 * Comment count shown in the header: parsed from the "Comment" extra in initHeaderView and
	 * incremented after each successful submit.
	 */
	private int num;
	
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xyzxdtpl);

		WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
		
		myInflater = LayoutInflater.from(this);
		// May be null when the "picture" extra is absent; initHeaderView checks for that before
		// adding thumbnails.
		imageList = (ArrayList<String>) getIntent().getSerializableExtra("picture");
		

		back_str = (TextView) findViewById(R.id.back_button);
		etComment = (EditText) findViewById(R.id.etComment);
		tvSubmitComment = (TextView) findViewById(R.id.tvSubmitComment);

		back_str.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		commentList = new ArrayList<CommentList>();
		// Must run before the adapter is built: initHeaderView assigns num, which is passed to the
		// adapter on the next line, so swapping the two would pass 0.
		headerView = initHeaderView();
		commentListAdapter = new CommentListAdapter(this, commentList,num);
		pr_body_list = (PullToRefreshListView) findViewById(R.id.pr_body_list);
		list_view = pr_body_list.getRefreshableView();
		// The header is added before the adapter is set, since older Android versions refuse a
		// header added to a ListView after its adapter.
		list_view.addHeaderView(headerView);
		pr_body_list.setAdapter(commentListAdapter);

		pr_body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				getData(true);
			}
		});
		
		// Reaching the last row loads "more", which moves page forward through getData(false).
		pr_body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				getData(false);
			}
		});
		
		tvSubmitComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Input that is empty or only whitespace is rejected here; submitComment still
				// sends the untrimmed text.
				if(etComment.getText().toString().trim().equalsIgnoreCase("")){
					Toast.makeText(XYZXDTPLActivity.this, "请输入内容", Toast.LENGTH_SHORT).show();
				}else{
					submitComment();
				}
			}
		});
		getData(true);
	}
	
	/**
	 * Shows the progress dialog, empties the shared list, moves page, then requests the comments
	 * for the post's "guid" extra. On success with reCode 0, each element of "reObj" becomes a
	 * CommentList in which only the keys present are set; on failure the dialog is dismissed and
	 * the message is only logged.
	 */
	private void getData(final boolean isRefresh){
		showProgressDialog();
		// The list is cleared on every load, including "load more", because the request always
		// asks for the whole list; the adapter is told of the clear at once.
		commentList.clear();
		commentListAdapter.notifyDataSetChanged();
		if(isRefresh){
			page = 1;
		}else{
			page ++;
		}
		new Api(this, new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				Log.i("test", response);
				dismissProgressDialog();
				if(isRefresh){
					// Only a pull-to-refresh has a running refresh indicator to stop; a load-more
					// started from the last row does not.
					pr_body_list.onRefreshComplete();
				}
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Any reply without reCode 0 leaves the list empty from the earlier clear, and
					// no message is shown.
					if (jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0) {
						JSONArray jsonArray = jsonObject.getJSONArray("reObj");
						for (int i = 0; i < jsonArray.length(); i++) {
							CommentList cl = new CommentList();
							JSONObject jObject = jsonArray.getJSONObject(i);
							if(jObject.has("guid")){
								cl.setGuid(jObject.getString("guid"));
							}
							if(jObject.has("content")){
								cl.setContent(jObject.getString("content"));
							}
							if(jObject.has("addtime")){
								cl.setAddtime(jObject.getString("addtime"));
							}
							if(jObject.has("fcontent")){
								cl.setFcontent(jObject.getString("fcontent"));
							}
							if(jObject.has("fsendid")){
								cl.setFsendid(jObject.getString("fsendid"));
							}
							if(jObject.has("faddtime")){
								cl.setFaddtime(jObject.getString("faddtime"));
							}
							if(jObject.has("fmsgid")){
								cl.setFmsgid(jObject.getString("fmsgid"));
							}
							if(jObject.has("fusername")){
								cl.setFusername(jObject.getString("fusername"));
							}
							
							commentList.add(cl);
						}
						// An empty result shows a toast; the adapter is notified either way.
						if(commentList.size() == 0){
							Toast.makeText(XYZXDTPLActivity.this, "暂无评论记录", Toast.LENGTH_SHORT).show();
							commentListAdapter.notifyDataSetChanged();
						}else{
							commentListAdapter.notifyDataSetChanged();
						}
					}
				} catch (JSONException e) {
				}
			}
			
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				if(isRefresh){
					pr_body_list.onRefreshComplete();
				}
				Log.i("test", "message = " + message);
			}
		}).getCommentList(myApp.getUsername(), myApp.getSchId(),	getIntent().getExtras().getString("guid"), myApp.getAreaId(), ISCMCC(XYZXDTPLActivity.this, myApp.getMobtype()));
	}
	
	/**
	 * Hides the keyboard first so the toast and progress dialog are not covered, then posts the
	 * text for the same "guid". A reCode of 0 counts as success; any other code or unparsable JSON
	 * gives the retry toast, and a network failure gives a separate toast.
	 */
	private void submitComment(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0); //隐藏软键盘
		showProgressDialog();
		new Api(this, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.i("test", "ResponseInfo = " + responseInfo.result);
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(responseInfo.result);
					if(jsonObject.has("reCode") && jsonObject.getInt("reCode") == 0){
						Toast.makeText(XYZXDTPLActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
						etComment.setText("");
						// The count is kept locally and not re-read from the server; tvComment is
						// the header view bound in initHeaderView.
						num++;
						tvComment.setText(num+"");
						// Reloads from page 1 so the new comment appears in the list.
						getData(true);
					}else{
						Toast.makeText(XYZXDTPLActivity.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					Toast.makeText(XYZXDTPLActivity.this, "评论失败，请重试", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(HttpException exception, String message) {
				dismissProgressDialog();
				Toast.makeText(XYZXDTPLActivity.this, "操作失败，请重试", Toast.LENGTH_SHORT).show();
			}
		}).submitComment(myApp.getUsername(), myApp.getSchId(), getIntent().getExtras().getString("guid"), etComment.getText().toString(), myApp.getAreaId(), ISCMCC(XYZXDTPLActivity.this, myApp.getMobtype()));
	}
	
	
	
	/**
	 * Inflates the header and fills it from the intent extras. The "Comment" extra must be a
	 * decimal integer string; if it is missing or not numeric, Integer.valueOf throws and onCreate
	 * fails.
	 */
	private View initHeaderView(){
		View convertView = myInflater.inflate(R.layout.head_xyzxxq, null);
		
		ivPhoto = (ImageView)convertView.findViewById(R.id.ivPhoto);
		tvName = (TextView) convertView.findViewById(R.id.tvName);
		tvContent = (TextView) convertView.findViewById(R.id.tvContent);
		tvTime = (TextView) convertView.findViewById(R.id.tvTime);
		tvComment = (TextView) convertView.findViewById(R.id.tvComment);
		ImageLoaderOption.imageLoader.displayImage(getIntent().getExtras().getString("photo"), ivPhoto, ImageLoaderOption.option);
		tvName.setText(getIntent().getExtras().getString("name"));
		tvContent.setText(getIntent().getExtras().getString("content"));
		tvTime.setText(getIntent().getExtras().getString("time"));
		tvComment.setText(getIntent().getExtras().getString("Comment"));
		num = Integer.valueOf(getIntent().getExtras().getString("Comment"));
		// Thumbnails are added only when the list exists, has entries and its first path is
		// non-empty; a list of one empty string shows no pictures.
		if (imageList != null&&imageList.size() > 0&&imageList.get(0).length()>0) {
			PredicateLayout scroll_layout = (PredicateLayout) convertView.findViewById(R.id.scroll_layout);
			// 添加图片框代码 
			for (int i = 0; i < imageList.size(); i++) {
				// Copied into a final local so each click listener opens its own index instead of
				// reading the loop variable.
				final int count = i;
				LinearLayout image_layout = (LinearLayout) myInflater.inflate(R.layout.item_mzsp_image, null);

				ImageView iv = (ImageView) image_layout.findViewById(R.id.picture);
				ViewGroup.LayoutParams params = iv.getLayoutParams();
				if(imageList.size() == 1){
					// Integer arithmetic evaluated left to right: a width of 1080 gives
					// 1080*8=8640, /10=864, /3=288 px square. Both branches set the same size.
					params.height = width*8/10/3;
					params.width = width*8/10/3;
					iv.setLayoutParams(params);
					ImageLoaderOption.imageLoader.displayImage(imageList.get(i), iv, ImageLoaderOption.option);
				}else{
					params.height = width*8/10/3;
					params.width = width*8/10/3;
					iv.setLayoutParams(params);
					ImageLoaderOption.imageLoader.displayImage(imageList.get(i), iv, ImageLoaderOption.option);
				}

				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						showPictures(imageList,count);
					}
				});
				scroll_layout.addView(image_layout);
			}
		}
		
		return convertView;
	}
	//显示图片
	public void showPictures(ArrayList<String> list,int count){
		// Each path becomes a Photo that holds the path twice with empty strings elsewhere; count
		// tells the viewer which picture to show first.
		ArrayList<Photo> photos = new ArrayList<Photo>();
		for (int j = 0; j < list.size(); j++) {
			Photo p = new Photo("", list.get(j), list.get(j), "", "");
			photos.add(p);
		}
		
		Intent intent = new Intent();
		intent.setClass(XYZXDTPLActivity.this, ShowPictureActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("photoList", photos);
		b.putInt("count", count);
		intent.putExtras(b);
		startActivity(intent);
	}
	
}
