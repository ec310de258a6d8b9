/*
 * Shows one post and its replies in a pull-to-refresh list, and lets the user send a new reply.
 * onCreate reads the post from the intent extra "FMPDDetail", wires the buttons, binds the adapter
 * to the shared list and calls getData. getData requests the reply list; on success getReplayList
 * clears the list, puts the post itself first and then appends each parsed reply. A successful
 * send hides the reply row and keyboard and calls getData again, so the list is rebuilt from the
 * server response rather than appended locally. Each request shows a progress dialog that both of
 * its callbacks dismiss.
 */
package com.alvalor.eschool.mobile.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.adapter.PostDetailListAdapter;
import com.alvalor.eschool.mobile.vo.FMPDDetail1;
import com.alvalor.eschool.mobile.vo.Replay;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PostDetailActivity extends BaseActivity{

	private ImageButton backButton;
	private TextView title;
	private PullToRefreshListView postptrlt;
	private ListView postDetailListView;
	private PostDetailListAdapter postDetailListAdapter;
	/**
	 * The post passed in by the caller; it supplies the title, the post id for both requests and
	 * the first list row, so it must be set before getData runs.
	 */
	private FMPDDetail1 fmpdDetail;
	/**
	 * The adapter is given this same list object, so rows change only by editing it in place and
	 * then notifying the adapter.
	 */
	private ArrayList<Replay> list;
	private ImageButton post_pinglun;//评论按钮
	private EditText replay_edit;
	private RelativeLayout replay_layout;
	private Button post_send;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_postdetail);
		try {
			list = new ArrayList<Replay>();
			// If the extras or the post are missing, the resulting exception is caught at the end
			// of onCreate and the remaining views are never wired.
			fmpdDetail = (FMPDDetail1) getIntent().getExtras()
					.getSerializable("FMPDDetail");
			title = (TextView)findViewById(R.id.title);
			title.setText(fmpdDetail.getTitle());
			replay_layout = (RelativeLayout)findViewById(R.id.replay_layout);
			replay_edit = (EditText)findViewById(R.id.replay_edit);
			post_pinglun = (ImageButton)findViewById(R.id.post_pinglun);
			// The reply row stays hidden until this button shows it; touching the list or a
			// successful send hides it again.
			post_pinglun.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					replay_layout.setVisibility(View.VISIBLE);
				}
			});
			post_send = (Button)findViewById(R.id.post_send);
			post_send.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Whitespace-only input counts as empty, so no request is sent for it.
					if (replay_edit.getText().toString().trim().isEmpty()) {
						Toast.makeText(PostDetailActivity.this,
								"评论内容不能为空", Toast.LENGTH_SHORT).show();
					}else{
						showProgressDialog();
						// Sends the trimmed text with the post id and current username; the fixed
						// string arguments are passed through as given.
						new Api(PostDetailActivity.this, new CallBack() {
							
							@Override
							public void onSuccess(String response) {
								Log.i("test", "response="+response);
								dismissProgressDialog();
								try {
									JSONObject jsonObject = new JSONObject(response);
									 // Only a present retCode equal to 0 counts as success; a
									 // missing key or any other value shows the failure toast.
									 if (jsonObject.has("retCode")
												&& jsonObject.getInt("retCode") == 0) {
										 
										 Toast.makeText(PostDetailActivity.this,
													"评论成功", Toast.LENGTH_SHORT).show();
										 replay_edit.setText("");
										 replay_layout.setVisibility(View.GONE);
										 // peekDecorView returns null if the window has no decor
										 // view yet, so the keyboard is only hidden when there is
										 // a window token to use.
										 View view = getWindow().peekDecorView();  
									        if (view != null) {  
									            				
									            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
									            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
									        } 
									        // Reloading shows a second progress dialog while the
									        // list is rebuilt.
									        getData();//刷新listview
									 }else {
										 Toast.makeText(PostDetailActivity.this,
													"评论失败，请重试", Toast.LENGTH_SHORT).show();
									 }
								} catch (JSONException e) {
									Toast.makeText(PostDetailActivity.this,
											"评论失败，请重试", Toast.LENGTH_SHORT).show();
								}
							}
							
							@Override
							public void onFailure(String message) {
								Log.i("test", "message="+message);
								dismissProgressDialog();
								Toast.makeText(PostDetailActivity.this,
										"评论失败，请重试", Toast.LENGTH_SHORT).show();
							}
						}).fmpdSendReplay(fmpdDetail.getPostid(),
										myApp.getUsername(), replay_edit.getText().toString().trim(), "post",
										"", "fmpd", "android");
					}
				}
			});
			backButton = (ImageButton)findViewById(R.id.backButton);
		    backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		    postptrlt = (PullToRefreshListView)this.findViewById(R.id.postdetailList);
		    postDetailListView = postptrlt.getRefreshableView();
		    // The adapter keeps a reference to list, which getReplayList later clears and refills.
		    postDetailListAdapter = new PostDetailListAdapter(PostDetailActivity.this, list);
		    postDetailListView.setAdapter(postDetailListAdapter);
		    postDetailListView.setDivider(null);
		    // Any touch on the list, including the start of a scroll, hides the reply row and
		    // keyboard.
		    postDetailListView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					replay_layout.setVisibility(View.GONE);
					View view = getWindow().peekDecorView();  
				        if (view != null) {  
				            				
				            InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
				        } 
					// Returning false leaves the event unconsumed, so the list still scrolls and
					// pull-to-refresh still sees it.
					return false;
				}
			});
		    getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	    
	    
	}
	
	/**
	 * Turns the post itself into a row with serial number "0", so it is shown like a reply at the
	 * head of the list.
	 */
	private void setFirstReplay(FMPDDetail1 fmpdDetail){
		Replay replay = new Replay();
		replay.setUserimg(fmpdDetail.getUserimg());
		replay.setReplayname(fmpdDetail.getSendname());
		replay.setRecontent(fmpdDetail.getPostcontent());
		replay.setSerialNumber("0");
		replay.setReplaytime(fmpdDetail.getSubmittime());
		list.add(replay);
	}
	
	/**
	 * On failure, a non-zero retCode or a JSON error, the list is left as it was; the post row
	 * only appears after the first successful load, since setFirstReplay runs only from
	 * getReplayList.
	 */
	private void getData(){
		showProgressDialog();
		new Api(this, new CallBack() {
			
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response="+response);
				dismissProgressDialog();
				try {
					JSONObject json = new JSONObject(response);
					if (json.has("retCode")
							&& json.getInt("retCode") == 0) {
						JSONArray jsonArray = json.getJSONArray("retObj");
						getReplayList(jsonArray);
						
					}
				} catch (JSONException e) {

				}
			}
			
			@Override
			public void onFailure(String message) {
				Log.i("test", "message="+message);
				dismissProgressDialog();
			}
		}).getFMPDItemDetail(myApp.getAreaId(),
						"replaylist", fmpdDetail.getPostid(),  "fmpd", "1", "100");
	}
	
	/**
	 * Clearing first keeps repeated loads from duplicating rows; the post row is added before the
	 * replies so it lands at index 0.
	 */
	protected void getReplayList(JSONArray jsonArray) throws JSONException {
		list.clear();
		setFirstReplay(fmpdDetail);
		// If an element is not an object, the exception stops the loop with only the rows added so
		// far and the adapter is not notified.
		for (int i = 0; i < jsonArray.length(); i++) {
			Replay replay = initReplay(jsonArray.getJSONObject(i));
			list.add(replay);
		}
		postDetailListAdapter.notifyDataSetInvalidated();
		postDetailListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Each key is optional and a missing one leaves that field null; note the server key
	 * "SerialNumber" is capitalised unlike the others, and the argument order must match the
	 * Replay constructor.
	 */
	private Replay initReplay(JSONObject jsonObject)
			throws JSONException {
		String firstpostid = null;
		String postid = null;
		String posttitle = null;
		String postcontent = null;
		String replayid = null;
		String replayname = null;
		String replaytime = null;
		String recontent = null;
		String userimg = null;
		String reptype = null;
		String lastcontent = null;
		String repsource = null;
		String serialNumber = null;
		if (jsonObject.has("firstpostid")) {
			firstpostid = jsonObject.getString("firstpostid");
		}
		if (jsonObject.has("postid")) {
			postid = jsonObject.getString("postid");
		}
		if (jsonObject.has("posttitle")) {
			posttitle = jsonObject.getString("posttitle");
		}
		if (jsonObject.has("postcontent")) {
			postcontent = jsonObject.getString("postcontent");
		}
		if (jsonObject.has("replayid")) {
			replayid = jsonObject.getString("replayid");
		}
		if (jsonObject.has("replayname")) {
			replayname = jsonObject.getString("replayname");
		}
		if (jsonObject.has("replaytime")) {
			replaytime = jsonObject.getString("replaytime");
		}
		if (jsonObject.has("recontent")) {
			recontent = jsonObject.getString("recontent");
		}
		if (jsonObject.has("userimg")) {
			userimg = jsonObject.getString("userimg");
		}
		if (jsonObject.has("reptype")) {
			reptype = jsonObject.getString("reptype");
		}
		if (jsonObject.has("lastcontent")) {
			lastcontent = jsonObject.getString("lastcontent");
		}
		if (jsonObject.has("repsource")) {
			repsource = jsonObject.getString("repsource");
		}
		if (jsonObject.has("SerialNumber")) {
			serialNumber = jsonObject.getString("SerialNumber");
		}
		return new Replay(firstpostid, postid, posttitle , postcontent , replayid , replayname , replaytime,
				recontent, userimg, reptype , lastcontent , repsource, serialNumber);
	}
	
	/**
	 * The StatService calls are paired with onPause so the library can track time spent on this
	 * screen.
	 */
	@Override
	   public void onResume() {
	     super.onResume();
	     StatService.onResume(this);
	   }
	  @Override
	   public void onPause() {
	     super.onPause();
	     StatService.onPause(this);
	   }

}
