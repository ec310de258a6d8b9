/*
 * Shows one expert's profile and articles, taken from the serializable "ZXZJ" extra of the intent.
 * onCreate fills the header with the expert's name and avatar, then loads the profile text with
 * getZXZJList type "1". setBottomBar wires two tabs that toggle between the profile scroll view
 * and the article list. The article tab calls getZXZJList with type "2", and getArrticleList
 * rebuilds articleList, the list the adapter was built on. Tapping an article opens
 * ArticleDetail1Activity. Each request shows a progress dialog that both of its callbacks dismiss.
 */
package com.alvalor.eschool.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.alvalor.client.Api;
import com.alvalor.client.CallBack;
import com.alvalor.eschool.mobile.activity.BaseActivity;
import com.alvalor.eschool.mobile.adapter.ArticleListAdapter;
import com.alvalor.eschool.mobile.vo.Article;
import com.alvalor.eschool.mobile.vo.ZXZJ;
import com.alvalor.utils.ImageLoaderOption;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZXZJDetail1Activity extends BaseActivity {
	
	private ListView articleListView;
	private Button zxzj_js_button;
	private Button zxzj_wz_button;
	private ImageLoader imageLoader;
	/**
	 * The adapter is built on this list, so it is only cleared and refilled in place; assigning a
	 * new list would leave the adapter showing the old one.
	 */
	private ArrayList<Article> articleList =new ArrayList<Article>();
	private ArticleListAdapter articleListAdpter;
	private ScrollView scrollView;
	private ZXZJ zxzj;
	private TextView back_button;
	
	private TextView teanameText;
	private ImageView avatarView;
	private TextView utype;
	private TextView content;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zxzjdetail1);
		try {
			imageLoader = ImageLoader.getInstance();
			
			// Intent.getExtras() returns null when no extras were passed; the resulting exception
			// is caught below and the rest of the setup is skipped.
			zxzj = (ZXZJ)getIntent().getExtras().getSerializable("ZXZJ");
			
			articleListView = (ListView)findViewById(R.id.articleList);
			articleListAdpter = new ArticleListAdapter(ZXZJDetail1Activity.this, articleList);
			articleListView.setAdapter(articleListAdpter);
			
			back_button = (TextView)findViewById(R.id.back_str);
			back_button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
			
			articleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
				  		int arg2, long arg3) {
					// arg2 is the tapped row's position, used directly as the index into
					// articleList; only the title, id and subtime of that Article are passed on,
					// as strings.
					Intent i = new Intent(ZXZJDetail1Activity.this,ArticleDetail1Activity.class);
					Bundle b = new Bundle();
					b.putString("title", articleList.get(arg2).getTitle());
					b.putString("id", articleList.get(arg2).getId());
					b.putString("subtime", articleList.get(arg2).getSubtime());
					i.putExtras(b);
					startActivity(i);
				}
			});
			
			teanameText = ((TextView)findViewById(R.id.teanameText));
			teanameText.setText(zxzj.getName());
			utype = (TextView)findViewById(R.id.utype);
			utype.setText("在线专家");
			avatarView = (ImageView)findViewById(R.id.avatarView);
			// The image loader is only called for a non-null, non-empty URL; otherwise the avatar
			// keeps whatever the layout shows.
			if(zxzj.getUserimg() != null && zxzj.getUserimg().length()>0)
				imageLoader.displayImage(zxzj.getUserimg(), avatarView, ImageLoaderOption.getOption());
			scrollView = (ScrollView)findViewById(R.id.scrollView);
			content = (TextView)findViewById(R.id.content);
			// The profile is requested once at start, and setBottomBar then marks the profile tab
			// as selected.
			getZXZJInfo();
			setBottomBar();
							
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setBottomBar() {
		zxzj_js_button = (Button)findViewById(R.id.zxzj_js_button);
		zxzj_js_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zxzj_js_button.setSelected(true);
				zxzj_wz_button.setSelected(false);
				
				// Each switch to the profile tab sends the profile request again rather than
				// reusing the text already shown.
				getZXZJInfo();
				
				scrollView.setVisibility(View.VISIBLE);
				articleListView.setVisibility(View.GONE);
			}
		});
		zxzj_js_button.setSelected(true);
		
		zxzj_wz_button = (Button)findViewById(R.id.zxzj_wz_button);
		zxzj_wz_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				zxzj_js_button.setSelected(false);
				zxzj_wz_button.setSelected(true);
				
				// Each switch to the article tab requests the article list again.
				getArticleData();
				
				scrollView.setVisibility(View.GONE);
				articleListView.setVisibility(View.VISIBLE);
			}
		});
	}
		
	private void getArticleData(){
		showProgressDialog();
		
		//获得相应专家的文章列表，需要传参数 midid,  type=2 表示获取文章类型
		
		new Api(ZXZJDetail1Activity.this, new CallBack() {
			// The article request identifies the expert by midid with the id argument empty,
			// whereas the profile request does the reverse.
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response="+response);
				try{
					JSONObject json = new JSONObject(response);

					// Only reCode 0 replaces the rows; any other code, or a JSONException from
					// parsing, leaves the current list as it is.
					if(json.getInt("reCode") == 0){
						//获取专家发表的是文章表，  type=2
						getArrticleList(json.getJSONArray("reObj"));
						// Needed because getArrticleList changes the adapter's backing list
						// without telling the adapter.
						articleListAdpter.notifyDataSetChanged();
						
					}
					
				}catch(JSONException e){
					
				}
			}
			
			public void onFailure(String message) {
				Log.i("test", "message="+message);
				dismissProgressDialog();
			}
		}).getZXZJList
			(
				
				myApp.getUsername(),
				"",
			    "",
			    zxzj.getMidid(),
			    "50",
			    "1",
			    "2",
			    ISCMCC(this,
			    myApp.getMobtype())
			);
	}
	
	protected void getArrticleList(JSONArray jsonArray)
			throws JSONException {
		// Clearing first keeps repeated tab switches from appending the same articles twice; an
		// exception while reading an element goes to the caller's catch and skips its
		// notifyDataSetChanged.
		articleList.clear();
		for (int i = 0; i < jsonArray.length(); i++) {
			Article arti = getArticle(jsonArray.getJSONObject(i));
			articleList.add(arti);
		}
	}

	private Article getArticle(JSONObject jsonObject) throws JSONException{
		// Keys missing from an element leave that field null in the Article.
		String id = null ,subtime = null,title = null;
		if(jsonObject.has("id")) id = jsonObject.getString("id");
		if(jsonObject.has("subtime")) subtime = jsonObject.getString("subtime");
		if(jsonObject.has("title")) title = jsonObject.getString("title");
		return new Article(id,subtime,title);
	}
	
	private void getZXZJInfo(){
		showProgressDialog();
		
		//type=1 表示获取专家简介信息，返回的字段为infomation
		
		new Api(ZXZJDetail1Activity.this, new CallBack() {
			public void onSuccess(String response) {
				dismissProgressDialog();
				Log.i("test", "response="+response);
				try{
					JSONObject json = new JSONObject(response);

					if(json.getInt("reCode") == 0){
						
						JSONArray jsonArray = json.getJSONArray("reObj");
						
						// Only the first element's "infomation" is shown; an empty array throws
						// JSONException, which is caught below, leaving the text unchanged.
						String infoString = jsonArray.getJSONObject(0).getString("infomation");
						
						content.setText(infoString);
						
					}
					
				}catch(JSONException e){
					
				}
			}
			
			public void onFailure(String message) {
				Log.i("test", "message="+message);
				dismissProgressDialog();
			}
		}).getZXZJList
			(
				myApp.getUsername(),
				zxzj.getId(),
			    "",
			    ""    ,
			    "50",
			    "1",
			    "1",
			    ISCMCC(this,
			    myApp.getMobtype())
			);
	}
	
	/**
	 * StatService.onResume and onPause are paired with the activity lifecycle so the statistics
	 * library sees each visit.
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
