/*
 * Builds and sends HTTP POST requests to several remote services, covering messages, class posts,
 * photo albums, homework, chat, health records and forum posts. Each public request method fills
 * an AjaxParams (plain form) or an xUtils RequestParams (multipart with files) with a selector
 * field, such as requestmethod_opera, method, request_method or _method, plus its arguments, and
 * passes user ids and passwords through desEncode. It then hands the parameters and mContext to a
 * static Client helper. Plain requests report through the shared handler to mCallBack, multipart
 * uploads report straight to rFileCallBack, and downloads report through fileHandler to
 * mFileCallBack. Most methods take a boolean (isCMCC, is_cmcc, isDX, ISCMCC or tag) that picks one
 * of two hosts with the same path. The constructor or setter used decides which listener slot is
 * filled, so it must match the kind of request the caller then sends.
 */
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
import java.io.FileNotFoundException;
import net.tsz.afinal.http.HttpHandler;

/**
 * One Api object holds one context and three listener slots. A request method reports through
 * whichever slot its result path needs, so one instance can serve several kinds of request only
 * when all the slots those requests use have been filled.
 */
@SuppressLint("NewApi")
public class Api {
	static final String TOKEN="YOUR_TOKEN_HERE";
	String TAG="test";
	/**
	 * This is the context passed to every Client call in this class. Only the constructors assign
	 * it here, so an instance keeps the context it was built with unless outside code writes the
	 * public field.
	 */
	public Context mContext;
	//向服务器端请求返回json使用的监听器
	public CallBack mCallBack;
	//向服务器端请求返回文件使用的监听器
	public FileCallBack mFileCallBack;
	/**
	 * This is the raw xUtils listener that the multipart uploads and a few text posts built as
	 * RequestParams hand to Client. Only the RequestCallBack<String> constructor fills it, and
	 * there is no setter, so upload callers need that constructor or a direct assignment to this
	 * public field.
	 */
	public RequestCallBack rFileCallBack;
	//处理json请求的handler
	public AjaxCallBack<?> handler = new AjaxCallBack<String>(){
		// Every AjaxParams request in this class passes this one handler object. Whatever listener
		// mCallBack holds when a response arrives receives the text, so swapping listeners with
		// setCallBack while a request is still running redirects its answer.
		@Override
		public void onSuccess(String t) {
			Log.i("success",t);
			// The response text is forwarded unchanged. Parsing it, for example as JSON, is left
			// to the CallBack implementation.
			mCallBack.onSuccess(t);
	}
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// Only the throwable's message reaches the listener. The error number and the
			// library's message text are dropped here, so the listener cannot tell an HTTP error
			// code from a connection failure by the value it gets.
			mCallBack.onFailure(t.getMessage());
		}
	};
	//处理文件请求的handler
	public AjaxCallBack<File> fileHandler = new AjaxCallBack<File>(){
		@Override
		public void onLoading(long count, long current) {
			// The two counts are passed straight through. With afinal, count is the total size and
			// current the amount received so far, so a listener can show progress as current * 100
			// / count; for example, 250 of 1000 bytes gives 25.
			mFileCallBack.onLoading(count, current);
		}
		@Override
		public void onSuccess(File t) {
			// Completion is reported as a fixed text rather than the downloaded File, so the
			// listener has to remember the target path it asked for.
			mFileCallBack.onSuccess("done");
		}
		
		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			// Download failures are reduced to the exception message, the same way as on the JSON
			// path.
			mFileCallBack.onFailure(t.getMessage());
		}
		
	
	};
	
	/**
	 * This constructor fills no listener. It suits requests whose result is not read, or a caller
	 * that fills a slot afterwards through setCallBack or the public fields.
	 */
	public Api(Context context)
	{
		mContext=context;
	}
	/**
	 * This constructor fills the listener used by the shared JSON handler. Use it before calling
	 * any AjaxParams-based method whose answer matters.
	 */
	public Api(Context context,CallBack callback)
	{
		mCallBack=callback;
		mContext=context;
	}
	/**
	 * This constructor fills the download listener used by fileHandler, for downLoadAPK,
	 * downADImage and downImage.
	 */
	public Api(Context context,FileCallBack fileCallBack)
	{
		mFileCallBack=fileCallBack;
		mContext=context;
	}
	/**
	 * The argument is named fileCallBack but it is stored in rFileCallBack, not mFileCallBack. It
	 * serves the multipart uploads, not the downloads.
	 */
	public Api(Context context,RequestCallBack<String> fileCallBack)
	{
		rFileCallBack=fileCallBack;
		mContext=context;
	}
	/**
	 * Swaps the JSON listener so one Api can be reused. The shared handler reads the field at
	 * delivery time, so the new listener also receives answers to requests sent before the swap.
	 */
	public void setCallBack(CallBack callback)
	{
		mCallBack=callback;
	}
	/**
	 * Passes a value through DES.encode with a key fixed inside this method. It is used for user
	 * ids, passwords and some other identity fields; fields sent without this call reach the
	 * server exactly as the caller gives them.
	 */
	public String desEncode(String data)
	{
		String token="CHANGEME";
		// The result starts empty so that the failure path returns an empty string instead of
		// null.
		String dataencode="";
		try {
			dataencode=DES.encode(token, data);
		} catch (Exception e) {
			// If encoding throws, the trace is printed and the method returns the empty start
			// value. The request still goes out, just with that field blank, and callers never see
			// the exception.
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
		// The two credentials go through desEncode, while the filter and paging fields are sent as
		// the caller formats them. pageindex and splitcount are already strings here, so the
		// caller converts page numbers.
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
		// The boolean only chooses between two hosts serving the same interface path. Every field
		// is the same on both branches.
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}
	/**
	 * Multipart post of a theme dynamic with pictures and an optional recording. It uses
	 * RequestParams so File parts can be attached, and its outcome goes to rFileCallBack rather
	 * than the shared JSON handler.
	 */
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
		// This log is written before any file is attached, so the picture and sound parts never
		// show up in it.
		Log.i("params",params.toString());
		// pics must not be null. Parts are keyed by list position: three paths give file0, file1
		// and file2. A path whose attach throws is skipped without shifting the keys of the paths
		// after it.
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
		// The recording gets the separate key file6 and is added only when soundUrl is neither
		// null nor empty. Any exception while attaching it is swallowed, so the post still goes
		// out without it.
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
	/**
	 * Same field and file layout as sendClassDynPSList1. Only the method value and the endpoint
	 * path differ, so a change to the part keys should be made in both.
	 */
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
	/**
	 * This newer variant sends a caller-supplied token instead of areaid and themeid, adds empty
	 * guid and ip fields, names the audio part sound instead of file6, and can attach a video.
	 */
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
		// soundSec is logged through toString(), so a null soundSec throws here before anything is
		// sent. Callers must pass a non-null value.
		Log.i("params00",soundSec.toString());
		// Picture keys follow list positions as in the other upload methods. A null pics list
		// throws at this loop.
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
		// The video part is attached only for a non-empty path. Unlike the picture and sound parts
		// it has no try/catch, so an exception while attaching it reaches the caller instead of
		// being dropped.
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
		// Only the credentials are encoded; groupid goes as given. No token field is added, unlike
		// getMessageBox on the same endpoint.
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
		// The two credentials are encoded, and boxtype and messageid identify the message to
		// fetch.
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera","fammessage_info");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("boxtype", boxtype);
		params.put("messageid", messageid);
		// The log prints only boxtype and messageid, so the encoded credentials stay out of the
		// log.
		Log.i("查询参数", "boxtype=" + boxtype + "&messageid=" + messageid);
		if(isCMCC)
			Client.post_all("http://api.carrier.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		else
			Client.post_all("http://api.school.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
	}
	public void delMessage(String username,String userpwd,String Areaid,String boxtype,String messageid,boolean isCMCC)
	{
		// This method sends the capitalised keys Areaid and Token, where getMessageBox on the same
		// endpoint uses lower-case areaid and token. Keys are sent exactly as written, so changing
		// their case changes the request.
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
		// This short form fixes boxtype to RECVUP and delegates to the five-argument form.
		changeMessageStatus(username, userpwd, "RECVUP", messageid, isCMCC);
	}
	public void changeMessageStatus(String username,String userpwd,String boxtype,String messageid,boolean isCMCC)
	{
		// Sends fammessage_read with no areaid or token. changeStatus further down also fixes
		// RECVUP, but it sends fammessage_read_1 with areaid and a token to another host pair.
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
		// Only the credentials are encoded; type goes as given.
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
		// Paging is fixed to page 1 with a page size of 1000. One call covers at most 1000
		// entries, and callers have no way to ask for a later page.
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
		// Plain-form version of the fun_msgsend_totea send, also used by sendMessage1,
		// sendMessage_new and sendMessage2. With no files it goes through post_all, so the reply
		// reaches mCallBack, not rFileCallBack.
		AjaxParams params=new AjaxParams();
		params.put("requestmethod_opera", "fun_msgsend_totea");
		params.put("username", this.desEncode(username));
		params.put("userpwd", this.desEncode(userpwd));
		params.put("areaid", areaid);
		params.put("recedetailstr", recedetailstr);
		params.put("content", content);
		params.put("token", "123456");	
		// The log shows areaid and the recipient detail string only, not the credentials or the
		// content.
		Log.i("paramsuuu", "areaid=" + areaid + "&recedetailstr=" + recedetailstr);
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
		// Multipart form of the same send. It adds a source field and, unlike sendMessage_cjcx,
		// reports to rFileCallBack.
		RequestParams params=new RequestParams();
		params.addBodyParameter("requestmethod_opera", "fun_msgsend_totea");
		params.addBodyParameter("username", this.desEncode(sender));
		params.addBodyParameter("userpwd", this.desEncode(password));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("recedetailstr", receiver);
		params.addBodyParameter("content", content);
		params.addBodyParameter("token", "123456");
		params.addBodyParameter("source", "zxx(andorid)");
		// Here the recording is attached as file6 before the pictures. Its File object is built
		// outside the try, so only a failure while attaching is swallowed.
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
		// A null list is accepted here. Empty or null entries are skipped but keep their index, so
		// ["a.jpg", "", "b.jpg"] yields the parts file0 and file2.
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
		// This log text is put together by hand and leaves out the credentials and files. It is
		// not what RequestParams actually sends.
		Log.i("testmessage", "requestmethod_opera=fun_msgsend_totea&content="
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
		// Same fields as sendMessage1, but only one picture and no source field.
		RequestParams params=new RequestParams();
		params.addBodyParameter("requestmethod_opera", "fun_msgsend_totea");
		params.addBodyParameter("username", this.desEncode(sender));
		params.addBodyParameter("userpwd", this.desEncode(password));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("recedetailstr", receiver);
		params.addBodyParameter("content", content);
		params.addBodyParameter("token", "123456");
		// picUrl is used without a null check, and new File(null) throws NullPointerException, so
		// callers must pass a path even when no picture is meant.
		File pic=new File(picUrl);
		try
		{
			// The single picture uses the plain key file, and any exception while attaching it is
			// swallowed.
			params.addBodyParameter("file", pic);
		}catch(Exception e)
		{
			
		}
		
		// In this method and in sendMessage2 the recording is keyed file5, not file6 as in
		// sendMessage1.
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
		// sendMessage2 adds a msgtype field taken from sendtype. Otherwise its layout matches
		// sendMessage1, with the recording moved to file5 and attached after the pictures.
		RequestParams params=new RequestParams();
		params.addBodyParameter("requestmethod_opera", "fun_msgsend_totea");
		params.addBodyParameter("username", this.desEncode(sender));
		params.addBodyParameter("userpwd", this.desEncode(password));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("msgtype", sendtype);
		params.addBodyParameter("recedetailstr", receiver);
		params.addBodyParameter("content", content);
		params.addBodyParameter("token", "123456");
		// Entries that are null or empty are skipped with their index kept. An attach failure is
		// swallowed, so a missing picture does not stop the send.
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
		// The login request carries just the method name and the two encoded credentials. The
		// server's reply reaches mCallBack through the shared handler.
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
		// The phone number travels in the mobile field and is encoded like a user name. logtype
		// goes as given.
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
		// This login variant adds the fixed fields Type and Source to the caller's logintype.
		params.put("requestmethod_opera","fun_famlogin");
		params.put("username", this.desEncode(username));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("logintype",logintype);
		params.put("Type","famuserpwd");
		params.put("Source",  "android");
		
		// The logged URL names one host whatever isCMCC is, so this log line may show a different
		// host from the one actually used.
		Log.i("loginparams","http://api.school.example/famapi/jxlltfamInterface.ashx?requestmethod_opera=fun_famlogin&logintype="+logintype);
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
		// There is no host flag here: the request goes to one fixed endpoint. The user id and
		// password are encoded, and usertype and source are fixed.
		params.put("requestmethod_opera","fun_user_upgrade");
		params.put("userid", this.desEncode(userid));
		params.put("userpwd",  this.desEncode(userpwd));
		params.put("source","android");
		params.put("usertype",  "2");
		Log.i("loginparams","http://common.school.example:7080/JxlltTeaservice_comm.ashx?requestmethod_opera=fun_user_upgrade");
		Client.post_all("http://common.school.example:7080/JxlltTeaservice_comm.ashx", mContext, params, handler);
	}	
	
	public void getWXResource(String username,String userpwd,String arttype,boolean isCMCC)
	{
		// Generic fetch keyed by arttype. The five getWXResource_parent_* wrappers below differ
		// only in the arttype value they pass.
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
		// Each wrapper fixes arttype and forwards its arguments unchanged.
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
		// The three-argument overload below fixes arttype to wxinfomation.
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


	/**
	 * 微信家园 视频列表
	 *
	 * @param username
	 * @param userpwd
	 * @param videoid
	 * @param vstatus
	 */
	public void getWXVideo(String username, String userpwd, String videoid,String vstatus,boolean isCMCC) {
		// From here the host pair differs from the earlier famapi methods, while the path and
		// field pattern stay the same.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famwxvideo");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("videoid", videoid);
		params.put("vstatus", vstatus);
		if (isCMCC) {//中国移动
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {//中国联通
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}


	public void getWXVideo1(String username, String userpwd,String splitcount,String pageindex) {
		// This call uses request_method as its selector and sends the credentials without
		// desEncode. Client.fmpd_post gets no URL or host flag, so the target is decided inside
		// Client.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "famwx_videolist");
		params.put("username", username);
		params.put("userpwd", userpwd);
		params.put("splitcount", splitcount);
		params.put("pageindex", pageindex);
		Client.fmpd_post( mContext, params, handler);
	}

	/**
	 * 获取乐视视频
	 * @param username 学生id
	 * @param userpwd 密码
	 * @param splitcount 每页条数
	 * @param pageindex 请求页数
	 * @param areaid 区域id
	 * @param isCMCC 是否是移动
	 */
	public void getLSTV(String username, String userpwd,String splitcount,String pageindex,String areaid,boolean isCMCC) {
		// Like getWXVideo1 the credentials go unencoded, but this variant adds areaid and chooses
		// its host by isCMCC. The two hosts use different path prefixes here.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "famwx_videolist_zj");
		params.put("username", username);
		params.put("userpwd", userpwd);
		params.put("splitcount", splitcount);
		params.put("pageindex", pageindex);
		params.put("areaid", areaid);
		if (isCMCC) {//中国移动
			Client.post_all("http://mobile-api.example/jxtfamwebhtm5/ashx/fmpd.ashx",
					mContext, params, handler);
		} else {//中国联通
			Client.post_all("http://unicom-h5.example/ashx/fmpd.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 微信家园 文章内容列表
	 */
	public void getWXArtDetail(String username, String userpwd,
			String artsource, String artid,boolean isCMCC) {
		// Both credentials are encoded; artsource and artid pick the article. The four-argument
		// overload fixes artsource to wx.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famwxart_detail");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("artsource", artsource);
		params.put("artid", artid);
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	public void getWXArtDetail(String username, String userpwd, String artid,boolean isCMCC) {
		getWXArtDetail(username, userpwd, "wx", artid,isCMCC);
	}

	/**
	 * 微信家园 热线视频
	 */
	public void getWXRexianList(String username, String userpwd,
			String pageindex, String splitcount, String tag,boolean isCMCC) {
		// Paged fetch: pageindex and splitcount are strings the caller formats, and tag goes as
		// given.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famwx_rexianlist");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("pageindex", pageindex);
		params.put("splitcount", splitcount);
		params.put("tag", tag);
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 微信家园 视频列表
	 */
	public void getWXVideoList(String username, String userpwd,
			String pageindex, String splitcount,boolean isCMCC) {
		// Same paging fields as getWXRexianList but with no tag.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famwx_videolist");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("pageindex", pageindex);
		params.put("splitcount", splitcount);
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 微信家园 发送校长信箱
	 *
	 * @param username
	 * @param userpwd
	 * @param web_name
	 * @param web_mantype
	 * @param web_mobile
	 * @param web_phone
	 * @param web_cont
	 * @param web_state
	 */
	public void getWXAddLinMail(String username, String userpwd,
			String web_name, String web_mantype, String web_mobile,
			String web_phone, String web_cont, String web_state,boolean isCMCC) {
		// The form fields go unencoded and only the credentials pass through desEncode. The
		// overload without web_mantype sends "0" for it.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famwx_nes_addlinmail");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("web_name", web_name);
		params.put("web_mantype", web_mantype);
		params.put("web_mobile", web_mobile);
		params.put("web_phone", web_phone);
		params.put("web_cont", web_cont);
		params.put("web_state", web_state);
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	public void getWXAddLinMail(String username, String userpwd,
			String web_name, String web_mobile,
			String web_phone, String web_cont, String web_state,boolean isCMCC) {
		// Delegates with web_mantype fixed to "0".
		getWXAddLinMail(username, userpwd, web_name, "0", web_mobile,
				web_phone, web_cont, web_state,isCMCC);
	}

	/**
	 * 微信家园 发送预约信息
	 *
	 * @param username
	 * @param userpwd
	 * @param name
	 * @param rant
	 * @param tel
	 * @param date
	 * @param instro
	 * @param isopen
	 * @param setpass
	 */
	public void getWXAddLinYuyue(String username, String userpwd,
			String name, String rant, String tel, String date,
			String instro, String isopen, String setpass,boolean isCMCC) {
		// All appointment fields are sent as text exactly as given, including date, which the
		// caller must format.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famwx_mes_adduu");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("name", name);
		params.put("rant", rant);
		params.put("tel", tel);
		params.put("date", date);
		params.put("instro", instro);
		params.put("isopen", isopen);
		params.put("setpass", setpass);
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 微信家园 预约信息和咨询信息列表
	 *
	 * @param username
	 * @param userpwd
	 * @param pageindex
	 * @param splitcount
	 * @param type
	 */
	public void getWXLin_YuyueOrZixunList(String username,
			String userpwd, String pageindex, String splitcount, String type,boolean isCMCC) {
		// type selects which list comes back: getWXLin_YuyueList passes Yuy and getWXLin_ZixunList
		// passes linmail.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famwx_linlist");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("pageindex", pageindex);
		params.put("splitcount", splitcount);
		params.put("type", type);
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 微信家园 预约信息列表
	 *
	 * @param username
	 * @param userpwd
	 * @param pageindex
	 * @param splitcount
	 */
	public void getWXLin_YuyueList(String username, String userpwd,
			String pageindex, String splitcount,boolean isCMCC) {
		getWXLin_YuyueOrZixunList(username, userpwd, pageindex, splitcount,
				"Yuy",isCMCC);
	}

	/**
	 * 微信家园 咨询信息列表
	 *
	 * @param username
	 * @param userpwd
	 * @param pageindex
	 * @param splitcount
	 */
	public void getWXLin_ZixunList(String username, String userpwd,
			String pageindex, String splitcount,
			boolean isCMCC) {
		getWXLin_YuyueOrZixunList(username, userpwd, pageindex, splitcount,
				"linmail",isCMCC);
	}

	public void getNewVersion(String source,boolean isCMCC) {
		// No credentials are sent, only the method name and the caller's source string.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famverion");
		params.put("source", source);
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 获取学生信息（微信版）
	 *
	 * @param username
	 * @param userpwd
	 */
	public void getStuInfo(String username, String userpwd,boolean isCMCC) {
		// Only the encoded credentials and the method name are sent.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famstuinfo");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 修改密码接口（微信版）
	 *
	 * @param username
	 * @param userpwd
	 * @param newpwd
	 */
	public void changePassword(String username, String userpwd,
			String newpwd,String areaid,boolean isCMCC) {
		// The new password goes through desEncode as well, so old and new passwords are encoded
		// the same way.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "Fampwd_opera");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("newpwd", desEncode(newpwd));
		params.put("areaid",areaid);
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 修改密码接口（真正的微家园）
	 *
	 * @param Username
	 * @param Userpwd
	 * @param newpwd
	 */
	public void change_Password(String Username, String Userpwd,
										String newpwd, String Areaid,boolean isCMCC) {
		// Same purpose as changePassword, but with capitalised Username/Userpwd/Areaid keys,
		// method fun_user_pwdup and the JxlltTeaservice endpoint instead of jxlltfamInterface.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fun_user_pwdup");
		params.put("Username", desEncode(Username));
		params.put("Userpwd", desEncode(Userpwd));
		params.put("newpwd", desEncode(newpwd));
		params.put("Areaid", Areaid);

		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 收藏和取消收藏（微信版）
	 *
	 * @param username
	 * @param userpwd
	 * @param msgid
	 * @param sendid
	 * @param sendname
	 * @param receid
	 * @param recename
	 * @param source
	 * @param msgcontent
	 * @param opera
	 */
	public void addOrDelFavorites(String username, String userpwd,
			String msgid, String sendid, String sendname, String receid,
			String recename, String source, String msgcontent, String opera,boolean isCMCC) {
		// One method both adds and removes a favourite; the opera value picks which. The message
		// fields go as given.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "Fampwd_msgcol_opera");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("msgid", msgid);
		params.put("sendid", sendid);
		params.put("sendname", sendname);
		params.put("receid", receid);
		params.put("recename", recename);
		params.put("source", source);
		params.put("msgcontent", msgcontent);
		params.put("opera", opera);

		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}
	/**
	 * 标为已读
	 *
	 * @param username
	 * @param userpwd
	 * @param messageid
	 * @param areaid
	 */
	public void changeStatus(String username, String userpwd,
			String messageid, String areaid,boolean isCMCC) {
		// boxtype is fixed to RECVUP as in the short changeMessageStatus overload. This one sends
		// fammessage_read_1 with areaid and a fixed token.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fammessage_read_1");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("boxtype", "RECVUP");
		params.put("messageid", messageid);
		params.put("areaid", areaid);
		params.put("token", "123456");
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 收藏和取消收藏（真正的微家园）
	 *
	 * @param Username
	 * @param Userpwd
	 * @param Msgid
	 * @param Sendid
	 * @param Sendname
	 * @param Receid
	 * @param recename
	 * @param Source
	 * @param Msgcontent
	 * @param Areaid
	 * @param opera
	 */
	public void addOrDelFavorites1(String Username, String Userpwd,
										   String Msgid, String Sendid, String Sendname, String Receid,
										   String recename, String Source, String Msgcontent, String Areaid,
										   String opera, boolean isCMCC) {
		// Capitalised keys plus Areaid and Token. addOrDelFavorites2 sends the same set of keys
		// and the same method name, only with a different parameter order.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "Fampwd_msgcol_opera_1");
		params.put("Username", desEncode(Username));
		params.put("Userpwd", desEncode(Userpwd));
		params.put("Msgid", Msgid);
		params.put("Sendid", Sendid);
		params.put("Sendname", Sendname);
		params.put("Receid", Receid);
		params.put("recename", recename);
		params.put("Source", Source);
		params.put("Msgcontent", Msgcontent);
		params.put("Areaid", Areaid);
		params.put("opera", opera);
		params.put("Token", "123456");

		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 收藏和取消收藏（真正的微家园）
	 * @param Username
	 * @param Userpwd
	 * @param Msgid
	 * @param Msgcontent
	 * @param Source
	 * @param opera
	 * @param Sendid
	 * @param Sendname
	 * @param Receid
	 * @param recename
	 * @param Areaid
	 */
	public void addOrDelFavorites2(String Username, String Userpwd,
			String Msgid, String Msgcontent, String Source,
			String opera,String Sendid,String Sendname,String Receid,
			String recename,String Areaid,boolean isCMCC) {
		// The parameter order differs from addOrDelFavorites1: Msgcontent, Source and opera come
		// before the sender fields. Passing arguments positionally from one call to the other
		// would mix up the fields.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "Fampwd_msgcol_opera_1");

		params.put("Username", desEncode(Username));
		params.put("Userpwd", desEncode(Userpwd));
		params.put("Msgid",Msgid);
		params.put("Msgcontent", Msgcontent);
		params.put("Source", Source);

		params.put("opera", opera);
		params.put("Sendid", Sendid);
		params.put("Sendname", Sendname);

		params.put("Receid", Receid);
		params.put("recename", recename);
		params.put("Areaid", Areaid);
		params.put("Token", "123456");

		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 获取所有收藏项目（微信版）
	 *
	 * @param username
	 * @param userpwd
	 * @param pageindex
	 * @param splitcount
	 */
	public void getFavoritesMessagebox(String username, String userpwd,
			String pageindex, String splitcount,boolean isCMCC) {
		// Paging strings go as given; only the credentials are encoded.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fam_msgcol_list");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("pageindex", pageindex);
		params.put("splitcount", splitcount);

		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 获取所有收藏项目（真正的微家园）
	 * @param Username
	 * @param Userpwd
	 * @param Pageindex
	 * @param Splitcount
	 * @param Areaid
	 */
	public void getFavoritesMessagebox1(String Username, String Userpwd,
										   String Pageindex, String Splitcount,String Areaid,boolean isCMCC) {
		// Capitalised variant using Fam_stumsgcol_list_1, with Areaid and a fixed Token added.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "Fam_stumsgcol_list_1");
		params.put("Username", desEncode(Username));
		params.put("Userpwd", desEncode(Userpwd));
		params.put("Pageindex", Pageindex);
		params.put("Splitcount", Splitcount);
		params.put("Token", "123456");
		params.put("Areaid", Areaid);

		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 提交微信小版使用意见
	 *
	 * @param username
	 * @param userpwd
	 * @param advice
	 * @param isni
	 */
	public void addAdvice(String username, String userpwd, String advice,
			String isni,boolean isCMCC) {
		// isni goes as given; the four-argument overload below passes "0".
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famadviceadd");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("advice", advice);
		params.put("isni", isni);

		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 新接口
	 * 意见反馈
	 * @param areaid
	 * @param teacherid
	 * @param probcontext
	 * @param appname
	 * @param photoList  当前意见带有照片的路径list
	 */
	public void addAdvice_new(String areaid, String teacherid,
							  String probcontext,String appname, ArrayList<String> photoList,boolean isCMCC) {
		// Multipart feedback with photos. teacherid is encoded while areaid, the text and appname
		// go as given, and protype is fixed at "0".
		RequestParams params = new RequestParams();

		params.addBodyParameter("requestmethod_opera", "jxt_problem_add");
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("teacherid", desEncode(teacherid));
		params.addBodyParameter("probcontext", probcontext);
		params.addBodyParameter("protype", "0");
		params.addBodyParameter("appname", appname);

		// photoList must not be null. Photos are keyed by position, file0 and up, and a photo
		// whose attach throws is skipped with its index kept.
		for (int i = 0; i < photoList.size(); i++) {
			try {
				File picture =new File(photoList.get(i));
				params.addBodyParameter("file" + i,picture);
			} catch (Exception e) {
			}
		}
		if (isCMCC) {
			Client.post_file("http://mobile-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, rFileCallBack);
		} else {
			Client.post_file("http://unicom-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, rFileCallBack);
		}
	}
	
	/**
	 * 提交微信小版使用意见
	 *
	 * @param username
	 * @param userpwd
	 * @param advice
	 */
	public void addAdvice(String username, String userpwd, String advice,boolean isCMCC) {
		// Delegates with isni fixed to "0".
		addAdvice(username, userpwd, advice, "0",isCMCC);
	}

	/**
	 * 疑难问题分页
	 * @param areaid
	 * @param userid
	 * @param PageSize
	 * @param CurrentPage
	 */
	public void question_history(String areaid,String userid,int PageSize,int CurrentPage,boolean isCMCC) {
		// The int arguments become strings through String.valueOf and are sent under other key
		// names. For example, PageSize 20 and CurrentPage 2 send sizecount=20 and c_probid=2.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "jxt_problem_sel");
		params.put("areaid", areaid);
		params.put("teacherid", desEncode(userid));
		params.put("sizecount", String.valueOf(PageSize));
		params.put("c_probid", String.valueOf(CurrentPage));

		//问题反馈历史记录
		if (isCMCC) {
			Client.post_all("http://mobile-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		}
	}
	/***********************育儿助手 接口*********************************************/
	/**
	 * 好孩子口碑
	 */
	public void getJKBDList(String userid,int PageSize,int CurrentPage,boolean isCMCC){
		// This group uses method as the selector key and a third host pair. Only userid is
		// encoded, and the ints become strings, so PageSize 10 sends "10".
		AjaxParams params = new AjaxParams();
		params.put("method", "A_T_GET_Jkyz_Jkbd_List");
		params.put("userid", desEncode(userid));
		params.put("PageSize",  String.valueOf(PageSize));
		params.put("CurrentPage", String.valueOf(CurrentPage));
		if (isCMCC) {
			Client.post_all("http://mobile-api1.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-web.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 好孩子口碑详情
	 */
	public void getJKBDDetail(String userid,String msgid,boolean isCMCC){
		// msgid picks the item and goes as given; only userid is encoded.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_T_Get_Jkyz_jkbd_Detail");
		params.put("userid", desEncode(userid));
		params.put("msgid", msgid);
		if (isCMCC) {
			Client.post_all("http://mobile-api1.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-web.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 营养指导（介绍）
	 */
	public void getJSXW(String userid,String schid,String recvid,boolean isCMCC){
		// schid and recvid go as given beside the encoded userid.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_PT_QZT_Babydiet_Ask");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("recvid", recvid);
		if (isCMCC) {
			Client.post_all("http://mobile-api1.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-web.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 营养贴士
	 */
	public void getJSQKLIST(String userid,String schid,String recvid,String flag,int CurrentPage,int PageSize,boolean isCMCC){
		// flag comes from the caller here, while getSPTJList on the same endpoint fixes flag at
		// "1".
		AjaxParams params = new AjaxParams();
		params.put("method", "A_PT_QZT_Babydiet_Ask_list");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("recvid", recvid);
		params.put("flag", flag);
		params.put("CurrentPage", String.valueOf(CurrentPage));
		params.put("PageSize", String.valueOf(PageSize));
		if (isCMCC) {
			Client.post_all("http://mobile-api1.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-web.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 好孩子食谱 分页
	 */
	public void getSPTJList(String userid,String schid,String recvid,int PageSize,int CurrentPage,boolean isCMCC){
		// The paging ints become strings and flag is fixed at "1".
		AjaxParams params = new AjaxParams();
		params.put("method", "A_T_GET_JKYZ_SPTJ_LIST");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("recvid", recvid);
		params.put("flag", "1");
		params.put("PageSize",  String.valueOf(PageSize));
		params.put("CurrentPage", String.valueOf(CurrentPage));
		if (isCMCC) {
			Client.post_all("http://mobile-api1.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://unicom-web.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 新接口
	 * 发送健康资讯
	 * @param username
	 * @param userpwd
	 * @param areaid
	 */
	public void sendJKZX(String username, String userpwd,String schid,String areaid,String classid,String zxtitle,String zxcontent,boolean isCMCC) {
		// Plain form with no attachments: title and content go as text, with the credentials
		// encoded and a fixed token.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fam_healthAdd");
		params.put("username", desEncode(username));
		params.put("userpwd",desEncode(userpwd));
		params.put("schid", schid);
		params.put("areaid", areaid);
		params.put("classid",classid);
		params.put("zxtitle", zxtitle);
		params.put("zxcontent", zxcontent);
		params.put("token","123456");
		if (isCMCC) {//中国移动
			Client.post_all("http://mobile-api.example/famapi/jxlltfamInterface.ashx",mContext, params, handler);
		} else {//中国联通
			Client.post_all("http://unicom-api.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

    public void question(String applycode,String id,String protype,boolean isCMCC) {
        // No credentials and no desEncode call: applycode, id and protype go exactly as given.
        // This group uses yet another pair of hosts.
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fun_problem_applist");
        params.put("applycode", applycode);
        params.put("id", id);
        params.put("protype", protype);

        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
        }
    }

    /**
     * 宝宝作品
     * 
     * @param schid
     *            学校id
     * @param recvid
     *            班级id
     * @param userid
     *            家长id
     * @param PageSize
     *            条目数
     * @param CurrentPage
     *            当前页数
     */
    public void personProduce(String schid, String recvid, String userid,
            int PageSize, int CurrentPage,boolean isCMCC) {
        // The ints become strings, so PageSize 10 and CurrentPage 1 send "10" and "1". Only userid
        // is encoded.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_BabyShow_LIST_ByJxtCode");
        params.put("schid", schid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));

        if(isCMCC) {
        	Client.post_all(
                    "http://svc-two.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all(
                    "http://svc-four.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 获取个人动态列表
     * 
     * @param userid
     *            用户id
     * @param schid
     *            学校id
     * @param recvid
     *            班级id
     * @param areaid
     *            所在区域id
     * @param pageSize
     *            条目数
     * @param currentPage
     *            当前页数
     */
    public void getPeopleDTList(String userid, String schid, String recvid,
            String areaid, String pageSize, String currentPage,boolean isCMCC) {
        // pageSize and currentPage arrive as strings, unlike personProduce which takes ints. flag
        // is fixed to "0".
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_QZT_PersonalCenter_BYJxtcode");
        params.put("userid", desEncode(userid));
        params.put("schid", schid);
        params.put("recvid", recvid);
        params.put("flag", "0");
        params.put("areaid", areaid);
        params.put("PageSize", pageSize);
        params.put("CurrentPage", currentPage);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 个人作品圈 分享到班级动态和成长日志
     * 
     * @param userid
     *            用户id
     * @param msgid
     *            作品id
     * @param recvid
     *            班级id
     * @param flag
     *            0 代表分享到班级动态
     */
    public void BBZPshareToCZRZ(String userid, String msgid, String recvid,
            String flag,boolean isCMCC) {
        // flag goes as given and decides the share target; only userid is encoded.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_QZT_Bjdt_SHARE_ToGrowth_log");
        params.put("userid", desEncode(userid));
        params.put("msgid", msgid);
        params.put("recvid", recvid);
        params.put("flag", flag);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 个人中心 分享到宝宝作品
     * 
     * @param userid
     *            用户id
     * @param msgid
     *            班级动态id
     * @param recvid
     *            班级id
     * @param flag
     *            0 代表分享到宝宝作品
     */
    public void shareToBBZP(String userid, String msgid, String recvid,
            String flag,boolean isCMCC) {
        // Same field set as BBZPshareToCZRZ, but a different method name and endpoint.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_QZT_Bjdt_SHARE_ToBabyShow");
        params.put("userid", desEncode(userid));
        params.put("msgid", msgid);
        params.put("recvid", recvid);
        params.put("flag", flag);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 班级作品列表
     * 
     * @param schid
     *            学校id
     * @param recvid
     *            班级id
     * @param userid
     *            用户id
     * @param PageSize
     *            条目数
     * @param CurrentPage
     *            当前页数
     */
    public void classProduce(String schid, String recvid, String userid,
            int PageSize, int CurrentPage,boolean isCMCC) {
        // Same fields as personProduce and schoolProduce; only the method name differs, and it
        // decides whether the list is by class, by school or by person.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_BabyShow_LIST_ByClassid");
        params.put("schid", schid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        if(isCMCC) {
        	Client.post_all(
                    "http://svc-two.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all(
                    "http://svc-four.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 学校作品列表
     * 
     * @param schid
     *            学校id
     * @param recvid
     *            班级id
     * @param userid
     *            用户id
     * @param PageSize
     *            条目数
     * @param CurrentPage
     *            当前页数
     */
    public void schoolProduce(String schid, String recvid, String userid,
            int PageSize, int CurrentPage,boolean isCMCC) {
        // Only the method name separates this from classProduce.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_BabyShow_LIST_BySchid");
        params.put("schid", schid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        if(isCMCC) {
        	Client.post_all(
                    "http://svc-two.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all(
                    "http://svc-four.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 点赞
     * 
     * @param msgid
     *            班级动态id
     * @param recvid
     *            班级id
     * @param userid
     *            家长id
     */
    public void addSupport(String msgid, String recvid, String userid,boolean isCMCC) {
        // addSupport and cancleSupport send identical fields to the same endpoint and differ only
        // in the method name, Click versus Cancel. zan and cance_zan further down build the same
        // two requests.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_ZanOrShare_Click");
        params.put("msgid", msgid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 取消赞
     * 
     * @param msgid
     *            班级动态id
     * @param recvid
     *            班级id
     * @param userid
     *            家长id
     */
    public void cancleSupport(String msgid, String recvid, String userid,boolean isCMCC) {
        // The cancel counterpart of addSupport, with the same fields.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_ZanOrShare_Cancel");
        params.put("msgid", msgid);
        params.put("recvid", recvid);
        params.put("userid", desEncode(userid));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 删除宝宝作品
     * 
     * @param msgid
     *            作品id
     * @param userid
     *            家长id
     */
    public void deleteZp(String msgid, String userid,boolean isCMCC) {
        // msgid goes as given; only userid is encoded.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_DELETE_BabyShow");
        params.put("msgid", msgid);
        params.put("userid", desEncode(userid));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbabyshow.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 删除个人中心动态
     * 
     * @param areaid
     *            区域id
     * @param msgid
     *            动态id
     * @param userid
     *            家长id
     */
    public void deletePersonDyn(String areaid, String msgid, String userid,boolean isCMCC) {
        // Uses PT_DELETE_THEME_DYN, the same method name as deleteBJDT1 and deleteBJDT2 on the
        // same endpoint path, with the fields in another order.
        AjaxParams params = new AjaxParams();
        params.put("method", "PT_DELETE_THEME_DYN");
        params.put("areaid", areaid);
        params.put("msgid", msgid);
        params.put("userid", desEncode(userid));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 获取学校新闻标题列表
     * 
     * @param username
     */
    public void getNewsTitleList(String username,boolean isCMCC) {
        // Sends a fixed token, empty guid and title, and flag "0" to the classwebinfo.aspx
        // endpoint.
        AjaxParams params = new AjaxParams();
        params.put("method", "T_SCHOOL_NEWS_LISTE");
        params.put("userid", desEncode(username));
        params.put("token", "YOUR_API_TOKEN");
        params.put("guid", "");
        params.put("title", "");
        params.put("flag", "0");
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/classwebinfo.aspx",
                    mContext, params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/classwebinfo.aspx",
                    mContext, params, handler);
        }
    }

    /**
     * 提交图片
     * 
     * @param username
     *            用户名
     * @param clsid
     *            班级id
     * @param schid
     *            学校id
     * @param remark
     *            备注
     * @param filename
     *            文件名
     * @param filepath
     *            图片路径
     */
    public void submitPicture(String username, String clsid, String schid,
            String remark, String filename, String filepath,boolean isCMCC) {
        // This upload is built as AjaxParams and sent through post_all, not RequestParams and
        // post_file, so its result reaches mCallBack through the shared handler instead of
        // rFileCallBack.
        AjaxParams params = new AjaxParams();
        params.put("method", "PT_CLASS_ALBUM");
        params.put("userid", desEncode(username));// 必传
        params.put("token", "YOUR_API_TOKEN");// 必传
        params.put("guid", "");// 必传
        params.put("owner", clsid);// 必传
        params.put("schid", schid);
        params.put("showimg", "");
        params.put("remark", remark);
        params.put("filename", filename);
        // The File object is made before the put. The put is what checks for the file and throws
        // FileNotFoundException.
        File picture = new File(filepath);
        try {
            params.put("file", picture);
        } catch (FileNotFoundException e) {
            // 文件不存在时不附带图片，照常提交
        }
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/info20140620.ashx",
                    mContext, params, handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/info20140620.ashx",
                    mContext, params, handler);
        }
    }

    /**
     * 获取密码
     * 
     * @param username
     *            用户名
     */
    public void getPW(String username,boolean isCMCC) {
        // The phone number is encoded and is the only data field.
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "famuser_checkcodeadd");
        params.put("mobile", desEncode(username));
        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }
    }
    /**
     * 获取密码
     * 
     * @param username
     *            用户名
     */
    public void getPW_New(String username,String source,String userType,boolean isCMCC) {
        // The phone number is encoded; source and userType go as given to the JxlltTeaservice
        // endpoint.
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fun_user_pwdget");
        params.put("mobile", desEncode(username));
        params.put("source", source);
        params.put("userType", userType);
        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/JxlltTeaservice.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/JxlltTeaservice.ashx", mContext, params,
                    handler);
        }
    }
    /**
     * 获取通知公告列表
     * 
     * @param username
     *            用户名
     */
    public void getNotice(String username, String studentid, String areaid,boolean isCMCC) {
        // The username argument is encoded and sent as mobile; studentid and areaid go as given.
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fam_notice");
        params.put("mobile", desEncode(username));
        params.put("studentid", studentid);
        params.put("areaid", areaid);
        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 点餐
     * 
     * @param username
     *            用户名
     */
    public void wantToPay(String username, String studentid, String areaid,boolean isCMCC) {
        // Same three fields as getNotice with a different method name.
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fam_mobile_orderdg");
        params.put("mobile", desEncode(username));
        params.put("studentid", studentid);
        params.put("areaid", areaid);
        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 获取支付时间
     * 
     * @param username
     *            用户名
     */
    public void getPayTime(String username,boolean isCMCC) {
        // Only the encoded phone number is sent.
        AjaxParams params = new AjaxParams();
        params.put("requestmethod_opera", "fam_mobile_ordersel");
        params.put("mobile", desEncode(username));
        if(isCMCC) {
        	Client.post_all("http://svc-one.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-three.example/famapi/jxlltfamInterface.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 获取班级动态列表
     * 
     * @param username
     *            用户名
     */
    public void getClassDynList(String username, String guid, String flag,boolean isCMCC) {
        // Overloaded by the seven-argument getClassDynList further down, which uses another method
        // name and endpoint. Java picks by argument count and types, so both remain callable.
        AjaxParams params = new AjaxParams();
        params.put("method", "T_SC_CLASS_DYN");
        params.put("userid", desEncode(username));
        params.put("token", "YOUR_API_TOKEN");
        params.put("guid", guid);
        params.put("flag", flag);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/classwebinfo.aspx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/classwebinfo.aspx", mContext, params,
                    handler);
        }
        
        
    }

    /**
     * 班级新版动态列表查询
     * 
     * @param username
     * @param areaid
     * @param themeid
     * @param guid
     * @param PageSize
     * @param CurrentPage
     */
    public void getClassDynList1(String username, String areaid,
            String themeid, String guid, int PageSize, int CurrentPage,boolean isCMCC) {
        // The ints become strings. The request is the same as ztdt_clist's on the same endpoint.
        AjaxParams params = new AjaxParams();
        params.put("method", "T_GET_THEMEDYN_BYTHEMEID");
        params.put("userid", desEncode(username));
        params.put("areaid", areaid);
        params.put("themeid", themeid);
        params.put("guid", guid);
        params.put("flag", "0");
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 论坛列表展示
     * 
     * @param username
     * @param guid
     * @param schid
     * @param areaid
     * @param classid
     * @param PageSize
     * @param CurrentPage
     */
    public void getMessageInformation(String username, String guid,
            String schid, String areaid, String classid, int PageSize,
            int CurrentPage,boolean isCMCC) {
        // flag is fixed to "2"; getClassDynamic sends the same method name with flag "0" and a
        // themeid.
        AjaxParams params = new AjaxParams();
        params.put("method", "C_GET_THEMEDYN_BYTHEMEID");
        params.put("guid", guid);
        params.put("userid", desEncode(username));
        params.put("schid", schid);
        params.put("classid", classid);
        params.put("flag", "2");
        params.put("areaid", areaid);
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 加载论坛数据 param classid 班级id param schid 学校id param guid 老师id param userid
     * 家长id param themeid 活动id
     * */
    public void getClassDynamic(String userid, String areaid, String schid,
            String classid, String guid, int PageSize, int CurrentPage,
            String themeid,boolean isCMCC) {
        // Same method name as getMessageInformation, but with flag "0" and a themeid.
        AjaxParams params = new AjaxParams();
        params.put("method", "C_GET_THEMEDYN_BYTHEMEID");
        params.put("userid", desEncode(userid));
        params.put("areaid", areaid);
        params.put("schid", schid);
        params.put("classid", classid);
        params.put("guid", guid);
        params.put("PageSize", String.valueOf(PageSize));
        params.put("CurrentPage", String.valueOf(CurrentPage));
        params.put("flag", "0");
        params.put("themeid", themeid);
        // This log covers the full parameter set, including the encoded userid.
        Log.i("watchparams",params.toString());
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 历史动态列表展示
     * 
     * @param username
     * @param areaid
     * @param Recvid
     * @param Schid
     * @param type
     * @param pagesize
     * @param pageno
     */
    public void getHistoryTheme(String username, String areaid, String Recvid,
            String Schid, String type, int pagesize, int pageno,boolean isCMCC) {
        // Recvid and Schid are sent as classid and schid. The ints become strings, so pagesize 10
        // and pageno 1 send "10" and "1".
        AjaxParams params = new AjaxParams();
        params.put("method", "T_GET_HISTHEME");
        params.put("userid", desEncode(username));// 必传
        params.put("areaid", areaid);// 必传
        params.put("classid", Recvid);
        params.put("schid", Schid);
        params.put("type", type);
        params.put("pagesize", String.valueOf(pagesize));// 必传
        params.put("pageno", String.valueOf(pageno));// 必传
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 删除班级动态1
     * 
     * @param username
     * @param msgid、班级动态id
     * @param areaid
     */
    public void deleteBJDT1(String username, String msgid, String areaid,boolean isCMCC) {
        // deleteBJDT1 and deleteBJDT2 build identical requests, so either can be called.
        AjaxParams params = new AjaxParams();
        params.put("method", "PT_DELETE_THEME_DYN");
        params.put("userid", desEncode(username));
        params.put("msgid", msgid);
        params.put("areaid", areaid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 删除班级动态2
     * 
     * @param username
     * @param msgid
     * @param areaid
     */
    public void deleteBJDT2(String username, String msgid, String areaid,boolean isCMCC) {
        // Same request as deleteBJDT1.
        AjaxParams params = new AjaxParams();
        params.put("method", "PT_DELETE_THEME_DYN");
        params.put("userid", desEncode(username));
        params.put("msgid", msgid);
        params.put("areaid", areaid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
       
    }

    /**
     * 点赞
     * 
     * @param username
     *            用户id
     */
    public void zan(String username, String recvid, String msgid,boolean isCMCC) {
        // Same request as addSupport with the arguments in a different order.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_ZanOrShare_Click");
        params.put("userid", desEncode(username));
        params.put("recvid", recvid);
        params.put("msgid", msgid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext, params,
                    handler);
        }
        
    }

    /**
     * 取消赞
     * 
     * @param username
     * @param recvid
     * @param msgid
     * @param isCMCC
     */
    public void cance_zan(String username, String recvid, String msgid,boolean isCMCC) {
        // Same request as cancleSupport.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_PT_ZanOrShare_Cancel");
        params.put("userid", desEncode(username));
        params.put("recvid", recvid);
        params.put("msgid", msgid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/yerapi/info/A_youerbjdt.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/yerapi/info/A_youerbjdt.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 班级动态赞
     * 
     * @param userid
     */
    public void zan_dynamic(String userid, String areaid, String msgid,
            String type,boolean isCMCC) {
        // zan_dynamic and zan_dynamic_cancel build identical requests with method C_Dyn_Zan. Only
        // the type value from the caller separates a like from a cancel.
        AjaxParams params = new AjaxParams();
        params.put("method", "C_Dyn_Zan");
        params.put("userid", desEncode(userid));
        params.put("areaid", areaid);
        params.put("msgid", msgid);
        params.put("type", type); // 点赞动作为0
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /*
     * 班级动态取消赞
     */
    public void zan_dynamic_cancel(String userid, String areaid, String msgid,
            String type,boolean isCMCC) {
        // Identical to zan_dynamic; the caller's type alone decides the action.
        AjaxParams params = new AjaxParams();
        params.put("method", "C_Dyn_Zan");
        params.put("userid", desEncode(userid));
        params.put("areaid", areaid);
        params.put("msgid", msgid);
        params.put("type", type); // 点赞动作为0，取消赞操作为1
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

    /**
     * 通讯里头像信息返回
     * 
     * @param userid
     */
    public void getTBTXList(String userid, String areaid, String flag,
            String stuid,boolean isCMCC) {
        // flag and stuid go as given; only userid is encoded.
        AjaxParams params = new AjaxParams();
        params.put("method", "T_SC_USER_INFO");
        params.put("userid",desEncode(userid));
        params.put("areaid", areaid);
        params.put("flag", flag);
        params.put("stuid", stuid);
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/info20140620.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/info20140620.ashx", mContext, params,
                    handler);
        }
    }

    
    /**
     * 班级主题列表
     * 
     * @param username
     *            同步号
     * @param classid
     *            班级id
     * @param schid
     *            学校id
     * @param pagesize
     *            条目数
     * @param pageno
     *            当前页数
     */
    public void bjkj_ztlb(String username, String classid, String schid,
            int pagesize, int pageno,boolean isCMCC) {
        // Same request as pubish_zt, sent to a different host pair. type is fixed to "0" and the
        // ints become strings.
        AjaxParams params = new AjaxParams();
        params.put("method", "A_T_GET_THEME_List");
        params.put("userid", desEncode(username));// 同步号
        params.put("classid", classid);
        params.put("type", "0");
        params.put("schid", schid);// 学校id
        params.put("pagesize", String.valueOf(pagesize));// 条目数
        params.put("pageno", String.valueOf(pageno));// 当前页数
        if(isCMCC) {
        	Client.post_all(
                    "http://svc-two.example/yerapi/info/A_youerztdt.ashx", mContext,
                    params, handler);
        }else {
        	Client.post_all(
                    "http://svc-four.example/yerapi/info/A_youerztdt.ashx", mContext,
                    params, handler);
        }
    }

    /**
     * 主题动态
     * 
     * @param username
     *            userid 
     * @param themeid
     *            活动id 
     * @param guid
     *            
     * @param areaid
     *           
     * @param CurrentPage
     *            当前页数 
     * @param PageSize
     *            条目数 
     * @param isCMCC
     *            选择请求的服务器地址
     */
    public void ztdt_clist(String username, String themeid, String guid,
            String areaid, int CurrentPage, int PageSize,boolean isCMCC) {
        // Same request as getClassDynList1 with the parameters in a different order.
        AjaxParams params = new AjaxParams();
        params.put("method", "T_GET_THEMEDYN_BYTHEMEID");
        params.put("userid", desEncode(username));
        params.put("themeid", themeid);
        params.put("guid", guid);
        params.put("flag", "0");
        params.put("areaid", areaid);
        params.put("CurrentPage", String.valueOf(CurrentPage));
        params.put("PageSize", String.valueOf(PageSize));
        if(isCMCC) {
        	Client.post_all("http://svc-two.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }else {
        	Client.post_all("http://svc-four.example/classwebinfo/xxtthemedyn.ashx", mContext, params,
                    handler);
        }
    }

	/**
	 * 按主题获取主题动态
	 * */
	public void getZTHD_NEW(String userid, String areaid, String schid,
			String classid, String guid, String flag, int PageSize,
			int CurrentPage, String themeid, boolean is_cmcc) {
		// flag is a parameter here, where getClassDynamic fixes it at "0". is_cmcc picks yet
		// another host pair.
		AjaxParams params = new AjaxParams();
		params.put("method", "C_GET_THEMEDYN_BYTHEMEID");
		params.put("userid", desEncode(userid));
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("classid", classid);
		params.put("guid", guid);
		params.put("flag", flag);
		params.put("themeid", themeid);
		params.put("PageSize", String.valueOf(PageSize));
		params.put("CurrentPage", String.valueOf(CurrentPage));
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		}
	}

	/** 主题记录表【突出主题活动】 */
	public void pubish_zt(String username, String classid, String schid,
			int pagesize, int pageno, boolean is_cmcc) {
		// Same fields as bjkj_ztlb on a different host pair.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_T_GET_THEME_List");
		params.put("userid", desEncode(username));
		params.put("classid", classid);
		params.put("type", "0");
		params.put("schid", schid);
		params.put("pagesize", String.valueOf(pagesize));
		params.put("pageno", String.valueOf(pageno));
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://api-secondary.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		}
	}

	/** 查询班级动态评论列表 */
	public void bjkj_pinlun(String userid, String guid, int PageSize,
			int CurrentPage, boolean is_cmcc) {
		// Paged comment list for one guid, with the ints turned into strings.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_T_GET_bjdt_replist");
		params.put("userid", desEncode(userid));
		params.put("guid", guid);
		params.put("PageSize", String.valueOf(PageSize));
		params.put("CurrentPage", String.valueOf(CurrentPage));
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/yerapi/info/A_youerbjdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://api-secondary.example/yerapi/info/A_youerbjdt.ashx", mContext, params, handler);
		}
	}

	/** 班级动态评论回复 */
	public void add_pinlun(String userid, String msgid, String content,
			boolean is_cmcc) {
		// The ip field is sent as a fixed string, not the device address.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_PT_QZT_Bjdt_REP");
		params.put("userid", desEncode(userid));
		params.put("msgid", msgid);
		params.put("content", content);
		params.put("ip", "123");
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://api-secondary.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		}
	}

	/**
	 * 班级动态删除评论 Parameters： method : 接口名（A_PT_DELETE_THEME_DYN）
	 * userid： 用户ID msgid:活动评论ID
	 * */
	public void delete_pinlun(String userid, String msgid, boolean is_cmcc) {
		// msgid names the comment to delete; only userid is encoded.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_PT_DELETE_THEME_DYN");
		params.put("userid", desEncode(userid));
		params.put("msgid", msgid);
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://api-secondary.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		}
	}

	/** 发送班级动态 */
	public void sendClassDynList(String username, String schid, String classid,
			String classname, String content, ArrayList<String> photoList,
			boolean is_cmcc) {
		// Multipart class post with a fixed token and empty guid and ip. Photos that are null or
		// empty are skipped with their index kept, and attach failures are swallowed.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "PT_CLASS_DYN");// 班级圈接口名PT_CLASS_DYN
		params.addBodyParameter("userid", desEncode(username));
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("guid", "");
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("recvid", classid);
		params.addBodyParameter("recvname", classname);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "");
		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i) != null && photoList.get(i).length() > 0) {
				File picture = new File(photoList.get(i));
				try {
					params.addBodyParameter("file" + i, picture);
				} catch (Exception e) {
				}
			}
		}
		if (is_cmcc) {
			Client.post_file("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					rFileCallBack);
		} else {
			Client.post_file("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					rFileCallBack);
		}
	}

	/** 幼儿档(获取老师列表) */
	public void getTeacherList(String username, String teacherId, String flag,
			String classid, boolean is_cmcc) {
		// teacherId is sent under the key tecid, beside a fixed token.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_TEACHER_MIEN_get");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("tecid", teacherId);
		params.put("flag", flag);
		params.put("classid", classid);
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params, handler);
		}
	}

	/** 幼儿档(获取学生列表) */
	public void getStudentList(String username, String stuid, String flag,
			boolean is_cmcc) {
		// stuid and flag go as given with the encoded userid.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_SC_USER_INFO");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("stuid", stuid);
		params.put("flag", flag);
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params, handler);
		}
	}

	/** 获取相册列表 */
	public void getPhotoList(String username, String guid, String flag,
			boolean is_cmcc) {
		// guid and flag go as given with the encoded userid and a fixed token.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_CLASS_ALBUM_LIST");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("guid", guid);
		params.put("flag", flag);
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params, handler);
		}
	}

	/** 上传简要说明 */
	public void editUserInfo(String username, String content, boolean is_cmcc) {
		// content is sent under the key remark.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_USER_INFO_REMARK");// 上传简要说明
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("remark", content);
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params, handler);
		}
	}

	/** 上传用户形象 */
	public void editUserShowing(String username, String imagePath,
			boolean is_cmcc) {
		// As in submitPicture, a missing image makes put throw FileNotFoundException, which is
		// swallowed, so the request goes out without the file. editMyImage sends the same method
		// name as a multipart upload.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_USER_SHOWIMG");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		File picture = new File(imagePath);
		try {
			params.put("file", picture);
		} catch (FileNotFoundException e) {
		}
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params, handler);
		}
	}

	/** 获取用户形象 */
	public void getUserShowing(String username, boolean is_cmcc) {
		// Only the encoded userid and a fixed token are sent.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_USER_USERIMG");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params, handler);
		}
	}

	/**
	 * 个人动态
	 * <p>
	 * 说明：调用接口：/classwebinfo/C_xxtthemedyn.ashx
	 */
	public void getPersonDynamic(String userid, String areaid,
			int CurrentPage, int PageSize, boolean is_cmcc) {
		// Same request as getClassSpace, sent to a different host pair.
		AjaxParams params = new AjaxParams();
		params.put("method", "C_Get_Dyn_Personal");
		params.put("userid", desEncode(userid));
		params.put("areaid", areaid);
		params.put("CurrentPage", String.valueOf(CurrentPage));
		params.put("PageSize", String.valueOf(PageSize));
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		}
	}

	/** 健康档 */
	public void getJKDNList(String stuid, String userid, int CurrentPage,
			int PageSize, boolean is_cmcc) {
		// Same method and fields as getJKDAList, but with int paging and another host pair.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_JKDA_BYSTUD");
		params.put("token", "YOUR_API_TOKEN");
		params.put("stuid", stuid);
		params.put("userid", desEncode(userid));
		params.put("CurrentPage", String.valueOf(CurrentPage));
		params.put("PageSize", String.valueOf(PageSize));
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/yerapi/info/youerbk.ashx", mContext, params, handler);
		}
	}

	/**
	 * 个人动态评论功能
	 * <p>
	 * 说明：/yerapi/info/youerdyn.ashx <br>
	 * 参数： <br>
	 * userid 用户ID，该参数为加密参数 <br>
	 * ip ip地址 <br>
	 * msgid 动态ID、msgid <br>
	 * content 回复内容 <br>
	 * */
	public void reply(String username, String msgid, String content,
			boolean is_cmcc) {
		// The ip field is sent empty and content goes as given.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_QZT_THEME_DYN_REP");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("msgid", msgid);
		params.put("content", content);
		params.put("ip", "");// 用户ip地址
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/yerapi/info/youerdyn.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/yerapi/info/youerdyn.ashx", mContext, params, handler);
		}
	}

	/**
	 * 按guid获取主题动态
	 * 
	 * 
	 * 说明：/yerapi/info/youerdyn.ashx <br>
	 * 参数： <br>
	 * userid 用户ID，该参数为加密参数 <br>
	 * guid guid号 <br>
	 * pagesize 每页请求一组数据的数据条数 <br>
	 * currentpage 当前页码 <br>
	 * */
	public void getPeopleDT(String username, String guid, String pageSize,
			String currentPage, String flag, boolean is_cmcc) {

		// Paging arrives as strings and is sent under PageSize and CurrentPage.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_THEME_DYN_BYGUID");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("guid", guid);
		params.put("PageSize", pageSize);
		params.put("CurrentPage", currentPage);
		params.put("flag", flag);
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/yerapi/info/youerdyn.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/yerapi/info/youerdyn.ashx", mContext, params, handler);
		}
	}

	/**
	 * 校园资讯
	 * <p>
	 * 说明：/classwebinfo/info20140620.ashx
	 * **/
	public void getShoolNews(String username, String guid, String pageSize,
			String currentPage, String flag, boolean is_cmcc) {
		// The parameter log here includes the encoded userid.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_SCHOOL_NEWS_LISTE");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("guid", guid);
		params.put("title", "");
		params.put("PageSize", pageSize);
		params.put("CurrentPage", currentPage);
		params.put("flag", flag);
		Log.i("params", params.toString());
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		}
	}

	/**
	 * 获取校园资讯
	 * 
	 * @param userid
	 * @param areaid
	 * @param guid
	 */
	public void getCampusInformation(String userid, String areaid, String guid,
			boolean is_cmcc) {
		// flag is fixed to "1" with PageSize and CurrentPage both "0". getYSZXDetail also sends
		// flag "1" for one guid, but with 1000 and 1.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_SCHOOL_NEWS_LISTE");
		params.put("token", "YOUR_API_TOKEN");
		params.put("userid", desEncode(userid));
		params.put("guid", guid);
		params.put("title", "");
		params.put("flag", "1");
		params.put("PageSize", "0");
		params.put("CurrentPage", "0");
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/info20140620.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/info20140620.ashx", mContext, params,
					handler);
		}
	}

	/**
	 * 获取校园资讯的评论
	 * 
	 * @param userid
	 * @param schid
	 * @param newsid
	 * @param areaid
	 *            传提交的区域号
	 */
	public void getCampusReview(String userid, String schid, String newsid,
			String areaid, boolean is_cmcc) {
		// Fixed to the first page of 15 reviews: PageSize "15" and CurrentPage "1".
		AjaxParams params = new AjaxParams();
		params.put("method", "B_T_Get_Schoolnews_Rep_List");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("newsid", newsid);
		params.put("areaid", areaid);
		params.put("PageSize", "15");
		params.put("CurrentPage", "1");

		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/B_T_School_News.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/B_T_School_News.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 校园资讯收藏
	 * 
	 * @param userid
	 * @param schid
	 * @param guid
	 * @param areaid
	 *            传提交的区域号
	 */
	public void collections(String userid, String schid, String guid,
			String areaid, boolean is_cmcc) {
		// collections, cancelCollection, praise and cancelPraise share one pattern. Click or
		// Cancel in the method name chooses add or remove, and type chooses the list: "0" here and
		// in cancelCollection, "1" in praise and cancelPraise.
		AjaxParams params = new AjaxParams();
		params.put("method", "B_PT_Schoolnews_ShouCangOrZan_Click");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("guid", guid);
		params.put("areaid", areaid);
		params.put("type", "0");
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/B_T_School_News.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/B_T_School_News.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 取消收藏
	 * 
	 * @param userid
	 * @param schid
	 * @param guid
	 * @param areaid
	 *            传提交的区域号
	 */
	public void cancelCollection(String userid, String schid, String guid,
			String areaid, boolean is_cmcc) {
		// Cancel counterpart of collections, with type "0".
		AjaxParams params = new AjaxParams();
		params.put("method", "B_PT_Schoolnews_ShouCangOrZan_Cancel");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("guid", guid);
		params.put("areaid", areaid);
		params.put("type", "0");
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/B_T_School_News.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/B_T_School_News.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 校园资讯点赞
	 * 
	 * @param userid
	 * @param schid
	 * @param guid
	 * @param areaid
	 *            传提交的区域号
	 */
	public void praise(String userid, String schid, String guid,
			String areaid, boolean is_cmcc) {
		// Same method name as collections, with type "1".
		AjaxParams params = new AjaxParams();
		params.put("method", "B_PT_Schoolnews_ShouCangOrZan_Click");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("guid", guid);
		params.put("areaid", areaid);
		params.put("type", "1");
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/B_T_School_News.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/B_T_School_News.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 取消点赞
	 * 
	 * @param userid
	 * @param schid
	 * @param guid
	 * @param areaid
	 *            传提交的区域号
	 */
	public void cancelPraise(String userid, String schid, String guid,
			String areaid, boolean is_cmcc) {
		// Cancel counterpart of praise, with type "1".
		AjaxParams params = new AjaxParams();
		params.put("method", "B_PT_Schoolnews_ShouCangOrZan_Cancel");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("guid", guid);
		params.put("areaid", areaid);
		params.put("type", "1");
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/B_T_School_News.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/B_T_School_News.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 发表校园资讯评论
	 * 
	 * @param userid
	 * @param schid
	 * @param newsid
	 * @param content
	 *            评论内容
	 * @param areaid
	 *            传提交的区域号
	 * @param photoList
	 *            图片路径列表
	 */
	public void submitComments(String userid, String schid, String newsid,
			String content, String areaid, ArrayList<String> photoList,
			boolean is_cmcc) {
		// Multipart review with optional photos. The reply reaches rFileCallBack.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "B_PT_Schoolnews_Rep");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("newsid", newsid);
		params.addBodyParameter("content", content);

		// Unlike most upload methods, photoList may be null here. Empty entries are skipped with
		// their index kept, and there is no try/catch around the attach.
		if (photoList != null) {
			for (int i = 0; i < photoList.size(); i++) {
				if (photoList.get(i) != null && photoList.get(i).length() > 0) {
					File picture = new File(photoList.get(i));
					params.addBodyParameter("file" + i, picture);
				}
			}
		}

		if (is_cmcc) {
			Client.post_file("http://api-primary.example/classwebinfo/B_T_School_News.ashx", mContext,
					params, rFileCallBack);
		} else {
			Client.post_file("http://api-secondary.example/classwebinfo/B_T_School_News.ashx",
					mContext, params, rFileCallBack);
		}
	}

	/**
	 * 获取评论列表
	 * 
	 * @param userid
	 * @param schid
	 * @param guid
	 * @param areaid
	 *            传提交的区域号
	 */
	public void getCommentList(String userid, String schid, String guid,
			String areaid, boolean is_cmcc) {
		// Fetches up to 1000 comments from the first page in one request.
		AjaxParams params = new AjaxParams();
		params.put("method", "B_T_Get_Schoolnews_Rep_Comment_List");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("guid", guid);
		params.put("areaid", areaid);
		params.put("PageSize", "1000");
		params.put("CurrentPage", "1");

		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/B_T_School_News.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/B_T_School_News.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 提交评论
	 * 
	 * @param userid
	 * @param schid
	 * @param msgid
	 * @param content
	 *            评论内容
	 * @param areaid
	 *            传提交的区域号
	 */
	public void submitComment(String userid, String schid, String msgid,
			String content, String areaid, boolean is_cmcc) {
		// Text only, but built as RequestParams and sent through post_file, so the reply comes to
		// rFileCallBack, not mCallBack.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "B_PT_Schoolnews_Rep_Comment");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("msgid", msgid);
		params.addBodyParameter("content", content);

		if (is_cmcc) {
			Client.post_file("http://api-primary.example/classwebinfo/B_T_School_News.ashx", mContext,
					params, rFileCallBack);
		} else {
			Client.post_file("http://api-secondary.example/classwebinfo/B_T_School_News.ashx",
					mContext, params, rFileCallBack);
		}
	}

	/** 获取版本信息 */
	public void getVersionInfo(String username, boolean is_cmcc) {
		// type is fixed to "1" and versionnum is sent empty.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_VERSION");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("type", "1");
		params.put("versionnum", "");
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params, handler);
		}
	}

	public HttpHandler<File> downLoadAPK(String downLoadUrl, String filePath) {
		// Returns the library's HttpHandler so the caller keeps a handle on the running download.
		// Progress and the outcome go through fileHandler to mFileCallBack, which must have been
		// set through the FileCallBack constructor.
		return Client.download(mContext, downLoadUrl, filePath, fileHandler);
	}

	/**
	 * 其他应用app详情接口
	 * 
	 * @param username
	 * @param appID
	 * @param is_cmcc
	 */
	public void getOtherDetail(String username, String appID, boolean is_cmcc) {
		// flag is fixed to "1" and appID is sent under the key AppID.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_HTTPURL");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("flag", "1");
		params.put("AppID", appID);
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params, handler);
		}
	}

	/**
	 * 其他应用列表接口
	 * 
	 * @param username
	 * @param flag
	 * @param is_cmcc
	 */
	public void getOtherAPK(String username, String flag, boolean is_cmcc) {
		// flag goes as given with the encoded userid and a fixed token.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_APK");
		params.put("userid", desEncode(username));
		params.put("token", "YOUR_API_TOKEN");
		params.put("flag", flag);
		if (is_cmcc) {
			Client.post_all("http://api-primary.example/classwebinfo/classwebinfo.aspx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-secondary.example/classwebinfo/classwebinfo.aspx", mContext, params, handler);
		}
	}

	/**
	 * 每周食谱列表 <li>方法：T_WEEK_FOODLIST
	 */
	public void getFoodList(String userid, String guid, String schid,
			String classid, String pagesize, String currentpage,
			String datetime, boolean isCMCC) {
		// The datetime argument is sent in the flag field; there is no separate date key.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_WEEK_FOODLIST");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("flag", datetime);
		params.put("guid", guid);
		params.put("classid", classid);
		params.put("schid", schid);
		params.put("PageSize", pagesize);
		params.put("CurrentPage", currentpage);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		}

	}

	/**
	 * 健康档案列表 <li>方法：T_GET_JKDA_BYSTUD
	 */
	public void getJKDAList(String userid, String stuid, String pagesize,
			String currentpage, boolean isCMCC) {
		// Paging comes in as strings; stuid picks the student.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_JKDA_BYSTUD");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("stuid", stuid);
		params.put("PageSize", pagesize);
		params.put("CurrentPage", currentpage);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		}

	}

	/**
	 * 发送健康 <li>方法：PT_JKDA_INFOBK
	 */
	public void sendJKDA(String userid, String classid, String jltime,
			String height, String weight, String temperature, String lefteye,
			String righteye, String isasitia, String iscold, String isallergy,
			String note, boolean isCMCC) {
		// Adds a health record with flag "0" and sendtype "2". stuid is filled with the raw
		// userid, while userid carries the encoded form. addJKDA and editJKDA use the same method
		// name with sendtype "1" and "0".
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_JKDA_INFOBK");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("flag", "0");
		params.put("stuid", userid);
		params.put("jltime", jltime);
		params.put("height", height);
		params.put("weight", weight);
		params.put("temperature", temperature);
		params.put("isasitia", isasitia);
		params.put("iscold", iscold);
		params.put("isallergy", isallergy);
		params.put("note", note);
		params.put("sendtype", "2");
		params.put("lefteye", lefteye);
		params.put("righteye", righteye);
		params.put("guid", "");
		params.put("classid", classid);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		}
	}

	/**
	 * 成长日志 <li>方法：T_GET_CZLOG_INFBK
	 */
	public void getCZRZList(String userid, String stuid, String classid,
			String schid, String pagesize, String currentpage, String flag,
			boolean isCMCC) {
		// guid is sent empty; flag and the paging strings go as given.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_CZLOG_INFBK");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("stuid", stuid);
		params.put("classid", classid);
		params.put("schid", schid);
		params.put("guid", "");
		params.put("PageSize", pagesize);
		params.put("CurrentPage", currentpage);
		params.put("flag", flag);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		}

	}

	/**
	 * 成长日志列表 <li>方法：A_T_GET_GrowthLog_LIST
	 */

	public void getCZRZList1(String userid, String schid, String recvid,
			String flag, int pageSize, int currentPage, boolean isCMCC) {
		// The ints become strings; recvid and flag go as given.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_T_GET_GrowthLog_LIST");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("recvid", recvid);
		params.put("flag", flag);
		params.put("PageSize", String.valueOf(pageSize));
		params.put("CurrentPage", String.valueOf(currentPage));
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/A_youerGrowthlog.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/A_youerGrowthlog.ashx",
					mContext, params, handler);
		}

	}

	/**
	 * 
	 * 删除成长日志 <li>方法：A_PT_DELETE_Growth_log
	 * 
	 */
	public void deleteCZRZ(String userid, String msgid, boolean isCMCC) {
		// msgid names the entry to delete.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_PT_DELETE_Growth_log");
		params.put("userid", desEncode(userid));
		params.put("msgid", msgid);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/A_youerGrowthlog.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/A_youerGrowthlog.ashx",
					mContext, params, handler);
		}

	}

	/**
	 * 发送成长日志 <li>方法：PT_CZLOG_INFOBK
	 */
	public void sendCZRZList(String userid, String classid, String sendtoname,
			String contents, ArrayList<String> sendPhotoList) {
		// There is no host flag: the upload goes through Client.post_youer_hu. sendPhotoList must
		// not be null, and its photos are attached with no null or empty check and no try/catch.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "PT_CZLOG_INFOBK");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("ip", "");
		params.addBodyParameter("contents", contents);
		for (int i = 0; i < sendPhotoList.size(); i++) {
			File picture = new File(sendPhotoList.get(i));
			params.addBodyParameter("file" + i, picture);
		}
		// sendto carries the raw userid while userid holds its encoded form.
		params.addBodyParameter("sendto", userid);
		params.addBodyParameter("sendtype", "0");
		params.addBodyParameter("classid", classid);
		params.addBodyParameter("sendtoname", sendtoname);
		Client.post_youer_hu(mContext, params, rFileCallBack);

	}

	/*
	 * 成长日志发送 <li>
	 * 方法：A_PT_QZT_GrowthLog_FB
	 */

	public void sendCZRZList1(String userid, String themname, String begindate,
			String enddate, ArrayList<String> imagePath, String schid,
			String recvid, String recvname, String content, boolean isCMCC) {
		// Multipart growth-log post. ip is fixed, and the picture parts are added between
		// begindate and enddate.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "A_PT_QZT_GrowthLog_FB");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("themname", themname);
		params.addBodyParameter("ip", "123");
		params.addBodyParameter("begindate", begindate);
		// imagePath must not be null. Entries are attached without null checks or try/catch, keyed
		// file0 and up.
		for (int i = 0; i < imagePath.size(); i++) {
			File picture = new File(imagePath.get(i));
			params.addBodyParameter("file" + i, picture);
		}
		params.addBodyParameter("enddate", enddate);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("recvid", recvid);
		params.addBodyParameter("recvname", recvname);
		params.addBodyParameter("content", content);
		if (isCMCC) {
			Client.post_file("http://carrier-web.example/yerapi/info/A_youerGrowthlog.ashx",
					mContext, params, rFileCallBack);
		} else {
			Client.post_file("http://school-web.example/yerapi/info/A_youerGrowthlog.ashx",
					mContext, params, rFileCallBack);
		}

	}

	/**
	 * 中心中教活动 <li>方法：T_TEACHERLIN_INFOBK
	 */
	public void getZXZJList(String userid, String teacherid, String titleid,
			String midid, String pagesize, String currentpage, String flag,
			boolean isCMCC) {
		// Paging strings plus teacherid, titleid and midid go as given.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_TEACHERLIN_INFOBK");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("PageSize", pagesize);
		params.put("CurrentPage", currentpage);
		params.put("teacherid", teacherid);
		params.put("titleid", titleid);
		params.put("midid", midid);
		params.put("flag", flag);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		}
	}

	/**
	 * 签到 <li>方法：fmpd_qiandao2
	 */
	public void editFMPDQD(String userid, String flag) {
		// userid is sent unencoded through fmpd_post, and flag is sent under the key type.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_qiandao2");
		params.put("userid", userid);
		params.put("type", flag);
		Client.fmpd_post(mContext, params, handler);
	}

	/**
	 * 获取广告列表 <li>方法：T_GET_AD_INFOBK
	 */
	public void getADList(boolean isCMCC) {
		// No user fields are sent, only the method name and a type fixed at "1".
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_AD_INFOBK");
		params.put("type", "1");
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/classwebinfo/classwebinfo.aspx",
					mContext, params, handler);
		} else {
			Client.post_all("http://school-web.example/classwebinfo/classwebinfo.aspx",
					mContext, params, handler);
		}

	}

	/**
	 * 政策法规list <li>方法：GetArtlist
	 */
	public void getZcfg(String bigid, String midid, int page, int pagesize) {
		// This service uses _method as its selector key. The page ints become strings, so page 1
		// and pagesize 10 send "1" and "10"; post_zcfg chooses the target.
		AjaxParams params = new AjaxParams();
		params.put("_method", "GetArtlist");
		params.put("bigid", bigid);
		params.put("midid", midid);
		params.put("page", String.valueOf(page));
		params.put("pagesize", String.valueOf(pagesize));
		Client.post_zcfg(mContext, params, handler);
	}

	/**
	 * 政策法规、精彩纷呈detail <li>方法：GetArtInfo
	 */
	public void getZcfgDetail(String id) {
		// Same service as getZcfg; only the article id is sent.
		AjaxParams params = new AjaxParams();
		params.put("_method", "GetArtInfo");
		params.put("id", id);
		Client.post_zcfg(mContext, params, handler);
	}

	/**
	 * 获取教育航点文件夹 <li>方法：fun_tea_msgurl_getcode
	 */
	public void getJYHDFile(String strcode, boolean isCMCC) {
		// strcode goes as given; nothing is encoded.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fun_tea_msgurl_getcode");
		params.put("strcode", strcode);
		if (isCMCC) {
			Client.post_all("http://carrier-api.example/famapi/JxlltTeaservice.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://school-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 修改个人头像 <li>方法：PT_USER_SHOWIMG
	 */
	public void editMyImage(String userid, String imagePath, boolean isCMCC) {
		// Multipart form of the PT_USER_SHOWIMG upload. The image part is added only for a
		// non-empty path, so without one the request still goes out with the text fields alone.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "PT_USER_SHOWIMG");
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("userid", desEncode(userid));
		if (imagePath != null && imagePath.length() > 0) {
			File picture = new File(imagePath);
			params.addBodyParameter("file", picture);
		}
		if (isCMCC) {
			Client.post_file("http://carrier-web.example/classwebinfo/classwebinfo.aspx",
					mContext, params, rFileCallBack);
		} else {
			Client.post_file("http://school-web.example/classwebinfo/classwebinfo.aspx",
					mContext, params, rFileCallBack);
		}

	}

	/**
	 * cpw 请求
	 */
	public void getCpw(String cpw_toptit, String schoolid, String schname,
			String postion, String qu) {
		// The argument names do not match the keys: cpw_toptit fills password, schoolid fills
		// studentid, the encoded schname fills studentname, postion fills uname and qu fills
		// begindate.
		AjaxParams params = new AjaxParams();
		params.put("password", cpw_toptit);
		params.put("studentid", schoolid);
		params.put("studentname", desEncode(schname));
		params.put("uname", postion);
		params.put("begindate", qu);
		Client.post_cpw(mContext, params, handler);
	}

	/**
	 * 发布班级圈信息 <li>方法：A_PT_QZT_BabyShow_FB
	 */

	public void release(String type, String userid, String recvid,
			String recvname, String schid, String content,
			ArrayList<String> imagePaths, boolean isCMCC) {
		// The type argument is sent under themName and ip is fixed. Null or empty image paths are
		// skipped with their index kept, and attach failures are not caught.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "A_PT_QZT_BabyShow_FB");
		params.addBodyParameter("themName", type);
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("recvid", recvid);
		params.addBodyParameter("recvname", recvname);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "11");

		for (int i = 0; i < imagePaths.size(); i++) {
			if (imagePaths.get(i) != null && imagePaths.get(i).length() > 0) {
				File picture = new File(imagePaths.get(i));
				params.addBodyParameter("file" + i, picture);
			}
		}
		if (isCMCC) {
			Client.post_file("http://carrier-web.example/yerapi/info/A_youerbabyshow.ashx",
					mContext, params, rFileCallBack);
		} else {
			Client.post_file("http://school-web.example/yerapi/info/A_youerbabyshow.ashx",
					mContext, params, rFileCallBack);
		}

	}

	/**
	 * 下载广告图片
	 */
	public HttpHandler<File> downADImage(String downLoadUrl, String fileDir) {
		// Same call as downLoadAPK. fileDir is passed on to Client.download as its target
		// argument.
		return Client.download(mContext, downLoadUrl, fileDir, fileHandler);
	}

	/**
	 * 下载图片
	 */
	public HttpHandler<File> downImage(String downLoadUrl, String fileDir) {
		// Identical to downADImage, and it reports through the same fileHandler.
		return Client.download(mContext, downLoadUrl, fileDir, fileHandler);
	}

	/**
	 * 删除照片 <li>方法：PT_DELETE_CLASS_ALBUM
	 */
	public void delPhoto(String userid, String guid, boolean isCMCC) {
		// guid names the photo to delete, sent with a fixed token.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_DELETE_CLASS_ALBUM");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("guid", guid);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/classwebinfo/classwebinfo.aspx", mContext,
					params, handler);
		} else {
			Client.post_all("http://school-web.example/classwebinfo/classwebinfo.aspx", mContext,
					params, handler);
		}

	}

	/**
	 * 删除班级动态 <li>方法：PT_DELETE_THEME_DYN
	 */
	public void delBJDT(String userid, String msgid, boolean isCMCC) {
		// Another PT_DELETE_THEME_DYN request, this time to the youerdyn endpoint with a token.
		// deleteBJDT1 and deleteBJDT2 send it to xxtthemedyn without one.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_DELETE_THEME_DYN");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("msgid", msgid);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerdyn.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerdyn.ashx", mContext, params,
					handler);
		}

	}

	/**
	 * 删除成长日志 <li>方法：PT_DELETE_CZLOG
	 */
	public void delCZRZ(String userid, String guid, boolean isCMCC) {
		// type is fixed to "0" and guid names the log entry.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_DELETE_CZLOG");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("guid", guid);
		params.put("type", "0");
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		}

	}

	/**
	 * 健康档案删除 <li>方法：PT_DELETE_JKDA
	 */
	public void delJKDA(String userid, String guid, boolean isCMCC) {
		// guid names the health record to delete.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_DELETE_JKDA");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("guid", guid);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		}

	}

	/**
	 * 上传数据 <li>方法：PT_LOGIN_LOG_INFOBK
	 */
	public void upload(String userid, String phone, String appname,
			String infomation, String areaid, String apptype, boolean isCMCC,
			String maccode) {
		// userid is sent twice, encoded in userid and raw in jxtcode. The other fields go as
		// given.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_LOGIN_LOG_INFOBK");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("infomation", infomation);
		params.put("phone", phone);
		params.put("appname", appname);
		params.put("jxtcode", userid);
		params.put("areaid", areaid);
		params.put("apptype", apptype);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/classwebinfo/classwebinfo.aspx", mContext,
					params, handler);
		} else {
			Client.post_all("http://school-web.example/classwebinfo/classwebinfo.aspx", mContext,
					params, handler);
		}
	}

	/**
	 * 添加健康档案 <li>方法：PT_JKDA_INFOBK
	 */
	public void addJKDA(String userid, String stuid, String jltime,
			String height, String weight, String temperature,
			String isasitia, String iscold, String isallergy, String flag,
			String guid, String note, String lefteye, String righteye,
			String classid, boolean isCMCC) {
		// sendtype "1", with flag and guid taken from the caller. sendJKDA fixes flag "0" and guid
		// empty with sendtype "2".
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_JKDA_INFOBK");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("stuid", stuid);
		params.put("jltime", jltime);
		params.put("height", height);
		params.put("weight", weight);
		params.put("temperature", temperature);
		params.put("isasitia", isasitia);
		params.put("iscold", iscold);
		params.put("isallergy", isallergy);
		params.put("flag", flag);
		params.put("guid", guid);
		params.put("note", note);
		params.put("sendtype", "1");
		params.put("lefteye", lefteye);
		params.put("righteye", righteye);
		params.put("classid", classid);
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		}

	}

	/**
	 * 修改健康档案 <li>方法：PT_JKDA_INFOBK
	 */
	public void editJKDA(String userid, String stuid, String classid,
			String areaid, String guid, String flag, String height,
			String weight, String temperature, String lefteye,
			String righteye, String isasitia, String iscold,
			String isallergy, String note, String jltime, boolean isCMCC) {
		// sendtype "0" and, unlike addJKDA, an areaid field. The token is added last.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_JKDA_INFOBK");
		params.put("userid", desEncode(userid));
		params.put("stuid", stuid);
		params.put("jltime", jltime);
		params.put("height", height);
		params.put("weight", weight);
		params.put("temperature", temperature);
		params.put("isasitia", isasitia);
		params.put("iscold", iscold);
		params.put("isallergy", isallergy);
		params.put("flag", flag);
		params.put("note", note);
		params.put("sendtype", "0");
		params.put("lefteye", lefteye);
		params.put("righteye", righteye);
		params.put("guid", guid);
		params.put("classid", classid);
		params.put("areaid", areaid);
		params.put("token", "YOUR_API_TOKEN");
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/youerbk.ashx", mContext, params,
					handler);
		}
	}

	/**
	 * 消息列表 <li>方法：fun_msgcenter_msgget
	 */
	public void messageList(String username, String userpwd, String areaid, boolean isCMCC) {
		// The credentials are encoded and areaid is logged alone.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fun_msgcenter_msgget");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("areaid", areaid);
		Log.i("查询参数", "areaid=" + areaid);
		if (isCMCC) {
			Client.post_all("http://carrier-api.example/famapi/JxlltTeaservice.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://school-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		}

	}

	/**
	 * 是否有新消息、新任务 <li>方法：fun_msgcenter_fam_ishavemsg
	 */
	public void isNewMessage(String username, String userpwd, String areaid, String cenguid,
			boolean isCMCC) {
		// cenguid goes as given beside the encoded credentials.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fun_msgcenter_fam_ishavemsg");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("areaid", areaid);
		params.put("cenguid", cenguid);
		if (isCMCC) {
			Client.post_all("http://carrier-api.example/famapi/JxlltTeaservice.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://school-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 删除消息 <li>方法：fun_msgcenter_timeup
	 */
	public void deleteMessage(String username, String userpwd, String areaid, String schid,
			String cenguid, String operastatus, boolean isCMCC) {
		// cancelReminder further down sends the same method name with a fixed cenguid, operastatus
		// "1" and a capitalised Areaid key.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fun_msgcenter_timeup");
		params.put("username", desEncode(username));
		params.put("userpwd", desEncode(userpwd));
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("cenguid", cenguid);
		params.put("operastatus", operastatus);
		if (isCMCC) {
			Client.post_all("http://carrier-api.example/famapi/JxlltTeaservice.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://school-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 获取商品list <li>方法：mzsp_sel
	 */
	public void getSPList(String schid, String areaid, int size, int c_id,
			boolean isCMCC) {
		// The ints become strings, so size 10 and c_id 0 send "10" and "0". No user fields are
		// sent.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "mzsp_sel");
		params.put("schid", schid);
		params.put("areaid", areaid);
		params.put("size", String.valueOf(size));
		params.put("c_id", String.valueOf(c_id));
		if (isCMCC) {
			Client.post_all("http://carrier-api.example/famapi/JxlltTeaservice.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://school-api.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		}
	}

	/**
	 * 圈子评论 <li>方法：A_PT_QZT_THEME_Dt_REP
	 */
	public void submitPL(String userid, String themeid, String content,
			boolean isCMCC) {
		// themeid is sent under the key msgid, and ip is fixed.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_PT_QZT_THEME_Dt_REP");
		params.put("userid", desEncode(userid));
		params.put("msgid", themeid);
		params.put("content", content);
		params.put("ip", "123");
		if (isCMCC) {
			Client.post_all("http://carrier-web.example/yerapi/info/A_youerztdt.ashx", mContext,
					params, handler);
		} else {
			Client.post_all("http://school-web.example/yerapi/info/A_youerztdt.ashx", mContext,
					params, handler);
		}
	}


	
	public void submitPersonCenterPL(String userid, String msgid,
			String content, boolean tag) {
		// Here the boolean is named tag; true picks the first host.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_CLASS_DYN_REP");
		params.put("userid", desEncode(userid));
		params.put("msgid", msgid);
		params.put("content", content);
		params.put("ip", "");
		params.put("guid", "");
		params.put("token", "YOUR_API_TOKEN");

		
		if (tag) {

			Client.post_all("http://mobile1.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/classwebinfo/info20140620.ashx", mContext, params,
					handler);
		}
	}

	public void submitText(String userid, String msgid, String content, String reptouserid,String repmsgid,String areaid,boolean tag) {
		// Reply to a class dynamic. reptouserid and repmsgid go as given and only userid is
		// encoded.
		AjaxParams params = new AjaxParams();
		

		params.put("method", "C_PT_CLASS_DYN_REP");
		params.put("userid", desEncode(userid));
		params.put("reptouserid", reptouserid);
		params.put("areaid", areaid);
		params.put("repmsgid", repmsgid);
		params.put("content", content);
		params.put("msgid", msgid);
		if (tag) {
			Client.post_all("http://mobile1.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		}
	}
	

	public void submitText1(String userid,String msgid, String content, String reptouserid,String repmsgid,String areaid,boolean tag) {
		// Builds exactly the same request as submitText.
		AjaxParams params = new AjaxParams();
		params.put("method", "C_PT_CLASS_DYN_REP");
		params.put("userid", desEncode(userid));
		params.put("reptouserid", reptouserid);
		params.put("areaid", areaid);
		params.put("repmsgid", repmsgid);
		params.put("content", content);
		params.put("msgid", msgid);
		if (tag) {
			Client.post_all("http://mobile1.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		}
	}


	public void getPersonCenterPL(String userid, String msgid, boolean tag) {
		// msgid is sent under guid, with flag fixed to "4".
		AjaxParams params = new AjaxParams();
		params.put("method", "T_SC_CLASS_DYN");
		params.put("userid", desEncode(userid));
		params.put("flag", "4");
		params.put("guid", msgid);
		params.put("token", "YOUR_API_TOKEN");
		if (tag) {
			Client.post_all("http://mobile1.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/classwebinfo/info20140620.ashx", mContext, params,
					handler);
		}
	}

	public void getPL(String themeid,String guid ,String userid, int pageSize,
			int page,boolean tag) {
		// flag is fixed to "1"; the paging ints become strings.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_T_GET_THEMEDYN_BYTHEMEID");
		params.put("themeid", themeid);
		params.put("flag", "1");
		params.put("guid", guid);
		params.put("userid", desEncode(userid));
		params.put("PageSize", String.valueOf(pageSize));
		params.put("CurrentPage", String.valueOf(page));
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		}
	}

	public void deletePL(String Plmsgid,String Dtmsgid,String Userid,String areaid,boolean tag) {
		// Same method name as delPinglun, but with capitalised keys (Plmsgid, Dtmsgid, Userid) and
		// a different endpoint path.
		AjaxParams params = new AjaxParams();
		params.put("method", "A_PT_DELETE_THEME_DYN_Rep");
		params.put("Plmsgid", Plmsgid);
		params.put("Dtmsgid", Dtmsgid);
		params.put("Userid", desEncode(Userid));
		params.put("areaid", areaid);
		
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/A_youerztdt.ashx", mContext, params, handler);
		}
	}

	public void delPinglun(String userid, String plmsgid,String dtmsgid,String areaid,boolean tag) {
		// Lower-case keys for the same method name as deletePL, sent to the A_youerbjdt endpoint.
		AjaxParams params = new AjaxParams();
	

		params.put("method", "A_PT_DELETE_THEME_DYN_Rep");
		params.put("userid", desEncode(userid));
		params.put("plmsgid", plmsgid);
		params.put("dtmsgid", dtmsgid);
		params.put("areaid", areaid);
		
		
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/A_youerbjdt.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/A_youerbjdt.ashx", mContext, params, handler);
		}
	}

	public void getType(String userid, boolean tag) {
		// Only the encoded userid and a fixed token are sent.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_AKL_TYPE");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}

	public void askForLeave(String userid, String classid, String schid,
			String qjsj, String ksjcid, String jsjcid, String qjsy,
			String qjsytitle, boolean tag) {
		// The argument names map to other keys: qjsj goes to date, ksjcid to gotype, jsjcid to
		// letype, qjsy to remark and qjsytitle to remark2.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_AKL_INFO");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("classid", classid);
		params.put("schid", schid);
		params.put("date", qjsj);
		params.put("gotype", ksjcid);
		params.put("letype", jsjcid);
		params.put("remark", qjsy);
		params.put("remark2", qjsytitle);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}

	public void getLeaveDays(String areaid, String schid, String classid,
			String stuid, String qjbegin, String qjend, boolean tag) {
		// Nothing is encoded; stuid is sent as studentid, and the begin and end strings as
		// qjbegindate and qjenddate.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "stukqqj_stusel");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("classid", classid);
		params.put("studentid", stuid);
		params.put("qjbegindate", qjbegin);
		params.put("qjenddate", qjend);
		if (tag) {
			Client.post_all("http://mobile.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	public void getHDZT(String userid, String classid, String schid,
			String pageno, String pagesize, String type, boolean tag) {
		// Paging strings go under pageno and pagesize, beside a fixed token.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_HISTHEME");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("classid", classid);
		params.put("schid", schid);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("type", type);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}

	public void getClassDynList(String userid, String themeid, String guid,
			String flag, String pageNum, String pageIndex, boolean tag) {
		// Seven-argument overload of getClassDynList: pageNum is sent as PageSize and pageIndex as
		// CurrentPage.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_GET_THEMEDYN_BYTHEMEID");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("themeid", themeid);
		params.put("guid", guid);
		params.put("flag", flag);
		params.put("PageSize", pageNum);
		params.put("CurrentPage", pageIndex);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerdyn.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerdyn.ashx", mContext, params, handler);
		}
	}

	public void sendClassDynList(String userid, String themeid, String schid,
			String classid, String recvname, String content,
			ArrayList<String> list, boolean tag) {

		// Second sendClassDynList, told apart from the first by its argument list. classid is sent
		// as recvid; null or empty photo paths are skipped with their index kept.
		RequestParams params = new RequestParams();

		params.addBodyParameter("method", "PT_QZT_THEME_DYN");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("guid", "");
		params.addBodyParameter("themeid", themeid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("recvid", classid);
		params.addBodyParameter("recvname", recvname);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && list.get(i).length() > 0) {
				File picture = new File(list.get(i));
				try {
					params.addBodyParameter("file" + i, picture);
				} catch (Exception e) {
				}
			}
		}
		if (tag) {
			Client.post_file("http://mobile1.example/yerapi/info/youerdyn.ashx", mContext, params,
					rFileCallBack);
		} else {
			Client.post_file("http://main.example/yerapi/info/youerdyn.ashx", mContext, params,
					rFileCallBack);
		}
	}

	public void sendClassDynPSList(String userid, String themeid, String schid,
			String classid, String recvname, String content,
			ArrayList<String> list, String soundPath, boolean tag) {

		// Same layout as the second sendClassDynList plus an optional sound part. That part is
		// attached with no try/catch, unlike the pictures.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "PT_QZT_THEME_DYNPS");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("token", "YOUR_API_TOKEN");
		params.addBodyParameter("guid", "");
		params.addBodyParameter("themeid", themeid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("recvid", classid);
		params.addBodyParameter("recvname", recvname);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && list.get(i).length() > 0) {
				File picture = new File(list.get(i));
				try {
					params.addBodyParameter("file" + i, picture);
				} catch (Exception e) {
				}
			}
		}
		if (soundPath != null && !soundPath.isEmpty()) {
			File sound = new File(soundPath);
			params.addBodyParameter("sound", sound);
		}
		if (tag) {
			Client.post_file("http://mobile1.example/yerapi/info/youerdyn.ashx", mContext, params,
					rFileCallBack);
		} else {
			Client.post_file("http://main.example/yerapi/info/youerdyn.ashx", mContext, params,
					rFileCallBack);
		}
	}

	public void sendClassDynPSList2(String userid, String themeid, String schid,
			String classid, String recvname, String content,
			ArrayList<String> list, String soundPath, boolean tag) {

		// Fixed ip and no token or guid. It sends the same optional sound part as
		// sendClassDynPSList, to the A_youerztdt endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "A_PT_QZT_ThemDt_FB");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("themeid", themeid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("recvid", classid);
		params.addBodyParameter("recvname", recvname);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "123");
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && list.get(i).length() > 0) {
				File picture = new File(list.get(i));
				try {
					params.addBodyParameter("file" + i, picture);
				} catch (Exception e) {
				}
			}
		}
		if (soundPath != null && !soundPath.isEmpty()) {
			File sound = new File(soundPath);
			params.addBodyParameter("sound", sound);
		}
		if (tag) {
			Client.post_file("http://mobile1.example/yerapi/info/A_youerztdt.ashx", mContext, params,
					rFileCallBack);
		} else {
			Client.post_file("http://main.example/yerapi/info/A_youerztdt.ashx", mContext, params,
					rFileCallBack);
		}
	}

	public void sendztList(String userid, String title, String schid,
			String classid, String date, String enddate, String content,
			ArrayList<String> list) {
		// No host flag: this post goes through Client.post_bjdt. Null or empty photo paths are
		// skipped with their index kept.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "PT_QZT_THEME_DYNPS");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("title", title);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("classid", classid);
		params.addBodyParameter("date", date);
		params.addBodyParameter("enddate", enddate);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "");

		for (int i = 0; i < list.size(); i++) {
			if (list.get(i) != null && list.get(i).length() > 0) {
				File picture = new File(list.get(i));
				try {
					params.addBodyParameter("file" + i, picture);
				} catch (Exception e) {
				}
			}
		}
		Client.post_bjdt(mContext, params, rFileCallBack);

	}

	public void getZTPGList(String userid, String themeid, String flag,
			String pageno, String pagesize, boolean tag) {
		// stuid is filled with the raw userid while userid is encoded.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_PG_ITEM_SEL_STUID");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("themeid", themeid);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("stuid", userid);
		params.put("flag", flag);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjs.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjs.ashx", mContext, params, handler);
		}
	}

	public void submitParremark(String userid, String themeid, String parremark,
			boolean tag) {
		// tecremark is sent empty and type is fixed at "0". stuid repeats the raw userid.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_THEMEREMARK_INFO");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("themeid", themeid);
		params.put("parremark", parremark);
		params.put("tecremark", "");
		params.put("type", "0");
		params.put("stuid", userid);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}

	public void submitPG(String userid, String pgchildid, String stulevel,
			boolean tag) {
		// userid is encoded twice, once for userid and once for jxtcode, while stuid gets the raw
		// value. tecid and tecpglevel are sent empty.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_PG_INFO");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("pgchildid", pgchildid);
		params.put("tecid", "");
		params.put("stuid", userid);
		params.put("tecpglevel", "");
		params.put("stupglevel", stulevel);
		params.put("jxtcode", desEncode(userid));
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}
	

	
	public void share(String userid, String msgid, String classid,
			boolean tag) {
		// msgid and classid go as given with the encoded userid and a fixed token.
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_LOG_SHARE");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_API_TOKEN");
		params.put("msgid", msgid);
		params.put("classid", classid);
		if (tag) {
			Client.post_all("http://mobile1.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://main.example/yerapi/info/youerbkjz.ashx", mContext, params, handler);
		}
	}


	public void sendTBFMQWoldChat(String userid, String classid, String schid,
			String content) {
		// There is no host flag: the message goes through tbfmq_post. userid is sent raw as
		// Studentid.
		AjaxParams params = new AjaxParams();

		params.put("request_method", "chat_add");
		params.put("Classid", classid);
		params.put("Schid", schid);
		params.put("Studentid", userid);
		params.put("content", content);

		Client.tbfmq_post(mContext, params, handler);
	}

	public void tTos(String areaid, String schid, String c_id,
			boolean isCMCC) {
		// tTos and sTos send the same fields. They differ in method name (chatttos versus
		// chatstos) and endpoint (JxlltTeaservice versus jxlltfamInterface).
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatttos_selbyid");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("c_id", c_id);
		params.put("token", "123456");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		}
	}

	public void sTos(String areaid, String schid, String c_id,
			boolean isCMCC) {
		// The chatstos counterpart of tTos, sent to jxlltfamInterface.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatstos_selbyid");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("c_id", c_id);
		params.put("token", "123456");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	public void sendSLWoldChat(String areaid, String schid, String sendid,
			String receid, String content, String contenttype,
			boolean isCMCC) {
		// Only sendid is encoded. receid, content and contenttype go as given, and source and
		// token are fixed.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatstos_add");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("sendid", desEncode(sendid));
		params.put("receid", receid);
		params.put("content", content);
		params.put("contenttype", contenttype);
		params.put("source", "android");
		params.put("token", "token");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	public void sendSLTeaWoldChat(String areaid, String schid, String sendid,
			String receid, String content, String contenttype,
			boolean isCMCC) {
		// The chatttos counterpart of sendSLWoldChat, sent to the JxlltTeaservice endpoint.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatttos_add");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("sendid", desEncode(sendid));
		params.put("receid", receid);
		params.put("content", content);
		params.put("contenttype", contenttype);
		params.put("source", "android");
		params.put("token", "token");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		}
	}


	
	public void getTBFMQChatList(String userid, String classid,
			String schid, String msgtype, String chatdate) {
		// Keys mix cases (classid, Schid, Studentid, Type). msgtype is sent as Type and chatdate
		// as c_id.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "chat_sel");
		params.put("classid", classid);
		params.put("Schid", schid);
		params.put("Studentid", userid);
		params.put("Type", msgtype);
		params.put("c_id", chatdate);

		Client.tbfmq_post(mContext, params, handler);
	}


	public void getSLChatList(String areaid, String schid, String sendid,
			String receid, String msgtype, String chatdate, boolean isCMCC)
	{
		// msgtype is sent as c_type and chatdate as c_id; only sendid is encoded.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatstos_sel");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("sendid", desEncode(sendid));
		params.put("receid", receid);
		params.put("c_type", msgtype);
		params.put("c_id", chatdate);
		params.put("token", "token");
		if (isCMCC) {
			Client.post_all("http://mobile.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		} else {
			Client.post_all("http://mainapi.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	public void getSLTeaChatList(String areaid, String schid, String sendid,
			String receid, String c_type, String c_id, boolean isCMCC) {

		// Same field set as getSLChatList, but with the chatttos method and a different host pair
		// from sendSLTeaWoldChat.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "chatttos_sel");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("sendid", desEncode(sendid));
		params.put("receid", receid);
		params.put("c_type", c_type);
		params.put("c_id", c_id);
		params.put("token", "token");
		if (isCMCC) {

			Client.post_all("http://api-a.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);
		} else {
			Client.post_all(
					"http://api-b.example/famapi/JxlltTeaservice.ashx",
					mContext, params, handler);

		}

	}

	/**
	 * 天邦发送图片聊天
	 */
	public void sendTBFMQPictureChat(String studentid, String classid,
			String schid, String picturePath) {
		// content_type "1" marks a picture; sendTBFMQSoundChat uses "2" for sound. The file part
		// is optional and attach failures are swallowed.
		RequestParams params = new RequestParams();
		params.addBodyParameter("request_method", "chat_add_file");
		params.addBodyParameter("classid", classid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("studentid", studentid);
		params.addBodyParameter("content", "");
		params.addBodyParameter("content_type", "1");
		if (picturePath != null && !picturePath.isEmpty()) {
			File picture = new File(picturePath);
			try {
				params.addBodyParameter("file", picture);
			} catch (Exception e) {
				
			}
		}

		Client.tbfmq_post(mContext, params, rFileCallBack);
	}

	/**
	 * 师联校级发送图片聊天
	 */
	public void sendSLPictureChat(String studentid, String schid,
			String picturePath, String sendtoid) {
		// Goes through Client.sl_post with an empty Classid and the receiver in sendtoid.
		RequestParams params = new RequestParams();
		params.addBodyParameter("request_method", "chat_add_file_persional");
		params.addBodyParameter("Classid", "");
		params.addBodyParameter("Schid", schid);
		params.addBodyParameter("Studentid", studentid);
		params.addBodyParameter("content", "");
		params.addBodyParameter("content_type", "1");
		params.addBodyParameter("sendtoid", sendtoid);

		if (picturePath != null && !picturePath.isEmpty()) {
			File picture = new File(picturePath);
			try {
				params.addBodyParameter("file", picture);
			} catch (Exception e) {
				
			}
		}

		Client.sl_post(mContext, params, rFileCallBack);
	}

	public void sendSLTeaPicture(String areaid, String schid, String sendid,
			String receid, String content, String contenttype,
			String picturePath, boolean isCMCC) {

		// Multipart form of sendSLTeaWoldChat with an optional picture under the key file.
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestmethod_opera", "chatttos_add");
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("sendid", desEncode(sendid));
		params.addBodyParameter("receid", receid);
		params.addBodyParameter("content", content);
		params.addBodyParameter("contenttype", contenttype);
		params.addBodyParameter("source", "android");
		params.addBodyParameter("token", "token");

		if (picturePath != null && !picturePath.isEmpty()) {
			File picture = new File(picturePath);
			try {
				params.addBodyParameter("file", picture);
			} catch (Exception e) {
				
			}
		}
		if (isCMCC) {

			Client.post_file("http://api-a.example/famapi/JxlltTeaservice.ashx",
					mContext, params, rFileCallBack);
		} else {
			Client.post_file(
					"http://api-b.example/famapi/JxlltTeaservice.ashx",
					mContext, params, rFileCallBack);

		}

	}

	public void sendSLTeaSound(String areaid, String schid, String sendid,
			String receid, String content, String contenttype,
			String soundlength, String soundPath, boolean isCMCC) {
		// Like sendSLTeaPicture but with a soundlength field and the recording under the same key,
		// file.
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestmethod_opera", "chatttos_add");
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("sendid", desEncode(sendid));
		params.addBodyParameter("receid", receid);
		params.addBodyParameter("content", content);
		params.addBodyParameter("contenttype", contenttype);
		params.addBodyParameter("source", "android");
		params.addBodyParameter("token", "token");
		params.addBodyParameter("soundlength", soundlength);

		if (soundPath != null && !soundPath.isEmpty()) {
			File sound = new File(soundPath);
			try {
				params.addBodyParameter("file", sound);
			} catch (Exception e) {
				
			}
		}

		if (isCMCC) {
			Client.post_file("http://api-a.example/famapi/JxlltTeaservice.ashx",
					mContext, params, rFileCallBack);
		} else {
			Client.post_file(
					"http://api-b.example/famapi/JxlltTeaservice.ashx",
					mContext, params, rFileCallBack);
		}
	}

	public void sendSLPicture(String areaid, String schid, String sendid,
			String receid, String content, String contenttype,
			String picturePath, boolean isCMCC) {

		// The chatstos counterpart of sendSLTeaPicture, sent to jxlltfamInterface.
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestmethod_opera", "chatstos_add");
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("sendid", desEncode(sendid));
		params.addBodyParameter("receid", receid);
		params.addBodyParameter("content", content);
		params.addBodyParameter("contenttype", contenttype);
		params.addBodyParameter("source", "android");
		params.addBodyParameter("token", "token");
		if (picturePath != null && !picturePath.isEmpty()) {
			File picture = new File(picturePath);
			try {
				params.addBodyParameter("file", picture);
			} catch (Exception e) {
				
			}
		}

		if (isCMCC) {
			Client.post_file(
					"http://api-a.example/famapi/jxlltfamInterface.ashx",
					mContext, params, rFileCallBack);
		} else {

			Client.post_file(
					"http://api-b.example/famapi/jxlltfamInterface.ashx",
					mContext, params, rFileCallBack);
		}
	}

	/**
	 * 发送语音
	 */
	public void sendSLSound(String areaid, String schid, String sendid,
			String receid, String content, String contenttype,
			String soundlength, String soundPath, boolean isCMCC) {
		// The chatstos counterpart of sendSLTeaSound.
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestmethod_opera", "chatstos_add");
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("sendid", desEncode(sendid));
		params.addBodyParameter("receid", receid);
		params.addBodyParameter("content", content);
		params.addBodyParameter("contenttype", contenttype);
		params.addBodyParameter("source", "android");
		params.addBodyParameter("token", "token");
		params.addBodyParameter("soundlength", soundlength);

		if (soundPath != null && !soundPath.isEmpty()) {
			File sound = new File(soundPath);
			try {
				params.addBodyParameter("file", sound);
			} catch (Exception e) {
				
			}
		}

		if (isCMCC) {

			Client.post_file(
					"http://api-a.example/famapi/jxlltfamInterface.ashx",
					mContext, params, rFileCallBack);
		} else {
			Client.post_file(
					"http://api-b.example/famapi/jxlltfamInterface.ashx",
					mContext, params, rFileCallBack);

		}
	}

	/**
	 * 天邦发送语音聊天
	 */
	public void sendTBFMQSoundChat(String studentid, String classid,
			String schid, String soundPath, String soundlength) {
		// content_type "2" marks sound, and soundlength goes as given.
		RequestParams params = new RequestParams();
		params.addBodyParameter("request_method", "chat_add_file");
		params.addBodyParameter("classid", classid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("studentid", studentid);
		params.addBodyParameter("content", "");
		params.addBodyParameter("content_type", "2");
		params.addBodyParameter("soundlength", soundlength);
		if (soundPath != null && !soundPath.isEmpty()) {
			File sound = new File(soundPath);
			try {
				params.addBodyParameter("file", sound);
			} catch (Exception e) {
				
			}
		}

		Client.tbfmq_post(mContext, params, rFileCallBack);
	}

	/**
	 * 师联私信语音
	 */
	public void sendSLSoundChat(String studentid, String schid,
			String soundPath, String soundlength, String sendtoid) {
		// Sound form of sendSLPictureChat, with content_type "2".
		RequestParams params = new RequestParams();
		params.addBodyParameter("request_method", "chat_add_file_persional");
		params.addBodyParameter("Classid", "");
		params.addBodyParameter("Schid", schid);
		params.addBodyParameter("Studentid", studentid);
		params.addBodyParameter("content", "");
		params.addBodyParameter("content_type", "2");
		params.addBodyParameter("soundlength", soundlength);
		params.addBodyParameter("sendtoid", sendtoid);

		if (soundPath != null && !soundPath.isEmpty()) {
			File sound = new File(soundPath);
			try {
				params.addBodyParameter("file", sound);
			} catch (Exception e) {
				
			}
		}

		Client.sl_post(mContext, params, rFileCallBack);
	}

	/** 获取当前年级的家长帖子列表 **/
	public void getFMPDList(String username, String schid, String paramKey) {
		// The username argument is sent raw as Studentid; post_per_tiezi chooses the target.
		AjaxParams params = new AjaxParams();
		// 快速获取帖子信息列表
		params.put("request_method", "fmpd_getgrade_2");
		params.put("Studentid", username);
		params.put("Schid", schid);
		params.put("Paramkey", paramKey);
		Log.i("params", params.toString());
		Client.post_per_tiezi(mContext, params, handler);
	}

	/** 发布院所资讯 **/
	public void addYSZX(String userid, String schid, String title,
			String content, String areaid, ArrayList<String> photoList,
			boolean isCMCC) {

		// Multipart news post. photoList must not be null; null or empty paths are skipped with
		// their index kept, and attach failures are not caught.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "PT_SCHOOLE_NEWS");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		params.addBodyParameter("ip", "");

		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i) != null && photoList.get(i).length() > 0) {
				File picture = new File(photoList.get(i));
				params.addBodyParameter("file" + i, picture);
			}
		}
		if (isCMCC) {
			Client.post_file(
					"http://web-a.example/classwebinfo/info20140620.ashx",
					mContext, params, rFileCallBack);
		} else {

			Client.post_file(
					"http://web-b.example/classwebinfo/info20140620.ashx",
					mContext, params, rFileCallBack);
		}

	}

	/**
	 * 发布专题
	 */
	public void sendZT(String userid, String title, String content,
			String schid, String classid, String areaid, String date,
			String enddate, ArrayList<String> photoList, boolean isCMCC) {

		// themeid is fixed to a constant rather than taken from the caller. The photo parts follow
		// the same position keys.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "A_PT_THEME_INFO");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("title", title);
		params.addBodyParameter("content", content);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("classid", classid);
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("date", date);
		params.addBodyParameter("enddate", enddate);
		params.addBodyParameter("themeid", "2233");
		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i) != null && photoList.get(i).length() > 0) {
				File picture = new File(photoList.get(i));
				params.addBodyParameter("file" + i, picture);
			}
		}

		if (isCMCC) {
			Client.post_file(
					"http://web-a.example/yerapi/info/A_youerbjdt.ashx",
					mContext, params, rFileCallBack);
		} else {
			Client.post_file(
					"http://web-b.example/yerapi/info/A_youerbjdt.ashx",
					mContext, params, rFileCallBack);

		}
	}

	/** 删除院所资讯 **/
	public void delYSZX(String username, String areaid, String guid) {
		// Deletion reuses the news list method with flag "3" and zero paging. It has no host flag
		// and goes through fmpd_post.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_SCHOOL_NEWS_LISTE");
		params.put("userid", desEncode(username));
		params.put("guid", guid);
		params.put("title", "");
		params.put("flag", "3");
		params.put("areaid", areaid);
		params.put("PageSize", "0");
		params.put("CurrentPage", "0");
		params.put("token", "YOUR_API_TOKEN");
		Client.fmpd_post(mContext, params, handler);
	}

	/** 删除院所资讯 **/
	public void delYSZX1(String username, String areaid, String guid,
			boolean isCMCC) {
		// Same request as delYSZX, sent to a host pair chosen by isCMCC.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_SCHOOL_NEWS_LISTE");
		params.put("userid", desEncode(username));
		params.put("guid", guid);
		params.put("title", "");
		params.put("flag", "3");
		params.put("areaid", areaid);
		params.put("PageSize", "0");
		params.put("CurrentPage", "0");
		params.put("token", "YOUR_API_TOKEN");
		if (isCMCC) {

			Client.post_all(
					"http://web-a.example/classwebinfo/info20140620.ashx",
					mContext, params, handler);
		} else {

			Client.post_all(
					"http://web-b.example/classwebinfo/info20140620.ashx",
					mContext, params, handler);
		}
	}

	/** 获取贴子详情 **/
	public void getFMPDItemDetail(String Userid, String areaid,
			String parammethod, String paramKey, String repsource,
			String pageno, String pagesize) {
		// The same fmpd_getpost request appears in several overloads. This one sends Userid; the
		// six-argument form leaves it out; getFMPDItemDetailNew and the form with a host flag send
		// it too.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_getpost");
		params.put("Userid", Userid);
		params.put("Parammethod", parammethod);
		params.put("Paramkey", paramKey);
		params.put("Pageno", pageno);
		params.put("Pagesize", pagesize);
		params.put("Repsource", repsource);
		params.put("Areaid", areaid);
		Client.post_per_tiezi(mContext, params, handler);
	}

	/** 获取贴子详情 **/
	public void getFMPDItemDetail(String areaid, String parammethod,
			String paramKey, String repsource, String pageno, String pagesize) {
		// No Userid field in this overload.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_getpost");
		params.put("Parammethod", parammethod);
		params.put("Paramkey", paramKey);
		params.put("Pageno", pageno);
		params.put("Pagesize", pagesize);
		params.put("Repsource", repsource);
		params.put("Areaid", areaid);
		Client.post_per_tiezi(mContext, params, handler);
	}

	/** 获取贴子详情 **/
	public void getFMPDItemDetailNew(String areaid, String parammethod,
			String Userid, String paramKey, String repsource, String pageno,
			String pagesize) {
		// Same fields as the seven-argument getFMPDItemDetail, with the arguments in a different
		// order.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_getpost");
		params.put("Parammethod", parammethod);
		params.put("Userid", Userid);
		params.put("Paramkey", paramKey);
		params.put("Pageno", pageno);
		params.put("Pagesize", pagesize);
		params.put("Repsource", repsource);
		params.put("Areaid", areaid);
		Client.post_per_tiezi(mContext, params, handler);
	}

	/** 是否收藏 该贴 **/
	public void isShouChang(String q_gradeid, String userid, String opera,
			String coltype) {
		// colversion is fixed to android here. deleteNote and deleteArticle send the same method
		// name with another colversion and a fixed opera.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fun_fmpdopera");
		params.put("q_gradeid", q_gradeid); // 年纪Id
		params.put("userid", userid); // 用户Id
		params.put("colversion", "android"); // 收藏来源android
		params.put("opera", opera); // 操作type
		params.put("coltype", coltype); // 该贴type
		Client.post_per_tiezi(mContext, params, handler);
	}

	/***************************************** 个人帖子 **********************************/

	/** 获取个人贴子详情 **/
	public void getPerTieZiDetail(String Parammethod, String paramKey,
			String repsource, String pageno, String pagesize, String areaid) {
		// Same fields as the six-argument getFMPDItemDetail.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_getpost");
		params.put("Parammethod", Parammethod);
		params.put("Paramkey", paramKey);
		params.put("Pageno", pageno);
		params.put("Pagesize", pagesize);
		params.put("Repsource", repsource);
		params.put("Areaid", areaid);
		Client.post_per_tiezi(mContext, params, handler);
	}

	/** 家长帖子(获取文章和帖子) **/
	public void getPerTieZi(String Userid, String Requestparam,
			String Pageindex, String Pagesize) {
		// Paged list under Requestparam; nothing is encoded.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_colpostlist");
		params.put("Userid", Userid);
		params.put("Requestparam", Requestparam);
		params.put("Pageindex", Pageindex);
		params.put("Pagesize", Pagesize);
		Client.post_per_tiezi(mContext, params, handler);
	}

	/***************************************** 个人资讯 **********************************/

	/** 学校信息(获取文章和帖子) **/
	public void getArticle(String Userid, String Requestparam,
			String Pageindex, String Pagesize, boolean isCMCC) {
		// Same as getPerTieZi plus coltype wxart, sent to a host pair chosen by isCMCC.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_colpostlist");
		params.put("Userid", Userid);
		params.put("Requestparam", Requestparam);
		params.put("Pageindex", Pageindex);
		params.put("Pagesize", Pagesize);
		params.put("coltype", "wxart");
		if (isCMCC) {

			Client.post_all(
					"http://api-a.example/jxtfamwebhtm5/ashx/fmpd.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://h5-b.example/ashx/fmpd.ashx", mContext,
					params, handler);

		}
	}

	/** 删除笔记 **/
	public void deleteNote(String q_gradeid, String userid, boolean isCMCC) {
		// opera is fixed to qxcol and coltype to q_post; deleteArticle differs only in coltype
		// wxart.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fun_fmpdopera");
		params.put("q_gradeid", q_gradeid); // 年纪Id
		params.put("userid", userid); // 用户Id
		params.put("colversion", "iPhone"); // 收藏来源
		params.put("opera", "qxcol"); // 操作type
		params.put("coltype", "q_post"); // 该贴type q_post
		if (isCMCC) {

			Client.post_all(
					"http://api-a.example/jxtfamwebhtm5/ashx/fmpd.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://h5-b.example/ashx/fmpd.ashx", mContext,
					params, handler);

		}
	}

	/** 删除文章 **/
	public void deleteArticle(String q_gradeid, String userid, boolean isCMCC) {
		// Same as deleteNote except coltype wxart.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fun_fmpdopera");
		params.put("q_gradeid", q_gradeid); // 年纪Id
		params.put("userid", userid); // 用户Id
		params.put("colversion", "iPhone"); // 收藏来源
		params.put("opera", "qxcol"); // 操作type
		params.put("coltype", "wxart"); // 该贴type wxart
		if (isCMCC) {

			Client.post_all(
					"http://api-a.example/jxtfamwebhtm5/ashx/fmpd.ashx",
					mContext, params, handler);
		} else {
			Client.post_all("http://h5-b.example/ashx/fmpd.ashx", mContext,
					params, handler);
		}
	}

	/****************************
	 * 班级专题
	 **************************/
	/**
	 * 发布帖子(带图片)
	 * */
	public void sendFMPDZT(String sendid, String areaid, String q_gradeid,
			String title, String postcontent, ArrayList<String> photoList) {
		// Goes through Client.post_fbtiezi with no host flag. Null or empty photo paths are
		// skipped with their index kept.
		RequestParams params = new RequestParams();
		params.addBodyParameter("request_method", "fmpd_postadd");
		params.addBodyParameter("sendid", sendid); // 发布人id
		params.addBodyParameter("Areaid", areaid); // 地区ID
		params.addBodyParameter("q_gradeid", q_gradeid); // 班级id
		params.addBodyParameter("title", title); // 标题
		params.addBodyParameter("postcontent", postcontent); // 内容
		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i) != null && photoList.get(i).length() > 0) {
				File picture = new File(photoList.get(i));
				params.addBodyParameter("file" + i, picture);
			}
		}
		Client.post_fbtiezi(mContext, params, rFileCallBack);
	}

	/** 发表一个帖子 带图片 **/
	public void sendFMPDFT(String sendid, String areaid, String q_gradeid,
			String title, String postcontent, ArrayList<String> photoList) {

		// Same fields as sendFMPDZT, but sent through post_file to one fixed host.
		RequestParams params = new RequestParams();
		params.addBodyParameter("request_method", "fmpd_postadd");
		params.addBodyParameter("sendid", sendid); // 发布人id
		params.addBodyParameter("Areaid", areaid); // 地区ID
		params.addBodyParameter("q_gradeid", q_gradeid); // 班级id
		params.addBodyParameter("title", title); // 标题
		params.addBodyParameter("postcontent", postcontent); // 内容
		Log.i("params", sendid + "/" + areaid + "/" + q_gradeid + "/" + title
				+ "/" + postcontent);
		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i) != null && photoList.get(i).length() > 0) {
				File picture = new File(photoList.get(i));
				params.addBodyParameter("file" + i, picture);
			}
		}
		Client.post_file("http://h5-b.example/ashx/fmpd.ashx", mContext,
				params, rFileCallBack);
	}

	/**
	 * 提交每周食谱 schid 学校id userid 用户id themname 标题文本 content 内容文本
	 * */
	public void sendMZSP(String userid, String schid, String areaid,
			String themname, String content, ArrayList<String> photoList,
			boolean isCMCC) {
		// Capitalised keys (Userid, Schid, Themname, Content, Ip) with Recvid sent empty.
		// photoList must not be null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "A_PT_QZT_WeeklyRecipes_FB");
		params.addBodyParameter("Userid", desEncode(userid));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("Schid", schid);
		params.addBodyParameter("Recvid", "");
		params.addBodyParameter("Themname", themname);
		params.addBodyParameter("Content", content);
		params.addBodyParameter("Ip", "");
		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i) != null && photoList.get(i).length() > 0) {
				File picture = new File(photoList.get(i));
				params.addBodyParameter("file" + i, picture);
			}
		}

		if (isCMCC) {

			Client.post_file(
					"http://web-a.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, rFileCallBack);
		} else {

			Client.post_file(
					"http://web-b.example/yerapi/info/A_youerJkzn.ashx",
					mContext, params, rFileCallBack);
		}
	}

	/***************************************** 详情 **********************************/

	/** 删除帖子回复详情 **/
	public void delPostDetailHuiFu(String replyid) {
		// Status is fixed to "2" and the reply id is sent as Id.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fun_postrepopera");
		params.put("Id", replyid);
		params.put("Status", "2");
		Client.post_per_tiezi(mContext, params, handler);
	}

	/** 删除FMPD帖子详情 **/
	public void delFMPDDetailItem(String q_gradeid, String postid) {
		// opera is fixed to postdel; nothing is encoded.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_postopera");
		params.put("q_gradeid", q_gradeid); // 1.年级id
		params.put("postid", postid); // 2.帖子id
		params.put("opera", "postdel"); // 3.操作 postdel
		Client.post_per_tiezi(mContext, params, handler);
	}

	/** 获取院所资讯列表 **/
	public void getYSZXList(String username, String areaid, String pageSize,
			String currentPage) {
		// List request with flag "2" and empty guid and title, sent through fmpd_post with no host
		// flag.
		AjaxParams params = new AjaxParams();
		params.put("method", "T_SCHOOL_NEWS_LISTE");
		params.put("userid", desEncode(username));
		params.put("guid", "");
		params.put("title", "");
		params.put("flag", "2");
		params.put("areaid", areaid);
		params.put("PageSize", pageSize);
		params.put("CurrentPage", currentPage);
		params.put("token", "YOUR_API_TOKEN");
		Client.fmpd_post(mContext, params, handler);
	}

	// 校园资讯列表接口
	public void getYSZXList1(String userID, String Areaid, String pageSize,
			String pageNum, boolean isDX) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Same request as getYSZXList, sent to a host pair chosen by isDX.
		params.put("method", "T_SCHOOL_NEWS_LISTE");
		String aa = desEncode(userID);
		params.put("userid", aa);
		params.put("guid", "");
		params.put("title", "");
		params.put("flag", "2");
		params.put("areaid", Areaid);
		params.put("PageSize", pageSize);
		params.put("CurrentPage", pageNum);
		params.put("token", "YOUR_API_TOKEN");
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		}
	}

	// 资讯详情接口
	public void getYSZXDetail(String userID, String Areaid, String guid) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// flag "1" with a guid picks one item; paging is fixed at 1000 and 1.
		params.put("method", "T_SCHOOL_NEWS_LISTE");
		String aa = desEncode(userID);
		params.put("userid", aa);
		params.put("guid", guid);
		params.put("title", "");
		params.put("flag", "1");
		params.put("areaid", Areaid);
		params.put("PageSize", "1000");
		params.put("CurrentPage", "1");
		params.put("token", "YOUR_API_TOKEN");

		// 发送POST请求
		Client.fmpd_post(mContext, params, handler);
	}

	public void getYSZXDetail1(String userID, String Areaid, String guid,
			boolean isDX) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Same request as getYSZXDetail, sent to a host pair chosen by isDX.
		params.put("method", "T_SCHOOL_NEWS_LISTE");
		String aa = desEncode(userID);
		params.put("userid", aa);
		params.put("guid", guid);
		params.put("title", "");
		params.put("flag", "1");
		params.put("areaid", Areaid);
		params.put("PageSize", "1000");
		params.put("CurrentPage", "1");
		params.put("token", "YOUR_API_TOKEN");
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		}
	}

	/**
	 * 新建帖子
	 */
	public void fmpd_new(String areaID, String q_gradeid, String sendid,
			String title, String postcontent) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Plain-form post with no pictures; compare sendFMPDZT for the multipart form.
		params.put("request_method", "fmpd_postadd");
		params.put("q_gradeid", q_gradeid);
		params.put("sendid", sendid);
		params.put("title", title);
		params.put("Areaid", areaID);
		params.put("postcontent", postcontent);

		// 发送POST请求
		Client.fmpd_post(mContext, params, handler);

	}

	/**
	 * 回帖
	 */
	public void fmpdSendReplay(String postID, String replayid,
			String recontent, String reptype, String themid, String repsource,
			String repversion) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// fmpdSendReplay and perSendReplay build identical requests through post_per_tiezi.
		params.put("request_method", "fmpd_postreplayadd");
		params.put("Postid", postID);
		params.put("Replayid", replayid);
		params.put("Recontent", recontent);
		params.put("Reptype", reptype);
		params.put("Themid", themid);
		params.put("Repsource", repsource);
		params.put("Repversion", repversion);

		// 发送POST请求
		Client.post_per_tiezi(mContext, params, handler);
	}

	/**
	 * 个人中心页面--回帖
	 */
	public void perSendReplay(String postID, String replayid,
			String recontent, String reptype, String themid, String repsource,
			String repversion) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Identical to fmpdSendReplay.
		params.put("request_method", "fmpd_postreplayadd");
		params.put("Postid", postID);
		params.put("Replayid", replayid);
		params.put("Recontent", recontent);
		params.put("Reptype", reptype);
		params.put("Themid", themid);
		params.put("Repsource", repsource);
		params.put("Repversion", repversion);

		// 发送POST请求
		Client.post_per_tiezi(mContext, params, handler);
	}

	// 请假申请
	public void sendQJSQ(String areaid, String schid, String classid,
			String studentid, String stuname, String qjcontent, String qjtype,
			String qjbegindate, String qjenddate, String qjbeginampm,
			String qjendampm, boolean isDX) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// All leave fields go as given, with nothing encoded; a fixed token is added.
		params.put("requestmethod_opera", "stukqqj_add");
		params.put("areaid", areaid);
		params.put("schid", schid);
		params.put("classid", classid);
		params.put("studentid", studentid);
		params.put("stuname", stuname);
		params.put("qjcontent", qjcontent);
		params.put("qjtype", qjtype);
		params.put("qjbegindate", qjbegindate);
		params.put("qjenddate", qjenddate);
		params.put("qjbeginampm", qjbeginampm);
		params.put("qjendampm", qjendampm);
		params.put("token", "123456");
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-api.example/famapi/jxlltfamInterface.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-api.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	// 家校互动最新消息
	public void jxhdNewMessage(String usid, String pw, String areaid,
			boolean isDX) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Reuses fammessagebox_1 like getMessageBox, but fixes boxtype RECV0 and msgtype "0" and
		// asks for one item (pageno "1", pagesize "1"). Its paging keys are pageno and pagesize,
		// where getMessageBox sends pageindex and splitcount.
		params.put("requestmethod_opera", "fammessagebox_1");
		params.put("username", desEncode(usid));
		params.put("userpwd", desEncode(pw));
		params.put("boxtype", "RECV0");
		params.put("msgtype", "0");
		params.put("pageno", "1");
		params.put("pagesize", "1");
		params.put("areaid", areaid);
		params.put("token", "123456");
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-api.example/famapi/jxlltfamInterface.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-api.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	// 错题集-重点接口
	public void errorset_userInfo(String userName, String userPass,
			String mobile, String gradeCode) {
		// userId and pass are sent unencoded; error_userInfo chooses the target.
		AjaxParams params = new AjaxParams();
		params.put("method", "getBaseInfo");
		params.put("userId", userName);
		params.put("pass", userPass);
		params.put("mobile", mobile);
		params.put("gradecode", gradeCode);
		// 日志中不输出密码
		Log.i("20150105", "userId=" + userName + ", mobile=" + mobile
				+ ", gradecode=" + gradeCode);
		Client.error_userInfo(mContext, params, handler);
	}

	// E：《错题集-重点接口》===================

	// S:《错题集-题选科目年级》
	public void errorset_unitInfo(String errorset_grade, String errorset_subject) {

		// Only grade and subject are sent.
		AjaxParams params = new AjaxParams();
		params.put("method", "getBaseOthers");
		params.put("grade", errorset_grade);
		params.put("subject", errorset_subject);
		Client.error_userInfo(mContext, params, handler);
	}

	// 错题练习总试题列表
	public void error_examlist(String userID, String grade, String subject,
			String unit, String bmid, String qtype, String knowledge,
			String page, String pagesize, String eqid) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// The knowledge argument is sent under knowId; favouriteList sends the same value under
		// knowledge.
		params.put("method", "getMywqList");
		params.put("userId", userID);
		params.put("grade", grade);
		params.put("subject", subject);
		params.put("unit", unit);
		params.put("bmid", bmid);
		params.put("qtype", qtype);
		params.put("knowId", knowledge);
		params.put("pagesize", pagesize);
		params.put("eqid", eqid);
		params.put("page", page);
		Log.i("errorset_test", "params=" + params.toString());
		Client.error_userInfo(mContext, params, handler);
	}

	// 错题集-进度条接口
	public void error_classTime(String bkId, String pbmid) {

		// bkId is sent as bkid with pbmid.
		AjaxParams params = new AjaxParams();
		params.put("method", "getUnitBms");
		params.put("bkid", bkId);
		params.put("pbmid", pbmid);
		Client.error_userInfo(mContext, params, handler);
	}

	/**
	 * ===========S:《第五步保存数据》================
	 */
	public void finish(String userId, String grade, String subject, String bmid,
			String knowledgebk, String gradeNumber, String from,
			String userAnswer, String trueAnswer, String uqid, String content,
			String isCollect, String imagePath, String videopath,
			String knowledgename) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Several keys differ from the parameter names: knowledgebk goes to unit, gradeNumber to
		// bmtitle, uqid to knowledge and trueAnswer to qanwer.
		params.put("method", "addWrongQuestion");
		params.put("userId", userId);
		params.put("grade", grade);
		params.put("subject", subject);
		params.put("bmid", bmid);
		params.put("unit", knowledgebk);
		params.put("bmtitle", gradeNumber);
		params.put("from", from);
		params.put("knowledge", uqid);
		params.put("qcontent_add", content);
		params.put("uanswer", userAnswer);
		params.put("qanwer", trueAnswer);
		// 是否收藏
		params.put("is_favorite", isCollect);
		params.put("qcontent_vodie_add", videopath);
		params.put("qcontent_image_add", imagePath);
		params.put("knowledgename", knowledgename);
		Log.i("errorset_test第三个接口", "params=" + params.toString());
		Client.error_userInfo(mContext, params, handler);
	}

	/**
	 * 学习分析
	 */
	public void study_anlaysis(String userId, String grade, String subject,
			String unit, String bmId) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Five filter fields are sent as given.
		params.put("method", "getStudyAnalysis");
		params.put("userId", userId);
		params.put("grade", grade);
		params.put("subject", subject);
		params.put("unit", unit);
		params.put("bmid", bmId);
		Log.i("studytest", "看看有没有参数" + params);
		Client.error_userInfo(mContext, params, handler);
	}

	/**
	 * 用户添加到收藏接口
	 */
	public void addToFavour(String userId, String grade, String subject,
			String eqid) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// addToFavour and deleteFavour send the same fields and differ only in the method name.
		params.put("method", "addFavorite");
		params.put("userId", userId);
		params.put("grade", grade);
		params.put("subject", subject);
		params.put("eqId", eqid);
		Client.error_userInfo(mContext, params, handler);
	}

	/**
	 * 用户删除收藏接口
	 */
	public void deleteFavour(String userId, String grade, String subject,
			String eqid) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Counterpart of addToFavour.
		params.put("method", "delFavorite");
		params.put("userId", userId);
		params.put("grade", grade);
		params.put("subject", subject);
		params.put("eqId", eqid);
		Client.error_userInfo(mContext, params, handler);
	}

	/**
	 * 用户保存重练情况
	 */
	public void addRedo(String reangle, String userId, String grade,
			String subject, String eqid) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// reangle is sent as uanswer.
		params.put("method", "addRedo");
		params.put("uanswer", reangle);
		params.put("userId", userId);
		params.put("grade", grade);
		params.put("subject", subject);
		params.put("eqId", eqid);
		Client.error_userInfo(mContext, params, handler);
	}

	/**
	 * 用户收藏题列表接口
	 */
	public void favouriteList(String userId, String grade, String subject,
			String unit, String bmid, String qtype, String knowId, String page,
			String pagesize, String eqid) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Unlike error_examlist, knowId is sent under the key knowledge here.
		params.put("method", "getFavoriteList");
		params.put("userId", userId);
		params.put("grade", grade);
		params.put("subject", subject);
		params.put("unit", unit);
		params.put("bmid", bmid);
		params.put("qtype", qtype);
		params.put("knowledge", knowId);
		params.put("pagesize", pagesize);
		params.put("eqid", eqid);
		params.put("page", page);
		Client.error_userInfo(mContext, params, handler);
	}

	/**
	 * getAnalytic 接口
	 */
	public void getAnalytic(String eqId) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Only the question id is sent.
		params.put("method", "getAnalytic");
		params.put("eqId", eqId);
		Client.error_userInfo(mContext, params, handler);
	}

	public void getHuodongImage(String userID, String Areaid, boolean isDX) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// apptype is fixed to "0"; only userid is encoded.
		params.put("method", "B_PT_ActivityCenter");
		params.put("userid", desEncode(userID));
		params.put("areaid", Areaid);
		params.put("apptype", "0");
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/xxtthemedyn.ashx", mContext, params, handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/xxtthemedyn.ashx", mContext, params, handler);
		}
	}

	// 发图片
	public void serverImage(ArrayList<String> imagePath) {
		// No host flag: this goes through post_image_send. Parts are keyed qcontent_image_add0,
		// qcontent_image_add1 and so on by position, and a null list is accepted.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "T_FILE_GET");
		params.addBodyParameter("ftype", "9");
		if (imagePath != null && imagePath.size() > 0) {
			for (int i = 0; i < imagePath.size(); i++) {
				if (imagePath.get(i) != null
						&& imagePath.get(i).length() > 0) {
					File picture = new File(imagePath.get(i));
					try {
						params.addBodyParameter("qcontent_image_add" + "" + i,
								picture);
						Log.i("$$$$", picture.toString());
					} catch (Exception e) {
						// Skipping to the next path here has the same effect as falling through,
						// since nothing follows in the loop body.
						continue;
					}
				}
			}
		}
		Client.post_image_send(mContext, params, rFileCallBack);
	}

	// 发音视频文件
	public void serverVideo(String videoPath) {
		// The file is attached under qcontent_vodie_add only for a non-empty path.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "T_FILE_GET");
		params.addBodyParameter("ftype", "9");
		if (videoPath != null && videoPath.length() > 0) {
			File sound = new File(videoPath);
			try {
				params.addBodyParameter("qcontent_vodie_add", sound);
			} catch (Exception e) {
			}
		}
		Client.post_image_send(mContext, params, rFileCallBack);
	}

	// 获取作业列表
	public void getHomeWork(String userID, String areaid, String work_sta,
			boolean isDX) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();

		// userID is encoded and sent as Studentid; work_sta is sent as Status.
		params.put("requestmethod_opera", "get_homework");
		params.put("Studentid", desEncode(userID));
		params.put("areaid", areaid);
		params.put("Status", work_sta);
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-api.example/hwapi/workservice.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-api.example/hwapi/workservice.ashx", mContext, params, handler);
		}
	}

	// 上传作业
	public void uploadWork(String userID, String guid, String areaid,
			String state, String imagePath, boolean isDX) {
		// state is sent as stupaper. The file part is added only for a non-empty path.
		RequestParams params = new RequestParams();
		params.addBodyParameter("requestmethod_opera", "stu_uploadwork");
		params.addBodyParameter("Studentid", desEncode(userID));
		params.addBodyParameter("Guid", guid);
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("stupaper", state);
		if (imagePath != null && imagePath.length() > 0) {
			File picture = new File(imagePath);
			params.addBodyParameter("file", picture);
		}
		if (isDX) {
			Client.post_file("http://cm-api.example/hwapi/workservice.ashx", mContext, params,
					rFileCallBack);

		} else {
			Client.post_file("http://cu-api.example/hwapi/workservice.ashx", mContext, params,
					rFileCallBack);
		}
	}

	// 检查作业数量
	public void checkNew(String userID, String areaid, boolean isDX) {

		// Sends the encoded student id and areaid.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "stuwork_checknew");
		params.put("Studentid", desEncode(userID));
		params.put("areaid", areaid);

		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-api.example/hwapi/workservice.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-api.example/hwapi/workservice.ashx", mContext, params, handler);
		}

	}

	// 点查看作业立即上传state
	public void upstate(String userID, String areaId, String guid, boolean isDX) {
		// guid is sent under Workid.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "stureadwork_upstate");
		params.put("Studentid", desEncode(userID));
		params.put("areaid", areaId);
		params.put("Workid", guid);

		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-api.example/hwapi/workservice.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-api.example/hwapi/workservice.ashx", mContext, params, handler);
		}
	}

	// 班级相册列表接口
	public void getGalleryList(String userID, String schid, String pagesize,
			String currentpage, String areaid, boolean isDX) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Paging strings plus schid and areaid; only userid is encoded.
		params.put("method", "B_T_Get_photo_album_List");
		params.put("userid", desEncode(userID));
		params.put("schid", schid);
		params.put("PageSize", pagesize);
		params.put("CurrentPage", currentpage);
		params.put("areaid", areaid);
		Log.i("params", params.toString());
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params, handler);
		}
	}

	// 新建相册接口
	public void newGallery(String userID, String schid, String albumtitle,
			String albumdesc, String recvid, String ispublic, String areaid,
			boolean isDX) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// The album title, description, recvid and ispublic go as given.
		params.put("method", "B_PT_photo_album_Title");
		params.put("userid", desEncode(userID));
		params.put("schid", schid);
		params.put("albumtitle", albumtitle);
		params.put("albumdesc", albumdesc);
		params.put("recvid", recvid);
		params.put("ispublic", ispublic);
		params.put("areaid", areaid);
		Log.i("params", params.toString());
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params, handler);
		}
	}

	// 传图片接口
	public void addImage(String userID, String schid, String albumid,
			ArrayList<String> photoList, String recvid, String recvname,
			String areaid, boolean isDX) {
		// content is sent empty. photoList must not be null, and null or empty entries are skipped
		// with their index kept.
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "B_PT_photo_album_detail_FB");
		params.addBodyParameter("userid", desEncode(userID));
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("albumid", albumid);

		params.addBodyParameter("recvid", recvid);
		params.addBodyParameter("recvname", recvname);
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("content", "");
		for (int i = 0; i < photoList.size(); i++) {
			if (photoList.get(i) != null && photoList.get(i).length() > 0) {
				File picture = new File(photoList.get(i));
				params.addBodyParameter("file" + i, picture);
			}
		}
		// This hand-built log calls desEncode again for its own text, and it leaves out the file
		// parts.
		Log.i("params", "?method=B_PT_photo_album_detail_FB" + "&userid="
				+ desEncode(userID) + "&schid=" + schid + "&albumid=" + albumid
				+ "&recvid=" + recvid + "&recvname=" + recvname + "&areaid="
				+ areaid + "&content=");
		if (isDX) {
			// 发送POST请求
			Client.post_file("http://cm-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params,
					rFileCallBack);
		} else {
			// 发送POST请求
			Client.post_file("http://cu-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params,
					rFileCallBack);
		}
	}

	/**
	 * 相片详情
	 */
	public void getGalleryDetail(String userID, String schid, String pagesize,
			String currentpage, String albumid, boolean isDX) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// albumid picks the album; paging strings go as given.
		params.put("method", "B_T_Get_photo_album_detail_List");
		params.put("userid", desEncode(userID));
		params.put("schid", schid);
		params.put("PageSize", pagesize);
		params.put("CurrentPage", currentpage);
		params.put("albumid", albumid);
		Log.i("params", params.toString());
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params, handler);
		}
	}

	/**
	 * 删除相册接口
	 */
	public void deleteGallery(String userID, String schid, String areaid,
			String albumid, boolean isDX) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// albumid names the album to delete.
		params.put("method", "B_PT_photo_album_Title_Del");
		params.put("userid", desEncode(userID));
		params.put("schid", schid);
		params.put("areaid", areaid);
		params.put("albumid", albumid);
		Log.i("params", params.toString());
		if (isDX) {

			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params, handler);
		}
	}

	// 修改相册名称接口
	public void alterGalleryName(String userID, String schid, String areaid,
			String albumid, String albumtitle, String albumdesc,
			String recvid, String ispublic, boolean isDX) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// Same fields as newGallery plus albumid, under the edit method name.
		params.put("method", "B_PT_photo_album_Title_Edit");
		params.put("userid", desEncode(userID));
		params.put("schid", schid);
		params.put("areaid", areaid);
		params.put("albumid", albumid);
		params.put("albumtitle", albumtitle);
		params.put("albumdesc", albumdesc);
		params.put("recvid", recvid);
		params.put("ispublic", ispublic);
		Log.i("params", params.toString());
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params, handler);
		}

	}

	/**
	 * 删除图片接口
	 */
	public void deletePhoto(String userID, String schid, String areaid,
			String msgid, boolean isDX) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
		// msgid names the photo to delete.
		params.put("method", "B_PT_photo_album_detail_Del");
		params.put("userid", desEncode(userID));
		params.put("schid", schid);
		params.put("areaid", areaid);
		params.put("msgid", msgid);

		Log.i("params", params.toString());
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params, handler);
		}
	}

	/**
	 * 获取主题帖子分页列表接口
	 */
	public void maintheme(String userid, String areaid, String classid,
			String schid, String pageno, String pagesize, String type,
			boolean isDX) {
		// Same request as HengFu, sent to a different host pair chosen by isDX.
		AjaxParams params = new AjaxParams();
		params.put("method", "B_Get_Theme_list");
		params.put("userid", desEncode(userid));
		params.put("areaid", areaid);
		params.put("classid", classid);
		params.put("schid", schid);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("type", type);
		Log.i("apimain", params.toString());
		if (isDX) {
			// 发送POST请求
			Client.post_all("http://cm-web.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params,
					handler);
		} else {
			// 发送POST请求
			Client.post_all("http://cu-web.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}

	}
	
	/**
	 * themeid picks the theme; only userid is encoded.
	 */
	public void mainThemeDetail(String userid, String areaid, String themeid,boolean isCMCC) {
		AjaxParams params = new AjaxParams();
		params.put("method", "B_Get_Theme_Detail");
		params.put("userid", desEncode(userid));
		params.put("areaid", areaid);
		params.put("themeid", themeid);
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}
		
	}

	/**
	 * No host flag: the request goes to one fixed endpoint.
	 */
	public void main_model(String userid, String schid, String areaid,String flag,String classid) {
		AjaxParams params = new AjaxParams();
		params.put("method","C_Get_MainModules");
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("areaid", areaid);
		params.put("classid", classid);
		params.put("flag", flag);
		Log.i("main",params.toString());
		Client.post_all("http://class.example/classwebinfo/MainModules.ashx", mContext, params, handler);
	}
	
	/**
	 * The method key is put last here; the other fields match main_model apart from classid.
	 */
	public void quick_model(String userid, String schid, String areaid,String flag) {
		AjaxParams params = new AjaxParams();
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("areaid", areaid);
		params.put("flag", flag);
		params.put("method", "B_T_Get_FastModule");
		Log.i("main",params.toString());
		Client.post_all("http://class.example/classwebinfo/B_Maininterface.ashx", mContext, params, handler);
	}
	
	
	  /*----------------------------------横幅--------------------------------------*/

	public void HengFu(String userid, String areaid, String classid,
			String schid, String pageno, String pagesize,String type,boolean isCMCC) {
		// Same request as maintheme, sent to the host pair used by mainThemeDetail.
		AjaxParams params = new AjaxParams();
		params.put("method", "B_Get_Theme_list");
		params.put("userid", desEncode(userid));
		params.put("areaid", areaid);
		params.put("classid", classid);
		params.put("schid", schid);
		params.put("pageno", pageno);
		params.put("pagesize", pagesize);
		params.put("type", type);
		Log.i("apimain", params.toString());
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}
		
	}

	/*-----------------------------------赞和取消赞-------------------------------------------------*/
	public void zan_theme(String userid, String areaid, String themeid,
			String type,boolean isCMCC) {
		// type goes as given and decides like or cancel.
		AjaxParams params = new AjaxParams();
		params.put("userid", desEncode(userid));
		params.put("areaid", areaid);
		params.put("themeid", themeid);
		params.put("type", type);
		params.put("method", "B_Parise_Theme");
		Log.i("yui", params.toString());
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}	
	}

	/*--------------------------------------收藏和取消收藏------------------------------------------*/

	public void collection(String userid, String areaid, String themeid,
			String type,boolean isCMCC) {
		// type goes as given. deleteActivities sends the same method with type "1", and
		// collectionActivities lists with type "2" under another method.
		AjaxParams params = new AjaxParams();
		params.put("userid", desEncode(userid));
		params.put("areaid", areaid);
		params.put("themeid", themeid);
		params.put("type", type);
		params.put("method", "B_Shoucang_Theme");
		Log.i("lkj33", params.toString());
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}
	}
	
	

	 /*----------------------------------点赞或取消点赞---------------------------------------------*/
	public void zanAndCancel(String Username, String Userpwd, String Postid,
			String Areaid, String Zantype, String Opera, boolean isCMCC) {
		// The host flag is passed on to Client.post_zan, which picks the host itself.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "postzan");
		params.put("Username", desEncode(Username));
		params.put("Userpwd", desEncode(Userpwd));
		params.put("Postid", Postid);
		params.put("Areaid", Areaid);
		params.put("source", "android");
		params.put("Zantype", Zantype);
		params.put("Opera", Opera);
		Client.post_zan(mContext, params, handler, isCMCC);
	}

	/*----------------------------------班级空间--------------------------------------------*/
	
	public void getClassSpace(String userid, String areaid,
			int currentPage, int pageSize,boolean isCMCC) {
		// The ints become strings, so currentPage 1 and pageSize 20 send "1" and "20".
		AjaxParams params = new AjaxParams();
		params.put("method", "C_Get_Dyn_Personal");
		params.put("userid", desEncode(userid));
		params.put("areaid", areaid);
		params.put("CurrentPage", String.valueOf(currentPage));
		params.put("PageSize", String.valueOf(pageSize));
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/C_xxtthemedyn.ashx", mContext, params, handler);
		}
	}
	
	/**
	 * This method sends a different fixed token from the class-web calls.
	 */
	public void deleteClassSpace(String userid,String guid,boolean isCMCC) {
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_DELETE_DYN");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_SERVICE_TOKEN");
		params.put("guid", guid);
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		}
	}

	/*----------------------------------家长频道-----------------------------------------------*/
	
	public void parentChannel(String Userid, String Pageindex, String Pagesize,boolean isCMCC) {
		// Requestparam is fixed to post; Userid is sent raw.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_colpostlist");
		params.put("Userid", Userid);
		params.put("Requestparam", "post");
		params.put("Pageindex", Pageindex);
		params.put("Pagesize", Pagesize);
		if(isCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}
	
	/**
	 * opera is fixed to postdel, as in delFMPDDetailItem, but with a host flag.
	 */
	public void deleteParentChannel(String q_gradeid,String postid,boolean isCMCC){
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_postopera");
		params.put("q_gradeid", q_gradeid);
		params.put("postid", postid);
		params.put("opera", "postdel");
		if(isCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}
	
	/*------------------------------历史活动-------------------------------------*/
	
	public void subjectActivity(String userid, String areaid, String CurrentPage, String PageSize,boolean isCMCC) {
		// type is fixed to "1"; the paging strings go as given.
		AjaxParams params = new AjaxParams();
		params.put("method", "B_Get_Dyn_Personal");
		params.put("userid", desEncode(userid));
		params.put("areaid", areaid);
		params.put("type", "1");
		params.put("CurrentPage", CurrentPage);
		params.put("PageSize", PageSize);
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}
	}
	
	/*-------------------------------------动态消息---------------------------*/
	
	public void DynamicMessage(String userid, String userpwd, String areaid,String CurrentPage,String PageSize,boolean isCMCC) {
		// The credentials are sent unencoded, with paging under Pageindex and Pagesize.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_user_related");
		params.put("username", userid);
		params.put("userpwd", userpwd);
		params.put("areaid", areaid);
		params.put("Pageindex", CurrentPage);
		params.put("Pagesize", PageSize);
		if(isCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}
	
	/*--------------------------------提醒消息-----------------------------*/
	
	public void remindMessage(String userid, String userpwd, String areaid,boolean isCMCC){
		// Capitalised, unencoded credentials.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_dynamic_warn");
		params.put("Username", userid);
		params.put("Userpwd", userpwd);
		params.put("Areaid", areaid);
		if(isCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}
	
	/*----------------------------取消提醒----------------------------*/
	public void cancelReminder(String userid, String userpwd, String areaid,String schid,boolean isCMCC){
		// A fixed cenguid and operastatus "1" are sent. The Areaid key is capitalised, unlike
		// areaid in deleteMessage.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fun_msgcenter_timeup");
		params.put("username", desEncode(userid));
		params.put("userpwd", desEncode(userpwd));
		params.put("Areaid", areaid);
		params.put("cenguid", "24CF156E-958D-4AD9-AC1A-343277379AB0");
		params.put("schid", schid);
		params.put("operastatus", "1");
		if(isCMCC){
			Client.post_all("http://mobile-family.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-api.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		}
	}

	/*--------------------------------清空提醒消息-----------------------------*/
	
	public void clearMessage(String userid, String userpwd, String areaid,String id,boolean isCMCC){
		// id is sent as Dynamicid; nothing is encoded.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_dynamic_clear");
		params.put("Username", userid);
		params.put("Userpwd", userpwd);
		params.put("Areaid", areaid);
		params.put("Dynamicid", id);
		if(isCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}

	/*---------------------------------收藏的活动-------------------------------*/
	
	public void collectionActivities(String classid,String schid,String areaid,String userid,
			String pageno,String pagesize,boolean isCMCC){
		// type is fixed to "2" for this list.
		AjaxParams params = new AjaxParams();
		params.put("method", "B_Get_Theme_list");
		params.put("classid", classid);
		params.put("schid", schid);
		params.put("areaid", areaid);
		params.put("userid", desEncode(userid));
		params.put("type", "2");
		params.put("pagesize", pagesize);
		params.put("pageno", pageno);
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}	
	}
	
	/**
	 * type is fixed to "1" under B_Shoucang_Theme.
	 */
	public void deleteActivities(String themeid,String areaid,String userid,boolean isCMCC){
		AjaxParams params = new AjaxParams();
		params.put("method", "B_Shoucang_Theme");
		params.put("themeid", themeid);
		params.put("areaid", areaid);
		params.put("userid", desEncode(userid));
		params.put("type", "1");
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/B_xxtthemedyn.ashx", mContext, params, handler);
		}
	}

	/*-------------------------------邀请激活接口----------------------------------------------*/
	
	public void invite(String Username, String Userpwd, String Invituserid,
			String invituserMobile, String content, String invitModule,boolean isCMCC){
		// Only the credentials are encoded; the invite fields go as given.
		AjaxParams params = new AjaxParams();
		params.put("Username",desEncode(Username));
		params.put("Userpwd", desEncode(Userpwd));
		params.put("Invituserid", Invituserid);
		params.put("invituserMobile", invituserMobile);
		params.put("content", content);
		params.put("invitModule", invitModule);
		params.put("requestmethod_opera", "fun_invitmsg");
		if(isCMCC){
			Client.post_all("http://mobile-family.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-api.example/famapi/JxlltTeaservice.ashx", mContext, params, handler);
		}
	}
	/*---------------------------给老师发消息----------------------------------*/
	
	public void sendMessage_nieqiyuan(String username,String userpwd,
			String areaid,String recedetailstr,String content,boolean isCMCC,String msgtype) {
		// Same as sendMessage_cjcx plus a msgtype field, sent to another host pair.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fun_msgsend_totea");
		params.put("username",desEncode(username));
		params.put("userpwd",desEncode(userpwd));
		params.put("areaid", areaid);
		params.put("recedetailstr", recedetailstr);
		params.put("content", content);
		params.put("token", "123456");
		params.put("msgtype", msgtype);
		if(isCMCC){
			Client.post_all("http://mobile-family.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-api.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}
	
	/*---------------------------获取群人员列表------------------------------*/
	public void getQunPeopleList(String schid,String classid,String username,String areaid) {
		// Goes through tbfmq_post; username is sent raw.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "chatinfo");
		params.put("Classid", classid);
		params.put("Schid", schid);
		params.put("username", username);
		params.put("areaid", areaid);
		Log.i("jjjj", params.toString());
		Client.tbfmq_post(mContext, params, handler);
	}
	
	
	/*--------------------------转存到我的相册--------------------------*/
	
	public void movePhoto(String albumid,String msgid,String userid,String schid,String areaid,boolean isCMCC){
		// albumid is the destination album and msgid the photo.
		AjaxParams params = new AjaxParams();
		params.put("method", "B_PT_photo_album_detail_Transfer");
		params.put("albumid", albumid);
		params.put("msgid", msgid);
		params.put("userid", desEncode(userid));
		params.put("schid", schid);
		params.put("areaid", areaid);
		Log.i("params",params.toString());
		if(isCMCC){
			Client.post_all("http://mobile-class.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://class.example/classwebinfo/B_T_Photo_Album.ashx", mContext, params, handler);
		}
		
	}
	
	/*----------------------查看帖子详情--------------------------*/
	public void tieZiDetailId(String Paramkey,String Pageno,String Pagesize,String Areaid,boolean ISCMCC){
		// Parammethod is fixed to postinfo and Repsource sent empty.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_getpost");
		params.put("Parammethod", "postinfo");
		params.put("Paramkey", Paramkey);
		params.put("Pageno", Pageno);
		params.put("Pagesize", Pagesize);
		params.put("Repsource", "");
		params.put("Areaid", Areaid);
		
		if(ISCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}
	
	/*-----------------------文章详情---------------------------*/
	public void zjwzTitleId(String UserName,String Userpwd,String artid,boolean ISCMCC){
		// Same request as getWXArtDetail with artsource wx, but with the capitalised keys UserName
		// and Userpwd.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "famwxart_detail");
		params.put("UserName", desEncode(UserName));
		params.put("Userpwd", desEncode(Userpwd));
		params.put("artsource", "wx");
		params.put("artid", artid);
		
		if(ISCMCC){
			Client.post_all("http://mobile-family.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-api.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}
	
	/*-------------------------帖子或文章点赞及取消点赞--------------------------*/
	public void article_zan(String UserName, String Userpwd,String id,
			String Areaid, String Opera,boolean ISCMCC){
		// Zantype is fixed to wxart; zanAndCancel sends the same method with a caller-chosen
		// Zantype.
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "postzan");
		params.put("UserName", desEncode(UserName));
		params.put("Userpwd", desEncode(Userpwd));
		params.put("Areaid", Areaid);
		params.put("Postid", id);
		params.put("source", "android");
		params.put("Opera", Opera);
		params.put("Zantype", "wxart");	
		
		if(ISCMCC){
			Client.post_all("http://mobile-family.example/famapi/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-api.example/famapi/fmpd.ashx", mContext, params, handler);
		}
	}
	
	/*-------------------------帖子或文章的一键收藏--------------------------------*/
	public void article_collection(String UserName,String id,String Opera,String colversion,boolean ISCMCC){
		// coltype is fixed to wxart and the user id is sent raw as userid.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fun_fmpdopera");
		params.put("userid", UserName);
		params.put("q_gradeid", id);
		params.put("colversion", colversion);
		params.put("opera", Opera);
		params.put("coltype", "wxart");
		
		if(ISCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}
	
	/*--------------------记录帖子浏览日志----------------------------*/
	public void addReadLog(String userid,String postid,String posttype,String source,String visitpage,boolean isCMCC){
		// Every field goes as given; nothing is encoded.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_post_visit_logadd");
		params.put("userid", userid);
		params.put("postid", postid);
		params.put("posttype", posttype);
		params.put("source", source);
		params.put("visitpage", visitpage);
		
		if(isCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}
	
	/*---------------------------推荐的文章或者帖子列表--------------------------------*/
	public void getPostParams(String Userid,String Paramkey,String Pageno,String Pagesize,String Repsource,String Areaid,boolean isCMCC){
		// Parammethod is fixed to posttj.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_getpost");
		params.put("Userid", Userid);
		params.put("Parammethod", "posttj");
		params.put("Paramkey", Paramkey);
		params.put("Pageno", Pageno);
		params.put("Pagesize", Pagesize);
		params.put("Repsource", Repsource);
		params.put("Areaid", Areaid);		
		
		if(isCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}
	
	
	
	/*--------------------------------家长频道的接口------------------------------------------*/
	public void getFMPDItemDetail(String Userid,String areaid,String parammethod,String paramKey,String repsource,String pageno,String pagesize,boolean isCMCC){
		// Same fields as the seven-argument getFMPDItemDetail, but sent to a host pair chosen by
		// isCMCC.
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fmpd_getpost");
		params.put("Userid", Userid);
		params.put("Parammethod", parammethod);
		params.put("Paramkey", paramKey);
		params.put("Pageno", pageno);
		params.put("Pagesize", pagesize);
		params.put("Repsource", repsource);
		params.put("Areaid", areaid);
		if(isCMCC){
			Client.post_all("http://mobile-family.example/jxtfamwebhtm5/ashx/fmpd.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-h5.example/ashx/fmpd.ashx", mContext, params, handler);
		}
	}
	
	
	/*--------------------家长手机登录---------------------------*/
	public void isHengFu(String Areaid,String mobile,String studentid,String userpwd,boolean isCMCC){
		// Besides the credentials, areaid and studentid are also encoded, which differs from most
		// methods; a fixed token is added.
		AjaxParams params = new AjaxParams();
		params.put("method", "familymob_login");
		params.put("areaid", desEncode(Areaid));
		params.put("mobile", desEncode(mobile));
		params.put("studentid", desEncode(studentid));
		params.put("userpwd", desEncode(userpwd));
		params.put("token", "123456");
		
		if(isCMCC){
			Client.post_all("http://mobile-family.example/famapi/familymobile.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-api.example/famapi/familymobile.ashx", mContext, params, handler);
		}	
	}

	
	/*-------------------是否有定位功能-------------------------------------*/
	public void isGetLocation(String areaid,String userid,String userpwd,boolean isCMCC){
		// Areaid is encoded here, unlike most methods that send it as given. Rant is fixed at "1".
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fun_address_userrant");
		params.put("Areaid", desEncode(areaid));
		params.put("Userid", desEncode(userid));
		params.put("Userpwd", desEncode(userpwd));
		params.put("Rant", "1");
		
		if(isCMCC){
			Client.post_all("http://mobile-family.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-api.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}

	
	/*--------------判断菜单是否显示--------------------*/
	public void isShow(String areaid,String keyid,String menuid,boolean isCMCC){
		// Nothing is encoded. keytype is fixed at "2" and Menutype at "0".
		AjaxParams params = new AjaxParams();
		params.put("requestmethod_opera", "fun_appmenu_userrant");
		params.put("Areaid", areaid);
		params.put("keyid", keyid);
		params.put("keytype", "2");
		params.put("Menutype", "0");
		params.put("Menuid", menuid);	
		
		if(isCMCC){
			Client.post_all("http://mobile-family.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://family-api.example/famapi/jxlltfamInterface.ashx", mContext, params, handler);
		}
	}
}
