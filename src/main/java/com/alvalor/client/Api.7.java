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

@SuppressLint("NewApi")
public class Api {

	public Context mContext;

	public AjaxCallBack<?> handler = new AjaxCallBack<String>() {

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

	public void getSLTeaChatList(String areaid, String schid, String sendid,
			String receid, String c_type, String c_id, boolean isCMCC) {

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

	public RequestCallBack rFileCallBack;

	/**
	 * 天邦发送图片聊天
	 */
	public void sendTBFMQPictureChat(String studentid, String classid,
			String schid, String picturePath) {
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
		AjaxParams params = new AjaxParams();
		params.put("request_method", "fun_postrepopera");
		params.put("Id", replyid);
		params.put("Status", "2");
		Client.post_per_tiezi(mContext, params, handler);
	}

	/** 删除FMPD帖子详情 **/
	public void delFMPDDetailItem(String q_gradeid, String postid) {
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

}
