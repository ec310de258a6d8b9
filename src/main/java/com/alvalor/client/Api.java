package com.alvalor.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.alvalor.utils.DES;
import com.alvalor.utils.L;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

@SuppressLint("NewApi")
public class Api {
	static final String TOKEN="YOUR_TOKEN_HERE";
	String TAG="test";
	public Context mContext;
	//向服务器端请求返回json使用的监听器
	public CallBack mCallBack;
	//向服务器端请求返回文件使用的监听器
	public FileCallBack mFileCallBack;
	public RequestCallBack rFileCallBack;
	//处理json请求的handler
	public AjaxCallBack<?> handler = new AjaxCallBack<String>(){
		@Override
		public void onSuccess(String t) {
			Log.i("success",t);
			mCallBack.onSuccess(t);
	}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			mCallBack.onFailure(t.getMessage());
		}
	};
	//处理文件请求的handler
	public AjaxCallBack<File> fileHandler = new AjaxCallBack<File>(){
		@Override
		public void onLoading(long count, long current) {
			mFileCallBack.onLoading(count, current);
		}
		@Override
		public void onSuccess(File t) {
			mFileCallBack.onSuccess("done");
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			mFileCallBack.onFailure(t.getMessage());
		}
		
	
	};
	
	public Api(Context context)
	{
		mContext=context;
	}
	public Api(Context context,CallBack callback)
	{
		mCallBack=callback;
		mContext=context;
	}
	public Api(Context context,FileCallBack fileCallBack)
	{
		mFileCallBack=fileCallBack;
		mContext=context;
	}
	public Api(Context context,RequestCallBack<String> fileCallBack)
	{
		rFileCallBack=fileCallBack;
		mContext=context;
	}
	public void setCallBack(CallBack callback)
	{
		mCallBack=callback;
	}
	public String desEncode(String data)
	{
		String token="CHANGEME";
		String dataencode="";
		try {
			dataencode=DES.encode(token, data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataencode;
	}
	/***
	 * 获取信息盒子列表接口
	 * @param username 用户名
	 * @param userpwd	密码
	 * @param msgtype	信息类型
	 * @param boxtype	操作方信盒方式
	 * @param pageindex	查询记录起始记录
	 * @param splitcount	分页查询每页数量
	 * @param areaid	地区编号
	 */
	public void getMessageBox(String username, String userpwd, String msgtype,
			String boxtype, String pageindex, String splitcount, String areaid, boolean isCMCC) {
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","fammessagebox_1");
		params.put("username", this.desEncode(username));
		params.put("userpwd", this.desEncode(userpwd));
		params.put("msgtype", msgtype);
		params.put("boxtype", boxtype);
		params.put("pageindex", pageindex);
		params.put("splitcount", splitcount);
		params.put("areaid", areaid);
		params.put("token", "123456");
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}
	public void sendClassDynPSList1(  
			String userid ,  
			String areaid ,  
			String themeid ,  
			String schid ,  
			String recvid ,  
			String recvname ,  
			String content,
			ArrayList<String> pics,
			String soundUrl,
			boolean isCMCC )
	{
		RequestParams params=new RequestParams();
		params.addBodyParameter("method", "PT_QZT_THEME_DYNPS");  
		params.addBodyParameter("userid",this.desEncode(userid));
		params.addBodyParameter("areaid",areaid);
		params.addBodyParameter("themeid",themeid);
		params.addBodyParameter("schid",schid);
		params.addBodyParameter("recvid",recvid);
		params.addBodyParameter("recvname",recvname);
		params.addBodyParameter("content",content);
		params.addBodyParameter("ip","");
		Log.i("params",params.toString());
		for(int i=0;i<pics.size();i++)
		{
			try {
				File pic=new File(pics.get(i));
				params.addBodyParameter(
						"file"+i, pic);
				Log.e("file", "file"+i);
			}catch(Exception e)
			{

			}
		}
		if(soundUrl!=null&&soundUrl.length()>0)
		{
			try {
				File sound=new File(soundUrl);
				params.addBodyParameter(
						"file6", sound);
			}catch(Exception e)
			{

			}
		}

		if(isCMCC){
			Client.post_file("http://web.carrier.example/classwebinfo/xxtthemedyn.ashx", mContext, params,rFileCallBack);
		}
		else
			Client.post_file("http://web.school.example/classwebinfo/xxtthemedyn.ashx", mContext, params,rFileCallBack);

	}
	public void sendClassDynPSList_Theme(  
			String userid ,  
			String areaid ,  
			String themeid ,  
			String schid ,  
			String recvid ,  
			String recvname ,  
			String content,
			ArrayList<String> pics,String soundUrl,boolean isCMCC )
	{
		RequestParams params=new RequestParams();
		params.addBodyParameter("method", "PT_QZT_THEME_DYNPSV");  
		params.addBodyParameter("userid",this.desEncode(userid));
		params.addBodyParameter("areaid",areaid);
		params.addBodyParameter("themeid",themeid);
		params.addBodyParameter("schid",schid);
		params.addBodyParameter("recvid",recvid);
		params.addBodyParameter("recvname",recvname);
		params.addBodyParameter("content",content);
		params.addBodyParameter("ip","");
		Log.i("params",params.toString());
		for(int i=0;i<pics.size();i++)
		{
			try {
				File pic=new File(pics.get(i));
				params.addBodyParameter(
						"file"+i, pic);
				Log.e("file", "file"+i);
			}catch(Exception e)
			{

			}
		}
		if(soundUrl!=null&&soundUrl.length()>0)
		{
			try {
				File sound=new File(soundUrl);
				params.addBodyParameter(
						"file6", sound);
			}catch(Exception e)
			{

			}
		}

		if(isCMCC)
			Client.post_file("http://web.carrier.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params,rFileCallBack);
		else
			Client.post_file("http://web.school.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params,rFileCallBack);
	}
	public void sendClassDynPSList_NEW(  
			String userid ,  
			
			String schid ,  
			String recvid ,  
			String recvname ,  
			String content,
			ArrayList<String> pics,String soundUrl,String token,String videoPath,boolean isCMCC,String soundSec )
	{
		RequestParams params=new RequestParams();
		params.addBodyParameter("method", "PT_CLASS_DYNPSV");  
		params.addBodyParameter("userid",this.desEncode(userid));
		params.addBodyParameter("token",token);
		params.addBodyParameter("schid",schid);
		params.addBodyParameter("recvid",recvid);
		params.addBodyParameter("recvname",recvname);
		params.addBodyParameter("content",content);
		params.addBodyParameter("ip","");
		params.addBodyParameter("guid","");
		params.addBodyParameter("soundSec",soundSec);
		Log.i("params00",soundSec.toString());
		for(int i=0;i<pics.size();i++)
		{
			try {
				File pic=new File(pics.get(i));
				params.addBodyParameter(
						"file"+i, pic);
				Log.e("file", "file"+i);
			}catch(Exception e)
			{

			}
		}
		if(soundUrl!=null&&soundUrl.length()>0)
		{
			try {
				if(soundUrl!=null&&!soundUrl.isEmpty())
				{
					File sound=new File(soundUrl);
					params.addBodyParameter(
							"sound", sound);
				}
			}catch(Exception e)
			{

			}
		}
		if(videoPath!=null&&videoPath.length()>0)
		{
			
				File video=new File(videoPath);
				params.addBodyParameter(
						"videofile", video);
			
		}
		
		if(isCMCC)
			Client.post_file("http://web.carrier.example/classwebinfo/info20140620.ashx", mContext, params,rFileCallBack);
		else
			Client.post_file("http://web.school.example/classwebinfo/info20140620.ashx", mContext, params,rFileCallBack);
	}
	/**
	 * 获取用户的网讯对象列表
	 * @param username 用户名
	 * @param userpwd 密码
	 * @param groupid 分组id
	 */
	public void getSendUserList(String username,String userpwd,String groupid,boolean isCMCC)
	{
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","famsenduserlist");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("groupid", groupid);
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}

	/**
	 * 根据信件id获取信件的详细内容
	 * @param username 用户名
	 * @param userpwd 密码
	 * @param boxtype 信箱类型
	 * @param messageid 信件id
	 */
	public void getMessageInfo(String username,String userpwd,String boxtype,String messageid,boolean isCMCC)
	{
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","fammessage_info");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("boxtype", boxtype);
		params.put("messageid", messageid);
		Log.i("查询参数", params.toString());
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}
	public void delMessage(String username,String userpwd,String Areaid,String boxtype,String messageid,boolean isCMCC)
	{
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","fammessage_del_1");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("Areaid", Areaid);
		params.put("boxtype", boxtype);
		params.put("messageid",messageid);
		params.put("Token", "123456");
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}
	public void changeMessageStatus(String username,String userpwd,String messageid,boolean isCMCC)
	{
		changeMessageStatus(username, userpwd, "RECVUP", messageid, isCMCC);
	}
	public void changeMessageStatus(String username,String userpwd,String boxtype,String messageid,boolean isCMCC)
	{
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","fammessage_read");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("boxtype", boxtype);
		params.put("messageid", messageid);
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	
	}
	
	public void getClassInfoList(String username,String userpwd,String type,boolean isCMCC)
	{
		/*
		 * 
		 * 获取班级接口
		 * 
		 */
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","famClassInfolist");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("type", type);
		
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	
	}	
	public void getExamInfolist(String username,String userpwd,String areaid,boolean isCMCC)
	{
		/*
		 * 
		 * 获取班级考试结果接口
		 * 
		 */
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","famExamInfolist_1");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("areaid", areaid);
		params.put("token", "12345");
		params.put("pageno", "1");
		params.put("pagesize", "1000");
		L.d("k", username+"  "+this.desEncode(username));
		
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	
	}	
	public void sendMessage_cjcx(String username,String userpwd,String areaid,String recedetailstr,String content,boolean isCMCC){
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera", "fun_msgsend_totea");
		params.put("username", this.desEncode(username));
		params.put("userpwd", this.desEncode(userpwd));
		params.put("areaid", areaid);
		params.put("recedetailstr", recedetailstr);
		params.put("content", content);
		params.put("token", "123456");	
		Log.i("paramsuuu",params.toString());
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);		  
	}
	public void sendMessage1(  
			String sender ,  
			String password ,  
			String areaid ,  
			String receiver ,  
			String content,
			ArrayList<String> picUrl,
			String soundUrl,
			
			boolean isCMCC )
	{
		RequestParams params=new RequestParams();
		params.addBodyParameter("requestmethod_opera", "fun_msgsend_totea");
		params.addBodyParameter("username", this.desEncode(sender));
		params.addBodyParameter("userpwd", this.desEncode(password));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("recedetailstr", receiver);
		params.addBodyParameter("content", content);
		params.addBodyParameter("token", "123456");
		params.addBodyParameter("source", "zxx(andorid)");
		if(soundUrl!=null&&soundUrl.length()>0)
		{
			File sound=new File(soundUrl);
			try
			{
				params.addBodyParameter("file6", sound);
				Log.i("file6", soundUrl);
			}catch(Exception e)
			{

			}
		}
		if(picUrl!=null&&picUrl.size()>0)
		{
			for(int i=0;i<picUrl.size();i++)
			{
				if(picUrl.get(i)!=null&&picUrl.get(i).length()>0)
				{
					File pic=new File(picUrl.get(i));
					try
					{
						params.addBodyParameter("file"+i, pic);
						Log.i("file"+i, picUrl.get(i));
					}catch(Exception e)
					{
						Log.e("tt","Exception");
					}
				}
			}
		}
		Log.i("testmessage", "requestmethod_opera=fun_msgsend_totea&username="+this.desEncode(sender)+"&userpwd="+this.desEncode(password) +"&content="
				+content+"&recedetailstr="+receiver
				+"&areaid="+areaid+"&token=123456");
		if(isCMCC){
			Client.post_file("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params,rFileCallBack);
		}
		else
			Client.post_file("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params,rFileCallBack);

	}
	public void sendMessage_new(  
			String sender ,  
			String password ,  
			String areaid ,  
			String receiver ,  
			String content,
			String picUrl,
			String soundUrl,
			
			boolean isCMCC )
	{
		RequestParams params=new RequestParams();
		params.addBodyParameter("requestmethod_opera", "fun_msgsend_totea");
		params.addBodyParameter("username", this.desEncode(sender));
		params.addBodyParameter("userpwd", this.desEncode(password));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("recedetailstr", receiver);
		params.addBodyParameter("content", content);
		params.addBodyParameter("token", "123456");
		File pic=new File(picUrl);
		try
		{
			params.addBodyParameter("file", pic);
		}catch(Exception e)
		{
			
		}
		
		if(soundUrl!=null&&soundUrl.length()>0)
		{
			File sound=new File(soundUrl);
			try
			{
				params.addBodyParameter("file5", sound);
			}catch(Exception e)
			{
				
			}
		}
		if(isCMCC)
			Client.post_file("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params,rFileCallBack);
		else
			Client.post_file("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params,rFileCallBack);
		
	}
	/* 发送消息 */
	public void sendMessage2(  
			String sender ,  
			String password ,  
			String areaid ,  
			String sendtype,
			String receiver ,  
			String content,
			ArrayList<String> picUrl,
			String soundUrl,
			boolean isCMCC )
	{
		RequestParams params=new RequestParams();
		params.addBodyParameter("requestmethod_opera", "fun_msgsend_totea");
		params.addBodyParameter("username", this.desEncode(sender));
		params.addBodyParameter("userpwd", this.desEncode(password));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("msgtype", sendtype);
		params.addBodyParameter("recedetailstr", receiver);
		params.addBodyParameter("content", content);
		params.addBodyParameter("token", "123456");
		if(picUrl!=null&&picUrl.size()>0)
		{
			for(int i=0;i<picUrl.size();i++)
			{
				if(picUrl.get(i)!=null&&picUrl.get(i).length()>0)
				{
					File pic=new File(picUrl.get(i));
					try
					{
						params.addBodyParameter("file"+i, pic);
					}catch(Exception e)
					{
						
					}
				}
			}
		}
		if(soundUrl!=null&&soundUrl.length()>0)
		{
			File sound=new File(soundUrl);
			try
			{
				params.addBodyParameter("file5", sound);
			}catch(Exception e)
			{
				
			}
		}
		if(isCMCC)
			Client.post_file("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params,rFileCallBack);
		else
			Client.post_file("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params,rFileCallBack);
		
	}
	
	public void login(String username,String userpwd,boolean isCMCC)
	{
		/*
		 * 
		 * 登录接口使用
		 * 
		 */
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","famuserlogin");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}	
	public void mobile_login(String username,String userpwd,String logtype,boolean isCMCC)
	{
		/*
		 * 
		 * 电话登录接口
		 * 
		 */
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","famuser_moblogin");
		params.put("mobile", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("logtype", logtype);
		
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}	
	public void mobile_login_new(String username,String userpwd,String logintype,boolean isCMCC)
	{
		/*
		 * 
		 * 电话登录接口
		 * 
		 */
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","fun_famlogin");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("logintype",logintype);
		params.put("Type","famuserpwd");
		params.put("Source",  "android");
		
		Log.i("loginparams","http://api.school.example/famapi/jxlltfamInterface.ashx?"+params.toString());
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}	
	public void mobile_update(String userid,String userpwd)
	{
		/*
		 * 
		 * 版本升级接口
		 * 
		 */
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","fun_user_upgrade");
		params.put("userid", this.desEncode(userid));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("source","android");
		params.put("usertype",  "2");
		Log.i("loginparams","http://common.school.example:7080/JxlltTeaservice_comm.ashx?"+params.toString());
		Client.post_all("http://common.school.example:7080/JxlltTeaservice_comm.ashx", mContext, params, handler);
	}	
	
	public void getWXResource(String username,String userpwd,String arttype,boolean isCMCC)
	{
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","famWx");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("arttype",arttype);
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}
	
	public void getWXResource_parent_kt(String username,String userpwd,boolean isCMCC)
	{
		this.getWXResource(username, userpwd, "parent_kt", isCMCC);
	}
	public void getWXResource_parent_fc(String username,String userpwd,boolean isCMCC)
	{
		this.getWXResource(username, userpwd, "parent_fc", isCMCC);
	}
	public void getWXResource_parent_qs(String username,String userpwd,boolean isCMCC)
	{
		this.getWXResource(username, userpwd, "parent_qs", isCMCC);
	}
	public void getWXResource_parent_dytd(String username,String userpwd,boolean isCMCC)
	{
		this.getWXResource(username, userpwd, "parent_dytd", isCMCC);
	}
	public void getWXResource_parent_jkgw(String username,String userpwd,boolean isCMCC)
	{
		this.getWXResource(username, userpwd, "parent_jkgw", isCMCC);
	}
	
	public void getWXNewInfo(String username,String userpwd,String arttype,boolean isCMCC)
	{
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","famWx_newinfo");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("arttype", arttype);
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);

	}
	public void getWXNewInfo(String username,String userpwd,boolean isCMCC)
	{
		this.getWXNewInfo(username, userpwd,"wxinfomation",isCMCC);
	}


}
