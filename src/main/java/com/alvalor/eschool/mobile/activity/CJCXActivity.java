/*
 * Shows the user's exam results and links to two messaging screens. onCreate fetches the exam list
 * once. For each exam it inflates a card, reaching its nested views by fixed child positions, and
 * fills in the name, date and subject/score pairs; an empty list shows noLayout instead. It also
 * prepares a download progress dialog with a cancel button, and onResume/onPause report to the
 * StatService analytics library.
 */
package com.alvalor.eschool.mobile.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.MessageAskActivity;
import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.mod.ExamInfoMod;
import com.alvalor.eschool.mobile.vo.ExamInfo;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.http.HttpHandler;

public class CJCXActivity extends BaseActivity {
	private TextView backButton;
	private LinearLayout contentLayout;
	private LinearLayout noLayout;
	private SharedPreferences sp;
	private TextView noticeView;
	private TextView cpwButton;
	private TextView yyzzxxButton;
	private TextView zxyqButton;
	private TextView tttzsButton;
	private TextView duanxinzixun;
	private TextView zxlsTxt;
	Intent i;
	Bundle b;
	private Intent it;
	private Uri uri;
	private ProgressDialog m_pDialog;
	private HttpHandler<File> httpHandler;
	private String filePath;
	private String appDetailUrl;
	private String appDetailUrl2;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cjcx);
		// Any exception during setup, such as a failed cast on an unexpected layout, is caught and
		// dropped, leaving the screen partly built.
		try{
			//获取登录信息
			sp = getSharedPreferences("XXT_LOGININFO", MODE_PRIVATE);    
			m_pDialog = new ProgressDialog(this);
			m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
	        m_pDialog.setTitle("下载进度");
	        m_pDialog.setProgress(0);
	        // 是否显示进度
	        m_pDialog.setIndeterminate(false);
	        //是否可以按退回键取消
	        m_pDialog.setCancelable(false);
	        // The cancel button acts only when a download handle is stored in httpHandler;
	        // cancel(true) asks it to stop.
	        m_pDialog.setButton("取消",
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        // 取消
	                        if(httpHandler!=null){
	            	        	httpHandler.cancel(true);
	                        }
	                    }
	                });
			final LayoutInflater inflater = LayoutInflater.from(this);
			contentLayout = (LinearLayout)findViewById(R.id.cjcx_contentLayout);
			contentLayout.removeAllViews();
			noLayout = (LinearLayout)findViewById(R.id.noLayout);
			duanxinzixun=(TextView)findViewById(R.id.duanxinzixun);
			duanxinzixun.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(CJCXActivity.this, MessageAskActivity.class));
				}
			});
			zxlsTxt=(TextView)findViewById(R.id.zxlsTxt);
			zxlsTxt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					startActivity(new Intent(CJCXActivity.this, CJCX2MessageActivity.class));
				}
			});
			
			//获取考试信息，并显示
			showProgressDialog();
			// The progress dialog is closed in both callbacks; on success, only after all cards
			// are added.
			new Api(this,new CallBack() {

				@Override
				public void onSuccess(String response) {
					Log.i("test5555","response=" + response);
					ArrayList<ExamInfo> examInfoList = new ExamInfoMod().getExamInfoList(response);
					if(examInfoList.size()==0){
						noLayout.setVisibility(View.VISIBLE);
					}else{
						noLayout.setVisibility(View.GONE);
						
						for(int i=0; i<examInfoList.size(); i++){
							ArrayList<String> scoreList = examInfoList.get(i).getContent();
							// Card views are found by child index: the RelativeLayout holds the
							// scrolling name at 0 and the date at 1. Changing item_cjcx_list's
							// nesting breaks these casts.
							LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.item_cjcx_list, null).findViewById(R.id.layout);
							LinearLayout layout_1 = (LinearLayout)layout.getChildAt(0);
							LinearLayout layout_2 = (LinearLayout)layout_1.getChildAt(0);
							RelativeLayout layout3_1 = (RelativeLayout)layout_2.getChildAt(0);
							HorizontalScrollView name_hsv = (HorizontalScrollView)layout3_1.getChildAt(0);
							TextView name = (TextView)name_hsv.getChildAt(0);
							TextView date = (TextView)layout3_1.getChildAt(1);
							name.setText(examInfoList.get(i).getName());
							date.setText(examInfoList.get(i).getTime());
							
							LinearLayout layout_3 = (LinearLayout)layout_2.getChildAt(1);
							HorizontalScrollView layout_4 = (HorizontalScrollView)layout_3.getChildAt(0);
							LinearLayout layout_5 = (LinearLayout)layout_4.getChildAt(0);
							
							// Content alternates subject and score, so j steps by 2 while a full
							// pair remains; e.g. [Math, 90, Art, 85, Music] gives two rows and
							// drops Music.
							for(int j=0;j<scoreList.size()-1;j+=2){
								LinearLayout layout1 = (LinearLayout) inflater.inflate(R.layout.item_cjcx_content, null).findViewById(R.id.layout);
								RelativeLayout layout2 = (RelativeLayout)layout1.getChildAt(0);
								TextView subjectStr = (TextView)layout2.getChildAt(0);
								layout2.getChildAt(1);
								// The score sits at child 2 of the row, after child 1.
								TextView scoreStr = (TextView)layout2.getChildAt(2);
								subjectStr.setText(scoreList.get(j));
								scoreStr.setText(scoreList.get(j+1));
								layout_5.addView(layout1);
							}
							// contentLayout was cleared in onCreate, so cards appear in response
							// order.
							contentLayout.addView(layout);
						}
					}
					dismissProgressDialog();
				}
				@Override
				public void onFailure(String errorMsg) {
					Toast.makeText(CJCXActivity.this, "获取数据失败，请检查网络", Toast.LENGTH_SHORT).show();
					dismissProgressDialog();
				}
			}).getExamInfolist(myApp.getUsername(),myApp.getUserpwd(),myApp.getAreaId(),ISCMCC(this,myApp.getMobtype()));
			
			
			//返回首页
			backButton = (TextView)findViewById(R.id.cjcx_backButton);
			backButton.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
		}catch(Exception e){
		}
		
	}
	/**
	 * Returns the path of an eschool folder on external storage, creating missing parents; the
	 * path is returned whether or not mkdirs succeeds.
	 */
	public String getUploadMediaPath() {
		File f = new File(Environment.getExternalStorageDirectory()+"/eschool/");					//设置下载的文件路径
		if (!f.exists()) {
			f.mkdirs();
		}
		return f.getAbsolutePath();
	}
	
	/**
	 * Paired with onPause so the analytics library records each showing of the screen.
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
