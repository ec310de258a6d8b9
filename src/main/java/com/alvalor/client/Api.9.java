package com.alvalor.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

@SuppressLint("NewApi")
public class Api {
	public Context mContext;
	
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
	
	public AjaxCallBack<?> handler = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String response) {
			Log.i("success",response);
			mCallBack.onSuccess(response);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
            mCallBack.onFailure(t.getMessage());
		}

	};
	
	
	  /*----------------------------------横幅--------------------------------------*/

	public void HengFu(String userid, String areaid, String classid,
			String schid, String pageno, String pagesize,String type,boolean isCMCC) {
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
	
	public void deleteClassSpace(String userid,String guid,boolean isCMCC) {
		AjaxParams params = new AjaxParams();
		params.put("method", "PT_DELETE_DYN");
		params.put("userid", desEncode(userid));
		params.put("token", "YOUR_SERVICE_TOKEN");
		params.put("guid", guid);
		if(isCMCC){
			Client.post_all("http://class.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		}else{
			Client.post_all("http://mobile-class.example/classwebinfo/info20140620.ashx", mContext, params, handler);
		}
	}

	/*----------------------------------家长频道-----------------------------------------------*/
	
	public void parentChannel(String Userid, String Pageindex, String Pagesize,boolean isCMCC) {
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
