/*
 * Shows a paged feed of one person's posts in a pull-to-refresh list, for a QunPeopleInfo passed
 * in the launching intent. getData loads blocks of 20 posts through Api into bjkjInfos, which
 * BJKJListAdapter renders; a pull-down restarts at page 1 and reaching the last row appends the
 * next page. Public methods such as showPictures, showDelBJKJItemDialog, zan, zan_cancel,
 * showAlert and playSound each act on a single post, and after a reply with reCode 0 they update
 * the matching bjkjInfos entry in place. Opening a post starts the detail screen for a result, and
 * onActivityResult copies the counts it returns into the row at selectcount. One MediaPlayer and
 * one Timer are shared for voice playback and are released by stopSound.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.BJKJDetail1Activity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.ZTHD1Activity;
import com.alvalor.eschool.mobile.adapter_add.BJKJListAdapter;
import com.alvalor.eschool.mobile.vo.BJKJInfo;
import com.alvalor.eschool.mobile.vo.Photo;
import com.alvalor.eschool.mobile.vo.QunPeopleInfo;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PeopleDTActivity extends BaseActivity{
	private ImageButton back_button;
	private LinearLayout back_button_layout;
	private TextView title_str;
	private Button bjkj_bottom_bjdt_button;
	private Button bjkj_bottom_zthd_button;
	private PullToRefreshListView body_list;
	/**
	 * Rows shown by the list, shared with the adapter; additions, clears and removals reach the
	 * view only after notifyDataSetChanged.
	 */
	private ArrayList<BJKJInfo>	bjkjInfos;
	private BJKJListAdapter bjkjListAdapter;
	/**
	 * Page number of the most recent request, starting at 1; getData increments it before loading
	 * more, and a failed load-more steps it back.
	 */
	private int page=1;
	/**
	 * Request code for the post detail screen; onActivityResult uses it to update the row at
	 * selectcount.
	 */
	private static final int REQUESTCODE=1001;
	/**
	 * Request code that onActivityResult treats as a new post having been sent, which reloads the
	 * feed from page 1.
	 */
	private static final int SENDDT=1002;
	/**
	 * Index into bjkjInfos of the row last opened, kept so the detail result can be written back
	 * to the same row.
	 */
	private int selectcount;
	private MediaPlayer mPlayer = null;
	private ImageView play_sound_image;
	/**
	 * Guards playSound, so a tap while a sound is in progress is ignored; stopSound and the
	 * completion listener clear it.
	 */
	private boolean isPlaying=false;
	private Timer timer;
	private QunPeopleInfo qunPeopleInfo;
    /**
     * Created with the activity, so it runs on the main thread; it swaps the speaker icon to the
     * frame named by msg.what, because the timer thread cannot change views itself.
     */
    Handler handler = new Handler(){
  	  public void handleMessage(android.os.Message msg) {
  		  switch(msg.what){
  		  case 1:
  			  play_sound_image.setBackgroundResource(R.drawable.sound1);
  			  break;
  		  case 2:
  			  play_sound_image.setBackgroundResource(R.drawable.sound2);
  			  break;
  		  case 3:
  			  play_sound_image.setBackgroundResource(R.drawable.sound3);
  			  break;
  		  }
  		  
			super.handleMessage(msg);
		}
      };
      /**
       * Next icon frame to show, cycling 1, 2, 3, 1 on each timer tick.
       */
      private int play_time;
      private TextView send_str;	
      /**
       * Holds the message the timer last posted; each tick creates a fresh Message before sending.
       */
      private Message message;
      /**
       * Reads the person from the intent, wires the back, refresh, load-more and row-click
       * listeners, then starts the first load; any exception during setup is printed and the
       * screen keeps whatever was set up so far.
       */
      @Override
      public void onCreate(Bundle savedInstanceState) {
      	super.onCreate(savedInstanceState);
      	setContentView(R.layout.activity_peopel_dt);
      	try{
      		Bundle bundle=getIntent().getExtras();
      		if(bundle!=null&&bundle.getSerializable("qunPeopleInfo")!=null){
      			// getData and the row-click handler read the person's ids and area id from this
      			// object.
      			qunPeopleInfo=(QunPeopleInfo)bundle.getSerializable("qunPeopleInfo");
      		}
            back_button=(ImageButton)findViewById(R.id.back_button);
            back_button.setOnClickListener(new View.OnClickListener() {	
             @Override
             public void onClick(View v) {
            	 finish();
             }
            });
            
            title_str=(TextView)findViewById(R.id.title_str);
            // The student name is put in front of the title text that the layout already holds.
            title_str.setText(qunPeopleInfo.getQ_stuname()+title_str.getText().toString().trim());
            bjkjInfos=new ArrayList<BJKJInfo>();
            // The adapter is given this same list object, so later add, clear and remove calls on
            // bjkjInfos are what it shows.
            bjkjListAdapter=new BJKJListAdapter(this, bjkjInfos,myApp.getUsername());
            body_list=(PullToRefreshListView)findViewById(R.id.body_list);
            body_list.setAdapter(bjkjListAdapter);
            // A pull-down reloads from page 1, and reaching the last visible row requests the next
            // page.
            body_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {	
     			@Override
     			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
     				getData(true);
     			}
     		});
            body_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {			
     			@Override
     			public void onLastItemVisible() {
     				getData(false);
     			}
     		});
            ListView list_view = body_list.getRefreshableView();
     		list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
     			@Override
     			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
     				// Positions from the inner ListView are one ahead of bjkjInfos, so position 1
     				// maps to index 0; tapping position 3 opens bjkjInfos.get(2).
     				selectcount=position-1;
     				Intent i1=new Intent(PeopleDTActivity.this,BJKJDetail1Activity.class);
     				Bundle b=new Bundle();
     				b.putSerializable("bjkjinfo", (Serializable) bjkjInfos.get(selectcount));
     				b.putString("guid", bjkjInfos.get(selectcount).getMsgid());
     				b.putString("areaid", qunPeopleInfo.getAreaid());
     				b.putString("fenxiang_classid", myApp.getClassId());
     				i1.putExtras(b);
     				// Started for a result so onActivityResult can copy changed like and reply
     				// counts back into this row.
     				startActivityForResult(i1, REQUESTCODE);
     			}
     		});
     		getData(true);
      	}catch(Exception e){
      		e.printStackTrace();
      	}
      }
      
	/**
	 * Marks the class feed tab as selected and makes the other tab open ZTHD1Activity, finishing
	 * this screen so the two do not stack.
	 */
	private void setBottomBar() {
		bjkj_bottom_bjdt_button=(Button)findViewById(R.id.bjkj_bottom_bjdt_button);
		bjkj_bottom_bjdt_button.setSelected(true);
		
		bjkj_bottom_zthd_button=(Button)findViewById(R.id.bjkj_bottom_zthd_button);
		bjkj_bottom_zthd_button.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PeopleDTActivity.this,ZTHD1Activity.class));
				finish();
			}
		});
	}
	
	/**
	 * Refresh clears the list and restarts at page 1; otherwise the page number is advanced before
	 * the request, so each last-item-visible event asks for the next block of 20. A failed request
	 * puts the page back.
	 */
	private void getData(final boolean isRefresh){
		// The progress dialog is shown for both kinds of load, and each callback dismisses it.
		showProgressDialog();
		if(isRefresh){
			// The list is cleared before the response arrives and the adapter is told at once, so
			// the view stays empty until the new page is parsed.
			bjkjInfos.clear();
			bjkjListAdapter.notifyDataSetChanged();
			page=1;
		}else{
			// For example, after the first load page is 1, so the first load-more asks for page 2.
			page++;
		}
		Api api=new Api(this, new CallBack() {			
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				// Only a pull-down load leaves the refresh header running, so the header is closed
				// only in that case.
				if(isRefresh)body_list.onRefreshComplete();
				dismissProgressDialog();
				try {
					JSONObject jsonObject=new JSONObject(response);
					// A missing or nonzero reCode leaves the list unchanged, and a JSONException
					// is caught with no change either.
					if(jsonObject.has("reCode")&&jsonObject.getInt("reCode")==0){
						JSONArray jsonArray=jsonObject.getJSONArray("reObj");
						// Each object becomes one BJKJInfo appended after the rows already loaded;
						// any key the object lacks leaves the matching field unset.
						for(int i=0;i<jsonArray.length();i++){
							BJKJInfo bi=new BJKJInfo();
							JSONObject jObject=jsonArray.getJSONObject(i);
							if(jObject.has("username"))bi.setUsername(jObject.getString("username"));
							if(jObject.has("userimg"))bi.setUserimg(jObject.getString("userimg"));
							if(jObject.has("rownumber"))bi.setRownumber(jObject.getString("rownumber"));
							if(jObject.has("rpnum"))bi.setRpnum(jObject.getString("rpnum"));
							if(jObject.has("zannum"))bi.setZannum(jObject.getString("zannum"));
							if(jObject.has("myzannum"))bi.setMyzannum(jObject.getString("myzannum"));
							if(jObject.has("mysharenum"))bi.setMysharenum(jObject.getString("mysharenum"));
							if(jObject.has("msgid"))bi.setMsgid(jObject.getString("msgid"));
							if(jObject.has("sendid"))bi.setSendid(jObject.getString("sendid"));
							if(jObject.has("schid"))bi.setSchid(jObject.getString("schid"));
							if(jObject.has("recvid"))bi.setRecvid(jObject.getString("recvid"));
							if(jObject.has("recvname"))bi.setRecvname(jObject.getString("recvname"));
							if(jObject.has("content"))bi.setContent(jObject.getString("content"));
							if(jObject.has("addtime"))bi.setAddtime(jObject.getString("addtime"));
							if(jObject.has("status"))bi.setStatus(jObject.getString("status"));
							if(jObject.has("ip"))bi.setIp(jObject.getString("ip"));
							if(jObject.has("repcount"))bi.setRepcount(jObject.getString("repcount"));
							if(jObject.has("laudcount"))bi.setLaudcount(jObject.getString("laudcount"));
							// imagelist and lshowimg are arrays of objects; only their imgURL
							// strings are kept, in order, and entries without one are skipped.
							if(jObject.has("imagelist")){
								JSONArray jArray=jObject.getJSONArray("imagelist");
								ArrayList<String> list=new ArrayList<String>();
								for(int j=0;j<jArray.length();j++){
									if(jArray.getJSONObject(j).has("imgURL"))list.add(jArray.getJSONObject(j).getString("imgURL"));
								}
								bi.setImagelist(list);
							}
							if(jObject.has("lshowimg")){
								JSONArray jArray=jObject.getJSONArray("lshowimg");
								ArrayList<String> list=new ArrayList<String>();
								for(int j=0;j<jArray.length();j++){
									if(jArray.getJSONObject(j).has("imgURL"))list.add(jArray.getJSONObject(j).getString("imgURL"));
								}
								bi.setLshowimg(list);
							}
							if(jObject.has("speechsound"))bi.setSpeechsound(jObject.getString("speechsound"));
							if(jObject.has("jxtcode"))bi.setJxtcode(jObject.getString("jxtcode"));
							if(jObject.has("themeid"))bi.setThemeid(jObject.getString("themeid"));
							
						bjkjInfos.add(bi);
						}
						// The notice checks the whole list, so it appears only when no rows are
						// loaded at all, not when a later page comes back empty.
						if(bjkjInfos.size()==0){
	     					Toast.makeText(PeopleDTActivity.this,"暂无动态",Toast.LENGTH_SHORT).show();
	     				}
						bjkjListAdapter.notifyDataSetChanged();
					}
				} catch (JSONException e1) {
					
				}
			}
			
			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				// On failure a refresh only closes the header, while a load-more undoes its
				// increment so the same page is asked for next time; a failed request for page 3
				// leaves page at 2.
				if(isRefresh)body_list.onRefreshComplete();
				else page--;
			}
		});
		// Asks for 20 posts per page, using the person's student id, school and area with this
		// user's class id; the page number is sent as a string.
		api.getPeopleDTList(qunPeopleInfo.getQ_studentid(),myApp.getClassId(),qunPeopleInfo.getQ_schid(),qunPeopleInfo.getAreaid(),"20",page+"",ISCMCC(this, myApp.getMobtype()));
	}
	/**
	 * Wraps each URL in a Photo, using the URL for both image fields, then opens
	 * ShowPictureActivity with the photo list and count.
	 */
	public void showPictures(ArrayList<String>list,int count){
		ArrayList<Photo> photos=new ArrayList<Photo>();
		for(int j=0;j<list.size();j++){
			Photo p=new Photo("",list.get(j),list.get(j),"","");
			photos.add(p);
		}
		Intent intent = new Intent();
		intent.setClass(PeopleDTActivity.this,ShowPictureActivity.class) ;
		Bundle b=new Bundle();
		b.putSerializable("photoList",photos);
		b.putInt("count",count);
		intent.putExtras(b); 
		startActivity(intent);
	}
	/**
	 * Asks for confirmation first; only the positive button sends the delete, and the negative
	 * button just closes the dialog.
	 */
	public void showDelBJKJItemDialog(final String msgid,final int count){
		new AlertDialog.Builder(PeopleDTActivity.this)
		.setTitle("系统提示")
		.setIcon(android.R.drawable.ic_dialog_info)
		.setMessage("您是否要删除该信息？")
		.setPositiveButton("确定",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delBJKJItem(msgid,count);
			}
		})
		.setNegativeButton("取消",null)
		.show();
	}

	/**
	 * count is the row index; on reCode 0 that row is removed and the list redrawn, while any
	 * other reply, a parse error or a network failure shows a retry toast and keeps the row.
	 */
	private void delBJKJItem(final String msgid,final int count) {
		showProgressDialog();
		Api api=new Api(this, new CallBack() {			
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject=new JSONObject(response);
					if(jsonObject.has("reCode")&&jsonObject.getInt("reCode")==0){
						Toast.makeText(PeopleDTActivity.this,	"删除成功",Toast.LENGTH_LONG).show();
					    // Removal is by index, so count must still point at the same row when the
					    // reply arrives.
					    bjkjInfos.remove(count);
					    bjkjListAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
			}
		});
		api.deleteBJDT1(myApp.getUsername(),msgid,myApp.getAreaId(),ISCMCC(this, myApp.getMobtype()));
	}
	/**
	 * On success the new count is worked out locally from zanNum, not read from the response: a
	 * zanNum of 4 becomes 5 in zanView and in the row, and myzannum is set to 1.
	 */
	public void zan(final String msgid,final TextView zanView,final String zanNum,final int count){
		showProgressDialog();
		Api api=new Api(this, new CallBack() {			
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject=new JSONObject(response);
					if(jsonObject.has("reCode")&&jsonObject.getInt("reCode")==0){
						Toast.makeText(PeopleDTActivity.this,	"点赞成功",Toast.LENGTH_LONG).show();
						int num=Integer.parseInt(zanNum);
						num++;
						zanView.setText(num+"");
						// The row is updated without notifyDataSetChanged; zanView has already
						// been changed directly, and the stored values now match it.
						bjkjInfos.get(count).setMyzannum("1");
						bjkjInfos.get(count).setZannum(num+"");
					} else {
						Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
			}
		});
		api.zan(myApp.getStudentid(),myApp.getClassId(),msgid,ISCMCC(this, myApp.getMobtype()));
	}
	/**
	 * Mirrors zan: a zanNum of 5 becomes 4 and myzannum becomes 0. The request sends the username
	 * where zan sends the student id.
	 */
	public void zan_cancel(final String msgid,final TextView zanView,final String zanNum,final int count){
		showProgressDialog();
		Api api=new Api(this, new CallBack() {			
			@Override
			public void onSuccess(String response) {
				Log.i("test", "response = " + response);
				dismissProgressDialog();
				try {
					JSONObject jsonObject=new JSONObject(response);
					if(jsonObject.has("reCode")&&jsonObject.getInt("reCode")==0){
						Toast.makeText(PeopleDTActivity.this,"已取消赞",Toast.LENGTH_LONG).show();
						int num=Integer.parseInt(zanNum);
						num--;
						zanView.setText(num+"");
						bjkjInfos.get(count).setMyzannum("0");
						bjkjInfos.get(count).setZannum(num+"");
					} else {
						Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
				}
			}
			
			@Override
			public void onFailure(String message) {
				Log.i("test", "message = " + message);
				dismissProgressDialog();
				Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
			}
		});
		api.cance_zan(myApp.getUsername(),myApp.getClassId(),msgid,ISCMCC(this, myApp.getMobtype()));
	}
	/**
	 * Builds a share sheet anchored to the bottom from dialog_fenxiang; the window content is set
	 * after show(), since AlertDialog installs its own layout when it is first shown.
	 */
	public void showAlert(final String msgid){
		final AlertDialog dlg = new AlertDialog.Builder(PeopleDTActivity.this).create();
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.dialog_fenxiang);
		window.setGravity(Gravity.BOTTOM);
		// Two buttons share the post through the server; the other three only show a failure
		// toast. Every button closes the dialog.
		ImageButton bbzpx_button=(ImageButton)window.findViewById(R.id.bbzpx_button);
		bbzpx_button.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				shareTobbzp(msgid);
				dlg.cancel();
			}
		});
		ImageButton czrz_button=(ImageButton)window.findViewById(R.id.czrz_button);
		czrz_button.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				shareToCZRZ(msgid);
				dlg.cancel();
			}
		});
		ImageButton kongjian_button=(ImageButton)window.findViewById(R.id.kongjian_button);
		kongjian_button.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Toast.makeText(PeopleDTActivity.this,"操作失败，APPKEY无效",Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		ImageButton weixin_button=(ImageButton)window.findViewById(R.id.weixin_button);
		weixin_button.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {
				Toast.makeText(PeopleDTActivity.this,"操作失败，APPKEY无效",Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		ImageButton weibo_button=(ImageButton)window.findViewById(R.id.weibo_button);
		weibo_button.setOnClickListener(new View.OnClickListener() {	
			@Override
			public void onClick(View v) {
				Toast.makeText(PeopleDTActivity.this,"操作失败，APPKEY无效",Toast.LENGTH_LONG).show();
				dlg.cancel();
			}
		});
		TextView cancel_str=(TextView)window.findViewById(R.id.cancel_str);
		cancel_str.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				 dlg.cancel();
			}
		});
	}
	/**
	 * Sends the post id with the username, the class id and the fixed value "1"; the reply only
	 * decides which toast shows, and the list is not touched.
	 */
	private void shareTobbzp(final String msgid) {
		showProgressDialog();
		Api api=new Api(this,new CallBack() {			
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject=new JSONObject(response);
					if(jsonObject.has("reCode")&&jsonObject.getInt("reCode")==0){
						Toast.makeText(PeopleDTActivity.this,"分享成功",Toast.LENGTH_LONG).show();
						} else {
						Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
				Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
			}
		});
		api.shareToBBZP(myApp.getUsername(),msgid,myApp.getClassId(),"1",ISCMCC(this, myApp.getMobtype()));
	}
	/**
	 * Same request shape and reply handling as shareTobbzp, but through BBZPshareToCZRZ.
	 */
	private void shareToCZRZ(final String msgid) {
		showProgressDialog();
		Api api=new Api(this,new CallBack() {			
			@Override
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response = " + response);
				try {
					JSONObject jsonObject=new JSONObject(response);
					if(jsonObject.has("reCode")&&jsonObject.getInt("reCode")==0){
						Toast.makeText(PeopleDTActivity.this,"分享成功",Toast.LENGTH_LONG).show();
					} else {
						Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
				}
			}
			@Override
			public void onFailure(String message) {
				dismissProgressDialog();
				Log.i("test", "message = " + message);
				Toast.makeText(PeopleDTActivity.this,"操作失败，请重试",Toast.LENGTH_LONG).show();
			}
		});
		api.BBZPshareToCZRZ(myApp.getUsername(),msgid,myApp.getClassId(),"1",ISCMCC(this, myApp.getMobtype()));
	}
	/**
	 * Plays soundPath only when nothing is playing. It stores the icon view for the handler,
	 * prepares the player in the background and starts a timer that flips the icon every 500 ms
	 * after a 50 ms delay. Completion or a player error calls stopSound and restores the still
	 * icon.
	 */
	public void playSound(ImageView play_sound_image,String soundPath) {
		if (!isPlaying) {
			isPlaying = true;
			this.play_sound_image=play_sound_image;
			play_time=1;
			try {
				mPlayer = new MediaPlayer();
				mPlayer.reset();
				mPlayer.setDataSource(soundPath);
				// The source is prepared in the background and playback starts once it is ready.
				mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){
					@Override
					public void onPrepared(MediaPlayer mp) {
						mp.start();
					}
				});
				mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener(){
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						stopSound();
						play_sound_image.setBackgroundResource(R.drawable.sound);
						// Returning true marks the error as handled, so MediaPlayer does not also
						// call the completion listener.
						return true;
					}
				});
				mPlayer.prepareAsync();
				mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				   @Override 
                   public void onCompletion(MediaPlayer mp) { 
					stopSound();
					play_sound_image.setBackgroundResource(R.drawable.sound);
					isPlaying=false;
             }	
				});
				// cycles the speaker icon frames while the sound plays
				timer=new Timer(true);
				timer.schedule(new TimerTask() {
					@Override
					public void run() {
						// For example, ticks at 50, 550 and 1050 ms show frames 1, 2 and 3, and
						// the tick at 1550 ms shows frame 1 again.
						switch(play_time){
				        case 1:
				   	    message = new Message();
					    message.what = 1;
					    handler.sendMessage(message);
					    play_time=2;
					    break;
				        case 2:
				        message = new Message();
				        message.what = 2;
				        handler.sendMessage(message);
				        play_time=3;
				        break;
				        case 3:
				        message = new Message();
				        message.what = 3;
				        handler.sendMessage(message);
				        play_time=1;
				        break;
						}
						
					}
				}, 50, 500);
			} catch (IllegalArgumentException e) {
				// Any setup failure releases the player and timer and clears isPlaying, so the
				// next tap can try again.
				stopSound();

			} catch (SecurityException e) {
				stopSound();

			} catch (IllegalStateException e) {
				stopSound();

			} catch (IOException e) {
				stopSound();

			}
			
		} 
	}
	
	/**
	 * A null intent is ignored for both request codes. For the detail screen, result code 5001
	 * with result "OK" copies the like count, reply count and own-like flag back into the row at
	 * selectcount.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(data==null)return;
		switch(requestCode){
		case REQUESTCODE:
			String result=data.getStringExtra("result");
			// The returning screen must put a "result" extra whenever it returns data, since
			// equals is called on it directly.
			if(resultCode==5001&&result.equals("OK")){
				String zan=data.getStringExtra("zan");
				String huifu=data.getStringExtra("huifu");
				String myzan=data.getStringExtra("myzan");
				bjkjInfos.get(selectcount).setZannum(zan);
				bjkjInfos.get(selectcount).setRpnum(huifu);
				bjkjInfos.get(selectcount).setMyzannum(myzan);
				bjkjListAdapter.notifyDataSetChanged();
			}
			break;
			case SENDDT:
				result=data.getStringExtra("result");
				// A sent post triggers a full reload from page 1, which clears the list and
				// fetches it again, so the new post is included.
				if(resultCode==NewDynamicActivity.DYNAMIC_RESULT_OK&&result.equals("OK")){
					  getData(true);
			    }
				break;	
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// StatService is told when the screen becomes visible and when it is hidden; the two calls
		// are paired in onResume and onPause.
		StatService.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onDestroy() {
		// Stops any playback before the activity is destroyed so the player and timer are
		// released.
		stopSound();
		super.onDestroy();
	}

	/**
	 * Can be called when nothing is playing, because missing parts are skipped by the null checks;
	 * nulling mPlayer after release keeps a later call from releasing it twice. The icon is reset
	 * by the callers that need it.
	 */
	private void stopSound() {
		if(timer!=null)timer.cancel();
		if(mPlayer!=null){
			mPlayer.release();
			mPlayer=null;
		}
		isPlaying=false;
	}
}
