package com.alvalor.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

@SuppressLint("NewApi")
public class Api {
	public net.tsz.afinal.http.AjaxCallBack<?> handler = new net.tsz.afinal.http.AjaxCallBack<String>() {
		@Override
		public void onSuccess(String t) {
			Log.i("success", t);
			mCallBack.onSuccess(t);

		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			mCallBack.onFailure(t.getMessage());
		}
	};
	public Context mContext;
	public RequestCallBack rFileCallBack;

	/**
	 * 每周食谱列表 <li>方法：T_WEEK_FOODLIST
	 */
	public void getFoodList(String userid, String guid, String schid,
			String classid, String pagesize, String currentpage,
			String datetime, boolean isCMCC) {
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
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "A_PT_QZT_GrowthLog_FB");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("themname", themname);
		params.addBodyParameter("ip", "123");
		params.addBodyParameter("begindate", begindate);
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
		AjaxParams params = new AjaxParams();
		params.put("_method", "GetArtInfo");
		params.put("id", id);
		Client.post_zcfg(mContext, params, handler);
	}

	/**
	 * 获取教育航点文件夹 <li>方法：fun_tea_msgurl_getcode
	 */
	public void getJYHDFile(String strcode, boolean isCMCC) {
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
		return Client.download(mContext, downLoadUrl, fileDir, fileHandler);
	}

	/**
	 * 下载图片
	 */
	public HttpHandler<File> downImage(String downLoadUrl, String fileDir) {
		return Client.download(mContext, downLoadUrl, fileDir, fileHandler);
	}

	/**
	 * 删除照片 <li>方法：PT_DELETE_CLASS_ALBUM
	 */
	public void delPhoto(String userid, String guid, boolean isCMCC) {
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

}
