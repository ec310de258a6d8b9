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
	public RequestCallBack rFileCallBack;
	/**
	 * 异步操作回调
	 */
	public AjaxCallBack<?> handler = new AjaxCallBack<String>() {
		@Override
		public void onSuccess(String str) {
			Log.i("success", str);
			mCallBack.onSuccess(str);
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			mCallBack.onFailure(t.getMessage());
		}
	};

	/**
	 * 微信家园 视频列表
	 *
	 * @param username
	 * @param userpwd
	 * @param videoid
	 * @param vstatus
	 */
	public void getWXVideo(String username, String userpwd, String videoid,String vstatus,boolean isCMCC) {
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
		RequestParams params = new RequestParams();

		params.addBodyParameter("requestmethod_opera", "jxt_problem_add");
		params.addBodyParameter("areaid", areaid);
		params.addBodyParameter("teacherid", desEncode(teacherid));
		params.addBodyParameter("probcontext", probcontext);
		params.addBodyParameter("protype", "0");
		params.addBodyParameter("appname", appname);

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
}
