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

/**
 * Builds and sends the request parameters for the school news, homework,
 * gallery, wrong-question and theme endpoints.
 */
@SuppressLint("NewApi")
public class Api {

	public Context mContext;

	public RequestCallBack rFileCallBack;

	public AjaxCallBack<?> handler = new AjaxCallBack<String>() {

		@Override
		public void onSuccess(String response) {
			Log.i("success", response);
			mCallBack.onSuccess(response);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			mCallBack.onFailure(t.getMessage());
		}
	};

	// 校园资讯列表接口
	public void getYSZXList1(String userID, String Areaid, String pageSize,
			String pageNum, boolean isDX) {

		// 要传的参数列表
		AjaxParams params = new AjaxParams();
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
		params.put("method", "getAnalytic");
		params.put("eqId", eqId);
		Client.error_userInfo(mContext, params, handler);
	}

	public void getHuodongImage(String userID, String Areaid, boolean isDX) {
		// 要传的参数列表
		AjaxParams params = new AjaxParams();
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
						continue;
					}
				}
			}
		}
		Client.post_image_send(mContext, params, rFileCallBack);
	}

	// 发音视频文件
	public void serverVideo(String videoPath) {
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

}
