/*
 * Lists parent-channel boards, inflating a new row on every call. The title comes from the board's
 * grade name, except at position 0 when areaid is not "110205", where a fixed forum label is used.
 * A non-empty board image loads from one of two base addresses, chosen by ISCMCC. A chain of fixed
 * board names then sets a background icon and intro text, and one board also renames the title.
 * Position 0's intro is rewritten last from areaid, followed by the member and post counts.
 */
package com.alvalor.eschool.mobile.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvalor.eschool.mobile.R;
import com.alvalor.eschool.mobile.vo.FMPD;
import com.alvalor.utils.ImageLoaderOption;

import java.util.ArrayList;

/** 家长频道
 */
public class FMPDListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater myInflater = null;
 
	ArrayList<FMPD> list;
	private String mobtype;//运营商
	/**
	 * Read by getView only for position 0, so it is set through setAreaid before the list is
	 * drawn.
	 */
	private String areaid;
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public FMPDListAdapter(Context context,  ArrayList<FMPD> list,String mobtype) {
		super();
		this.context = context;
		this.list = list;
		this.mobtype = mobtype;
		myInflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view = myInflater.inflate(R.layout.item_fmpd_list1, null);
		
		TextView fmpd_name = (TextView) view.findViewById(R.id.fmpd_title);
		if(position ==0){
			Log.i("areaid", areaid);
			// Constant-first comparison: any areaid other than "110205", including null, selects
			// the fixed forum label.
			if(!"110205".equals(areaid)){
				fmpd_name.setText("同城家长论坛");
			}
			else{
				fmpd_name.setText(list.get(position).getQ_gradename());
			}
		}
		else
			fmpd_name.setText(list.get(position).getQ_gradename());
		
		TextView fmpd_title = (TextView) view.findViewById(R.id.fmpd_intro);
		
		ImageView fmpd_image = (ImageView) view.findViewById(R.id.fmpd_image);
		if(list.get(position).getQ_image() !=null && !list.get(position).getQ_image().isEmpty()){
		
			
			// The network and mobtype check decides which base address the image file name is
			// appended to.
			if(ISCMCC(context,mobtype))
				ImageLoaderOption.imageLoader.displayImage("http://media.provider-b.example/yerftinfobk/html/images/fmpdimg/"+list.get(position).getQ_image(),fmpd_image,ImageLoaderOption.option);
			else
				ImageLoaderOption.imageLoader.displayImage("http://api.provider-a.example/yerftinfobk/html/images/fmpdimg/"+list.get(position).getQ_image(),fmpd_image,ImageLoaderOption.option);
		}
		//按板块设置图标和说明
		if("有问必答".equals(list.get(position).getQ_gradename()))
		{
			// Board icons go into the view background, separate from the image drawable the loader
			// sets above. Only the first matching name in the chain applies.
			fmpd_image.setBackgroundResource(R.drawable.fmpd_ywbd);		
		}
		else if("家庭教育".equals(list.get(position).getQ_gradename())||"家长课堂".equals(list.get(position).getQ_gradename())){
			// These two boards only get intro text and keep any loaded image without a background
			// icon.
			fmpd_title.setText("校长、专家、家长的育儿文章");
		}
		else if("校园资讯".equals(list.get(position).getQ_gradename())){
			fmpd_image.setBackgroundResource(R.drawable.fmpd_xyzx);		
			fmpd_title.setText("展现学校热点新闻");
		}
		else if("专家视频".equals(list.get(position).getQ_gradename())){
			fmpd_image.setBackgroundResource(R.drawable.fmpd_zjsp);		
			fmpd_title.setText("家庭教育专家的视频讲座");
			// This board also replaces the title set earlier.
			fmpd_name.setText("专家服务");
		}
		else if("政策法规".equals(list.get(position).getQ_gradename())){
			fmpd_image.setBackgroundResource(R.drawable.fmpd_zcfg);			
			fmpd_title.setText("展示最新政策法规");
		}
		else if("滨湖教育速递".equals(list.get(position).getQ_gradename())||"崇安教育速递".equals(list.get(position).getQ_gradename())
				||"惠山教育速递".equals(list.get(position).getQ_gradename())){
			fmpd_image.setBackgroundResource(R.drawable.fmpd_jysd);			
			fmpd_title.setText("展示最新教育信息");					
		}
		else if("其他年级段同城家长论坛".equals(list.get(position).getQ_gradename())){
			fmpd_image.setBackgroundResource(R.drawable.tongyi);			
			fmpd_title.setText("同一城市不同年级的家长论坛");					
		}
		
		int p=position;
		// Runs after the board chain, so position 0's intro always ends up as one of these two
		// texts, whatever board matched.
		if(p==0){
			if(!"110205".equals(areaid)){
				fmpd_title.setText("同一城市相同年级家长论坛");	
			}
			else{				
				fmpd_title.setText("展示最新政策法规");
			}
		}
		
		TextView fmpd_memcou = (TextView) view.findViewById(R.id.fmpd_memcou);
		// Both counts are passed to setText exactly as the getters return them.
		fmpd_memcou.setText(list.get(position).getMemcou());
		TextView fmpd_postcou = (TextView) view.findViewById(R.id.fmpd_postcou);
		fmpd_postcou.setText(list.get(position).getPostcou());
		
		
		return view;
		
	}
	/**
	 * Returns false on Wi-Fi whatever mobtype is. Otherwise it returns true only when mobtype
	 * upper-cased is "YD" or "LT". Example: "yd" on mobile data gives true, the same value on
	 * Wi-Fi gives false. With no active network the mobtype test alone decides.
	 */
	protected static boolean ISCMCC(Context mContext, String mobtype) {
		 ConnectivityManager connectivityManager = (ConnectivityManager) mContext
			  
			  .getSystemService(Context.CONNECTIVITY_SERVICE);
			 
			  NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			 
			  if (activeNetInfo != null
			 
			    && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
			 
			   return false; // WIFI网络
			 
			  }  else if ("YD".equals(mobtype.toUpperCase())||"LT".equals(mobtype.toUpperCase())) {
	
				return true;
					
			  }else{
			 
			   return false;
			 
			  }

		}

}
