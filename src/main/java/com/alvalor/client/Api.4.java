package com.alvalor.client;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.http.HttpHandler;

@SuppressLint("NewApi")
public class Api {
	public Context mContext;

	/**
	 * 按主题获取主题动态
	 * */
	public void getZTHD_NEW(String userid, String areaid, String schid,
			String classid, String guid, String flag, int PageSize,
			int CurrentPage, String themeid, boolean is_cmcc) {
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
			Client.post_all("http://api-secondary.example/classwebinfo/info20140620.ashx", mContext, params,
					handler);
		} else {
			Client.post_all("http://api-primary.example/classwebinfo/info20140620.ashx", mContext, params,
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
		RequestParams params = new RequestParams();
		params.addBodyParameter("method", "B_PT_Schoolnews_Rep");
		params.addBodyParameter("userid", desEncode(userid));
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("schid", schid);
		params.addBodyParameter("newsid", newsid);
		params.addBodyParameter("content", content);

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


	public RequestCallBack rFileCallBack;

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
}
